package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.StorageOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.server.impl.DesignerService;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRServerContext;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.util.ChainedException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {
	
	/** The logger. */
	private final Logger m_log = Logger.getLogger(DAPrepJob.class);
	
	/** Setting key of the LASR data server type. */
	private static String DATA_SERVER_TYPE = "va.LASRDataServerType";
	
	/** Setting key of the LASR data server type for VAA. */
	private static String DATA_SERVER_TYPE_VAA = "vaa.LASRDataServerType";
	
	/** Setting key of the default public LASR library. */
	private static String LASR_SERVER_DEFAULT_LIBRARY = "va.publicLASRLibrary";
	
	/** Setting key of the default public folder. */
	private static String Default_LASR_FOLDER = "va.defaultPublicFolder";
	
	/** Setting key of the default public data server library. */
	private static String DATA_SERVER_DEFAULT_LIBRARY = "va.dataServer.PublicLibrary";
	
	/** The metadata template. */
	private MetadataTemplate m_metadataTemplate;
            
	/** The workspace factory. */
	private WorkspaceFactoryServiceInterface workspaceFactory;
	
	/** The sys val service. */
	private SystemValidationServiceInterface sysValService;
	
	

	/**
	 * Gets the default public folder.
	 *
	 * @return the folder path and its identifier, an empty list if the folder does not exist,
	 *         or null if no default folder is set.
	 */
	public List getDefaultLocation() throws RemoteException, ServiceException, MdException {
		// The result is null when the setting is absent or empty. It is an empty list when the
		// setting names a folder that doesn't exist. Otherwise it holds two elements: the path,
		// then the folder's identifier.
		List folderPathAndId = null;
		String defaultLocationName = null;
		 
		Properties settings = getApplicationSettings();
		if (settings.containsKey(Default_LASR_FOLDER)) {
			defaultLocationName = settings.getProperty(Default_LASR_FOLDER);
		} 
		
		if (defaultLocationName != null && !defaultLocationName.isEmpty()) {
			folderPathAndId = new ArrayList();
			//Double check the default folder path is a path to an existing location.
			MetadataInterface folderInterface = m_metadataTemplate.getMetadataObjectByPath(defaultLocationName + "(Folder)");
			if (folderInterface != null) {
				folderPathAndId.add(defaultLocationName);
				folderPathAndId.add(folderInterface.getIdentifier());
			}
		}
		return folderPathAndId;
	}
	   
    /**
     * Gets the default library.
     * 
     * @param dataServer              if true, get the default data server library, otherwise 
     *                                get the defult LASR server library.
     * @return the default library based on it's name.
     * @throws RemoteException              on error in working with metadata.
     * @throws MdException              
     * @throws ServiceException 
     */
	public DALibrary getDefaultLibrary(final Boolean dataServer) throws RemoteException, ServiceException, MdException {
		DALibrary defaultLibrary = null;
		
		String libraryName = null;
		Properties settings = getApplicationSettings();
		
		// dataServer is unboxed here, so passing null throws NullPointerException. A missing
		// setting for the chosen kind leaves the result null.
		if(dataServer && settings.containsKey(DATA_SERVER_DEFAULT_LIBRARY)){
			libraryName = settings.getProperty(DATA_SERVER_DEFAULT_LIBRARY);
		} else if(!dataServer && settings.containsKey(LASR_SERVER_DEFAULT_LIBRARY)) {
			libraryName = settings.getProperty(LASR_SERVER_DEFAULT_LIBRARY);
		}
	
		if (libraryName != null){
			//Get the first item in the list of libraries with that name.
			String libraryQuoted = "'"+libraryName+"'";
			String select = "<XMLSelect search=\"@Name="+libraryQuoted+"\"/>";  //$NON-NLS-1$ //$NON-NLS-2$
			String template = "<SASLibrary><TargetTransformations><Transformation><TransformationSources/></Transformation></TargetTransformations><Extensions><Extension/></Extensions><Properties><Property/></Properties></SASLibrary>";
			
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", select); //$NON-NLS-1$
			filter.setType("SASLibrary");
			OMIServer server = (OMIServer) m_metadataTemplate.getServer();
			int flags = 10380;
			filter.setOMRFlags(flags);
			filter.setOMRTemplate(template);
			@SuppressWarnings("unchecked")
			List<BrowseMetadata> listOfLibraries = server.browseSearch(filter);
			// When several libraries share the name, only the first one returned by the search is
			// used. No match gives null.
			if (!listOfLibraries.isEmpty()) {
				BrowseMetadata nextTable = listOfLibraries.get(0);
				String key = nextTable.getISEntityKey();
				MetadataInterface libraryInterface = server.fetch(key);
				SASLibrary library = (SASLibrary) libraryInterface.getRepositoryEntity();
				MdObjectStore store = (MdObjectStore) library.getObjectStore();
				// The library is refreshed from the server before its id is passed on to build the
				// full library attributes.
				store.refreshObjectFromServer(library, false, true, true);
				String id = library.getId();
		
				defaultLibrary = getLibraryAttributes(id);
			} 
			
		}
		return defaultLibrary;
	}
	
	/**
	 * Gets the DataPrep appliance type.
	 *
	 * @return the DataPrep appliance type
	 * @throws RemoteException the remote exception
	 * @throws ServiceException the service exception
	 */
	public String getDataPrepApplianceType() throws RemoteException, ServiceException {
		String applianceType = "";
		 
		Properties settings = getApplicationSettings();
		// The VAA-specific key takes precedence over the general key. If neither is set, the
		// result is the empty string, not null.
		if (settings.containsKey(DATA_SERVER_TYPE_VAA)) {
			applianceType = settings.getProperty(DATA_SERVER_TYPE_VAA);
		} else if (settings.containsKey(DATA_SERVER_TYPE)) {
			applianceType = settings.getProperty(DATA_SERVER_TYPE);
		}
		return applianceType;
	}
	
	/**
	 * Does a search for metadata according to given parameters.
	 * @param select The OMI select XML.
	 * @param template The template used after a select.
	 * @param flags The OMRMetadataConstants flag set used in the search.
	 * @param type The type of metadata object, or like component to search for.
	 * @return A list of BrowseMetadataInterfaces or an empty list.
	 */
	public List doLightweightMetadataBrowse(String select, String template, int flags, String type)
	{
		// This empty list is returned unchanged whenever the search fails.
		List mainList = new Vector(0);
		try
		{	
			OMIServer server = (OMIServer)m_metadataTemplate.getServer();
			Filter filter = new Filter();
			filter.setExplicitSearchString("omi", select); // $NON-NLS-1$
			filter.setOMRFlags(flags);
			// A null or empty template or type is not applied, so the search runs without that
			// restriction.
			if ((template != null) && (!template.equals("")))
				filter.setOMRTemplate(template);
			// specify meta type.
			if ((type != null) && (!type.equals("")))
			{
				filter.setType(type);
			}
			 mainList = server.browseSearch(filter);
		}
		catch (Throwable ex)
		{
			ChainedException.printStackTrace(ex, System.out, true);
		}
		return mainList;
	}
	
	/**
	 * Gets the all lasr server tables.
	 *
	 * @return the all lasr server tables
	 * @throws ServiceException the service exception
	 * @throws RemoteException the remote exception
	 * @throws MdException the md exception
	 */
	public List<SourceTable> getAllLasrServerTables() throws ServiceException, RemoteException, MdException
	{
		// This select matches tables whose table package is used by a package with the SASIOLA
		// engine. Combined with the PublicType filter below, only Table objects are returned.
		String select = "<XMLSelect search=\"*[TablePackage/*/UsedByPackages/*[@engine ? 'SASIOLA'] ]\"/>"; 
		String template = "<Templates>";
		template=template+ "<PhysicalTable><Extensions/><TablePackage><UsedByPackages/></TablePackage><Trees/></PhysicalTable>";
		template=template+ "<SASLibrary><UsingPackages/><UsedByPackages/><LibraryConnection/><Properties/><Extensions/><Trees/><TargetTransformations/></SASLibrary>";
		template=template+ "<SASClientConnection><Properties/><Source/></SASClientConnection>";
		template=template+ "<ServerComponent><Properties/></ServerComponent>";
		template=template+ "</Templates>";		
	
		Filter filter = new Filter();
		// This restricts results to objects whose PublicType is Table.
		FilterComponent filterComponent = new FilterComponent("PublicType", 0, "Table");
		filter.setFilterComponent(filterComponent);
		filter.setExplicitSearchString("omi", select); // $NON-NLS-1$
		filter.setType("PhysicalTable");
		OMIServer server = (OMIServer) m_metadataTemplate.getServer();
		int flags = 10380;
		filter.setOMRFlags(flags);
		filter.setOMRTemplate(template);
		@SuppressWarnings("unchecked")
		List<BrowseMetadata> listOfTables = server.search( filter);

		List<SourceTable> tables = new ArrayList<SourceTable>();
		Map<SASLibrary,DALibrary> libs = new HashMap<SASLibrary,DALibrary>();
		// Each table is refreshed from the server before its associations are read, so trees,
		// extensions, property sets and the table package reflect the requested template.
		for (int i = 0; i < listOfTables.size(); i++) {
			PhysicalTableInterface tableInterface = (PhysicalTableInterface) listOfTables.get(i);
			PhysicalTable physicalTable = (PhysicalTable) tableInterface.getRepositoryEntity();
			MdObjectStore store = (MdObjectStore) physicalTable.getObjectStore();
			store.refreshObjectFromServer(physicalTable, false, true, true);
			
			TargetTable targetTable = new TargetTable();
			targetTable.setId(physicalTable.getId());
			AssociationList trees = physicalTable.getTrees();
			if(trees != null && trees.size() > 0){
				Tree mdoTree = (Tree) trees.get(0);
				// The folder id is the tree's FQID with "/Tree" appended. The same id is then
				// resolved to a folder path. Only the first associated tree is used.
				targetTable.setFolderId(mdoTree.getFQID() + "/" + "Tree");
				targetTable.setFolderPath(getFolder(targetTable.getFolderId()));
			}
			targetTable.setName(physicalTable.getName());
			targetTable.setSasTableName(physicalTable.getSASTableName());			
			targetTable.setDescription(physicalTable.getDesc());
			//set the load on start option
			List<Extension> extendedAttributes = physicalTable.getExtensions();
			targetTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
						
			AssociationList listOfPropertySets = physicalTable.getPropertySets();
			boolean found = false;
			int size = listOfPropertySets.size();
			// Only the first property set named DBMSNames (case-insensitive) is examined. The
			// found flag stops the loop once it has been processed, even if it sets neither flag.
			for(int z = 0; z < size && !found;z++)
			{
				PropertySet whatSet = (PropertySet)listOfPropertySets.get(z);
				if(whatSet.getName().equalsIgnoreCase("DBMSNames"))
				{
					
					AssociationList listOfProperties = whatSet.getProperties();
					int sizeProps = listOfProperties.size();
					for(int t = 0;t < sizeProps;t++)
					{
						Property whatProperty = (Property)listOfProperties.get(t);
						// The mere presence of a Case or SpecChar property turns the flag on. Its
						// value is not read. Tables without these properties keep the TargetTable
						// defaults.
						if(whatProperty.getName().equalsIgnoreCase("Case"))
						{
							targetTable.setCaseProperty(true);
						}
						else if(whatProperty.getName().equalsIgnoreCase("SpecChar"))
						{
							targetTable.setSpecialChars(true);
						}
					}
					found = true;
				}
			}
			
			RelationalSchema tablePackage = physicalTable.getTablePackage();
			if (tablePackage != null) {
				AssociationList usedByPackages = tablePackage.getUsedByPackages();
				if(usedByPackages != null && usedByPackages.size() > 0){
					SASLibrary sasLibrary = (SASLibrary) usedByPackages.get(0);
					DALibrary lasrLibrary = null;
					// Each SASLibrary is turned into a DALibrary, with its connection and server,
					// only the first time one of its tables is seen. Later tables in the same
					// library reuse the cached instance, so every table in a library shares one
					// DALibrary object.
					if(!libs.containsKey(sasLibrary))
					{
						lasrLibrary = populateDALibraryFromSASLibrary(sasLibrary);
						libs.put(sasLibrary, lasrLibrary);
						SASClientConnection connection = sasLibrary.getLibraryConnection();
					
						if (connection != null) {
							LASRConnection conn = new LASRConnection();
							lasrLibrary.setConnection(conn);
							conn.setPort(connection.getPort());
							conn.setId(connection.getId());
							conn.setName(connection.getName());
						
							AssociationList listOfConnProperties = connection.getProperties();
							int sizeProperties = listOfConnProperties.size();
						
							for(int t = 0 ; t < sizeProperties;t++)
							{
								Property property = (Property)listOfConnProperties.get(t);
								// Both HOST and SERVER properties set the host. If both are
								// present, whichever comes later in the property list wins.
								if ((property.getPropertyName().equals("HOST")) || (property.getPropertyName().equals("SERVER")))
								{
									String hostValue = property.getDefaultValue();
									String removeQuotes;
									// A host written as a quoted literal is stored with its
									// quotes. Splitting on the quote and joining the pieces with
									// no separator removes every quote. For example, 'lasrhost'
									// splits to "" and "lasrhost", which joins to lasrhost. A
									// value that doesn't begin with a quote is used exactly as it
									// is.
									if(hostValue.indexOf("'") == 0){
										String[] stringsArray = hostValue.split("'");
										removeQuotes = StringUtils.join(stringsArray);
									} else {
										removeQuotes = hostValue;
									}
		 							
									conn.setHost(removeQuotes);
								}
								else if(property.getPropertyName().equals("SIGNER"))
								{
									conn.setSigner(property.getDefaultValue());
								}
							}
							
							// Server-level settings such as memory, install location, path and
							// nodes are read only when the connection has a source component.
							// Otherwise those fields stay unset and no LASRServer is attached.
							ServerComponent serverComp = (ServerComponent) connection.getSource();
							if(serverComp != null)
							{
								List serverProperties = serverComp.getProperties();
								int sizePropList = serverProperties.size();
								for(int p = 0;p < sizePropList;p++)
								{
									Property whatIsIt = (Property)serverProperties.get(p);
									String propertyName = whatIsIt.getPropertyName();
									String propertyValue = whatIsIt.getDefaultValue();
									if(propertyName.equals("SMPMODE"))
									{
										// Only the exact value "1" selects single-machine mode.
										// Any other value, including an empty one, sets it to
										// false.
										if(whatIsIt.getDefaultValue().equals("1"))
										{
											conn.setSingleMachineLASR(true);
										}
										else
										{
											conn.setSingleMachineLASR(false);
										}
									}
									else if(propertyName.equals("TABLEMEM") && !propertyValue.isEmpty())
									{
										// Empty values are skipped by the guard above. A
										// non-empty, non-numeric value makes Integer.parseInt
										// throw NumberFormatException out of this method.
										conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
									else if(propertyName.equals("EXTERNALMEM") && !propertyValue.isEmpty())
									{
										conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue())); 
									}
									else if(propertyName.equals("INSTALL"))
									{
										conn.setInstallLocation(whatIsIt.getDefaultValue());
									}
									else if(propertyName.equals("PATH"))
									{
										conn.setSecurityPath(whatIsIt.getDefaultValue());
									}
									else if(propertyName.equals("NODES"))
									{
										conn.setNodes(whatIsIt.getDefaultValue());
									}
								}
								
								// If the server component has no NODES property, the connection
								// falls back to "ALL" so that nodes is never null here. An
								// explicit NODES value is kept as it is.
								if (conn.getNodes() == null) {
									conn.setNodes("ALL");
								}
								
																
								LASRServer lasrServer = new LASRServer();
								lasrServer.setName(serverComp.getName());
								lasrServer.setId(serverComp.getId());
								
								conn.setLasrServer(lasrServer);
							}
						}
						
					} else {
						lasrLibrary = libs.get(sasLibrary);
					}
					
					// An empty or missing library tag becomes "WORK". For example, a table with
					// SAS name SALES gets the tag WORK.SALES. The default is written back to the
					// shared library, so later tables of that library read "WORK" directly.
					String tagName = lasrLibrary.getTag();
					if(tagName == null || tagName.length() == 0){
						tagName = "WORK";
					}
					targetTable.setTag(tagName + "." + targetTable.getSasTableName());
					targetTable.setLibrary(lasrLibrary);
					targetTable.setLibraryName(lasrLibrary.getName());
					lasrLibrary.setTag(tagName);
					targetTable.setLibraryID(lasrLibrary.getId());
				}
			}
			
			tables.add(targetTable);
		}
		
		return tables;
	}
	
    /**
     * Gets the default host, and install path from the default data server library.
     * @return a StorageOptions object with the host and install path set if a default
     *         exists.
     * @throws RemoteException if an error occurs retrieving the default library.
     * @throws MdException 
     * @throws ServiceException 
     */
    public StorageOptions getDefaultHostAndInstallPath() throws RemoteException, ServiceException, MdException{
        StorageOptions storageOptions = new StorageOptions();
	    // The default comes from the data server library, not the LASR one. Without that library
	    // or its connection, both fields stay unset in the returned options.
	    DALibrary library = getDefaultLibrary(true);
	    if (library != null) {
	      LASRConnection connection = library.getConnection();
	      if(connection != null){
	          String installLocation = connection.getInstallLocation();
	          String dataServer = connection.getHost();
	          storageOptions.setInstallLocation(installLocation);
	          storageOptions.setDataServerHost(dataServer);
	      }
	    }
        return storageOptions;
    }
    
    /**
     * Finds and returns the workspace logical server name to use for validations or metadata connections.
     * If it can't find the logical server name, "" is returned.
     * @param sServerName the name of the server to start with.
     *        If the server is "" or "(auto_select)", the server is found
     *        and used instead.
     * @return the checked logical server name, or "" if none exists.
     * @throws RemoteException if an error occurs with the RMI interface.
     * @throws MdException 
     * @throws ServiceException 
     */
    public String findLogicalServerName( String sServerName) throws RemoteException, ServiceException, MdException {
  		String slogicalServerName = "";
  			try
  			{
  				// use the default workspace server if not set beforehand
  				if ((sServerName == null) || (sServerName.length() < 1) || (sServerName.equalsIgnoreCase("(auto_select)"))) {
  						sServerName = getWorkspaceServer(null, false);
  				}
  			}	
  			catch (NullWorkSpaceServerException se)
  			{
  				m_log.error("NullWorkSpaceServerException", se);
  				throw new RemoteException(se.getLocalizedMessage());
  			}
  			catch (JobException re)
  			{
  				m_log.error("JobException", re);
  				throw new RemoteException(re.getLocalizedMessage());
  			}
  			
  			Filter filter = new Filter();
  			int flags = 10380;
  			filter.setOMRFlags(flags);
  			filter.setType("ServerContext"); //$NON-NLS-1$
  			String template = "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\"/></Templates>";
  			filter.setOMRTemplate(template);
  			filter.setName(sServerName);
  			OMIServer server = (OMIServer) m_metadataTemplate.getServer();
  			List servers = server.search(filter);
  			// A logical server is chosen only when exactly one server context has this name. No
  			// match, or more than one, falls through and returns "".
  			if (servers.size() == 1)
  			{
  				OMRServerContext omrContext = (OMRServerContext)servers.get(0);
  				ServerContext context = (ServerContext)omrContext.getRepositoryEntity();
  				AssociationList alLogicalServers = context.getUsingComponents();
  				for (int i = 0; i < alLogicalServers.size(); i++)
  				{
  					Root mdoRoot = (Root)alLogicalServers.get(i);
  					if (mdoRoot.getCMetadataType().equalsIgnoreCase("LogicalServer"))
  					{					
  						LogicalServer mdoLogical = (LogicalServer)mdoRoot;
  						//LogicalServer.Workspace is really the type of a workspace logical server
  						if (mdoLogical.getPublicType().equals("LogicalServer.Workspace"))
  						{
  							return mdoLogical.getName();
  						}					
  					}
  				}
  			}			
  			return slogicalServerName;
    }
    
    /**
     * Finds and returns the pooled workspace logical server name to use for validations or metadata connections.
     * If it can't find the logical server name, "" is returned.
     * @param sServerName the name of the server to start with.
     *        If the server is "" or "(auto_select)", the server is found
     *        and used instead.
     * @return the checked logical server name, or "" if none exists.
     * @throws RemoteException if an error occurs with the RMI interface.
     * @throws MdException 
     * @throws ServiceException 
     */
    public String findPooledServerName( String sServerName) throws RemoteException, ServiceException, MdException {
  		String pooledServerName = "";
  			try
  			{
  				// use the VA default workspace server if not set beforehand
  				if ((sServerName == null) || (sServerName.length() < 1) || (sServerName.equalsIgnoreCase("(auto_select)"))) {
  						sServerName = getVADefaultWorkspaceServer();
  				}
  			}	
  			catch (NullWorkSpaceServerException se)
  			{
  				m_log.error("NullWorkSpaceServerException", se);
  				throw new RemoteException(se.getLocalizedMessage());
  			}
  			
  			List<String> allowedServers = getAllowedServerNames();  			
  			if ((sServerName != null) && (sServerName.length() > 0)) {
  				// The requested or default server is put at the front, so it is checked before the
  				// allowed server names. Servers are tried in list order.
  				allowedServers.add(0, sServerName);
  			}  			
  			boolean found = false;
  			String checkServer = "";
  			int size = allowedServers.size();
  			for(int t = 0; t < size && !found; t++) {
  				checkServer = allowedServers.get(t);  			
  		        
		        Filter filter = new Filter();
		        int flags = 10380;
		        filter.setOMRFlags(flags);
		        filter.setType("ServerContext"); //$NON-NLS-1$
		        String template = "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\"/></Templates>";
		        filter.setOMRTemplate(template);
		        filter.setName(checkServer);
		        OMIServer server = (OMIServer) m_metadataTemplate.getServer();
		        List servers = server.search(filter);
		        if (servers.size() == 1)
		        {
		          OMRServerContext omrContext = (OMRServerContext)servers.get(0);
		          ServerContext context = (ServerContext)omrContext.getRepositoryEntity();
		          AssociationList alLogicalServers = context.getUsingComponents();
		          for (int i = 0; i < alLogicalServers.size(); i++)
		          {
		            Root mdoRoot = (Root)alLogicalServers.get(i);
		            if (mdoRoot.getCMetadataType().equalsIgnoreCase("LogicalServer"))
		            {					
		              LogicalServer mdoLogical = (LogicalServer)mdoRoot;
		              if (mdoLogical.getPublicType().equals("LogicalServer.PooledWorkspace"))
		              {
		            	// The method returns on the first context that holds a pooled workspace
		            	// logical server. If none of the candidates has one, "" is returned.
		            	found = true;
		                return mdoLogical.getName();		                
		              }					
		            }
		          }
		        }			
  			}
		return pooledServerName;
    }
	
	/**
	 * Gets the source table list.
	 *
	 * @param objId the obj id
	 * @param serverContext the server context
	 * @param Case the case
	 * @param SpecChar the spec char
	 * @return the source table list
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getSourceTableList(String objId, String serverContext, int Case, int SpecChar) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		// Each call builds its own DesignerService, sets it up on the resolved workspace server,
		// and tears it down after the single request.
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> tablelist = designerService.getSourceTableList(objId, Case, SpecChar);
        designerService.tearDown();
        return tablelist;
	}
	
	/**
	 * Gets the source table list from options.
	 *
	 * @param dbmsoptions the dbmsoptions
	 * @param serverContext the server context
	 * @return the source table list from options
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getSourceTableListFromOptions(DBMSOptions dbmsoptions, String serverContext) throws Exception, ServiceException, MdException,  MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		// The system validation service is passed on here but not in getSourceTableList or
		// getDBMSTableRowCount.
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> tablelist = designerService.getSourceTableListFromOptions(dbmsoptions);
        designerService.tearDown();
        return tablelist;
	}

	/**
	 * Gets the DBMS license status.
	 *
	 * @param serverContext the server context
	 * @return the DBMS license status
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getDBMSLicenseStatus(String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> dbmslist = designerService.getDBMSLicenseStatus();
        designerService.tearDown();
        return dbmslist;
	}
	
	/**
	 * Gets the DBMS license status from metadata.
	 *
	 * @param serverContext the server context
	 * @return the DBMS license status from metadata
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public List<String> getDBMSLicenseStatusFromMetadata(String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		// Unlike the other DesignerService calls, this one resolves a pooled workspace server
		// rather than a plain workspace server.
		String logicalServerName = findPooledServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
		designerService.setSystemValidationService(sysValService);
        designerService.setUp(logicalServerName);
        @SuppressWarnings("unchecked")
		ArrayList<String> dbmslist = designerService.getDBMSLicenseStatusFromMetadata();
        designerService.tearDown();
        return dbmslist;
	}
	
	/**
	 * Gets the DBMS table row count.
	 *
	 * @param dbmsoptions the dbmsoptions
	 * @param serverContext the server context
	 * @return the DBMS table row count
	 * @throws Exception the exception
	 * @throws ServiceException the service exception
	 * @throws MdException the md exception
	 * @throws MissingIdentityForDomainException the missing identity for domain exception
	 * @throws ConnectionExceptionHolder the connection exception holder
	 * @throws GeneralServiceExceptionHolder the general service exception holder
	 * @throws IllegalArgumentExceptionHolder the illegal argument exception holder
	 */
	public Number getDBMSTableRowCount(DBMSOptions dbmsoptions, String serverContext) throws Exception, ServiceException, MdException, MissingIdentityForDomainException, ConnectionExceptionHolder, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder
	{
		String logicalServerName = findLogicalServerName(serverContext);
		DesignerService designerService = new DesignerService();
		designerService.setMetadataTemplate(m_metadataTemplate);
		designerService.setWorkspaceFactory(workspaceFactory);
        designerService.setUp(logicalServerName);
        Number dbmsrowcount = designerService.getDBMSTableRowCount(dbmsoptions);
        designerService.tearDown();
        return dbmsrowcount;
	}
}
