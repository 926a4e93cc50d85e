/*
 * Records one warning on a scenario: when it occurred, its message and reason, an int type code,
 * and an int used as its sort order. Both strings start empty.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioWarningMessageVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public Timestamp timestamp;
	public String message = "";
	public String reason = "";
	public int messageType;
	public int sortOrderAsId;
}
