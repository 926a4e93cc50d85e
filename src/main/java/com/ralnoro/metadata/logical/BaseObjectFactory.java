package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Action;

/**
 * Base implementation of {@link ObjectFactoryInterface}.
 */
public abstract class BaseObjectFactory implements ObjectFactoryInterface
{
    protected Factory _factory;

    protected TypeInterface _type;

    public static final Action[] EMPTY_ACTION_ARRAY = new Action[0];

    public static final int DELETE = 0;

    public static final int RENAME = 0;

    public BaseObjectFactory(TypeInterface p0)
    {
        this(p0, Factory.getInstance());
    }

    public BaseObjectFactory(TypeInterface p0, Factory p1)
    {
        _type = p0;
        _factory = p1;
    }

    public LogicalObjectInterface createItemFromMetadataObject(Root p0) throws RemoteException
    {
        return null;
    }

    public boolean equalsIgnoreCase(String p0)
    {
        return false;
    }

    public Action[] getActions(LogicalObjectInterface[] p0, Root[] p1, Config p2) throws RemoteException
    {
        return null;
    }

    public Factory getFactory()
    {
        return _factory;
    }

    public BIPTreeElementGeneralPropertyTab getGeneralPropertyTab(Root p0, Config p1)
    {
        return null;
    }

    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface p0, Root p1, Config p2) throws MdException, RemoteException
    {
        return null;
    }

    public boolean isTypeContainedByFolder(String p0)
    {
        return _factory.isTypeContainedByFolder(p0);
    }

}
