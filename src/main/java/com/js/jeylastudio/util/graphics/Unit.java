/*
 * Scales pixel sizes by Scaler's factor, reading it on each call, so new values follow a change of
 * that factor but sizes already computed do not.
 */
package com.js.jeylastudio.util.graphics;

/**
 * Converts unscaled sizes (designed at a scale factor of 1.0) into sizes for
 * the current application scale factor held by {@link Scaler}, and back.
 */
public class Unit {

    private Unit() {
    }

    /**
     * Scale a whole number of units by the current scale factor.
     *
     * @param units Unscaled size
     * @return The size at the current scale, rounded to the nearest pixel
     */
    public static int get(int units) {
        // With a factor of 1.5, get(10) gives 15 and get(3) gives 5, since Math.round takes 4.5
        // up.
        return (int) Math.round(units * Scaler.getScaleFactor());
    }

    /**
     * Scale a fractional size (a stroke width, say) by the current scale factor.
     *
     * @param units Unscaled size
     * @return The size at the current scale
     */
    public static float get(float units) {
        return (float) (units * Scaler.getScaleFactor());
    }

    /**
     * Convert a size at the current scale back to its unscaled size.
     *
     * @param scaledUnits Size at the current scale
     * @return The unscaled size, rounded to the nearest whole unit
     */
    public static int getReverseScale(int scaledUnits) {
        // The inverse of get up to rounding: at 1.5, getReverseScale(15) gives 10 and
        // getReverseScale(16) gives 11, since 10.67 rounds up.
        return (int) Math.round(scaledUnits / Scaler.getScaleFactor());
    }
}
