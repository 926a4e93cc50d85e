/*
 * Carries a single validation message string for JSON transfer; an omitted property leaves an
 * empty string, not null.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataValidationMessageVO extends BaseVO {
	 public static final long serialVersionUID = 1L;
	 public String message = "";
}
