/*
 * Sets up the launch form for the redeemable vouchers CSV report. It takes no date range; the only
 * input it installs is the output file chooser. Both title and description insert the localised
 * vouchers term, capitalised for the title. The generate button validates, shows a wait message
 * and passes the chosen file to a background job.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.RedeemableVouchersSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class RedeemableVouchersPanel extends ReportLaunchPanel {

   public RedeemableVouchersPanel() {
      super();
      // The vouchers term goes through capsString for the title but is used unchanged in the
      // description.
      setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.redeemableVouchers"),
         JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
      setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
      setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.redeemableVouchers"),
         JeylaStudio.getResourceBundle().getString("studiojey.vouchers")));
      // With no dates installed, the selected file is the only parameter passed to the job below.
      installFileChooser();
      installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
   }

   private class GenerateReportBtnActionListener
   implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Generate redeemable vouchers report btn selected.");
         if (validateParams()) {
            ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
               JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
            new RedeemableVouchersSw(getSelectedFile()).execute();
         }
      }
   }
}
