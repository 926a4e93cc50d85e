/*
 * Holds one link between a defining object and a referenced object, each a CIReferenceDO, plus a
 * reference type and an optional name, on top of the lockable base. The id and name accessors read
 * through the two references and return null when a reference is absent. Equality depends on the
 * references and the type, falling back to the inherited id. Validity requires the id, both
 * references and the type.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.client.LockableDO;

public class AssociationDO extends LockableDO {
    
	private static final long serialVersionUID = 1L;
	public static final String TEAR_OFF_COPY = "tearoff";
    public static final String DIRECT = "direct";

    
    private CIReferenceDO _definingObject;
    private CIReferenceDO _referencedObject;
    private String _referenceType;
    private String _associationName;
    
    
    public AssociationDO() {
        
    }
    
    /**
     * Builds both references from id and name pairs. The association name stays null and no id is
     * set, so isValid stays false until an id is assigned.
     */
    public AssociationDO(String definingObjectId, String definingObjectName,
            String referenceingObjectId, String referenceingObjectName,
            String referenceType) {
        
        setDefiningObject(new CIReferenceDO(definingObjectId, definingObjectName) );
        setReferencedObject(new CIReferenceDO(referenceingObjectId, referenceingObjectName));
        setReferenceType(referenceType);
    }
    
    public AssociationDO(CIReferenceDO definingObject, CIReferenceDO reference, String referenceType, String associationName) {
        setDefiningObject(definingObject);
        setReferencedObject(reference);
        setReferenceType(referenceType);
        setAssociationName(associationName);
    }
    
    public AssociationDO(CIReferenceDO definingObject, CIReferenceDO reference, String referenceType) {
        setDefiningObject(definingObject);
        setReferencedObject(reference);
        setReferenceType(referenceType);
    }
    
    public String getDefiningObjectId() {
        return _definingObject == null ? null : _definingObject.getId();
    }
    
    public void setDefiningObject(CIReferenceDO definingObject) {
        this._definingObject = definingObject;
    }
    
    public String getDefiningObjectName() {
        return _definingObject == null ? null : _definingObject.getName();
    }

    public String getReferencedObjectId() {
        return _referencedObject == null ? null : _referencedObject.getId();
    }
    
    public void setReferencedObject(CIReferenceDO referencedObject) {
        this._referencedObject = referencedObject;
    }
    
    public String getReferencedObjectName() {
        return _referencedObject == null ? null : _referencedObject.getName();
    }

    public String getReferenceType() {
        return _referenceType;
    }
    
    public void setReferenceType(String referenceType) {
        this._referenceType = referenceType;
    }
    
    /**
     * Equality is judged from the argument's references. When both are present, each must equal
     * this object's by CIReferenceDO.equals and the reference types must match; otherwise only the
     * inherited ids are compared. AssociationHelper relies on this to detect duplicates and to
     * remove entries, so changing it changes both.
     */
    @Override
    public boolean equals(Object o) {

        boolean result = false; //default value, if obj is not AssociationDO
        
        if( o != null && o instanceof AssociationDO) {
            
            AssociationDO assoc = (AssociationDO) o;
            CIReferenceDO defining = assoc.getDefiningObject();
            CIReferenceDO reference = assoc.getReferencedObject();

            // A null reference on this side is passed to the argument's equals rather than
            // dereferenced.
            if( defining != null && reference != null) {
                
                if(  defining.equals(this.getDefiningObject()) && 
                        reference.equals( this.getReferencedObject()) &&
                        assoc.getReferenceType().equals(this.getReferenceType()) ) {
                
                    result = true;
                }
            } else {
                // Fallback compares ids by value; two null ids count as equal.
                if( this.getId() == null ? assoc.getId() == null : this.getId().equals(assoc.getId())) {
                    result = true;
                }
            }                
        }
        
        return result;
        
    }
    
    /**
     * Any null among the id, the defining object, the referenced object and the reference type
     * makes the result false. The association name is not required.
     */
    @Override
    public boolean isValid() {
        
        boolean result = true;
        
        if( getId() == null ) {
            result = false;
        }
        
        if( getDefiningObject() == null ) {
            result = false;
        }
        
        if( getReferencedObject() == null ) {
            result = false;
        }

        if( getReferenceType() == null ) {
            result = false;
        }
        
        return result;
    }

    public CIReferenceDO getDefiningObject() {
        return _definingObject;
    }
    
    public CIReferenceDO getReferencedObject() {
        return _referencedObject;
    }
    
    public void setAssociationName(String associationName) {
        _associationName = associationName;
    }
    
    public String getAssociationName() {
        return _associationName;
    }
}
