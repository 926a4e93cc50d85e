package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Map;

/**
 * 
 * This class provides a container for a map containing the names of attributes and their new
 * values. It is used to specify what changes are to be made to a target object specified by a
 * ChangeDO.
 */
public class AttributeChangesDO extends BaseDO {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the caller's map as given, so later changes to that map show through this object.
     */
    Map<String,Object> _attributeChanges;
    
    /**
     * Keys are attribute names, values their new values.
     */
    public AttributeChangesDO(Map<String, Object> attributeChanges) {
        _attributeChanges = attributeChanges;
    }

    public Map<String, Object> getAttributeChanges() {
        return _attributeChanges;
    }
}
