/*
 * Hands its value object to each BusinessContextComponent's creating method and keeps the returned
 * object, so the next component receives the previous component's result.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * manages creation of a new business context
 */

public class CreateBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;

	/**
	 * Tagged with the type create, which getOperationType returns.
	 */
	public CreateBusinessContextOperation(BusinessContextVO bcVO) {
		super("create", bcVO);
	}

	public void execute(Component component) throws Exception {
		
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			this.bcvo = bcComponent.creating(this.bcvo);
		} 		
		
	}
}
