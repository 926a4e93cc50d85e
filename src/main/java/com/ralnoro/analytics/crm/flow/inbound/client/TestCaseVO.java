package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;
import java.util.List;

public class TestCaseVO extends BaseVO {
	/**
	 * Changing the serialized fields requires changing this value.
	 */
	private static final long serialVersionUID = 2;
	public String	id;
	/**
	 * The identity string defines a unique reference key that the system uses when
	 * attempting to match test case artifacts with the correct member campaign and
	 * communication channel. If this value is null then system defaults when interpreting
	 * test case parameters will be used.
	 */
	public String identity;
	public String	name;
	public String type;
	public String description;
	/**
	 * The time zone identifier used when interpreting test dates.
	 */
	public String timeZoneId;
	public Date lastRunDate;
	public String lastRunBy;
	public List<IBVariableVO> requestVars;
	public List<IBVariableVO> replyVars;
	public List<IBVariableVO> globalVars;
	public String returnedType;
	/**
	 * Null until results have been attached to this test case.
	 */
	public TestCaseResultsVO results;
	/**
	 * e.g. campaign, treatment, flow
	 */
	public String campaignType;
	//The test date after calculating the offset using dateOffset.
	public LocalDateTimeDTO testDate;
}
