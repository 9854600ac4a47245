/*
 * Builds the appointment settings screen as a heading above a tabbed pane with three tabs: time
 * increment, time range and cell size. Each tab shows its sub-panel inside a scroll pane with an
 * empty viewport border and the shared Config scroll speed. All three sub-panels share the one
 * help glass pane. refreshTabs asks each sub-panel to reload its stored values, and cleanUp tears
 * down the tabs and then each sub-panel.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Owns the three sub-panels and their scroll panes for its whole lifetime, so refreshTabs and
 * cleanUp can reach them directly.
 */
public class SettingsAppointmentPanel extends JPanel {
  private FormFieldPanel headingPanel = null;
  private FormHeader contentTitle = null;
  private HelpPane helpGlassPanel = null;
  private SettingsAppointmentTimeBlockPanel settingsAppointmentTimeIncrementPanel = null;
  private SettingsAppointmentTimeRangePanel settingsAppointmentTimeRangePanel = null;
  private SettingsAppointmentCellSizePanel settingsAppointmentCellSizePanel = null;
  private JScrollPane settingsAppointmentTimeIncrementPanelScroll = null;
  private JScrollPane settingsAppointmentTimeRangePanelScroll = null;
  private JScrollPane settingsAppointmentCellSizePanelScroll = null;
  private JTabbedPane tabbedPane = null;

  /**
   * initFields must run before buildPanel, because buildPanel adds the heading panel and scroll
   * panes that initFields creates.
   */
  public SettingsAppointmentPanel(HelpPane helpGlassPanel) {
    super();

    this.helpGlassPanel = helpGlassPanel;
    setLayout(new BorderLayout());
    setOpaque(false);
    initFields();
    buildPanel();
  }

  private void initFields() {
    JeylaStudio.getLogger().info("Initialising appointment settings screen variables.");
    tabbedPane = new JTabbedPane();
    tabbedPane.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
    settingsAppointmentTimeIncrementPanel = new SettingsAppointmentTimeBlockPanel(helpGlassPanel);
    settingsAppointmentTimeIncrementPanelScroll = new JScrollPane(
        settingsAppointmentTimeIncrementPanel);
    settingsAppointmentTimeIncrementPanelScroll.setViewportBorder(BorderFactory
        .createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    settingsAppointmentTimeIncrementPanelScroll.getVerticalScrollBar().setUnitIncrement(
        Config.GENERIC_PANEL_SCROLL_SPEED);
    settingsAppointmentTimeRangePanel = new SettingsAppointmentTimeRangePanel(helpGlassPanel);
    settingsAppointmentTimeRangePanelScroll = new JScrollPane(settingsAppointmentTimeRangePanel);
    settingsAppointmentTimeRangePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit
        .get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    settingsAppointmentTimeRangePanelScroll.getVerticalScrollBar().setUnitIncrement(
        Config.GENERIC_PANEL_SCROLL_SPEED);
    // Constructing the cell size panel already starts its first load of stored values.
    settingsAppointmentCellSizePanel = new SettingsAppointmentCellSizePanel(helpGlassPanel);
    settingsAppointmentCellSizePanelScroll = new JScrollPane(settingsAppointmentCellSizePanel);
    settingsAppointmentCellSizePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit
        .get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    settingsAppointmentCellSizePanelScroll.getVerticalScrollBar().setUnitIncrement(
        Config.GENERIC_PANEL_SCROLL_SPEED);
    // The heading pattern from the resource bundle has its placeholders filled by MessageFormat
    // with the screen-settings branch name and the appointment screen name, in that order.
    contentTitle = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
        "settings.label.screenSettings.appointment.heading"), JeylaStudio.getResourceBundle()
        .getString("settings.tree.branch.screenSettings"), JeylaStudio.getResourceBundle()
        .getString("studiojey.screen.appointment")));
    contentTitle.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE + 4));
    headingPanel = new FormFieldPanel(new BorderLayout());
    headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20), Unit.get(10), Unit.get(15),
        Unit.get(10)));
    headingPanel.add(contentTitle, BorderLayout.WEST);
  }

  private void buildPanel() {
    JeylaStudio.getLogger().info("Setting up appointment settings screen");
    add(headingPanel, BorderLayout.NORTH);
    tabbedPane.addTab(JeylaStudio.getResourceBundle().getString(
        "settings.label.screenSettings.appointment.timeIncrement.tabHeading"),
        settingsAppointmentTimeIncrementPanelScroll);
    tabbedPane.addTab(JeylaStudio.getResourceBundle().getString(
        "settings.label.screenSettings.appointment.timeRange.tabHeading"),
        settingsAppointmentTimeRangePanelScroll);
    tabbedPane.addTab(JeylaStudio.getResourceBundle().getString(
        "settings.label.screenSettings.appointment.cellSize.tabHeading"),
        settingsAppointmentCellSizePanelScroll);
    add(tabbedPane, BorderLayout.CENTER);
    // Always opens on the first tab added, the time increment tab.
    tabbedPane.setSelectedIndex(0);
  }

  /**
   * Triggers a reload in every tab, not just the visible one. For the cell size tab this starts
   * another retrieval in addition to the one from its constructor.
   */
  public void refreshTabs() {
    settingsAppointmentTimeIncrementPanel.retrieveTimeBlock();
    settingsAppointmentTimeRangePanel.retrieveTimeRanges();
    settingsAppointmentCellSizePanel.retrieveCellSize();
  }

  /**
   * Clears the tabbed pane first, then lets each sub-panel empty its own children, and finally
   * removes this panel's heading and tabs.
   */
  public void cleanUp() {
    headingPanel.removeAll();
    tabbedPane.removeAll();
    settingsAppointmentTimeIncrementPanel.cleanUp();
    settingsAppointmentTimeRangePanel.cleanUp();
    settingsAppointmentCellSizePanel.cleanUp();
    removeAll();
  }
}
