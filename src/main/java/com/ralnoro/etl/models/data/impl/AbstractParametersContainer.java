package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IParametersContainer;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * AbstractParametersContainer
 */
public abstract class AbstractParametersContainer extends AbstractPersistableObject implements IParametersContainer
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected String m_description;

    protected List m_documentsList;

    protected IFolder m_folder;

    protected java.util.List m_fromDeletedObjectsList;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected List m_notesList;

    protected java.util.List m_notifyListenerList;

    protected Object m_oMIUtil;

    protected Map m_oMRLoadTemplateMap;

    protected List m_parameters;

    protected Object m_privateNote;

    protected java.util.List m_producerTransformList;

    protected PromptGroupInterface m_promptGroup;

    protected IPromptModel m_promptModel;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected IServer m_serverContext;

    protected int m_transformVersion;

    protected boolean m_undoSupported;

    protected boolean m_useConnectUsing;

    protected ICodeSource m_userWrittenSourceCode;

    protected java.util.List m_warnings;

    public AbstractParametersContainer(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addNotifyListener(IColumn p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void createComplexMetadataObject(MdObjectStore p0, Object p1, String p2, String p3, String p4, Object p5)
    {
        
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dump(PrintStream p0)
    {
        
    }

    public Object findProperty(OMRAdapter p0, Prototype p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(Object p0, ModelEvent p1)
    {
        
    }

    public void fireNotifyEvent(NotifyEvent p0)
    {
        
    }

    public String getDescription()
    {
        return m_description;
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public List getNotesList()
    {
        return m_notesList;
    }

    public Object getOMIUtil()
    {
        return m_oMIUtil;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    public List getParameters()
    {
        return m_parameters;
    }

    public Object getPrivateNote()
    {
        return m_privateNote;
    }

    public PromptGroupInterface getPromptGroup() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
    {
        return m_promptGroup;
    }

    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public int getTransformVersion()
    {
        return m_transformVersion;
    }

    public boolean getUseConnectUsing()
    {
        return m_useConnectUsing;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public java.util.List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public Object length()
    {
        return null;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void removeFromDeletedObjects(IFormatFileColumnImport p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeNotifyListener(IColumn p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setFolder(IFolder p0)
    {
        m_folder = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setPrivateNote(Object p0)
    {
        m_privateNote = p0;
    }

    public void setPromptGroup(PromptGroupInterface p0)
    {
        m_promptGroup = p0;
    }

    public void setServerContext(IServer p0)
    {
        m_serverContext = p0;
    }

    public int size()
    {
        return 0;
    }

    public String toLowerCase()
    {
        return null;
    }

    public Object toUpperCase()
    {
        return null;
    }

    public void undoableEditHappened(AbstractDataObject.SetChangedNodeIdUndoable p0)
    {
        
    }

}
