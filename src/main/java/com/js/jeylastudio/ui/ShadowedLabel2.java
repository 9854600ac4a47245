/*
 * Both passes go through JLabel's normal painting: in the first, getForeground returns the shadow
 * colour and the graphics are translated by the offset; in the second, the real colour paints over
 * it. isOpaque reports false during both, so neither pass refills the background over the shadow.
 */
package com.js.jeylastudio.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;

/**
 * Label that paints its plain text twice: first in a shadow colour, offset by
 * a few pixels, then in its foreground colour on top. The shadow is off until
 * setRightShadow gives it an offset and colour. Disabled labels, and labels
 * with an icon or HTML text, are painted without a shadow.
 */
public class ShadowedLabel2 extends JLabel
{

	/** Shadow offset to the right */
	private int shadowX = 0;

	/** Shadow offset downwards */
	private int shadowY = 0;

	/** Shadow colour, null for no shadow */
	private Color shadowColour = null;

	/** True while the shadow pass is painted */
	private boolean paintingShadow = false;

	/** True while the text passes are painted over a background already filled */
	private boolean paintingText = false;

	public ShadowedLabel2()
	{
		super();
	}

	public ShadowedLabel2(String text)
	{
		super(text);
	}

	public ShadowedLabel2(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
	}

	public ShadowedLabel2(Icon icon)
	{
		super(icon);
	}

	/**
	 * Set a shadow below and to the right of the text.
	 *
	 * @param x Offset to the right in pixels
	 * @param y Offset downwards in pixels
	 * @param colour Shadow colour, null for none
	 */
	public void setRightShadow(int x, int y, Color colour)
	{
		this.shadowX = x;
		this.shadowY = y;
		this.shadowColour = colour;
		repaint();
	}

	@Override
	public Color getForeground()
	{
		// Label painting reads the foreground colour through this method, which is how the shadow
		// pass gets its colour without changing the label's real foreground.
		return paintingShadow ? shadowColour : super.getForeground();
	}

	@Override
	public boolean isOpaque()
	{
		// While the text passes run, the label claims to be transparent, so the normal painting
		// skips its background fill, which would otherwise erase the shadow drawn before it.
		return !paintingText && super.isOpaque();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		String text = getText();
		// Any of these cases falls back to plain label painting with no shadow.
		if (shadowColour == null || !isEnabled() || getIcon() != null || text == null || text.isEmpty()
				|| BasicHTML.isHTMLString(text))
		{
			super.paintComponent(g);
			return;
		}

		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// super.isOpaque gives the real setting, since the override is not yet in text mode; the
		// background is filled once here, before either pass.
		if (super.isOpaque())
		{
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		paintingText = true;
		try
		{
			Graphics2D shadowG = (Graphics2D) g2.create();
			// Only the shadow copy is translated, so the real text stays at its normal position.
			shadowG.translate(shadowX, shadowY);
			paintingShadow = true;
			try
			{
				super.paintComponent(shadowG);
			}
			finally
			{
				// The finally blocks reset both flags even if painting throws, so later calls to
				// getForeground and isOpaque return normal values.
				paintingShadow = false;
				shadowG.dispose();
			}
			// The real text is painted second so it lies on top of the shadow.
			super.paintComponent(g2);
		}
		finally
		{
			paintingText = false;
			g2.dispose();
		}
	}

}
