package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.data.IColumn;
import java.rmi.RemoteException;
import javax.swing.Icon;

/**
 * MemberInterface
 */
public interface MemberInterface
{
    MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException;

    MoveDisallowedCause checkMoveAllowed(FolderInterface p0) throws LogicalTypeException, RemoteException;

    StringBuffer getID();

    Icon getIcon();

    IColumn getName();

    TypeInterface getTypeInterface();

}
