/*
 * Builds the appointment reminders settings screen. The top is a heading panel with a title and an
 * instruction label. Below it is a tabbed pane whose single tab scrolls an email reminder settings
 * panel. The constructor stores the help overlay, then initFields creates every component and
 * buildPanel places them. The instruction label becomes an underlined, clickable link to a web
 * page only when the platform desktop can browse. cleanUp empties the child containers, passes
 * cleanup on to the email panel, then empties this panel.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class SettingsAppointmentRemindersPanel extends JPanel {

  // -----------------------------------------------------------------------------------------------------------------
  // Instance variables
  // -----------------------------------------------------------------------------------------------------------------
  private FormFieldPanel headingPanel;
  /**
   * Handed to the email reminders panel, so it has to be assigned before initFields runs.
   */
  private final HelpPane helpGlassPanel;
  private SettingsEmailApptRemindersPanel settingsEmailApptRemindersPanel;
  private JScrollPane settingsEmailApptRemindersPanelScroll;
  private JTabbedPane tabbedPane;

  // -----------------------------------------------------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------------------------------------------------
  /**
   * @param helpGlassPanel help overlay used by the contained panels
   */
  public SettingsAppointmentRemindersPanel(HelpPane helpGlassPanel) {
    // Call parent
    super();

    // Must come before initFields, which builds the email reminders panel from this overlay.
    this.helpGlassPanel = helpGlassPanel;

    setLayout(new BorderLayout());
    // Non-opaque, so the container behind this panel paints the background.
    setOpaque(false);

    // Initialise and display
    initFields();
    // Runs second because it adds the heading panel, tabbed pane and scroll pane that initFields
    // creates; reversing the calls would add null components.
    buildPanel();
  }

  // -----------------------------------------------------------------------------------------------------------------
  //
  // Private methods
  //
  // -----------------------------------------------------------------------------------------------------------------
  /**
   * Initialise fields.
   *
   */
  private void initFields() {
    // Local variables
    Font textFont;
    Map<TextAttribute, Object> map;
    FormLabel wwwInstr1;
    Desktop desktop;
    FormHeader contentTitle;

    JeylaStudio.getLogger().info("Initialising subscription appointment reminders screen variables.");

    // Tabbed pane
    tabbedPane = new JTabbedPane();
    tabbedPane.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));

    // Email reminder panel
    settingsEmailApptRemindersPanel = new SettingsEmailApptRemindersPanel(helpGlassPanel);
    settingsEmailApptRemindersPanelScroll = new JScrollPane(settingsEmailApptRemindersPanel);
    // An empty border of zero units on every side leaves no gap between the viewport and the
    // scrolled email panel.
    settingsEmailApptRemindersPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    // Sets how far one wheel notch or arrow click moves the view, so scrolling is not limited to
    // the default single-pixel step.
    settingsEmailApptRemindersPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

    // Heading
    contentTitle = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.appointmentReminders.heading"),
            JeylaStudio.getResourceBundle().getString("settings.tree.branch.subscriptions"),
            JeylaStudio.getResourceBundle().getString("settings.tree.leaf.subscriptions.appointmentReminders")));
    // Bold and four points above the generic size. The text comes from the heading pattern filled
    // with the subscriptions branch name and the reminders leaf name.
    contentTitle.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE + 4));

    // Link-style label that opens the "find out more" page when the desktop can browse
    wwwInstr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.appointmentReminders.headingInstr1"));
    // This font is applied only inside the browse branch; otherwise the label keeps its own
    // default font.
    textFont = new Font(Font.DIALOG, Font.PLAIN, Config.GENERIC_FONT_SIZE);
    // Both checks are needed because Desktop.getDesktop throws when the desktop is unsupported,
    // and browse fails when BROWSE is not available.
    if (Desktop.isDesktopSupported()) {
      desktop = Desktop.getDesktop();
      if (desktop.isSupported(Desktop.Action.BROWSE)) {
        map = new HashMap<>();
        // Deriving the font from this attribute map adds a thin underline so the label reads as a
        // link.
        map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
        textFont = textFont.deriveFont(map);

        wwwInstr1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Registered only when browsing is possible, so on other platforms the label is plain text
        // with no click behaviour.
        wwwInstr1.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent e) {
            try {
              // The link is the find-out-more pattern filled with the web address string; a result
              // that is not valid URI syntax throws URISyntaxException.
              URI uri = new URI(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.appointmentReminders.emailReminder.wwwFindOutMore"),
                      JeylaStudio.getResourceBundle().getString("studiojey.webAddress")));
              // Failures from building the URI or launching the browser are only logged as a
              // warning; the user sees nothing.
              desktop.browse(uri);
            } catch (URISyntaxException | IOException ex) {
              JeylaStudio.getLogger().log(Level.WARNING, "Failed to launch find out more web address from subscription email appointment reminder screen:{0}", ex.getMessage());
            }
            super.mouseClicked(e);
          }
        });
        wwwInstr1.setFont(textFont);
      }
    }
    wwwInstr1.setForeground(Config.GENERIC_FONT_COLOUR);
    // This second call replaces the colour set just above, so the label is blue whether or not it
    // is clickable.
    wwwInstr1.setForeground(Color.BLUE);

    // Heading panel
    headingPanel = new FormFieldPanel(new BorderLayout(Unit.get(0), Unit.get(8)));
    // Empty margins of 20 units at the top, 10 at the sides and 13 at the bottom; the layout gap
    // puts 8 units between the title and the instruction below it.
    headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20), Unit.get(10), Unit.get(13), Unit.get(10)));
    headingPanel.add(contentTitle, BorderLayout.WEST);
    headingPanel.add(wwwInstr1, BorderLayout.SOUTH);
  }

  /**
   * Set up panel.
   */
  private void buildPanel() {
    // Log
    JeylaStudio.getLogger().info("Setting up subscriptions appointment reminders screen");

    // Add components to panel
    add(headingPanel, BorderLayout.NORTH);
    // The email reminder scroll pane is the only tab.
    tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.appointmentReminders.emailReminder.tabHeading"), settingsEmailApptRemindersPanelScroll);
    // Index 0 is the email tab, the only one added.
    tabbedPane.setSelectedIndex(0);
    add(tabbedPane, BorderLayout.CENTER);
  }

  /**
   * CleanUp
   */
  public void cleanUp() {
    // CleanUp
    headingPanel.removeAll();
    // Removing the tabs detaches the scroll pane that holds the email panel.
    tabbedPane.removeAll();
    // The email panel does its own cleanup after it has left the tabbed pane.
    settingsEmailApptRemindersPanel.cleanUp();
    // Leaves this panel with no children; nothing here rebuilds it afterwards.
    removeAll();
  }

}
