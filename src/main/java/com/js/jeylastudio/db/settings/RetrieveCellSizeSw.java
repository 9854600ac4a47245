/*
 * Reads the stored appointment cell width and height on a SwingWorker background thread. Then, in
 * done on the event dispatch thread, it converts each value through Unit.get and applies it to the
 * matching slider. If the read fails, the error is logged, an error dialog is queued, and the
 * sliders are still set from a zero-by-zero size.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager.AppointmentCellSize;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class RetrieveCellSizeSw extends SwingWorker<AppointmentCellSize,
		Void> {

	private final JSlider widthSlider;
	private final JSlider heightSlider;

	public RetrieveCellSizeSw(JSlider widthSlider, JSlider heightSlider) {
		this.widthSlider = widthSlider;
		this.heightSlider = heightSlider;
	}

	@Override
	protected AppointmentCellSize doInBackground() throws Exception {
		return SettingsDbManager.getAppointmentCellSize();
	}

	@Override
	protected void done() {
		// Fallback kept when get throws, so both sliders then receive Unit.get(0) instead of the
		// stored size.
		AppointmentCellSize sliderValues = new AppointmentCellSize(0, 0);
		try {
			sliderValues = get();
		}
		catch (InterruptedException | ExecutionException ex) {
			handleDbError(ex);
		}
		widthSlider.setValue(Unit.get(
				sliderValues.width()));
		widthSlider.repaint();

		heightSlider.setValue(Unit.get(
				sliderValues.height()));
		heightSlider.repaint();
	}

	private void handleDbError(Exception ex) {
		JeylaStudio.getLogger().log(
				Level.WARNING,
				"An error occurred retrieving appointment "
				+ "calendar cell size:\n{0}",
				ex.toString());

		// SQL details are logged only when the exception is itself an SQLException. Any other
		// exception gets just the warning above.
		if (ex instanceof SQLException) {
			LogSql.SQLExceptionLog((SQLException) ex,
					JeylaStudio.getLogger());
		}
		try {
			// Queued with invokeLater, so the dialog appears only after done has finished setting
			// both sliders. The glass pane shading is shown before setVisible and hidden after it.
			SwingUtilities.invokeLater(() -> {
				((MainGlassPane) JeylaStudio.getMainFrame().
						getGlassPane()).showShadingGlassPane();
				List<String> btns = new ArrayList<>();
				btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
				FormDialog dialog = new FormDialog(JeylaStudio.
						getResourceBundle().getString("settings.retrieveInfo."
						+ "errorFrame"),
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
