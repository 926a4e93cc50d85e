/*
 * Declares one clause of an SQL query model: it knows its query and parent query, its job, its
 * data target and source tables, and adds its generated code to a code segment, with or without
 * pass-through.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a clause.
 */
public interface IClause extends IPersistableObject
{
    IDataObject getDataTarget();

    /**
     * Any metadata, server, library or code generation failure is passed to the caller.
     */
    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IJob getJob();

    IQuery getParentQuery();

    IQuery getQuery();

    ITable[] getSourceTables();

    boolean isIncludedInMapping();

    boolean isIncludedInPropagation();

    void setParentQuery(IQuery query);

}
