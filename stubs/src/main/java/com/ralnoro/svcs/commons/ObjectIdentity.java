/* Stand-in for ObjectIdentity: the platform's identity of a stored object (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.commons;

/** An object by its type code and id. */
public class ObjectIdentity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long objectType;
    private String id;

    public ObjectIdentity(long objectType, String id) {
        this.objectType = objectType;
        this.id = id;
    }

    public ObjectIdentity(Identifiable object) {
        this(object.getObjectType(), object.getId());
    }

    public long getObjectType() {
        return objectType;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectIdentity && ((ObjectIdentity) o).objectType == objectType
                && String.valueOf(id).equals(String.valueOf(((ObjectIdentity) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode() * 31 + (int) objectType;
    }

    @Override
    public String toString() {
        return objectType + ":" + id;
    }
}
