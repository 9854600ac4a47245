/*
 * Records a single closed date in the settings store unless that date is already closed. run first
 * asks SettingsDbManager how many matching closed dates exist. A count above zero sends control to
 * informUserAboutDuplicate and ends the task with no insert; otherwise the date is inserted. Any
 * exception from either database call goes to ErrorHandler.handleDbError rather than leaving run.
 * The duplicate notice is queued on the Swing event thread, so run can return before the dialog
 * appears.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * InsertClosedDate closes the specified date.
 *
 */
public class InsertClosedDate implements Runnable {

    private final ClosedDate closedDate;

    /**
     * Insert closed date observer/scheduler.This class handles close date task
     * scheduled for execution.
     *
     * @param closedDate to close
     */
    public InsertClosedDate(ClosedDate closedDate) {
        this.closedDate = closedDate;
    }

    @Override
    public void run() {
        try {
            // Both the duplicate check and the insert use closedDate.getClosedDate(), so
            // duplicates are judged on that value alone.
            if (SettingsDbManager.checkDuplicateClosedDate(closedDate.getClosedDate()) > 0) {
                informUserAboutDuplicate();
                // This return keeps a duplicate row out; the insert below is reached only when the
                // count is zero or less.
                return;
            }

            SettingsDbManager.insertClosedDate(closedDate.getClosedDate());
        } catch (Exception ex) {

            ErrorHandler.handleDbError(ex);
        }
    }

    /**
     * Informs the user about already closed date, since no duplicates are
     * allowed.
     */
    private void informUserAboutDuplicate() {
        try {
            // The UI work is handed to the event dispatch thread. The glass pane is shaded before
            // the dialog is shown and the shading is removed only after setVisible returns.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.message.screenSettings.roster.closedDates.dayAlreadyExistsFrame"),
                        JeylaStudio.getResourceBundle().getString("settings.message.screenSettings.roster.closedDates.dayAlreadyExistsMsg"),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true,
                        false);
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex) {

        }
    }
}
