/*
 * Builds the logical objects, actions and property tabs for one logical type. Each metadata object
 * handed in is cast to Transformation and wrapped in a GridOptionsSet bound to the type and
 * factory given at construction. No actions are offered for single or multiple selections. The
 * property view is a single general tab.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.ApplicationServerGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class GridOptionsSetObjectFactory implements ObjectFactoryInterface
{
    /**
     * One shared zero-length array is returned by both getActions overloads, so callers get an
     * empty array rather than null.
     */
    private Action[] NO_ACTIONS = new Action[0];
    private Factory m_factory;
    private TypeInterface m_type;

    public GridOptionsSetObjectFactory(TypeInterface type,  Factory factory)
    {
        m_type = type;
        m_factory = factory;
    }
    
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException 
    {
        // The cast throws ClassCastException for any Root that is not a Transformation.
        return new GridOptionsSet((Transformation) mdo, m_type, m_factory);
    }
    
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) 
    {
        return NO_ACTIONS;
    }

    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) 
    {
        return NO_ACTIONS;
    }

    public Factory getFactory() 
    {
        return m_factory;
    }

    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException, RemoteException
    {
        List<WAPropertyTab> tabs = new ArrayList<WAPropertyTab>(1);
        // If the tab constructor throws ServiceException, the trace is printed and the list is
        // returned empty instead of the exception propagating.
        try
        {
            tabs.add(new ApplicationServerGeneralPropertyTab(mdo, 1, lob, config));
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
        }
        return tabs;
    }
    
    public List<? extends LogicalObjectInterface> getAllObjects(String reposID) throws MdException, RemoteException
    {
        return null;
    }
}
