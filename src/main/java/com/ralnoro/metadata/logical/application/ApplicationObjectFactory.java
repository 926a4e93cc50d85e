package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.common.ConfigurationPropertiesTab;
import com.ralnoro.metadata.logical.common.SoftwareDependencyTab;
import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.wadmin.visuals.WAExtAttrPropertyTab;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class ApplicationObjectFactory implements ObjectFactoryInterface {
    
	/**
	 * One shared empty array; this factory never offers actions.
	 */
	private Action[] NO_ACTIONS = new Action[0];
	private TypeInterface m_type;
    private Factory m_factory;
    
    public ApplicationObjectFactory(TypeInterface type, Factory factory) {
        m_type = type;
        m_factory = factory;
    }
    
    /**
     * This method returns the logical factory this object factory belongs to.
     */	
	public Factory getFactory() {
        return m_factory;
    }
	
	/**
	 * This method returns an object containing the underlying metadata object.
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root root) throws RemoteException {
		// Throws ClassCastException if the root is not a SoftwareComponent.
		return new ApplicationObject((SoftwareComponent)root, m_type, m_factory);
	}

    /**
     * This method returns an array of actions
     * to do various functions against the metadata object.
     */	
    public Action[] getActions(LogicalObjectInterface logicalObject, Root root, Config config) throws RemoteException {
    	return NO_ACTIONS;
    }
    
    /**
     * This method returns an array of actions
     * to do various functions against the metadata object.
     */	
    public Action[] getActions(LogicalObjectInterface[] logicalObjects, Root[] roots, Config config) throws RemoteException {
    	return NO_ACTIONS;
    }

    /**
     * This method returns all of the objects as a List of LogicalObjectInterface objects.
     */	    
    public List getAllObjects(String reposID) throws MdException, RemoteException {
        // A temporary store; the finally block disposes it even when the query fails.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
            sb.append("/></Templates>");
    
            int fFlags = 260;          
            // Fetches only the attributes in the template for every SoftwareComponent in the
            // repository.
            List lApplications = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(
                    store, reposID, "SoftwareComponent", fFlags, sb.toString());
            List lObjects = new ArrayList(lApplications.size());
            for (int iApplication=0; iApplication<lApplications.size(); iApplication++) {
                lObjects.add(createItemFromMetadataObject( (SoftwareComponent)lApplications.get(iApplication) ) );  
            }
            return lObjects; 
        }
        finally {
            store.dispose();
        }
    }

    /**
     * This method returns the property tabs for the given object.
     */
    public List getPropertyTabs(LogicalObjectInterface logicalObject, Root root, Config config) throws MdException, RemoteException {
        // Stays null, and null is returned, when the administrator check throws ServiceException.
        List lTabs = null;
       
        // Built before the administrator check, so a root of the wrong type throws
        // IllegalArgumentException even for administrators.
        BIPTreeElementGeneralPropertyTab generalTab = this.getGeneralPropertyTab(root, config);

        // Add the extension attribute common tab
        WAExtAttrPropertyTab extTab = new WAExtAttrPropertyTab(root);
        extTab.setName(RB.getStringResource("ApplicationObjectFactory.Extension.txt"));

        extTab.setHelpTopic("app_exten_tab");
        extTab.setHelpProduct("shared");
        
        
        try {
            if (Workspace.getWorkspace().getConnectionManager().isAdministrator()) {
                // Administrators see four tabs in this order: general, configuration, software
                // dependencies, extension.
                lTabs = new ArrayList(4);
                // Add the configuration tab
                WAPropertyTab tabConfig = new ConfigurationPropertiesTab(root);

                // Add the general tab
                lTabs.add(generalTab);
                lTabs.add(tabConfig);

                // Software dependencies tab
                WAPropertyTab depTab = new SoftwareDependencyTab(m_type, root);
                lTabs.add(depTab);

                // Extension tab
                lTabs.add(extTab);
                
            } else {
                // Other users see only the general and extension tabs.
                lTabs = new ArrayList(2);
                // Add the general tab
                lTabs.add(generalTab);
                // Extension tab
                lTabs.add(extTab);
            }
        }
        catch(ServiceException e) {
            Workspace.handleServiceException(e);
        }
        return lTabs;       
    }
    
    /**
     * Creates the general property tab for the first tree of the given object.
     * Throws an IllegalArgumentException if the object is not of this factory's type.
     */
    protected BIPTreeElementGeneralPropertyTab getGeneralPropertyTab(Root root, Config config) throws MdException, RemoteException {
 
        if (!isObjectOfInterest(root)) {
            throw new IllegalArgumentException("Unable to display properties.  Reason: Not a public object type or invalid public object type.");
        }
               
        if (config == null) {
            config = new Config();
        }

        // By default take the first tree in the list
        Tree tree = (Tree)root.getTrees().get(0);
        
        BIPTreeElementGeneralPropertyTab generalTab = new BIPTreeElementGeneralPropertyTab(root, tree, 
        		1, m_type, config);
        
        return generalTab;
    }
    
    protected boolean isObjectOfInterest(Root root) throws RemoteException {
        
        if (!(root instanceof PrimaryType)) {
            return false;    
        }

        PrimaryType pt = (PrimaryType)root;
        // Case-insensitive match; a null public type on the object would throw
        // NullPointerException.
        if (pt.getPublicType().equalsIgnoreCase(m_type.getPublicType())) {
            return true;    
        }
        return false;
    }    
}
