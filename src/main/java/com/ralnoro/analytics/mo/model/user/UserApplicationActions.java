/*
 * Holds six independent permission flags for application actions, each defaulting to false and
 * exposed through plain getters and setters. isAuthorizedToUseMOServices derives overall service
 * access from three of them, so the promote and preferred-scenario flags alone never grant access.
 */
package com.ralnoro.analytics.mo.model.user;

import java.io.Serializable;

/**
 * Application specific actions a user can perform
 */
public class UserApplicationActions implements Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean grantedManageInputData;
    
    private boolean grantedPerformScenarioAnalysis;
    
    private boolean grantedPromoteScenario;
    
    private boolean grantedManageOptimizationGroup;
    
    private boolean grantedAssignPreferredScenario;
    
    private boolean grantedPromotePreferredScenario;
    
	public boolean isGrantedManageInputData() {
		return grantedManageInputData;
	}
	/**
	 * The parameter name differs from the field, but the value lands in grantedManageInputData,
	 * which isGrantedManageInputData returns.
	 */
	public void setGrantedManageInputData(boolean grantedCreateInputData) {
		this.grantedManageInputData = grantedCreateInputData;
	}
	public boolean isGrantedPerformScenarioAnalysis() {
		return grantedPerformScenarioAnalysis;
	}
	public void setGrantedPerformScenarioAnalysis(
			boolean grantedPerformScenarioAnalysis) {
		this.grantedPerformScenarioAnalysis = grantedPerformScenarioAnalysis;
	}
	public boolean isGrantedPromoteScenario() {
		return grantedPromoteScenario;
	}
	public void setGrantedPromoteScenario(boolean grantedPromoteScenario) {
		this.grantedPromoteScenario = grantedPromoteScenario;
	}
	public boolean isGrantedManageOptimizationGroup() {
		return grantedManageOptimizationGroup;
	}
	public void setGrantedManageOptimizationGroup(
			boolean grantedCreateOptimizationGroup) {
		this.grantedManageOptimizationGroup = grantedCreateOptimizationGroup;
	}	
	
	
	public boolean isGrantedPromotePreferredScenario()
    {
        return grantedPromotePreferredScenario;
    }
    public void setGrantedPromotePreferredScenario(boolean grantedPromotePreferredScenario)
    {
        this.grantedPromotePreferredScenario = grantedPromotePreferredScenario;
    }
    /**
     * True when any of manage input data, perform scenario analysis or manage optimization group
     * is granted; for example a user with only grantedPromoteScenario and
     * grantedAssignPreferredScenario set gets false. It calls the getters rather than reading the
     * fields, so a subclass overriding them changes this result.
     */
    public boolean isAuthorizedToUseMOServices()
    {
        return (isGrantedManageInputData() || isGrantedPerformScenarioAnalysis() || isGrantedManageOptimizationGroup());
    }
    public boolean isGrantedAssignPreferredScenario()
    {
        return grantedAssignPreferredScenario;
    }
    public void setGrantedAssignPreferredScenario(boolean grantedAssignPreferredScenario)
    {
        this.grantedAssignPreferredScenario = grantedAssignPreferredScenario;
    }

}
