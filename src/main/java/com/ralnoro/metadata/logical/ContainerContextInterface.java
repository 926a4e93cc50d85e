/*
 * Declares what a container offers for its members: the Swing actions for a selection of members,
 * given all of them, and whether a DELETE or RENAME action is allowed for the selected ones.
 */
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
    Action[] getActionsForMembers(LogicalObjectInterface container, List<LogicalObjectInterface> selectedMembers, List<PublicObjectInterface> allMembers) throws RemoteException;

    boolean isActionSupportedForMembers(ActionType action, LogicalObjectInterface container, List<LogicalObjectInterface> selectedMembers) throws RemoteException, ServiceException;

}
