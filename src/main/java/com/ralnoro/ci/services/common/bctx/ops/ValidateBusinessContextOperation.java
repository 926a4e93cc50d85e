/*
 * Runs each BusinessContextComponent's validating method on the value object and keeps the
 * returned object, so that result reaches later components and getBcvo.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * manages validation of a business context
 */

public class ValidateBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;

	public ValidateBusinessContextOperation(BusinessContextVO bcVO) {
		super("validate", bcVO);
	}

	public void execute(Component component) throws Exception {
		
		// Components that are not BusinessContextComponents are left untouched.
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			this.bcvo = bcComponent.validating(this.bcvo);
		} 		
	}
}
