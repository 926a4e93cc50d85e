package com.ralnoro.analytics.mo.client.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * The result of the validation of a SAS name.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NameValidationResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, so a result is invalid until set. The other two checks default to
	 * passing.
	 */
	public boolean valid;
	public boolean uniqueInFolder = true;
	public boolean associatedSasTierPathnameValid = true;
	public String validationMessage = "";
}
