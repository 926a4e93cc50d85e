/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

public final class CopyPasteUtil {
    private CopyPasteUtil() {}

    /** Takes the object (or the object of a node) off the copy list. */
    public static void removeItemFromCopyList(Object object) throws RemoteException, ServiceException {
        if (object instanceof PublicObjectInterface) CopyPasteManager.removeItemFromCopyList((PublicObjectInterface) object);
    }
}
