package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.impl.AbstractStructuredExternalFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import java.io.File;
import org.apache.webdav.lib.Property;

/**
 * BaseFile
 */
public class BaseFile
{
    protected boolean m_changed;

    protected String m_fileName;

    protected boolean m_new;

    protected Object m_oMRType;

    protected IServer m_server;

    protected boolean m_undoSupported;

    public static final String MISSING_VALUE_DELIMITER = "MISSING_VALUE_DELIMITER";

    public BaseFile(String p0, IModel p1)
    {
        
    }

    public Object createIDForNewObject()
    {
        return null;
    }

    public void deletePropertiesAndPropertySetsFromOMR(OMRAdapter p0)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public Property findProperty(OMRAdapter p0, File p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public Object getOMRType()
    {
        return m_oMRType;
    }

    public IServer getServer()
    {
        return m_server;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isNew()
    {
        return m_new;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        return null;
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, String p2, boolean p3)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, File p1, String p2, String p3, String p4, String p5, String p6, int p7, int p8)
    {
        
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setServer(IServer p0)
    {
        m_server = p0;
    }

    public void undoableEditHappened(AbstractStructuredExternalFile.SetNumericMissingValueUndoable p0)
    {
        
    }

}
