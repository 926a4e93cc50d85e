/*
 * Looks up software component metadata in the repository's foundation server and turns it into a
 * logon REST URI or a data loader configuration value. Each public method first runs
 * searchForObject with an XMLSelect query joined to SOFTWARE_COMPONENT_TEMPLATE and keeps the
 * first match. It then walks the returned associations by name: DeployedComponents and
 * SourceConnections for the URI, PropertySets and SetProperties for settings. URIAttributes
 * collects the connection pieces while the walk runs, and the builder assembles them afterwards.
 * The only shared state is the repository passed to the constructor.
 */
package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.web.util.UriComponentsBuilder;

public class RestApplicationUtil 
{
	public static final String DATA_LOADER_SHARED_SVCS_CLASSIDENTIFIER = "dmddmid.sharedservices";
	/**
	 * The query selects Application components by ClassIdentifier; it is always sent with
	 * SOFTWARE_COMPONENT_TEMPLATE appended.
	 */
	public static final String SAS_DATALOADER_SOFTWARECOMPONENT_XMLSELECT = 
			"<XMLSelect search=\"SoftwareComponent[@PublicType = 'Application' and @ClassIdentifier = '" + DATA_LOADER_SHARED_SVCS_CLASSIDENTIFIER + "']\"/>";
	
	public static final String SAS_LOGON_SOFTWARECOMPONENT_XMLSELECT = 
			"<XMLSelect search=\"SoftwareComponent[@PublicType = 'Application' and @Name = 'Logon Manager 9.4']\"/>";
	
	/**
	 * The template lists the associations and attributes that the walkers below read through
	 * get(), such as DeployedComponents, SourceConnections, Properties, PropertySets and
	 * SetProperties.
	 */
	public static final String SOFTWARE_COMPONENT_TEMPLATE = 
			"<Templates>" +
				"<SoftwareComponent Name=\"\" ClassIdentifier=\"\" SoftwareVersion=\"\" PublicType=\"\" ProductName=\"\">" +
					"<DeployedComponents/>" +
		  			"<Trees/>" +
		  			"<PropertySets/>" +
	  			"</SoftwareComponent>" +
	  			"<Tree Name=\"\" PublicType=\"\"><ParentTree/><SoftwareComponents/></Tree>" +
	  			"<DeployedComponent Name=\"\" ClassIdentifier=\"\" SoftwareVersion=\"\" PublicType=\"\" >" + 
	  				"<SourceConnections/>" + 
	  			"<Properties/>" +
  				"</DeployedComponent>" +
  				"<PropertySet>" +
  					"<SetProperties/>" +
  				"</PropertySet>" +
	  			"<TCPIPConnection Name=\"\" CommunicationProtocol=\"\" Hostname=\"\" Port=\"\" Service=\"\"/>" +
  				"<Property PropertyName=\"\" DefaultValue=\"\" SQLType=\"\"/>" + 
	  		"</Templates>";

	public static final String REGISTERED_SAS_APPLICATION = "Registered SAS Application";
	public static final String CONNECTION_URI = "Connection URI";
	public static final String SAS_LOGON_REST = "LogonTicketService REST";
	public static final String PATH = "Path";

	Logger _logger = Logger.getLogger(RestApplicationUtil.class);         
	private RepositoryInterface _repos;

	public RestApplicationUtil(RepositoryInterface repos)
	{
		_repos = repos;
	}

	/**
	 * Returns null and logs an error when no Connection URI source connection is found, and throws
	 * ServiceException when no logon component exists at all. With Kerberos the REST service name
	 * passed on is null, so no Path property is read and the path ends in "/login".
	 */
	public URI getSASLogonRESTURI(boolean kerberosEnabled) throws ServiceException, RemoteException
	{
		URI returnValue = null;

		BrowseMetadataInterface sc = getBrowseMetadataSASLogonSoftwareComponent();
		
		URIAttributes attrs = new URIAttributes();

		if(populateURIAttributesFromSASLogonSoftwareComponents(sc, attrs, kerberosEnabled ? null : SAS_LOGON_REST))
		{
			// A port of zero or less is left out of the URI, so the scheme's default port is used.
			if(attrs.port > 0)
			{
				returnValue = UriComponentsBuilder
						.newInstance()
						.host(attrs.hostName)
						.port(attrs.port)
						.scheme(attrs.protocol)
						.path(attrs.serviceEndpoint + (kerberosEnabled ? "/login" : attrs.restEndpoint))
						.build()
						.toUri();
			}
			else
			{
				returnValue = UriComponentsBuilder
						.newInstance()
						.host(attrs.hostName)
						.scheme(attrs.protocol)
						.path(attrs.serviceEndpoint + (kerberosEnabled ? "/login" : attrs.restEndpoint))
						.build()
						.toUri();
			}
		} 
		else
		{
			_logger.error("Unable to build URI for SAS Logon 9.4 software component");
		}
		
		return returnValue;
	}

	/**
	 * Uses the first match and only logs a warning when more than one component fits, so the
	 * result then depends on the order the server returns them.
	 */
	private BrowseMetadataInterface getBrowseMetadataDataLoaderSoftwareComponent() throws RemoteException, ServiceException
	{
		List<BrowseMetadataInterface> browseObjects = null;
		
		browseObjects = searchForObject(_repos.getServer().getFoundationRepository(), 0, 
			SAS_DATALOADER_SOFTWARECOMPONENT_XMLSELECT + SOFTWARE_COMPONENT_TEMPLATE, "SoftwareComponent", null);
		
		if (null == browseObjects || browseObjects.size() == 0)
		{
			throw new ServiceException("No software components found for = " + DATA_LOADER_SHARED_SVCS_CLASSIDENTIFIER);
		}
		
		BrowseMetadataInterface sc = browseObjects.get(0);
		
		if (browseObjects.size() > 1)
		{
			_logger.warn("Expected 1 software component, but found: " + browseObjects.size());
		}
		return sc;
	}

	/**
	 * Returns the DefaultValue of the first property whose PropertyName equals propertyName inside
	 * a property set named "Application Configuration". It returns null when propertyName is null
	 * or nothing matches. A missing data loader component raises ServiceException before any
	 * lookup happens.
	 */
	public String getDataLoaderSetting(String propertyName) throws RemoteException, ServiceException
	{
		BrowseMetadataInterface sc = getBrowseMetadataDataLoaderSoftwareComponent();

		if(null != sc)
		{
			Object assnObject = sc.get("PropertySets");
			
			if(null != assnObject && assnObject instanceof List<?>)
			{
				@SuppressWarnings("unchecked")
				List<BrowseMetadataInterface> propertySets = (List<BrowseMetadataInterface>)assnObject;
				
				if(propertySets.size() > 0)
				{
					for(BrowseMetadataInterface propertySet : propertySets)
					{
						Object propertySetName = propertySet.get("PropertySetName");
						
						if("Application Configuration".equals(propertySetName))
						{
							Object props = propertySet.get("SetProperties");
							
							if(null != props && props instanceof List<?>)
							{
								@SuppressWarnings("unchecked")
								List<BrowseMetadataInterface> properties = (List<BrowseMetadataInterface>)props;
								
								for(BrowseMetadataInterface prop : properties)
								{
									if(propertyName != null && propertyName.equals(prop.get("PropertyName")))
									{
										return (String)prop.get("DefaultValue");
									}
								}
							}
						}
						
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same first-match-and-warn rule as the data loader lookup, but for the logon component query.
	 */
	private BrowseMetadataInterface getBrowseMetadataSASLogonSoftwareComponent() throws RemoteException, ServiceException
	{
		List<BrowseMetadataInterface> browseObjects = null;
		
		browseObjects = searchForObject(_repos.getServer().getFoundationRepository(), 0, 
			SAS_LOGON_SOFTWARECOMPONENT_XMLSELECT + SOFTWARE_COMPONENT_TEMPLATE, "SoftwareComponent", null);
		
		if (null == browseObjects || browseObjects.size() == 0)
		{
			throw new ServiceException("No software components found for = Logon Manager 9.4");
		}
		
		BrowseMetadataInterface sc = browseObjects.get(0);
		
		if (browseObjects.size() > 1)
		{
			_logger.warn("Expected 1 software component, but found: " + browseObjects.size());
		}
		return sc;
	}


	/**
	 * Searches for objects in the server based on the arguments provided.
	 *
	 * @param server        Server used to perform the search.
	 * @param omrFlags      Optional flags passed in the search.
	 * @param template      Additional details for the search, aka the search template.
	 * @param objectType    Metadata type passed to filter the metadata type
	 * @param filterComponent Additional filter component information.
	 * @return a list of metadata retrieved via the search.
	 */
	@SuppressWarnings("unchecked")
	protected List<BrowseMetadataInterface> searchForObject(RepositoryInterface server, int omrFlags, String template, String objectType, FilterComponent filterComponent)
		throws RemoteException, ServiceException
	{
		List<BrowseMetadataInterface> browseObjects = new ArrayList<BrowseMetadataInterface>();
		if (server == null)
		{
			throw new IllegalArgumentException("Server was null, unable to execute search.");
		}
		Filter filter = new Filter();
		
		// The caller's flags are combined with a fixed set of flags, so a caller can add flags but
		// never remove these.
		filter.setOMRFlags(omrFlags | 4 | 0x80 | 0x100 | 0x2000);
		filter.setOMRTemplate(template);
		filter.setType(objectType);
		if (filterComponent != null)
		{
			filter.setFilterComponent(filterComponent);
		}
		
		_logger.debug("Executing search with filter: " + filter);
		
		// Results that are not BrowseMetadataInterface are dropped silently, so callers see only
		// the entries they can walk.
		List<Object> objects = server.browseSearch(filter);
		for (Object bi: objects)
		{
			if (bi instanceof BrowseMetadataInterface)
			{
				browseObjects.add((BrowseMetadataInterface)bi);
			}
		}
		return browseObjects;
	}

	private boolean populateURIAttributesFromSASLogonSoftwareComponents(BrowseMetadataInterface sc, URIAttributes attrs, String restSvcName)
	{
		return populateURIAttributesFromSoftwareComponents(sc, attrs, restSvcName);
	}
	
	/**
	 * Returns true only when a "Registered SAS Application" deployed component has a "Connection
	 * URI" source connection. If several connections or Path properties match, each one overwrites
	 * the fields, so the last one seen wins. The two branches fill different fields, which means
	 * deployed component order does not change which fields get set.
	 */
	private boolean populateURIAttributesFromSoftwareComponents(BrowseMetadataInterface sc, URIAttributes attrs, String appDeployedComponentName)
	{
		boolean returnValue = false;
		
		if(null != sc)
		{
			Object assnObject = sc.get("DeployedComponents");
			
			if(null != assnObject && assnObject instanceof List<?>)
			{
				@SuppressWarnings("unchecked")
				List<BrowseMetadataInterface> deployedComponents = (List<BrowseMetadataInterface>)assnObject;
				
				if(deployedComponents.size() > 0)
				{
					for(BrowseMetadataInterface dc : deployedComponents)
					{
						if (REGISTERED_SAS_APPLICATION.equals(dc.getName()))
						{
							Object srcConns = dc.get("SourceConnections");
							
							if(null != srcConns && srcConns instanceof List<?>)
							{
								@SuppressWarnings("unchecked")
								List<BrowseMetadataInterface> srcConnections = (List<BrowseMetadataInterface>)srcConns;
								
								for(BrowseMetadataInterface srcConn : srcConnections)
								{
									if(CONNECTION_URI.equals(srcConn.getName()))
									{
										returnValue = true;
										attrs.protocol = (String)srcConn.get("CommunicationProtocol");
										attrs.hostName = (String)srcConn.get("HostName");
										// Integer.parseInt throws NumberFormatException for a
										// missing or non-numeric Port, and that exception leaves
										// this method uncaught.
										attrs.setPort((String)srcConn.get("Port"));
										attrs.serviceEndpoint = (String)srcConn.get("Service");
									}
								}
							}
						} else if (appDeployedComponentName != null && appDeployedComponentName.equals(dc.get("ClassIdentifier"))) {
							Object props = dc.get("Properties");
							
							if(null != props && props instanceof List<?>) {
								@SuppressWarnings("unchecked")
								List<BrowseMetadataInterface> properties = (List<BrowseMetadataInterface>)props;
								
								for(BrowseMetadataInterface prop : properties)
								{
									if(PATH.equals(prop.get("PropertyName")))
									{
										attrs.restEndpoint = (String)prop.get("DefaultValue");
									}
								}
							}
						}
					}
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Holds the values collected during one metadata walk. port stays 0 until setPort runs, which
	 * getSASLogonRESTURI reads as "no explicit port".
	 */
	private class URIAttributes
	{
		private static final String PROTOCOL_HTTPS = "https";
		private static final String PROTOCOL_HTTP = "http";
		
		String hostName;
		int port;
		String serviceEndpoint;
		String protocol;
		String restEndpoint;
		
		/**
		 * Every branch stores the parsed number unchanged, so 80 with http is kept as 80.
		 */
		public void setPort(String inPort)
		{
			int portNumber = Integer.parseInt(inPort);
			
			if(null != protocol && protocol.length() > 0)
			{
				if(protocol.equalsIgnoreCase(PROTOCOL_HTTP) && portNumber != 80)
				{
					port = portNumber;
				}
				else if(protocol.equalsIgnoreCase(PROTOCOL_HTTPS) && portNumber != 443)
				{
					port = portNumber;
				}
				else
				{
					port = portNumber;
				}
			}
			else
			{
				port = Integer.parseInt(inPort);
			}
		}
		
		public String getRESTPath()
		{
			// The leading empty string turns the sum into string concatenation, so a null part
			// appears as the text "null".
			return "" + serviceEndpoint + restEndpoint;
		}
	}
}
