/*
 * Turns a WeeklyRosterXml into SAX events for a seven-day roster. After the usual unwrap and the
 * startDocument/endDocument bracket, generateFor writes properties, labels, and a data section.
 * The data section holds the period bounds, seven numbered dates and one staffMember element per
 * row. A second generateFor overload, picked by argument type, writes the seven day cells of each
 * row.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.data.WeeklyRosterReportCell;
import com.js.jeylastudio.data.WeeklyRosterReportRow;
import com.js.jeylastudio.report.xmlStructure.WeeklyRosterXml;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WeeklyRosterXmlReader  extends AbstractObjectReader  {

    public WeeklyRosterXmlReader() {
    }
    
    public void parse(InputSource input) throws IOException, SAXException {
        XmlInputSource xmlInputSource = (XmlInputSource) input;
        WeeklyRosterXml form = (WeeklyRosterXml) xmlInputSource.getXmlInputSource();
        parse(form);
    }
    
    public void parse(WeeklyRosterXml weeklyRoster) throws SAXException {
        handler.startDocument();
        generateFor(weeklyRoster);
        handler.endDocument();
    }
    
    protected void generateFor(WeeklyRosterXml weeklyRoster) throws SAXException {
        handler.startElement("weeklyRoster");
        handler.startElement("properties");
        handler.element("fontFamily", weeklyRoster.getProperties().fontFamily());
        handler.endElement("properties");
        handler.startElement("labels");
        handler.element("appTitle", weeklyRoster.getLabels_appTitle());
        handler.element("reportTitle", weeklyRoster.getLabels_reportTitle());
        handler.element("reportPeriod", weeklyRoster.getLabels_reportPeriod());
        handler.element("note", weeklyRoster.getLabels_note());
        handler.endElement("labels");
        handler.startElement("data");
        handler.element("periodFrom", weeklyRoster.getData_periodFrom());
        handler.element("periodTo", weeklyRoster.getData_periodTo());
        handler.startElement("dates");
        // Reads list indexes 0 to 6 and names them date1 to date7, e.g. i = 3 writes date3 from
        // index 2. The dates list needs at least seven entries, and any entries past the seventh
        // are not written.
        for (int i = 1; i <= 7; i++){
            handler.element("date" + (i), weeklyRoster.getData_dates().get(i-1));
        }
        handler.endElement("dates");
        handler.startElement("staffMembers");
        // Writes one staffMember per row, in the order the collection returns them; an empty
        // collection gives an empty staffMembers element.
        for (WeeklyRosterReportRow staffRow : weeklyRoster.getData_staffMembers()) {
            this.generateFor(staffRow);
        }
        handler.endElement("staffMembers");
        handler.endElement("data");
        handler.endElement("weeklyRoster");
    }
    
    /**
     * getRosterDay is called with day numbers 1 to 7, and the same number names the element, so
     * day1 holds the cell from getRosterDay(1).
     */
    protected void generateFor(WeeklyRosterReportRow staffRow) throws SAXException {
        handler.startElement("staffMember");
        handler.element("name", staffRow.getStaffName());
        for (int i = 1; i <= 7; i++){
            // A null cell would throw NullPointerException on getShiftType, so each row needs a
            // cell for every day from 1 to 7.
            final WeeklyRosterReportCell day = staffRow.getRosterDay(i);
            handler.startElement("day" + i);
            handler.element("type", day.getShiftType());
            handler.element("description", day.getDescription());
            handler.element("start", day.getStart());
            handler.element("end", day.getEnd());
            handler.endElement("day" + i);
        }
        handler.endElement("staffMember");
    }
}
