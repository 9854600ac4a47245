package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.update.Updater;
import com.js.jeylastudio.util.JsFileUtil;
import com.js.jeylastudio.util.UnzipFile;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * This class is run as a {@link JobScheduler} job. It restores a database from
 * a backup file, on an existing database. This is accomplished by:
 *
 * <ol>
 *
 * <li>Delete any old restore folder of the database that will be restored.</li>
 *
 * <li>Create a new folder for the database, in the "${user.home}/.jeylastudio/restore/data"
 * folder.</li>
 *
 * <li>Unzip the contents of the restore file in the newly created directory.
 * </li>
 *
 * <li>Shutting down the database</li>
 *
 * <li>Restore the database from the unzipped folder and reconnect to it.</li>
 *
 * <li>Run the {@code Updater.applyDatabaseUpdates()} method to ensure the
 * restored database is up to date.</li>
 *
 * <li>Inform the user when the restore is complete.</li>
 *
 * </ol>
 */
public class Restore implements Runnable {

    /**
     * The file containing the data that will be restored to the production
     * or training database, whichever is in use.
     */
    private final File restoreFile;

    /**
     * The constructor.
     *
     * @param restoreFile The file containing the data to be restored.
     */
    public Restore(File restoreFile) {
        // The file must be non-null. Only its path is read, and only when run() unzips it.
        this.restoreFile = restoreFile;
    }

    /**
     * Implements the logic, in this case, to restore the database.
     */
    @Override
    public void run() {

        /*
        Will be used to determine which database to  use, production (1), or 
        training (2). It is defaulted to production.
         */
        short connectedDb;
        // The choice is fixed before anything is shut down. The restore target and the reconnect
        // after a failure both refer to the database in use when the job began: 1 is production, 2
        // is training.
        if (DatabaseManager.trainingActive) {
            connectedDb = 2;
        } else {
            connectedDb = 1;
        }

        /*
        Wrap this in a try/catch to handle the case where the restore fails, 
        in which case the currently used, prod or training, database,  will
        need to be opened back up.
         */
        try {

            /*
            Gather all the neccesary database and folder paths.
             */
            String userHomeDir = System.getProperty("user.home", ".");
            // With a home of /home/u, this gives /home/u/.jeylastudio/restore/data/studiojeyprod
            // for production. If user.home is unset, the paths are relative to ".".
            String studiojeyHome = userHomeDir + File.separatorChar + ".jeylastudio";
            String restoreHome = studiojeyHome + File.separatorChar + "restore";
            String restoreData = restoreHome + File.separatorChar + "data";

            /*
            The directory where the new restoreg database will reside.
             */
            String restoreDb;

            // Production and training stage in separate folders, so restoring one never touches
            // the other's staging files.
            if (connectedDb == 1) {
                restoreDb = restoreData + File.separatorChar + "studiojeyprod";
            } else {
                restoreDb = restoreData + File.separatorChar + "studiojeytrain";
            }

            /*
            The directories where the restore will occur.
             */
            File restoreHomeDir = new File(restoreHome);
            File restoreDataDir = new File(restoreData);
            File restoreDbDir = new File(restoreDb);

            /*
            Remove any old restore directory
             */
            if (restoreDbDir.exists()) {
                try {
                    // Old staging contents are removed first so files from an earlier restore
                    // cannot mix with the new unzip. The wrapped message reaches the user through
                    // the failure dialog.
                    JsFileUtil.deleteDir(restoreDbDir);
                } catch (Exception e) {
                    throw new Exception("Failed to delete old restore directory, "
                            + e.getMessage());
                }
            }

            /*
            Create required directories
             */
            if (!restoreHomeDir.exists()) {
                // mkdir creates one level only, so parent folders must be made before child
                // folders. Creating them in another order makes mkdir return false and aborts the
                // restore.
                if (!restoreHomeDir.mkdir()) {
                    throw new Exception("Failed to create restore home directory.");
                }
            }

            if (!restoreDataDir.exists()) {
                if (!restoreDataDir.mkdir()) {
                    throw new Exception("Failed to create restore data directory.");
                }
            }

            if (!restoreDbDir.exists()) {
                if (!restoreDbDir.mkdir()) {
                    throw new Exception("Failed to create restore database name directory.");
                }
            }

            /*
            Unzip the contents of the restore file to the new restored data
            directory
             */
            try {
                // The unzip happens before shutdown. A corrupt or unreadable backup therefore
                // fails while the live database is still open and unchanged.
                UnzipFile.unZip(restoreFile.getPath(), restoreDbDir.getPath() + File.separatorChar);
            } catch (Exception e) {
                throw new Exception("Failed to unzip restore file: "
                        + e.getMessage());
            }

            /*
            Shutdown the production or training database.
             */
            DatabaseManager.shutdownDatabase();

            /*
            Perform the actual restore.
             */
            try {
                // The relative name passed here must match the prod/train folder chosen above.
                // Otherwise one database would be restored from the other's backup.
                if (connectedDb == 1) {
                    DatabaseManager.restoreDb("data/studiojeyprod", restoreDb);
                } else {
                    DatabaseManager.restoreDb("data/studiojeytrain", restoreDb);
                }

                /*
                Restore is complete.
                 */
                JeylaStudio.getLogger().info("Restore complete.");
            } catch (Exception e) {
                // This runs after shutdown, so any failure from here on depends on the outer catch
                // to reconnect to the original database.
                throw new Exception("Failed to perform the actual restore:" + e.getMessage());
            }

            /*
            Reconnect to the database.
             */
            if (connectedDb == 1) {

                // The original exception is logged here because the rethrown message is fixed.
                // Only that fixed text is shown to the user.
                try {
                    JeylaStudio.getLogger().info("Reconnecting to production database after restore.");
                    DatabaseManager.setDbProduction();
                } catch (Exception e) {
                    JeylaStudio.getLogger().severe(e.toString());
                    throw new Exception("Failed to reconnect to prod database after restore.");
                }

            } else {
                try {
                    JeylaStudio.getLogger().info("Reconnecting to training database after restore.");
                    DatabaseManager.setDbTraining();
                } catch (Exception e) {
                    JeylaStudio.getLogger().severe(e.toString());
                    throw new Exception("Failed to reconnect to training database after restore.");
                }
            }
            
            /*
            Execute any database updates the restored database needs.
             */
            Updater.applyDatabaseUpdates();

            /*
            Reload these values incase some of them have changed.
             */
            JeylaStudio.loadAppStaticValues(true);
            
            /*
            Get the current database version.
             */
            String dbVersion = SettingsDbManager.getDatabaseVersion();

            /*
            Notify the user, then remove the glasspane.
             */
            try {
                // dbVersion is read on this worker thread after the updates have run, then
                // captured. The glass pane and dialog are touched only on the event dispatch
                // thread.
                SwingUtilities.invokeLater(() -> {
                    
                    /*
                    Hide the current glasspane.
                     */
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane())
                            .hideMainGlassPane();
                    
                    /*
                    Show the shading glasspane behind the dialog.
                     */
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane())
                            .showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.restore.successMsgFrame"),
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.restore.successMsg"),
                            ImageLoader.getIcon("completeIcon.svg"),
                            btns,
                            true,
                            false);
                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    
                    // Compares the version read from the restored, updated database with the fixed
                    // application version string.
                    Updater.verifyDbAppVersions(dbVersion, "5.7.0");

                });

            } catch (Exception e) {
                JeylaStudio.getLogger().severe(e.toString());
                throw new Exception("Failed to hide wait pane after restore.");
            }

            /*
            Catch any error which caused the restore to fail.
             */
        } catch (Exception ex) {

            // {0} is filled by the logger's parameter formatting with ex.toString().
            JeylaStudio.getLogger().log(Level.SEVERE,
                    "Restore failed: {0}", ex.toString());

            /*
            Attempt to notify the user about the error.
             */
            try {
                // The dialog shows ex.getMessage(), so the wrapped messages thrown above are
                // exactly what the user reads.
                SwingUtilities.invokeLater(() -> {

                    /*
                    Hide the current glasspane.
                     */
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane())
                            .hideMainGlassPane();
                    
                    /*
                    Show the shading glasspane behind the dialog.
                     */
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane())
                            .showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.restore.failed2"),
                            MessageFormat.format(
                                    JeylaStudio.getResourceBundle().getString("settings.message.backupRestore.restore.failed1"),
                                    ex.getMessage()),
                            ImageLoader.getIcon("errorIcon.svg"),
                            btns,
                            true,
                            false);
                    dialog.setVisible(true);

                    /*
                    Remove the glasspane.
                     */
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane())
                            .hideMainGlassPane();

                });

            } catch (Exception e) {
            }

            /*
            Reconnect to production or training database, whichever was in use
            before the restore was initiated.
             */
            if (connectedDb == 1) {
                // A reconnect is attempted whether the failure came before or after shutdown. If
                // it fails, the failure is only logged, because nothing further is tried.
                try {
                    DatabaseManager.setDbProduction();
                    JeylaStudio.getLogger().warning("Reconnected successfully after restore failure.");
                } catch (Exception e) {
                    JeylaStudio.getLogger().severe(e.toString());
                }
            } else {
                try {
                    DatabaseManager.setDbTraining();
                    JeylaStudio.getLogger().warning("Reconnected successfully after restore failure.");
                } catch (Exception e) {
                    JeylaStudio.getLogger().severe(e.toString());
                }
            }

            /*
            Log the SQL exception details.
             */
            if (ex instanceof SQLException) {
                // Most steps rewrap their failures in a plain Exception. Only exceptions thrown
                // unwrapped, such as from shutdown, the updates or the version read, can arrive
                // here as SQLException.
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }

}
