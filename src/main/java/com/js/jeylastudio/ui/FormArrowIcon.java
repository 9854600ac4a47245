/*
 * paintIcon builds a three-point polygon from the icon size and direction, offset to the given x
 * and y, and fills it in the arrow colour or light grey, depending on the enabled state of the
 * owning component or, failing that, the component being painted.
 */
package com.js.jeylastudio.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A filled triangular arrow icon pointing NORTH, EAST, SOUTH or WEST
 * (SwingConstants). It is drawn in its colour while its component is
 * enabled, and in light grey while it is disabled.
 */
public class FormArrowIcon implements Icon
{

	private static final Color DISABLED_COLOUR = Color.LIGHT_GRAY;

	private final int direction;

	private final int size;

	private final Color colour;

	/** The component the icon belongs to, for its enabled state; may be null */
	private final Component component;

	/**
	 * @param direction SwingConstants.NORTH, EAST, SOUTH or WEST
	 * @param size Width and height of the icon in pixels
	 * @param colour Arrow colour
	 * @param component The button showing the icon, whose enabled state greys
	 *            the arrow; may be null
	 */
	public FormArrowIcon(int direction, int size, Color colour, Component component)
	{
		this.direction = direction;
		this.size = size;
		this.colour = colour;
		this.component = component;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Without an owner given at construction, the component passed in for painting decides the
		// enabled state.
		Component owner = component != null ? component : c;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// If neither component is known, the arrow is drawn in its normal colour.
		g2.setColor(owner == null || owner.isEnabled() ? colour : DISABLED_COLOUR);

		// The triangle fills the middle of the icon square: its base is the full
		// size less a quarter margin on each side, its height half the size.
		int margin = size / 4;
		// For size 16: lo 4, hi 12, mid 8, half 4; a NORTH arrow has its base at y + 11 from x + 4
		// to x + 12 and its tip at y + 4.
		int lo = margin;
		int hi = size - margin;
		int mid = size / 2;
		int half = size / 4;
		Polygon p = new Polygon();
		switch (direction)
		{
			case SwingConstants.NORTH:
				p.addPoint(x + lo, y + mid + half / 2 + 1);
				p.addPoint(x + hi, y + mid + half / 2 + 1);
				p.addPoint(x + mid, y + mid - half);
				break;
			case SwingConstants.EAST:
				p.addPoint(x + mid - half / 2 - 1, y + lo);
				p.addPoint(x + mid - half / 2 - 1, y + hi);
				p.addPoint(x + mid + half, y + mid);
				break;
			case SwingConstants.WEST:
				p.addPoint(x + mid + half / 2 + 1, y + lo);
				p.addPoint(x + mid + half / 2 + 1, y + hi);
				p.addPoint(x + mid - half, y + mid);
				break;
			case SwingConstants.SOUTH:
			// Any direction other than the four handled draws a downward arrow.
			default:
				p.addPoint(x + lo, y + mid - half / 2 - 1);
				p.addPoint(x + hi, y + mid - half / 2 - 1);
				p.addPoint(x + mid, y + mid + half);
				break;
		}
		g2.fillPolygon(p);
		g2.dispose();
	}

	@Override
	public int getIconWidth()
	{
		// The icon is always square, reporting size for both width and height.
		return size;
	}

	@Override
	public int getIconHeight()
	{
		return size;
	}

}
