/*
 * Base for business context operations. It holds a fixed operation type string and a value object
 * that subclasses hand to a BusinessContextComponent and may replace with the returned object.
 */
package com.ralnoro.ci.services.common.bctx.ops;

import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.plugins.Component;

import java.io.Serializable;

public abstract class BusinessContextOperation implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String operationType;
	
	/**
	 * Protected so execute implementations can overwrite it with a component's result; callers
	 * read the final value through getBcvo.
	 */
	protected BusinessContextVO bcvo = null;

	public BusinessContextOperation(String opType, BusinessContextVO bcVO){
		this.operationType = opType;		
		this.bcvo = bcVO;
	}

	public BusinessContextVO getBcvo(){
		return bcvo;
	}
	
	/**
	 * True only for BusinessContextComponent instances; subclasses check it before casting.
	 */
	public Boolean hasTarget(Component potentialTarget) {	
		return (potentialTarget instanceof BusinessContextComponent?true:false); 
	}
	
	public String getOperationType(){return operationType;}	
	
	public String getTargetType() {	return BusinessContextComponent.class.getName(); }
	abstract void execute(Component component) throws Exception;
}
