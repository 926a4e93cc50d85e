package com.ralnoro.metadata.logical;

/**
 * The simple logical object of the logical types.
 */
public class SimpleLogicalObject implements SimpleLogicalObjectInterface
{
    protected String m_iD;

    protected String m_name;

    protected TypeInterface m_typeInterface;

    public SimpleLogicalObject(String p0, String p1, TypeInterface p2)
    {
        
    }

    public String getID()
    {
        return m_iD;
    }

    public String getName()
    {
        return m_name;
    }

    public TypeInterface getTypeInterface()
    {
        return m_typeInterface;
    }

}
