package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a role.
 */
public interface IRole extends IPersistableObject
{
    String getObjectRole();

    void saveToOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setContext(String p0);

    void setName(String p0);

    void setObjectRole(String p0);

}
