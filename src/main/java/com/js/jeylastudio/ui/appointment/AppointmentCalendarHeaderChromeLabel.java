package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * 
 * 
 * Label to hold the details for the staff member column - i.e
 * the staff members name, and allocation (under training etc..)
 * This is mainly used to call methods that set the staff the 
 * new appointment will be for.
 * 
 * 
 *
 */
public class AppointmentCalendarHeaderChromeLabel extends ChromeLabel {
	
	
	//not capable icon (the icon to display next to this label if the 
	//staff member is not capable of the selected item)
	private final Icon notCapable = ImageLoader.getIcon("barIcon.svg");
	
	//staff id of this label
	private final String staffId;
	
	//stored to call the setSelectedStaffDetails method
	private final String fname;
	private final String lname;
	/**
	 * fname, lname and chargeBand are kept only to pass to setSelectedStaffDetails on click.
	 */
	private final short chargeBand;
	
	/**
	 * The flash duration, in milliseconds.
	 */
	private static final int FLASH_SPEED = 350;
	private Animator flashAnim = null;
	private float alpha = 1;
	
	//the service overview for the selected staff
	private final List<String> services;
	
		
	/**
	 * Constructor
	 * 
	 * @param staffId (String) the staff Id (PK) of the staff member this label belongs to
	 * @param fname (String) the staff member's first name
	 * @param lname (String) the staff member's last name
	 * @param chargeBand (short) the staff member's charge band
	 * @param allocationString (String) the staff member's allocation (prefixed to the label text) 
	 * @param services (List<String>) the services overview for this staff member
	 */
	public AppointmentCalendarHeaderChromeLabel(String staffId, String fname, String lname, short chargeBand, String allocationString, List<String> services) {
		// The allocation prefix is joined with no separator, so allocationString must carry its
		// own.
		super(allocationString+fname+" "+lname);
		this.staffId=staffId;
		this.fname=fname;
		this.lname=lname;
		this.chargeBand=chargeBand;
		this.services=services;
		setOpaque(false);
		addMouseListener(new HeaderMouseListener());
				
		//setup the label
		setIcon(null); 
		setIconTextGap(Unit.get(5));
		setFont(new Font("SansSerif",Font.BOLD,Config.GENERIC_FONT_SIZE));
		setBorder(BorderFactory.createMatteBorder(Unit.get(0),Unit.get(0),Unit.get(0),Unit.get(1),new Color(0x2D7EEB)));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	

	@Override
	public Dimension getPreferredSize() {
		// Preferred, maximum and minimum sizes are all the same, so each header stays exactly one
		// grid column wide.
		return new Dimension(AppointmentPanel.getCellWidth(), AppointmentCalendarStaffHeaderPanel.HEADER_HEIGHT);
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(AppointmentPanel.getCellWidth(), AppointmentCalendarStaffHeaderPanel.HEADER_HEIGHT);
	}
	
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(AppointmentPanel.getCellWidth(), AppointmentCalendarStaffHeaderPanel.HEADER_HEIGHT);
	}
	
	
	private class HeaderMouseListener implements MouseListener {

		@Override
		public void mousePressed(MouseEvent e) {}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Selects this staff member first, then flashes the label.
			AppointmentPanel.setSelectedStaffDetails(staffId,fname,lname,chargeBand,services);
			flash();
		}

		@Override
		public void mouseReleased(MouseEvent e) {}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}}
	
	
	//animate label when chosen
	private Animator getFlashAnim() {
        if (flashAnim == null) {
            // Created once, on first use. PropertySetter drives the "alpha" property through
            // getAlpha and setAlpha, so those method names must stay as they are. The value runs
            // from 0 to 1.
            flashAnim = PropertySetter.createAnimator(FLASH_SPEED, this, "alpha", new Float[] {0f, 1f});
            // Acceleration and deceleration are fractions of the duration, and their sum must stay
            // at or below 1.
            flashAnim.setAcceleration(.4f);
            flashAnim.setDeceleration(.2f);
        }
        return flashAnim;
    }
	
    public void flash() {
        // Clicks during a running flash neither restart nor queue it.
        if (!getFlashAnim().isRunning()) {
            // Matches the animation's starting value.
            alpha = 0f;
            flashAnim.start();
        }
    }
    
    public float getAlpha() {
        return alpha;
    }
    
    public void setAlpha(float a) {
        alpha = a;
        // Repaints on every animation step so the fade is visible.
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // The composite covers everything painted after it, so the text and icon fade together
        // with alpha.
        g2.setComposite(AlphaComposite.SrcOver.derive(getAlpha()));
        super.paintComponent(g2);
    }
    
    //these 2 methods handle the icon to show if the staff is capable
    //of the selected item.
    public void setNotStaffCapable() {
    	// The bar icon marks a staff member who cannot do the selected item; setStaffCapable
    	// removes it.
    	this.setIcon(notCapable);
    }
    
    public void setStaffCapable() {
    	this.setIcon(null);
    }
}
