/*
 * Names a subject and whether to include SDM definitions, bound from JSON with unknown properties
 * ignored.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ExportSubjectIdIncludeArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public String subjectId;
	/**
	 * Boxed Boolean: null when omitted, which differs from an explicit false.
	 */
	public Boolean includeSDMDefinitions;
	
	public ExportSubjectIdIncludeArgs() {
		
	}

}
