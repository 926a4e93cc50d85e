/*
 * Holds a column's name, description, type and length in plain public fields.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ColumnConciseVO extends BaseVO  {

	private static final long serialVersionUID = 1L;

	public String name;
	public String description;
	public String type;
	public int length;

}
