/*
 * Sets up the launch form for the total sales by product pie chart. It uses only a start and end
 * date. The generate button checks those dates with the inherited validation, shows a wait message
 * and starts a background job with the range.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ProductTotalSalesSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProductTotalSalesPanel extends ReportLaunchPanel {

   public ProductTotalSalesPanel() {
      super();
      setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByProduct"));
      setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
      setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.productTotalSales"));
      installStartDate(null);
      installEndDate(null);
      installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
   }

   private class GenerateReportBtnActionListener
   implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Generate product total sales chart btn selected.");
         // When validation fails, the wait pane is never shown and no job is created.
         if (validateParams()) {
            ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
               JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
            new ProductTotalSalesSw(getSelectStartDate(), getSelectedEndDate()).execute();
         }
      }
   }
}
