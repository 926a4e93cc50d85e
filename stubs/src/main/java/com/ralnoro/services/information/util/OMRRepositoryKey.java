/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.util;

/**
 * A key of an object of the metadata server: "OMSOBJ:&lt;type&gt;/&lt;id&gt;" (the prefix is optional), or a
 * repository key "&lt;id&gt;/&lt;type&gt;" (ids hold a dot, types none).
 */
public class OMRRepositoryKey {
    private final String _type;
    private final String _id;

    public OMRRepositoryKey(String key) {
        String k = key.startsWith("OMSOBJ:") ? key.substring(7) : key;
        int slash = k.indexOf('/');
        boolean idFirst = slash > 0 && k.substring(0, slash).indexOf('.') >= 0;
        _type = slash < 0 ? null : idFirst ? k.substring(slash + 1) : k.substring(0, slash);
        _id = slash < 0 ? k : idFirst ? k.substring(0, slash) : k.substring(slash + 1);
    }

    public String getType() { return _type; }
    public String getId() { return _id; }
    public String toString() { return "OMSOBJ:" + _type + "/" + _id; }
}
