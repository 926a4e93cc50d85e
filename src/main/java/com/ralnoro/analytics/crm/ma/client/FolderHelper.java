package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to contain common code for working with the FolderDO and FolderVO classes.
 */
public class FolderHelper {
	 
	/**
	 * Checks whether the tree structure contains the path of the supplied folder.
	 * @param tree - the tree to check.
	 * @param folder - the folder.
	 * @return true if the folder's path is one of the tree's paths.
	 */
	public static boolean treeStartsWithFolder(FolderTreeDO tree, FolderDO folder) {
		boolean contains = false;
		if ( (tree != null) && (folder != null) ) {
			String folderPath = folder.getFullPathName();
			// Empty paths never match, even if the tree contains one.
			if (folderPath != null && folderPath.length() > 0) {
				List<String> allPaths = getAllPaths(tree);
				if (allPaths.contains(folderPath)) {
					contains = true;
				}
			}
		}
		return contains;
	}
	
	//-------------------------------------------------------------------------
	
	/**
	 * Checks whether the tree structure contains the supplied folder path.
	 * @param tree - the tree to check.
	 * @param folderPath - the path.
	 * @return true if the path is one of the tree's paths.
	 */
	public static boolean treeStartsWithFolder(FolderTreeDO tree, String folderPath) {
		if ( (tree != null) && (folderPath != null) && (folderPath.length() > 0) ) {
			// The whole path is used as the name of a parentless folder, so its full path is
			// exactly folderPath.
			FolderDO test = new FolderDO();
			test.setName(folderPath);
			return treeStartsWithFolder(tree, test);
		}
		else {
			return false;
		}
	}
	
	//-------------------------------------------------------------------------
	
	/**
	 * Generates a list of every full path name included in this FolderTreeDO and
	 * its children. 
	 * @return a list of every full path name included in this FolderTreeDO and
	 * its children. 
	 */
	public static List<String> getAllPaths(FolderTreeDO tree)  {
		List<String> paths = new ArrayList<String>();
		
		if ( tree != null ) {
			// Each node is copied with getFolder, so the list holds fresh objects rather than the
			// tree's own nodes.
			List<FolderDO> allFolders = getAllFolders(tree, null);
			
			for (FolderDO folder : allFolders) {
				paths.add(folder.getFullPathName());
			}
		}
		
		return paths;
	}
	
	/**
	 * Generates a list of every <code>FolderDO</code> instance in this 
	 * <code>FolderTreeDO</code>, including the children of the passed
	 * argument. 
	 * @return a list of every folder in this <code>FolderTreeDO</code>, 
	 * including its children.
	 */
	public static List<FolderDO> getAllFolders(FolderTreeDO tree, List<FolderDO> alreadyFound) {
		
		List<FolderDO> folders = new ArrayList<FolderDO>();
		
		if (alreadyFound != null) {
			folders.addAll(alreadyFound);
		}
		
		if (tree != null) {
			//add this one first
			folders.add(tree.getFolder());
			
			List<FolderTreeDO> subFolders = tree.getSubFolders();
			
			if(subFolders != null)
			for (FolderTreeDO subFolder : subFolders) {
				
				if (subFolder instanceof FolderTreeDO) {
					// Each recursive call copies the accumulated list, which makes the traversal
					// quadratic in the folder count.
					folders = getAllFolders(subFolder, folders);
				}
			}
		}
		
		return folders;
	}
	
	//---------------------------------------------------------------------
	
	public static FolderDO makeFolder(String path) {
		FolderDO folder = new FolderDO();
		
		if(path != null) {
			String[] elements = FolderDO.getPathElements(path);
			// A single element makes a root folder; an empty string also lands here and gives an
			// empty name.
			if (elements.length == 1) {
				// This is probably the root folder
				folder.setName(elements[0]);
			}
			else if (elements.length > 1) {
				String[] parentElements = new String[elements.length - 1];
				for (int i=0; i<elements.length-1; i++ ) {
					parentElements[i] = elements[i];
				}
				String parentPath = FolderDO.makePath(parentElements);
				folder.setName(elements[elements.length - 1]);
				folder.setParentFolder(parentPath);
			}
		}
		
		return folder;
	}
	
	//---------------------------------------------------------------------
	
	public static FolderDO makeFolder(BaseVO baseVO) {
		FolderDO folder = null;
		
		if(baseVO != null) {
			Class cls = baseVO.getClass();
			String fieldName = "folder";
			
			Field field;
			try {
				// getField finds only public fields, including inherited ones.
				field = cls.getField(fieldName);
				Object obj = field.get(baseVO);
				if (obj instanceof FolderVO) {
					folder = makeFolder((FolderVO)obj); 
				} 
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// no folder - no problem
			}
		}
		
		return folder;
	}
	
	//---------------------------------------------------------------------
	
	public static FolderDO makeFolder(FolderVO folderVO) {
		FolderDO folder = null;
		
		if(folderVO != null) {
			String contentFullPathName = folderVO.contentFullPathName;
			
			if (contentFullPathName != null) {
				String fullPathName = contentFullPathName.replace("/", FolderDO.PATH_ELEMENT_SEPARATOR);
				
				// All leading and trailing separators are removed, so "/A/B/" becomes "A\\B".
				while (fullPathName.startsWith(FolderDO.PATH_ELEMENT_SEPARATOR)) {
					fullPathName = fullPathName.substring(1);
				}
				
				while (fullPathName.endsWith(FolderDO.PATH_ELEMENT_SEPARATOR)) {
					fullPathName = fullPathName.substring(0, fullPathName.length() -1);
				}
				
				folder = makeFolder(fullPathName);
			}
		}
		
		return folder;
	}
	
	//-------------------------------------------------------------------------

	public static FolderDO makeFolder(String[] elements, int numElements) {
		FolderDO folder = null;
		String path;

		// Returns null when numElements is zero, negative or larger than the array.
		if ( (elements != null) && (numElements > 0) && ((numElements <= elements.length)) ) {
			if (numElements == elements.length) {
				path = FolderDO.makePath(elements);
			}
			else {
				// we need to construct a subset array because 
				// FolderDO.makePath() doesn't accept numElements as a parameter
				String[] subElements = new String[numElements];

				for (int i=0; i<numElements; i++) {
					subElements[i] = elements[i];
				}

				path = FolderDO.makePath(subElements);
			}
			folder = makeFolder(path);
		}

		return folder;
	}
	
	//-------------------------------------------------------------------------
	
	public static FolderDO makeFolder(String[] elements) {
		if (elements != null) {
			return makeFolder(elements, elements.length);
		}
		else {
			return null;
		}
	}
	
	//=========================================================================
	// Helper methods
	//-------------------------------------------------------------------------
    public static String getNonNullFolderPath(HasFolder hasFolder) {
		String path;
		FolderDO folderDO;
	
		path = null;
		if (hasFolder != null && (folderDO = hasFolder.getFolder()) != null) path = folderDO.getFullPathName();
    	// The result is never null, so callers can compare without a null check.
    	if (path == null) path = FolderDO.EMPTY;	// don't return null
	
		return (path);
    }
}
