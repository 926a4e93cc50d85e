/*
 * Passes its value object to each BusinessContextComponent's saving method and keeps the returned
 * object, which the next component then receives.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * manages saving of a business context
 */

public class SaveBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;

	public SaveBusinessContextOperation(BusinessContextVO bcVO) {
		super("save", bcVO);
	}

	public void execute(Component component) throws Exception {
		
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			// A null return replaces the value object with null for later components and for
			// getBcvo.
			this.bcvo = bcComponent.saving(this.bcvo);
		} 		
		
	}
}
