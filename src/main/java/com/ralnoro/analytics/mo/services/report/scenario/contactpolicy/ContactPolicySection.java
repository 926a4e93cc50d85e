/*
 * Builds the contact policy section of the scenario summary report by giving the section base
 * class its title and not-used message keys and three factories, one for each kind of policy
 * summary: prepopulated, prepopulated edited and user defined. Both flags are read from the
 * scenario once, in the constructor, so the keys and the selection answer reflect the scenario as
 * it was when the section was built. Priority optimization switches both keys to their ".priority"
 * variants.
 */
package com.ralnoro.analytics.mo.services.report.scenario.contactpolicy;

import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.report.ReportContent;
import com.ralnoro.analytics.mo.services.report.scenario.SectionBase;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

/**
 * Contact policy section.
 * Conditionally add the sub sections.
 * 
 * 
 */
public class ContactPolicySection extends SectionBase {

    /**
     * Set from the scenario at construction; when true, the title and not-used keys use the
     * priority wording.
     */
    private boolean priorityOptimization;
    /**
     * Whether contact policies are selected in the scenario's contact policies model, returned as
     * is by isSelected.
     */
    private boolean selected;

    /**
	 * 
	 * @param documentRenderer the document renderer
	 * @param fontProperties the font properties
	 * @param scenario the scenario
	 */
    public ContactPolicySection(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
        // The scenario and its contact policies model must be non-null here, or construction fails
        // with a NullPointerException.
        this.selected = scenario.getContactPoliciesModel().isSelected();
        this.priorityOptimization = scenario.isPriorityOptimization();
    }

	@Override
    protected String getTitleKey() {
        // For example, with priority optimization on, the title key ends in ".priority.txt";
        // otherwise the plain key is used.
        return priorityOptimization ? "ScenarioSummaryReport.maxMinContactPolicies.priority.txt" : "ScenarioSummaryReport.maxMinContactPolicies.txt";
    }

    @Override
    protected String getNotUsedKey() {
        return priorityOptimization ? "ScenarioSummaryReport.minMaxContactPoliciesNotUsed.message.priority.txt" : "ScenarioSummaryReport.minMaxContactPoliciesNotUsed.message.txt";
    }

    @Override
    protected ReportContent newPrepopulatedSummary(Renderer documentRenderer,FontProperties fontProperties, Scenario scenario) {
        return new PrepopulatedContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected ReportContent newPrepopulatedEditedSummary(Renderer documentRenderer,FontProperties fontProperties, Scenario scenario) {
        return new PrepopulatedEditedContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected ReportContent newUserDefinedSummary(Renderer documentRenderer,FontProperties fontProperties, Scenario scenario) {
        return new UserDefinedContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected boolean isSelected() {
        // Reports the value captured at construction, not the model's current state.
        return selected;
    }

}
