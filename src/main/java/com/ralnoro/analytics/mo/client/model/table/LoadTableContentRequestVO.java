package com.ralnoro.analytics.mo.client.model.table;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Stores parameters specifying which database table content to return.
 * 1. The actual table returned is referenced by tableVO.
 * 2. libraryMetadataId is the id of the SASLibraryVO containing the table referenced by tableVO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadTableContentRequestVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String libraryMetadataId;
	public String inputDataId;
	public String id;
	public TableVO tableVO;
	
	/**
	 * inputDataId and tableVO are left null; only the two id strings start empty.
	 */
	public LoadTableContentRequestVO() {
		super();
		libraryMetadataId = "";
		id = "";
	}
}
