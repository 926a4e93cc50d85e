package com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy;

import com.ralnoro.analytics.mo.model.IBlockingFilterable;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

/**
 * PrepopulatedBlockingContactPolicySummary - manage a Prepopulated Blocking Contact Policy subsection in the report.
 */
public class PrepopulatedBlockingContactPolicySummary extends BlockingContactPolicySummary {
    
    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties. Must not be null.
     * @param scenario report content input. Must not be null.
     */
    public PrepopulatedBlockingContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getSubTitleKey()
     */
    @Override
    protected String getSubTitleKey() {
        // Message key for the subtitle of this subsection, resolved through Messages.
        return "ScenarioSummaryReport.PrepopulatedBlockingContactPolicies.subtitle.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getSubNotUsedKey()
     */
    @Override
    protected String getSubNotUsedKey() {
        return "ScenarioSummaryReport.PrepopulatedBlockingContactPolicies.messageNone.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getNoneSelectedKey()
     */
    @Override
    protected String getNoneSelectedKey() {
        return "ScenarioSummaryReport.prepopulatedBlockingContactPoliciesSelected.messageNone.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy.BlockingContactPolicySummary#getBlockingContactPolicies()
     */
    @Override
    protected List<BlockingContactPolicy> getBlockingContactPolicies() {        
        // Edited policies are left out here, because they have their own summary.
        boolean includeEditedBlockingContactPolicies = false;
        return getModel().getPrepopulatedBlockingContactPolicies(includeEditedBlockingContactPolicies);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.ReportContent#isFirst()
     */
    @Override
    public boolean isFirst() {
        // This is the first summary in its section, so its header has no leading new line.
        return true;
    }

	@Override
	protected String getBlockingFilterContent(IBlockingFilterable blockingContactPolicy) {
		// Uses the precomputed filter strings of prepopulated policies.
		return getPrepopulatedFilterContent(blockingContactPolicy);
	}
}
