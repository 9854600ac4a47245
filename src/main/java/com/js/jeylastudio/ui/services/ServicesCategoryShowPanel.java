/*
 * Builds a read-only panel that shows one service category: a heading, then a rounded column of
 * label and value rows for id, active flag, short name, long name, description and display order.
 * The constructor lays out all rows with empty values. populateFields then writes every value from
 * a ServiceCategorySlidingListImp and can be called again to show another category. The heading
 * label is created without text and is protected, so its text is set outside this class. cleanUp
 * detaches the children when the panel is discarded.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategorySlidingListImp;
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

public class ServicesCategoryShowPanel extends DecoratedPanel {

    private FormFieldPanel leftColumnPanel = null;

    private FormFieldPanel servicesCategoryIdPane = null;
    private FormFieldPanel servicesCategoryActivePane = null;
    private FormFieldPanel servicesCategoryShortNamePane = null;
    private FormFieldPanel servicesCategoryLongNamePane = null;
    private FormFieldPanel servicesCategoryDescriptionPane = null;
    private FormFieldPanel servicesCategoryDisplayOrderPane = null;
    private FormFieldPanel headingPanel = null;

    /**
     * Created without text; protected so subclasses or same-package code can set the heading.
     */
    protected FormHeader servicesCategoryShowHeadingLabel = null;
    private FormLabel servicesCategoryActiveValue = null;
    private FormLabel servicesCategoryIdValue = null;
    private FormLabel servicesCategoryShortNameValue = null;
    private FormLabel servicesCategoryLongNameValue = null;
    private FormLabel servicesCategoryDescriptionValue = null;
    private FormLabel servicesCategoryDisplayOrderValue = null;

    /**
     * Default-locale number format, so a display order of 1200 shows as "1,200" in an English
     * locale.
     */
    private NumberFormat displayOrderFormatter = null;

    /**
     * Creates new form ServicesCategoryShowPanel
     */
    public ServicesCategoryShowPanel() {
        setLayout(new GridBagLayout());

        buildStockShowPanel();
    }

    private void buildStockShowPanel() {
        displayOrderFormatter = NumberFormat.getNumberInstance();

        // One FlowLayout instance is shared by all six rows, so changing its alignment or gap
        // changes every row.
        FlowLayout fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

        // Ten grid rows but only six children: GridLayout still makes 10 rows of one column, so
        // each field gets a tenth of the height and the bottom four slots stay empty.
        leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F),
            Unit.get(2), Unit.get(10), Unit.get(10), null));

        // Heading panel
        servicesCategoryShowHeadingLabel = new FormHeader();

        Divider1Label headingLine = new Divider1Label();

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(servicesCategoryShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);

        // Field panels
        servicesCategoryActivePane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryActiveLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.service.categoryActiveLabel")
        );
        servicesCategoryActiveValue = new FormLabel();
        servicesCategoryActivePane.add(servicesCategoryActiveLabel);
        servicesCategoryActivePane.add(servicesCategoryActiveValue);

        servicesCategoryIdPane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryIdLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.services.categoryIdLabel"));
        servicesCategoryIdValue = new FormLabel();
        servicesCategoryIdPane.add(servicesCategoryIdLabel);
        servicesCategoryIdPane.add(servicesCategoryIdValue);

        servicesCategoryShortNamePane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryShortNameLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.services.categoryShortNameLabel"));
        servicesCategoryShortNameValue = new FormLabel();
        servicesCategoryShortNamePane.add(servicesCategoryShortNameLabel);
        servicesCategoryShortNamePane.add(servicesCategoryShortNameValue);

        servicesCategoryLongNamePane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryLongNameLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.services.categoryLongNameLabel"));
        servicesCategoryLongNameValue = new FormLabel();
        servicesCategoryLongNamePane.add(servicesCategoryLongNameLabel);
        servicesCategoryLongNamePane.add(servicesCategoryLongNameValue);

        servicesCategoryDescriptionPane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryDescriptionLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.services.categoryDescriptionLabel"));
        servicesCategoryDescriptionValue = new FormLabel();
        servicesCategoryDescriptionPane.add(servicesCategoryDescriptionLabel);
        servicesCategoryDescriptionPane.add(servicesCategoryDescriptionValue);

        servicesCategoryDisplayOrderPane = new FormFieldPanel(fieldLayout);
        FormStrongLabel servicesCategoryDisplayOrderLabel = new FormStrongLabel(JeylaStudio.
            getResourceBundle().getString("servicesPanel.services.categoryDisplayOrderLabel"));
        servicesCategoryDisplayOrderValue = new FormLabel();
        servicesCategoryDisplayOrderPane.add(servicesCategoryDisplayOrderLabel);
        servicesCategoryDisplayOrderPane.add(servicesCategoryDisplayOrderValue);

        // Add field panels to left column panel in predetermined order.
        leftColumnPanel.add(servicesCategoryIdPane);
        leftColumnPanel.add(servicesCategoryActivePane);
        leftColumnPanel.add(servicesCategoryShortNamePane);
        leftColumnPanel.add(servicesCategoryLongNamePane);
        leftColumnPanel.add(servicesCategoryDescriptionPane);
        leftColumnPanel.add(servicesCategoryDisplayOrderPane);

        // The heading row stretches only horizontally; the field column then fills both ways with
        // full weights and takes all extra space.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthCount(0);
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();

        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper);
    }

    /**
     * The element must not be null. Each call overwrites all six values, so the panel can be
     * reused to show a different category.
     */
    public void populateFields(ServiceCategorySlidingListImp element) {
        // Set the text for the value labels
        if (element.getActive()) {
            servicesCategoryActiveValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            servicesCategoryActiveValue.setForeground(Config.GENERIC_FONT_COLOUR);
        } else {
            servicesCategoryActiveValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            servicesCategoryActiveValue.setForeground(Color.RED);
        }
        servicesCategoryIdValue.setText(element.getDisplayId());
        servicesCategoryShortNameValue.setText(element.getShortName());
        servicesCategoryLongNameValue.setText(element.getLongName());
        servicesCategoryDescriptionValue.setText(element.getDescription());
        // The display order goes through the locale formatter rather than plain string conversion,
        // so it gets locale digit grouping.
        servicesCategoryDisplayOrderValue.setText(displayOrderFormatter.format(element.getDisplayOrder()));
    }

    /**
     * Row panels and the column are emptied before this panel. The build runs only from the
     * constructor, so the panel cannot show data again after this call.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        servicesCategoryActivePane.removeAll();
        servicesCategoryIdPane.removeAll();
        servicesCategoryShortNamePane.removeAll();
        servicesCategoryLongNamePane.removeAll();
        servicesCategoryDescriptionPane.removeAll();
        leftColumnPanel.removeAll();
        this.removeAll();
    }
}
