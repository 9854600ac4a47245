/*
 * Preferred and minimum sizes both come from wrappedSize, which packs visible components into rows
 * no wider than the width found by availableWidth, the target's own width or the nearest sized
 * ancestor's, and adds the gaps and insets around the result.
 */
package com.js.jeylastudio.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose preferred size follows the wrapping: when the
 * components do not fit on one row of the container's width, they move onto
 * further rows and the preferred height grows to hold them all, so a
 * container in a scroll pane or a BorderLayout shows every row.
 */
public class WrapLayout extends FlowLayout
{

	public WrapLayout()
	{
		super();
	}

	public WrapLayout(int align)
	{
		super(align);
	}

	public WrapLayout(int align, int hgap, int vgap)
	{
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target)
	{
		return wrappedSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		Dimension minimum = wrappedSize(target, false);
		// Let the container shrink horizontally, so the rows can wrap again.
		minimum.width -= getHgap() + 1;
		return minimum;
	}

	/**
	 * The size needed to lay the visible components out in rows no wider than
	 * the width available to the target.
	 */
	private Dimension wrappedSize(Container target, boolean preferred)
	{
		// Sizes are read under the AWT tree lock, the usual rule for layout code, so the component
		// list does not change mid-count.
		synchronized (target.getTreeLock())
		{
			int available = availableWidth(target);
			Insets insets = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();
			// With available 200, zero insets and hgap 5, rows may be 190 wide; components of 80,
			// 80 and 80 fit two on the first row (165) and wrap the third.
			int maxRowWidth = available - (insets.left + insets.right + hgap * 2);

			int width = 0;
			int height = 0;
			int rowWidth = 0;
			int rowHeight = 0;

			for (Component c : target.getComponents())
			{
				if (!c.isVisible())
				{
					continue;
				}
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				// A row wraps only when it already holds something, so a component wider than the
				// row still gets a row to itself.
				if (rowWidth > 0 && rowWidth + hgap + d.width > maxRowWidth)
				{
					width = Math.max(width, rowWidth);
					height += rowHeight + vgap;
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth > 0)
				{
					rowWidth += hgap;
				}
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			// The last row is added after the loop, since only a wrap closes a row inside it; with
			// no visible components the size is just gaps and insets.
			width = Math.max(width, rowWidth);
			height += rowHeight;

			// For the example above, the width is 165 plus twice hgap, giving 175.
			Dimension size = new Dimension(width + insets.left + insets.right + hgap * 2,
					height + insets.top + insets.bottom + vgap * 2);

			return size;
		}
	}

	/**
	 * The width the target may use: its own width once laid out, else that of
	 * the nearest sized ancestor, else unlimited.
	 */
	private int availableWidth(Container target)
	{
		Container c = target;
		while (c != null)
		{
			if (c.getWidth() > 0)
			{
				int width = c.getWidth();
				// An ancestor's insets are taken off its width here; the target's own insets are
				// taken off in wrappedSize.
				if (c != target)
				{
					Insets insets = c.getInsets();
					width -= insets.left + insets.right;
				}
				return width;
			}
			c = c.getParent();
		}
		// When nothing is sized yet, the width is unlimited and every component is measured on a
		// single row.
		return Integer.MAX_VALUE;
	}

}
