/*
 * Holds one change as a type string, the TargetObjectDO to change and an AttributeChangesDO
 * mapping attribute names to new values; ChangeListDO groups a list of these.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/*
 * This is a wrapper for changes to an object.
 */
public class ChangeDO extends BaseDO {        
    private static final long serialVersionUID = 1L;
    String _type;
    TargetObjectDO _objectToChange; 
    AttributeChangesDO _attributesToChange;
    
    /**
     * Stores all three arguments as given, with no null checks, and there are no setters to change
     * them later.
     */
    public ChangeDO(String type, TargetObjectDO objectToChange, AttributeChangesDO attributesToChange) {
        _type = type;
        _objectToChange = objectToChange;
         _attributesToChange = attributesToChange;
        
    }

    public String getType() {
        return _type;
    }

    public TargetObjectDO getObjectToChange() {
        return _objectToChange;
    }

    public AttributeChangesDO getAttributesToChange() {
        return _attributesToChange;
    }    
}
