package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Corresponds to metadata node definitions.
 */
public class NodeDefinitionDO extends DefinitionDO implements Comparable {

	/**
	 * Full node definition. Equality and hashing use only the ID; equivalent compares the
	 * displayed fields.
	 */
	private static final long serialVersionUID = 5L;

	public static final int DEF_TYPE_SELECT = 1;
	public static final int DEF_TYPE_DECISION = 4;
	public static final int NOTVISIBLE = 3;

	public static final int ROLE_ALL = 2;
	public static final int ROLE_ADVANCED = 1;

	public static final int ROLE_NONE = 0;
	/**
	 * The label, tooltip and icon paths start as empty strings, not null; equivalent returns false
	 * when any of them is null.
	 */
	protected String _label = "";
	protected String _tooltip = "";
	/**
	 * path of the image icon of the node
	 */
	protected String _iconPath = "";
	/**
	 * some metadata has an alternate icon to display when the node is excluded.
	 * This value may be null or blank when no image is present for the
	 * "Excluded" state.
	 */
	protected String _excludeIconPath = "";

	/**
	 * path of the icon usable on an HTML page. This value may be null or blank.
	 */
	protected String _iconHtmlPath = "";
	protected int _definitionType;
	private String _definitionTypeDescription = null;
	protected int _nodeType;
	protected int _permission = 0;
	protected String _capability;
	protected String _processName;
	protected String _processDescription;
	protected FolderDO _processFolder;
	/**
	 * Transient, so it is not kept across serialization and is null after deserializing.
	 */
	protected transient String _resourcePrefix;

	@Override
	public List<String> getFieldsInConciseDO() {
		// Adds this class's field names to the list from the superclass; it must stay in line with
		// the getters of NodeDefinitionConciseInfoDO.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

	/**
	 * The list from Arrays.asList is fixed-size and is only read here, through addAll.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[] {
			"label", "tooltip", "iconPath", "excludeIconPath", "iconHtmlPath",
			"nodeType", "definitionType", "sortOrder", "permission",
			"capability", "processName", "processDescription", "processFolder" });

	public NodeDefinitionDO() {
		super();
	}

	public NodeDefinitionDO(String id) {
		this();
		setId(id);
	}

	/**
	 * Copies the given node definition, keeping its ID, into the given businessContextId.
	 */
	public NodeDefinitionDO(NodeDefinitionDO ndDO, String businessContextId) {
		// Process name, description and folder and the resource prefix are not copied; the copy
		// has them unset.
		super(ndDO, ndDO.getId(), businessContextId, null);
		
		this._label = ndDO._label;
		this._tooltip = ndDO._tooltip;
		this._iconPath = ndDO._iconPath;
		this._excludeIconPath = ndDO._excludeIconPath;
		this._iconHtmlPath = ndDO._iconHtmlPath;
		this._definitionType = ndDO._definitionType;
		this._nodeType = ndDO._nodeType;
		this._permission = ndDO._permission;
		this._capability = ndDO._capability;
		setName(ndDO.getName());

	}
	
	/**
	 * We use this for instances of custom metadata nodes.
	 */
	public NodeDefinitionDO(NodeDefinitionVO ndVO, String businessContextId) {
		super(ndVO.id, businessContextId, null);

		// updateDO runs first, so the explicit assignments below override whatever it sets for the
		// same fields.
		updateDO(ndVO);

		this._label = ndVO.name;
		this._tooltip = ndVO.tooltip;
		this._iconPath = ndVO.iconPath;
		this._excludeIconPath = ndVO.excludeIconPath;
		this._iconHtmlPath = ndVO.iconHtmlPath;
		this._definitionType = ndVO.definitionType;
		this._nodeType = ndVO.nodeType;
		// Checked only after the fields are set, but a failure throws from the constructor and no
		// object is produced.
		if (ndVO.nodeType != 100) {
			throw new UnsupportedOperationException(
					"this constructor should be used for custom nodes only");
		}
		this._permission = ndVO.permission;
		this._capability = ndVO.capability;
		setName(ndVO.name);

	}

	@Override
	public String getDefaultNamePrefix() {
		// Decision definitions get their own default name format; every other type, including
		// unknown ones, uses the selection format.
		if (this.getDefinitionType() == NodeDefinitionDO.DEF_TYPE_DECISION)
			return CmResources.getResource("DecisionCustomDiagramTool.defaultName.fmt");
		return CmResources.getResource("SelectionCustomDiagramTool.defaultName.fmt");
	}

	/**
	 * Gets the short displayable name of the node definition.
	 * 
	 */
	public String getLabel() {
		return this._label;
	}

	/**
	 * Sets the short displayable name of the node definition.
	 */
	public void setLabel(String label) {
		this._label = label;
	}

	/**
	 * Displays the node definition in diagram or a palette.
	 */
	public String getTooltip() {
		return _tooltip;
	}

	public void setTooltip(String tooltip) {
		this._tooltip = tooltip;
	}

	/**
	 * The key for the definition type of this node definition.
	 * 
	 * @return The definition type key.
	 * @see #getDefinitionTypeDescription()
	 */
	public int getDefinitionType() {
		return _definitionType;
	}

	/**
	 * @return The definition type description which is a human readable String
	 *         representing the definition type of this node.
	 */
	public String getDefinitionTypeDescription() {
		return NodeDefinitionDO.getDefinitionTypeDescription(_definitionType);
	}

	/**
	 * @param definitionTypeDescription
	 *            A description that matches one of the values in
	 *            FlowConst.NODE_DEF_TYPE_PAIRS. This method doesn't do anything
	 *            if the description is not a match, or while persisting or
	 *            loading. Otherwise, this method sets the type to the matching
	 *            type.
	 * @see #setDefinitionType(int)
	 */
	public void setDefinitionTypeDescription(String definitionTypeDescription) {

		// The type key is the stored value, so the description is ignored during persisting or
		// loading.
		if (!isPersisting() && !isLoading()) {
			int type = NodeDefinitionDO.getDefinitionType(definitionTypeDescription);
			if (type != -1)
				setDefinitionType(type);
		}
	}

	/**
	 * @param definitionTypeDescription
	 * @return The definitionType that matches the definitionTypeDescription or
	 *         -1, if it doesn't match.
	 */
	public static final int getDefinitionType(String definitionTypeDescription) {

		int type = -1;
		// A null description returns -1 rather than throwing.
		if (definitionTypeDescription != null) {
			for (int pairIndex = 0; pairIndex < FlowConst.NODE_DEF_TYPE_PAIRS.length; pairIndex++) {
				Object[] pair = FlowConst.NODE_DEF_TYPE_PAIRS[pairIndex];
				String thisDescription = (String) pair[1];
				// Exact, case-sensitive match; the first matching pair wins.
				if (definitionTypeDescription.equals(thisDescription)) {
					type = ((Integer) pair[0]).intValue();
					break;
				}
			}
		}
		return type;
	}

	/**
	 * @param definitionType
	 * @return The string description for the passed definitionType. Null is
	 *         returned when nothing matches.
	 */
	public static final String getDefinitionTypeDescription(int definitionType) {
		String description = null;
		for (int pairIndex = 0; pairIndex < FlowConst.NODE_DEF_TYPE_PAIRS.length; pairIndex++) {
			Object[] pair = FlowConst.NODE_DEF_TYPE_PAIRS[pairIndex];
			Integer thisType = (Integer) pair[0];
			// First matching pair wins; an unknown type returns null.
			if (definitionType == thisType.intValue()) {
				description = (String) pair[1];
				break;
			}
		}
		return description;
	}

	/**
	 * Sets the node instance's node type.
	 */
	public void setNodeType(int nodeType) {
		_nodeType = nodeType;
	}

	public int getNodeType() {
		return _nodeType;
	}

	/**
	 * Sets the definition type key.
	 * 
	 * @param defType
	 *            The definition type key.
	 */
	public void setDefinitionType(int defType) {
		_definitionType = defType;
	}

	/**
	 * 
	 * @return the URL relative to the AppEnv of the node definition's icon.
	 */
	public String getIconPath() {
		return _iconPath;
	}

	public void setIconPath(String iconPath) {
		_iconPath = iconPath;
	}

	/**
	 * 
	 * @return the URL relative to the AppEnv of the node definition's exclude
	 *         icon.
	 */
	public String getExcludeIconPath() {
		return _excludeIconPath;
	}

	public void setExcludeIconPath(String excludeIconPath) {
		_excludeIconPath = excludeIconPath;
	}

	/**
	 * 
	 * @return the URL relative to the AppEnv of the node definition's icon,
	 *         which can be used on an HTML page to display the node
	 *         definition's icon.
	 */
	public String getIconHtmlPath() {
		return _iconHtmlPath;
	}

	public void setIconHtmlPath(String iconHtmlPath) {
		_iconHtmlPath = iconHtmlPath;
	}

	/**
	 * Sets permission for resource.
	 * 
	 * @param permission
	 *            A bit flag int value.
	 */
	public void setPermission(int permission) {
		_permission = permission;
	}

	/**
	 * Gets permission for resource. The default value is zero (0).
	 * 
	 * @return A bit flag int value.
	 */
	public int getPermission() {
		return _permission;
	}

	/**
	 * Sets the custom process name.
	 * 
	 * @param name
	 *            The custom process name.
	 */
	public void setProcessName(String name) {
		_processName = name;
	}

	/**
	 * Gets the custom process name.
	 * 
	 * @return The custom process name.
	 */
	public String getProcessName() {
		return _processName;
	}

	/**
	 * Sets the custom process description.
	 * 
	 * @param description
	 *            The custom process description.
	 */
	public void setProcessDescription(String description) {
		_processDescription = description;
	}

	/**
	 * Gets the custom process description.
	 * 
	 * @return The custom process description.
	 */
	public String getProcessDescription() {
		return _processDescription;
	}

	/**
	 * Sets the custom process folder.
	 * 
	 * @param folder
	 *            The custom process folder.
	 */
	public void setProcessFolder(FolderDO folder) {
		_processFolder = folder;
	}

	/**
	 * Gets the custom process folder.
	 * 
	 * @return The custom process folder.
	 */
	public FolderDO getProcessFolder() {
		return _processFolder;
	}

	/**
	 * Returns the user name of the last person who modified the object.
	 * 
	 * @return the user name of the last person who has modified the object.
	 */
	@Deprecated
	public String getLastModified() {
		return getWhoModified();
	}

	/**
	 * Sets the user name of the last person who modified the object.
	 * 
	 * @param lastModified
	 *            The user name of the last person who has modified the object.
	 */
	@Deprecated
	public void setLastModified(String lastModified) {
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

	public String getResourcePrefix() {
		return _resourcePrefix;
	}

	public void setResourcePrefix(String resourcePrefix) {
		this._resourcePrefix = resourcePrefix;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("NodeDefinitionDO: _id=[");
		sb.append(getId());
		sb.append("], _label=[");
		sb.append(_label);
		sb.append("], _name=[");
		sb.append(getName());
		sb.append("], _tooltip=[");
		sb.append(_tooltip);
		sb.append("], _iconPath=[");
		sb.append(_iconPath);
		sb.append("], _iconHtmlPath=[");
		sb.append(_iconHtmlPath);
		sb.append("], _defType=[");
		sb.append(_definitionType);
		sb.append("], _nodeType=[");
		sb.append(_nodeType);
		sb.append("], _permission=[");
		sb.append(_permission);
		sb.append("], sort Order=[");
		sb.append(this.getSortOrder());
		sb.append("], capability=[");
		sb.append(_capability);
		sb.append("]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if ((other instanceof NodeDefinitionDO)) {
			NodeDefinitionDO nodeDef = (NodeDefinitionDO) other;

			// A definition with a null ID equals no other; two different definitions with the same
			// ID are equal.
			return (nodeDef.getId() != null && nodeDef.getId().equals(this.getId()));
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Must match equals, which uses only the ID; throws when the ID is null.
		return getId().hashCode();
	}

	@Override
	public int compareTo(Object other) {

		// Any CustomNodeDefinitionDO sorts after this one, whatever the IDs.
		if (other instanceof CustomNodeDefinitionDO)
			return -1;
		// Simple comparison based on the numeric ID.
		Integer nodeDefId1 = new Integer(Integer.parseInt(this.getId()));
		Integer nodeDefId2 = new Integer(
				Integer.parseInt(((NodeDefinitionDO) other).getId()));

		return nodeDefId1.compareTo(nodeDefId2);
	}

	/**
	 * Returns the sort order of a node type.
	 * 
	 * @return The sort order of a node type.
	 */
	public int getSortOrder() {

		return NodeDefinitionConciseInfoDO.getSortOrder(getDefinitionType(),
				getNodeType());
	}

	/**
	 * Returns the group order of a node type.
	 * 
	 * @return The group order of a node type.
	 */
	public int getGroupOrder() {

		return NodeDefinitionConciseInfoDO.getGroupOrder(getDefinitionType(),
				getNodeType());
	}

	/**
	 * Determines if this NodeDefinitionDO is equivalent to another object. They
	 * are equivalent if all fields in this class are equal.
	 * 
	 * @param otherObj
	 *            The object to compare.
	 * @return True of equivalent, false if not, including if the other object
	 *         is not a NodeDefinitionDO.
	 * 
	 */
	public boolean equivalent(Object otherObj) {
		if (otherObj instanceof NodeDefinitionDO) {
			NodeDefinitionDO other = (NodeDefinitionDO) otherObj;

			// Null string fields on this side make the result false even when both sides are null;
			// _capability is equal when both sides are null.
			if (this.getId() != null && this.getId().equals((other.getId()))
					&& _label != null && _label.equals(other._label)
					&& _tooltip != null && _tooltip.equals(other._tooltip)
					&& _iconPath != null && _iconPath.equals(other._iconPath)
					&& _excludeIconPath != null
					&& _excludeIconPath.equals(other._excludeIconPath)
					&& _iconHtmlPath != null
					&& _iconHtmlPath.equals(other._iconHtmlPath)
					&& _definitionType == other._definitionType
					&& _nodeType == other._nodeType
					&& _permission == other._permission
					&& (_capability == null ? other._capability == null
							: _capability.equals(other._capability))
			)

				return true;
		}

		return false;

	}
	
	/**
	 * The capability of the node definition.
	 */
	public String getCapability() {
		return _capability;
	}
	
	/**
	 * 
	 * @param capability The capability of the node definition.
	 */
	public void setCapability(String capability) {
		_capability = capability;
	}

    /**
     * Same mapping as the concise form, and also carries readOnly.
     */
    public NodeDefinitionVO toNodeDefinitionVO( String rootFolderPath, String clientLabel) {
    	NodeDefinitionVO result = new NodeDefinitionVO();
    	    	
    	result.id = getId();
  
    	// Type 100 keeps its own label and tooltip; every other type shows clientLabel.
    	if (getNodeType() == 100) {
    		// custom nodes use their own label and tooltip
    		result.name = this.getLabel();
    		result.tooltip = this.getTooltip();
    	} else {
    		// other nodes use the label supplied by the client
			result.name = clientLabel;
			result.tooltip = result.name;
    	}
    	
    	result.iconPath = this.getIconPath();
    	result.excludeIconPath = this.getExcludeIconPath();
    	result.iconHtmlPath = this.getIconHtmlPath();
    	result.definitionType = this.getDefinitionType();
    	result.nodeType = this.getNodeType();
    	
    	result.sortOrder = this.getSortOrder();
    	result.groupOrder = this.getGroupOrder();
    	
    	result.dateModified = this.getDateModified();
    	result.whoModified = this.getWhoModified();
    	
    	result.permission = this.getPermission();
    	
    	result.capability = this.getCapability();
    	
    	result.description = "";
    
    	result.processName = this.getProcessName();
    	result.processDescription = this.getProcessDescription();
    	if (this.getProcessFolder() != null) {
    		result.processFolder = this.getProcessFolder().toFolderVO(rootFolderPath);
    	}
    	
		if (getLockedBy() != null)
			result.lockedBy = getLockedBy().toString();
		
		result.readOnly = getReadOnly();
        result.attachments = containsAttachments();

    	return result;
    }
    
	/**
	 * Does not set the subject in or subject out fields; they stay null on the result.
	 */
	public NodeDefinitionConciseInfoDO toNodeDefinitionConciseInfoDO() {

        NodeDefinitionConciseInfoDO conciseInfoDO = new NodeDefinitionConciseInfoDO();

        conciseInfoDO.setBusinessContextId(getBusinessContextId());
        conciseInfoDO.setBusinessContexts(getBusinessContexts());
        conciseInfoDO.setCapability(getCapability());
        conciseInfoDO.setDateModified(getDateModified());
        conciseInfoDO.setDefinitionType(getDefinitionType());
        conciseInfoDO.setDescription(getDescription());
        conciseInfoDO.setExcludeIconPath(getExcludeIconPath());
        conciseInfoDO.setFolder(getFolder());
        conciseInfoDO.setIconPath(getIconPath());
        conciseInfoDO.setIconHtmlPath(getIconHtmlPath());
        conciseInfoDO.setId(getId());
        conciseInfoDO.setLabel(getLabel());
        conciseInfoDO.setMetadataType(getMetadataType());
        // Sets the modifying user twice, once through setModifiedUser and once through
        // setWhoModified, both from getWhoModified.
        conciseInfoDO.setModifiedUser(getWhoModified());
        conciseInfoDO.setName(getName());
        conciseInfoDO.setNodeType(getNodeType());
        conciseInfoDO.setPermission(getPermission());
        conciseInfoDO.setProcessName(getProcessName());
        conciseInfoDO.setProcessDescription(getProcessDescription());
        conciseInfoDO.setProcessFolder(getProcessFolder());
        conciseInfoDO.setTooltip(getTooltip());
        conciseInfoDO.setWhoModified(getWhoModified());
        conciseInfoDO.setLockedBy(getLockedBy());
        conciseInfoDO.setReadOnly(getReadOnly());
        conciseInfoDO.setAttachments(getAttachments());


        return conciseInfoDO;
    }

    @Override
	public boolean isSaveAsSupported() {
		// Only node type 100 supports Save As.
		if(this.getNodeType() == 100)
			return true;
		return false;
	}	
    
}
