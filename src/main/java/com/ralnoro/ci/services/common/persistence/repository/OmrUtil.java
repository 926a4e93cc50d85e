/*
 * Static helpers over the metadata repository API look up folders by path or identifier, create
 * missing path segments, add items to folders, delete items, and run filter searches against
 * either the foundation repository or the whole metadata server. Path lookups first search folders
 * by leaf name and then compare full paths. When creation is requested, they instead walk the path
 * from a root folder one element at a time through getChild. Every change to a folder's contents
 * is followed by update() and refresh() on that folder. Several lookups log failures and return
 * null or an empty collection rather than throwing, so callers must check results.
 */
package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utility class for finding OMR objects
 */
public class OmrUtil {

	private static Logger          logger  = Logger.getLogger(OmrUtil.class);
	
	/*
	 * Adds an item to a folder.
	 */
	
	public static void saveToFolder( MetadataInterface item, FolderInterface writeToFolder ) throws Exception {
		// Declared outside the try so the catch block can name them in its message; either is
		// still null there if the failure happened before it was assigned.
		String itemName = null;
		String path = null;
		try{
			itemName = item.getName();
			// A null folder is reported as a missing folder rather than as a write failure.
			if( writeToFolder != null) {
				path = writeToFolder.getPath();
				MetadataInterface existingRecord = writeToFolder.getItem(itemName);
				// An item whose name already exists in the folder is left alone and no error is
				// raised; otherwise the item is added, persisted with update() and reloaded with
				// refresh().
				if( existingRecord == null) {
					writeToFolder.addItem(item);
					writeToFolder.update();
					writeToFolder.refresh();
				}
			} else {
				PersistenceException.logAndThrow(Errors.noSuchFolder(path));
			} 
		} catch (PersistenceException pe) {
			throw pe; 
		} catch(Exception e) {
			logger.error( e.getMessage(), e);
			StringBuilder sb = new StringBuilder();
			sb.append("Failed writing item '").append(itemName).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.append(" to folder '").append(path).append("'. Permissions = "); //$NON-NLS-1$ //$NON-NLS-2$
			
			sb.append('\n').append("[").append('\n'); //$NON-NLS-1$
			// Permission lookup is best effort: if it fails, a warning is logged and the message
			// is still logged with an empty permission block before the not-writable error is
			// thrown.
			try {
				PermissionUtil permUtil = new PermissionUtil();
				String perms = permUtil.getCurrentUserPermissions(writeToFolder).toString();
				sb.append(perms);
				sb.append('\n');
				perms = permUtil.getCurrentUserPermissions(item).toString();
				sb.append(perms);
			} catch (Throwable t) {
				logger.warn("Could not get user for exception message", t); //$NON-NLS-1$
			} 
			sb.append('\n').append(']').append('\n');
			logger.error(sb.toString(), e);
			ServicesException.throwNew(Errors.notWritable(writeToFolder));
		}
	}
	
	/*
	 * Value-added method that performs an internal search to see if the item already exists
	 * based on name + PublicType.
	 */
	public static void saveToFolder( MetadataInterface item, FolderInterface writeToFolder, String type ) throws Exception {
		String itemName = null;
		String path = null;
		try{
			itemName = item.getName();
			if( writeToFolder != null) {
				path = writeToFolder.getPath();
				// Existence is checked by name and type together, so an item of another type with
				// the same name does not block the add.
				MetadataInterface existingRecord = writeToFolder.getItemByType(itemName, type);
				if( existingRecord == null) {
					writeToFolder.addItem(item);
					writeToFolder.update();
					writeToFolder.refresh();
				}
			} else {
				PersistenceException.logAndThrow(Errors.noSuchFolder(path));
			} 
		} catch (PersistenceException pe) {
			throw pe; 
		} catch(Exception e) {
			logger.error( e.getMessage(), e);
			StringBuilder sb = new StringBuilder();
			sb.append("Failed writing item '").append(itemName).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.append(" to folder '").append(path).append("'. Permissions = "); //$NON-NLS-1$ //$NON-NLS-2$
			
			sb.append('\n').append("[").append('\n'); //$NON-NLS-1$
			try {
				PermissionUtil permUtil = new PermissionUtil();
				String perms = permUtil.getCurrentUserPermissions(writeToFolder).toString();
				sb.append(perms);
				sb.append('\n');
				perms = permUtil.getCurrentUserPermissions(item).toString();
				sb.append(perms);
			} catch (Throwable t) {
				logger.warn("Could not get user for exception message", t); //$NON-NLS-1$
			} 
			sb.append('\n').append(']').append('\n');
			logger.error(sb.toString(), e);
			ServicesException.throwNew(Errors.notWritable(writeToFolder));
		}
	}
	
	/**
	 * Looks the folder up without creating it; a path that matches no folder gives a null folder,
	 * which the two-argument overload reports as a missing folder.
	 */
	public static void saveToFolder( MetadataInterface item, String path) throws Exception {
		FolderInterface writeToFolder = OmrUtil.getFolder(path, false);
		saveToFolder( item, writeToFolder );
	}
	
	/**
	 * Returns the parent's path URL as a string, or null when the item is null or any step fails,
	 * including an item with no parent; failures are logged, not thrown.
	 */
	public static String getFolderUrl(MetadataInterface mi) {
		try {
			if(mi == null) return null;
			PathUrl purl = mi.getParent().getPathUrl();
			String url = purl.toString();
			return url;
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Formats the item's repository entity as OMSOBJ:type/id; for example type Folder and id A5
	 * give OMSOBJ:Folder/A5. The item must not be null.
	 */
	public static String getResourceString(MetadataInterface mi) throws Exception {
		Root r = mi.getRepositoryEntity();
		return MessageFormat.format( "OMSOBJ:{0}/{1}", //$NON-NLS-1$
				                   r.getCMetadataType(), r.getId() );
	}
	
	/**
	 * Only folders whose name equals the last path element are fetched, from all repositories, and
	 * both paths are compared in standard form; for a path ending in Reports, every folder named
	 * Reports is fetched and the first whose full path equals the requested one is returned.
	 */
	public static FolderInterface getFolder(String path, boolean createIfNeeded) throws Exception {
		// search folders by leaf name and match the full path
		path = PathUtil.toStandardFormat(path);
		String[] pathElems = PathUtil.split(path);
		String leaf = pathElems[pathElems.length - 1];
		OmrSearch search = (OmrSearch) new OmrSearch("Tree", "Folder").equals("Name", leaf); //$NON-NLS-1$
		List<FolderInterface> folders = search.execute(true);
		for (FolderInterface folder : folders) {
			String folderPath = PathUtil.toStandardFormat(folder.getPath());
			if (folderPath.equals(path)) {
				return folder;
			}
		}

		// walk the path from the repository root, creating missing folders
		if (createIfNeeded) {
			// Creation goes through the foundation repository only, even though the lookup above
			// searched every repository.
			RepositoryInterface omr = ServiceContext.get().getFoundationRepository();
			return getFolder(omr, path, createIfNeeded);
		}

		// fall thru - no creation requested no match found
		return null;
	}
	
	/**
	 * Finds a folder by identifier among those whose name equals the path's last element; the rest
	 * of the path is not compared. Returns null when either argument is null or no candidate
	 * matches.
	 */
	public static FolderInterface getFolder(String path, String folderID) throws Exception {
		FolderInterface folder = null;
		if(folderID == null || path == null) return folder;
		
		path = PathUtil.toStandardFormat(path);
		String[] pathElems = PathUtil.split(path);
		String leaf = pathElems[pathElems.length - 1];
		OmrSearch search = (OmrSearch) new OmrSearch("Tree", "Folder").equals("Name", leaf); //$NON-NLS-1$
		List<FolderInterface> folders = search.execute(true);
		for (FolderInterface candidate : folders) {
			if (folderID.equals(candidate.getIdentifier())) { 
				folder = candidate;
				break;
			}
		}
		return folder;
	}
	
	public static FolderInterface getFolder(	RepositoryInterface omr, String path, boolean createIfNeeded
			                                ) throws Exception {		
		return getFolder(omr, path, createIfNeeded, false);
	}
	
	/**
	 * Walks from the root folder named by the first element, descending one element per step. If a
	 * middle element is missing and creation is off, the next step throws a no-such-folder error;
	 * if only the last is missing, null is returned. For elements A, B, C with B absent, getChild
	 * returns null at B and the step for C throws.
	 */
	public static FolderInterface getFolder( RepositoryInterface omr, String path, boolean createIfNeeded, boolean refresh) 
		                 throws Exception {		

		String[] pathElements = PathUtil.split(path);
		FolderInterface root = omr.getRootFolder(pathElements[0]);
		for (int i = 1; i < pathElements.length ; i++) {
			if( root != null) {
				try {
					root = getChild(root, pathElements[i], createIfNeeded, refresh);
				} catch (Exception e) {
					// On a failed step during creation, the step is retried once with refresh on,
					// which reloads the parent before the lookup and create; a second failure
					// propagates.
					if(createIfNeeded && !refresh){
						root = getChild(root, pathElements[i], createIfNeeded, true);
					} else {
						throw e;
					}
				}
			} else {
				PersistenceException.logAndThrow(Errors.noSuchFolder(path));
			}
		}
		return root;
	} // getFolder methods

	
	/*
	 * The path is expected to be absolute, that is it must begin with a '/'.
	 * Will return null if the argument is null or the folder is not found.
	 */
	public static String getFolderId(String path) {
		// Splits on '/' and searches all repositories for folders named by the last segment, so
		// for /A/B the candidates are folders named B. The raw path is compared with each folder's
		// path without standardising, so it must match exactly. A null path throws inside the try
		// and ends in null.
		try {
			String[] fnames = path.split("/");
			OmrSearch search = new OmrSearch("Tree", "Folder");
			List<FolderInterface> fis = search.equals("Name", fnames[fnames.length-1]).execute();
			for(FolderInterface fi: fis) {
				if(path.equals(fi.getPath())) {
					return fi.getReposId();
				}
			}
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	// Util method to bin metadata by repository.
	public static Map<String, List<MetadataInterface>> byRepository(List<MetadataInterface> inputList) {
		// Groups items by repository name, keeping input order within each group. Null or empty
		// input, or any failure while grouping, yields the shared immutable empty map, so callers
		// must not add to the result; partial groups are discarded on failure.
		try {
			Map<String, List<MetadataInterface>> results = new HashMap<String, List<MetadataInterface>>();
			if(inputList != null && inputList.size() > 0) {
				for(MetadataInterface mi: inputList) {
					String reposName = mi.getRepositoryName();
					List<MetadataInterface> reposList = results.get(reposName);
					if(reposList==null) {
						reposList = new ArrayList<MetadataInterface>();
						results.put(reposName, reposList);
					}
					reposList.add(mi);
				}
				return results;
			}
		} catch( Exception e) {
			logger.error(e.getMessage(), e);
		}
		return (Map<String, List<MetadataInterface>>)Collections.EMPTY_MAP;
	}
	
	/**
	 * Searches only the local OMR.
	 * 
	 * @param filter the search filter
	 * @return the matching metadata, or an empty list
	 */
	public static List<MetadataInterface> search(Filter filter) throws Exception {
		// Errors are logged and swallowed; a missing foundation repository and a failed search
		// both give an empty list.
		try {
			OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
			if( repos != null) {
				return repos.search(filter);
			}
		} catch( Exception e) {
			logger.error(e.getMessage(), e);
		}
		return Collections.<MetadataInterface>emptyList();
	}
	
	/**
	 * Works like search but runs the filter on the metadata server, the path OmrSearch takes when
	 * all repositories are requested.
	 */
	public static List<MetadataInterface> searchAll( Filter filter) throws Exception {
		try {
			MetadataServerInterface mdServer = ServiceContext.get().getMetadataServer();
			if( mdServer != null) {
				return mdServer.search(filter);
			}
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		return Collections.<MetadataInterface>emptyList();
	}

	/**
	 * Searches the local OMR for objects whose property equals the given value.
	 * 
	 * @param mdType OMR Metadata type string, i.e. "Folder".
	 * @param prop Metadata property name, e.g. "MetaUsername".
	 * @param value Metadata property value.
	 * @return the matching metadata, or an empty list
	 * @throws Exception
	 */
	public static List<MetadataInterface> search(String mdType, String prop, String value) 
			          throws Exception {
		return search(equalsFilter(mdType, prop, value));
	}

	/**
	 * Relation 0 is the code OmrSearch maps the EQ operation to, so this builds a single equality
	 * component with aggregation 0.
	 */
	private static Filter equalsFilter(String mdType, String key, String val) {
		return buildFilter(mdType, 0, 0, key, val);
	}
	
	
	/*
	 * Machinery for retrieving/creating path elements
	 */
	private static FolderInterface getChild(	FolderInterface parent, String child, 
			                                 	boolean createIfNeeded, boolean refresh
			                                ) throws Exception {
		// Refreshing first reloads the parent so the lookup sees subfolders added since it was
		// last read.
		if(refresh) {
			parent.refresh();
		}

		// attempt retrieval
		FolderInterface childFolder = parent.getSubfolder(child);

		// attempt create
		if (childFolder == null && createIfNeeded) {
			// The new subfolder is persisted through the parent's update() and the parent is
			// reloaded; with creation off, a missing child comes back as null.
			childFolder = parent.makeSubfolder(child);
			parent.update();
			parent.refresh();
		}
		return childFolder;
	}
	
	/**
	 * Builds a filter of the given type holding exactly one component, property relation value,
	 * with the given aggregation.
	 */
	private static Filter buildFilter(	String filterType, int aggregation, int relation, 
            							String property, String value
								) {
		Filter filter = new Filter();
		filter.setType(filterType);
		FilterComponent fc = new FilterComponent(property, relation, value);
		fc.setAggregation(aggregation);
		filter.setFilterComponent(fc);
		return filter;
	}
	
	
	public static void delete(MetadataInterface toDelete) throws Exception {
		if(null == toDelete) return;

		// The parent is read before the delete so it can still be updated and refreshed afterwards
		// to reflect the removal; an item without a parent is just deleted.
		FolderInterface parent = toDelete.getParent();
		toDelete.delete();
		if (null != parent) {
			parent.update();
			parent.refresh();
		}
	}
}
