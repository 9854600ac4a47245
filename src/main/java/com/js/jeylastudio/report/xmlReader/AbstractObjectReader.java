/*
 * Adapts the SAX XMLReader interface to report objects: the transformer configures the reader
 * through the feature, property and handler setters, then calls parse, and the subclass's parse
 * emits elements through the protected ElementWriter. Features and properties are plain maps,
 * stored and returned as set with no check on their names. The DTD, error and entity handlers are
 * only kept for their getters. The ContentHandler lives on the ElementWriter, so it must be set
 * before parse or every event throws.
 */
package com.js.jeylastudio.report.xmlReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Base of the report readers: an XMLReader that reads no text but turns a report object into SAX
 * events, so a report object can be the SAXSource of an XSL-FO transform. A subclass implements
 * parse(InputSource) and writes its elements through the inherited handler, which forwards them to
 * the ContentHandler the transformer installs.
 */
public abstract class AbstractObjectReader implements org.xml.sax.XMLReader {

    /**
     * Standard SAX feature names; the constructor sets them to the values a namespace-aware
     * consumer expects.
     */
    private static final String NAMESPACES_FEATURE = "http://xml.org/sax/features/namespaces";
    private static final String NS_PREFIXES_FEATURE = "http://xml.org/sax/features/namespace-prefixes";

    /**
     * Writes the subclass's elements to the installed ContentHandler.
     */
    protected final ElementWriter handler = new ElementWriter();

    private DTDHandler dtdHandler;
    private ErrorHandler errorHandler;
    private EntityResolver entityResolver;
    private final Map<String, Boolean> features = new HashMap<>();
    private final Map<String, Object> properties = new HashMap<>();

    protected AbstractObjectReader() {
        // The events carry plain local names with no namespace and no prefix mappings.
        features.put(NAMESPACES_FEATURE, Boolean.TRUE);
        features.put(NS_PREFIXES_FEATURE, Boolean.FALSE);
    }

    @Override
    public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        // An unknown feature reads as false instead of raising SAXNotRecognizedException, the same
        // as a feature set to false.
        Boolean value = features.get(name);
        return value != null && value;
    }

    @Override
    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        // Any name is accepted and stored, so a transformer's request never fails here.
        features.put(name, value);
    }

    @Override
    public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        // An unknown property returns null.
        return properties.get(name);
    }

    @Override
    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
        properties.put(name, value);
    }

    @Override
    public void setEntityResolver(EntityResolver resolver) {
        entityResolver = resolver;
    }

    @Override
    public EntityResolver getEntityResolver() {
        return entityResolver;
    }

    @Override
    public void setDTDHandler(DTDHandler handler) {
        dtdHandler = handler;
    }

    @Override
    public DTDHandler getDTDHandler() {
        return dtdHandler;
    }

    @Override
    public void setContentHandler(ContentHandler handler) {
        // Stored on the writer, so subclass code writing through handler reaches the transformer's
        // ContentHandler.
        this.handler.setContentHandler(handler);
    }

    @Override
    public ContentHandler getContentHandler() {
        return handler.getContentHandler();
    }

    @Override
    public void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * A report reader reads only objects, so a plain system id is refused.
     */
    @Override
    public void parse(String systemId) throws IOException, SAXException {
        throw new SAXException(getClass().getSimpleName() + " reads report objects, not " + systemId);
    }

    /**
     * Writes elements with no namespace and no attributes to a ContentHandler.
     */
    protected static class ElementWriter {

        /**
         * No attribute is ever added, so one empty list serves every element.
         */
        private static final AttributesImpl NO_ATTRIBUTES = new AttributesImpl();

        private ContentHandler contentHandler;

        public ContentHandler getContentHandler() {
            return contentHandler;
        }

        public void setContentHandler(ContentHandler contentHandler) {
            this.contentHandler = contentHandler;
        }

        public void startDocument() throws SAXException {
            target().startDocument();
        }

        public void endDocument() throws SAXException {
            target().endDocument();
        }

        public void startElement(String name) throws SAXException {
            // Empty namespace URI, with local and qualified name both equal to name, to match
            // namespaces true and prefixes false.
            target().startElement("", name, name, NO_ATTRIBUTES);
        }

        public void endElement(String name) throws SAXException {
            target().endElement("", name, name);
        }

        /**
         * One element holding the given text. A null value gives an empty element, so the
         * stylesheet always finds the element.
         */
        public void element(String name, String value) throws SAXException {
            startElement(name);
            // An empty string is treated like null: no characters event, only the start and end
            // tags.
            if (value != null && !value.isEmpty()) {
                target().characters(value.toCharArray(), 0, value.length());
            }
            endElement(name);
        }

        private ContentHandler target() throws SAXException {
            // A SAXException keeps the failure inside the SAX error flow instead of surfacing as a
            // NullPointerException.
            if (contentHandler == null) {
                throw new SAXException("No ContentHandler is set on the report reader.");
            }
            return contentHandler;
        }
    }
}
