/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ConnectionPointInterface {
    String getTargetID();
    boolean isActive();
    String getMetadataType();
    String getPublicType();
    String getSourceSearchString();
    String getSourceID();
    void addAssociatedObject(ExportItemInterface v0) throws MdException, RemoteException;
    void addSourceSearch(String v0) throws MdException, RemoteException, ServiceException;
    void addUserDefinedProperty(String v0, String v1);
    String getSourcePath() throws RemoteException, ServiceException;
    List<PromotionItemInterface> getAssociatedObjects() throws MdException, RemoteException;
    void addAssociatedObjects(List v0) throws MdException, RemoteException, ServiceException;
    void setSourcePath(String v0) throws MdException, RemoteException, ServiceException;
    String getUserDefinedProperty(String v0);
    String getName();
    void setPublicType(String v0) throws MdException, RemoteException, ServiceException;
    boolean isConnectionForImportType(String v0);
    String getDescription() throws MdException, RemoteException, ServiceException;
    void setTargetID(String v0) throws RemoteException;
    List getSourceSearchList();
    void setActive(boolean v0) throws RemoteException, ServiceException;
}
