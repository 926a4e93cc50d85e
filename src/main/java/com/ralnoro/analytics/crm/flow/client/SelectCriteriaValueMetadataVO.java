/*
 * Holds the count and percent for one criterion value; equality depends on just those two numbers.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class SelectCriteriaValueMetadataVO extends BaseVO {
	public long count;
	public int percent;
	@Override
	public boolean equals(Object o){
		// A null argument or another type is unequal.
		if(o!=null && o instanceof SelectCriteriaValueMetadataVO){
			SelectCriteriaValueMetadataVO obj=(SelectCriteriaValueMetadataVO)o;
			if(count!=obj.count){
				return false;
			}
			if(percent!=obj.percent){
				return false;
			}
		}else{
			return false;
		}
		return true;
	}
}
