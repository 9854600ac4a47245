/*
 * Builds a tax invoice PDF for one sale. The constructor stores the sale figures, and generatePDF
 * reads them once. generatePDF fills an InvoiceXml model with localized labels, business details
 * from the settings database and currency-formatted sale data. It then runs the classpath
 * stylesheet invoice.xsl over that model and pipes the resulting FO events into Apache FOP. FOP
 * writes the PDF to a fixed output.pdf under the user's home directory, replacing whatever report
 * was there before.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.db.settings.SettingsDbManager;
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
import java.util.List;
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

/**
 * Generates a tax invoice for the specified sale.
 */
public class GenerateInvoice
{
    /**
     * Printed unchanged as the invoice number.
     */
    String saleId;
    /**
     * Each element becomes one invoice row whose quantity is always printed as 1.
     */
    List<? extends InvoiceItem> saleItems;
    /**
     * Must contain keys 1 to 5 (cash, credit, debit, voucher, cheque). A missing key yields null,
     * and formatting null throws IllegalArgumentException, which aborts generation.
     */
    Map<Integer, BigDecimal> breakDown;
    BigDecimal totalCost;
    BigDecimal totalTax;
    BigDecimal amtTendered;
    BigDecimal balance;
    BigDecimal changeDue;
    /**
     * Its scale and value decide whether the rounding line is printed with an explicit plus or
     * minus sign.
     */
    BigDecimal cashRounding;
    /**
     * Converted through JsDateUtil.getDate before formatting. Any failure there prints "--"
     * instead of aborting.
     */
    LocalDateTime invoiceDate;

    /**
     * Creates the GenerateInvoice object.
     * @param saleId Id of the sale to create invoice on.
     * @param saleItems Details of the sale items for the sale.
     * @param breakDown Payment break down details.
     * @param totalCost total sale cost.
     * @param totalTax total tax on sale.
     * @param amtTendered Payment amount tendered.
     * @param balance Payment balance.
     * @param changeDue Customer change due.
     * @param cashRounding Cash rounding
     * @param invoiceDate Date of invoice.
     */
    public GenerateInvoice(String saleId, List<? extends InvoiceItem> saleItems,
                           Map<Integer, BigDecimal> breakDown, BigDecimal totalCost,
                           BigDecimal totalTax, BigDecimal amtTendered,
                           BigDecimal balance, BigDecimal changeDue, BigDecimal cashRounding,
                           LocalDateTime invoiceDate)
    {
        // The list and map are stored by reference, so changes the caller makes before generatePDF
        // runs appear on the invoice.
        this.saleId = saleId;
        this.saleItems = saleItems;
        this.breakDown = breakDown;
        this.totalCost = totalCost;
        this.totalTax = totalTax;
        this.amtTendered = amtTendered;
        this.balance = balance;
        this.changeDue = changeDue;
        this.cashRounding = cashRounding;
        this.invoiceDate = invoiceDate;
    }

    /**
     * Generates the PDF for the invoice.
     *
     * @throws Exception If an error is encountered while creating the invoice.
     */
    public void generatePDF() throws Exception
    {
        // Starts as null so the finally block can tell whether the file stream was ever opened.
        OutputStream pdfOut = null;
        // Uses the default locale's currency, so symbol and decimal places follow the machine's
        // locale.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String dollarSymbol = priceFormat.getCurrency().getSymbol();
        // A second currency format that always shows a sign. With a dollar locale, 0.05 prints
        // "+$0.05" and -0.03 prints "-$0.03". Clearing both suffixes stops locales that put text
        // after the number from adding it here.
        DecimalFormat roundingFormat = (DecimalFormat)NumberFormat.getCurrencyInstance();
        roundingFormat.setNegativePrefix("-" + dollarSymbol);
        roundingFormat.setPositivePrefix("+" + dollarSymbol);
        roundingFormat.setNegativeSuffix("");
        roundingFormat.setPositiveSuffix("");

        // Any failure below, including a missing resource key or a database error, is logged and
        // rethrown by the catch block.
        try
        {
            JeylaStudio.getLogger().info("Generating tax invoice PDF.");
            InvoiceXml invoice = new InvoiceXml();

            // set pdf properties
            com.js.jeylastudio.report.model.Properties invoiceProperties;
            // The font-family list handed to the stylesheet. It is tried left to right, so
            // DejaVuSans is used when FOP has it configured.
            invoiceProperties = new com.js.jeylastudio.report.model.Properties("DejaVuSans, Droid, sans-serif");
            invoice.setProperties(invoiceProperties);

            // set pdf labels
            invoice.setLabels_title(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.title"));
            // Every label comes from the resource bundle. A missing key throws
            // MissingResourceException and stops the whole invoice.
            invoice.setLabels_invoiceNumber(JeylaStudio.getResourceBundle().getString( "sale.pdf.invoice.labels.invoiceNumber"));
            invoice.setLabels_date(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.date"));
            invoice.setLabels_page(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.page"));
            invoice.setLabels_tableHeaders_code(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.code"));
            invoice.setLabels_tableHeaders_item(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.item"));
            invoice.setLabels_tableHeaders_qty(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.qty"));
            invoice.setLabels_tableHeaders_price(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.price"));
            // The header text is a MessageFormat pattern whose {0} is filled with the localized
            // capitalized tax word.
            invoice.setLabels_tableHeaders_tax(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")));
            invoice.setLabels_tableHeaders_total(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.total"));
            invoice.setLabels_subTotals_title(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.title"));
            invoice.setLabels_subTotals_totalDue(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.totalDue"));
            invoice.setLabels_subTotals_tax(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")));
            invoice.setLabels_subTotals_rounding(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.rounding"));
            invoice.setLabels_subTotals_tendered(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.tendered"));
            invoice.setLabels_subTotals_balance(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.balance"));
            invoice.setLabels_subTotals_change(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.change"));
            invoice.setLabels_payment_cash(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.payment.cash"));
            invoice.setLabels_payment_credit(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.payment.credit"));
            invoice.setLabels_payment_debit(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.payment.debit"));
            // The voucher label's {0} placeholder gets the voucher word after it passes through
            // JsStringUtil.capsString.
            invoice.setLabels_payment_voucher(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.payment.voucher"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
            invoice.setLabels_payment_cheque(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.payment.cheque"), JeylaStudio.getResourceBundle().getString("sale.label.cheque")));

            // set pdf data
            // get business data
            BusinessDetails details = SettingsDbManager.getBusinessDetails();
            // The getBusinessDetails call above is the only database access here. An SQLException
            // from it reaches the catch block, which logs the SQL details before rethrowing.
            invoice.setData_businessDetails_name(details.getName());
            invoice.setData_businessDetails_businessNumber(details.getBusinessNumber());
            invoice.setData_businessDetails_address_street(details.getStreetAddress());
            invoice.setData_businessDetails_address_suburb(details.getSuburb());
            invoice.setData_businessDetails_address_state(details.getState());
            invoice.setData_businessDetails_address_postcode(details.getPostcode());
            invoice.setData_businessDetails_phone(details.getContactNumber());
            invoice.setData_businessDetails_web(details.getWebAddress());
            invoice.setData_businessDetails_email(details.getEmailAddress());

            // other data
            invoice.setData_invoiceNumber(saleId);
            // Starts from the locale's short date pattern, then widens day and year fields. For
            // example, "M/d/yy" becomes "M/dd/yyyy", so 5 March 2024 prints as 3/05/2024.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            // If the cast or date conversion throws, the invoice is still produced with "--" as
            // its date.
            try
            {
                SimpleDateFormat sdf = (SimpleDateFormat)df;
                String pattern = sdf.toPattern().replaceAll("d+", "dd");
                pattern = pattern.replaceAll("y+", "yyyy");
                sdf.applyPattern(pattern);
                invoice.setData_date(sdf.format(JsDateUtil.getDate(invoiceDate)));
            }
            catch (Exception e)
            {
                invoice.setData_date("--");
            }
            // Row total is price plus tax. For example, price 10.00 and tax 1.00 give "$11.00".
            for(InvoiceItem item : saleItems)
            {
                invoice.addSaleItem(item.getDisplayItemId(), item.getItemLongDesc(), item.getComment(), String.valueOf(1), priceFormat.format(item.getPrice()), priceFormat.format(item.getTax()), priceFormat.format(item.getPrice().add(item.getTax())));
            }
            invoice.setData_total(priceFormat.format(totalCost));
            // A zero whose scale equals the currency's fraction digits, for example 0.00 for
            // two-digit currencies.
            BigDecimal zeroRounding = new BigDecimal(BigInteger.ZERO, priceFormat.getCurrency().getDefaultFractionDigits());
            // BigDecimal.equals compares scale as well as value. So 0.00 matches zeroRounding but
            // 0.000 does not. The scale-0 test catches a plain 0 and also any other whole number.
            // Both cases print unsigned, as "$0.00"; other values go through roundingFormat and
            // gain a sign.
            if(cashRounding.scale() == 0 || cashRounding.equals(zeroRounding))
            {
                invoice.setData_rounding(priceFormat.format(cashRounding));
            }
            else
            {
                invoice.setData_rounding(roundingFormat.format(cashRounding));
            }
            invoice.setData_tax(priceFormat.format(totalTax));
            invoice.setData_tendered(priceFormat.format(amtTendered));
            invoice.setData_balance(priceFormat.format(balance));
            invoice.setData_change(priceFormat.format(changeDue));

            // payment break down keyed by payment type id
            invoice.setData_cash(priceFormat.format(breakDown.get(Integer.valueOf(1))));
            invoice.setData_credit(priceFormat.format(breakDown.get(Integer.valueOf(2))));
            invoice.setData_debit(priceFormat.format(breakDown.get(Integer.valueOf(3))));
            invoice.setData_voucher(priceFormat.format(breakDown.get(Integer.valueOf(4))));
            invoice.setData_cheque(priceFormat.format(breakDown.get(Integer.valueOf(5))));

            // xsl fo files and paths
            String userHomeDir = System.getProperty("user.home", ".");
            // The same fixed path is used by GenerateJobCard, so each report overwrites the last.
            // The reports/pdf directory must already exist, or FileOutputStream throws
            // FileNotFoundException.
            String reportFile  = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            // A classpath resource name with no leading slash, as ClassLoader.getResourceAsStream
            // expects.
            String xslFoFile   = "com/js/jeylastudio/report/xslfo/invoice.xsl";

            // create report output file & stream
            File oldReport = new File(reportFile);
            // The result of delete is ignored. Opening a FileOutputStream on the path truncates
            // the file anyway.
            if(oldReport.exists())
            {
                oldReport.delete();
            }
            // Opened before any FOP setup, so a failure later still reaches the finally block that
            // closes it.
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));

            // get ready for transformation
            InputStream xslfo;
            // get xsl fo file as stream to create transformer
            xslfo = getClass().getClassLoader().getResourceAsStream(xslFoFile);
            // configuration file xconf for fop
            File xconf = new File(userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "fonts" + File.separatorChar + "fop.xconf");

            // Step 1: Construct a FopFactory
            FopConfParser parser = new FopConfParser(xconf);
            // The factory is configured from fop.xconf in the user's .jeylastudio/fonts directory.
            // A missing or invalid file raises an exception before any PDF content is written.
            FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            FopFactory fopFactory = builder.build();
            // Step 2: Set up metadata
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            // sets the metadata on the input file as required
            foUserAgent.setAuthor(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            // Author and creator are both set to the localized application name; the title matches
            // the invoice heading.
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.title"));
            // Step 3: Setup PDF output
            Fop fop = fopFactory.newFop("application/pdf", foUserAgent, pdfOut);
            // Step 4: Setup JAXP using the xsl fo stylesheet
            TransformerFactory factory = TransformerFactory.newInstance();
            // The stylesheet is compiled from the classpath stream. Its output is the FO that FOP
            // renders, so the stylesheet must read the element names InvoiceXml produces.
            Transformer transformer = factory.newTransformer(new StreamSource(xslfo));
            // Step 5: Setup input and output for XSLT transformation
            // Setup input stream
            Source src = invoice.getSource();
            // Resulting SAX events (the generated FO) must be piped through to FOP
            Result res = new SAXResult(fop.getDefaultHandler());
            // Step 6: Start XSLT transformation and FOP processing
            transformer.transform(src, res);
        }
        catch (Exception ex)
        {
            // Logs only the exception's string form. SQL errors additionally get their full
            // details logged through LogSql.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate pdf invoice: {0}", ex.toString());
            if(ex instanceof SQLException)
            {
                LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
            }
            // Callers receive a plain Exception carrying only the message. The original type and
            // stack trace are not attached.
            throw new Exception(ex.getMessage());
        }
        finally
        {
            // close stream resources
            if (pdfOut != null)
            {
                // Closing the buffered stream flushes the remaining PDF bytes to disk. A close
                // failure is only logged, so the caller is not told the file may be incomplete.
                try
                {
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
