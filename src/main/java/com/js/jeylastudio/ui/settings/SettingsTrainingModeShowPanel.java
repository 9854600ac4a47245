/*
 * Builds the settings page that shows whether training mode is on or off. It has a heading row
 * with a divider and a help button, above a bordered panel that holds a picture panel and an
 * instruction label. During construction, buildHiDpiImages loads the on and off icons, paints the
 * on and off message labels into translucent images, and makes faded reflections of all four
 * images; the picture panel starts in the "off" layout. refreshPanel reads
 * DatabaseManager.trainingActive and rebuilds the picture panel with the matching icon, text and
 * reflections, then flashes them. cleanUp empties every container.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

public class SettingsTrainingModeShowPanel extends DecoratedPanel
{
   /**
    * Column count for the GBLHelper that lays out componentPanel; each of its rows spans the full
    * width.
    */
   private static final int DISPLAY_COLUMNS = 2;

   /**
    * Set as the help button's component name and checked again in HelpButtonActionListener to
    * identify the event source.
    */
   private static final String HELP_BTN_NAME = "helpBtn";

   /**
    * Right inset on the picture panel cells, which separates the icon column from the message
    * column.
    */
   private int LOGO_GAP = Unit.get(10);
   /**
    * Point size of the on and off messages, 14 above the generic font size; the text images and
    * reflections are measured at this size.
    */
   private int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;

   private Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

   private FormFieldPanel componentPanel = null;
   private FormFieldPanel headingPanel = null;

   private JPanel picPanel = null;

   private Divider1Label headingLine = null;

   private FormHeader heading = null;

   private FormLabel instruction1 = null;

   private FormHelpButton helpBtn = null;

   /**
    * Faded mirror images made once in buildHiDpiImages and reused on every refresh as icons for
    * new reflection labels.
    */
   private BufferedImage trainingOffReflection = null;
   private BufferedImage trainingOnReflection = null;

   private BufferedImage trainingOffTextReflection = null;
   private BufferedImage trainingOnTextReflection = null;

   /**
    * Icon and message labels are built once and moved back into picPanel each time it is rebuilt.
    */
   private FlashLabel trainingOffPic = null;
   private FlashLabel trainingOnPic = null;

   private FlashLabel trainingOffText = null;
   private FlashLabel trainingOnText = null;

   private HelpPane helpGlassPanel = null;

   /**
    * The layout must be set before buildSettingsTrainingModeShowPanel adds children with
    * GridBagLayout constraints, which is why the build call comes last.
    */
   public SettingsTrainingModeShowPanel(HelpPane helpGlassPanel)
   {
      super();

      setLayout(new GridBagLayout());

      this.helpGlassPanel = helpGlassPanel;

      buildSettingsTrainingModeShowPanel();
   }

   private void buildSettingsTrainingModeShowPanel()
   {
      componentPanel = new FormFieldPanel(new GridBagLayout());
      componentPanel
            .setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                  Unit.get(2), Unit.get(10), Unit.get(10), null));

      // The heading pattern is filled with two arguments: the settings branch name and the
      // training leaf name.
      heading = new FormHeader(MessageFormat
            .format(JeylaStudio.getResourceBundle().getString(
                  "settings.label.appSettings.trainingMode.heading"),
                  new Object[] { JeylaStudio.getResourceBundle().getString(
                        "settings.tree.branch.applicationSettings"),
                        JeylaStudio.getResourceBundle().getString(
                              "settings.tree.leaf.applicationSettings.training") }));

      headingLine = new Divider1Label();

      helpBtn = new FormHelpButton();
      helpBtn.setName(HELP_BTN_NAME);
      helpBtn.addActionListener(new HelpButtonActionListener());

      headingPanel = new FormFieldPanel(new BorderLayout());
      headingPanel.add(heading, BorderLayout.WEST);
      headingPanel.add(headingLine, BorderLayout.CENTER);
      headingPanel.add(helpBtn, BorderLayout.EAST);

      // Build the training mode image assets.
      buildHiDpiImages();

      instruction1 = new FormLabel(JeylaStudio.getResourceBundle().getString(
            "settings.label.appSettings.trainingMode.instruction1"),
            SwingConstants.CENTER);

      // buildHiDpiImages, called above, creates picPanel, so that call must stay before this
      // layout code; otherwise picPanel is still null when it is added.
      GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);

      helper.advanceRow();
      helper.setCellWidthRemainder();
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
      // The top inset adds the content panel's layout padding to the normal field spacing, so the
      // picture sits below the rounded border's top edge.
      helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING
            + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), Unit.get(0),
            Config.GENERIC_FIELD_SPACING));
      componentPanel.add(picPanel, helper);

      helper.advanceRow();
      componentPanel.add(instruction1, helper);

      helper.advanceRow();
      // This empty strut row takes the vertical weight, so extra height collects below the picture
      // and instruction instead of spreading them apart.
      helper.setCellWidthCount(0);
      helper.setCellWeightyThisRow100();
      componentPanel.add(Box.createVerticalStrut(1), helper);

      // The outer grid has one column: the heading stretches horizontally, and the bordered
      // component panel below it takes all remaining space in both directions.
      GBLHelper helper2 = new GBLHelper(1);
      helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
            Unit.get(5)));
      helper2.setCellWidthRemainder();
      helper2.setCellFillHorizontal();
      add(headingPanel, helper2);

      helper2.advanceRow();
      helper2.setCellFillBoth();
      helper2.setCellWidthCountReset();
      helper2.setCellWeightxWeightyBoth100();
      add(componentPanel, helper2);
   }

   /**
    * Loads the two icons, renders each message label offscreen at exactly its text width and its
    * icon's height, and creates reflections of the icons and text with the SwingX
    * ReflectionRenderer. It then creates picPanel in its "off" arrangement. The shared font is
    * used for both measuring and painting, so the measured widths match the painted text.
    */
   private void buildHiDpiImages()
   {
      trainingOffPic = new FlashLabel();
      trainingOffPic.setOpaque(false);
      trainingOffPic.setFocusable(false);
      trainingOffPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
            Unit.get(0), Unit.get(0), Unit.get(0)));

      Icon trainingOffIcon = ImageLoader.getIcon("trainingOff.svg");
      trainingOffPic.setIcon(trainingOffIcon);

      trainingOnPic = new FlashLabel();
      trainingOnPic.setOpaque(false);
      trainingOnPic.setFocusable(false);
      trainingOnPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
            Unit.get(0), Unit.get(0), Unit.get(0)));

      Icon trainingOnIcon = ImageLoader.getIcon("trainingOn.svg");
      trainingOnPic.setIcon(trainingOnIcon);

      // Training off message label.
      trainingOffText = new FlashLabel(JeylaStudio.getResourceBundle()
            .getString("settings.label.appSettings.trainingMode.offMessage"));
      trainingOffText.setOpaque(false);
      trainingOffText.setFocusable(false);
      trainingOffText.setVerticalAlignment(JLabel.BOTTOM);

      // One Font instance is shared by both message labels and by the measuring graphics below; if
      // they differ, the text images would be clipped or padded.
      Font font = new Font("SansSerif", Font.PLAIN, LOGO_TITLE_FONT_SIZE);
      trainingOffText.setFont(font);
      trainingOffText.setForeground(LOGO_FONT_COLOUR);

      // Training on message label.
      trainingOnText = new FlashLabel(JeylaStudio.getResourceBundle()
            .getString("settings.label.appSettings.trainingMode.onMessage"));
      trainingOnText.setOpaque(false);
      trainingOnText.setFocusable(false);
      trainingOnText.setVerticalAlignment(JLabel.BOTTOM);
      trainingOnText.setFont(font);
      trainingOnText.setForeground(LOGO_FONT_COLOUR);

      BufferedImage trainingOffBufferImg = ImageLoader
            .getBufferedImage(trainingOffIcon);
      BufferedImage trainingOnBufferImg = ImageLoader
            .getBufferedImage(trainingOnIcon);

      // This 1×1 image exists only to supply a Graphics2D for FontMetrics, because the labels are
      // not yet on screen and have no graphics context of their own.
      BufferedImage tmpImage = new BufferedImage(1, 1,
            BufferedImage.TYPE_INT_ARGB);

      Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
      gTmp.setFont(font);
      FontMetrics fm = gTmp.getFontMetrics();

      // For example, a string bounds width of 180.7 and a 64-pixel icon give a 180×64 label and
      // image (the cast truncates). Because the label aligns its text to the bottom, the text
      // baseline sits near the icon's bottom edge.
      Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio
            .getResourceBundle().getString(
                  "settings.label.appSettings.trainingMode.offMessage"), gTmp);

      trainingOffText.setBounds(0, 0, (int) stringBounds.getWidth(),
            trainingOffIcon.getIconHeight());

      BufferedImage trainingOffTextBufferImg = GraphicsUtilities
            .createCompatibleTranslucentImage((int) stringBounds.getWidth(),
                  trainingOffIcon.getIconHeight());
      Graphics2D g2D = trainingOffTextBufferImg.createGraphics();
      // The label is not in any displayed container; painting it directly works because setBounds
      // above gave it a size.
      trainingOffText.paint(g2D);
      g2D.dispose();

      // The same FontMetrics and graphics are reused for the second measurement, so the temporary
      // context can only be disposed after this step.
      stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle()
            .getString("settings.label.appSettings.trainingMode.onMessage"),
            gTmp);

      trainingOnText.setBounds(0, 0, (int) stringBounds.getWidth(),
            trainingOnIcon.getIconHeight());

      BufferedImage trainingOnTextBufferImg = GraphicsUtilities
            .createCompatibleTranslucentImage((int) stringBounds.getWidth(),
                  trainingOnIcon.getIconHeight());
      g2D = trainingOnTextBufferImg.createGraphics();
      trainingOnText.paint(g2D);
      g2D.dispose();

      // Dispose of the temporary graphics context.
      gTmp.dispose();

      // The arguments are reflection opacity 0.4, reflection length 0.35 of the source height, and
      // blur off. A 64-pixel icon therefore gets a reflection about 22 pixels tall.
      ReflectionRenderer renderer = new ReflectionRenderer(0.4f, 0.35f, false);
      trainingOffReflection = renderer.createReflection(trainingOffBufferImg);
      trainingOnReflection = renderer.createReflection(trainingOnBufferImg);

      trainingOffTextReflection = renderer
            .createReflection(trainingOffTextBufferImg);
      trainingOnTextReflection = renderer
            .createReflection(trainingOnTextBufferImg);

      // Row 0 holds the icon and the message, and row 1 holds their reflections directly below.
      // This matches the layout setImageTrainingOff rebuilds, so the panel shows the off state
      // until refreshPanel runs.
      picPanel = new JPanel(new GridBagLayout());
      picPanel.setOpaque(false);
      picPanel.setFocusable(false);

      GBLHelper helper = new GBLHelper(2);
      helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0),
            LOGO_GAP));
      helper.setCellAnchorLineStart();
      picPanel.add(trainingOffPic, helper);

      helper.advanceColumn();
      helper.setCellWeightxThisColumn100();
      // The message is anchored to the bottom-left of its cell so that it meets the text
      // reflection anchored top-left in the row beneath it.
      helper.setCellAnchorLastLineStart();
      picPanel.add(trainingOffText, helper);

      helper.advanceRow();
      helper.setCellAnchorLineStart();
      helper.setCellWeightxNone();
      FlashLabel lockReflectionLabel = new FlashLabel();
      lockReflectionLabel.setOpaque(false);
      lockReflectionLabel.setFocusable(false);
      lockReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
            Unit.get(0), Unit.get(0), Unit.get(0)));
      lockReflectionLabel.setIcon(new ImageIcon(trainingOffReflection));
      picPanel.add(lockReflectionLabel, helper);
      helper.advanceColumn();
      helper.setCellAnchorFirstLineStart();
      helper.setCellWeightxThisColumn100();
      FlashLabel lockedTextReflectionLabel = new FlashLabel();
      lockedTextReflectionLabel.setOpaque(false);
      lockedTextReflectionLabel.setFocusable(false);
      lockedTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      lockedTextReflectionLabel.setVerticalAlignment(JLabel.TOP);
      lockedTextReflectionLabel.setIcon(new ImageIcon(trainingOffTextReflection));
      picPanel.add(lockedTextReflectionLabel, helper);

      // Null out those resources that we won't be needing.
      trainingOffBufferImg.flush();
      trainingOffBufferImg = null;

      trainingOnBufferImg.flush();
      trainingOnBufferImg = null;
   }

   /**
    * Must be called after the training flag may have changed; the panel does not observe
    * DatabaseManager itself. Each call discards picPanel's children and rebuilds them.
    */
   public void refreshPanel()
   {
      if (DatabaseManager.trainingActive)
      {
         setImageTrainingOn();
      }
      else
      {
         setImageTrainingOff();
      }

      // Repaints the heading divider after the picture panel has been rebuilt.
      headingLine.repaint();
   }

   /**
    * removeAll runs first so that repeated refreshes do not stack rows. The shared icon and text
    * labels are re-added, and new reflection labels are created each time around the cached
    * reflection images. All four labels then flash.
    */
   private void setImageTrainingOn()
   {
      picPanel.removeAll();

      // The grid steps here are the same as in buildHiDpiImages, so the on and off states line up
      // identically.
      GBLHelper helper = new GBLHelper(2);
      helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0),
            LOGO_GAP));
      helper.setCellAnchorLineStart();
      picPanel.add(trainingOnPic, helper);

      helper.advanceColumn();
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorLastLineStart();
      picPanel.add(trainingOnText, helper);

      helper.advanceRow();
      helper.setCellAnchorLineStart();
      helper.setCellWeightxNone();
      FlashLabel trainingOnReflectionLabel = new FlashLabel();
      trainingOnReflectionLabel.setOpaque(false);
      trainingOnReflectionLabel.setFocusable(false);
      trainingOnReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      trainingOnReflectionLabel.setIcon(new ImageIcon(trainingOnReflection));
      picPanel.add(trainingOnReflectionLabel, helper);
      helper.advanceColumn();
      helper.setCellAnchorFirstLineStart();
      helper.setCellWeightxThisColumn100();
      FlashLabel trainingOnTextReflectionLabel = new FlashLabel();
      trainingOnTextReflectionLabel.setOpaque(false);
      trainingOnTextReflectionLabel.setFocusable(false);
      trainingOnTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      trainingOnTextReflectionLabel.setVerticalAlignment(JLabel.TOP);
      trainingOnTextReflectionLabel.setIcon(new ImageIcon(
            trainingOnTextReflection));
      picPanel.add(trainingOnTextReflectionLabel, helper);

      trainingOnPic.flash();
      trainingOnText.flash();
      trainingOnReflectionLabel.flash();
      trainingOnTextReflectionLabel.flash();
   }

   /**
    * Mirrors setImageTrainingOn with the off icon, off message and their cached reflections.
    */
   private void setImageTrainingOff()
   {
      picPanel.removeAll();

      GBLHelper helper = new GBLHelper(2);
      helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0),
            LOGO_GAP));
      helper.setCellAnchorLineStart();
      picPanel.add(trainingOffPic, helper);

      helper.advanceColumn();
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorLastLineStart();
      picPanel.add(trainingOffText, helper);

      helper.advanceRow();
      helper.setCellAnchorLineStart();
      helper.setCellWeightxNone();
      FlashLabel trainingOffReflectionLabel = new FlashLabel();
      trainingOffReflectionLabel.setOpaque(false);
      trainingOffReflectionLabel.setFocusable(false);
      trainingOffReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      trainingOffReflectionLabel.setIcon(new ImageIcon(trainingOffReflection));
      picPanel.add(trainingOffReflectionLabel, helper);

      helper.advanceColumn();
      helper.setCellAnchorFirstLineStart();
      helper.setCellWeightxThisColumn100();
      FlashLabel trainingOffTextReflectionLabel = new FlashLabel();
      trainingOffTextReflectionLabel.setOpaque(false);
      trainingOffTextReflectionLabel.setFocusable(false);
      trainingOffTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      trainingOffTextReflectionLabel.setVerticalAlignment(JLabel.TOP);
      trainingOffTextReflectionLabel.setIcon(new ImageIcon(
            trainingOffTextReflection));
      picPanel.add(trainingOffTextReflectionLabel, helper);

      trainingOffPic.flash();
      trainingOffText.flash();
      trainingOffTextReflectionLabel.flash();

      trainingOffTextReflection.flush();
   }

   /**
    * Handles clicks on the help button, which is the only component this listener is registered
    * on.
    */
   private class HelpButtonActionListener implements ActionListener
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // The source's name is compared with HELP_BTN_NAME; helpBtn gets that name when it is
         // built, so its clicks pass the check.
         String component = ((JComponent) e.getSource()).getName();

         if (component.equals(HELP_BTN_NAME))
         {
            JeylaStudio.getLogger().info("Showing training mode help.");
            // Opens the shared help glass pane with the fixed argument 133 and the main frame's
            // current focus owner.
            helpGlassPanel.setVisible(true, 133,
                  JeylaStudio.getMainFrame().getFocusOwner());
         }
      }
   }

   /**
    * Empties the nested panels and then this panel. The labels and reflection images stay
    * referenced in fields, so refreshPanel can still rebuild picPanel, but picPanel is no longer
    * attached here.
    */
   public void cleanUp()
   {
      headingPanel.removeAll();
      componentPanel.removeAll();
      picPanel.removeAll();

      removeAll();
   }

}
