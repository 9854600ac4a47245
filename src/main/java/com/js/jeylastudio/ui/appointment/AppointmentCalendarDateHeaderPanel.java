package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * AppointmentCalendarDateHeaderPanel.java
 * 
 * Class to build and handle the date panel in a appointment panel.
 * This takes on a few responsibilities for the AppointmentContentPanel
 * in the following ways;
 * 
 * 1)Builds and handles the displayDate(label) of the date
 * currently in view and the left and 
 * right arrows(JButtons) used to navigate between the 
 * previous/next day of appointments.
 *  
 *  2)Being the parent JPanel of the above JButtons & JLabel
 *  it handles calling AppointmentContentPanel methods 
 *  (via the listeners).
 *  
 *
 */
public class AppointmentCalendarDateHeaderPanel extends JPanel {
	
	
	/**
	 * Two points smaller than the generic font size.
	 */
	private final int FONT_SIZE=Config.GENERIC_FONT_SIZE-2;
	private ShadowedLabel2 displayDate=null;
	AppointmentContentPanel calendarContentPanel=null;
	JButton prevDateArrow=null;
	JButton nextDateArrow=null;
	
	
	/**
	 * Constructor 
	 * 
	 * @param calendarContentPanel (AppointmentContentPanel) the JPanel that this date header panel
	 * is on.
	 * 
	 */
	public AppointmentCalendarDateHeaderPanel(AppointmentContentPanel calendarContentPanel) {
		this.calendarContentPanel=calendarContentPanel;
		// Not opaque, so the parent's background shows behind the arrows and date.
		setOpaque(false); 
		setFocusable(false); 
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		setAlignmentY(Component.CENTER_ALIGNMENT);
		setAlignmentX(Component.CENTER_ALIGNMENT);
		// Padding only at the bottom, 5 units, below the row.
		setBorder(new EmptyBorder(Unit.get(0),Unit.get(0),Unit.get(5),Unit.get(0)));
		prevDateArrow=new JButton(); 
		prevDateArrow.setIcon(ImageLoader.getIcon("orangeArrowLeftSmall.svg"));
		prevDateArrow.setVerticalTextPosition(SwingConstants.CENTER); 
		prevDateArrow.setHorizontalTextPosition(SwingConstants.CENTER); 
		prevDateArrow.setIconTextGap(Unit.get(0));
		prevDateArrow.setMargin(new Insets(Unit.get(1),Unit.get(15),Unit.get(1),Unit.get(15)));
		prevDateArrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prevDateArrow.setEnabled(true);
		// Clicking an arrow does not take keyboard focus from the calendar.
		prevDateArrow.setFocusable(false); 
		// Uses the constructor argument, so the button keeps calling the panel it was built with
		// even if the field is reassigned.
		prevDateArrow.addActionListener(e -> calendarContentPanel.setPrevDayChange());
		
		nextDateArrow=new JButton(); 
		nextDateArrow.setIcon(ImageLoader.getIcon("orangeArrowRightSmall.svg"));
		nextDateArrow.setVerticalTextPosition(SwingConstants.CENTER); 
		nextDateArrow.setHorizontalTextPosition(SwingConstants.CENTER); 
		nextDateArrow.setIconTextGap(Unit.get(0));
		nextDateArrow.setMargin(new Insets(Unit.get(1),Unit.get(15),Unit.get(1),Unit.get(15)));
		nextDateArrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextDateArrow.setEnabled(true);
		nextDateArrow.setFocusable(false); 
		nextDateArrow.addActionListener(e -> calendarContentPanel.setNextDayChange());
		
		displayDate=new ShadowedLabel2(); 
		displayDate.setFont(new Font("SansSerif",Font.PLAIN, FONT_SIZE)); 
		add(prevDateArrow);
		// Glue on both sides keeps the date centred and pushes the arrows to the edges.
		add(Box.createHorizontalGlue());
		add(displayDate);
		add(Box.createHorizontalGlue());
		add(nextDateArrow);
	}
	
	
	/**
	 * setDisplayDate - sets the text of the date label
	 * 
	 * @param dispDate (String) the String to display
	 */
	public void setDisplayDate(String dispDate) {
		this.displayDate.setText(dispDate);
	}
	
		
	/**
	 * 
	 * enableDateBtns - a method to enable/disable the date arrows used 
	 * to navigate between time.
	 * 
	 * @param flag boolean true to enable false to disable
	 */
	public void enableDateBtns(boolean flag) {
		// Both arrows always change together; neither can be enabled alone.
		prevDateArrow.setEnabled(flag);
		nextDateArrow.setEnabled(flag);
	}
	
	/**
	 * cleanUp - remove all components
	 */
	public void cleanUp() {
		// Only detaches the children. The fields still hold the arrows and label, so
		// setDisplayDate and enableDateBtns still act on them.
		this.removeAll();
	}
}
