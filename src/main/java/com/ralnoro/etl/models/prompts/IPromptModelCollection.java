package com.ralnoro.etl.models.prompts;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;

/**
 * The model of a prompt model collection.
 */
public interface IPromptModelCollection extends IPromptModel
{
    void addModel(IPromptModel p0, String p1, String p2);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    StringBuffer getOptionsString(ICodeSegment p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

}
