/*
 * Pairs a valid flag with a list of error messages.
 */
package com.ralnoro.analytics.mo.client.model.scheduler;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleValidationResultVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	public boolean valid;
	/**
	 * There is no constructor, so this stays null and valid stays false until they are set.
	 */
	public List<String> errorMessages;
}
