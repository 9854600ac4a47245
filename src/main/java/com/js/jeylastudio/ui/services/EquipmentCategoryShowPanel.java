/*
 * Builds a read-only panel that shows one equipment category: a heading row with a divider line,
 * and below it a bordered column of four label-and-value rows for id, short name, long name and
 * description. The constructor lays everything out once. populateFields then only changes the text
 * of the four value labels, so it can be called again for each category shown. cleanUp empties
 * every container, so the panel shows nothing afterwards.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentCategorySlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * it is the area in Form Card used to display Equipment Category details
 *
 */
public class EquipmentCategoryShowPanel extends DecoratedPanel {

    /**
     * Bordered column that holds the four field rows and is placed below the heading.
     */
    private FormFieldPanel leftColumnPanel = null;
    private FormFieldPanel equipmentCategoryIdPane = null;
    private FormFieldPanel equipmentCategoryShortNamePane = null;
    private FormFieldPanel equipmentCategoryLongNamePane = null;
    private FormFieldPanel equipmentCategoryDescriptionPane = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    /**
     * No text is set on the heading in this class; it is protected, so subclasses can reach it.
     */
    protected FormHeader equipmentCategoryShowHeadingLabel = null;
    private FormStrongLabel equipmentCategoryIdLabel = null;
    private FormStrongLabel equipmentCategoryShortNameLabel = null;
    private FormStrongLabel equipmentCategoryLongNameLabel = null;
    private FormStrongLabel equipmentCategoryDescriptionLabel = null;
    protected FormLabel equipmentCategoryIdValue = null;
    protected FormLabel equipmentCategoryShortNameValue = null;
    protected FormLabel equipmentCategoryLongNameValue = null;
    protected FormLabel equipmentCategoryDescriptionValue = null;
    /**
     * One FlowLayout instance is shared by all four field rows, so a change to its alignment or
     * gap affects every row at once.
     */
    private FlowLayout fieldLayout = null;

    /**
     * Constructor
     */
    public EquipmentCategoryShowPanel() {
        // GridBagLayout must be installed before building, because the heading and the column are
        // added with GridBag constraints.
        setLayout(new GridBagLayout());
        buildEquipmentCategoryShowPanel();
    }

    /**
     * Constructs GUI
     */
    private void buildEquipmentCategoryShowPanel() {
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);
        // With ten rows fixed and one column, GridLayout splits the height into ten equal cells
        // even though only four rows are added. For a column 300 pixels tall, each field row gets
        // 30 pixels and the lower six cells stay empty.
        leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit
                .get(10), Unit.get(10), null));
        equipmentCategoryShowHeadingLabel = new FormHeader();
        headingLine = new Divider1Label();
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(equipmentCategoryShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        equipmentCategoryIdPane = new FormFieldPanel(fieldLayout);
        // Caption texts come from the application resource bundle; a missing key makes getString
        // throw MissingResourceException, and the panel is not built.
        equipmentCategoryIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.categoryIdLabel"));
        equipmentCategoryIdValue = new FormLabel();
        equipmentCategoryIdPane.add(equipmentCategoryIdLabel);
        equipmentCategoryIdPane.add(equipmentCategoryIdValue);
        equipmentCategoryShortNamePane = new FormFieldPanel(fieldLayout);
        equipmentCategoryShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("servicesPanel.equipment.categoryShortNameLabel"));
        equipmentCategoryShortNameValue = new FormLabel();
        equipmentCategoryShortNamePane.add(equipmentCategoryShortNameLabel);
        equipmentCategoryShortNamePane.add(equipmentCategoryShortNameValue);
        equipmentCategoryLongNamePane = new FormFieldPanel(fieldLayout);
        equipmentCategoryLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("servicesPanel.equipment.categoryLongNameLabel"));
        equipmentCategoryLongNameValue = new FormLabel();
        equipmentCategoryLongNamePane.add(equipmentCategoryLongNameLabel);
        equipmentCategoryLongNamePane.add(equipmentCategoryLongNameValue);
        equipmentCategoryDescriptionPane = new FormFieldPanel(fieldLayout);
        equipmentCategoryDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("servicesPanel.equipment.categoryDescriptionLabel"));
        equipmentCategoryDescriptionValue = new FormLabel();
        equipmentCategoryDescriptionPane.add(equipmentCategoryDescriptionLabel);
        equipmentCategoryDescriptionPane.add(equipmentCategoryDescriptionValue);
        // The add order sets the top-to-bottom order of the rows in the grid.
        leftColumnPanel.add(equipmentCategoryIdPane);
        leftColumnPanel.add(equipmentCategoryShortNamePane);
        leftColumnPanel.add(equipmentCategoryLongNamePane);
        leftColumnPanel.add(equipmentCategoryDescriptionPane);
        // The same helper object is changed and passed to both add calls. This works because
        // GridBagLayout stores a copy of the constraints given to add, so later changes do not
        // affect the heading.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthCount(0);
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        // The field column goes on the row under the heading, and its fill and width settings are
        // changed only after the heading has been added.
        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper);
    }

    /**
     * Populates the view panel
     *
     * @param element
     *            typeof EquipmentCategorySlidingListImp
     */
    public void populateFields(EquipmentCategorySlidingListImp element) {
        // element must not be null; each getter result is shown as returned, with no formatting.
        equipmentCategoryIdValue.setText(element.getDisplayId());
        equipmentCategoryShortNameValue.setText(element.getShortName());
        equipmentCategoryLongNameValue.setText(element.getLongName());
        equipmentCategoryDescriptionValue.setText(element.getDescription());
    }

    /**
     * Free resources allocated
     */
    public void cleanUp() {
        // Inner panes are emptied first, then the panel itself. The fields keep their references,
        // so a later populateFields call still runs but changes labels that are no longer shown.
        headingPanel.removeAll();
        equipmentCategoryIdPane.removeAll();
        equipmentCategoryShortNamePane.removeAll();
        equipmentCategoryLongNamePane.removeAll();
        equipmentCategoryDescriptionPane.removeAll();
        leftColumnPanel.removeAll();
        removeAll();
    }
}
