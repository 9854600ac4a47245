/*
 * Saves a new display scale and rebuilds the main window to fit it. run queues a wait glass pane
 * on the Swing event thread, then stores the scale, regenerates the app images and reads back the
 * stored frame size. A second queued task converts that size with Unit.get, clamps it to the
 * screen, resizes the frame and rebuilds it. A third queued task hides the pane. Any exception is
 * logged as a warning, the pane is hidden, and SQLException details are also logged.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.ui.main.MainFrame;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Set 'DisplayScale' in CONFIG table.
 */
public class SetScale implements Runnable {
    
    /**
     * Display scale.
     */
    private final double scale;
    
    /**
     * The constructor. 
     * 
     * @param scale The Display scale.
     */
    public SetScale(double scale) {
        this.scale = scale;
    }

    /**
     * Attempts to set the value in the CONFIG table, then rescales the
     * application images and main frame.
     */
    @Override
    public void run() {
        try {
            
            // invokeLater runs tasks in the order they are queued, so this pane always appears
            // before the resize task and the hide task queued below.
            SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                            .showWaitGlassPane(
                                    JeylaStudio
                                            .getResourceBundle().getString("studiojey.glassPane.scaleWaitMessage"));
                });
           
            // If storing the scale throws, nothing below runs; the catch block hides the wait pane
            // instead.
            ConfigDbManager.setScale(scale);
            
            /*
            Regenerate the images for the new scale and resize the main frame
            to match it, limited to the screen area.
             */
            ImageLoader.generateAppImages(scale);
            // These stored values are unscaled; they are captured by the lambda below as
            // effectively final locals.
            int unscaledFrameWidth = ConfigDbManager.getFrameWidth();
            int unscaledFrameHeight = ConfigDbManager.getFrameHeight();
            
            SwingUtilities.invokeLater(() -> {
            
                Rectangle screenArea = 
                        GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                int scaledFrameWidth = Unit.get(unscaledFrameWidth);
                int scaledFrameHeight = Unit.get(unscaledFrameHeight);

                // Each dimension is clamped on its own, e.g. a scaled width of 2400 on a 1920-wide
                // area becomes 1920, while a height that fits stays unchanged.
                if (scaledFrameWidth > screenArea.width) {
                    scaledFrameWidth = screenArea.width;
                }

                if (scaledFrameHeight > screenArea.height) {
                    scaledFrameHeight = screenArea.height;
                }
                
                int newWidth = scaledFrameWidth;
                int newHeight = scaledFrameHeight;
                
                MainFrame.setFrameWidth(newWidth);
                MainFrame.setFrameHeight(newHeight);
                // The ignore flag is set only around this setSize call and cleared right after it,
                // so only resize events raised here are affected.
                MainFrame.setIgnoreWindowResizeEvent(true);
                JeylaStudio.getMainFrame().setSize(new Dimension(newWidth, newHeight));
                MainFrame.setIgnoreWindowResizeEvent(false);
                JeylaStudio.getMainFrame().rebuildMainFrame();
            
            });
            
            // Queued after the resize task, so the pane hides only once the frame has been
            // rebuilt.
            SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.WARNING,
                    "Failed to update scale factor: {0}", ex.toString());
            
            // The pane is hidden on failure as well, so it does not stay over the frame.
            SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }

}
