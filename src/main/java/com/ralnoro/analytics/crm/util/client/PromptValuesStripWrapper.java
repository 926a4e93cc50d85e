/*
 * Mutable pair of a PromptValues object and a flag recording whether those values were modified;
 * the constructor sets both, and each can then be read or replaced on its own.
 */
package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.prompts.PromptValues;

public class PromptValuesStripWrapper {
	private static final long serialVersionUID = 1L;

	private boolean _modifiedValues = false;
	private PromptValues _promptValues = null;
	
	public PromptValuesStripWrapper(boolean modifiedValues, PromptValues pv) {
		_modifiedValues = modifiedValues;
		_promptValues = pv;
	}
	
	public boolean isModifiedValues() {
		return _modifiedValues;
	}
	
	public void setModifiedValues(boolean modifiedValues) {
		_modifiedValues = modifiedValues;
	}
	
	public PromptValues getPromptValues() {
		return _promptValues;
	}
	
	public void setPromptValues(PromptValues pv) {
		_promptValues = pv;
	}
}
