/*
 * Declares the state that the code generation of a job shares: current and default servers, a
 * library context list, a sign-on cache, remote macro variables, switches for quoting and
 * statistics, and added source code. Code segments are created from it, and copy returns another
 * environment.
 */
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
    /**
     * Takes a container, a code segment and prompt values; removeGeneratedParameters takes the
     * same container. Failures come out as library, server, codegen, metadata, remote, connection
     * or service exceptions.
     */
    void addGeneratedParameters(Object container, ICodeSegment codeSegment, List<IPromptDefinitionValue> prompts) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException;

    /**
     * Pairs with isOnLibraryContextList and clearLibraryContextList, which take and hold the same
     * ILibrary type.
     */
    void addLibraryToContextList(ILibrary lib);

    void addSourceCode(StringBuffer code);

    /**
     * Pairs with isOnSignonCache, which takes the same IServer type.
     */
    void addToSignonCache(IServer server);

    void clearLibraryContextList();

    ICodeGenerationEnvironment copy();

    ICodeSegment createNewCodeSegment(IObject model);

    String getApplicationVersion();

    IServer getCurrentServer();

    IServer getDefaultServer();

    Map getLibrariesGenerated();

    List<String> getRemoteMacroVariables();

    String getUserName();

    boolean isGenerateRCSetCalls();

    boolean isOnLibraryContextList(ILibrary lib);

    boolean isOnSignonCache(IServer server);

    boolean isQuoting();

    void removeGeneratedParameters(Object container);

    void setCurrentLoopStack(Stack currentLoopStack);

    void setCurrentServer(IServer server);

    void setGenerateLoopMacroStatusCallOnAbort(boolean generateMacroOnAbort);

    void setLibrariesGenerated(Map librariesGenerated);

    void setQuoting(boolean quoted);

    /**
     * Takes name-to-value pairs, while getRemoteMacroVariables returns only a list of strings.
     */
    void setRemoteMacroVariablesMap(Map<String, String> remoteMacroMap);

    void setRunStatisticsEnabled(boolean runStats);

    void setRunTableStatisticsEnabled(boolean runStats);

}
