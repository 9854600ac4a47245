package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;

import java.awt.Color;
import java.awt.Font;

/**
 * 
 * A slightly more outstanding display jlabel meant for displaying <label:input>
 * label text.
 * 
 */

public class FormStrongLabel extends ShadowedLabel2 {
    /**
     * Default empty generic constructory.
     */
    public FormStrongLabel()    {
        super();
        init();
    }
    
    public FormStrongLabel(final String text)   {
        super(text);
        init();
    }

    public FormStrongLabel(final String text, final int alignment)   {
        super(text);
        init();
        // Alignment is set after init, so it is applied last and nothing in init can override it.
        this.setHorizontalAlignment(alignment);
    }

    public FormStrongLabel(final int alignment) {
        super();
        init();
        this.setHorizontalAlignment(alignment);
    }
    
    /**
     * Commonly initialized font preferences.
     */
    private void init() {
        this.setFont(new Font(Font.DIALOG, Font.BOLD, Config.GENERIC_FONT_SIZE));
        this.setForeground(new Color(46,46,86));
        
        this.setRightShadow(1, 1, Color.WHITE);
        this.setFocusable(false);
    }

    /**
     * Italicise the current font of the label.
     */
    public void setItalic() {
        // deriveFont(int) replaces the whole style, so the bold set in init is dropped rather than
        // combined with italic.
        this.setFont(this.getFont().deriveFont(Font.ITALIC));
    }

    /**
     * Remove italics from the current font of the label.
     */
    public void setPlain() {
        // This also removes the bold set in init, not only italics.
        this.setFont(this.getFont().deriveFont(Font.PLAIN));
    }

    /**
     * Set font size.
     * @param size The new font size.
     */
    public void setFontSize(final float size) {
        // The float overload changes only the size and keeps the current style.
        this.setFont(this.getFont().deriveFont(size));
    }
}
