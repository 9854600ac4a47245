package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Changes the status of a module to pinned or unpinned.
 */
public class UpdateModulePin implements Runnable {

    /**
     * The module whose pin status will be updated. Must match the static
     * set integer an associated module.
     */
    private final short module;

    /**
     * The new pin status of the module. True if pinned false if unpinned.
     */
    private final boolean setting;

    /**
     * The constructor.
     *
     * @param module The module whose pin status will be updated. Must match the
     * static set integer an associated module.
     * @param setting The new pin status of the module. True if pinned false if
     * unpinned.
     */
    public UpdateModulePin(short module, boolean setting) {
        // The module number is not checked here. A value that matches no module is passed straight
        // to the database manager.
        this.module = module;
        this.setting = setting;
    }

    /**
     * Changes the status of a module to pinned or unpinned.
     */
    @Override
    public void run() {
        try {
            // True pins the module and false unpins it. Failures go to ErrorHandler.handleDbError.
            SettingsDbManager.updatetModulePin(module, setting);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
