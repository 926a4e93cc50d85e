/* Stand-in for ContentID: a content id of the platform content (WebDAV) service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.dav.client;

/** The id of a stored content item. */
public class ContentID implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int untypedId;

    public int getUntypedId() {
        return untypedId;
    }

    public void setUntypedId(int untypedId) {
        this.untypedId = untypedId;
    }
}
