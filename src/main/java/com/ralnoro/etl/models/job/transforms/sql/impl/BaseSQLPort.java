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

    private String m_sJoinSide = "";

    public BaseSQLPort(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String p0)
    {
        m_sName = p0;
    }

    public IObject getObject()
    {
        return m_object;
    }

    public void setObject(IObject p0)
    {
        m_object = p0;
    }

    public IObject getObjectContainer()
    {
        return m_objectContainer;
    }

    public void setObjectContainer(IObject p0)
    {
        m_objectContainer = p0;
    }

    public String getJoinSide()
    {
        return m_sJoinSide;
    }

    public void setJoinSide(String p0)
    {
        m_sJoinSide = p0 == null ? "" : p0;
    }

    public String toString()
    {
        return m_sName;
    }

}
