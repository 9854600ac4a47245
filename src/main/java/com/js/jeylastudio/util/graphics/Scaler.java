package com.js.jeylastudio.util.graphics;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;

import java.util.logging.Level;

/**
 * Utility to scale graphical components.
 *
 */
public class Scaler {

    /**
     * Smallest scale we are allowed to scale to.
     */
    private static final double MIN_SCALE_FACTOR = 0.6;

    /**
     * Amount by which to increase or decrease scale.
     */
    private static final double INCREMENT_STEP = 0.1;

    /**
     * Has the scale been initialised?
     */
    private static boolean scaleInitialised = false;

    /**
     * The scale factor we should scale back to.
     */
    private static double initialScaleFactor = 1.0;

    /**
     * The current scale that we need to scale fonts by.
     */
    private static double scaleFactor = 1.0;

    /**
     * Scale a font size by the screen scale factor for the application.
     *
     * @param fontSize The current font size
     * @return The new font size
     *
     */
    public static int scaleFont(int fontSize) {
        JeylaStudio.getLogger().log(Level.INFO, "Scaling font to {0}", new Object[]{Integer.valueOf((int) (fontSize * scaleFactor))});
        // The result is truncated, so 13 at 1.1 gives 14 (from 14.3) and 13 at 0.6 gives 7 (from
        // 7.8).
        return (int) (fontSize * scaleFactor);
    }

    /**
     * Get our current scale factor.
     *
     * @return Scale factor
     */
    public static double getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Synchronised method to set the scale factor for the application. Force
     * syncValues() to maintain sanity(!).
     *
     * @param scaleFactor Sets the scale factor
     */
    public static synchronized void setScaleFactor(double scaleFactor) {
        JeylaStudio.getLogger().log(Level.INFO, "Setting scale factor to {0}", new Object[]{Double.valueOf(scaleFactor)});
        // The field is written before Config.syncValues runs.
        Scaler.scaleFactor = scaleFactor;
        Config.syncValues();
    }

    /**
     * Increment the scale factor.
     *
     * @return The new scale factor
     */
    public static synchronized double incrementScaleFactor() {
        // There is no upper limit. Each step adds 0.1, and floating-point rounding can accumulate
        // over many steps.
        double newScaleFactor = scaleFactor + INCREMENT_STEP;
        setScaleFactor(newScaleFactor);
        return getScaleFactor();
    }

    /**
     * Decrement the scale factor.
     *
     * @return The new scale factor
     */
    public static synchronized double decrementScaleFactor() {
        double newScaleFactor = scaleFactor - INCREMENT_STEP;
        // A refused step leaves the factor unchanged, and the current value is still returned.
        // From 1.0, about four steps reach 0.6 and further ones are refused.
        if (newScaleFactor < MIN_SCALE_FACTOR) {
            // Prevent user going too small
            JeylaStudio.getLogger().log(Level.INFO, "Application will not scale any smaller.");
        } else {
            setScaleFactor(newScaleFactor);
        }
        return getScaleFactor();
    }

    /**
     * Reset the scale factor to the original scale factor.
     *
     * @return The new scale factor
     */
    public static synchronized double resetScaleFactor() {
        // If setInitialScaleFactor was never called, this resets to 1.0.
        setScaleFactor(initialScaleFactor);
        return getScaleFactor();
    }

    /**
     * Set the target initial scale factor. We will always scale up/down this
     * back to the initial scale.
     *
     * @param scale The scale factor
     */
    public static void setInitialScaleFactor(double scale) {
        // Only the first call takes effect, and later calls only log. The fields are written
        // directly, so Config.syncValues is not called here.
        if (scaleInitialised) {
            // attempt to set scale factor more than once, just ignore it
            JeylaStudio.getLogger().log(Level.WARNING, "Attempt to initialise scale factor more than once.");
        } else {
            // Set initial scale factor and make this the current. We are allowing internal
            // class use of the static members rather than through the getter/setter.
            initialScaleFactor = scale;
            scaleFactor = initialScaleFactor;
            scaleInitialised = true;
        }
    }

}
