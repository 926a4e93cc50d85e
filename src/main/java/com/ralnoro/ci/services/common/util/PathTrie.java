package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.FolderNodeVO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a folder tree from objects filed under '/'-separated folder paths. The model lists the
 * objects of a folder, in the order added, followed by its sub-folders as FolderNodeVO nodes sorted
 * by name; a node's id is its path with a trailing '/'.
 */
public class PathTrie<T>
{
	private final String pathName;
	/**
	 * TreeMap orders by exact string, and the collator sets the display order later. Names that
	 * differ only in case are separate folders.
	 */
	private final Map<String, PathTrie<T>> subFolders = new TreeMap<String, PathTrie<T>>();
	private final List<T> valueObjects = new ArrayList<T>();

	public PathTrie(String pathName)
	{
		this.pathName = pathName;
	}

	/**
	 * Files the object under the path, creating the folders along it; a null or empty path files
	 * it in this folder.
	 */
	public void add(String path, T valueObject)
	{
		PathTrie<T> folder = this;
		// PathUtil.split drops empty elements, so "a//b", "/a/b/" and "a\b" all reach the same
		// folder.
		for (String element : PathUtil.split(path))
		{
			PathTrie<T> sub = folder.subFolders.get(element);
			if (sub == null)
			{
				sub = new PathTrie<T>(element);
				folder.subFolders.put(element, sub);
			}
			folder = sub;
		}
		// Adding the same object twice lists it twice.
		folder.valueObjects.add(valueObject);
	}

	/**
	 * @return the objects of this folder followed by its sub-folder nodes, names sorted for the
	 *         locale.
	 */
	public List<Object> getFolderModel(Locale locale)
	{
		// Made once and passed down, so the whole tree is sorted with one collator.
		final Collator collator = Collator.getInstance(locale == null ? Locale.getDefault() : locale);
		return getFolderModel(collator, "");
	}

	private List<Object> getFolderModel(final Collator collator, String parentId)
	{
		List<Object> nodes = new ArrayList<Object>(valueObjects);
		List<FolderNodeVO> folders = new ArrayList<FolderNodeVO>();
		for (PathTrie<T> sub : subFolders.values())
		{
			FolderNodeVO node = new FolderNodeVO();
			node.name = sub.pathName;
			// Example: folder "b" under "a" gets the id "a/b/". Top-level ids have no leading '/'.
			node.id = parentId + sub.pathName + "/";
			node.children = sub.getFolderModel(collator, node.id);
			folders.add(node);
		}
		// The collator's order replaces TreeMap's string order, in which "Z" sorts before "a".
		Collections.sort(folders, new Comparator<FolderNodeVO>()
		{
			public int compare(FolderNodeVO f1, FolderNodeVO f2)
			{
				return collator.compare(f1.name, f2.name);
			}
		});
		nodes.addAll(folders);
		return nodes;
	}
}
