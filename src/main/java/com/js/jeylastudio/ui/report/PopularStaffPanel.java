/*
 * Sets up the launch form for the popular staff pie chart and connects its generate button to a
 * background job. The inherited launch panel supplies the start and end date pickers and the
 * parameter check. This class fills in the title, type and description text and starts the job
 * from the button.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.PopularStaffSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class PopularStaffPanel extends ReportLaunchPanel {

   public PopularStaffPanel() {
      super();
      setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.popularStaff"));
      setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pie"));
      // The staff-by-request label is placed into the description template with every colon
      // removed, so a label such as "Staff:" appears there as "Staff".
      setReportDescription(
         MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.popularStaff"),
         JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.staffByRequest").replace(":",
         "")));
      installStartDate(null);
      installEndDate(null);
      installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
   }

   private class GenerateReportBtnActionListener
   implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Generate popular staff chart btn selected.");
         // An invalid selection stops the handler after the log line. On success, the wait glass
         // pane is shown before the job starts, so the wait message is already up while the chart
         // is built.
         if (validateParams()) {
            ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
               JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateChartWaitMessage"));
            new PopularStaffSw(getSelectStartDate(), getSelectedEndDate()).execute();
         }
      }
   }
}
