package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

/**
 * Interface for operations on line items that correspond to cells in a cell plan campaign.
 * 
 */
public interface CellLineItem {

    /**
     * Get the member table for this cell line item
     * @return memberTable associated with this cell line item
     */
    MemberTableDO getMemberTableDO();
    
    /**
     * Set the member table for this cell line item
     * @param memberTableDO associated with this cell line item
     */
    void setMemberTableDO(MemberTableDO memberTableDO);

    /**
     * Get the node id of the target node for this cell line item
     * @return target node ID
     */
    String getTargetNodeID();
    
    /**
     * Set the node id of the target node for this cell line item
     * @param targetNodeID id of the target node
     */
    void setTargetNodeID(String targetNodeID);
    
    /**
     * Get the name of the target node for this cell line item
     * @return target node name
     */
    String getTargetNodeName();
    
    /**
     * Set the name of the target node for this cell line item
     * @param targetNodeName name of the target node
     */
    void setTargetNodeName(String targetNodeName);
    
    /**
     * Code of the cell this line item represents.
     */
    void setCellCode(String cellCode);
    
    String getCellCode();
    
    /**
     * Actual count for the cell, held as a long.
     */
    long getActualCount();
    
    void setActualCount(long actualCount);
    
    /**
     * Returns true if the cell is a virtual cell.
     */
    boolean isVirtualCell();

    /**
     * @return true if the control group is overridden.
     */
    boolean isOverrideControlGroup();

    /**
     * @return true if this cell's control group is enabled
     */
    boolean isControlGroupEnabled();

    /**
     * @return the control group type
     */
    String getControlGroupType();

    /**
     * @return hold out + control group size.
     */
    HoldOutControlGroupDO getHoldOutControlGroupDO();

    /**
     * set line item id for a corresponding cell line item.
     * @param lineItemId
     */
    void setLineItemId(String lineItemId);

    /**
     * get line item id for a corresponding cell line item.
     * @return lineItemId
     */
    String getLineItemId();
}
