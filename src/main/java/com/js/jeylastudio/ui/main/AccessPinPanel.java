/*
 * Builds a PIN prompt with a staff selector, a password field, an on-screen keypad and
 * Cancel/Submit buttons, for one of several screens picked by a numeric module id. The constructor
 * stores the module id and the message glass pane in static fields, derives the title, builds four
 * stacked panels and starts filling the staff combo. Keypad clicks and digit keys pressed on the
 * footer buttons are turned into synthetic key events sent to the password field. Enter in the
 * field or Submit runs validatePinEntry, which compares the entry with the selected staff's PIN.
 * On a match, the static authenticatedShowModule opens the screen for the module id; otherwise the
 * field is cleared and an error message shows.
 */
package com.js.jeylastudio.ui.main;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.welcome.GetStaffPinAccessSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.SpringPanel;
import org.jdesktop.swingx.StackLayout;
import com.js.jeylastudio.ui.settings.SettingsPanel;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class AccessPinPanel extends JPanel
{
	/**
	 * Outline colour shared by the rounded borders of the field panel and the keypad panel.
	 */
	private static final Color COLOUR = new Color(150,150,150);
	
	/**
	 * Stroke, padding, inset and corner size for both RoundedBorder instances, scaled through
	 * Unit.get so they follow the display scale.
	 */
	private final float STROKE = Unit.get(1.6f);
	private final int PADDING = Unit.get(7);
	private final int INSET = Unit.get(10);
	private final int CORNER = Unit.get(10);
	
	/**
	 * Static, so each new AccessPinPanel overwrites it, and the static authenticatedShowModule
	 * acts on the id of the most recently built panel.
	 */
	private static short moduleId;
	private final String FONT_STYLE = "SansSerif";
	
	/**
	 * The maximum length of a number that is allowed by the pin.
	 */
	private static final int MAX_PIN = 4;
	
	/**
	 * The number of columns to which the layout is set in the {@code compContent} panel.
	 */
	private static final int PANEL_COMPONENT_COLUMNS = 2;
	
	/**
	 * The number of columns to which the layout is set in the {@code buttonContent} panel.
	 */
	private static final int PANEL_BTN_COLUMNS = 3;
	
	/**
	 * The {@code GlassPane} used to display error or information messages, in this case when 
	 * incorrect pin entries are entered for authentication purposes.
	 */
	private static AccessPinGlassPane messagePanel = null;
	
	/**
	 * The {@code Staff} id through whose credentials have been entered when authenticting access for
	 * the screens which require pin authentication .
	 */
	private static String pinValidatedStaffId = "";
	
	/**
	 * The title bar displayed on the panel's {@code header} and determines which 
	 * name this changes based on the {@code moduleId} passed to the {@code AccessPinPanel} 
	 * constructor.
	 */
	private String moduleTitle;
	
	// Sub-components for the access pin panel.
	private JPanel header = null;
	private JPanel compContent = null;
	private JPanel buttonContent = null;
	private JPanel footer = null;
	
	/**
	 * The pin authentication field.
	 */
	private JPasswordField passwdField = null;
	
	/**
	 * The combobox that populates the {@code Staff} names with pin access.
	 */
	private JComboBox staffCombo = null;
	
	/**
	 * Shared key listener added to the Cancel and Submit buttons so digit keys pressed while one
	 * of them has focus still reach the password field.
	 */
	private DigitListener digitListener = null;
	
	/**
	 * Steps run in order: the title is set before buildHeader reads it, and digitListener exists
	 * before buildFooter adds it to the buttons. retrieveStaff needs staffCombo, so it runs after
	 * buildCompContent. The messagePanel argument replaces the static reference used by every
	 * instance and by getMessagePanel.
	 */
	public AccessPinPanel(short moduleId, AccessPinGlassPane messagePanel)
	{
		AccessPinPanel.moduleId = moduleId;
		AccessPinPanel.messagePanel = messagePanel;
		
		// Vertical box layout, so header, fields, keypad and footer stack top to bottom in the
		// order they are added below.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(true);
		
		setModuleTitle();
		
		digitListener = new DigitListener();
		
		// Layout the data panel.
		buildHeader();
		buildCompContent();
		buildButtonContent();
		buildFooter();
		
		// Add the panels to the main layout.
		add(header);
		add(compContent);
		add(buttonContent);
		add(footer);
		
		// Loading the staff list comes after the combo has been built and placed, because the
		// retriever is given the combo to fill.
		retrieveStaff();
		
		// Initial focus goes to the staff selector, not the PIN field.
		staffCombo.requestFocusInWindow();
	}
	
	private void buildHeader()
	{
		// Header body painted with a vertical gradient from a light grey at the top edge to a
		// darker grey at the bottom, over the full current height.
		FormFieldPanel headerMain = new FormFieldPanel()
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g.create();
				// The gradient runs from y 0 to getHeight(), so it stretches with the header on
				// every repaint; g2 is a copy and is disposed so the paint change does not leak
				// into the caller's Graphics.
				GradientPaint paint = new GradientPaint(0f, 0f, new Color(0xF2F2F2), 0f, getHeight(), new Color(0xD7D7D7));
				g2.setPaint(paint);
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.dispose();
			}
		};
		
		headerMain.setLayout(new BoxLayout(headerMain, BoxLayout.Y_AXIS));
		
		Border empty = new EmptyBorder(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10));
		headerMain.setBorder(empty);
		
		FormStrongLabel title1 = new FormStrongLabel(moduleTitle);
		title1.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), 
				Unit.get(0), Unit.get(0), Unit.get(0)));
		
		FormLabel title2 = new FormLabel(JeylaStudio.getResourceBundle().getString("pinDialog.header.title2"));
		title2.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), 
				Unit.get(0), Unit.get(0), Unit.get(0)));
		
		headerMain.add(title1);
		headerMain.add(title2);

		// One-pixel dark grey strip (a vertical strut of Unit.get(1)) placed south of the header
		// as a dividing line above the fields.
		JPanel headerBlackPanel = new JPanel(new BorderLayout())
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				g.setColor(Color.DARK_GRAY);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		headerBlackPanel.add(Box.createVerticalStrut(Unit.get(1)));
		
		header = new FormFieldPanel(new BorderLayout());
		header.add(headerMain, BorderLayout.CENTER);
		header.add(headerBlackPanel, BorderLayout.SOUTH);
	}
	
	private void buildCompContent()
	{
		// Two-column grid: labels in the first column, the combo and password field in the second.
		compContent = new DecoratedPanel(new GridBagLayout(), PANEL_COMPONENT_COLUMNS, 
			new RoundedBorder(COLOUR, STROKE, PADDING, INSET, CORNER, null));
		compContent.setOpaque(false);
		
		FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
				.getString("pinDialog.content.staffLabel"));
		staffCombo = new FormComboBox();
		
		FormStrongLabel pinLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
				.getString("pinDialog.content.pinLabel"));
		// MAX_PIN serves as the field's column width here and, in validatePinEntry, as the exact
		// length an entry must have to be compared.
		passwdField = new JPasswordField(MAX_PIN);
		final Document doc = passwdField.getDocument();
        // The filter is only installed when the field's document is an AbstractDocument, which is
        // what the pattern match checks.
        if (doc instanceof AbstractDocument abDoc)
        {
        	abDoc.setDocumentFilter(new DocumentSizeFilter(10));
        }
        passwdField.setForeground(Config.GENERIC_FONT_COLOUR);
		passwdField.setFont(new Font(FONT_STYLE, Font.BOLD, Config.GENERIC_FONT_SIZE));
		// Pressing Enter in the PIN field validates directly, with the same result as clicking
		// Submit.
		passwdField.addActionListener((e) -> {
			validatePinEntry(e);
		});
		
		// Fill and weights apply to both rows; the extra top inset set before the second row
		// spaces the PIN row away from the staff row.
		GBLHelper helper = new GBLHelper(PANEL_COMPONENT_COLUMNS);
		helper.setCellFillBoth();
		helper.setCellWeightxWeightyBoth100();
		
		compContent.add(staffLabel, helper);
		helper.advanceColumn();
		compContent.add(staffCombo, helper);
		
		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		compContent.add(pinLabel, helper);
		helper.advanceColumn();
		compContent.add(passwdField, helper);
	}
	
	private void buildButtonContent()
	{
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(25), Unit.get(0), Unit.get(25));
		// StackLayout lets the spring panel be layered over the keypad in the same area instead of
		// beside it.
		buttonContent = new DecoratedPanel(new StackLayout(), PANEL_COMPONENT_COLUMNS, 
				new RoundedBorder(COLOUR, STROKE, PADDING, INSET, CORNER, null));
		buttonContent.setOpaque(false);
		
		JPanel buttonPanel = new FormFieldPanel(new GridBagLayout());
		buttonPanel.setBorder(empty);
		
		// Overlay panel that receives the pressed key's bounds and image on every keypad click.
		SpringPanel springPanel = new SpringPanel();
		springPanel.setOpaque(false);

		// Button Images.
		final Icon iconBtn1 = ImageLoader.getIcon("pinBtn1.svg");
		final Icon iconBtn2 = ImageLoader.getIcon("pinBtn2.svg");
		final Icon iconBtn3 = ImageLoader.getIcon("pinBtn3.svg");
		final Icon iconBtn4 = ImageLoader.getIcon("pinBtn4.svg");
		final Icon iconBtn5 = ImageLoader.getIcon("pinBtn5.svg");
		final Icon iconBtn6 = ImageLoader.getIcon("pinBtn6.svg");
		final Icon iconBtn7 = ImageLoader.getIcon("pinBtn7.svg");
		final Icon iconBtn8 = ImageLoader.getIcon("pinBtn8.svg");
		final Icon iconBtn9 = ImageLoader.getIcon("pinBtn9.svg");
		final Icon iconBtn0 = ImageLoader.getIcon("pinBtn0.svg");
		final Icon iconBtnBack = ImageLoader.getIcon("pinBtnBack.svg");
		final Icon iconBtnBlank = ImageLoader.getIcon("pinBtnBlank.svg");

		// Each digit button sends a KEY_TYPED event with its character to the password field,
		// which inserts it as if typed. The buttons cannot take focus (see getButton), so focus
		// stays where it was.
		JButton keyBtn1 = getButton(iconBtn1);
		keyBtn1.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
						KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '1'));
			}
			// getBounds is relative to buttonPanel; the spring panel is stacked over buttonPanel
			// in buttonContent, so the same coordinates land on the pressed key.
			springPanel.showSpring(keyBtn1.getBounds(), ImageLoader.getBufferedImage(iconBtn1), (short) 999);
		});
		
		JButton keyBtn2 = getButton(iconBtn2);
		keyBtn2.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '2'));
			}
			springPanel.showSpring(keyBtn2.getBounds(), ImageLoader.getBufferedImage(iconBtn2), (short) 999);
		});
		
		JButton keyBtn3 = getButton(iconBtn3);
		keyBtn3.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '3'));
			}
			springPanel.showSpring(keyBtn3.getBounds(), ImageLoader.getBufferedImage(iconBtn3), (short) 999);
		});
		
		JButton keyBtn4 = getButton(iconBtn4);
		keyBtn4.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '4'));
			}
			springPanel.showSpring(keyBtn4.getBounds(), ImageLoader.getBufferedImage(iconBtn4), (short) 999);
		});
		
		JButton keyBtn5 = getButton(iconBtn5);
		keyBtn5.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '5'));
			}
			springPanel.showSpring(keyBtn5.getBounds(), ImageLoader.getBufferedImage(iconBtn5), (short) 999);
		});
		
		JButton keyBtn6 = getButton(iconBtn6);
		keyBtn6.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '6'));
			}
			springPanel.showSpring(keyBtn6.getBounds(), ImageLoader.getBufferedImage(iconBtn6), (short) 999);
		});
		
		JButton keyBtn7 = getButton(iconBtn7);
		keyBtn7.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '7'));
			}
			springPanel.showSpring(keyBtn7.getBounds(), ImageLoader.getBufferedImage(iconBtn7), (short) 999);
		});
		
		JButton keyBtn8 = getButton(iconBtn8);
		keyBtn8.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '8'));
			}
			springPanel.showSpring(keyBtn8.getBounds(), ImageLoader.getBufferedImage(iconBtn8), (short) 999);
		});
		
		JButton keyBtn9 = getButton(iconBtn9);
		keyBtn9.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '9'));
			}
			springPanel.showSpring(keyBtn9.getBounds(), ImageLoader.getBufferedImage(iconBtn9), (short) 999);
		});
		
		JButton keyBtn0 = getButton(iconBtn0);
		keyBtn0.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '0'));
			}
			springPanel.showSpring(keyBtn0.getBounds(), ImageLoader.getBufferedImage(iconBtn0), (short) 999);
		});		
		
		// Backspace is sent as a KEY_PRESSED/KEY_RELEASED pair with VK_BACK_SPACE rather than
		// KEY_TYPED, since the text field's delete action is bound to the key press. Focus is
		// requested first so the field is the active editor.
		JButton keyBtnBack = getButton(iconBtnBack);
		keyBtnBack.addActionListener((e) -> {
			if (passwdField != null)
			{
				passwdField.requestFocusInWindow();
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
				passwdField.dispatchEvent(new KeyEvent(passwdField, 
					KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 
					0, KeyEvent.VK_BACK_SPACE, '\b'));
			}
			springPanel.showSpring(keyBtnBack.getBounds(), ImageLoader.getBufferedImage(iconBtnBack), (short) 999);
		});
		
		// Filler key that keeps the bottom row three cells wide; it has no action listener and
		// shows the default cursor so it does not look clickable.
		JButton keyBtnBlank = getButton(iconBtnBlank);
		keyBtnBlank.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		// Three columns in phone-keypad order: 7 8 9, 4 5 6, 1 2 3, then Back, 0 and the blank
		// key. advanceRow returns to the first column of the next row.
		GBLHelper helper = new GBLHelper(PANEL_BTN_COLUMNS);		
		helper.setCellInset(new Insets(Unit.get(2), Unit.get(5), Unit.get(2), Unit.get(5)));	
		helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		
		buttonPanel.add(keyBtn7, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn8, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn9, helper);

		helper.advanceRow();
		buttonPanel.add(keyBtn4, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn5, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn6, helper);
		
		helper.advanceRow();
		buttonPanel.add(keyBtn1, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn2, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn3, helper);

		helper.advanceRow();
		buttonPanel.add(keyBtnBack, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtn0, helper);
		helper.advanceColumn();
		buttonPanel.add(keyBtnBlank, helper);
		
		// Both children use the "top" constraint; springPanel is added second so it sits above
		// buttonPanel.
		buttonContent.add(buttonPanel, "top");
		buttonContent.add(springPanel, "top");
	}
	
	/**
	 * Maps physical digit keys and Backspace, pressed while the Cancel or Submit button has focus,
	 * onto the password field. Any other key falls through the switch unchanged.
	 */
	private class DigitListener extends KeyAdapter
	{
		@Override
		public void keyPressed(KeyEvent e)
		{
			// Only the key code is read, so the number keys in the main row match VK_0 to VK_9;
			// other key codes match no case.
			int keyCode = e.getKeyCode();

		    switch (keyCode)
		    {
		    	// Same PRESSED/RELEASED pair as the on-screen Back button, so both delete one
		    	// character.
		    	case KeyEvent.VK_BACK_SPACE:
		    		passwdField.requestFocusInWindow();
		    		passwdField.dispatchEvent(new KeyEvent(passwdField, 
		    				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
		    		passwdField.dispatchEvent(new KeyEvent(passwdField, 
		    				KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 
		    				0, KeyEvent.VK_BACK_SPACE, '\b'));
		    		break;
		        // Each digit case moves focus to the password field and then sends a KEY_TYPED
		        // event with the matching character.
		        case KeyEvent.VK_1:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '1'));
		            break;
		        case KeyEvent.VK_2:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '2'));
		            break;
		        case KeyEvent.VK_3:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '3'));
		            break;
		        case KeyEvent.VK_4:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '4'));
		            break;
		        case KeyEvent.VK_5:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '5'));
		            break;
		        case KeyEvent.VK_6:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '6'));
		            break;
		        case KeyEvent.VK_7:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '7'));
		            break;
		        case KeyEvent.VK_8:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '8'));
		            break;
		        case KeyEvent.VK_9:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '9'));
		            break;
		        case KeyEvent.VK_0:
		        	passwdField.requestFocusInWindow();
		        	passwdField.dispatchEvent(new KeyEvent(passwdField, 
		        			KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '0'));
		            break;
		    }
		}
	}
	
	/**
	 * Footer row aligned to the trailing edge, holding Cancel then Submit, over the generic
	 * background colour.
	 */
	private void buildFooter()
	{
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		footer = new FormFieldPanel(new FlowLayout(FlowLayout.TRAILING));
		footer.setOpaque(true);
		footer.setBorder(empty);
		footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		
		FormButton cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("pinDialog.footer.cancelBtn"));
		cancelBtn.setDefaultCapable(false);
		cancelBtn.addKeyListener(digitListener);
		// Cancel hides the main glass pane, restores the settings tree selection for module ids 10
		// and 11, and closes the enclosing dialog if there is one.
		cancelBtn.addActionListener((e) -> {
			// Hide the MainGlassPane.
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
			
			// Ids 10 and 11 come from the settings tree, so the tree selection goes back to
			// SettingsPanel.previousPath when the PIN is not given; both branches do the same
			// thing.
			if (moduleId == 10)
			{
				// Reset the selected TreePath as a result of the pin being cancelled.
				JeylaStudio.getMainFrame().getSettingsPanel().getTree().setSelectionPath(SettingsPanel.previousPath);
			}
			else if (moduleId == 11)
			{
				// Reset the selected TreePath as a result of the pin being cancelled.
				JeylaStudio.getMainFrame().getSettingsPanel().getTree().setSelectionPath(SettingsPanel.previousPath);
			}
			
			// The panel may be hosted outside a JDialog; dispose is only called when the top-level
			// ancestor is one.
			Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
			if (topContainer instanceof JDialog)
			{
				((JDialog) topContainer).dispose();
			}
		});
		
		FormButton submitBtn = new FormButton(JeylaStudio.getResourceBundle().getString("pinDialog.footer.submitBtn"));
		// Only Submit is default-capable, so it is the button the root pane can use as its
		// default.
		submitBtn.setDefaultCapable(true);
		submitBtn.addKeyListener(digitListener);
		// Submit and Enter in the password field share validatePinEntry; the event source gives
		// the window to close on success.
		submitBtn.addActionListener((e) -> {
			validatePinEntry(e);
		});
		
		footer.add(cancelBtn);
		footer.add(submitBtn);
	}
	
	/**
	 * This method validates the pin entry to ensure that the correct pin is
	 * entered and if so authenticates the access and displays the required <br>
	 * panel specified by the variable ({@code moduleId}) passed to the {@code AccessPinPanel} 
	 * constructor.
	 */
	private void validatePinEntry(ActionEvent e)
	{
		try
		{
			// Only an entry of exactly MAX_PIN characters is compared; any other length goes to
			// the failure branch. For example "123" fails here, and "0042" continues.
			if (String.copyValueOf(passwdField.getPassword()).length() == MAX_PIN)
			{
				// The entry is parsed as a short and compared numerically with the selected
				// Staff's PIN, so "0042" matches a stored PIN of 42. Non-digit input makes
				// parseShort throw NumberFormatException, handled below.
				if (Short.parseShort(String.copyValueOf(passwdField.getPassword())) == 
					((Staff) staffCombo.getModel().getSelectedItem()).getSecurityPin())
				{
					// On a match the main glass pane is hidden, the staff id is stored for later
					// use (case 12 passes it on), the target module is shown, the main frame is
					// revalidated and the dialog is closed.
					JeylaStudio.getLogger().info("Correct pin entry");
					
					// Hide the MainGlassPane.
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					
					// Store the authenticated Staff id.
					AccessPinPanel.pinValidatedStaffId = ((Staff) staffCombo.getModel()
												.getSelectedItem()).getId();
					
					// Display the required panel based on the moduleId passed to the 
					// AccessPinPanel constructor.
					AccessPinPanel.authenticatedShowModule();
					
					// Validate the Frame as a result of the new panel added to it.
					JeylaStudio.getMainFrame().validate();
					
					// Works for either caller because both the password field and the Submit
					// button are JComponents.
					Object topContainer = ((JComponent) e.getSource()).getTopLevelAncestor();
					if (topContainer instanceof JDialog)
					{
						((JDialog) topContainer).dispose();
					}
				}
				else
				{
					// Wrong PIN: the field is cleared and refocused for a new attempt, and the
					// glass pane message is shown with argument 1.
					JeylaStudio.getLogger().info("Incorrect pin entry");
					
					// Set the text back to blank and refocus the field.
					passwdField.setText(null);
					passwdField.requestFocusInWindow();
					
					// Display the message on the AccessPinGlassPane.
					messagePanel.setVisible(true, 1);
				}
			}
			else
			{
				// Wrong length takes the same path as a wrong PIN, so the user sees the same
				// message.
				JeylaStudio.getLogger().info("Incorrect pin entry");
				
				// Set the text back to blank and refocus the field.
				passwdField.setText(null);
				passwdField.requestFocusInWindow();
				
				// Display the message on the AccessPinGlassPane.
				messagePanel.setVisible(true, 1);
			}
		}
		catch (NumberFormatException ex)
		{
			// Reached when the four characters do not parse as a short; handled like a wrong PIN,
			// though logged with a different message.
			JeylaStudio.getLogger().info("Invalid pin entered");
			
			// Set the text back to blank and refocus the field.
			passwdField.setText(null);
			passwdField.requestFocusInWindow();
			
			// Display the message on the AccessPinGlassPane.
			messagePanel.setVisible(true, 1);
		}
	}
	
	/**
	 * This method sets the title for the panel based on the {@code moduleId} passed to the {@code AccessPinPanel} 
	 * constructor.
	 */
	private void setModuleTitle()
	{
		// Ids 1 to 9 and 11 fill the shared pinDialog.header.title1 pattern with a screen name.
		// Ids 10 and 12 use a fixed resource string, and any other id leaves the title empty.
		switch(moduleId)
		{
			case 1:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment"));
				break;
			case 2:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.sale"));
				break;
			case 3:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.client"));
				break;
			case 4:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.staff"));
				break;
			case 5:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.services"));
				break;
			case 6:
				moduleTitle = JeylaStudio.getResourceBundle().getString("studiojey.screen.reports");
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"));
				break;
			case 7:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.settings"));
				break;
			case 8:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("studiojey.screen.stock"));
				break;
			case 9:
				// The roster name is a pattern itself and is formatted first, then placed into the
				// title pattern.
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster")
								, JeylaStudio.getResourceBundle().getString("studiojey.roster")));
				break;
			case 10:
				moduleTitle = JeylaStudio.getResourceBundle().getString("settings.tree.leaf.security.screenAccess");
				break;
			case 11:
				moduleTitle = MessageFormat.format(JeylaStudio.getResourceBundle().getString("pinDialog.header.title1")
						, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.account.accountDetails"));
				break;
			case 12:
				moduleTitle = JeylaStudio.getResourceBundle().getString("sale.heading.cashDrawerOpen.dialog");
				break;
			default:
				moduleTitle = "";
		}		
	}
	
	/**
	 * This method displays the panel for which the pin authentication was requested.
	 */
	public static void authenticatedShowModule()
	{
		// Dispatches on the static moduleId, so it acts for whichever AccessPinPanel was built
		// last. Ids 1 to 9 open a main module; 10 and 11 mark a settings flag before moving to the
		// next settings screen; 12 opens the cash drawer. Any other id does nothing.
		switch(moduleId)
		{
			case 1:
				JeylaStudio.getMainFrame().showAppointmentModule();
				break;
			case 2:
				JeylaStudio.getMainFrame().showSaleModule();
				break;
			case 3:
				JeylaStudio.getMainFrame().showClientModule();
				break;
			case 4:
				JeylaStudio.getMainFrame().showStaffModule();
				break;
			case 5:
				JeylaStudio.getMainFrame().showServicesEquipmentModule();
				break;
			case 6:
				JeylaStudio.getMainFrame().showReportModule();
				break;
			case 7:
				JeylaStudio.getMainFrame().showSettingsModule();
				break;
			case 8:
				JeylaStudio.getMainFrame().showStockModule();
				break;
			case 9:
				JeylaStudio.getMainFrame().showStaffRosterModule();
				break;
			case 10:
				// The flag is set before setupNextScreen is called, so the settings content sees
				// the PIN as given when it builds the next screen.
				SettingsPanel.setPinAuthenticated(true);
				JeylaStudio.getMainFrame().getSettingsPanel().getSettingsContentPanel().setupNextScreen();
				break;
			case 11:
				SettingsPanel.setAccountCredentialsAuthenticated(true);
				JeylaStudio.getMainFrame().getSettingsPanel().getSettingsContentPanel().setupNextScreen();
				break;
			case 12:
				// Uses the staff id stored by validatePinEntry; called on its own, it passes
				// whatever id was stored last, or the initial empty string.
				JeylaStudio.getMainFrame().openCashDrawerAndLog(pinValidatedStaffId);
				break;
		}				
	}
	
	/**
	 * This method returns the {@code GlassPane} message panel.
	 */
	public static AccessPinGlassPane getMessagePanel()
	{
		// Returns the glass pane passed to the most recent constructor call, or null if no panel
		// has been built yet.
		return messagePanel;
	}
	
	/**
	 * This method retrieves the {@code Staff} with pin access to 
	 * populate the {@code staffCombo}.
	 */
	private void retrieveStaff()
	{
		// The retriever gets the combo and the module id; validatePinEntry later casts the combo's
		// selected item to Staff, so the items it loads must be Staff objects.
		GetStaffPinAccessSw staffRetriever = new GetStaffPinAccessSw(staffCombo, moduleId);
		staffRetriever.execute();
	}
	
	/**
	 * Builds an icon-only keypad button with no fill, border or focus ring.
	 */
	private JButton getButton(Icon iconBtn)
	{
		JButton keyBtn = new JButton();
		keyBtn.setIcon(iconBtn);
		keyBtn.setOpaque(false);
		keyBtn.setContentAreaFilled(false);
		keyBtn.setBorderPainted(false);
		keyBtn.setIconTextGap(0);
		keyBtn.setMargin(new Insets(Unit.get(0), Unit.get(5), Unit.get(0), Unit.get(5)));
		keyBtn.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), 
		Unit.get(1), Unit.get(1), Unit.get(1)));
		
		// Keypad buttons never take focus, so a click does not take focus from the password field
		// and typed digits keep going to it.
		keyBtn.setRequestFocusEnabled(false);
		keyBtn.setFocusable(false);
		
		keyBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return keyBtn;
	}
}
