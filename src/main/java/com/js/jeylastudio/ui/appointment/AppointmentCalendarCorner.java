package com.js.jeylastudio.ui.appointment;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * AppointmentCalendarCorner.java
 * 
 * Simple class to give the corner
 * of the Appointment Calendar a flat 
 * bg.
 * 
 */
public class AppointmentCalendarCorner extends JComponent {
	
		
	private final Color BG_COLOUR = new Color(0xF1F1F1);

	/**
	 * constructor
	 */
	public AppointmentCalendarCorner() {
		super();
	}

	/**
	 * Fills the whole area on every paint so the corner shows one flat colour.
	 */
	protected void paintComponent(Graphics g) {
		g.setColor(BG_COLOUR);
		g.fillRect(0,0,getWidth(),getHeight());
	}
}
