/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.user.UserContextInterface;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface ImportOperationInterface extends PromotionInterface {
    boolean isProjectRepository();
    Map getAssociationsForObjects(List v0, String v1) throws MetadataPromotionException;
    ContentHandlerInterface getContentHandler();
    int getPromotionType();
    MdFactory getMetadataFactory();
    UserContextInterface getUserContext() throws RemoteException, ServiceException;
    boolean isBatchProcess() throws IOException;
    PromotionPropertiesFile getPropertiesFile();
    String getRepositoryName() throws RemoteException, ServiceException;
    List getAllPromotionItems() throws RemoteException, ServiceException;
    int getPackageFileVersion() throws MetadataPromotionException;
    String getRepositoryID();
    Object getObjectFromCache(String v0) throws IOException, TransportException;
    Map<?, ?> getImportItems() throws MdException, RemoteException;
    void addNameSubstitutions(List v0) throws MdException, RemoteException;
    Object getSessionContext() throws IOException, TransportException, MdException;
    Map getAssociationsForObject(ImportItemInterface v0, String v1) throws MdException, RemoteException, MetadataPromotionException;
    ConnectionTypeInterface getConnectionType(String v0);
    boolean isInstallProcess() throws MdException, RemoteException;
    List<ImportItemInterface> getImportItems(String v0) throws MdException, RemoteException;
    ImportItemInterface getImportItem(String v0) throws MdException, RemoteException;
    PropertiesManager getPropertiesManager();
    Object getImportListener(String v0);
    /** The item of the package with that public type and source id, or null. */
    PromotionItemInterface getPromotionItem(String publicType, String sourceId);
}
