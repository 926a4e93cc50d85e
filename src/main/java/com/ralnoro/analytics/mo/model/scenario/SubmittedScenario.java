/*
 * Carries a submitted scenario together with the locale and report font preferences that go with
 * it. Each field starts null and changes only through its setter, which does no checks.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;

import java.util.Locale;

/**
 *         Model object for a submitted scenario.
 * 
 */
public class SubmittedScenario {
    
	/**
	 * The getters return whatever was last set, so reading a field before setting it gives null.
	 */
	private Scenario scenario;
    private Locale locale;
    private ReportFontPreferences reportFontPreferences;

    public Locale getLocale() {
        return locale;
    }

    public ReportFontPreferences getReportFontPreferences() {
        return reportFontPreferences;
    }
    
    public Scenario getScenario() {
        return scenario;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setReportFontPreferences(ReportFontPreferences reportFontPreferences) {
        this.reportFontPreferences = reportFontPreferences;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }
}
