/*
 * Returns the checks made on a publish request together with a message. Most pass flags start
 * true, while solutionTablesInFolder and both overwrite permissions start false. The overall valid
 * flag starts false, so a result the server never sets reads as invalid.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PublishSolutionValidationResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public boolean valid;	
	public boolean uniqueInFolder = true;
	public boolean associatedSasTierPathnameValid = true;
	public boolean allowed = true;
	public boolean solutionTablesInFolder = false;
	public boolean overwriteAllowed = false;
	public boolean uniqueInSchema = true;
	public boolean overwriteCubeAllowed = false;
	public String validationMessage = "";
}
