/*
 * Sets up the inherited sliding list chooser for equipment. After the parent constructor runs,
 * initCustomeSettings replaces the titles and button captions with resource bundle texts and sets
 * the drag-and-drop data flavour that the chooser holds.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.ui.FormSlidingListChooser;

import java.awt.datatransfer.DataFlavor;
import java.util.logging.Level;

public class EquipmentSlidingListChooser extends FormSlidingListChooser {

    /**
     * Default Constructor
     */
    public EquipmentSlidingListChooser() {
        // Settings are applied after the implicit parent constructor, so the inherited labels and
        // buttons already exist.
        initCustomeSettings();
    }

    /**
     * Constructor
     *
     * @param titleFontSize
     *            title font size
     * @param listFontSize
     *            list font size
     * @param btnFontSize
     *            button font size
     */
    public EquipmentSlidingListChooser(int titleFontSize, int listFontSize, int btnFontSize) {
        super(titleFontSize, listFontSize, btnFontSize);
        initCustomeSettings();

    }

    /**
     * Initialise settings
     */
    private void initCustomeSettings() {
        categoryTitleLabel.setText(JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingEquipmentChooser.categoryTitle"));

        // The title is kept in the inherited field as well as set on the label.
        serviceTitleString = JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingEquipmentChooser.serviceTitle");
        serviceTitleLabel.setText(serviceTitleString);

        categoryBackBtn.setText(JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingEquipmentChooser.categoryBackBtn"));

        serviceForwardBtn.setText(JeylaStudio.getResourceBundle().getString(
                "studiojey.slidingEquipmentChooser.itemForwardBtn"));
        try {
            // The flavour is a JVM-local object flavour whose representation class is
            // ServiceSlidingListImp. Building it loads that class by name and throws
            // ClassNotFoundException if the class cannot be found.
            setDndServiceFlavour(new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class="
                    + ServiceSlidingListImp.class.getName()));
        } catch (ClassNotFoundException ex) {
            // On failure the warning is logged and construction goes on without setting a flavour;
            // the logging formatter fills the {0} placeholder with the exception text.
            JeylaStudio.getLogger()
                    .log(Level.WARNING,
                            "Failed to set Dnd Data Flavor for EquipmentSlidingListChooser: {0}",
                            ex.toString());
        }
    }
}
