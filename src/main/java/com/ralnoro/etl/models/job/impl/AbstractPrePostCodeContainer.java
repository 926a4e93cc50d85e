package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataObjectPlacements;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the pre post code container classes.
 */
public abstract class AbstractPrePostCodeContainer extends AbstractPersistableObject
{
    protected Object UIPlacementUtil;

    protected boolean m_changed;

    protected IConditionActionSet[] m_conditionActionSets;

    protected List m_conditionActionSetsList;

    protected Object m_customAssocationMap;

    protected List m_definedConditionActionSetUniqueIds;

    protected IFolder m_folder;

    protected java.util.List m_generatedDefaultParametersList;

    protected String m_instance;

    protected Map m_oMRLoadTemplateMap;

    protected IObject m_postProcessCode;

    protected boolean m_postProcessEnabled;

    protected IObject m_preProcessCode;

    protected boolean m_preProcessEnabled;

    protected IServer m_serverContext;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_usingPostProcessCode;

    protected boolean m_usingPreProcessCode;

    public AbstractPrePostCodeContainer(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object addSourceCode(String p0)
    {
        return null;
    }

    public IPromptModel copy(IObject p0) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        return null;
    }

    public void createDataObjectPlacementsFromXML(String p0)
    {
        
    }

    public IMapping createMapping(OMRAdapter p0, FeatureMap p1)
    {
        return null;
    }

    public void createXMLFromDataObjectPlacements(IDataObjectPlacements p0)
    {
        
    }

    public void debug(String p0, FileNotFoundException p1)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void dump(PrintStream p0)
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public List findAllCustomAssociations(OMRAdapter p0, Object p1, String p2)
    {
        return null;
    }

    public PropertySet findPropertySet(OMRAdapter p0, Root p1, String p2, int p3)
    {
        return null;
    }

    public List findSameNamePropertySetsObjects(OMRAdapter p0, Root p1, String p2, int p3)
    {
        return null;
    }

    public IConditionActionSet[] getConditionActionSets()
    {
        return m_conditionActionSets;
    }

    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    public Object getCustomAssocationMap()
    {
        return m_customAssocationMap;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public void getGeneratedDefaultParameterCode(ICodeSegment p0)
    {
        
    }

    public String getInstance()
    {
        return m_instance;
    }

    public ICodeSegment getJobIdSyslputCode(ICodeSegment p0, String p1, boolean p2)
    {
        return null;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    public IObject getPostProcessCode()
    {
        return m_postProcessCode;
    }

    public IObject getPreProcessCode()
    {
        return m_preProcessCode;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public boolean isUsingPostProcessCode()
    {
        return m_usingPostProcessCode;
    }

    public boolean isUsingPreProcessCode()
    {
        return m_usingPreProcessCode;
    }

    public Object length()
    {
        return null;
    }

    public boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, String p2, boolean p3)
    {
        return false;
    }

    public void loadOptionWithCustomListFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void put(String p0, String p1)
    {
        
    }

    public void removeGeneratedDefaultParameters(ICodeSegment p0)
    {
        if (m_generatedDefaultParametersList != null)
            m_generatedDefaultParametersList.remove(p0);
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2, Integer[] p3) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, String p2, boolean p3)
    {
        
    }

    public void saveOptionWithCustomListToOMR(OMRAdapter p0, String p1, String p2, String p3, IPersistableObject[] p4)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setPostProcessEnabled(boolean p0)
    {
        m_postProcessEnabled = p0;
    }

    public void setPreProcessEnabled(boolean p0)
    {
        m_preProcessEnabled = p0;
    }

    public void setServerContext(IServer p0)
    {
        m_serverContext = p0;
    }

    public String toLowerCase()
    {
        return null;
    }

    public Object toUpperCase()
    {
        return null;
    }

    public void undoableEditHappened(BaseJob.SetGenerateDISHeaderAndFooters p0)
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
