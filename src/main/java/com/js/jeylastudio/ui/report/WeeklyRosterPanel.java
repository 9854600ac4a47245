/*
 * Sets up a ReportLaunchPanel for a PDF weekly staff roster. Only a start date field is installed,
 * labelled with the roster-start text and bounded below by the date at construction time. On a
 * click, the listener runs validateParams first and then shows the wait glass pane. It then starts
 * GenerateWeeklyRosterReportSw with the selected start date alone.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.GenerateWeeklyRosterReportSw;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.time.LocalDateTime;

public class WeeklyRosterPanel extends ReportLaunchPanel {

    public WeeklyRosterPanel() {
        super();
        setReportTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffWeeklyRoster"), JeylaStudio.getResourceBundle().getString("studiojey.roster")));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.pdf"));
        // Both roster words are lowercased before being placed into the description pattern.
        setReportDescription(MessageFormat.format( JeylaStudio.getResourceBundle().getString("report.description.weeklyRoster"), JeylaStudio.getResourceBundle().getString("studiojey.roster").toLowerCase(), JeylaStudio.getResourceBundle().getString("studiojey.rostered").toLowerCase() ));
        installStartDate( MessageFormat.format( JeylaStudio.getResourceBundle().getString("report.label.params.rosterStart"), JeylaStudio.getResourceBundle().getString("studiojey.roster") ) );
        // The bound is computed once, when the panel is built, from the current local date and
        // time.
        getStartDateComponent().setLowerBound( JsDateUtil.getDate( LocalDateTime.now() ) );
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }
    
    private class GenerateReportBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed( ActionEvent e ) {
            JeylaStudio.getLogger().info( "Generate staff weekly report report btn selected." );
            if( validateParams() ) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // Unlike the CSV report panels, no file chooser is installed, so only the start
                // date is passed to the worker.
                new GenerateWeeklyRosterReportSw( getSelectStartDate() ).execute();
            }
        }
    }
}
