/*
 * Builds the constraints section of the scenario summary report. It supplies the section's title
 * and "not used" message keys, and three factories, one for each constraint summary: prepopulated,
 * prepopulated-edited and user-defined. SectionBase calls these as overridden hooks, and each
 * summary receives the same renderer, fonts and scenario. Whether the section counts as selected
 * is read from the scenario's constraints model once, in the constructor, and is then served from
 * a field.
 */
package com.ralnoro.analytics.mo.services.report.scenario.constraint;

import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.report.ReportContent;
import com.ralnoro.analytics.mo.services.report.scenario.SectionBase;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

public class ConstraintSection extends SectionBase {
    protected static final String NEWLINE = "\n";
    protected static final String SPACE = " ";
    protected static final String EMPTY_STRING = " ";
    /**
     * Captured once at construction, so a later change to the model's selection is not seen by
     * isSelected.
     */
    private boolean selected;

    public ConstraintSection(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        super(documentRenderer, fontProperties, scenario);
        // The scenario and its constraints model must both be non-null here, because both are
        // dereferenced.
        selected = scenario.getConstraintsModel().isSelected();
    }

    @Override
    protected String getTitleKey() {
        return "ScenarioSummaryReport.constraints.title.txt"; //$NON-NLS-1$
    }

    @Override
    protected String getNotUsedKey() {
        return "ScenarioSummaryReport.constraintsNotUsed.txt"; //$NON-NLS-1$
    }
    
    /**
     * Each factory builds a new summary over the same scenario; the subclass decides which
     * constraints it lists and how filter rows are rendered.
     */
    @Override
    protected ReportContent newPrepopulatedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        return new PrepopulatedConstraintSummary(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected ReportContent newPrepopulatedEditedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        return new PrepopulatedEditedConstraintSummary(documentRenderer, fontProperties, scenario);
    }

    @Override
    protected ReportContent newUserDefinedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        return new UserDefinedConstraintSummary(documentRenderer, fontProperties, scenario);
    }

    /**
     * Returns the cached flag rather than asking the model again.
     */
    @Override
    protected boolean isSelected() {
        return selected;
    }

}
