/*
 * Pairs a seed list with a name and folder for one request, bound from JSON with unknown
 * properties ignored.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.analytics.crm.export.client.SeedListVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SeedListNameFolderArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public SeedListVO seedList;	
	/**
	 * Each string field stays null if the JSON leaves it out.
	 */
	public String name;
	public String folder;
	public SeedListNameFolderArgs() {
	}

}
