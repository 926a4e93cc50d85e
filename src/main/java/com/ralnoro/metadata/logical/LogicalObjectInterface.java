package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

import javax.swing.Icon;

/**
 * A metadata object as the console shows it: named, typed, and able to be renamed, deleted and
 * refreshed from its metadata.
 */
public interface LogicalObjectInterface
{
    /**
     * This may be null when the metadata object carried no ID.
     */
    String getID();

    String getName();

    TypeInterface getTypeInterface();

    /**
     * In LogicalObject this is the type's 16-pixel icon, or null without a type.
     */
    Icon getIcon();

    /**
     * @return the usage version of the object's metadata.
     */
    UsageVersion getUsageVersion();

    /**
     * @return true if this version of the type can read and change the object.
     */
    boolean isCompatible();

    /**
     * @return true if this version of the type can at least read the object.
     */
    boolean isReadCompatible();

    /**
     * In LogicalObject this equals isCompatible. Folders also refuse for the root and for system
     * folders.
     */
    boolean isDeleteAllowed() throws LogicalTypeException;

    /**
     * This follows the same rule as isDeleteAllowed in LogicalObject and in folders.
     */
    boolean isRenameAllowed() throws LogicalTypeException;

    /**
     * Check a new name for the object.
     * @param sName the name.
     * @throws LogicalTypeException if the name may not be used.
     * @throws RemoteException if the server can not be reached.
     */
    void isValidName(String sName) throws LogicalTypeException, RemoteException;

    /**
     * Delete the object.
     * @param oui the user interaction of the operation.
     * @return true if the object was deleted.
     * @throws LogicalTypeException if the delete fails.
     * @throws RemoteException if the server can not be reached.
     */
    boolean delete(OperationUserInteractionInterface oui) throws LogicalTypeException, RemoteException;

    /**
     * Rename the object.
     * @param sName the new name.
     * @param oui the user interaction of the operation.
     * @throws LogicalTypeException if the rename fails.
     * @throws RemoteException if the server can not be reached.
     */
    void rename(String sName, OperationUserInteractionInterface oui) throws LogicalTypeException, RemoteException;

    /**
     * Take the state of the object from its (changed) metadata object.
     * @param mdo the metadata object.
     * @throws LogicalTypeException if the metadata can not be read.
     * @throws RemoteException if the server can not be reached.
     */
    void refresh(Root mdo) throws LogicalTypeException, RemoteException;
}
