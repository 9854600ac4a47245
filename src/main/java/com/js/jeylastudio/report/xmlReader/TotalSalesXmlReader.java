/*
 * Turns a filled-in TotalSalesXml into a stream of SAX events for the total-sales report.
 * parse(InputSource) takes the report object out of an XmlInputSource and passes it to the typed
 * parse. The typed parse wraps generateFor between startDocument and endDocument. generateFor
 * writes one totalSales root that holds properties, labels and data sections, and it reads each
 * value from a getter on the report object. All events go to the handler field, which this class
 * does not declare and gets from AbstractObjectReader.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.report.xmlStructure.TotalSalesXml;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TotalSalesXmlReader  extends AbstractObjectReader {
    
    /**
     * Holds no state of its own; every parse call works only through the inherited handler.
     */
    public TotalSalesXmlReader() {
    }
    
    /**
     * Entry point for callers that pass an InputSource. The input must be an XmlInputSource that
     * wraps a TotalSalesXml, or one of the two casts throws ClassCastException before any event is
     * sent. A wrapped null passes the cast, but it throws NullPointerException inside generateFor
     * after startDocument and the totalSales start have already been sent.
     */
    public void parse(InputSource input) throws IOException, SAXException {
        XmlInputSource xmlInputSource = (XmlInputSource) input;
        TotalSalesXml form = (TotalSalesXml) xmlInputSource.getXmlInputSource();
        parse(form);
    }
    
    /**
     * startDocument and endDocument surround the element events, so the consumer sees one whole
     * document. If generateFor throws, endDocument is never sent.
     */
    public void parse(TotalSalesXml totalSales) throws SAXException {
        handler.startDocument();
        generateFor(totalSales);
        handler.endDocument();
    }
    
    /**
     * The order of the calls defines the document's shape. Each startElement needs a matching
     * endElement with the same name, and moving one half of a pair breaks the nesting. Names such
     * as sales, total and title appear under several parents, so a consumer must match them by
     * path, e.g. data/breakdown/tips/total versus data/categories/total.
     */
    protected void generateFor(TotalSalesXml totalSales) throws SAXException {
        handler.startElement("totalSales");

        handler.startElement("properties");
        // getProperties() must not return null, or this line throws NullPointerException.
        handler.element("fontFamily", totalSales.getProperties().fontFamily());
        handler.endElement("properties");        
        
        handler.startElement("labels");
        handler.element("appTitle", totalSales.getLabels_appTitle());
        handler.element("reportTitle", totalSales.getLabels_reportTitle());
        handler.element("reportPeriod", totalSales.getLabels_reportPeriod());
        handler.startElement("sales");
        handler.element("gross", totalSales.getLabels_sales_gross());
        handler.element("refunds", totalSales.getLabels_sales_refunds());
        handler.element("issuedVouchers", totalSales.getLabels_sales_issuedVouchers());
        handler.element("expiredVouchers", totalSales.getLabels_sales_expiredVouchers());
        handler.element("net", totalSales.getLabels_sales_net());
        handler.endElement("sales");
        // The breakdown labels form one flat list that mixes sales, refunds and tips with the
        // payment names. In contrast, data/breakdown below nests a separate group for each of
        // sales, refunds and tips.
        handler.startElement("breakdown");
        handler.element("title", totalSales.getLabels_breakdown_title());
        handler.element("sales", totalSales.getLabels_breakdown_sales());
        handler.element("refunds", totalSales.getLabels_breakdown_refunds());
        handler.element("tips", totalSales.getLabels_breakdown_tips());
        handler.element("cash", totalSales.getLabels_breakdown_cash());
        handler.element("credit", totalSales.getLabels_breakdown_credit());
        handler.element("debit", totalSales.getLabels_breakdown_debit());
        handler.element("voucherRedeem", totalSales.getLabels_breakdown_voucherRedeem());
        handler.element("voucherIssue", totalSales.getLabels_breakdown_voucherIssue());
        handler.element("cheque", totalSales.getLabels_breakdown_cheque());
        handler.element("total", totalSales.getLabels_breakdown_total());
        handler.endElement("breakdown");
        handler.startElement("categories");
        handler.element("title", totalSales.getLabels_categories_title());
        handler.element("services", totalSales.getLabels_categories_services());
        handler.element("products", totalSales.getLabels_categories_products());
        handler.element("vouchers", totalSales.getLabels_categories_vouchers());        
        handler.element("total", totalSales.getLabels_categories_total());
        handler.endElement("categories");
        handler.startElement("footnotes");
        handler.element("grossSales", totalSales.getLabels_footnotes_grossSales());
        handler.element("issuedVouchers", totalSales.getLabels_footnotes_issuedVouchers());
        handler.endElement("footnotes");
        handler.endElement("labels");
        
        handler.startElement("data");
        handler.element("periodFrom", totalSales.getData_periodFrom());
        handler.element("periodTo", totalSales.getData_periodTo());
        handler.startElement("sales");
        handler.element("gross", totalSales.getData_sales_gross());
        // The data sales group has a tax entry that labels/sales above lacks, so the two sales
        // groups do not match one to one.
        handler.element("tax", totalSales.getData_sales_tax());
        handler.element("refunds", totalSales.getData_sales_refunds());
        handler.element("issuedVouchers", totalSales.getData_sales_issuedVouchers());
        handler.element("expiredVouchers", totalSales.getData_sales_expiredVouchers());        
        handler.element("net", totalSales.getData_sales_net());
        handler.endElement("sales");
        // Each of the three groups repeats the same seven child names in the same order. The
        // getter names spell out the path, e.g. getData_breakdown_refunds_cheque feeds
        // data/breakdown/refunds/cheque.
        handler.startElement("breakdown");
        handler.startElement("sales");
        handler.element("cash", totalSales.getData_breakdown_sales_cash());
        handler.element("credit", totalSales.getData_breakdown_sales_credit());
        handler.element("debit", totalSales.getData_breakdown_sales_debit());
        handler.element("voucherRedeem", totalSales.getData_breakdown_sales_voucherRedeem());
        handler.element("voucherIssue", totalSales.getData_breakdown_sales_voucherIssue());
        handler.element("cheque", totalSales.getData_breakdown_sales_cheque());
        handler.element("total", totalSales.getData_breakdown_sales_total());
        handler.endElement("sales");
        handler.startElement("refunds");
        handler.element("cash", totalSales.getData_breakdown_refunds_cash());
        handler.element("credit", totalSales.getData_breakdown_refunds_credit());
        handler.element("debit", totalSales.getData_breakdown_refunds_debit());
        handler.element("voucherRedeem", totalSales.getData_breakdown_refunds_voucherRedeem());
        handler.element("voucherIssue", totalSales.getData_breakdown_refunds_voucherIssue());
        handler.element("cheque", totalSales.getData_breakdown_refunds_cheque());
        handler.element("total", totalSales.getData_breakdown_refunds_total());
        handler.endElement("refunds");
        handler.startElement("tips");
        handler.element("cash", totalSales.getData_breakdown_tips_cash());
        handler.element("credit", totalSales.getData_breakdown_tips_credit());
        handler.element("debit", totalSales.getData_breakdown_tips_debit());
        handler.element("voucherRedeem", totalSales.getData_breakdown_tips_voucherRedeem());
        handler.element("voucherIssue", totalSales.getData_breakdown_tips_voucherIssue());
        handler.element("cheque", totalSales.getData_breakdown_tips_cheque());
        handler.element("total", totalSales.getData_breakdown_tips_total());
        handler.endElement("tips");
        handler.endElement("breakdown");
        handler.startElement("categories");
        handler.element("services", totalSales.getData_categories_services());
        handler.element("products", totalSales.getData_categories_products());
        handler.element("vouchers", totalSales.getData_categories_vouchers());        
        handler.element("total", totalSales.getData_categories_total());
        handler.endElement("categories");
        handler.endElement("data");
        
        // Closes the root opened first; it must stay the last element event so the document keeps
        // a single root.
        handler.endElement("totalSales");
    }
}
