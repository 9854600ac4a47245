/*
 * Builds a read-only panel that shows one piece of equipment: a heading row with a divider line
 * above a bordered column of six label-and-value rows for id, category, short name, long name,
 * description and quantity. The layout is built once in the constructor. populateFields only
 * replaces the value texts; it takes the category text from the caller rather than from the
 * equipment element and formats the quantity for the default locale. cleanUp empties every
 * container, so nothing remains shown.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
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
import java.text.NumberFormat;

/**
 * it is the area in Form Card used to display equipment details
 *
 */
public class EquipmentShowPanel extends DecoratedPanel {

    private FormFieldPanel leftColumnPanel = null;
    private FormFieldPanel equipmentIdPane = null;
    private FormFieldPanel equipmentCategoryCodePane = null;
    private FormFieldPanel equipmentShortNamePane = null;
    private FormFieldPanel equipmentLongNamePane = null;
    private FormFieldPanel equipmentDescriptionPane = null;
    private FormFieldPanel equipmentQuantityPane = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    /**
     * No text is set on the heading in this class; it is protected, so subclasses can reach it.
     */
    protected FormHeader equipmentShowHeadingLabel = null;
    private FormStrongLabel equipmentIdLabel = null;
    private FormStrongLabel equipmentCategoryCodeLabel = null;
    private FormStrongLabel equipmentShortNameLabel = null;
    private FormStrongLabel equipmentLongNameLabel = null;
    private FormStrongLabel equipmentDescriptionLabel = null;
    private FormStrongLabel equipmentQuantityLabel = null;
    /**
     * Value labels written by populateFields; they are protected, so subclasses can also reach
     * them.
     */
    protected FormLabel equipmentIdValue = null;
    protected FormLabel equipmentCategoryCodeValue = null;
    protected FormLabel equipmentShortNameValue = null;
    protected FormLabel equipmentLongNameValue = null;
    protected FormLabel equipmentDescriptionValue = null;
    protected FormLabel equipmentQuantityValue = null;
    /**
     * One FlowLayout instance is shared by all six field rows, so a change to its alignment or gap
     * affects every row at once.
     */
    private FlowLayout fieldLayout = null;
    /**
     * Number format created once in buildEquipmentShowPanel and reused for every populateFields
     * call.
     */
    private NumberFormat quantityFormatter = null;

    /**
     * Constructor
     */
    public EquipmentShowPanel() {
        // GridBagLayout must be installed before building, because the heading and the column are
        // added with GridBag constraints.
        setLayout(new GridBagLayout());
        buildEquipmentShowPanel();
    }

    /**
     * Constructs GUI
     */
    private void buildEquipmentShowPanel() {
        // getNumberInstance uses the default locale, so 1234 shows as 1,234 under an English
        // locale and as 1.234 under a German one.
        quantityFormatter = NumberFormat.getNumberInstance();
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);
        // GridLayout keeps ten equal rows even though only six are added. For a column 400 pixels
        // tall, each row gets 40 pixels and the bottom 160 pixels stay empty.
        leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit
                .get(10), Unit.get(10), null));
        equipmentShowHeadingLabel = new FormHeader();
        headingLine = new Divider1Label();
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(equipmentShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        // Caption texts come from the application resource bundle; a missing key makes getString
        // throw MissingResourceException, and the panel is not built.
        equipmentIdPane = new FormFieldPanel(fieldLayout);
        equipmentIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.idLabel"));
        equipmentIdValue = new FormLabel();
        equipmentIdPane.add(equipmentIdLabel);
        equipmentIdPane.add(equipmentIdValue);
        equipmentCategoryCodePane = new FormFieldPanel(fieldLayout);
        equipmentCategoryCodeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.categoryCodeLabel"));
        equipmentCategoryCodeValue = new FormLabel();
        equipmentCategoryCodePane.add(equipmentCategoryCodeLabel);
        equipmentCategoryCodePane.add(equipmentCategoryCodeValue);
        equipmentShortNamePane = new FormFieldPanel(fieldLayout);
        equipmentShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.shortNameLabel"));
        equipmentShortNameValue = new FormLabel();
        equipmentShortNamePane.add(equipmentShortNameLabel);
        equipmentShortNamePane.add(equipmentShortNameValue);
        equipmentLongNamePane = new FormFieldPanel(fieldLayout);
        equipmentLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.longNameLabel"));
        equipmentLongNameValue = new FormLabel();
        equipmentLongNamePane.add(equipmentLongNameLabel);
        equipmentLongNamePane.add(equipmentLongNameValue);
        equipmentDescriptionPane = new FormFieldPanel(fieldLayout);
        equipmentDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("servicesPanel.equipment.descriptionLabel"));
        equipmentDescriptionValue = new FormLabel();
        equipmentDescriptionPane.add(equipmentDescriptionLabel);
        equipmentDescriptionPane.add(equipmentDescriptionValue);
        equipmentQuantityPane = new FormFieldPanel(fieldLayout);
        equipmentQuantityLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "servicesPanel.equipment.quantityLabel"));
        equipmentQuantityValue = new FormLabel();
        equipmentQuantityPane.add(equipmentQuantityLabel);
        equipmentQuantityPane.add(equipmentQuantityValue);
        // The add order sets the top-to-bottom order of the rows in the grid.
        leftColumnPanel.add(equipmentIdPane);
        leftColumnPanel.add(equipmentCategoryCodePane);
        leftColumnPanel.add(equipmentShortNamePane);
        leftColumnPanel.add(equipmentLongNamePane);
        leftColumnPanel.add(equipmentDescriptionPane);
        leftColumnPanel.add(equipmentQuantityPane);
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
     * @param equipmentElement
     *            typeof EquipmentSlidingListImp
     * @param category
     *            equipment category
     */
    public void populateFields(EquipmentSlidingListImp equipmentElement, String category) {
        // equipmentElement must not be null. category is shown exactly as the caller gives it,
        // because it is not read from the element.
        equipmentIdValue.setText(equipmentElement.getDisplayId());
        equipmentCategoryCodeValue.setText(category);
        equipmentShortNameValue.setText(equipmentElement.getShortName());
        equipmentLongNameValue.setText(equipmentElement.getLongName());
        equipmentDescriptionValue.setText(equipmentElement.getDescription());
        // Only the quantity passes through the formatter, so 2500 becomes 2,500 under an English
        // locale; the other values are shown as returned.
        equipmentQuantityValue.setText(quantityFormatter.format(equipmentElement.getQuantity()));
    }

    /**
     * Free resources allocated
     */
    public void cleanUp() {
        // Inner panes are emptied first, then the panel itself. The fields keep their references,
        // so a later populateFields call still runs but changes labels that are no longer shown.
        headingPanel.removeAll();
        equipmentIdPane.removeAll();
        equipmentCategoryCodePane.removeAll();
        equipmentShortNamePane.removeAll();
        equipmentLongNamePane.removeAll();
        equipmentDescriptionPane.removeAll();
        equipmentQuantityPane.removeAll();
        leftColumnPanel.removeAll();
        removeAll();
    }
}
