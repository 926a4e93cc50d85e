package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection handling object for LogicalServer and ServerContext objects.
 * 
 */
public class AppServerConnectionType extends AbstractConnectionType implements ConnectionTypeInterface {
	private static final String TYPE_NAME = "Application Server";
	private static final String CLSID_GRID_SERVER = "d7e796b4-654c-4ab3-b690-657ee79309fb";
	private static final String SERVER_TEMPLATE = 
		"<XMLSelect Search=\"*[@ClassIdentifier='SAS Application Server']\"/>"
		+ "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\" ClassIdentifier=\"\"/></Templates>";
	/**
	 * The keys are lowercase server class identifiers, looked up after lowercasing, and the values
	 * are localized display names used in the not-found message.
	 */
	private static Map<String, String> SERVER_TYPE_MAP = new HashMap<String, String>(4);
	private static String CLASS_NAME = AppServerConnectionType.class.getName();
	private List<SourceConnectionInterface> _serverConnectionPoints;
	
	static {
		SERVER_TYPE_MAP.put("440196d4-90f0-11d0-9f41-00a024bb830c", RB.getStringResource("AppServerConnectionType.WorkspaceServer.txt"));
		SERVER_TYPE_MAP.put("15931e31-667f-11d5-8804-00c04f35ac8c", RB.getStringResource("AppServerConnectionType.StoredProcessServer.txt"));
		SERVER_TYPE_MAP.put("620963ee-32bf-4128-bf5f-4b0df8ff90eb", RB.getStringResource("AppServerConnectionType.PooledWorkspaceServer.txt"));
		SERVER_TYPE_MAP.put("f3f46472-1e31-11d5-87c2-00c04f38f9f6", RB.getStringResource("AppServerConnectionType.OLAPServer.txt"));
		SERVER_TYPE_MAP.put(CLSID_GRID_SERVER, RB.getStringResource("AppServerConnectionType.GridServer.txt"));
	}
	
	/**
	 * Constructor 
	 * @param operation reference to the current promotion operation.
	 */
	public AppServerConnectionType(PromotionInterface operation) {
		super(operation);
	}

	/**
	 * Returns the name of this connection type. 
	 * Defined as 'Application Server'.
	 */
	public String getConnectionTypeName() {
		return TYPE_NAME;
	}
	
	/**
	 * Returns the name of the connection type class.
	 * @return the qualified name of this class.
	 */
	public static String getTypeClassName() {
		return CLASS_NAME;
	}
	
   /**
    * Returns the list of application server source connections that were scanned during the connection scan. 
    * The returned list will contain only one SourceConnection item per server. Each ConnectionPointInterface
    * reference associated with the application server will be part of each source connection.
    * 
    * @return list containing a distinct set of application server connections.
    */
	@Override
	public List<SourceConnectionInterface> getSourceConnections() {
		// The grouped list is built once and cached, and later calls return the same list even if
		// the connection manager has changed since.
		if (_serverConnectionPoints == null) {
			_serverConnectionPoints = new ArrayList<SourceConnectionInterface>();
			// Get all Logical Servers and ServerContexts
			List<ConnectionPointInterface> logicalServers = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "LogicalServer");
			List<ConnectionPointInterface> serverContexts = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "ServerContext");
			// Both lists are merged with LogicalServers first. Grouping then uses the server
			// context name parsed from each search string, so a ServerContext point with the same
			// name joins the group a LogicalServer created.
			if (logicalServers.size() > 0 || serverContexts.size() > 0) {
				// A LinkedHashMap keeps the groups in the order each context name was first seen.
				// Points whose name cannot be parsed all share the null key.
				Map<String, SourceConnectionInterface> serverMap = new LinkedHashMap<String, SourceConnectionInterface>();
				SourceConnectionInterface source;
				List<ConnectionPointInterface> servers = new ArrayList<ConnectionPointInterface>(); 
				servers.addAll(logicalServers);
				servers.addAll(serverContexts);
				for (ConnectionPointInterface pt : servers) {
					if (isAppServerConnection(pt)) {
						String serverContextName = getServerContextName(pt);
						if (serverMap.containsKey(serverContextName)) {
							source = serverMap.get(serverContextName);
							source.addConnectionPoint(pt);
						} else {
							source = createSourceConnection(pt, serverContextName);
							serverMap.put(serverContextName, source);
						}
					}
				}
				_serverConnectionPoints.addAll(serverMap.values());
			}
		}
		return _serverConnectionPoints;
	}

   /**
    * Get the translated name of the connection type.
    * @return the connection type name in the current locale.
    */
	public String getLocalizedTypeName() {
		return RB.getStringResource("AppServerConnectionType.TypeName.txt");
	}
	
	/**
	 * Gets the name of the application server connection panel.
	 * @return the class name of the connection panel.
	 */
	public String getPanelName() {
		return "com.ralnoro.metadata.logical.server.AppServerConnectionPanel";
	}
	
    /**
     * Always returns true. The Application Server connection type is always required.
     * @return true.
     */
	public boolean isConnectionRequired(SourceConnectionInterface connection) {
		return true;
	}
	
   /**
    * Gets the definite target connection object identifier by determining the matching logical server or server context for the
    * given ConnectionPointInterface source object.
    * @param pt the ConnectionPointInterface representing the source object.
    * @return a String containing the corresponding target object identifier or null if there was a problem acquiring the value.
    * @throws com.ralnoro.metadata.remote.MdException when searching for a matching server fails. The exception message 
    * will include a message indicating which object a candidate could not be found for.
    * @throws RemoteException when a remote communication problem occurs.
    */
	public String getTargetConnectionID(ConnectionPointInterface pt, TargetConnectionInterface targetValue) throws MdException, RemoteException {
		CMetadata meta = targetValue.getMetadataObject();
		if (meta instanceof ServerContext) {
			if ("ServerContext".equals(pt.getMetadataType())) {
				return targetValue.getTargetID();
			} else if ("LogicalServer".equals(pt.getMetadataType())) {
				ServerContext server = (ServerContext)meta;
				List logicalServers = server.getUsingComponents(false);
				String classID;
				// An empty context cannot host a matching server, so this fails early with a
				// message naming the context.
				if (logicalServers.size() == 0) {
					// No logical servers on target system
					String msg = Message.format(RB.getResources(), "AppServerConnectionType.NoLogicalServers.fmt.txt", server.getName());
					throw new MdException(msg);
				}
				classID = getClassIdentifier(pt.getSourceSearchString());
				// May need to handle multiple servers for a given serverContext. For example, multiple workspace servers.
				// Yet need to handle when one server type is not met.
				Iterator iter = logicalServers.iterator();
				DeployedComponent comp;
				while (iter.hasNext()) {
					comp = (DeployedComponent)iter.next();
					if (comp.getClassIdentifier().equalsIgnoreCase(classID)) {
						return comp.getId();
					}
				}
				// Did not find server of the right type.
				StringBuilder sb = new StringBuilder(); 
				// The class identifier is lowercased because the map keys are lowercase, while the
				// comparison above ignores case. An unknown type leaves serverType null in the
				// message.
				String serverType = SERVER_TYPE_MAP.get(classID.toLowerCase());
				sb.append(Message.format(RB.getResources(), "AppServerConnectionType.ServerNotFound.fmt.txt", 
						server.getName(), 
						serverType));
				sb.append("\n");
				List objects = pt.getAssociatedObjects();
				int count = 0;
				Iterator iter1 = objects.iterator();
				ImportItemInterface item;
				String object;
				while(iter1.hasNext()) {
					item = (ImportItemInterface)iter1.next();
					// An import state of 0 is skipped so that the message lists only objects whose
					// state is not 0.
					if (item.getImportState() == 0) {
						// Interested in the promoted objects only.
						continue;
					}
					if (count > 0) {
						sb.append(", ");
					}
					++count;
					object = 
						Message.format(RB.getResources(), "AppServerConnectionType.ObjectName.fmt.txt", item.getName(), item.getTypeInterface().getDisplayType());
					sb.append(object);
					// Only output a human readable number of object names before it becomes too cumbersome for a message.
					if (count > 8) {
						sb.append(", ");
						sb.append(RB.getStringResource("AppServerConnectionType.Others.txt"));
						break;
					}
				}
				// This is reached only when no used component on the target context has the source
				// server's class identifier, so a LogicalServer point never resolves to a server
				// of a different type.
				throw new MdException(sb.toString());
			}
		} else if (meta instanceof LogicalServer) {
			if ("LogicalServer".equals(pt.getMetadataType())) {
				return targetValue.getTargetID();
			}
		}
		// A null result means the kinds do not match: a ServerContext point with a LogicalServer
		// target, or any type other than these two.
		return null;
	}

   /**
    * Returns the list of existing application server objects on the target repository.
    * @return the list of local target connections.
    * @throws MdException if creating a server connection fails.
    * @throws RemoteException when a remote communication problem occurs.
    */
	@Override
	public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException {
		MdFactory factory = _operation.getMetadataFactory();
		// These flags are passed unchanged to the subset query together with SERVER_TEMPLATE. The
		// template limits results to contexts whose ClassIdentifier is 'SAS Application Server'
		// and returns their UsingComponents.
		int flags = 8580;
		List targetServers = 
			factory.getOMIUtil().getMetadataObjectsSubset(_operation.getStore(), _operation.getRepositoryID(), "ServerContext", flags, SERVER_TEMPLATE, false);
		List<TargetConnectionInterface> servers = new ArrayList<TargetConnectionInterface>(targetServers.size());
				
		ServerContext server;
		Iterator iter = targetServers.iterator();
		while (iter.hasNext()) {
			// Each element is cast to ServerContext because the query asks only for the
			// "ServerContext" type.
			server = (ServerContext)iter.next();
			servers.add(createTargetConnection(server, server.getName()));
		}
		return servers;
	}
	
   /**
    * Verifies that the passed ConnectionPointInterface is an application server objects.
    * @param pt the ConnectionPointInterface object representing the object to be verified.
    * @return true if the passed ConnectionPointInterface represents an App Server object; otherwise, false.
    */
	private static boolean isAppServerConnection(ConnectionPointInterface pt) {
		if ("LogicalServer".equals(pt.getMetadataType())) {
			String attr = pt.getSourceSearchString();
			if (attr != null) {
				int startIndex = attr.indexOf("UsedByComponents");
				// For a LogicalServer, the class identifier checked is the first one after
				// "UsedByComponents", which is its owning context's. If that text is missing,
				// startIndex is -1 and the point is rejected.
				return "SAS Application Server".equals(getServerContextClassID(attr, startIndex));
			}
		} else if ("ServerContext".equals(pt.getMetadataType())) {
			String attr = pt.getSourceSearchString();
			if (attr != null) {
				// For a ServerContext, the first class identifier in the search string is its own.
				return "SAS Application Server".equals(getServerContextClassID(attr, 0));
			}
		}
		return false;
	}

   /**
    * Gets the name of the Application Server from a ConnectionPointInterface object that was returned by a LogicalServer search.
    * @param pt the ConnectionPointInterface to acquire the name from.
    * @return the name of the server context or null if it could not be located.
    */
	public static String getServerContextName(ConnectionPointInterface pt) {
		String searchAttribute = pt.getSourceSearchString();
		// This assumes the search string is non-null and contains a name predicate. A null search
		// string throws, unlike in isAppServerConnection.
		int startIndex = searchAttribute.indexOf("UsedByComponents");
		int index = searchAttribute.indexOf("@Name='", startIndex);
		if (index > -1) {
			// The name starts 7 characters after the match, the length of "@Name='", and runs to
			// the next single quote. If "UsedByComponents" is absent, startIndex is -1 and indexOf
			// treats it as 0, so the search starts at the beginning of the string.
			return searchAttribute.substring(index + 7, searchAttribute.indexOf('\'', index + 7));
		}
		return null;
	}
	
   /**
    * Gets the name found after the DeployedComponents part of the first connection point's search string.
    * @param source the source connection to acquire the name from.
    * @return the name or null if it could not be located.
    */
	public static String getServerContextName(SourceConnectionInterface source) {
		List<ConnectionPointInterface> connections = source.getConnectionPoints();
		if (connections.size() > 0) {
			ConnectionPointInterface pt = connections.get(0);
			String searchAttribute = pt.getSourceSearchString();
			// This reads the name after "DeployedComponents" in the first point only, since all
			// points in a source share one context.
			int startIndex = searchAttribute.indexOf("DeployedComponents");
			int index = searchAttribute.indexOf("@Name='", startIndex);
			if (index > -1) {
				return searchAttribute.substring(index + 7, searchAttribute.indexOf('\'', index + 7));
			}
		}
		return null;
	}
	
   /**
    * Gets the class identifier of the application server associated with a given LogicalServer object.
    * @param attr the search attribute value.
    * @return the corresponding server class identifier or null if the server was not found.
    */
	private static String getServerContextClassID(String attr, int startPos) {
		if (startPos > -1) {
			int index = attr.indexOf("@ClassIdentifier='", startPos);
			if (index > -1) {
				// 18 is the length of "@ClassIdentifier='". The value runs to the next single
				// quote, and a missing closing quote makes substring throw.
				return attr.substring(index + 18, attr.indexOf('\'', index + 18));
			}
		}
		return null;
	}
	
   /**
    * Gets the class identifier value from a ConnectionPointInterface source search attribute.
    * @param searchAttribute the source search attribute string.
    * @return the class identifier found in the search attribute or an empty string if the class identifier could not be located.
    */
	private static String getClassIdentifier(String searchAttribute) {
		int endIndex = searchAttribute.indexOf(']');
		int index = searchAttribute.indexOf("@ClassIdentifier='");
		// Only a class identifier before the first ']' counts, which is the one in the outer
		// predicate and not one inside a nested association path. When there is no ']', endIndex
		// is -1 and this always returns "".
		if (index < endIndex && index > -1) {
			return searchAttribute.substring(index + 18, searchAttribute.indexOf('\'', index + 18));
		}
		return "";
	}
}
