package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.metadata.ServerInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class supports the Spawner advanced profile object associations.
 * This type supports two advanced object association types. These are 
 * two types of spawner: 
 *    The IOM spawner object 
 *    The Connect spawner object
 *    
 */
public class SpawnerConnectionType 
                               extends 
                                       AbstractConnectionType 
                               implements 
                                          ConnectionTypeInterface {

	/////////////////////////////////////////////////////////////////////
	///
	///    Static Fields
	///
	/////////////////////////////////////////////////////////////////////

	/**
	 * This field holds the name of this type.  The type name is arbitrary and 
	 * is used to reference the type.
	 */
	public static final String TYPE_NAME = "Spawner";

	/**
	 * This field holds the fully qualified name of this class.
	 */
	private static String  CLASS_NAME = 
											SpawnerConnectionType.class.getName();

	/**
	 * This field caches the target connections, keyed by spawner type.
	 */
	private Map <String, List <TargetConnectionInterface>> 
	                              targetConnections = 
		                                          new HashMap <String, List <TargetConnectionInterface>> (2);
	
	/**
	 * Public types of the two spawner kinds; BOTH carries an empty type and is never used for a
	 * search.
	 */
	private static enum SPAWNER_CONNECTIONS {
		  IOM("Spawner.IOM"), 
		  CONNECT("Spawner.Connect"), 
		  BOTH("");

		  private final String m_type;

		  private SPAWNER_CONNECTIONS(String type){
		      this.m_type = type;
		  }
		  String getType(){
		      return m_type;
		  }

	} 
	
	// which connection is supported?
	private SPAWNER_CONNECTIONS connection;
	
	/**
	 * This field holds a list of spawner source connections. It is used for 
	 * caching so that they don't have to be built up multiple times.
	 */
	private List 	          _spawnerConnectionPoints;
	
	

	/////////////////////////////////////////////////////////////////////
	///
	///    Constructors
	///
	/////////////////////////////////////////////////////////////////////

    /**
     * This method is the constructor.
     * 
     * @param promotionOperation the promotion operation that is the context 
     *        for this connection.
     */
	public SpawnerConnectionType(PromotionInterface promotionOperation) {

		super(promotionOperation);

	}

	/////////////////////////////////////////////////////////////////////
	///
	///    Public Instance Methods
	///
	/////////////////////////////////////////////////////////////////////

    public void validate(
                    ValidationResponse response, 
                    ImportOperationInterface importOperation, 
                    SourceConnectionInterface sourceValue) 
                                                    throws 
                                                           MdException, 
                                                           RemoteException {

		// Fetch the source connection point public type,
		// then fetch its assigned target connection
		String sourcePublicType;
		sourcePublicType = sourceValue.getConnectionPoint().getPublicType();
		TargetConnectionInterface targetItem;
		targetItem = sourceValue.getConnectionType()
		                        .getTargetConnection(sourceValue);
		
		AppServerValidationUtil.validateSpawners(importOperation, 
				                                              sourceValue, 
				                                              response);

	}

	/**
	* This method returns the name of the connection type.  This name is
	* displayed on the default connection panel.
	* 
	* @return A String representing the connection type name.
	*/
	public String getConnectionTypeName(){

		return TYPE_NAME;

	}

	/**
	 * This method returns the name for the type class.
	 * 
	 * @return the name of the type class.
	 */
	public static String getTypeClassName(){
		
		return CLASS_NAME;
		
	}

	/**
	* This method returns the localized name of the connection type.  This 
	* name is displayed in the main menu bar.
	* 
	* @return A String representing the connection type name.
	*/
	public String getLocalizedTypeName(){

		return RB.getStringResource("ObjectSpawnerConnectionType.Spawner.txt");

	}

	/**
	* This method returns the name of the panel class that should be used to
	* build object associations.  This is the name of the class that will be 
	* loaded to instantiate this panel.  
	*/
	public String getPanelName(){

		return "com.ralnoro.metadata.logical.server.SpawnerConnectionPanel";

	}
	
	/**
	* This method returns a <code>List</code> that contains the source 
	* connections for the IOM and Connect spawners, one per spawner name.
	*/
	@SuppressWarnings("unchecked")
	public List getSourceConnections(){
		boolean bothConnections = false;
		
		// Source connections are built once; later calls return the same cached list even if the
		// connections change.
		if (_spawnerConnectionPoints == null){
			
			_spawnerConnectionPoints = new ArrayList ();
			
		     List objectSpawners =_connectionManager.getConnections(ConnectionObjectType.PublicType, "Spawner.IOM");
			 List connectSpawners =_connectionManager.getConnections(ConnectionObjectType.PublicType, "Spawner.Connect");
	

			
			// When neither spawner kind exists the cache stays an empty list and connection stays
			// null.
			if (objectSpawners.size() > 0 || connectSpawners.size() > 0) {
				Map serverMap = new LinkedHashMap ();
				List servers =new ArrayList () ;
				if (objectSpawners.size() > 0) {
					// Set true by IOM spawners and kept only if Connect spawners also exist; with
					// no Connect spawners the else clears it.
					bothConnections = true;
					servers.addAll(objectSpawners);
					connection = SPAWNER_CONNECTIONS.IOM;
				}
				if (connectSpawners.size() > 0) {
                	bothConnections &= true;
                	servers.addAll(connectSpawners);
					// If both kinds exist this is overwritten by BOTH just below.
					connection = SPAWNER_CONNECTIONS.CONNECT;
                } else
                	bothConnections =  false;
				
				if (bothConnections)
					connection = SPAWNER_CONNECTIONS.BOTH;
				
	             // Connection points sharing a spawner name collapse into one source connection;
	             // the LinkedHashMap keeps first-seen order, with IOM before Connect.
	             Iterator iter =servers.iterator();
	             while (iter.hasNext()) {
	            	 ConnectionPointInterface pt =(ConnectionPointInterface) iter.next();
	            	 String SpawnerName =  getSpawnerName(pt);
						
					if (serverMap.containsKey(SpawnerName)) {
						SourceConnectionInterface source = (SourceConnectionInterface) serverMap
								.get(SpawnerName);
						source.addConnectionPoint(pt);
					} else {
						SourceConnectionInterface source = createSourceConnection(
								pt, SpawnerName);
						serverMap.put(SpawnerName, source);
					}
					 
	             }

	             _spawnerConnectionPoints.addAll(serverMap.values());
			}
		}

		return _spawnerConnectionPoints;

	}

	/**
	 * This method returns the name of the Spawner. The parseing is 
	 * dependent on an XPATH form "....@Name='%'"
	 * 
	 * 
	 * @param pt A <code>ConnectionPointInterface</code> for this object 
	 * @return The (unquoted) Spawner name
	 */
    public static String getSpawnerName(
                    ConnectionPointInterface pt) {
        
        String spawnerName;
        String searchAttribute;
        searchAttribute 
		                = pt.getSourceSearchString();
		// Expects a single-quoted name after "@Name='"; for "Server[@Name='Obj1']" the result is
		// "Obj1". If the marker is absent indexOf returns -1, so the substring starts at index 6.
		int index = searchAttribute.indexOf("@Name='");
		spawnerName = searchAttribute.substring(index + 7, searchAttribute
				.indexOf('\'', index + 7));

         return spawnerName;
    }

	/**
	* This method returns a <code>List</code> that contains the target 
	* connections for the spawner types that are in use.
	*/
    public List getTargetConnections() throws 
                                                          MdException, 
                                                          RemoteException {
		List<TargetConnectionInterface> spawners = null;
		// Builds the source connections first if needed; returns an empty list if no spawners
		// were found and connection is still null.
		if (_spawnerConnectionPoints == null)
			getSourceConnections();
		if (connection == null)
			return new ArrayList<TargetConnectionInterface>();
		if (connection != SPAWNER_CONNECTIONS.BOTH)
			spawners = getTargetConnections(connection.getType());
		else {
			// Copies the cached IOM list before appending so the cached list itself is not
			// extended with Connect targets.
			spawners = new ArrayList<TargetConnectionInterface>(
					getTargetConnections(SPAWNER_CONNECTIONS.IOM.getType()));
			spawners.addAll(getTargetConnections(SPAWNER_CONNECTIONS.CONNECT.getType()));
		}
		return spawners;
		
	}
    
    /**
     * This method returns a list of the TargetConnectionInterface objects 
     * that represent the potential target object for the source connection 
     * object list.
     * 
     * This method uses the type of the spawner to 
     * see what spawner objects are available.
     * 
     * @param spawnerType the type of the spawner that is being used for searching.
     * 
     * @return a list of TargetConnectionInterface objects representing the potential targets.
     * 
     * @throws MdException If there is a problem with metadata.
     * @throws RemoteException If there is a problem communicating with a remote server.
     */
    List<TargetConnectionInterface> getTargetConnections(
                    String spawnerType) throws 
                                                        MdException, 
                                                        RemoteException {
        
        List <TargetConnectionInterface> targetSpawners = null;

        // Results are cached per spawner type for the lifetime of this object.
        if (targetConnections.containsKey(spawnerType)){
            
            // Check to see if the work was already done.  
            //   If not, do it. 
        	targetSpawners = targetConnections.get(spawnerType);
            
        } else {
			List<ServerInterface> spawners = getTargetSpawners(spawnerType);

			if (spawners != null) {
				targetSpawners = new ArrayList<TargetConnectionInterface>(
						spawners.size());
				// convert to TargetConnectionInterface using factory method
				for (ServerInterface server : spawners) {
					try {
						targetSpawners.add(
								createTargetConnection(
										server.getIdentifier(), 
										"ServerComponent", 
										server.getName()));
					} catch (ServiceException exception) {
						// ignored; the spawner is skipped
					}
				}
				// getTargetSpawners never returns null, so the list is always cached, including an
				// empty list after a failed search.
				targetConnections.put(spawnerType, targetSpawners);
			}
        }
        
        return targetSpawners;

    }
    
	/**
	* This method returns a boolean flag representing whether the given
	* connection is required to be connected to a real target in order to
	* properly migrate the object. This is the case when the source connection 
	* point has a target ID.
	* 
	* @param connection A SourceConnecitonInterface object on which to 
	* filter.
	* @return A boolean flag representing whether the given connection is 
	* required to be connected to a real target in order to properly migrate 
	* the object or not.
	*/
	public boolean isConnectionRequired(SourceConnectionInterface connection){

		String targetId = connection.getConnectionPoint().getTargetID();
		// Any non-null target ID, even an empty one, marks the connection as required.
		return targetId != null;

	}
	
	/**
	* This method is used to search the target server and get a list of 
	* potential target spawner objects of the given public type.
	* 
	* @return a list of potential target server objects.
	*/
	@SuppressWarnings("unchecked")
	private List <ServerInterface> getTargetSpawners(
	                String type){

		List <ServerInterface> spawners = null;
		try {
			Filter f = new Filter();
			// Matches server objects whose PublicType equals the given type, e.g. "Spawner.IOM".
			f.setFilterComponent( new FilterComponent ("PublicType", FilterComponent.EQUALS, type) );
			spawners = _operation.getServer().search( f);

		} catch (ServiceException exception) {
			_operation.getLogger().error(exception.getLocalizedMessage());
		} catch (RemoteException exception) {
			_operation.getLogger().error(exception.getLocalizedMessage());
		}

		// Search failures are logged and reported as an empty list, so callers cannot tell failure
		// from no results.
		return spawners == null ? (List <ServerInterface>) Collections.EMPTY_LIST
		                                   : spawners;

	}
	
	/**
	 * This method determines whether both object and connect spawners are required or not.
	 * 
	 * @return boolean <code>true</code> if both IOM and Connect spawner connections exist
	 * 
	 */
	boolean bothSpawnerConnectionRequired() {
		
		return connection == SPAWNER_CONNECTIONS.BOTH;
		
	}	
	
	/**
	 * This method filters the connect spawners to remove any that are not 
	 * used by application servers that are selected for promotion.
	 * 
	 * @param spawners spawners list which have been returned from the
	 *         initial search.	 
	 * @return List return the filtered list of spawners
	 */
	@SuppressWarnings("unchecked")
	private List<ServerInterface> filterConnectSpawners(List<ServerInterface> spawners){
		// Keeps a spawner if it has no using component, or if the context found through its first
		// using component matches the target ID of an ApplicationServer being imported.
		ServerComponent component;
		boolean removeSpawner = true;
		
		List <ServerInterface> connectSpawners = 
			new ArrayList <ServerInterface> (spawners.size());
		

		for (ServerInterface connectSpawner : spawners){
			removeSpawner = true;
			try {
				component = (ServerComponent) connectSpawner.getRepositoryEntity( );
				ServerComponent connectServer = null;
				List connectServers = component.getUsedByComponents();
				if (connectServers != null && connectServers.size() > 0) {
					// Only the first using component is checked.
					connectServer = (ServerComponent) connectServers.get(0);
					String targetContextId = getTargetContextId(connectServer);
					List<ImportItemInterface> appServers = 
						_operation.getImportItems("ApplicationServer");
					for (ImportItemInterface appServer : appServers){
						if (targetContextId != null && targetContextId.equals(appServer.getTargetID())) {
							removeSpawner = false;
							break;
						}
					}
				} else
					removeSpawner = false;
				if (!removeSpawner)
					connectSpawners.add(connectSpawner);
				
				
			} catch (RemoteException exception) {
				// ignored; the spawner is skipped
			} catch (MdException exception) {
				// ignored; the spawner is skipped
			}

		}

		return connectSpawners;

	}
	
	/*
	 * This method returns the target context ID (Application Server), given a connect server component.
	 * 
	 * 
	 * @param connectServer  logical connection spawner component in the target server 
	 *        
	 * @return  The target context id
	 * @throws MdException If there is a problem with metadata.
	 * @throws RemoteException If there is a problem communicating with a remote server.
	 */
    @SuppressWarnings("unchecked")
	private String getTargetContextId (ServerComponent connectServer)
                    throws 
                                    MdException, 
                                    RemoteException {
        
        List logicalServers, serverContexts; 
        ServerComponent server, serverContext;
        
        String targetContextId = null;

		// Walks three levels, connect server to logical server to server context, always taking
		// the first user at each level; returns null if any link is missing.
		logicalServers = connectServer
				.getUsedByComponents();
		if (logicalServers != null && logicalServers.size() > 0) {
			server = (ServerComponent) logicalServers.get(0);
			if (server != null) {
				serverContexts = server.getUsedByComponents();
				if (serverContexts != null && serverContexts.size() > 0) {
					serverContext = (ServerComponent) serverContexts.get(0);
					if (serverContext != null)
						targetContextId = serverContext.getId();
				}

			}

		}
        return targetContextId;
        
         
    }
    


}
