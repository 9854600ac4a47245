/*
 * Adds one shift for a staff member to the roster unless a matching one already exists. run asks
 * RosterDbManager to count rosters with the same staff id, start shift and end shift. A count
 * above zero shows a notice through informUserAboutDuplicate and stops; otherwise those three
 * values are inserted. Database exceptions are routed to ErrorHandler.handleDbError instead of
 * leaving run. The notice is posted to the Swing event thread, so the task may finish before the
 * user sees it.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * InsertDailyRoster inserts a daily roster for a staff member.
 *
 */
public class InsertDailyRoster implements Runnable {

    private final DailyRoster dailyRoster;

    /**
     * Insert daily roster for a staff member observer/scheduler.
     *
     * @param dailyRoster the daily roster to insert
     */
    public InsertDailyRoster(DailyRoster dailyRoster) {
        this.dailyRoster = dailyRoster;
    }

    @Override
    public void run() {
        try {
            // A roster counts as a duplicate only when the staff id, start shift and end shift all
            // match; the same staff member with a different shift passes the check.
            if (RosterDbManager.checkDuplicateDailyRoster(dailyRoster.getStaffId(),
                    dailyRoster.getStartShift(), dailyRoster.getEndShift()) > 0) {
                informUserAboutDuplicate();
                // Skipping the insert on a duplicate depends on this return; without it the insert
                // below would run anyway.
                return;
            }
            RosterDbManager.insertDailyRoster(
                    dailyRoster.getStaffId(), dailyRoster.getStartShift(), dailyRoster.getEndShift());
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

    /**
     * Informs the user about an already existing daily roster, since no
     * duplicates are allowed.
     */
    private void informUserAboutDuplicate() {
        try {
            // The dialog is built on the event dispatch thread with a single OK button. The glass
            // pane shading is removed only after setVisible returns.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("roster.daily.dayAlreadyExistsFrame"),
                        JeylaStudio.getResourceBundle().getString("roster.daily.dayAlreadyExistsMsg"),
                        ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex) {
        }
    }
}
