/*
 * Tree node for a data pattern whose parent link is the Jackson back reference, so the
 * parent-child cycle is serialized only from the parent side.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;

public class DataPatternVO extends BaseVO {
	
	boolean generateDynamicClass;

	public String id;

	public List<BaseVO> children;

	@JsonBackReference
	public DataPatternVO parent;

	public String name;

	public String description;

	public boolean isCalculatedItemFolder;
	

}
