/*
 * Turns connect spawner metadata into ConnectSpawner logical objects. The constructor keeps the
 * type and factory that each created object receives. createItemFromMetadataObject wraps one
 * server component, and getAllObjects queries a repository with a template built from the type and
 * wraps each result. getPropertyTabs supplies a single general application-server tab, and both
 * getActions overloads offer no actions.
 */
package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.ApplicationServerGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * The object factory for this type
 */
public class ConnectSpawnerObjectFactory implements ObjectFactoryInterface 
{
    /**
     * Both getActions overloads return this shared empty array, whatever the selection.
     */
    private Action[] NO_ACTIONS = new Action[0];
    private ConnectSpawnerType m_type;
    private Factory m_factory;


    /**
     * @param type the type object
     * @param factory the factory in which calls will be delegated
     */
    public ConnectSpawnerObjectFactory(TypeInterface type, Factory factory)
    {
        // The cast requires a ConnectSpawnerType, and any other type makes construction fail with
        // ClassCastException.
        m_type = (ConnectSpawnerType)type;
        m_factory = factory;
    }
    
    /**
     * Creates a logical object from a JOMA object.
     * @param mdo Root - the input JOMA object
     * @return LogicalObjectInterface - the output logical object
     * @exception RemoteException if there is a remote error
     */
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
           throws RemoteException
    {
        // The input must be a ServerComponent, and any other Root subtype fails the cast.
        return new ConnectSpawner((ServerComponent)mdo, m_type, m_factory);
    }


    public Action[] getActions(
            LogicalObjectInterface lobData, 
            Root mdoData, 
            com.ralnoro.metadata.logical.visuals.Config config)
    {
        return NO_ACTIONS;
    }
    
    public Action[] getActions(
            LogicalObjectInterface[] aLogicalObjects, 
            Root[] aObjects, 
            Config config)
    {
    	return NO_ACTIONS;
    }

    public List getAllObjects(String sRepositoryFQID)
    	throws MdException, RemoteException
    {
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        try {
            // For metadata type T and attribute form A, the template built here reads
            // <Templates><T A/></Templates>.
            StringBuffer sb = new StringBuffer();
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
            sb.append("/></Templates>");
            // Template request flags
            int fFlags = 260;
            List lUserGroups = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(
                    store, sRepositoryFQID, "ServerComponent", fFlags, sb.toString());
            // The list is sized to the result count, and results are wrapped in query order.
            List lObjects = new ArrayList(lUserGroups.size());
            for (int iTable = 0; iTable < lUserGroups.size(); iTable++) 
            {
                lObjects.add(createItemFromMetadataObject((ServerComponent)lUserGroups.get(iTable)));
            }
            return lObjects;
        } finally {
            // The store is disposed even when the query throws, and the objects are wrapped before
            // disposal.
            store.dispose();
        }
    }

    /**
     * @return Factory the internal factory tied to this type
     */
    public Factory getFactory()
    {
        return m_factory;
    }
    

    /**
     * @see ObjectFactoryInterface#getPropertyTabs
     */
    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config)
            throws MdException, RemoteException              
    {
        List<WAPropertyTab> lTabs = new ArrayList(1);
        try{
        	((List) lTabs).add(new ApplicationServerGeneralPropertyTab(mdo, 1, lob, config));
        } catch (ServiceException e) {
                // If the tab cannot be built, the stack trace is printed and an empty list is
                // returned.
                e.printStackTrace();
        }
        return lTabs;
    }

   


}
