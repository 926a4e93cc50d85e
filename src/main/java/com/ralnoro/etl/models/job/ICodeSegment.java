package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ICodeSegment
 */
public interface ICodeSegment extends com.ralnoro.etl.models.other.IServer
{
    public static final String ALTER_PASSWORD_PATTERN = "ALTER_PASSWORD_PATTERN";

    public static final String POSTPROCESS_START_COMMENT = "POSTPROCESS_START_COMMENT";

    public static final String POSTPROCESS_END_COMMENT = "POSTPROCESS_END_COMMENT";

    public static final String PREPROCESS_START_COMMENT = "PREPROCESS_START_COMMENT";

    public static final String PREPROCESS_END_COMMENT = "PREPROCESS_END_COMMENT";

    ICodeSegment addCommentLine(String p0);

    void addRemoteMacroVariable(String p0);

    void addRemoteMacroVariable(String p0, String p1);

    ICodeSegment addSectionComment(String p0);

    void addSourceCode(CharSequence p0);

    ICodeSegment createNewCodeSegment(IObject p0);

    void endCurrentLoop();

    String formatObjectIDForMacroVar(IIndex p0);

    void genActionCodeConditionCheck(boolean p0, ICodeSegment p1, IConditionActionSet p2, Object p3, Object p4);

    void genCasutilDropTable(String p0, String p1, String p2, boolean p3);

    void genCodeSource(ICodeSource p0, String p1, String p2);

    void genCommentLine();

    void genCommentLine(String p0, String p1, String p2);

    void genCommentNotActive(String p0);

    void genCommentNotesLine(BaseJob p0, String p1);

    void genCommentTableLine(IDataObject[] p0, Object p1, List p2);

    void genCommentUserWrittenLine(BaseJob p0, Object p1);

    void genCreateCasSession(String p0, String p1, int p2);

    void genDatetimeMacrovarAssignment(String p0, String p1);

    void genDebugOptionCode();

    void genEndPerformanceStatistics(IServer p0);

    Object genGOTOErrorRoutine(String p0, String p1);

    void genGetNumRows(String p0, List p1, String p2, boolean p3, String p4);

    Object genGetParameterNamesMacro();

    void genJobStatusUpdateAfter(IPhysicalTable p0);

    void genJobStatusUpdateBefore(IPhysicalTable p0);

    void genMetadataMacrosAndOptions(BaseJob p0, IServer p1, boolean p2, Object p3, Object p4);

    Object genParallelGetHandleMacro();

    void genParallelMacros(IServer p0, boolean p1, boolean p2);

    ICodeSegment genPercentPutStatement(String p0, String p1);

    void genPushDownMacroCode();

    ICodeSegment genRCSetCall(String p0);

    ICodeSegment genRCSetCall(String p0, boolean p1);

    void genRemoteMacroVariablesSetup(String p0, boolean p1);

    void genResetCasSessionRef();

    Object genReturnCodeAndPerformanceSetup(boolean p0, String p1);

    void genReturnCodeRemoteEnding(boolean p0);

    void genReturnCodeRemoteSetup(ISASClientConnection p0, Map p1, boolean p2);

    void genSQLTableDelete(String p0, String p1, boolean p2);

    void genSaveCasSessionRef();

    void genSyslast(IPhysicalTable p0);

    void genSystemOptions(String p0);

    ICodeSegment genTableDelete(IPhysicalTable p0);

    ICodeSegment genTableDelete(String p0, String p1);

    void genTableExist(String p0, Object p1, String p2, boolean p3);

    void genTableExist(String p0, String p1);

    void genTableProcDelete(String p0, String p1);

    void genTerminateCasSession(String p0);

    void genValidvarnameOptionAny(boolean p0);

    void genValidvarnameOptionReset();

    StringBuffer getAbortJobCode(String p0);

    String getCasSessRefUnique();

    CodeGenerationEnvironment getCodeGenerationEnvironment();

    String getCommentLabelForDescription();

    String getCommentLabelForGeneratedBy();

    String getCommentLabelForGeneratedOn();

    String getCommentLabelForJob();

    String getCommentLabelForLocation();

    String getCommentLabelForMetadataServer();

    String getCommentLabelForPort();

    String getCommentLabelForServer();

    String getCommentLabelForSource();

    String getCommentLabelForSources();

    String getCommentLabelForTarget();

    String getCommentLabelForTargets();

    String getCommentLabelForUserWritten();

    String getCommentLabelForVersion();

    String getCommentLine(String p0, String p1, Object p2);

    IServer getCurrentServer();

    String getDateTimeFormat(boolean p0);

    String getDateTimeFormat(boolean p0, String p1);

    IServer getDefaultServer();

    int getEnvironmentEndPosition();

    int getEnvironmentStartPosition();

    String getEscapedMacroValue(String p0);

    <T> StringBuffer getGeneratedCode();

    String getIndentString();

    List getIndents();

    int getLoopCount();

    IObject getModelObject();

    Object getNoSyntaxCheck(String p0);

    Object getObsMaxSet(String p0);

    boolean getParallelMacroStatus(IServer p0);

    ICodeSegment getParentSegment();

    String getRCSetCall(String p0, boolean p1);

    Map<String, String> getRemoteMacroVariablesMap();

    StringBuffer getRemoteMacroVariablesSetup(List p0, String p1);

    List getResetObs(String p0);

    Object getResetSyntaxCheck(String p0);

    Object getReturnCodeRemoteEnding(boolean p0);

    String getReturnCodeRemoteSetup(ISASClientConnection p0, Map p1, boolean p2);

    Map getRuntimeStatsConnectMacros(ICodeSegment p0, boolean p1);

    Map getRuntimeStatsConnectMacros(ICodeSegment p0);

    String getUniqueWorkTableName();

    String getUniqueWorkTableName(boolean p0, int p1);

    void handleException(CodegenException p0);

    ICodeSegment indent();

    ICodeSegment indent(int p0);

    boolean isEscapedMacroValue(String p0);

    boolean isQuoting();

    boolean isRunStatisticsEnabled();

    boolean isRunTableStatisticsEnabled();

    StringBuffer makeColumnList(ArrayList p0, String p1, boolean p2);

    StringBuffer makeColumnList(List p0, String p1, boolean p2, String p3);

    StringBuffer makeColumnList(List p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8);

    String makeColumnListWithTableNames(List<IColumn> p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8);

    Object makeComment(String p0);

    ICodeSegment newLine();

    ICodeSegment newLine(int p0);

    String parsePasswordOption(String p0, String p1);

    String repeat(String p0, int p1);

    void setCurrentLoop(String p0);

    void setGenerateCommentHeaderOnParallelMacros(boolean p0);

    void setInRemoteSubmit(boolean p0);

    void setIndent(List p0);

    void setIsBody(boolean p0);

    void setName(String p0);

    void setQuoting(boolean p0);

    ICodeSegment space(int p0);

    List splitString(String p0, int p1, boolean p2);

    ICodeSegment unIndent();

    ICodeSegment unIndent(int p0);

}
