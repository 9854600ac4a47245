/*
 * Sets up the launch panel for a CSV export that searches client notes by text. The constructor
 * sets bundle text, installs one labelled text input and a file chooser, then the listener. When
 * validateParams returns true, the listener shows the report wait message and gives the typed text
 * and the chosen file to a new ClientNotesSearchSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.report.ClientNotesSearchSw;
import com.js.jeylastudio.ui.main.MainGlassPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClientNotesSearchPanel extends ReportLaunchPanel
{
    /**
     * TEXT1_PREF (13) and TEXT1_MAX (20) are static but not final. They are passed to
     * installTextInput after the label, in that order.
     */
    private static int TEXT1_PREF = 13;
    private static int TEXT1_MAX = 20;

    public ClientNotesSearchPanel()
    {
        super();
        setReportTitle(JeylaStudio.getResourceBundle().getString("report.tree.report.searchClientNotes"));
        setReportType(JeylaStudio.getResourceBundle().getString("report.label.reportType.csv"));
        setReportDescription(JeylaStudio.getResourceBundle().getString("report.description.searchClientNotes"));
        installTextInput(JeylaStudio.getResourceBundle().getString("report.label.params.subjectSearch"), TEXT1_PREF, TEXT1_MAX);
        installFileChooser();
        installGenerateReportBtnActionListener(new GenerateReportBtnActionListener());
    }

    private class GenerateReportBtnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Generate report btn selected.");
            if(validateParams())
            {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                           .showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateReportWaitMessage"));
                // getText is read when the button is clicked, so the worker gets whatever is in
                // the input at that moment.
                new ClientNotesSearchSw(getText(),
                                         getSelectedFile()).execute();
            }
        }
    }
}
