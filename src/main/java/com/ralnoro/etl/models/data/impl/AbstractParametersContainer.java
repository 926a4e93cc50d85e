package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IParametersContainer;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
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
 * Base of the parameters container classes.
 */
public abstract class AbstractParametersContainer extends AbstractPersistableObject implements IParametersContainer
{
    protected boolean m_changed;

    protected IDocument[] m_documents;

    protected List m_documentsList;

    protected IExtendedAttribute[] m_extendedAttributes;

    protected List m_extendedAttributesList;

    protected IFolder m_folder;

    protected java.util.List m_fromDeletedObjectsList;

    protected INote[] m_notes;

    protected List m_notesList;

    protected Object m_oMIUtil;

    protected Map m_oMRLoadTemplateMap;

    protected List m_parameters;

    protected Object m_privateNote;

    protected java.util.List m_producerTransformList;

    protected PromptGroupInterface m_promptGroup;

    protected IPromptModel m_promptModel;

    protected List m_refreshObjects;

    protected String m_sBIPUrl;

    protected IServer m_serverContext;

    protected int m_transformVersion;

    protected boolean m_useConnectUsing;

    protected ICodeSource m_userWrittenSourceCode;

    public AbstractParametersContainer(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void createComplexMetadataObject(MdObjectStore p0, Object p1, String p2, String p3, String p4, Object p5)
    {
        
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void dump(PrintStream p0)
    {
        
    }

    public Object findProperty(OMRAdapter p0, Prototype p1, String p2, String p3, int p4)
    {
        return null;
    }

    public IPhysicalTable get(int p0)
    {
        return null;
    }

    public IDocument[] getDocuments()
    {
        return m_documents;
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return m_extendedAttributes;
    }

    public List getExtendedAttributesList()
    {
        return m_extendedAttributesList;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public INote[] getNotes()
    {
        return m_notes;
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

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public String getSBIPUrl()
    {
        return m_sBIPUrl;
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

    public Object length()
    {
        return null;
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

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setFolder(IFolder p0)
    {
        m_folder = p0;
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

    public void undoableEditHappened(Object p0)
    {
        
    }

}
