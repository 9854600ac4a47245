/*
 * Produces the SAX event stream for a voucher from a VoucherXml object. parse(InputSource) takes
 * the object out of an XmlInputSource, and parse(VoucherXml) wraps generation in startDocument and
 * endDocument. generateFor then writes a voucher root with properties, labels and data sections.
 * Each value is read through a getter and passed straight to the inherited handler.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.report.xmlStructure.VoucherXml;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VoucherXmlReader  extends AbstractObjectReader {

    public VoucherXmlReader() {
    }

    /**
     * Both casts must succeed. The input has to be an XmlInputSource that holds a VoucherXml, or
     * ClassCastException is thrown before startDocument.
     */
    public void parse(InputSource input) throws IOException, SAXException {
        XmlInputSource xmlInputSource = (XmlInputSource) input;
        VoucherXml form = (VoucherXml) xmlInputSource.getXmlInputSource();
        parse(form);
    }
    
    public void parse(VoucherXml voucher) throws SAXException {
        handler.startDocument();
        generateFor(voucher);
        handler.endDocument();
    }
    
    /**
     * labels and data do not line up exactly: labels has title but no amount, and data has amount
     * but no title. businessDetails appears only under data.
     */
    protected void generateFor(VoucherXml voucher) throws SAXException {
        handler.startElement("voucher");

        handler.startElement("properties");
        handler.element("fontFamily", voucher.getProperties().fontFamily());
        handler.endElement("properties");
        
        handler.startElement("labels");
        handler.element("title", voucher.getLabels_title());
        handler.element("to", voucher.getLabels_to());
        handler.element("message", voucher.getLabels_message());
        handler.element("from", voucher.getLabels_from());
        handler.element("expiry", voucher.getLabels_expiry());
        handler.element("voucherNumber", voucher.getLabels_voucherNumber());        
        handler.endElement("labels");
        
        handler.startElement("data");
        handler.element("to", voucher.getData_to());
        handler.element("message", voucher.getData_message());
        handler.element("from", voucher.getData_from());
        handler.element("expiry", voucher.getData_expiry());
        handler.element("amount", voucher.getData_amount());
        handler.element("voucherNumber", voucher.getData_voucherNumber());        
        
        // Opened after voucherNumber and closed before data ends, so businessDetails sits inside
        // data. Its address child falls between name and phone.
        handler.startElement("businessDetails");
        handler.element("name", voucher.getData_businessDetails_name());
        handler.startElement("address");
        handler.element("street", voucher.getData_businessDetails_address_street());
        handler.element("suburb", voucher.getData_businessDetails_address_suburb());
        handler.element("state", voucher.getData_businessDetails_address_state());
        handler.element("postcode", voucher.getData_businessDetails_address_postcode());
        handler.endElement("address");
        handler.element("phone", voucher.getData_businessDetails_phone());
        handler.element("email", voucher.getData_businessDetails_email());        
        handler.element("web", voucher.getData_businessDetails_web());
        handler.element("businessNumber", voucher.getData_businessDetails_businessNumber());
        handler.endElement("businessDetails");
        
        handler.endElement("data");
        handler.endElement("voucher");
    }
}
