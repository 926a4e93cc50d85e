package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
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
 * The Object Factory corresponding to the application server type.
 * It is responding to all the requests from the Java tool 
 * to manage ApplicationServer objects.
 */
public class ApplicationServerObjectFactory implements ObjectFactoryInterface {

    /**
     * Shared by both getActions overloads; empty, so no actions are offered.
     */
    private Action[] NO_ACTIONS = new Action[]{};

    private ApplicationServerType m_type;
    private Factory m_factory;

    /**
     * General Constructor. Should be the one used by the Factory 
     * with the appropriate parameter.
     * @param type the application server type associated with this factory
     * @param factory the factory that created this object.
     */
    public ApplicationServerObjectFactory(TypeInterface type, Factory factory){
        // The cast fails at construction if the type is not an ApplicationServerType.
        m_type = (ApplicationServerType) type;
        m_factory = factory;
    }

    /**
     * Builds an application server item with the data from the metadata object passed.
     * @param mdo metadata object.
     * @return an application server item.
     * @throws RemoteException
     */
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
    throws RemoteException {
        return new ApplicationServer((ServerComponent) mdo, m_type, m_factory);
    }
    
    /**
     * Returns all the actions available for a particular application server 
     * at this time.
     * <ul> Currently, no actions are available.</ul>
     * @param lobData LogicalObjectInterface of application server.
     * @param mdoData Root metadata corresponding to the logical object.
     * @param config search and global configuration parameters
     * @return the list of actions available.
     */
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
    	return NO_ACTIONS;
    }

    /**
     * Returns all the actions available for a set of logical and metadata objects.
     * @param aLogicalObjects array of logical objects
     * @param aObjects array of metadata objects
     * @param config search and global configuration parameters
     * @return the actions available; currently always an empty array.
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
            Root[] aObjects, Config config) {
    	return NO_ACTIONS;
    }

    /**
     * Gets all the application server contained in the specified repository.
     * @param sRepositoryFQID the Fully Qualified ID of the repository
     * @return a list of application server found.
     * @throws RemoteException
     */
    public List getAllObjects(String sRepositoryFQID) throws MdException, RemoteException {
        // Separate store, always disposed in finally; items are built before disposal.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        try{
            StringBuffer sb = new StringBuffer();
            // Builds, for example, <Templates><ServerComponent Name=""/></Templates>, requesting
            // the attributes the factory marks as required and needed for this type.
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
            sb.append("/></Templates>");
            // Flags passed unchanged to getMetadataObjectsSubset.
            int fFlags = 260;
            // Queried as ServerComponent with the template from above; every result is then
            // wrapped as an application server.
            List lUserGroups = Workspace.getMdFactory().getOMIUtil().
                getMetadataObjectsSubset(store, sRepositoryFQID, 
                        "ServerComponent", 
                        fFlags, sb.toString());
            List lObjects = new ArrayList(lUserGroups.size());
            for (int iTable = 0; iTable < lUserGroups.size(); iTable++) {
                lObjects.add(createItemFromMetadataObject((ServerComponent)lUserGroups.get(iTable))); 
            }
            return lObjects;
        }
        finally{
            store.dispose();
        }
    }

    /**
     * Gets the Factory associated to this object factory.
     * @return the corresponding Factory
     */
    public Factory getFactory() {
    	return m_factory;
    }
    
    /**
     * Get the property window tabs for a specific Application Server.
     * @param lob LogicalObjectInterface
     * @param mdo Root
     * @param config Config
     * @return a list of {@link WAPropertyTab}
     * @throws MdException 
     * @throws RemoteException 
     */
    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config)
    	throws MdException, RemoteException
    {
    	// Sized for the one general tab; if creating it fails, the stack trace is printed and an
    	// empty list is returned instead of throwing.
    	List<WAPropertyTab> lTabs = new ArrayList<WAPropertyTab>(1);
		try
		{
			lTabs.add(new ApplicationServerGeneralPropertyTab(mdo, 1, lob, config));
		}
		catch (ServiceException e)
		{
			e.printStackTrace();
		}
    	return lTabs;
    }
    
}
