package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IServer;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a job.
 */
public interface IJob extends IPersistableObject, IServer, IIndex
{
    Object addSourceCode(String p0);

    void addTransformsToSkipCodeGeneration(ITransform p0);

    void createDataObjectPlacementsFromXML(String p0);

    String createIDForNewObject();

    void createXMLFromDataObjectPlacements(IDataObjectPlacements p0);

    void debug(String p0, FileNotFoundException p1);

    void endCompoundUndoable();

    void error(String p0, RemoteException p1);

    List findAllCustomAssociations(OMRAdapter p0, Object p1, String p2);

    void fireModelChangedEvent(String p0, Object p1);

    void fireModelChangedEvent(String p0, Object p1, String p2);

    ILibrary getAlternateTemporaryLibrary();

    String getApplName();

    int getAutomaticPropagationDirection();

    ILibrary getCheckpointStateLibrary();

    IConditionActionSet[] getConditionActionSets();

    List getConditionActionSetsList();

    ITransform[] getControlOrderedTransformsAndOthers();

    Object getCustomAssocationMap();

    List getDataObjectsList();

    List getDefinedConditionActionSetUniqueIds();

    String getDescription();

    IServer getExecutionServer();

    IFolder getFolder();

    String getID();

    ICodeSegment getJobIdSyslputCode(ICodeSegment p0, String p1, boolean p2);

    IModel getModel();

    String getName();

    IObject getPostProcessCode();

    IObject getPreProcessCode();

    String getStoredProcessPreCode();

    String getSystemOptions();

    ITransform[] getTransforms();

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

    boolean isNew();

    boolean isPropagatingAutomatically();

    boolean isRCSetSYSCCEnabled();

    boolean isSendJobStatusEnabled();

    boolean isUndoSupported();

    boolean isUsingNLSDateFormat();

    boolean isUsingPostProcessCode();

    boolean isUsingPreProcessCode();

    boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2);

    boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, String p2, boolean p3);

    IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1);

    int loadIntOptionFromOMR(OMRAdapter p0, String p1, int p2);

    void loadOptionWithCustomListFromOMR(OMRAdapter p0, String p1, String p2, String p3);

    String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4);

    String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2);

    void removeGeneratedDefaultParameters(ICodeSegment p0);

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
