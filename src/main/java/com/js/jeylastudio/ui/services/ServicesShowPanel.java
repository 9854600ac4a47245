/*
 * Shows one service record read-only, as labelled text in a Swing panel. The constructor builds
 * every label and row panel once, and populateFields later pushes one ServiceSlidingListImp's
 * values into the value labels, so the same panel can be refilled for another service. A heading
 * row spans the top, with a general-details column below on the left and a duration, price and tax
 * column on the right. All label captions come from the application's resource bundle. cleanUp
 * detaches every child component, and nothing in this class adds them back.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.ui.AppointmentWidget;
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;

public class ServicesShowPanel extends DecoratedPanel
{
    /**
     * Bordered single-column grid holding the identity, description, colour and multi-step rows;
     * row order is fixed by the order of the add calls at the end of buildServicesShowPanel.
     */
    private FormFieldPanel leftColumnPanel                   = null;
    private com.js.jeylastudio.ui.FormFieldPanel rightColumnPanel                  = null;
    private FormFieldPanel serviceActivePane                = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceIdPane                    = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceCategoryCodePane          = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceShortNamePane             = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceLongNamePane              = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceDescription1Pane          = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceDescription2Pane          = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand1DurationPane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand2DurationPane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand3DurationPane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand1PricePane            = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand2PricePane            = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceBand3PricePane            = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceTaxPercentagePane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel servicePriceIncludeTaxPane       = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceDisplayColourPane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceMultistepNextPane         = null;
    private com.js.jeylastudio.ui.FormFieldPanel headingPanel                     = null;
    private com.js.jeylastudio.ui.FormFieldPanel serviceDurationHeadingPane       = null;
    private com.js.jeylastudio.ui.FormFieldPanel servicePriceHeadingPane          = null;
    private com.js.jeylastudio.ui.Divider1Label headingLine                       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceActiveLabel              = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceIdLabel                  = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceCategoryCodeLabel        = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceShortNameLabel           = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceLongNameLabel            = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceDescriptionLabel         = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand1DurationLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand2DurationLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand3DurationLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand1PriceLabel          = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand2PriceLabel          = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceBand3PriceLabel          = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceTaxPercentageLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel servicePriceIncludeTaxLabel     = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceDisplayColourLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceMultistepNextLabel       = null;
    private com.js.jeylastudio.ui.FormStrongLabel serviceDurationHeadingLabel     = null;
    private com.js.jeylastudio.ui.FormStrongLabel servicePriceHeadingLabel        = null;
    private com.js.jeylastudio.ui.FormLabel serviceActiveValue            = null;
    private com.js.jeylastudio.ui.FormLabel serviceIdValue                = null;
    private com.js.jeylastudio.ui.FormLabel serviceCategoryCodeValue      = null;
    private com.js.jeylastudio.ui.FormLabel serviceShortNameValue         = null;
    private com.js.jeylastudio.ui.FormLabel serviceLongNameValue          = null;
    private com.js.jeylastudio.ui.FormLabel serviceDescriptionValue       = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand1DurationValue     = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand2DurationValue     = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand3DurationValue     = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand1PriceValue        = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand2PriceValue        = null;
    private com.js.jeylastudio.ui.FormLabel serviceBand3PriceValue        = null;
    private com.js.jeylastudio.ui.FormLabel serviceTaxPercentageValue     = null;
    private com.js.jeylastudio.ui.FormLabel servicePriceIncludeTaxValue   = null;
    private com.js.jeylastudio.ui.FormLabel serviceMultistepNextValue     = null;
    /**
     * Created here without any text; being protected, it stays reachable from subclasses and the
     * package, and it sits at the west edge of the heading row.
     */
    protected com.js.jeylastudio.ui.FormHeader serviceShowHeadingLabel    = null;
    /**
     * One FlowLayout instance shared by every row pane, so a change to its alignment or gap
     * changes all rows at once.
     */
    private FlowLayout       fieldLayout                                         = null;
    /**
     * Colour swatch rather than a text label; populateFields hands it the service's display colour
     * instead of calling setText.
     */
    private com.js.jeylastudio.ui.AppointmentWidget      serviceDisplayColourValue                            = null;
    private NumberFormat     percentFormat                                       = null;
    /**
     * Currency formatter for the default locale, used for all three band prices so they share one
     * symbol and decimal style.
     */
    private NumberFormat     priceFormat                                         = null;

    /**
     * Builds the full component tree at once; populateFields may only be called after
     * construction, since it writes into labels created here.
     */
    public ServicesShowPanel()
    {
       // Set before building because the final add calls in buildServicesShowPanel pass a
       // constraint object that this layout consumes.
       this.setLayout(new GridBagLayout());
       buildServicesShowPanel();
    }

    /**
     * Creates formatters, then each label/value pair inside its own row pane, then places rows
     * into the two columns and finally lays out heading and columns on this panel with GBLHelper.
     */
    private void buildServicesShowPanel()
    {
        percentFormat = NumberFormat.getPercentInstance();
        // Up to six fraction digits keep small rates exact, e.g. 0.0825 prints as 8.25% instead of
        // being rounded to 8%.
        percentFormat.setMaximumFractionDigits(6);
        // At most three integer digits are printed, so a rate shows intact only while it stays
        // below 1000%, that is a stored value under 10.
        percentFormat.setMaximumIntegerDigits(3);
        // Currency formatting follows the JVM's default locale, so 25.5 prints as $25.50 under a
        // US locale but differently elsewhere.
        priceFormat = NumberFormat.getCurrencyInstance();
        //Now construct the FlowLayout
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        // Horizontal gap between a caption and its value in every row, taken from Config because
        // the layout is shared.
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);
        // create the left column
        leftColumnPanel = new FormFieldPanel(new GridLayout(10,1));
        // Ten grid rows though nine panes are added below; GridLayout splits the height into ten
        // equal slots, so the last slot stays blank and row heights match a ten-row form.
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        // create the right column
        rightColumnPanel = new FormFieldPanel(new GridLayout(11,1));
        // Eleven grid rows for the ten panes added below, again leaving the final equal-height
        // slot empty.
        rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        // create table heading
        serviceShowHeadingLabel     = new FormHeader();
        // create line
        headingLine = new Divider1Label();
        // create heading panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        // The header keeps its natural width on the west side while the divider in the centre
        // stretches across whatever width remains.
        headingPanel.add(serviceShowHeadingLabel,BorderLayout.WEST);
        headingPanel.add(headingLine,BorderLayout.CENTER);
        // the service active field
        serviceActivePane = new FormFieldPanel(fieldLayout);
        // Each simple row is a bold caption from the bundle followed by an empty FormLabel that
        // populateFields fills in.
        serviceActiveLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.activeLabel"));
        serviceActiveValue = new FormLabel();
        serviceActivePane.add(serviceActiveLabel);
        serviceActivePane.add(serviceActiveValue);
        // the service id field
        serviceIdPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.serviceIdLabel"));
        serviceIdValue = new FormLabel();
        serviceIdPane.add(serviceIdLabel);
        serviceIdPane.add(serviceIdValue);
        // the service  category code field
        serviceCategoryCodePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceCategoryCodeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.categoryCodeLabel"));
        serviceCategoryCodeValue = new FormLabel();
        serviceCategoryCodePane.add(serviceCategoryCodeLabel);
        serviceCategoryCodePane.add(serviceCategoryCodeValue);
        // the service short name field
        serviceShortNamePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.shortNameLabel"));
        serviceShortNameValue = new FormLabel();
        serviceShortNamePane.add(serviceShortNameLabel);
        serviceShortNamePane.add(serviceShortNameValue);
        // the service long name field
        serviceLongNamePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.longNameLabel"));
        serviceLongNameValue = new FormLabel();
        serviceLongNamePane.add(serviceLongNameLabel);
        serviceLongNamePane.add(serviceLongNameValue);
        // the service duration heading field
        serviceDurationHeadingPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceDurationHeadingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"));
        serviceDurationHeadingPane.add(serviceDurationHeadingLabel);
        // the service price heading field
        servicePriceHeadingPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        servicePriceHeadingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceLabel"));
        servicePriceHeadingPane.add(servicePriceHeadingLabel);
        // the service description field
        serviceDescription1Pane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceDescription2Pane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.descriptionLabel"));
        serviceDescriptionValue = new FormLabel();
        // The description text sits on its own row beneath its caption, and this left-only empty
        // border indents it by the standard field indent.
        serviceDescriptionValue.setBorder(BorderFactory.createEmptyBorder(0, Config.GENERIC_FIELD_INDENT, 0, 0));
        serviceDescription1Pane.add(serviceDescriptionLabel);
        serviceDescription2Pane.add(serviceDescriptionValue);
        // the service band 1 duration
        serviceBand1DurationPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        // Band captions are built by formatting the shared band-duration pattern with the band's
        // name, so one pattern serves all three bands; the band names are read from the staff
        // display keys.
        serviceBand1DurationLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")));
        // Italic marks band rows as sub-items of the Duration heading above them, alongside the
        // strut indent added below.
        serviceBand1DurationLabel.setItalic();
        serviceBand1DurationValue = new FormLabel();
        // A fixed-width strut before the caption indents the band row by the same amount the
        // description text is indented.
        serviceBand1DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand1DurationPane.add(serviceBand1DurationLabel);
        serviceBand1DurationPane.add(serviceBand1DurationValue);
        // the service band 2 duration
        serviceBand2DurationPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceBand2DurationLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value")));
        serviceBand2DurationLabel.setItalic();
        serviceBand2DurationValue = new FormLabel();
        serviceBand2DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand2DurationPane.add(serviceBand2DurationLabel);
        serviceBand2DurationPane.add(serviceBand2DurationValue);
        // the service band 3 duration
        serviceBand3DurationPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceBand3DurationLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value")));
        serviceBand3DurationLabel.setItalic();
        serviceBand3DurationValue = new FormLabel();
        serviceBand3DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand3DurationPane.add(serviceBand3DurationLabel);
        serviceBand3DurationPane.add(serviceBand3DurationValue);
        // the service band 1 price
        serviceBand1PricePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        // Same pattern approach as the durations, using the band-price pattern with each band name
        // inserted.
        serviceBand1PriceLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")));
        serviceBand1PriceLabel.setItalic();
        serviceBand1PriceValue = new FormLabel();
        serviceBand1PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand1PricePane.add(serviceBand1PriceLabel);
        serviceBand1PricePane.add(serviceBand1PriceValue);
        // the service band 2 price
        serviceBand2PricePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceBand2PriceLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value")));
        serviceBand2PriceLabel.setItalic();
        serviceBand2PriceValue = new FormLabel();
        serviceBand2PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand2PricePane.add(serviceBand2PriceLabel);
        serviceBand2PricePane.add(serviceBand2PriceValue);
        // the service band 3 price
        serviceBand3PricePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceBand3PriceLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel"),JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value")));
        serviceBand3PriceLabel.setItalic();
        serviceBand3PriceValue = new FormLabel();
        serviceBand3PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INDENT));
        serviceBand3PricePane.add(serviceBand3PriceLabel);
        serviceBand3PricePane.add(serviceBand3PriceValue);
        // the service tax percentage
        serviceTaxPercentagePane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        // Tax rate and price-includes-tax rows are not indented or italic, so they read as
        // separate from the band price group.
        serviceTaxPercentageLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.taxPercentageLabel"));
        serviceTaxPercentageValue = new FormLabel();
        serviceTaxPercentagePane.add(serviceTaxPercentageLabel);
        serviceTaxPercentagePane.add(serviceTaxPercentageValue);
        // the service price include tax
        servicePriceIncludeTaxPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        servicePriceIncludeTaxLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceIncludeTaxLabel"));
        servicePriceIncludeTaxValue = new FormLabel();
        servicePriceIncludeTaxPane.add(servicePriceIncludeTaxLabel);
        servicePriceIncludeTaxPane.add(servicePriceIncludeTaxValue);
        // the service display colour
        serviceDisplayColourPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceDisplayColourLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.displayColourLabel"));
        // A swatch widget is used in place of a FormLabel so the service colour is shown as
        // colour, not as text.
        serviceDisplayColourValue = new com.js.jeylastudio.ui.AppointmentWidget();
        serviceDisplayColourValue.setFocusable(false); // display only, never takes focus
        serviceDisplayColourPane.add(serviceDisplayColourLabel);
        // Rigid ten-unit spacer adds to the shared flow gap, giving the swatch extra room after
        // its caption.
        serviceDisplayColourPane.add(Box.createRigidArea(new Dimension(Unit.get(10),0)));
        serviceDisplayColourPane.add(serviceDisplayColourValue);
        // the service multistep next
        serviceMultistepNextPane = new com.js.jeylastudio.ui.FormFieldPanel(fieldLayout);
        serviceMultistepNextLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.multistepNextLabel"));
        serviceMultistepNextValue = new FormLabel();
        serviceMultistepNextPane.add(serviceMultistepNextLabel);
        serviceMultistepNextPane.add(serviceMultistepNextValue);
        /* add the fields to the left column  */
        leftColumnPanel.add(serviceIdPane);
        // The id row goes in first, so it sits above the active row even though the active row was
        // built earlier.
        leftColumnPanel.add(serviceActivePane);
        leftColumnPanel.add(serviceCategoryCodePane);
        leftColumnPanel.add(serviceShortNamePane);
        leftColumnPanel.add(serviceLongNamePane);
        leftColumnPanel.add(serviceDescription1Pane);
        leftColumnPanel.add(serviceDescription2Pane);
        leftColumnPanel.add(serviceDisplayColourPane);
        leftColumnPanel.add(serviceMultistepNextPane);
        /* now add the fields to the right column  */
        rightColumnPanel.add(serviceDurationHeadingPane);
        // The right column reads top to bottom as Duration heading, three band durations, Price
        // heading, three band prices, tax rate and price-includes-tax.
        rightColumnPanel.add(serviceBand1DurationPane);
        rightColumnPanel.add(serviceBand2DurationPane);
        rightColumnPanel.add(serviceBand3DurationPane);
        rightColumnPanel.add(servicePriceHeadingPane);
        rightColumnPanel.add(serviceBand1PricePane);
        rightColumnPanel.add(serviceBand2PricePane);
        rightColumnPanel.add(serviceBand3PricePane);
        rightColumnPanel.add(serviceTaxPercentagePane);
        rightColumnPanel.add(servicePriceIncludeTaxPane);
        // now set the constraints for the panels
        GBLHelper gbLayoutHelper =  new GBLHelper(2);
        // A five-unit inset on all sides of each grid cell separates the heading and the two
        // bordered columns.
        gbLayoutHelper.setCellInset(new Insets(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
        // The heading is added with a width count of 0 and horizontal-only fill, so it stretches
        // sideways without growing in height.
        gbLayoutHelper.setCellWidthCount(0);
        gbLayoutHelper.setCellFillHorizontal();
        // The helper itself is passed as the constraint for each add, so its current settings
        // apply at the moment of each call.
        add(headingPanel,gbLayoutHelper 	);
        gbLayoutHelper.advanceRow();
        // After moving to the next row, both-way fill and a reset width count let each column take
        // one cell and grow in both directions.
        gbLayoutHelper.setCellFillBoth();
        gbLayoutHelper.setCellWidthCountReset();
        // Equal weights go to both columns, since no setting changes between this add and the
        // right column's add, so extra space is shared between them.
        gbLayoutHelper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel,gbLayoutHelper);
        gbLayoutHelper.advanceColumn();
        // advanceColumn only moves the position; the fill and weights set for the left column
        // still apply here.
        add(rightColumnPanel,gbLayoutHelper);
    }

    /**
     * Overwrites every value label from the given element; each branch sets its label in both
     * cases, so refilling with another service leaves no value from the previous one.
     */
    public void populateFields(ServiceSlidingListImp serviceElement)
    {
        /* Now to add the Values etc */
        serviceIdValue.setText(serviceElement.getDisplayId());
        // The category row shows the category name, not a code, despite its field names.
        serviceCategoryCodeValue.setText(serviceElement.getCategoryName());
        // now set the active value
        if (serviceElement.getActive() == true)
        {
            // An active service shows the lower-case yes text in the normal font colour.
            serviceActiveValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            serviceActiveValue.setForeground(Config.GENERIC_FONT_COLOUR);
        }
        else
        {
            serviceActiveValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            // An inactive service shows no in red; the active branch resets the colour, so a panel
            // reused after an inactive service does not stay red.
            serviceActiveValue.setForeground(Color.RED);
        }
        /* Now to add the Values etc */
        serviceShortNameValue.setText(serviceElement.getShortName());
        serviceLongNameValue.setText(serviceElement.getLongName());
        serviceDescriptionValue.setText(serviceElement.getDescription());
        // Suffix built once with a leading space, so a band duration of 45 shows as 45 followed by
        // a space and the bundle's minutes word.
        String minutes = " " + JeylaStudio.getResourceBundle().getString("studiojey.minutes");
        // Durations and prices are set band by band; the duration is printed as a plain integer
        // with no grouping or locale formatting.
        serviceBand1DurationValue.setText(Integer.toString(serviceElement.getBand1Duration())+minutes);
        // Band prices pass through the shared currency formatter, for example 40 prints as $40.00
        // under a US locale.
        serviceBand1PriceValue.setText(priceFormat.format(serviceElement.getBand1Price()));
        serviceBand2DurationValue.setText(Integer.toString(serviceElement.getBand2Duration())+minutes);
        serviceBand2PriceValue.setText(priceFormat.format(serviceElement.getBand2Price()));
        serviceBand3DurationValue.setText(Integer.toString(serviceElement.getBand3Duration())+minutes);
        serviceBand3PriceValue.setText(priceFormat.format(serviceElement.getBand3Price()));
        // Tax percentage uses the percent formatter, so a value of 0.2 prints as 20% and 0.075 as
        // 7.5%.
        serviceTaxPercentageValue.setText(percentFormat.format(serviceElement.getTaxPercentage()));
        // now set the price include tax value
        if (serviceElement.getPriceIncludeTax()==true)
        {
            // Unlike the active flag, this yes/no row never changes colour, so no colour reset is
            // needed here.
            servicePriceIncludeTaxValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
        }
        else
        {
            servicePriceIncludeTaxValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
        }
        // now set the display colour
        serviceDisplayColourValue.setDisplayColour(serviceElement.getDisplayColour());
        /* Now to set the multi-step next */
        if (serviceElement.getMultistepNextFullName()!=null && !serviceElement.getMultistepNextFullName().equals(""))
        {
            // A non-empty next-step name is shown as given; the getter is called again in the
            // condition for the null and empty checks.
            serviceMultistepNextValue.setText(serviceElement.getMultistepNextFullName());
        }
        else
        {
            // A null or empty next-step name both fall back to the bundle's none text, so the row
            // is never left blank.
            serviceMultistepNextValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.none"));
        }
    }

    /**
     * Detaches every child from each row pane, each column and this panel; afterward the panel
     * shows nothing, while the label fields still exist, so populateFields would write only to
     * detached labels.
     */
    public void cleanUp()
    {
        // The heading panel is cleared first, releasing the header and divider before the row
        // panes are emptied.
        headingPanel.removeAll();
        serviceActivePane.removeAll();
        serviceIdPane.removeAll();
        serviceCategoryCodePane.removeAll();
        serviceShortNamePane.removeAll();
        serviceLongNamePane.removeAll();
        serviceDescription1Pane.removeAll();
        serviceDescription2Pane.removeAll();
        serviceBand1DurationPane.removeAll();
        serviceBand2DurationPane.removeAll();
        serviceBand3DurationPane.removeAll();
        serviceBand1PricePane.removeAll();
        serviceBand2PricePane.removeAll();
        serviceBand3PricePane.removeAll();
        serviceTaxPercentagePane.removeAll();
        servicePriceIncludeTaxPane.removeAll();
        serviceDisplayColourPane.removeAll();
        serviceMultistepNextPane.removeAll();
        serviceDurationHeadingPane.removeAll();
        servicePriceHeadingPane.removeAll();
        // Column panels are emptied after their rows, dropping the now-empty row panes from the
        // grids.
        leftColumnPanel.removeAll();
        rightColumnPanel.removeAll();
        // Finally removes the heading panel and both columns from this panel, leaving the
        // GridBagLayout with nothing to lay out.
        this.removeAll();
    }
}
