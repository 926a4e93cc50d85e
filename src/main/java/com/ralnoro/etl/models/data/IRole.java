/*
 * Declares a persistable role with a name, an object role and a context, saved through an
 * OMRAdapter.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a role.
 */
public interface IRole extends IPersistableObject
{
    String getObjectRole();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * Stored next to the name and object role; the signature does not tie the context to any other
     * type.
     */
    void setContext(String sContext);

    void setName(String sName);

    void setObjectRole(String sObjectRole);

}
