/*
 * Sets up the launch form for the itemised product sales by staff CSV report. Unlike the chart
 * panels, it adds a staff combo and a file chooser to the start and end dates. When the inherited
 * parameter check passes, the button hands the chosen staff id, both dates and the output file to
 * a background job.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ProductSalesByStaffSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class ProductSalesByStaffPanel extends ReportLaunchPanel {

   public ProductSalesByStaffPanel() {
      super();
      // The title template's placeholder takes the capitalised "itemised" string, while the
      // description below uses the plain form.
      setReportTitle(MessageFormat.format(
         JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedProductSalesByStaff"),
         JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")));
      setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
      setReportDescription(
         MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.productSalesByStaff"),
         JeylaStudio.getResourceBundle().getString("studiojey.itemised")));
      // The install calls add the staff combo, the dates and the file chooser; each input read in
      // the listener needs its install here.
      installStaffCombo();
      installStartDate(null);
      installEndDate(null);
      installFileChooser();
      installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
   }

   private class GenerateReportBtnActionListener
   implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Generate product sale by staff report btn selected.");
         if (validateParams()) {
            ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
               JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
            // The staff id, start date, end date and output file go to the job in this order, so
            // the constructor arguments must stay in step with it.
            new ProductSalesByStaffSw(getSelectedStaff().getId(), getSelectStartDate(), getSelectedEndDate(),
               getSelectedFile()).execute();
         }
      }
   }
}
