/*
 * Wraps the list of business context identifiers; the setter stores the given list and the getter
 * returns that same list, which is null until set.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 * Holds the business context identifiers
 * 
 */
public class BCIdentifiersDO extends BaseDO
{
    private static final long     serialVersionUID = 1L;
    
    private List<IdentifierDO> _bcIdentifiers;
    
    public void setBcIdentifiers(List<IdentifierDO> bcIdentifiers) 
    {
        this._bcIdentifiers = bcIdentifiers;
    }

    public List<IdentifierDO> getBcIdentifiers() {
        return _bcIdentifiers;
    }
}
