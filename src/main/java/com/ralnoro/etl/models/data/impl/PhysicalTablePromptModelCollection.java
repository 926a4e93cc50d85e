package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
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
 * PhysicalTablePromptModelCollection
 */
public class PhysicalTablePromptModelCollection implements IPromptModelCollection, IPromptModel
{
    protected java.util.List m_changeListenerList;

    protected List m_changeListeners;

    protected java.util.List m_changeListenersList;

    protected boolean m_changed;

    protected boolean m_complete;

    protected PromptDataProvider m_dataProvider;

    protected IPromptDefinitionValue[] m_definitions;

    protected List m_definitionsToRefresh;

    protected List m_helpTopicsList;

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

    protected boolean m_saveValuesAsStrings;

    protected boolean m_savingValuesAsStrings;

    protected String m_setRole;

    protected BasePhysicalTable m_table;

    protected boolean m_usePropertySet;

    public void addChangeListener(IPromptValueChangeListener p0)
    {
        if (m_changeListenerList == null)
            m_changeListenerList = new java.util.ArrayList();
        m_changeListenerList.add(p0);
    }

    public void addChangeListeners(List p0)
    {
        if (m_changeListenersList == null)
            m_changeListenersList = new java.util.ArrayList();
        m_changeListenersList.add(p0);
    }

    public void addModel(IPromptModel p0, String p1, String p2)
    {
        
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

    public IGeneratedTransformPort copy(IObject p0)
    {
        return null;
    }

    public void debugPromptXML()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public void dispose()
    {
        
    }

    public IPromptDefinitionValue findDefinition(String p0)
    {
        return null;
    }

    public void fixDefinitions() throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        
    }

    public List getChangeListeners()
    {
        return m_changeListeners;
    }

    public PromptDataProvider getDataProvider() throws ServiceException, RemoteException, MdException, ServerConnectionException
    {
        return m_dataProvider;
    }

    public IPromptDefinitionValue[] getDefinitions()
    {
        return m_definitions;
    }

    public List getDefinitionsToRefresh()
    {
        return m_definitionsToRefresh;
    }

    public List getHelpTopicsList()
    {
        return m_helpTopicsList;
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

    public StringBuffer getOptionsString(IPromptDefinitionValue[] p0, Object p1, Object p2)
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerConnectionException, ServerException, ServiceException
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0, String p1, boolean p2, boolean p3, boolean p4, boolean p5) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
    {
        return null;
    }

    public StringBuffer getOptionsString(ICodeSegment p0) throws RemoteException, MdException, ServerConnectionException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, CodegenException, ServerException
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

    public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(String p0, String p1)
    {
        return null;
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

    public String getReadTableOptionsString(boolean p0)
    {
        return null;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getWriteTableOptionsString(boolean p0, String p1)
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void onDataProviderChanged()
    {
        
    }

    public void removeChangeListener(IPromptValueChangeListener p0)
    {
        if (m_changeListenerList != null)
            m_changeListenerList.remove(p0);
    }

    public void removeChangeListeners(List p0)
    {
        if (m_changeListenersList != null)
            m_changeListenersList.remove(p0);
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

    public void revertDefaults()
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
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

    public void setModel(IModel p0)
    {
        m_model = p0;
    }

    public void setOptionDefaultValue(String p0, Object p1) throws RemoteException, ServerConnectionException, ServiceException, MdException
    {
        
    }

    public void setOptionValue(String p0, Object p1)
    {
        
    }

    public void setOwner(IObject p0)
    {
        m_owner = p0;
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

    public void setSaveValuesAsStrings(boolean p0)
    {
        m_saveValuesAsStrings = p0;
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

    public void swapValuesToDefaultValues()
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

}
