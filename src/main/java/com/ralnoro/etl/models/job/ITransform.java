/*
 * Declares a persistable transform step within a job, with source and target tables, mappings
 * between their columns, condition action sets, parameters and a set of flags that shape its
 * generated code. getCompleteCode produces code into an ICodeSegment or from an
 * ICodeGenerationEnvironment, the same two forms IJob offers. getServerForStep returns the server
 * for the step given a default server. Columns move between tables through the propagate and
 * update methods, and the array forms take an int direction. The transform is saved to or deleted
 * from an OMRAdapter and can have its IDs remapped.
 */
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
    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * dump and dumpObjectToXML both write to the given PrintStream, the second in XML form.
     */
    void dump(PrintStream strm);

    void dumpObjectToXML(PrintStream strm);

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

    IMapping getOrdinaryMappingsForTargetColumn(IColumn column);

    IPromptDefinitionValue[] getParameters(boolean bIncludeInner);

    List getReasonsIncomplete();

    IServer getServerForStep(IServer defaultServer) throws BadLibraryDefinitionException, BadServerDefinitionException;

    ITable[] getSourceTables();

    String getSystemOptions();

    ITable[] getTargetTables();

    String getType();

    /**
     * Takes whether the job setup is complete, so the answer for the same step can depend on
     * job-level state.
     */
    boolean isCPRStepCodeNeeded(boolean bJobSetupComplete);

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

    IColumn[] propagateColumnsToSourceTable(ITable table, IColumn[] columns);

    /**
     * iDirection is an int of the kind IJob.getAutomaticPropagationDirection returns.
     */
    void propagateColumnsToSourceTables(ITable[] aSources, ITable[] aTargets, int iDirection);

    IColumn[] propagateColumnsToTargetTable(IColumn[] columns, ITable table);

    void propagateColumnsToTargetTables(ITable[] aSources, ITable[] aTargets, int iDirection);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setJob(IJob job);

    /**
     * Takes a Map of IDs, as updateIDs on IMapping, IExpression and ICodeSource do.
     */
    void updateIDs(Map mapIDs);

    IColumn[] updateMappedColumnsToSourceTable(ITable table, IColumn[] columns);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] columns, ITable table);

}
