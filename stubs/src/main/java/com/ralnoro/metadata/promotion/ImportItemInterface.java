/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ImportItemInterface extends PromotionItemInterface {
    List getConnectionPoints();
    String getTargetID();
    int getImportState();
    List getNestedItems();
    String[] getTargetPath() throws MdException, RemoteException;
    void rename(String v0) throws MdException, RemoteException;
    void setUserObject(String v0) throws MetadataPromotionException, MdException, RemoteException;
    boolean containsNestedItems();
    ImportOperationInterface getImportOperation();
    boolean isRenamed();
    String getOriginalName();
    void setImportState(int v0) throws RemoteException;
    void setTargetID(String v0) throws RemoteException;
}
