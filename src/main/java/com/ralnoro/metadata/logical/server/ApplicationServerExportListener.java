package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This class extends from AbstractExportListener to provide action 
 * on exporting Application Server objects.
 */
public class ApplicationServerExportListener extends AbstractExportListener {
    /**
     * The spawner connection is the only connection type this listener declares; the server
     * context link is added through the connection manager in
     * analyzeServerContextConnectionsOnExport instead.
     */
    private Class[] CONNECTION_TYPES = new Class[] { SpawnerConnectionType.class };
    /**
     * Host, port and command values of exported servers can be substituted on import; keep this
     * list in step with ApplicationServerImportListener.
     */
    private Class[] SUBSTITUTION_TYPES = new Class[] { 
            HostSubstitutionType.class, PortSubstitutionType.class,
            CommandSubstitutionType.class };
    
    /**
     * Used both as a prefix match on the software component name and as the ApplicationName value
     * stored on the connection, so the import side searches with this same text.
     */
    private static final String APPLICATION_NAME_PREFIX = "Web Infra Platform Services"; //$NON-NLS-1$
    private static final String SERVER_CONTEXT_PROPERTIES = "ServerContextProperties"; //$NON-NLS-1$
	
    /**
     * Makes the located server context come back with its implemented objects, each property set's
     * set properties and owning object, and each deployed component's descriptive component; the
     * ownership walk below reads exactly these associations.
     */
    private static final String CONNECTED_APPLICATION_TEMPLATE =
            "<Templates><ServerContext><ImplementedObjects/></ServerContext>" + //$NON-NLS-1$
            "<PropertySet><SetProperties/><OwningObject/></PropertySet>" + //$NON-NLS-1$
            "<DeployedComponent><DescriptiveComponent/></DeployedComponent></Templates>"; //$NON-NLS-1$

    /**
     * Constructor.
     * @param type TransportableTypeInterface
     */
    public ApplicationServerExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * From the interface PromotionListenerInterface, 
     * create an export ApplicationServerExportItem
     * @param name String
     * @param id String
     * @param type TransportableTypeInterface
     * @return ApplicationServerExportItem
     */
    public ExportItemInterface createExportItem(String name, String id,
            TransportableTypeInterface type) {
        return new ApplicationServerExportItem(name, id, type);
    }
    
 
    /**
     * Action to perform once export items have been selected.
     * Here it is used to create connections.
     * <ul>
     *   <li>SpawnerConnection
     *   <li>Possible connection between the server context and the 
     *       "Web Infra Platform Services" application.
     * </ul>
     * @param   operation   information in regards to the export operation
     * @param   objects     a list of ExportItemInterface objects.
     * @throws  MdException 
     * @throws  RemoteException
     */
    public int analyzeConnections (ExportOperationInterface operation,
            List objects)
    throws MdException, RemoteException{
        int rc = 0;
        // Plain assignment on this line, then OR on the next, so a nonzero code from either step
        // survives; 0 means both succeeded.
        rc = AppServerConnectionUtil.updateExportSpawnerConnection(objects);
        rc |= analyzeServerContextConnectionsOnExport( operation, objects);
    
        return rc;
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
     * Analyze the server contexts of the exported items.
     *<p>
     * For each exported server context, look for a "ServerContextProperties" 
     * property set whose owning property set belongs to a deployed component
     * of the "Web Infra Platform Services" application. When found, a connection
     * is created that records the application name, the component class identifier
     * and the set properties, so the application server import listener
     * can recreate the relationship on import.
     * <p>
     * If the server context cannot be read, an error is logged.
     */
    
    private int analyzeServerContextConnectionsOnExport(
            ExportOperationInterface operation, List objects) 
            throws RemoteException, MdException {
        
        int rc = 0;
        // Matches the promotion type that the import listener handles separately, so no server
        // context connection is recorded for it and the import side never sees one.
        if (operation.getPromotionType() == 2) {
        	// Promotion type 2 creates no connection points
        	return rc;
        }
        
        // An MdException on one item is caught inside the loop, so the remaining items are still
        // analyzed.
        for (Object o : (List<?>)objects) {
            ExportItemInterface exportItem = (ExportItemInterface) o;
            String exportItemID = exportItem.getID();
            try {
                ServerContext context = (ServerContext) UtilMetadata.locateExistingObject(
                	operation.getStore(), "ServerContext", exportItemID, CONNECTED_APPLICATION_TEMPLATE);	//$NON-NLS-1$
                
                List<CMetadata> implementors = context.getImplementedObjects();
                if (implementors != null && !implementors.isEmpty()) {
                    for (CMetadata prop : implementors ) {
                        // The name comparison ignores case, so "serverContextProperties" also
                        // matches; the import side uses the same test.
                        if ("PropertySet".equalsIgnoreCase(prop.getCMetadataType())
                                && SERVER_CONTEXT_PROPERTIES.equalsIgnoreCase(prop.getName())) {
                            PropertySet ps = (PropertySet)prop;
                            Root owningPropertySet = ps.getOwningObject();
                            // Expected chain: ServerContextProperties set, owned by a property
                            // set, owned by a deployed component; any other shape is skipped
                            // silently.
                            if (owningPropertySet instanceof PropertySet) {
                                Root owningComponent = ((PropertySet)owningPropertySet).getOwningObject();
                                if (owningComponent instanceof DeployedComponent) {
                                    SoftwareComponent application = ((DeployedComponent)owningComponent).getDescriptiveComponent();
                                    // startsWith lets a longer application name that begins with
                                    // the prefix qualify, but the stored ApplicationName is always
                                    // the bare prefix.
                                    if (application != null 
                                      && application.getName().startsWith(APPLICATION_NAME_PREFIX)) {
                                        operation.getLogger().debug("Creating a connection between the server " + //$NON-NLS-1$
                                            exportItem.getName() + " and the " + APPLICATION_NAME_PREFIX + " application."); //$NON-NLS-1$ //$NON-NLS-2$
                                        ConnectionManagerInterface connectionManager = operation.getConnectionManager();
                                        // The connection is keyed on the property set id and named
                                        // ServerContextProperties; the import listener finds it by
                                        // that type and name.
                                        ConnectionPointInterface cp = connectionManager.createConnection(
                                                "PropertySet", ps.getId(), SERVER_CONTEXT_PROPERTIES);
                                        cp.addAssociatedObject(exportItem);
                                       
                                        cp.addUserDefinedProperty("ApplicationName", APPLICATION_NAME_PREFIX); //$NON-NLS-1$
                                        cp.addUserDefinedProperty("ComponentClassId", 
                                                ((DeployedComponent)owningComponent).getClassIdentifier());
                                        
                                        // Serialized as one attribute-only element per property,
                                        // for example <Properties><Property Name="a"
                                        // DefaultValue="x" SQLType="12" /></Properties>; the
                                        // import side reads exactly the Name, DefaultValue and
                                        // SQLType attributes.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("<Properties>"); //$NON-NLS-1$;
                                        List<Property> properties = ps.getSetProperties();
                                        for (Property property : properties) {
                                            sb.append("<Property "); //$NON-NLS-1$
                                            sb.append("Name=\"").append(property.getName()).append("\" ");//$NON-NLS-1$ //$NON-NLS-2$
                                            sb.append("DefaultValue=\"").append(
                                                XMLUtil.normalize(property.getDefaultValue())).append("\" ");//$NON-NLS-1$ //$NON-NLS-2$
                                            sb.append("SQLType=\"").append(property.getSQLType()).append("\" "); //$NON-NLS-1$ //$NON-NLS-2$
                                            sb.append("/>"); //$NON-NLS-1$
                                        }
                                        sb.append("</Properties>"); //$NON-NLS-1$
                                        cp.addUserDefinedProperty("SetProperties", sb.toString());
                                    }
                                }
                            }
                        }
                    }
                }
                
            } catch (MdException e) {
                // Bit 8 marks a failed retrieval; it is OR'ed in so earlier results are kept and
                // further failures do not change it.
                rc |= 8;
                operation.getLogger().error(Message.format(RB.getResources(),
                        "ApplicationServerExportListener.connection.retrieval.err.fmt", //$NON-NLS-1$
                        exportItem.getName(), APPLICATION_NAME_PREFIX));
                if (operation.getLogger().isDebugEnabled()) {
                	operation.getLogger().debug("Cause:", e); //$NON-NLS-1$
                }
            }
        }
        return rc;
    }   
}
