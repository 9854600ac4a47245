/*
 * Builds the backup-restore settings screen and runs the restore flow when its button is pressed.
 * The layout has a heading row with a help button, an instruction label, and a bordered box
 * holding a logo and caption with their reflections, the restore button and a message. A press
 * walks through a yes/no confirmation, a .jsb file chooser, an existence check and a zip test, and
 * it returns after a dialog at each refusal. Only then is a restore transaction offered to the
 * application's queue. The main frame's glass pane shades the screen around every modal dialog.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.txnmsg.TxnRestore;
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
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.UnzipFile;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * The ui component for restoring studio backup files.
 * 
 */
public class SettingsRestorePanel extends DecoratedPanel {

	
	
	// The constant number of columns to display for each row
	private static final int DISPLAY_COLUMNS = 3;
	// The button names
	private static final String HELP_BTN_NAME = "helpBtn";
	/**
	 * The listeners compare the source component's name with these constants, so each button's
	 * setName must use the matching value.
	 */
	private static final String RESTORE_BTN_NAME = "RestoreBtn";
	
	// The field spacing
	private int LOGO_GAP = Unit.get(10);
	
	// The glass pane event flag
	private static boolean doNotFireEvent  = false;

	/**
	 * The caption uses a font 14 points above the generic size, and the same font measures the
	 * caption for its reflection image.
	 */
	private int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;

	private Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

	// ---------- Instance Variables ----------//

	private HelpButtonActionListener helpButtonActionListener = null;

	/**
	 * Each listener is created on first use by its getter and then reused.
	 */
	private ButtonActionListener buttonActionListener = null;

	private FormFieldPanel componentPanel = null;

	private FormFieldPanel headingPanel = null;

	/**
	 * Built by buildHiDpiImages as a 2 by 2 grid, with the logo and caption on top and their
	 * reflections underneath.
	 */
	private JPanel picPanel = null;
	
	private Divider1Label headingLine = null;

	private StyleTwoLabel messageLabel = null;
	
	private FormHeader heading = null;
	
	private FormLabel instr1 = null;
	
	private FormLabel instr2 = null;
	
	private FormHelpButton helpBtn = null;

	private FormButton restoreBtn = null;
	
	private FormFieldPanel buttonHolder = null;
	
	private FlashLabel logoPic = null;

	private FlashLabel logoText = null;

	private FlashLabel logoReflectionLabel = null;
	
	private FlashLabel logoTextReflectionLabel = null;
	
	/**
	 * Supplied by the caller and shown by the help button's listener.
	 */
	private HelpPane helpGlassPanel = null;

	// ---------- Constructors ----------//
	/**
	 * Creates the restore panel.
	 */
	public SettingsRestorePanel(HelpPane helpGlassPanel) {
		super();
		setLayout(new GridBagLayout());
		this.helpGlassPanel = helpGlassPanel;
		// Everything is created and added here, so the fields are non-null once the constructor
		// returns.
		buildRestorePanel();
	}

	// ---------- Custom Methods ----------//
	/**
	 * Helper method to build the panel.
	 */
	private void buildRestorePanel() {

		// Setup the panel containing the restore components.
		componentPanel = new FormFieldPanel(new GridBagLayout());
		// . put a border around this box
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit
				.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		
		// Setup the body title.
		heading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
				"settings.label.backupRestore.restore.heading"), JeylaStudio.getResourceBundle()
				.getString("settings.tree.branch.backup"), JeylaStudio.getResourceBundle()
				.getString("settings.tree.leaf.backup.restore")));
		headingLine = new Divider1Label();
		
		
		// Set up the help button.
		helpBtn = new FormHelpButton();
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(getHelpButtonActionListener());
		
		// Set up the restore button.
		restoreBtn = new FormButton(JeylaStudio.getResourceBundle().getString(
				"settings.button.backupRestore.restore.restore"));
		restoreBtn.setName(RESTORE_BTN_NAME);
		restoreBtn.addActionListener(getButtonActionListener());
		
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(heading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);
						
		// Set up the logo images and the instruction labels.
		buildHiDpiImages();		
		instr1  = new FormLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.backupRestore.restore.instr1"));			
		instr2  = new FormLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.backupRestore.restore.instr2"));
		
		// The button holder.
		buttonHolder = new FormFieldPanel(new GridLayout(2, 1));
		// GridLayout(2, 1) stacks the second instruction above the restore button, and the two
		// cells get equal height.
		buttonHolder.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit
				.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		buttonHolder.add(instr2);
		buttonHolder.add(restoreBtn);
		
		
		// The message label.
		messageLabel = new StyleTwoLabel(JeylaStudio.getResourceBundle()
				.getString("settings.label.backupRestore.restore.instr3"));
		messageLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(7),
				Unit.get(10), Unit.get(7), Unit.get(10)));
		messageLabel.setForeground(Color.WHITE);
		messageLabel.setFocusable(false);
			
		// Use the GridBagLayout for the components
		GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
		helper.setCellWidthCount(0);
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		// The first row's top inset adds the settings content padding to the generic spacing, so
		// the logo row sits lower than the later rows.
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING
				+ SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0),
				Unit.get(0), Unit.get(0)));
		// picPanel was created by the buildHiDpiImages call earlier in this method, and moving
		// that call below this line would add null.
		componentPanel.add(picPanel, helper);

		helper.advanceRow();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit
				.get(0), Unit.get(0), Unit.get(0)));
		componentPanel.add(buttonHolder, helper);
		
		// . fill the panel
		helper.advanceRow();
		// This row takes all spare vertical weight and anchors south, which pushes the message to
		// the bottom of the box.
		helper.setCellWeightyThisRow100();
		helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
		helper.setCellWidthCount(0);
		// The bottom inset is the generic spacing plus 15 scaled units, which keeps the message
		// clear of the rounded border.
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, 0,
				Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit.get(0)));
		componentPanel.add(messageLabel, helper);

		// build and index the components with GridBagLayout
		GBLHelper outerHelper = new GBLHelper(1);
		outerHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit
				.get(5), Unit.get(5)));
		outerHelper.setCellWidthCount(0);
		outerHelper.setCellFillHorizontal();
		add(headingPanel, outerHelper);

		outerHelper.advanceRow();
		add(instr1, outerHelper);
		
		outerHelper.advanceRow();
		// The restore box fills both directions with full weight, so it takes whatever space the
		// heading and instruction rows leave.
		outerHelper.setCellFillBoth();
		outerHelper.setCellWidthCountReset();
		outerHelper.setCellWeightxWeightyBoth100();
		add(componentPanel, outerHelper);
	}

	/**
	 * The logo icon and the caption are each turned into an image and mirrored with
	 * ReflectionRenderer. The four resulting labels are then placed in picPanel, originals on the
	 * first row and reflections directly beneath.
	 */
	private void buildHiDpiImages() {

		logoPic = new FlashLabel();
		logoPic.setOpaque(false);
		logoPic.setFocusable(false);
		logoPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit
				.get(0), Unit.get(0), Unit.get(0)));

		Icon logoIcon = ImageLoader
				.getIcon("restore.svg");
		logoPic.setIcon(logoIcon);

		logoText = new FlashLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.backupRestore.restore.logoText"));
		logoText.setOpaque(false);
		logoText.setFocusable(false);
		logoText.setVerticalAlignment(SwingConstants.BOTTOM);
		Font font = new Font("SansSerif", Font.PLAIN,
				LOGO_TITLE_FONT_SIZE);
		logoText.setFont(font);
		logoText.setForeground(LOGO_FONT_COLOUR);

		// The reflection renderer works on images, so the icon is converted to a buffered image.
		BufferedImage logoBufferImg =ImageLoader.getBufferedImage(logoIcon);

		// Measure the logo text so it can be painted into an image for its reflection
		BufferedImage tmpImage = new BufferedImage(1, 1,
				BufferedImage.TYPE_INT_ARGB);
		// A 1 by 1 scratch image only supplies a Graphics2D, so the font metrics can be read
		// before the label is ever shown.
		Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
		gTmp.setFont(font);
		FontMetrics fm = gTmp.getFontMetrics();
		Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio
				.getResourceBundle().getString(
						"settings.label.backupRestore.restore.logoText"), gTmp);
		// The caption label is sized to the measured text width and the icon's height, so painting
		// it fills an image of that size. For example, a 64 pixel high icon and text measuring
		// 180.6 wide give a 180 by 64 image after the int cast.
		logoText.setBounds(0, 0, (int) stringBounds.getWidth(), logoIcon
				.getIconHeight());

		BufferedImage logoTextBufferImg = GraphicsUtilities
				.createCompatibleTranslucentImage((int) stringBounds.getWidth(),
						logoIcon.getIconHeight());
		Graphics2D g2D = logoTextBufferImg.createGraphics();
		// The label paints itself into the translucent image, which carries its font, colour and
		// bottom alignment into the reflection.
		logoText.paint(g2D);
		g2D.dispose();
		// Both graphics contexts are released once the caption image is complete.
		gTmp.dispose();

		// Reflection opacity is 0.4, the reflection length is 35 percent of the source height, and
		// blur is off.
		org.jdesktop.swingx.graphics.ReflectionRenderer renderer = new ReflectionRenderer(
				.4f, .35f, false);

		BufferedImage logoReflection = renderer
		.createReflection(logoBufferImg);
		BufferedImage logoTextReflection = renderer
				.createReflection(logoTextBufferImg);
		picPanel = new JPanel(new GridBagLayout());
		picPanel.setOpaque(false);
		picPanel.setFocusable(false);
		// Two columns put the logo on the left and the caption on the right.
		GBLHelper helper = new GBLHelper(2);
		// The right inset of LOGO_GAP separates the logo from the caption.
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit
				.get(0), LOGO_GAP));
		helper.setCellAnchorLineStart();
		picPanel.add(logoPic, helper);

		helper.advanceColumn();
		helper.setCellWeightxThisColumn100();
		// The caption is anchored to the bottom leading corner so its lower edge lines up with the
		// logo's bottom.
		helper.setCellAnchorLastLineStart();
		picPanel.add(logoText, helper);

		// The second row holds the reflections, and weight is cleared so the logo's reflection
		// column stays narrow like the logo's.
		helper.advanceRow();
		helper.setCellAnchorLineStart();
		helper.setCellWeightxNone();
		logoReflectionLabel = new FlashLabel();
		logoReflectionLabel.setOpaque(false);
		logoReflectionLabel.setFocusable(false);
		logoReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit
				.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
		picPanel.add(logoReflectionLabel, helper);

		helper.advanceColumn();
		// The caption's reflection is anchored to the top leading corner so it starts right under
		// the caption.
		helper.setCellAnchorFirstLineStart();
		helper.setCellWeightxThisColumn100();
		logoTextReflectionLabel = new FlashLabel();
		logoTextReflectionLabel.setOpaque(false);
		logoTextReflectionLabel.setFocusable(false);
		logoTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit
				.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		logoTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
		logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
		picPanel.add(logoTextReflectionLabel, helper);

		// The logo's reflection has already been made, so the source image is flushed and dropped.
		logoBufferImg.flush();
		logoBufferImg = null;
	}
	
	/**
	 * Triggers flash on all four logo labels.
	 */
	public void populateFields(){
		logoPic.flash();
		logoReflectionLabel.flash();
		logoText.flash();
		logoTextReflectionLabel.flash();
	}
	
	/**
	 * The flag is static, so its value is shared by every instance and by any caller.
	 */
	public static void setDoNotFireEvent(boolean flag){
		doNotFireEvent = flag;
	}
	
	public static boolean getDoNotFireEvent(){
		return doNotFireEvent;
	}

	// ---------- Inner Classes ----------//
	/**
	 * Help button listener.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		// Lazily created so the same listener instance is returned on every call.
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
	 * Custom internal class to handle help button events.
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The source's name decides whether the help pane opens, and a source without the help
			// name is ignored.
			String component = ((JComponent) e.getSource()).getName();
			if (component.equals(HELP_BTN_NAME)) {
				JeylaStudio.getLogger().info("Showing restore help.");
				// The help pane is shown and given the main frame's current focus owner.
				helpGlassPanel.setVisible(true,
						140, JeylaStudio
								.getMainFrame().getFocusOwner());
			}

		}
	}

	/**
	 * Custom internal class to handle restore button events.
	 */
	private class ButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Only a source named RESTORE_BTN_NAME starts the flow.
			String component = ((JComponent) e.getSource()).getName();
			if (component.equals(RESTORE_BTN_NAME)) {
				JeylaStudio.getLogger().info("Start restore button pressed.");
				// . show the glass pane
				((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
				.showShadingGlassPane();
				// Show confirmation dialog
				List<String> btns = new ArrayList<String>();
				// Order matters here: No is the first button and Yes the second, and btn2Pressed
				// below tests for the second.
				btns.add(JeylaStudio.getResourceBundle().getString(
						"studiojey.lowerNo"));
				btns.add(JeylaStudio.getResourceBundle().getString(
						"studiojey.lowerYes"));
				FormDialog dialog = new FormDialog(JeylaStudio
						.getResourceBundle().getString(
								"settings.message.backupRestore.restore.overwrite2"),
						JeylaStudio.getResourceBundle().getString(
								"settings.message.backupRestore.restore.overwrite1"),
						ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
				// The choice is read as soon as setVisible returns, and the shading is then
				// removed.
				dialog.setVisible(true);
				// . hide the glass pane
				((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
				.hideMainGlassPane();
				// Unless Yes, the second button, was pressed, the restore stops here.
				if (!dialog.btn2Pressed()) {
					return;
				}

				// Get the studio backup file.
				final JFileChooser fileChooser = new JFileChooser();
				// The dialog font is applied to the chooser's child components.
				DialogUtils.setDialogFont(fileChooser.getComponents());
				// The filter limits the listing to directories and .jsb files.
				fileChooser.setFileFilter(new restoreFileFilter());
				// . show the glass pane
				((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
				.showShadingGlassPane();
				int returnVal = fileChooser.showOpenDialog(JeylaStudio
						.getMainFrame());
				// . hide the glass pane
				((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
				.hideMainGlassPane();
				// Cancel or an error in the chooser ends the flow without any message.
				if (returnVal == JFileChooser.APPROVE_OPTION) {

					// . open file
					File selectedFile = fileChooser.getSelectedFile();
					// A typed name can point at a file that does not exist, and that case gets a
					// warning dialog and stops.
					if (!selectedFile.exists()) {
						// . show the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).showShadingGlassPane();
						List<String> btns1 = new ArrayList<String>();
						btns1.add(JeylaStudio.getResourceBundle().getString(
								"studiojey.ok"));
						FormDialog dialog1 = new FormDialog(JeylaStudio
								.getResourceBundle()
								.getString(
										"settings.message.backupRestore.restore.missingFile2"),
										JeylaStudio.getResourceBundle()
										.getString(
												"settings.message.backupRestore.restore.missingFile1"),
												ImageLoader
												.getIcon("warningIcon.svg"), btns1, true,
												false);
						dialog1.setVisible(true);
						// . hide the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).hideMainGlassPane();
						return;
					}

					// . test for corrupt zip file
					try {
						// isValid signals a bad archive by throwing. Any exception is logged with
						// its message and answered with the corrupt-file dialog before returning.
						UnzipFile.isValid(selectedFile);
					} catch (Exception e1) {
						JeylaStudio.getLogger().log(Level.WARNING,
								"Zip file failed test:{0}", e1.getMessage());
						// . show the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).showShadingGlassPane();
						List<String> btns1 = new ArrayList<String>();
						btns1.add(JeylaStudio.getResourceBundle().getString(
								"studiojey.ok"));
						FormDialog dialog1 = new FormDialog(JeylaStudio
								.getResourceBundle()
								.getString(
										"settings.message.backupRestore.restore.corruptFile2"),
										JeylaStudio.getResourceBundle()
										.getString(
												"settings.message.backupRestore.restore.corruptFile1"),
												ImageLoader.getIcon("errorIcon.svg"),
												btns1, true, false);
						dialog1.setVisible(true);
						// . hide the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).hideMainGlassPane();
						return;
					}
					// . show the wait glass pane
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
					.showWaitGlassPane(JeylaStudio.getResourceBundle()
							.getString(
									"studiojey.glassPane.restoreWaitMessage"));
					// . start the restore
					JeylaStudio.getLogger().info("Submitting restore txn.");
					// Queue offer returns false when the transaction is refused. In that case the
					// wait pane is swapped for an error dialog, and on success the wait pane is
					// still showing when this handler returns.
					if(!JeylaStudio
							.getTmq().offer(new TxnRestore(selectedFile))){
						JeylaStudio.getLogger().severe("Failed to submit restore txn.");
						// . hide the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).hideMainGlassPane();
						// . show the failed dialog
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).showShadingGlassPane();
						List<String> btns1 = new ArrayList<String>();
						btns1.add(JeylaStudio.getResourceBundle().getString(
								"studiojey.ok"));						
						FormDialog dialog2 = new FormDialog(JeylaStudio
								.getResourceBundle().getString(
										"settings.message.backupRestore.restore.failed2"),
										JeylaStudio.getResourceBundle().getString(
												"settings.message.backupRestore.restore.failed1"),
												ImageLoader.getIcon("errorIcon.svg"), btns1, true, false);						
						dialog2.setVisible(true);
						// . hide the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame()
								.getGlassPane()).hideMainGlassPane();
					}					
				}
			}
		}

	}

	/**
	 * Class to set the jfilechooser filetype
	 * 
	 */
	private class restoreFileFilter extends FileFilter {

		/**
		 * Directories are accepted so the user can browse into them. Files are accepted when their
		 * lower-cased path ends in jsb, so BACKUP.JSB passes as well.
		 */
		@Override
		public boolean accept(File f) {
			return f.isDirectory()
					|| f.getPath().toLowerCase().endsWith(
							"jsb");
		}

		@Override
		public String getDescription() {
			// The description pattern is filled with the application name and ".jsb".
			return MessageFormat.format(JeylaStudio.getResourceBundle()
					.getString(
							"settings.dialog.backup.restore.fileFilterDesc"),
					JeylaStudio.getResourceBundle().getString(
									"studiojey.applicationName"),
					".jsb");

		}
	}
	
	
	/**
	 * Empties each nested container before this panel itself, and nothing in this class rebuilds
	 * them afterwards.
	 */
	public void cleanUp() {
		picPanel.removeAll();
		headingPanel.removeAll();
		buttonHolder.removeAll();
		componentPanel.removeAll();
		removeAll();
	}

}
