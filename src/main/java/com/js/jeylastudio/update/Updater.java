/*
 * Brings the stored database schema version up to the version this build expects and checks a
 * given database version against the application version. applyDatabaseUpdates reads the stored
 * version and, through a fall-through switch, steps it forward one release at a time until it
 * reaches "5.7.0". Only the 3.0.0, 4.0.0 and 5.0.0 steps change the schema, each inside its own
 * transaction. Every step records its new version through saveDbVersion. verifyDbAppVersions
 * compares two major.minor.bug strings numerically. When they differ, it posts a warning dialog to
 * the Swing event thread, and the dialog depends on which side is newer.
 */
package com.js.jeylastudio.update;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Holds only static methods and no state; the stored version in the settings database is the one
 * thing that links one call to the next.
 */
public class Updater{
    
    
    
    
    /**
     * Steps the stored schema version forward from wherever it is to "5.7.0". It logs each step
     * and returns normally even when a step fails, so callers cannot tell success from failure.
     */
    public static void applyDatabaseUpdates()
    {
        String dbVersion;
        
        try
        {
            // If the version cannot be read, the method logs and returns before touching the
            // schema, so no update runs on this start.
            dbVersion = SettingsDbManager.getDatabaseVersion();
        }
        catch(Exception ex)
        {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed retrieving database schema version:{0}", ex.getMessage());
            return;
        }
        
        // The target "5.7.0" is written out three times: here, in the default-branch log and at
        // the final step after the switch. A new release needs all three changed and a new case
        // added before the final step.
        if(!dbVersion.equals("5.7.0"))
        {
            try
            {
                // Holds the step being applied, so a failed transactional step can name its
                // version in the exception message.
                String newDbVersion;
                
                // each case falls through to apply all following updates in order
                switch(dbVersion)
                {
                    // Entry point depends on the stored version. For example, a database at
                    // "4.1.0" enters at that case and runs 4.1.1, then 5.0.0 (schema transaction),
                    // then 5.0.1 through 5.6.0, and finally 5.7.0 after the switch.
                    case "2.0.0":
                        newDbVersion = "2.0.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        // saveDbVersion logs and swallows its own failures, so a version that
                        // fails to save never stops the chain from reaching later steps.
                        saveDbVersion(newDbVersion);
                    case "2.0.1":
                        newDbVersion = "2.1.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "2.1.0":
                        newDbVersion = "3.0.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        // Schema step: the changes and the version save both happen after
                        // beginTransaction and before commitTransaction. Nothing is committed
                        // unless both calls return.
                        try{
                            // perform changes to db
                            DatabaseManager.beginTransaction();
                            DatabaseManager.apply_3_0_0_updates();
                            
                            // update db version
                            saveDbVersion(newDbVersion);
                            
                            DatabaseManager.commitTransaction();
                        }
                        catch(Exception ex)
                        {
                            // Any failure in this step is rethrown with the step's version in the
                            // message. This skips every later case and the final step and lands in
                            // the outer catch, where the open transaction is rolled back.
                            throw new Exception(String.format("Failed to apply database update %s: %s.",
                                    newDbVersion, ex.getMessage()));
                        }
                    case "3.0.0":
                        newDbVersion = "3.0.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "3.0.1":
                        newDbVersion = "4.0.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        // Same transactional pattern as the 3.0.0 step, using the 4.0.0 schema
                        // changes.
                        try{
                            // perform changes to db
                            DatabaseManager.beginTransaction();
                            DatabaseManager.apply_4_0_0_updates();
                            
                            // update db version
                            saveDbVersion(newDbVersion);
                            
                            DatabaseManager.commitTransaction();
                        }
                        catch(Exception ex)
                        {
                            throw new Exception(String.format("Failed to apply database update %s: %s.",
                                    newDbVersion, ex.getMessage()));
                        }
                    case "4.0.0":
                        newDbVersion = "4.0.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "4.0.1":
                        newDbVersion = "4.0.2";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "4.0.2":
                        newDbVersion = "4.0.3";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "4.0.3":
                        newDbVersion = "4.1.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "4.1.0":
                        newDbVersion = "4.1.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "4.1.1":
                        newDbVersion = "5.0.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        // Same transactional pattern, using the 5.0.0 schema changes; this is the
                        // last step in the chain that alters the schema.
                        try{
                            // perform changes to db
                            DatabaseManager.beginTransaction();
                            DatabaseManager.apply_5_0_0_updates();
                            
                            // update db version
                            saveDbVersion(newDbVersion);
                            
                            DatabaseManager.commitTransaction();
                        }
                        catch(Exception ex)
                        {
                            throw new Exception(String.format("Failed to apply database update %s: %s.",
                                    newDbVersion, ex.getMessage()));
                        }
                    case "5.0.0":
                        newDbVersion = "5.0.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.0.1":
                        newDbVersion = "5.1.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.1.0":
                        newDbVersion = "5.1.1";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.1.1":
                        newDbVersion = "5.2.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.2.0":
                        newDbVersion = "5.3.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.3.0":
                        newDbVersion = "5.4.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.4.0":
                        newDbVersion = "5.5.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                    case "5.5.0":
                        newDbVersion = "5.6.0";
                        JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                        saveDbVersion(newDbVersion);
                        // The fall-through chain ends here. Databases at "5.5.0" and earlier leave
                        // the switch at "5.6.0" and go on to the final step below.
                        break;
                    case "5.6.0":
                        // A database already at "5.6.0" needs only the final step, so it skips
                        // straight to it.
                        break;
                    // Catches every string not listed, including versions newer than "5.7.0".
                    // Returning here skips the final save, so the stored version is left as it
                    // was.
                    default:
                        // database version is another one
                        JeylaStudio.getLogger().log(Level.WARNING, 
                                "Database version mismatch - db version:{0}, software version:{1}.. no update performed.",
                                new Object[]{dbVersion, "5.7.0"});
                        return;
                }
                
                // Final step, shared by every path that leaves the switch through a break.
                newDbVersion = "5.7.0";
                JeylaStudio.getLogger().log(Level.INFO, "Applying version {0} updates..", newDbVersion);
                saveDbVersion(newDbVersion);
            }
            catch(Exception ex)
            {
                // rollback possible last update
                try{
                    // Only the transactional steps throw into this catch, so the rollback targets
                    // the transaction that was open when the step failed. Steps committed earlier
                    // stay, and the next run resumes from the last version saved.
                    DatabaseManager.rollbackTransaction();
                }
                catch(Exception e){
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to rollback update");
                }

                // The failure is only logged; the method still returns normally.
                JeylaStudio.getLogger().log(Level.SEVERE, ex.getMessage());
            }
            
        }
        else
        {
            JeylaStudio.getLogger().log(Level.INFO, "Database schema up to date.");
        }
    }
    
    
    
    
    
    /**
     * Both arguments must have at least three dot-separated integer parts. Fewer parts or a
     * non-numeric part throws out of the method, since nothing here catches it. Equal strings
     * return without any dialog.
     */
    public static void verifyDbAppVersions(String dbVersion, String appVersion)
    {
        if(!dbVersion.equals(appVersion))
        {
            boolean versionOutOfSyncFlag = false;
            
            // compare major.minor.bug strings
            String[] dbVersionSplit = dbVersion.split("\\.");
            String[] appVersionSplit = appVersion.split("\\.");
            
            // split takes a regex, hence the escaped dot. A parsed value such as "07" becomes 7.
            int dbVersionMajor = Integer.parseInt(dbVersionSplit[0]);
            int dbVersionMinor = Integer.parseInt(dbVersionSplit[1]);
            int dbVersionBug = Integer.parseInt(dbVersionSplit[2]);
            
            int appVersionMajor = Integer.parseInt(appVersionSplit[0]);
            int appVersionMinor = Integer.parseInt(appVersionSplit[1]);
            int appVersionBug = Integer.parseInt(appVersionSplit[2]);
            
            // Database counts as newer when its major is higher, or its minor is higher with a
            // major at least equal, or its bug number is higher with minor and major at least
            // equal. Example: db 5.2.0 against app 5.1.3 is flagged through the minor rule. Db
            // 4.9.9 against app 5.0.0 is not, because every rule after the first needs the major
            // to be at least equal.
            if(dbVersionMajor > appVersionMajor)
                versionOutOfSyncFlag = true;
            else
            {
                if(dbVersionMinor > appVersionMinor && dbVersionMajor >= appVersionMajor)
                    versionOutOfSyncFlag = true;
                else
                {
                    if(dbVersionBug > appVersionBug && dbVersionMinor >= appVersionMinor && dbVersionMajor >= appVersionMajor)
                        versionOutOfSyncFlag = true;
                }
            }
            
            if(versionOutOfSyncFlag)  // database version is newer than software version
            {
                JeylaStudio.getLogger().log(Level.WARNING, 
                        "Database version {0} is greater than app version {1}",
                        new Object[]{dbVersion, appVersion});
                
                // Fills the message placeholders in order: application name, app version, database
                // version, then the settings screen name.
                String msg = MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.db.update.newerDbVersionCheck.msg"), 
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName"),
                        appVersion,
                        dbVersion,
                        JeylaStudio.getResourceBundle().getString("studiojey.screen.settings"));
                
                // Dialog work is posted to the Swing event thread, so this method can be called
                // from any thread and returns before the dialog appears.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.update.newerDbVersionCheck.frame"),
                            msg,
                            ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
            
                    // The glass pane is hidden only after setVisible returns, so shading covers
                    // the main frame while the dialog is up.
                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
            else   // software version is newer
            {
                // Reached for every unequal pair the rules above do not flag. That includes
                // strings that differ only in formatting, such as "5.07.0" against "5.7.0".
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.update.newerAppVersionCheck.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.db.update.newerAppVersionCheck.msg"),
                            ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
            
                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
        }
    }
    
    /**
     * Logs and swallows any failure, so callers in the update chain always carry on to the next
     * step.
     */
    private static void saveDbVersion(String dbVersion)
    {
        try{
            SettingsDbManager.updatetDbVersion(dbVersion);
        } catch(Exception ex){
            JeylaStudio.getLogger().log(Level.WARNING, "Failed updating database schema version:{0}", ex.getMessage());
        }
    }
}
