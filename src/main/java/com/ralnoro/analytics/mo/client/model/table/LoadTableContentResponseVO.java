/*
 * Answers a table content request with the table data and a not-found flag with a message. It
 * reuses the libraryMetadataId and id field names of LoadTableContentRequestVO.
 */
package com.ralnoro.analytics.mo.client.model.table;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadTableContentResponseVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String libraryMetadataId;
	public String id;
	/**
	 * Null on a new instance until it is set.
	 */
	public DBTableVO dbTableVO;
	public boolean tableNotFound;
	public String tableNotFoundMessage;
	
	public LoadTableContentResponseVO() {
		super();
		libraryMetadataId = "";
		id = "";
		tableNotFoundMessage = "";
	}
}
