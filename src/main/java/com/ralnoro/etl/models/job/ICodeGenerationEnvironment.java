package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The model of a code generation environment.
 */
public interface ICodeGenerationEnvironment
{
    void addGeneratedParameters(Object p0, ICodeSegment p1, List<IPromptDefinitionValue> p2) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    void addLibraryToContextList(ILibrary p0);

    void addSourceCode(StringBuffer p0);

    void addToSignonCache(IServer p0);

    void clearLibraryContextList();

    ICodeGenerationEnvironment copy();

    ICodeSegment createNewCodeSegment(IObject p0);

    String getApplicationVersion();

    IServer getCurrentServer();

    IServer getDefaultServer();

    Map getLibrariesGenerated();

    List<String> getRemoteMacroVariables();

    String getUserName();

    boolean isGenerateRCSetCalls();

    boolean isOnLibraryContextList(ILibrary p0);

    boolean isOnSignonCache(IServer p0);

    boolean isQuoting();

    void removeGeneratedParameters(Object p0);

    void setCurrentLoopStack(Stack p0);

    void setCurrentServer(IServer p0);

    void setGenerateLoopMacroStatusCallOnAbort(boolean p0);

    void setLibrariesGenerated(Map p0);

    void setQuoting(boolean p0);

    void setRemoteMacroVariablesMap(Map<String, String> p0);

    void setRunStatisticsEnabled(boolean p0);

    void setRunTableStatisticsEnabled(boolean p0);

}
