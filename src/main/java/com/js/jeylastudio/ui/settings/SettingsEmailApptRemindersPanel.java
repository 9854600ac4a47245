/*
 * Builds a settings panel that shows the email appointment reminder subscription status for the
 * current month and the eleven months after it. The constructor lays out three things: a heading
 * row with a help button, an instruction label, and a bordered inner panel. The inner panel holds
 * a status caption, a two-column month table with a refresh button, a spacer and a web login link.
 * Every month row starts as pending. Pressing refresh shows a wait glass pane and starts a
 * GetApptRemindersSubscriptions thread, which is handed the caption and all twenty-four month and
 * status labels to update. The help button opens topic 161 in the shared HelpPane. The login link
 * opens a browser only when Desktop browsing is supported, and cleanUp strips every nested
 * container.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.GetApptRemindersSubscriptions;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickCrossLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;

/**
 * Subscription status for email appointment reminders panel
 *
 */
public class SettingsEmailApptRemindersPanel extends DecoratedPanel {

	/**
	 * The name of the help button
	 */
	private static final String HELP_BTN_NAME = "helpBtn";

	/**
	 * The number of columns this panel should use
	 */
	private static final int PANEL_COLUMNS = 1;

	/**
	 * Action listener for help button
	 */
	private HelpButtonActionListener helpButtonActionListener;

	/**
	 * Two panels: this panel and heading
	 */
	private FormFieldPanel componentPanel;
	/**
	 * headingPanel is a BorderLayout row with the title on the west, a divider line filling the
	 * centre and the help button on the east; it becomes the first row of this panel.
	 */
	private FormFieldPanel headingPanel;

	/**
	 * The status of the months caption
	 */
	private FlashLabel statusCaption;

	/**
	 * The months and statuses needed for email reminders.
	 */
	private FormLabel month1;
	/**
	 * Each monthN/statusN pair forms one table row: month1 is the month of LocalDate.now() and
	 * each later label is one month further on, while every status label starts with the pending
	 * text until a refresh replaces it.
	 */
	private TickCrossLabel status1;
	private FormLabel month2;
	private TickCrossLabel status2;
	private FormLabel month3;
	private TickCrossLabel status3;
	private FormLabel month4;
	private TickCrossLabel status4;
	private FormLabel month5;
	private TickCrossLabel status5;
	private FormLabel month6;
	private TickCrossLabel status6;
	private FormLabel month7;
	private TickCrossLabel status7;
	private FormLabel month8;
	private TickCrossLabel status8;
	private FormLabel month9;
	private TickCrossLabel status9;
	private FormLabel month10;
	private TickCrossLabel status10;
	private FormLabel month11;
	private TickCrossLabel status11;
	private FormLabel month12;
	private TickCrossLabel status12;

	/**
	 * Panel showing the subscription status of each month
	 */
	private FormFieldPanel monthsStatusPane;

	/**
	 * Needed to launch internet web address to login to website
	 */
	private Desktop desktop;

	/**
	 * Panel which displays help
	 */
	private final HelpPane helpGlassPanel;

	/**
	 * Constructor. Initialise super class, help panel, and build panel
	 * 
	 * @param helpPane
	 *            the pane displaying help text
	 */
	public SettingsEmailApptRemindersPanel(HelpPane helpPane) {
		super();
		// desktop stays null unless Desktop is supported; the login link's mouse listener is only
		// attached after desktop is assigned and BROWSE is supported, so the click handler never
		// sees a null desktop.
		desktop = null;

		// The help listener is created lazily by getHelpButtonActionListener when the heading is
		// built.
		helpButtonActionListener = null;

		// The layout must be in place before building, because every add call below passes
		// GBLHelper constraints meant for a GridBagLayout.
		setLayout(new GridBagLayout());
		// Assigned before building, though it is only read later when the help button is clicked.
		helpGlassPanel = helpPane;

		buildEmailApptRemindersPanel();
	}

	/**
	 * Populate panel with controls and labels
	 */
	private void buildEmailApptRemindersPanel() {

		// Inner component panel
		componentPanel = new FormFieldPanel(new GridBagLayout());
		// The inner panel's border has no title, unlike monthsStatusPane's border, which carries
		// the subscription status title.
		componentPanel
				.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// Heading components
		FormHeader panelHeading = new FormHeader(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.heading"));
		Divider1Label headingLine = new Divider1Label();

		FormHelpButton helpBtn = new FormHelpButton();
		helpBtn.setName(HELP_BTN_NAME);
		// The help button uses a single listener instance, built on first request.
		helpBtn.addActionListener(getHelpButtonActionListener());

		// Status heading panel
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(panelHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);

		// Instructions
		FormLabel instr1 = new FormLabel(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.instr1"));

		// Subscription status caption
		statusCaption = new FlashLabel(
				MessageFormat.format(
						JeylaStudio.getResourceBundle()
								.getString("settings.label.subscriptions.appointmentReminders.emailReminder.statusDefault"),
						JeylaStudio.getResourceBundle()
								.getString("settings.button.subscriptions.appointmentReminders.emailReminder.refresh")));
		// The caption text is the statusDefault pattern with the refresh button's label
		// substituted for its first argument, so the caption names the button by its shown text;
		// the caption is later handed to the refresh task to be rewritten.
		statusCaption.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		statusCaption.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		statusCaption.setForeground(Config.GENERIC_FONT_COLOUR);
		statusCaption.setFocusable(false);

		// Box for pseudo table
		monthsStatusPane = new FormFieldPanel(new GridBagLayout());
		monthsStatusPane
				.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10),
						JeylaStudio.getResourceBundle()
								.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.title")));
		// This must run after monthsStatusPane is created, since every month row and the refresh
		// button are added straight into it.
		populateDefaultMonthStatuses();

		// Link to login into website and amend subscription for email
		// reminders
		FormLabel wwwLabel = new FormLabel(
				JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.appointmentReminders.emailReminder.wwwLogin"));
		// Plain Dialog is the default; the font is only swapped for an underlined version when
		// browsing is available.
		Font textFont = new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE);
		// When Desktop or BROWSE is unsupported the label stays plain text with the default cursor
		// and no mouse listener, so clicking it does nothing.
		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.BROWSE)) {
				// Setup clickable web address with mouse over
				Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
				// A low one-pixel underline together with the hand cursor makes the label look and
				// behave like a hyperlink.
				map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
				textFont = textFont.deriveFont(map);
				wwwLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				wwwLabel.addMouseListener(new LoginUrlMouseListener());
				wwwLabel.setFont(textFont);
			}
		}
		wwwLabel.setForeground(Config.GENERIC_FONT_COLOUR);
		// The label ends up blue, because this call replaces the colour set on the line above.
		wwwLabel.setForeground(Color.BLUE);

		// Prebuild components
		GBLHelper gbh = new GBLHelper(PANEL_COLUMNS);
		// With a single column, each component gets its own row; the top inset adds 10 units to
		// the generic field spacing.
		gbh.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
		gbh.setCellWidthRemainder();
		gbh.setCellAnchorAlignment(GridBagConstraints.CENTER);
		componentPanel.add(statusCaption, gbh);
		gbh.advanceRow();
		componentPanel.add(monthsStatusPane, gbh);
		gbh.advanceRow();
		gbh.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(10), Unit.get(0)));
		gbh.setCellWidthRemainder();
		gbh.setCellWeightyThisRow80(); // Put empty space at bottom since won't
										// fill
		componentPanel.add(Box.createVerticalStrut(1), gbh);
		gbh.advanceRow();
		// After the spacer row takes a weight of 80, the link row gets only 10, so most spare
		// vertical height goes to the empty strut and the link sits near the bottom.
		gbh.setCellWeightyThisRow10();
		gbh.setCellInset(
				new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
		componentPanel.add(wwwLabel, gbh);

		// Add the components to the panel
		GBLHelper gbh2 = new GBLHelper(PANEL_COLUMNS);
		// The outer layout uses one column: the heading and instructions stretch horizontally
		// only, and then the inner panel fills both ways with full weights so it takes the
		// remaining space.
		gbh2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		gbh2.setCellWidthRemainder();
		gbh2.setCellFillHorizontal();
		add(headingPanel, gbh2);
		gbh2.advanceRow();
		add(instr1, gbh2);
		gbh2.advanceRow();
		gbh2.setCellFillBoth();
		gbh2.setCellWidthCountReset();
		gbh2.setCellWeightxWeightyBoth100();
		add(componentPanel, gbh2);

	}

	/**
	 * Populate the default status of the reminders for the current month and
	 * the following 11 months
	 */
	private void populateDefaultMonthStatuses() {
		// Two columns: month name and its status
		GBLHelper gbh = new GBLHelper(2);
		// now() is read once and then stepped a month at a time with plusMonths, which rolls the
		// year over; for example, starting in November the rows run November, December, then
		// January of the next year through to October.
		LocalDate statusMonth = LocalDate.now();
		month1 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status1 = new TickCrossLabel();
		status1.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		// The inset is set once here and carried by gbh for every later row, including the refresh
		// button.
		gbh.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		monthsStatusPane.add(month1, gbh);
		// advanceColumn moves to the status column of the same row; each following pair calls
		// advanceRow first to begin a new row.
		gbh.advanceColumn();
		monthsStatusPane.add(status1, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month2 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status2 = new TickCrossLabel();
		status2.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month2, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status2, gbh);
		// statusMonth advances after each pair so the next label shows the following month.
		statusMonth = statusMonth.plusMonths(1);

		month3 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status3 = new TickCrossLabel();
		status3.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month3, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status3, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month4 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status4 = new TickCrossLabel();
		status4.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month4, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status4, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month5 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status5 = new TickCrossLabel();
		status5.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month5, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status5, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month6 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status6 = new TickCrossLabel();
		status6.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month6, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status6, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month7 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status7 = new TickCrossLabel();
		status7.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month7, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status7, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month8 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status8 = new TickCrossLabel();
		status8.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month8, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status8, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month9 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status9 = new TickCrossLabel();
		status9.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month9, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status9, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month10 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status10 = new TickCrossLabel();
		status10.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month10, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status10, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month11 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status11 = new TickCrossLabel();
		status11.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month11, gbh);
		gbh.advanceColumn();
		monthsStatusPane.add(status11, gbh);
		statusMonth = statusMonth.plusMonths(1);

		month12 = new FormLabel(
				statusMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + statusMonth.getYear());
		status12 = new TickCrossLabel();
		status12.showText(JeylaStudio.getResourceBundle()
				.getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.pending"));
		gbh.advanceRow();
		monthsStatusPane.add(month12, gbh);
		gbh.advanceColumn();
		// No further plusMonths is needed after the twelfth row because statusMonth is not used
		// again.
		monthsStatusPane.add(status12, gbh);

		FormButton refreshBtn = new FormButton(
				JeylaStudio.getResourceBundle().getString("settings.button.subscriptions.appointmentReminders.emailReminder.refresh"));
		refreshBtn.addActionListener(new RefreshButtonActionListener());
		// The refresh button takes the row under month 12, spanning the remaining width so it
		// covers both columns and stretches horizontally.
		gbh.advanceRow();
		gbh.setCellAnchorCenter();
		gbh.setCellWidthRemainder();
		gbh.setCellFillHorizontal();
		monthsStatusPane.add(refreshBtn, gbh);
	}

	/**
	 * Get and return the HelpButtonActionListener. Construct if not done so
	 * already.
	 * 
	 * @return the HelpButtonActionListener
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		// The listener is created on the first call and reused after that; the only caller is the
		// build method.
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	/**
	 * Action listener needed for displaying help related to the email
	 * appointment reminders panel
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The help pane is given the component that currently holds focus in the main frame
			// together with the topic number.
			JeylaStudio.getLogger().info("Showing subscriptions email appointment reminders panel help.");
			// 161 identifies the email appointment reminders help topic
			helpGlassPanel.setVisible(true, 161, JeylaStudio.getMainFrame().getFocusOwner());
		}

	}

	/**
	 * Action listener to get subscription status
	 */
	private class RefreshButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The wait glass pane is shown on the event thread before the task starts. The task
			// receives the caption and all month/status labels in row order. This method returns
			// at once and does not hide the glass pane itself.
			JeylaStudio.getLogger().info("Settings subscriptions email appointment reminder refresh button pressed.");
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
					JeylaStudio.getResourceBundle().getString("studiojey.glassPane.retrieveSubscriptionStatus"));
			new Thread(new GetApptRemindersSubscriptions(statusCaption, month1, status1, month2, status2, month3, status3, month4,
					status4, month5, status5, month6, status6, month7, status7, month8, status8, month9, status9, month10,
					status10, month11, status11, month12, status12)).start();
		}
	}

	/**
	 * Mouse listener for clicking on web address
	 */
	private class LoginUrlMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				// The address comes from the wwwLoginAddress pattern with the studiojey.webAddress
				// resource substituted as its first argument.
				URI uri = new URI(MessageFormat.format(
						JeylaStudio.getResourceBundle()
								.getString("settings.label.subscriptions.appointmentReminders.emailReminder.wwwLoginAddress"),
						JeylaStudio.getResourceBundle().getString("studiojey.webAddress")));
				// desktop is non-null here because this listener is only attached after desktop
				// was assigned and BROWSE was confirmed.
				desktop.browse(uri);
			} catch (URISyntaxException | IOException ex) {
				// A URISyntaxException from a malformed formatted address, or an IOException from
				// launching the browser, is only logged as a warning; the user sees nothing.
				JeylaStudio.getLogger().log(Level.WARNING, "Failed to launch web address from subscription email appointment reminder screen:{0}",
						ex.getMessage());
			}
		}
	}

	/**
	 * Empties the three nested panels before this panel itself so each container drops its
	 * children. Nothing here rebuilds the layout, so the panel stays empty afterwards, though the
	 * month and status fields still reference the removed labels.
	 */
	public void cleanUp() {
		// Componentry needs a good clean up
		headingPanel.removeAll();
		componentPanel.removeAll();
		monthsStatusPane.removeAll();
		removeAll();
	}
}
