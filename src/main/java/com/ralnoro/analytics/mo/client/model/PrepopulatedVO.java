package com.ralnoro.analytics.mo.client.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The Prepopulated object encapsulates information about a data store column containing prepopulated values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepopulatedVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	/**
	 * Holds the state code from PrepopulatedProxyConst and defaults to 0 (NO). The name
	 * prepoulatedId is used as spelled.
	 */
	public int value;
	public int prepoulatedId;
	public String prepopulatedDisplayLabel = "";
}
