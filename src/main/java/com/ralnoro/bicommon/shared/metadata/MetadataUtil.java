package com.ralnoro.bicommon.shared.metadata;

import com.ralnoro.bicommon.shared.metadata.res.RB;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utility class for searching within a metadata server
 * 
 */

public class MetadataUtil {

	private static final String pubType = "Table"; //$NON-NLS-1$

	private static Logger log = Logger.getLogger(MetadataUtil.class);

	/**
	 * Return the metadata object at a PathUrl, using the user context of the given repository.
	 */
	public static MetadataInterface getMetadataFromSBIP(RepositoryInterface repository, PathUrl pathUrl) throws RemoteException, ServiceException {
		UserContextInterface userContext = repository.getUserContext();
		return getMetadataFromSBIP(userContext, pathUrl);
	}
	
	/**
	 * Return the metadata object at a path, adjusting the path before the lookup.
	 */
	public static MetadataInterface getMetadataFromPathUrl(UserContextInterface userContext, String path) throws RemoteException, ServiceException {
		
		PathUrl pathUrl = getPathUrl(userContext, path);
		MetadataInterface retval = MetadataUtil.getMetadataFromSBIP(userContext, pathUrl);
		
		return retval;
	}

	/**
	 * Translates a string path into a PathUrl.
	 * 
	 * @param userContext the SBIP userContext
	 * @param patUrlString the String object contiaing a PathUrl.
	 * @return PathUrl instance or if path was a valid relative path, or return pathUrl created from absolute path
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static PathUrl getPathUrl(UserContextInterface userContext, String patUrlString) throws ServiceException, RemoteException
	{
		PathUrl pathUrl = null;
		
		// Contains a PathUrl
		if( patUrlString.toLowerCase().startsWith("sbip") )//$NON-NLS-1$
		{
			// handle valid PathUrl
			try {
				pathUrl = new PathUrl(patUrlString);
			}
			catch( IllegalArgumentException e ) {
				// path is not a valid SBIP
			}

			// handle relative PathUrl
			String metaserverString = getMetaserverSBIP( userContext ); 
			// The server prefix is searched anywhere in the string, not only at its start, and the
			// match is case-sensitive.
			int index = patUrlString.indexOf( metaserverString );
			
			if( index > -1 ) {
				// substring off server name
				String newPathUrlString = patUrlString.substring(  index + metaserverString.length() - 1);
				ServerInterface serverInterface = userContext.getAuthServer();
				
				// Adjust for possible new name
				String adjustedString = adjustForHomeFolderName(serverInterface, newPathUrlString);
				// This result replaces any PathUrl parsed above, so a matching server prefix
				// always wins.
				pathUrl = PathUrl.newPathUrlFromAbsolutePath( serverInterface, adjustedString );
			}
		}
		// not a PathUrl, convert from eg. "/Products/SAS Products/..."
		// checks for the home folder name and will adjust path accordingly
		else
		{
			ServerInterface serverInterface = userContext.getAuthServer();			
			// This plain lookup stands unless the path begins with the user's home folder name.
			pathUrl = PathUrl.newPathUrlFromAbsolutePath( serverInterface, patUrlString );
			
			// take care of own HOME folder path
			MetadataInterface myHomeFolder = serverInterface.getHomeFolder(null, UserFolderType.MYFOLDER, null);
			if( patUrlString.startsWith("/"+myHomeFolder.getName() )) { //$NON-NLS-1$
				// One character is skipped for the leading slash, and one more when the path ends
				// with a slash.
				int numToSkip = 1;
				if( patUrlString.endsWith("/") ) {
					numToSkip++;
				}
				patUrlString = patUrlString.substring( myHomeFolder.getName().length() + numToSkip);
				// A slash is put between the home folder path and the remainder only when the
				// remainder does not already start with one.
				patUrlString = "/"+myHomeFolder.getPath( null )+(patUrlString.startsWith("/") ? "" : "/")+patUrlString; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				pathUrl = PathUrl.newPathUrlFromAbsolutePath( serverInterface, patUrlString );
			}
		}
		return pathUrl;
	}
	
	/**
	 * Substitutes the current user home folder name in a path.
	 * 
	 * @param serverInterface the metadata server to use
	 * @param patUrlString the path string
	 * @return the revised path string
	 * @throws ServiceException
	 */
	private static String adjustForHomeFolderName(ServerInterface serverInterface, String patUrlString) throws ServiceException, RemoteException {
		// take care of own HOME folder path
		MetadataInterface myHomeFolder = serverInterface.getHomeFolder(null, UserFolderType.MYFOLDER, null);
		
		// The prefix test is on the characters only, so "/Bob" also matches "/Bobby/x".
		if( patUrlString.startsWith("/"+myHomeFolder.getName() )) { //$NON-NLS-1$
			int numToSkip = 1;
			if( patUrlString.endsWith("/") ) {
				numToSkip++;
			}
			// For "/Bob/x" and name "Bob", substring(4) leaves "/x", so the result keeps its
			// separating slash.
			patUrlString = patUrlString.substring( myHomeFolder.getName().length() + numToSkip);
			patUrlString = "/"+myHomeFolder.getPath( null )+patUrlString;
		}
			
		return patUrlString;
	}


	/**
	 * Get Metadata object
	 * @param userContext UserContextInterface object
	 * @param pathUrl PathUrl object NOTE: This MUST be an SBIP even though the object allows other types
	 * @return MetadataInterface object or null if not found
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static MetadataInterface getMetadataFromSBIP(UserContextInterface userContext, PathUrl pathUrl) throws RemoteException, ServiceException {
		ServerInterface serverInterface = userContext.getAuthServer();

		// A lookup by path may return a partial object, so a non-null hit is fetched again by its
		// id.
		MetadataInterface metadataInterface = serverInterface.getObjectByPath(pathUrl);
		if (metadataInterface != null) {
			// Reload the object by its id to get the full object
			metadataInterface = findMetadataWithId(metadataInterface.getRepository(), metadataInterface.getRepositoryEntity().getFQID());
		}
		return metadataInterface;
	}
	

	/**
	 * Return an object by it's id using the metadata server that this repository is pointing at.
	 * The search only uses the id and ignores everything else.
	 */
	public static MetadataInterface findMetadataWithId(RepositoryInterface repository, String id) throws RemoteException, ServiceException {
		return findMetadataWithId(repository, id, true);
	}

	/**
	 * Return an object by it's id using the metadata server that this repository is pointing at.
	 * The search only uses the id and ignores everything else.
	 * @param getFullObject if true the object returned is a full copy of the metadata object otherwise it is a short ("header")
	 */
	public static MetadataInterface findMetadataWithId(RepositoryInterface repository, String id, boolean getFullObject) throws RemoteException, ServiceException {
		// The match on id is always case-sensitive and has no type restriction.
		return findMetadata(repository.getUserContext(), null, "id", id, getFullObject, true); //$NON-NLS-1$
	}
	
	/**
	 * Return the first object whose attribute equals the given value, optionally restricted to a type.
	 * @param getFullObject if true the object returned is a full copy of the metadata object otherwise it is a short ("header")
	 * @param matchCase if true the value is matched case sensitively
	 */
	public static MetadataInterface findMetadata(UserContextInterface userContext, String type, String attr, String value, boolean getFullObject, boolean matchCase) throws ServiceException, RemoteException {
		MetadataInterface retval = null;
		// A null attribute or value skips the search and returns null.
		if ((attr != null) && (value != null)) {
			Filter filter = new Filter();
			if (type != null) {
				filter.setType(type);
			}
			// The flags are OR-ed: 2 asks for full objects and 512 for a case-sensitive match, so
			// both give 514.
			filter.setOMRFlags((getFullObject ? 2 : 0) | (matchCase ? 512 : 0));
			// The first result is taken when several objects match, so the caller gets an
			// arbitrary one of them.
			FilterComponent fc1 = new FilterComponent(attr, 0, value);
			filter.setFilterComponent(fc1);
			
			ServerInterface server = userContext.getAuthServer();
			
			List<MetadataInterface> results = server.search(filter);
			if ((results != null) && (results.size() > 0)) {
				retval = results.get(0);
			}
		}
		return retval;
	}
	
	/**
	 * Return a map containing all of the information needed to locate an LASR table
	 * @param userContext UserContextInterface instance
	 * @param pathUrl String containing the PathUrl for the desired table or null
	 * @return map or empty map if table cannot be found
	 * @throws RemoteException
	 */
	public static Map<String, Object> getLasrConnectionInformation(UserContextInterface userContext, String pathUrl) throws RemoteException {
		HashMap<String, Object> retval = new HashMap<String, Object>();
		if (pathUrl != null) {
			try {
				// A non-null object at the path that is not a physical table throws
				// ClassCastException here.
				PhysicalTableInterface physicalTable = (PhysicalTableInterface) getMetadataByPath(userContext, pathUrl);
				if (physicalTable != null) {
					// The table is refreshed first, so the properties read below are current.
					physicalTable.refresh();
					retval = getLasrConnectionInformation(physicalTable);
					// Get the omrTableId for lower level classes
					try {
						String physicalTableId = physicalTable.getReposId();
						if (physicalTableId != null) {
							// This entry is added only here, not by the overload that reads the
							// table directly.
							retval.put(BIMetadataCommonKeys.MAP_OMR_TABLEID, physicalTableId);
						}
					}
					catch (RemoteException e) {
						// Ignore, the property will not be added in the map
					}
				}
			}
			catch (ServiceException se) {
				// ServiceException is wrapped so that callers only have to handle RemoteException.
				throw new RemoteException(se.getLocalizedMessage(), se);
			}
		}
		return retval;
	}

	/**
	 * Returns a Map of information from a table metadata object.
	 * @param physicalTable PhysicalTableInterface instance to read
	 * @return Map instance
	 * @throws RemoteException
	 */
	public static HashMap<String, Object> getLasrConnectionInformation(PhysicalTableInterface physicalTable) throws RemoteException {
		HashMap<String, Object> retval = new HashMap<String, Object>();

		String tablename = physicalTable.getName();
		PhysicalTable pt = (PhysicalTable)physicalTable.getRepositoryEntity();
		String sasTablename = pt.getSASTableName();
		// A null SAS table name throws NullPointerException here.
		sasTablename = sasTablename.toUpperCase();
		try {
			SASLibraryInterface smartLibrary = physicalTable.getLibrary();

			Integer port = null;
			String host = null;
			String tag = null;
			if ((smartLibrary != null) && (smartLibrary.getRepositoryEntity() instanceof SASLibrary)) {
				SASLibrary jomaLibrary = (SASLibrary)smartLibrary.getRepositoryEntity();

				// Library tag property
				List libraryProperties = smartLibrary.getObjectProperties();
				for (Object libraryProperty : libraryProperties) {
					PropertyInterface omrProperty = (PropertyInterface) libraryProperty;
					Property whatIsIt = (Property)omrProperty.getRepositoryEntity();
					String propertyName = whatIsIt.getPropertyName();
					// Only the first TAG property counts, and its name is compared
					// case-sensitively.
					if ((propertyName != null) && (propertyName.equals(BIMetadataCommonKeys.LIBRARY_TAG_OMR_PROPERTY))) {
						tag = whatIsIt.getDefaultValue();
						break;
					}
				}
				if (jomaLibrary != null) {
					SASClientConnection clientConnection = jomaLibrary.getLibraryConnection();
					if (clientConnection != null) {
						AssociationList assocList = clientConnection.getProperties();
						if (assocList != null) {
							for (Object obj : assocList) {
								Property aProp = (Property)obj;
								if ((aProp != null) && (aProp.getPropertyName() != null)) {
									if (aProp.getPropertyName().equals(BIMetadataCommonKeys.LASR_PORT_OMR_PROPERTY)) {
										if (aProp.getDefaultValue() != null) {	
											// A non-numeric PORT value throws
											// NumberFormatException, which is not caught here.
											port = Integer.valueOf(aProp.getDefaultValue());
											
										}
									}
									else if (aProp.getPropertyName().equals(BIMetadataCommonKeys.LASR_HOST_OMR_PROPERTY)) {
										host = aProp.getDefaultValue();
									}
								}
							}
							// The connection's own port is used only when no PORT property gave a
							// value, and only if the property list exists.
							if (port == null) port = clientConnection.getPort();
						}
					}
				}
				if (host == null) {
					// A missing host fails the whole lookup, whereas a missing tag defaults to
					// WORK.
					throw new RemoteException("Host not found for table: "+tablename); //$NON-NLS-1$
				}
				// Both a blank tag and a missing tag become "WORK".
				if (tag == null || tag.trim().length() == 0) {
					tag = "WORK"; //$NON-NLS-1$
				}
				tag = tag.toUpperCase();
				
				retval.put(BIMetadataCommonKeys.MAP_HOST, host);
				retval.put(BIMetadataCommonKeys.MAP_PORT, port);
				retval.put(BIMetadataCommonKeys.MAP_NAME, sasTablename);
				retval.put(BIMetadataCommonKeys.MAP_TAG, tag);
				retval.put(BIMetadataCommonKeys.MAP_OMR_TABLE, physicalTable);
				retval.put(BIMetadataCommonKeys.MAP_LASR_TABLENAME, tag+"."+sasTablename); //$NON-NLS-1$
			}
			else {
				throw new RemoteException("Expected Library to be of type SASLibrary - it was ["+(smartLibrary == null ? "Null" : smartLibrary.getRepositoryEntity().getClass().getName())+"] instead"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		catch (MdException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
		catch (ServiceException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
		return retval;
	}


	/**
	 * Get a list of tables and their lasr library and loading server information 
	 * @param userContext - UserContext instance for connecting with the metadata server instance
	 * @return List of tables and their lasr information
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static List<SharedLasrItemDto> getAvailableDatasetsFast(UserContextInterface userContext)
			throws ServiceException, RemoteException {

		Filter filter = new Filter();
		List<SharedLasrItemDto> retval = new ArrayList<SharedLasrItemDto>();

		RepositoryInterface repository = userContext.getPerson().getRepository(); 
		
		// This local copy shadows the static field of the same name.
		String pubType = MetadataUtil.pubType;

		// This selects tables of PublicType Table whose schema is deployed to a component with
		// ClassIdentifier SASIOLA.
		String searchString = "<XMLSelect search=\"*[@PublicType='"
			+ pubType
			+ "'][TablePackage/DatabaseSchema/DeployedComponents/ServerComponent[@ClassIdentifier='SASIOLA']]\"/>"; //$NON-NLS-1$
		
		// These flags are passed to the server as they are.
		int BROWSESEARCH_TABLE_SEARCH_FLAGS = -2080374380;		
		
		// The templates select the attributes and associations returned for each object type
		String templateStr = 
			"\n<Templates>\n" +
				"<PhysicalTable  MetadataUpdated=\"\" Name=\"\" SASTableName=\"\" Desc=\"\">\n" +
					"    <TablePackage />\n" +
					"    <Trees />\n" +
					"    <Properties />\n" +
				"</PhysicalTable>\n" +
				"\n<DatabaseSchema>\n" +
					"    <DeployedComponents />\n" +
					"    <UsedByPackages />\n" +
				"</DatabaseSchema>\n" +
				"\n<SASLibrary>\n" +
					"    <Properties />\n" +
					"    <LibraryConnection />\n" +
				"</SASLibrary>\n" +
				"\n<SASClientConnection Port=\"\">\n" +
					"    <Properties />\n" +
				"</SASClientConnection>\n" +
				"\n<Tree Name=\"\">\n" +
					"    <ParentTree />\n" +
					"    <Properties />\n" +
					"    <SoftwareComponents />\n" +
				"</Tree>\n" +
				"\n<SoftwareComponent />\n" +
				"<Property PropertyName=\"\" DefaultValue=\"\" />"; //$NON-NLS-1$
		templateStr += "</Templates>"; //$NON-NLS-1$
		filter.setOMRFlags(BROWSESEARCH_TABLE_SEARCH_FLAGS);
		filter.setOMRTemplate(templateStr);
		filter.setExplicitSearchString("omi", searchString);//$NON-NLS-1$
		// Tables that getLasrItem cannot resolve return null and are left out of the result, so
		// the list may be shorter than the search hits.
		List<BrowseMetadataInterface> browseMetadataList = repository.browseSearch(filter);
		
		// Iterate the results and append the table info to the result list
		for (BrowseMetadataInterface table : browseMetadataList) {	
			SharedLasrItemDto newLasrItemDto = getLasrItem(table);
			if (newLasrItemDto != null) {
				retval.add(newLasrItemDto);
			}
		}

		return retval;
	}
	
	/**
	 * Builds the folder path of a table from its tree and parent tree associations.
	 * 
	 * @return the folder path or null if none could be built
	 */
	private static String getParentFolderPathString(BrowseMetadataInterface table)
	{
		StringBuilder path = new StringBuilder(); 
		// Only the first tree is used, and the path is built upward by putting each parent in
		// front.
		List<BrowseMetadataInterface> trees = (List<BrowseMetadataInterface>) table.get("Trees"); //$NON-NLS-1$
		if( trees != null && trees.size() > 0 )
		{
			BrowseMetadataInterface tree = trees.get( 0);
			if( tree != null )
			{
				path.append( "/" ).append( tree.getName() ); //$NON-NLS-1$
				
				List<BrowseMetadataInterface> ptrees = (List<BrowseMetadataInterface>) tree.get("ParentTree"); //$NON-NLS-1$
				
				// The walk stops when there is no parent list. A null entry logs a warning and
				// keeps the partial path.
				while( ptrees != null && ptrees.size() > 0 )
				{
					BrowseMetadataInterface ptree = ptrees.get( 0 );
					
					if( ptree != null )
					{
						path.insert(0, "/"+ptree.getName() ); //$NON-NLS-1$
						ptrees = (List<BrowseMetadataInterface>) ptree.get("ParentTree"); //$NON-NLS-1$
					}
					else
					{
						String msg = Message.format("warn.no.upper.parent.tree.fmt.txt", table.getName(), path);//$NON-NLS-1$
							
						log.warn(msg);
						break;
					}
				}
			}
			else
			{
					String msg = Message.format("warn.no.parent.tree.fmt.txt", table.getName());//$NON-NLS-1$
				log.warn(msg);
			}
		}
		else
		{
				String msg = Message.format("warn.no.trees.association.fmt.txt", table.getName());//$NON-NLS-1$
			
			log.warn(msg);
		}
		// An empty builder becomes null, which getLasrItem treats as "no folder path".
		return path.length() > 0 ? path.toString() : null;
	}

	/**
	 * Get the LASR item information for a table.
	 * 
	 * @param table BrowseMetadataInterface instance to inspect
	 * @return SharedLasrItemDto object or null. The itemLocaltion property IS NOT SBIP FORM, it is a url path string eg. /Folder/tablename
	 */
	private static SharedLasrItemDto getLasrItem(BrowseMetadataInterface table) {

		SharedLasrItemDto retval = null;

		String itemLocation = null;
		BrowseMetadataInterface tablePackage = null;
		BrowseMetadataInterface sasLibrary = null;
		BrowseMetadataInterface libraryConnection = null;

		int port = -1;
		String host = null;
		String tag = null;

		// examine the table
		try {
			if (table != null) {
				// default name, same as metadata table name
				String metaDataTableName = table.getName();
				String target;

				itemLocation = metaDataTableName;

				// full folder path for label
				String path = getParentFolderPathString( table );
				if( path != null )
				{
					// For path "/A/B" and name "T", the location is "/A/B/T(Table)".
					itemLocation = path + "/"+ metaDataTableName+"("+pubType+")";  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

					// TablePackage association
					List<BrowseMetadataInterface> packages = (List<BrowseMetadataInterface>) table.get("TablePackage"); //$NON-NLS-1$
					if(packages != null && packages.size() > 0 ) {
						tablePackage = packages.get( 0 );
					}
					else{
						String msg = Message.format(RB.getResources(),"warn.no.table.package.fmt.txt","TablePackage", itemLocation);//$NON-NLS-1$;
						log.warn(msg);
					} 

					if( tablePackage != null ) {
						// SASLibrary
						List<BrowseMetadataInterface> usedByPackages = (List<BrowseMetadataInterface>) tablePackage.get( "UsedByPackages" ); //$NON-NLS-1$

						if (usedByPackages != null && usedByPackages.size() > 0)
							sasLibrary = usedByPackages.get( 0 );
						else{
							String msg = Message.format(RB.getResources(),"warn.no.library.fmt.txt", itemLocation);//$NON-NLS-1$;
							log.warn(msg);
						}
					}	
					if( sasLibrary != null ) {
						// Library Connection
						List<BrowseMetadataInterface> libraryConnections = (List<BrowseMetadataInterface>)sasLibrary.get( "LibraryConnection" ); //$NON-NLS-1$

						if ( libraryConnections != null && libraryConnections.size() > 0 ) {
							libraryConnection = libraryConnections.get( 0 );
						}
						else {
							String msg = Message.format(RB.getResources(),"warn.no.library.connection.fmt.txt", itemLocation);//$NON-NLS-1$;
							log.warn(msg);
						}
					}
						// Each step needs the one before it: package, then library, then
						// connection, then port, then host. A gap logs a warning and leaves every
						// later step unset.
						if( libraryConnection != null ) {
						// Port property
						String lasrPort = (String) libraryConnection.get( "Port" ); //$NON-NLS-1$

						if (lasrPort != null) {
							try{
								port = Integer.parseInt( lasrPort );
							}
							catch(NumberFormatException e){
								String msg = Message.format(RB.getResources(),"warn.non.numeric.port.fmt.txt", itemLocation);//$NON-NLS-1$;
								log.warn(msg);
							}

						}
						else
						{
							String msg = Message.format(RB.getResources(),"warn.null.port.fmt.txt", itemLocation);//$NON-NLS-1$;
							log.warn(msg);
						}	
					}
					// A port of -1 means the port was missing or not numeric, so the host is not
					// looked up.
					if( port >= 0 ) {
						// Host property
						host = getProperty(libraryConnection, BIMetadataCommonKeys.LASR_HOST_OMR_PROPERTY);
						if (host == null) {
							String msg = Message.format(RB.getResources(),"warn.no.host.fmt.txt", itemLocation);//$NON-NLS-1$;
							log.warn(msg);
						}
					}

					// An item is built only when a host was found. Otherwise retval stays null and
					// the warning below is logged.
					if( host != null ) {
						
						tag = getLibraryTag(sasLibrary);
						
						// display name (description) field
						String desc = table.getDescription();
						String sasTableName = (String)table.get("SASTableName");//$NON-NLS-1$
						target = tag +"."+sasTableName; //$NON-NLS-1$

						retval = new SharedLasrItemDto();
						retval.setLabel(desc);
						retval.setItemLocation(itemLocation);
						retval.setDisplayName(target);
						retval.setItemName(metaDataTableName);  
						retval.setItemFolderPath(path);
					}	
				}
				else
				{
					String msg = Message.format(RB.getResources(),"warn.no.table.path.fmt.txt", itemLocation);//$NON-NLS-1$;
					log.warn(msg);
				}
			}
			else {
				String msg = RB.getStringResource( "warn.no.table.txt" );//$NON-NLS-1$;
				log.warn(msg);
			}
		} catch (Exception e) {
			// Any exception is only logged, so one bad table does not stop the browse over the
			// others.
			log.warn(e.getLocalizedMessage(),e);
		}
		
		if( retval == null )
		{
			String msg = Message.format(RB.getResources(), "warn.getting.table.metadata.fmt.txt", itemLocation);//$NON-NLS-1$;
			log.warn(msg);
		}
		
		return retval;
	}

	/**
	 * Get the table (and column) metadata for a table returning data as a BrowseMetadataInterface object.
	 * 
	 * @param repository
	 * @param tableId
	 * @return the table with its columns
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static BrowseMetadataInterface getBrowseTableWithColumns(RepositoryInterface repository, String tableId) throws RemoteException, ServiceException {
		Filter filter = new Filter();

		int BROWSESEARCH_TABLE_SEARCH_FLAGS = -2080374396;
		String BROWSESEARCH_TABLE_TEMPLATE = "<Templates><PhysicalTable MetadataUpdated=\"\"><Columns/></PhysicalTable>"; //$NON-NLS-1$
		BROWSESEARCH_TABLE_TEMPLATE += "<Column Name=\"\" Desc=\"\" SASFormat=\"\" Role=\"\" SASColumnType=\"\" IsDiscrete=\"\" ColumnLength=\"\" />"; //$NON-NLS-1$
		BROWSESEARCH_TABLE_TEMPLATE += "</Templates>"; //$NON-NLS-1$
		String BROWSESEARCH_TABLE_SEARCH_STRING_PRE = "<XMLSelect search=\"*[@Id='"; //$NON-NLS-1$
		
		String BROWSESEARCH_TABLE_SEARCH_STRING_POST = "']\"/>"; //$NON-NLS-1$

		filter.setOMRFlags(BROWSESEARCH_TABLE_SEARCH_FLAGS);
		filter.setOMRTemplate(BROWSESEARCH_TABLE_TEMPLATE);
		String searchString = BROWSESEARCH_TABLE_SEARCH_STRING_PRE + tableId + BROWSESEARCH_TABLE_SEARCH_STRING_POST;
		filter.setExplicitSearchString("omi", searchString); //$NON-NLS-1$

		List browseMetadataList = repository.browseSearch(filter);
		// This check runs only with assertions on. An empty list throws a ServiceException
		// below.
		assert (browseMetadataList.size() == 1);

		if (browseMetadataList.isEmpty()) {
			throw new ServiceException("No table found for id" + tableId); //$NON-NLS-1$
		}

		if (browseMetadataList.get(0) instanceof BrowseMetadataInterface){
			BrowseMetadataInterface retval = (BrowseMetadataInterface)browseMetadataList.get(0);
			return retval;
		} else {
			throw new ServiceException("Wrong returned table type for id" + tableId); //$NON-NLS-1$
		}
	}
	
	/**
	 * Returns the metadata object referenced by the pathUrl.  
	 * @param userContext UserContextInterface object used to reach the metadata server
	 * @param pathUrl A SBIP path (eg. /Proucts/SAS Products or SBIP.//METASERVER ...)
	 * @return MetadataInterface object or null if not found
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static MetadataInterface getMetadataByPath(UserContextInterface userContext, String pathUrl) throws RemoteException, ServiceException {
		// Transform pathUrl into a PathUrl
		
		RepositoryInterface repository = userContext.getPerson().getRepository();
		MetadataInterface table = repository.getObjectByPath( getPathUrl(userContext, pathUrl) );

		return table;
		
	}
	
	/**
	 * Returns the first part of an SBIP path for the authentication server
	 * of the user context. eg. SBIP://Servername/
	 * 
	 * @param userContext UserContextInterface object
	 * @return The SBIP prefix, or "SBIP://METASERVER/" if the server name could not be read
	 */
	public static String getMetaserverSBIP(UserContextInterface userContext) {
		
		// This fallback is returned if the server or its name cannot be read. The catch covers
		// every Exception.
		String returnValue = "SBIP://METASERVER/"; //$NON-NLS-1$

		StringBuilder metaserverSBIP = new StringBuilder("SBIP://"); //$NON-NLS-1$

		try {

			ServerInterface serverInterface = userContext.getAuthServer();
			String serverName = serverInterface.getName();
			
			metaserverSBIP.append(serverName);
			metaserverSBIP.append("/"); //$NON-NLS-1$
			returnValue = metaserverSBIP.toString();
		} catch (Exception e) {
			// ignore, the default prefix is returned
		}

		return returnValue;
	}

	/*
	 * Get the library def tag for this library.
	 */
	private static String getLibraryTag( BrowseMetadataInterface sasLibrary )
	{
		// WORK is the default when the TAG property is missing or has a null value. An empty value
		// is kept as it is.
		String tag = "WORK"; //$NON-NLS-1$
		
		String prop = getProperty( sasLibrary, "TAG" );//$NON-NLS-1$
		
		if( prop != null )
		{
			tag = prop.toUpperCase();
		}
		
		return tag;
	}

	private static String getProperty(BrowseMetadataInterface bmi, String propName) {
		String retval = null;
		List<BrowseMetadataInterface> properties = (List<BrowseMetadataInterface>) bmi.get( "Properties" ); //$NON-NLS-1$
		if( properties != null )
		{
			Iterator<BrowseMetadataInterface> iterator = properties.iterator();

			while( iterator.hasNext() )
			{
				BrowseMetadataInterface prop = iterator.next();

				// The first property with this name ends the search, even when its DefaultValue is
				// null.
				if( propName.equals( (String)prop.get( "PropertyName" ) ) )//$NON-NLS-1$
				{
					String defaultValue = (String)prop.get( "DefaultValue" );//$NON-NLS-1$

					if ( defaultValue != null ) retval = defaultValue;

					break;
				}
			}
		}
		return retval;
	}
}
