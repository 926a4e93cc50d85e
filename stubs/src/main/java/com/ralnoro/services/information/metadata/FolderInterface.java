/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface FolderInterface extends MetadataInterface, PublicObjectContainerInterface {
    String getPath() throws ServiceException, RemoteException;
    MetadataInterface getItemByClass(String v0, Class v1) throws RemoteException, ServiceException;
    List<MetadataInterface> getItemsByType(String v0) throws RemoteException, ServiceException;
    FolderInterface makeSubfolder(String v0) throws RemoteException, ServiceException;
    MetadataInterface getPublicTypeItem(String v0, String v1) throws RemoteException, ServiceException;
    void removeItem(MetadataInterface v0) throws java.rmi.RemoteException;
    void addItem(MetadataInterface v0) throws ServiceException, java.rmi.RemoteException;
    List getItems() throws RemoteException, ServiceException;
    List getSubfolders() throws RemoteException, ServiceException;
    FolderInterface getSubfolder(String v0) throws RemoteException, ServiceException;
    MetadataInterface getItem(String v0) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    MetadataInterface getItemByType(String v0, String v1) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    boolean hasDuplicate(String v0, String v1) throws RemoteException, ServiceException;
    List<String> getKeywords() throws RemoteException, ServiceException;
    void setKeywords(List v0) throws RemoteException, ServiceException;
    /** The kind of folder: the TreeType of its tree. */
    String getFolderType() throws RemoteException, ServiceException;
}
