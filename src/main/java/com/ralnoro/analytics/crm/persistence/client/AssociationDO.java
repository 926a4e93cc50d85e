package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * This class represents an association between two objects, in which one object references the
 * other.
 */
public class AssociationDO extends BaseDO {
    private static final long serialVersionUID = 1L;
    /**
     * Reference type values for _referenceType.
     */
    public static final String TEAR_OFF_COPY = "tearoff";
    public static final String DIRECT        = "direct";

    private String _definingObjectId;  // ID of object containing the reference to the referenced object
    private String _referencedObjectId;  // ID of the object pointed to by the defining object.
    private String _referenceType; // What kind of relationship is it between the two objects

    /**
     * The second argument is stored as the referenced object's ID.
     */
    public AssociationDO(String definingObjectId , String referenceingObjectId, String type) {
        _definingObjectId = definingObjectId;
        _referencedObjectId = referenceingObjectId;
        _referenceType = type;
    }
    
    public String getDefiningObjectId() {
        return _definingObjectId;
    }

    public void setDefiningObjectId(String definingObjectId) {
        _definingObjectId = definingObjectId;
    }

    public String getReferencedObjectId() {
        return _referencedObjectId;
    }

    public void setReferencedObjectId(String referencedObjectId) {
        _referencedObjectId = referencedObjectId;
    }

    public String getReferenceType() {
        return _referenceType;
    }

    public void setReferenceType(String referenceType) {
        _referenceType = referenceType;
    }
}
