/*
 * Extends the concise info object with an integer identifier type, set and read through accessors
 * and shown after the id in toString as "_id = ..., _type = 3".
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;

public class IdentifierConciseInfoDO extends CIConciseInfoDO
{
    private static final long serialVersionUID = 1L;

    private int _identifierType;
    
    public int getIdentifierType()
    {
        return _identifierType;
    }
    
    public void setIdentifierType(int type)
    {
        _identifierType = type;
    }

    @Override
    public String toString()
    {
        return "_id = " + getId() + ", _type = " + _identifierType;
    }
}
