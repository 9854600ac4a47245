/*
 * Holds the application's fixed colours, its feature flags, and the font and pixel sizes that
 * depend on the current scale factor. The scaled sizes are public mutable statics that UI code
 * reads directly. They are filled when the class loads and filled again each time syncValues is
 * called. Each scaled field has a private base constant. syncValues passes fonts through
 * Scaler.scaleFont and every other size through Unit.get.
 */
package com.js.jeylastudio;

import com.js.jeylastudio.util.graphics.Scaler;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;

/**
 * Application wide look and feel constants and feature flags.
 *
 * Font sizes and pixel sizes depend on the current scale factor (see
 * {@link Scaler}); they are recalculated by {@link #syncValues()} whenever the
 * scale factor changes. Colours and the unscaled default cell sizes are fixed.
 */
public class Config {

    /**
     * Feature flags, switched on by JeylaStudio.main from system properties.
     */
    public static boolean FEAT_FLG_UPDATE = false;
    public static boolean FEAT_FLG_SUBSCRIPTIONS = false;
    public static boolean FEAT_FLG_EMAIL_REMINDERS = false;

    /**
     * Default appointment cell size, unscaled (callers scale it with Unit.get).
     */
    public static final int DEFAULT_CELL_WIDTH = 150;
    public static final int DEFAULT_CELL_HEIGHT = 30;

    /**
     * Colours.
     */
    public static final Color GENERIC_FONT_COLOUR = new Color(0x333333);
    public static final Color GENERIC_BACKGROUND_COLOUR = new Color(0xF2F2F2);
    public static final Color GENERIC_DARK_ORANGE = new Color(0xCC6600);
    public static final Color GENERIC_LIST_BACKGROUND_COLOUR = Color.WHITE;
    public static final Color GENERIC_LIST_BORDER_COLOUR = new Color(0xC8C8C8);
    public static final Color GENERIC_LIST_SELECTION_COLOUR = new Color(0xFFE0B2);
    public static final Color GENERIC_TABLE_BACKGROUND_COLOUR = Color.WHITE;
    public static final Color GENERIC_TABLE_ROW_SHADE_COLOUR = new Color(0xF5F5F5);
    public static final Color GENERIC_ROUNDED_BORDER_SOLID_COLOUR = new Color(0xEBEBEB);
    public static final Color TRAINING_MODE_COLOUR = new Color(0xB22222);

    /**
     * Unscaled base values.
     */
    private static final int BASE_FONT_SIZE = 12;
    private static final int BASE_TAB_FONT_SIZE = 13;
    private static final int BASE_TAB_HEADING_FONT_SIZE = 16;
    private static final int BASE_NOTE_LIST_FONT_SIZE = 12;
    private static final int BASE_TAB_HEIGHT = 32;
    private static final int BASE_SCROLL_BAR_WIDTH = 14;
    private static final int BASE_STYLE_TWO_BTN_WIDTH = 100;
    private static final int BASE_STYLE_TWO_HEIGHT = 30;
    private static final int BASE_CONTROL_PANEL_WIDTH = 250;
    private static final int BASE_FIELD_INDENT = 20;
    private static final int BASE_FIELD_INPUT_TEXT_GAP = 10;
    private static final int BASE_FIELD_LABELS_GAP = 10;
    private static final int BASE_FIELD_SPACING = 10;
    private static final int BASE_FIELD_TOP_SPACING = 10;
    private static final int BASE_HEADER_TOP_SPACING = 10;
    private static final int BASE_LIST_VERT_PADDING = 5;
    private static final int BASE_PANEL_SCROLL_SPEED = 16;
    /**
     * This is the one float base value. It goes to Unit.get as a float and is stored in a float
     * field.
     */
    private static final float BASE_ROUNDED_BORDER_SOLID_STROKE = 1.0f;

    /**
     * Scaled values, set by syncValues().
     */
    public static int GENERIC_FONT_SIZE;
    public static int GENERIC_TAB_FONT_SIZE;
    public static int GENERIC_TAB_HEADING_FONT_SIZE;
    public static int GENERIC_NOTE_LIST_FONT_SIZE;
    public static int GENERIC_TAB_HEIGHT;
    public static int GENERIC_SCROLL_BAR_WIDTH;
    public static int DEFAULT_STYLE_TWO_BTN_WIDTH;
    public static int DEFAULT_STYLE_TWO_HEIGHT;
    public static int GENERIC_CONTROL_PANEL_WIDTH;
    public static int GENERIC_FIELD_INDENT;
    public static int GENERIC_FIELD_INPUT_TEXT_GAP;
    public static int GENERIC_FIELD_LABELS_GAP;
    public static int GENERIC_FIELD_SPACING;
    public static int GENERIC_FIELD_TOP_SPACING;
    public static int GENERIC_HEADER_TOP_SPACING;
    public static int GENERIC_LIST_VERT_PADDING;
    public static int GENERIC_PANEL_SCROLL_SPEED;
    public static float GENERIC_ROUNDED_BORDER_SOLID_STROKE;

    static {
        // This runs once, on the first use of Config. The scale factor that Scaler and Unit hold
        // at that moment fixes every size until syncValues is called again.
        syncValues();
    }

    /**
     * Recalculate every scaled value from the current scale factor.
     */
    public static synchronized void syncValues() {
        // A caller that changes the scale factor must call this afterwards, because nothing else
        // refreshes these fields. The method is synchronized on the Config class, so two
        // recalculations cannot interleave their writes.
        GENERIC_FONT_SIZE = Scaler.scaleFont(BASE_FONT_SIZE);
        GENERIC_TAB_FONT_SIZE = Scaler.scaleFont(BASE_TAB_FONT_SIZE);
        GENERIC_TAB_HEADING_FONT_SIZE = Scaler.scaleFont(BASE_TAB_HEADING_FONT_SIZE);
        GENERIC_NOTE_LIST_FONT_SIZE = Scaler.scaleFont(BASE_NOTE_LIST_FONT_SIZE);
        GENERIC_TAB_HEIGHT = Unit.get(BASE_TAB_HEIGHT);
        GENERIC_SCROLL_BAR_WIDTH = Unit.get(BASE_SCROLL_BAR_WIDTH);
        DEFAULT_STYLE_TWO_BTN_WIDTH = Unit.get(BASE_STYLE_TWO_BTN_WIDTH);
        DEFAULT_STYLE_TWO_HEIGHT = Unit.get(BASE_STYLE_TWO_HEIGHT);
        GENERIC_CONTROL_PANEL_WIDTH = Unit.get(BASE_CONTROL_PANEL_WIDTH);
        GENERIC_FIELD_INDENT = Unit.get(BASE_FIELD_INDENT);
        GENERIC_FIELD_INPUT_TEXT_GAP = Unit.get(BASE_FIELD_INPUT_TEXT_GAP);
        GENERIC_FIELD_LABELS_GAP = Unit.get(BASE_FIELD_LABELS_GAP);
        GENERIC_FIELD_SPACING = Unit.get(BASE_FIELD_SPACING);
        GENERIC_FIELD_TOP_SPACING = Unit.get(BASE_FIELD_TOP_SPACING);
        GENERIC_HEADER_TOP_SPACING = Unit.get(BASE_HEADER_TOP_SPACING);
        GENERIC_LIST_VERT_PADDING = Unit.get(BASE_LIST_VERT_PADDING);
        GENERIC_PANEL_SCROLL_SPEED = Unit.get(BASE_PANEL_SCROLL_SPEED);
        GENERIC_ROUNDED_BORDER_SOLID_STROKE = Unit.get(BASE_ROUNDED_BORDER_SOLID_STROKE);
    }

    /**
     * Config has only static members, so it is never instantiated.
     */
    private Config() {
    }
}
