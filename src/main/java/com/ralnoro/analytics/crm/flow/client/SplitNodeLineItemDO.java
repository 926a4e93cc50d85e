package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.HoldOutControlGroupDO;

import java.util.Arrays;
import java.util.List;

/**
 * It is a DO class for the line items and uses them in the Split Node.
 */
public class SplitNodeLineItemDO extends BaseDO implements CellLineItem {
    private static final long serialVersionUID = 5L;

    /** this is the cell name */
    private String _groupName = ""; //$NON-NLS-1$
    /**
     * The string "unset" is the sentinel for no required count; once set, the field holds a Long
     * or whatever Object the caller passed in.
     */
    private Object _requiredCount = "unset"; //$NON-NLS-1$
    private Object _requiredPercent = "unset"; //$NON-NLS-1$
    /**
     * A value of -1 marks an actual or unique count that has not been computed yet.
     */
    private long _actualCount = -1;
    private double _actualPercent = -1;
    private long _uniqueCount = -1;
    private boolean _controlGroup = false;
    private int _priority = 0;
    private String _value = ""; //$NON-NLS-1$
    private String _cellId = null;

    private MemberTableDO _memberTableDO = null;
    private String _cellCode = null;
    private String _lineItemId = null;
    private boolean _remainder = false;

    /**
     * The cell code and line item id are left out of persistence by getFieldsToNotPersist.
     */
    private static final List<String> fieldsToNotPersist = Arrays.asList("cellCode","lineItemId");

    /** Constructor. */
    public SplitNodeLineItemDO() { 
        super();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.client.BaseDO#getFieldsToNotPersist()
     */
    @Override
    public List<String> getFieldsToNotPersist() {
        // The superclass list is extended in place with addAll, so it must be a modifiable list.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }
    
    /** @return the group name. */
    public String getGroupName() {
        return _groupName;
    }

    /** @param name Set the group name. */
    public void setGroupName(String name) {
        _groupName = name;
    }

    /** @return the required count */
    public Object getRequiredCount() { return _requiredCount; }

    /**
     * @param count Set the required count.
     */
    public void setRequiredCount(Object count) { _requiredCount = count; }

    /** 
     * @param count Set the required count.
     * */
    public void setRequiredCount(long count) { _requiredCount = new Long(count); }

    /** @return the required percent. */
    public Object getRequiredPercent() { return _requiredPercent; }

    /** 
     * @param percent Set the required percent.
     */
    public void setRequiredPercent(Object percent) { _requiredPercent = percent; }

    /** 
     * @param percent Set the required percent.
     */
    public void setRequiredPercent(double percent) { _requiredPercent = new Double(percent); }

    /** @return the actual count. */
    public long getActualCount() { return _actualCount; }

    /**
     * @param count The actual count to set.
     */
    public void setActualCount(long count) { _actualCount = count; }

    /**
     * @param count The actual count to set.
     */
    public void setActualCount(Long count) { _actualCount = count.longValue(); }

    /** @return the actual percent. */
    public double getActualPercent() { return _actualPercent; }

    /** 
     * @param percent The actual percent to set.
     */
    public void setActualPercent(double percent) { _actualPercent = percent; }

    /** 
     * @param percent The actual percent to set.
     */
    public void setActualPercent(Integer percent) { _actualPercent = percent.intValue(); }

    /** @return the unique count. */
    public long getUniqueCount() { return _uniqueCount; }

    /** 
     * @param count Set the unique count.
     */
    public void setUniqueCount(long count) { _uniqueCount = count; }

    /** 
     * @param count Set the unique count.
     */
    public void setUniqueCount(Long count) { _uniqueCount = count.longValue(); }

    /** @return whether or not this line item is a control group. */
    public boolean isControlGroup() { return _controlGroup; }

    /**
     * @param flag Set the control group flag.
     */
    public void setControlGroup(boolean flag) { _controlGroup = flag; }

    /**
     * @param flag Set the control group flag.
     */
    public void setControlGroup(Boolean flag) { _controlGroup = flag.booleanValue(); }

    /** @return the row's priority. */
    public int getPriority() { return _priority; }

    /** 
     * @param priority Set the priority.
     */
    public void setPriority(int priority) { _priority = priority; }

    /** 
     * @param priority Set the priority.
     */
    public void setPriority(Integer priority) { _priority = priority.intValue(); }

    /** @return the value for the row. */
    public String getValue() { return _value; }

    /** 
     * @param string Set the value for the row.
     */
    public void setValue(String string) { _value = string; }

    /** 
     * Compares the objects.
     * @param otherObject The object to compare.
     * @return true if they are the same.
     */
    public boolean equals(Object otherObject) {
        // Cell id, cell code, line item id, member table and remainder play no part in equality,
        // and hashCode is not overridden alongside this method.
        boolean match = true;
        if (otherObject == null) {
            match = false;
        } else if (!(otherObject instanceof SplitNodeLineItemDO)) {
            match = false;
        } else {
            final SplitNodeLineItemDO other = (SplitNodeLineItemDO) otherObject;
            if (this.getActualCount() != other.getActualCount()) {
                match = false;
            } else if (this.getActualPercent() != other.getActualPercent()) {
                match = false;
            } else if (!areEqual(this.getGroupName(), other.getGroupName())) {
                match = false;
            } else if (this.getPriority() != other.getPriority()) {
                match = false;
            } else if (!this.getRequiredCount().equals(other.getRequiredCount())) {
                match = false;
            } else if (!this.getRequiredPercent().equals(other.getRequiredPercent())) {
                match = false;
            } else if (this.getUniqueCount() != other.getUniqueCount()) {
                match = false;
            } else if (!areEqual(this.getValue(), other.getValue())) {
                match = false;
            } else if (this.isControlGroupEnabled() != other.isControlGroupEnabled()) {
            	match = false;
            }
        }
        return match;
    }

    /**
     * @return the cellId.
     */
    public String getCellId() { return _cellId; }

    /**
     * @param cellId the cellId to set.
     */
    public void setCellId(String cellId) { _cellId = cellId; }

    /**
     * @return the memberTableDO.
     */
    public MemberTableDO getMemberTableDO() { return _memberTableDO; }

    /**
     * @param memberTableDO the memberTableDO to set.
     */
    public void setMemberTableDO(MemberTableDO memberTableDO) { _memberTableDO = memberTableDO; }

    /**
     * @return the member table name.
     */
    public String getMemberTableName() {
    	
    	if ( getMemberTableDO() == null ) {
    		return null;
    	}
    	
        return getMemberTableDO().getTableName();
    }

    /**
     * @param tableName the table name.
     */
    public void setMemberTableName(String tableName) {
    	
    	MemberTableDO memberTableDO = getMemberTableDO();
        // The member table is created on first use and renamed in place afterwards, so any other
        // holder of the same MemberTableDO also sees the new name.
        if ( memberTableDO == null ) {
        	memberTableDO = new MemberTableDO(tableName);
        	setMemberTableDO(memberTableDO);
        } else {
        	memberTableDO.setTableName(tableName);
        	setMemberTableDO(memberTableDO);
        }
    }


    /**
     * @return the cell code
     */
    public String getCellCode() { return _cellCode; }

    /**
     * @param code the new cell code
     */
    public void setCellCode(String code) { _cellCode = code; }

    /**
     * @return a vo for serialization
     */
    public SplitNodeLineItemVO toSplitNodeLineItemVO(){
        SplitNodeLineItemVO result = new SplitNodeLineItemVO();

        result.priority = getPriority();
        result.cellName = getGroupName();
        result.cellCode = getCellCode();
        result.requiredCount = getRequiredCount();
        result.requiredPercent = getRequiredPercent();
        result.actualCount = getActualCount();
        result.actualPercent = getActualPercent();
        // This takes isControlGroupEnabled, which is always false, rather than the stored
        // _controlGroup flag.
        result.controlGroup = isControlGroupEnabled();
        result.value = getValue();
        result.lineItemId = getLineItemId();
        result.remainder = isRemainder();

        return result;
    }

    /**
     * Compares the two objects for equality, making appropriate checks for null.
     * @param obj1 An object.
     * @param obj2 The other object.
     * @return true if they are equal.
     */
    private boolean equals(Object obj1, Object obj2) {
        // Two nulls count as equal here, while a null first argument against a non-null second is
        // unequal.
        if (obj1 == obj2) { return true; }
        if (obj1 != null && obj1.equals(obj2)) { return true; }
        return false;
    }

    /**
     * Updates this DO with values from the given value object.
     * @param splitNodeLineItemVO The value to use for updating.
     * @param splitType The type of split for this line item.
     * @return true if any values have changed, false otherwise.
     */
    public boolean updateSplitNodeLineItemDO(SplitNodeLineItemVO splitNodeLineItemVO, String splitType) {
        // Only the priority and the required value decide the return value; all other fields are
        // copied over without being counted as a change.
        boolean different = false;

        if (splitNodeLineItemVO.priority != getPriority()) {
            different = true;
            setPriority(splitNodeLineItemVO.priority);
        }

        // Any split type other than "counts" updates the required percent, and the field not used
        // by the split type is left as it is.
        if ("counts".equals(splitType)) {
            Object existing = getRequiredCount();
            // The VO value is normalized first, so an Integer 5 from the VO equals a stored Long 5
            // and does not show up as a change.
            Object desired = getRequiredValueFromVO(splitNodeLineItemVO.requiredCount, false);
            if (!equals(existing, desired)) {
                different = true;
                setRequiredCount(desired);
            }
        } else {
            Object existing = getRequiredPercent();
            Object desired = getRequiredValueFromVO(splitNodeLineItemVO.requiredPercent, true);
            if (!equals(existing, desired)) {
                different = true;
                setRequiredPercent(desired);
            }
        }

        setGroupName(splitNodeLineItemVO.cellName);
        setCellCode(splitNodeLineItemVO.cellCode);
        // An actual count and percent coming from the VO overwrite the -1 "not computed" markers.
        setActualCount(splitNodeLineItemVO.actualCount);
        setActualPercent(splitNodeLineItemVO.actualPercent);
        setControlGroup(splitNodeLineItemVO.controlGroup);
        setValue(splitNodeLineItemVO.value);
        setRemainder(splitNodeLineItemVO.remainder);

        return different;
    }

    /**
     * @param voValue A number from the VO.
     * @param returnAsDouble true if the number should be returned as a double, false if it should
     * be returned as a long.
     * @return The same number as a long or double.
     */
    private Object getRequiredValueFromVO(Object voValue, boolean returnAsDouble) {
        // Values that are not Numbers, such as the "unset" string or null, pass through unchanged.
        Object result = voValue;
        if (voValue instanceof Number) {
            Number number = (Number)voValue;
            if (returnAsDouble){
                result = new Double(number.doubleValue());
            }
            else {
                // longValue truncates, so a percent-style 12.7 sent for a count split becomes 12.
                result = new Long(number.longValue());
            }
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getTargetNodeID()
     */
    public String getTargetNodeID() {
        return getCellId();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setTargetNodeID(java.lang.String)
     */
    public void setTargetNodeID(String nodeID) {
        setCellId(nodeID);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getTargetNodeName()
     */
    public String getTargetNodeName() {
        return getGroupName();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setTargetNodeName(java.lang.String)
     */
    public void setTargetNodeName(String name) {
        setGroupName(name);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#isVirtualCell()
     */
    public boolean isVirtualCell() {
        // A split line item is never a virtual cell and never overrides or holds a control group,
        // whatever its control group flag says.
        return false;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#isOverrideControlGroup()
     */
    public boolean isOverrideControlGroup() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getControlGroupType()
     */
    public String getControlGroupType() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#isControlGroupEnabled()
     */
    public boolean isControlGroupEnabled() {
    	return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getHoldOutControlGroupDO()
     */
    public HoldOutControlGroupDO getHoldOutControlGroupDO() {
        return null;
    }

    /**
     * @return _lineItemId
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#getLineItemId()
     */
    public String getLineItemId() { return _lineItemId; }

    /**
     * @param lineItemId the new line item id.
     * @see com.ralnoro.analytics.crm.flow.client.CellLineItem#setLineItemId(java.lang.String)
     */
    public void setLineItemId(String lineItemId) {
        _lineItemId = lineItemId;
    }

    /**
     * @return whether this line item is the remainder.
     */
    public boolean isRemainder() {
        return _remainder;
    }

    /**
     * @param remainder whether this line item is the remainder.
     */
    public void setRemainder(boolean remainder) {
        _remainder = remainder;
    }
}
