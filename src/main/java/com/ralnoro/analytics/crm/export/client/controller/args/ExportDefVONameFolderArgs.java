/*
 * Bundles an export definition with a new name and target folder for one request; unknown JSON
 * properties are skipped.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.analytics.crm.export.client.ExportDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ExportDefVONameFolderArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public ExportDefinitionVO definition;
	/**
	 * Left null when absent from the JSON, as is folder.
	 */
	public String newName;
	public String folder;
	public ExportDefVONameFolderArgs() {
	}

}
