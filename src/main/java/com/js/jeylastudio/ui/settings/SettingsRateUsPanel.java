package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.SubmitRating;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * Creates a <code>JPanel</code> that allows the user to rate us and
 * leave a comment.
 */
public class SettingsRateUsPanel extends DecoratedPanel {
	
	private static final int DISPLAY_COLUMNS = 3;
	private static final int MAX_COMMENT_CHARS = 100;
	private static final String HELP_BTN_NAME = "helpBtn";
	private static final String RATE_US_BTN_NAME = "rateUsSubmitBtn";
	private static final String ONE_STAR_BTN_NAME = "oneStarBtn";
	private static final String TWO_STAR_BTN_NAME = "twoStarBtn";
	private static final String THREE_STAR_BTN_NAME = "threeStarBtn";
	private static final String FOUR_STAR_BTN_NAME = "fourStarBtn";
	private static final String FIVE_STAR_BTN_NAME = "fiveStarBtn";
	private final int LOGO_GAP = Unit.get(10);
	private final int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;
	private final Color LOGO_FONT_COLOUR = new Color(100,100,100);
	private final Icon starOnIcon;
	private final Icon starOffIcon;
	/**
	 * These three fields are static, so they are shared by every instance and outlive a rebuilt
	 * panel; buildRateUsPanel reads them to restore the submitted state. -1 means no star has been
	 * chosen yet.
	 */
	private static int chosenStarRating = -1;
	private static String chosenComment = "";
	/**
	 * Must not be null, since every check unboxes it and would throw a NullPointerException.
	 */
	private static Boolean ratingSubmitted = false;
	private HelpButtonActionListener helpButtonActionListener = null;
	private ButtonActionListener buttonActionListener = null;
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;
	private JPanel logoPicPanel = null;
	private FormButton rateUsSubmitBtn = null;
	private JTextArea comment = null;
	private FormFieldPanel ratingStarsPanel = null;
	private JButton oneStar = null;
	private JButton twoStar = null;
	private JButton threeStar = null;
	private JButton fourStar = null;
	private JButton fiveStar = null;
	private FormFieldPanel ratingComponentsPanel = null;
	private FlashLabel logoPic = null;
	private FlashLabel logoText = null;
	private FlashLabel logoReflectionLabel = null;
	private FlashLabel logoTextReflectionLabel = null;
	private final HelpPane helpGlassPanel;
	

	public SettingsRateUsPanel(HelpPane helpGlassPanel) {
		super();
		
		setLayout(new GridBagLayout());		
		this.helpGlassPanel = helpGlassPanel;
		// Both icons must be loaded before buildRateUsPanel, which uses them for the star buttons
		// and the logo.
		starOnIcon = ImageLoader.getIcon("starOn.svg");
		starOffIcon = ImageLoader.getIcon("starOff.svg");
		
		buildRateUsPanel();
	}
	
	private void buildRateUsPanel() {		
		/* Create our panel that holds all components specific to the 
		 * rate us panel.
		 */
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, 
				Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		
		// Create our heading.
		FormHeader heading = 
				new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
						"settings.label.about.rateUs.heading"), 
						JeylaStudio.getResourceBundle().getString(
									"settings.tree.branch.about"), 
						JeylaStudio.getResourceBundle().getString(
									"settings.tree.leaf.about.rateUs")));
		Divider1Label headingLine = new Divider1Label();
		
		// Create a panel to house the form heading, heading line and
		// help button.
		FormHelpButton helpBtn = new FormHelpButton();  // Button for help icon (?)
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(getHelpButtonActionListener());
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(heading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);
		
		// Create our Hi Resolution images and logo text.
		this.buildHiDpiImages();
		
		// User instruction/details.
		FormLabel instr1 = new FormLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.about.rateUs.instr1"));
		FormLabel instr2 = new FormLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.about.rateUs.instr2"));
		FormLabel instr3 = new FormLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.about.rateUs.instr3"));
		
		// Create our five button star rating system.
		oneStar = buildRatingButton(ONE_STAR_BTN_NAME);
		// The button names drive setStars and the click handler, so each star must keep its
		// matching name constant.
		twoStar = buildRatingButton(TWO_STAR_BTN_NAME);
		threeStar = buildRatingButton(THREE_STAR_BTN_NAME);
		fourStar = buildRatingButton(FOUR_STAR_BTN_NAME);
		fiveStar = buildRatingButton(FIVE_STAR_BTN_NAME);
		ratingStarsPanel = new FormFieldPanel(new FlowLayout());
		ratingStarsPanel.add(oneStar);
		ratingStarsPanel.add(twoStar);
		ratingStarsPanel.add(threeStar);
		ratingStarsPanel.add(fourStar);
		ratingStarsPanel.add(fiveStar);
		
		// Create our comment area to give user the ability to make comments.
		final int COMMENT_ROWS = 4;
		final int COMMENT_COLUMNS = 25;
		comment = new JTextArea(COMMENT_ROWS, COMMENT_COLUMNS);
		comment.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR,
				Unit.get(1)));
		comment.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		comment.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
		comment.setLineWrap(true);
		comment.setWrapStyleWord(true);
		
		// Set our maximum length based on MAX_COMMENT_CHARS.
	    Document document = comment.getDocument();
	    // The filter can only be installed on an AbstractDocument; with any other document type,
	    // typing is not capped and only the trimming on submit limits the length.
	    if (document instanceof AbstractDocument) {
	    	AbstractDocument abDoc = (AbstractDocument) document;
	    	abDoc.setDocumentFilter(new DocumentSizeFilter(MAX_COMMENT_CHARS));
	    }
	    
		comment.setEditable(true);
		
		// Our text pane should allow focus traversal.
		comment.setFocusTraversalKeysEnabled(true);
		
		comment.addKeyListener (new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Shift+Tab is tested first because both branches share VK_TAB. Consuming the
				// event stops the text area from inserting a tab character, so Tab and Shift+Tab
				// move focus instead.
				if ((e.getKeyCode() == KeyEvent.VK_TAB) && e.isShiftDown()) {
					e.consume();
					KeyboardFocusManager.getCurrentKeyboardFocusManager()
							.focusPreviousComponent();
				} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
					e.consume();
					KeyboardFocusManager.getCurrentKeyboardFocusManager()
							.focusNextComponent();
				}
			} 
		});
		
		// Create our submit button.
		if (ratingSubmitted) {
			rateUsSubmitBtn = new FormButton(MessageFormat.format(
					JeylaStudio.getResourceBundle().getString(
							"settings.button.about.rateUs.submitRating.submitted"),
					String.valueOf(chosenStarRating)));
			
			// We need to reselect the correct number of stars.
			switch (chosenStarRating) {
				case 1:
					setStars(ONE_STAR_BTN_NAME);
					break;
				case 2:
					setStars(TWO_STAR_BTN_NAME);
					break;
				case 3:
					setStars(THREE_STAR_BTN_NAME);
					break;
				case 4: 
					setStars(FOUR_STAR_BTN_NAME);
					break;
				case 5: 
					setStars(FIVE_STAR_BTN_NAME);
					break;
				// A rating outside 1 to 5 shows no lit stars.
				default:
					clearStars();
					break;
			}
			
			// We should change the mouse cursor to default for the stars, so 
			// the user understands that we cannot change the rating.
			oneStar.setCursor(null);
			twoStar.setCursor(null);
			threeStar.setCursor(null);
			fourStar.setCursor(null);
			fiveStar.setCursor(null);
			
			// The comment should populated with the users input.
			comment.setText(chosenComment);
			
			// Finally, we should disable all components.
			comment.setEnabled(false);
			rateUsSubmitBtn.setEnabled(false);			
		} else {
			rateUsSubmitBtn = new FormButton(JeylaStudio.getResourceBundle()
				.getString("settings.button.about.rateUs.submitRating.pending"));
		}
		rateUsSubmitBtn.setName(RATE_US_BTN_NAME);		
		rateUsSubmitBtn.addActionListener(getButtonActionListener());
		
		ratingComponentsPanel = new FormFieldPanel(new GridBagLayout());
		ratingComponentsPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, 
				Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		
		// Add all components to the ratingComponentsPanel.
		GBLHelper ratingHelper = new GBLHelper(1);
		ratingHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		ratingHelper.setCellAnchorLineStart();
		ratingComponentsPanel.add(instr2, ratingHelper);
		ratingHelper.advanceRow();
		ratingHelper.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
		ratingHelper.setCellAnchorCenter();
		ratingComponentsPanel.add(ratingStarsPanel, ratingHelper);
		ratingHelper.advanceRow();
		ratingHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		ratingHelper.setCellAnchorLineStart();
		ratingComponentsPanel.add(instr3, ratingHelper);
		ratingHelper.advanceRow();
		ratingHelper.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
		ratingHelper.setCellAnchorCenter();
		ratingComponentsPanel.add(comment, ratingHelper);
		ratingHelper.advanceRow();		
		ratingHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		ratingHelper.setCellAnchorCenter();
		ratingHelper.setCellFillBoth();
		ratingComponentsPanel.add(rateUsSubmitBtn, ratingHelper);
		
		/* Add the logo panel and the rating components to our component
		 * panel, followed by a strut that takes up the remaining height.
		 */
		GBLHelper helper = new GBLHelper(3);
		helper.setCellWidthCount(0);
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(10);
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING 
						+ SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), 
						Unit.get(0), Unit.get(0)));		
		componentPanel.add(logoPicPanel, helper);
		helper.advanceRow();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), 
				Unit.get(0), Unit.get(0)));		
		componentPanel.add(ratingComponentsPanel, helper);
		helper.advanceRow();
		helper.setCellWeightyThisRow100();
		componentPanel.add(Box.createHorizontalStrut(1), helper);
		
		// Finally we add all components to this panel.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(
				Unit.get(5), Unit.get(5), 
				Unit.get(5), Unit.get(5)));
		helper2.setCellWidthCount(0);
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		helper2.advanceRow();
		add(instr1, helper2);	
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel, helper2);
	}
	
	private void buildHiDpiImages() {
		// Create a flash label that shows a cool rating star.
		logoPic = new FlashLabel();
		logoPic.setOpaque(false);
		logoPic.setFocusable(false);
		logoPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
				Unit.get(0), Unit.get(0)));
		
		// Get our High Resolution image and prepare it for display on screen.
		// We also need to add a reflection effect with fading.
		logoPic.setIcon(starOnIcon);
		
		// Add our logo text and prepare it for display on screen.
		logoText = new FlashLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.about.rateUs.logoText"));
		logoText.setOpaque(false);
		logoText.setFocusable(false);
		logoText.setVerticalAlignment(FlashLabel.BOTTOM);
		Font font = new Font("SansSerif", Font.PLAIN, LOGO_TITLE_FONT_SIZE);
		logoText.setFont(font);
		logoText.setForeground(LOGO_FONT_COLOUR);
		
		BufferedImage logoBufferImg = ImageLoader.getBufferedImage(starOnIcon);
		
		// This 1x1 image exists only to get a Graphics2D for font metrics; nothing is drawn on it.
		BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
		gTmp.setFont(font);
		
		// We need to calculate the pixel width of our font and adjust the label.
		FontMetrics fm = gTmp.getFontMetrics();
		Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle().getString(
		"settings.label.about.rateUs.logoText"), gTmp);
		// The label needs a size before it is painted off-screen; width comes from the measured
		// string, truncated (123.7 becomes 123), and height matches the star icon so both
		// reflections line up.
		logoText.setBounds(0, 0, (int) stringBounds.getWidth(), starOnIcon.getIconHeight());
		
		// Now we need to create a BufferedImage of our logoText so we can run
		// some JavaSE methods on this image.
		BufferedImage logoTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage(
				(int) stringBounds.getWidth(), starOnIcon.getIconHeight());
		Graphics2D g2D = logoTextBufferImg.createGraphics();		
		logoText.paint(g2D);
		
		g2D.dispose();
		gTmp.dispose();
				
		// Add reflection to our images.
		ReflectionRenderer renderer = new ReflectionRenderer(0.40f, 0.35f, false);
		BufferedImage logoReflection = renderer.createReflection(logoBufferImg);		
		BufferedImage logoTextReflection = renderer.createReflection(logoTextBufferImg);

		// Put the two images and associated reflections into a layout manager
		// to be referenced for laying out each panel.
		logoPicPanel = new JPanel(new GridBagLayout());
		logoPicPanel.setOpaque(false);
		logoPicPanel.setFocusable(false);
		GBLHelper helper = new GBLHelper(2);
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), 
				Unit.get(0), LOGO_GAP));
		helper.setCellAnchorLineStart();
		logoPicPanel.add(logoPic, helper);
		helper.advanceColumn();
		helper.setCellWeightxThisColumn100();
		// The text sits at the bottom of its cell and its reflection at the top of the cell below,
		// so the reflection meets the text it mirrors.
		helper.setCellAnchorLastLineStart();
		logoPicPanel.add(logoText, helper);
		helper.advanceRow();
		helper.setCellAnchorLineStart();
		helper.setCellWeightxNone();
		logoReflectionLabel = new FlashLabel();
		logoReflectionLabel.setOpaque(false);
		logoReflectionLabel.setFocusable(false);
		logoReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
				Unit.get(0), Unit.get(0)));
		logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
		logoPicPanel.add(logoReflectionLabel, helper);
		helper.advanceColumn();
		// Anchored to the first line so the text reflection starts directly under the
		// bottom-aligned text.
		helper.setCellAnchorFirstLineStart();
		helper.setCellWeightxThisColumn100();
		logoTextReflectionLabel = new FlashLabel();
		logoTextReflectionLabel.setOpaque(false);
		logoTextReflectionLabel.setFocusable(false);
		logoTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
				Unit.get(0), Unit.get(0)));
		logoTextReflectionLabel.setVerticalAlignment(FlashLabel.TOP);
		logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
		logoPicPanel.add(logoTextReflectionLabel, helper);		
		
		// We need to flush the logo BufferedImage created earlier.
		logoBufferImg.flush();
	}
	
	/**
	 * Builds a single star button of the rating system.
	 * 
	 * @param btnName the name given to the button.
	 * @return the star button.
	 */
	private JButton buildRatingButton(String btnName) {
		JButton ratingBtn = new JButton();
		ratingBtn.setName(btnName);
		ratingBtn.setIcon(starOffIcon);
		ratingBtn.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (!ratingSubmitted) {
					// Clearing first matters when a lower star is clicked after a higher one:
					// going from five to two must turn stars three to five off, which setStars
					// alone never does.
					clearStars();
					setStars(e.getComponent().getName());
					
					switch (e.getComponent().getName()) {
						case ONE_STAR_BTN_NAME:
							chosenStarRating = 1;
							// The face characters may lie outside the Basic Multilingual Plane;
							// Character.toChars turns such a code point into a surrogate pair so
							// the String holds the whole character.
							setSubmitBtnText(chosenStarRating, String.valueOf(Character.toChars(0x1F631)));
							break;
						case TWO_STAR_BTN_NAME:
							chosenStarRating = 2;
							setSubmitBtnText(chosenStarRating, String.valueOf(Character.toChars(0x2639)));
							break;
						case THREE_STAR_BTN_NAME:
							chosenStarRating = 3;
							setSubmitBtnText(chosenStarRating, String.valueOf(Character.toChars(0x263A)));
							break;
						case FOUR_STAR_BTN_NAME:
							chosenStarRating = 4;
							setSubmitBtnText(chosenStarRating, String.valueOf(Character.toChars(0x1F60A)));
							break;
						case FIVE_STAR_BTN_NAME:
							chosenStarRating = 5;
							setSubmitBtnText(chosenStarRating, String.valueOf(Character.toChars(0x1F60D)));
							break;
					}
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// Hover only previews while nothing is chosen; once a star is clicked, entering
				// and leaving stars leaves the chosen rating displayed.
				if (!ratingSubmitted && chosenStarRating == -1) {
					setStars(e.getComponent().getName());
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!ratingSubmitted && chosenStarRating == -1) {
					clearStars();
				}	
			}
			
			/**
			 * Sets the correct button text depending on the number of
			 * stars selected.
			 * 
			 * @param star the number of stars selected to be set as a text
			 * value.
			 * @param face the face character shown with the rating.
			 */
			private void setSubmitBtnText(int star, String face) {
				// The message takes the star count as its first argument and the face as its
				// second.
				rateUsSubmitBtn.setText(MessageFormat.format(
						JeylaStudio.getResourceBundle().getString(
								"settings.button.about.rateUs.submitRating.inProgress"),
								String.valueOf(star), face));
			}			
			
		});
		
		ratingBtn.setOpaque(false);
		ratingBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), 
				Unit.get(0), Unit.get(0)));
		ratingBtn.setContentAreaFilled(false);
		ratingBtn.setBorderPainted(false);
		ratingBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		return ratingBtn;
	}
	
	/**
	 * Lights up the named star and every star below it.
	 * 
	 * @param chosenStarName the name of the highest star to light up.
	 */
	private void setStars(String chosenStarName) {
		// Relies on fall-through: each case lights its own star and then every lower one, so
		// "threeStarBtn" lights stars three, two and one. A name that matches no case lights
		// nothing, and no star is ever turned off here.
		switch (chosenStarName) {
			case FIVE_STAR_BTN_NAME:
				fiveStar.setIcon(starOnIcon);
			case FOUR_STAR_BTN_NAME:
				fourStar.setIcon(starOnIcon);
			case THREE_STAR_BTN_NAME:
				threeStar.setIcon(starOnIcon);
			case TWO_STAR_BTN_NAME:
				twoStar.setIcon(starOnIcon);
			case ONE_STAR_BTN_NAME:
				oneStar.setIcon(starOnIcon);
				break;
		}
	}
	
	/**
	 * Clears all selected stars.
	 */
	private void clearStars() {
		oneStar.setIcon(starOffIcon);
		twoStar.setIcon(starOffIcon);
		threeStar.setIcon(starOffIcon);
		fourStar.setIcon(starOffIcon);
		fiveStar.setIcon(starOffIcon);
	}
	
	public void populateFields() {
		// Flashes the two logo labels and their two reflections together.
		logoPic.flash();
		logoReflectionLabel.flash();
		logoText.flash();
		logoTextReflectionLabel.flash();		
	}
	
	/**
	 * @param ratingSubmitted whether the rating has been submitted.
	 */
	public static void setRatingSubmitted(Boolean ratingSubmitted) {
		SettingsRateUsPanel.ratingSubmitted = ratingSubmitted;
	}

	private HelpButtonActionListener getHelpButtonActionListener() {
		// Created lazily and then reused, so every button registered with it shares one instance.
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}

		return helpButtonActionListener;
	}
	
	private ButtonActionListener getButtonActionListener() {
		if (buttonActionListener == null) {
			buttonActionListener = new ButtonActionListener();
		}

		return buttonActionListener;
	}
	
	/**
	 * Manages the behaviour for the "Help" button.
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {		
			String component = ((JComponent) e.getSource()).getName();
			// Only the button named HELP_BTN_NAME opens the help.
			if (component.equals(HELP_BTN_NAME)) {				
				JeylaStudio.getLogger().info("Showing rate us help.");
				helpGlassPanel.setVisible(true, 162, 
						JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
	}
	
	/**
	 * Manages the behaviour for submitting a rating to us.
	 */
	private class ButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {	
			String component = ((JComponent) e.getSource()).getName();
			// Only the button named RATE_US_BTN_NAME submits, and only once per session state:
			// nothing happens after ratingSubmitted becomes true.
			if (component.equals(RATE_US_BTN_NAME)) {
				if (!ratingSubmitted) {
					// Without a chosen star, a message is shown and nothing is submitted.
					if (chosenStarRating != -1) {
						
						JeylaStudio.getLogger().info("Submit rating button pressed.");
						
						// Limit the comment length, strip leading and trailing spaces,
						// and assign it.
						String parsedComment = comment.getText().strip().length() > MAX_COMMENT_CHARS 
								? comment.getText().strip().substring(0, MAX_COMMENT_CHARS) 
								: comment.getText().strip();
						// Stored before the submission starts so that a rebuilt panel can show the
						// comment.
						chosenComment = parsedComment;
						
						// Show our glass pane whilst we submit the user rating.
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
								.showWaitGlassPane(JeylaStudio.getResourceBundle()
										.getString("studiojey.glassPane.submitRateUs"));
						
						// We should change the mouse cursor to default for the stars, so 
						// the user understands that we cannot change the rating.
						oneStar.setCursor(null);
						twoStar.setCursor(null);
						threeStar.setCursor(null);
						fourStar.setCursor(null);
						fiveStar.setCursor(null);
						
						// Launch a thread to execute this job.
						new Thread(new SubmitRating(chosenStarRating, parsedComment, 
								comment, rateUsSubmitBtn)).start();
					} else {
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
						
						List<String> btns = new ArrayList<>();
						btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
						
						// Show our dialog.
						FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString(
								"settings.message.rateUs.noSelection.frame"), 
								JeylaStudio.getResourceBundle().getString(
										"settings.message.rateUs.noSelection.msg"), 
										ImageLoader.getIcon("infoIcon.svg"), btns, 
										true, false);
						dialog.setVisible(true);
						
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					}
				}
			}	
		}
		
	}
	
	/* Cleans up the components by dereferencing them from their containers.
	 */
	public void cleanUp() {
		// Inner panels are emptied before their containers so that no component keeps a reference
		// into the tree.
		logoPicPanel.removeAll();
		headingPanel.removeAll();
		ratingStarsPanel.removeAll();
		ratingComponentsPanel.removeAll();
		componentPanel.removeAll();
		this.removeAll();
	}
}
