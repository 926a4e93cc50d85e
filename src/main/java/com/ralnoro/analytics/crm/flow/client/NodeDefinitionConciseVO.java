package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 * Public fields are filled by toNodeDefinitionConciseVO; groupOrder and sortOrder stay 0 unless
 * set there.
 */
public class NodeDefinitionConciseVO extends LockableVO{
	
	public String tooltip;
	/**
	 * path of the node definition's icon
	 */
	public String iconPath;

	/**
	 * path of the icon to display when the node is excluded
	 */
	public String excludeIconPath;

	/**
	 * path of the icon usable on an HTML page
	 */
	public String iconHtmlPath;

	/**
	 * The key for the definition type of this node definition.
	 */
	public int definitionType;

	/**
	 * The node instance's node type.
	 */
	public int nodeType;
	
	/**
	 * The group order of the node type; defaults to zero.
	 */
	public int groupOrder = 0;
	
	/**
	 * The sort order of the node type; defaults to zero.
	 */
	public int sortOrder = 0;

	public int permission;
	public String capability;

	public String processName;
	public String processDescription;
	public FolderVO processFolder;

	public SubjectVO subjectIn;
	public SubjectVO subjectOut;
	public boolean attachments;
	
	public NodeDefinitionConciseVO() {
        // Every instance, including subclasses, is tagged with this object type.
        objectType = "nodedefinition";
    }
	
}
