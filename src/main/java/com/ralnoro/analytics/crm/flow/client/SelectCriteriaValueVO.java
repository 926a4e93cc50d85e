/*
 * Marks a criterion value as missing or remainder and attaches optional count metadata; equals
 * compares both flags and the metadata.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Represents a value(s) for a criterion.
 */
public class SelectCriteriaValueVO extends BaseVO {
	public boolean missingValue;
	public boolean remainderValue;
	public SelectCriteriaValueMetadataVO metadata;
	@Override
	public boolean equals(Object o){
		if(o!=null && o instanceof SelectCriteriaValueVO){
			SelectCriteriaValueVO obj=(SelectCriteriaValueVO)o;
			if(missingValue!=obj.missingValue){
				return false;
			}
			if(remainderValue!=obj.remainderValue){
				return false;
			}
			// Metadata counts as equal when it is null on both sides; otherwise the comparison is
			// delegated to SelectCriteriaValueMetadataVO.equals.
			if(metadata==null){
				if(obj.metadata!=null){
					return false;
				}
			}else{
				if(obj.metadata==null){
					return false;
				}
				if(!metadata.equals(obj.metadata)){
					return false;
				}
			}
		}else{
			return false;
		}
		return true;
	}
}
