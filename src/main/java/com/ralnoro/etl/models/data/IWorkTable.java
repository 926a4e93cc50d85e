package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a work table.
 */
public interface IWorkTable extends IPhysicalTable, IPasteModify
{
    void addColumn(IColumn p0);

    void addRole(IRole p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException;

    void dispose();

    ICodeSegment genTableDelete(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ILibrary getAlternateJobLibrary();

    String getID();

    ILibrary getLibrary();

    String getLocationType();

    String getName();

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setAlternateJobLibrary(ILibrary p0);

    void setName(String p0);

    void setSASTableName(String p0);

    void setView(boolean p0);

}
