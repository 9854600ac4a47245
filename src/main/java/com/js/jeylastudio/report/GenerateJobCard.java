package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.report.model.JobCard;
import com.js.jeylastudio.report.model.JobCardData;
import com.js.jeylastudio.report.model.JobCardJobStartTime;
import com.js.jeylastudio.report.model.JobCardLabels;
import com.js.jeylastudio.report.model.Properties;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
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

/**
 * Generates a Daily Job card for a staff member.
 */
public class GenerateJobCard
{
    /**
     * The start-time list is held by reference, so changes the caller makes to it before
     * generatePDF runs show up in the report.
     */
    private final Staff cardStaff;
    private final LocalDateTime cardDate;
    private final List<JobCardJobStartTime> jobStartTimes;

    /**
     * Creates the GenerateJobCard object.
     *
     * @param cardStaff Staff that the job card(s) is for.
     * @param cardDate Date of the jobs performed or to be performed.
     * @param jobStartTimes Job start times for the staff for the specified date
     *                      of the jobs performed or to be performed.
     */
    public GenerateJobCard(Staff cardStaff, LocalDateTime cardDate,
                           List<JobCardJobStartTime> jobStartTimes)
    {
        this.cardStaff = cardStaff;
        this.cardDate = cardDate;
        this.jobStartTimes = jobStartTimes;
    }

    /**
     * Generates the PDF report.
     *
     * @throws Exception If an error is encountered while creating the job card.
     */
    public void generatePDF() throws Exception
    {
        // Declared outside the try so finally can close it. It is null when the failure comes
        // before the file is opened.
        OutputStream pdfOut = null;
        try
        {
            // Builds the job card model from properties, labels and data, then renders it through
            // the jobCard.xsl stylesheet. The generation stamp is the current time as "h:mma" in
            // lower case, e.g. "3:05pm", followed by a comma and the full localized date.
            JeylaStudio.getLogger().info("Generating job card PDF.");

            // set jobCard element
            // load jobCard xml generation parameters

            // set pdf properties
            Properties jobCardProperties = new Properties("DejaVuSans, Droid, sans-serif");
            // properties end

            // set jobCard labels
            JobCardLabels jobCardLabels = new JobCardLabels(JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.reportTitle"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.staff"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.reportGenerated"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.page"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobCharge"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobClientName"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobClientId"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobClientPhone"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobClientEmail"),
                                                            JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.jobAppointmentNote"));
            // labels end

            // set jobCard data
            JobCardData jobCardData = new JobCardData(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
                                                      cardDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)),
                                                      cardStaff.getFullName(),
                                                      LocalDateTime.now().format(DateTimeFormatter.ofPattern("h:mma")).toLowerCase() + ", " + LocalDateTime.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)),
                                                      jobStartTimes   );
            // data end

            // create jobCard object
            JobCard jobCard = new JobCard(jobCardProperties, jobCardLabels, jobCardData);

            // xsl fo files and paths
            String userHomeDir = System.getProperty("user.home", ".");
            // This is the same file the invoice generator writes, so each run replaces whichever
            // PDF was made last.
            String reportFile  = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            String xslFoFile   = "com/js/jeylastudio/report/xslfo/jobCard.xsl";

            // create report output file & stream
            File oldReport = new File(reportFile);
            if(oldReport.exists())
            {
                oldReport.delete();
            }
            // The reports/pdf directory must already exist, because FileOutputStream does not
            // create it.
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));

            // get ready for transformation
            InputStream xslfo;
            // get xsl fo file as stream to create transformer
            xslfo = getClass().getClassLoader().getResourceAsStream(xslFoFile);
            // configuration file xconf for fop
            File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");

            // Step 1: Construct a FopFactory
            FopConfParser parser = new FopConfParser(xconf);
            // The FOP configuration is parsed again on every call.
            FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            FopFactory fopFactory = builder.build();
            // Step 2: Set up metadata
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            // sets the metadata on the input file as required
            foUserAgent.setAuthor(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            // The author is the reporting title with the application name filled in. The creator
            // is the bare application name.
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(JeylaStudio.getResourceBundle().getString("report.pdf.jobCard.reportTitle"));
            // Step 3: Setup PDF output
            Fop fop = fopFactory.newFop("application/pdf", foUserAgent, pdfOut);
            // Step 4: Setup JAXP using the xsl fo stylesheet
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            // Step 5: Setup input and output for XSLT transformation
            // Setup input stream
            Source src = jobCard.getSource();
            // Resulting SAX events (the generated FO) must be piped through to FOP
            Result res = new SAXResult(fop.getDefaultHandler());
            // Step 6: Start XSLT transformation and FOP processing
            transformer.transform(src, res);
        }
        catch (FileNotFoundException | FOPException | TransformerException ex)
        {
            // Only these three exception types are caught and logged. Any other, such as a
            // SAXException from the configuration parser, leaves the method unlogged and
            // unwrapped.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate daily job card report pdf: {0}", ex.toString());
            // The caller receives only the message. The original type and stack trace are dropped.
            throw new Exception(ex.getMessage());
        }
        finally
        {
            // close stream resources
            if (pdfOut != null)
            {
                try
                {
                    // Closing flushes the buffered PDF bytes. A close failure is only logged, so
                    // it cannot hide an earlier exception.
                    pdfOut.close();
                }
                catch (IOException ex)
                {
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to close pdf buffered output stream: {0}", ex.toString());
                }
            }
        }
    }
}
