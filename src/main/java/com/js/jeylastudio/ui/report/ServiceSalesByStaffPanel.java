/*
 * Launch panel for an itemised CSV report of service sales for one staff member. The constructor
 * adds a staff combo, start and end date pickers and a file chooser. A click that passes
 * validation shows the wait glass pane and starts a ServiceSalesByStaffSw worker with the staff
 * id, dates and output file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ServiceSalesByStaffSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class ServiceSalesByStaffPanel extends ReportLaunchPanel {
    
    public ServiceSalesByStaffPanel() {
        
        // The title is formatted with the capitalised itemised word, and the description with the
        // plain one.
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedServiceSalesByStaff"), JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.serviceSalesByStaff"), JeylaStudio.getResourceBundle().getString("studiojey.itemised")));
        
        installStaffCombo();
        installStartDate(null);
        installEndDate(null);
        
        installFileChooser();
        
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Generate service sale by staff report btn selected.");
            
            // The staff id is read when the button is pressed, so the worker gets whoever is
            // selected in the combo at that moment.
            if (validateParams()) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new ServiceSalesByStaffSw(getSelectedStaff().getId(), getSelectStartDate(), getSelectedEndDate(), getSelectedFile()).execute();
            }
        }
        
    }
    
}
