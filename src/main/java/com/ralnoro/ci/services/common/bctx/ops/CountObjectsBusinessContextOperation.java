/*
 * Sums the object counts for one concise business context across the components it is executed
 * against. Each execute call on a BusinessContextComponent adds that component's count to a
 * running total, and other components are skipped. getBCObjectsCount reads the total afterwards.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.io.Serializable;

/**
 * manages count objects component operation for business context
 */
public class CountObjectsBusinessContextOperation implements Serializable,
		Operation {

	private static final long serialVersionUID = 1L;

	private static final String COUNTOBJECTS = "countObjects";
	private BusinessContextConciseVO bcvo;
	/**
	 * Accumulates across execute calls and is never reset, so reusing an instance adds to the
	 * earlier total.
	 */
	private int bcObjCount = 0;
	
	public CountObjectsBusinessContextOperation(BusinessContextConciseVO bcvo){
		this.bcvo = bcvo;
	}
	
	public int getBCObjectsCount(){

		return bcObjCount;	
	}
	
	public void execute(Component component) throws Exception {
		
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			// For example, components returning 3 and then 5 leave the total at 8.
			bcObjCount += bcComponent.count(bcvo);
		} 
	}
	
	public Boolean hasTarget(Component potentialTarget) {	
		return (potentialTarget instanceof BusinessContextComponent?true:false); 
	}
	
	public String getOperationType(){return COUNTOBJECTS;}	
	
	public String getTargetType() {	return BusinessContextComponent.class.getName(); }

}
