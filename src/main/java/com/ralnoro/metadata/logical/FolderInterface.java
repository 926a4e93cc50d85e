/*
 * Declares the folder view of a logical object: its folder type and identity, where it sits in the
 * tree (root, top level, system), and whether it allows creating children, deleting and renaming.
 */
package com.ralnoro.metadata.logical;

import java.rmi.RemoteException;

/**
 * The folder of the logical types.
 */
public interface FolderInterface extends LogicalObjectInterface
{
    String getFolderType();

    String getID();

    String getName();

    TypeInterface getTypeInterface();

    boolean isContentBacked();

    boolean isCreateChildAllowed() throws LogicalTypeException, RemoteException;

    boolean isCustomRepositoryRoot();

    boolean isDeleteAllowed() throws LogicalTypeException;

    boolean isRenameAllowed() throws LogicalTypeException;

    boolean isRoot();

    boolean isSystem();

    boolean isTopLevel();

}
