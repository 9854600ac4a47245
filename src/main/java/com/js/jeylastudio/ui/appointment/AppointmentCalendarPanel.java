package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.appointment.GetAppointmentsSw;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.sql.Time;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The panel that constitutes the appointment calendar. This panel is placed
 * within the main calendar panel {@link AppointmentContentPanel
 * AppointmentContentPanel}.
 */
@SuppressWarnings("serial")
public class AppointmentCalendarPanel extends JPanel {

	// ############################################################
	// Variable Declaration
	// ############################################################

	// Constants
	/** Change type constant for the creation of a new appointment. */
	public final static int NEW_CHANGE_TYPE = 1;
	/** Change type constant for the editing of an existing appointment. */
	public final static int EDIT_CHANGE_TYPE = 2;
	/** Change type constant for the deletion of an existing appointment. */
	public final static int DELETE_CHANGE_TYPE = 3;
	/**
	 * Change type constant for the moving of an existing appointment within the
	 * calendar.
	 */
	public final static int MOVE_CHANGE_TYPE = 4;

	AppointmentContentPanel calendarContentPanel; // reference back to
													// calendarContentPanel.

	private AppointmentCalendarDateHeaderPanel headerDate = null; // the header
																	// panel
																	// displaying
																	// the
																	// currently
																	// selected
																	// date.
	private AppointmentCalendarStaffHeaderPanel headerPanel = null; // the
																	// header
																	// panel
																	// displaying
																	// the
																	// staff
																	// therapists
																	// for the
																	// currently
																	// selected
																	// date.
	private AppointmentCalendarTimePanel timePanel = null; // the time panel
															// displaying the
															// hour times.
	private AppointmentCalendarGridPanel calendarGrid = null; // the calendar
																// grid panel
																// where the
																// appointments
																// get drawn.
	private JScrollPane calendarScrollPane = null; // the scroll pane associated
													// to the grid panel so it
													// can be scrollable.

	private String calendarClosedMsg = null; // message to display when the
												// calendar is closed.
	private String businessClosedMsg = null; // message to display when the
												// business is closed on the
												// selected day.

	// ############################################################
	// Constructor
	// ############################################################

	/**
	 * Construct the appointment calendar panel.
	 * 
	 * @param calendarContentPanel a reference back to the
	 *                             {@link AppointmentContentPanel
	 *                             AppointmentContentPanel}.
	 */
	public AppointmentCalendarPanel(AppointmentContentPanel calendarContentPanel) {
		super();

		this.calendarContentPanel = calendarContentPanel;

		// BoxLayout stacks the date header above the scroll pane. Both children use LEFT_ALIGNMENT
		// so their left edges line up.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setOpaque(false);
		this.setFocusable(false);

		// build / construct the calendar user interface and setup its
		// funtionality.
		buildAppointmentCalendarPanel();

		// Must follow buildAppointmentCalendarPanel, because these fields are null until it runs.
		this.add(headerDate);
		this.add(calendarScrollPane);

		// install minute timer to make sure that the current time marker
		// is updated so that it follow the real time.
		installMinuteTimer();

	}

	// ############################################################
	// Private Methods
	// ############################################################

	/**
	 * Build the calendar user interfaces.
	 */
	private void buildAppointmentCalendarPanel() {

		headerDate = new AppointmentCalendarDateHeaderPanel(calendarContentPanel);
		headerDate.setAlignmentX(Component.LEFT_ALIGNMENT);
		headerPanel = new AppointmentCalendarStaffHeaderPanel();
		timePanel = new AppointmentCalendarTimePanel();
		calendarGrid = new AppointmentCalendarGridPanel(calendarContentPanel);
		calendarScrollPane = new JScrollPane(calendarGrid);
		calendarScrollPane.setOpaque(true);
		calendarScrollPane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		calendarScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		// The column header scrolls horizontally with the grid, and the row header scrolls
		// vertically with it.
		calendarScrollPane.setColumnHeaderView(headerPanel);
		calendarScrollPane.setRowHeaderView(timePanel);
		calendarScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Fills all four corners so that the areas beside the headers and scroll bars share the
		// calendar's look.
		calendarScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, new AppointmentCalendarCorner());
		calendarScrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, new AppointmentCalendarCorner());
		calendarScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, new AppointmentCalendarCorner());
		calendarScrollPane.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, new AppointmentCalendarCorner());
		calendarScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		calendarScrollPane.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		calendarScrollPane.getViewport().setBackground(new Color(0xf1f1f1));
		// Only look and feels that read this client property change the scroll bar size.
		calendarScrollPane.getVerticalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
		calendarScrollPane.getHorizontalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
		// One listener instance receives both press and drag events, so drag scrolling can work
		// from both.
		DragScrollListener dl = new DragScrollListener(calendarGrid);
		calendarGrid.addMouseListener(dl);
		calendarGrid.addMouseMotionListener(dl);

		calendarClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.calendarClosedMessage");
		businessClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.businessClosedMessage");

	}

	/**
	 * Install a one minute timer to update the calendar time panel with the current
	 * time so that the current time marker is always in sync with the real time.
	 */
	private void installMinuteTimer() {

		// A Swing Timer repeats by default and runs its action on the event dispatch thread, so
		// the time panel can be updated directly.
		Timer markerUpdater = new Timer(60 * 1000, evt -> timePanel.refreshCurentTimeMarker());
		markerUpdater.start();

	}

	// ############################################################
	// Public Methods
	// ############################################################

	/**
	 * Fired when the calendar date is changed. It sets the new date and builds the
	 * new calendar for this selected date.
	 * 
	 * @param dateChooser        the date chooser that was used to select the
	 *                           calendar date.
	 * @param prevDayBtn         the "previous date" button used to go to the
	 *                           previous date.
	 * @param nextDayBtn         the "next date" button used to go to the
	 *                           following date.
	 * @param loadingProgressBar the progress bar that shows when the calendar is
	 *                           being built.
	 */
	public void calendarDateChanged(JXDateChooser dateChooser, JButton prevDayBtn, JButton nextDayBtn,
			JProgressBar loadingProgressBar) {

		// Cleared before branching so that a previous date's columns never show while loading or
		// on a closed day.
		calendarGrid.clearGrid();
		headerPanel.clearHeader();
		timePanel.buildEmptyTime();

		// if selected date is BEFORE today's date, load the appointments
		// without checking the calendar or business closed days.
		if (JsDateUtil.isBeforeDay(dateChooser.getCalendarView().getSelectionDate(), new Date())) {

			headerDate.setDisplayDate(DateFormat.getDateInstance(DateFormat.FULL).format(dateChooser.getCalendarView().getSelectionDate()));

			// disable buttons
			dateChooser.getCalendarView().setEnabled(false);
			// Disabled so that no other date change starts while the appointments are loading.
			// These controls and the progress bar are handed to the loader.
			dateChooser.setEnabled(false);
			prevDayBtn.setEnabled(false);
			nextDayBtn.setEnabled(false);
			headerDate.enableDateBtns(false);
			loadingProgressBar.setVisible(true);

			// Loading runs on its own thread rather than the event dispatch thread.
			new Thread(
					new GetAppointmentsSw(headerPanel, calendarGrid, timePanel, headerDate, dateChooser, prevDayBtn,
							nextDayBtn, loadingProgressBar)).start();

		} else {	//if date selected is in or after today's date
			// check if selected date is set as one of the calendar closed
			// days of the week.
			Map<Short, Boolean> closedCalendarDays = AppointmentPanel.getCalendarClosedDays();
			// Converted to Short because the map keys are Short. An Integer key never equals a
			// Short, so get would return null.
			Short dayCode = Integer.valueOf(JsDateUtil.getDayCode(dateChooser.getCalendarView().getSelectionDate()))
					.shortValue();
			// Unboxing throws NullPointerException if the map has no entry for this day code, so
			// every day code must be present.
			if (closedCalendarDays.get(dayCode).booleanValue()) {

				headerDate.setDisplayDate(
						DateFormat.getDateInstance(DateFormat.FULL)
								.format(dateChooser.getCalendarView().getSelectionDate())
								+ "  -  " + calendarClosedMsg);
				// Empty column models make the header and grid draw no staff columns for a closed
				// day.
				headerPanel.setCalendarModel(new ArrayList<AppointmentCalendarColumnModel>());
				headerPanel.buildHeader();
				calendarGrid.setCalendarModel(new ArrayList<AppointmentCalendarColumnModel>());
				calendarGrid.buildAppointmentGrids(dateChooser.getCalendarView().getSelectionDate());
				timePanel.buildEmptyTime();
			}

			// -- check if selected date is one of the business closed dates
			// if so, disable calendar and show business closed message --
			else if (AppointmentPanel.getBusinessClosedDates().contains(dateChooser.getCalendarView().getSelectionDate())) {

				headerDate.setDisplayDate(
						DateFormat.getDateInstance(DateFormat.FULL)
								.format(dateChooser.getCalendarView().getSelectionDate())
								+ "  -  " + businessClosedMsg);
				headerPanel.setCalendarModel(new ArrayList<AppointmentCalendarColumnModel>());
				headerPanel.buildHeader();
				calendarGrid.setCalendarModel(new ArrayList<AppointmentCalendarColumnModel>());
				calendarGrid.buildAppointmentGrids(dateChooser.getCalendarView().getSelectionDate());
				timePanel.buildEmptyTime();

			} else {

				headerDate.setDisplayDate(DateFormat.getDateInstance(DateFormat.FULL)
						.format(dateChooser.getCalendarView().getSelectionDate()));

				// disable buttons
				dateChooser.getCalendarView().setEnabled(false);
				dateChooser.setEnabled(false);
				prevDayBtn.setEnabled(false);
				nextDayBtn.setEnabled(false);
				headerDate.enableDateBtns(false);
				loadingProgressBar.setVisible(true);

				new Thread(
						new GetAppointmentsSw(headerPanel, calendarGrid, timePanel, headerDate, dateChooser, prevDayBtn,
								nextDayBtn, loadingProgressBar)).start();

			}

		}

	}

	/**
	 * Fired when a new service type is selected. This will update the header for
	 * display / capability notification.
	 * 
	 * @param service the selected service ID.
	 */
	public void calendarServiceChanged(String service) {
		headerPanel.setCapabilityNotification(service);
	}

	/**
	 * Refresh the currently focused time on the calendar.
	 */
	public void refreshFocusedCell() {
		calendarGrid.refreshFocusedCell();
	}

	/**
	 * Get the calendar grid's coordinates converted to the glass panel's
	 * coordinates.
	 * 
	 * @return the calendar grid's coordinates in the glass panel's coordinates.
	 */
	public Point getCalendarGridLocationInGlassPanel() {
		// The viewport's location is in scroll pane coordinates, so it is converted from the
		// scroll pane to the glass pane.
		return SwingUtilities.convertPoint(calendarScrollPane, calendarScrollPane.getViewport().getLocation(),
				JeylaStudio.getMainFrame().getGlassPane());
	}

	/**
	 * Get the calendar grid's view width.
	 * 
	 * @return the calendar grid's width.
	 */
	public int getCalendarGridWidth() {

		return calendarScrollPane.getViewport().getWidth();

	}

	/**
	 * Get the calendar grid's view height.
	 * 
	 * @return the calendar grid's height.
	 */
	public int getCalendarGridHeight() {

		return calendarScrollPane.getViewport().getHeight();

	}

	/**
	 * Update the calendar with the changes due to appointment creation, edit,
	 * delete or move. The method uses the changeType int variable to decide what
	 * change to make.
	 * 
	 * @param calendarDate the date for which the appointment took place.
	 * @param appointment  original appointment when the change type is edit or
	 *                     delete. New Appointment when the change type is new.
	 * @param service      the service object for the appointment.
	 * @param client       the client object for the appointment.
	 * @param changeType   the change type. One of the class' change type constant.
	 */
	public void updateChangedCalendar(Date calendarDate, Appointment appointment, Service service, Client client,
			int changeType) {

		AppointmentCalendarColumnModel fromStaffModel = null;
		// timeInc must be greater than zero, otherwise the counting loop below never ends.
		int timeInc = AppointmentPanel.getTimeIncrement(); // time increment in minutes.
		int totalTimeIncrements = 0; // this will be the total number of
										// time increment between the displayed
										// start time and end time.
		GregorianCalendar calendarStart = new GregorianCalendar();
		GregorianCalendar calendarEnd = new GregorianCalendar();
		calendarStart.setTimeInMillis(calendarDate.getTime());
		calendarEnd.setTimeInMillis(calendarDate.getTime());

		Time startTime = timePanel.getCurrentlyDisplayedStartTime();
		Time endTime = timePanel.getCurrentlyDisplayedEndTime();
		JsDateUtil.setCalendarTime(calendarStart, startTime); // start time of
																// day
		JsDateUtil.setCalendarTime(calendarEnd, endTime); // end time of day

		// count the time increments between the start time and the end time.
		GregorianCalendar calendarTimeInstance = (GregorianCalendar)calendarStart.clone();

		// A partial last increment is rounded up. Example: 9:00 to 17:00 in 15 minute steps gives
		// 32; with an end of 17:10 it gives 33.
		while (calendarTimeInstance.before(calendarEnd)) {
			calendarTimeInstance.add(GregorianCalendar.MINUTE, timeInc);
			totalTimeIncrements++;
		}

		// Only the column whose staff id matches the appointment changes. If none matches, the
		// model is left untouched, but the display below is still rebuilt.
		for (AppointmentCalendarColumnModel staffModelInstance : headerPanel.getCalendarModel()) {

			// we iterate until we find the right staff column model for
			// which we are to create the new / modify / delete the
			// appointment.
			if (staffModelInstance.getStaffId().equals(appointment.getStaffId())) {

				List<DrawableAppointment> drawAppts = staffModelInstance.getDrawableAppointments();

				switch (changeType) {

					case NEW_CHANGE_TYPE: // adding new appointment to Drawable Appointment List.

						DrawableAppointment newDrawableAppt = createNewDrawableAppointment(appointment, service, client,
								staffModelInstance.getStaffFirstname(), staffModelInstance.getStaffLastname());

						// Keeps the list ordered, which the zOrder calculation relies on.
						insertDrawableAppointment(drawAppts, newDrawableAppt);

						break;

					case EDIT_CHANGE_TYPE: // editing existing appointment in
											// Drawable Appointment List.

						for (DrawableAppointment drawAppt : drawAppts) {
							if (drawAppt.getId().equals(appointment.getId())) {
								drawAppt.setClientId(appointment.getClientId());
								drawAppt.setEndTimeStamp(appointment.getEndTimeStamp());
								drawAppt.setStaffRequest(appointment.getStaffRequest());
								drawAppt.setReminded(appointment.getReminded());
								drawAppt.setWalkinFirstName(appointment.getWalkinFirstName());
								drawAppt.setWalkinLastName(appointment.getWalkinLastName());
								drawAppt.setWalkinContactNbr(appointment.getWalkinContactNbr());
								drawAppt.setWalkinEmail(appointment.getWalkinEmail());
								drawAppt.setNote(appointment.getNote());
								drawAppt.setDuration(appointment.getDuration());
								drawAppt.setQuotePrice(appointment.getQuotePrice());
								drawAppt.setCheckedIn(appointment.isCheckedIn());
								drawAppt.setClientFirstName(client.getFirstName());
								drawAppt.setClientLastName(client.getLastName());
								drawAppt.setClientContactNbr1(client.getContactPhone1());
								drawAppt.setClientContactNbr2(client.getContactPhone2());
								drawAppt.setClientEmailAddress(client.getEmailAddress());

								// break out of for loop when appointment found in
								// appointment list.
								break;
							}
						}

						break;

					case DELETE_CHANGE_TYPE: // deleting existing appointment from DrawableAppointment List.
						deleteDrawableAppointment(drawAppts, appointment);
						break;

					case MOVE_CHANGE_TYPE: // first we delete the appointment
											// from the old staff
											// then we add that appointment again to the new staff (created new)

						// if not deleted from the same staff, delete it from the
						// other staff that holds it.
						if (!deleteDrawableAppointment(drawAppts, appointment)) {
							for (AppointmentCalendarColumnModel staffModelInstance2 : headerPanel.getCalendarModel()) {
								if (!staffModelInstance2.getStaffId().equals(staffModelInstance.getStaffId())
										&& deleteDrawableAppointment(staffModelInstance2.getDrawableAppointments(),
												appointment)) {
									fromStaffModel = staffModelInstance2; // we
																			// get
																			// the
																			// staff
																			// from
																			// which
																			// the
																			// appt
																			// has
																			// been
																			// successfully
																			// deleted.
									break;
								}
							}
						}

						// Built afresh so that the staff names match the column it now belongs to.
						newDrawableAppt = createNewDrawableAppointment(appointment, service, client,
								staffModelInstance.getStaffFirstname(), staffModelInstance.getStaffLastname());

						insertDrawableAppointment(drawAppts, newDrawableAppt);

						break;

				} // switch(changeType)

				// here we recalculate the zOrder of the instance column model. 
				// we also check if fromStaff is valid.
				recalculateZorder(calendarStart, timeInc, totalTimeIncrements, staffModelInstance);
				if (fromStaffModel != null) { // fromStaffModel is only set when an appointment was moved from another staff.
					recalculateZorder(calendarStart, timeInc, totalTimeIncrements, fromStaffModel);
				}
				// if staff has shift set, recalculate its allocationFraction value also.
				if (staffModelInstance.getStartShiftTime() != null && staffModelInstance.getEndShiftTime() != null) {
					// This reads the zOrders that were just rebuilt for this column.
					staffModelInstance.setAllocationFraction(
							getStaffAllocationPercentage(calendarDate, calendarStart, timeInc, staffModelInstance));
				}
				if (fromStaffModel != null && fromStaffModel.getStartShiftTime() != null
						&& fromStaffModel.getEndShiftTime() != null) {
					fromStaffModel
							.setAllocationFraction(getStaffAllocationPercentage(calendarDate, calendarStart, timeInc, fromStaffModel));
				}

				// here we loop through all appointments and generate their
				// widgets according to new zOrder
				for (DrawableAppointment drawableAppointment : staffModelInstance.getDrawableAppointments()) {

					// Every widget in the column is regenerated, because inserting or removing one
					// appointment can change the max z order they all use.
					drawableAppointment.generateWidget(staffModelInstance.getMaxZOrder());

				}

				if (fromStaffModel != null) {
					for (DrawableAppointment drawableAppointment : fromStaffModel.getDrawableAppointments()) {
						drawableAppointment.generateWidget(fromStaffModel.getMaxZOrder());
					}
				}

				// break out of for loop when the staff of the appointment
				// is found in headerPanel.getCalendarModel().
				break;

			} // if (staff matches found in
				// headerPanel.getCalendarModel())

		} // for loop looping through headerPanel.getCalendarModel()

		// -- display everything --
		headerDate.setDisplayDate(DateFormat.getDateInstance(DateFormat.FULL).format(calendarDate));
		// Rebuilt with the same start and end times that were used to size the zOrder slots.
		timePanel.buildTimes(calendarDate, startTime, endTime);
		headerPanel.buildHeader();
		calendarGrid.buildAppointmentGrids(calendarDate, startTime, endTime);

		// -- clear focus and appointment selection --
		calendarGrid.clearFocus();
		// Any earlier selection may point at a slot whose layout has just changed.
		AppointmentPanel.setSelectedCalendarTime(null);
		AppointmentPanel.clearStaffSelection();

		// -- final call to setCapabilityNotification incase a service
		// was selected when making change. --
		if (!AppointmentPanel.getSelectedServiceId().equals("")) {
			headerPanel.setCapabilityNotification(AppointmentPanel.getSelectedServiceId());
		}

	}

	/**
	 * This method is used to create a new DrawableAppointment for the specified
	 * columnModel.
	 * 
	 * @return a new DrawableAppointment created from the new Appointment.
	 */
	private DrawableAppointment createNewDrawableAppointment(Appointment appointment, Service service, Client client,
			String staffFirstName, String StaffLastName) {

		DrawableAppointment newDrawableAppt = new DrawableAppointment();
		newDrawableAppt.setId(appointment.getId());
		newDrawableAppt.setServiceId(appointment.getServiceId());
		newDrawableAppt.setStaffId(appointment.getStaffId());
		newDrawableAppt.setClientId(appointment.getClientId());
		newDrawableAppt.setStartTimeStamp(appointment.getStartTimeStamp());
		newDrawableAppt.setEndTimeStamp(appointment.getEndTimeStamp());
		newDrawableAppt.setStaffRequest(appointment.getStaffRequest());
		newDrawableAppt.setStatus(appointment.getStatus());
		newDrawableAppt.setReminded(appointment.getReminded());
		newDrawableAppt.setWalkinFirstName(appointment.getWalkinFirstName());
		newDrawableAppt.setWalkinLastName(appointment.getWalkinLastName());
		newDrawableAppt.setWalkinContactNbr(appointment.getWalkinContactNbr());
		newDrawableAppt.setWalkinEmail(appointment.getWalkinEmail());
		newDrawableAppt.setNote(appointment.getNote());
		newDrawableAppt.setDuration(appointment.getDuration());
		newDrawableAppt.setQuotePrice(appointment.getQuotePrice());
		newDrawableAppt.setCheckedIn(appointment.isCheckedIn());
		newDrawableAppt.setStaffFirstName(staffFirstName);
		newDrawableAppt.setStaffLastName(StaffLastName);
		newDrawableAppt.setServiceLongName(service.getLongName());
		newDrawableAppt.setServiceShortName(service.getShortName());
		newDrawableAppt.setServiceDisplayColour(service.getDisplayColour());
		newDrawableAppt.setClientFirstName(client.getFirstName());
		newDrawableAppt.setClientLastName(client.getLastName());
		newDrawableAppt.setClientContactNbr1(client.getContactPhone1());
		newDrawableAppt.setClientContactNbr2(client.getContactPhone2());
		newDrawableAppt.setClientEmailAddress(client.getEmailAddress());

		return newDrawableAppt;

	}

	/**
	 * This method inserts the new appointment correctly within the allocated slot.
	 * It will inser the appointment in order of start time. If the start times are
	 * the same, the duration decides where the appointment is placed.
	 * 
	 * @param drawAppts       the DrawableAppointment List in which to insert the new
	 *                        drawableAppointment.
	 * @param newDrawableAppt the new DrawableAppointment to insert in the
	 *                        DrawableAppointment List.
	 */
	private void insertDrawableAppointment(List<DrawableAppointment> drawAppts,
			DrawableAppointment newDrawableAppt) {

		boolean found = false;
		for (int i = 0; i < drawAppts.size(); i++) {
			// The list is kept sorted by start time. Among equal start times, the shorter
			// appointment comes first.
			if (drawAppts.get(i).getStartTimeStamp().after(newDrawableAppt.getStartTimeStamp())) {
				drawAppts.add(i, newDrawableAppt);
				found = true;
				break;
			} else if (drawAppts.get(i).getStartTimeStamp().equals(newDrawableAppt.getStartTimeStamp())) {

				// We check if new appointment has a longer duration.
				// If so, it will be inserted after that equal time
				// appointment, otherwise before it. The following equal
				// start time entry is also compared.
				if (newDrawableAppt.getDuration() > drawAppts.get(i).getDuration()) {

					// At most one further entry with the same start time is compared.
					if (i + 1 < drawAppts.size()) {
						if (drawAppts.get(i + 1).getStartTimeStamp()
								.equals(newDrawableAppt.getStartTimeStamp())) {
							if (newDrawableAppt.getDuration() > drawAppts.get(i + 1).getDuration()) {
								if (i + 2 >= drawAppts.size()) {
									drawAppts.add(i + 2, newDrawableAppt);
								} else {
									drawAppts.add(i + 1, newDrawableAppt);
								}
							} else { // newDrawableAppt.getDuration() <=
										// drawAppts.get(i+1).getDuration()
								drawAppts.add(i + 1, newDrawableAppt);
							}
						} else {
							drawAppts.add(i + 1, newDrawableAppt);
						}
					} else { // i + 1 >= drawAppts.size()
						drawAppts.add(newDrawableAppt);
					}

				} else { // newDrawableAppt.getDuration() <=
							// drawAppts.get(i).getDuration()
					drawAppts.add(i, newDrawableAppt);
				}

				found = true;
				break;
			}
		}
		// Appended when no entry starts at the same time or later, which also covers an empty
		// list.
		if (!found) {
			drawAppts.add(newDrawableAppt);
		}

	}

	/**
	 * This method is used to delete an existing DrawableAppointment from its
	 * column model.
	 * 
	 * @param drawableAppointments the drawableAppointment list from which to delete
	 *                             the appointment.
	 * @param appointment          the Appointment to look for in the list which
	 *                             will be deleted.
	 * @return true if deleted from the specified staff or false otherwise.
	 */
	// We check if appointment exists in drawableAppointment list of its staff
	// column model.
	// If so, it will be deleted. return true if deleted from same staff or false
	// if not.
	private boolean deleteDrawableAppointment(List<DrawableAppointment> drawableAppointments,
			Appointment appointment) {
		// Only the first entry with a matching id is removed.
		for (int i = 0; i < drawableAppointments.size(); i++) {
			if (drawableAppointments.get(i).getId().equals(appointment.getId())) {
				drawableAppointments.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Recalculate the zOrder of the column.
	 * 
	 * @param calendarStart       the calendar start time.
	 * @param timeIncrement       the time increment in minutes.
	 * @param totalTimeIncrements thte total number of time increments in the
	 *                            calendar time.
	 * @param staffModel          the staff column model to modify.
	 */
	// here we recalculate the zOrder of each drawableAppointment.
	public static void recalculateZorder(GregorianCalendar calendarStart, int timeIncrement,
			int totalTimeIncrements, AppointmentCalendarColumnModel staffModel) {

		// here we create a new zOrder list of int.
		staffModel.setZOrders(new int[totalTimeIncrements]);

		// setZOrders has just installed a zero-filled array with one entry per increment, so
		// counts from the previous layout are dropped.
		for (DrawableAppointment drawableAppointment : staffModel.getDrawableAppointments()) {

			int minutesFromStart = JsDateUtil.minutesDiff(calendarStart.getTime(),
					drawableAppointment.getStartTimeStamp());
			// Worked example: with a 15 minute increment, an appointment starting 20 minutes after
			// the calendar start gives 20 / 15 = slot 1.
			int startingTimeElement = minutesFromStart / timeIncrement;

			// we check if drawableAppointment start time falls within time
			// matrix.
			if (startingTimeElement >= 0 && startingTimeElement < totalTimeIncrements) {
				// The counter only goes up in the starting slot. A later appointment starting in
				// the same slot stacks one higher, and so does one starting in a slot already
				// covered by an earlier appointment. The result therefore depends on the list
				// order that insertDrawableAppointment keeps.
				staffModel.getZOrders()[startingTimeElement]++;
				drawableAppointment.setZOrder(staffModel.getZOrders()[startingTimeElement]);

				// Counts the slots covered after the starting one, using the offset inside the
				// starting slot. Example: offset 20 % 15 = 5 and duration 30 give (5 + 30 - 1) /
				// 15 = 2, so slots 1, 2 and 3 are covered. The "- 1" keeps an appointment that
				// ends exactly on a slot boundary from claiming the next slot.
				int elementCount = (minutesFromStart % timeIncrement + drawableAppointment.getDuration() - 1)
						/ timeIncrement;

				for (int i = 1; i <= elementCount; i++) {
					// we check if the next element is within total number
					// of increment elements.
					if ((startingTimeElement + i) < totalTimeIncrements) {
						// Covered slots take the starting slot's value and overwrite whatever was
						// there.
						staffModel.getZOrders()[startingTimeElement + i] = staffModel.getZOrders()[startingTimeElement];
					}
				}

				// we check if maxZorder of this column is < zOrders value
				if (staffModel.getMaxZOrder() < staffModel.getZOrders()[startingTimeElement]) {
					staffModel.setMaxZOrder(staffModel.getZOrders()[startingTimeElement]);
				}

			}

		}

	}

	/**
	 * Get the fraction (percentage) of staff allocation per day.
	 * 
	 * @param calendarDate  the calendar date.
	 * @param calendarStart the calendar start time.
	 * @param timeIncrement the time increment in minutes.
	 * @param staffModel    the staff column model to read.
	 * @return the allocation fraction (value between 0 and 1).
	 */
	public static float getStaffAllocationPercentage(Date calendarDate, GregorianCalendar calendarStart,
			int timeIncrement, AppointmentCalendarColumnModel staffModel) {

		// Both shift times are put on calendarDate, so they are measured on the same day as
		// calendarStart.
		GregorianCalendar calendarShiftStart = new GregorianCalendar();
		calendarShiftStart.setTimeInMillis(calendarDate.getTime());
		JsDateUtil.setCalendarTime(calendarShiftStart, staffModel.getStartShiftTime());
		GregorianCalendar calendarShiftEnd = new GregorianCalendar();
		calendarShiftEnd.setTimeInMillis(calendarDate.getTime());
		JsDateUtil.setCalendarTime(calendarShiftEnd, staffModel.getEndShiftTime());
		int startDiffFromCalStart = JsDateUtil.minutesDiff(calendarStart.getTime(), calendarShiftStart.getTime());
		// Integer division gives slot indexes on the same grid that recalculateZorder uses.
		int shiftStartTimeElement = startDiffFromCalStart / timeIncrement;
		int endDiffFromCalStart = JsDateUtil.minutesDiff(calendarStart.getTime(), calendarShiftEnd.getTime());
		int shiftEndTimeElement = endDiffFromCalStart / timeIncrement;

		int nbrOfBookedTimeInc = 0;
		int totalNbrOfTimeInc = 0;

		// The shift end slot is exclusive. Example: calendar start 9:00, increment 15, shift 10:00
		// to 12:00 gives slots 4 to 7, which is 8 slots.
		for (int i = shiftStartTimeElement; i < shiftEndTimeElement; i++) {
			if (i < 0 || i >= staffModel.getZOrders().length) {
				// A slot outside the zOrders array is cancelled by the increment below, so it
				// never counts toward the total.
				totalNbrOfTimeInc--;
			} else if (staffModel.getZOrders()[i] > 0) {
				nbrOfBookedTimeInc++;
			}
			totalNbrOfTimeInc++;
		}

		// Example: 2 booked slots out of 8 gives 0.25. If no shift slot lies inside the array,
		// this is 0f / 0f, which is NaN.
		return (float) nbrOfBookedTimeInc / (float) totalNbrOfTimeInc;

	}

	/**
	 * Used to clean up any resources being used for painting.
	 */
	public void cleanUp() {
		// Each child releases its own painting resources before the panel drops its children.
		headerDate.cleanUp();
		headerPanel.cleanUp();
		timePanel.cleanUp();
		calendarGrid.cleanUp();
		this.removeAll();
	}

}
