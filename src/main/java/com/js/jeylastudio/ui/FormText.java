package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * 
 * Generic text field for displaying data on forms.
 * 
 */

public class FormText extends JTextField {
    /**
     * Default empty generic constructor.
     */
    public FormText() {
        super();
        init();
    }

    /**
     * Generic constructor.
     * 
     * @param max The amount of characters to restrict the field to.
     */
    public FormText(int max) {
        super();
        
        Document Doc = this.getDocument();
        // Only an AbstractDocument accepts a DocumentFilter. With any other document type, the
        // character limit is not applied.
        if (Doc instanceof AbstractDocument) {
            AbstractDocument abDoc = (AbstractDocument) Doc;
            abDoc.setDocumentFilter(new DocumentSizeFilter(max));
        }
        init();
    }
    
    /**
     * Generic constructor.
     * 
     * @param pref The relative width of the field.
     * @param max The amount of characters to restrict the field to.
     */
    public FormText(int pref, int max) {
        // pref is the JTextField column count. It sets the preferred width, not the character
        // limit.
        super(pref);
        
        Document Doc = this.getDocument();
        if (Doc instanceof AbstractDocument) {
            AbstractDocument abDoc = (AbstractDocument) Doc;
            abDoc.setDocumentFilter(new DocumentSizeFilter(max));
        }
        init();
    }

    /**
     * Common initialisation statements.
     */
    private void init() {
        // This sets a global UIManager default that is read when a text field installs its UI. It
        // therefore applies to text fields built after this call, not to the one being
        // initialised.
        UIManager.put("TextField.margin", new Insets(Unit.get(4), Unit.get(3), Unit.get(4), Unit.get(3)));  
        this.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE)); 
        this.addFocusListener(new ScrollToFieldFocusListener());
    }
}
