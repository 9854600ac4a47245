/*
 * Before a closed date is stored, counts the pending appointments on that date on a background
 * thread, then decides in done on the event dispatch thread. A nonzero count shows an information
 * dialog with the count, and nothing is inserted. A zero count offers a TxnInsertClosedDate to the
 * application's transaction queue. Only if the queue accepts it are the list, the calendar's
 * unselectable dates and selection, and AppointmentPanel's closed-date list updated, right after
 * queuing.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.txnmsg.TxnInsertClosedDate;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Rectangle;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ValidateClosedDateInsertSw extends SwingWorker<Integer, Void> {

	private final JXCalendar datesCalendar;
	private final ClosedDate closedDate;
	private final JList closedDatesList;

	public ValidateClosedDateInsertSw(JList closedDatesList,
			JXCalendar datesCalendar, ClosedDate closedDate) {
		this.closedDatesList = closedDatesList;
		this.datesCalendar = datesCalendar;
		this.closedDate = closedDate;
	}

	@Override
	protected Integer doInBackground() throws Exception {
		return AppointmentDbManager.
				getPendingAppointmentCountByTimeStamp(
				closedDate.getClosedDate());
	}

	@Override
	protected void done() {
		// A failed count queues the error dialog and returns, so nothing is inserted.
		Integer apptCount = 0;
		try {
			apptCount = get();
		}
		catch (InterruptedException | ExecutionException ex) {
			handleDbError(ex);
			return;
		}
		// The count picks the wording: 1 uses the singular appointment key, and 2 or more use the
		// plural key.
		if (apptCount > 0) {
			((MainGlassPane) JeylaStudio.getMainFrame().
					getGlassPane()).showShadingGlassPane();
			List<String> btns = new ArrayList<>();
			btns.add(JeylaStudio.getResourceBundle().
					getString("studiojey.ok"));
			FormDialog dialog = new FormDialog(JeylaStudio.
					getResourceBundle().
					getString("settings.message.screenSettings.roster."
					+ "closedDates.errorFrame"),
					MessageFormat.
							format(JeylaStudio.getResourceBundle().
									getString("settings.message.screenSettings."
									+ "roster.closedDates.message"),
									apptCount, (apptCount > 1 ?
									JeylaStudio.getResourceBundle().
											getString("studiojey."
											+ "appointments") :
									JeylaStudio.getResourceBundle().
											getString("studiojey.appointment"))),
					ImageLoader.getIcon("infoIcon.svg"), btns,
							true, false);
			dialog.setVisible(true);
			((MainGlassPane) JeylaStudio.getMainFrame().
					getGlassPane()).hideMainGlassPane();
		}
		else {
			JeylaStudio.getLogger().info("Submitting insert closed date txn.");
			// offer returns false when the queue does not take the transaction. In that case only
			// a severe log entry is written, and the list and calendar stay unchanged.
			if (!JeylaStudio.getTmq().offer(
					new TxnInsertClosedDate(closedDate))) {
				JeylaStudio.getLogger().severe(
						"Failed to submit closed date insert txn.");
			}
			else {
				// Read before the unselectable dates change, because it is the starting point for
				// finding the next free day.
				Date selectedDate = datesCalendar.getFirstSelectionDate();
				((DefaultListModel) closedDatesList.getModel()).
						addElement(closedDate);
				// This is the size after the add, so the new entry sits at index - 1, which is
				// scrolled into view and selected.
				int index = closedDatesList.getModel().getSize();
				Rectangle rect = closedDatesList.getCellBounds(index - 1,
						index - 1);
				closedDatesList.scrollRectToVisible(rect);
				closedDatesList.setSelectedIndex(index - 1);
				// Rebuilt from the whole list, which now includes the new date, so that date can
				// no longer be picked.
				datesCalendar.setUnselectableDates(getUnselectableLeaveDates());
				datesCalendar.setSelectionDate(
						getFirstSelectableLeaveDate(selectedDate));
				List<Date> apptPanelsClosedDate =
						AppointmentPanel.getBusinessClosedDates();
				// A new Date is built from the millis so clearTime works on a copy. The midnight
				// value is then stored as a java.sql.Date in the list AppointmentPanel shares.
				Date dtToAddToStatic = new Date(closedDate.
						getClosedDate().getTime());
				dtToAddToStatic = JsDateUtil.clearTime(dtToAddToStatic);
				apptPanelsClosedDate.add(new java.sql.Date(
						dtToAddToStatic.getTime()));
			}
		}
	}

	/**
	 * Copies each ClosedDate's timestamp into a new Date. An empty list returns the zero-length
	 * array, and otherwise toArray allocates an array of the list's size.
	 */
	private Date[] getUnselectableLeaveDates() {
		List<Date> unselectableDates = new ArrayList<>();
		for (int i = 0; i < closedDatesList.getModel().getSize(); i++) {
			unselectableDates.add(new Date(((ClosedDate) closedDatesList.getModel().
					getElementAt(i)).getClosedDate().getTime()));
		}
		Date[] unselectable = new Date[0];
		if (unselectableDates.isEmpty()) {
			return unselectable;
		}
		else {
			return unselectableDates.toArray(unselectable);
		}
	}

	/**
	 * Rolls the day forward within the selected date's month, keeping its time of day, and returns
	 * the first day the calendar does not mark unselectable. roll wraps from the month's last day
	 * back to day 1 without changing the month, so 30 April is followed by 1 April. With 11 March
	 * blocked and 12 March free, a 10 March selection returns 12 March.
	 */
	private Date getFirstSelectableLeaveDate(Date selectedDate) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(selectedDate.getTime());
		int dayCnt = 0;
		gc.roll(Calendar.DATE, true);
		// dayCnt runs from 0 to 31, so 32 days are tried, which covers a whole month. After that
		// the month is rolled on (December wraps to January of the same year) and set to day 1,
		// then days are added, crossing month ends, until a selectable one is found.
		while (dayCnt++ < 32) {
			if (!unSelectableDate(gc)) {
				return gc.getTime();
			}
			else {
				gc.roll(Calendar.DATE, true);
			}
		}
		gc.roll(Calendar.MONTH, true);
		gc.set(Calendar.DATE, 1);
		while (unSelectableDate(gc)) {
			gc.add(Calendar.DATE, 1);
		}
		return gc.getTime();
	}

	private boolean unSelectableDate(GregorianCalendar gc) {
		return datesCalendar.isUnselectableDate(gc.getTime());
	}

	private void handleDbError(Exception ex) {
		JeylaStudio.getLogger().log(	Level.WARNING,
				"An error occurred validate inserted closed date:"
				+ "\n{0}", ex.toString());
		if (ex instanceof SQLException) {
			LogSql.SQLExceptionLog((SQLException) ex,
					JeylaStudio.getLogger());
		}
		try {
			SwingUtilities.invokeLater(() -> {
				((MainGlassPane) JeylaStudio.getMainFrame().
						getGlassPane()).showShadingGlassPane();
				List<String> btns = new ArrayList<>();
				btns.add(JeylaStudio.getResourceBundle().
						getString("studiojey.ok"));
				FormDialog dialog = new FormDialog(JeylaStudio.
						getResourceBundle().
						getString("settings.retrieveInfo.errorFrame"),
						MessageFormat.
								format(JeylaStudio.getResourceBundle().
										getString("settings.retrieveInfo."
										+ "errorMsg"),
								JeylaStudio.getResourceBundle().
										getString("studiojey.applicationName"))
								+ ex,
							ImageLoader.getIcon("errorIcon.svg"), btns,
							true, false);
				dialog.setVisible(true);
				((MainGlassPane) JeylaStudio.getMainFrame().
						getGlassPane()).hideMainGlassPane();
			});
		}
		catch (Exception expt) {

		}
	}
}
