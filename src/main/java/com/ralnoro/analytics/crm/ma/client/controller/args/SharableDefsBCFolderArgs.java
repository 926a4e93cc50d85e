/*
 * Request arguments bundling a list of SharableDefinitionVO objects, a business context and a
 * destination folder string, all bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SharableDefsBCFolderArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public List<SharableDefinitionVO> sharableDefList;

	public BusinessContextConciseVO businessContext;

	/**
	 * Left null when absent, since no default folder is supplied here.
	 */
	public String destinationFolder;

}
