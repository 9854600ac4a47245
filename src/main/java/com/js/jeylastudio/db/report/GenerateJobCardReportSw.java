/*
 * Builds a one-day PDF job card for a single staff member and opens it when done. doInBackground
 * loads that staff member's appointments for the date and groups them by formatted start time,
 * keeping first-seen order. It turns each appointment into a JobCardJob row with client, contact,
 * charge and status text, then passes the groups to GenerateJobCard. Failures are logged and give
 * a false result. done either opens the PDF from a fixed path or shows an error dialog.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.report.GenerateJobCard;
import com.js.jeylastudio.report.model.JobCardJob;
import com.js.jeylastudio.report.model.JobCardJobStartTime;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;

public class GenerateJobCardReportSw extends SwingWorker<Boolean, Void> {
    private final Staff cardStaff;
    private final Date cardDate;
    
    public GenerateJobCardReportSw (Staff cardStaff, Date cardDate) {
        this.cardStaff = cardStaff;
        this.cardDate = cardDate;
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
                    
            // The query is asked for one staff id only, but the result is still keyed by id. A
            // missing key gives an empty list, so a day with no bookings still produces a card
            // with no jobs.
            Map<String, List<DrawableAppointment>> appointments = AppointmentDbManager.getDrawableAppointments(cardDate, List.of(cardStaff.getId())); 
            List<DrawableAppointment> staffAppointments;
            
            if ((appointments.get(cardStaff.getId())) != null) {
                staffAppointments = appointments.get(cardStaff.getId());
            } else {
                staffAppointments = new ArrayList<>();
            }
            
            // LinkedHashMap keeps start-time groups in the order their first appointment arrives
            // from the query, so the card lists times in that order rather than sorted as text.
            Map<String, List<JobCardJob>> collatedAppts = new LinkedHashMap<>();

            for (DrawableAppointment appt : staffAppointments) {
                // %tl gives the 12-hour hour without padding, %tM the zero-padded minutes and %Tp
                // an upper-case AM/PM, and the whole string is then lower-cased. For example,
                // 14:30 becomes "2:30pm" and 09:05 becomes "9:05am". Appointments starting at the
                // same minute share one key and so one group.
                String formattedStartTime = String.format("%tl:%tM%Tp", appt.getStartTimeStamp(), appt.getStartTimeStamp(), appt.getStartTimeStamp()).toLowerCase();
                
                if ((collatedAppts.get(formattedStartTime)) == null) {
                    collatedAppts.put(formattedStartTime, new ArrayList<>());
                }
                
                String clientName;
                String clientId;
                String phNumber;
                String email;
                
                // A blank client id marks a walk-in, whose name and contact details come from the
                // walk-in fields, with a fixed walk-in label in place of an id.
                if (appt.getClientId().isBlank()) {
                    clientName = appt.getWalkinFirstName() + " " + appt.getWalkinLastName();
                    clientId = JeylaStudio.getResourceBundle().getString("appointment.infoDialog.clientSection.walkin");
                    
                    // A walk-in number tagged with "m:" or "o:" has that prefix stripped, so
                    // "m:12345" shows as "12345". A number without exactly that form is shown
                    // unchanged.
                    Pattern contactNbrTagMatcher = Pattern.compile("^([mo]):(.*)$");
                    Matcher tagMatcher = contactNbrTagMatcher.matcher(appt.getWalkinContactNbr());
                    if (tagMatcher.matches()) {
                        phNumber = tagMatcher.group(2);
                    } else {
                        phNumber = appt.getWalkinContactNbr();
                        }
                    
                    email = appt.getWalkinEmail();
                    
                } else {
                    clientName = appt.getClientFirstName() + " " + appt.getClientLastName();
                    clientId = appt.getClientId();
                    // The second contact number is used only when the first is blank.
                    if (appt.getClientContactNbr1().isBlank()) {
                        phNumber = appt.getClientContactNbr2();
                    } else {
                        phNumber = appt.getClientContactNbr1();
                    }
                    email = appt.getClientEmailAddress();
                }
                
                // The quote price is formatted with the default locale's currency format.
                String charge = currencyFormat.format(appt.getQuotePrice());
                String statusText;
                
                // Statuses 1, 2 and 4 map to their own resource strings, and 5 maps to empty text.
                // Any other code, such as 3, falls to the undef string.
                switch (appt.getStatus()) {
                    case (1) ->
                        statusText = JeylaStudio.getResourceBundle().getString(("appointment.infoDialog.statusSection.appointmentStatus.pending"));
                    case (2) ->
                        statusText = JeylaStudio.getResourceBundle().getString(("appointment.infoDialog.statusSection.appointmentStatus.complete"));
                    case (4) ->
                        statusText = JeylaStudio.getResourceBundle().getString(("appointment.infoDialog.statusSection.appointmentStatus.invoiced"));
                    case (5) ->
                        statusText = "";
                    default ->
                        statusText = JeylaStudio.getResourceBundle().getString(("appointment.infoDialog.statusSection.appointmentStatus.undef"));
                }
                
                String status = statusText;
                
                // For status 5, every client field and the charge are overwritten with "--" after
                // being built. The card then shows only the time, service, blank status and note
                // for that slot.
                if (appt.getStatus() == 5) {
                    clientName = "--";
                    clientId = "--";
                    phNumber = "--";
                    email = "--";
                    charge = "--";
                }
                
                // The end time uses the same lower-case 12-hour format as the start-time key.
                collatedAppts.get(formattedStartTime).add(new JobCardJob(String.format("%tl:%tM%Tp", appt.getEndTimeStamp(), appt.getEndTimeStamp(), appt.getEndTimeStamp()).toLowerCase(),
                    appt.getServiceLongName(),
                    status,
                    charge,
                    clientName,
                    clientId,
                    phNumber,
                    email,
                    appt.getNote()));
            }
            
            List<JobCardJobStartTime> jobStartTimes = new ArrayList<>();
            collatedAppts.forEach((k, v) -> {
                jobStartTimes.add(new JobCardJobStartTime(k, v));
            });
            
            // The card date is converted in the JVM's default zone, matching how the other report
            // workers treat dates.
            GenerateJobCard jobCard = new GenerateJobCard(cardStaff, LocalDateTime.ofInstant(cardDate.toInstant(), ZoneId.systemDefault()), jobStartTimes);
            
            jobCard.generatePDF();
            
        } catch (Exception e) {
            // Only the exception message is logged. The false return makes done show the generic
            // error dialog instead of opening a file.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate daily job card pdf report:{0}", e.getMessage());
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            
            if (result) {
                // The PDF is opened from a fixed path built here. The worker never passes a path
                // to GenerateJobCard, so this must be where generatePDF writes.
                String userHomeDir = System.getProperty("user.home", ".");
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);

            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // MessageFormat puts the job card report title into the generic failure message.
                // The sixth constructor argument here differs from the success dialogs in the CSV
                // workers, and this dialog is shown with an explicit setVisible call.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.reportTitle")),
                    ImageLoader.getIcon("errorIcon.svg"),
                    btns,
                    true,
                    false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
        
    }
}
