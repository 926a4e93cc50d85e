package com.ralnoro.analytics.crm.client;

/**
 * A separate type from CINodeID, so the two ID kinds are not interchangeable.
 */
public class CINodeGroupID extends CIID 
{
    private static final long serialVersionUID = 1L;
    /**
     * Constructor method for the <code>CINodeGroupID</code> class...
     */
    public CINodeGroupID(String uuidStr) {
        super(uuidStr);
    }
}
