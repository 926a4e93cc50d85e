package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/**
 * DefaultNestedTransportableType
 */
public abstract class DefaultNestedTransportableType
{
    protected Object _factory;

    public DefaultNestedTransportableType(Factory p0, TypeDescriptorInterface p1)
    {
        
    }

    public Object getStringResource(String p0)
    {
        return null;
    }

    public Object refresh(TypeDescriptorInterface p0)
    {
        return null;
    }

}
