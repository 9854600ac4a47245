/*
 * The text lines come from four nullable fields whose setters each trigger a repaint.
 * paintComponent draws a gradient fill and a darker outline, then the lines that are set, in black
 * or white by the colour's brightness, stopping at the bottom edge.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The coloured block that stands for an appointment: a rounded rectangle in
 * the service's display colour, with the appointment's time, client, service
 * and status written on it, each line only if set. It is shown as a component
 * (a colour swatch, say) or painted straight onto another component's
 * graphics after setSize.
 */
public class AppointmentWidget extends JComponent
{

	private static final Color DEFAULT_DISPLAY_COLOUR = new Color(142, 172, 255);

	private static final int DEFAULT_WIDTH = 70;

	private static final int DEFAULT_HEIGHT = 20;

	private Color displayColour = DEFAULT_DISPLAY_COLOUR;

	/** How much more transparent than opaque the widget is, 0 to 1 */
	private float alphaRatio = 0f;

	private String serviceDisplay = null;

	private String clientDisplay = null;

	private String timeDisplay = null;

	private String status = null;

	public AppointmentWidget()
	{
		this(Unit.get(DEFAULT_WIDTH), Unit.get(DEFAULT_HEIGHT));
	}

	public AppointmentWidget(int width, int height)
	{
		setOpaque(false);
		setPreferredSize(new Dimension(width, height));
		setSize(width, height);
	}

	public Color getDisplayColour()
	{
		return displayColour;
	}

	public void setDisplayColour(Color displayColour)
	{
		// A null colour resets to the default, so paintComponent can call brighter() and darker()
		// without a null check.
		this.displayColour = displayColour != null ? displayColour : DEFAULT_DISPLAY_COLOUR;
		repaint();
	}

	/**
	 * @param alphaRatio 0 paints the widget opaque, higher values more
	 *            transparent (1 invisible)
	 */
	public void setAlphaRatio(float alphaRatio)
	{
		// Out-of-range values are clamped, so 1.5 becomes 1 and -0.2 becomes 0, keeping the
		// composite alpha derived in paintComponent within 0 to 1.
		this.alphaRatio = Math.max(0f, Math.min(1f, alphaRatio));
		repaint();
	}

	public void setServiceDisplay(String serviceDisplay)
	{
		this.serviceDisplay = serviceDisplay;
		repaint();
	}

	public void setClientDisplay(String clientDisplay)
	{
		this.clientDisplay = clientDisplay;
		repaint();
	}

	public void setTimeDisplay(String timeDisplay)
	{
		this.timeDisplay = timeDisplay;
		repaint();
	}

	public void setStatus(String status)
	{
		this.status = status;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		int width = getWidth();
		int height = getHeight();
		// A widget not yet sized paints nothing, which also keeps the rectangle and clip from
		// going negative.
		if (width <= 0 || height <= 0)
		{
			return;
		}
		// A copy of the graphics is used so the hints, composite and clip set below do not leak
		// into the caller's painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// An alphaRatio of 0.25 gives an alpha of 0.75, so the whole widget is drawn 75% opaque.
		g2.setComposite(AlphaComposite.SrcOver.derive(1f - alphaRatio));

		// The stroke is at least one pixel, and the shape is inset by half of it so the outline
		// stays inside the bounds.
		float stroke = Math.max(1f, Unit.get(1f));
		// The corner arc never exceeds the smaller side, so a very small widget stays a valid
		// rounded shape.
		int arc = Math.min(Unit.get(8), Math.min(width, height));
		RoundRectangle2D shape = new RoundRectangle2D.Float(stroke / 2, stroke / 2, width - stroke,
				height - stroke, arc, arc);
		g2.setPaint(new GradientPaint(0, 0, displayColour.brighter(), 0, height, displayColour));
		g2.fill(shape);
		g2.setColor(displayColour.darker());
		g2.setStroke(new BasicStroke(stroke));
		g2.draw(shape);

		List<String> lines = new ArrayList<>();
		// Lines are drawn in the order time, client, service, status; null or empty ones are
		// skipped without leaving a gap.
		for (String line : new String[] { timeDisplay, clientDisplay, serviceDisplay, status })
		{
			if (line != null && !line.isEmpty())
			{
				lines.add(line);
			}
		}
		if (!lines.isEmpty())
		{
			g2.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(1, Config.GENERIC_FONT_SIZE - 2)));
			g2.setColor(isDark(displayColour) ? Color.WHITE : Color.BLACK);
			int pad = Unit.get(3);
			// The clip keeps long lines out of the side padding, so text is cut at the padding
			// rather than running over the outline.
			g2.clipRect(pad, 0, Math.max(0, width - 2 * pad), height);
			FontMetrics fm = g2.getFontMetrics();
			int y = pad + fm.getAscent();
			for (String line : lines)
			{
				// A line is drawn only if its top lies above the bottom edge; a line partly past
				// the edge is still drawn and cut off by the widget's bounds.
				if (y - fm.getAscent() >= height)
				{
					break;
				}
				g2.drawString(line, pad, y);
				y += fm.getHeight();
			}
		}
		g2.dispose();
	}

	/**
	 * Is the colour dark enough to need light text on it?
	 */
	private static boolean isDark(Color c)
	{
		// Weighted brightness: the default colour (142, 172, 255) gives 172492 / 1000 = 172, so
		// text is black; pure blue (0, 0, 255) gives 29, so text is white.
		return (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000 < 128;
	}

}
