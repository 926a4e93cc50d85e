package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.transforms.conditional.impl.ConditionalStartTransformModel;
import com.ralnoro.etl.models.other.IConditionActionSet;
import java.util.List;
import java.util.Map;
import org.quartz.Job;

/**
 * IJob
 */
public interface IJob extends com.ralnoro.etl.models.IObject
{
    public static final Object UIPlacementUtil = null;

    void addNotifyListener(ConditionalStartTransformModel p0);

    String createIDForNewObject();

    void endCompoundUndoable();

    List findAllCustomAssociations(OMRAdapter p0, Job p1, String p2);

    void fireModelChangedEvent(String p0, Object p1);

    void fireModelChangedEvent(String p0, String p1, String p2);

    Object getAlternateTemporaryLibrary();

    String getApplName();

    Object getAutomaticPropagationDirection();

    Object getCheckpointStateLibrary();

    IConditionActionSet[] getConditionActionSets();

    List getConditionActionSetsList();

    List getControlOrderedTransformsAndOthers();

    Object getCustomAssocationMap();

    List getDefinedConditionActionSetUniqueIds();

    String getDescription();

    Object getExecutionServer();

    IFolder getFolder();

    String getID();

    IModel getModel();

    String getName();

    String getPostProcessCode();

    String getPreProcessCode();

    String getStoredProcessPreCode();

    List getSystemOptions();

    ITransform[] getTransforms();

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

    boolean isNew();

    boolean isPropagatingAutomatically();

    boolean isRCSetSYSCCEnabled();

    boolean isUndoSupported();

    boolean isUsingNLSDateFormat();

    boolean isUsingPostProcessCode();

    boolean isUsingPreProcessCode();

    Object loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2);

    Object loadBooleanOptionFromOMR(OMRAdapter p0, String p1, String p2, boolean p3);

    IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1);

    Object loadIntOptionFromOMR(OMRAdapter p0, String p1, int p2);

    void loadOptionWithCustomListFromOMR(OMRAdapter p0, String p1, String p2, String p3);

    String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4);

    Object loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2);

    void removeGeneratedDefaultParameters(ICodeSegment p0);

    void removeNotifyListener(ConditionalStartTransformModel p0);

    void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2);

    void saveBooleanOptionToOMR(OMRAdapter p0, String p1, String p2, boolean p3);

    void saveCustomListToOMR(OMRAdapter p0, String p1, ITransform[] p2);

    void saveIntOptionToOMR(OMRAdapter p0, String p1, int p2);

    void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7);

    void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2);

    void setChanged(boolean p0);

    void setPostProcessEnabled(boolean p0);

    void setPreProcessEnabled(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(BaseJob.SetGenerateDISHeaderAndFooters p0);

    String updateSubordinateID(String p0, Map p1);

}
