/*
 * Holds a port's display name, the object it carries, that object's container, and a join side
 * string. The name starts from a resource default and is also what toString returns.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.transforms.sql.ISQLPort;

/**
 * An input port of an SQL transform.
 */
public class BaseSQLPort extends AbstractPersistableObject implements ISQLPort
{
    private String m_sName = RB.getStringResource("BaseSQLPort.DefaultPortName.txt");

    private IObject m_object;

    private IObject m_objectContainer;

    /**
     * Kept non-null: it starts empty and setJoinSide maps null to empty. By contrast, setName
     * stores null as given.
     */
    private String m_sJoinSide = "";

    public BaseSQLPort(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String sName)
    {
        m_sName = sName;
    }

    public IObject getObject()
    {
        return m_object;
    }

    public void setObject(IObject object)
    {
        m_object = object;
    }

    public IObject getObjectContainer()
    {
        return m_objectContainer;
    }

    public void setObjectContainer(IObject objectContainer)
    {
        m_objectContainer = objectContainer;
    }

    public String getJoinSide()
    {
        return m_sJoinSide;
    }

    public void setJoinSide(String sJoinSide)
    {
        m_sJoinSide = sJoinSide == null ? "" : sJoinSide;
    }

    public String toString()
    {
        return m_sName;
    }

}
