package com.js.jeylastudio.report.model;

import com.js.jeylastudio.report.xmlReader.JobCardXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

// We create a record named JobCard 
public record JobCard(Properties properties, JobCardLabels labels, JobCardData data) {

    // getSource() method to return a SAX source reading this JobCard
    public Source getSource() {
        // Each call builds a new reader. It receives this record through XmlInputSource and emits
        // it as SAX events for an XSL-FO transform.
        return new SAXSource(new JobCardXmlReader(), new XmlInputSource(this));
    }

}
