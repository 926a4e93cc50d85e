/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** An access control template applied to an object. */
public class ACTEntry {
    private final String _id;
    private final String _name;

    public ACTEntry(String id, String name) {
        _id = id;
        _name = name;
    }

    public String getId() { return _id; }
    public String getName() { return _name; }
}
