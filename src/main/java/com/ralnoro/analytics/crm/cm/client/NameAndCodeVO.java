/*
 * Name and code pair, used as the communications entries of MarketingCellSummaryVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class NameAndCodeVO extends BaseVO {
 private static final long serialVersionUID = 1L;
	public String name;
	public String code;
}
