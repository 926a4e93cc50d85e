package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseExternalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.businessrules.BusinessRuleTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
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

    protected boolean m_changed;

    protected String m_classIdentifier;

    protected IConnection[] m_clientConnections;

    protected CodeGenerationEnvironment m_codeGenerationEnvironment;

    protected String m_commentLabelForDescription;

    protected String m_commentLabelForGeneratedBy;

    protected String m_commentLabelForGeneratedOn;

    protected String m_commentLabelForJob;

    protected String m_commentLabelForLocation;

    protected String m_commentLabelForMetadataServer;

    protected String m_commentLabelForPort;

    protected String m_commentLabelForServer;

    protected String m_commentLabelForSource;

    protected String m_commentLabelForSources;

    protected String m_commentLabelForTarget;

    protected String m_commentLabelForTargets;

    protected String m_commentLabelForUserWritten;

    protected String m_commentLabelForVersion;

    protected boolean m_complete;

    protected ISASClientConnection m_connectClient;

    protected String m_currentLoop;

    protected IServer m_currentServer;

    protected IServer m_defaultServer;

    protected int m_environmentEndPosition;

    protected int m_environmentStartPosition;

    protected boolean m_generateCommentHeaderOnParallelMacros;

    protected StringBuffer m_generatedCode;

    protected IGridServer m_gridServer;

    protected String m_host;

    protected String m_iD;

    protected boolean m_inRemoteSubmit;

    protected List m_indent;

    protected String m_indentString;

    protected List m_indents;

    protected boolean m_isBody;

    protected int m_loopCount;

    protected int m_major;

    protected int m_minor;

    protected IModel m_model;

    protected IObject m_modelObject;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected ICodeSegment m_parentSegment;

    protected int m_port;

    protected String m_productName;

    protected boolean m_quoting;

    protected List m_reasonsIncomplete;

    protected java.util.List m_remoteMacroVariableList;

    protected Map<String, String> m_remoteMacroVariablesMap;

    protected boolean m_runStatisticsEnabled;

    protected boolean m_runTableStatisticsEnabled;

    protected IServer m_serverContext;

    protected IServer m_serverParent;

    protected java.util.List m_sourceCodeList;

    protected int m_startPosition;

    protected IServer[] m_subComponents;

    protected String m_uniqueWorkTableName;

    protected ICodeSource m_userWrittenSourceCode;

    protected Object m_validvarnameOptionReset;

    protected List m_warnings;

    public CodeSegment(ICodeGenerationEnvironment p0, BaseExternalTable p1)
    {
        
    }

    public CodeSegment(CodeGenerationEnvironment p0, IObject p1, boolean p2)
    {
        
    }

    public CodeSegment()
    {
        
    }

    public ICodeSegment addCommentLine(String p0)
    {
        return null;
    }

    public void addNotifyListener(AbstractPersistableObject p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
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

    public ICodeSegment addSectionComment(String p0)
    {
        return null;
    }

    public void addSourceCode(CharSequence p0)
    {
        if (m_sourceCodeList == null)
            m_sourceCodeList = new java.util.ArrayList();
        m_sourceCodeList.add(p0);
    }

    public int compareToIgnoreCase(IServer p0)
    {
        return 0;
    }

    public Object concat(String p0)
    {
        return null;
    }

    public ICodeSegment createNewCodeSegment(IObject p0)
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public void endCurrentLoop()
    {
        
    }

    public boolean equalsIgnoreCase(IServer p0)
    {
        return false;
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

    public void genCodeSource(ICodeSource p0, String p1, String p2)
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

    public void genCommentTableLine(IDataObject[] p0, Object p1, List p2)
    {
        
    }

    public void genCommentUserWrittenLine(BaseJob p0, Object p1)
    {
        
    }

    public void genCreateCasSession(String p0, String p1, int p2)
    {
        
    }

    public void genDatetimeMacrovarAssignment(String p0, String p1)
    {
        
    }

    public void genDebugOptionCode()
    {
        
    }

    public void genEndPerformanceStatistics(IServer p0)
    {
        
    }

    public Object genGOTOErrorRoutine(String p0, String p1)
    {
        return null;
    }

    public void genGetNumRows(String p0, List p1, String p2, boolean p3, String p4)
    {
        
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

    public void genMetadataMacrosAndOptions(BaseJob p0, IServer p1, boolean p2, Object p3, Object p4)
    {
        
    }

    public Object genParallelGetHandleMacro()
    {
        return null;
    }

    public void genParallelMacros(IServer p0, boolean p1, boolean p2)
    {
        
    }

    public ICodeSegment genPercentPutStatement(String p0, String p1)
    {
        return null;
    }

    public void genPushDownMacroCode()
    {
        
    }

    public ICodeSegment genRCSetCall(String p0)
    {
        return null;
    }

    public ICodeSegment genRCSetCall(String p0, boolean p1)
    {
        return null;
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

    public void genSQLTableDelete(String p0, String p1, boolean p2)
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

    public ICodeSegment genTableDelete(IPhysicalTable p0)
    {
        return null;
    }

    public ICodeSegment genTableDelete(String p0, String p1)
    {
        return null;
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

    public StringBuffer getAbortJobCode(String p0)
    {
        return null;
    }

    public String getCasSessRefUnique()
    {
        return m_casSessRefUnique;
    }

    public String getClassIdentifier()
    {
        return m_classIdentifier;
    }

    public IConnection[] getClientConnections()
    {
        return m_clientConnections;
    }

    public CodeGenerationEnvironment getCodeGenerationEnvironment()
    {
        return m_codeGenerationEnvironment;
    }

    public String getCommentLabelForDescription()
    {
        return m_commentLabelForDescription;
    }

    public String getCommentLabelForGeneratedBy()
    {
        return m_commentLabelForGeneratedBy;
    }

    public String getCommentLabelForGeneratedOn()
    {
        return m_commentLabelForGeneratedOn;
    }

    public String getCommentLabelForJob()
    {
        return m_commentLabelForJob;
    }

    public String getCommentLabelForLocation()
    {
        return m_commentLabelForLocation;
    }

    public String getCommentLabelForMetadataServer()
    {
        return m_commentLabelForMetadataServer;
    }

    public String getCommentLabelForPort()
    {
        return m_commentLabelForPort;
    }

    public String getCommentLabelForServer()
    {
        return m_commentLabelForServer;
    }

    public String getCommentLabelForSource()
    {
        return m_commentLabelForSource;
    }

    public String getCommentLabelForSources()
    {
        return m_commentLabelForSources;
    }

    public String getCommentLabelForTarget()
    {
        return m_commentLabelForTarget;
    }

    public String getCommentLabelForTargets()
    {
        return m_commentLabelForTargets;
    }

    public String getCommentLabelForUserWritten()
    {
        return m_commentLabelForUserWritten;
    }

    public String getCommentLabelForVersion()
    {
        return m_commentLabelForVersion;
    }

    public String getCommentLine(String p0, String p1, Object p2)
    {
        return null;
    }

    public ISASClientConnection getConnectClient()
    {
        return m_connectClient;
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

    public <T> StringBuffer getGeneratedCode()
    {
        return m_generatedCode;
    }

    public IGridServer getGridServer()
    {
        return m_gridServer;
    }

    public String getHost()
    {
        return m_host;
    }

    public String getID()
    {
        return m_iD;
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

    public int getMajor()
    {
        return m_major;
    }

    public int getMinor()
    {
        return m_minor;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IObject getModelObject()
    {
        return m_modelObject;
    }

    public IServer getName()
    {
        return m_name;
    }

    public Object getNoSyntaxCheck(String p0)
    {
        return null;
    }

    public String getOMRType()
    {
        return m_oMRType;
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

    public int getPort()
    {
        return m_port;
    }

    public String getProductName()
    {
        return m_productName;
    }

    public String getRCSetCall(String p0, boolean p1)
    {
        return null;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public Map<String, String> getRemoteMacroVariablesMap()
    {
        return m_remoteMacroVariablesMap;
    }

    public StringBuffer getRemoteMacroVariablesSetup(List p0, String p1)
    {
        return null;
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

    public String getReturnCodeRemoteSetup(ISASClientConnection p0, Map p1, boolean p2)
    {
        return null;
    }

    public Map getRuntimeStatsConnectMacros(ICodeSegment p0, boolean p1)
    {
        return null;
    }

    public Map getRuntimeStatsConnectMacros(ICodeSegment p0)
    {
        return null;
    }

    public String getServerOptions(boolean p0, boolean p1) throws BadServerDefinitionException
    {
        return null;
    }

    public String getServerOptions(boolean p0, boolean p1, String p2) throws BadServerDefinitionException
    {
        return null;
    }

    public <T> IServer[] getSubComponents()
    {
        return m_subComponents;
    }

    public static StringBuffer getTempFilenameAndDSCodeForBRM(BusinessRuleTransformModel p0, String p1, String p2, String p3, boolean p4)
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

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public static String getValidvarnameOptionAny(boolean p0)
    {
        return null;
    }

    public static Object getValidvarnameOptionReset()
    {
        return m_validvarnameOptionReset;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public void handleException(CodegenException p0)
    {
        
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public ICodeSegment indent()
    {
        return null;
    }

    public ICodeSegment indent(int p0)
    {
        return null;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isEscapedMacroValue(String p0)
    {
        return false;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public StringBuffer makeColumnList(ArrayList p0, String p1, boolean p2)
    {
        return null;
    }

    public StringBuffer makeColumnList(List p0, String p1, boolean p2, String p3)
    {
        return null;
    }

    public StringBuffer makeColumnList(List p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8)
    {
        return null;
    }

    public String makeColumnListWithTableNames(List<IColumn> p0, boolean p1, String p2, boolean p3, String p4, String p5, boolean p6, String p7, boolean p8)
    {
        return null;
    }

    public Object makeComment(String p0)
    {
        return null;
    }

    public ICodeSegment newLine()
    {
        return null;
    }

    public ICodeSegment newLine(int p0)
    {
        return null;
    }

    public String parsePasswordOption(String p0, Pattern p1)
    {
        return null;
    }

    public void removeNotifyListener(AbstractPersistableObject p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public String repeat(String p0, int p1)
    {
        return null;
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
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

    public void setIndent(List p0)
    {
        m_indent = p0;
    }

    public void setIsBody(boolean p0)
    {
        m_isBody = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setQuoting(boolean p0)
    {
        m_quoting = p0;
    }

    public void setServerContext(IServer p0)
    {
        m_serverContext = p0;
    }

    public void setServerParent(IServer p0)
    {
        m_serverParent = p0;
    }

    public void setStartPosition(int p0)
    {
        m_startPosition = p0;
    }

    public ICodeSegment space(int p0)
    {
        return null;
    }

    public List splitString(String p0, int p1, boolean p2)
    {
        return null;
    }

    public Object toUpperCase()
    {
        return null;
    }

    public StringBuffer trim()
    {
        return null;
    }

    public ICodeSegment unIndent()
    {
        return null;
    }

    public ICodeSegment unIndent(int p0)
    {
        return null;
    }

}
