/*
 * Declares the identity, icon, type and metadata-factory accessors of a logical member, plus two
 * move checks that each answer with a MoveDisallowedCause.
 */
package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.MdFactory;
import java.rmi.RemoteException;
import javax.swing.Icon;

/**
 * The member of the logical types.
 */
public interface MemberInterface
{
    MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException;

    /**
     * Unlike the check above, this one also receives the folder the member would move into.
     */
    MoveDisallowedCause checkMoveAllowed(FolderInterface targetFolder) throws LogicalTypeException, RemoteException;

    String getID();

    Icon getIcon();

    MdFactory getMdFactory();

    String getName();

    TypeInterface getTypeInterface();

}
