/*
 * Lays out a note row as a panel with an icon on the left and a plain subject label above an
 * italic importance label. When display is switched on, it paints a rounded, top-to-bottom
 * light-to-dark gradient with a two-tone border behind them. The constructor picks a colour scheme
 * from the display type before building the child labels. The colour setters can replace that
 * scheme later, and paintComponent reads the colours on each paint. The panel is not opaque, so
 * outside the rounded shape whatever lies behind it shows through.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ClientNoteElementComponent extends JPanel {
	
	/**
	 * Arc width and height used for every rounded rectangle drawn here.
	 */
	private int ARC = Unit.get(7);
	/**
	 * Gap in pixels between the outer dark border and the inner light border.
	 */
	private int OFFSET = 1;
	/**
	 * Size reduction for the inner border. With OFFSET 1 it is drawn at (1,1) with size width-3 by
	 * height-3, ending one pixel inside the outer border.
	 */
	private int LIGHT_BORDER_CUTOFF_OFFSET = 2;
	/**
	 * drawRoundRect covers one pixel more than its width and height. Subtracting 1 keeps the outer
	 * border's right and bottom edges inside the component.
	 */
	private int OUTER_BORDER_CUTOFF_OFFSET = 1;
	
	/**
	 * Display types accepted by the constructor. Any other value falls back to the BLUE colours.
	 */
	public final static int BLUE = 1;
	public final static int ORANGE = 2;
	public final static int BLACK = 3;
	
	private Color lightDisplayColour = null;
	private Color darkDisplayColour = null;
	private Color lightBorderColour = null;
	private Color darkBorderColour = null;
	
	/**
	 * When false, paintComponent skips the gradient and borders and only does the default
	 * painting.
	 */
	private boolean displayColour = false;
	
	private JPanel textPanel = null;
	private JLabel icon = null;
	private JLabel subject = null;
	private JLabel importance = null;
	
	public ClientNoteElementComponent(int displayType) {
		super();
		setLayout(new BorderLayout(6, 0));
		setOpaque(false);
		init(displayType);
		buildNoteElementPanel();
	}
	
	private void init(int displayType) {
		switch(displayType) {
			case BLUE:
				lightDisplayColour = new Color(89, 169, 243);
				darkDisplayColour = new Color(60, 75, 215);
				lightBorderColour = new Color(137, 198, 254);
				darkBorderColour = new Color(59, 74, 214);
				break;
			case ORANGE:
				lightDisplayColour = new Color(251, 172, 12);
				darkDisplayColour = new Color(245, 124, 31);
				lightBorderColour = new Color(251, 172, 12);
				darkBorderColour = new Color(245, 124, 31);
				break;
			case BLACK:
				lightDisplayColour = new Color(0x454545);
				darkDisplayColour = new Color(0x0A, 0x0A, 0x0A);
				lightBorderColour = new Color(0x5e5e5e);
				darkBorderColour = new Color(0x0A, 0x0A, 0x0A);
				break;
			default:
				lightDisplayColour = new Color(89, 169, 243);
				darkDisplayColour = new Color(60, 75, 215);
				lightBorderColour = new Color(137, 198, 254);
				darkBorderColour = new Color(59, 74, 214);
				break;
		}
	}
	
	private void buildNoteElementPanel() {
		textPanel = new JPanel(new BorderLayout());
		textPanel.setOpaque(false);
		icon = new JLabel();
		icon.setIcon(ImageLoader.getIcon("noteIcon.svg"));
		subject = new JLabel();
		subject.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE));
		importance = new JLabel();
		// The importance text is four points smaller than the generic font size.
		importance.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE-4));
		add(icon, BorderLayout.WEST);
		textPanel.add(subject, BorderLayout.NORTH);
		textPanel.add(importance, BorderLayout.SOUTH);
		add(textPanel, BorderLayout.CENTER);
	}
	
	public void setSubject(String subject) {
		this.subject.setText(subject);
	}
	
	public void setImportance(String importance) {
		this.importance.setText(importance);
	}
	
	public void setIcon(ImageIcon icon) {
		this.icon.setIcon(icon);
	}
	
	/**
	 * Only stores the flag. The change appears on the next paint, which this method does not
	 * request.
	 */
	public void setDisplay(boolean flag) {
		displayColour = flag;
	}
	
	public void setTextColour(Color textColour) {
		subject.setForeground(textColour);
		importance.setForeground(textColour);
	}
	
	public void setSubjectTextColour(Color textColour) {
		subject.setForeground(textColour);
	}
	
	public void setImportanceTextColour(Color textColour) {
		importance.setForeground(textColour);
	}
	
	public Color getLightDisplayColour() {
		return lightDisplayColour;
	}
	
	public void setLightDisplayColour(Color lightDisplayColour) {
		this.lightDisplayColour = lightDisplayColour;
	}
	
	public Color getDarkDisplayColour() {
		return darkDisplayColour;
	}
	
	public void setDarkDisplayColour(Color darkDisplayColour) {
		this.darkDisplayColour = darkDisplayColour;
	}
	
	public Color getLightBorderColour() {
		return lightBorderColour;
	}
	
	public void setLightBorderColour(Color lightBorderColour) {
		this.lightBorderColour = lightBorderColour;
	}
	
	public Color getDarkBorderColour() {
		return darkBorderColour;
	}
	
	public void setDarkBorderColour(Color darkBorderColour) {
		this.darkBorderColour = darkBorderColour;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		if(displayColour) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			// Saves the current paint so it can be restored before the same Graphics goes on to
			// super.paintComponent.
			Paint oldPaint = g2.getPaint();
			
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// Gradient along the y axis: the top edge gets the light colour and y equal to the
			// height gets the dark one.
			LinearGradientPaint p = new LinearGradientPaint(0.0F, 0.0F, 0.0F, getHeight(), new float[] { 0.0F, 1.0F }, new Color[] { lightDisplayColour, darkDisplayColour });
			g2.setPaint(p);
			g2.fillRoundRect(0, 0, getWidth()-OUTER_BORDER_CUTOFF_OFFSET, getHeight()-OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
			
			// Draws the outer border in the dark colour first, then the light border one pixel
			// inside it.
			g2.setColor(darkBorderColour);
			g2.drawRoundRect(0, 0, getWidth()-OUTER_BORDER_CUTOFF_OFFSET, getHeight()-OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
			g2.setColor(lightBorderColour);
			g2.drawRoundRect(0+OFFSET, 0+OFFSET, getWidth()-OFFSET-LIGHT_BORDER_CUTOFF_OFFSET, getHeight()-OFFSET-LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);
			
			g2.setPaint(oldPaint);
		}
		// Runs after the custom painting. Because the panel is not opaque, it leaves the gradient
		// in place.
		super.paintComponent(g);
	}
}
