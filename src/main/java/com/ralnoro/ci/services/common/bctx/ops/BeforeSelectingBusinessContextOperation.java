/*
 * Runs against components one at a time: it calls beforeChoosing on each BusinessContextComponent
 * and ignores every other component.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

/** 
 * notifies components before a current business context is selected
 */
public class BeforeSelectingBusinessContextOperation extends BusinessContextOperation
		implements Operation {

	private static final long serialVersionUID = 1L;

	/**
	 * This notification carries no value object, so the inherited bcvo stays null.
	 */
	public BeforeSelectingBusinessContextOperation(){
		super("beforeSelection", null);
	}

	public void execute(Component component) throws Exception {
		
		// hasTarget guards the cast below.
		if( hasTarget(component) == true){
			
			BusinessContextComponent bcComponent = (BusinessContextComponent)component;
			bcComponent.beforeChoosing();
		} 			
	}
}
