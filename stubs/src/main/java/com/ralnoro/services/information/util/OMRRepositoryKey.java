/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.util;

/** A key of an object of the metadata server: "OMSOBJ:&lt;type&gt;/&lt;id&gt;" (the prefix is optional). */
public class OMRRepositoryKey {
    private final String _type;
    private final String _id;

    public OMRRepositoryKey(String key) {
        String k = key.startsWith("OMSOBJ:") ? key.substring(7) : key;
        int slash = k.indexOf('/');
        _type = slash < 0 ? null : k.substring(0, slash);
        _id = slash < 0 ? k : k.substring(slash + 1);
    }

    public String getType() { return _type; }
    public String getId() { return _id; }
    public String toString() { return "OMSOBJ:" + _type + "/" + _id; }
}
