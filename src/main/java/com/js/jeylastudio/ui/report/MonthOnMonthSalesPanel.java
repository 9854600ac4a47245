package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GetInvoiceYearsComboSw;
import com.js.jeylastudio.db.report.MonthOnMonthSalesSw;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Panel for generating sales by month for a year.
 *
 */
public class MonthOnMonthSalesPanel extends ReportLaunchPanel {

    /**
     * The panel holding the year combo fields.
     */
    private FormFieldPanel yearPane = null;

    // Part of yearPane.
    /**
     * The combo holding the available years that sales can be viewed for.
     */
    private FormComboBox yearCombo = null;

    // Constructor ----------------------------------------------------------------------------
    /**
     * Create a new panel used for launching the generation of the month on month sales report.
     */
    public MonthOnMonthSalesPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString(
                "report.tree.report.totalSalesMonthOnMonth"));
        // This report is a line chart rather than a CSV, so no file chooser is installed.
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.line"));
        // The voucher label, with its colon removed, fills placeholder {0} of the description
        // pattern.
        setReportDescription(MessageFormat
                .format(
                        JeylaStudio.getResourceBundle().getString(
                                "report.description.monthOnMonthSales"),
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.voucher").replace(":", "")));
        installInvoiceYearsCombo();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    // --> Initialisation ---------------------------------------------------------------------------
    /**
     * Set up the combo box for choosing the years to show sales for.
     */
    public final void installInvoiceYearsCombo() {

        // This method is final because the constructor calls it. An override would otherwise run
        // before a subclass had set its own fields.
        yearCombo = new FormComboBox();
        // Despite the variable name, this label shows the sales year prompt.
        FormStrongLabel supplierLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("report.label.params.salesYear"));

        yearPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT,
                Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        yearPane.add(supplierLabel);
        yearPane.add(yearCombo);

        // The layout moves to a new row before the year pane is added, so the year pane gets its
        // own row.
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(yearPane, paramsHelper);

        // Start retrieval of the years that sales have been made in.
        (new GetInvoiceYearsComboSw(yearCombo, false)).execute();
    }

    // --> Support classes --------------------------------------------------------------------------
    /**
     * Listener for generating the chart.
     */
    private class GenerateReportBtnActionListener implements ActionListener {

        // Constructor ----------------------------------------------------------------------------
        /**
         * Create new listener.
         */
        private GenerateReportBtnActionListener() {
            super();
        }

        // ActionListener -------------------------------------------------------------------------
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate month on month sales chart btn selected.");

            // The selected item is cast to String, so the combo must only ever hold Strings. The
            // chart wait message is used here, not the report one.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.glassPane.generateChartWaitMessage"));
                (new MonthOnMonthSalesSw((String) yearCombo.getSelectedItem())).execute();
            }
        }
    }

    @Override
    public void cleanUp() {
        // yearPane is null until installInvoiceYearsCombo runs. The check keeps cleanUp from
        // failing if it is called before then. This panel's own components are cleared before the
        // parent's cleanUp runs.
        if (yearPane != null) {
            yearPane.removeAll();
        }
        super.cleanUp();
    }
}
