package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.AssociationPathComponent;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.IdFilter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.PropertySetInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.webapp.ServicesFacade;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class PersistenceUtil {

	/**
	 * Create a new MetadataInterface object in preparation of calling
	 * saveAndUnlock(). The object is created through the information service
	 * in the specified repository with the given name and type.
	 */
	public static MetadataInterface newMetadataSmart(
		RepositoryInterface repository,
		String name,
		String type)
		throws InitializationException, RemoteException, ServiceException {
		InformationServiceInterface informationService = ServicesFacade.getInformationService();
		MetadataInterface meta = informationService.newMetadata(null, name, repository ,type);
		return meta;

	}
	
	/**
	 * Get the metadata object for the specified path using the user context
	 * of the specified repository.
	 *	
	 * This method will <b>always perform a full getMetadata</b> calling the just getMetadata
	 * with repository 
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @see MetadataServerInterface#getObjectByPath
	 * @see MetadataServerInterface#getMetadata
	 * @param repository
	 *            The repository to search within
	 * @param sbipPath
	 *            The absolute path in sbip format.
	 * @return MetadataInterface The requested object or <b>null</b> if it could
	 *         not be found
	 * @exception RemoteException -
	 *                Thrown if there was a communication exception
	 * @exception ServiceException -
	 *                Thrown if there was a service exception
	 */
	public static MetadataInterface getMetadataFromSBIP(RepositoryInterface repository, String sbipPath) throws RemoteException, ServiceException {
		PathUrl pathUrl = new PathUrl(sbipPath);
		return getMetadataFromSBIP(repository, pathUrl);
	}

	/**
	 * Get the metadata object for the specified PathUrl using the user context
	 * of the specified repository.
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @param repository
	 *            The repository whose user context is used
	 * @param pathUrl
	 *            The PathUrl object specifying the absolute path.
	 * @return MetadataInterface The requested object or <b>null</b> if it could
	 *         not be found
	 * @exception RemoteException -
	 *                Thrown if there was a communication exception
	 * @exception ServiceException -
	 *                Thrown if there was a service exception
	 */
	public static MetadataInterface getMetadataFromSBIP(RepositoryInterface repository, PathUrl pathUrl) throws RemoteException, ServiceException {
		UserContextInterface userContext = repository.getUserContext();
		return getMetadataFromSBIP(userContext, pathUrl);
	}

	/**
	 * This method wil find the metadata object using the path (either sbip or regular, absolute pathname).
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @param userContext
	 * @param path - sbip or regular path
	 * @return - metadata object or null if not resolvable
	 */
	public static MetadataInterface getMetadataFromSBIP(UserContextInterface userContext, String path) throws RemoteException, ServiceException {
		PathUrl pathUrl = null;
		// use path info unless it is just the pathUrl
		if (path.toLowerCase().startsWith("sbip")){
			try {
				pathUrl = new PathUrl(path);
			} catch (IllegalArgumentException e) {
				// eat it
			}
		} else {
			ServerInterface serverInterface = userContext.getAuthServer();
			// must be a regular path; try to make a pathUrl
			pathUrl = PathUrl.newPathUrlFromAbsolutePath(serverInterface, path);
			// a path may start with the display name of the user's home folder;
			// replace that prefix with the home folder's real path
			MetadataInterface myHomeFolder = serverInterface.getHomeFolder(null,UserFolderType.MYFOLDER,null);
			// This is a prefix test on the name only. A sibling whose name starts with the home
			// folder's name, such as "/Bobby" for "Bob", also matches.
			if (path.startsWith("/" + myHomeFolder.getName())){
				// strip off the prefix and replace with name/id
				int numToSkip = 1;
				// A "/" right after the home folder name adds one more to the skip.
				if (path.startsWith("/", myHomeFolder.getName().length()+1)){
					++numToSkip;
				}
				path = path.substring(myHomeFolder.getName().length()+numToSkip);
				// The PathUrl built above is replaced by one for the rewritten path.
				path = "/"+myHomeFolder.getPath(null)+"/"+path;
				pathUrl = PathUrl.newPathUrlFromAbsolutePath(serverInterface, path);
			}
		}
		MetadataInterface retval = getMetadataFromSBIP(userContext, pathUrl);
		return retval;
	}
	
	/**
	 * Get the metadata object for the specified path in the specified repository.
	 * This method will <b>always perform a full getMetadata</b> calling the just getMetadata
	 * with repository 
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @see MetadataServerInterface#getObjectByPath
	 * @see MetadataServerInterface#getMetadata
	 * @param userContext
	 *            The user context needed for access
	 * @param pathUrl
	 *            The PathUrl object specifying the absolute path.
	 * @return MetadataInterface The requested object or <b>null</b> if it could
	 *         not be found
	 * @exception RemoteException -
	 *                Thrown if there was a communication exception
	 * @exception ServiceException -
	 *                Thrown if there was a service exception
	 */
	public static MetadataInterface getMetadataFromSBIP(UserContextInterface userContext, PathUrl pathUrl) throws RemoteException, ServiceException {
		ServerInterface serverInterface = userContext.getAuthServer();
		MetadataInterface metadataInterface = serverInterface.getObjectByPath(pathUrl);

		// reload the full object by its id
		if (metadataInterface != null){
			// getObjectByPath can return a partial object, so it is looked up again by its FQID to
			// get the full object. This assumes the repository entity is a Root.
			metadataInterface = findMetadataWithId(metadataInterface.getRepository(), metadataInterface.getRepositoryEntity().getFQID());
		}
		return metadataInterface;
	}
	
	/**
	 * Find the metadata object using the internal id of the object.
	 * This method will called findMetadataWithId, passing in the repository and
	 * returning the full object.
	 * 
	 * @see #findMetadataWithId(RepositoryInterface, String, boolean)
	 * @param id
	 *            The internal metadata repository id to match
	 * @return The metadata with the specified name or null if that metadata has
	 *         not been defined.
	 * @exception InitializationException
	 *                -
	 * @exception RemoteException
	 *                -
	 * @exception ServiceException
	 *                -
	 */
	public static MetadataInterface findMetadataWithId(
		RepositoryInterface repository,
		String id)
		throws InitializationException, RemoteException, ServiceException {
		return findMetadataWithId(repository, id, true); // always get the full
															// object
	}

	/**
	 * Find the metadata object using the internal id of the object.
	 * This method will call findMetadata with the user context of the
	 * repository, matching the id case-sensitively.
	 * 
	 * @see #findMetadata(UserContextInterface, String, String, String, boolean, boolean)
	 * @param id
	 *            The internal metadata repository id to match
	 * @return The metadata with the specified name or null if that metadata has
	 *         not been defined.
	 * @exception InitializationException
	 *                -
	 * @exception RemoteException
	 *                -
	 * @exception ServiceException
	 *                -
	 */
	public static MetadataInterface findMetadataWithId(
		RepositoryInterface repository,
		String id,
		boolean getFullObject)
		throws InitializationException, RemoteException, ServiceException {
			// The null type matches any type, and the id is matched case-sensitively.
			return findMetadata(repository.getUserContext(),null, "id", id, getFullObject, true);
	}
	
	/**
	 * This method will search for the object relative to the path specified and
	 * the additional information of name and public type of the object we are looking for.
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @see #findMetadataInParent(RepositoryInterface, PathUrl, String, String)
	 * 
	 * @param repository
	 * @param parentPath
	 * @param name
	 * @param publicType
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface findMetadataInParent(RepositoryInterface repository, 
			String parentPath, String name, String publicType) 
		throws ServiceException, RemoteException {
		PathUrl pathUrl = new PathUrl(parentPath);
		MetadataInterface retval = findMetadataInParent(repository, pathUrl, name, publicType);
		return retval;
	}

	
	/**
	 * This method will search for the object relative to the parent and ancestors specified and
	 * the additional information of name and public type of the object we are looking for.
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @param repository
	 * @param pathUrl - must not be null
	 * @param name - must not be null
	 * @param publicType - must not be null
	 * @return metadata object if the object is located in that parentPath with that name and type; else null
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface findMetadataInParent(
		RepositoryInterface repository,
		PathUrl pathUrl,
		String name,	
		String publicType)
		throws ServiceException,
			RemoteException {

		MetadataInterface retval = null;

		Filter filter = makeFilter(pathUrl, publicType, name);

		ServerInterface server = repository.getUserContext().getAuthServer();
		List<MetadataInterface> results = server.search(filter);
		if (results != null && results.size() > 0) {
			// hopefully only one result is returned
			retval = results.get(0);
		}
		return retval;
	}
	
	
	/**
	 * Find the metadata matching the path and type in the repository
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @see #findMetadataInParent(RepositoryInterface, PathUrl, String, String)
	 * @param repository The repository containing the metadata
	 * @param path The path for the resource
	 * @param publicType The type that is stored for that path
	 * @return The metadata object with the matching path and name or null
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface findMetadataFromAbsolutePath(RepositoryInterface repository, 
			String path, String publicType) 
			throws ServiceException, RemoteException {
		
		String folder = getFolderPath(path);
		String name = getName(path);
		
		ServerInterface server = repository.getUserContext().getAuthServer();
		// The folder's PathUrl is typed as "Folder", so parsePathUrl resolves the parent folder by
		// its name.
		PathUrl pathUrl = PathUrl.newPathUrlFromAbsolutePath(server, folder);
		pathUrl.setType("Folder");
		
		return findMetadataInParent(repository, pathUrl, name, publicType);
	}
	
	/**
	 * Get the SBIP PathUrl stored as a string for the path specified using the
	 * same semantics as in findMetadataFromAbsolutePath
	 * 
	 * @see #findMetadataFromAbsolutePath(RepositoryInterface, String, String)
	 * @param repository
	 * @param path - the full path of the object whose parent folder we are looking
	 * @return sbip string to refer to the parent folder of the object
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static String getFolderSbipUrl(RepositoryInterface repository,
			String path) 
		throws ServiceException, RemoteException {
		
		ServerInterface server = repository.getUserContext().getAuthServer();
		
		String folderPath = getFolderPath(path);
		
		PathUrl pathUrl = PathUrl.newPathUrlFromAbsolutePath(server, folderPath);
		pathUrl.setType("Folder");
		
		return pathUrl.toString();
	}
	
	/**
	 * This throws ServiceException when there is no "/". Example: "/A/B/c" gives "/A/B", and "/c"
	 * gives "".
	 */
	public static String getFolderPath(String absolutePath) throws ServiceException {
		// parse the path and name out of the file name
		int index = absolutePath.lastIndexOf('/');
		if (index != -1) {
			String folder = absolutePath.substring(0,index);
			return folder;
		} else {
			// have not parsed a / so the path is wrong
			throw new ServiceException("Path is not absolute");
		}
	}
	
	/**
	 * This throws ServiceException when there is no "/". Example: "/A/B/c" gives "c", and a
	 * trailing "/" gives "".
	 */
	public static String getName(String absolutePath) throws ServiceException {
		// parse the path and name out of the file name
		int index = absolutePath.lastIndexOf('/');
		if (index != -1) {
			String name = absolutePath.substring(index + 1);
			return name;
		} else {
			// have not parsed a / so the path is wrong
			throw new ServiceException("Path is not absolute");
		}
	}

	/**
	 * Get the property value for the SoftwareComponent, by classID
	 * 
	 * @param classid
	 * @param propName
	 * @return the property value or null if not found
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static String getSwcProperyValue(UserContextInterface userContext,String classid, String propName) throws ServiceException, RemoteException {
		String retval = null;
		
		MetadataInterface swc = findMetadata(userContext, "SoftwareComponent", "ClassIdentifier", classid);
		if (swc != null){
			// look at the extended propertys for the propName specified
			PropertySetInterface propSet = (PropertySetInterface) getObjectNamed(swc.getPropertySets(), "Application Configuration");
			if (propSet != null){
				PropertyInterface prop;
				prop = (PropertyInterface) getObjectNamed(propSet.getSetProperties(), propName );
				if (prop != null){
					retval = prop.getValue();
				}
			}
		}
		return retval;
	}

	/**
	 * Find the metadata matching the attribute value and type, returning the
	 * full object and matching case-insensitively.
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @see #findMetadata(UserContextInterface, String, String, String, boolean, boolean)
	 * @param userContext The user context needed for access
	 * @param type The metadata type, or null for any type
	 * @param attr The attribute to match
	 * @param value The attribute value to match
	 * @return The metadata object with the matching attribute or null
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface findMetadata(UserContextInterface userContext, String type, String attr, String value)
		throws ServiceException, RemoteException {
			return findMetadata(userContext,type,attr,value,true,false);
	}
	

	/**
	 * Find the metadata matching the attribute value and type
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @param userContext The user context needed for access
	 * @param type The metadata type, or null for any type
	 * @param attr The attribute to match
	 * @param value The attribute value to match
	 * @param getFullObject do a getMetadata instead of getPartialMetadata?
	 * @param matchCase match the value case-sensitively?
	 * @return The metadata object with the matching attribute or null
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface findMetadata(UserContextInterface userContext, String type, String attr, String value, boolean getFullObject, boolean matchCase)
	throws ServiceException, RemoteException {
	
		MetadataInterface retval = null;
	
		// A null attr or value returns null without searching, so no unrestricted query is ever
		// sent.
		if (attr == null || value == null){
			return retval;
		}
	
		Filter filter = new Filter();
		if (type != null){
			filter.setType(type);
		}
		// Example: getFullObject true and matchCase false give 2. Both true give 2 | 512 = 514.
		filter.setOMRFlags((getFullObject ? 2 : 0 ) | (matchCase ? 512 : 0));
		
		FilterComponent fc1 = new FilterComponent(attr, 0, value);		
		filter.setFilterComponent(fc1);
	
		ServerInterface server = userContext.getAuthServer();
		List<MetadataInterface> results = server.search(filter);
		// Only the first result is used. With several matches, which one comes back depends on the
		// server's order.
		if (results != null && results.size() > 0) { // hopefully only one will
														// be returned
			retval = results.get(0);
		}
		return retval;
	}

	/**
	 * Get the metadata with the specifed name and objectType, matching the
	 * name case-sensitively and without retrieving the full object.
	 * 
	 * @param userContext
	 * @param objectType
	 * @param objectName
	 * @return the object of interest or null if it cannot be resolved
	 */
	public static MetadataInterface getObjectNamed(UserContextInterface userContext, String objectType, String objectName) 
	throws ServiceException, RemoteException {
		return findMetadata(userContext, objectType, "Name", objectName, false, true);
	}
	
	/**
	 * Get the SASLibraryInterface for the VAE Upload Library, by looking up its name
	 * in the Uploaded.library.name property of the SoftwareComponent
	 * 
	 * Note, this method could potentially take some significant time.
	 * 
	 * @return the library object or null if not found
	 */
	public static SASLibraryInterface getVAELibrary(UserContextInterface userContext) throws ServiceException, RemoteException {
		String vaeLibname = getSwcProperyValue(userContext,"sagesrvc","Uploaded.library.name");
		// If the property is absent, vaeLibname is null and findMetadata returns null, so this
		// returns null too.
		SASLibraryInterface lib = (SASLibraryInterface) PersistenceUtil.findMetadata(userContext,"SASLibrary","Name", vaeLibname);
		return lib;
	}
	
	/**
	 * Utility for getting the first non-metaserver ServerContext of the library.
	 * @param library
	 * @return
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public static ServerContextInterface getServerContextForLibrary(SASLibraryInterface library) throws ServiceException, RemoteException {
		ServerContextInterface serverContext = null;
		List<?> servers = library.getServers();
		Iterator<?> iter = servers.iterator();
		Object obj;
		while (iter.hasNext()){
			obj = iter.next();
			if (obj instanceof ServerContextInterface){
				ServerContextInterface server = (ServerContextInterface) obj;
				// The first server context not named SASMeta, ignoring case, is returned. If there
				// is none, this returns null.
				if (!(server.getName().equalsIgnoreCase("SASMeta"))){
					// found it
					serverContext = server;
					break;
				}
			}
		}
		return serverContext;
	}

	/**
	 * Count the objects associated through the named association with the
	 * object of the given name and type.
	 *
	 * Note, this method is likely to take some significant time.
	 * 
	 * @param userContext
	 * @param nameOfObj - the name of the obj to find the associations for
	 * @param typeOfObj - the type of the obj
	 * @param associationName - the name of the association to look for
	 * @return
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public static int getCountOfAssociations(UserContextInterface userContext, String nameOfObj, 
			String typeOfObj, String associationName) throws ServiceException, RemoteException {
		int count = 0;
			
		MetadataServerInterface server = (MetadataServerInterface) userContext.getAuthServer();

		// If no object has this name, smartObj is null and the next line fails.
		MetadataInterface smartObj = getObjectNamed(
				userContext, typeOfObj, nameOfObj );
		IdFilter filter2 = new IdFilter(smartObj.getReposId());
		RepositoryInterface repos2 = server.getFoundationRepository();
		filter2.setOMRRepository(repos2.getBase());
		filter2.setType(typeOfObj);
		// Example: type "Tree" and association "Members" give
		// "<Templates><Tree><Members/></Tree></Templates>".
		String template = "<Templates><"+typeOfObj+"><"+associationName+"/></"+typeOfObj+"></Templates>";
		filter2.setOMRTemplate(template);
		// This count is taken without applying security checks.
		count = server.getCountNoSecurity(filter2,associationName);
		return count;
	}
	
	/**
	 * Get the base url of the registered application connection
	 * @param userContext
	 * @return
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public static String getBaseUrl(UserContextInterface userContext) throws ServiceException, RemoteException{
		String retval = null;
		MetadataInterface mi = findMetadata(userContext, "SoftwareComponent", "ClassIdentifier", "sagemid");
		// If no sagemid component is found, mi is null and this line throws.
		SoftwareComponent swc = (SoftwareComponent) mi.getRepositoryEntity();
		DeployedComponent depComp;
		TCPIPConnection tcpConn;
		try {
			depComp = (DeployedComponent)getJomaObjectNamed(
                    swc.getDeployedComponents(),
                    "Registered SAS Application");
			if (depComp != null){
				tcpConn = (TCPIPConnection) getJomaObjectNamed(depComp.getSourceConnections(),"Connection URI");
				if (tcpConn != null){
					retval = tcpConn.getCommunicationProtocol()+"://"+tcpConn.getHostName()+":"+tcpConn.getPort()+tcpConn.getService();
				}
			}
		} catch (MdException e) {
			throw new ServiceException(e);
		}
		return retval;
	}
	
	private static MetadataInterface getObjectNamed(List<MetadataInterface> list, String name) throws RemoteException {
		MetadataInterface retval = null;
		Iterator<?> iter = list.iterator();
		MetadataInterface mi;
		while (iter.hasNext()){
			mi = (MetadataInterface) iter.next();
			// Names are compared exactly. Only the first match is returned, or null if there is
			// none.
			if (mi.getName().equals(name)){
				retval = mi;
				break;
			}
		}
		return retval;
	}
	
    private static Object getJomaObjectNamed(
            List<Root> list,
            String name)
            throws RemoteException {
        Root retval = null;
        Iterator<?> iter = list.iterator();
        Root mi;
        while (iter.hasNext()){
                mi = (Root) iter.next();
                // The first Root with exactly this name is returned, or null if there is none.
                if (mi.getName().equals(name)){
                        retval = mi;
                        break;
                }
        }
        return retval;
}
	
	private static Filter makeFilter(	PathUrl pathUrl, String publicType, String name) {
		Filter result = new Filter();
		FilterComponent fc1 = new FilterComponent("Name", 0, name);
		FilterComponent fc2 = new FilterComponent("PublicType", 0, publicType);
		// fc1 carries the Name match. The PublicType match and the parent path are hung off it, so
		// all of them together decide the result.
		fc1.setAggregation(0);
		AssociationPathComponent parentComponent = parsePathUrl(pathUrl, publicType);
		
		fc1.addAssociationPathComponent(parentComponent);
		fc1.addComponent(fc2);
		
		result.setFilterComponent(fc1);
		
		// Flags 2 and 0x200 are the same values findMetadata uses for the full object and for
		// case-sensitive matching. The 8 is added alongside them. Any flags the new Filter already
		// had are kept.
		result.setOMRFlags(result.getOMRFlags() | 2 | 0x200 | 8);
		
		return result;
		
	}
	private static AssociationPathComponent parsePathUrl(PathUrl pathUrl, String publicType) {
		AssociationPathComponent mainComponent = null;
		
		String root = pathUrl.getRootTree();
		String path = pathUrl.getPath(); // null on user home
		
		// Example: root "Foo", path "A/B" gives "/Foo/A/B". A null root or path adds no segment,
		// so two nulls give "".
		String fullPath = (root != null ? "/" + root : "") + (path != null ? "/" + path : "");
		String parent = pathUrl.getName();
		// With no name, the root tree itself is the parent. Clearing fullPath stops the ancestor
		// walk, so the chain goes straight from the root tree to the root component.
		if (parent == null){
			parent = root;
			fullPath = "";
		}
		// A parent of "/" means the top of the tree, so only the root component is matched and no
		// ancestors are chained.
		if (parent.equals("/")) {
			mainComponent = getRootComponent();
		} else {
			// A folder hangs from its parent tree through ParentTree. Any other object is a member
			// of its tree through Trees.
			if (publicType.equals("Folder")) {
				mainComponent = new AssociationPathComponent("ParentTree", "Tree");				
			} else {
				mainComponent = 
					new AssociationPathComponent("Trees", "Tree");
			}
			mainComponent
					.setAttributeCriteria(new FilterComponent("Name",
							0, parent));

			AssociationPathComponent lastComponent = mainComponent;
			if (fullPath.length() > 0){
				// walk the ancestors from the nearest one up to the root tree
				List<String> pathElements = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(fullPath, "/");
				while (st.hasMoreTokens()) {
					// Each token is inserted at the front, so the list runs from the nearest
					// ancestor up to the root tree. Example: "/Foo/A/B" gives [B, A, Foo]. This
					// order must match the chain, which climbs one ParentTree step per element.
					pathElements.add(0, st.nextToken());
				}
				
				for (String nextPathElement : pathElements) {
					AssociationPathComponent nextComponent = new AssociationPathComponent("ParentTree", "Tree");
					nextComponent.setAttributeCriteria(new FilterComponent("Name", 0, nextPathElement));
					
					lastComponent.setNextAssociationPath(nextComponent);
					lastComponent = nextComponent;
				}
			}
			// Every chain ends at the root component, so the match is anchored at the top and a
			// same-named tree elsewhere cannot satisfy it.
			lastComponent.setNextAssociationPath(getRootComponent());
		}

		return mainComponent;
	}
	
	private static AssociationPathComponent getRootComponent() {
		AssociationPathComponent rootComponent = new AssociationPathComponent("SoftwareComponents", "SoftwareComponent");
		rootComponent.setAttributeCriteria(new FilterComponent("Name", 0, "BIP Service"));
		return rootComponent;
	}

}
