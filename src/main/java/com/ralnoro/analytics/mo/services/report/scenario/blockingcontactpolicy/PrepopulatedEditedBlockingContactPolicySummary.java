package com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy;

import com.ralnoro.analytics.mo.model.IBlockingFilterable;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

/**
 * PrepopulatedEditedBlockingContactPolicySummary - manage a Prepopulated Edited Blocking Contact Policy subsection in the report.
 */
public class PrepopulatedEditedBlockingContactPolicySummary extends BlockingContactPolicySummary {
    
    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties. Must not be null.
     * @param scenario report content input. Must not be null.
     */
    public PrepopulatedEditedBlockingContactPolicySummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getSubTitleKey()
     */
    @Override
    protected String getSubTitleKey() {
        // Message key for the subtitle of this subsection, resolved through Messages.
        return "ScenarioSummaryReport.PrepopulatedEditedBlockingContactPolicies.subtitle.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getSubNotUsedKey()
     */
    @Override
    protected String getSubNotUsedKey() {
        return "ScenarioSummaryReport.PrepopulatedEditedBlockingContactPolicies.messageNone.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SummaryBase#getNoneSelectedKey()
     */
    @Override
    protected String getNoneSelectedKey() {
        return "ScenarioSummaryReport.prepopulatedEditedBlockingContactPoliciesSelected.messageNone.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy.BlockingContactPolicySummary#getBlockingContactPolicies()
     */
    @Override
    protected List<BlockingContactPolicy> getBlockingContactPolicies() {
        // This covers only the prepopulated policies that were edited. The prepopulated summary
        // excludes them.
        return getModel().getPrepopulatedEditedBlockingContactPolicies();
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.ReportContent#isFirst()
     */
    @Override
    public boolean isFirst() {
        // This summary comes second, so its header starts on a new line.
        return false;
    }

	@Override
	protected String getBlockingFilterContent(IBlockingFilterable blockingContactPolicy) {
		// Edited prepopulated policies still use the prepopulated filter strings.
		return getPrepopulatedFilterContent(blockingContactPolicy);		
	}
}
