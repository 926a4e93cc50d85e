package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/**
 * DefaultNestedTransportableType
 */
public abstract class DefaultNestedTransportableType
{
    protected Object _factory;

    public static final String RB = "RB";

    public DefaultNestedTransportableType(Factory p0, TypeDescriptorInterface p1)
    {
        
    }

    public Object refresh(TypeDescriptorInterface p0)
    {
        return null;
    }

}
