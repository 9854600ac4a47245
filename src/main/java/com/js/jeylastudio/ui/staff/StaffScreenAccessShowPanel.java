/*
 * Builds a read-only panel listing a staff member's access to each screen of the application, with
 * a yes or no beside every entry. The constructor lays out, once, a heading with a divider, an
 * instruction line and two bordered columns of label and value pairs. populateFields later fills
 * only the value labels from the staff's module access, so the layout can be reused for any staff
 * without rebuilding. cleanUp empties the inner panels and then the outer panel.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * show the screen access a staff has across the full range of modules.
 */
public class StaffScreenAccessShowPanel extends DecoratedPanel {

    /**
     * Sub-panels created in buildScreenAccessShowPanel: two columns of label and value rows, and a
     * heading row. They are kept as fields so cleanUp can empty them.
     */
    private FormFieldPanel leftColumnPanel = null,
            rightColumnPanel = null,
            headingPanel = null;
    /**
     * Value labels start empty and get their yes or no text only from populateFields. The caption
     * labels are locals because they never change after the build.
     */
    private FormLabel appointmentValue = null,
            clientValue = null,
            reportValue = null,
            saleValue = null,
            serviceValue = null,
            staffValue = null,
            rosterValue = null,
            settingsValue = null,
            pinScreenValue = null,
            cashDrawerValue = null,
            stockValue = null,
            credentialsValue = null;

    public StaffScreenAccessShowPanel() {
        super();
        // The layout must be a GridBagLayout before the build runs, because the outer add calls
        // pass GridBagLayout constraints through helper3.
        setLayout(new GridBagLayout());
        buildScreenAccessShowPanel();
    }

    private void buildScreenAccessShowPanel() {

        //instantiate
        leftColumnPanel = new FormFieldPanel(new GridBagLayout());
        // Both columns get the same light gray rounded border, and each has its own GridBagLayout
        // so its rows are placed independently of the other column.
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        rightColumnPanel = new FormFieldPanel(new GridBagLayout());
        rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        FormHeader screenAccessHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccessHeading"));
        Divider1Label headingLine = new Divider1Label();
        // In a BorderLayout the heading in WEST keeps its preferred width and the divider in
        // CENTER takes the remaining width, so the line runs from the end of the heading text to
        // the panel edge.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(screenAccessHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        FormLabel instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccessInstr1"));

        //left column
        FormStrongLabel reportLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.reports") + ":", 4);
        // Each caption is its localized resource string with a colon appended. The same pattern
        // repeats for every row in both columns.
        FormStrongLabel stockLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.stock") + ":", 4);
        FormStrongLabel serviceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.services") + ":", 4);
        FormStrongLabel saleLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.sale") + ":", 4);
        FormStrongLabel appointmentLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment") + ":", 4);
        FormStrongLabel clientLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.client") + ":", 4);

        //right column
        FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.staff") + ":", 4),
                rosterLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster"), JeylaStudio.getResourceBundle().getString("studiojey.roster")) + ":", 4),
                settingsLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.settings") + ":", 4),
                pinScreenLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccess.pinScreenLabel") + ":", 4),
                credentialsLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.account.accountDetails") + ":", 4),
                cashDrawerLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccess.cashDrawerOpenLabel"), JeylaStudio.getResourceBundle().getString("sale.btn.openTill")) + ":", 4);

        //labels that will have text set on them 
        reportValue = new FormLabel();
        stockValue = new FormLabel();
        serviceValue = new FormLabel();
        saleValue = new FormLabel();
        appointmentValue = new FormLabel();
        clientValue = new FormLabel();
        staffValue = new FormLabel();
        rosterValue = new FormLabel();
        settingsValue = new FormLabel();
        pinScreenValue = new FormLabel();
        credentialsValue = new FormLabel();
        cashDrawerValue = new FormLabel();

        //layout the left column panel all entries each with text to the right of it
        GBLHelper helper = new GBLHelper(2);
        // Insets run top, left, bottom, right. Each cell gets 5 units above it and the configured
        // text gap on its left, with none below or to the right. Rows are therefore spaced by the
        // top inset alone, and the left gap separates a value from its caption.
        helper.setCellInset(new Insets(Unit.get(5), Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0), Unit.get(0)));
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellFillNone();
        // Captions anchor at LINE_END so they sit flush against the value column. Values anchor at
        // LINE_START so they begin right after the gap.
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);

        //reports
        leftColumnPanel.add(reportLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(reportValue, helper);

        //stock
        helper.advanceRow();
        // The anchor is set back to LINE_END for each new caption, because the last cell placed
        // used LINE_START.
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        leftColumnPanel.add(stockLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(stockValue, helper);

        //services
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        leftColumnPanel.add(serviceLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(serviceValue, helper);

        //sale
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        leftColumnPanel.add(saleLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(saleValue, helper);

        //appointment
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        leftColumnPanel.add(appointmentLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(appointmentValue, helper);

        //client
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        leftColumnPanel.add(clientLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        leftColumnPanel.add(clientValue, helper);

        //layout the right column panel
        GBLHelper helper2 = new GBLHelper(2);
        // The right column uses its own helper, so its rows count from the top of that panel
        // rather than continuing after the left column's six rows.
        helper2.setCellInset(new Insets(Unit.get(5), Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0), Unit.get(0)));
        helper2.setCellWeightyThisRow100();
        helper2.setCellWeightxThisColumn100();
        helper2.setCellFillNone();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);

        //staff
        rightColumnPanel.add(staffLabel, helper2);
        helper2.advanceColumn();

        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        rightColumnPanel.add(staffValue, helper2);

        //roster
        helper2.advanceRow();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        rightColumnPanel.add(rosterLabel, helper2);
        helper2.advanceColumn();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        rightColumnPanel.add(rosterValue, helper2);

        //settings
        helper2.advanceRow();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        rightColumnPanel.add(settingsLabel, helper2);
        helper2.advanceColumn();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        rightColumnPanel.add(settingsValue, helper2);

        //credentials
        if (Config.FEAT_FLG_SUBSCRIPTIONS) {
            // The credentials row is added only when the subscriptions flag is on. With the flag
            // off, the right column holds five rows (staff, roster, settings, pin screen, cash
            // drawer). With it on, it holds six and the pin screen row moves down one. The left
            // column always has six rows.
            helper2.advanceRow();
            helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
            rightColumnPanel.add(credentialsLabel, helper2);
            helper2.advanceColumn();
            helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
            rightColumnPanel.add(credentialsValue, helper2);
        }

        //pin entry screen
        helper2.advanceRow();
        // MessageFormat filled the pin screen's neighbours' captions (roster and cash drawer) by
        // substituting a second resource string into the pattern's placeholder. This row and the
        // others use plain strings.
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        rightColumnPanel.add(pinScreenLabel, helper2);
        helper2.advanceColumn();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        rightColumnPanel.add(pinScreenValue, helper2);

        //cash drawer
        helper2.advanceRow();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        rightColumnPanel.add(cashDrawerLabel, helper2);
        helper2.advanceColumn();
        helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        rightColumnPanel.add(cashDrawerValue, helper2);

        //layout entire screen panel
        GBLHelper helper3 = new GBLHelper(2);
        // The outer grid uses 5 units of inset on every side, so the two bordered columns sit
        // apart from each other and from the heading.
        helper3.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper3.setCellWidthRemainder();
        helper3.setCellFillHorizontal();
        // The heading and the instruction line stretch horizontally across the full width, each on
        // its own row above the columns.
        add(headingPanel, helper3);
        helper3.advanceRow();
        add(instr1Label, helper3);
        helper3.advanceRow();
        // The width count is reset so the two columns share one row side by side. Both are filled
        // and weighted equally, so GridBagLayout splits any extra space evenly between them.
        helper3.setCellFillBoth();
        helper3.setCellWidthCountReset();
        helper3.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper3);
        helper3.advanceColumn();
        add(rightColumnPanel, helper3);
    }

    /**
     * populate the screen with the module access of a selected staff
     *
     * @param element the staff whose module access is shown
     */
    public void populateFields(final StaffwthServicesModules element) {
        // The yes and no strings are looked up once per call. The element must be non-null, or the
        // first getModuleAccess call throws a NullPointerException.
        String accessible = JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),inaccessible = JeylaStudio.getResourceBundle().getString("studiojey.lowerNo");
        // Each call pairs one module index with one value label, and the calls follow no on-screen
        // order. For example, index 6 fills the reports row at the top of the left column, and
        // index 8 fills stock below it. Editing an index moves that answer onto a different row.
        reportValue.setText(element.getModuleAccess().getModuleAccess((short) 6)
                ? accessible
                : inaccessible);
        stockValue.setText(element.getModuleAccess().getModuleAccess((short) 8)
                ? accessible
                : inaccessible);
        serviceValue.setText(element.getModuleAccess().getModuleAccess((short) 5)
                ? accessible
                : inaccessible);
        saleValue.setText(element.getModuleAccess().getModuleAccess((short) 2)
                ? accessible
                : inaccessible);
        appointmentValue.setText(element.getModuleAccess().getModuleAccess((short) 1)
                ? accessible
                : inaccessible);
        clientValue.setText(element.getModuleAccess().getModuleAccess((short) 3)
                ? accessible
                : inaccessible);
        // Indexes 4, 9 and 7 fill the first three right-column rows: staff, roster and settings.
        staffValue.setText(element.getModuleAccess().getModuleAccess((short) 4)
                ? accessible
                : inaccessible);
        rosterValue.setText(element.getModuleAccess().getModuleAccess((short) 9)
                ? accessible
                : inaccessible);
        settingsValue.setText(element.getModuleAccess().getModuleAccess((short) 7)
                ? accessible
                : inaccessible);
        // The credentials text is set whether or not the subscriptions flag added its row. When
        // the row was skipped, the label belongs to no container and its text is never displayed.
        credentialsValue.setText(element.getModuleAccess().getModuleAccess((short) 11)
                ? accessible
                : inaccessible);
        pinScreenValue.setText(element.getModuleAccess().getModuleAccess((short) 10)
                ? accessible
                : inaccessible);
        // Index 12 fills the cash drawer row, the last row of the right column in both flag
        // states.
        cashDrawerValue.setText(element.getModuleAccess().getModuleAccess((short) 12)
                ? accessible
                : inaccessible);
    }

    /**
     * remove all the components from the panel.
     */
    public void cleanUp() {
        // The inner panels are emptied before the outer one. The value fields still hold their
        // labels afterwards, so a later populateFields call does not throw, but nothing it sets is
        // visible.
        headingPanel.removeAll();
        leftColumnPanel.removeAll();
        rightColumnPanel.removeAll();
        removeAll();
    }
}
