/*
 * Limits a Swing text document to maxCharacters by sending inserts through replace, which works
 * out how much room is left once the replaced text is gone and cuts the new text to fit.
 */
package com.js.jeylastudio.util.graphics;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Caps the number of characters a document may hold. Text that would take
 * the document past the cap is cut to the part that still fits.
 */
public class DocumentSizeFilter extends DocumentFilter {

    /**
     * The most characters the document may hold.
     */
    private final int maxCharacters;

    public DocumentSizeFilter(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException {
        // An insert is a replace of zero characters, so both paths keep the same limit.
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        if (text == null) {
            super.replace(fb, offset, length, text, attrs);
            return;
        }
        // Room counts the replaced text as already gone: with a cap of 10, a length of 10 and 2
        // characters selected, room is 2, so typing "abc" over them keeps "ab".
        int room = maxCharacters - (fb.getDocument().getLength() - length);
        if (room <= 0) {
            // With no room, a selection is still removed, so the document can only shrink, even
            // one already over the cap.
            if (length > 0) {
                super.remove(fb, offset, length);
            }
            return;
        }
        super.replace(fb, offset, length, text.length() > room ? text.substring(0, room) : text, attrs);
    }
}
