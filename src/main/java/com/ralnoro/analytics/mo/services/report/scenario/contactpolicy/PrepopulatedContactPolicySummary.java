/*
 * Lists prepopulated contact policies, leaving out the edited ones, which have their own summary.
 * Filters are shown with the stored filter strings. This summary reports itself as first, while
 * the edited and user-defined summaries report themselves as not first.
 */
package com.ralnoro.analytics.mo.services.report.scenario.contactpolicy;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

/**
 * Prepopulated Min/Max Contact Policy summary
 * 
 * 
 */
public class PrepopulatedContactPolicySummary extends ContactPolicySummary {

    public PrepopulatedContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected String getSubTitleKey() {
        return "ScenarioSummaryReport.prepopulatedMinMaxContactPolicies.subtitle.txt";
    }

    @Override
    protected String getSubNotUsedKey() {
        return "ScenarioSummaryReport.prepopulatedMinMaxContactPolicies.messageNone.txt";
    }

    @Override
    protected String getNoneSelectedKey() {
        return "ScenarioSummaryReport.minmaxContactPoliciesSelected.messageNone.txt";
    }

    @Override
    protected List<ContactPolicy> getContactPolicies() {
        // Passing false asks the model to exclude edited prepopulated policies, so none of them is
        // listed both here and in the edited summary.
        boolean includeEditedContactPolicies = false;
        return this.getModel().getPrepopulatedContactPolicies(includeEditedContactPolicies);
    }

    @Override
    public boolean isFirst() {
        // The only contact policy summary that returns true here.
        return true;
    }

    @Override
	protected String getFilterContent(IFilterable contactPolicy) {
        return this.getPrepopulatedFilterContent(contactPolicy);
    }

}
