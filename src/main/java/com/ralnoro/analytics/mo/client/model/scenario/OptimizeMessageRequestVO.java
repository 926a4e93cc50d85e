/*
 * Carries a request to optimize one scenario: the requesting user, input data and scenario ids,
 * locale, and the name and description for a solution data set to promote. Unknown JSON properties
 * are ignored, and the string fields start empty rather than null.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.user.UserVO;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OptimizeMessageRequestVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public UserVO user;
	public int inputDataId;
	public int scenarioId;
	public boolean scheduled;
	public Locale locale;
	public boolean promoteSolution;
	public String solutionDataSetName = "";
	public String solutionDataSetDescription = "";
	public String moLockKey = "";
	public boolean rmbAction = false;
}
