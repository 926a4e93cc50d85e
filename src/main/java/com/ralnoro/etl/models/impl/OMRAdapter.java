package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import org.apache.webdav.lib.Property;

/**
 * OMRAdapter
 */
public class OMRAdapter
{
    protected Object m_oMRFactory;

    protected Object m_oMRStore;

    public OMRAdapter(IModel p0, MdFactory p1, String p2)
    {
        
    }

    public Property acquireOMRObject(String p0, String p1)
    {
        return null;
    }

    public Root acquireOMRObject(IOMRPersistable p0)
    {
        return null;
    }

    public ITable acquireObject(ServerComponent p0)
    {
        return null;
    }

    public IOMRPersistable acquireObjectUsingTemplate(DataTable p0)
    {
        return null;
    }

    public Object createObjectFromOMRObject(Root p0)
    {
        return null;
    }

    public void deleteOMRObject(String p0, String p1)
    {
        
    }

    public void dispose()
    {
        
    }

    public Object getOMRFactory()
    {
        return m_oMRFactory;
    }

    public Object getOMRStore()
    {
        return m_oMRStore;
    }

    public IObject getObject(Root p0)
    {
        return null;
    }

    public void populateFor(BaseLibrary p0)
    {
        
    }

}
