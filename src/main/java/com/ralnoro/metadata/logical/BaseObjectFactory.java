package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * BaseObjectFactory
 */
public abstract class BaseObjectFactory
{
    protected Object _factory;

    protected Object _type;

    protected Factory m_factory;

    public static final String EMPTY_ACTION_ARRAY = "EMPTY_ACTION_ARRAY";

    public static final int DELETE = 0;

    public static final int RENAME = 0;

    public BaseObjectFactory(TypeInterface p0)
    {
        
    }

    public BaseObjectFactory(TypeInterface p0, Factory p1)
    {
        
    }

    public LogicalObjectInterface createItemFromMetadataObject(Root p0) throws RemoteException
    {
        return null;
    }

    public Factory getFactory()
    {
        return m_factory;
    }

    public BIPTreeElementGeneralPropertyTab getGeneralPropertyTab(Root p0, Config p1)
    {
        return null;
    }

    public Object getStringResource(String p0)
    {
        return null;
    }

    public boolean isTypeContainedByFolder(String p0)
    {
        return false;
    }

}
