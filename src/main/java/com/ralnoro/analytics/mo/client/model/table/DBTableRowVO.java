/*
 * Holds one table row as an untyped list of cell values, empty when created.
 */
package com.ralnoro.analytics.mo.client.model.table;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DBTableRowVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * Jackson reads untyped JSON values here as strings, numbers, booleans, nulls, maps or lists.
	 */
	public List<Object> values;
	
	public DBTableRowVO() {
		super();
		values = new ArrayList<Object>();
	}
}
