/*
 * Builds the launch panel for a year-on-year sales line chart, with two year pickers whose lists
 * are filled in the background by GetInvoiceYearsComboSw. The constructor sets the localized
 * title, type and description, then adds the first-year row and the last-year row in that order.
 * Pressing the inherited generate button runs validateParams, which rejects a first year later
 * than the last year. If the range is valid, a wait glass pane is shown and YearOnYearSalesSw is
 * started with the two selected years as strings. cleanUp clears both rows before the parent's own
 * cleanup.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GetInvoiceYearsComboSw;
import com.js.jeylastudio.db.report.YearOnYearSalesSw;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class YearOnYearSalesPanel extends ReportLaunchPanel {

    /**
     * Both row panes stay null until their install method runs, which is why cleanUp checks them.
     */
    private FormFieldPanel firstYearPane = null;
    private FormFieldPanel lastYearPane = null;
    private FormComboBox firstYearCombo = null;
    private FormComboBox lastYearCombo = null;

    public YearOnYearSalesPanel() {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesYearOnYear"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.line"));
        // The voucher label is passed into the description pattern as its first argument, with any
        // colon removed so it reads inside the sentence.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.yearOnYearSales"), JeylaStudio.getResourceBundle().getString("studiojey.voucher").replace(":", "")));
        installFirstYearsCombo();
        installLastYearsCombo();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    public final void installFirstYearsCombo() {
        firstYearCombo = new FormComboBox();
        FormStrongLabel firstYearLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.label.params.firstSalesYear"));
        firstYearPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        firstYearPane.add(firstYearLabel);
        firstYearPane.add(firstYearCombo);
        // Advancing the shared row helper before adding gives this pane its own grid row, so the
        // order of the two install calls sets the on-screen order.
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(firstYearPane, paramsHelper);
        // The combo starts empty and is filled asynchronously, so its selection may be unset for a
        // moment after construction.
        new GetInvoiceYearsComboSw(firstYearCombo, true).execute();
    }

    public final void installLastYearsCombo() {
        lastYearCombo = new FormComboBox();
        FormStrongLabel lastYearLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.label.params.lastSalesYear"));
        lastYearPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        lastYearPane.add(lastYearLabel);
        lastYearPane.add(lastYearCombo);
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(lastYearPane, paramsHelper);
        // Same loader as the first-year combo, but with the flag false.
        new GetInvoiceYearsComboSw(lastYearCombo, false).execute();
    }

    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate year on year sales chart btn selected.");
            if(validateParams()) {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
                // Both selections are passed as strings, exactly as they are held in the combos.
                new YearOnYearSalesSw((String) firstYearCombo.getSelectedItem(), (String) lastYearCombo.getSelectedItem()).execute();
            }
        }

    }

    @Override
    public boolean validateParams() {
        // The selections are parsed and compared as integers, so 2019 to 2021 passes, 2022 to 2021
        // fails, and equal years pass as a one-year range.
        if(Integer.valueOf((String) firstYearCombo.getSelectedItem()) > Integer.valueOf((String) lastYearCombo.getSelectedItem())) {
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.frame.params.invalidSalesYearRange"), JeylaStudio.getResourceBundle().getString("report.dialog.msg.invalidSalesYearRange"),
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            // Returning false stops the listener before the wait pane or the chart worker starts.
            return false;
        }
        return true;
    }

    @Override
    public void cleanUp() {
        if(firstYearPane != null) {
            // Only the children of the two row panes are removed here, and the parent class
            // handles its own components afterwards.
            firstYearPane.removeAll();
        }
        if(lastYearPane != null) {
            lastYearPane.removeAll();
        }
        super.cleanUp();
    }

}
