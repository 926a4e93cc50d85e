package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.PublishCodeChange;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

import java.util.Arrays;
import java.util.List;

/**
 * Interface used to support adding Marketing Cell optional attributes to data object implementing node data
 */
public interface MarketingCellNodeDataDO extends PublishCodeChange {
	//Fields in MA Table available for export
	public static List<String> fieldsAvailableForExport = Arrays.asList(new String[]{"nodeCode","nodeDescription","nodeName","controlGroup","controlGroupType","trackingCode"});

	/**
	 * @return true if node is a marketing cell
	 */
	public boolean isMarketingCell();
	
	/**
	 * Return the table name for the the marketing cell building process
	 * @return String table name
	 */
	public String getMemberTable();

	/**
	 * Return the member table for the the marketing cell building process
	 * @return MemberTableDO
	 */
	public MemberTableDO getMemberTableDO();

	/**
	 * @return the node code
	 */
	public String getNodeCode();

	/**
	 * @param nodeCode the node code to set
	 */
	public void setNodeCode(String nodeCode);

	/**
	 * Return true if the cell node is available for linking
	 * @return boolean
	 */
	public boolean isCellAvailableForLinking();

	/**
	 * @return true if node is a control group
	 */
	public boolean isControlGroup();
	
	/**
	 * @return the node name
	 */
	public String getNodeName();

	/**
	 * @return the node description
	 */
	public String getNodeDescription();
	
	/**
	 * @return the surrogateKeyNbr
	 */
	public Long getSurrogateKeyNbr();

	/**
	 * @param surrogateKeyNbr the surrogateKeyNbr to set
	 */
	public void setSurrogateKeyNbr(Long surrogateKeyNbr);

	/**
	 * Get the tracking code
	 * @return
	 */
	public String getTrackingCode();
	
	/**
	 * Get the node's full list of ancestor link nodes (link nodes with descendent marketing cells)
	 * @return List<Node>
	 */
	public List<NodeDataDO> getAncestorLinkNodes();
	
	/**
	 * Get the node's communication code
	 * @return String Communication code string
	 */
	public String getCommunicationCode();
	
	/**
	 * Declare whether the node is a Marketing Cell or not
	 * @param marketingCell
	 */
	public void setMarketingCell(boolean marketingCell);

	/**
	 * Declare whether the node is available for linking
	 * @param cellAvailableForLinking
	 */
	public void setCellAvailableForLinking(boolean cellAvailableForLinking);
	
	/**
	 * Set the node's full list of ancestor link nodes (link nodes with descendant marketing cells)
	 * @param affectedNodes
	 */
	public void setAncestorLinkNodes(List<NodeDataDO> affectedNodes);
	
	/**
	 * Cache the node's surrogate key
	 * @param cachedSurrogateKeyNbr
	 */
	public void setCachedSurrogateKeyNbr(Long cachedSurrogateKeyNbr);
	
	/**
	 * Get the node's cached surrogate key
	 * @return
	 */
	public Long getCachedSurrogateKeyNbr();
	
	/**
	 * Set the node's communication code
	 * @param communicationCode
	 */
	public void setCommunicationCode(String communicationCode);

	/**
	 * Declare whether or not the cell is a control group
	 * @param controlGroup
	 */
	public void setControlGroup(boolean controlGroup);

	/**
	 * Ensure that a cell that is not a marketing cell is not considered available for linking
	 */
	public void makeMarketingCellAndAvailForLinkingConsistent();

	/**
	 * @return the cell's control group number
	 */
	public int getCellControlGroupNumber();

	/**
	 * @param cellControlGroupNumber
	 */
	public void setCellControlGroupNumber(int cellControlGroupNumber);
	
	/**
	 * Return the cell's control group number and add one to it
	 */
	public int getAndIncrementCellControlGroupNumber();

	/**
	 * Control group type is a free-form string; no allowed values are enforced here.
	 */
	public void setControlGroupType(String controlGroupType);

	public String getControlGroupType();

	public String getNodeId();

	public HoldOutControlGroupDO getHoldOutControlGroupDO();

	/**
	 * Get the CI360 sharing status of the cell.
	 * @return the CI360 sharing status.
	 */
	public String getCI360CellSharingStatus();

	/**
	 * Get whether the cell is shared with CI360.
	 * @return true - if the cell is in sharing mode to CI360.
	 */
	public boolean isCellSharedWithCI360();

	/**
	 * Set whether the cell is shared with CI360.
	 * @param isCellSharedWithCI360 - if the cell is in sharing mode to CI360.
	 */
	public void setCellSharedWithCI360(boolean isCellSharedWithCI360);

	/**
	 * Set the CI360 shared status of the cell.
	 * @param ci360CellSharingStatus the shared status
	 */
	public void setCI360CellSharingStatus(String ci360CellSharingStatus);
	
	/**
	 * @return whether to generate the MA query for S3 upload
	 */
	public boolean generateMAQueryForS3Upload();

	/**
	 * @param dataDescriptorId
	 */
	public void setDataDescriptorId(String dataDescriptorId);

    /**
	 * @return the data descriptor id
	 */
	public String getDataDescriptorId();	
}
