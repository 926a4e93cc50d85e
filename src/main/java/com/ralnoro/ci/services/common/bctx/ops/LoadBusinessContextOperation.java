/*
 * Passes a stored business context record and the current value object to each
 * BusinessContextComponent's loading method. The value object is replaced with what that method
 * returns.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * manages loading of a business context
 */

public class LoadBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;
	/**
	 * Set at construction and passed unchanged to every component; only the value object is
	 * chained from one component to the next.
	 */
	private BusinessContextRecord bcr;

	public LoadBusinessContextOperation(BusinessContextRecord bcRec, BusinessContextVO bcVO) {
		super("load", bcVO);
		this.bcr = bcRec;
	}

	public void execute(Component component) throws Exception {
		
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			this.bcvo = bcComponent.loading(bcr, this.bcvo);
		} 		
		
	}
}
