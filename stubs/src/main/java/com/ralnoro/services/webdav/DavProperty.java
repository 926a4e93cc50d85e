/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.webdav.lib.Property;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** One property of a resource, as a WebDAV multistatus answer gives it. */
final class DavProperty implements Property {
    private final String _namespace;
    private final String _local;
    private final String _value;
    private final String _owner;

    DavProperty(String key, String value, String owningUrl) {
        int close = key.indexOf('}');
        _namespace = key.startsWith("{") && close > 0 && close > 1 ? key.substring(1, close) : null;
        _local = close > 0 ? key.substring(close + 1) : key;
        _value = value;
        _owner = owningUrl;
    }

    public String getName() { return _namespace == null ? _local : _namespace + ":" + _local; }

    public String getLocalName() { return _local; }

    public String getNamespaceURI() { return _namespace; }

    public Element getElement() {
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element e = d.createElementNS(_namespace, _local);
            e.setTextContent(_value);
            d.appendChild(e);
            return e;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getPropertyAsString() { return _value; }

    /**
     * Always 200 in this stub, with no answer parsed; Apache Slide's properties give the status
     * that the multistatus answer reports for them.
     */
    public int getStatusCode() { return 200; }

    public String getOwningURL() { return _owner; }
}
