/*
 * Carries six boolean grant flags. The constructor sets none of them, so each starts false, and
 * unknown JSON properties are skipped on read.
 */
package com.ralnoro.analytics.mo.client.model.user;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Holds information about the application actions granted to the user in MO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserApplicationActionsVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	/**
	 * A flag that is absent from incoming JSON keeps its false default.
	 */
	public boolean grantedManageInputData;
	public boolean grantedPerformScenarioAnalysis;
	public boolean grantedPromoteScenario;
	public boolean grantedManageOptimizationGroup;
	public boolean grantedAssignPreferredScenario;
	public boolean grantedPromotePreferredScenario;
	
	public UserApplicationActionsVO() {
		super();
	}
}
