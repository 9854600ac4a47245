/*
 * Builds a gift voucher PDF: generatePDF fills a VoucherXml with localized labels, the voucher's
 * own fields and the business details from the settings database. It then runs that object's SAX
 * source through the classpath stylesheet voucher.xsl and Apache FOP, writing to a fixed
 * output.pdf under the user's home directory. An empty voucher id is replaced by a random UUID,
 * which is stored back in the field and pushed to SaleAddVoucherPanel, so later calls on the same
 * instance reuse it. Any failure is logged and rethrown as a plain Exception carrying only the
 * message, and the output stream is always closed in the finally block.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlStructure.VoucherXml;
import com.js.jeylastudio.ui.sale.SaleAddVoucherPanel;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.log.LogSql;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.UUID;
import java.util.logging.Level;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopConfParser;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.apache.fop.apps.MimeConstants;

/**
 * This class generates the sale voucher pdf
 */
public class GenerateVoucher {

    /**
     * Copied unchanged into the voucher's to, message and from data elements.
     */
    private final String toField, messageField, fromField;
    private final LocalDateTime expiryDate;
    private final BigDecimal amount;
    /**
     * Not final because generatePDF swaps an empty id for a generated one; it must not be null,
     * since the equals check is called on it.
     */
    private String voucherId;

    public GenerateVoucher(
            String toField,
            String messageField,
            String fromField,
            LocalDateTime expiryDate,
            BigDecimal amount,
            String voucherId
    ) {
        this.toField = toField;
        this.messageField = messageField;
        this.fromField = fromField;
        this.expiryDate = expiryDate;
        this.amount = amount;
        this.voucherId = voucherId;
    }

    /**
     * Define the pdf voucher.
     *
     * @throws java.lang.Exception if the voucher pdf could not be generated
     */
    public void generatePDF() throws Exception {
        // Declared outside the try so the finally block can close it; it stays null if generation
        // fails before the file is opened, and then nothing is closed.
        OutputStream pdfOut = null;
        // Currency format of the default locale, so an amount of 50 prints as $50.00 in a
        // US-English locale.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();

        try {

            JeylaStudio.getLogger().info("Generating voucher PDF.");

            // Define and populate the voucher XML object
            VoucherXml voucher = new VoucherXml();

            // Set properties fields
            Properties voucherProperties = new Properties("DejaVuSans, Droid, sans-serif");
            voucher.setProperties(voucherProperties);

            // Set labels fields
            voucher.setLabels_title(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.title"), JeylaStudio.getResourceBundle().getString("studiojey.voucher").toUpperCase()));
            voucher.setLabels_to(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.to"));
            voucher.setLabels_message(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.message"));
            voucher.setLabels_from(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.from"));
            voucher.setLabels_expiry(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.expiry"));
            // The voucher-number label is a resource pattern filled with the voucher word, the
            // same word the title uses in upper case.
            voucher.setLabels_voucherNumber(
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.voucherNumber"),
                            JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))
                    )
            );

            // Set data fields
            voucher.setData_to(toField);
            voucher.setData_message(messageField);
            voucher.setData_from(fromField);

            // Any formatting failure, such as a null expiry date, prints "--" instead, so a
            // voucher without an expiry still renders.
            try {
                voucher.setData_expiry(
                        DateTimeFormatter
                                .ofLocalizedDate(
                                        FormatStyle.SHORT
                                )
                                .format(expiryDate)
                );
            } catch (Exception e) {
                voucher.setData_expiry("--");
            }

            // The amount must be non-null, because NumberFormat cannot format null and the whole
            // generation would fail here.
            voucher.setData_amount(priceFormat.format(amount));

            // An empty id gets a fresh UUID, and the panel is updated so the number shown on
            // screen matches the printed one.
            if (voucherId.equals("")) {
                voucherId = UUID.randomUUID().toString();
                // Update voucher Id
                SaleAddVoucherPanel.setVoucherId(voucherId);
            }

            voucher.setData_voucherNumber(voucherId);

            // A database failure here surfaces as an SQLException, which the catch block logs with
            // SQL detail before rethrowing.
            BusinessDetails details = SettingsDbManager.getBusinessDetails();
            voucher.setData_businessDetails_name(details.getName());
            voucher.setData_businessDetails_businessNumber(details.getBusinessNumber());
            voucher.setData_businessDetails_address_street(details.getStreetAddress());
            voucher.setData_businessDetails_address_suburb(details.getSuburb());
            voucher.setData_businessDetails_address_state(details.getState());
            voucher.setData_businessDetails_address_postcode(details.getPostcode());
            voucher.setData_businessDetails_phone(details.getContactNumber());
            voucher.setData_businessDetails_web(details.getWebAddress());
            voucher.setData_businessDetails_email(details.getEmailAddress());

            // setup files
            String userHomeDir = System.getProperty("user.home", ".");
            // Every voucher goes to the same path, for example
            // ~/.jeylastudio/reports/pdf/output.pdf, so each run replaces the last; the directory
            // must already exist, since FileOutputStream does not create parent folders.
            String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            String xslFoFile = "com/js/jeylastudio/report/xslfo/voucher.xsl";

            //Delete a previous report if exists
            File oldReport = new File(reportFile);
            // Removes the previous PDF before the new stream opens the path.
            if (oldReport.exists()) {
                oldReport.delete();
            }

            // Buffered because FOP writes many small chunks; the buffer is only flushed to disk
            // when the stream is closed in finally.
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));

            // the XSL FO file, provided as a class path resource
            InputStream xslfo = getClass().getClassLoader().getResourceAsStream(xslFoFile);

            // Setup FOP Configuration and directories
            File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");

            // Step for configuring FOP
            FopConfParser parser = new FopConfParser(xconf);
            // The fop.xconf file in the fonts folder must exist, because the parser reads it to
            // set up FOP.
            FopFactoryBuilder builder = parser.getFopFactoryBuilder();

            // step for creating and configuring a FOUserAgent
            FopFactory fopFactory = builder.build();
            // The user agent carries PDF metadata; the author and creator are both the application
            // name.
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            foUserAgent.setAuthor(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            // Uses the same formatted title as the title label, so the document metadata and the
            // printed heading match.
            foUserAgent.setTitle(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.title"), JeylaStudio.getResourceBundle().getString("studiojey.voucher").toUpperCase()));

            // step for constructing a FOP instance with the desired output format
            Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, foUserAgent, pdfOut);

            // Step for Setup JAXP using the XSL FO stylesheet
            TransformerFactory factory = TransformerFactory.newInstance();
            // The stylesheet consumes the SAX events produced from the voucher object, and its
            // output goes straight into FOP's handler, so no intermediate XML or FO file is
            // written.
            Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            Source src = voucher.getSource();
            Result res = new SAXResult(fop.getDefaultHandler());

            // Step for start transformation and rendering process
            transformer.transform(src, res);
        } catch (Exception ex) {
            // Logs the failure before rethrowing, so the cause is recorded even if the caller
            // discards the exception.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate pdf voucher: {0}", ex.toString());  //NOI18N
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());  //NOI18N
            }
            // Only the message is passed on, so callers see neither the original exception type
            // nor its stack trace.
            throw new Exception(ex.getMessage());
        } finally {
            // Closing here also flushes the buffered PDF bytes; if the stream were left open, the
            // end of the file could be missing.
            if (pdfOut != null) {
                try {
                    pdfOut.close();
                } catch (IOException ex) {
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to close pdf buffered output stream: {0}", ex.toString());  //NOI18N
                }
            }
        }
    }

}
