package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.metadata.logical.favorites.AbstractFavoritesContainerLogicalObject;
import com.ralnoro.metadata.remote.ITChannel;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Icon;

/**
 * LogicalObject
 */
public abstract class LogicalObject
{
    protected Object _factory;

    protected Object _ti;

    protected Object m_displayType;

    protected String m_iD;

    protected Icon m_icon;

    protected MdFactory m_mdFactory;

    protected IColumn m_name;

    protected String m_progressMessageForDelete;

    protected List m_resources;

    protected Object m_smartObject;

    protected TypeInterface m_typeInterface;

    public LogicalObject(ITChannel p0, TypeInterface p1, Factory p2)
    {
        
    }

    public MoveDisallowedCause checkMoveAllowed(FolderInterface p0) throws LogicalTypeException, RemoteException
    {
        return null;
    }

    public MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException
    {
        return null;
    }

    public Object getDisplayType()
    {
        return m_displayType;
    }

    public String getID()
    {
        return m_iD;
    }

    public Icon getIcon()
    {
        return m_icon;
    }

    public MdFactory getMdFactory()
    {
        return m_mdFactory;
    }

    public IColumn getName()
    {
        return m_name;
    }

    public String getProgressMessageForDelete()
    {
        return m_progressMessageForDelete;
    }

    public List getResources()
    {
        return m_resources;
    }

    public <T> T getSmartObject(AbstractFavoritesContainerLogicalObject p0)
    {
        return (T) m_smartObject;
    }

    public MdException getStringResource(String p0)
    {
        return null;
    }

    public TypeInterface getTypeInterface()
    {
        return m_typeInterface;
    }

    public Object refresh(JFJob p0)
    {
        return null;
    }

    public Object setCompatibility(UsageVersion p0, UsageVersion p1)
    {
        return null;
    }

}
