/*
 * Builds a report launch form for expired vouchers that collects a start date, an end date and an
 * output file. When the generate button is pressed and validation passes, it starts an
 * ExpiredVouchersSw with those three values. The constructor fills the inherited title, CSV type
 * and description, installs the inputs, then attaches the listener.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ExpiredVouchersSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class ExpiredVouchersPanel extends ReportLaunchPanel {

    public ExpiredVouchersPanel() {
        super();
        // set labels
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.expiredVouchers"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        // The description pattern gets two arguments: {0} is the vouchers word as stored in the
        // bundle and {1} is the same word after JsStringUtil.capsString, matching the title above.
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.expiredVouchers"),
                JeylaStudio.getResourceBundle().getString("studiojey.vouchers"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
        // start date selection
        installStartDate(null);
        // end date selection
        installEndDate(null);
        // install file chooser panel
        installFileChooser();
        // install generate report button action listener
        installGenerateReportBtnActionListener(new ExpiredVouchersPanel.GenerateReportBtnActionListener());
    }

    // when the generate report button is selected
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate expired vouchers report btn selected.");
            // When validation fails nothing else happens, so the wait glass pane is never shown
            // for invalid input.
            if (validateParams()) {
                // display the wait glass pane to block the UI while generating the report
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Selections are read at click time and passed as start date, end date, then file;
                // the glass pane is raised before execute() is called.
                ExpiredVouchersSw expiredVouchersSw = new ExpiredVouchersSw(
                        getSelectStartDate(),
                        getSelectedEndDate(),
                        getSelectedFile());
                expiredVouchersSw.execute();
            }
        }
    }
}
