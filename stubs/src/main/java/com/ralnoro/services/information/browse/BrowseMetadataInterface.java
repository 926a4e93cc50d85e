/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Date;

public interface BrowseMetadataInterface {
    Object get(String v0);
    String getName();
    String getDescription();
    long getModifyDate();
    String getReposId() throws MdException, RemoteException, ServiceException;
}
