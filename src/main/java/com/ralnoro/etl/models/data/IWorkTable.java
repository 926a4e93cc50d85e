/*
 * Declares a work table: a physical table that can also be pasted and modified, can hold roles,
 * and can use an alternate library inside a job. It saves and deletes itself through an OMRAdapter
 * and generates its own delete code.
 */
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
    void addColumn(IColumn column);

    void addRole(IRole role);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException;

    void dispose();

    ICodeSegment genTableDelete(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    /**
     * Pairs with setAlternateJobLibrary below.
     */
    ILibrary getAlternateJobLibrary();

    String getID();

    ILibrary getLibrary();

    /**
     * Reads the location type that IPhysicalTable.setLocationType sets.
     */
    String getLocationType();

    String getName();

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setAlternateJobLibrary(ILibrary alternateJobLibrary);

    void setName(String sName);

    void setSASTableName(String sasName);

    void setView(boolean bView);

}
