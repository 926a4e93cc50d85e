/*
 * Transfer form of a test batch job with plain public fields; TestBatchJobDO.toTestBatchJobVO
 * fills it and updateTestBatchJobDO reads it back, with the test date carried as a
 * LocalDateTimeDTO instead of a Date.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;
import java.util.List;

public class TestBatchJobVO extends BaseBatchJobVO {
	
	private static final long serialVersionUID = 2L;

	/* public variables */

	public String id;
	public String name;
	public String description;
	public String timeZoneId;
	public String perRowTimeZoneColumnName;
	public List<IBVariableVO> globalVars;
	public Date lastRunDate;
	public String lastRunBy;
	public long lastRunTotalRecordsIn;
	public long lastRunTotalRecordsOut;
	public int lastRunStatus;
	public LocalDateTimeDTO testDate;
	public String perRowTestDateColumnName;
}
