/*
 * Turns a JobCard record into SAX events for the job card stylesheet. JobCard.getSource wraps this
 * reader and the record in a SAXSource; the transformer then calls parse(InputSource), which
 * unwraps the record and brackets the document. generateFor writes properties, labels and header
 * data, then one jobStartTime element per start time, each holding its jobs in list order.
 */
package com.js.jeylastudio.report.xmlReader;

import com.js.jeylastudio.report.model.JobCard;
import com.js.jeylastudio.report.model.JobCardJob;
import com.js.jeylastudio.report.model.JobCardJobStartTime;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JobCardXmlReader extends AbstractObjectReader {

    /**
     * Recovers the JobCard that JobCard.getSource wrapped; any other input type throws
     * ClassCastException.
     */
    @Override
    public void parse(InputSource input) throws IOException, SAXException {
        parse((JobCard) ((XmlInputSource) input).getXmlInputSource());
    }

    /**
     * Sends the document start and end events around all element events.
     */
    public void parse(JobCard jobCard) throws SAXException {
        this.handler.startDocument();
        generateFor(jobCard);
        this.handler.endDocument();
    }

    /**
     * Tags must be closed in reverse order of opening for the output to be well-formed XML.
     */
    protected void generateFor(JobCard jobCard) throws SAXException {

        this.handler.startElement("jobCard");

        this.handler.startElement("properties");
        this.handler.element("fontFamily", jobCard.properties().fontFamily());
        this.handler.endElement("properties");

        this.handler.startElement("labels");
            this.handler.element("report", jobCard.labels().report());
            this.handler.element("staff", jobCard.labels().staff());
            this.handler.element("reportGenerated", jobCard.labels().reportGenerated());
            this.handler.element("page", jobCard.labels().page());
            // Shares the name "job" with the per-job data element, but here it holds column
            // captions rather than values.
            this.handler.startElement("job");
                this.handler.element("charge", jobCard.labels().jobCharge());
                this.handler.element("clientName", jobCard.labels().jobClientName());
                this.handler.element("clientId", jobCard.labels().jobClientId());
                this.handler.element("clientPhone", jobCard.labels().jobClientPhone());
                this.handler.element("clientEmail", jobCard.labels().jobClientEmail());
                this.handler.element("appointmentNote", jobCard.labels().jobAppointmentNote());
            this.handler.endElement("job");
        this.handler.endElement("labels");

        this.handler.startElement("data");
            this.handler.element("app", jobCard.data().app());
            this.handler.element("cardDate", jobCard.data().cardDate());
            this.handler.element("cardStaff", jobCard.data().cardStaff());
            this.handler.element("cardGenerated", jobCard.data().cardGenerated());

            // An empty start-time list still produces an empty jobStartTimes element, while a null
            // list throws NullPointerException.
            this.handler.startElement("jobStartTimes");
                // Generate a list of jobStartTimes
                for (JobCardJobStartTime startTime : jobCard.data().jobStartTimes()) {
                    this.handler.startElement("jobStartTime");
                        this.handler.element("time", startTime.time());
                        // Generate a list of jobs grouped by startTime
                        this.handler.startElement("jobs");
                        // Jobs are written in list order within their start time, so any ordering
                        // must be done before the record is built.
                        for (JobCardJob job : startTime.jobs()) {
                            this.handler.startElement("job");
                                this.handler.element("endTime", job.endTime());
                                this.handler.element("service", job.service());
                                this.handler.element("status", job.status());
                                this.handler.element("charge", job.charge());
                                this.handler.element("clientName", job.clientName());
                                this.handler.element("clientId", job.clientId());
                                this.handler.element("clientPhone", job.clientPhone());
                                this.handler.element("clientEmail", job.clientEmail());
                                this.handler.element("appointmentNote", job.appointmentNote());
                            this.handler.endElement("job");
                        }
                        this.handler.endElement("jobs");
                    this.handler.endElement("jobStartTime");
                }
            this.handler.endElement("jobStartTimes");
        this.handler.endElement("data");

        this.handler.endElement("jobCard");
    }

}
