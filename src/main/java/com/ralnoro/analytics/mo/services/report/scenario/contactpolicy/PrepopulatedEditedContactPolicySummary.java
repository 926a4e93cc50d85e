/*
 * Lists the prepopulated contact policies that have been edited, using the stored filter strings
 * in the same way as the unedited prepopulated summary. It returns false from isFirst, and its
 * title, not-used and none-selected keys are specific to edited policies.
 */
package com.ralnoro.analytics.mo.services.report.scenario.contactpolicy;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

/**
 * Prepopulated Min/Max Contact Policies that have been edited.
 * 
 * 
 */
public class PrepopulatedEditedContactPolicySummary extends ContactPolicySummary {

    public PrepopulatedEditedContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected String getSubTitleKey() {
        return "ScenarioSummaryReport.prepopulatedEditedMinMaxContactPolicies.subtitle.txt";
    }

    @Override
    protected String getSubNotUsedKey() {
        return "ScenarioSummaryReport.prepopulatedEditedMinMaxContactPolicies.messageNone.txt";
    }

    @Override
    protected String getNoneSelectedKey() {
        return "ScenarioSummaryReport.minmaxEditedContactPoliciesSelected.messageNone.txt";
    }

    @Override
    protected List<ContactPolicy> getContactPolicies() {
        // The model supplies the edited prepopulated policies directly; the list is then sorted in
        // place by the base class.
        return this.getModel().getPrepopulatedEditedContactPolicies();
    }

    @Override
    public boolean isFirst() {
        // Returns false, so the base class does not treat this summary as first.
        return false;
    }

    @Override
	protected String getFilterContent(IFilterable contactPolicy) {
        return this.getPrepopulatedFilterContent(contactPolicy);
    }

}
