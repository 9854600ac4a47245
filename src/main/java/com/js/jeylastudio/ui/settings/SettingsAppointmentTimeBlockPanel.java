/*
 * Lets the user choose the appointment time block (10, 15, 30 or 60 minutes) with a slider that
 * snaps to ticks at 0, 15, 30, 45 and 60. The constructor builds the layout, then starts
 * GetTimeBlockSw with the slider and the caption label. SliderChangeListener ignores the first
 * change event and acts only once dragging ends. It maps position 0 to 10 minutes, moves the
 * disallowed 45 on to 60, and passes the result to submitEditTxn. submitEditTxn queues a
 * TxnEditTimeBlock only when the value differs from the last one recorded, and updates
 * AppointmentPanel's increment only when the queue accepts it. The help button opens the shared
 * help overlay.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetTimeBlockSw;
import com.js.jeylastudio.txnmsg.TxnEditTimeBlock;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel provides user interface components to the user for capturing the
 * time block to be used across the application for appointment duration. The
 * user can select 10mins, 15mins, 30mins or 60mins.
 *
 *
 */
public class SettingsAppointmentTimeBlockPanel extends DecoratedPanel {

  /**
   * Set as the help button's name; the help listener compares the event source's name with it to
   * recognise the button.
   */
  private static final String HELP_BTN_NAME = "helpBtn";
  /**
   * One column for the slider label and one for the slider.
   */
  private static final int TIME_INCREMENT_COLUMNS = 2;

  /**
   * Both listeners are created on first request and reused afterwards.
   */
  private HelpButtonActionListener helpButtonActionListener = null;
  private SliderChangeListener sliderChangeListener = null;

  private FormFieldPanel componentPanel = null;
  private FormFieldPanel headingPanel = null;
  private Divider1Label headingLine = null;
  private FormHeader timeIncrementHeading = null;
  private FormHelpButton helpBtn = null;
  private FormLabel instr1 = null;
  private FlashLabel instr2 = null;
  private FormStrongLabel timeIncrementLabel = null;
  private JSlider incrementSlider = null;
  /**
   * One caption for each selectable block, built up front; submitEditTxn shows the one matching
   * the new value in instr2.
   */
  private String caption0 = null;
  private String caption1 = null;
  private String caption2 = null;
  private String caption3 = null;
  private HelpPane helpGlassPanel = null;

  public SettingsAppointmentTimeBlockPanel(HelpPane helpGlassPanel) {

    super();

    setLayout(new GridBagLayout());

    this.helpGlassPanel = helpGlassPanel;

    // Must run before retrieveTimeBlock, because the worker is handed incrementSlider and instr2,
    // which are null until built here.
    buildTimeIncrementPanel();

    retrieveTimeBlock();

  }

  private void buildTimeIncrementPanel() {

    // Local variables
    GBLHelper helper;
    GBLHelper helper2;

    componentPanel = new FormFieldPanel(new GridBagLayout());
    // Draws a rounded light grey outline around the slider section.
    componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

    timeIncrementHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.appointment.timeIncrement.heading"));
    headingLine = new Divider1Label();
    helpBtn = new FormHelpButton();
    helpBtn.setName(HELP_BTN_NAME);
    helpBtn.addActionListener(getHelpButtonActionListener());

    headingPanel = new FormFieldPanel(new BorderLayout());
    headingPanel.add(timeIncrementHeading, BorderLayout.WEST);
    headingPanel.add(headingLine, BorderLayout.CENTER);
    headingPanel.add(helpBtn, BorderLayout.EAST);

    instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.instr1"));

    // Create captions
    caption0 = MessageFormat.format(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.instr2"), "10");
    // Every caption fills the same instr2 pattern, differing only in the minute count (10, 15, 30,
    // 60).
    caption1 = MessageFormat.format(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.instr2"), "15");
    caption2 = MessageFormat.format(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.instr2"), "30");
    caption3 = MessageFormat.format(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.instr2"), "60");

    instr2 = new FlashLabel();
    instr2.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

    instr2.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, Config.GENERIC_FONT_SIZE));
    instr2.setForeground(Config.GENERIC_FONT_COLOUR);
    // Not focusable, so keyboard focus traversal skips the caption label.
    instr2.setFocusable(false);

    timeIncrementLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.timeIncrement.sliderLabel"));

    // Create slider
    incrementSlider = new JSlider(JSlider.HORIZONTAL, 0, 60, 15);
    // A size-variant hint that only look and feels supporting size variants act on; others ignore
    // it.
    incrementSlider.putClientProperty("JComponent.sizeVariant", "large");
    incrementSlider.setPaintTicks(true);
    incrementSlider.setOpaque(false);
    // Over the 0 to 60 range, spacing of 15 gives ticks at 0, 15, 30, 45 and 60. With snapping on,
    // these are the values the slider settles on after a drag.
    incrementSlider.setMajorTickSpacing(15);
    incrementSlider.setSnapToTicks(true);

    // Create tick captions; slider position 0 stands for 10 minutes
    HashMap<Integer, JLabel> sliderHash = new HashMap<>();
    Font sliderTickFont = new Font(Font.DIALOG, Font.BOLD, Config.GENERIC_FONT_SIZE);

    JLabel min10 = new JLabel("10");
    min10.setFont(sliderTickFont);
    // Position 0 is labelled 10, so for this tick the slider value is not the minute count; the
    // listener applies the same mapping.
    sliderHash.put(0, min10);

    JLabel min15 = new JLabel("15");
    min15.setFont(sliderTickFont);
    sliderHash.put(15, min15);

    JLabel min30 = new JLabel("30");
    min30.setFont(sliderTickFont);
    sliderHash.put(30, min30);

    // 45 is not selectable, shown greyed out
    JLabel min45 = new JLabel("45");
    min45.setFont(sliderTickFont);
    // Drawn grey to show it cannot be chosen; the listener moves the slider from 45 to 60.
    min45.setForeground(Color.LIGHT_GRAY);
    sliderHash.put(45, min45);

    JLabel min60 = new JLabel("60");
    min60.setFont(sliderTickFont);
    sliderHash.put(60, min60);

    // setLabelTable takes a Dictionary, so the HashMap entries are copied into a Hashtable.
    Hashtable ht = new Hashtable();
    ht.putAll(sliderHash);
    incrementSlider.setLabelTable(ht);
    incrementSlider.setPaintLabels(true);

    // Listeners
    incrementSlider.addChangeListener(getSliderChangeListener());

    // Component placing assistant
    helper = new GBLHelper(TIME_INCREMENT_COLUMNS);
    helper.advanceRow();
    helper.setCellWeightxThisColumn100();
    // The top inset is the generic field spacing plus 15 units, which pushes the slider row down
    // from the section edge.
    helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
    // Anchored east so the label sits against the slider in the next column.
    helper.setCellAnchorAlignment(GridBagConstraints.EAST);
    componentPanel.add(timeIncrementLabel, helper);

    helper.advanceColumn();
    helper.setCellAnchorAlignment(GridBagConstraints.WEST);
    componentPanel.add(incrementSlider, helper);

    helper.advanceRow();
    helper.setCellWidthCount(0);
    helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
    // The caption row sits under the label and slider, centred.
    componentPanel.add(instr2, helper);

    helper.advanceRow();
    helper.setCellWidthCount(0);
    helper.setCellWeightyThisRow100();
    // A one-pixel strut fills the last row of the section.
    componentPanel.add(Box.createVerticalStrut(1), helper);

    helper2 = new GBLHelper(1);
    helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
    helper2.setCellWidthRemainder();
    helper2.setCellFillHorizontal();
    // The heading row (title, divider line, help button) spans the full width and stretches
    // horizontally.
    add(headingPanel, helper2);

    helper2.advanceRow();
    add(instr1, helper2);

    helper2.advanceRow();
    helper2.setCellFillBoth();
    helper2.setCellWidthCountReset();
    helper2.setCellWeightxWeightyBoth100();
    // The slider section is added last and fills both directions, taking the remaining space.
    add(componentPanel, helper2);

  }

  /**
   * Loads the saved time block into the slider and caption in the background.
   */
  public final void retrieveTimeBlock() {

    GetTimeBlockSw timeBlockRetriever = new GetTimeBlockSw(incrementSlider, instr2);
    // The worker receives the slider and the caption label and writes the loaded value into them.
    timeBlockRetriever.execute();
  }

  /**
   * Queues an edit time block transaction if the value differs from the last
   * one submitted.
   *
   * @param timeBlock
   * @param lastSubmitted
   * @param caption
   */
  private void submitEditTxn(short timeBlock, short lastSubmitted, String caption) {
    // No action when nothing changed. Example: lastSubmitted 30 and timeBlock 30 means no
    // transaction, no flash and no caption change.
    if (lastSubmitted != timeBlock) {
      // Log
      JeylaStudio.getLogger().info("Submitting edit time block txn.");

      // Queue transaction message
      if (JeylaStudio.getTmq().offer(new TxnEditTimeBlock(timeBlock))) {
        // The app-wide increment changes only if the queue accepts the message; a refused offer is
        // logged as severe.
        AppointmentPanel.setTimeIncrement(timeBlock);
      } else {
        // Log
        JeylaStudio.getLogger().severe("Failed to submit edit time block txn.");
      }

      // The flash and new caption happen even if the queue refused the transaction.
      instr2.flash();

      instr2.setText(caption);
    }

  }

  /**
   * Action listeners start here....
   */
  /**
   * Get help button event handler
   *
   * @return
   */
  private HelpButtonActionListener getHelpButtonActionListener() {
    if (helpButtonActionListener == null) {
      helpButtonActionListener = new HelpButtonActionListener();
    }
    return helpButtonActionListener;
  }

  /**
   * Get slider change handler
   *
   * @return
   */
  private SliderChangeListener getSliderChangeListener() {
    if (sliderChangeListener == null) {
      sliderChangeListener = new SliderChangeListener();
    }
    return sliderChangeListener;
  }

  /**
   * Help button listener, displays help panel.
   *
   */
  private class HelpButtonActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {

      // Local variables
      String component;

      // The cast assumes the event source is a JComponent; its name tells which control fired.
      component = ((JComponent) e.getSource()).getName();

      // Which component was it?
      if (component.equals(HELP_BTN_NAME)) {
        // Log
        JeylaStudio.getLogger().info("Showing appointment settings time block panel help.");

        // Show help
        helpGlassPanel.setVisible(true, 135, JeylaStudio.getMainFrame().getFocusOwner());
      }

    }
  }

  /**
   * Change listener, monitors slider for change and saves changes if user has
   * done something.
   *
   */
  private class SliderChangeListener implements ChangeListener {

    /**
     * Starts at 0, which is never a submitted block, so the first selection the user makes always
     * queues a transaction, even if it equals the saved value.
     */
    short lastSubmitted = 0;
    /**
     * Set to false on the first change event.
     */
    boolean initialPopulate = true;

    @Override
    public void stateChanged(ChangeEvent e) {
      // Local variables
      JSlider source;

      // Are we initially populating the slider?
      if (initialPopulate) {
        // Only the very first event is discarded, whatever caused it.
        initialPopulate = false;

        return;
      }

      // The user has completed adjusting
      source = (JSlider) e.getSource();
      // Intermediate drag events are skipped; only the final released value is handled.
      if (!source.getValueIsAdjusting()) {
        // Get value user selected
        short value = (short) source.getValue();

        // Check which value selected
        switch (value) {

          // Slider position 0 means 10 minutes
          case 0:
            // Position 0 is sent as 10 minutes and recorded as 10, so a later return to 0 is
            // compared against 10 correctly.
            submitEditTxn(Short.valueOf("10"), lastSubmitted, caption0);
            // lastSubmitted is updated even if the queue refused the transaction.
            lastSubmitted = 10;

            break;

          case 15:
            submitEditTxn(value, lastSubmitted, caption1);
            lastSubmitted = value;

            break;

          case 30:
            submitEditTxn(value, lastSubmitted, caption2);
            lastSubmitted = value;

            break;

          // Moving the slider to 60 fires another change event. When that event is not adjusting,
          // it reaches case 60 and submits 60.
          case 45:
            // 45 is not allowed, move on to 60
            source.setValue(60);

            break;

          case 60:
            submitEditTxn(value, lastSubmitted, caption3);
            lastSubmitted = value;

            break;

          // Any other slider value is ignored.
          default:
        }
      }
    }

  }

  /**
   * CleanUp
   */
  public void cleanUp() {

    // Empties the heading and slider section, then this panel.
    headingPanel.removeAll();
    componentPanel.removeAll();
    removeAll();
  }

}
