package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.transforms.DataTransferTransformModel;
import com.ralnoro.etl.models.other.IServer;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

/**
 * ITransform
 */
public interface ITransform extends com.ralnoro.etl.models.IObject
{
    void addNotifyListener(DataTransferTransformModel p0);

    void deleteFromOMR(OMRAdapter p0);

    void dump(PrintStream p0);

    void dumpObjectToXML(PrintStream p0);

    Object getClearLibrefGeneration();

    String getCompleteCode(ICodeSegment p0);

    List getConditionActionSetsList();

    String getID();

    IJob getJob();

    Object getListOfColumnsExcludedFromMapping();

    Object getListOfColumnsExcludedFromPropagation();

    List<IMapping> getMappings();

    IModel getModel();

    String getName();

    IMapping getOrdinaryMappingsForTargetColumn(IColumn p0);

    List getParameters(boolean p0);

    Object getReasonsIncomplete();

    IServer getServerForStep(IServer p0);

    ITable[] getSourceTables();

    List getSystemOptions();

    ITable[] getTargetTables();

    Object getType();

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

    void removeNotifyListener(DataTransferTransformModel p0);

    void saveToOMR(OMRAdapter p0);

    void setJob(BaseJob p0);

    void updateIDs(Map p0);

    IColumn[] updateMappedColumnsToSourceTable(ITable p0, IColumn[] p1);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1);

}
