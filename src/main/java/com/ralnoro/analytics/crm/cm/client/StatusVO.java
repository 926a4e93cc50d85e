/*
 * Carries a status ID and its display label, as filled in by StatusDO.toDataVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class StatusVO extends BaseVO

{

	private static final long serialVersionUID = 1L;

	public String id;
	public String label;
	
}
