/*
 * Bundles a scenario with the locale, report font preferences and promotion email message to use
 * when it runs on a schedule, plus the most recent optimization job seen for it.
 * isOptimizationJobMoreRecent compares a candidate job's finish value against that stored job, so
 * setMostRecentOptimizationJob must be called first.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;
import com.ralnoro.analytics.mo.util.PromotedSolutionEmailMessage;

import java.util.Locale;

/**
 *         Model object for a scheduled scenario.
 * 
 */
public class ScheduledScenario {

    private Scenario scenario;
    private Locale locale;
    private ReportFontPreferences reportFontPreferences;
    private PromotedSolutionEmailMessage promotedSolutionEmailMessage;
    private OptimizationJob mostRecentOptimizationJob;

    public OptimizationJob getMostRecentOptimizationJob() {
        return mostRecentOptimizationJob;
    }

    public void setMostRecentOptimizationJob(OptimizationJob mostRecentOptimizationJob) {
        this.mostRecentOptimizationJob = mostRecentOptimizationJob;
    }
    
    public Scenario getScenario() {
        return scenario;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    public boolean isOptimizationJobMoreRecent(OptimizationJob optimizationJob) {
        // Returns true only when the candidate finished strictly later, so an equal finish value
        // gives false. A null argument or an unset mostRecentOptimizationJob throws
        // NullPointerException.
        return optimizationJob.getFinished().compareTo(mostRecentOptimizationJob.getFinished()) > 0;
    }

    public Locale getLocale() {
        return locale;
    }

    public ReportFontPreferences getReportFontPreferences() {
        return reportFontPreferences;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setReportFontPreferences(ReportFontPreferences reportFontPreferences) {
        this.reportFontPreferences = reportFontPreferences;
    }

    public PromotedSolutionEmailMessage getPromotedSolutionEmailMessage() {
        return promotedSolutionEmailMessage;
    }

    public void setPromotedSolutionEmailMessage(PromotedSolutionEmailMessage promotedSolutionEmailMessage) {
        this.promotedSolutionEmailMessage = promotedSolutionEmailMessage;
    }
}
