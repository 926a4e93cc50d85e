package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.smartobject.MOSmartObjectResources;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract  class OMRFolderUtil {

	public static final String FOLDER = "folder";
	public static final String CATEGORY = "category";
	
	/**
	 * This method takes a fully qualified name of folder/category, locates that category in metadata repository. 
	 *  NOTE: If it is not in the root folder it will retrieve a Folder, if it is the root folder it will return a RootFolder
	 * 
	 * 
	 * @param si: ServerInterface for Meta Data retrievals
	 * @param fullFolderName : - can be defined in the form <rootTree>\<...>\<folderName> or /<rootTree>/<...>/<folderName>.
	 * 							 The number of sub tree levels depends on the depth of the given category.
	 * @return FolderInterface or RootFolderInterface
	 * @throws MOSmartObjectException
	 */
	public static FolderInterface getOMRFolderInterface(ServerInterface si, String fullFolderName) throws MOSmartObjectException {
		FolderInterface folderInterf;

		// strip off the last file separator if exist
		if(fullFolderName.endsWith("\\") || fullFolderName.endsWith("/")){
			fullFolderName = fullFolderName.substring(0, fullFolderName.length() -1);
		}

		// get root folder
		FolderInterface rootFolderInterf = getOMRRootFolder(si, fullFolderName);
		if (rootFolderInterf == null) {
			throw new MOSmartObjectException(MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", new String[]{fullFolderName})) ;
		}

		// breakdown the folder abs path in a human readable format
		Map<String,String> tokens = breakdownPath(fullFolderName);

		// NOTE: it returns a folderInterface or a RootFolderInterface
		return (FolderInterface)getOMRFolderInfo(rootFolderInterf, tokens.get("PATH"));

	}
	

	/**
	 * This method takes a fully qualified folder name and returns the SAS root folder named by the 
	 * first element of the path, or null if there is no such root folder.
	 * 
	 * It does not retrieve the folder itself.
	 * 
	 * @param si
	 * @param fullFolderName
	 * @return - root folder of the given name, or null
	 * @throws MOSmartObjectException
	 */
	public static FolderInterface getOMRRootFolder(ServerInterface si, String fullFolderName) throws MOSmartObjectException{
		Map<String,String> tokens = breakdownPath(fullFolderName);
		String rootFolderName = tokens.get("ROOT");
		try{
			RootFolderInterface rfi = si.getRootFolder();
			List<FolderInterface> rootFolders = rfi.getSASFolders();
			Iterator<FolderInterface> iterator = rootFolders.iterator();
			while (iterator.hasNext()){
				FolderInterface folder = iterator.next();
				if (folder.getName().equals(rootFolderName)){
					return folder;
				}
			}
	
			return null;
		}catch(ServiceException e){
			throw new MOSmartObjectException(e);
		}catch(RemoteException e){
			throw new MOSmartObjectException(e);
		}
	}

	
	/**
	 * Splits a path into ROOT (the first element) and PATH (backslash-separated, with no leading
	 * separator). A path that starts with a separator also gets BC, the first element after its
	 * first "-". For example, "/Ctx-Sales/a" gives ROOT "Ctx-Sales", BC "Sales" and PATH
	 * "Ctx-Sales\a".
	 */
	private static Map<String, String> breakdownPath(String fullFolderName){
		// set up things
		Map<String,String> retValue = new HashMap<String,String>();
		String slash = "/";
		
		// use the backslash as separator if the name contains one
		if (fullFolderName.indexOf("\\") > -1){
			slash = "\\";
		}

		// break down the folder path 
		String [] pathElements = fullFolderName.split("\\" + slash);

		// if we have the full folder path name, it may start with /  or  \
		if(fullFolderName.startsWith(slash)){
			// record the business context name without its prefix, and the root folder name
			retValue.put("BC",pathElements[1].substring(pathElements[1].indexOf("-") + 1));
			retValue.put("ROOT", pathElements[1]);
			
			// rebuild the path with backslash separators
			String path = "";
			for(int i =1; i < pathElements.length; i++  ){
				path += pathElements[i] + (i < pathElements.length -1 ? "\\" : "");
			}
			retValue.put("PATH", path);

		} else{
			retValue.put("ROOT", pathElements[0]);
			// Without a leading separator the path is kept as given, so a slash-separated path
			// keeps its slashes and will never match the backslash comparisons in the tree walk.
			retValue.put("PATH", fullFolderName);
		}

		return retValue;
	}

	/**
	 * Retrieves the folder object for a given RootFolderInterface
	 * @param rootFolderInterf - the RootFolderInterface
	 * @param folderFullName - the name of the folder to retrieve
	 * @return folder
	 * @throws MOSmartObjectException
	 */
	public static Object getOMRFolderInfo(FolderInterface rootFolderInterf, String folderFullName) throws MOSmartObjectException{
		String rootName;
		// Everything before the first backslash is treated as the root name; with no backslash,
		// the whole name is the root.
		int idx = folderFullName.indexOf("\\");
		if (idx == -1) {
			rootName = folderFullName;
		} else {
			rootName = folderFullName.substring(0, idx);
		}
		if (rootFolderInterf == null) {
			throw new MOSmartObjectException(MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", new String[]{folderFullName})) ;
		}

		// now get the folder
		Object folder = getOMRFolderInfoUsingFilter(rootName, rootFolderInterf, folderFullName);
		return folder;
	}

	/**
	 * Retrieves the folder object for a given folder name.
	 * @param si - the ServerInterface
	 * @param folderFullName - the name of the folder to retrieve
	 * @return folder
	 * @throws MOSmartObjectException
	 */
	public static Object getOMRFolderInfo(ServerInterface si, String folderFullName) throws MOSmartObjectException {
		String rootName;
		Object folder;

		// the root name is the first element of the path
		int idx = folderFullName.indexOf("\\");
		if (idx == -1) {
			rootName = folderFullName;
		} else {
			rootName = folderFullName.substring(0, idx);
		}

		// get root folder
		FolderInterface rootFolderInterf = getOMRRootFolder(si, rootName);
		if (rootFolderInterf == null) {
			throw new MOSmartObjectException(MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", new String[]{folderFullName})) ;
		}

		// now get the folder
		folder = getOMRFolderInfoUsingFilter(rootName, rootFolderInterf, folderFullName);
		return folder;
	}


	/**
	 * This method searches the tree of the given root folder for the folder with the given full name.
	 * If the folder is not found, an exception is thrown.
	 * 
	 * @param rootName - from what root
	 * @param rootFolderInterf  - the RootFolderInterface
	 * @param folderFullName - the name of the folder to retrieve
	 * @return the folder
	 * @throws MOSmartObjectException
	 */
	private static Object getOMRFolderInfoUsingFilter(String rootName, FolderInterface rootFolderInterf, String folderFullName) throws MOSmartObjectException {


		try {// filter on the root
			// The root folder is fetched again as a Tree with its SubTrees template, so that
			// getRepositoryEntity returns a Tree whose subtrees are loaded.
			FilterInterface findFolder = new Filter("Id", 0, rootFolderInterf.getIdentifier());
			String template = new String("<TEMPLATES><Tree><SubTrees/></Tree></TEMPLATES>");
			findFolder.setType("Tree");
			findFolder.setOMRTemplate(template);

			List folderInterfaces = rootFolderInterf.getRepository().search(findFolder);
			rootFolderInterf = (FolderInterface)folderInterfaces.get(0);
			Tree tree = (Tree)rootFolderInterf.getRepositoryEntity();

			// A name equal to the root itself returns the root folder, with no subtree lookup.
			if (folderFullName.equals(rootFolderInterf.getName())) return rootFolderInterf;
			
			// walk down the subtrees, descending into the one whose path is a prefix of the wanted folder
			String parentFolder = rootName;
			Iterator iter = tree.getSubTrees().iterator();
			while (iter.hasNext()) {
				Tree subTree = (Tree) iter.next();
				String name = subTree.getName();
				// Names are built with backslashes, so folderFullName must use backslash
				// separators, starting at the root name.
				String curFolderFullName = parentFolder + "\\" + name;
				if (folderFullName.equals(curFolderFullName)) {
					return rootFolderInterf.getRepository().fetch(subTree.getId() + "/Tree", true);
				}
				// The trailing backslash keeps "A\B" from matching as a prefix of "A\BC".
				if (folderFullName.startsWith(curFolderFullName+"\\")) {
					parentFolder = curFolderFullName;
					// Swapping the iterator moves one level down; siblings not yet visited are
					// skipped, which works because only one child can be a prefix of the path.
					iter = subTree.getSubTrees().iterator();
				}
			} 

		} catch(MdException e) {
			throw new MOSmartObjectException(e);
		} catch(ServiceException  e) {
			throw new MOSmartObjectException(e);
		} catch(RemoteException e) {
			throw new MOSmartObjectException(e);
		}

		throw new MOSmartObjectException(MOSmartObjectResources.getResource("Error_FolderNotFound.fmt.txt", new String[]{folderFullName})) ;

	}


	/**
	 * This method recursively fetches all the items from a folder and its subfolders.
	 * @param fi : Folder Interface 
	 * @return A List containing all the items from all the subfolders in the given parent folder (fi)
	 * @throws RemoteException, MOSmartObjectException
	 */
	public static List getListFromFolder(FolderInterface fi) throws RemoteException, MOSmartObjectException {

		try{

			// Subfolder items are added straight into the list returned by getItems, so that list
			// must accept addAll.
			List listToReturn = fi.getItems();
			List<FolderInterface> subFolders = fi.getSubfolders();
			for(FolderInterface subFolderFI : subFolders) {
				if (subFolderFI != null) {
					listToReturn.addAll(getListFromFolder(subFolderFI)); // add all elements from subfolders
				}
			}
			return listToReturn;
		}catch(ServiceException se){
			throw new MOSmartObjectException(se);
		}
	}
	
	


}
