/*
 * Sets up the launch form for the redeemed vouchers CSV report. It has a start date, an end date
 * and an output file chooser. The title and description are built like the redeemable vouchers
 * panel, from the shared vouchers term. After the inherited validation passes, the button passes
 * the date range and file to a background job.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.RedeemedVouchersSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class RedeemedVouchersPanel extends ReportLaunchPanel {

   public RedeemedVouchersPanel() {
      super();
      // The title uses the capitalised vouchers term; the description below takes it as stored.
      setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.redeemedVouchers"),
         JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
      setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
      setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.redeemedVouchers"),
         JeylaStudio.getResourceBundle().getString("studiojey.vouchers")));
      installStartDate(null);
      installEndDate(null);
      installFileChooser();
      installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
   }

   private class GenerateReportBtnActionListener
   implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Generate redeemed vouchers report btn selected.");
         if (validateParams()) {
            ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
               JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
            // The start date, end date and output file are passed in this order; the wait pane is
            // already showing when the job starts.
            new RedeemedVouchersSw(getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
         }
      }
   }
}
