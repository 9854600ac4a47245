/*
 * Carries any report object through SAX APIs that accept only an InputSource. Each reader casts
 * the object back to its own type, so the stored object must match the reader that parses it.
 */
package com.js.jeylastudio.report.xmlReader;

import org.xml.sax.InputSource;

public class XmlInputSource extends InputSource {

    private Object xmlInputSource;
    
    public XmlInputSource(Object xmlInputSource) {
        this.xmlInputSource = xmlInputSource;
    }

    public Object getXmlInputSource() {
        return xmlInputSource;
    }

    public void setXmlInputSource(Object xmlInputSource) {
        this.xmlInputSource = xmlInputSource;
    }    
}
