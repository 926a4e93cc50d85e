/*
 * Static helpers that link application servers to their spawners and resolve login and user-group
 * connection points during metadata promotion. On export, each server item is converted to a
 * public server object. Its child servers are walked, one level further into logical servers, to
 * collect spawners, and each spawner's connection point gets the item attached. On import, spawner
 * source connections are paired with target connections by name and public type, and login and
 * group connection points get target IDs from searches on the destination server. Configurable
 * properties are backed up and restored item by item. The update methods log failures and fold
 * them into an int return code that stays 0 when nothing failed.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ConnectionManager;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.ObjectConverter;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.PromotionItemInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application server-specific connection utility methods.
 */
public class AppServerConnectionUtil {

    // does not need construction
    private AppServerConnectionUtil() {
    }

    /**
     * Creates a new connection point for each of the spawners this server referenced as
     * associated spawners that were included in the export.
     * @param serverContexts The <code>ApplicationServerExportItem</code> element to
     * process.
     * @return <code>Return Code</code> if successful.
     */
    static int updateExportSpawnerConnection( List<ApplicationServerExportItem> serverContexts )
        throws MdException, RemoteException {
        ConnectionPointInterface cpSpawner = null;
        int rc = 0;

        // A null or empty list returns 0 without touching any operation.
        if (serverContexts != null && serverContexts.size() > 0) {
            ApplicationServerExportItem exportItem;
           
            // The export operation, and through it the connection manager, is taken from the first
            // item, so every item in the list is treated as belonging to that same operation.
            PromotionInterface operation = serverContexts.get( 0 ).getExportOperation();
            Set<PublicObjectInterface> spawners = null;

            operation.getConnectionManager();

            for( Iterator itServerContext = serverContexts.iterator(); itServerContext.hasNext(); ) {
                exportItem = (ApplicationServerExportItem)itServerContext.next();
                try {
                    // Null means the server has no spawner children, and the item is then skipped.
                    spawners = AppServerConnectionUtil.getAssociatedSpawners( exportItem );

                    if (spawners != null) {
                        for( PublicObjectInterface spawner : spawners ) {
                            // add to the spawner connection point object
                            cpSpawner = operation.getConnectionManager().getConnection( spawner.getIdentifier());
                            if (cpSpawner != null) {
                                cpSpawner.addAssociatedObject(exportItem);
                            }
                        }
                    }
                } catch (ServiceException exception) {
                    //warn the user that a zoom on the associated spawners failed
                    operation.getLogger().error(Message.format(RB.getResources(), "ApplicationServer.spawnersub.exception.err.fmt", exportItem.getName(), exception.getLocalizedMessage()));
                    // A failed spawner lookup is logged as an error and sets 8, but the loop goes
                    // on with the next server item, and a later success does not reset the code.
                    rc = 8;
                }
            }
        }
        return rc;
    }

    /**
     * Finds the spawners that should be connected with source/target value updates for all of
     * the application servers in the import operation.
     * @param operation The source import operation to update.
     * @return <code>Return Code</code>
     */
    static public int updateSpawnerConnections( ImportOperationInterface operation ) {
        int rc = 0;
        // Both the source and the target connections paired below come from the operation's
        // spawner connection type.
        ConnectionTypeInterface spawnerType = operation.getConnectionType(
            SpawnerConnectionType.getTypeClassName());
        List<SourceConnectionInterface> sourceConnections = spawnerType.getSourceConnections();
        try {
        	List<TargetConnectionInterface> targetConnections = spawnerType.getTargetConnections();

	        if (sourceConnections != null) {
	
	            ConnectionManagerInterface connectionManager = operation.getConnectionManager();
	            TargetConnectionInterface target = null;
	
	            for( SourceConnectionInterface source : sourceConnections ) {
	                
	                // Pairing is by connection-point name plus public type; an unmatched source is
	                // left unmapped and does not change the return code.
	                target = searchTargetConnection( targetConnections, source );
	                if( target != null ) {
	                    // have the connection manager connect the spawners
	                    connectionManager.mapConnectionByTargetValue( operation, spawnerType, source, target );
	                }
	                
	            }
	        }
        } catch (MdException exception) {
            // Any of the three failures stops the remaining sources, logs a warning and yields 4;
            // connections mapped before the failure stay mapped.
            operation.getLogger().warn( exception.getMessage() );
            rc = 4;
        } catch (RemoteException exception) {
            rc = 4;
            operation.getLogger().warn( exception.getMessage() );
        } catch (MetadataPromotionException exception) {
            rc = 4;
            operation.getLogger().warn( exception.getMessage() );
		}
        return rc;
    }

    /**
     * Returns the first target whose metadata object name equals the source connection point's
     * name and whose PublicType attribute equals the point's public type. For example, a source
     * point named SP1 of type Spawner.IOM matches only a target named SP1 whose attributes carry
     * PublicType Spawner.IOM. A null source returns null without scanning.
     */
    private static TargetConnectionInterface searchTargetConnection( List<TargetConnectionInterface> targetConnections,
        SourceConnectionInterface source) throws RemoteException, MdException {
        TargetConnectionInterface found = null;
        CMetadata targetObject;
        String name = null;
        String targetPublicType = null;
    	
    	if (source != null) {
            for( TargetConnectionInterface target : targetConnections ) {
                // match on both name and public type
                targetObject = (CMetadata)target.getMetadataObject();
                name = targetObject.getName();
                targetPublicType = AppServerConnectionUtil.getPublicTypeAttribute(targetObject);
                // A target whose attributes lack PublicType gives null here, so the equals call on
                // the source type is false and that target never matches.
                if( name.equals( source.getConnectionPoint().getName()) &&
                    source.getConnectionPoint().getPublicType().equals(targetPublicType) ) {
                    return target;
                }
            }
    	}
        return null;
    }

    /**
     * Reads the PublicType entry from the object's attribute map; a missing map or a missing key
     * gives null.
     */
    private static String getPublicTypeAttribute( CMetadata object ) throws RemoteException {
        Map<String,String> attrNames = object.getAttrs();
        
        return (attrNames != null) ? attrNames.get( "PublicType") : null;
    }

    /**
     * Fetches the ServerContext with the item's ID at all depths through the factory's OMI
     * utility, using the fixed option flags below; the result is cast, so the ID is expected to
     * name a ServerContext.
     */
    static ServerContext convertToMdObject( ExportItemInterface serverContext, MdStore objectStore ) throws MdException, RemoteException {
        int options = 264;
        MdFactory factory = objectStore.getFactory();

        return (ServerContext)factory.getOMIUtil().getMetadataAllDepths(objectStore,
            "ServerContext", serverContext.getID(),
            null, null, null, options);
    }

    /**
     * Converts the export item into a public object on its export operation's server; the result
     * is cast to ServerInterface.
     */
    static ServerInterface getServerPublicObject( ApplicationServerExportItem object ) throws ServiceException, RemoteException {
        ObjectConverter convertor = ObjectConverter.getInstance();

        return (ServerInterface)convertor.convertToPublicObject( object, object.getExportOperation().getServer());
    }

    /**
     * Spawners are found in two ways. For each child of the application server that is a logical
     * server, the spawner children of each of its servers are collected; for any other child, that
     * child's own spawner children are collected. A set removes duplicates when several servers
     * share a spawner, and an empty result is returned as null, so callers test only for null.
     */
    static Set<PublicObjectInterface> getAssociatedSpawners( ApplicationServerExportItem object ) throws ServiceException, RemoteException {
        ServerInterface server = getServerPublicObject( object );
        List<ServerInterface> servers;
        Set<PublicObjectInterface> spawners = null;
        Set<ServerInterface> lServerSpawners = null;
        List<ServerInterface> serverSpawners = null;

        if (server != null) {
            servers = server.getServers();
            spawners = new HashSet<PublicObjectInterface>();
            for (ServerInterface lserver : servers) {
                if (lserver instanceof LogicalServerInterface) {
                    lServerSpawners = getAssociatedSpawners(lserver.getServers());
                    // logical server contains basic servers
                    if(lServerSpawners != null)
                        spawners.addAll(lServerSpawners);
                } else {
                    serverSpawners = getAssociatedSpawners(lserver);
                    if (serverSpawners != null) {
                        spawners.addAll(serverSpawners);
                    }
                }
            }
        }
        return (spawners != null && spawners.size() > 0) ? spawners : null;
    }

    /**
     * Wraps getAssociatedSpawners and converts each public spawner object to a logical object. It
     * returns null, not an empty set, when there are no spawners, and the related-objects lookup
     * then adds nothing.
     */
    static Set<com.ralnoro.metadata.logical.SimpleLogicalObjectInterface> getAssociatedSpawnerObjects( ApplicationServerExportItem object ) throws ServiceException, RemoteException {
        Set<PublicObjectInterface> spawners = AppServerConnectionUtil.getAssociatedSpawners( object );
        Set<com.ralnoro.metadata.logical.SimpleLogicalObjectInterface> lSpawners = null;
    
        if (spawners != null) {
            SimpleLogicalObjectInterface logicalObject = null;
            ObjectConverter convertor = ObjectConverter.getInstance();

            lSpawners = new HashSet<com.ralnoro.metadata.logical.SimpleLogicalObjectInterface>(spawners.size());
            for (PublicObjectInterface spawner : spawners) {
                logicalObject = convertor.convertToLogicalObject( spawner );
                lSpawners.add(logicalObject);
            }
        }
        return lSpawners;
    }

    /**
     * Merges the spawner children of every server in the list into one set; the result is null
     * when none of them has any.
     */
    private static Set<ServerInterface> getAssociatedSpawners(List<ServerInterface> servers) throws ServiceException, RemoteException {
        List<ServerInterface> serverSpawners = null;
        Set<ServerInterface> spawners = new HashSet<ServerInterface>();

        for (ServerInterface server : servers) {
            serverSpawners = getAssociatedSpawners(server);
            if (serverSpawners != null) {
                spawners.addAll(serverSpawners);
            }
        }
        return (spawners.size() > 0)?  spawners:null;
    }

    /**
     * Keeps only the direct children whose type is Spawner.IOM or Spawner.Connect. Returns null
     * when the server has no children, but an empty list when it has children and none is a
     * spawner; callers add nothing in either case.
     */
    private static List<ServerInterface> getAssociatedSpawners( ServerInterface server ) throws ServiceException, RemoteException {
        List<ServerInterface> spawners = server.getServers();
        List<ServerInterface> objectSpawners = null;

        // Are there any spawners?
        if (spawners != null && spawners.size() > 0) {
            objectSpawners = new ArrayList<ServerInterface>( spawners.size());
            // yes ...  check the objects to
            // see if any of them are spawners          
            String spawnerType = null;
            for( ServerInterface spawner : spawners ) {
                spawnerType = spawner.getType();
                if( "Spawner.IOM".equals( spawnerType ) || "Spawner.Connect".equals( spawnerType ))
                    objectSpawners.add( spawner);
            }
        }
        return objectSpawners;
    }

	/**
	 * Finds the destination-server object an import item maps to. The item's public type must
	 * resolve to a type descriptor, whose metadata type is combined with the target ID into an
	 * entity key for the fetch. An item with no target ID returns null, while a null server or an
	 * unknown public type throws an unchecked exception instead.
	 */
	public static PublicObjectInterface convertToTargetPublicObject(
			ImportItemInterface logicalObject,
			com.ralnoro.services.information.ServerInterface server)
			throws ServiceException, RemoteException {
	
		String objectKey;
		
		if (server == null)
			throw new IllegalStateException ("Invalid server instance");
		
        String publicType = logicalObject.getTypeInterface().getPublicType();
        TypeDescriptorInterface type = server.getTypeDescriptor( publicType );
        if (type == null) {
            throw new IllegalArgumentException ("Invalid public type definition" );
        }

        if (logicalObject.getTargetID() != null) {
           objectKey = SASFoldersUtil.getISEntityKey( logicalObject.getTargetID(), type.getMetadataType());
           return server.fetch(objectKey, true);
        }
        
		return null;
	}
	
    /**
     * Backs up configurable properties for every item the handler says needs it. Each failure is
     * logged on that item's import operation and makes the result false, but later items are still
     * processed; a null list returns true. Elements are cast to ImportItemInterface.
     */
    public static boolean backupConfigurableProperties(ConfigurablePropertiesHandler confPropHandler,
			List objects) {
    	ImportItemInterface importItem = null;
    	boolean backupSuccess = true;
    	// Process all the children, backing up the configurable properties
    	if (objects != null) {
    		for (Object object : objects) {
    			importItem = (ImportItemInterface) object;
    			// does this object need backup for configurable properties?
    			if (confPropHandler.backupRequired(importItem)) {
    				try {
    					confPropHandler.backup(importItem);
    				} catch (ServiceException exception) {
    					importItem.getImportOperation().getLogger().warn(exception.getLocalizedMessage());
    					backupSuccess = false;
    				} catch (RemoteException exception) {
    					importItem.getImportOperation().getLogger().warn(exception.getLocalizedMessage());
    					backupSuccess = false;
					} catch (MdException exception) {
						importItem.getImportOperation().getLogger().warn(exception.getLocalizedMessage());
						backupSuccess = false;
					}
    			}
    		}
    	}
    	
		return backupSuccess;				
	}

	/**
	 * Follows the same loop as the backup, but calls restore. Service, remote and metadata
	 * failures are logged and make the result false; any other exception is logged with a stack
	 * trace but leaves the result true. A null list returns true.
	 */
	public static boolean restoreConfigurableProperties(ConfigurablePropertiesHandler confPropHandler,
			List objects) {
    	ImportItemInterface importItem = null;
    	boolean restoreSuccess = true;
    	
    	// Process all the children, restoring the configurable properties
    	if (objects != null) {
    		for (Object object : objects) {
    			importItem = (ImportItemInterface) object;
    			// does this object need restore for configurable properties?
    			if (confPropHandler.restoreRequired(importItem)) {
    				try {
    					confPropHandler.restore(importItem);
    	    		} catch (ServiceException exception) {
    	    			importItem.getImportOperation().getLogger().warn(exception.getMessage());
    	    			restoreSuccess = false;
    	    		} catch (RemoteException exception) {
    	    			importItem.getImportOperation().getLogger().warn(exception.getMessage());
    	    			restoreSuccess = false;
    	    		} catch (MdException exception) {
    	    			importItem.getImportOperation().getLogger().warn(exception.getMessage());
    	    			restoreSuccess = false;    	    			
    				} catch (Exception exception) {
    					importItem.getImportOperation().getLogger().warn(exception.getMessage());
    					exception.printStackTrace();
    				}
    			}
    		}
    	}
    	
		return restoreSuccess;
	}
	
	/**
	 * Resolves target IDs for authentication domain, login and user-group connection points in
	 * that order, adding each resolved point to connections. The three return codes are ORed, so 4
	 * from any step gives 4 overall. An exception thrown before or between the steps logs a
	 * warning and returns 4, and the later steps are skipped.
	 */
	public static int updateConnectionPointForServer(ImportOperationInterface operation, List connections) {
	    Log logger = operation.getLogger();
	    int iRC = 0;
	    
        try {
            ConnectionManagerInterface connectionManager = ConnectionManager.getInstance(operation);
            
            // fetch the server the import is being performed upon for the authentication domain
            com.ralnoro.services.information.ServerInterface server = operation.getServer();

            RepositoryInterface repo = server.getFoundationRepository();

            iRC |= ServerUtil.updateAuthDomainConnectionPoint(connections, connectionManager, server, repo,
                    logger);
            iRC |= updateLoginConnectionPoint(connections, connectionManager, server, repo, logger);
            iRC |= updateIdentityGroupConnectionPoint(connections, connectionManager, server, repo, logger);
            return iRC;
            
        } catch (RemoteException re) {
            iRC |= 4;
            logger.warn(re.getMessage());
        } catch (ServiceException se) {
            iRC |= 4;
            logger.warn(se.getMessage());
        } catch (Exception e) {
            iRC |= 4;
            logger.warn(e.getMessage());
        }
        return iRC;
    }
    
    /**
     * Only login points whose target ID is still unset are processed. The user ID is read from the
     * point's source search string and searched on the destination server by metadata type. On a
     * hit, the found identifier becomes the target ID and the point is appended to connections; on
     * a miss, the point stays unset and a warning is logged for each associated object.
     */
    public static int updateLoginConnectionPoint(List connections, ConnectionManagerInterface connectionManager, 
            com.ralnoro.services.information.ServerInterface server, RepositoryInterface repo, Log logger) {
        String sourceSearchString = null;
        String userId = null;
        PublicObjectInterface object = null;
        String objectId = null;
        TypeInterface cpType = null;
        int iRC = 0;
        List<ConnectionPointInterface> listConnectionPoint = connectionManager.getConnections(
            ConnectionObjectType.MetadataType, "Login");

        try {
            for (ConnectionPointInterface cp: listConnectionPoint) {
                if (null == cp.getTargetID()) {
                    sourceSearchString = cp.getSourceSearchString();
                    //sourceSearchString is in the format: [@UserID = '<user>']
                    userId = sourceSearchString.split("'")[1];
                    object = searchByUserId(userId, cp.getMetadataType(), server);
                    
                    if (null == object) {
                        objectId = null;
                        cpType = Factory.getInstance().getTypeInterface(cp.getPublicType());

                        // Each associated item whose connection cannot be made adds 4 and a
                        // warning naming the item, the connection type and the user ID; a point
                        // with no associated objects leaves the code unchanged.
                        for (PromotionItemInterface promotionItem: cp.getAssociatedObjects()) {
                            iRC |= 4;
                            logger.warn(UtilMisc.getMessage(RB.getStringResource("ServerImportListener.ConnectionSkipped.fmt"),
                                    promotionItem.getTypeInterface().getDisplayType(),
                                    promotionItem.getDisplayName(),
                                    cpType.getDisplayType(),
                                    userId));
                        }
                    } else {
                        objectId = object.getIdentifier();
                    }

                    if (null != objectId) {
                        cp.setTargetID(objectId);
                        // Appending here lets the caller collect every newly resolved point from
                        // all three update steps in one list.
                        connections.add(cp);
                    }
                }
            }
            return iRC;
        } catch (RemoteException re) {
            iRC |= 4;
            logger.warn(re.getMessage());
            return iRC;
        } catch (ServiceException se) {
            iRC |= 4;
            logger.warn(se.getMessage());
            return iRC;
        } catch (Exception e) {
            // Any failure stops the remaining points; points already resolved keep their target
            // IDs and stay in connections.
            iRC |= 4;
            logger.warn(e.getMessage());
            return iRC;
        }
    }
    
    /**
     * Follows the same flow as the login case, for points selected by public type UserGroup. The
     * differences are that the lookup is by the point's name through ServerUtil.searchByName and
     * that the warning reports that name.
     */
    public static int updateIdentityGroupConnectionPoint(List connections, ConnectionManagerInterface connectionManager,
            com.ralnoro.services.information.ServerInterface server, RepositoryInterface repo, Log logger) {
        List<ConnectionPointInterface> listConnectionPoint = connectionManager.getConnections(
                ConnectionObjectType.PublicType, "UserGroup");
        PublicObjectInterface object = null;
        String objectId = null;
        TypeInterface cpType = null;
        int iRC = 0;
        
        try {
            for (ConnectionPointInterface cp: listConnectionPoint) {
                if (null == cp.getTargetID()) {
                    object = ServerUtil.searchByName(cp.getName(), cp.getMetadataType(), server);
                    
                    if (null == object) {
                        objectId = null;
                        cpType = Factory.getInstance().getTypeInterface(cp.getPublicType());

                        for (PromotionItemInterface promotionItem: cp.getAssociatedObjects()) {
                            iRC |= 4;
                            logger.warn(UtilMisc.getMessage(RB.getStringResource("ServerImportListener.ConnectionSkipped.fmt"),
                                    promotionItem.getTypeInterface().getDisplayType(),
                                    promotionItem.getDisplayName(),
                                    cpType.getDisplayType(),
                                    cp.getName()));
                        }
                    } else {
                        objectId = object.getIdentifier();
                    }

                    if (null != objectId) {
                        cp.setTargetID(objectId);
                        connections.add(cp);
                    }
                }
            }
            return iRC;
        } catch (RemoteException re) {
            iRC |= 4;
            logger.warn(re.getMessage());
            return iRC;
        } catch (ServiceException se) {
            iRC |= 4;
            logger.warn(se.getMessage());
            return iRC;
        } catch (Exception e) {
            iRC |= 4;
            logger.warn(e.getMessage());
            return iRC;
        }
    }

    /**
     * Searches the server for objects of the given type whose UserID equals the ID and returns the
     * first hit. The result is null when the search returns null or nothing, and any further
     * matches are ignored.
     */
    private static PublicObjectInterface searchByUserId(String userId, String type, com.ralnoro.services.information.ServerInterface server)
        throws ServiceException, RemoteException {
        Filter loginFilter = new Filter("UserID", FilterComponent.EQUALS, userId);
        loginFilter.setType(type);
        List listLogin = server.search(loginFilter);
        if(null != listLogin && listLogin.size() > 0) {
            return (PublicObjectInterface)listLogin.get(0);
        }
        return null;
    }
}
