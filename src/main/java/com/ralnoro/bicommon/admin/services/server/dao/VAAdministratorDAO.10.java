package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.LoadOnStartOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.impl.ExtensionImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRSASClientConnection;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware
{

	/**
	 * This logger is used for logging messages.
	 */
	private final Logger m_log = Logger.getLogger(DAPrepJob.class);
 

	public static String VA_MONITORING_PATH = "va.monitoringPath";

	private MdObjectStore m_store;	

	private MdFactory m_factory;
	
	/**
	 * The template to use for metadata queries.
     */
    private MetadataTemplate m_metadataTemplate;

    /**
     * Populates service LASR Server object from the server component object.
     * @param lServer LASRServer where the data should be populated.  
     * @param serverComp ServerComponent that may contain the data.
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    public void populateLASRServerFromServerComponent(LASRServer lServer, ServerComponent serverComp)
    throws RemoteException, MdException, ServiceException
	{
    	MdObjectStore store = (MdObjectStore) serverComp.getObjectStore();
    	// The object is refreshed from the server before any of its attributes are read.
    	store.refreshObjectFromServer(serverComp, false, true, true);
    	
    	lServer.setName(serverComp.getName());
    	lServer.setId(serverComp.getId());
    	lServer.setDescription(serverComp.getDesc());

    	Object assMachine = serverComp.getAssociatedMachine();

    	if (assMachine != null)
    	{
    		lServer.setAssociatedMachine(assMachine.toString());
    	}

    	List <OMRSASClientConnection> connectionsList = serverComp.getSourceConnections();
    	List <LASRConnection> listOfLasrConnections = new ArrayList <LASRConnection> ();

    	int sizeConnections =  connectionsList.size();

    	for (int x = 0; x < sizeConnections; x++ )
    	{
    		LASRConnection lConnection = new LASRConnection();
    		SASClientConnection nextConnection = (SASClientConnection) connectionsList.get(x);

    		MdObjectStore storeConn = (MdObjectStore) nextConnection.getObjectStore();
    		storeConn.refreshObjectFromServer(nextConnection, false, true, true);

    		lConnection.setName(nextConnection.getName());
    		lConnection.setDescription(nextConnection.getDesc());
    		lConnection.setPort(nextConnection.getPort());
    		lConnection.setId(nextConnection.getId());
    		lConnection.setLasrServer(lServer);


    		// The server's extensions are re-read on every pass over the connections, so the stop
    		// list, monitoring path and load-on-start options end up reflecting the server's
    		// extensions, not anything about the individual connection.
    		List <Extension> extendedAttributes = serverComp.getExtensions(true);
    		boolean found = false;
    		int size = extendedAttributes.size();

    		// The loop ends as soon as the stop list extension is seen, so a monitoring path
    		// extension listed after it is not read on that pass.
    		for (int i=0; i<size && !found; i++)
    		{
    			// look for the special stoplist property. If found, set it in the LASR Server.
    			ExtensionImpl extension = (ExtensionImpl)extendedAttributes.get(i);

    			String extensionName = extension.getName();
    			if(extensionName.equalsIgnoreCase("VA.TextAnalyticsStopList"))
    			{
    				String extensionValue = extension.getValue();
    				lServer.setStopList(extensionValue);
    				found = true;
    			}
    			else if(extensionName.equalsIgnoreCase(VA_MONITORING_PATH))
    			{
    				String extensionValue = extension.getValue();
    				/*
    				 * If the monitoring path is blank, it is as if it doesn't exist.
    				 */
    				if(extensionValue != null && extensionValue.length() > 0)
    				{
    					lServer.setMonitoringPath(extensionValue);
    				}
    				else
    				{
    					lServer.setMonitoringPath(null);
    				}
    			}
    		}

    		lServer.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));


    		//
    		// Now populate the properties setting them in the connection object
    		//
    		List serverProperties = serverComp.getProperties();
    		int sizePropList =  serverProperties.size();

    		for (int p = 0 ; p < sizePropList  ; p++)
    		{
    			Property whatIsIt = (Property) serverProperties.get(p);

    			//
    			// This is where the properties and attributes get put in the LASR connection and Server object.
    			// The prupose here is to add the raw data to the connection object
    			//
    			String propertyName = whatIsIt.getPropertyName();
    			String propertyValue = whatIsIt.getDefaultValue();

    			// These flags are set from the mere presence of the property; its value is
    			// ignored.
    			if (propertyName.equals("VERBOSE"))
    			{
    				lConnection.setIsVerbose(true);
    			}
    			else if (propertyName.equals("INSTALL"))
    			{
    				lConnection.setInstallLocation(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("PATH"))
    			{
    				lConnection.setSecurityPath(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("LOGGING"))
    			{
    				lConnection.setIsLogging(true);
    			}
    			else if (propertyName.equals("KEEPLOG"))
    			{
    				lConnection.setKeepLog(true);
    			}
    			else if (propertyName.equals("ADDTIONALLOGOPTIONS"))
    			{
    				lConnection.setAdditionalLogOptions(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("MAXFILESIZE"))
    			{

    				// Empty values are skipped, but a non-numeric value makes parseInt throw and
    				// ends the whole population.
    				if (!propertyValue.isEmpty()) 
    					lConnection.setMaxFileSize(Integer.parseInt(whatIsIt.getDefaultValue()));
    				
    			}
    			else if (propertyName.equals("MAXROLLNUM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setMaxRollNumber(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}
    			else if (propertyName.equals("LOGPATH"))
    			{
    				lConnection.setLogPath(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("NODES"))
    			{
    				lConnection.setNodes(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("FORCE"))
    			{
    				lConnection.setIsForce(true);
    			}
    			else if (propertyName.equals("LIFETIME"))
    			{
    				lConnection.setLifetime(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("SMPMODE"))
    			{


    				String smpValue  = whatIsIt.getDefaultValue();
    				// Only the exact value "1" turns on single-machine mode.
    				if (smpValue.equals("1")){

    					lConnection.setSingleMachineLASR(true);

    				}
    				else{

    					lConnection.setSingleMachineLASR(false);
    				}

    			}
    			else if (propertyName.equals("TABLEMEM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}
    			else if (propertyName.equals("EXTERNALMEM"))
    			{
    				if (!propertyValue.isEmpty()) 
    					lConnection.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
    			}

    		}

    		// Connection properties are applied after the server properties, so an INSTALL value
    		// on the connection replaces one taken from the server.
    		List propertyValues = nextConnection.getProperties();

    		int sizeList = propertyValues.size();

    		for (int t = 0 ; t < sizeList  ; t++)
    		{
    			Property whatIsIt = (Property) propertyValues.get(t);

    			//
    			// This is where the properties and attributes get put in the LASR connection and Server object.
    			// The prupose here is to add the raw data to the connection object
    			//
    			String propertyName = whatIsIt.getPropertyName();

    			if (propertyName.equals("HOST") || propertyName.equals("SERVER"))
    			{
    				String hostValue = whatIsIt.getDefaultValue();
    				String removeQuotes = null;

    				// Only a value that begins with a single quote is touched: splitting on the
    				// quote and joining the pieces drops every quote, so "'host1'" becomes
    				// "host1".
    				if (hostValue.indexOf("'") == 0) 
    				{
    					String [] stringsArray = hostValue.split("'");
    					removeQuotes = StringUtils.join(stringsArray);
    				}

    				else 
    					removeQuotes = hostValue;

    				lConnection.setHost(removeQuotes);

    			}
    			else if (propertyName.equals("LASR"))
    			{
    				lConnection.setFile(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("INSTALL"))
    			{
    				lConnection.setInstallLocation(whatIsIt.getDefaultValue());
    			}
    			else if (propertyName.equals("SIGNER"))
    			{
    				lConnection.setSigner(whatIsIt.getDefaultValue());
    			}

    		}

    		// Defaults are applied only after both property lists have been read, so an explicit
    		// NODES or LOGPATH value always takes precedence.
    		if (lConnection.getNodes() == null)
    		{
    			// static default or All
    			lConnection.setNodes("ALL");
    		}

    		if (lConnection.getLogPath() == null)
    		{
    			// static default
    			lConnection.setLogPath("/tmp/");
    		}


    		//
    		//  Here we collect the libraries of the connection.
    		//
    		List <DALibrary> laserLibraries = getLASRLibraries(lConnection);

    		// The server's library list is replaced on each pass, so with several connections it
    		// ends up holding only the last connection's libraries.
    		lServer.setLibraries(laserLibraries);

    		listOfLasrConnections.add(lConnection);
    		// Host and port are also overwritten per connection; the server keeps the values of
    		// the last connection in the list.
    		lServer.setHost(lConnection.getHost());
    		lServer.setPort(lConnection.getPort());
    	} // end of connection list.

    	lServer.setConnections(listOfLasrConnections);

	}
    
    public LoadOnStartOptions getLoadOnStartOptionsFromExtendedAttributes(List<Extension> extendedAttributes)
    throws RemoteException
    {
    	LoadOnStartOptions losOptions = new LoadOnStartOptions();
    	String extensionName = null;
    	String extensionUpper = null;
    	String extensionValue = null;

    	// The status stays missing unless a VA.ReloadOnStart.Enabled extension is present.
    	losOptions.setStatus(LoadOnStartOptions.LOS_STATUS_MISSING);

    	int sizeEAList =  extendedAttributes.size();
    	for (int p = 0 ; p < sizeEAList  ; p++)
    	{
    		Extension whatIsIt = extendedAttributes.get( p);
    		
    		extensionName = whatIsIt.getName();
    		extensionUpper = extensionName.toUpperCase();
    		extensionValue = whatIsIt.getValue();
    		

    		if ((extensionUpper.contains("VA.")) && (extensionUpper.contains("VA.RELOADONSTART")))
    		{
    			// one of ***********.LoadonStart.***** properties
    			//search for Enable method selective -- disable
    			if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.Enabled"))
    			{
    				losOptions.setStatus((isExtendedAttributeOptionOn(extensionValue))
    						? LoadOnStartOptions.LOS_STATUS_ENABLED
    								: LoadOnStartOptions.LOS_STATUS_DISABLED);
    			}
    			else if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.Method"))
    			{
    				// A method other than ALL or SELECTIVE leaves the method unset.
    				if (extensionValue.equalsIgnoreCase("ALL"))
    				{
    					losOptions.setMethod(LoadOnStartOptions.LOS_METHOD_ALL);
    				}
    				if (extensionValue.equalsIgnoreCase("SELECTIVE"))
    				{
    					losOptions.setMethod(LoadOnStartOptions.LOS_METHOD_SELECTIVE);
    				}
    			}
    			else if (extensionName.equalsIgnoreCase("VA.ReloadOnStart.TableDefault") ||
    					extensionName.equalsIgnoreCase("VA.ReloadOnStart.LibraryDefault"))
    			{
    				// Table and library defaults share one flag; if both are present, the later
    				// one in the list wins.
    				losOptions.setDefaultChildrenToEnabled(isExtendedAttributeOptionOn(extensionValue));
    			}
    		}
    	}

    	return losOptions;
    }   

    
    
	public void registerStopListProperty(DALoadJob job) throws RemoteException, MdException, ServiceException
	{

		LASRServer server = job.getOptions().getLibrary().getConnection().getLasrServer();

		String stopValue = server.getStopList();
		ServerComponent serverObject = null;

		String identifier = server.getId()+ "/ServerComponent";
		String template = "<ServerComponent><Extensions/></ServerComponent>";  

		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier, template);

		if (mi != null) {

			serverObject = (ServerComponent) mi.getRepositoryEntity();
		}

		MdObjectStore storeConn = (MdObjectStore) serverObject.getObjectStore();
		storeConn.refreshObjectFromServer(serverObject, false, true, true);

		try {

			if (stopValue != null && stopValue.length() > 0)
			{

				// The language is the text after the last slash, e.g. ".../eng_list" gives
				// "eng_list", which maps to the English attribute; any prefix other than "eng" or
				// "grm" leaves the name to look for empty.
				int where = stopValue.lastIndexOf("/");
				String language = stopValue.substring(where + 1);
				String attributeToFind = "";

				if (language.startsWith("eng")){

					attributeToFind = "VA.TextAnalyticsStopList";
				}
				else if (language.startsWith("grm")){

					attributeToFind = "VA.TextAnalyticsStopList.de";
				}


				AssociationList extendedAttributes = serverObject.getExtensions(true);
				boolean found = false;
				int size = extendedAttributes.size();

				for (int i=0; i<size && !found; i++){

					ExtensionImpl extension = (ExtensionImpl)extendedAttributes.get(i);
					String extensionName = extension.getName();
					if(extensionName.equalsIgnoreCase(attributeToFind))
					{
						Extension stopListEx = null;
						stopListEx = (Extension) extendedAttributes.get(i);
						stopListEx.setValue(stopValue);
						stopListEx.setDesc(job.getDescription());
						stopListEx.updateMetadataAll();
						found = true;
					}
				}

				if (!found)
				{

					String repoId = serverObject.getRepositoryID(); 

					// The extension is built with the shared factory field, which must already be
					// set before this path runs.
					Extension extension = (Extension)m_factory.createComplexMetadataObject(storeConn, "", "Extension", repoId);
					extension.setName(attributeToFind);
					extension.setDesc(job.getDescription());
					extension.setValue(stopValue);

					extendedAttributes.add(extension);
					serverObject.updateMetadataAll();
				}
			} 
		}
		finally {

			// The shared store field is disposed and cleared whether or not the update succeeded.
			if(m_store != null) {
				m_store.dispose();
			}

			m_store = null;
		}
	}

	public void addCompressOption(String fqid, String isCompressed) throws RemoteException, MdException, ServiceException{
		
		PhysicalTable tableObject = null;
		String identifier = null;
		
		// A bare id such as "abc" gets the type suffix to become "abc/PhysicalTable"; an id that
		// already has a slash is used as it is.
		if (fqid.indexOf("/") < 0){

			 identifier = fqid+ "/PhysicalTable";
		}
		else
		{
			identifier = fqid;
		}	
		
		String template = "<PhysicalTable><PropertySets><Properties/></PropertySets></PhysicalTable>";
		
		 MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier, template);
		 
		 if (mi != null)
			{

			 tableObject = (PhysicalTable) mi.getRepositoryEntity();
				
				MdObjectStore storeConn = (MdObjectStore) tableObject.getObjectStore();
				storeConn.refreshObjectFromServer(tableObject, false, true, true);

				try
				{
					boolean found = false;
					boolean foundProp = false;
					AssociationList propertySetsList = tableObject.getPropertySets();
					AssociationList listOfProperties = null;
					
					
					int size = propertySetsList.size();
					for(int i=0; i<size && !found; i++)
					{
						PropertySet nextSet = (PropertySet)propertySetsList.get(i);
						if(nextSet.getName().equalsIgnoreCase("LASR Properties"))
						{
							found = true;
							listOfProperties = nextSet.getProperties();
							int sizeProps =  listOfProperties.size();
							for (int t = 0 ; t < sizeProps && !foundProp ; t++){

								Property nextProp = (Property) listOfProperties.get(t);
								if(nextProp.getName().equalsIgnoreCase("Compress"))
								{
									// Any value other than YES, in any case, is stored as NO.
									if (isCompressed.equalsIgnoreCase("YES"))
										nextProp.setDefaultValue("YES");
									else
										nextProp.setDefaultValue("NO");

									nextProp.updateMetadataAll();
									foundProp = true;
								}
							}
						} 
					}

					// A Compress property is created only when none was found; found tells whether
					// the "LASR Properties" set already exists or must be created with it.
					if (!foundProp)
					{
						String repoId = tableObject.getRepositoryID(); 
						
						//Obtains the Factory from the server.
						OMIServer server = (OMIServer) m_metadataTemplate.getServer();
				        // The factory is fetched from the server here, before any object is
				        // created.
				        m_factory = server.getMdFactory();

						if(!found)
						{
							PropertySet propertySet = (PropertySet)m_factory.createComplexMetadataObject(storeConn, "", "PropertySet", repoId);
							propertySet.setName("LASR Properties");
							propertySet.setSetRole("LASR Properties");

							Property property = (Property)m_factory.createComplexMetadataObject(storeConn, "", "Property", repoId);
							property.setName("Compress");
							property.setPropertyName("Compress");
							property.setSQLType("12");

							if (isCompressed.equalsIgnoreCase("YES"))
								property.setDefaultValue("YES");
							else
								property.setDefaultValue("NO");

							propertySetsList.add(propertySet);
							listOfProperties = propertySet.getProperties();
							listOfProperties.add(property);
							tableObject.updateMetadataAll();
						}
						else
						{
							Property property = (Property)m_factory.createComplexMetadataObject(storeConn, "", "Property", repoId);
							property.setName("Compress");
							property.setPropertyName("Compress");
							property.setSQLType("12");

							if (isCompressed.equalsIgnoreCase("YES"))
								property.setDefaultValue("YES");
							else
								property.setDefaultValue("NO");

							listOfProperties.add(property);
							tableObject.updateMetadataAll();
						}	
					}
				} 
				finally
				{

					if(m_store != null) {
						m_store.dispose();
					}

					m_store = null;
				}
		  }
	}

	/**
	 * Only "1" or "yes" in any case counts as on; a null value throws.
	 */
	private boolean isExtendedAttributeOptionOn(String value)
	{
		// accepts 1,YES, yes, Yes, etc
		if (value.equals("1") || value.equalsIgnoreCase("Yes"))
		{
			return true;
		}

		return false;
	}

    public List<DALibrary> getLASRLibraries(LASRConnection laserConnection)throws RemoteException, ServiceException, MdException
    {

    	String identifier = laserConnection.getId();
    	String dbTemplate = "<SASClientConnection><Libraries><SASLibrary><TargetTransformations><Transformation><TransformationSources/></Transformation></TargetTransformations><Extensions><Extension/></Extensions><Properties><Property/></Properties></SASLibrary></Libraries></SASClientConnection>"; // Extensions are included to get VA.ReloadOnStart 
    	// The template pulls in each library's extensions so load-on-start settings are available
    	// without another query.
    	MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById(identifier+  "/SASClientConnection", dbTemplate);
    	SASClientConnection serverConnection = (SASClientConnection) mi.getRepositoryEntity();
    	List <DALibrary> listOfLasrLibraries = new ArrayList <DALibrary> ();

    	AssociationList libraries = serverConnection.getLibraries();

    	int sizeList = libraries.size();

    	for (int t = 0 ; t < sizeList  ; t++){

    		SASLibrary library = (SASLibrary) libraries.get(t);
    		// Permission is checked per library against its object URI; libraries without
    		// ReadMetadata are left out.
    		String objectURI = "OMSOBJ:SASLibrary/"+ library.getId();

    		//Check for read permissions
    		try 
    		{
    			boolean hasPermission = hasPermission(objectURI,"ReadMetadata");

    			if (hasPermission)
    			{
    				MdObjectStore store = (MdObjectStore) library.getObjectStore();
    				store.refreshObjectFromServer(library, false, true, true);

    				DALibrary lasrLibrary = populateDALibraryFromSASLibrary(library);

    				lasrLibrary.setConnection(laserConnection);

    				listOfLasrLibraries.add(lasrLibrary);

    				// the table collection is not populated here
    				lasrLibrary.setTables(new ArrayList<SourceTable>());
    			}
    		} 
    		catch(Exception oError)
    		{
    			m_log.error(oError.getLocalizedMessage());
    		}
    	}

    	laserConnection.setLibraries(listOfLasrLibraries);

    	return listOfLasrLibraries;
    }

    public List<SourceTable> getLasrServerTables(DALibrary library)throws RemoteException, ServiceException, MdException{
    	// By default the loaded status is fetched from the running server as well.
    	return getLasrServerTables(library, true);
    }

    public List<SourceTable> getLasrServerTables(DALibrary library, boolean withLoadedStatus)throws RemoteException, ServiceException, MdException{

    	String identifier = library.getId();

    	String select = "<XMLSelect search=\"*[TablePackage/*/UsedByPackages/*[@Id='" +identifier + "']]\"/>";
    	final String dbTemplate = "<PhysicalTable><TablePackage><UsedByPackages/></TablePackage><Trees/></PhysicalTable>";

    	final Filter filter = new Filter();  
    	final FilterComponent filterComponent = new FilterComponent("PublicType", 0, "Table");
    	filter.setFilterComponent(filterComponent);
    	filter.setExplicitSearchString("omi", select);
    	filter.setType("PhysicalTable");
    	OMIServer server = (OMIServer) this.m_metadataTemplate.getServer();
    	int flags = 10380;
    	filter.setOMRFlags(flags);
    	filter.setOMRTemplate(dbTemplate);

    	String tagName = library.getTag();
    	// An empty or null tag falls back to "WORK", giving table tags such as "WORK.SALES".
    	if (tagName == null || tagName.length() ==0)
    		tagName = "WORK";

    	List <BrowseMetadata> listOfTables = server.browseSearch(filter);

    	List <SourceTable> listOfLasrTables = new ArrayList <SourceTable> ();
    	int sizeList = listOfTables.size();

    	for (int t = 0 ; t < sizeList  ; t++)
    	{
    		BrowseMetadata nextTable = listOfTables.get(t);
    		String key = nextTable.getISEntityKey();
    		PhysicalTableInterface tableInterface = (PhysicalTableInterface) server.fetch(key);
    		PhysicalTable table = (PhysicalTable) tableInterface.getRepositoryEntity();
    		MdObjectStore store = (MdObjectStore) table.getObjectStore();
    		store.refreshObjectFromServer(table, false, true, true);

    		SourceTable sourceTable = new SourceTable();
    		sourceTable.setId(table.getId());
    		sourceTable.setName(table.getName());
    		sourceTable.setDescription(table.getDesc());
    		sourceTable.setLibrary(library);
    		sourceTable.setSasTableName(table.getSASTableName());
    		
    		sourceTable.setTag(tagName + "." + table.getSASTableName());
    		
    		List<PropertySet> propertySets = table.getPropertySets();

    		for(int ps=0; ps<propertySets.size(); ps++)
    		{
    			PropertySet propertySet = propertySets.get(ps);
    			String propertySetName  = propertySet.getName();

    			if(propertySetName.equalsIgnoreCase("LASR Properties")){

    				AssociationList properties = propertySet.getProperties();
        			
        			for(int propnum=0; propnum<properties.size(); propnum++)
        			{
        				Property thisProperty = (Property)properties.get(propnum);
        				String thisName = thisProperty.getPropertyName();
        				String thisValue = thisProperty.getDefaultValue();
        				
        				if(thisName.equalsIgnoreCase("Compress")){
        					
        					sourceTable.setIsCompress(thisValue.equalsIgnoreCase("YES"));
        				}
        			}
    			}
    			
    		}

    		List<Extension> extendedAttributes = table.getExtensions();
    		sourceTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
    		
    		listOfLasrTables.add(sourceTable);
    	}

    	//
    	// Now, we check if the LASR server is running. If it is, then add the status of each table.
    	// It should be loaded, when the table exists in LASR, when it does not exist. unloaded
    	//
        if(withLoadedStatus)
        {
        	LASRConnection connection = library.getConnection();
        	// Status is queried only when the connection reports "running"; otherwise tables keep
        	// no load status.
        	if (connection.getStatus() != null && connection.getStatus().equals("running"))
        	{
        		List tmpList = new ArrayList();
        		
        		for ( int i = 0; i < listOfLasrTables.size(); i++)
        		{
        			SourceTable obj = listOfLasrTables.get(i);  
        			tmpList.add(obj.getSasTableName());
        		}
        		
        		// The raw library tag is passed here, not the "WORK" fallback used for the table
        		// tags above.
        		List listOfStatus = getLASRTableStatusList(connection.getHost(), connection.getPort(), library.getTag(), tmpList);
        		
        		if (listOfStatus != null)
        		{
        			// Statuses are paired with tables by position, so the status list must come
        			// back in the same order as the table names passed in.
        			for ( int i = 0; i < listOfStatus.size(); i++)
        			{
        				SourceTable st = listOfLasrTables.get(i);
        				LASRTableStatus lts = (LASRTableStatus) listOfStatus.get(i);
        				st.setCreateTime( lts.getCreationTime());
        				st.setModTime(lts.getModificationTime() );
        				
        				// A status of 1 means loaded; every other value is reported as unloaded.
        				if (lts.getStatus() == 1)
        				{
        					st.setStatus("loaded");
        				}
        				else
        				{
        					st.setStatus("unloaded");
        				}
        				
        				st.setNvars(lts.getNvars());
        				st.setNrecs(lts.getNrecs());
        			}
        		}
        	}
        }


    	return listOfLasrTables;
    }

}
