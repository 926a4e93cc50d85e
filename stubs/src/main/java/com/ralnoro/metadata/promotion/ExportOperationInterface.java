/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.user.UserContextInterface;
import java.io.IOException;
import java.rmi.RemoteException;

public interface ExportOperationInterface extends PromotionInterface {
    int getPromotionType();
    PromotionPropertiesFile getPropertiesFile();
    ContentHandlerInterface getContentHandler();
    UserContextInterface getUserContext() throws MdException, RemoteException, ServiceException;
    boolean isBatchProcess() throws IOException, MdException, ServiceException, TransportException;
    String getRepositoryID() throws IOException, MdException, ServiceException, TransportException;
    Object getSessionContext() throws IOException, MdException, ServiceException, TransportException;
    MdFactory getMetadataFactory() throws RemoteException;
}
