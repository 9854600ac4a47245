/*
 * Fills the shared pie-chart table model with client counts by sex on a background thread, then,
 * on the event thread, loads module 63 or shows an error dialog. It takes no inputs:
 * doInBackground sets a fixed title, two column headers and the rows from ReportDbManager. Any
 * exception is reported there and turned into false, which done uses to pick its branch.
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class SexDemographicSw extends SwingWorker<Boolean, Void> {
    
    /**
     * Use to generate a {@link com.js.jeylastudio.ui.report.PieChartDisplayPanel pie chart} 
     * report for client sex demographics.
     */
    public SexDemographicSw() { }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            PieChartTableModel model = PieChartDisplayPanel.getDataTableModel();
            // Unlike the dated reports, this title is used as is, with no MessageFormat arguments.
            model.setChartTitle(JeylaStudio.getResourceBundle().getString("report.pieChart.title.sexDemo"));
            model.setColumnName(0, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.sexDemo.sex"));
            model.setColumnName(1, JeylaStudio.getResourceBundle().getString("report.pieChart.tableColumn.sexDemo.count"));
            // Rows are written after the headers; if the query throws, the title and headers have
            // already changed but the earlier rows stay.
            model.setRows(ReportDbManager.getSexDemographics());
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // A false result comes only from the catch in doInBackground; the ExecutionException
            // branch below runs only if something escapes that catch.
            Boolean result = get();
            if(result) {
                JeylaStudio.getMainFrame().loadModule((short) 63);
            } else {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Instance FormDialog with error message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The message's single argument is the report's tree name, so the same generic
                // text names which report failed.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                                                   MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.clientSexDemo")),
                                                   ImageLoader.getIcon("errorIcon.svg"), 
                                                   btns, true, false);
                // The shading pane stays up while the dialog shows and is hidden right after
                // setVisible returns.
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
