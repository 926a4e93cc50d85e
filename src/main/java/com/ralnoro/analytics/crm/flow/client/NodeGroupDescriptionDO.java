/*
 * Pairs a description with a count and renders them as one display string, appending the count
 * only when it is positive.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class NodeGroupDescriptionDO extends BaseDO {	
	private static final long serialVersionUID = 1L;
	
	private String _description = null;
	/**
	 * Holds -1 until it is set; toString leaves out any count that is zero or below.
	 */
	private long _count = -1;
	
	
    public String getDescription() {
    	return _description;
    }
    
    public void setDescription(String des) {
    	_description = des;
    }
    
    
    public long getCount() {
    	return _count;
    }
    
    /**
     * Unboxes the argument, so a null Long throws NullPointerException.
     */
    public void setCount(Long count) {
    	_count = count.longValue();
    }
    
    public void setCount(long count) {
    	_count = count;
    }
    
    
    @Override
    public String toString() {
    	// Example: description "Region" with count 12 gives "Region - 12". A count of 0 or -1
    	// returns the description alone, which may be null.
    	if (getCount() > 0) {
	        StringBuffer stb = new StringBuffer();
	        stb.append(getDescription()).append(" - ").append(Long.toString(getCount()));
	        return stb.toString();
    	}
    	else
    		return getDescription();
    }
}
