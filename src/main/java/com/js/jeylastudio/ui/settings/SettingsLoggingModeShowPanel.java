/*
 * Renders the current logging state as a large icon with a caption, each mirrored by a faded
 * reflection beneath it. These sit inside a bordered form under a heading line with a help button.
 * At construction the on and off icons and captions are built once, the captions are painted into
 * off-screen images, and reflections of all four are precomputed. refreshPanel then reads the
 * logger level and rebuilds picPanel with the on set when the level is INFO and the off set
 * otherwise, flashing the newly shown labels. cleanUp empties every container.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * Creates the preferred logging mode panel. Shows the current mode with an appropriate image icon and text.
 *
 */
public class SettingsLoggingModeShowPanel extends DecoratedPanel {
	// GUI components
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;
	private JPanel picPanel = null; // place the logging icon and text here
	private Divider1Label headingLine = null;
	private FormHeader heading = null; // logging mode header
	private FormLabel instruction1 = null; // explains what the on/off state actually does
	private FormHelpButton helpBtn = null; // help button
	/**
	 * The four reflections are computed once in buildHiDpiImages and reused by every refresh; only
	 * the labels that wrap them are created anew.
	 */
	private BufferedImage loggingOffReflection = null;
	private BufferedImage loggingOnReflection = null;
	private BufferedImage loggingOffTextReflection = null;
	private BufferedImage loggingOnTextReflection = null;
	private FlashLabel loggingOffPic = null;
	private FlashLabel loggingOnPic = null;
	private FlashLabel loggingOffText = null;
	private FlashLabel loggingOnText = null;
	private HelpPane helpGlassPanel = null;

	// layout constants
	private int LOGO_GAP = Unit.get(10);

	/**
	 * Caption size is 14 above the generic font size, e.g. a generic size of 12 gives 26.
	 */
	private int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;
	private final Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

	// number of columns to display
	private static final int DISPLAY_COLUMNS = 2;
	// help button name
	private static final String HELP_BTN_NAME = "helpBtn";

	/**
	 * Constructs the panel.
	 * 
	 * @param gp App help overlay.
	 */
	public SettingsLoggingModeShowPanel(HelpPane gp) {
		super();
		this.setLayout(new GridBagLayout());
		helpGlassPanel = gp;
		// The children are built after the grid bag layout is set because they are added with grid
		// bag constraints.
		buildSettingsLoggingModeShowPanel();
	}

	/**
	 * Put together the logging mode show field panel and fields.
	 */
	private void buildSettingsLoggingModeShowPanel() {
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// The heading pattern from the resource bundle is filled with the settings tree's branch
		// and leaf names as its arguments.
		heading = new FormHeader(MessageFormat.format(
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.heading"),
				JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings"),
				JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.logging")));

		headingLine = new Divider1Label();
		helpBtn = new FormHelpButton();
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(new HelpButtonActionListener());

		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(heading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);

		// Must run before the grid is filled, because it creates picPanel, which is added just
		// below.
		buildHiDpiImages();

		instruction1 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.instruction1"));

		// Row order: picture panel, instruction text, then a filler strut.
		GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		// The top inset adds the settings content top padding to the usual field top spacing.
		helper.setCellInset(
				new Insets(Config.GENERIC_FIELD_TOP_SPACING + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		componentPanel.add(picPanel, helper);
		helper.advanceRow();
		componentPanel.add(instruction1, helper);
		helper.advanceRow();
		helper.setCellWidthRemainder();
		// The strut takes all spare height (weighty 100), which pushes the picture and instruction
		// rows to the top.
		helper.setCellWeightyThisRow100();
		componentPanel.add(Box.createVerticalStrut(1), helper);

		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		// The heading row stretches horizontally only, while the form below fills both directions
		// and takes all extra space.
		this.add(headingPanel, helper2);
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		this.add(componentPanel, helper2);
	}

	/**
	 * Build the logging on/off images, their text labels and the reflections of both.
	 */
	private void buildHiDpiImages() {
		loggingOffPic = new FlashLabel();
		loggingOffPic.setOpaque(false);
		loggingOffPic.setFocusable(false);
		loggingOffPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		// Icons are loaded by resource name; their heights also set the heights of the caption
		// images below.
		Icon loggingOffIcon = ImageLoader.getIcon("loggingOff.svg");
		loggingOffPic.setIcon(loggingOffIcon);
		loggingOnPic = new FlashLabel();
		loggingOnPic.setOpaque(false);
		loggingOnPic.setFocusable(false);
		loggingOnPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		Icon loggingOnIcon = ImageLoader.getIcon("loggingOn.svg");
		loggingOnPic.setIcon(loggingOnIcon);
		loggingOffText = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.offMessage"));
		loggingOffText.setOpaque(false);
		loggingOffText.setFocusable(false);
		loggingOffText.setVerticalAlignment(SwingConstants.BOTTOM);
		Font font = new Font("SansSerif", Font.PLAIN, LOGO_TITLE_FONT_SIZE);
		loggingOffText.setFont(font);
		loggingOffText.setForeground(LOGO_FONT_COLOUR);
		loggingOnText = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.onMessage"));
		loggingOnText.setOpaque(false);
		loggingOnText.setFocusable(false);
		loggingOnText.setVerticalAlignment(SwingConstants.BOTTOM);
		loggingOnText.setFont(font);
		loggingOnText.setForeground(LOGO_FONT_COLOUR);
		BufferedImage trainingOffBufferImg = ImageLoader.getBufferedImage(loggingOffIcon);
		BufferedImage trainingOnBufferImg = ImageLoader.getBufferedImage(loggingOnIcon);
		// have to find out the width of the text
		BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
		gTmp.setFont(font);
		FontMetrics fm = gTmp.getFontMetrics();
		Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.offMessage"), gTmp);
		// The label is not yet in a laid-out container, so setBounds gives it a size to paint
		// into. The width is the measured string width truncated to int (180.6 becomes 180). The
		// height matches the icon, so with BOTTOM alignment the caption sits at the image's lower
		// edge.
		loggingOffText.setBounds(0, 0, (int) stringBounds.getWidth(), loggingOffIcon.getIconHeight());
		// A translucent image keeps the area around the glyphs transparent, so the reflection
		// shows only the text.
		BufferedImage loggingOffTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage((int) stringBounds.getWidth(), loggingOffIcon.getIconHeight());
		Graphics2D g2D = loggingOffTextBufferImg.createGraphics();
		loggingOffText.paint(g2D);
		g2D.dispose();
		// The on caption is measured and painted the same way, reusing the metrics from the
		// temporary graphics.
		stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.loggingMode.onMessage"), gTmp);
		loggingOnText.setBounds(0, 0, (int) stringBounds.getWidth(), loggingOnIcon.getIconHeight());
		BufferedImage loggingOnTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage((int) stringBounds.getWidth(), loggingOnIcon.getIconHeight());
		g2D = loggingOnTextBufferImg.createGraphics();
		loggingOnText.paint(g2D);
		g2D.dispose();
		// The temporary graphics is released only after both captions have been measured.
		gTmp.dispose();

		// SwingX renderer: 0.4 is the reflection opacity and 0.35 its length relative to the
		// source height, with blur off.
		ReflectionRenderer renderer = new ReflectionRenderer(0.4f, 0.35f, false);
		loggingOffReflection = renderer.createReflection(trainingOffBufferImg);
		loggingOnReflection = renderer.createReflection(trainingOnBufferImg);
		loggingOffTextReflection = renderer.createReflection(loggingOffTextBufferImg);
		loggingOnTextReflection = renderer.createReflection(loggingOnTextBufferImg);

		// This initial layout shows the off set; the owning panel's refreshPanel call after
		// construction replaces it to match the real level.
		picPanel = new JPanel(new GridBagLayout());
		picPanel.setOpaque(false);
		picPanel.setFocusable(false);
		// Two-column grid: the first row holds the icon and caption, the second their reflections
		// directly beneath.
		GBLHelper helper = new GBLHelper(2);
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
		helper.setCellAnchorLineStart();
		picPanel.add(loggingOffPic, helper);
		helper.advanceColumn();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLastLineStart();
		picPanel.add(loggingOffText, helper);
		helper.advanceRow();
		helper.setCellAnchorLineStart();
		// Weight is reset so the icon column keeps its natural width while the caption column
		// takes the extra width.
		helper.setCellWeightxNone();

		FlashLabel lockReflectionLabel = new FlashLabel();
		lockReflectionLabel.setOpaque(false);
		lockReflectionLabel.setFocusable(false);
		lockReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		lockReflectionLabel.setIcon(new ImageIcon(loggingOffReflection));
		picPanel.add(lockReflectionLabel, helper);
		helper.advanceColumn();
		// The caption is anchored to the bottom of its cell and its reflection to the top of the
		// next, so the two meet at the row boundary.
		helper.setCellAnchorFirstLineStart();
		helper.setCellWeightxThisColumn100();
		FlashLabel lockedTextReflectionLabel = new FlashLabel();
		lockedTextReflectionLabel.setOpaque(false);
		lockedTextReflectionLabel.setFocusable(false);
		lockedTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		lockedTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
		lockedTextReflectionLabel.setIcon(new ImageIcon(loggingOffTextReflection));
		picPanel.add(lockedTextReflectionLabel, helper);

		// The icon rasters were needed only as reflection sources, so their resources are released
		// once the reflections exist.
		trainingOffBufferImg.flush();
		trainingOffBufferImg = null;
		trainingOnBufferImg.flush();
		trainingOnBufferImg = null;
	}

	/**
	 * Refresh the logging mode panel based on the current mode.
	 */
	public void refreshPanel() {
		// Only exactly INFO counts as on; any other level, including an unset (null) level, shows
		// the off set.
		if (JeylaStudio.getLogger().getLevel() == Level.INFO) {
			setImageLoggingOn();
		} else {
			setImageLoggingOff();
		}
	}

	/**
	 * Set the logging image to be logging on including the title.
	 */
	private void setImageLoggingOn() {
		// Clearing first stops the new set stacking on the previous one; the icon and caption
		// labels are reused, while new reflection labels are made on each call.
		picPanel.removeAll();
		GBLHelper helper = new GBLHelper(2);
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
		helper.setCellAnchorLineStart();
		picPanel.add(loggingOnPic, helper);
		helper.advanceColumn();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLastLineStart();
		picPanel.add(loggingOnText, helper);
		helper.advanceRow();
		helper.setCellAnchorLineStart();
		helper.setCellWeightxNone();

		// Reflection label
		FlashLabel trainingOnReflectionLabel = new FlashLabel();
		trainingOnReflectionLabel.setOpaque(false);
		trainingOnReflectionLabel.setFocusable(false);
		trainingOnReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		trainingOnReflectionLabel.setIcon(new ImageIcon(loggingOnReflection));
		picPanel.add(trainingOnReflectionLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorFirstLineStart();
		helper.setCellWeightxThisColumn100();
		// Reflection text label
		FlashLabel trainingOnTextReflectionLabel = new FlashLabel();
		trainingOnTextReflectionLabel.setOpaque(false);
		trainingOnTextReflectionLabel.setFocusable(false);
		trainingOnTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		trainingOnTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
		trainingOnTextReflectionLabel.setIcon(new ImageIcon(loggingOnTextReflection));
		picPanel.add(trainingOnTextReflectionLabel, helper);

		// flash the newly shown labels
		loggingOnPic.flash();
		loggingOnText.flash();
		trainingOnReflectionLabel.flash();
		trainingOnTextReflectionLabel.flash();
	}

	/**
	 * Set the logging image to be logging off including the title.
	 */
	private void setImageLoggingOff() {
		// Same layout as setImageLoggingOn, using the off icon, caption and reflections.
		picPanel.removeAll();
		GBLHelper helper = new GBLHelper(2);
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
		helper.setCellAnchorLineStart();
		picPanel.add(loggingOffPic, helper);
		helper.advanceColumn();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLastLineStart();
		picPanel.add(loggingOffText, helper);
		helper.advanceRow();
		helper.setCellAnchorLineStart();
		helper.setCellWeightxNone();
		FlashLabel trainingOffReflectionLabel = new FlashLabel();
		trainingOffReflectionLabel.setOpaque(false);
		trainingOffReflectionLabel.setFocusable(false);
		trainingOffReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		trainingOffReflectionLabel.setIcon(new ImageIcon(loggingOffReflection));
		picPanel.add(trainingOffReflectionLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorFirstLineStart();
		helper.setCellWeightxThisColumn100();
		FlashLabel trainingOffTextReflectionLabel = new FlashLabel();
		trainingOffTextReflectionLabel.setOpaque(false);
		trainingOffTextReflectionLabel.setFocusable(false);
		trainingOffTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		trainingOffTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
		trainingOffTextReflectionLabel.setIcon(new ImageIcon(loggingOffTextReflection));
		picPanel.add(trainingOffTextReflectionLabel, helper);

		// flash the newly shown labels
		loggingOffPic.flash();
		loggingOffText.flash();
		trainingOffTextReflectionLabel.flash();

		loggingOffTextReflection.flush();
	}

	/**
	 * Show the logging mode help screen.
	 */
	private class HelpButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The listener acts only on the component named HELP_BTN_NAME.
			String component = ((JComponent) e.getSource()).getName();
			if (component.equals(HELP_BTN_NAME)) {
				// The help overlay is shown with the main frame's current focus owner passed along
				// with the page id.
				JeylaStudio.getLogger().info("Showing logging mode help.");
				// 132 is the help page id for the logging settings
				helpGlassPanel.setVisible(true, 132, JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
	}

	/**
	 * Perform clean up actions.
	 */
	public void cleanUp()

	{
		// The inner containers are emptied before this panel itself.
		headingPanel.removeAll();
		componentPanel.removeAll();
		picPanel.removeAll();
		this.removeAll();
	}
}
