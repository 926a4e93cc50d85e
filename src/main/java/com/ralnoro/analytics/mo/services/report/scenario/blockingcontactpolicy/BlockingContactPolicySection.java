/*
 * Defines the blocking contact policy section of the scenario summary report for SectionBase. The
 * selection flag is read once from the scenario's blocking contact policies model, and the title
 * and not-used message keys are fixed. Three summaries are created, for prepopulated,
 * prepopulated-edited and user-defined policies. SectionBase keeps them in that order and, when
 * the section is selected, renders each after the title; otherwise only the not-used message
 * follows the title.
 */
package com.ralnoro.analytics.mo.services.report.scenario.blockingcontactpolicy;

import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.report.ReportContent;
import com.ralnoro.analytics.mo.services.report.scenario.SectionBase;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

/**
 * BlockingContactPolicySection - manage a Blocking Contact Policy section in the report.
 */
public class BlockingContactPolicySection extends SectionBase {
    
    /**
     * Snapshot of the model's selection state taken in the constructor; later changes to the model
     * do not reach isSelected.
     */
    private boolean selected;
    
    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties.
     * @param scenario report content input. Must not be null.
     */
    public BlockingContactPolicySection(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        // The superclass constructor calls the three factory methods before the next line runs, so
        // those factories must rely only on their arguments and never on selected.
        super(documentRenderer, fontProperties, scenario);
        selected = scenario.getBlockingContactPoliciesModel().isSelected();
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#getTitleKey()
     */
    @Override
    protected String getTitleKey() {
        // Resolved through Messages by SectionBase.addContent into the section heading, which is
        // written whether or not the section is selected.
        return "ScenarioSummaryReport.blockingContactPolicies.title.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#getNotUsedKey()
     */
    @Override
    protected String getNotUsedKey() {
        // Used only when isSelected is false; the resolved message is written as a paragraph after
        // a leading newline, in place of all three summaries.
        return "ScenarioSummaryReport.blockingContactPoliciesNotUsed.message.txt";
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#isSelected()
     */
    @Override
    protected boolean isSelected() {
        return selected;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#newPrepopulatedSummary(com.ralnoro.ci.services.common.report.render.Renderer, com.ralnoro.ci.services.common.report.render.FontProperties, com.ralnoro.analytics.mo.model.scenario.Scenario)
     */
    @Override
    protected ReportContent newPrepopulatedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        // Rendered first; this summary reports isFirst as true, so its subtitle is not preceded by
        // a newline.
        return new PrepopulatedBlockingContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#newPrepopulatedEditedSummary(com.ralnoro.ci.services.common.report.render.Renderer, com.ralnoro.ci.services.common.report.render.FontProperties, com.ralnoro.analytics.mo.model.scenario.Scenario)
     */
    @Override
    protected ReportContent newPrepopulatedEditedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        // Rendered second, between the prepopulated and user-defined summaries.
        return new PrepopulatedEditedBlockingContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.scenario.SectionBase#newUserDefinedSummary(com.ralnoro.ci.services.common.report.render.Renderer, com.ralnoro.ci.services.common.report.render.FontProperties, com.ralnoro.analytics.mo.model.scenario.Scenario)
     */
    @Override
    protected ReportContent newUserDefinedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        // Rendered last; it lists the model's non-prepopulated policies, with filter rows built
        // from filter criteria objects.
        return new UserDefinedBlockingContactPolicySummary(documentRenderer, fontProperties, scenario);
    }

}
