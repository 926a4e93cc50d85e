package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;

/**
 * Compact view of a node definition used for listing and sorting. Sort and group order are never
 * stored; they are always computed from definition type and node type.
 */
public class NodeDefinitionConciseInfoDO extends DefinitionDO {

	private static final long serialVersionUID = 3L;
	
	/**
	 * The sorting order for all custom nodes.
	 */
	public static final int CUSTOM_NODE_SORT_ORDER = 500;
	/**
	 * Used to calculate the group order of a definition.
	 */
	public static final int GROUP_ORDER_DIVISOR = 100;
	/**
	 * Group order for all custom nodes.
	 */
	public static final int CUSTOM_NODE_GROUP_ORDER = 
		CUSTOM_NODE_SORT_ORDER/NodeDefinitionConciseInfoDO.GROUP_ORDER_DIVISOR;
	
    
    private int _nodeType;
    private int _definitionType;
    private String _definitionTypeDescription;
    private int _permission;
    private String _iconPath;
    private String _excludeIconPath;
    private String _iconHtmlPath;
    private String _label;
    private String _tooltip;
    private String _capability;

    private String _processName;
    private String _processDescription;
    private FolderDO _processFolder;
    
    private SubjectDO _subjectIn;
    private SubjectDO _subjectOut;

    /**
     * 
     * @return the URL relative to the AppEnv of the node definition's icon.
     */
    public String getIconPath() {
        return _iconPath;
    }
    public void setIconPath (String iconPath) {
        _iconPath = iconPath;
    }
    /**
     * 
     * @return the URL relative to the AppEnv of the node definition's exclude icon.
     */
    public String getExcludeIconPath() {
        return _excludeIconPath;
    }
    public void setExcludeIconPath (String excludeIconPath) {
        _excludeIconPath = excludeIconPath;
    }
    /**
     * 
     * @return the URL relative to the AppEnv of the node definition's icon, 
     * which can be used on an HTML page to display the node definition's icon.
     */
    public String getIconHtmlPath() {
        return _iconHtmlPath;
    }
    public void setIconHtmlPath(String iconHtmlPath) {
        _iconHtmlPath = iconHtmlPath;
    }
    /**
     * Sets the short displayable name of the node definition.
     */
    public void setLabel(String label) {
        _label = label;
    }
    /**
     * Gets the short displayable name of the node definition.
     */
    public String getLabel() {
        return _label;
    }
    /**
     * The node instance's node type.
     */
    public int getNodeType() {
        return _nodeType;
    }
    public void setNodeType(int nodeType) {
        _nodeType = nodeType;
    }
    /**
     * The key for the definition type of this node definition.
     * @return The definition type key. 
     * @see #getDefinitionTypeDescription()
     */
    public int getDefinitionType() {
        return _definitionType;
    }
    public void setDefinitionType(int definitionType) {
        _definitionType = definitionType;
    }
    /**
     * @return The definition type description which is a human readable String representing
     * the definition type of this node. 
     */
    public String getDefinitionTypeDescription() {
        return NodeDefinitionDO.getDefinitionTypeDescription(_definitionType);
    }

    /**
     * @param definitionTypeDescription A description, for example 'selection'.
     * The description should be one of the values in FlowConst.NODE_DEF_TYPE_PAIRS, 
     * case matters. If it isn't one of these values, 
     * then the field will not be updated, and no exception is thrown.
     */
    public void setDefinitionTypeDescription(String definitionTypeDescription) {

        // The description is derived from the type key, so it is ignored while persisting or
        // loading to keep a stored description from overwriting the key.
        if (!isPersisting() && !isLoading() )
        {
        	int type = NodeDefinitionDO.getDefinitionType(definitionTypeDescription);
        	// -1 means the description matched no known pair; the current type is then left
        	// unchanged, with no exception.
        	if( type != -1 ) setDefinitionType(type);
        }
    }
    /**
     * Returns the group order of this node definition, derived from its sort order.
     * 
     * @return The group order. This can be used to group or sort nodes on the UI.
     */
    public int getGroupOrder() {

        // Delegates to the static form so instances and callers holding only raw type values get
        // the same grouping.
        return NodeDefinitionConciseInfoDO.getGroupOrder(getDefinitionType(), getNodeType());
    }
    
    /**
     * Returns the sort order of a node type.
     * 
     * @param nodeDefType The node definition type of the node type requested.
     * @param nodeType The node type requested.
     * 
     * @return The sort order of a node type.
     */
    public static int getSortOrder(int nodeDefType, int nodeType) {
        // Return the position of the node in the menu; unknown types sort with the custom nodes.
        if (nodeDefType == NodeDefinitionDO.DEF_TYPE_SELECT) {
            // The hundreds digit of each value is the menu group and the rest is the position
            // inside it; a new node type needs a value in the right hundred or it lands in another
            // group.
            switch (nodeType) {
            case 17:
                return 110;
            case 4:
                return 120;
            case 5:
                return 130;
            case 7:
                return 140;
            case 10:
                return 150;
            case 101:
                return 160;
            case 19:
                return 210;
            case 11:
                return 220;
            case 8:
                return 230;
            case 15:
                return 240;
            case 16:
                return 250;
            case 13:
                return 310;
            case 14:
                return 320;
            case 18:
                return 330;
            case 2:
                return 410;
            case 201:
                return 420;
            case 12:
                return 430;

            }
        } else {
            // Every definition type other than DEF_TYPE_SELECT shares this table, and its node
            // type values do not overlap the selection table.
            switch (nodeType) {

            case 51:
                return 110;
            case 56:
                return 120;
            case 52:
                return 130;
            case 65:
                return 210;
            case 66:
                return 220;

            case 54:
                return 310;
            case 57:
                return 320;
            case 62:
                return 330;
            case 59:
                return 340;
            case 58:
                return 350;
            case 63:
                return 360;
            case 55:
                return 370;
            case 67:
                return 380;

            case 60:
                return 410;
            case 61:
                return 420;
            case 64:
                return 430;
            }

        }

        // Reached for any node type with no entry, including 100, so such nodes sort after all
        // listed ones.
        return CUSTOM_NODE_SORT_ORDER;
    }

    /**
     * Returns the sort order of a node type.
     * 
     * @return The sort order of a node type.
     */
    public int getSortOrder() {

        return NodeDefinitionConciseInfoDO.getSortOrder(getDefinitionType(),getNodeType());
    }

    /**
     * Returns the group order of a node type.
     * 
     * @param definitionType The node definition type of the node type requested.
     * @param nodeType The node type requested.
     * 
     * @return The group order of a node type.
     */
    public static int getGroupOrder(int definitionType, int nodeType) {
        int groupOrder = 0;

        // The hundreds of the sort order represent the group.
        int sortOrder = NodeDefinitionConciseInfoDO.getSortOrder(definitionType, nodeType);
        // Integer division drops the position in the group: sort order 330 gives group 3, and the
        // custom value 500 gives group 5.
        groupOrder = sortOrder/NodeDefinitionConciseInfoDO.GROUP_ORDER_DIVISOR; 
 

        return groupOrder;
    }

    /**
     * Sets the node type; null is stored as zero.
     */
    public void setNodeType(Integer nodetype) {
        // Overload for boxed values; a null is stored as 0 instead of throwing on unboxing.
        _nodeType = nodetype==null ? 0 : nodetype.intValue();
    }

    /**
     * Displays the node definition in diagram or a palette.
     */
    public String getTooltip() {
        return _tooltip;
    }

    public void setTooltip(String tooltip) {
        _tooltip = tooltip;
    }

    /**
     * General programming capability not implemented using
     * OO technology, but handled using instanceof or
     * inference using the node type. In addition, there
     * exists some node types that do not participate in
     * the drag'n drop palette, so providing a capability
     * field helps add the extra data needed about nodes.
     * 
     * @return The capability for this node definition.
     * 
     * @see CapabilityEnum
     */
    public String getCapability() {
        return _capability;
    }

    /**
     * General programming capability not implemented using
     * OO technology, but handled using instanceof or
     * inference using the node type. In addition, there
     * exists some node types that do not participate in
     * the drag'n drop palette, so providing a capability
     * field helps add the extra data needed about nodes.
     * 
     * @param capability The capability for this node definition.
     * @see CapabilityEnum
     */
    public void setCapability(String capability) {
        _capability = capability;
    }

    /**
     * The node instance's permission.
     */
    public int getPermission() {
    	return _permission;
    }
    
    /**
     * Sets permission for resource.
     * @param permission A bit flag int value.
     */
    public void setPermission(int permission) {
        _permission = permission;
    }
    
    /**
     * Gets the backing process name to be invoked.
     * 
     * @return
     * 		The backing process name to be invoked.
     */
    public String getProcessName() {
    	return _processName;
    }
    
    /**
     * Sets the backing process name to be invoked.
     * @param name
     * 		The name of backing process to be invoked.
     */
    public void setProcessName(String name) {
    	_processName = name;
    }

    /**
     * Sets the custom process description.
     * @param description 
     * 		The description of the custom process.
     */
    public void setProcessDescription(String description) {
    	_processDescription = description;
    }
    
    /**
     * Gets the custom process description.
     * @return 
     * 		Custom process description.
     */
    public String getProcessDescription() {
    	return _processDescription;
    }

    /**
     * Sets the custom process folder.
     * @param folder
     * 		The folder this custom process belongs to.
     */
    public void setProcessFolder(FolderDO folder) {
    	_processFolder = folder;
    }

    /**
     * Gets the custom process folder.
     * 
     * @return 
     * 		The folder this custom process belongs to.
     */
    public FolderDO getProcessFolder() {
    	return _processFolder;
    }
    
    
    /**
     * Returns the user name of the last person who modified the object.
     * @return the user name of the last person who has modified the object.
     */
    @Deprecated
    public String getLastModified(){
    	return getWhoModified();
    }

    
    /**
     * Sets the user name of the last person who modified the object.
     * @param lastModified The user name of the last person who has modified the object.
     */
    @Deprecated
    public void setLastModified(String lastModified){
    	setWhoModified(lastModified);
    }

    /**
     * Returns the date of the last modification.
     */
    @Deprecated
    public Date getModifiedDate() {
    	return getDateModified();
    }
    
    /**
     * Sets the date of the last modification.
     */
    @Deprecated
    public void setModifiedDate(Date date) {
    	setDateModified(date);
    }

	public SubjectDO getSubjectIn() {
		return _subjectIn;
	}

	public void setSubjectIn(SubjectDO subject) {
		_subjectIn = subject;
	}

	public SubjectDO getSubjectOut() {
		return _subjectOut;
	}
	
	public void setSubjectOut(SubjectDO subject) {
		_subjectOut = subject;
	}

	/**
	 * Builds the client value object; clientLabel is used only for non-custom nodes and
	 * rootFolderPath only when a process folder is set.
	 */
	public NodeDefinitionConciseVO toNodeDefinitionConciseVO(String rootFolderPath, String clientLabel) {
    	NodeDefinitionConciseVO result = new NodeDefinitionConciseVO();
    	
    	result.id = getId();
    	result.nodeType = getNodeType();
    	// Node type 100 is the one that keeps its own label and tooltip; for every other type both
    	// are replaced by clientLabel.
    	if (result.nodeType == 100) {
    		// custom nodes use their own label and tooltip
    		result.name = this.getLabel();
    		result.tooltip = this.getTooltip();
    	} else {
    		// other nodes use the label supplied by the client
			result.name = clientLabel;
			// The tooltip repeats the client label, so it is null whenever clientLabel is null.
			result.tooltip = result.name;
    	}
    	
    	result.iconPath = this.getIconPath();
    	result.excludeIconPath = this.getExcludeIconPath();
    	result.iconHtmlPath = this.getIconHtmlPath();
    	result.definitionType = this.getDefinitionType();
    	// Repeats the assignment made above with the same value.
    	result.nodeType = this.getNodeType();
    	
    	result.sortOrder = this.getSortOrder();
    	result.groupOrder = this.getGroupOrder();
    	
    	result.dateModified = this.getDateModified();
    	result.whoModified = this.getWhoModified();
    	
    	result.permission = this.getPermission();
    	
    	result.capability = this.getCapability();
    	
    	// The description is always sent as empty, whatever is stored on the definition.
    	result.description = "";
    
    	result.processName = this.getProcessName();
    	result.processDescription = this.getProcessDescription();
    	if (this.getProcessFolder() != null) {
    		result.processFolder = this.getProcessFolder().toFolderVO(rootFolderPath);
    	}
    	
		// lockedBy stays null in the result when nothing holds the lock.
		if (getLockedBy() != null)
			result.lockedBy = getLockedBy().toString();
		
		if (getSubjectIn() != null) {
        	result.subjectIn = getSubjectIn().toSubjectVO();
        }
        if (getSubjectOut() != null) {
        	result.subjectOut = getSubjectOut().toSubjectVO();
        }
        // Only a flag is sent, not the attachments themselves.
        result.attachments = containsAttachments();

    	return result;
    }
}
