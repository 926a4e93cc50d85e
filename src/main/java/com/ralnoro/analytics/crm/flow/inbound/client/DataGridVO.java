/*
 * Transport form of DataGridDO, filled by toDataGridVO with library, name and converted rows.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class DataGridVO extends BaseVO
{

	private static final long serialVersionUID = 1L;

	public String library;
	public String name;
	public DataGridRowVO data;
}
