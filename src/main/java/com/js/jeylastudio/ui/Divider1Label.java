/*
 * paintComponent fills two one-unit strips across the whole label width, grey then white, after
 * the normal label painting, so any text or icon appears under the line.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * A horizontal divider line, as wide as the label is laid out, drawn through
 * its vertical centre as a grey line with a white highlight below it. Used
 * beside or under headings.
 */
public class Divider1Label extends JLabel
{

	private static final Color LINE_COLOUR = new Color(0xB4B4B4);

	private static final Color HIGHLIGHT_COLOUR = Color.WHITE;

	public Divider1Label()
	{
		super();
		setOpaque(false);
		setFocusable(false);
		setPreferredSize(new Dimension(Unit.get(10), Unit.get(10)));
		// The minimum height leaves room for the grey line and the highlight below it.
		setMinimumSize(new Dimension(Unit.get(1), Unit.get(2)));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		int thickness = Math.max(1, Unit.get(1));
		// With height 10 and thickness 1, the grey line fills row 4 and the highlight row 5, so
		// the pair straddles the centre.
		int y = getHeight() / 2 - thickness;
		g2.setColor(LINE_COLOUR);
		g2.fillRect(0, y, getWidth(), thickness);
		g2.setColor(HIGHLIGHT_COLOUR);
		g2.fillRect(0, y + thickness, getWidth(), thickness);
		g2.dispose();
	}

}
