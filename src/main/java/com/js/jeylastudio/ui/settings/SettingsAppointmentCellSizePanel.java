/*
 * Shows an editor for the appointment grid's cell width and height, with a white preview label
 * that resizes as the user moves a horizontal width slider and a vertical height slider. Stored
 * values are loaded into the sliders by RetrieveCellSizeSw. Each slider has its own
 * SliderChangeListener, which resizes the preview on every change. When a drag ends, the listener
 * offers a width or height transaction to the queue from JeylaStudio.getTmq() and, only if the
 * offer is accepted, pushes the value to AppointmentPanel. The reset button just sets both sliders
 * to the Config defaults, so it goes through the same listener path.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.RetrieveCellSizeSw;
import com.js.jeylastudio.txnmsg.TxnEditCellHeight;
import com.js.jeylastudio.txnmsg.TxnEditCellWidth;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lays itself out with GridBagLayout: the heading row, an instruction line, then a bordered panel
 * holding the sliders, the preview and the reset button.
 */
public class SettingsAppointmentCellSizePanel extends DecoratedPanel {
  /**
   * Component names that the listeners compare against getName() to tell which control fired, so
   * these must match the setName calls in buildCellSizePanel.
   */
  private static final String HELP_BTN_NAME = "helpBtn";
  private static final String WIDTH_SLIDER = "widthSlider";
  private static final String HEIGHT_SLIDER = "heightSlider";
  /**
   * Slider bounds, run through Unit.get like every other size on this panel. The slider values are
   * compared directly with the preview's pixel size and are passed through Unit.getReverseScale
   * before being stored.
   */
  private int WIDTH_MIN = Unit.get(50);
  private int WIDTH_MAX = Unit.get(350);
  private int HEIGHT_MIN = Unit.get(20);
  private int HEIGHT_MAX = Unit.get(100);
  private static final int CELL_SIZE_COLUMNS = 2;
  private HelpButtonActionListener helpButtonActionListener = null;
  private SliderChangeListener sliderWidthChangeListener = null;
  private SliderChangeListener sliderHeightChangeListener = null;
  private DefaultBtnActionListener defaultBtnActionListener = null;
  private FormFieldPanel componentPanel = null;
  private FormFieldPanel headingPanel = null;
  private FormFieldPanel widthPanel = null;
  private FormFieldPanel heightPanel = null;
  private Divider1Label headingLine = null;
  private FormHeader cellSizeHeading = null;
  private FormHelpButton helpBtn = null;
  private FormButton defaultBtn = null;
  private FormLabel instr1 = null;
  private FormStrongLabel widthLabel = null;
  private FormStrongLabel heightLabel = null;
  private JLabel exampleLabel = null;
  private JSlider widthSlider = null;
  private JSlider heightSlider = null;
  private HelpPane helpGlassPanel = null;

  /**
   * Builds the components before starting the retrieval, because retrieveCellSize hands the two
   * sliders to the retriever and they must already exist.
   */
  public SettingsAppointmentCellSizePanel(HelpPane helpGlassPanel) {
    super();

    setLayout(new GridBagLayout());
    this.helpGlassPanel = helpGlassPanel;
    buildCellSizePanel();
    retrieveCellSize();
  }

  private void buildCellSizePanel() {
    componentPanel = new FormFieldPanel(new GridBagLayout());
    componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2),
        Unit.get(10), Unit.get(10), null));
    cellSizeHeading = new FormHeader(
        JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.cellSize.heading"));
    headingLine = new Divider1Label();
    helpBtn = new FormHelpButton();
    helpBtn.setName(HELP_BTN_NAME);
    helpBtn.addActionListener(getHelpButtonActionListener());
    headingPanel = new FormFieldPanel(new BorderLayout());
    headingPanel.add(cellSizeHeading, BorderLayout.WEST);
    headingPanel.add(headingLine, BorderLayout.CENTER);
    headingPanel.add(helpBtn, BorderLayout.EAST);
    instr1 = new FormLabel(
        JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.cellSize.instr1"));
    widthLabel = new FormStrongLabel(
        JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.cellSize.widthLabel"));
    widthLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(2), Unit.get(2), Unit.get(2),
        Unit.get(2)));
    heightLabel = new FormStrongLabel(
        JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.cellSize.heightLabel"));
    heightLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(2), Unit.get(2), Unit.get(2),
        Unit.get(2)));
    exampleLabel = new JLabel(
        JeylaStudio.getResourceBundle().getString(
            "settings.label.screenSettings.appointment.cellSize.example"), JLabel.CENTER);
    exampleLabel.setBorder(new LineBorder(Color.BLACK, Unit.get(1)));
    exampleLabel.setOpaque(true);
    exampleLabel.setBackground(Color.WHITE);
    exampleLabel.setForeground(Config.GENERIC_FONT_COLOUR);
    exampleLabel.setFocusable(false);
    exampleLabel.setFont(new Font(Font.DIALOG, Font.PLAIN, Config.GENERIC_FONT_SIZE - 4));
    // Both sliders start at the Config defaults, so the preview has a size before any stored
    // values arrive.
    widthSlider = new JSlider(JSlider.HORIZONTAL, WIDTH_MIN, WIDTH_MAX, Config.DEFAULT_CELL_WIDTH);
    widthSlider.putClientProperty("JComponent.sizeVariant", "large");
    widthSlider.setName(WIDTH_SLIDER);
    widthSlider.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
    widthSlider.setOpaque(false);
    // Tick spacing is set but ticks and labels are not switched on, so these values have no
    // visible effect unless painting is enabled.
    widthSlider.setMajorTickSpacing(50);
    widthSlider.setMinorTickSpacing(10);
    widthSlider.addChangeListener(getSliderWidthChangeListener());
    heightSlider = new JSlider(JSlider.VERTICAL, HEIGHT_MIN, HEIGHT_MAX,
        Config.DEFAULT_CELL_HEIGHT);
    heightSlider.putClientProperty("JComponent.sizeVariant", "large");
    heightSlider.setName(HEIGHT_SLIDER);
    heightSlider.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
    heightSlider.setOpaque(false);
    // A vertical JSlider normally puts its minimum at the bottom; inverting it puts the minimum at
    // the top, so dragging downward makes the cell taller.
    heightSlider.setInverted(true);
    heightSlider.addChangeListener(getSliderHeightChangeListener());
    widthPanel = new FormFieldPanel(new BorderLayout());
    widthPanel.add(widthLabel, BorderLayout.WEST);
    widthPanel.add(Box.createHorizontalStrut(Unit.get(10)), BorderLayout.CENTER);
    widthPanel.add(widthSlider, BorderLayout.EAST);
    heightPanel = new FormFieldPanel(new BorderLayout());
    heightPanel.add(heightSlider, BorderLayout.CENTER);
    heightPanel.add(heightLabel, BorderLayout.SOUTH);
    defaultBtn = new FormButton(
        JeylaStudio.getResourceBundle().getString(
            "settings.button.screenSettings.appointment.cellSize.reset"));
    defaultBtn.addActionListener(getDefaultBtnActionListener());
    GBLHelper helper = new GBLHelper(CELL_SIZE_COLUMNS);
    helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
    componentPanel.add(heightPanel, helper);
    helper.advanceColumn();
    // Sizes the preview from the current slider values before it is added, so the first layout
    // pass already uses the default cell size.
    exampleLabel.setPreferredSize(new Dimension(widthSlider.getValue(), heightSlider.getValue()));
    componentPanel.add(exampleLabel, helper);
    helper.advanceRow();
    helper.advanceColumn();
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(10), Unit.get(10)));
    componentPanel.add(widthPanel, helper);
    helper.advanceRow();
    helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
    helper.setCellWidthCountReset();
    helper.setCellWeightxWeightyNone();
    helper.setCellFillNone();
    // The reset button takes the remaining width of its row and is centred, without stretching or
    // taking extra space.
    helper.setCellWidthRemainder();
    helper.setCellAnchorCenter();
    componentPanel.add(defaultBtn, helper);
    GBLHelper helper2 = new GBLHelper(1);
    helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
    helper2.setCellWidthRemainder();
    helper2.setCellFillHorizontal();
    add(headingPanel, helper2);
    helper2.advanceRow();
    add(instr1, helper2);
    helper2.advanceRow();
    // The bordered component panel fills both directions and takes all spare space, while the
    // heading and instruction rows only stretch horizontally.
    helper2.setCellFillBoth();
    helper2.setCellWidthCountReset();
    helper2.setCellWeightxWeightyBoth100();
    add(componentPanel, helper2);
  }

  /**
   * Starts a fresh load of the stored size each time it is called, including from the constructor
   * and from SettingsAppointmentPanel.refreshTabs. It gets no result back itself; any values the
   * retriever writes into the sliders reach the preview, and possibly the transaction path,
   * through the sliders' change listeners.
   */
  public final void retrieveCellSize() {
    // refresh the cell size with the data from database
    RetrieveCellSizeSw cellSizeRetriever = new RetrieveCellSizeSw(widthSlider, heightSlider);
    cellSizeRetriever.execute();
  }

  /**
   * Each lazy getter creates its listener once and then reuses it. The width and height getters
   * keep separate instances, so each slider has its own initialPopulate flag.
   */
  private HelpButtonActionListener getHelpButtonActionListener() {
    if (helpButtonActionListener == null) {
      helpButtonActionListener = new HelpButtonActionListener();
    }
    return helpButtonActionListener;
  }

  private SliderChangeListener getSliderWidthChangeListener() {
    if (sliderWidthChangeListener == null) {
      sliderWidthChangeListener = new SliderChangeListener();
    }
    return sliderWidthChangeListener;
  }

  private SliderChangeListener getSliderHeightChangeListener() {
    if (sliderHeightChangeListener == null) {
      sliderHeightChangeListener = new SliderChangeListener();
    }
    return sliderHeightChangeListener;
  }

  private ActionListener getDefaultBtnActionListener() {
    if (defaultBtnActionListener == null) {
      defaultBtnActionListener = new DefaultBtnActionListener();
    }
    return defaultBtnActionListener;
  }

  private class HelpButtonActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      String component = ((JComponent) e.getSource()).getName();
      // Only helpBtn is registered with this listener, so the name check passes for every event it
      // receives. The glass pane is then shown over the frame's current focus owner.
      if (component.equals(HELP_BTN_NAME)) {
        JeylaStudio.getLogger().info("Showing appointment settings cell size panel help.");
        helpGlassPanel.setVisible(true, 137,
            JeylaStudio.getMainFrame().getFocusOwner());
      }
    }
  }

  private class SliderChangeListener implements ChangeListener {
    /**
     * True until this listener's first change event. That first event, whatever its cause, only
     * resizes the preview and submits nothing. For example, if the width slider's first change is
     * a user drag to 200, the preview resizes but no width transaction is sent for that event.
     */
    boolean initialPopulate = true;

    @Override
    public void stateChanged(ChangeEvent e) {
      if (initialPopulate) {
        exampleLabel.setPreferredSize(new Dimension(widthSlider.getValue(), heightSlider
            .getValue()));
        exampleLabel.setSize(widthSlider.getValue(), heightSlider.getValue());
        initialPopulate = false;
      } else {
        JSlider source = (JSlider) e.getSource();
        // While the knob is still being dragged, the preview is updated on every event, but a
        // transaction is sent only once the drag is released. Changes made with setValue, such as
        // the reset button, are not adjusting and go straight to submission.
        if (!source.getValueIsAdjusting()) {
          exampleLabel.setPreferredSize(new Dimension(widthSlider.getValue(), heightSlider
              .getValue()));
          exampleLabel.setSize(widthSlider.getValue(), heightSlider.getValue());
          exampleLabel.repaint();
          // The case is chosen by the name of the slider that fired, not by which listener
          // instance is running. Both names are set in buildCellSizePanel, and an unnamed source
          // would match no case.
          switch (source.getName()) {
            case WIDTH_SLIDER:
              JeylaStudio.getLogger().info("Submitting edit cell width txn.");
              // The stored value is the slider value passed through Unit.getReverseScale.
              // AppointmentPanel gets the raw slider value narrowed to short, and only after the
              // queue accepts the offer, so a refused offer leaves the live grid unchanged.
              if (JeylaStudio.getTmq().offer(
                  new TxnEditCellWidth(Unit.getReverseScale(widthSlider.getValue())))) {
                AppointmentPanel.setCellWidth(Integer.valueOf(widthSlider.getValue()).shortValue());
              } else {
                JeylaStudio.getLogger().severe("Failed to submit edit cell width txn.");
              }
              break;
            case HEIGHT_SLIDER:
              JeylaStudio.getLogger().info("Submitting edit cell height txn.");
              if (JeylaStudio.getTmq().offer(
                  new TxnEditCellHeight(Unit.getReverseScale(heightSlider.getValue())))) {
                AppointmentPanel
                    .setCellHeight(Integer.valueOf(heightSlider.getValue()).shortValue());
              } else {
                JeylaStudio.getLogger().severe("Failed to submit edit cell height txn.");
              }
              break;
          }
        } else {
          exampleLabel.setPreferredSize(new Dimension(widthSlider.getValue(), heightSlider
              .getValue()));
          exampleLabel.setSize(widthSlider.getValue(), heightSlider.getValue());
          exampleLabel.repaint();
        }
      }
    }
  }

  private class DefaultBtnActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Each setValue fires the slider's change listener only if the value actually changes. A
      // slider already at its default therefore submits nothing, and the other slider's change is
      // submitted as a separate transaction.
      widthSlider.setValue(Config.DEFAULT_CELL_WIDTH);
      heightSlider.setValue(Config.DEFAULT_CELL_HEIGHT);
    }
  }

  /**
   * Empties the nested panels before removing this panel's own children.
   */
  public void cleanUp() {
    headingPanel.removeAll();
    widthPanel.removeAll();
    componentPanel.removeAll();
    removeAll();
  }
}
