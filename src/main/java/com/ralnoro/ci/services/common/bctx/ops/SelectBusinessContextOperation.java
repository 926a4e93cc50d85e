/*
 * Gives each BusinessContextComponent the selected record and the current value object through
 * selecting. The returned value object is stored for the next component and for getBcvo.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * manages selection of a business context
 */

public class SelectBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;

	/**
	 * Never reassigned after construction, so every component sees the same record instance.
	 */
	private BusinessContextRecord bcr;

	public SelectBusinessContextOperation(BusinessContextRecord bcRec, BusinessContextVO bcVO) {
		super("select", bcVO);
		bcr = bcRec;
	}

	public void execute(Component component) throws Exception {
		
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			this.bcvo = bcComponent.selecting(this.bcr, this.bcvo);
		} 	
	}
}
