/*
 * Builds the cash register reconciliation PDF for a reporting period from per-terminal cash in and
 * out totals. generatePDF fills a RegisterReconcileXml model with localized labels, the formatted
 * period dates and the terminal list. It then runs the model's XML source through an XSL-FO
 * stylesheet loaded from the classpath into Apache FOP. FOP is configured from fop.xconf in the
 * .jeylastudio/fonts folder of the user's home and writes a fixed output.pdf under
 * .jeylastudio/reports/pdf, replacing any earlier report. The constructor only stores its
 * arguments, so all work and all failures happen in generatePDF.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlStructure.RegisterReconcileXml;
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

public class GenerateCashRegisterReconciliation {

    private final LocalDateTime reportingPeriodFrom;
    private final LocalDateTime reportingPeriodTo;
    /**
     * The caller's list itself is kept, not a copy, so changes made to it before generatePDF runs
     * appear in the report.
     */
    private final List<TerminalCashInOut> terminals;
    
    /**
     * Sets reporting period and the terminals to report on.
     * 
     * @param startDate start of the reporting period
     * @param endDate end of the reporting period
     * @param terminals cash in/out totals per terminal
     */
    public GenerateCashRegisterReconciliation(final LocalDateTime startDate, 
            final LocalDateTime endDate, final List<TerminalCashInOut> terminals) {
        
        reportingPeriodFrom = startDate;
        reportingPeriodTo = endDate;
        this.terminals = terminals;
    }
    
    /**
     * Only file-not-found, FOP and transformer failures are logged and rethrown as a plain
     * Exception carrying just their message; any other exception propagates as thrown.
     */
    public void generatePDF() throws Exception  {
        OutputStream pdfOut = null;
        try {
            
            JeylaStudio.getLogger().info("Generating cash register reconciliation PDF.");
            
            final RegisterReconcileXml registerReconcileXml = new RegisterReconcileXml();
            
            final Properties voucherProperties = new Properties("DejaVuSans, Droid, sans-serif");
            registerReconcileXml.setProperties(voucherProperties);
            
            // Initialise the data
            registerReconcileXml.setLabels_appTitle(MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("report.pdf.reportingAppTitle"), JeylaStudio.getResourceBundle().
                        getString("studiojey.applicationName")));
            registerReconcileXml.setLabels_reportTitle(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.reportTitle"));
            registerReconcileXml.setLabels_reportPeriod(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.reportPeriod"));
            registerReconcileXml.setLabels_tableHeadings_id(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.id"));
            registerReconcileXml.setLabels_tableHeadings_startingCash(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.startCash"));
            registerReconcileXml.setLabels_tableHeadings_cashIn(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.cashIn"));
            registerReconcileXml.setLabels_tableHeadings_cashOut(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.cashOut"));
            registerReconcileXml.setLabels_tableHeadings_endCash(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.endCash"));
            registerReconcileXml.setLabels_note(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.note"));
            registerReconcileXml.setLabels_note2(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.note2"));

            final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            try {
                // The cast throws ClassCastException if the locale's formatter is not a
                // SimpleDateFormat, and the catch below then substitutes placeholder dates.
                final SimpleDateFormat sdf = (SimpleDateFormat) df;
                // Day runs become two digits and year runs four, while month letters are left
                // alone: M/d/yy turns into M/dd/yyyy and dd.MM.yy into dd.MM.yyyy.
                String pattern = sdf.toPattern().replaceAll("d+", "dd");
                pattern = pattern.replaceAll("y+", "yyyy"); // always show a four-digit year
                sdf.applyPattern(pattern);
                registerReconcileXml.setData_periodFrom(sdf.format(JsDateUtil.getDate(reportingPeriodFrom)));   
                registerReconcileXml.setData_periodTo(sdf.format(JsDateUtil.getDate(reportingPeriodTo)));
            }
            catch (Exception e) {
                // Just in case we are not able to format the date!
                registerReconcileXml.setData_periodFrom("--");   
                // Together with the line above, both ends show the placeholder whenever either
                // date fails, even if the start date had already been formatted.
                registerReconcileXml.setData_periodTo("--");
            }
            registerReconcileXml.setData_terminals(terminals);
            
            // Falls back to the working directory when user.home is unset; no folders are created
            // here, so a missing reports/pdf folder makes the FileOutputStream throw
            // FileNotFoundException.
            final String userHomeDir = System.getProperty("user.home", ".");
            final String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" +
                    File.separatorChar + "reports" + File.separatorChar + "pdf" + 
                    File.separatorChar + "output.pdf";


            final String xslFoFile = "com/js/jeylastudio/report/xslfo/registerReconcile.xsl";

            // The output path is fixed, so each report replaces the previous one; the result of
            // delete is not checked.
            final File oldReport = new File(reportFile);
            if (oldReport.exists()) {
                oldReport.delete();
            }
            // Opened before the transform so FOP can stream into it; buffered bytes reach the file
            // only when the finally block closes it.
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));
            
            // grab xslt file
            final InputStream xslfo = this.getClass().getClassLoader().
                    getResourceAsStream(xslFoFile);
            
            // set configuration
            final File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" + 
                File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");
            // Builds the FOP factory from the xconf file's settings; the factory then supplies the
            // user agent whose author, creator and title metadata are set next.
            final FopConfParser parser = new FopConfParser(xconf);
            final FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            final FopFactory fopFactory = builder.build();
            final FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            foUserAgent.setAuthor(MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("report.pdf.reportingAppTitle"),
                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(JeylaStudio.getResourceBundle().
                    getString("report.pdf.registerReconcile.reportTitle"));
            
            // generate pdf file
            final Fop fop = fopFactory.newFop("application/pdf", foUserAgent, pdfOut);

            // XSLT
            final TransformerFactory factory = TransformerFactory.newInstance();
            // The XSL-FO produced by the stylesheet is never written out; it is passed straight to
            // FOP as SAX events through the result below, and the PDF is complete once transform
            // returns.
            final Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            final Source src = registerReconcileXml.getSource();
            final Result res = new SAXResult(fop.getDefaultHandler());

            transformer.transform(src, res);

        }
        catch (FileNotFoundException | FOPException | TransformerException ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate cash register reconciliation report pdf: {0}",
                    ex.toString());
            // Only the message survives; the original exception type and stack trace are not
            // attached.
            throw new Exception (ex.getMessage());
        }
        finally {
            // pdfOut is still null when the failure happened before the output file was opened.
            if (pdfOut != null) {
                try {
                    pdfOut.close();
                }
                catch (IOException ex) {
                    // A close failure is only logged, so generatePDF can return normally even when
                    // the final flush did not complete.
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to close pdf buffered output stream: {0}",
                            ex.toString());
                }
            }
        }
        
    }    
}
