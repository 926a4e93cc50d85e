package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/**
 * Type
 */
public abstract class Type
{
    protected Object _factory;

    protected Object m_metadataType;

    public static final String RB = "RB";

    public Type(Factory p0, TypeDescriptorInterface p1)
    {
        
    }

    public Object getMetadataType()
    {
        return m_metadataType;
    }

    public Object getStringResource(String p0)
    {
        return null;
    }

    public void refresh(TypeDescriptorInterface p0)
    {
        
    }

}
