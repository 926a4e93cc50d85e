/* Stand-in for IdentityQueryOptions: a client type of the platform identity service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

/** How identities are looked up; descriptor-based queries read only the identities' descriptions. */
public class IdentityQueryOptions implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private boolean descriptorBased;

    public boolean isDescriptorBased() {
        return descriptorBased;
    }

    public void setDescriptorBased(boolean descriptorBased) {
        this.descriptorBased = descriptorBased;
    }
}
