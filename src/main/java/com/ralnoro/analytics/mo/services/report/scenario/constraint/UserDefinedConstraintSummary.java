/*
 * Reports the constraints that are not prepopulated. Filter rows are built from each constraint's
 * filter criteria, and a filter whose apply flag is off shows a blank value. It has its own
 * subtitle and empty-message keys, and is never the first summary.
 */
package com.ralnoro.analytics.mo.services.report.scenario.constraint;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

public class UserDefinedConstraintSummary extends ConstraintSummary {

	public UserDefinedConstraintSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
		super(documentRenderer, fontProperties, scenario);
	}

	@Override
	protected String getSubTitleKey() {
		return "ScenarioSummaryReport.userDefinedConstraints.subtitle.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getSubNotUsedKey() {
		return "ScenarioSummaryReport.userDefinedConstraints.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getNoneSelectedKey() {
		return "ScenarioSummaryReport.userDefinedConstraintsSelected.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getFilterContent(IFilterable constraint) {
		// Chooses the flag-gated filter rows because these constraints carry filter objects rather
		// than stored filter strings.
		return this.getUserDefinedFilterContent(constraint);
	}

	@Override
	protected List<Constraint> getConstraints() {
		// Needs a non-null model, so a scenario must be attached.
		return getModel().getNonPrepopulatedConstraints();
	}

	@Override
	public boolean isFirst() {
		return false;
	}
}
