/*
 * Defines the "Base Path" connection type used during import: each source is a Directory
 * connection point whose class identifier marks an HTTP server, and every source must be mapped.
 * Base paths depend on server connections from OtherServerConnectionType, and the dependency map
 * pairs each directory with the server connection whose display name matches the server name
 * parsed from the directory's search string. Target choices are the HTTP server base paths read
 * from the metadata of the server chosen as target, cached per target. The source list, dependency
 * map and target lists are each built on first use and kept for the life of the object.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionMapping;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasePathConnectionType extends AbstractConnectionType implements DependentConnectionTypeInterface {
	private static final String TYPE_NAME = "Base Path";
	/**
	 * User-defined property name on a connection point; the value "1" makes validate require the
	 * chosen target directory to carry a SupportsWebDAV property.
	 */
	public static final String DAV_SERVER_REQUIRED = "DAV_REQUIRED";
	private List _directoryConnections;
	private DependentConnectionMapping _dependentConnectionMap;
	/**
	 * Maps each server target connection to the list of base path target connections built for it.
	 */
	private Map _targetValueMap;

	public BasePathConnectionType(PromotionInterface operation) {
		super(operation);
	}

	public String getConnectionTypeName() {
		return TYPE_NAME;
	}

	public List getSourceConnections() {
		// Built once; later calls return the same list even if the connection manager's contents
		// change.
		if (_directoryConnections == null) {
			_directoryConnections = new ArrayList();
			List directories = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "Directory");
			Iterator iter = directories.iterator();
			while (iter.hasNext()) {
				ConnectionPointInterface cp = (ConnectionPointInterface)iter.next();
				String classId = getClassId(cp);
				if ((classId != null) && (classId.equals("DAC0D7F0-10DA-11D6-8816-AA0004006D06"))) { //test for HTTP Server
					String directoryName = getDirectoryName(cp);
					// Falls back to the connection point's name when its search string has no
					// DirectoryName attribute.
					SourceConnectionInterface source = createSourceConnection(cp, (directoryName == null ? cp.getName() : directoryName));
					_directoryConnections.add(source);
				}
			}
		}

		return _directoryConnections;
	}

	public String getLocalizedTypeName() {
		return RB.getStringResource("BCCT.ConnectionType.txt");
	}

	public String getPanelName() {
		return "com.ralnoro.metadata.logical.server.BasePathConnectionPanel";
	}

	public List getTargetConnections() throws MdException, RemoteException {
		// Always a new empty list; the choices for this type come from getTargetValues for a
		// chosen server instead.
		return new ArrayList();
	}

	public boolean isConnectionRequired(SourceConnectionInterface connection) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.DependentConnectionTypeInterface#getDependentConnectionMapping()
	 */
	public DependentConnectionMapping getDependentConnectionMapping() {
		if (_dependentConnectionMap == null) {
			_dependentConnectionMap = new DependentConnectionMapping();
			ConnectionTypeInterface serverType = _operation.getConnectionType(OtherServerConnectionType.class.getName());
			List serverConnections = serverType.getSourceConnections();
			// When there are no server sources, the empty map stays stored, so later calls return
			// it without rechecking the servers.
			if ((serverConnections == null) || (serverConnections.size() == 0)) {
				return _dependentConnectionMap;
			}

			List connections = getSourceConnections();
			Iterator iter = connections.iterator();
			while (iter.hasNext()) {
				SourceConnectionInterface directoryConnection = (SourceConnectionInterface)iter.next();
				String serverName = getServerName(directoryConnection);
				// Directories whose server name is not found among the server sources are left out
				// of the mapping.
				SourceConnectionInterface serverConnection = getServerConnection(serverType, serverConnections, serverName);
				if (serverConnection != null) {
					_dependentConnectionMap.addDependentConnection(serverConnection, directoryConnection);
				}
			}
		}

		return _dependentConnectionMap;
	}

	public List getTargetValues(SourceConnectionInterface parentConnection) throws MdException, RemoteException {
		ConnectionTypeInterface type = _operation.getConnectionType(OtherServerConnectionType.class.getName());
		TargetConnectionInterface target = type.getTargetConnection(parentConnection);
		// Nothing is cached when the server has no target or its target is not a ServerComponent;
		// a fresh empty list is returned each time.
		if ((target == null) || (!(target.getMetadataObject() instanceof ServerComponent))) {
			return new ArrayList();
		}

		if (_targetValueMap == null) {
			_targetValueMap = new HashMap();
		}
		else if (_targetValueMap.containsKey(target)) {
			return (List) _targetValueMap.get(target);
		}

		List directoryList = new ArrayList();
		MdFactory factory = _operation.getMetadataFactory();
		int flags = 268;
		String options = "<Templates>" +
						 	"<ServerComponent>" +
						 		"<DataPackages/>" +
						 	"</ServerComponent>" +
						 	"<Directory>" +
						 		"<Properties/>" +
						 	"</Directory>" +
						 "</Templates>";

		// Reads the chosen server with its data packages and the directories' properties so that
		// the base paths can be picked out of it.
		ServerComponent server = (ServerComponent)factory.getOMIUtil().getMetadataAllDepths(target.getMetadataObject(), null, null, options, flags);
		List bpList = UtilMetadata.getHTTPServerBasePaths(server);
		Iterator it = bpList.iterator();
		while (it.hasNext()) {
			Directory dir = (Directory)it.next();
			directoryList.add(createTargetConnection(dir, dir.getDirectoryName()));
		}

		// Stores the list, even an empty one, so this target's server is not read again.
		_targetValueMap.put(target, directoryList);
		return directoryList;
	}


	@Override
	public ConnectionTypeInterface getDependentType() {
		// Looked up by class name on each call rather than cached.
		return _operation.getConnectionType(OtherServerConnectionType.class.getName());
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#validate(com.ralnoro.metadata.promotion.ValidationResponse, com.ralnoro.metadata.promotion.ImportOperationInterface, com.ralnoro.metadata.promotion.SourceConnectionInterface)
	 */
	public void validate(ValidationResponse response, ImportOperationInterface importOperation, SourceConnectionInterface sourceConnection) throws MdException, RemoteException {
	    // Validate DAV server connections
	    ConnectionPointInterface pt = sourceConnection.getConnectionPoint();
	    // Only connection points that already have a target ID and are flagged with DAV_REQUIRED
	    // equal to "1" are checked; anything else leaves the response untouched.
	    if((pt != null) && pt.getTargetID() != null){
	        String prop = pt.getUserDefinedProperty(DAV_SERVER_REQUIRED);
	        if (prop != null && prop.equals("1")){
	            // Get the directory object to check for the SupportsWebDAV property
	            MdFactory factory = importOperation.getMetadataFactory();
	            int flags = 268;
	            String options = "<Templates>" +
	            		"<Directory>" +
	            		"<Properties/>" +
	            		"</Directory>" +
	            		"</Templates>";
	            Directory dir = (Directory)factory.getOMIUtil().getMetadataAllDepths(importOperation.getStore(), "Directory", pt.getTargetID(), null, null, options, flags);
	            Iterator it = dir.getProperties(true).iterator();
	            boolean supportsDAV=false;
	            while(it.hasNext()){
	                Property p = (Property)it.next();
	                // Only the property's presence is tested; its value is not read.
	                if (p.getPropertyName().equals("SupportsWebDAV")) {
	                    // Property exists so the target server supports WebDAV
	                    supportsDAV = true;
	                    break;
	                }
	            }
	            
	            if(!supportsDAV){
	                // Invalid Selection
	            	response.setReturnCode(2);
	            	response.setMessage(RB.getStringResource("BasePathConnectionType.invalid.basepath.selection.txt"));
	            }
	        }
	    }
	}
	private String getDirectoryName(ConnectionPointInterface pt) {
		return PromotionUtil.getAttrValue(pt.getSourceSearchString(), "DirectoryName");
	}

	private SourceConnectionInterface getServerConnection(ConnectionTypeInterface serverType, List connections, String serverName) {
		Iterator iter = connections.iterator();
		while (iter.hasNext()) {
			SourceConnectionInterface source = (SourceConnectionInterface)iter.next();
			// Matching is exact and case-sensitive on the display name, a null server name matches
			// nothing, and the first match wins.
			if ((serverName != null) && serverName.equals(source.getDisplayName())) {
				return source;
			}
		}

		return null;
	}

	private String getServerName(SourceConnectionInterface source) {
		List connections = source.getConnectionPoints();
		if (connections.size() > 0) {
			ConnectionPointInterface pt = (ConnectionPointInterface)connections.get(0);
			String searchAttribute = pt.getSourceSearchString();
			// If "DeployedComponents" is absent, startIndex is -1, which indexOf treats as 0, so
			// the whole string is searched.
			int startIndex = searchAttribute.indexOf("DeployedComponents");
			int index = searchAttribute.indexOf("@Name='", startIndex);
			if (index > -1) {
				// Seven is the length of "@Name='"; for "...DeployedComponents...[@Name='Web1']"
				// the substring runs from just after that quote to the next quote, giving "Web1".
				return (searchAttribute.substring(index + 7, searchAttribute.indexOf('\'', index + 7)));
			}
		}

		return null;
	}

	private String getClassId(ConnectionPointInterface cp) {
		if (cp != null) {
			// Returns the identifier from the first search string that has one; later strings are
			// not read.
			List searchStrings = cp.getSourceSearchList();
			Iterator iter = searchStrings.iterator();
			while (iter.hasNext()) {
				String searchStr = (String)iter.next();
				int startIndex = searchStr.indexOf("DeployedComponents");
				int classIdx = searchStr.indexOf("@ClassIdentifier='", startIndex);
				if (classIdx > -1) {
					// Eighteen is the length of "@ClassIdentifier='", so the substring starts at
					// the identifier and stops at its closing quote.
					String classId = searchStr.substring(classIdx + 18, searchStr.indexOf('\'', classIdx + 18));
					return classId;
				}
			}
		}

		return null;
	}

}
