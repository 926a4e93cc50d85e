package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;

/**
 * OMRAdapter
 */
public class OMRAdapter
{
    protected Object m_acquireObject;

    protected MdFactory m_oMRFactory;

    protected MdObjectStore m_oMRStore;

    public OMRAdapter(IModel p0, MdFactory p1, String p2)
    {
        
    }

    public Root acquireOMRObject(String p0, String p1)
    {
        return null;
    }

    public Root acquireOMRObject(IOMRPersistable p0)
    {
        return null;
    }

    public <T> T acquireObject(ServerComponent p0)
    {
        return (T) m_acquireObject;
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

    public MdFactory getOMRFactory()
    {
        return m_oMRFactory;
    }

    public MdObjectStore getOMRStore()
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
