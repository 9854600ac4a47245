/*
 * Reads the appointment time block setting in the background and, on the event thread, moves the
 * time slider to match and writes the block into the instruction label. A failed read leaves the
 * block at 0 and goes through handleDbError, which logs the error and queues an error dialog shown
 * over a shaded glass pane.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetTimeBlockSw extends SwingWorker<Integer, Void> {

    private final JSlider timeSlider;
    private final JLabel instr2;

    public GetTimeBlockSw(JSlider timeSlider,
                          JLabel instr2) {

        this.timeSlider = timeSlider;
        this.instr2 = instr2;

    }

    @Override
    protected Integer doInBackground() throws Exception {

        return SettingsDbManager.getAppointmentTimeBlock();
    }

    @Override
    protected void done() {

        // Stays 0 when get() fails, which puts the slider at position 0 and shows 0 in the label.
        int timeBlock = 0;

        try {
            timeBlock = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // a time block of 10 is shown at slider position 0
        if (timeBlock == 10) {
            // A block of 10 and a failed read both end at slider position 0.
            timeSlider.setValue(0);
        } else {
            // otherwise the slider position is the time block itself
            timeSlider.setValue(timeBlock);
        }
        timeSlider.repaint();

        // The label gets the stored block, not the slider position, so a block of 10 reads 10 here
        // while the slider sits at 0.
        instr2.setText(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.appointment.timeIncrement.instr2"),
                timeBlock));

    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving appointment calendar time block for Settings - Appointment Screen Settings screen:\n{0}", ex.toString());
        //then log the sql exception to the log file
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // Since done() runs on the event thread, invokeLater only queues the dialog, which
            // appears after done() has set the slider and label. The surrounding try covers only
            // the queuing, not anything thrown later inside the task.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Options for dialog
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                //Show dialog with error.
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns,
                        true,
                        false);

                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //ignore
        }
    }

}
