package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a transform.
 */
public interface ITransform extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void dump(PrintStream p0);

    void dumpObjectToXML(PrintStream p0);

    Object getClearLibrefGeneration();

    ICodeSegment getCompleteCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    ICodeSegment getCompleteCode(ICodeGenerationEnvironment environment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    List getConditionActionSetsList();

    String getID();

    IJob getJob();

    List getListOfColumnsExcludedFromMapping();

    List getListOfColumnsExcludedFromPropagation();

    IMapping[] getMappings();

    IModel getModel();

    String getName();

    IMapping getOrdinaryMappingsForTargetColumn(IColumn p0);

    IPromptDefinitionValue[] getParameters(boolean p0);

    List getReasonsIncomplete();

    IServer getServerForStep(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException;

    ITable[] getSourceTables();

    String getSystemOptions();

    ITable[] getTargetTables();

    String getType();

    boolean isCPRStepCodeNeeded(boolean p0);

    boolean isChanged();

    boolean isCheckpointEnabled();

    boolean isCleanUpRequired();

    boolean isClearLibrefEnabled();

    boolean isCodeGenerationEnabled();

    boolean isCollectingDiagnostics();

    boolean isCompleteWithUserWritten();

    boolean isExplicitOn();

    boolean isIncludedInPropagation();

    boolean isRunAlways();

    boolean isValidateAvailable();

    IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1);

    void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1, int p2);

    IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1);

    void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setJob(IJob p0);

    void updateIDs(Map p0);

    IColumn[] updateMappedColumnsToSourceTable(ITable p0, IColumn[] p1);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1);

}
