/*
 * Items shown in a sliding list give their display text through getListValue.
 */
package com.js.jeylastudio.data;

public interface SlidingListChooserInterface {
    public String getListValue();
}
