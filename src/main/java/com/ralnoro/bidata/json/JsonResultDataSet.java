/*
 * Holds one result's name and its columns as public serializable fields; columns accumulate in the
 * order addColumn is called, starting from an empty list.
 */
package com.ralnoro.bidata.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonResultDataSet implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public List<JsonDataColumn> columns;
	
	public JsonResultDataSet() {
		columns = new ArrayList<JsonDataColumn>();
	}
	public void setName(String n) {
		name = n;
	}
	
	public void addColumn(JsonDataColumn jsdc) {
		columns.add(jsdc);
	}
}
