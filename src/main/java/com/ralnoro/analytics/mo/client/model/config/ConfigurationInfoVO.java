/*
 * Carries server configuration to the client as a Jackson-mapped bean whose public fields are read
 * directly. Unknown JSON properties are ignored, so extra server fields do not stop parsing.
 */
package com.ralnoro.analytics.mo.client.model.config;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationParameterDefaultValuesVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * The ConfigurationInfoVO is a configuration data object that contains configuration-specific information.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationInfoVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	public String serverVersion;
	/**
	 * Starts as true, and lasrPersistenceEnabled as false, so a payload that omits them keeps
	 * these values. The other booleans start as false and the ints as 0.
	 */
	public boolean lasrLicensedAndConfigured = true;
	public boolean lasrPersistenceEnabled = false;
	public boolean analyticalOptimization;
	public boolean unix;
	public OptimizationParameterDefaultValuesVO optimizationParameterDefaultValuesVO;
	public boolean integratedWithMarketingAutomation;
	public int defaultOptimizationHorizonDays;
	public int defaultContactHistoryDays;
	public boolean isSchedulerOfTypeOsScheduler;
}
