/*
 * Declares a persistable job that is also an ICodeGenerator. It holds its transforms, a separate
 * list of transforms to skip during code generation, its data objects, folder and execution
 * server. A set of boolean options governs the code it generates. Complete code is produced either
 * into an existing ICodeSegment or from an ICodeGenerationEnvironment, and both forms share the
 * same checked exceptions.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a job: its transforms, the order they run in, and the options of its generated
 * code.
 */
public interface IJob extends IPersistableObject, ICodeGenerator
{
    /**
     * Adds a transform to the list read back through getTransformsToSkipList, which is kept apart
     * from the list returned by getTransformsList.
     */
    void addTransformsToSkipCodeGeneration(ITransform transform);

    ILibrary getAlternateTemporaryLibrary();

    String getApplName();

    /**
     * Returns the direction as an int, the same kind of value that ITransform's array propagate
     * methods take as iDirection.
     */
    int getAutomaticPropagationDirection();

    ILibrary getCheckpointStateLibrary();

    ICodeSegment getCompleteCode(ICodeGenerationEnvironment environment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    ICodeSegment getCompleteCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    ITransform[] getControlOrderedTransformsAndOthers();

    List getDataObjectsList();

    IServer getExecutionServer();

    ICodeSegment getJobIdSyslputCode(ICodeSegment codeSegment, String remoteName, boolean bIncludeUserid);

    IFolder getFolder();

    String getStoredProcessPreCode();

    String getSystemOptions();

    ITransform[] getTransforms();

    List getTransformsList();

    List getTransformsToSkipList();

    boolean isClearLibrefEnabled();

    boolean isCollectingDiagnostics();

    boolean isCollectingStatistics();

    boolean isCollectingTableStatistics();

    boolean isCommentStpbeginStpendMacros();

    boolean isConnectUsingEnabled();

    boolean isDeletingAlternateTemporaryTables();

    boolean isDisableCheckpoints();

    boolean isFormatInformatGenerationEnabled();

    boolean isGenerateWarningOnMapping();

    boolean isGeneratingMetadataMacroVariables();

    boolean isGeneratingParallelMacros();

    boolean isGeneratingStatusHandlingLast();

    boolean isMappingAutomatically();

    boolean isPropagatingAutomatically();

    boolean isRCSetSYSCCEnabled();

    boolean isSendJobStatusEnabled();

    boolean isUsingNLSDateFormat();

}
