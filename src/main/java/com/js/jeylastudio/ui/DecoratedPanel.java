/*
 * Every constructor funnels into the three-argument one, so transparency and the optional border
 * are set in one place. componentColumns is only stored here for subclasses to read; nothing in
 * this class uses it.
 */
package com.js.jeylastudio.ui;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Base panel for the application's screens and forms. It is transparent, so
 * the decorated background of the screen behind it shows through, and it may
 * carry a decorative border (a RoundedBorder, say). By default it is laid out
 * as a grid bag of the given number of columns, filled with a GBLHelper of
 * the same column count.
 */
public class DecoratedPanel extends JPanel
{

	/** Number of grid bag columns the panel's content is laid out in */
	protected final int componentColumns;

	public DecoratedPanel()
	{
		// Defaults to a one-column grid bag with no decorative border.
		this(new GridBagLayout(), 1, null);
	}

	public DecoratedPanel(int columns)
	{
		this(new GridBagLayout(), columns, null);
	}

	public DecoratedPanel(LayoutManager layout)
	{
		this(layout, 1, null);
	}

	/**
	 * @param layout The layout manager
	 * @param columns Number of grid bag columns of the content
	 * @param border Decorative border, or null for none
	 */
	public DecoratedPanel(LayoutManager layout, int columns, Border border)
	{
		super(layout);
		this.componentColumns = columns;
		// Not opaque, so Swing never fills its background and whatever lies behind shows through.
		setOpaque(false);
		// A null border leaves the panel's existing border untouched instead of clearing it.
		if (border != null)
		{
			setBorder(border);
		}
	}

}
