/*
 * Holds the settings and result-table layouts for fitting a model with a binary distribution, and
 * describes each field to the report model through RomInfo annotations that readRom uses to fill
 * an instance. Copies are made through the copy constructor: it calls fillDefinitionWithInput for
 * the user-facing settings, then copies the five result layouts and the two calculated-column
 * names. getDefinitionForUniqueQuery builds a smaller copy that holds only the settings that
 * identify a query. Once setTargetCalculationData stores the two calculated names,
 * getDependentVariable reports the event name, and getHiddenVariables can add the target name to
 * the result query. equals and hashCode cover all sixteen fields declared here plus the superclass
 * state.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * The distribution is fixed as binary and the link function defaults to logit; the scored-column
 * list depends on the inherited variable selection type.
 */
public class LogisticRegressionDefinition extends AbstractFitModelDefinition {

	/**
	 * Declared as a Reference in the report model. clearInputColumns clears it, and
	 * getDefinitionForUniqueQuery resolves it through getMeaningString rather than copying the
	 * stored string.
	 */
	@RomInfo(purpose = "offsetVariable", romType=RomInfo.RomType.Reference)
	private String offsetVariable = null;
	@RomInfo (purpose = "linkFunction")
	private EnumLinkFunction linkFunction = EnumLinkFunction.logit;

	/**
	 * Boxed so it can stay null until a value is set, unlike maximumIterations and cutOff. The
	 * RomInfo min and max declare the range 0 to 1.
	 */
	@RomInfo (purpose = "functionConvergence", min=0d, max=1d)
	private Double funtionConvergence = null;
	@RomInfo (purpose = "gradientConvergence", min=0d, max=1d)
	private Double gradientConvergence = null;
	/**
	 * Kept as a double with a declared range of 1 to 100 and a default of 50, so equals and
	 * hashCode compare its bit pattern.
	 */
	@RomInfo (purpose = "maximumIterations", min=1d, max=100d)
	private double maximumIterations = 50d;
	@RomInfo(purpose = "eventDescending")
	private boolean eventDescending = false;

	/**
	 * Declared with writeToReport false, yet copied by fillDefinitionWithInput and
	 * getDefinitionForUniqueQuery and included in equals, so it still separates otherwise equal
	 * definitions.
	 */
	@RomInfo(purpose="autoEventSelection", writeToReport=false)
	private boolean autoEventSelection = false;
	@RomInfo(purpose = "event")
	private String event = null;

	/**
	 * Defaults to 0.5, with a declared range of .01 to .99.
	 */
	@RomInfo(purpose="cutOff", min=.01d, max=.99d)
	private double cutOff = 0.5d;

	/**
	 * In each RomInfos block, the first entry names the result table. The entries whose group
	 * matches that purpose describe its synthetic string or double columns, their display format
	 * and their localized label.
	 */
	@RomInfos ({
		@RomInfo (purpose = "tests3", localizeToken="logistic.tests3.txt"),
		@RomInfo (group = "tests3", purpose = "effectLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.tests3.effect.label.txt"),
		@RomInfo (group = "tests3", purpose = "numDf", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA12.0", localizeToken="logistic.tests3.num.df.txt"),
		@RomInfo (group = "tests3", purpose = "chiSquare", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.tests3.chi.square.txt"),
		@RomInfo (group = "tests3", purpose = "probChiSquare", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.tests3.prob.chi.square.txt"),
	})
	private ResultDefinition tests3ResultDefinition = null;
	@RomInfos ({
		@RomInfo (purpose = "parameterEstimates", localizeToken="logistic.parameter.estimates.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "effectLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.parameter.estimates.effect.label.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "parameter", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.parameter.estimates.parameter.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "estimate", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.parameter.estimates.estimate.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "standardErrorStatistic", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.parameter.estimates.standard.error.statistic.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "chiSquare", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.parameter.estimates.chi.square.txt"),
		@RomInfo (group = "parameterEstimates", purpose = "probChiSquare", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.parameter.estimates.prob.chi.square.txt"),
	})
	private ResultDefinition parameterEstimatesResultDefinition = null;
	@RomInfos ({
		@RomInfo (purpose = "iterationHistory", localizeToken="logistic.iteration.history.txt"),
		@RomInfo (group = "iterationHistory", purpose = "iteration", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.iteration.history.iteration.txt"),
		@RomInfo (group = "iterationHistory", purpose = "evaluations", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.iteration.history.evaluations.txt"),
		@RomInfo (group = "iterationHistory", purpose = "objective", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.iteration.history.objective.txt"),
		@RomInfo (group = "iterationHistory", purpose = "change", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.iteration.history.change.txt"),
		@RomInfo (group = "iterationHistory", purpose = "maxGradient", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.iteration.history.max.gradient.txt"),
	})
	private ResultDefinition iterationHistoryResultDefinition = null;
	@RomInfos ({
		@RomInfo (purpose = "convergence", localizeToken="logistic.convergence.txt"),
		@RomInfo (group = "convergence", purpose = "reason", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.convergence.reason.txt"),
		@RomInfo (group = "convergence", purpose = "status", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="BEST8.", localizeToken="logistic.convergence.status.txt"),
	})
	private ResultDefinition convergenceResultDefinition = null;
	@RomInfos ({
		@RomInfo (purpose = "responseProfile", localizeToken="logistic.response.profile.txt"),
		@RomInfo (group = "responseProfile", purpose = "orderedValue", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.response.profile.ordered.value.txt"),
		@RomInfo (group = "responseProfile", purpose = "eventLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.response.profile.event.label.txt"),
		@RomInfo (group = "responseProfile", purpose = "eventString", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="logistic.response.profile.event.string.txt"),
		@RomInfo (group = "responseProfile", purpose = "count", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="logistic.response.profile.count.txt"),
	})
	private ResultDefinition responseProfileResultDefinition = null;

	/**
	 * Neither calculated name carries a RomInfo, so readRom does not set them. Only
	 * setTargetCalculationData and the copy constructor assign them, and
	 * getDefinitionForUniqueQuery leaves them null in its copy.
	 */
	private String eventCalcBirdName;
	private String targetCalcBirdName;

	/**
	 * Leaves every field at its declared default; getDefinitionForUniqueQuery starts from this
	 * blank instance.
	 */
	public LogisticRegressionDefinition() {}

	public LogisticRegressionDefinition(RomDataDefinition romDataDefinition,
						DataItemResolutionInfo dataItemResolutionInfo,
						List<ExpressionParameterInterface> expressionParameterList) {
		// All settings come from readRom, which fills the annotated fields from the report-model
		// definition and the resolution info.
		this.readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}

	/**
	 * The superclass copy runs first, then fillDefinitionWithInput with partialClone false copies
	 * the settings. The result layouts are then assigned directly, so the copy and the source
	 * share the same ResultDefinition objects.
	 */
	public LogisticRegressionDefinition(LogisticRegressionDefinition def) {
		super(def);
		// Called with this class's own instance, so the cast inside fillDefinitionWithInput always
		// succeeds here.
		fillDefinitionWithInput(def, false);
		this.tests3ResultDefinition = def.tests3ResultDefinition;
		this.parameterEstimatesResultDefinition = def.parameterEstimatesResultDefinition;
		this.iterationHistoryResultDefinition = def.iterationHistoryResultDefinition;
		this.convergenceResultDefinition = def.convergenceResultDefinition;
		this.responseProfileResultDefinition = def.responseProfileResultDefinition;
		this.eventCalcBirdName = def.eventCalcBirdName;
		this.targetCalcBirdName = def.targetCalcBirdName;
	}

	@Override
	public void fillDefinitionWithInput(AbstractFitModelDefinition def, boolean partialClone) {
		super.fillDefinitionWithInput(def, partialClone);
		// The cast throws ClassCastException if another AbstractFitModelDefinition subclass is
		// passed in. Only the nine user settings are copied; the result layouts and calculated
		// names are left as they were.
		LogisticRegressionDefinition fromDef = (LogisticRegressionDefinition)def;
		this.offsetVariable = fromDef.offsetVariable;
		this.linkFunction = fromDef.linkFunction;
		this.funtionConvergence = fromDef.funtionConvergence;
		this.gradientConvergence = fromDef.gradientConvergence;
		this.maximumIterations = fromDef.maximumIterations;
		this.eventDescending = fromDef.eventDescending;
		this.autoEventSelection = fromDef.autoEventSelection;
		this.event = fromDef.event;
		this.cutOff = fromDef.cutOff;
	}

	@Override
	public LogisticRegressionDefinition copy() {
		// Delegates to the copy constructor, so the copy shares result layouts with this instance
		// but keeps its own settings fields.
		return new LogisticRegressionDefinition(this);
	}

	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult multiResult, QueryProperties queryProps) {
		//builds a new definition copy holding the properties which identify the query
		LogisticRegressionDefinition uniqueQueryDef = new LogisticRegressionDefinition();
		// The inherited identifying fields are filled first. The offset is then mapped for the
		// given query properties, and the remaining settings are copied as they are.
		fillDefinitionForUniqueQuery(uniqueQueryDef, multiResult, queryProps);
		// offsetVariable is the only setting passed through getMeaningString. The others are
		// copied unchanged, and the result layouts and calculated names stay null, so two queries
		// that differ only in those share one unique definition.
		uniqueQueryDef.offsetVariable = getMeaningString(offsetVariable, queryProps);
		uniqueQueryDef.linkFunction = linkFunction;
		uniqueQueryDef.funtionConvergence = funtionConvergence;
		uniqueQueryDef.gradientConvergence = gradientConvergence;
		uniqueQueryDef.maximumIterations = maximumIterations;
		uniqueQueryDef.eventDescending = eventDescending;
		uniqueQueryDef.autoEventSelection = autoEventSelection;
		uniqueQueryDef.event = event;
		uniqueQueryDef.cutOff = cutOff;
		return uniqueQueryDef;
	}

	@Override
	public void clearInputColumns() {
		super.clearInputColumns();
		// Only the offset is a column reference among this class's settings, so it is the only
		// field cleared here; event and the calculated names are kept.
		this.offsetVariable = null;
	}

	@Override
	public String getDependentVariable() {
		// The inherited value is replaced whenever an event calculation name is set. For example,
		// with eventCalcBirdName set to "E" the method returns "E" whatever the superclass holds.
		String retval = super.getDependentVariable();
		if (this.eventCalcBirdName != null) {
			retval = this.eventCalcBirdName;
		}
		return retval;
	}

	@Override
	//returns a list of names which need to be added to the result query as a 'hidden' variables
	public List<String> getHiddenVariables() {
		// Returns null rather than an empty list when there is nothing to hide, so callers must
		// handle null.
		List<String> retval = null;
		if (this.targetCalcBirdName != null) {
			// With targetCalcBirdName set, the first step yields a one-element list, and so does
			// any step that is not running. A later step that is still running yields null.
			if (isFirstStep() || !isStepRunning()) {
				//1st calc doesn't have result yet or step is completed
				retval = new ArrayList<>();
				retval.add(targetCalcBirdName);
			}
		}
		return retval;
	}

	/**
	 * Both names are stored together. From then on getDependentVariable returns the event name and
	 * getHiddenVariables may return the target name, and both names take part in equals and
	 * hashCode.
	 */
	public void setTargetCalculationData(String eventCalcBirdName, String targetCalcBirdName) {
		this.eventCalcBirdName = eventCalcBirdName;
		this.targetCalcBirdName = targetCalcBirdName;
	}

	public boolean isTargetBinaryCalculation() {
		// Compares the possibly replaced dependent variable with the original one, so the result
		// can only become true through a value that getDependentVariable reports differently from
		// getOriginalDependentVariable, such as an event calculation name set by
		// setTargetCalculationData.
		return !getDependentVariable().equals(getOriginalDependentVariable());
	}

	@Override
	public String getOffsetVariable() {
		return offsetVariable;
	}
	public void setOffsetVariable(String offsetVariable) {
		this.offsetVariable = offsetVariable;
	}

	@Override
	public EnumDistribution getDistribution() {
		return EnumDistribution.binary;
	}

	@Override
	public EnumLinkFunction getLinkFunction() {
		return linkFunction;
	}
	public void setLinkFunction(EnumLinkFunction linkFunction) {
		this.linkFunction = linkFunction;
	}

	public Double getFuntionConvergence() {
		return funtionConvergence;
	}
	public void setFuntionConvergence(Double funtionConvergence) {
		this.funtionConvergence = funtionConvergence;
	}

	public Double getGradientConvergence() {
		return gradientConvergence;
	}
	public void setGradientConvergence(Double gradientConvergence) {
		this.gradientConvergence = gradientConvergence;
	}

	public double getMaximumIterations() {
		return maximumIterations;
	}
	public void setMaximumIterations(double maximumIterations) {
		this.maximumIterations = maximumIterations;
	}

	public boolean isEventDescending() {
		return eventDescending;
	}
	public void setEventDescending(boolean eventDescending) {
		this.eventDescending = eventDescending;
	}

	public boolean isAutoEventSelection() {
		return autoEventSelection;
	}
	public void setAutoEventSelection(boolean autoEventSelection) {
		this.autoEventSelection = autoEventSelection;
	}

	public String getEvent() {
		return event;
	}
	@Override
	public void setEvent(String event) {
		this.event = event;
	}

	public double getCutOff() {
		return cutOff;
	}
	public void setCutOff(double cutOff) {
		this.cutOff = cutOff;
	}

	public ResultDefinition getTests3ResultDefinition() {
		return tests3ResultDefinition;
	}
	public void setTests3ResultDefinition(ResultDefinition tests3ResultDefinition) {
		this.tests3ResultDefinition = tests3ResultDefinition;
	}

	public ResultDefinition getParameterEstimatesResultDefinition() {
		return parameterEstimatesResultDefinition;
	}
	public void setParameterEstimatesResultDefinition(ResultDefinition parameterEstimatesResultDefinition) {
		this.parameterEstimatesResultDefinition = parameterEstimatesResultDefinition;
	}

	public ResultDefinition getIterationHistoryResultDefinition() {
		return iterationHistoryResultDefinition;
	}
	public void setIterationHistoryResultDefinition(ResultDefinition iterationHistoryResultDefinition) {
		this.iterationHistoryResultDefinition = iterationHistoryResultDefinition;
	}

	public ResultDefinition getConvergenceResultDefinition() {
		return convergenceResultDefinition;
	}
	public void setConvergenceResultDefinition(ResultDefinition convergenceResultDefinition) {
		this.convergenceResultDefinition = convergenceResultDefinition;
	}

	public ResultDefinition getResponseProfileResultDefinition() {
		return responseProfileResultDefinition;
	}
	public void setResponseProfileResultDefinition(ResultDefinition responseProfileResultDefinition) {
		this.responseProfileResultDefinition = responseProfileResultDefinition;
	}

	@Override
	public int hashCode() {
		// Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses. Each double is
		// folded from its 64-bit pattern into an int, as Double.hashCode does, so this stays
		// consistent with the bit-pattern comparisons in equals.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (autoEventSelection ? 1231 : 1237);
		result = prime * result + ((convergenceResultDefinition == null) ? 0 : convergenceResultDefinition.hashCode());
		long temp;
		temp = Double.doubleToLongBits(cutOff);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		result = prime * result + ((eventCalcBirdName == null) ? 0 : eventCalcBirdName.hashCode());
		result = prime * result + (eventDescending ? 1231 : 1237);
		result = prime * result + ((funtionConvergence == null) ? 0 : funtionConvergence.hashCode());
		result = prime * result + ((gradientConvergence == null) ? 0 : gradientConvergence.hashCode());
		// The result layouts are hashed through their own hashCode, so a change to a shared
		// ResultDefinition changes the hash of every definition that references it.
		result = prime * result
				+ ((iterationHistoryResultDefinition == null) ? 0 : iterationHistoryResultDefinition.hashCode());
		result = prime * result + ((linkFunction == null) ? 0 : linkFunction.hashCode());
		temp = Double.doubleToLongBits(maximumIterations);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((offsetVariable == null) ? 0 : offsetVariable.hashCode());
		result = prime * result
				+ ((parameterEstimatesResultDefinition == null) ? 0 : parameterEstimatesResultDefinition.hashCode());
		result = prime * result
				+ ((responseProfileResultDefinition == null) ? 0 : responseProfileResultDefinition.hashCode());
		result = prime * result + ((targetCalcBirdName == null) ? 0 : targetCalcBirdName.hashCode());
		result = prime * result + ((tests3ResultDefinition == null) ? 0 : tests3ResultDefinition.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass comparison runs first and handles the inherited fields; obj is
		// dereferenced only after it passes.
		if (!super.equals(obj))
			return false;
		// Exact class equality, so an instance of a subclass never equals an instance of this
		// class, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		LogisticRegressionDefinition other = (LogisticRegressionDefinition) obj;
		if (autoEventSelection != other.autoEventSelection)
			return false;
		if (convergenceResultDefinition == null) {
			if (other.convergenceResultDefinition != null)
				return false;
		} else if (!convergenceResultDefinition.equals(other.convergenceResultDefinition))
			return false;
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
		// matches the hashing above.
		if (Double.doubleToLongBits(cutOff) != Double.doubleToLongBits(other.cutOff))
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;
		if (eventCalcBirdName == null) {
			if (other.eventCalcBirdName != null)
				return false;
		} else if (!eventCalcBirdName.equals(other.eventCalcBirdName))
			return false;
		if (eventDescending != other.eventDescending)
			return false;
		if (funtionConvergence == null) {
			if (other.funtionConvergence != null)
				return false;
		} else if (!funtionConvergence.equals(other.funtionConvergence))
			return false;
		if (gradientConvergence == null) {
			if (other.gradientConvergence != null)
				return false;
		} else if (!gradientConvergence.equals(other.gradientConvergence))
			return false;
		if (iterationHistoryResultDefinition == null) {
			if (other.iterationHistoryResultDefinition != null)
				return false;
		} else if (!iterationHistoryResultDefinition.equals(other.iterationHistoryResultDefinition))
			return false;
		// Enum constants are compared by identity, and null equals only null.
		if (linkFunction != other.linkFunction)
			return false;
		if (Double.doubleToLongBits(maximumIterations) != Double.doubleToLongBits(other.maximumIterations))
			return false;
		if (offsetVariable == null) {
			if (other.offsetVariable != null)
				return false;
		} else if (!offsetVariable.equals(other.offsetVariable))
			return false;
		if (parameterEstimatesResultDefinition == null) {
			if (other.parameterEstimatesResultDefinition != null)
				return false;
		} else if (!parameterEstimatesResultDefinition.equals(other.parameterEstimatesResultDefinition))
			return false;
		if (responseProfileResultDefinition == null) {
			if (other.responseProfileResultDefinition != null)
				return false;
		} else if (!responseProfileResultDefinition.equals(other.responseProfileResultDefinition))
			return false;
		if (targetCalcBirdName == null) {
			if (other.targetCalcBirdName != null)
				return false;
		} else if (!targetCalcBirdName.equals(other.targetCalcBirdName))
			return false;
		if (tests3ResultDefinition == null) {
			if (other.tests3ResultDefinition != null)
				return false;
		} else if (!tests3ResultDefinition.equals(other.tests3ResultDefinition))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists this class's fields, then appends the superclass string inside a nested "[super:
		// ...]" section.
		StringBuilder builder = new StringBuilder();
		builder.append("LogisticRegressionDefinition [offsetVariable=");
		builder.append(offsetVariable);
		builder.append(", linkFunction=");
		builder.append(linkFunction);
		builder.append(", funtionConvergence=");
		builder.append(funtionConvergence);
		builder.append(", gradientConvergence=");
		builder.append(gradientConvergence);
		builder.append(", maximumIterations=");
		builder.append(maximumIterations);
		builder.append(", eventDescending=");
		builder.append(eventDescending);
		builder.append(", autoEventSelection=");
		builder.append(autoEventSelection);
		builder.append(", event=");
		builder.append(event);
		builder.append(", cutOff=");
		builder.append(cutOff);
		builder.append(", tests3ResultDefinition=");
		builder.append(tests3ResultDefinition);
		builder.append(", parameterEstimatesResultDefinition=");
		builder.append(parameterEstimatesResultDefinition);
		builder.append(", iterationHistoryResultDefinition=");
		builder.append(iterationHistoryResultDefinition);
		builder.append(", convergenceResultDefinition=");
		builder.append(convergenceResultDefinition);
		builder.append(", responseProfileResultDefinition=");
		builder.append(responseProfileResultDefinition);
		builder.append(", eventCalcBirdName=");
		builder.append(eventCalcBirdName);
		builder.append(", targetCalcBirdName=");
		builder.append(targetCalcBirdName);
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}

	@Override
	protected List<EnumFitModelScoredTableColumn> getValidGeneratedXrefEnums() {
		List<EnumFitModelScoredTableColumn> retval = new ArrayList<>();
		EnumFitModelVariableSelection variableSelectionType = this.getVariableSelectionType();
		// lasso and alasso produce only the seven columns listed here, in this order. Every other
		// selection type, including null, falls through to the full logistic list from the enum.
		if (variableSelectionType == EnumFitModelVariableSelection.lasso ||
				variableSelectionType == EnumFitModelVariableSelection.alasso) {
			//lasso and alasso use a smaller list of generated/synthetic columns, limit the crossref lists appropriately
			retval.add(EnumFitModelScoredTableColumn.ilinklog);
			retval.add(EnumFitModelScoredTableColumn.predlog);
			retval.add(EnumFitModelScoredTableColumn.pearsonlog);
			retval.add(EnumFitModelScoredTableColumn.devresid);
			retval.add(EnumFitModelScoredTableColumn.intolog);
			retval.add(EnumFitModelScoredTableColumn.fitrole);
			retval.add(EnumFitModelScoredTableColumn.targetlog);
		} else {
			//all other selection types use the full list of logistic generated columns
			retval = EnumFitModelScoredTableColumn.getValidValuesForLogistic();
		}
		return retval;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun() {
		// Running always needs the statistics license and never the DMML license, whatever the
		// settings.
		return true;
	}
	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

	@Override
	public boolean targetMissingAllowed() { //targets are allowed to be missing if informativeMissingness is set
		// Missing target values are accepted exactly when the inherited informative-missingness
		// flag is on.
		return isInformativeMissingness();
	}

}
