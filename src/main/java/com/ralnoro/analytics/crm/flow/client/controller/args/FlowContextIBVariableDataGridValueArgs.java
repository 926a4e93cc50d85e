/*
 * Data grid variant, chosen when objectType is dataGrid; the grid arrives as a nested DataGridVO
 * object.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.flow.inbound.client.DataGridVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableDataGridValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the data grid object */
	public DataGridVO dataGridValue;

	@Override
	@JsonIgnore
	public DataGridVO getValue() {
		// Null when dataGridValue was missing from the request, so callers must check the result
		// before using it.
		return dataGridValue;
	}
}
