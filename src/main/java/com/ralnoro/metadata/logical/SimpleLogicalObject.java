package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.other.IServer;

/**
 * SimpleLogicalObject
 */
public class SimpleLogicalObject implements com.ralnoro.metadata.logical.SimpleLogicalObjectInterface
{
    protected StringBuffer m_iD;

    protected IServer m_name;

    protected TypeInterface m_typeInterface;

    public SimpleLogicalObject(String p0, String p1, TypeInterface p2)
    {
        
    }

    public StringBuffer getID()
    {
        return m_iD;
    }

    public IServer getName()
    {
        return m_name;
    }

    public TypeInterface getTypeInterface()
    {
        return m_typeInterface;
    }

}
