/*
 * Folder node built by PathTrie.getFolderModel. Its id is the slash-joined path ending in "/", and
 * children holds both value objects and subfolders, sorted by name.
 */
package com.ralnoro.analytics.mo.client.model.folder;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.NameVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FolderTreeVO extends BaseVO implements NameVO {
	private static final long serialVersionUID = 1L;
    boolean generateDynamicClass;
	
    public String id;
    public String name;
    public List<FolderTreeVO> children;
    
	@Override
    public String getName() {
		return name;
	}
}
