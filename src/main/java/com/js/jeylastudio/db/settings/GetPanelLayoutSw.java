/*
 * Reads the stored panel layout code from the config in the background and, on the event thread,
 * sets the layout switch and slides the preview panel to match.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.settings.SettingsPanelLayoutShowPanel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class GetPanelLayoutSw extends SwingWorker<String, Void> {

    private final FormBinarySwitch layoutSwitch;
    private final SettingsPanelLayoutShowPanel.AnimatedPanel animatedPanel;

    public GetPanelLayoutSw(FormBinarySwitch layoutSwitch,
                            SettingsPanelLayoutShowPanel.AnimatedPanel animatedPanel) {

        this.layoutSwitch = layoutSwitch;
        this.animatedPanel = animatedPanel;

    }

    @Override
    protected String doInBackground() throws Exception {

        return ConfigDbManager.getPanelLayout();

    }

    @Override
    protected void done() {

        // If get() fails this default W is kept, so the switch shows on and the preview moves
        // left, the same as for a stored W.
        String layout = "W";//default

        try {
            //retrieve the panel layout specification from the config
            layout = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }

        // Only an exact W turns the switch on; any other code, for example a lowercase w, turns it
        // off and moves the preview right.
        if (layout.equals("W")) {
            //binary select = W
            layoutSwitch.setValueOn(true);
            animatedPanel.setLeft();
            layoutSwitch.repaint();

        } else {
            //any other layout
            layoutSwitch.setValueOn(false);
            layoutSwitch.repaint();
            animatedPanel.setRight();

        }

    }

}
