/*
 * Sets up a ReportLaunchPanel for an itemised CSV report of voucher sales by staff member. The
 * constructor sets the title, type and description text, then installs a staff combo, start and
 * end date fields, a file chooser and the generate listener. On a click, the listener runs
 * validateParams first and only then shows the wait glass pane and starts VoucherSalesByStaffSw.
 * That worker receives the selected staff id, both dates and the chosen file.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.VoucherSalesByStaffSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class VoucherSalesByStaffPanel extends ReportLaunchPanel {

    public VoucherSalesByStaffPanel() {
        super();
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedVoucherSalesByStaff"), 
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")), JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.description.voucherSalesByStaff"), 
                    JeylaStudio.getResourceBundle().getString("studiojey.itemised"),
                    JeylaStudio.getResourceBundle().getString("studiojey.voucher"),
                    JeylaStudio.getResourceBundle().getString("studiojey.vouchers")));
        installStaffCombo();
        installStartDate(null);
        installEndDate(null);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed( ActionEvent e ) {
            JeylaStudio.getLogger().info( "Generate voucher sales by staff report btn selected." );
            // Nothing is read from the form unless validation passes; on failure the click does
            // nothing further here.
            if( validateParams() ) {
                ( (MainGlassPane) JeylaStudio.getMainFrame().getGlassPane() ).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                new VoucherSalesByStaffSw( getSelectedStaff().getId(), getSelectStartDate(), getSelectedEndDate(), getSelectedFile() ).execute();
            }
        }
    }
}
