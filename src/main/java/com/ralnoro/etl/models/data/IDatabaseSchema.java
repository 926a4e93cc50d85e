/*
 * Declares a persistable database schema that ties a schema name to an ILibrary and an IServer,
 * and saves itself through an OMRAdapter.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import java.rmi.RemoteException;

/**
 * The model of a database schema.
 */
public interface IDatabaseSchema extends IPersistableObject
{
    ILibrary getLibrary();

    String getSchemaName();

    IServer getServer();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * The setter accepts only the concrete BaseLibrary, while getLibrary returns the ILibrary
     * interface, so not every ILibrary can be assigned back here.
     */
    void setLibrary(BaseLibrary library);

}
