/*
 * Sets up the inherited sliding list chooser with a localized category title, an empty service
 * title and a forward-button caption, applied after the parent constructor in both constructors.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormSlidingListChooser;

public class GenericSlidingListChooser extends FormSlidingListChooser {

    public GenericSlidingListChooser() {
        initCustomeSettings();
    }

    public GenericSlidingListChooser(int titleFontSize, int listFontSize, int btnFontSize) {
        super(titleFontSize, listFontSize, btnFontSize);
        initCustomeSettings();
    }

    private void initCustomeSettings() {
        categoryTitleLabel.setText(JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingGenericChooser.categoryTitle"));
        
        // The empty string is stored in the inherited field as well as on the label, so no service
        // title is shown.
        serviceTitleString = "";
        serviceTitleLabel.setText(serviceTitleString);

        serviceForwardBtn.setText(JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingGenericChooser.categoryBackBtn"));
    }
}
