/*
 * Builds a refund receipt as a PDF. generatePDF fills an InvoiceXml model with localized labels
 * from the application resource bundle, business details read through SettingsDbManager, one line
 * item for the refunded amount and negated payment totals. It then runs the model's XML source
 * through the classpath stylesheet invoice.xsl into Apache FOP, which writes the PDF to a fixed
 * output.pdf under the user's .jeylastudio/reports/pdf folder. The constructor only stores its
 * arguments and all work happens in generatePDF, so each call replaces that same file.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlStructure.InvoiceXml;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.log.LogSql;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Map;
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

public class GenerateRefundInvoice {

    private final Invoice refund;
    private final String refundId;
    /**
     * Payment amounts keyed by type: generatePDF reads keys 1 to 5 as cash, credit, debit, voucher
     * and cheque, so every one of those keys must be present, since a missing key yields null and
     * the following add or negate throws.
     */
    private final Map<Integer, BigDecimal> breakDown;
    private final String comment;
    String itemCode;
    String itemDesc;
    String itemFullDesc;
    /**
     * Cash rounding for the refund, negated for the rounding and change lines and added to the
     * cash amount; it must not be null.
     */
    BigDecimal cashRounding;
    LocalDateTime refundDate;

    /**
     * Stores every argument by reference without checks; nothing is validated until generatePDF
     * runs.
     */
    public GenerateRefundInvoice(String refundID, Invoice refund, Map<Integer, BigDecimal> breakDown, 
            String itemCode, String itemDesc, String comment, String itemFullDesc,
            BigDecimal cashRounding, LocalDateTime refundDate) {
        this.refundId = refundID;
        this.refund = refund;
        this.breakDown = breakDown;
        this.comment = comment;
        this.itemCode = itemCode;
        this.itemDesc = itemDesc;
        this.itemFullDesc = itemFullDesc;
        this.cashRounding = cashRounding;
        this.refundDate = refundDate;
    }

    public void generatePDF() throws Exception {
        OutputStream pdfOut = null;
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        // Symbol of the default locale's currency, whatever that currency is; it becomes the
        // prefix of the signed rounding format below.
        String dollarSymbol = priceFormat.getCurrency().getSymbol();
        // A second currency format whose prefixes always carry an explicit sign, so a rounding of
        // 0.05 shows as "+" or "-" plus the symbol; the suffixes are cleared so the sign comes
        // only from the prefix.
        DecimalFormat roundingFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
        roundingFormat.setNegativePrefix("-" + dollarSymbol);
        roundingFormat.setPositivePrefix("+" + dollarSymbol);
        roundingFormat.setNegativeSuffix("");
        roundingFormat.setPositiveSuffix("");
        try {
            JeylaStudio.getLogger().info("Generating refund PDF.");
            InvoiceXml invoice = new InvoiceXml();
            // Font family list handed to the stylesheet through the model's properties.
            Properties invoiceProperties = new Properties("DejaVuSans, Droid, sans-serif");
            invoice.setProperties(invoiceProperties);
            invoice.setLabels_title(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.title.refund"));
            invoice.setLabels_invoiceNumber(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.invoiceNumber"));
            invoice.setLabels_date(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.date"));
            invoice.setLabels_page(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.page"));
            invoice.setLabels_tableHeaders_code(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.code"));
            invoice.setLabels_tableHeaders_item(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.item"));
            invoice.setLabels_tableHeaders_qty(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.qty"));
            invoice.setLabels_tableHeaders_price(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.price"));
            // The tax header is a pattern with the localized tax name substituted into it; the tax
            // subtotal, voucher and cheque labels below are built the same way.
            invoice.setLabels_tableHeaders_tax(MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")));
            invoice.setLabels_tableHeaders_total(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.tableHeaders.total"));
            invoice.setLabels_subTotals_title(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.title"));
            invoice.setLabels_subTotals_totalDue(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.totalDue"));
            invoice.setLabels_subTotals_tax(MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")));
            invoice.setLabels_subTotals_rounding(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.rounding"));
            invoice.setLabels_subTotals_tendered(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.tendered"));
            invoice.setLabels_subTotals_balance(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.balance"));
            invoice.setLabels_subTotals_change(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.subTotals.change"));
            invoice.setLabels_payment_cash(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.payment.cash"));
            invoice.setLabels_payment_credit(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.payment.credit"));
            invoice.setLabels_payment_debit(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.payment.debit"));
            invoice.setLabels_payment_voucher(MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.payment.voucher"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
            invoice.setLabels_payment_cheque(MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("sale.pdf.invoice.labels.payment.cheque"), JeylaStudio.getResourceBundle().getString("sale.label.cheque")));
            // Business details come from the settings database, so a SQLException can surface here
            // and is given extra logging in the catch below.
            BusinessDetails details = SettingsDbManager.getBusinessDetails();
            invoice.setData_businessDetails_name(details.getName());
            invoice.setData_businessDetails_businessNumber(details.getBusinessNumber());
            invoice.setData_businessDetails_address_street(details.getStreetAddress());
            invoice.setData_businessDetails_address_suburb(details.getSuburb());
            invoice.setData_businessDetails_address_state(details.getState());
            invoice.setData_businessDetails_address_postcode(details.getPostcode());
            invoice.setData_businessDetails_phone(details.getContactNumber());
            invoice.setData_businessDetails_web(details.getWebAddress());
            invoice.setData_businessDetails_email(details.getEmailAddress());
            invoice.setData_invoiceNumber(refundId);
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            try {
                SimpleDateFormat sdf = (SimpleDateFormat) df;
                // Widens the locale's short date pattern so days get two digits and years four,
                // e.g. M/d/yy becomes M/dd/yyyy.
                String pattern = sdf.toPattern().replaceAll("d+", "dd").replaceAll("y+", "yyyy");
                sdf.applyPattern(pattern);
                invoice.setData_date(sdf.format(JsDateUtil.getDate(refundDate)));
            } catch (Exception e) {
                // Any failure, including the cast when the locale's formatter is not a
                // SimpleDateFormat, leaves "--" as the date instead of aborting the PDF.
                invoice.setData_date("--");
            }
            // One line with quantity "1": the price is total cost minus tax and the tax is total
            // tax, both negated so the refund reads as negative, e.g. cost 11.00 and tax 1.00 give
            // -10.00 and -1.00; the line total uses the refund's change unaltered.
            invoice.addSaleItem(itemCode, itemFullDesc,
                    comment, "1",
                    priceFormat.format(refund.getTtlCost().subtract(refund.getTtlTax())
                            .multiply(new BigDecimal(-1))),
                    priceFormat.format(refund.getTtlTax().multiply(new BigDecimal(-1))),
                    priceFormat.format(refund.getChange()));
            // The invoice total and the tax subtotal are both shown as zero for a refund.
            invoice.setData_total(priceFormat.format(BigDecimal.ZERO));
            // Zero at the currency's fraction digits, e.g. 0.00 for a two-digit currency;
            // BigDecimal.equals compares scale too, so 0.00 matches but 0.000 does not.
            BigDecimal zeroRounding = new BigDecimal(BigInteger.ZERO,
                    priceFormat.getCurrency().getDefaultFractionDigits());
            // Rounding with scale 0, or equal to zero at currency scale, uses the unsigned format
            // so zero never shows as "+0.00"; otherwise the signed format shows the negated value,
            // e.g. 0.02 prints with "-" and -0.03 prints with "+".
            if (cashRounding.scale() == 0 || cashRounding.equals(zeroRounding)) {
                invoice.setData_rounding(priceFormat.format(cashRounding.negate()));
            } else {
                invoice.setData_rounding(roundingFormat.format(cashRounding.negate()));
            }
            invoice.setData_tax(priceFormat.format(BigDecimal.ZERO));
            invoice.setData_tendered(priceFormat.format(refund.getTendered()));
            invoice.setData_balance(priceFormat.format(refund.getBalance()));
            // Change shown is the refund's change minus the rounding, e.g. 10.00 with rounding
            // 0.02 gives 9.98.
            invoice.setData_change(priceFormat.format(refund.getChange().add((cashRounding.negate()))));
            // Cash is the cash amount plus rounding, then negated, e.g. 10.00 with rounding 0.02
            // gives -10.02; the other four types are simply negated.
            invoice.setData_cash(priceFormat.format(breakDown.get(1).add(cashRounding).negate()));
            invoice.setData_credit(priceFormat.format(breakDown.get(2).negate()));
            invoice.setData_debit(priceFormat.format(breakDown.get(3).negate()));
            invoice.setData_voucher(priceFormat.format(breakDown.get(4).negate()));
            invoice.setData_cheque(priceFormat.format(breakDown.get(5).negate()));
            // Falls back to the working directory when user.home is unset; the reports/pdf folders
            // must already exist, as FileOutputStream does not create them and throws
            // FileNotFoundException.
            String userHomeDir = System.getProperty("user.home", ".");
            String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + 
                    "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            String xslFoFile = "com/js/jeylastudio/report/xslfo/invoice.xsl";
            File oldReport = new File(reportFile);
            if (oldReport.exists()) {
                oldReport.delete();
            }
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));
            // Stylesheet is loaded from the classpath; getResourceAsStream returns null when the
            // resource is not found.
            InputStream xslfo = this.getClass().getClassLoader().getResourceAsStream(xslFoFile);
            // FOP settings such as fonts come from fop.xconf in the user's .jeylastudio/fonts
            // folder, which FopConfParser reads here.
            File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");
            FopConfParser parser = new FopConfParser(xconf);
            FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            FopFactory fopFactory = builder.build();
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            foUserAgent.setAuthor(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.title.refund"));
            // FOP writes the PDF to pdfOut as it receives SAX events, so the file fills in during
            // transform.
            Fop fop = fopFactory.newFop("application/pdf", foUserAgent, pdfOut);
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            Source src = invoice.getSource();
            // The stylesheet's XSL-FO output goes straight into FOP's handler without an
            // intermediate file; the PDF is complete once transform returns.
            Result res = new SAXResult(fop.getDefaultHandler());
            transformer.transform(src, res);
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate pdf refund invoice: {0}", ex.toString());
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
            // Callers receive a plain Exception carrying only the original message; the type and
            // stack are only in the log line above.
            throw new Exception(ex.getMessage());
        } finally {
            // Closing flushes the buffered stream, so the last bytes of the PDF reach disk here; a
            // close failure is only logged.
            if (pdfOut != null) {
                try {
                    pdfOut.close();
                } catch (IOException ex) {
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to close pdf buffered output stream: {0}", ex.toString());
                }
            }
        }
    }
}
