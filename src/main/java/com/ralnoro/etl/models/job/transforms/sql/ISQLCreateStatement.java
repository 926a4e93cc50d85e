/*
 * Declares a create statement that adds its generated code to a code segment, passing every
 * metadata, server or generation failure to the caller.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a sql create statement.
 */
public interface ISQLCreateStatement
{
    /**
     * The boolean here is named validateCode, unlike the pass-through flag of the other
     * getGeneratedCode methods.
     */
    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

}
