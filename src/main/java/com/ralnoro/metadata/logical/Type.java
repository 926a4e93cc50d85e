package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import javax.swing.Icon;

/**
 * Type
 */
public abstract class Type
{
    protected Object _factory;

    protected String m_metadataType;

    protected ObjectFactoryInterface m_objectFactory;

    protected String m_publicType;

    public Type(Factory p0, TypeDescriptorInterface p1)
    {
        
    }

    protected ObjectFactoryInterface createObjectFactory()
    {
        return null;
    }

    public Icon getIcon(int p0)
    {
        return null;
    }

    public String getMetadataType()
    {
        return m_metadataType;
    }

    public ObjectFactoryInterface getObjectFactory()
    {
        return m_objectFactory;
    }

    public String getPublicType()
    {
        return m_publicType;
    }

    public String getStringResource(String p0)
    {
        return null;
    }

    public void refresh(TypeDescriptorInterface p0)
    {
        
    }

}
