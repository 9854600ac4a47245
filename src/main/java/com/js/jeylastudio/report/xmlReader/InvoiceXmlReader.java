/*
 * Turns an InvoiceXml into a stream of SAX events, so an XSLT transformer can read the invoice as
 * if it were an XML document. The transformer calls parse(InputSource), which unwraps the
 * XmlInputSource and hands the InvoiceXml to parse(InvoiceXml). That method brackets the document
 * and lets generateFor emit properties, labels and data in a fixed order through the inherited
 * handler. Each sale item is a map, and an overload of generateFor writes each one as an item
 * element. Whether the rounding element appears depends on SalePanel's cash-rounding setting,
 * which is read at parse time.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.report.xmlStructure.InvoiceXml;
import com.js.jeylastudio.ui.sale.SalePanel;

import java.io.IOException;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class defines the invoice PDF XML properties
 */
public class InvoiceXmlReader extends AbstractObjectReader {

    /**
     * The input must be an XmlInputSource wrapping an InvoiceXml; any other object fails with a
     * ClassCastException and aborts the transform.
     */
    @Override
    public void parse(InputSource input) throws IOException, SAXException {
        parse((InvoiceXml) ((XmlInputSource) input).getXmlInputSource());
    }

    /**
     * startDocument and endDocument must surround every element event, and this method is the only
     * place that sends them.
     */
    public void parse(InvoiceXml invoice) throws SAXException {
        this.handler.startDocument();
        generateFor(invoice);
        this.handler.endDocument();
    }

    /**
     * Each startElement must be matched by an endElement of the same name in reverse order, or the
     * events no longer describe well-formed XML.
     */
    protected void generateFor(InvoiceXml invoice) throws SAXException {
        
        this.handler.startElement("invoice");
        
        
        this.handler.startElement("properties");
            this.handler.element("fontFamily", invoice.getProperties().fontFamily());
        this.handler.endElement("properties");

        this.handler.startElement("labels");
            this.handler.element("title", invoice.getLabels_title());
            this.handler.element("invoiceNumber", invoice.getLabels_invoiceNumber());
            this.handler.element("date", invoice.getLabels_date());
            this.handler.element("page", invoice.getLabels_page());
            // table headers
            this.handler.startElement("tableHeaders");
                this.handler.element("code", invoice.getLabels_tableHeaders_code());
                this.handler.element("item", invoice.getLabels_tableHeaders_item());
                this.handler.element("qty", invoice.getLabels_tableHeaders_qty());
                this.handler.element("price", invoice.getLabels_tableHeaders_price());
                this.handler.element("tax", invoice.getLabels_tableHeaders_tax());
                this.handler.element("total", invoice.getLabels_tableHeaders_total());
            this.handler.endElement("tableHeaders");
            // sub totals
            this.handler.startElement("subTotals");
                this.handler.element("title", invoice.getLabels_subTotals_title());
                this.handler.element("totalDue", invoice.getLabels_subTotals_totalDue());
                this.handler.element("tax", invoice.getLabels_subTotals_tax());
                this.handler.element("rounding", invoice.getLabels_subTotals_rounding());
                this.handler.element("tendered", invoice.getLabels_subTotals_tendered());
                this.handler.element("balance", invoice.getLabels_subTotals_balance());
                this.handler.element("change", invoice.getLabels_subTotals_change());
            this.handler.endElement("subTotals");
            // payment
            this.handler.startElement("payment");
                this.handler.element("cash", invoice.getLabels_payment_cash());
                this.handler.element("credit", invoice.getLabels_payment_credit());
                this.handler.element("debit", invoice.getLabels_payment_debit());
                this.handler.element("voucher", invoice.getLabels_payment_voucher());
                this.handler.element("cheque", invoice.getLabels_payment_cheque());
            this.handler.endElement("payment");
        this.handler.endElement("labels");

        this.handler.startElement("data");
            this.handler.element("invoiceNumber", invoice.getData_invoiceNumber());
            this.handler.element("date", invoice.getData_date());
            this.handler.element("total", invoice.getData_total());
            this.handler.element("tax", invoice.getData_tax());
            // The rounding element is written when cash rounding is on, or when the value is
            // signed; with rounding off, "+0.05" is still written but "0.00" is left out. With
            // rounding off, the value must be non-null because startsWith is then called on it.
            if (SalePanel.getCashRounding() || invoice.getData_rounding().startsWith("+") || invoice.getData_rounding().startsWith("-")) {
                this.handler.element("rounding", invoice.getData_rounding());
            }
            this.handler.element("tendered", invoice.getData_tendered());
            this.handler.element("balance", invoice.getData_balance());
            this.handler.element("change", invoice.getData_change());
            this.handler.element("cash", invoice.getData_cash());
            this.handler.element("credit", invoice.getData_credit());
            this.handler.element("debit", invoice.getData_debit());
            this.handler.element("voucher", invoice.getData_voucher());
            this.handler.element("cheque", invoice.getData_cheque());

            this.handler.startElement("businessDetails");
                this.handler.element("name", invoice.getData_businessDetails_name());
                this.handler.element("phone", invoice.getData_businessDetails_phone());
                this.handler.element("email", invoice.getData_businessDetails_email());
                this.handler.element("web", invoice.getData_businessDetails_web());
                this.handler.element("businessNumber", invoice.getData_businessDetails_businessNumber());

                this.handler.startElement("address");
                    this.handler.element("street", invoice.getData_businessDetails_address_street());
                    this.handler.element("suburb", invoice.getData_businessDetails_address_suburb());
                    this.handler.element("state", invoice.getData_businessDetails_address_state());
                    this.handler.element("postcode", invoice.getData_businessDetails_address_postcode());
                this.handler.endElement("address");
            this.handler.endElement("businessDetails");

            this.handler.startElement("saleItems");

            // The list holds raw objects, each cast to a HashMap; any other element type throws
            // ClassCastException mid-document.
            for (Object item : invoice.getData_saleItems()) {
                    generateFor((HashMap) item);
            }
            this.handler.endElement("saleItems");

        this.handler.endElement("data");
        this.handler.endElement("invoice");
        
    }

    /**
     * Values are read by fixed keys and cast to String; a missing key passes null to the handler,
     * and a non-String value throws ClassCastException. Unlike the table headers, each item also
     * has a comment element.
     */
    protected void generateFor(HashMap item) throws SAXException {
        this.handler.startElement("item");
          this.handler.element("code", (String) item.get("code"));
          this.handler.element("item", (String) item.get("item"));
          this.handler.element("comment", (String) item.get("comment"));
          this.handler.element("qty", (String) item.get("qty"));
          this.handler.element("price", (String) item.get("price"));
          this.handler.element("tax", (String) item.get("tax"));
          this.handler.element("total", (String) item.get("total"));
        this.handler.endElement("item");
    }

}
