/*
 * Describes one table column by name with two independent flags, numeric and integer. Both start
 * false and the name starts empty.
 */
package com.ralnoro.analytics.mo.client.model.table;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DBTableColumnVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String name;
	public boolean numeric;
	public boolean integer;
	
	public DBTableColumnVO() {
		super();
		name = "";
	}
}
