package com.ralnoro.metadata.logical;

/**
 * A logical object known only by its ID, name and type, without a metadata object behind it.
 */
public class SimpleLogicalObject implements SimpleLogicalObjectInterface
{
    protected String m_iD;

    protected String m_name;

    protected TypeInterface m_typeInterface;

    /**
     * @param sName the name of the object.
     * @param sID the ID of the object.
     * @param type the type of the object.
     */
    public SimpleLogicalObject(String sName, String sID, TypeInterface type)
    {
        // The name comes first and the ID second. None is checked, so each may be null.
        m_iD = sID;
        m_name = sName;
        m_typeInterface = type;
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
