package com.ralnoro.metadata.logical;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.Action;

/**
 * The container context of the logical types.
 */
public interface ContainerContextInterface
{
    Action[] getActionsForMembers(LogicalObjectInterface p0, List<LogicalObjectInterface> p1, List<PublicObjectInterface> p2) throws RemoteException;

    boolean isActionSupportedForMembers(ActionType p0, LogicalObjectInterface p1, List<LogicalObjectInterface> p2) throws RemoteException, ServiceException;

}
