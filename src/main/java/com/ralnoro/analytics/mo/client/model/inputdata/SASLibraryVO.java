/*
 * Describes one library by metadata id, libref, name and directory, with its tables and flags for
 * the campaign, customer or history role. InputDataVO holds one per role. The two table lists,
 * tables and children, both start null.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SASLibraryVO extends BaseVO {
	
	public static final long serialVersionUID = 1L;
	public String metadataId = ""; 	
	public String libref = "";
	public String name = "";
	public String description = "";
	public boolean validated;
	public List<TableVO> tables;
	public String directory = "";
	public List<TableVO> children;
	public String objectType = "";  
	public boolean campaignLibrary = false;
	public boolean customerLibrary = false;
	public boolean historyLibrary  = false;
}
