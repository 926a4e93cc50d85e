/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class CopyPasteUtil {
    public static void removeItemFromCopyList(Object v0) throws RemoteException, ServiceException {
         /* S1-TODO */
    }
}
