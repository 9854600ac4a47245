/*
 * Shows the date and staff member chosen earlier for another appointment and lists that staff
 * member's free start times for the user to pick one. The constructor builds the layout once;
 * initFields then fills in the labels and starts GetAnotherAppointmentStaffTimesSw with the list,
 * date and staff id, and getSelectedStartTime reads the choice back as a Date. The shared next
 * button is disabled on each initFields call. The selection listener re-enables it once a time is
 * picked, after starting an equipment check for that start time plus the current appointment's
 * duration.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.appointment.CheckEquipmentAvailableSw;
import com.js.jeylastudio.db.appointment.GetAnotherAppointmentStaffTimesSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * [Schedule another appointment] Panel for choosing appointment time.
 * 
 */
public class ScheduleAnotherAppointmentChooseTimePanel extends JPanel {
	
	/**
	 * Width of the start-times scroll pane, scaled through Unit.get like the other sizes here.
	 */
	private static int START_TIMES_LIST_WIDTH = Unit.get(215);
	
	private HelpButtonActionListener helpButtonActionListener = null;
	
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;
	
	private FormHelpButton helpBtn = null;
	private FormHeader header = null;
	
	private FormLabel dateValue = null;
	private FormLabel staffValue = null;
	private FormLabel instr1 = null;
	
	private JList startTimesList = null;
	private JScrollPane startTimesListScrollPane = null;
	
	private RoundedHeadingContainer startTimesListContainer = null;
	
	private FormButton nextBtn = null;

	private HelpPane helpGlassPanel = null;
	
	/**
	 * The next button belongs to the caller; this panel only switches it on and off as the
	 * selection changes.
	 */
	public ScheduleAnotherAppointmentChooseTimePanel(HelpPane helpPanel, FormButton newNextBtn) {
		super();
		setOpaque(false);
		setFocusable(false);
		setLayout(new GridBagLayout());
		helpGlassPanel = helpPanel;
		nextBtn = newNextBtn;
		buildAppointmentMovePanel();
	}
	
	private void buildAppointmentMovePanel() { 
	
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
	
		helpBtn = new FormHelpButton();
		helpBtn.addActionListener(getHelpButtonActionListener());
	
		Divider1Label moveAppointmentHeadingLine = new Divider1Label();
		header = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.heading"));
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		headingPanel.add(header, BorderLayout.WEST);
		headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);

		instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseTime.instr1"));
		FormStrongLabel dateLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseTime.date"));
		dateValue = new FormLabel();
		FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseTime.staff"));
		staffValue = new FormLabel();

		// Every element is expected to be a java.util.Date, because both getSelectedStartTime and
		// the cell renderer cast values to Date.
		startTimesList = new JList();
		// Single selection keeps getSelectedValue down to one start time.
		startTimesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		startTimesList.setCellRenderer(new StaffFreeTimesListCellRenderer());
		startTimesList.addListSelectionListener(new StartTimesListSelectionListener());
		startTimesList.setVisibleRowCount(3);
		
		EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		startTimesList.setBorder(empty);
		startTimesList.addFocusListener(new ScrollToFieldFocusListener());
		startTimesList.setFocusable(true);
		
		// The scroll pane gets an explicit preferred size below, so its height is Unit.get(50)
		// rather than one worked out from the three visible rows.
		startTimesListScrollPane = new JScrollPane(startTimesList);
		startTimesListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		startTimesListScrollPane.setViewportBorder(empty);
		startTimesListScrollPane.setPreferredSize(new Dimension(START_TIMES_LIST_WIDTH, Unit.get(50)));
		
		// One DragScrollListener instance receives both press and motion events, so it has to be
		// registered as both listener types.
		DragScrollListener dl = new DragScrollListener(startTimesList);
		startTimesList.addMouseListener(dl);
		startTimesList.addMouseMotionListener(dl);
		
		// This header text is the raw resource pattern until initFields formats it with the staff
		// member's first name.
		startTimesListContainer = new RoundedHeadingContainer(startTimesListScrollPane, JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.chooseTime.timesListHeading"));
		startTimesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
		startTimesListContainer.setStartGradientColour(Color.LIGHT_GRAY);
		startTimesListContainer.setHeaderTextBold();
		
		
// --------------------------------------------------------------------------------
		// Add the fields ---------------------------------------------------------
		// ------------------------------------------------------------------------		

		GBLHelper helper = new GBLHelper(2);

		helper.setCellWeightyThisRow100();

		// Add the fields to the panel
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(5)));
		componentPanel.add(dateLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(dateValue, helper);
		helper.advanceRow();
		componentPanel.add(staffLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(staffValue, helper);

		// Outer layout has one column: heading, instructions, the date and staff fields, then the
		// times list, then a strut.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		helper2.advanceRow();
		
		add(instr1, helper2);
		helper2.advanceRow();

		// Add the fields panel
		helper2.setCellFillBoth();
		helper2.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
		add(componentPanel, helper2);
		helper2.advanceRow();

		// Only the times list row has full vertical weight, so extra height goes to the list and
		// not to the labels above it.
		helper2.setCellFillVertical();
		helper2.setCellWeightyThisRow100();
		helper2.setCellAnchorCenter();
		add(startTimesListContainer, helper2);
		helper2.advanceRow();

		// Add the strut
		helper.setCellInsetNone();
		helper2.setCellWeightyNone();
		helper2.setCellWeightxThisColumn100();
		// Trailing one-pixel strut with full horizontal weight takes the spare width in the last
		// row.
		add(Box.createVerticalStrut(1), helper2);
	}
	
	/**
	 * Called each time the panel is shown for a new date or staff member. The date is printed in
	 * DateFormat.FULL style for the default locale.
	 */
	public void initFields(Date newDate, String staffId, String staffFirstName, String staffSecondName) {
		dateValue.setText(DateFormat.getDateInstance(DateFormat.FULL).format(newDate));
		staffValue.setText(staffFirstName + " " + staffSecondName);
		
		// The staff member's first name fills placeholder {0} of the list heading pattern.
		startTimesListContainer.setHeaderText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.chooseTime.timesListHeading"), staffFirstName));
		
		// Next is disabled and any old selection is cleared before the new fetch, so a time from
		// an earlier date or staff member can't be carried forward.
		nextBtn.setEnabled(false);
		startTimesList.clearSelection();
		new GetAnotherAppointmentStaffTimesSw(startTimesList, newDate, staffId).execute();
	}
	
	/**
	 * Returns null when nothing is selected. It throws ClassCastException if a list element is not
	 * a Date.
	 */
	public Date getSelectedStartTime() {
		return (Date) startTimesList.getSelectedValue();
	}
	
	/**
	 * Created lazily and then reused, so every call returns the same listener instance.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}
	
	
	/**
	 * ActionListener for the help button.
	 */
	private class HelpButtonActionListener implements ActionListener {
		/**
		 * Logs the request, then shows the help pane with the main frame's current focus owner.
		 */
		public void actionPerformed(ActionEvent e){
			JeylaStudio.getLogger().info("Showing schedule another appointment [choose time] help.");
			helpGlassPanel.setVisible(true, 181, JeylaStudio.getMainFrame().getFocusOwner());
		}
	}
	
	/**
	 * ListSelectionListener for the list of possible start times.
	 * Enables the 'next' button when a time is selected.
	 */
	private class StartTimesListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Events sent while the selection is still adjusting are skipped, so only the settled
			// selection starts an equipment check.
			if (!e.getValueIsAdjusting()) {
				// Index -1 means the selection was cleared, for example by initFields, so next
				// goes back to disabled.
				if (startTimesList.getSelectedIndex() == -1) {
					nextBtn.setEnabled(false);
				} else {
					// Start and end begin as two separate calendars holding the same instant; only
					// the end is moved.
					GregorianCalendar appointmentStart = new GregorianCalendar();
					appointmentStart.setTimeInMillis(getSelectedStartTime().getTime());
					GregorianCalendar appointmentEnd = new GregorianCalendar();
					appointmentEnd.setTimeInMillis(getSelectedStartTime().getTime());
					// The end is worked out by passing the start, the MINUTE field and the current
					// appointment's duration to JsDateUtil.rollDateTime. For example, a 2:00pm
					// start with a duration of 45 gives the call rollDateTime(2:00pm, MINUTE, 45).
					Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), GregorianCalendar.MINUTE, AppointmentContentPanel.getAppointmentInstance().getDuration());
					appointmentEnd.setTimeInMillis(rolledDate.getTime());
					// The equipment check is started with execute() and its result isn't read
					// here. Next is enabled on the selection alone.
					new CheckEquipmentAvailableSw(AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getId(), appointmentStart, appointmentEnd).execute();
					nextBtn.setEnabled(true);
				}
			}
		}
	} // StartTimesListSelectionListener
	
	/**
	 * Removes the children of both nested panels and of this panel. The fields still reference the
	 * components afterwards.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		componentPanel.removeAll();
		removeAll();
	}

}
