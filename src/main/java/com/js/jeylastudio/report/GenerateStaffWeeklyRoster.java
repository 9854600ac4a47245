/*
 * Renders a weekly staff roster as a PDF by the same route as the invoice reports: generatePDF
 * fills a WeeklyRosterXml model with localized labels, a note stamped with today's date, the
 * reporting period bounds, the roster dates and staff rows. It then transforms the model with the
 * classpath stylesheet weeklyRoster.xsl into Apache FOP. The output goes to the same fixed
 * output.pdf under .jeylastudio/reports/pdf, replacing any earlier report written there. Only
 * file, FOP and transformer failures are logged and rethrown as a plain Exception; other
 * exceptions leave the method unchanged.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.WeeklyRosterReportRow;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlStructure.WeeklyRosterXml;
import com.js.jeylastudio.util.JsDateUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.List;
import java.util.logging.Level;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopConfParser;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;

public class GenerateStaffWeeklyRoster {

    private final LocalDateTime reportingPeriodFrom;
    private final LocalDateTime reportingPeriodTo;
    /**
     * Date strings passed unchanged to the model; the stylesheet, not this class, decides how they
     * become columns.
     */
    private final List<String> rosterDates;
    private final List<WeeklyRosterReportRow> staffRosters;

    /**
     * Stores the period bounds and both lists by reference without validation.
     */
    public GenerateStaffWeeklyRoster(LocalDateTime reportingPeriodFrom,
            LocalDateTime reportingPeriodTo, List<String> rosterDates, List<WeeklyRosterReportRow> staffRosters) {
        this.reportingPeriodFrom = reportingPeriodFrom;
        this.reportingPeriodTo = reportingPeriodTo;
        this.rosterDates = rosterDates;
        this.staffRosters = staffRosters;
    }

    public void generatePDF() throws Exception {
        OutputStream pdfOut = null;
        try {
            JeylaStudio.getLogger().info("Generating staff weekly roster PDF.");
            WeeklyRosterXml weeklyRosterXml = new WeeklyRosterXml();
            Properties voucherProperties = new Properties("DejaVuSans, Droid, sans-serif");
            weeklyRosterXml.setProperties(voucherProperties);
            weeklyRosterXml.setLabels_appTitle(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"),
                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            weeklyRosterXml.setLabels_reportTitle(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.reportTitle"),
                    JeylaStudio.getResourceBundle().getString("studiojey.roster")));
            weeklyRosterXml.setLabels_reportPeriod(
                    JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.reportPeriod"));
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            // This cast sits outside any fallback, so if the locale's formatter is not a
            // SimpleDateFormat the ClassCastException leaves generatePDF without passing through
            // the catch below.
            SimpleDateFormat sdf = (SimpleDateFormat) df;
            // Forces two-digit days and four-digit years, e.g. M/d/yy becomes M/dd/yyyy, for the
            // note and both period dates.
            String pattern = sdf.toPattern().replaceAll("d+", "dd").replaceAll("y+", "yyyy");
            sdf.applyPattern(pattern);
            try {
                // The note pattern receives the localized roster word and today's date; if date
                // conversion fails the same note is built with "--" in place of the date.
                weeklyRosterXml.setLabels_note(
                        MessageFormat.format(JeylaStudio.getResourceBundle().
                                getString("report.pdf.weeklyRoster.note"),
                                JeylaStudio.getResourceBundle().getString("studiojey.roster"),
                                sdf.format(JsDateUtil.getDate(LocalDateTime.now()))));
            } catch (Exception e) {
                weeklyRosterXml.setLabels_note(
                        MessageFormat.format(JeylaStudio.getResourceBundle().
                                getString("report.pdf.weeklyRoster.note"),
                                JeylaStudio.getResourceBundle().getString("studiojey.roster"), "--"));
            }
            // Each period bound falls back to "--" on its own, so one bad date does not blank the
            // other.
            try {
                weeklyRosterXml.setData_periodFrom(sdf.format(JsDateUtil.getDate(reportingPeriodFrom)));
            } catch (Exception e) {
                weeklyRosterXml.setData_periodFrom("--");
            }
            
            try {
                weeklyRosterXml.setData_periodTo(sdf.format(JsDateUtil.getDate(reportingPeriodTo)));
            } catch (Exception e) {
                weeklyRosterXml.setData_periodTo("--");
            }
            weeklyRosterXml.setData_dates(rosterDates);
            weeklyRosterXml.setData_staffMembers(staffRosters);
            // Same output path as the invoice reports; user.home falls back to the working
            // directory and the folders must already exist.
            String userHomeDir = System.getProperty("user.home", ".");
            String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar 
                    + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            String xslFoFile = "com/js/jeylastudio/report/xslfo/weeklyRoster.xsl";
            File oldReport = new File(reportFile);
            if (oldReport.exists()) {
                oldReport.delete();
            }
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));
            // Stylesheet is loaded from the classpath; getResourceAsStream returns null when the
            // resource is not found.
            InputStream xslfo = this.getClass().getClassLoader().getResourceAsStream(xslFoFile);
            File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" 
                    + File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");
            FopConfParser parser = new FopConfParser(xconf);
            FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            FopFactory fopFactory = builder.build();
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            // Author and title reuse the formatted app title and report title labels, so the PDF
            // metadata matches the page headings.
            foUserAgent.setAuthor(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"),
                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("report.pdf.weeklyRoster.reportTitle"),
                    JeylaStudio.getResourceBundle().getString("studiojey.roster")));
            Fop fop = fopFactory.newFop("application/pdf", foUserAgent, pdfOut);
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            Source src = weeklyRosterXml.getSource();
            // FOP consumes the XSL-FO events and writes the PDF into pdfOut while transform runs.
            Result res = new SAXResult(fop.getDefaultHandler());
            transformer.transform(src, res);
        } catch (FileNotFoundException | FOPException | TransformerException ex) {
            JeylaStudio.getLogger().
                    log(Level.SEVERE, "Failed to generate staff weekly roster report pdf: {0}", ex.toString());
            throw new Exception(ex.getMessage());
        } finally {
            // Closing flushes the buffer so the PDF is complete on disk; a close failure is only
            // logged as a warning.
            if (pdfOut != null) {
                try {
                    pdfOut.close();
                } catch (IOException ex) {
                    JeylaStudio.getLogger().
                            log(Level.WARNING, "Failed to close pdf buffered output stream: {0}", ex.toString());
                }
            }
        }
    }
}
