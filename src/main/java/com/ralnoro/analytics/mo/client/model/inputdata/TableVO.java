/*
 * Describes one library table by metadata id, logical and physical names, owning library and
 * columns. tableTypeCode starts at 11, TableTypeProxyConst.UNSPECIFIED_TABLE_TYPE, until a role is
 * assigned.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//Used for list of all the tables in a library.
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String metadataId = "";
	public String name = ""; 
	public String physicalName = "";  
	public List<ColumnVO> columns;
	public String objectType = "";
	public String libref = ""; 
	public String libraryName = "";  
	public int tableTypeCode = 11;
}
