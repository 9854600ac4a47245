/*
 * Loads the weekly closed-day flags on a SwingWorker background thread. Then, in done on the event
 * dispatch thread, it copies them into the caller's map and sets one switch per weekday. Keys run
 * from 1 for Sunday to 7 for Saturday, the same numbering as java.util.Calendar's DAY_OF_WEEK. If
 * the load fails, the error is logged and an error dialog is queued, and done still sets the
 * switches from whatever the shared map already holds.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetWeeklyOpenDaysSw extends SwingWorker<Map<Short,Boolean>, Void> {

	/**
	 * The caller owns this map. done merges the loaded flags into it with putAll instead of
	 * replacing it, so the caller sees the result once the worker finishes.
	 */
	private final Map<Short,Boolean> calendarClosedDays;
	private final FormBinarySwitch mon;
	private final FormBinarySwitch tue;
	private final FormBinarySwitch wed;
	private final FormBinarySwitch thu;
	private final FormBinarySwitch fri;
	private final FormBinarySwitch sat;
	private final FormBinarySwitch sun;

	public GetWeeklyOpenDaysSw(Map<Short,Boolean> calendarClosedDays,
			FormBinarySwitch mon, FormBinarySwitch tue, FormBinarySwitch wed,
			FormBinarySwitch thu, FormBinarySwitch fri, FormBinarySwitch sat,
			FormBinarySwitch sun) {
		this.calendarClosedDays = calendarClosedDays;
		this.mon = mon;
		this.tue = tue;
		this.wed = wed;
		this.thu = thu;
		this.fri = fri;
		this.sat = sat;
		this.sun = sun;
	}

	@Override
	protected Map<Short,Boolean> doInBackground() throws Exception {
		return SettingsDbManager.getCalendarWeeklyClosedDays();
	}

	@Override
	protected void done() {
		// Starts as an empty map so that, when get throws, putAll below adds nothing and the
		// switches are set from the map's earlier contents. A key the map lacks yields null from
		// get, and that null is what the switch receives.
		Map<Short, Boolean> closedDays = new HashMap<>();
		try {
			closedDays = get();
		}
		catch (InterruptedException | ExecutionException ex) {
			handleDbError(ex);
		}
		this.calendarClosedDays.putAll(closedDays);
		// Key 2 is Monday, rising to key 7 for Saturday, and Sunday is key 1, set last. Each
		// stored flag is handed straight to setValueOff.
		mon.setValueOff(calendarClosedDays.get((short)2));
		tue.setValueOff(calendarClosedDays.get((short)3));
		wed.setValueOff(calendarClosedDays.get((short)4));
		thu.setValueOff(calendarClosedDays.get((short)5));
		fri.setValueOff(calendarClosedDays.get((short)6));
		sat.setValueOff(calendarClosedDays.get((short)7));
		sun.setValueOff(calendarClosedDays.get((short)1));
	}

	private void handleDbError(Exception ex) {
		JeylaStudio.getLogger().log(	
				Level.WARNING,
				"An error occurred retrieving weekly open and closed settings:"
				+ "\n{0}",
				ex.toString());

		if (ex instanceof SQLException) {
			LogSql.SQLExceptionLog((SQLException) ex,
					JeylaStudio.getLogger());
		}
		try {
			// done already runs on the event dispatch thread, so invokeLater defers the dialog
			// until done has returned and the switches are updated. The glass pane is shaded
			// before the dialog is shown and hidden once setVisible returns.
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
