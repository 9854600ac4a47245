/*
 * Builds the data for a pie chart of appointment client types over a date range on a background
 * thread. It then either switches the main frame to the chart module or prepares an error dialog
 * on the Swing event thread. doInBackground fills the shared table model from
 * PieChartDisplayPanel.getDataTableModel with a localized title, two column headers and rows from
 * ReportDbManager, so the module that is loaded afterwards reads what this worker left in that
 * model. Exceptions during the work are reported through ErrorHandler and turned into a false
 * result, which done() reads with get().
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.PieChartDisplayPanel;
import com.js.jeylastudio.ui.report.PieChartTableModel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * SwingWorker that creates the appointment client type report.
 */
public class AppointmentClientTypesSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;

    /**
     * Each Date instant is turned into local wall-clock time in the JVM default zone; a null
     * argument fails here with a NullPointerException from toInstant.
     */
    public AppointmentClientTypesSw(Date startDate, Date endDate) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());

    }

    @Override
    protected Boolean doInBackground() throws Exception {
        // The title shows both ends in short localized date format, but the query below receives
        // endDate plus one day, so an end of day D at 00:00 is passed as day D+1 at 00:00.
        try {
            // setup the PieChartDisplayPanel table model
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // set the chart title
            model.setChartTitle(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("report.pieChart.title.apptClientTypes"),
                    startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),
                    endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))));
            // set the column names
            model.setColumnName(0, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.apptClientTypes.clienType"));
            model.setColumnName(1, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.apptClientTypes.count"));
            // set the report data
            model.setRows(ReportDbManager.getAppointmentClientTypes(startDate, endDate.plusDays(1)));
        } catch (Exception e) {
            // Any exception, from a resource bundle lookup, the model or the query, is reported
            // here and becomes a false result instead of escaping to get().
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // get() returns at once because done() runs on the event thread after doInBackground
            // has finished, and the catch there keeps an ExecutionException from arising out of
            // the work itself.
            Boolean result = get();
            // On success the main frame is asked to load module 63, which relies on the model that
            // doInBackground filled.
            if (result) {
                // display the pie chart
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // The error branch builds a one-button list and shows the shading pane first, then
                // hides the main glass pane again after the dialog is constructed.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"),
                        JeylaStudio.getResourceBundle().getString("report.tree.report.clientSexDemo")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }

    }
}
