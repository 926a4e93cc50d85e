package com.ralnoro.metadata.logical.typedictionary;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.TypeDefinition;

import java.rmi.RemoteException;

/**
 * Logical object representing a type dictionary entry.
 */
public class TypeDictionaryEntryLogicalObject extends LogicalObject implements MemberInterface {

    /**
     * @param mdoTypeDefinition The TypeDefinition
     * @throws RemoteException If one occurs while making an RMI call
     */
    public TypeDictionaryEntryLogicalObject(
            final TypeDefinition mdoTypeDefinition,
            final TypeInterface type,
            final Factory factory) throws RemoteException {
        // Only the constructor and the two permission flags are specific to this type; the rest
        // comes from LogicalObject.
        super(mdoTypeDefinition, type, factory);
    }

    /**
     * @return false since type definitions cannot be deleted.
     */
    public boolean isDeleteAllowed() {
        // The user interface uses this to block deletion of type dictionary entries.
        return false;
    }

    /**
    * @return false since type definitions cannot be renamed.
    */
    public boolean isRenameAllowed() {
         // The user interface uses this to block renaming of type dictionary entries.
         return false;
    }
}
