package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BasePromptModelCollection;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The physical table prompt model collection of the ETL models.
 */
public class PhysicalTablePromptModelCollection extends BasePromptModelCollection implements IPromptModel
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected PromptDataProvider m_dataProvider;

    protected List m_definitionsToRefresh;

    protected List m_invalidPrompts;

    protected boolean m_listeningForChanges;

    protected IModel m_model;

    protected java.util.List m_optionList;

    protected IObject m_owner;

    protected java.util.List m_promptDefinitionList;

    protected IPromptDefinitionValue[] m_promptDefinitionValues;

    protected PromptGroupInterface m_promptGroup;

    protected PromptGroupInterface m_promptGroupObject;

    protected PromptValuesInterface m_promptValues;

    protected boolean m_promptValuesValid;

    protected List m_reasonsIncomplete;

    protected boolean m_savingValuesAsStrings;

    protected String m_setRole;

    protected BasePhysicalTable m_table;

    protected boolean m_usePropertySet;

    public PhysicalTablePromptModelCollection()
    {
        super();
    }

    public void addPromptDefinition(IPromptDefinitionValue p0)
    {
        if (m_promptDefinitionList == null)
            m_promptDefinitionList = new java.util.ArrayList();
        m_promptDefinitionList.add(p0);
    }

    public void clearOptionDefaultValue(String p0)
    {
        
    }

    public boolean containsPromptDefinition(IPromptDefinitionValue p0)
    {
        return false;
    }

    public void debugPromptXML()
    {
        
    }

    public void fixDefinitions() throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        
    }

    public PromptDataProvider getDataProvider() throws ServiceException, RemoteException, MdException, ServerConnectionException
    {
        return m_dataProvider;
    }

    public List getDefinitionsToRefresh()
    {
        return m_definitionsToRefresh;
    }

    public List getInvalidPrompts()
    {
        return m_invalidPrompts;
    }

    public Map<String, String> getMacroNamesAndValues(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException
    {
        return null;
    }

    public Map<String, String> getMacroNamesAndValues(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5, IPromptDefinitionValue[] p6) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException
    {
        return null;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public Object getOptionValue(String p0)
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, boolean p1, boolean p2, boolean p3) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5, IPromptDefinitionValue[] p6) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return null;
    }

    public IObject getOwner()
    {
        return m_owner;
    }

    public IPromptDefinitionValue getPromptDefinitionValue(String p0)
    {
        return null;
    }

    public IPromptDefinitionValue getPromptDefinitionValue(IPromptDefinitionValue[] p0, String p1)
    {
        return null;
    }

    public IPromptDefinitionValue[] getPromptDefinitionValues()
    {
        return m_promptDefinitionValues;
    }

    public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(IPromptDefinitionValue[] p0, String p1, String p2)
    {
        return null;
    }

    public PromptGroupInterface getPromptGroupObject()
    {
        return m_promptGroupObject;
    }

    public PromptValuesInterface getPromptValues()
    {
        return m_promptValues;
    }

    public StringBuffer getReadTableOptionsString(boolean p0) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return wrap(getOptionsString((ICodeSegment) null, "INPUT").toString().trim(), null, p0);
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public StringBuffer getWriteTableOptionsString(boolean p0, String p1) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return wrap(getOptionsString((ICodeSegment) null, "OUTPUT").toString().trim(), p1, p0);
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isListeningForChanges()
    {
        return m_listeningForChanges;
    }

    public boolean isPromptValuesValid()
    {
        return m_promptValuesValid;
    }

    public boolean isSavingValuesAsStrings()
    {
        return m_savingValuesAsStrings;
    }

    public void onDataProviderChanged()
    {
        
    }

    public void removeOption(String p0)
    {
        if (m_optionList != null)
            m_optionList.remove(p0);
    }

    public void removeOption(String p0, PromptGroupInterface p1)
    {
        
    }

    public void removePromptDefinition(IPromptDefinitionValue p0)
    {
        if (m_promptDefinitionList != null)
            m_promptDefinitionList.remove(p0);
    }

    public void replaceSourceTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDefaultValue(String p0, String p1)
    {
        
    }

    public void setListeningForChanges(boolean p0)
    {
        m_listeningForChanges = p0;
    }

    public void setOptionDefaultValue(String p0, Object p1) throws RemoteException, ServerConnectionException, ServiceException, MdException
    {
        
    }

    public void setPromptDefinitionHidden(IPromptDefinitionValue p0, boolean p1)
    {
        
    }

    public void setPromptDefinitionsHidden(IPromptDefinitionValue[] p0, boolean p1)
    {
        
    }

    public void setPromptGroup(PromptGroupInterface p0) throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        m_promptGroup = p0;
    }

    public void setSetRole(String p0)
    {
        m_setRole = p0;
    }

    public void setShowTableOptions()
    {
        
    }

    public void setTable(BasePhysicalTable p0)
    {
        m_table = p0;
    }

    public void setUsePropertySet(boolean p0)
    {
        m_usePropertySet = p0;
    }

    public void showAllDefinitions()
    {
        
    }

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

    private StringBuffer wrap(String p0, String p1, boolean p2)
    {
        StringBuffer sb = new StringBuffer(p0);
        if (p1 != null && p1.trim().length() > 0)
            sb.append(sb.length() > 0 ? " " : "").append(p1.trim());
        if (p2 && sb.length() > 0)
        {
            sb.insert(0, "(");
            sb.append(")");
        }
        return sb;
    }

}
