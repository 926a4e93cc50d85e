package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/**
 * Convert Metadata paths to and from:  ServerInterface, MetadataInterface, PathUrl, Absolute Path, 
 * Navigation Path, Repository Key
 * 
 */
public class MetadataPathHelper {
	/**
	 * Default constructor.
	 */
	public MetadataPathHelper() {
		// Nothing to do here.
	}
	
	//=============
	
	//	----------
	// 	To Server
	//	----------
	
	/**
	 * Convert a User Context to a Server Interface.  
	 * 
	 * @param user
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static ServerInterface toServer(UserContextInterface user)
	throws RemoteException, ServiceException {
		return user.getAuthServer();
	}	
	
	/**
	 * Convert a Session Context to a Server Interface.  
	 * 
	 * @param session
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static ServerInterface toServer(SessionContextInterface session) 
	throws RemoteException, ServiceException {
		return toServer(session.getUserContext());
	}	
	
	//	-----------------------------
	// 	to MetadataInterface methods
	//	-----------------------------
	
	/**
	 * Convert a Path URL (Metadata Object Path for a File) to a MetadataInterface.
	 * 
	 * @param session
	 * @param pathUrl
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static MetadataInterface toMetaFromPathUrl(SessionContextInterface session, PathUrl pathUrl)
	throws RemoteException, ServiceException {
		// The path is resolved as given; callers holding "/My Folder" paths must adjust them
		// first, as toMetaFromAbsolutePath does.
		return toServer(session.getUserContext()).getObjectByPath(pathUrl);
	}
	
	/**
	 * Convert an absolute path to a MetadataInterface.
	 * 
	 * @param session
	 * @param absolutePath
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface toMetaFromAbsolutePath(SessionContextInterface session, String absolutePath) 
	throws ServiceException, RemoteException {
		// Fix absolute path if it begins with "/My Folder"
		absolutePath = adjustPathIfHomeFolder(session, absolutePath);
		
		// The path is adjusted twice, here and inside toPathUrlFromAbsolutePath. The second pass
		// finds no "/My Folder" prefix unless the home folder's navigation path itself starts with
		// one.
		PathUrl pathUrl =  toPathUrlFromAbsolutePath(session, absolutePath);

		return toMetaFromPathUrl(session, pathUrl);
	}
	
	/**
	 * Convert a Navigation Path to a MetadataInterface.
	 * 
	 * @param session
	 * @param navigationPath
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static MetadataInterface toMetaFromNavigationPath(SessionContextInterface session, String navigationPath) 
	throws ServiceException, RemoteException {
		// We do the same thing here as to absolute path;  we will adjust "/My Folder" properly
		return toMetaFromAbsolutePath(session, navigationPath);
	}

	/**
	 * Convert a repository key to a MetadataInterface.
	 * 
	 * @param session
	 * @param reposKey
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static MetadataInterface toMetaFromReposKey(SessionContextInterface session, String reposKey)
	throws RemoteException, ServiceException {
		// Use a server to fetch the object...
		ServerInterface server = toServer(session.getUserContext());
		return server.fetch(reposKey);
	}		
	
	//	-----------------------
	// 	to Path URL
	//	-----------------------
	
	/**
	 * Convert a MetadataInterface to a Path URL (Metadata Object Path for a File).
	 * 
	 * @param meta
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static PathUrl toPathUrl(MetadataInterface meta) 
	throws RemoteException, ServiceException {
		// Unlike toNavigationPath, this keeps any type on the path URL, so the absolute path built
		// from it can carry the type.
		return meta.getPathUrl();
	}	

	/**
	 * Convert an absolute path to a Path URL (Metadata Object Path for a File).
	 * 
	 * @param session
	 * @param absolutePath
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static PathUrl toPathUrlFromAbsolutePath(SessionContextInterface session, String absolutePath) 
	throws RemoteException, ServiceException {
		// Fix absolute path if it begins with "/My Folder"
		absolutePath = adjustPathIfHomeFolder(session, absolutePath);
		
		ServerInterface server = toServer(session.getUserContext());
		return PathUrl.newPathUrlFromAbsolutePath(server, absolutePath);
	}
	
	/**
	 * Convert a navigation path to a Path URL (Metadata Object Path for a File)
	 * 
	 * @param session
	 * @param navigationPath
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static PathUrl toPathUrlFromNavigationPath(SessionContextInterface session, String navigationPath) 
	throws RemoteException, ServiceException {
		// We do the same thing here as to absolute path;  we will adjust "/My Folder" properly
		navigationPath = adjustPathIfHomeFolder(session, navigationPath);
		
		ServerInterface server = toServer(session.getUserContext());
		// Navigation paths go through the same absolute-path parser after the home folder
		// substitution.
		return PathUrl.newPathUrlFromAbsolutePath(server, navigationPath);
	}	
	
	//	-----------------------
	// 	to Absolute Path
	//	-----------------------
	
	/**
	 * Convert a MetadataInterface to an Absolute Path.
	 * 
	 * @param meta
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static String toAbsolutePath(MetadataInterface meta) 
	throws ServiceException, RemoteException {
		PathUrl pathUrl = toPathUrl(meta);
		
		// The type, if any, is kept here, so this can differ from toNavigationPath for the same
		// object.
		return pathUrl.getAbsolutePath();		
	}
	
	//	-----------------------
	// 	to Navigation Path
	//	-----------------------
	
	/**
	 * Convert a MetadataInterface to a Navigation Path.
	 * 
	 * @param meta
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static String toNavigationPath(MetadataInterface meta) 
	throws RemoteException, ServiceException {
		PathUrl pathUrl = toPathUrl(meta);

		// Remove type if there is one
		if (pathUrl.getType() != null) {
			// Clone the path url, and set the type to null so we get back just the
			// navigation path
			pathUrl = new PathUrl(pathUrl.toString());
			// The copy keeps the object's own PathUrl unchanged, which matters for the home folder
			// URL cached and marked unwritable in the session.
			pathUrl.setType(null);
		}

		return pathUrl.getAbsolutePath();
	}	
	
	//	-----------------------
	// 	Helper methods
	//	-----------------------	
	
	/**
	 * Helper method for making sure the "/My Folder/" name is replaced by the navigation path of
	 * the user's "My Folder".
	 * 
	 * @param session
	 * @param path
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static String adjustPathIfHomeFolder(SessionContextInterface session, String path) 
	throws ServiceException, RemoteException { 
		/*
		 * If the path starts with "/My Folder/" (or is just "/My Folder"), substitute the full
		 * navigation path of the user's "My Folder".
		 */
		
		String rval = path;
		
		MyFolderInfo info = getInfo(session);
		
		// For example, with name "My Folder", nameWSlashes "/My Folder/" (11 chars) and navigation
		// path "/Users/u/My Folder", the path "/My Folder/a" keeps substring(10) = "/a", giving
		// "/Users/u/My Folder/a". An exact "/My Folder/" gives the navigation path with no
		// trailing slash.
		if (path.startsWith(info.getNameWSlashes())) {
			// "/My Folder" to the full "My Folder" navigation path
			StringBuilder newPath = new StringBuilder(path.length() + 50);
			newPath.append(info.getNavigationPath());
			
			int nameWSlashesLen = info.getNameWSlashes().length();
			// -1 b/c the name has slashes on both sides and we want to keep the ending slash
			if (path.length() > nameWSlashesLen) {
				newPath.append(path.substring(nameWSlashesLen - 1));
			}
			
			rval = newPath.toString();
		} else if (path.substring(1).equals(info.getName())) {
			// "/My Folder" to the full "My Folder" navigation path
			rval = info.getNavigationPath();
		}
		
		return rval;
	}
	
	/**
	 * Return the user's "My Folder" folder object
	 * 
	 * @param session
	 * @return
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public static FolderInterface getUsersMyFolder(SessionContextInterface session) 
	throws ServiceException, RemoteException {
		// Use null user name, which will fetch for the currently logged in user!
		String userNameMe = null;
		Filter nullFilter = null;
		// The home folder is fetched from the server every call; only the derived info is cached.
		FolderInterface rval = toServer(session).getHomeFolder(userNameMe, UserFolderType.MYFOLDER, nullFilter);

		setInfoIfNeeded(session, rval);
		
		return rval;
	}
	
	/**
	 * Stores the "My Folder" info in the session if it is not already there.
	 * 
	 * @param session
	 * @param myFolder
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private static MyFolderInfo setInfoIfNeeded(SessionContextInterface session,
			FolderInterface myFolder) throws RemoteException, ServiceException {
		// The info is computed once per session and reused. A session that already holds it keeps
		// the first values even if a later folder object differs.
		MyFolderInfo rval = (MyFolderInfo) session.getAttribute(MyFolderInfo.CLASS_NAME);
		if (rval == null) {
			String myFolderName = myFolder.getName();
			// Make the url unwritable
			PathUrl url = myFolder.getPathUrl();
			// The cached URL is made unwritable so holders of MyFolderInfo cannot change the
			// shared value.
			url.setUnwritable();
			String myFolderNameWSlashes = "/" + myFolderName + "/";
			// The navigation path is computed from the folder itself, so it has no type component
			// and can be used as a path prefix.
			String myFolderNavigationPath = toNavigationPath(myFolder);
			String reposKey = myFolder.getReposKey();
			
			rval = new MyFolderInfo(url, myFolderName, myFolderNameWSlashes, myFolderNavigationPath, reposKey);
			session.setAttribute(MyFolderInfo.CLASS_NAME, rval);
		}
		return rval;
	}	
	
	/**
	 * Returns the important info that we track for the "my folder", but we only do if it we haven't before.
	 * 
	 * @param session
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public static MyFolderInfo getInfo(SessionContextInterface session) 
	throws RemoteException, ServiceException {
		MyFolderInfo rval = (MyFolderInfo) session.getAttribute(MyFolderInfo.CLASS_NAME);
		if (rval == null) {
			// Fetching the folder stores the info as a side effect, so the attribute is read back
			// rather than taken from a return value.
			getUsersMyFolder(session);
			rval = (MyFolderInfo) session.getAttribute(MyFolderInfo.CLASS_NAME);
		}
		return rval;
	}
	
	/**
	 * Info that we want to track for the "My Folder" folder.
	 * 
	 */
	public static class MyFolderInfo {
		/** Session attribute key under which the info is stored. */
		private static final String CLASS_NAME = MetadataPathHelper.class.getName();
		
		private PathUrl pathUrl;
		private String name;
		private String nameWSlashes;
		private String navigationPath;
		private String reposKey;
		
		/**
		 * Constructor
		 * 
		 * @param pathUrl
		 * @param name
		 * @param nameWSlashes
		 * @param navigationPath
		 * @param reposKey
		 */
		private MyFolderInfo(PathUrl pathUrl, String name, String nameWSlashes,
				String navigationPath, String reposKey) {
			super();
			this.pathUrl = pathUrl;
			this.name = name;
			this.nameWSlashes = nameWSlashes;
			this.navigationPath = navigationPath;
			this.reposKey = reposKey;
		}

		public PathUrl getPathUrl() {
			return pathUrl;
		}

		public String getName() {
			return name;
		}

		public String getNameWSlashes() {
			return nameWSlashes;
		}

		public String getNavigationPath() {
			return navigationPath;
		}

		public String getReposKey() {
			return reposKey;
		}		
	}
}
