package com.ralnoro.analytics.mo.client.model;

import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This POJO is a basic definition of the business context properties for an MO business context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessContextInformationVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to an empty string rather than null, as do the other string fields, so a freshly
	 * built instance carries empty names and ids.
	 */
	public String businessContextName = "";
	public String businessContextExternalId = "";
	public FolderVO businessContextFolder;
	public String businessContextRepositoryName = "";
	public String businessContextRepositoryMetadataId = "";
}
