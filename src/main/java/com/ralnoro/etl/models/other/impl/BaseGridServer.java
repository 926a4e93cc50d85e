package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of {@link IGridServer}: a grid server, with the names of its grid option
 * sets (the property sets of its metadata object) and of the workloads it offers (its Workload
 * properties).
 */
public class BaseGridServer extends BaseServer implements IGridServer
{
    /** The name of the properties that name a workload of the grid. */
    private static final String WORKLOAD_PROPERTY = "Workload";

    /**
     * Holds the names of the property sets, not the sets themselves.
     */
    protected List m_gridOptionSets = new ArrayList();

    protected List m_workloads = new ArrayList();

    public BaseGridServer(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Returns the live list, so a caller's edits change this object until the next load clears
     * them.
     */
    public List getGridOptionSets()
    {
        return m_gridOptionSets;
    }

    public List getWorkloads()
    {
        return m_workloads;
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // Clearing before reading keeps a reload from duplicating entries, and leaves both lists
        // empty when no metadata object is found.
        m_gridOptionSets.clear();
        m_workloads.clear();
        Root mdo = omr.acquireOMRObject(this);
        if (mdo == null)
            return;
        List lSets = mdo.getPropertySets();
        for (int i = 0; i < lSets.size(); i++)
        {
            // Entries of any other type are skipped.
            if (lSets.get(i) instanceof PropertySet)
                m_gridOptionSets.add(((PropertySet) lSets.get(i)).getName());
        }
        List lProperties = mdo.getProperties();
        for (int i = 0; i < lProperties.size(); i++)
        {
            if (lProperties.get(i) instanceof Property)
            {
                Property mdoProperty = (Property) lProperties.get(i);
                // The name is matched ignoring case, so "workload" and "WORKLOAD" both count. The
                // default value is what goes into the list.
                if (WORKLOAD_PROPERTY.equalsIgnoreCase(mdoProperty.getPropertyName()))
                    m_workloads.add(mdoProperty.getDefaultValue());
            }
        }
    }

}
