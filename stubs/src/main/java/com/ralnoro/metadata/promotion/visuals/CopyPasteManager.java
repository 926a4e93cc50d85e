/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import java.rmi.RemoteException;
import java.util.List;

public class CopyPasteManager {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static IGeneratedTransformPort copy(List v0) {
        return null; /* S1-TODO */
    }
    public static boolean isCopyAllowed(Object v0) throws ServiceException {
        return false; /* S1-TODO */
    }
    public static boolean isPasteAllowed() throws ServiceException {
        return (Boolean) _statics.get("PasteAllowed");
    }
    public static boolean isPasteAllowed(ContainerNodeInterface v0) throws ServiceException {
        return false; /* S1-TODO */
    }
    public static Object clearCopyList() {
        return null; /* S1-TODO */
    }
    public static void removeItemFromCopyList(PublicObjectInterface v0) {
         /* S1-TODO */
    }
    public static Object paste(ContainerNodeInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static boolean objectsWerePasted() {
        return false; /* S1-TODO */
    }
    public static ImportSummaryInterface getCopySummary() {
        return (ImportSummaryInterface) _statics.get("CopySummary");
    }
    public static Object pasteSpecial(ContainerNodeInterface v0) {
        return null; /* S1-TODO */
    }
    public static List getCopyList() {
        return (List) _statics.get("CopyList");
    }
}
