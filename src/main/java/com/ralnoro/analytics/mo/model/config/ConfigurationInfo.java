/*
 * Holds server-level settings as a serializable bean: the version text, the optimization mode,
 * platform and scheduler flags, default day counts, default optimization parameters and two LASR
 * flags. Each value is stored and read through plain accessors with no checks, so callers own the
 * meaning and range of every value. The priority mode is never stored but derived from the
 * analytical flag, so the two modes can't disagree.
 */
package com.ralnoro.analytics.mo.model.config;

import com.ralnoro.analytics.mo.model.scenario.OptimizationParameterDefaultValues;

import java.io.Serializable;

/**
 * Represents the configuration information.
 */
public class ConfigurationInfo implements Serializable {
    /**
     * Fixed at 1 so that serialized instances stay readable as long as the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String serverVersion;
    private boolean analyticalOptimization;
    private boolean unix;
    /**
     * Null until its setter runs, and the getter returns the stored reference as it is.
     */
    private OptimizationParameterDefaultValues optimizationParameterDefaultValues;
    private boolean integratedWithMarketingAutomation;
    /**
     * Both day counts start at 0 and are not checked for sign or size.
     */
    private int defaultOptimizationHorizonDays;
    private int defaultContactHistoryDays;
    private boolean isSchedulerOfTypeOsScheduler;
    
    // Flag that denotes if LASR is licensed and configured, default is true 
    private boolean lasrLicensedAndConfigured = true;
    /**
     * Starts off, unlike the licensing flag above, so persistence reports disabled until it is
     * set.
     */
    private boolean lasrPersistenceEnabled = false;

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String version) {
        this.serverVersion = version;
    }

    public boolean isAnalyticalOptimization() {
        return analyticalOptimization;
    }

    /**
     * Always the opposite of the analytical flag: with analyticalOptimization false this returns
     * true, and with it true this returns false.
     */
    public boolean isPriorityOptimization() {
        return !isAnalyticalOptimization();
    }

    /**
     * Setting this also flips what isPriorityOptimization reports.
     */
    public void setAnalyticalOptimization(boolean analyticalOptimization) {
        this.analyticalOptimization = analyticalOptimization;
    }

    public boolean isUnix() {
        return unix;
    }

    public void setUnix(boolean unix) {
        this.unix = unix;
    }

    public OptimizationParameterDefaultValues getOptimizationParameterDefaultValues() {
        return optimizationParameterDefaultValues;
    }

    public void setOptimizationParameterDefaultValues(
            OptimizationParameterDefaultValues optimizationParameterDefaultValues) {
        this.optimizationParameterDefaultValues = optimizationParameterDefaultValues;
    }

    public boolean isIntegratedWithMarketingAutomation() {
        return integratedWithMarketingAutomation;
    }

    public void setIntegratedWithMarketingAutomation(boolean integratedWithMarketingAutomation) {
        this.integratedWithMarketingAutomation = integratedWithMarketingAutomation;
    }

    public boolean isSchedulerOfTypeOsScheduler() {
        return isSchedulerOfTypeOsScheduler;
    }

    public void setSchedulerOfTypeOsScheduler(boolean isSchedulerOfTypeOsScheduler) {
        this.isSchedulerOfTypeOsScheduler = isSchedulerOfTypeOsScheduler;
    }

    public int getDefaultOptimizationHorizonDays() {
        return defaultOptimizationHorizonDays;
    }

    public void setDefaultOptimizationHorizonDays(int defaultOptimizationHorizonDays) {
        this.defaultOptimizationHorizonDays = defaultOptimizationHorizonDays;
    }

    public int getDefaultContactHistoryDays() {
        return defaultContactHistoryDays;
    }

    public void setDefaultContactHistoryDays(int defaultContactHistoryDays) {
        this.defaultContactHistoryDays = defaultContactHistoryDays;
    }
    
    public boolean isLasrLicensedAndConfigured() {
        return this.lasrLicensedAndConfigured;
    }
    
    public void setLasrLicensedAndConfigured(boolean lasrLicensedAndConfigured) {
        this.lasrLicensedAndConfigured = lasrLicensedAndConfigured;
    }

    public boolean isLasrPersistenceEnabled() {
        return lasrPersistenceEnabled;
    }

    public void setLasrPersistenceEnabled(boolean lasrPersistenceEnabled) {
        this.lasrPersistenceEnabled = lasrPersistenceEnabled;
    }
}
