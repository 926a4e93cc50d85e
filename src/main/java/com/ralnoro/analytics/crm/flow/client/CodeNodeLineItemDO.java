/*
 * Describes one output cell of a code node: its name, code, ID, member table, actual count and
 * percent, and a line item ID. For the CellLineItem and CellInfo calls it maps the target node ID
 * and name onto the cell ID and name, and reports no virtual cell and no control group.
 * toMAProcessNodeLineItemVO copies it into a transfer object, updateLineItem takes back only the
 * code and name, and the line item ID is kept out of persistence.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

import java.util.Arrays;
import java.util.List;

/**
 * One output cell line item of a code node.
 */
public class CodeNodeLineItemDO extends BaseDO implements CellLineItem {

    private static final long serialVersionUID = 2L;

    private String _cellName = "";

    private String _cellCode = null;

    private String _cellId = null;

    private MemberTableDO _memberTableDO = null;

    /**
     * The count and the percent both start at -1 and keep that value until a setter is called.
     */
    private long _actualCount = -1;

    private double _actualPercent = -1;

    private String _lineItemId = null;

    /**
     * Lists, by field name, what persistence must skip; getFieldsToNotPersist adds this list to
     * the base class's list.
     */
    private static final List<String> fieldsToNotPersist = Arrays.asList(new String[] { "lineItemId" });

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.client.BaseDO#getFieldsToNotPersist()
     */
    @Override
    public List<String> getFieldsToNotPersist() {
        // Appends to the list that the base class returns, instead of building a new one, and then
        // hands that same list back.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /**
     * @return Returns the cellName.
     */
    public String getCellName() {
        return _cellName;
    }

    /**
     * @param name
     *                The cellName to set.
     */
    public void setCellName(String name) {
        _cellName = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getCellCode()
     */
    @Override
    public String getCellCode() {
        return _cellCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setCellCode(java.lang.String)
     */
    @Override
    public void setCellCode(String code) {
        _cellCode = code;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getActualCount()
     */
    @Override
    public long getActualCount() {
        return _actualCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setActualCount(long)
     */
    @Override
    public void setActualCount(long count) {
        _actualCount = count;
    }

    /**
     * @param count
     *                The count to set.
     */
    public void setActualCount(Long count) {
        // The boxed argument is unboxed, so passing null throws NullPointerException.
        _actualCount = count;
    }

    public double getActualPercent() {
        return _actualPercent;
    }

    public void setActualPercent(double percent) {
        _actualPercent = percent;
    }

    /**
     * @param percent
     *                The percent to set.
     */
    public void setActualPercent(Double percent) {
        // The boxed argument is unboxed, so passing null throws NullPointerException.
        _actualPercent = percent;
    }

    /**
     * @return Returns the cellId.
     */
    public String getCellId() {
        return _cellId;
    }

    /**
     * @param id
     *                The cellId to set.
     */
    public void setCellId(String id) {
        _cellId = id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getMemberTableDO()
     */
    @Override
    public MemberTableDO getMemberTableDO() {
        return _memberTableDO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setMemberTableDO(com.ralnoro.analytics.crm.flow.client.MemberTableDO)
     */
    @Override
    public void setMemberTableDO(MemberTableDO tableDO) {
        _memberTableDO = tableDO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#getTargetNodeID()
     */
    @Override
    public String getTargetNodeID() {
        // The target node of a code-node cell is the cell itself, so the target ID and name calls
        // read and write the cell ID and name.
        return getCellId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#setTargetNodeID(java.lang.String)
     */
    @Override
    public void setTargetNodeID(String nodeID) {
        setCellId(nodeID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#getTargetNodeName()
     */
    @Override
    public String getTargetNodeName() {
        return getCellName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#setTargetNodeName(java.lang.String)
     */
    @Override
    public void setTargetNodeName(String name) {
        setCellName(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#isVirtualCell()
     */
    @Override
    public boolean isVirtualCell() {
        // These cells are never virtual and carry no control group. The flags are fixed at false,
        // and the control group type and hold-out group are null, whatever else is set.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#isOverrideControlGroup()
     */
    @Override
    public boolean isOverrideControlGroup() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#getControlGroupType()
     */
    @Override
    public String getControlGroupType() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#isControlGroupEnabled()
     */
    @Override
    public boolean isControlGroupEnabled() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.analytics.crm.cm.client.CellInfo#getHoldOutControlGroupDO()
     */
    @Override
    public HoldOutControlGroupDO getHoldOutControlGroupDO() {
        return null;
    }

    public MAProcessNodeLineItemVO toMAProcessNodeLineItemVO() {
        // Every field except the member table goes into the VO, including the line item ID.
        MAProcessNodeLineItemVO result = new MAProcessNodeLineItemVO();
        result.cellName = getCellName();
        result.cellCode = getCellCode();
        result.cellId = getCellId();
        result.actualCount = getActualCount();
        result.actualPercent = getActualPercent();
        result.lineItemId = getLineItemId();
        return result;
    }

    /**
     * @param lineItemVO
     */
    public void updateLineItem(MAProcessNodeLineItemVO lineItemVO) {
        // Only the code and name are taken from the VO. The ID, count, percent, member table and
        // line item ID stay as they are.
        setCellCode(lineItemVO.cellCode);
        setCellName(lineItemVO.cellName);
    }

    @Override
    public String getLineItemId() {
        return _lineItemId;
    }

    @Override
    public void setLineItemId(String id) {
        _lineItemId = id;
    }

}
