/*
 * Request arguments pairing a promptLoaderId string with a list of CustomDetailPageVO objects,
 * both bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromptLoaderIdDetailPagesArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String promptLoaderId;
	/**
	 * The field is named detailsPages, so the JSON property must use that spelling to be bound.
	 */
	public List<CustomDetailPageVO> detailsPages;

}
