/* Stand-in for the platform library class MetadataDescriptor: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist;

import java.io.Serializable;

/** Names a metadata object (type, id, name) that persisted XML refers to. */
public class MetadataDescriptor implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String type;
    private final String id;
    private final String name;

    public MetadataDescriptor(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return type + ":" + id + (name == null ? "" : " (" + name + ")");
    }
}
