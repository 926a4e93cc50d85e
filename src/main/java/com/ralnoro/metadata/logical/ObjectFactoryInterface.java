package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Action;

/**
 * ObjectFactoryInterface
 */
public interface ObjectFactoryInterface
{
    public static final String RB = "RB";

    LogicalObjectInterface createItemFromMetadataObject(Root p0) throws RemoteException;

    Action[] getActions(LogicalObjectInterface[] p0, Root[] p1, Object p2);

    com.ralnoro.metadata.logical.Factory getFactory();

    List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface p0, Root p1, Config p2) throws MdException, RemoteException;

}
