package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base implementation of {@link ITransformTableOptions}.
 */
public class BaseTransformTableOptions implements ITransformTableOptions
{
    protected boolean m_accessTypeInput;

    protected boolean m_changed;

    protected boolean m_complete;

    protected String m_description;

    protected String m_displayName;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected PhysicalTablePromptModelCollection m_optionModel;

    protected IPhysicalTable m_optionTable;

    protected IPersistableObject m_owner;

    protected Collection m_reasonsIncomplete;

    protected String m_tableOptions;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseTransformTableOptions(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dispose()
    {
        
    }

    public String getDescription()
    {
        return m_description;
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

    public String getOMRType()
    {
        return m_oMRType;
    }

    public PhysicalTablePromptModelCollection getOptionModel() throws FileNotFoundException, IOException, MdException, ParserConfigurationException, RemoteException, SAXException, ServerConnectionException, ServiceException
    {
        return m_optionModel;
    }

    public IDataObject getOptionTable()
    {
        return m_optionTable;
    }

    public Collection getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getTableOptions(IServer p0)
    {
        return getTableOptions(false, null, null, p0);
    }

    public String getTableOptions(boolean p0, IServer p1)
    {
        return getTableOptions(p0, null, null, p1);
    }

    public String getTableOptions(boolean p0, String p1, IServer p2)
    {
        return getTableOptions(p0, p1, null, p2);
    }

    public String getTableOptions(boolean p0, String p1, String p2, IServer p3)
    {
        StringBuffer sb = new StringBuffer(m_tableOptions == null ? "" : m_tableOptions.trim());
        if (p1 != null && p1.trim().length() > 0)
            sb.append(sb.length() > 0 ? " " : "").append(p1.trim());
        if (p2 != null && p2.trim().length() > 0)
            sb.append(sb.length() > 0 ? " " : "").append(p2.trim());
        return p0 && sb.length() > 0 ? "(" + sb + ")" : sb.toString();
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isAccessTypeInput()
    {
        return m_accessTypeInput;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public IPhysicalTable loadAssociatedObject(OMRAdapter p0, String p1)
    {
        return null;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setAccessTypeInput(boolean p0)
    {
        m_accessTypeInput = p0;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDisplayName(String p0)
    {
        m_displayName = p0;
    }

    public Object setGenerateTransformSpecificOptions(boolean p0)
    {
        return null;
    }

    public void setOptionTable(IPhysicalTable p0)
    {
        m_optionTable = p0;
    }

    public void setOwner(IPersistableObject p0)
    {
        m_owner = p0;
    }

    public Object setShowTransformSpecificOptions()
    {
        return null;
    }

    public void updateIDs(Map p0)
    {
        
    }

}
