package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServiceType;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Concrete implementation of the IServer interface.
 */
public class BaseServer extends AbstractPersistableObject
							   implements IServer {

	private String						m_productName;
	private String						m_classIdentifier;
	private int							m_major;
	private int							m_minor;
	private String						m_softwareVersion;
	private String						m_vendor;
	private String						m_omrType;
	private String						m_installationLocation;
	private boolean						m_bisLicensed;
	private String						m_platform;
	private String						m_productIdentifier;
	private String						m_specVendor;
	private String						m_specVersion;
	private String						m_vendorIdentifier;
	
	private List						m_subComponents		= new ArrayList();
	private List						m_clientConnections = new ArrayList();
	private IServer						m_serverParent;
	private IServer						m_serverContext;
	private String						m_sServiceType = "";

	/**
	 * Constructor.
	 * @param sID	object ID.
	 * @param model	owning model.
	 */
	public BaseServer(String sID, IModel model) {
		super(sID, model);
	}

	/**
	 * Gets the service type.
	 * @return the service type.
	 */
	public String getServiceType() {
		return m_sServiceType;
	}

	/**
	 * Sets the service type.
	 * @param serviceType	service type.
	 */
	public void setServiceType(String serviceType) {
		// Null is rejected so that m_sServiceType stays non-null; saveToOMR and the equals test
		// below depend on that.
		if (serviceType == null) {
			throw new IllegalArgumentException("null is not valid for service type");
		}

		if (m_sServiceType.equals(serviceType) == true) {
			return;
		}
		
		m_sServiceType = serviceType;
	}

	/**
	 * Loads data from OMR.
	 * @param omr	OMR adapter.
	 * 
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// The base class loads first; the OMR object fetched next is the same one, so its fields
		// fill in the server-specific state.
		super.loadFromOMR(omr);
		
		DeployedComponent mdoSC = (DeployedComponent) omr.acquireOMRObject(this);
		
		m_omrType					= mdoSC.getCMetadataType();
		m_classIdentifier			= mdoSC.getClassIdentifier();
		m_installationLocation		= mdoSC.getInstallationLocation();
		m_bisLicensed				= (mdoSC.getIsLicensed() == 1);
		m_major						= mdoSC.getMajor();
		m_minor						= mdoSC.getMinor();
		m_platform					= mdoSC.getPlatform();
		m_productIdentifier			= mdoSC.getProductIdentifier();
		m_productName				= mdoSC.getProductName();
		m_softwareVersion			= mdoSC.getSoftwareVersion();
		m_specVendor				= mdoSC.getSpecVendor();
		m_specVersion				= mdoSC.getSpecVersion();
		m_vendor					= mdoSC.getVendor();
		m_vendorIdentifier			= mdoSC.getVendorIdentifier();
		m_omrType					= mdoSC.getCMetadataType();
		
		List serviceTypes = mdoSC.getServiceTypes();
		// Only the first ServiceType is kept; an empty list gives the empty string, because
		// setServiceType rejects null.
		if (serviceTypes.isEmpty() == false) {
			setServiceType(((ServiceType) serviceTypes.get(0)).getName());
		} else {
			setServiceType("");
		}
	
		m_subComponents.clear();
		
		List 	usingComponents = mdoSC.getUsingComponents();
		int 	size			= usingComponents.size();
		
		for (int i=0; i<size; i++) {
			DeployedComponent 	comp;
			IServer 			obj;
			
			comp 	= (DeployedComponent) usingComponents.get(i);
			
			if (comp instanceof ServerComponent) {
				// A component already in the model is reused and linked but not reloaded, which
				// keeps shared components single and stops a cycle of UsingComponents from
				// recursing forever.
				obj = (IServer) getModel().getObject(comp.getFQID());
				
				// Only ServerComponent instances become subcomponents; other using components are
				// skipped.
				if (obj == null) {
					obj = (IServer) getModel().getObjectFactory().createObjectFromOMRObject(comp);

					// The subcomponent is linked before it loads, so during its own loadFromOMR
					// its parent and context are already set and its own subcomponents inherit
					// that context.
					addSubComponent(obj);

					obj.loadFromOMR(omr);
				} else {
					addSubComponent(obj);
				}	
			}
		}
		
		loadClientConnections(omr);
		
		// Loading leaves the object unchanged, so a save right after a load writes nothing.
		setChanged(false);
	}

	/**
	 * Adds a subcomponent to the host server.
	 * @param subComponent
	 */
	public void addSubComponent(IServer subComponent) {
		// Duplicates are ignored, so a server reached twice while loading is listed once and its
		// parent is not reset.
		if (m_subComponents.contains(subComponent) == true) {
			return;
		}
		
		m_subComponents.add(subComponent);
		subComponent.setServerParent(this);
		// The child takes this server's context, which is this server itself when it is a
		// ServerContext, so contexts pass down the tree.
		subComponent.setServerContext(getServerContext());
	}
	
	/**
	 * Returns the server that holds this object in the &quot;server context&quot; tree.
	 * @return	server context.
	 */
	public IServer getServerContext() {
		// getOMRType() treats a null type as "ServerContext", so a server with no type is its own
		// context.
		if ("ServerContext".equals(getOMRType()) == true) {
			return this;
		}
		return m_serverContext;
	}

	/**
	 * Sets the server context.
	 * @param serverContext 
	 */
	public void setServerContext(IServer serverContext) {
		if (m_serverContext == serverContext) {
			return;
		}
		m_serverContext = serverContext;
	}

	/* getServerParent()
	 * @see com.ralnoro.etl.models.other.IServer#getServerParent()
	 */
	public IServer getServerParent() {
		return m_serverParent;
	}

	/**
	 * Sets this server's parent in the server tree.
	 * @param serverParent
	 */
	public void setServerParent(IServer serverParent) {
		if (m_serverParent == serverParent) {
			return;
		}
		m_serverParent = serverParent;
	}
	
	/**
	 * Adds a client connection.
	 * @param connection	connection to add.
	 */
	public void addClientConnection(IConnection connection) {
		// Repeated adds are ignored; a new connection gets this server as its owner before it is
		// listed.
		if (m_clientConnections.contains(connection) == true) {
			return;
		}
		connection.setServer(this);
		m_clientConnections.add(connection);
	}
	
	/**
	 * Removes all client connections.
	 */
	public void clearClientConnections() {
		m_clientConnections.clear();
	}
	
	/**
	 * Loads the client connections from OMR.
	 * @param omr	OMR adapter.
	 * 
	 * @throws MdException
	 * @throws RemoteException
	 */
	protected void loadClientConnections(OMRAdapter omr) throws MdException, RemoteException {
		DeployedComponent 	mdoSC;
		List 				sourceConnections;
		int 				scSize;
		
		mdoSC = (DeployedComponent) omr.acquireOMRObject(this);
		
		/* Load client conections */
		
		clearClientConnections();
		sourceConnections 	= mdoSC.getSourceConnections();
		scSize 				= sourceConnections.size();
		
		for (int i=0; i<scSize; i++) {
			Connection comp;
			comp = (Connection) sourceConnections.get(i);
			// The adapter returns the model object for each OMR Connection; each is cast to
			// IConnection and added through addClientConnection, which skips duplicates.
			addClientConnection((IConnection) omr.acquireObject(comp));
		}
	}

	/**
	 * Returns this server's LogicalServer subcomponent, which is used for the purpose of logging
	 * into SAS or starting SAS workspace server processes.
	 * @return LogicalServer.
	 */
	protected IServer getConnectLogicalServer() {
		IServer[] subs;
		
		// This calls equals on m_omrType directly, so it throws NullPointerException when the OMR
		// type was never loaded or set; getConnectServerComponent guards the same test by using
		// the constant as receiver.
		if (m_omrType.equals("ServerContext") == true) {
			subs = getSubComponents();
			for (int i=0; i<subs.length; i++) {
				if (subs[i].getClassIdentifier()
					 	   .equals("028e4060-d545-11d5-880d-aa0004006d06") == true) {
					return subs[i];	
				}
			}
		}
		return null;
	}

	/**
	 * Returns this server's subcomponent that is used for the purpose of logging
	 * into SAS or starting SAS workspace server processes.
	 * @return ServerComponent.
	 */
	protected IServer getConnectServerComponent() {
		IServer ls, subs[];
		
		/* If this server is a ServerContext, get the server subcomponent of its logical server */
		
		ls = this;
		if ("ServerContext".equals(m_omrType) == true) {
			ls = getConnectLogicalServer();
			
			// The subcomponent is searched only when the logical server found really has the
			// "LogicalServer" OMR type.
			if (ls != null && "LogicalServer".equals(ls.getOMRType()) == true) {
				subs = ls.getSubComponents();
				for (int i=0; i<subs.length; i++) {
					// The logical server's server components carry class identifiers of their own,
					// so the first subcomponent of the "ServerComponent" OMR type is taken.
					if ("ServerComponent".equals(subs[i].getOMRType()) == true) {
						return subs[i];	
					}
				}
			}
		}
		
		// When this is not a ServerContext, the server itself is returned; when it is one and no
		// match is found, the result is the logical server, or null if none exists.
		return ls;
	}

	/**
	 * Returns this server's grid subcomponent, which is used for configuring the server
	 * as an endpoint for grid computing.
	 * @return LogicalServer.
	 */
	public IServer getGridLogicalServer() {
		IServer[] subs;
		
		/* If this server is a ServerContext, get its grid logical server subcomponent */
		
		if ("ServerContext".equals(m_omrType) == true) {
			subs = getSubComponents();
			for (int i=0; i<subs.length; i++) {
				if ("D7E796B4-654C-4ab3-B690-657EE79309FB".equals(subs[i].getClassIdentifier()) == true) {
					return subs[i];	
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns a grid endpoint object that is a subcomponent of this object's grid
	 * subcomponent.
	 * @return ServerComponent.
	 */
	public IGridServer getGridServer() {
		IServer ls, subs[];
		
		ls = getGridLogicalServer();
		
		if (ls != null) {
			subs = ls.getSubComponents();
			// Only the first subcomponent of the grid logical server is checked; if it is not an
			// IGridServer, null is returned even when a later one is.
			if (subs.length > 0 && subs[0] instanceof IGridServer) {
				return (IGridServer) subs[0];
			}
		}
		
		return null;
	}

	/**
	 * Returns the first available connection from a list of client connections.
	 * If no connection is available, null is returned.
	 * @return connection
	 */
	public IConnection getConnection() {
		// First means first in the order the connections were added, which after a load is the OMR
		// SourceConnections order.
		IConnection conns[] = getClientConnections();
		if (conns.length > 0) {
			return conns[0];
		}
		return null;
	}

	/**
	 * Returns this server's client connection object for the connect server.
	 * @return client connection.
	 */
	public ISASClientConnection getConnectClient() {
		IServer 		connLS;
		IConnection 	clients[];

		connLS = getConnectServerComponent();

		if (connLS != null) {
			clients = connLS.getClientConnections();
			// Only the first client connection of the connect component counts, and only when it
			// is an ISASClientConnection.
			if (clients.length > 0 && clients[0] instanceof ISASClientConnection) {
				return (ISASClientConnection) clients[0];
			}			
		}
		
		return null;
	}
	
	/**
	 * Returns the list of client (source) connections.
	 * @return	client connections.
	 */
	public IConnection[] getClientConnections() {
		return (IConnection[])
				m_clientConnections.toArray(new IConnection[m_clientConnections.size()]);
	}
	
	/**
	 * Saves to OMR.
	 * @param omr	OMR adapter.
	 * 
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		DeployedComponent 	mdoSC;
		List 				serviceTypes;
		ServiceType			mdoST;
		String				serviceType;
		
		// Unchanged servers are skipped entirely, so client connections and the service type are
		// saved only when this object is marked changed.
		if (isChanged() == false) {
			return;
		}
		
		super.saveToOMR(omr);
		
		// The object is looked up by ID and OMR type here rather than by this object, so an
		// unsaved server with no OMR type gets the "ServerContext" type from getOMRType().
		mdoSC = (DeployedComponent) omr.acquireOMRObject(getID(), getOMRType());
		
		mdoSC.setProductName(getProductName());
		mdoSC.setPlatform(getPlatform());
		mdoSC.setProductIdentifier(getProductIdentifier());
		mdoSC.setMajor(getMajor());
		mdoSC.setMinor(getMinor());
		mdoSC.setSoftwareVersion(getSoftwareVersion());
		mdoSC.setSpecVendor(getSpecVendor());
		mdoSC.setSpecVersion(getSpecVersion());
		mdoSC.setVendor(getVendor());
		mdoSC.setVendorIdentifier(getVendorIdentifier());
		mdoSC.setClassIdentifier(getClassIdentifier());
		mdoSC.setInstallationLocation(getInstallationLocation());
		mdoSC.setIsLicensed(isLicensed() ? 1 : 0);

		serviceTypes	= mdoSC.getServiceTypes();
		serviceType		= getServiceType();
		// An empty service type writes nothing; an existing ServiceType in OMR keeps its old name
		// and is not removed.
		if (serviceType.length() > 0) {
			mdoST = null;
			if (serviceTypes.isEmpty() == false) {
				mdoST = (ServiceType) serviceTypes.get(0);
			} else {
				// With no ServiceType associated yet, a new one is created under a fresh ID and
				// attached, so the name set below is persisted.
				mdoST = (ServiceType) omr.acquireOMRObject(createIDForNewObject(), "ServiceType");
				serviceTypes.add(mdoST);
			}
			mdoST.setName(serviceType);
		}
		
		saveClientConnections(omr);
		
		setChanged(false);
	}
	
	/**
	 * Saves the client connections to OMR.
	 * @param omr	OMR adapter.
	 * 
	 * @throws RemoteException
	 * @throws MdException
	 */
	protected void saveClientConnections(OMRAdapter omr) throws RemoteException, MdException {
		DeployedComponent 	mdoSC;
		List 				sourceConnections;
		IConnection 		connections[];
		
		mdoSC = (DeployedComponent) omr.acquireOMRObject(this);
		
		/* Save client connections */
		
		sourceConnections = mdoSC.getSourceConnections();
		// The OMR association is rebuilt from scratch on each save: each connection is saved first
		// so that acquireOMRObject can then return its metadata object for the link.
		sourceConnections.clear();
		
		connections = getClientConnections();
		for (int i=0; i<connections.length; i++) {
			connections[i].saveToOMR(omr);
			sourceConnections.add(omr.acquireOMRObject(connections[i]));
		}
	}

	public Map getOMRCheckOutTemplateMap() {
		return null;
	}

	public Map getOMRCopyTemplateMap() {
		return null;
	}

	public Map getOMRExportTemplateMap() {
		return null;
	}

	/**
	 * Updates the load template to include the client connections, subcomponents, and properties.
	 * @return The updated load template.
	 */
	public Map getOMRLoadTemplateMap() {
		Map 	map 			= super.getOMRLoadTemplateMap();
		List 	lAssociations;
		
		// The same four associations are added for each of the three server types so that loading
		// any of them brings in its connections and subcomponents; existing lists from the base
		// template are extended, not replaced.
		lAssociations = (List) map.get("ServerComponent");
		if (lAssociations == null) {
			lAssociations = new ArrayList();
			map.put("ServerComponent", lAssociations);
		}
		lAssociations.add("SourceConnections");				
		lAssociations.add("UsingComponents");				
		lAssociations.add("Properties");				
		lAssociations.add("PropertySets");				
		
		lAssociations = (List) map.get("LogicalServer");
		if (lAssociations == null) {
			lAssociations = new ArrayList();
			map.put("LogicalServer", lAssociations);
		}
		lAssociations.add("SourceConnections");				
		lAssociations.add("UsingComponents");				
		lAssociations.add("Properties");				
		lAssociations.add("PropertySets");				
		
		lAssociations = (List) map.get("ServerContext");
		if (lAssociations == null) {
			lAssociations = new ArrayList();
			map.put("ServerContext", lAssociations);
		}
		lAssociations.add("SourceConnections");				
		lAssociations.add("UsingComponents");				
		lAssociations.add("Properties");				
		lAssociations.add("PropertySets");
				
		return map;
	}

	/**
	 * Gets the collection of subcomponents under this server.
	 * @return a list of the subcompponents.
	 */
	public IServer[] getSubComponents() {
		return (IServer[]) 
				m_subComponents.toArray(new IServer[m_subComponents.size()]);
	}

	/**
	 * Sets the collection of subcomponents under this server.
	 * @param subComponents	list of subcomponents.
	 */
	public void setSubComponents(List subComponents) {
		// The given list is stored as is, not copied, so later changes to it by the caller change
		// this server's subcomponents.
		m_subComponents = subComponents;
	}
	
	/**
	 * Gets the OMR type of the &quot;using component&quot.
	 * @return	the OMR type.
	 */
	public String getOMRType() {
		// A server with no OMR type is treated as a ServerContext here and in getServerContext.
		if (m_omrType == null) {
			return "ServerContext";
		}
		return m_omrType;
	}
	
	/**
	 * Sets the OMR type of the &quot;using component&quot.
	 * @param omrType	the OMR type.
	 */
	public void setOMRType(String omrType) {
		m_omrType = omrType;
	}

	/**
	 * Gets the OMR class identifier.
	 * @return class identifier.
	 */
	public String getClassIdentifier() {
		return m_classIdentifier;
	}
	/**
	 * Sets the OMR class identifier.
	 * @param identifier	class identifier.
	 */
	public void setClassIdentifier(String identifier) {
		m_classIdentifier = identifier;
	}

	/**
	 * Gets the major version number.
	 * @return	major number.
	 */
	public int getMajor() {
		return m_major;
	}
	
	/**
	 * Sets the major version number.
	 * @param major	major number.
	 */
	public void setMajor(int major) {
		m_major = major;
	}

	/**
	 * Gets the minor version number.
	 * @return	minor number.
	 */
	public int getMinor() {
		return m_minor;
	}
	
	/**
	 * Sets the minor version number.
	 * @param minor	minor number.
	 */
	public void setMinor(int minor) {
		m_minor = minor;
	}

	/**
	 * Gets the product name.
	 * @return	product name.
	 */
	public String getProductName() {
		return m_productName;
	}
	
	/**
	 * Sets the product name.
	 * @param productName	product name.
	 */
	public void setProductName(String productName) {
		m_productName = productName;
	}
	
	/**
	 * Gets the software version.
	 * @return	software version.
	 */
	public String getSoftwareVersion() {
		return m_softwareVersion;
	}
	
	/**
	 * Sets the software version.
	 * @param softwareVersion	software version.
	 */
	public void setSoftwareVersion(String softwareVersion) {
		m_softwareVersion = softwareVersion;
	}

	/**
	 * Gets the vendor.
	 * @return	vendor.
	 */
	public String getVendor() {
		return m_vendor;
	}
	
	/**
	 * Sets the vendor.
	 * @param vendor	vendor.
	 */
	public void setVendor(String vendor) {
		m_vendor = vendor;
	}

	/**
	 * Gets the installation location.
	 * @return	The location.
	 */
	public String getInstallationLocation() {
		return m_installationLocation;
	}
	
	/**
	 * Sets the installation location.
	 * @param location	The location.
	 */
	public void setInstallationLocation(String location) {
		m_installationLocation = location;
	}

	/**
	 * Is the software for the server licensed.
	 * @return true if licensed.
	 */
	public boolean isLicensed() {
		return m_bisLicensed;
	}
	
	/**
	 * Sets if the software is licensed.
	 * @param licensed 	true for licensed.
	 */
	public void setIsLicensed(boolean licensed) {
		m_bisLicensed = licensed;
	}

	/**
	 * Gets the platform.
	 * @return platform.
	 */
	public String getPlatform() {
		return m_platform;
	}
	
	/**
	 * Sets the platform.
	 * @param platform	the platform.
	 */
	public void setPlatform(String platform) {
		m_platform = platform;
	}

	/**
	 * Gets the product identifier.
	 * @return	product identifier.
	 */
	public String getProductIdentifier() {
		return m_productIdentifier;
	}
	
	/**
	 * Sets the product identifier.
	 * @param identifier	product identifier.
	 */
	public void setProductIdentifier(String identifier) {
		m_productIdentifier = identifier;
	}

	/**
	 * Gets the spec vendor.
	 * @return spec vendor.
	 */
	public String getSpecVendor() {
		return m_specVendor;
	}
	
	/**
	 * Sets the spec vendor.
	 * @param vendor	spec vendor.
	 */
	public void setSpecVendor(String vendor) {
		m_specVendor = vendor;
	}

	/**
	 * Gets the Spec version.
	 * @return Spec version.
	 */
	public String getSpecVersion() {
		return m_specVersion;
	}
	
	/**
	 * Sets the spec version.
	 * @param version	spec version.
	 */
	public void setSpecVersion(String version) {
		m_specVersion = version;
	}

	/**
	 * Gets the vendor identifier.
	 * @return vendor identifier.
	 */
	public String getVendorIdentifier() {
		return m_vendorIdentifier;
	}
	
	/**
	 * Sets the vendor identifier
	 * @param identifier	vendor identifier.
	 */
	public void setVendorIdentifier(String identifier) {
		m_vendorIdentifier = identifier;
	}
	
	/**
	 *  Returns a -host -port -user -password... option string for the current
	 *  server, using an empty file name.
	 * @return  server option string.
	 *  
	 * @throws BadServerDefinitionException if the server definition is not usable.
	 */
	public String getServerOptions(boolean useAuthDomain, boolean encodePasswords) throws BadServerDefinitionException {
		// An empty file name is passed on, and the engine option is left out.
		return getServerOptions(useAuthDomain, encodePasswords, "");
	}

	/**
	 * Returns a -host -port -user -password... -path option string for the current
	 * server, without the engine option.
	 * 
	 * @return server option string.
	 * @throws BadServerDefinitionException if the server definition is not usable.
	 */
	public String getServerOptions(boolean useAuthDomain,
								   boolean encodePasswords,
								   String  filename) throws BadServerDefinitionException {
		return getServerOptions(useAuthDomain, encodePasswords, filename, false);
	}

	/**
	 * Returns a -host -port -user -password... -path option string for the current
	 * server. This base implementation returns an empty string.
	 * 
	 * @return server option string.
	 * @throws BadServerDefinitionException if the server definition is not usable.
	 */
	public String getServerOptions(boolean useAuthDomain,
								   boolean encodePasswords,
								   String  filename,
								   boolean includeEngine) throws BadServerDefinitionException {
		return "";
	}
	
	/**
	 * Returns the host name of the first client connection.
	 * @return hostname, or an empty string if there is no connection.
	 */
	public String getHost() {
		String		hostname   = "";
		IConnection connection = getConnection();
		
		if (connection != null) {
			hostname = connection.getHostName();
		}
		return hostname;
	}
	
	/**
	 * Returns the port of the first client connection.
	 * @return port number, or 0 if there is no connection.
	 */
	public int getPort() {
		int			port 	   = 0;
		IConnection connection = getConnection();
		
		if (connection != null) {
			port = connection.getPort();
		}		
		return port;
	}
	
	/**
	 * Returns the user and password option string of the first client connection,
	 * followed by a newline.
	 * @param useAuthDomain
	 * @throws BadServerDefinitionException if the server has no client connection.
	 */
	public String getUserIdPasswordString(boolean useAuthDomain, String userLabel, String passwordLabel) throws BadServerDefinitionException {
		IConnection 	connection = getConnection();
		
		if (connection == null) {
			// A server with no client connection cannot give a user and password, so this is
			// reported as a bad server definition naming the server.
			throw new BadServerDefinitionException( MessageFormat.format(
						RB.getStringResource( "BaseServer.NoClientConnection.msg.txt" ),
						new String[] { getName() } ) );
		}
		
		StringBuffer options = new StringBuffer();		
		// The trailing newline ends the option line; the third argument to getUserIdPasswordString
		// is always true here.
		options.append( connection.getUserIdPasswordString(useAuthDomain, true, userLabel, passwordLabel) ).append("\n");
		return options.toString();
	}
}
