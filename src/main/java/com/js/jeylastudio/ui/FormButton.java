/*
 * Button that, on construction, sets a shared margin default and a plain Dialog font at the common
 * generic size, with methods that switch the font to bold, italic, plain or underlined.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Font;
import java.awt.Insets;
import java.awt.font.TextAttribute;

import javax.swing.JButton;
import javax.swing.UIManager;

public class FormButton extends JButton {

    public FormButton() {
        init();
    }

    public FormButton(String text) {
        super(text);
        init();
    }

    private void init() {
        // The margin goes into the shared UIManager defaults, so it reaches buttons whose
        // look-and-feel UI is installed after this call, not only this one.
        UIManager.put("Button.margin", new Insets(Unit.get(8), Unit.get(8), Unit.get(8), Unit.get(8)));
        setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    }

    public void setBold() {
        // deriveFont with a style replaces the style, so setBold then setItalic gives italic, not
        // bold italic.
        setFont(getFont().deriveFont(Font.BOLD));
    }

    public void setItalic() {
        setFont(getFont().deriveFont(Font.ITALIC));
    }

    public void setUnderline() {

        java.util.Map<TextAttribute, Object> map = new java.util.HashMap<>();
        map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
        setFont(getFont().deriveFont(map));
    }

    public void setPlain() {
        setFont(getFont().deriveFont(Font.PLAIN));
    }
}
