/*
 * Each test fills a report value object, asks it for an XML Source, and runs that through an
 * XSL-FO stylesheet loaded from the classpath. The result is checked twice: once as FO text, with
 * string checks for the values that were set, and once through FOP as PDF bytes. The only state
 * the tests share is the font Properties and the two static transform helpers. The last two tests
 * look at the reader itself: the XML that an unset value yields, and parse refusing a system id.
 */
package com.js.jeylastudio.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.data.WeeklyRosterReportCell;
import com.js.jeylastudio.data.WeeklyRosterReportRow;
import com.js.jeylastudio.report.model.JobCard;
import com.js.jeylastudio.report.model.JobCardData;
import com.js.jeylastudio.report.model.JobCardJob;
import com.js.jeylastudio.report.model.JobCardJobStartTime;
import com.js.jeylastudio.report.model.JobCardLabels;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.VoucherXmlReader;
import com.js.jeylastudio.report.xmlStructure.InvoiceXml;
import com.js.jeylastudio.report.xmlStructure.RegisterReconcileXml;
import com.js.jeylastudio.report.xmlStructure.TotalSalesXml;
import com.js.jeylastudio.report.xmlStructure.VoucherXml;
import com.js.jeylastudio.report.xmlStructure.WeeklyRosterXml;
import com.js.jeylastudio.ui.sale.SalePanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Each report object goes through its reader and its XSL-FO template into FOP, as report/Generate*
 * join them. The FO text is checked for the report's values and the PDF for its header.
 */
class ReportTemplatesTest {

    /**
     * The font family list given to every report's setProperties. This is the report model's
     * Properties class, not java.util.Properties.
     */
    private static final Properties FONT = new Properties("DejaVuSans, Droid, sans-serif");

    /**
     * Loads the named stylesheet from the xslfo resource folder and applies it to the source with
     * a fresh transformer. It returns the serialized FO markup, so callers can search it for the
     * report's values. Try-with-resources closes the resource stream.
     */
    private static String toFo(String template, Source source) throws Exception {
        try (InputStream xsl = ReportTemplatesTest.class.getClassLoader()
                .getResourceAsStream("com/js/jeylastudio/report/xslfo/" + template)) {
            StringWriter fo = new StringWriter();
            // The stylesheet is compiled again on every call, because nothing is cached between
            // tests.
            TransformerFactory.newInstance().newTransformer(new StreamSource(xsl)).transform(source, new StreamResult(fo));
            return fo.toString();
        }
    }

    /**
     * Runs the same stylesheet step as toFo, but the FO never becomes text. The transformer's SAX
     * events go straight into FOP's handler, and FOP renders them into the in-memory buffer as
     * PDF.
     */
    private static byte[] toPdf(String template, Source source) throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Relative URIs that FOP resolves (fonts, images) are taken against the current working
        // directory.
        FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
        try (InputStream xsl = ReportTemplatesTest.class.getClassLoader()
                .getResourceAsStream("com/js/jeylastudio/report/xslfo/" + template)) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
            // Transforming and rendering happen in one pass. FOP finishes the document when the
            // transformer ends its SAX stream, so the buffer is complete once transform returns.
            transformer.transform(source, new SAXResult(fopFactory.newFop(MimeConstants.MIME_PDF, pdf).getDefaultHandler()));
        }
        return pdf.toByteArray();
    }

    /**
     * Checks only that the document has some substance (more than 1000 bytes) and that it begins
     * with the four ASCII bytes "%PDF" of a PDF header. Page content is not inspected.
     */
    private static void assertPdf(byte[] pdf) {
        assertTrue(pdf.length > 1000);
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    void invoiceListsEveryItemAndItsTotals() throws Exception {
        InvoiceXml invoice = new InvoiceXml();
        invoice.setProperties(FONT);
        invoice.setLabels_title("TAX INVOICE");
        invoice.setData_invoiceNumber("INV-42");
        invoice.setData_total("$33.00");
        invoice.setData_rounding("0.00");
        invoice.setData_businessDetails_name("Studio One");
        invoice.addSaleItem("S1", "Cut", "", "1", "$10.00", "$1.00", "$11.00");
        invoice.addSaleItem("P7", "Shampoo", "large", "1", "$20.00", "$2.00", "$22.00");
        // The cash rounding flag is static, so it is set explicitly here to keep a value left by
        // another test from carrying over.
        SalePanel.setCashRounding(false);

        String fo = toFo("invoice.xsl", invoice.getSource());

        // The value is also the assertion message, so a failure names the string that is missing
        // from the FO.
        for (String value : List.of("TAX INVOICE", "INV-42", "Studio One", "Cut", "Shampoo", "large", "$22.00", "$33.00")) {
            assertTrue(fo.contains(value), value);
        }
        assertPdf(toPdf("invoice.xsl", invoice.getSource()));
    }

    @Test
    void invoiceShowsRoundingOnlyWhenTheReaderWritesIt() throws Exception {
        InvoiceXml invoice = new InvoiceXml();
        invoice.setProperties(FONT);
        invoice.setLabels_subTotals_rounding("Rounding");
        invoice.setData_rounding("0.00");
        SalePanel.setCashRounding(false);
        // With a rounding of "0.00", the "Rounding" caption must not reach the FO at all, not
        // merely show an empty amount.
        assertTrue(!toFo("invoice.xsl", invoice.getSource()).contains("Rounding"));

        // The same invoice object is reused. The second getSource must reflect the changed
        // rounding, and with a nonzero value both caption and amount appear.
        invoice.setData_rounding("-$0.02");
        String fo = toFo("invoice.xsl", invoice.getSource());
        assertTrue(fo.contains("Rounding") && fo.contains("-$0.02"));
    }

    @Test
    void voucherShowsAmountNumberAndBusiness() throws Exception {
        VoucherXml voucher = new VoucherXml();
        voucher.setProperties(FONT);
        voucher.setData_amount("$50.00");
        voucher.setData_voucherNumber("V-123");
        voucher.setData_businessDetails_name("Studio One");

        String fo = toFo("voucher.xsl", voucher.getSource());

        assertTrue(fo.contains("$50.00") && fo.contains("V-123") && fo.contains("Studio One"));
        assertPdf(toPdf("voucher.xsl", voucher.getSource()));
    }

    @Test
    void registerReconcileHasOneRowPerTerminal() throws Exception {
        RegisterReconcileXml reconcile = new RegisterReconcileXml();
        reconcile.setProperties(FONT);
        TerminalCashInOut first = new TerminalCashInOut();
        first.setId("TILL-A");
        first.setStartCash(new BigDecimal("100"));
        first.setCashIn(new BigDecimal("50"));
        first.setCashOut(new BigDecimal("20"));
        TerminalCashInOut second = new TerminalCashInOut();
        second.setId("TILL-B");
        second.setStartCash(BigDecimal.ZERO);
        second.setCashIn(BigDecimal.ZERO);
        second.setCashOut(BigDecimal.ZERO);
        // The second till has zero start, cash in and cash out. Asserting both ids checks that a
        // terminal with no movement still gets its row.
        reconcile.setData_terminals(List.of(first, second));

        String fo = toFo("registerReconcile.xsl", reconcile.getSource());

        assertTrue(fo.contains("TILL-A") && fo.contains("TILL-B"));
        assertPdf(toPdf("registerReconcile.xsl", reconcile.getSource()));
    }

    @Test
    void totalSalesShowsTheBreakdownOfEachGroup() throws Exception {
        TotalSalesXml totals = new TotalSalesXml();
        totals.setProperties(FONT);
        totals.setData_sales_net("$870.00");
        totals.setData_breakdown_sales_total("$900.00");
        totals.setData_breakdown_refunds_total("$50.00");
        totals.setData_breakdown_tips_total("$15.00");

        String fo = toFo("totalSales.xsl", totals.getSource());

        // Each amount is different, so every contains check can only be met by its own field.
        for (String value : List.of("$870.00", "$900.00", "$50.00", "$15.00")) {
            assertTrue(fo.contains(value), value);
        }
        assertPdf(toPdf("totalSales.xsl", totals.getSource()));
    }

    @Test
    void weeklyRosterPutsEachShiftUnderItsDay() throws Exception {
        WeeklyRosterXml roster = new WeeklyRosterXml();
        roster.setProperties(FONT);
        // Seven date labels, one for each day column of the table.
        roster.setData_dates(List.of("D1", "D2", "D3", "D4", "D5", "D6", "D7"));
        WeeklyRosterReportRow row = new WeeklyRosterReportRow();
        row.setStaffName("Jane");
        WeeklyRosterReportCell shift = new WeeklyRosterReportCell();
        shift.setDescription("Regular");
        shift.setStart("9:00 AM");
        shift.setEnd("5:00 PM");
        // The shift is stored under day index 3. The split below shows which table column that
        // index lands in.
        row.setRosterDay(3, shift);
        roster.setData_staffMembers(List.of(row));

        String fo = toFo("weeklyRoster.xsl", roster.getSource());

        // the shift sits in the fourth cell of Jane's row: after the name and two empty days
        String janeRow = fo.substring(fo.indexOf("Jane"));
        // The text before the first split is the tail of Jane's name cell, so element k is the
        // k-th cell opened after her name. A limit of -1 keeps trailing empty pieces, so indexes
        // are not shifted. This relies on "Jane" first appearing in her own row.
        String[] cells = janeRow.split("<fo:table-cell", -1);
        // The stored start and end times are expected joined as "start - end", here "9:00 AM -
        // 5:00 PM".
        assertTrue(cells[3].contains("Regular") && cells[3].contains("9:00 AM - 5:00 PM"));
        assertPdf(toPdf("weeklyRoster.xsl", roster.getSource()));
    }

    @Test
    void jobCardGroupsJobsByStartTime() throws Exception {
        // The card has one start-time group, 9:00 AM, holding one job. The job's email and note
        // fields are empty strings.
        JobCard card = new JobCard(FONT,
                new JobCardLabels("Job Card", "Staff", "Generated", "Page", "Charge", "Client", "Id", "Phone", "Email", "Note"),
                new JobCardData("App", "Monday", "Jane", "now", List.of(
                        new JobCardJobStartTime("9:00 AM", List.of(
                                new JobCardJob("9:45 AM", "Cut", "Pending", "$40.00", "Ann", "C1", "555", "", ""))))));

        String fo = toFo("jobCard.xsl", card.getSource());

        // The group's start time must appear before the job's service, so the job is nested under
        // its start time in the output.
        assertTrue(fo.indexOf("9:00 AM") < fo.indexOf("Cut") && fo.contains("Ann") && fo.contains("$40.00"));
        // an empty field is left out with its caption
        assertTrue(!fo.contains("Email"));
        assertPdf(toPdf("jobCard.xsl", card.getSource()));
    }

    @Test
    void readerWritesEmptyElementForUnsetValue() throws Exception {
        VoucherXml voucher = new VoucherXml();
        voucher.setProperties(FONT);
        DOMResult dom = new DOMResult();
        // A transformer built without a stylesheet is an identity copy. It captures the reader's
        // XML as a DOM, so the raw elements can be inspected.
        TransformerFactory.newInstance().newTransformer().transform(voucher.getSource(), dom);

        Document document = (Document) dom.getNode();
        // The web field was never set, yet exactly one web element is written, and its text is
        // empty.
        assertEquals(1, document.getElementsByTagName("web").getLength());
        assertEquals("", document.getElementsByTagName("web").item(0).getTextContent());
    }

    @Test
    void readerRefusesASystemId() {
        // parse given a URI string must throw SAXException rather than open and read the file.
        assertThrows(SAXException.class, () -> new VoucherXmlReader().parse("file:///tmp/report.xml"));
    }
}
