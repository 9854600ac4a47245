/*
 * Paints a rounded, gradient-filled panel behind ordinary JLabel content: a vertical blend from
 * the top to the bottom colour, a translucent border, then the label's own text and icon on top.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class StyleTwoLabel extends JLabel
{
	
	/** Colours for the gradient background */
	private Color TOP_COLOUR = new Color(0x666666);
	private Color BOTTOM_COLOUR = new Color(0x1A1A1A);
	private Color BORDER = new Color(255,255,255,100);
	
	/** Arc size for the round rectangle */
	private int ARC = Unit.get(10);
	
	public StyleTwoLabel()
	{
		super();
		// Because the label is not opaque, Swing does not fill the full rectangle, so the corners
		// outside the rounded shape stay see-through.
		setOpaque(false);
		setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
	}
	
	public StyleTwoLabel(String text)
	{
		super(text);
		
		setOpaque(false);
		setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		
	}
	
	/**
	 * Nothing is repainted here, so new colours show only on the next paint.
	 */
	public void setBackgroundColours(Color top, Color bottom, Color border)
	{
		TOP_COLOUR = top;
		BOTTOM_COLOUR = bottom;
		BORDER = border;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		//setup gradient background
		Paint oldPaint = g2.getPaint();

		// The blend stops at half the height and the lower half stays the solid bottom colour. For
		// example, on a 40 px label the blend covers the top 20 px.
		LinearGradientPaint p = new LinearGradientPaint(0f, 0, 0f, getHeight() / 2,
				new float[] {0, 1}, new Color[] {TOP_COLOUR, BOTTOM_COLOUR});
		g2.setPaint(p);
		
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), ARC, ARC);
		// The previous paint is restored so the border colour and the superclass text are not
		// drawn with the gradient.
		g2.setPaint(oldPaint);
		
		//border
		g2.setColor(BORDER);
		g2.drawRoundRect(0, 0, getWidth(), getHeight(), ARC, ARC);
		
		//paint label content
		super.paintComponent(g);
		
	}
	
}
