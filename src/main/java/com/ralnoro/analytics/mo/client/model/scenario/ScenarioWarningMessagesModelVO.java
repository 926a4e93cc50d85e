/*
 * Holds the current warning message entries and a separate list of deleted ones, both of type
 * ScenarioWarningMessageVO.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioWarningMessagesModelVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	public List<ScenarioWarningMessageVO> entries;
	public List<ScenarioWarningMessageVO> deletedEntries;

	/**
	 * Both lists start empty rather than null, so a new instance can be appended to at once.
	 */
	public ScenarioWarningMessagesModelVO() {
		super();
		entries = new ArrayList<ScenarioWarningMessageVO>();
		deletedEntries = new ArrayList<ScenarioWarningMessageVO>();
	}

}
