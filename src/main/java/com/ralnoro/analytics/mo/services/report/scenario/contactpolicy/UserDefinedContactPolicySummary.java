/*
 * Lists the contact policies that are not prepopulated. The filter rows show built criteria
 * strings only when a filter is applied, and a single space otherwise. It returns false from
 * isFirst and uses its own title, not-used and none-selected keys.
 */
package com.ralnoro.analytics.mo.services.report.scenario.contactpolicy;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

/**
 * Min/Max Contact Policies defined by the user.
 * 
 * 
 */
public class UserDefinedContactPolicySummary extends ContactPolicySummary {

    public UserDefinedContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected String getSubTitleKey() {
        return "ScenarioSummaryReport.userDefinedMinMaxContactPolicies.subtitle.txt";
    }

    @Override
    protected String getSubNotUsedKey() {
        return "ScenarioSummaryReport.userDefinedMinMaxContactPolicies.messageNone.txt";
    }

    @Override
    protected String getNoneSelectedKey() {
        return "ScenarioSummaryReport.userDefinedMaxMinPoliciesSelected.messgeNone.txt";
    }

    @Override
    protected List<ContactPolicy> getContactPolicies() {
        // Everything the model does not mark as prepopulated belongs to this summary.
        return this.getModel().getNonPrepopulatedContactPolicies();
    }

    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
	protected String getFilterContent(IFilterable contactPolicy) {
        // Uses the user-defined rendering, which checks whether each filter is applied before
        // building its criteria string.
        return getUserDefinedFilterContent(contactPolicy);
    }

}
