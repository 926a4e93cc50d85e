/*
 * Holds one limit line item: the limit as a required count and percent, the actual output count
 * and percent, unique and total counts, a priority, a value string and a cell id. Every numeric
 * field starts at -1, the same value LimitNodeDataDO writes back after a paste to mark counts
 * unknown. Each boxed setter unboxes its argument, so passing null throws NullPointerException.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class LimitNodeLineItemDO extends BaseDO {
    private static final long serialVersionUID = 1L;
    
    // line item attributes
    private long _requiredCount  = -1;
    private int _requiredPercent = -1;
    private long _actualCount    = -1;
    private int _actualPercent   = -1;
    private long _uniqueCount    = -1;
    private long _totalCount     = -1;
    private int _priority        = -1;
    
    /**
     * Defaults are empty strings; equals calls getCellId().equals, so a null set through setCellId
     * makes equals throw NullPointerException on this item.
     */
    private String _value        = "";
    private String _cellId       = "";

    public long getRequiredCount() {
        return _requiredCount;
    }
    public void setRequiredCount(long count) {
        _requiredCount = count;
    }
    public void setRequiredCount(Long count) {
        _requiredCount = count.longValue();
    }
    public int getRequiredPercent() {
        return _requiredPercent;
    }
    public void setRequiredPercent(int percent) {
        _requiredPercent = percent;
    }
    public void setRequiredPercent(Integer percent) {
        _requiredPercent = percent.intValue();
    }
    public long getActualCount() {
        return _actualCount;
    }
    public void setActualCount(long count) {
        _actualCount = count;
    }
    public void setActualCount(Long count) {
        _actualCount = count.longValue();
    }
    public int getActualPercent() {
        return _actualPercent;
    }
    public void setActualPercent(int percent) {
        _actualPercent = percent;
    }
    public void setActualPercent(Integer percent) {
        _actualPercent = percent.intValue();
    }
    public long getUniqueCount() {
        return _uniqueCount;
    }
    public void setUniqueCount(long count) {
        _uniqueCount = count;
    }
    
    public void setUniqueCount(Long count) {
        _uniqueCount = count.longValue();
    }

    public long getTotalCount() {
        return _totalCount;
    }
    public void setTotalCount(long count) {
        _totalCount = count;
    }
    
    public void setTotalCount(Long count) {
        _totalCount = count.longValue();
    }
    public int getPriority() {
        return _priority;
    }
    public void setPriority(int priority) {
        _priority = priority;
    }
    public void setPriority(Integer priority) {
        _priority = priority.intValue();
    }
    
    public String getValue() {
        return _value;
    }
    
    public void setValue(String string) {
        _value = string;
    }
    
    public String getCellId() {
        return _cellId;
    }
    
    public void setCellId(String id) {
        _cellId = id;
    }
    
    /**
     * Compares only the limit settings (required count, required percent, priority) and the cell
     * id, never the measured counts or value. For example, two items with required count 100 and
     * cell id "" but actual counts 40 and 55 are equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean rval = true;
        
        // Null and objects of other types both give false.
        if (obj == null) {
            rval = false;
        } else if (!(obj instanceof LimitNodeLineItemDO)) {
            rval = false;
        } else {
            LimitNodeLineItemDO otherItem = (LimitNodeLineItemDO) obj;
            rval = getRequiredCount() == otherItem.getRequiredCount() &&
            getRequiredPercent() == otherItem.getRequiredPercent() &&
            getPriority() == otherItem.getPriority() &&
            getCellId().equals(otherItem.getCellId());
        }
        return rval;
    }
}
