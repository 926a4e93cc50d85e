/*
 * Carries a name, a FolderVO and an input data id read from JSON, ignoring unknown properties.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateNameScenarioArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String name;
	public FolderVO folderVO;
	/**
	 * An absent id reads as 0.
	 */
	public int inputDataId;
}
