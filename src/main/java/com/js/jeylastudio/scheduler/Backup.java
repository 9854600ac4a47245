/*
 * Runs a full database backup as a Runnable: it ensures a backup folder exists under the user's
 * home, asks DatabaseManager to write the backup there, zips the training or production subfolder
 * into the chosen file and records the backup in settings. Success or failure is then reported in
 * a dialog queued on the Swing event thread, with the main glass pane hidden before and after the
 * dialog. Every failure, including the exceptions thrown explicitly in this method, ends in the
 * single outer catch, which logs it and shows the error dialog.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ZipDirectory;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class Backup implements Runnable {
    
    /**
     * Destination zip file; it is package-private and not final, so other code in the package can
     * replace it before run executes.
     */
    File backupFile;
    
    public Backup(File backupFile) {
        this.backupFile = backupFile;
    }

    @Override
    public void run() {
        try {
            // Falls back to the working directory when user.home is unset; for example, user.home
            // /home/user gives /home/user/.jeylastudio/backup on a system whose separator is /.
            String userHomeDir = System.getProperty("user.home", ".");
            String backupHome = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "backup";
            File backupHomeDir = new File(backupHome);
            if(!backupHomeDir.exists()) {
                // mkdir creates only the last folder, so .jeylastudio must already exist;
                // otherwise this throws and the error dialog is shown.
                if(!backupHomeDir.mkdir()) {
                    throw new Exception("Failed to create backup home directory.");
                }
            }
            
            DatabaseManager.backupDb(backupHome);
            
            String backupDir; 
            
            // The flag picks which subfolder is zipped: with training active,
            // /home/user/.jeylastudio/backup/studiojeytrain, otherwise
            // /home/user/.jeylastudio/backup/studiojeyprod.
            if(DatabaseManager.trainingActive) {
                backupDir = backupHome + File.separatorChar + "studiojeytrain";
            }
            else {
                backupDir = backupHome + File.separatorChar + "studiojeyprod";
            }

            //zip backup directory into the backup file
            ZipDirectory.zip(backupFile.getPath(),
                    backupDir,
                    backupDir + File.separatorChar);

            //Update DB with date of last backup
            SettingsDbManager.updatetLastBackup();

            try {
                // Swing components must only be touched on the event dispatch thread, so the
                // dialog is queued there instead of being built on the thread running this task.
                SwingUtilities.invokeLater(() -> {
                    //clear wait msg from glass pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    //display info msg on glass pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.backup.successMsgFrame"),
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.backup.successMsg"),
                            ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
            catch(Exception ex1) {
                JeylaStudio.getLogger().severe(ex1.toString());
                
                throw new Exception("Failed to hide wait pane after backup.");
            }
                   
        }
        catch(Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to perform backup: {0}", ex.toString());

            //Display error to user
            try {
                // The catch variable ex is effectively final, which lets this lambda use its
                // message in the error text.
                SwingUtilities.invokeLater(() -> {
                    //clear wait msg from glass pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    //display error msg on glass pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.backup.failed2"),
                            MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.backup.failed1"), ex.getMessage()),
                            ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
            catch(Exception ex2) {
                /*
                Failed to hide wait msg, or failed to show error msg on glass pane
                - do nothing, error has been logged.
                */
            }
            
            // SQL errors get an extra log pass through LogSql after the general log line above.
            if(ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }  
        }
    }
    
}
