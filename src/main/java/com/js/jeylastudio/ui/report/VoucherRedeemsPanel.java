/*
 * Sets up the launch panel for the voucher redeems CSV report, with start date, end date and file
 * chooser controls. Its title reuses the staff voucher sales bundle pattern. A validated click
 * shows the report wait message and runs VoucherRedeemsSw with the chosen dates and file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.VoucherRedeemsSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class VoucherRedeemsPanel extends ReportLaunchPanel
{
    public VoucherRedeemsPanel()
    {
        super();
        // The title pattern is filled with the capsString form of the voucher word, while the
        // description below gets the voucher string unchanged.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffVoucherSales"),
            JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.voucherRedeems"),
            JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
        
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            // If validation fails, no wait pane is shown and VoucherRedeemsSw is never created.
            if (validateParams())
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new VoucherRedeemsSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
    }
}
