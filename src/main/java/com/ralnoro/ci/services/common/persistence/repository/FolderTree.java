package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Loads the folder structure of the repository into a tree of names and ids
 */
public class FolderTree {

	/**
	 * Equality is identity, so children are kept per instance even when two folders share a name.
	 */
	public static class Folder {
		String name;
		String id;
		Folder parent;
		Set<Folder> children = new HashSet<Folder>();

		@Override
		public String toString() {
			// Walks up from the parent and prints root first, for example root "A", child "B",
			// grandchild "C" gives "A/B/C".
			Folder p = parent;
			Stack<String> segments = new Stack<String>();
			while (p != null) {
				segments.push(p.name);
				p = p.parent;
			}
			StringBuilder sb = new StringBuilder();
			while (!segments.isEmpty()) {
				sb.append(segments.pop()).append('/');
			}
			sb.append(name);

			return sb.toString();
		}
	}


	private Set<Folder> roots;	// top level folders

	public FolderTree(Folder root)  throws Exception {
		roots = new HashSet<Folder>(1);
		roots.add(root);
	}

	/**
	 * @param folders
	 * @throws Exception
	 */
	public FolderTree(Set<Folder> folders)  throws Exception {
		// Keeps the given set itself, so later changes to it show in this tree.
		this.roots = folders;
	}

	/**
	 * @param folderMetadataId
	 * @throws Exception
	 */
	public FolderTree(String folderMetadataId)  throws Exception {
		List<MetadataInterface> fldrs = OmrUtil.search("Tree", "ID", folderMetadataId);
		// When no folder matches the id, the tree is empty.
		roots = new HashSet<Folder>();
		if (!fldrs.isEmpty()) {
			FolderInterface fi = (FolderInterface)fldrs.get(0);
			Folder folder = new Folder();
			folder.name = fi.getName();
			folder.id = fi.getReposId();
			collectChildren(fi, folder);
			roots.add(folder);
		}
	}

	/**
	 * Creates the tree for a single folder.
	 * @param rootFolder root folder 
	 */
	public FolderTree(FolderInterface rootFolder) throws Exception {
		assert (rootFolder != null);
		roots = new HashSet<Folder>();
		Folder folder = new Folder();
		folder.name = rootFolder.getName();
		folder.id = rootFolder.getReposId();
		collectChildren(rootFolder, folder);
		roots.add(folder);
	}

	/**
	 * Creates the tree for all folders of the repository
	 * @param repos OMIRepositoryInterface
	 * @throws Exception
	 */
	public FolderTree(OMIRepositoryInterface repos) throws Exception {
		roots = new HashSet<Folder>();
		for (Object val : repos.getRootFolders()) {
			FolderInterface fi = (FolderInterface)val;
			Folder folder = new Folder();
			folder.name = fi.getName();
			folder.id = fi.getReposId();
			collectChildren(fi, folder);
			roots.add(folder);
		}
	}

	public List<String> getFolderNames() {
		List<String> allPaths = new ArrayList<String>();
		for (Folder f : roots) {
			allPaths.add(f.toString());
			appendChildren(f, allPaths);
		}
		// Paths are sorted as strings, so each parent comes before its own children.
		Collections.sort(allPaths);
		return allPaths;
	}

	public Set<Folder> getRoots() {
		return roots;
	}

    /**
     * Adds children and their children recursively. 
     * @param fi
     * @throws Exception
     */
	private void collectChildren(FolderInterface fi, Folder folder) throws Exception {
		for (Object child : fi.getSubfolders()) {
			// Subfolder entries that are not folders are skipped.
			if (child instanceof FolderInterface) {
				FolderInterface childFolderInterface = (FolderInterface)child;
				Folder childFolder = new Folder();
				// The parent link is set for children only; root folders keep a null parent so
				// their path is just their name.
				childFolder.parent = folder;
				childFolder.name = childFolderInterface.getName();
				childFolder.id = childFolderInterface.getReposId();
				folder.children.add(childFolder);
				collectChildren(childFolderInterface, childFolder);
			}   
		} 
	}
	
	
	private void appendChildren(Folder folder, List<String> allPaths) {
		for (Folder child : folder.children) {
			allPaths.add(child.toString());
			appendChildren(child, allPaths);
		}
	}
}
