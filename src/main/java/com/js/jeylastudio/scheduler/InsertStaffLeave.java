/*
 * Records a leave period for a staff member unless checkDuplicateStaffLeave reports existing leave
 * in that period. run() asks RosterDbManager for a count for the staff id and date range. A count
 * above zero queues an information dialog on the Swing event thread and writes nothing; otherwise
 * the leave row is inserted. The check and the insert run without an explicit transaction, and
 * database errors go to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class InsertStaffLeave implements Runnable {

    private final StaffLeave staffLeave;

    public InsertStaffLeave(StaffLeave staffLeave) {
        this.staffLeave = staffLeave;
    }

    @Override
    public void run() {
        try {
            // check if staff already has leave in the selected period
            if (RosterDbManager.checkDuplicateStaffLeave(staffLeave.getStaffId(), staffLeave.getStartLeave(),
                    staffLeave.getEndLeave()) > 0) {
                informUserAboutDuplicate();
                return;
            }
            RosterDbManager.insertStaffLeave(staffLeave.getStaffId(), staffLeave.getStartLeave(),
                    staffLeave.getEndLeave());

        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

    /**
     * Only queues the dialog and returns at once. Inside the callback the shading pane is shown
     * before the dialog and the main pane is hidden after setVisible returns.
     */
    private void informUserAboutDuplicate() {
        try {
            SwingUtilities.invokeLater(() -> {
                // display message dialog to inform the user about duplicates
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("roster.leave.dayAlreadyExistsFrame"),
                        JeylaStudio.getResourceBundle().getString("roster.leave.dayAlreadyExistsMsg"),
                        ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
        catch (Exception e) {
        }
    }

}
