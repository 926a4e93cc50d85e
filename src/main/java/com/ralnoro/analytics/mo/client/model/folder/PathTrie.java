/*
 * Builds a folder tree from slash-separated paths and flattens it into FolderTreeVO nodes. Each
 * add splits the path, then walks or creates one child node per segment and stores the object on
 * the last node. getFolderModel walks the trie depth-first. At each level it emits the stored
 * objects and one FolderTreeVO per child folder, then sorts that level with a locale-based name
 * collator.
 */
package com.ralnoro.analytics.mo.client.model.folder;

import com.ralnoro.analytics.mo.client.model.NameVO;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PathTrie<T> {
    /**
     * Children are keyed by exact segment name, so adds that share a prefix share nodes. HashMap
     * order does not matter because each level is sorted afterwards.
     */
    private final Map<String, PathTrie<T>> childSubFolders;
    private final String pathName;
    private final List<T> valueObjects;
    
    class NodeComparator implements Comparator<NameVO> {
        SASStringComparator comparator;
        
        NodeComparator(Locale locale) {
            comparator =  SASCollatorFactory.createCollator(locale);
            if ( comparator instanceof SASCollator) {
                SASCollator collator = (SASCollator)comparator;
                // Primary: a difference among the BASE characters (for example, a ≠ b)
                collator.setStrength(0);
            }
        }
        @Override
        public int compare(NameVO o1, NameVO o2) {
            return comparator.compare(o1.getName(),  o2.getName());
        }
    };
    
    public PathTrie(String pathName) {
        childSubFolders = new HashMap<>();
        valueObjects = new ArrayList<>();
        this.pathName = pathName;
    }
    
    public List<FolderTreeVO> getFolderModel(Locale locale) {
        List<FolderTreeVO> result = new ArrayList<>();
        NodeComparator comparator = new NodeComparator(locale);
        getFolderModel(result, comparator, new StringBuilder(256));
        return result;
    }
    
    /**
     * The raw list receives both T objects and FolderTreeVO nodes, so T must implement NameVO, or
     * sorting a level with two or more entries throws ClassCastException. parentId holds the path
     * to this node: "a/" gives child b the id "a/b/", and setLength restores "a/" before the next
     * sibling. Collator ties keep their build order because Collections.sort is stable.
     */
    @SuppressWarnings("unchecked")
    private void getFolderModel(List nodes, Comparator<NameVO> comparator, StringBuilder parentId) {
        Iterator<T> iter = valueObjects.iterator();
        while (iter.hasNext()) {
            nodes.add(iter.next());
        }
        int length = parentId.length();
        Iterator<PathTrie<T>> iter1 = childSubFolders.values().iterator();
        while (iter1.hasNext()) {
            PathTrie<T> subFolder = iter1.next();
            FolderTreeVO folderTreeVO = new FolderTreeVO();
            folderTreeVO.name = subFolder.pathName;
            folderTreeVO.children = new ArrayList<>();
            parentId.append(folderTreeVO.name).append("/");
            folderTreeVO.id =parentId.toString();

            nodes.add(folderTreeVO);
            subFolder.getFolderModel(folderTreeVO.children, comparator, parentId);
            parentId.setLength(length);
        }
        Collections.sort(nodes, comparator);
    }
    
    private void add(String pathName, T valueObject, String pathSplitterRegex) {
        // A null path is treated as empty, which splits to one empty segment and stores the object
        // on this node.
        if (pathName == null) {
            pathName = "";
        }
        add(pathName.split(pathSplitterRegex), 0, valueObject);
    }
    
    public void add(String pathName, T valueObject) {
        add(pathName, valueObject, FolderProxyConst.CONTENT_PATH_ELEMENT_SEPARATOR_REGEXP);
    }
    
    private void add(String[] pathElements, int index, T valueObject) {
        String currentPath = pathElements[index];
 
        PathTrie<T> subFolder = null;
        // Empty segments, as from a leading slash or "a//b", stay on the current node, so "/a/b"
        // and "a/b" land on the same node.
        if (currentPath.length() == 0) {
            subFolder = this;
        } else {
            subFolder = childSubFolders.get(currentPath);
        }
 
        if (subFolder == null) {
            subFolder = new PathTrie<>(currentPath);
            childSubFolders.put(currentPath, subFolder);
        }
 
        if (index < pathElements.length - 1) {
            subFolder.add(pathElements, index + 1, valueObject);
        } else {
            subFolder.valueObjects.add(valueObject);
        }
    }   
    
}
