/*
 * Collects the labels, period bounds, date list and staff rows for a weekly roster report and
 * exposes them through getters and setters. getSource pairs a WeeklyRosterXmlReader with an
 * XmlInputSource built around this instance, giving a SAXSource that a transformer can read. The
 * two lists start empty, so callers can append to them straight away.
 */
package com.js.jeylastudio.report.xmlStructure;

import com.js.jeylastudio.data.WeeklyRosterReportRow;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.WeeklyRosterXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

public class WeeklyRosterXml {
    private Properties properties;
    
    private String labels_appTitle;
    private String labels_reportTitle;
    private String labels_reportPeriod;
    private String labels_note;
    
    /**
     * The period bounds are plain strings, so they must already be formatted as the report needs
     * them when they are set.
     */
    private String data_periodFrom;
    private String data_periodTo;
    /**
     * Both getters return the list instances held in these fields, so adding to a returned list
     * changes this object directly.
     */
    private List<String> data_dates;
    private List<WeeklyRosterReportRow> data_staffMembers;
    
    /**
     * Creating the lists here means a fresh object yields empty, non-null lists; only a setter
     * call with null can make either of them null.
     */
    public WeeklyRosterXml() {
        data_dates = new ArrayList<>();
        data_staffMembers = new ArrayList<>();
    }
    
    public Source getSource() {
        // Each call builds a new reader and input source around this object.
        return new SAXSource(new WeeklyRosterXmlReader(), new XmlInputSource(this));
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getLabels_appTitle() {
        return labels_appTitle;
    }

    public void setLabels_appTitle(String labels_appTitle) {
        this.labels_appTitle = labels_appTitle;
    }

    public String getLabels_reportTitle() {
        return labels_reportTitle;
    }

    public void setLabels_reportTitle(String labels_reportTitle) {
        this.labels_reportTitle = labels_reportTitle;
    }

    public String getLabels_reportPeriod() {
        return labels_reportPeriod;
    }

    public void setLabels_reportPeriod(String labels_reportPeriod) {
        this.labels_reportPeriod = labels_reportPeriod;
    }

    public String getLabels_note() {
        return labels_note;
    }

    public void setLabels_note(String labels_note) {
        this.labels_note = labels_note;
    }

    public String getData_periodFrom() {
        return data_periodFrom;
    }

    public void setData_periodFrom(String data_periodFrom) {
        this.data_periodFrom = data_periodFrom;
    }

    public String getData_periodTo() {
        return data_periodTo;
    }

    public void setData_periodTo(String data_periodTo) {
        this.data_periodTo = data_periodTo;
    }

    public List<String> getData_dates() {
        return data_dates;
    }

    public void setData_dates(List<String> data_dates) {
        this.data_dates = data_dates;
    }

    public List<WeeklyRosterReportRow> getData_staffMembers() {
        return data_staffMembers;
    }

    public void setData_staffMembers(List<WeeklyRosterReportRow> data_staffMembers) {
        this.data_staffMembers = data_staffMembers;
    }
    
}
