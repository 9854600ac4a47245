/*
 * Turns a RegisterReconcileXml into SAX events for the register reconcile stylesheet. The
 * transformer calls parse(InputSource), which unwraps the report object and brackets the document;
 * generateFor writes properties, labels and the report period. It then writes one terminal element
 * per TerminalCashInOut, and an overload formats the four cash figures as currency text.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.report.xmlStructure.RegisterReconcileXml;

import java.io.IOException;
import java.text.NumberFormat;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class defines the registerReconcile PDF XML properties
 */
public class RegisterReconcileXmlReader extends AbstractObjectReader {

    /**
     * The wrapped object must be a RegisterReconcileXml; anything else throws ClassCastException.
     */
    @Override
    public void parse(InputSource input) throws IOException, SAXException {
        parse((RegisterReconcileXml) ((XmlInputSource) input).getXmlInputSource());
    }

    /**
     * Only this method sends the document start and end events, so generateFor must not be called
     * on its own.
     */
    public void parse(RegisterReconcileXml registerReconciles) throws SAXException {
        this.handler.startDocument();
        generateFor(registerReconciles);
        this.handler.endDocument();
    }

    /**
     * Element order here is the order the stylesheet receives it; nested start and end calls must
     * stay balanced.
     */
    protected void generateFor(RegisterReconcileXml registerReconciles) throws SAXException {

        this.handler.startElement("registerReconcile");

        this.handler.startElement("properties");
            this.handler.element("fontFamily", registerReconciles.getProperties().fontFamily());
        this.handler.endElement("properties");

        this.handler.startElement("labels");
            this.handler.element("appTitle", registerReconciles.getLabels_appTitle());
            this.handler.element("reportTitle", registerReconciles.getLabels_reportTitle());
            this.handler.element("reportPeriod", registerReconciles.getLabels_reportPeriod());

            this.handler.startElement("tableHeadings");
                this.handler.element("id", registerReconciles.getLabels_tableHeadings_id());
                this.handler.element("startingCash", registerReconciles.getLabels_tableHeadings_startingCash());
                this.handler.element("cashIn", registerReconciles.getLabels_tableHeadings_cashIn());
                this.handler.element("cashOut", registerReconciles.getLabels_tableHeadings_cashOut());
                this.handler.element("endCash", registerReconciles.getLabels_tableHeadings_endCash());
            this.handler.endElement("tableHeadings");

            this.handler.element("note", registerReconciles.getLabels_note());
            this.handler.element("note2", registerReconciles.getLabels_note2());
        this.handler.endElement("labels");

        this.handler.startElement("data");
            this.handler.element("periodFrom", registerReconciles.getData_periodFrom());
            this.handler.element("periodTo", registerReconciles.getData_periodTo());

            this.handler.startElement("terminals");
                // Terminals are written in list order; an empty list leaves an empty terminals
                // element.
                for (TerminalCashInOut terminal : registerReconciles.getData_terminals()) {
                    generateFor(terminal);
                }
            this.handler.endElement("terminals");
        this.handler.endElement("data"); 
        
        this.handler.endElement("registerReconcile");
    }

    /**
     * A new currency format is made for each terminal, using the default locale, so a start cash
     * of 100 prints as $100.00 in a US-English locale.
     */
    protected void generateFor(TerminalCashInOut terminal) throws SAXException {
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();

        this.handler.startElement("terminal");
          // The id is passed through as is, while the four cash amounts below are formatted as
          // currency.
          this.handler.element("id", terminal.getId());
          this.handler.element("startCash", priceFormat.format(terminal.getStartCash()));
          this.handler.element("cashIn", priceFormat.format(terminal.getCashIn()));
          this.handler.element("cashOut", priceFormat.format(terminal.getCashOut()));
          this.handler.element("endCash", priceFormat.format(terminal.getEndCash()));
        this.handler.endElement("terminal");
    }

}
