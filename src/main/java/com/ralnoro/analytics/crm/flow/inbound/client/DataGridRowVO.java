/*
 * Transport form of a grid's rows; each DataGridColumnVO holds one row's cells.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class DataGridRowVO extends BaseVO
{

	private static final long serialVersionUID = 1L;

	public List<DataGridColumnVO> rows;
}
