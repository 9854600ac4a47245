package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetPanelLayoutSw;
import com.js.jeylastudio.txnmsg.TxnEditPanelLayout;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

public class SettingsPanelLayoutShowPanel extends DecoratedPanel 
{
	/**
	 * The left value is the default that resetLayout restores.
	 */
	private static final int SWITCH_VALUE_LEFT = 1;
	private static final int SWITCH_VALUE_RIGHT = 2;
	private static final int DISPLAY_COLUMNS = 2;
	
	// Help Button Names
	private static final String HELP_BTN_NAME = "helpBtn";
	
	private FormFieldPanel componentPanel = null;			// Panel with layout field.
	private FormFieldPanel headingPanel = null;				// Panel containing help button.
	private FormStrongLabel layoutLabel = null;				// "Layout" label.
	private FormBinarySwitch layoutSwitch = null;			// Layout switch.
	private Divider1Label headingLine = null;				// Divider line.
	private FormHeader heading = null;						// Settings Panel Heading
	private FormLabel instruction1 = null;					// Layout instructions.
	private FlashLabel instr2 = null;						// Changes made instructions.
	private FormHelpButton helpBtn = null;					// Help button.
	private AnimatedPanel animatedPanel = null;				// Narrow/Wide display.
	
	private HelpPane helpGlassPanel = null;

	public SettingsPanelLayoutShowPanel(HelpPane helpGlassPanel)
	{
		// Set main panel layout manager.
		super();
		setLayout(new GridBagLayout());		
		
		// ---------
		// Set the help glass panel.
		// ---------
		
		this.helpGlassPanel = helpGlassPanel;
		
		// ---------
		// Build the Settings Panel Layout panel.
		// ---------		
		
		buildSettingsPanelLayoutShowPanel();
	}
	
	private void buildSettingsPanelLayoutShowPanel()
	{
		// Create the field panel.
		componentPanel = new FormFieldPanel(new GridBagLayout());	
		componentPanel.setBorder(new RoundedBorder(
				Color.LIGHT_GRAY, 
				Unit.get(1.0F), 
				Unit.get(2), 
				Unit.get(10), 
				Unit.get(10), 
				null));
		
		// Create the panel heading and heading underline.
		heading = new FormHeader(MessageFormat.format(
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.heading"),
				JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings"),
				JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.sidePanelPosition")));
		headingLine = new Divider1Label();		
		
		// Create the help button.
		helpBtn = new FormHelpButton();
		// The help listener dispatches on this name. Without it getName returns no match and the
		// help pane never opens.
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(new HelpButtonActionListener());
		
		// Create the panel containing the header and help button.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(heading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);				
		
		// Create the layout label and switch.
		layoutLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.layout"));		
		layoutSwitch = new FormBinarySwitch(
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.left"), 
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.right"), 
				Config.GENERIC_FONT_SIZE);
		layoutSwitch.addChangeListener(new SwitchChangeListener());
		
		// Create the explanatory label.
		instr2 = new FlashLabel();
		instr2.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		instr2.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE));
		instr2.setForeground(Config.GENERIC_FONT_COLOUR);
		instr2.setFocusable(false);
		
		// Create instructions label.
		instruction1 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.instruction1"));
		
		// Create the animated panel.
		animatedPanel = new AnimatedPanel();

		// Add components to field panel.
		GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);			
		helper.advanceRow();	
		// The first column takes the spare width, so the right-anchored label sits against the
		// switch.
		helper.setCellWeightxThisColumn100();	
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		helper.setCellAnchorLineEnd();
		componentPanel.add(layoutLabel, helper);					
		helper.advanceColumn();	
		helper.setCellAnchorLineStart();
		componentPanel.add(layoutSwitch, helper);				
		helper.advanceRow();			
		helper.setCellWidthRemainder();
		helper.setCellAnchorCenter();
		componentPanel.add(animatedPanel, helper);
		helper.advanceRow();			
		componentPanel.add(instr2, helper);
		helper.advanceRow();		
		helper.setCellWidthRemainder();
		helper.setCellWeightyThisRow100();
		// The strut's row takes all spare height through weighty 100, which keeps the rows above
		// packed at the top.
		componentPanel.add(Box.createVerticalStrut(1), helper);

		// Add components to main panel.
		GBLHelper helper2 = new GBLHelper(1);		
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		helper2.advanceRow();		
		helper.setCellAnchorFirstLineStart();
		add(instruction1, helper2);
		helper2.advanceRow();		
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
    	helper2.setCellWeightxWeightyBoth100();
    	add(componentPanel, helper2);
	}
	
	public void refreshPanel()
	{
		// Clear instruction labels.
		instr2.setText(null);
		
		// Get the layout switch status and open the switch and panel as needed.
		new GetPanelLayoutSw(layoutSwitch, animatedPanel).execute();
	}
	
	public void resetLayout()
	{
		// Only a non-default value fires the change, so the txn is submitted and the frame rebuilt
		// only when something actually changes.
		if (layoutSwitch.getSelectedValue() != SWITCH_VALUE_LEFT)
		{
			// Set the layout switch to the default value and fire the change event.
			layoutSwitch.setValueFireChange(SWITCH_VALUE_LEFT);
		}
		else
		{
			// Inform user layout is already default.
			showAlreadyDefaultMessage();								
		}
	}
	
	private void showAlreadyDefaultMessage()
	{
		// Show shading glass pane.		
		((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();			
		
		// Create one button list and add the ok button.
		List<String> btns = new ArrayList<String>();
		btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));			
		
		// Create the dialog.
		FormDialog dialog = new FormDialog(
			JeylaStudio.getResourceBundle().getString("settings.message.appSettings.layout.default.frame"),
			JeylaStudio.getResourceBundle().getString("settings.message.appSettings.layout.default.msg"),
			ImageLoader.getIcon("infoIcon.svg"),
			btns,
			true,		// Modal Dialog
			false);		// No do not show checkbox.
		
		// Activate the dialog.
		dialog.setVisible(true);
		
		// Remove shading glass pane.
		((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();		
	}
	
	// *****
	// Action Listeners
	// *****	
	private class HelpButtonActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			// Get the button triggering the action event.
			String component = ((JComponent)e.getSource()).getName();
			
			// Handle based on button name.
			if (component.equals(HELP_BTN_NAME))
			{
				// Show panel layout help.
				JeylaStudio.getLogger().info("Showing panel layout help.");
				helpGlassPanel.setVisible(true, 
						157, JeylaStudio.getMainFrame().getFocusOwner());
			}			
			
		}
	}
	
	private class SwitchChangeListener implements PropertyChangeListener
	{

		@Override
		public void propertyChange(PropertyChangeEvent evt) 
		{
			// Get the switch triggering the event.
			FormBinarySwitch comp = (FormBinarySwitch)evt.getSource();
			
			// Submit the set layout value txn and open the switch and panel as needed upon success.
			JeylaStudio.getLogger().info("Submitting set layout txn.");
			
			// On means the switch selects "W" and slides the panels left; off selects "E" and
			// slides them right.
			if (comp.isValueOn())
			{
				// Queue the set panel layout txn.
				if (JeylaStudio.getTmq().offer(new TxnEditPanelLayout("W")))
				{
					// Animate the panel.
					animatedPanel.moveLeft();
					
					// Turn the switch on.	
					layoutSwitch.setValueOn(true);
					layoutSwitch.repaint();
					
					// Update the instructions.
					instr2.setText(
							JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.changed"));
					instr2.flash();
					
					// Set the layout preference.
					JeylaStudio.setPanelLayout("W");
					
					// Recreate the main view.
					JeylaStudio.getMainFrame().rebuildMainFrame();					
				}
				else
				{	
					JeylaStudio.getLogger().severe("Failed to submit set layout txn.");
					
					// Leave the switch off.
					layoutSwitch.setValueOn(false);
					layoutSwitch.repaint();
					
					// Update the instructions.
					instr2.setText(
							JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.changed"));
					instr2.flash();
				}					
			}
			else
			{
				// Queue the set panel layout txn.
				if (JeylaStudio.getTmq().offer(new TxnEditPanelLayout("E")))
				{
					// Animate the panel.
					animatedPanel.moveRight();
					
					// Turn the switch off.					
					layoutSwitch.setValueOn(false);
					layoutSwitch.repaint();
					
					// Update the instructions.
					instr2.setText(
							JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.changed"));
					instr2.flash();
					
					// Set the layout preference.
					JeylaStudio.setPanelLayout("E");
					
					// Recreate the main view.
					JeylaStudio.getMainFrame().rebuildMainFrame();
				}
				else
				{	
					JeylaStudio.getLogger().severe("Failed to submit set layout txn.");
					
					// Leave the switch on.
					layoutSwitch.setValueOn(true);	
					layoutSwitch.repaint();					
					
					// Update the instructions.
					instr2.setText(
							JeylaStudio.getResourceBundle().getString("settings.label.appSettings.layout.changed"));
					instr2.flash();
				}						
			}
		}
	}
	
	/**
	 * Cleans up memory for panel components.
	 */
	public void cleanUp()
	{
		// Remove all components.
		headingPanel.removeAll();
		componentPanel.removeAll();
		// Empties the animated panel before this panel drops it in removeAll.
		animatedPanel.cleanUp();
		removeAll();
	}	
	
	// *****
	// AnimatedPanel
	// *****
	public class AnimatedPanel extends JPanel
	{
		private JPanel headerPanel = null;
		private JPanel narrowPanel = null;
		private JPanel widePanel = null;
		Animator moveLeftAnimator = null;
		Animator moveRightAnimator = null;
		
		private int PANEL_WIDTH = Unit.get(350);
		private int PANEL_HEIGHT = Unit.get(200);
		private int PANEL_PADDING = Unit.get(4);
		
		/**
		 * Sizes build on the fields above them, so the declaration order matters. With Unit.get
		 * returning its argument, the header is 350 - 8 = 342 wide and 15 high.
		 */
		private int HEADER_PANEL_WIDTH = PANEL_WIDTH - (PANEL_PADDING * 2);
		private int HEADER_PANEL_HEIGHT = Unit.get(15);
		/**
		 * With Unit.get returning its argument, the narrow panel is 100 - 8 = 92 wide and 200 -
		 * (12 + 15) = 173 high, which leaves padding above, between and below the header.
		 */
		private int NARROW_PANEL_WIDTH = Unit.get(100) - (PANEL_PADDING * 2);
		private int NARROW_PANEL_HEIGHT = PANEL_HEIGHT - ((PANEL_PADDING * 3) + HEADER_PANEL_HEIGHT );
		/**
		 * With Unit.get returning its argument, the wide panel is 250 - 4 = 246 wide. At x = 92 +
		 * 8 = 100 it ends at 346, leaving 4 of padding inside the 350 width.
		 */
		private int WIDE_PANEL_WIDTH = Unit.get(250) - PANEL_PADDING;
		private int WIDE_PANEL_HEIGHT = PANEL_HEIGHT - ((PANEL_PADDING * 3) + HEADER_PANEL_HEIGHT );
		private int NARROW_PANEL_X_START = PANEL_PADDING;
		private int NARROW_PANEL_Y_START = HEADER_PANEL_HEIGHT + (PANEL_PADDING * 2);
		private int WIDE_PANEL_X_START = NARROW_PANEL_WIDTH + (PANEL_PADDING * 2);
		private int WIDE_PANEL_Y_START = HEADER_PANEL_HEIGHT + (PANEL_PADDING * 2);
		
		public AnimatedPanel()
		{
			// A null layout is required, because the children are placed and animated only by
			// setBounds and setLocation.
			super(null);
			setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
			setBorder(BorderFactory.createLineBorder(
					Color.DARK_GRAY, Unit.get(1)));
			setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
			
			// Build the panel.
			buildPanel();
			
			// Set-up the animations.
			configureAnimations();
		}
		
		private void buildPanel()
		{
			// Create the header panel.
			headerPanel = new JPanel(null)
			{
				@Override
				protected void paintComponent(Graphics g) 
				{
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					Paint oldPaint = g2.getPaint();					
					// The gradient spans only the top half. With the default no-cycle paint, the
					// lower half is filled with the end colour.
					LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight() / 2, 
							new float[] { 0, 1 }, new Color[] { new Color(0x777777), new Color(0x1A1A1A) } );
					g2.setPaint(p);
					g2.fillRect(0,  0, this.getWidth(), this.getHeight());
					// Restores the caller's paint so this fill does not carry into later painting
					// on the same Graphics.
					g2.setPaint(oldPaint);					
				}
			};
			headerPanel.setBounds(PANEL_PADDING, PANEL_PADDING, HEADER_PANEL_WIDTH, HEADER_PANEL_HEIGHT);
			add(headerPanel);												
			
			// Create the narrow panel.
			narrowPanel = new JPanel(null)
			{
				@Override
				protected void paintComponent(Graphics g) 
				{
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					Paint oldPaint = g2.getPaint();					
					LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight() / 2, 
							new float[] { 0, 1 }, new Color[] { new Color(0x3CC5FF), new Color(0x088CFF) } );
					g2.setPaint(p);
					g2.fillRect(0,  0, this.getWidth(), this.getHeight());
					g2.setPaint(oldPaint);					
				}
			};
			narrowPanel.setBounds(NARROW_PANEL_X_START, NARROW_PANEL_Y_START, NARROW_PANEL_WIDTH, NARROW_PANEL_HEIGHT);
			add(narrowPanel);		
			
			// Create the wide panel.
			widePanel = new JPanel(null)
			{
				@Override
				protected void paintComponent(Graphics g) 
				{
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					Paint oldPaint = g2.getPaint();					
					LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight() / 2, 
							new float[] { 0, 1 }, new Color[] { new Color(0xC5C5C5), new Color(0x7C7C7C) } );
					g2.setPaint(p);
					g2.fillRect(0,  0, this.getWidth(), this.getHeight());
					g2.setPaint(oldPaint);					
				}
			};			
			widePanel.setBounds(WIDE_PANEL_X_START, WIDE_PANEL_Y_START, WIDE_PANEL_WIDTH, WIDE_PANEL_HEIGHT);
			add(widePanel);			
		}
		
		private void configureAnimations()
		{
			// Configure the animator for moving left.
			moveLeftAnimator = new Animator(200);
			// Over the 200 ms run, the first 40% accelerates and the last 60% decelerates. The two
			// fractions add to 1, so there is no constant-speed phase.
			moveLeftAnimator.setAcceleration(0.4f);
			moveLeftAnimator.setDeceleration(0.6f);		
			// A single-value PropertySetter animates from wherever the panel currently is to this
			// point. The left targets are read from the bounds set in buildPanel, so this must run
			// after buildPanel.
			moveLeftAnimator.addTarget(new PropertySetter(widePanel, "location", 
					new Point[] { widePanel.getLocation() } ));
			moveLeftAnimator.addTarget(new PropertySetter(narrowPanel, "location", 
					new Point[] { narrowPanel.getLocation() } ));						
			
			// Configure the animator for moving right.
			moveRightAnimator = new Animator(200);
			moveRightAnimator.setAcceleration(0.4f);
			moveRightAnimator.setDeceleration(0.6f);		
			moveRightAnimator.addTarget(new PropertySetter(widePanel, "location", 
					new Point[] { new Point(NARROW_PANEL_X_START, WIDE_PANEL_Y_START) } ));
			// The narrow panel's right-hand x is 246 + 8 = 254, so it ends at 254 + 92 = 346. This
			// mirrors the left layout, and it must match setRight.
			moveRightAnimator.addTarget(new PropertySetter(narrowPanel, "location", 
					new Point[] { new Point(WIDE_PANEL_WIDTH + (PANEL_PADDING * 2), NARROW_PANEL_Y_START) } ));						
		}
		
		public void moveLeft()
		{
			moveLeftAnimator.start();
		}
		
		public void moveRight()
		{
			moveRightAnimator.start();
		}
		
		public void setLeft()
		{
			// Jumps straight to the construction-time positions, which the left animator also
			// targets.
			narrowPanel.setBounds(NARROW_PANEL_X_START, NARROW_PANEL_Y_START, NARROW_PANEL_WIDTH, NARROW_PANEL_HEIGHT);
			widePanel.setBounds(WIDE_PANEL_X_START, WIDE_PANEL_Y_START, WIDE_PANEL_WIDTH, WIDE_PANEL_HEIGHT);
		}
		
		public void setRight()
		{
			// Jumps straight to the same end positions the right animator reaches. The two must
			// stay in step, or a later animation starts from a different place.
			narrowPanel.setBounds(WIDE_PANEL_WIDTH + (PANEL_PADDING * 2), NARROW_PANEL_Y_START, NARROW_PANEL_WIDTH, NARROW_PANEL_HEIGHT);
			widePanel.setBounds(NARROW_PANEL_X_START, WIDE_PANEL_Y_START, WIDE_PANEL_WIDTH, WIDE_PANEL_HEIGHT);
		}		
		
		/**
		 * Removes references to components in the panel.
		 */
		public void cleanUp()
		{
			// Remove all components.
			removeAll();
		}		
	}

}
