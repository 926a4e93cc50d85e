package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdSecurityUtil;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class extends from BaseServerImportListener to provide action
 * for importing Application Server objects.
 */
public class ApplicationServerImportListener extends BaseServerImportListener {
    private ServersOptionsPanel serverOptionsPanel;
    /**
     * Same connection and substitution types as the export listener, so what export records can be
     * resolved on import.
     */
    private Class[] CONNECTION_TYPES = new Class[] { SpawnerConnectionType.class };
    private Class[] SUBSTITUTION_TYPES = new Class[] { 
            HostSubstitutionType.class, PortSubstitutionType.class,
            CommandSubstitutionType.class };
    /**
     * Set only in initialize; the analyze and update methods pass it on, so they must run after
     * initialize.
     */
    private ConfigurablePropertiesHandler confPropHandler;
    
	private static final String SERVER_CONTEXT_PROPERTIES = "ServerContextProperties"; //$NON-NLS-1$

    /**
     * Constructor.
     * @param type TransportableTypeInterface
     */
    public ApplicationServerImportListener(TransportableTypeInterface type) {
        super(type);
    }
    
    /**
     * Return the type of connections that the listener supports.
     * @return a list of connection types.
     */
    public Class[] getConnectionTypes() {
        return CONNECTION_TYPES;
    }

    /**
     * Return the Substitution type supported.
     * @return the {@link Class} of the substitution type.
     */
    public Class[] getSubstitutionTypes() {
        return SUBSTITUTION_TYPES;
    }
    
    /**
     * Process the content of the import prior to the application being applied.
     * <ul>
     *  <li> Nested Servers
     *  <li> Back up configurable properties
     * </ul>
     * @param operation the information related to the import operation.
     * @param objects the list imported data.
     * @return 0 for successful and 4 otherwise.
     * @throws MetadataPromotionException 
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation,
            List objects) throws MetadataPromotionException{
        
        /*
         * Add Nested Spawner Servers associations back into import.
         */
    	boolean allMerged = NestedServerMergeManager.merge(objects);
        
        /*
         * When configs are migrated, these properties are lost in the first pass of 
         * import. We need to restored them from the storage.
         */
        boolean backupSuccess = 
            AppServerConnectionUtil.backupConfigurableProperties(
                confPropHandler, objects);
        
        // Both steps always run, even when the merge fails, so properties are still backed up.
        if (allMerged  && backupSuccess ) 
            return 0;

        return 4;
    }

    /**
     * Process the content of the import.
     * At this point all objects are in the repository.
     * <ul>
     *  <li> Restore configurable properties
     *  <li> Attach servers to the application
     * </ul>
     * @param operation information in regards to the import operation.
     * @param objects a list of ImportItems objects.
     * @return 0 for successful and non-zero otherwise.
     * @throws MetadataPromotionException 
     */
    public int updateObjects(ImportOperationInterface operation, List objects) 
        throws MetadataPromotionException {
        int rc = 0;
        /*
         * Restore any configurable properties that were backed up.
         */
        boolean restored = AppServerConnectionUtil.restoreConfigurableProperties( 
                                                   confPropHandler, objects);
        // Sets 4 but does not return, so servers are still attached to the application when
        // restoring fails.
        if (!restored) rc = 4;
        /*
         * Associate Application Servers with the 
         * "Web Infra Platform Services" application.
         */
        rc |= attachServersToApplication(operation, objects);
        
        return rc;
    }

    /**
     * Action to perform once the import items and all their dependencies 
     * have been restored.
     * Here it is used to update the host and spawner connections of the servers.
     * @param   operation information in regards to the import operation
     * @param   objects a list of ImportItems objects.
     * @param   connections a list of the connection points processed by this listener.
     * @return  0 for successful and non-zero otherwise.
     * @throws  MetadataPromotionException
     */
    public int updateConnectionPoints(ImportOperationInterface operation,
            List objects, List connections) throws MetadataPromotionException {
        int iRC = 0;
            
        // Only this promotion type refreshes host connections; a failure here is logged as a
        // warning and gives 4, and the connection points are still updated afterwards.
        if (operation.getPromotionType() == 2) {
            try {
                ServerUtil.updateHostConnection(operation);
            } catch (ServiceException exception) {
                iRC = 4;
                operation.getLogger().warn(exception.getLocalizedMessage());
            } catch (RemoteException exception) {
                iRC = 4;
                operation.getLogger().warn(exception.getLocalizedMessage());
            }
        }
        iRC |= AppServerConnectionUtil.updateConnectionPointForServer(operation, connections);

        return iRC;
    }

    /**
     * From the interface PromotionListenerInterface, 
     * create the import ApplicationServerImportItem.
     * @param name String
     * @param id String
     * @param type TransportableTypeInterface
     * @return ApplicationServerImportItem
     */
    public ImportItemInterface createImportItem (String name, String id,
            TransportableTypeInterface type) {
        return new ApplicationServerImportItem (name, id, type);
    }

    /**
     * Initialize the listener.
     */
    public void initialize (ImportOperationInterface operation) {
        super.initialize(operation);
        confPropHandler = ConfigurablePropertiesHandler.getInstance();
    }

    /**
     * Get the application server options panel.
     * @param aItems ImportItemInterface[] 
     * @param handler the import operation
     * @return ServersOptionsPanel
     */
    public JPanel getOptionsPanel(ImportItemInterface[] aItems,
            ImportOperationInterface handler) {
        // One panel is created lazily and reused, and repopulated on every call.
        if (serverOptionsPanel == null) {
            serverOptionsPanel = new ServersOptionsPanel(1);
        }
        serverOptionsPanel.populateImportOptions(aItems, handler);
        return serverOptionsPanel;
    }
    
    /**
     * Get the options panel for the export.
     * @param items are the export items
     * @param op is the operation
     * @return null
     */
    public JPanel getOptionsPanel(ExportItemInterface[] items, 
    		ExportOperationInterface op)
    {
    	// No export options: this listener only takes part on the import side.
    	return null;
    }

    /**
     * {@inheritDoc}
     */
    public void saveSettings() {
    }


    /**
     * Attach application servers to the "Web Infra Platform Services" application.
     * <p>
     * This method relies on the connection created by 
     * ApplicationServerExportListener on export.
     * @param operation The information in regards to the import operation.
     * @param objects The list imported data.
     * @return int 
     * @throws MetadataPromotionException
     */
    private int attachServersToApplication(ImportOperationInterface operation,
            List objects) throws MetadataPromotionException{
        int rc = 0;
        for (Object o : (List<?>) objects) {
            ImportItemInterface importItem = (ImportItemInterface) o;
            List<ConnectionPointInterface> connections = importItem.getConnectionPoints();
            if (connections != null && !connections.isEmpty()) {
                for (ConnectionPointInterface cp : connections) {
                    // Same type and name test as on export, so only the connections recorded there
                    // are acted on.
                    if ("PropertySet".equalsIgnoreCase(cp.getMetadataType())
                            && SERVER_CONTEXT_PROPERTIES.equalsIgnoreCase(cp.getName())) {
                        rc |= attachServerToApplication(operation, importItem, cp);
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Once the import is successful and connections have been made,
     * for the given server, this method is responsible for creating the 
     * relevant relationship between the logical server and the application.
     *<ul>
     * <li> Locate the imported server context.
     * <li> For a new server, or a replaced server without a 
     *      "ServerContextProperties" property set, create that property set.
     *</ul>
     * @param operation information in regards to the import operation
     * @param importItem the specific import item we are processing.
     * @param cp the connection point of the server
     * @return 0 for success, 4 otherwise.
     */
    private int attachServerToApplication(ImportOperationInterface operation, 
            ImportItemInterface importItem, ConnectionPointInterface cp) {
        int rc = 0;
        MdFactory factory = null ;
        MdObjectStore store = null;
        // Export records no such connection for this promotion type; returning early also keeps a
        // store from being created.
        if (operation.getPromotionType() == 2) {
            return rc;
        }
        try {
            factory = operation.getMetadataFactory();
            // A separate store for this one server; the finally block disposes it on every path,
            // including when an exception is thrown.
            store = factory.createObjectStore();
            ServerContext sc = (ServerContext)UtilMetadata.locateExistingObject(
                    store, "ServerContext", importItem.getTargetID(), "");
            // A missing target is thrown so that the catch below logs it and returns 4, like every
            // other failure here.
            if (sc == null) {
                throw new MetadataPromotionException(
                		Message.format(RB.getResources(),
                        "ApplicationServerImportListener.server.not.found.fmt",
                        importItem.getName()));
            }
            String appName = cp.getUserDefinedProperty("ApplicationName");
            String compId = cp.getUserDefinedProperty("ComponentClassId");
            if (appName != null && compId != null) {
                // Import state 1 always gets a new property set; state 2 only when none exists
                // yet, so an existing one is not duplicated; other states are left unchanged.
                if (importItem.getImportState() == 1) {
                	rc |= createServerContextPropertySet(operation, factory, sc, store, cp);
                } else if (importItem.getImportState() == 2) {
                    List<CMetadata> implementors = sc.getImplementedObjects();
                    // A null implementor list skips creation rather than being treated as "none
                    // exist".
                    if (implementors != null && !isServerContextPropertyExist(implementors)) {
                    	rc |= createServerContextPropertySet(operation, factory, sc, store, cp);
                    }
                }
            }
        } catch (Exception e) {
            rc = 4;
            operation.getLogger().warn(Message.format(RB.getResources(),
                    "ApplicationServerImportListener.connection.preserve.err.fmt",
                    importItem.getName(), cp.getUserDefinedProperty("ApplicationName")));
            if (operation.getLogger().isDebugEnabled()) {
            	operation.getLogger().debug("Cause:", e);
            }
        } finally {
            try {
                if (store != null && !store.isDisposed()) {
                    store.dispose();
                }
            } catch (RemoteException e) {
                operation.getLogger().warn(e.getLocalizedMessage());
            }
        }
        return rc;
    }
    
    /**
     * This method checks if server context property is exist
     * 
     * @param lstPropertyset
     * @return
     * @throws RemoteException
     */
    private boolean isServerContextPropertyExist(List<CMetadata> lstPropertyset) throws RemoteException {
		for (CMetadata prop : lstPropertyset) {
			if ("PropertySet".equalsIgnoreCase(prop.getCMetadataType())
					&& SERVER_CONTEXT_PROPERTIES.equalsIgnoreCase(prop.getName())) {
				return true;
			}
		}
		return false;
	}

    /**
     * Creates the ServerContextProperties properties set that is linked to the DeployedComponent
     * that is being connected to.  This method is called during the update objects operation 
     * of the ApplicationServerImportListener.
     *
     * @param operation The information in regards to the import operation.
     * @param factory The Metadata factory.
     * @param sc The ServerContext that is being connected.
     * @param store The ObjectStore of the current metadata session.
     * @param cp The ConnectionPoint of the server
     * 
     * @return 4 if there was a problem creating the properties; otherwise, returns 0.
     * 
     * @throws RemoteException
     * @throws MdException
     */
    private int createServerContextPropertySet(ImportOperationInterface operation, MdFactory factory, ServerContext sc, MdObjectStore store, ConnectionPointInterface cp) throws RemoteException, MdException {
        int rc = 0;
        /*
         * Create the property set and set its properties to what 
         * was exported.
         */
        operation.getLogger().info("Connecting " + sc.getName() + " to the Web Infra Platform Services application."); //$NON-NLS-1$ //$NON-NLS-2$
        // Selects the "Custom Application Configuration" set owned by the exported component class
        // whose descriptive component name matches; "?" is the server's match operator. Both
        // values go into the query unescaped.
        String xmlSelect = "<XMLSelect search=\"*[@Name='Custom Application Configuration'][OwningObject/DeployedComponent[@ClassIdentifier='" //$NON-NLS-1$
                + cp.getUserDefinedProperty("ComponentClassId") + "']/DescriptiveComponent/SoftwareComponent[@Name?'" //$NON-NLS-1$ //$NON-NLS-2$
                + cp.getUserDefinedProperty("ApplicationName") + "']]\" />"; //$NON-NLS-1$ //$NON-NLS-2$
        List<PropertySet> configurationProperties = factory.getOMIUtil().getMetadataObjectsSubset(
            store,
            factory.getOMIUtil().getFoundationReposID(),
            "PropertySet",
            384,
            xmlSelect);
        // Only an exact single match is used; zero or several matches create nothing and still
        // return 0.
        if (configurationProperties != null && configurationProperties.size() == 1) {
            PropertySet configurationProperty = configurationProperties.get(0);
            MdSecurityUtil securityUtil = factory.getSecurityUtil();
            // Checked against the configuration set the new set will hang from; without write
            // access a warning is logged and 4 is returned.
            boolean authorized = securityUtil.isWriteAuthorized(
                "PropertySet", configurationProperty.getFQID());
        
            if (authorized) {
                PropertySet serverContextProperty = 
                    (PropertySet)factory.createComplexMetadataObject(store, null, 
                    "ServerContextProperties", "PropertySet", //$NON-NLS-1$
                    configurationProperty.getRepositoryID());
                // Owned by the configuration set, giving the same ownership chain that the export
                // walks.
                serverContextProperty.setOwningObject(configurationProperty);
                sc.getImplementedObjects().add(serverContextProperty);
                String propertyValues = cp.getUserDefinedProperty("SetProperties");
                if (propertyValues != null && !propertyValues.isEmpty()) {
                    Document doc = XMLUtil.convertStringToDocument(propertyValues);
                    // The first child is taken as the Properties element; whitespace text nodes
                    // have no attributes and are skipped by the null check below.
                    Node node = doc.getFirstChild();                
                    NodeList propertyList = node.getChildNodes();
                    for (int i = 0; i < propertyList.getLength(); i++) {
                        Node propertyNode = propertyList.item(i);
                        NamedNodeMap attrs = propertyNode.getAttributes();
                        if (attrs != null) {
                            // Assumes every Property element carries all three attributes, as the
                            // export writes them; a missing one raises an exception caught by the
                            // caller.
                            String propName = attrs.getNamedItem("Name").getNodeValue();
                            String propValue = attrs.getNamedItem("DefaultValue").getNodeValue();
                            String propType = attrs.getNamedItem("SQLType").getNodeValue();
                            Property property = (Property)factory.createComplexMetadataObject(store, propName, "Property", serverContextProperty.getRepositoryID());
                            property.setDefaultValue(propValue);
                            property.setSQLType(propType);
                            serverContextProperty.getSetProperties().add(property);                            
                        }
                    }
                }               
                // One save writes the new set, its properties and the server context link
                // together.
                store.updatedMetadataAll();
            } else {
            	rc = 4;
                operation.getLogger().warn(Message.format(RB.getResources(), 
                        "ApplicationServerImportListener.user.authorized.fmt", 
                        sc.getName(), cp.getUserDefinedProperty("ApplicationName")));
            }
        }
        
        return rc;
    }

}
