/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

/** A property name written "{namespace}localname". */
public class PropertyName {
    private final String _name;

    public PropertyName(String name) { _name = name; }

    public String getNamespaceURI() {
        int close = _name.indexOf('}');
        return _name.startsWith("{") && close > 0 ? _name.substring(1, close) : null;
    }

    public String getLocalName() {
        int close = _name.indexOf('}');
        return close >= 0 ? _name.substring(close + 1) : _name;
    }

    public String toString() { return _name; }
}
