package com.ralnoro.metadata.logical;

import java.rmi.RemoteException;
import javax.swing.Icon;

/**
 * MemberInterface
 */
public interface MemberInterface
{
    MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException;

    MoveDisallowedCause checkMoveAllowed(FolderInterface p0) throws LogicalTypeException, RemoteException;

    String getID();

    Icon getIcon();

    String getName();

    TypeInterface getTypeInterface();

}
