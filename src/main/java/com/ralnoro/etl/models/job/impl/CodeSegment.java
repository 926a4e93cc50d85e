package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseExternalTable;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * CodeSegment
 */
public class CodeSegment implements com.ralnoro.etl.models.job.ICodeSegment
{
    protected String m_casSessRefUnique;

    protected ICodeGenerationEnvironment m_codeGenerationEnvironment;

    protected String m_commentLabelForDescription;

    protected Object m_commentLabelForGeneratedBy;

    protected Object m_commentLabelForGeneratedOn;

    protected Object m_commentLabelForJob;

    protected String m_commentLabelForLocation;

    protected Object m_commentLabelForMetadataServer;

    protected Object m_commentLabelForPort;

    protected Object m_commentLabelForServer;

    protected Object m_commentLabelForSource;

    protected List m_commentLabelForSources;

    protected Object m_commentLabelForTarget;

    protected List m_commentLabelForTargets;

    protected Object m_commentLabelForUserWritten;

    protected String m_commentLabelForVersion;

    protected String m_currentLoop;

    protected IServer m_currentServer;

    protected IServer m_defaultServer;

    protected int m_environmentEndPosition;

    protected int m_environmentStartPosition;

    protected boolean m_generateCommentHeaderOnParallelMacros;

    protected StringBuffer m_generatedCode;

    protected boolean m_inRemoteSubmit;

    protected String m_indentString;

    protected List m_indents;

    protected boolean m_isBody;

    protected int m_loopCount;

    protected IObject m_modelObject;

    protected ICodeSegment m_parentSegment;

    protected boolean m_quoting;

    protected java.util.List m_remoteMacroVariableList;

    protected Map m_remoteMacroVariablesMap;

    protected boolean m_runStatisticsEnabled;

    protected boolean m_runTableStatisticsEnabled;

    protected int m_startPosition;

    protected String m_uniqueWorkTableName;

    public CodeSegment(ICodeGenerationEnvironment p0, BaseExternalTable p1)
    {
        
    }

    public CodeSegment(CodeGenerationEnvironment p0, IObject p1, boolean p2)
    {
        
    }

    public Object addCommentLine(String p0)
    {
        return null;
    }

    public void addRemoteMacroVariable(String p0)
    {
        if (m_remoteMacroVariableList == null)
            m_remoteMacroVariableList = new java.util.ArrayList();
        m_remoteMacroVariableList.add(p0);
    }

    public void addRemoteMacroVariable(String p0, String p1)
    {
        
    }

    public Object addSectionComment(String p0)
    {
        return null;
    }

    public Object addSourceCode(String p0)
    {
        return null;
    }

    public ICodeSegment createNewCodeSegment(ITransform p0)
    {
        return null;
    }

    public void endCurrentLoop()
    {
        
    }

    public String formatObjectIDForMacroVar(IIndex p0)
    {
        return null;
    }

    public void genActionCodeConditionCheck(boolean p0, ICodeSegment p1, IConditionActionSet p2, Object p3, Object p4)
    {
        
    }

    public void genCasutilDropTable(String p0, String p1, String p2, boolean p3)
    {
        
    }

    public void genCommentLine()
    {
        
    }

    public void genCommentLine(String p0, String p1, String p2)
    {
        
    }

    public void genCommentNotActive(String p0)
    {
        
    }

    public void genCommentNotesLine(BaseJob p0, String p1)
    {
        
    }

    public void genCreateCasSession(String p0, String p1, int p2)
    {
        
    }

    public void genDatetimeMacrovarAssignment(String p0, String p1)
    {
        
    }

    public Object genGOTOErrorRoutine(String p0, String p1)
    {
        return null;
    }

    public Object genGetParameterNamesMacro()
    {
        return null;
    }

    public void genJobStatusUpdateAfter(IPhysicalTable p0)
    {
        
    }

    public void genJobStatusUpdateBefore(IPhysicalTable p0)
    {
        
    }

    public Object genParallelGetHandleMacro()
    {
        return null;
    }

    public void genPercentPutStatement(String p0, String p1)
    {
        
    }

    public void genPushDownMacroCode()
    {
        
    }

    public Object genRCSetCall(String p0)
    {
        return null;
    }

    public void genRCSetCall(String p0, boolean p1)
    {
        
    }

    public void genRemoteMacroVariablesSetup(String p0, boolean p1)
    {
        
    }

    public void genResetCasSessionRef()
    {
        
    }

    public Object genReturnCodeAndPerformanceSetup(boolean p0, String p1)
    {
        return null;
    }

    public void genReturnCodeRemoteEnding(boolean p0)
    {
        
    }

    public void genReturnCodeRemoteSetup(ISASClientConnection p0, Map p1, boolean p2)
    {
        
    }

    public void genSaveCasSessionRef()
    {
        
    }

    public void genSyslast(IPhysicalTable p0)
    {
        
    }

    public void genSystemOptions(String p0)
    {
        
    }

    public Object genTableDelete(IPhysicalTable p0)
    {
        return null;
    }

    public void genTableDelete(String p0, String p1)
    {
        
    }

    public void genTableExist(String p0, Object p1, String p2, boolean p3)
    {
        
    }

    public void genTableExist(String p0, String p1)
    {
        
    }

    public void genTableProcDelete(String p0, String p1)
    {
        
    }

    public void genTerminateCasSession(String p0)
    {
        
    }

    public void genValidvarnameOptionAny(boolean p0)
    {
        
    }

    public void genValidvarnameOptionReset()
    {
        
    }

    public String getAbortJobCode(String p0)
    {
        return null;
    }

    public String getCasSessRefUnique()
    {
        return m_casSessRefUnique;
    }

    public ICodeGenerationEnvironment getCodeGenerationEnvironment()
    {
        return m_codeGenerationEnvironment;
    }

    public String getCommentLabelForDescription()
    {
        return m_commentLabelForDescription;
    }

    public Object getCommentLabelForGeneratedBy()
    {
        return m_commentLabelForGeneratedBy;
    }

    public Object getCommentLabelForGeneratedOn()
    {
        return m_commentLabelForGeneratedOn;
    }

    public Object getCommentLabelForJob()
    {
        return m_commentLabelForJob;
    }

    public String getCommentLabelForLocation()
    {
        return m_commentLabelForLocation;
    }

    public Object getCommentLabelForMetadataServer()
    {
        return m_commentLabelForMetadataServer;
    }

    public Object getCommentLabelForPort()
    {
        return m_commentLabelForPort;
    }

    public Object getCommentLabelForServer()
    {
        return m_commentLabelForServer;
    }

    public Object getCommentLabelForSource()
    {
        return m_commentLabelForSource;
    }

    public List getCommentLabelForSources()
    {
        return m_commentLabelForSources;
    }

    public Object getCommentLabelForTarget()
    {
        return m_commentLabelForTarget;
    }

    public List getCommentLabelForTargets()
    {
        return m_commentLabelForTargets;
    }

    public Object getCommentLabelForUserWritten()
    {
        return m_commentLabelForUserWritten;
    }

    public String getCommentLabelForVersion()
    {
        return m_commentLabelForVersion;
    }

    public Object getCommentLine(String p0, String p1, Object p2)
    {
        return null;
    }

    public IServer getCurrentServer()
    {
        return m_currentServer;
    }

    public String getDateTimeFormat(boolean p0)
    {
        return null;
    }

    public String getDateTimeFormat(boolean p0, String p1)
    {
        return null;
    }

    public IServer getDefaultServer()
    {
        return m_defaultServer;
    }

    public int getEnvironmentEndPosition()
    {
        return m_environmentEndPosition;
    }

    public int getEnvironmentStartPosition()
    {
        return m_environmentStartPosition;
    }

    public String getEscapedMacroValue(String p0)
    {
        return null;
    }

    public StringBuffer getGeneratedCode()
    {
        return m_generatedCode;
    }

    public String getIndentString()
    {
        return m_indentString;
    }

    public List getIndents()
    {
        return m_indents;
    }

    public static Object getLabelStatement(String p0)
    {
        return null;
    }

    public int getLoopCount()
    {
        return m_loopCount;
    }

    public IObject getModelObject()
    {
        return m_modelObject;
    }

    public Object getNoSyntaxCheck(String p0)
    {
        return null;
    }

    public Object getObsMaxSet(String p0)
    {
        return null;
    }

    public boolean getParallelMacroStatus(IServer p0)
    {
        return false;
    }

    public ICodeSegment getParentSegment()
    {
        return m_parentSegment;
    }

    public Object getRCSetCall(String p0, boolean p1)
    {
        return null;
    }

    public Map getRemoteMacroVariablesMap()
    {
        return m_remoteMacroVariablesMap;
    }

    public List getResetObs(String p0)
    {
        return null;
    }

    public Object getResetSyntaxCheck(String p0)
    {
        return null;
    }

    public Object getReturnCodeRemoteEnding(boolean p0)
    {
        return null;
    }

    public Object getReturnCodeRemoteSetup(ISASClientConnection p0, Map p1, boolean p2)
    {
        return null;
    }

    public List getRuntimeStatsConnectMacros(ICodeSegment p0, boolean p1)
    {
        return null;
    }

    public List getRuntimeStatsConnectMacros(ICodeSegment p0)
    {
        return null;
    }

    public String getUniqueWorkTableName()
    {
        return m_uniqueWorkTableName;
    }

    public String getUniqueWorkTableName(boolean p0, int p1)
    {
        return null;
    }

    public static Object getValidvarnameOptionAny(boolean p0)
    {
        return null;
    }

    public static Object getValidvarnameOptionReset()
    {
        return m_validvarnameOptionReset;
    }

    public void handleException(CodegenException p0)
    {
        
    }

    public Object indent()
    {
        return null;
    }

    public void indent(int p0)
    {
        
    }

    public boolean isQuoting()
    {
        return m_quoting;
    }

    public boolean isRunStatisticsEnabled()
    {
        return m_runStatisticsEnabled;
    }

    public boolean isRunTableStatisticsEnabled()
    {
        return m_runTableStatisticsEnabled;
    }

    public String makeColumnList(ArrayList p0, String p1, boolean p2)
    {
        return null;
    }

    public String makeColumnList(List p0, String p1, boolean p2, String p3)
    {
        return null;
    }

    public String makeColumnList(List p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8)
    {
        return null;
    }

    public Object makeColumnListWithTableNames(List<IColumn> p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8)
    {
        return null;
    }

    public Object makeComment(String p0)
    {
        return null;
    }

    public Object newLine()
    {
        return null;
    }

    public Object newLine(int p0)
    {
        return null;
    }

    public String parsePasswordOption(String p0, Pattern p1)
    {
        return null;
    }

    public String repeat(String p0, int p1)
    {
        return null;
    }

    public void setCurrentLoop(String p0)
    {
        m_currentLoop = p0;
    }

    public void setGenerateCommentHeaderOnParallelMacros(boolean p0)
    {
        m_generateCommentHeaderOnParallelMacros = p0;
    }

    public void setInRemoteSubmit(boolean p0)
    {
        m_inRemoteSubmit = p0;
    }

    public void setIsBody(boolean p0)
    {
        m_isBody = p0;
    }

    public void setQuoting(boolean p0)
    {
        m_quoting = p0;
    }

    public void setStartPosition(int p0)
    {
        m_startPosition = p0;
    }

    public Object space(int p0)
    {
        return null;
    }

    public List splitString(String p0, int p1, boolean p2)
    {
        return null;
    }

    public Object unIndent()
    {
        return null;
    }

    public Object unIndent(int p0)
    {
        return null;
    }

}
