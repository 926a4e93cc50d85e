/*
 * Contract for select node line items: count, percent, conditional count, conditional percent and
 * priority, each with both primitive and boxed setters. SelectNodeDataDO.getSelectedLineItems
 * orders items by ascending priority.
 */
package com.ralnoro.analytics.crm.flow.client;

public interface SelectNodeLineItemDO {
	 
	public long getCount();
	public void setCount(long count);
	public void setCount(Long count);

	public int getPercent();
	public void setPercent(int percent);
	public void setPercent(Integer percent);

	public long getConditionalCount();
	public void setConditionalCount(long conditionalCount);
	public void setConditionalCount(Long conditionalCount);

	public int getConditionalPercent();
	public void setConditionalPercent(int conditionalPercent);
	public void setConditionalPercent(Integer conditionalPercent);

	public int getPriority();
	public void setPriority(int priority);
	public void setPriority(Integer priority);

	
}
