/*
 * Shows a client's account settings as read-only caption and value rows: active status, loyalty
 * points, marketing and reminder preferences, associated staff and next appointment. The
 * constructor builds the component tree once. populateFields then writes a Client's values into
 * the value labels. It only replaces text, so it can run again for another client. The
 * next-appointment label is not filled here; it is passed with the client's id to
 * GetNextScheduledApptSw, which is started with execute(). cleanUp takes the tree apart and
 * nothing here rebuilds it, so a later populateFields call updates labels that are no longer
 * displayed.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.GetNextScheduledApptSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.NumberFormat;

public class ClientAppSettingsShowPanel extends DecoratedPanel
{
	// Panels
	private FormFieldPanel leftColumnPanel = null;
	private FormFieldPanel activePane = null;
	private FormFieldPanel loyaltyPane = null;
	private FormFieldPanel doNotContactPane = null;
	private FormFieldPanel apptReminderOptInPane = null;
	private FormFieldPanel staffPane = null;
	private FormFieldPanel nextApptPane = null;
	private FormFieldPanel headingPanel = null;

	// Headings
	private Divider1Label headingLine = null;
	private FormHeader clientAppSettingsShowHeading = null;

	// Labels
	private FormStrongLabel activeLabel = null;
	private FormStrongLabel loyaltyLabel = null;
	private FormStrongLabel doNotContactLabel = null;
	private FormStrongLabel apptReminderOptInLabel = null;
	private FormStrongLabel staffLabel = null;
	private FormStrongLabel nextApptLabel = null;

	// Values
	private FormLabel activeValue = null;
	private FormLabel loyaltyValue = null;
	private FormLabel doNotContactValue = null;
	private FormLabel ApptReminderOptInValue = null;
	private FormLabel staffValue = null;
	private FormLabel nextApptValue = null;

	// Layout
	private FlowLayout fieldLayout = null;

	// Formatter
	private NumberFormat loyaltyFormatter = null;

	/**
	 * The GridBagLayout has to be in place before the build step, because add hands the helper's
	 * constraints to whatever layout the panel has at that moment.
	 */
	public ClientAppSettingsShowPanel()
	{
		// Layout

		this.setLayout(new GridBagLayout());

		// Build our UI

		this.buildClientAppSettingsShowPanel();
	}

	private void buildClientAppSettingsShowPanel()
	{
		// Formatter

		this.loyaltyFormatter = NumberFormat.getNumberInstance();

		// Layout

		this.fieldLayout = new FlowLayout(FlowLayout.LEFT);
		// This one FlowLayout instance is shared by every row pane, so the caption-to-value gap
		// set here, or any later change to the layout, applies to all rows at once; FlowLayout
		// keeps no per-container state, which lets one instance serve many panes.
		this.fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

		// Left column containing labels on the left

		this.leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
		// The column was created as a fixed 10-row grid, so each row pane gets a tenth of its
		// height. Six panes fill the top six slots when the reminder row is shown and five when it
		// is not, and the remaining slots stay empty.
		this.leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// Heading for application settings

		this.clientAppSettingsShowHeading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.heading.applicationSettings"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));

		// Line beside heading

		this.headingLine = new Divider1Label();

		// The combined heading panel

		this.headingPanel = new FormFieldPanel(new BorderLayout());
		// The heading keeps its preferred width at the west edge, and the divider in the centre
		// stretches across the rest of the row.
		this.headingPanel.add(this.clientAppSettingsShowHeading, BorderLayout.WEST);
		this.headingPanel.add(this.headingLine, BorderLayout.CENTER);

		// Build the single line fields

		// Active

		this.activePane = new FormFieldPanel(this.fieldLayout);
		this.activeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.active"));
		this.activeValue = new FormLabel();
		this.activePane.add(this.activeLabel);
		this.activePane.add(this.activeValue);

		// Loyalty

		this.loyaltyPane = new FormFieldPanel(this.fieldLayout);
		this.loyaltyLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints"));
		this.loyaltyValue = new FormLabel();
		this.loyaltyPane.add(this.loyaltyLabel);
		this.loyaltyPane.add(this.loyaltyValue);

		// Do not contact

		this.doNotContactPane = new FormFieldPanel(this.fieldLayout);
		this.doNotContactLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.doNotContact"));
		this.doNotContactValue = new FormLabel();
		this.doNotContactPane.add(this.doNotContactLabel);
		this.doNotContactPane.add(this.doNotContactValue);

		// Appointment Reminder Opt-In

		this.apptReminderOptInPane = new FormFieldPanel(this.fieldLayout);
		this.apptReminderOptInLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.apptReminderOptIn"));
		this.ApptReminderOptInValue = new FormLabel();
		this.apptReminderOptInPane.add(this.apptReminderOptInLabel);
		this.apptReminderOptInPane.add(this.ApptReminderOptInValue);

		// Staff

		this.staffPane = new FormFieldPanel(this.fieldLayout);
		this.staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.associatedStaff"));
		this.staffValue = new FormLabel();
		this.staffPane.add(this.staffLabel);
		this.staffPane.add(this.staffValue);

		// Next appt.

		this.nextApptPane = new FormFieldPanel(this.fieldLayout);
		this.nextApptLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.nextAppt"));
		this.nextApptValue = new FormLabel();
		this.nextApptPane.add(this.nextApptLabel);
		this.nextApptPane.add(this.nextApptValue);

		// Structure fields

		this.leftColumnPanel.add(this.activePane);
		this.leftColumnPanel.add(this.loyaltyPane);
		this.leftColumnPanel.add(this.doNotContactPane);

		// The reminder row is shown only when the email-reminder flag is on, but its pane is built
		// and populated either way, so populateFields and cleanUp need no matching check.
		if (Config.FEAT_FLG_EMAIL_REMINDERS)
			this.leftColumnPanel.add(this.apptReminderOptInPane);

		this.leftColumnPanel.add(this.staffPane);
		this.leftColumnPanel.add(this.nextApptPane);

		// GBL

		GBLHelper h = new GBLHelper(1);
		// One-column grid: the heading goes in the first row with horizontal fill, advanceRow
		// moves below it, and the fill and weight settings are changed before the column is added.
		// Each setting must come before the add it is meant for.
		h.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		h.setCellWidthCount(0);
		h.setCellFillHorizontal();

		this.add(this.headingPanel, h);
		h.advanceRow();

		h.setCellFillBoth();
		h.setCellWidthCountReset();
		h.setCellWeightxWeightyBoth100();
		this.add(this.leftColumnPanel, h);
	}

	/**
	 * Staff is shown blank when the client's staff id is the empty string; otherwise it shows the
	 * first and last name joined by one space.
	 */
	public void populateFields(Client client)
	{
		// Active
		if (client.getActive())
		{
			// Inactive clients show no in red so that state stands out; active ones show yes in
			// the normal font colour.
			this.activeValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
			this.activeValue.setForeground(Config.GENERIC_FONT_COLOUR);
		}
		else
		{
			this.activeValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
			this.activeValue.setForeground(Color.RED);
		}

		// Loyalty
		this.loyaltyValue.setText(this.loyaltyFormatter.format(client.getLoyaltyPoints()));

		// Marketing emails
		if (client.getMarketingOptOut() == true)
		{
			this.doNotContactValue.setText(JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut"));
		}
		else // false if user does want to receive marketing info
		{
			this.doNotContactValue.setText(JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn"));
		}

		// Appt. Reminder emails
		if (client.getApptReminderOptOut() == true)
		{
			// Same true-means-opted-out rule as the marketing row; the text is set even when the
			// feature flag keeps this row off screen.
			this.ApptReminderOptInValue.setText(JeylaStudio.getResourceBundle().getString("client.label.apptReminder.optOut"));
		}
		else // false if user does want to receive appointment reminders
		{
			this.ApptReminderOptInValue.setText(JeylaStudio.getResourceBundle().getString("client.label.apptReminder.optIn"));
		}

		// Associated staff
		if (client.getStaffId().equals(""))
			this.staffValue.setText("");
		else
			this.staffValue.setText(client.getStaffFirstName() + " " + client.getStaffLastname());

		// Look up the next scheduled appointment in the background
		new GetNextScheduledApptSw(this.nextApptValue, client.getId()).execute();
	}

	/**
	 * Empties every row pane, the heading and the column before the panel itself. The build method
	 * is called only from the constructor, so nothing restores the contents afterwards.
	 */
	public void cleanUp()
	{
		// Clean up
		this.headingPanel.removeAll();
		this.activePane.removeAll();
		this.loyaltyPane.removeAll();
		this.doNotContactPane.removeAll();
		this.apptReminderOptInPane.removeAll();
		this.staffPane.removeAll();
		this.nextApptPane.removeAll();
		this.leftColumnPanel.removeAll();

		this.removeAll();
	}
}
