package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Action;

/**
 * The object factory of the logical types.
 */
public interface ObjectFactoryInterface
{
    LogicalObjectInterface createItemFromMetadataObject(Root p0) throws LogicalTypeException, RemoteException;

    Action[] getActions(LogicalObjectInterface[] p0, Root[] p1, Config p2) throws RemoteException;

    Factory getFactory();

    List getPropertyTabs(LogicalObjectInterface p0, Root p1, Config p2) throws MdException, RemoteException;

}
