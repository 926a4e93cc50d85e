/*
 * Component whose environment-data hooks do nothing: each one returns its input unchanged, and
 * updateEnvironmentData has an empty body. CreateEnvironmentPromptsOperation targets instances of
 * this class and keeps whatever getEnvironmentPrompts returns.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.ComponentImpl;
import com.ralnoro.prompts.PromptValuesInterface;

import java.util.Map;

/**
 * Component for operations on environment data.
 * 
 */
public class EnvironmentDataComponent extends ComponentImpl implements Component {
	
	public Map<String,Object> retrieveDefaultEnvironmentData(Map<String,Object> environmentData) {
		return environmentData;
	}

	public PromptValuesInterface getEnvironmentPrompts(PromptValuesInterface pvi, EnvironmentRecord environmentData) {
		return pvi;
	}

	/**
	 * Returns the record as given and never throws, despite the declared CIException.
	 */
	public EnvironmentRecord validateEnvironmentData(Map<String,Object> promptMap, EnvironmentRecord environmentData) throws CIException {
		return environmentData;
	}
	
	public void updateEnvironmentData(EnvironmentRecord environmentData) {
	}
	
}
