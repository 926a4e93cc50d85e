/*
 * Reports the prepopulated constraints, leaving out the edited ones, which
 * PrepopulatedEditedConstraintSummary lists instead. Filter rows use the stored filter strings,
 * and the keys point at prepopulated-specific subtitle and empty messages. isFirst returning true
 * marks this summary as the first of the three constraint summaries.
 */
package com.ralnoro.analytics.mo.services.report.scenario.constraint;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

public class PrepopulatedConstraintSummary extends ConstraintSummary {

	public PrepopulatedConstraintSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
		super(documentRenderer, fontProperties, scenario);
	}

	@Override
	protected String getSubTitleKey() {
		return "ScenarioSummaryReport.prepopulatedConstraints.subtitle.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getSubNotUsedKey() {
		return "ScenarioSummaryReport.prepopulatedConstraints.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getNoneSelectedKey() {
		return "ScenarioSummaryReport.prepopulatedConstraintsSelected.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getFilterContent(IFilterable constraint) {
		return this.getPrepopulatedFilterContent(constraint);
	}

	@Override
	protected List<Constraint> getConstraints() {
		// Passing false asks the model to leave out edited prepopulated constraints so they are
		// not reported twice.
		final boolean includeEditedConstraints = false;
		// Requires getModel to be non-null, meaning a scenario must be present.
		return getModel().getPrepopulatedConstraints(includeEditedConstraints);

	}

	/**
	 * This is the only one of the three constraint summaries that answers true.
	 */
	@Override
	public boolean isFirst() {
		return true;
	}
}
