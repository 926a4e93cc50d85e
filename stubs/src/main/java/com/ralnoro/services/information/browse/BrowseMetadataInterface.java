/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface BrowseMetadataInterface {
    Object get(String v0);
    IServer getName();
    String getDescription();
    List<PersonalStorageHolder> getModifyDate();
    String getReposId() throws MdException, RemoteException, ServiceException;
}
