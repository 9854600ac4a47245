/*
 * Builds a total-sales PDF report for one reporting period from figures computed elsewhere. The
 * constructor stores the figures, makes refunds positive and derives net sales. generatePDF fills
 * a TotalSalesXml with localized labels and currency-formatted values, runs it through an XSL
 * stylesheet from the classpath into Apache FOP, and streams the PDF to a fixed file under the
 * user's home directory, replacing the previous report. File, FOP and XSL transform failures are
 * logged and rethrown as a plain Exception.
 */
package com.js.jeylastudio.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlStructure.TotalSalesXml;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsStringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.logging.Level;

/**
 * Every field is final and set once in the constructor, and generatePDF only reads them, so
 * repeated calls render the same figures.
 */
public class GenerateTotalSales {
    /**
     * Per-payment-method amounts keyed 1 to 5, which generatePDF reads as cash, credit, debit,
     * voucher (redeem for sales, issue for refunds) and cheque.
     */
    private final Map <Integer, BigDecimal> salesBreakdown;
    private final Map <Integer, BigDecimal> refundsBreakdown;
    private final Map <Integer, BigDecimal> tipsBreakdown;
    private final LocalDateTime reportingPeriodFrom;
    private final LocalDateTime reportingPeriodTo;
    /**
     * Captured when the object is built, not when the PDF is rendered, and printed as the date in
     * the expired-vouchers label.
     */
    private final LocalDateTime currentDate = LocalDateTime.now();
    private final BigDecimal grossSales;
    private final BigDecimal taxSales;
    /**
     * Stored as an absolute value, so it is positive whatever sign the caller used for refunds.
     */
    private final BigDecimal refundSales;
    private final BigDecimal issuedVoucherSale;
    private final BigDecimal expiredVoucherSale;
    /**
     * Derived once in the constructor from the other sales figures rather than passed in.
     */
    private final BigDecimal netSales;
    private final BigDecimal categoryServiceSales;
    private final BigDecimal categoryProductSales;
    private final BigDecimal categoryVoucherSales;
    private final BigDecimal refundedVoucherSales;
    
    public GenerateTotalSales(LocalDateTime startDate, LocalDateTime endDate, BigDecimal grossSales, 
            BigDecimal taxSales, BigDecimal refundSales, BigDecimal issuedVoucherSale, BigDecimal expiredVoucherSale,
            Map <Integer, BigDecimal> salesBreakdown, Map <Integer, BigDecimal> refundsBreakdown, Map <Integer, BigDecimal> tipsBreakdown,
            BigDecimal categoryServiceSales, BigDecimal categoryProductSales, BigDecimal categoryVoucherSales, BigDecimal refundedVoucherSales){
        this.reportingPeriodFrom = startDate;
        this.reportingPeriodTo = endDate;
        this.grossSales = grossSales;
        this.taxSales = taxSales;
        // Taking abs() here lets net sales subtract refunds whether the caller passes -50 or 50. A
        // null argument throws NullPointerException at this point.
        this.refundSales = refundSales.abs();
        this.issuedVoucherSale = issuedVoucherSale;
        this.expiredVoucherSale = expiredVoucherSale;
        this.salesBreakdown = salesBreakdown;
        this.refundsBreakdown = refundsBreakdown;
        this.tipsBreakdown = tipsBreakdown;
        this.categoryServiceSales = categoryServiceSales;
        this.categoryProductSales = categoryProductSales;
        this.categoryVoucherSales = categoryVoucherSales;
        this.refundedVoucherSales = refundedVoucherSales;
        // Net equals gross minus refunds minus issued vouchers plus expired vouchers. For example
        // gross 1000, refunds -50 (stored as 50), issued 200 and expired 30 give 1000 - 50 - 200 +
        // 30 = 780. Any null amount throws NullPointerException here.
        this.netSales = this.grossSales.subtract(this.refundSales).subtract(this.issuedVoucherSale).add(this.expiredVoucherSale);
    }
    
    public void generatePDF() throws Exception{
        OutputStream pdfOut = null;
        // One currency formatter for the default locale formats every money value. Passing it a
        // null BigDecimal throws IllegalArgumentException, which is not among the caught types.
        java.text.NumberFormat priceFormat = java.text.NumberFormat.getCurrencyInstance();
        try {
            JeylaStudio.getLogger().info("Generating total sales PDF.");
            /*setup xml data structure*/
            TotalSalesXml totalSalesXml = new TotalSalesXml();
            /*setup properties*/
            Properties voucherProperties = new Properties("DejaVuSans, Droid, sans-serif");
            totalSalesXml.setProperties(voucherProperties);
            /*setup labels*/
            totalSalesXml.setLabels_appTitle(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            totalSalesXml.setLabels_reportTitle(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.reportTitle"));
            totalSalesXml.setLabels_reportPeriod(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.reportPeriod"));
            // The tax amount is the placeholder argument of the gross-sales label, so the tax
            // figure appears inside the label text. The gross figure itself goes into the data
            // section further down.
            totalSalesXml.setLabels_sales_gross(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.gross"), priceFormat.format(this.taxSales)));
            totalSalesXml.setLabels_sales_refunds(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.refunds"));
            totalSalesXml.setLabels_sales_issuedVouchers(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.issuedVouchers"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
            // The expired-vouchers label embeds currentDate in the locale's short date style, so
            // the shown date is the object's creation date.
            totalSalesXml.setLabels_sales_expiredVouchers(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.expiredVouchers"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers")), this.currentDate.format(java.time.format.DateTimeFormatter.ofLocalizedDate(java.time.format.FormatStyle.SHORT))));
            totalSalesXml.setLabels_sales_net(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.net"));
            totalSalesXml.setLabels_sales_net(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.sales.net"));
            totalSalesXml.setLabels_footnotes_grossSales(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.footnote.grossSales"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
            totalSalesXml.setLabels_footnotes_issuedVouchers(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.footnote.issuedVouchers"), JeylaStudio.getResourceBundle().getString("studiojey.vouchers"), JeylaStudio.getResourceBundle().getString("studiojey.realised"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
            totalSalesXml.setLabels_breakdown_title(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.title"));
            totalSalesXml.setLabels_breakdown_sales(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.sales"));
            totalSalesXml.setLabels_breakdown_refunds(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.refunds"));
            totalSalesXml.setLabels_breakdown_tips(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.tips"));
            totalSalesXml.setLabels_breakdown_cash(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.cash"));
            totalSalesXml.setLabels_breakdown_credit(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.credit"));
            totalSalesXml.setLabels_breakdown_debit(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.debit"));
            totalSalesXml.setLabels_breakdown_voucherRedeem(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.voucherRedeem"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
            totalSalesXml.setLabels_breakdown_voucherIssue(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.voucherIssue"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
            totalSalesXml.setLabels_breakdown_cheque(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.cheque"), JeylaStudio.getResourceBundle().getString("sale.label.cheque")));
            totalSalesXml.setLabels_breakdown_total(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.breakdown.total"));
            totalSalesXml.setLabels_categories_title(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.categories.title"));
            totalSalesXml.setLabels_categories_services(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.categories.services"));
            totalSalesXml.setLabels_categories_products(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.categories.products"));
            // The refunded voucher amount appears only inside this label's text. It is not part of
            // the category total computed below.
            totalSalesXml.setLabels_categories_vouchers(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.categories.vouchers"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers")), priceFormat.format(this.refundedVoucherSales)));
            totalSalesXml.setLabels_categories_total(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.categories.total"));
            /*setup data*/
            java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
            try{
                // The cast depends on the locale's DateFormat being a SimpleDateFormat. If it is
                // not, the ClassCastException is caught below.
                java.text.SimpleDateFormat sdf = (java.text.SimpleDateFormat) df;
                String pattern = sdf.toPattern().replaceAll("d+", "dd").replaceAll("y+", "yyyy");
                sdf.applyPattern(pattern);
                totalSalesXml.setData_periodFrom(sdf.format(JsDateUtil.getDate(this.reportingPeriodFrom)));
                totalSalesXml.setData_periodTo(sdf.format(JsDateUtil.getDate(this.reportingPeriodTo)));
            } catch (Exception e){
                // Any failure in the cast, the pattern change or the date conversion, including a
                // null period bound, sets both ends to dashes, not just the failing one.
                totalSalesXml.setData_periodFrom("--");
                totalSalesXml.setData_periodTo("--");
            }
            totalSalesXml.setData_sales_gross(priceFormat.format(this.grossSales));
            totalSalesXml.setData_sales_tax(priceFormat.format(this.taxSales));
            totalSalesXml.setData_sales_refunds(priceFormat.format(this.refundSales));
            totalSalesXml.setData_sales_issuedVouchers(priceFormat.format(this.issuedVoucherSale));
            totalSalesXml.setData_sales_expiredVouchers(priceFormat.format(this.expiredVoucherSale));
            totalSalesXml.setData_sales_net(priceFormat.format(this.netSales));
            /*breakdown sales*/
            totalSalesXml.setData_breakdown_sales_cash(priceFormat.format(salesBreakdown.get(1)));
            // salesBreakdown must hold non-null values for keys 1 to 5. A missing key yields null,
            // and formatting or adding it throws a runtime exception that escapes generatePDF
            // without being logged.
            totalSalesXml.setData_breakdown_sales_credit(priceFormat.format(salesBreakdown.get(2)));
            totalSalesXml.setData_breakdown_sales_debit(priceFormat.format(salesBreakdown.get(3)));
            totalSalesXml.setData_breakdown_sales_voucherRedeem(priceFormat.format(salesBreakdown.get(4)));
            // Sales have no voucher-issue figure, so this cell shows the bundle's not-applicable
            // text. For sales, key 4 is shown as voucher redemption.
            totalSalesXml.setData_breakdown_sales_voucherIssue(
                    JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.not.applicable"));
            totalSalesXml.setData_breakdown_sales_cheque(priceFormat.format(salesBreakdown.get(5)));
            // The total is the sum of all five keys, e.g. cash 100, credit 250, debit 50, voucher
            // 20 and cheque 0 give 420.
            totalSalesXml.setData_breakdown_sales_total(priceFormat.format(
                    salesBreakdown.get(1).add(salesBreakdown.get(2)).add(salesBreakdown.get(3)).add(salesBreakdown.get(4)).add(salesBreakdown.get(5))));
            /*breakdown refunds*/
            totalSalesXml.setData_breakdown_refunds_cash(priceFormat.format(refundsBreakdown.get(1)));
            totalSalesXml.setData_breakdown_refunds_credit(priceFormat.format(refundsBreakdown.get(2)));
            totalSalesXml.setData_breakdown_refunds_debit(priceFormat.format(refundsBreakdown.get(3)));
            // For refunds the meaning of key 4 flips: redemption shows not-applicable and key 4 is
            // reported as voucher issue on the next line.
            totalSalesXml.setData_breakdown_refunds_voucherRedeem(
                    JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.not.applicable"));
            totalSalesXml.setData_breakdown_refunds_voucherIssue(priceFormat.format(refundsBreakdown.get(4)));
            totalSalesXml.setData_breakdown_refunds_cheque(priceFormat.format(refundsBreakdown.get(5)));
            // The refunds total likewise sums keys 1 to 5, so refundsBreakdown needs all five
            // present and non-null.
            totalSalesXml.setData_breakdown_refunds_total(priceFormat.format(
                    refundsBreakdown.get(1).add(refundsBreakdown.get(2)).add(refundsBreakdown.get(3)).add(refundsBreakdown.get(4)).add(refundsBreakdown.get(5))));
            /*breakdown tips*/
            totalSalesXml.setData_breakdown_tips_cash(priceFormat.format(tipsBreakdown.get(1)));
            totalSalesXml.setData_breakdown_tips_credit(priceFormat.format(tipsBreakdown.get(2)));
            totalSalesXml.setData_breakdown_tips_debit(priceFormat.format(tipsBreakdown.get(3)));
            // Tips have neither voucher column, and key 4 of tipsBreakdown is never read.
            totalSalesXml.setData_breakdown_tips_voucherRedeem(
                    JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.not.applicable"));
            totalSalesXml.setData_breakdown_tips_voucherIssue(
                    JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.not.applicable"));
            totalSalesXml.setData_breakdown_tips_cheque(priceFormat.format(tipsBreakdown.get(5)));
            // The tips total adds only keys 1, 2, 3 and 5. For example, cash 10, credit 5, debit 0
            // and cheque 2 give 17.
            totalSalesXml.setData_breakdown_tips_total(priceFormat.format(
                    tipsBreakdown.get(1).add(tipsBreakdown.get(2)).add(tipsBreakdown.get(3)).add(tipsBreakdown.get(5))));
            /*categories*/
            totalSalesXml.setData_categories_services(priceFormat.format(categoryServiceSales));
            totalSalesXml.setData_categories_products(priceFormat.format(categoryProductSales));
            totalSalesXml.setData_categories_vouchers(priceFormat.format(categoryVoucherSales));
            // The category total is services plus products plus vouchers. None of the breakdown
            // maps take part.
            totalSalesXml.setData_categories_total(priceFormat.format(
                    categoryServiceSales.add(categoryProductSales).add(categoryVoucherSales)));
            /*pdf file to generate*/
            String userHomeDir = System.getProperty("user.home", ".");
            String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + 
                    File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
            /*fo file to render pdf*/
            String xslFoFile = "com/js/jeylastudio/report/xslfo/totalSales.xsl";
            /*delete any previous report file*/
            File oldReport = new File(reportFile);
            // The delete result is ignored, and opening a FileOutputStream on an existing file
            // truncates it anyway.
            if (oldReport.exists()){
                oldReport.delete();
            }
            // The stream must be open before the Fop is created, because FOP writes the PDF
            // straight into it. A missing reports/pdf directory makes this throw
            // FileNotFoundException, which is logged and rethrown below.
            pdfOut = new BufferedOutputStream(new FileOutputStream(reportFile));
            /*get xsl and fop configuration*/
            java.io.InputStream xslfo = this.getClass().getClassLoader().getResourceAsStream(xslFoFile);
            // FOP configuration is read from a file in the user's .jeylastudio/fonts directory,
            // not from the classpath.
            java.io.File xconf = new java.io.File(userHomeDir + java.io.File.separatorChar +  ".jeylastudio" + java.io.File.separatorChar +  "fonts" + java.io.File.separatorChar + "fop.xconf");
            /*now begin creating report*/
            org.apache.fop.apps.FopConfParser parser = new org.apache.fop.apps.FopConfParser(xconf);
            org.apache.fop.apps.FopFactoryBuilder builder = parser.getFopFactoryBuilder();
            org.apache.fop.apps.FopFactory fopFactory = builder.build();
            org.apache.fop.apps.FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            // These values become the generated PDF's document metadata.
            foUserAgent.setAuthor(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.pdf.reportingAppTitle"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            foUserAgent.setCreator(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
            foUserAgent.setTitle(JeylaStudio.getResourceBundle().getString("report.pdf.totalSales.reportTitle"));
            // Binds FOP to pdfOut with PDF as the output format. Everything FOP renders from here
            // on goes to that stream.
            org.apache.fop.apps.Fop fop = fopFactory.newFop(org.apache.fop.apps.MimeConstants.MIME_PDF, foUserAgent, pdfOut);
            javax.xml.transform.TransformerFactory factory = javax.xml.transform.TransformerFactory.newInstance();
            // One transformer is built from the XSL stylesheet, which turns the report XML into
            // XSL-FO.
            javax.xml.transform.Transformer transformer = factory.newTransformer(new javax.xml.transform.stream.StreamSource(xslfo));
            javax.xml.transform.Source src = totalSalesXml.getSource();
            // SAXResult hands the XSL output as SAX events directly to FOP's handler, so no
            // intermediate FO file is written.
            javax.xml.transform.Result res = new javax.xml.transform.sax.SAXResult(fop.getDefaultHandler());
            // This single call runs the whole pipeline: the report XML is transformed, FOP lays
            // out the FO and writes PDF bytes to pdfOut.
            transformer.transform(src, res);
        } catch (java.io.FileNotFoundException | org.apache.fop.apps.FOPException | javax.xml.transform.TransformerException ex) {
            // The failure is logged with the exception's type and message, then rethrown as a
            // generic Exception that carries only the message text.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to generate sales report pdf: {0}", ex.toString());
            throw new Exception(ex.getMessage());
        } finally {
            //close output stream
            if (pdfOut != null){
                try {
                    // Closing flushes the buffered bytes, so the PDF is complete only after this
                    // runs. A close failure is logged as a warning and does not replace an
                    // exception already being thrown.
                    pdfOut.close();
                } catch (java.io.IOException ex) {
                    JeylaStudio.getLogger().log(Level.WARNING, "Failed to close pdf buffered output stream: {0}", ex.toString());
                }
            }
        }
    }
}
