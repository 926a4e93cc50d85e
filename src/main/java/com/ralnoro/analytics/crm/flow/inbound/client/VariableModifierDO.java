/*
 * Pairs a list of variables as they were before a change with the list after it, one list per
 * side. The no-argument constructor starts both lists empty; the other stores the lists it is
 * given.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class VariableModifierDO 
extends BaseDO {
	
	private static final long serialVersionUID = 1L;

	private List<IBVariableDO> _oldVars;
	private List<IBVariableDO> _newVars;

	public VariableModifierDO() {
		_oldVars = new ArrayList<IBVariableDO>();
		_newVars = new ArrayList<IBVariableDO>();
	}

	/**
	 * Stores the given list references as they are, so either side can be null here, unlike after
	 * the no-argument constructor.
	 */
	public VariableModifierDO(List<IBVariableDO> oldVars, List<IBVariableDO> newVars) {
		super();
		setOldVars(oldVars);
		setNewVars(newVars);
	}

	public List<IBVariableDO> getOldVars() {
		return  _oldVars;
	}

	public void setOldVars(List<IBVariableDO> oldVars) {
		_oldVars = oldVars;
	}

	public List<IBVariableDO> getNewVars() {
		return  _newVars;
	}

	public void setNewVars(List<IBVariableDO> newVars) {
		_newVars = newVars;
	}
}
