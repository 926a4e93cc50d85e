/*
 * Reports the prepopulated constraints that were edited, taking them from the model's dedicated
 * list. It writes the same stored filter strings as the unedited prepopulated summary, but with
 * its own subtitle and empty-message keys. isFirst is false, so it is not treated as the leading
 * summary.
 */
package com.ralnoro.analytics.mo.services.report.scenario.constraint;

import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.util.List;

public class PrepopulatedEditedConstraintSummary extends ConstraintSummary {

	public PrepopulatedEditedConstraintSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
		super(documentRenderer, fontProperties, scenario);
	}

	@Override
	protected String getSubTitleKey() {
		return "ScenarioSummaryReport.prepopulatedEditedConstraints.subtitle.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getSubNotUsedKey() {
		return "ScenarioSummaryReport.prepopulatedEditedConstraints.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getNoneSelectedKey() {
		return "ScenarioSummaryReport.prepopulatedEditedConstraintsSelected.messageNone.txt"; //$NON-NLS-1$
	}

	@Override
	protected String getFilterContent(IFilterable constraint) {
		return this.getPrepopulatedFilterContent(constraint);
	}

	@Override
	protected List<Constraint> getConstraints() {
		// Dereferences the model directly, so a scenario with a constraints model is required.
		return getModel().getPrepopulatedEditedConstraints();
	}

	@Override
	public boolean isFirst() {
		return false;
	}
}
