/*
 * Transport form of one grid row: a public list of cells, filled from DataGridColumnDO or, during
 * cross-table conversion, with value VOs or nulls.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DataGridColumnVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Jackson uses these classes for the list rather than its default handling of Object elements.
	 */
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public List<Object> columns;
}
