/*
 * Holds the full configuration of a model-fitting query. That covers the variable roles, the
 * variable-selection settings, references to generated and reference tables and data, an ordered
 * list of steps, and descriptors for every result table the fit can produce. Copies come from the
 * copy constructor and fillDefinitionWithInput, while fillDefinitionForUniqueQuery writes a
 * variant into another instance and passes each variable reference through getMeaningString or
 * getMeaningStrings. Four transient fields track the step currently executing and are left out of
 * equals, hashCode and toString. getExtraRankFilter gathers the roles through overridable getters
 * and hands them to AbstractInternalMultiResult.getVariableFilters, so subclass overrides feed
 * straight into that filter.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.actionparameter.ActionParameters;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.IGeneratedModelDefinition;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFitModelDefinition
        extends AbstractProceduralQueryDefinition
        implements StepExecutorInterface, IGeneratedModelDefinition {

	/**
	 * These format strings match the literals "COMMA12.0" and "BEST8." written out in many
	 * portableFormat attributes below; the annotations use their own literals, so changing a
	 * constant here does not change those columns.
	 */
	public static final String INTEGER_FORMAT = "COMMA12.0";
	public static final String STAT_VALUE_FORMAT = "BEST8.";
	
	public static final double MIN_SIGNIFICANCE_LEVEL = 0.00000001;
	public static final double MAX_SIGNIFICANCE_LEVEL = 0.99999999;

	/**
	 * dependentVariable is a single reference and independentVariables a list of references (list
	 * = true). Both start null, are translated by fillDefinitionForUniqueQuery, and are reset to
	 * null by clearInputColumns.
	 */
	@RomInfo(purpose = "dependentVariable", romType = RomType.Reference)
	private String dependentVariable = null;
	@RomInfo(purpose = "independentVariables", romType = RomType.Reference, list = true)
	private List<String> independentVariables = null;

	/**
	 * The xref names are stored as plain strings. getGeneratedXrefEnums lowercases each one and
	 * resolves it to an EnumFitModelScoredTableColumn constant, and a null list makes that method
	 * fall back to the subclass's valid set.
	 */
	@RomInfo(purpose = "generatedXrefs", romType = RomType.String, list=true)
	private List<String> generatedXrefs = null;
	/**
	 * When a grouping is present, its categories are what getByGroupVariables reports. The copy
	 * paths call grouping.copy() or getCopyForUniqueQuery, so a copied definition does not receive
	 * this exact GroupingInfo reference.
	 */
	@RomInfo(classGroupNames = "grouping", classes = GroupingInfo.class)
	private GroupingInfo grouping = null;
	/**
	 * These optional role references may each stay null. equals, hashCode and rolesEqual treat
	 * null as a value that matches only another null.
	 */
	@RomInfo(purpose = "weightVariable", romType = RomType.Reference)
	private String weightVariable = null;
	@RomInfo(purpose = "frequencyVariable", romType = RomType.Reference)
	private String frequencyVariable = null;
	@RomInfo(purpose = "partitionVariable", romType = RomType.Reference)
	private String partitionVariable = null;
	/**
	 * The selection type and criterion keep their defaults, backwardfast and sbc, even while
	 * useVariableSelection is false. Both copy paths carry all three values over unchanged.
	 */
	@RomInfo(purpose = "useVariableSelection")
	private boolean useVariableSelection = false;
	@RomInfo(purpose = "variableSelectionType")
	private EnumFitModelVariableSelection variableSelectionType = EnumFitModelVariableSelection.backwardfast;
	@RomInfo(purpose = "variableSelectionCriterion")
	private EnumFitModelVariableSelectionCriteria variableSelectionCriterion = EnumFitModelVariableSelectionCriteria.sbc;
	/**
	 * maxEffects and significanceLevel are boxed, so their setters accept null. hashCode and
	 * equals handle that case explicitly, with null contributing 0 to the hash.
	 */
	@RomInfo(purpose = "maxEffects")
	private Integer maxEffects = 0;
	@RomInfo(purpose = "significanceLevel", min = MIN_SIGNIFICANCE_LEVEL, max = MAX_SIGNIFICANCE_LEVEL)
	private Double significanceLevel = 0.1;
	/**
	 * usesPartition is a flag separate from partitionVariable, and nothing in this class ties the
	 * two together. usesPartition() and isUsesPartition() both read this same field.
	 */
	@RomInfo(purpose = "usesPartition")
	private boolean usesPartition = false;

	/**
	 * scoredTable and referenceScoredTable share the purpose "scoredTable" and differ only in
	 * romType, GeneratedTable versus ReferenceTable. The two comparisonSelection fields below
	 * follow the same generated/reference pairing.
	 */
	@RomInfo(romType = RomType.GeneratedTable, purpose = "scoredTable")
	private String scoredTable = null;
	
	@RomInfo(romType = RomType.ReferenceTable, purpose = "scoredTable")
	private String referenceScoredTable = null;
	
	/**
	 * Like model, scoredTable and the comparison selections, this is copied by
	 * fillDefinitionWithInput but never written by fillDefinitionForUniqueQuery, so a unique-query
	 * copy keeps its own value.
	 */
	@RomInfo(romType = RomType.GeneratedData, purpose = "comparisonData")
	private String comparisonData = null;
	
	@RomInfo(romType = RomType.GeneratedData, purpose = "comparisonSelection")
	private String generatedComparisonSelection = null;
	
	@RomInfo(romType = RomType.ReferenceData, purpose = "comparisonSelection")
	private String referenceComparisonSelection = null;
	
	@RomInfo(purpose = "model", romType = RomType.GeneratedData)
	private String model = null;
	/**
	 * scoreCodeNumber is copied unchanged by both copy paths. hashCode adds it directly as an int.
	 */
	@RomInfo(romType = RomType.ScoreCodeNumber)
	private int scoreCodeNumber = 0;
	/**
	 * The metadata for scoreTable sets writeToReport = false, and its default is true.
	 * fillDefinitionWithInput copies it, but fillDefinitionForUniqueQuery does not.
	 */
	@RomInfo(purpose = "scoreTable", writeToReport = false)
	private boolean scoreTable = true;
	@RomInfo(purpose = "informativeMissingness")
	private boolean informativeMissingness = false;
	/**
	 * pValuePrecision has a declared range of 2 to 10 and a default of 5, which sits in the middle
	 * of that range. The setter itself stores any int it is given.
	 */
	@RomInfo(purpose = "pValuePrecision", min = 2, max = 10)
	private int pValuePrecision = 5;
	/**
	 * groupingValues is the only field fillDefinitionWithInput skips when copyForKey is true.
	 * fillDefinitionForUniqueQuery never touches it.
	 */
	@RomInfo(purpose = "groupingValues", classGroupNames = "groupingValue", classes = GroupingValue.class, list = true)
	private List<GroupingValue> groupingValues = null;
	/**
	 * fillDefinitionWithInput does not copy selectedStatistic; the copy constructor assigns it
	 * separately. A direct call to fillDefinitionWithInput therefore leaves the target's own
	 * statistic in place.
	 */
	@RomInfo(purpose = "selectedStatistic")
	private EnumFitModelStatistic selectedStatistic = EnumFitModelStatistic.none;
	/**
	 * The steps list may mix the four step classes mapped by the group names exclusion,
	 * linearRegression, logisticRegression and glm. getNumSteps counts every entry, nulls
	 * included, and fillDefinitionForUniqueQuery keeps nulls at their positions.
	 */
	@RomInfo(purpose = "steps", classGroupNames = { "exclusion", "linearRegression", "logisticRegression", "glm" }, classes = { ExclusionStep.class, LinearRegressionStep.class, LogisticRegressionStep.class,GlmStep.class }, list = true)
	private List<AbstractStep> steps = null;
	/**
	 * exclusionState is persisted and included in equals and hashCode, unlike the transient
	 * exclusionFilter declared further down.
	 */
	@RomInfo(purpose = "exclusionState")
	private String exclusionState = null;
	/**
	 * Both copy paths pass actionParameters through ICopyable.assignDeep instead of plain
	 * assignment.
	 */
	@RomInfo(classGroupNames = "actionParameters", classes = ActionParameters.class)
	private ActionParameters actionParameters = null;

	/**
	 * The first entry names the primary result table, and the entries grouped under "primary"
	 * define its columns. All of them are synthetic string columns except targetIsBinary, which is
	 * a categorical double column formatted COMMA20.
	 */
	@RomInfos({
			@RomInfo(purpose = "primary", localizeToken = "linear.regression.primary.txt"),
			@RomInfo(group = "primary", purpose = "dependentVariableLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.dependent.variable.txt"),
			@RomInfo(group = "primary", purpose = "countUsed", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.used.txt"),
			@RomInfo(group = "primary", purpose = "countUsedLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.used.txt"),
			@RomInfo(group = "primary", purpose = "countUnused", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.unused.txt"),
			@RomInfo(group = "primary", purpose = "countUnusedLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.unused.txt"),
			@RomInfo(group = "primary", purpose = "countExcluded", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.excluded.txt"),
			@RomInfo(group = "primary", purpose = "countExcludedLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.count.excluded.txt"),
			@RomInfo(group = "primary", purpose = "selectedStatisticValue", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.selected.statistic.value.txt"),
			@RomInfo(group = "primary", purpose = "selectedStatisticLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.selected.statistic.label.txt"),
			@RomInfo(group = "primary", purpose = "eventLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.event.label.fmt.txt"),
			@RomInfo(group = "primary", purpose = "eventString", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.event.string.txt"),
			@RomInfo(group = "primary", purpose = "alphaLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.alpha.label.txt"),
			@RomInfo(group = "primary", purpose = "logAlphaLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.log.alpha.label.txt"),
			@RomInfo(group = "primary", purpose = "largestCountUsed", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.largest.count.used.txt"),
			@RomInfo(group = "primary", purpose = "exclusionState", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.largest.count.used.txt"),
			@RomInfo(group = "primary", purpose = "targetIsBinary", romType = RomType.SyntheticCategoricalDoubleColumn, portableFormat = "COMMA20.", localizeToken = "linear.regression.primary.target.is.binary.txt"),
			@RomInfo(group = "primary", purpose = "assessShouldRun", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.primary.assess.should.run.txt") })
	private ResultDefinition primaryResultDefinition = null;

	/**
	 * This table has one row shape per effect. Each row holds the effect name, the raw p-value (a
	 * quantitative double, COMMA20.6), the negative log p-value (BEST8.), a formatted string
	 * companion for each number, and an xref column.
	 */
	@RomInfos({
			@RomInfo(purpose = "pValueEffect", localizeToken = "linear.regression.p.value.effect.txt"),
			@RomInfo(group = "pValueEffect", purpose = "effect", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.p.value.effect.effect.txt"),
			@RomInfo(group = "pValueEffect", purpose = "pValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.6", localizeToken = "linear.regression.p.value.effect.p.value.txt"),
			@RomInfo(group = "pValueEffect", purpose = "pValueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.p.value.effect.p.value.formatted.txt"),
			@RomInfo(group = "pValueEffect", purpose = "negativeLogPValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.p.value.effect.negative.log.p.value.txt"),
			@RomInfo(group = "pValueEffect", purpose = "negativeLogPValueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.p.value.effect.negative.log.p.value.formatted.txt"),
			@RomInfo(group = "pValueEffect", purpose = "xref", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.p.value.effect.xref.txt") })
	private ResultDefinition pValueEffectResultDefinition = null;

	/**
	 * count uses COMMA12.0, the same string as INTEGER_FORMAT, and percent uses PERCENT8.2. The
	 * lower, midpoint and upper bound columns use BEST8., the same string as STAT_VALUE_FORMAT.
	 */
	@RomInfos({
			@RomInfo(purpose = "pValueCount", localizeToken = "linear.regression.p.value.count.txt"),
			@RomInfo(group = "pValueCount", purpose = "count", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "linear.regression.p.value.count.count.txt"),
			@RomInfo(group = "pValueCount", purpose = "percent", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "PERCENT8.2", localizeToken = "linear.regression.p.value.count.percent.txt"),
			@RomInfo(group = "pValueCount", purpose = "lowerBound", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.p.value.count.lower.bound.txt"),
			@RomInfo(group = "pValueCount", purpose = "midpoint", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.p.value.count.midpoint.txt"),
			@RomInfo(group = "pValueCount", purpose = "upperBound", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.p.value.count.upper.bound.txt") })
	private ResultDefinition pValueCountResultDefinition = null;
	
	/**
	 * Source labels come with df, ss, ms, fValue, probF and rSquare. Every numeric column here
	 * uses BEST8.
	 */
	@RomInfos({
			@RomInfo(purpose = "overallAnova", localizeToken = "linear.regression.overall.anova.txt"),
			@RomInfo(group = "overallAnova", purpose = "source", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.overall.anova.source.txt"),
			@RomInfo(group = "overallAnova", purpose = "df", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.df.txt"),
			@RomInfo(group = "overallAnova", purpose = "ss", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.ss.txt"),
			@RomInfo(group = "overallAnova", purpose = "ms", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.ms.txt"),
			@RomInfo(group = "overallAnova", purpose = "fValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.f.value.txt"),
			@RomInfo(group = "overallAnova", purpose = "probF", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.prob.f.txt"),
			@RomInfo(group = "overallAnova", purpose = "rSquare", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.overall.anova.r.square.txt") })
	private ResultDefinition overallAnovaResultDefinition = null;
	
	
	
	/**
	 * Each row is a description, a numeric value in COMMA12.0 and a preformatted string of that
	 * value.
	 */
	@RomInfos({
			@RomInfo(purpose = "dimensions", localizeToken = "linear.regression.dimensions.txt"),
			@RomInfo(group = "dimensions", purpose = "description", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.dimensions.description.txt"),
			@RomInfo(group = "dimensions", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "linear.regression.dimensions.value.txt"),
			@RomInfo(group = "dimensions", purpose = "valueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.dimensions.value.formatted.txt") })
	private ResultDefinition dimensionsResultDefinition = null;
	
	/**
	 * These rows have the same three-column shape as the dimensions table, but value uses BEST8.
	 * instead of a comma integer format.
	 */
	@RomInfos({
			@RomInfo(purpose = "fitStatistics", localizeToken = "linear.regression.fit.statistics.txt"),
			@RomInfo(group = "fitStatistics", purpose = "description", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.fit.statistics.description.txt"),
			@RomInfo(group = "fitStatistics", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.fit.statistics.value.txt"),
			@RomInfo(group = "fitStatistics", purpose = "valueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.fit.statistics.value.formatted.txt") })
	private ResultDefinition fitStatisticsResultDefinition = null;
	
	/**
	 * These columns mirror the overall ANOVA table, keyed by effectLabel instead of source and
	 * without an rSquare column.
	 */
	@RomInfos({
			@RomInfo(purpose = "modelAnova", localizeToken = "linear.regression.model.anova.txt"),
			@RomInfo(group = "modelAnova", purpose = "effectLabel", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.model.anova.effect.label.txt"),
			@RomInfo(group = "modelAnova", purpose = "df", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.model.anova.df.txt"),
			@RomInfo(group = "modelAnova", purpose = "ss", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.model.anova.ss.txt"),
			@RomInfo(group = "modelAnova", purpose = "ms", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.model.anova.ms.txt"),
			@RomInfo(group = "modelAnova", purpose = "fValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.model.anova.f.value.txt"),
			@RomInfo(group = "modelAnova", purpose = "probF", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.model.anova.prob.f.txt") })
	private ResultDefinition modelAnovaResultDefinition = null;
	
	/**
	 * All five columns are strings. The localize tokens use the "model.score.code" prefix instead
	 * of the "linear.regression" prefix used by the fit-specific tables.
	 */
	@RomInfos({
			@RomInfo(purpose = "scoreCode", localizeToken = "model.score.code.txt"),
			@RomInfo(group = "scoreCode", purpose = "scoreCode", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.score.code.txt"),
			@RomInfo(group = "scoreCode", purpose = "exportCodePrepend", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.export.code.prepend.txt"),
			@RomInfo(group = "scoreCode", purpose = "exportCodeAppend", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.export.code.append.txt"),
			@RomInfo(group = "scoreCode", purpose = "derivedCodePrepend", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.derived.code.prepend.txt"),
			@RomInfo(group = "scoreCode", purpose = "derivedCodeAppend", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.derived.code.append.txt") })
	private ResultDefinition scoreCodeResultDefinition = null;
	
	/**
	 * purpose, xref, usage and level are string columns. stringLength is the only numeric column
	 * and uses COMMA20.
	 */
	@RomInfos({
			@RomInfo(purpose = "scoreCodeNewColumns", localizeToken = "model.score.code.new.columns.txt"),
			@RomInfo(group = "scoreCodeNewColumns", purpose = "purpose", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.purpose.txt"),
			@RomInfo(group = "scoreCodeNewColumns", purpose = "xref", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.xref.txt"),
			@RomInfo(group = "scoreCodeNewColumns", purpose = "usage", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.usage.txt"),
			@RomInfo(group = "scoreCodeNewColumns", purpose = "stringLength", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "model.score.code.new.columns.string.length.txt"),
			@RomInfo(group = "scoreCodeNewColumns", purpose = "level", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.level.txt") })
	private ResultDefinition scoreCodeNewColumnsResultDefinition = null;
	
	/**
	 * This table has a single string column listing xrefs.
	 */
	@RomInfos({
			@RomInfo(purpose = "scoreCodeXrefs", localizeToken = "model.score.code.xrefs.txt"),
			@RomInfo(group = "scoreCodeXrefs", purpose = "xref", romType = RomType.SyntheticStringColumn, localizeToken = "model.score.code.xrefs.xref.txt") })
	private ResultDefinition scoreCodeXrefsResultDefinition = null;
	
	/**
	 * This result table shares the purpose name "generatedXrefs" with the string list field above
	 * but is a separate descriptor with purpose, xref and usage columns.
	 */
	@RomInfos({
			@RomInfo(purpose = "generatedXrefs", localizeToken = "linear.regression.generated.xrefs.txt"),
			@RomInfo(group = "generatedXrefs", purpose = "purpose", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.generated.xrefs.purpose.txt"),
			@RomInfo(group = "generatedXrefs", purpose = "xref", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.generated.xrefs.xref.txt"),
			@RomInfo(group = "generatedXrefs", purpose = "usage", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.generated.xrefs.usage.txt") })
	private ResultDefinition generatedXrefsResultDefinition = null;
	
	/**
	 * Rows are keyed by groupKey. selectedStatisticValue uses BEST8. and countUsed uses COMMA20.
	 */
	@RomInfos({
			@RomInfo(purpose = "groupStatistics", localizeToken = "linear.regression.group.statistics.txt"),
			@RomInfo(group = "groupStatistics", purpose = "groupKey", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.statistics.group.key.txt"),
			@RomInfo(group = "groupStatistics", purpose = "selectedStatisticValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.group.statistics.selected.statistic.value.txt"),
			@RomInfo(group = "groupStatistics", purpose = "countUsed", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "linear.regression.group.statistics.count.used.txt") })
	private ResultDefinition groupStatisticsResultDefinition = null;
	
	/**
	 * This is the per-group counterpart of the p-value effect table: groupKey plus effect, with
	 * raw and negative-log p-values and their formatted strings, but no xref column.
	 */
	@RomInfos({
			@RomInfo(purpose = "groupPValues", localizeToken = "linear.regression.group.p.values.txt"),
			@RomInfo(group = "groupPValues", purpose = "groupKey", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.p.values.group.key.txt"),
			@RomInfo(group = "groupPValues", purpose = "effect", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.p.values.effect.txt"),
			@RomInfo(group = "groupPValues", purpose = "pValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.6", localizeToken = "linear.regression.group.p.values.p.value.txt"),
			@RomInfo(group = "groupPValues", purpose = "negativeLogPValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.group.p.values.negative.log.p.value.txt"),
			@RomInfo(group = "groupPValues", purpose = "pValueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.p.values.p.value.formatted.txt"),
			@RomInfo(group = "groupPValues", purpose = "negativeLogPValueFormatted", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.p.values.negative.log.p.value.formatted.txt") })
	private ResultDefinition groupPValuesResultDefinition = null;
	
	/**
	 * Both columns are strings, so values are kept as text rather than numbers.
	 */
	@RomInfos({
			@RomInfo(purpose = "modelInformation", localizeToken = "linear.regression.model.information.txt"),
			@RomInfo(group = "modelInformation", purpose = "description", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.model.information.description.txt"),
			@RomInfo(group = "modelInformation", purpose = "value", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.model.information.value.txt") })
	private ResultDefinition modelInformationResultDefinition = null;
	
	/**
	 * This has the same two string columns as the model information table, under its own purpose
	 * and tokens.
	 */
	@RomInfos({
			@RomInfo(purpose = "selectionInfo", localizeToken = "linear.regression.selection.info.txt"),
			@RomInfo(group = "selectionInfo", purpose = "description", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.info.description.txt"),
			@RomInfo(group = "selectionInfo", purpose = "value", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.info.value.txt") })
	private ResultDefinition selectionInfoResultDefinition = null;

	/**
	 * Rows are keyed by groupKey, control and step. Each criterion (aic, aicc, sbc) has an
	 * "optimal" partner column; the criterion values use COMMA20.2 while their optimal partners
	 * use BEST8. validate and optimalValidate both use BEST8.
	 */
	@RomInfos({
			@RomInfo(purpose = "selectionSummary", localizeToken = "linear.regression.selection.summary.txt"),
			@RomInfo(group = "selectionSummary", purpose = "groupKey", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.group.key.txt"),
			@RomInfo(group = "selectionSummary", purpose = "control", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.control.txt"),
			@RomInfo(group = "selectionSummary", purpose = "step", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "linear.regression.selection.summary.step.txt"),
			@RomInfo(group = "selectionSummary", purpose = "description", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.description.txt"),
			@RomInfo(group = "selectionSummary", purpose = "numInModel", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "linear.regression.selection.summary.numInModel.txt"),
			@RomInfo(group = "selectionSummary", purpose = "lambda", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.lambda.txt"),
			@RomInfo(group = "selectionSummary", purpose = "effectEntered", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.effectEntered.txt"),
			@RomInfo(group = "selectionSummary", purpose = "effectRemoved", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.effectRemoved.txt"),
			@RomInfo(group = "selectionSummary", purpose = "effect", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.selection.summary.effect.txt"),
			@RomInfo(group = "selectionSummary", purpose = "numberOfEffects", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.numEffects.txt"),
			@RomInfo(group = "selectionSummary", purpose = "significanceLevel", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.significanceLevel.txt"),
			@RomInfo(group = "selectionSummary", purpose = "optimalPValue", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.optimalPValue.txt"),
			@RomInfo(group = "selectionSummary", purpose = "aic", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.2", localizeToken = "linear.regression.selection.summary.aic.txt"),
			@RomInfo(group = "selectionSummary", purpose = "optimalAic", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.optimal.aic.txt"),
			@RomInfo(group = "selectionSummary", purpose = "aicc", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.2", localizeToken = "linear.regression.selection.summary.aicc.txt"),
			@RomInfo(group = "selectionSummary", purpose = "optimalAicc", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.optimal.aicc.txt"),
			@RomInfo(group = "selectionSummary", purpose = "sbc", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.2", localizeToken = "linear.regression.selection.summary.sbc.txt"),
			@RomInfo(group = "selectionSummary", purpose = "optimalSbc", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.optimal.sbc.txt"),
			@RomInfo(group = "selectionSummary", purpose = "validate", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.validate.txt"),
			@RomInfo(group = "selectionSummary", purpose = "optimalValidate", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.selection.summary.optimal.validate.txt") })
	private ResultDefinition selectionSummaryResultDefinition = null;
	
	/**
	 * effect and xref are strings. magnitude and value are quantitative doubles declared without
	 * any portableFormat.
	 */
	@RomInfos({
			@RomInfo(purpose = "estimateEffect", localizeToken = "linear.regression.estimate.effect.txt"),
			@RomInfo(group = "estimateEffect", purpose = "effect", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.estimate.effect.effect.txt"),
			@RomInfo(group = "estimateEffect", purpose = "magnitude", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.estimate.effect.magnitude.txt"),
			@RomInfo(group = "estimateEffect", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.estimate.effect.value.txt"),
			@RomInfo(group = "estimateEffect", purpose = "xref", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.estimate.effect.xref.txt") })
	private ResultDefinition estimateEffectResultDefinition = null;
	
	/**
	 * The column set and formats match the p-value count table exactly, under estimate-specific
	 * tokens.
	 */
	@RomInfos({
			@RomInfo(purpose = "estimateCount", localizeToken = "linear.regression.estimate.count.txt"),
			@RomInfo(group = "estimateCount", purpose = "count", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA12.0", localizeToken = "linear.regression.estimate.count.count.txt"),
			@RomInfo(group = "estimateCount", purpose = "percent", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "PERCENT8.2", localizeToken = "linear.regression.estimate.count.percent.txt"),
			@RomInfo(group = "estimateCount", purpose = "lowerBound", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.estimate.count.lower.bound.txt"),
			@RomInfo(group = "estimateCount", purpose = "midpoint", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.estimate.count.midpoint.txt"),
			@RomInfo(group = "estimateCount", purpose = "upperBound", romType = RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "BEST8.", localizeToken = "linear.regression.estimate.count.upper.bound.txt") })
	private ResultDefinition estimateCountResultDefinition = null;
	
	/**
	 * Rows are keyed by groupKey and effect. As in the estimate effect table, magnitude and value
	 * carry no portableFormat.
	 */
	@RomInfos({
			@RomInfo(purpose = "groupEstimates", localizeToken = "linear.regression.group.estimates.txt"),
			@RomInfo(group = "groupEstimates", purpose = "groupKey", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.estimates.group.key.txt"),
			@RomInfo(group = "groupEstimates", purpose = "effect", romType = RomType.SyntheticStringColumn, localizeToken = "linear.regression.group.estimates.effect.txt"),
			@RomInfo(group = "groupEstimates", purpose = "magnitude", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.group.estimates.magnitude.txt"),
			@RomInfo(group = "groupEstimates", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.group.estimates.value.txt") })
	private ResultDefinition groupEstimatesResultDefinition = null;
	
	/**
	 * The table has two quantitative bound columns, neither with a portableFormat.
	 */
	@RomInfos({
			@RomInfo(purpose = "estimateValueRange", localizeToken = "linear.regression.estimate.value.range.txt"),
			@RomInfo(group = "estimateValueRange", purpose = "lowerBound", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.estimate.value.range.lower.bound.txt"),
			@RomInfo(group = "estimateValueRange", purpose = "upperBound", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "linear.regression.estimate.value.range.upper.bound.txt") })
	private ResultDefinition estimateValueRangeResultDefinition = null;

	/**
	 * This step-execution state is transient, so Java serialization skips it, and equals, hashCode
	 * and toString ignore it too. Two definitions that differ only here compare equal. The values
	 * arrive through the overridden setters below, and the copy constructor carries them across.
	 */
	private transient boolean stepRunning = false;
	/**
	 * getExclusionFilter returns exactly what setExclusionFilter stored, possibly null. No method
	 * here derives it from exclusionState.
	 */
	private transient String exclusionFilter = null;
	private transient boolean firstStep = false;
	private transient boolean lastStep = false;
	
	public void setEvent(String event) {
    }
	
	/**
	 * The no-arg constructor keeps every field initialiser: null references, statistic none,
	 * selection backwardfast/sbc, maxEffects 0, significanceLevel 0.1, pValuePrecision 5,
	 * scoreTable true, and all flags otherwise false.
	 */
	protected AbstractFitModelDefinition() {
    }

    /**
     * The copy is built in three stages: the superclass copy, then the inputs and options through
     * fillDefinitionWithInput, then the fields that method leaves out. Changing the order would
     * let a later stage overwrite an earlier one, since stages two and three touch disjoint field
     * sets only as written.
     */
    public AbstractFitModelDefinition(AbstractFitModelDefinition other) {
        super(other);

        // Passing false makes groupingValues get copied as well. With true, the field would stay
        // null here, because construction starts from the field defaults.
        fillDefinitionWithInput(other, false);
        
        // selectedStatistic and every ResultDefinition are assigned by reference. The new instance
        // and other hold the very same ResultDefinition objects, so any change made to one of them
        // is seen through both.
        this.selectedStatistic = other.selectedStatistic;
        this.primaryResultDefinition = other.primaryResultDefinition;
        this.pValueEffectResultDefinition = other.pValueEffectResultDefinition;
        this.pValueCountResultDefinition = other.pValueCountResultDefinition;
        this.overallAnovaResultDefinition = other.overallAnovaResultDefinition;
        this.dimensionsResultDefinition = other.dimensionsResultDefinition;
        this.fitStatisticsResultDefinition = other.fitStatisticsResultDefinition;
        this.modelAnovaResultDefinition = other.modelAnovaResultDefinition;
        this.scoreCodeResultDefinition = other.scoreCodeResultDefinition;
        this.scoreCodeNewColumnsResultDefinition = other.scoreCodeNewColumnsResultDefinition;
        this.scoreCodeXrefsResultDefinition = other.scoreCodeXrefsResultDefinition;
        this.generatedXrefsResultDefinition = other.generatedXrefsResultDefinition;
        this.groupStatisticsResultDefinition = other.groupStatisticsResultDefinition;
        this.groupPValuesResultDefinition = other.groupPValuesResultDefinition;
        this.modelInformationResultDefinition = other.modelInformationResultDefinition;
        this.selectionInfoResultDefinition = other.selectionInfoResultDefinition;
        this.selectionSummaryResultDefinition = other.selectionSummaryResultDefinition;
        this.estimateEffectResultDefinition = other.estimateEffectResultDefinition;
        this.estimateCountResultDefinition = other.estimateCountResultDefinition;
        this.groupEstimatesResultDefinition = other.groupEstimatesResultDefinition;
        this.estimateValueRangeResultDefinition = other.estimateValueRangeResultDefinition;

        // The transient state is copied so that a copy taken while a step runs keeps the same
        // flags and exclusion filter, even though equals never looks at them.
        this.stepRunning = other.stepRunning;
        this.exclusionFilter = other.exclusionFilter;
        this.firstStep = other.firstStep;
        this.lastStep = other.lastStep;
    }
    
    /**
     * This overridden accessor reads the same field as isUsesPartition.
     */
    @Override
	public boolean usesPartition() {
		return usesPartition;
	}
    
    @Override
	public List<String> getByGroupVariables()
	{
		// When grouping is null, the result is null rather than an empty list, so callers must
		// check for it. Otherwise the list from getCategories is returned as-is.
		List<String> retval = null;
        if (this.grouping != null)
        {
        	retval = this.grouping.getCategories();
        }
        return retval;
	}
    
    /**
     * Copies inputs and options from other into this, leaving selectedStatistic, the
     * ResultDefinition fields and the transient state untouched. copyForKey true additionally
     * skips groupingValues, which keeps whatever this instance already had.
     */
    public void fillDefinitionWithInput(AbstractFitModelDefinition other, boolean copyForKey) {
        this.dependentVariable = other.dependentVariable;
        // String and enum fields are assigned directly. The list fields go through
        // ICopyable.assignList, steps and groupingValues through deepCopyList, and
        // actionParameters through assignDeep.
        this.independentVariables = ICopyable.assignList(other.independentVariables);
        this.generatedXrefs = ICopyable.assignList(other.generatedXrefs);
        // A null grouping stays null. Otherwise this instance receives the result of
        // other.grouping.copy() rather than other's own reference.
        this.grouping = other.grouping == null ? null : other.grouping.copy();
        this.weightVariable = other.weightVariable;
        this.frequencyVariable = other.frequencyVariable;
        this.partitionVariable = other.partitionVariable;
        this.useVariableSelection = other.useVariableSelection;
        this.variableSelectionType = other.variableSelectionType;
        this.variableSelectionCriterion = other.variableSelectionCriterion;
        this.maxEffects = other.maxEffects;
        this.significanceLevel = other.significanceLevel;
        this.usesPartition = other.usesPartition;
        this.scoredTable = other.scoredTable;
        this.referenceScoredTable = other.referenceScoredTable;
        this.comparisonData = other.comparisonData;
        this.generatedComparisonSelection = other.generatedComparisonSelection;
        this.referenceComparisonSelection = other.referenceComparisonSelection;
        this.model = other.model;
        this.scoreTable = other.scoreTable;
        this.scoreCodeNumber = other.scoreCodeNumber;
        this.informativeMissingness = other.informativeMissingness;
        this.pValuePrecision = other.pValuePrecision;
        this.steps = ICopyable.deepCopyList(other.steps);
        this.exclusionState = other.exclusionState;
        this.actionParameters = ICopyable.assignDeep(other.actionParameters);
        // With copyForKey true, copying into a fresh instance leaves groupingValues null even when
        // other holds three grouping values. The two definitions then differ in equals and
        // hashCode.
        if (! copyForKey) {
        	this.groupingValues = ICopyable.deepCopyList(other.groupingValues);
        }
    }

    /**
     * Reads from this and writes into copy, the reverse direction of fillDefinitionWithInput. Some
     * fields are never set here: scoredTable, referenceScoredTable, comparisonData, both
     * comparison selections, model, scoreTable, groupingValues, exclusionState, selectedStatistic
     * and the ResultDefinition fields. copy keeps its own values for all of those.
     */
    protected void fillDefinitionForUniqueQuery(AbstractFitModelDefinition copy, AbstractInternalMultiResult query,
            QueryProperties queryProperties)
    {
        // Each single role reference passes through getMeaningString with queryProperties, and the
        // independent list goes through getMeaningStrings. generatedXrefs below is not translated,
        // only assigned via assignList.
        copy.dependentVariable = this.getMeaningString(this.dependentVariable, queryProperties);
        copy.independentVariables = this.getMeaningStrings(this.independentVariables, queryProperties);
        copy.generatedXrefs = ICopyable.assignList(this.generatedXrefs);
        // copy is passed as the owner, so the grouping's unique-query version is built against the
        // new definition instead of this one.
        copy.grouping = this.grouping == null ? null : this.grouping.getCopyForUniqueQuery(copy, queryProperties);
        copy.weightVariable = this.getMeaningString(this.weightVariable, queryProperties);
        copy.frequencyVariable = this.getMeaningString(this.frequencyVariable, queryProperties);
        copy.partitionVariable = this.getMeaningString(this.partitionVariable, queryProperties);

        // The non-reference settings are copied unchanged, with no translation through
        // queryProperties.
        copy.useVariableSelection = this.useVariableSelection;
        copy.variableSelectionType = this.variableSelectionType;
        copy.variableSelectionCriterion = this.variableSelectionCriterion;
        copy.maxEffects = this.maxEffects;
        copy.significanceLevel = this.significanceLevel;
        copy.usesPartition = this.usesPartition;
        copy.informativeMissingness = this.informativeMissingness;
        copy.pValuePrecision = this.pValuePrecision;
        copy.scoreCodeNumber = this.scoreCodeNumber;

        // When this.steps is null, copy.steps is not assigned at all and keeps whatever it held
        // before, unlike fillDefinitionWithInput, which always assigns steps.
        if (this.steps != null) {
            copy.steps = new ArrayList<AbstractStep>();
            for (AbstractStep step : this.steps) {
            	AbstractStep copyStep;
                // Null entries stay null at the same index, so copy.steps matches this.steps in
                // length and order. For example, steps of [exclusion, null, glm] yield three
                // entries with the middle still null, and getNumSteps reports 3 on both.
                if (step != null) {
                    copyStep = step.getStepForUniqueQuery(copy, queryProperties);
                }
                else {
                    copyStep = null;
                }
                copy.steps.add(copyStep);
            }
        }
        // actionParameters are not translated through queryProperties, only passed through
        // assignDeep.
        copy.actionParameters = ICopyable.assignDeep(this.actionParameters);
    }

    /**
     * Each concrete subclass supplies copy(). The copy constructor here handles every field this
     * class declares.
     */
    @Override
    public abstract AbstractFitModelDefinition copy();

	/**
	 * The offset variable, distribution and link function all return null at this level.
	 * getExtraRankFilter and rolesEqual both read the offset through this getter, so overriding it
	 * changes both of them.
	 */
	@Override
	public String getOffsetVariable() {
		return null;
	}
	
    public EnumDistribution getDistribution() {
        return null;
    }

    public EnumLinkFunction getLinkFunction() {
        return null;
    }
    
	/**
	 * Returns the stored field directly, so it keeps the raw dependent reference even where a
	 * subclass overrides getDependentVariable.
	 */
	public String getOriginalDependentVariable() {
		return dependentVariable;
	}
	
    @Override
	public String getDependentVariable() {
        return dependentVariable;
    }

    /**
     * @param dependentVariable
     *            the dependentVariable to set
     */
    @Override
	public void setDependentVariable(String dependentVariable) {
        this.dependentVariable = dependentVariable;
    }

    /**
     * @return the independentVariables
     */
    @Override
	public List<String> getIndependentVariables() {
        // The stored list itself is returned, not a copy. Changes the caller makes to it alter
        // this definition, including its hashCode and equals result.
        return independentVariables;
    }

    /**
     * @param independentVariables
     *            the independentVariables to set
     */
    public void setIndependentVariables(List<String> independentVariables) {
        // The caller's list is kept as given, so later changes the caller makes to that list show
        // up here.
        this.independentVariables = independentVariables;
    }

    /**
     * @return the grouping
     */
    public GroupingInfo getGrouping() {
        // The same GroupingInfo instance is handed out. Only the copy paths create a separate one
        // via copy() or getCopyForUniqueQuery.
        return grouping;
    }

    /**
     * @param grouping
     *            the grouping to set
     */
    public void setGrouping(GroupingInfo grouping) {
        this.grouping = grouping;
    }

    /**
     * A fresh list is built on each call. With generatedXrefs set, each string is lowercased with
     * the default locale and resolved by name, so a stored "ABC" is looked up as the constant abc.
     * An empty but non-null list yields an empty result; only null triggers the fallback.
     */
    public List<EnumFitModelScoredTableColumn> getGeneratedXrefEnums() {
    	List<EnumFitModelScoredTableColumn> retval = new ArrayList<EnumFitModelScoredTableColumn>();
    	if (generatedXrefs != null) {
    		for (String generatedXref:generatedXrefs) {
    			// valueOf throws IllegalArgumentException when no constant has the lowercased
    			// name, and a null entry throws NullPointerException at toLowerCase. Every stored
    			// string must therefore lowercase to an exact constant name.
    			EnumFitModelScoredTableColumn xrefEnum = EnumFitModelScoredTableColumn.valueOf(generatedXref.toLowerCase());
    			retval.add(xrefEnum);
    		}
    	} else {
    		// The fallback entries are added into the fresh retval, so a caller changing the
    		// returned list does not alter the list getValidGeneratedXrefEnums handed back.
    		retval.addAll(getValidGeneratedXrefEnums());
    	}
    	return retval;
    }
    
    /**
     * Subclasses supply the default xref set here. getGeneratedXrefEnums uses it whenever
     * generatedXrefs is null, including right after clearInputColumns.
     */
    protected abstract List<EnumFitModelScoredTableColumn> getValidGeneratedXrefEnums();

	/**
     * @return the generatedXrefs
     */
    public List<String> getGeneratedXrefs() {
        // Returns the raw strings with their original case, unlike getGeneratedXrefEnums, which
        // resolves them.
        return generatedXrefs;
    }

    /**
     * @param generatedXrefs
     *            the generatedXrefs to set
     */
    public void setGeneratedXrefs(List<String> generatedXrefs) {
        this.generatedXrefs = generatedXrefs;
    }

    /**
     * @return the weightVariable
     */
    @Override
    public String getWeightVariable() {
        return weightVariable;
    }

    /**
     * @param weightVariable
     *            the weightVariable to set
     */
    public void setWeightVariable(String weightVariable) {
        this.weightVariable = weightVariable;
    }

    /**
     * @return the frequencyVariable
     */
    @Override
    public String getFrequencyVariable() {
        return frequencyVariable;
    }

    /**
     * @param frequencyVariable
     *            the frequencyVariable to set
     */
    public void setFrequencyVariable(String frequencyVariable) {
        this.frequencyVariable = frequencyVariable;
    }

    /**
     * @return the partitionVariable
     */
    @Override
    public String getPartitionVariable() {
        return partitionVariable;
    }

    /**
     * @param partitionVariable
     *            the partitionVariable to set
     */
    public void setPartitionVariable(String partitionVariable) {
        this.partitionVariable = partitionVariable;
    }

    /**
     * @return the useVariableSelection
     */
    public boolean isUseVariableSelection() {
        return useVariableSelection;
    }

    /**
     * @param useVariableSelection
     *            the useVariableSelection to set
     */
    public void setUseVariableSelection(boolean useVariableSelection) {
        this.useVariableSelection = useVariableSelection;
    }

    /**
     * @return the variableSelectionType
     */
    public EnumFitModelVariableSelection getVariableSelectionType() {
        return variableSelectionType;
    }

    /**
     * @param variableSelectionType
     *            the variableSelectionType to set
     */
    public void setVariableSelectionType(EnumFitModelVariableSelection variableSelectionType) {
        this.variableSelectionType = variableSelectionType;
    }

    /**
     * @return the variableSelectionCriterion
     */
    public EnumFitModelVariableSelectionCriteria getVariableSelectionCriterion() {
        return variableSelectionCriterion;
    }

    /**
     * @param variableSelectionCriterion
     *            the variableSelectionCriterion to set
     */
    public void setVariableSelectionCriterion(EnumFitModelVariableSelectionCriteria variableSelectionCriterion) {
        this.variableSelectionCriterion = variableSelectionCriterion;
    }

    /**
     * @return the maxEffects
     */
    public Integer getMaxEffects() {
        // May return null, since the setter accepts null. Callers unboxing the value need to check
        // for that first.
        return maxEffects;
    }

    /**
     * @param maxEffects
     *            the maxEffects to set
     */
    public void setMaxEffects(Integer maxEffects) {
        this.maxEffects = maxEffects;
    }

    /**
     * @return the significanceLevel
     */
    public Double getSignificanceLevel() {
        // May return null when set that way. The range declared in @RomInfo is not checked by this
        // setter or getter.
        return significanceLevel;
    }

    /**
     * @param significanceLevel
     *            the significanceLevel to set
     */
    public void setSignificanceLevel(Double significanceLevel) {
        this.significanceLevel = significanceLevel;
    }

    /**
     * @return the usesPartition
     */
    public boolean isUsesPartition() {
        return usesPartition;
    }

    /**
     * @param usesPartition
     *            the usesPartition to set
     */
    public void setUsesPartition(boolean usesPartition) {
        this.usesPartition = usesPartition;
    }

    /**
     * @return the scoredTable
     */
    public String getScoredTable() {
        return scoredTable;
    }

    /**
     * @param scoredTable
     *            the scoredTable to set
     */
    public void setScoredTable(String scoredTable) {
        this.scoredTable = scoredTable;
    }

    /**
     * @return the referenceScoredTable
     */
    public String getReferenceScoredTable() {
        return referenceScoredTable;
    }

    /**
     * @param referenceScoredTable
     *            the referenceScoredTable to set
     */
    public void setReferenceScoredTable(String referenceScoredTable) {
        this.referenceScoredTable = referenceScoredTable;
    }

    /**
     * @return the comparisonData
     */
    public String getComparisonData() {
        return comparisonData;
    }

    /**
     * @param comparisonData
     *            the comparisonData to set
     */
    public void setComparisonData(String comparisonData) {
        this.comparisonData = comparisonData;
    }

    /**
     * @return the generatedComparisonSelection
     */
    public String getGeneratedComparisonSelection() {
        return generatedComparisonSelection;
    }

    /**
     * @param generatedComparisonSelection
     *            the generatedComparisonSelection to set
     */
    public void setGeneratedComparisonSelection(String generatedComparisonSelection) {
        this.generatedComparisonSelection = generatedComparisonSelection;
    }

    /**
     * @return the referenceComparisonSelection
     */
    public String getReferenceComparisonSelection() {
        return referenceComparisonSelection;
    }

    /**
     * @param referenceComparisonSelection
     *            the referenceComparisonSelection to set
     */
    public void setReferenceComparisonSelection(String referenceComparisonSelection) {
        this.referenceComparisonSelection = referenceComparisonSelection;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model
     *            the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the scoreCodeNumber
     */
    public int getScoreCodeNumber() {
        return scoreCodeNumber;
    }

    /**
     * @param scoreCodeNumber
     *            the scoreCodeNumber to set
     */
    public void setScoreCodeNumber(int scoreCodeNumber) {
        this.scoreCodeNumber = scoreCodeNumber;
    }

    /**
     * @return the scoreTable
     */
    public boolean isScoreTable() {
        return scoreTable;
    }

    public void setScoreTable(boolean scoreTable) {
        this.scoreTable = scoreTable;
    }
    
    /**
     * @return the informativeMissingness
     */
    public boolean isInformativeMissingness() {
        return informativeMissingness;
    }

    /**
     * @param informativeMissingness
     *            the informativeMissingness to set
     */
    public void setInformativeMissingness(boolean informativeMissingness) {
        this.informativeMissingness = informativeMissingness;
    }

    /**
     * @return the pValuePrecision
     */
    public int getPValuePrecision() {
        return pValuePrecision;
    }

    /**
     * @param pValuePrecision
     *            the pValuePrecision to set
     */
    public void setPValuePrecision(int pValuePrecision) {
        this.pValuePrecision = pValuePrecision;
    }

    /**
     * @return the groupingValues
     */
    public List<GroupingValue> getGroupingValues() {
        // The live list is returned. Its contents count toward equals and hashCode, and copyForKey
        // true leaves it out of fillDefinitionWithInput.
        return groupingValues;
    }

    /**
     * @param groupingValues
     *            the groupingValues to set
     */
    public void setGroupingValues(List<GroupingValue> groupingValues) {
        this.groupingValues = groupingValues;
    }

    /**
     * @return the selectedStatistic
     */
    public EnumFitModelStatistic getSelectedStatistic() {
        return selectedStatistic;
    }

    /**
     * @param selectedStatistic
     *            the selectedStatistic to set
     */
    public void setSelectedStatistic(EnumFitModelStatistic selectedStatistic) {
        this.selectedStatistic = selectedStatistic;
    }

    /**
     * @return the steps
     */
    public List<AbstractStep> getSteps() {
        // The live list is returned. Its size is what getNumSteps reports, null entries included.
        return steps;
    }

    /**
     * @param steps
     *            the steps to set
     */
    public void setSteps(List<AbstractStep> steps) {
        this.steps = steps;
    }

    /**
     * @return the exclusionState
     */
    public String getExclusionState() {
        return exclusionState;
    }

    /**
     * @param exclusionState
     *            the exclusionState to set
     */
    public void setExclusionState(String exclusionState) {
        this.exclusionState = exclusionState;
    }

    /**
     * @return the actionParameters
     */
    public ActionParameters getActionParameters() {
        return actionParameters;
    }

    /**
     * @param actionParameters
     *            the actionParameters to set
     */
    public void setActionParameters(ActionParameters actionParameters) {
        this.actionParameters = actionParameters;
    }

    /**
     * @return the primaryResultDefinition
     */
    public ResultDefinition getPrimaryResultDefinition() {
        return primaryResultDefinition;
    }

    /**
     * @param primaryResultDefinition
     *            the primaryResultDefinition to set
     */
    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition) {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    /**
     * @return the pValueEffectResultDefinition
     */
    public ResultDefinition getPValueEffectResultDefinition() {
        return pValueEffectResultDefinition;
    }

    /**
     * @param pValueEffectResultDefinition
     *            the pValueEffectResultDefinition to set
     */
    public void setPValueEffectResultDefinition(ResultDefinition pValueEffectResultDefinition) {
        this.pValueEffectResultDefinition = pValueEffectResultDefinition;
    }

    /**
     * @return the pValueCountResultDefinition
     */
    public ResultDefinition getPValueCountResultDefinition() {
        return pValueCountResultDefinition;
    }

    /**
     * @param pValueCountResultDefinition
     *            the pValueCountResultDefinition to set
     */
    public void setPValueCountResultDefinition(ResultDefinition pValueCountResultDefinition) {
        this.pValueCountResultDefinition = pValueCountResultDefinition;
    }

    public ResultDefinition getOverallAnovaResultDefinition() {
		// This shares the plain accessor pattern of the other ResultDefinition fields. The copy
		// constructor shares the underlying object.
		return overallAnovaResultDefinition;
	}

	public void setOverallAnovaResultDefinition(ResultDefinition overallAnovaResultDefinition) {
		this.overallAnovaResultDefinition = overallAnovaResultDefinition;
	}

	/**
     * @return the dimensionsResultDefinition
     */
    public ResultDefinition getDimensionsResultDefinition() {
        return dimensionsResultDefinition;
    }

    /**
     * @param dimensionsResultDefinition
     *            the dimensionsResultDefinition to set
     */
    public void setDimensionsResultDefinition(ResultDefinition dimensionsResultDefinition) {
        this.dimensionsResultDefinition = dimensionsResultDefinition;
    }

    /**
     * @return the fitStatisticsResultDefinition
     */
    public ResultDefinition getFitStatisticsResultDefinition() {
        return fitStatisticsResultDefinition;
    }

    /**
     * @param fitStatisticsResultDefinition
     *            the fitStatisticsResultDefinition to set
     */
    public void setFitStatisticsResultDefinition(ResultDefinition fitStatisticsResultDefinition) {
        this.fitStatisticsResultDefinition = fitStatisticsResultDefinition;
    }

    public ResultDefinition getModelAnovaResultDefinition() {
		return modelAnovaResultDefinition;
	}

	public void setModelAnovaResultDefinition(ResultDefinition modelAnovaResultDefinition) {
		this.modelAnovaResultDefinition = modelAnovaResultDefinition;
	}

	/**
     * @return the scoreCodeResultDefinition
     */
    public ResultDefinition getScoreCodeResultDefinition() {
        return scoreCodeResultDefinition;
    }

    /**
     * @param scoreCodeResultDefinition
     *            the scoreCodeResultDefinition to set
     */
    public void setScoreCodeResultDefinition(ResultDefinition scoreCodeResultDefinition) {
        this.scoreCodeResultDefinition = scoreCodeResultDefinition;
    }

    /**
     * @return the scoreCodeNewColumnsResultDefinition
     */
    public ResultDefinition getScoreCodeNewColumnsResultDefinition() {
        return scoreCodeNewColumnsResultDefinition;
    }

    /**
     * @param scoreCodeNewColumnsResultDefinition
     *            the scoreCodeNewColumnsResultDefinition to set
     */
    public void setScoreCodeNewColumnsResultDefinition(ResultDefinition scoreCodeNewColumnsResultDefinition) {
        this.scoreCodeNewColumnsResultDefinition = scoreCodeNewColumnsResultDefinition;
    }

    /**
     * @return the scoreCodeXrefsResultDefinition
     */
    public ResultDefinition getScoreCodeXrefsResultDefinition() {
        return scoreCodeXrefsResultDefinition;
    }

    /**
     * @param scoreCodeXrefsResultDefinition
     *            the scoreCodeXrefsResultDefinition to set
     */
    public void setScoreCodeXrefsResultDefinition(ResultDefinition scoreCodeXrefsResultDefinition) {
        this.scoreCodeXrefsResultDefinition = scoreCodeXrefsResultDefinition;
    }

    /**
     * @return the generatedXrefsResultDefinition
     */
    public ResultDefinition getGeneratedXrefsResultDefinition() {
        return generatedXrefsResultDefinition;
    }

    /**
     * @param generatedXrefsResultDefinition
     *            the generatedXrefsResultDefinition to set
     */
    public void setGeneratedXrefsResultDefinition(ResultDefinition generatedXrefsResultDefinition) {
        this.generatedXrefsResultDefinition = generatedXrefsResultDefinition;
    }

    /**
     * @return the groupStatisticsResultDefinition
     */
    public ResultDefinition getGroupStatisticsResultDefinition() {
        return groupStatisticsResultDefinition;
    }

    /**
     * @param groupStatisticsResultDefinition
     *            the groupStatisticsResultDefinition to set
     */
    public void setGroupStatisticsResultDefinition(ResultDefinition groupStatisticsResultDefinition) {
        this.groupStatisticsResultDefinition = groupStatisticsResultDefinition;
    }

    /**
     * @return the groupPValuesResultDefinition
     */
    public ResultDefinition getGroupPValuesResultDefinition() {
        return groupPValuesResultDefinition;
    }

    /**
     * @param groupPValuesResultDefinition
     *            the groupPValuesResultDefinition to set
     */
    public void setGroupPValuesResultDefinition(ResultDefinition groupPValuesResultDefinition) {
        this.groupPValuesResultDefinition = groupPValuesResultDefinition;
    }

    /**
     * @return the selectionInfoResultDefinition
     */
    public ResultDefinition getSelectionInfoResultDefinition() {
        return selectionInfoResultDefinition;
    }

    /**
     * @param selectionInfoResultDefinition
     *            the selectionInfoResultDefinition to set
     */
    public void setSelectionInfoResultDefinition(ResultDefinition selectionInfoResultDefinition) {
        this.selectionInfoResultDefinition = selectionInfoResultDefinition;
    }

    /**
     * @return the modelInformationResultDefinition
     */
    public ResultDefinition getModelInformationResultDefinition() {
        return modelInformationResultDefinition;
    }

    /**
     * @param modelInformationResultDefinition
     *            the modelInformationResultDefinition to set
     */
    public void setModelInformationResultDefinition(ResultDefinition modelInformationResultDefinition) {
        this.modelInformationResultDefinition = modelInformationResultDefinition;
    }

    /**
     * @return the selectionSummaryResultDefinition
     */
    public ResultDefinition getSelectionSummaryResultDefinition() {
        return selectionSummaryResultDefinition;
    }

    /**
     * @param selectionSummaryResultDefinition
     *            the selectionSummaryResultDefinition to set
     */
    public void setSelectionSummaryResultDefinition(ResultDefinition selectionSummaryResultDefinition) {
        this.selectionSummaryResultDefinition = selectionSummaryResultDefinition;
    }

    /**
     * @return the estimateEffectResultDefinition
     */
    public ResultDefinition getEstimateEffectResultDefinition() {
        return estimateEffectResultDefinition;
    }

    /**
     * @param estimateEffectResultDefinition
     *            the estimateEffectResultDefinition to set
     */
    public void setEstimateEffectResultDefinition(ResultDefinition estimateEffectResultDefinition) {
        this.estimateEffectResultDefinition = estimateEffectResultDefinition;
    }

    /**
     * @return the estimateCountResultDefinition
     */
    public ResultDefinition getEstimateCountResultDefinition() {
        return estimateCountResultDefinition;
    }

    /**
     * @param estimateCountResultDefinition
     *            the estimateCountResultDefinition to set
     */
    public void setEstimateCountResultDefinition(ResultDefinition estimateCountResultDefinition) {
        this.estimateCountResultDefinition = estimateCountResultDefinition;
    }

    /**
     * @return the groupEstimatesResultDefinition
     */
    public ResultDefinition getGroupEstimatesResultDefinition() {
        return groupEstimatesResultDefinition;
    }

    /**
     * @param groupEstimatesResultDefinition
     *            the groupEstimatesResultDefinition to set
     */
    public void setGroupEstimatesResultDefinition(ResultDefinition groupEstimatesResultDefinition) {
        this.groupEstimatesResultDefinition = groupEstimatesResultDefinition;
    }

    /**
     * @return the estimateValueRangeResultDefinition
     */
    public ResultDefinition getEstimateValueRangeResultDefinition() {
        return estimateValueRangeResultDefinition;
    }

    /**
     * @param estimateValueRangeResultDefinition
     *            the estimateValueRangeResultDefinition to set
     */
    public void setEstimateValueRangeResultDefinition(ResultDefinition estimateValueRangeResultDefinition) {
        this.estimateValueRangeResultDefinition = estimateValueRangeResultDefinition;
    }

    public boolean isStepRunning() {
        // None of these transient flags reset themselves. Each keeps its value until the matching
        // overridden setter is called again, and copies inherit it.
        return this.stepRunning;
    }

    @Override
	public void setStepRunning(boolean stepRunning) {
        this.stepRunning = stepRunning;
    }

	public String getExclusionFilter() {
        // This is the transient counterpart to exclusionState and is not persisted or compared.
        return this.exclusionFilter;
    }

    @Override
	public void setExclusionFilter(String exclusionFilter) {
        this.exclusionFilter = exclusionFilter;
    }

    public boolean isFirstStep() {
        // Defaults to false until setFirstStep is called.
        return this.firstStep;
    }

    @Override
	public void setFirstStep(boolean firstStep) {
        this.firstStep = firstStep;
    }

    public boolean isLastStep() {
        // Defaults to false until setLastStep is called.
        return this.lastStep;
    }

    @Override
	public void setLastStep(boolean lastStep) {
        this.lastStep = lastStep;
    }
    
    @Override
	public int getNumSteps() {
    	// Counts every entry, nulls included, and treats a null list as zero. For example, [step,
    	// null] gives 2.
    	return (steps==null)?0:steps.size();
    }

	public boolean targetMissingAllowed() {
		// The baseline is false. getExtraRankFilter passes this value as the final
		// targetMissingAllowed argument, so overriding it changes that filter.
		return false;
	}
	
	@Override
	public Filter getExtraRankFilter(QueryProperties queryProperties) {
		// Each role is collected through its getter instead of the field, so overrides of
		// getDependentVariable, getOffsetVariable or targetMissingAllowed take effect here.
		// informativeMissingness becomes includeMissing.
		String dependentVariable = getDependentVariable();
		List<String> independentVariables = getIndependentVariables();
		String weightVariable = getWeightVariable();
		String frequencyVariable = getFrequencyVariable();
		String offsetVariable = getOffsetVariable();
		boolean includeMissing = isInformativeMissingness();
		boolean targetMissingAllowed = targetMissingAllowed();
		// The static helper builds the Filter from the collected roles, and the result is returned
		// unchanged.
		Filter retval = AbstractInternalMultiResult.getVariableFilters(queryProperties, dependentVariable,
				independentVariables, weightVariable, frequencyVariable, offsetVariable, includeMissing,
				targetMissingAllowed);
		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds super.hashCode and then every non-transient field, each step computing 31 * result
		// + fieldHash, with null contributing 0. For example, a running value r of 2 and a next
		// hash of 5 become 67. Field order therefore matters, and the field set matches equals.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((actionParameters == null) ? 0 : actionParameters.hashCode());
		result = prime * result + ((comparisonData == null) ? 0 : comparisonData.hashCode());
		result = prime * result + ((dependentVariable == null) ? 0 : dependentVariable.hashCode());
		result = prime * result + ((dimensionsResultDefinition == null) ? 0 : dimensionsResultDefinition.hashCode());
		result = prime * result
				+ ((estimateCountResultDefinition == null) ? 0 : estimateCountResultDefinition.hashCode());
		result = prime * result
				+ ((estimateEffectResultDefinition == null) ? 0 : estimateEffectResultDefinition.hashCode());
		result = prime * result
				+ ((estimateValueRangeResultDefinition == null) ? 0 : estimateValueRangeResultDefinition.hashCode());
		result = prime * result + ((exclusionState == null) ? 0 : exclusionState.hashCode());
		result = prime * result
				+ ((fitStatisticsResultDefinition == null) ? 0 : fitStatisticsResultDefinition.hashCode());
		result = prime * result + ((frequencyVariable == null) ? 0 : frequencyVariable.hashCode());
		result = prime * result + ((generatedComparisonSelection == null) ? 0 : generatedComparisonSelection.hashCode());
		result = prime * result + ((generatedXrefs == null) ? 0 : generatedXrefs.hashCode());
		result = prime * result
				+ ((generatedXrefsResultDefinition == null) ? 0 : generatedXrefsResultDefinition.hashCode());
		result = prime * result
				+ ((groupEstimatesResultDefinition == null) ? 0 : groupEstimatesResultDefinition.hashCode());
		result = prime * result + ((groupPValuesResultDefinition == null) ? 0 : groupPValuesResultDefinition.hashCode());
		result = prime * result
				+ ((groupStatisticsResultDefinition == null) ? 0 : groupStatisticsResultDefinition.hashCode());
		result = prime * result + ((grouping == null) ? 0 : grouping.hashCode());
		result = prime * result + ((groupingValues == null) ? 0 : groupingValues.hashCode());
		result = prime * result + ((independentVariables == null) ? 0 : independentVariables.hashCode());
		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses.
		result = prime * result + (informativeMissingness ? 1231 : 1237);
		result = prime * result + ((maxEffects == null) ? 0 : maxEffects.hashCode());
		result = prime * result + ((model == null) ? 0 : model.hashCode());
		result = prime * result + ((modelAnovaResultDefinition == null) ? 0 : modelAnovaResultDefinition.hashCode());
		result = prime * result
				+ ((modelInformationResultDefinition == null) ? 0 : modelInformationResultDefinition.hashCode());
		result = prime * result + ((overallAnovaResultDefinition == null) ? 0 : overallAnovaResultDefinition.hashCode());
		result = prime * result + ((pValueCountResultDefinition == null) ? 0 : pValueCountResultDefinition.hashCode());
		result = prime * result + ((pValueEffectResultDefinition == null) ? 0 : pValueEffectResultDefinition.hashCode());
		// Primitive int fields are added directly without boxing.
		result = prime * result + pValuePrecision;
		result = prime * result + ((partitionVariable == null) ? 0 : partitionVariable.hashCode());
		result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
		result = prime * result
				+ ((referenceComparisonSelection == null) ? 0 : referenceComparisonSelection.hashCode());
		result = prime * result + ((referenceScoredTable == null) ? 0 : referenceScoredTable.hashCode());
		result = prime * result
				+ ((scoreCodeNewColumnsResultDefinition == null) ? 0 : scoreCodeNewColumnsResultDefinition.hashCode());
		result = prime * result + scoreCodeNumber;
		result = prime * result + ((scoreCodeResultDefinition == null) ? 0 : scoreCodeResultDefinition.hashCode());
		result = prime * result
				+ ((scoreCodeXrefsResultDefinition == null) ? 0 : scoreCodeXrefsResultDefinition.hashCode());
		result = prime * result + (scoreTable ? 1231 : 1237);
		result = prime * result + ((scoredTable == null) ? 0 : scoredTable.hashCode());
		result = prime * result + ((selectedStatistic == null) ? 0 : selectedStatistic.hashCode());
		result = prime * result
				+ ((selectionInfoResultDefinition == null) ? 0 : selectionInfoResultDefinition.hashCode());
		result = prime * result
				+ ((selectionSummaryResultDefinition == null) ? 0 : selectionSummaryResultDefinition.hashCode());
		result = prime * result + ((significanceLevel == null) ? 0 : significanceLevel.hashCode());
		// The list hash depends on each AbstractStep's own hashCode, so mutating a step after it
		// is stored changes this definition's hash.
		result = prime * result + ((steps == null) ? 0 : steps.hashCode());
		result = prime * result + (useVariableSelection ? 1231 : 1237);
		result = prime * result + (usesPartition ? 1231 : 1237);
		result = prime * result + ((variableSelectionCriterion == null) ? 0 : variableSelectionCriterion.hashCode());
		result = prime * result + ((variableSelectionType == null) ? 0 : variableSelectionType.hashCode());
		result = prime * result + ((weightVariable == null) ? 0 : weightVariable.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Checks identity first, then super.equals, then the exact runtime class. An instance of
		// one subclass therefore never equals an instance of another, even when every field
		// matches.
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// The cast cannot fail after the class check above.
		final AbstractFitModelDefinition other = (AbstractFitModelDefinition) obj;
		// Each reference field follows the same null-aware pattern: null matches only null,
		// otherwise the field's own equals decides.
		if (actionParameters == null) {
			if (other.actionParameters != null) {
				return false;
			}
		} else if (!actionParameters.equals(other.actionParameters)) {
			return false;
		}
		if (comparisonData == null) {
			if (other.comparisonData != null) {
				return false;
			}
		} else if (!comparisonData.equals(other.comparisonData)) {
			return false;
		}
		if (dependentVariable == null) {
			if (other.dependentVariable != null) {
				return false;
			}
		} else if (!dependentVariable.equals(other.dependentVariable)) {
			return false;
		}
		if (dimensionsResultDefinition == null) {
			if (other.dimensionsResultDefinition != null) {
				return false;
			}
		} else if (!dimensionsResultDefinition.equals(other.dimensionsResultDefinition)) {
			return false;
		}
		if (estimateCountResultDefinition == null) {
			if (other.estimateCountResultDefinition != null) {
				return false;
			}
		} else if (!estimateCountResultDefinition.equals(other.estimateCountResultDefinition)) {
			return false;
		}
		if (estimateEffectResultDefinition == null) {
			if (other.estimateEffectResultDefinition != null) {
				return false;
			}
		} else if (!estimateEffectResultDefinition.equals(other.estimateEffectResultDefinition)) {
			return false;
		}
		if (estimateValueRangeResultDefinition == null) {
			if (other.estimateValueRangeResultDefinition != null) {
				return false;
			}
		} else if (!estimateValueRangeResultDefinition.equals(other.estimateValueRangeResultDefinition)) {
			return false;
		}
		if (exclusionState == null) {
			if (other.exclusionState != null) {
				return false;
			}
		} else if (!exclusionState.equals(other.exclusionState)) {
			return false;
		}
		if (fitStatisticsResultDefinition == null) {
			if (other.fitStatisticsResultDefinition != null) {
				return false;
			}
		} else if (!fitStatisticsResultDefinition.equals(other.fitStatisticsResultDefinition)) {
			return false;
		}
		if (frequencyVariable == null) {
			if (other.frequencyVariable != null) {
				return false;
			}
		} else if (!frequencyVariable.equals(other.frequencyVariable)) {
			return false;
		}
		if (generatedComparisonSelection == null) {
			if (other.generatedComparisonSelection != null) {
				return false;
			}
		} else if (!generatedComparisonSelection.equals(other.generatedComparisonSelection)) {
			return false;
		}
		if (generatedXrefs == null) {
			if (other.generatedXrefs != null) {
				return false;
			}
		} else if (!generatedXrefs.equals(other.generatedXrefs)) {
			return false;
		}
		if (generatedXrefsResultDefinition == null) {
			if (other.generatedXrefsResultDefinition != null) {
				return false;
			}
		} else if (!generatedXrefsResultDefinition.equals(other.generatedXrefsResultDefinition)) {
			return false;
		}
		if (groupEstimatesResultDefinition == null) {
			if (other.groupEstimatesResultDefinition != null) {
				return false;
			}
		} else if (!groupEstimatesResultDefinition.equals(other.groupEstimatesResultDefinition)) {
			return false;
		}
		if (groupPValuesResultDefinition == null) {
			if (other.groupPValuesResultDefinition != null) {
				return false;
			}
		} else if (!groupPValuesResultDefinition.equals(other.groupPValuesResultDefinition)) {
			return false;
		}
		if (groupStatisticsResultDefinition == null) {
			if (other.groupStatisticsResultDefinition != null) {
				return false;
			}
		} else if (!groupStatisticsResultDefinition.equals(other.groupStatisticsResultDefinition)) {
			return false;
		}
		if (grouping == null) {
			if (other.grouping != null) {
				return false;
			}
		} else if (!grouping.equals(other.grouping)) {
			return false;
		}
		if (groupingValues == null) {
			if (other.groupingValues != null) {
				return false;
			}
		} else if (!groupingValues.equals(other.groupingValues)) {
			return false;
		}
		if (independentVariables == null) {
			if (other.independentVariables != null) {
				return false;
			}
		} else if (!independentVariables.equals(other.independentVariables)) {
			return false;
		}
		// Primitive fields are compared directly with !=.
		if (informativeMissingness != other.informativeMissingness) {
			return false;
		}
		if (maxEffects == null) {
			if (other.maxEffects != null) {
				return false;
			}
		} else if (!maxEffects.equals(other.maxEffects)) {
			return false;
		}
		if (model == null) {
			if (other.model != null) {
				return false;
			}
		} else if (!model.equals(other.model)) {
			return false;
		}
		if (modelAnovaResultDefinition == null) {
			if (other.modelAnovaResultDefinition != null) {
				return false;
			}
		} else if (!modelAnovaResultDefinition.equals(other.modelAnovaResultDefinition)) {
			return false;
		}
		if (modelInformationResultDefinition == null) {
			if (other.modelInformationResultDefinition != null) {
				return false;
			}
		} else if (!modelInformationResultDefinition.equals(other.modelInformationResultDefinition)) {
			return false;
		}
		if (overallAnovaResultDefinition == null) {
			if (other.overallAnovaResultDefinition != null) {
				return false;
			}
		} else if (!overallAnovaResultDefinition.equals(other.overallAnovaResultDefinition)) {
			return false;
		}
		if (pValueCountResultDefinition == null) {
			if (other.pValueCountResultDefinition != null) {
				return false;
			}
		} else if (!pValueCountResultDefinition.equals(other.pValueCountResultDefinition)) {
			return false;
		}
		if (pValueEffectResultDefinition == null) {
			if (other.pValueEffectResultDefinition != null) {
				return false;
			}
		} else if (!pValueEffectResultDefinition.equals(other.pValueEffectResultDefinition)) {
			return false;
		}
		if (pValuePrecision != other.pValuePrecision) {
			return false;
		}
		if (partitionVariable == null) {
			if (other.partitionVariable != null) {
				return false;
			}
		} else if (!partitionVariable.equals(other.partitionVariable)) {
			return false;
		}
		if (primaryResultDefinition == null) {
			if (other.primaryResultDefinition != null) {
				return false;
			}
		} else if (!primaryResultDefinition.equals(other.primaryResultDefinition)) {
			return false;
		}
		if (referenceComparisonSelection == null) {
			if (other.referenceComparisonSelection != null) {
				return false;
			}
		} else if (!referenceComparisonSelection.equals(other.referenceComparisonSelection)) {
			return false;
		}
		if (referenceScoredTable == null) {
			if (other.referenceScoredTable != null) {
				return false;
			}
		} else if (!referenceScoredTable.equals(other.referenceScoredTable)) {
			return false;
		}
		if (scoreCodeNewColumnsResultDefinition == null) {
			if (other.scoreCodeNewColumnsResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeNewColumnsResultDefinition.equals(other.scoreCodeNewColumnsResultDefinition)) {
			return false;
		}
		if (scoreCodeNumber != other.scoreCodeNumber) {
			return false;
		}
		if (scoreCodeResultDefinition == null) {
			if (other.scoreCodeResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeResultDefinition.equals(other.scoreCodeResultDefinition)) {
			return false;
		}
		if (scoreCodeXrefsResultDefinition == null) {
			if (other.scoreCodeXrefsResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeXrefsResultDefinition.equals(other.scoreCodeXrefsResultDefinition)) {
			return false;
		}
		if (scoreTable != other.scoreTable) {
			return false;
		}
		if (scoredTable == null) {
			if (other.scoredTable != null) {
				return false;
			}
		} else if (!scoredTable.equals(other.scoredTable)) {
			return false;
		}
		// Enum fields are compared by identity, since each enum constant exists exactly once.
		if (selectedStatistic != other.selectedStatistic) {
			return false;
		}
		if (selectionInfoResultDefinition == null) {
			if (other.selectionInfoResultDefinition != null) {
				return false;
			}
		} else if (!selectionInfoResultDefinition.equals(other.selectionInfoResultDefinition)) {
			return false;
		}
		if (selectionSummaryResultDefinition == null) {
			if (other.selectionSummaryResultDefinition != null) {
				return false;
			}
		} else if (!selectionSummaryResultDefinition.equals(other.selectionSummaryResultDefinition)) {
			return false;
		}
		if (significanceLevel == null) {
			if (other.significanceLevel != null) {
				return false;
			}
		} else if (!significanceLevel.equals(other.significanceLevel)) {
			return false;
		}
		if (steps == null) {
			if (other.steps != null) {
				return false;
			}
		} else if (!steps.equals(other.steps)) {
			return false;
		}
		if (useVariableSelection != other.useVariableSelection) {
			return false;
		}
		if (usesPartition != other.usesPartition) {
			return false;
		}
		if (variableSelectionCriterion != other.variableSelectionCriterion) {
			return false;
		}
		if (variableSelectionType != other.variableSelectionType) {
			return false;
		}
		if (weightVariable == null) {
			if (other.weightVariable != null) {
				return false;
			}
		} else if (!weightVariable.equals(other.weightVariable)) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The output always begins with the literal "AbstractFitModelDefinition [" regardless of
		// the runtime subclass. It lists every non-transient field and then nests
		// super.toString().
		StringBuilder builder = new StringBuilder();
		builder.append("AbstractFitModelDefinition [dependentVariable=");
		builder.append(dependentVariable);
		builder.append(", independentVariables=");
		builder.append(independentVariables);
		builder.append(", generatedXrefs=");
		builder.append(generatedXrefs);
		builder.append(", grouping=");
		builder.append(grouping);
		builder.append(", weightVariable=");
		builder.append(weightVariable);
		builder.append(", frequencyVariable=");
		builder.append(frequencyVariable);
		builder.append(", partitionVariable=");
		builder.append(partitionVariable);
		builder.append(", useVariableSelection=");
		builder.append(useVariableSelection);
		builder.append(", variableSelectionType=");
		builder.append(variableSelectionType);
		builder.append(", variableSelectionCriterion=");
		builder.append(variableSelectionCriterion);
		builder.append(", maxEffects=");
		builder.append(maxEffects);
		builder.append(", significanceLevel=");
		builder.append(significanceLevel);
		builder.append(", usesPartition=");
		builder.append(usesPartition);
		builder.append(", scoredTable=");
		builder.append(scoredTable);
		builder.append(", referenceScoredTable=");
		builder.append(referenceScoredTable);
		builder.append(", comparisonData=");
		builder.append(comparisonData);
		builder.append(", generatedComparisonSelection=");
		builder.append(generatedComparisonSelection);
		builder.append(", referenceComparisonSelection=");
		builder.append(referenceComparisonSelection);
		builder.append(", model=");
		builder.append(model);
		builder.append(", scoreCodeNumber=");
		builder.append(scoreCodeNumber);
		builder.append(", scoreTable=");
		builder.append(scoreTable);
		builder.append(", informativeMissingness=");
		builder.append(informativeMissingness);
		builder.append(", pValuePrecision=");
		builder.append(pValuePrecision);
		builder.append(", groupingValues=");
		builder.append(groupingValues);
		builder.append(", selectedStatistic=");
		builder.append(selectedStatistic);
		builder.append(", steps=");
		builder.append(steps);
		builder.append(", exclusionState=");
		builder.append(exclusionState);
		builder.append(", actionParameters=");
		builder.append(actionParameters);
		builder.append(", primaryResultDefinition=");
		builder.append(primaryResultDefinition);
		builder.append(", pValueEffectResultDefinition=");
		builder.append(pValueEffectResultDefinition);
		builder.append(", pValueCountResultDefinition=");
		builder.append(pValueCountResultDefinition);
		builder.append(", overallAnovaResultDefinition=");
		builder.append(overallAnovaResultDefinition);
		builder.append(", dimensionsResultDefinition=");
		builder.append(dimensionsResultDefinition);
		builder.append(", fitStatisticsResultDefinition=");
		builder.append(fitStatisticsResultDefinition);
		builder.append(", modelAnovaResultDefinition=");
		builder.append(modelAnovaResultDefinition);
		builder.append(", scoreCodeResultDefinition=");
		builder.append(scoreCodeResultDefinition);
		builder.append(", scoreCodeNewColumnsResultDefinition=");
		builder.append(scoreCodeNewColumnsResultDefinition);
		builder.append(", scoreCodeXrefsResultDefinition=");
		builder.append(scoreCodeXrefsResultDefinition);
		builder.append(", generatedXrefsResultDefinition=");
		builder.append(generatedXrefsResultDefinition);
		builder.append(", groupStatisticsResultDefinition=");
		builder.append(groupStatisticsResultDefinition);
		builder.append(", groupPValuesResultDefinition=");
		builder.append(groupPValuesResultDefinition);
		builder.append(", modelInformationResultDefinition=");
		builder.append(modelInformationResultDefinition);
		builder.append(", selectionInfoResultDefinition=");
		builder.append(selectionInfoResultDefinition);
		builder.append(", selectionSummaryResultDefinition=");
		builder.append(selectionSummaryResultDefinition);
		builder.append(", estimateEffectResultDefinition=");
		builder.append(estimateEffectResultDefinition);
		builder.append(", estimateCountResultDefinition=");
		builder.append(estimateCountResultDefinition);
		builder.append(", groupEstimatesResultDefinition=");
		builder.append(groupEstimatesResultDefinition);
		builder.append(", estimateValueRangeResultDefinition=");
		builder.append(estimateValueRangeResultDefinition);
		// Adds the superclass text inside its own bracket pair, so the result ends with "]]".
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}


    /**
     * Resets the seven role and xref references to null. Afterwards, getByGroupVariables returns
     * null and getGeneratedXrefEnums falls back to the subclass's valid set. Options, steps,
     * groupingValues, table references and ResultDefinition fields stay as they were.
     */
    public void clearInputColumns() {
        this.dependentVariable = null;
        this.independentVariables = null;
        this.generatedXrefs = null;
        this.grouping = null;
        this.weightVariable = null;
        this.frequencyVariable = null;
        this.partitionVariable = null;
    }
    
    /**
     * Compares only the dependent, independent, weight, frequency, offset and partition roles;
     * grouping, generatedXrefs and all options are ignored. For example, two definitions differing
     * only in significanceLevel give true here but false from equals. A null other throws
     * NullPointerException at the first access to its fields.
     */
    public boolean rolesEqual(AbstractFitModelDefinition other) {
        if (dependentVariable == null) {
            if (other.dependentVariable != null)
                return false;
        } else if (!dependentVariable.equals(other.dependentVariable))
            return false;
        if (independentVariables == null) {
            if (other.independentVariables != null)
                return false;
        } else if (!independentVariables.equals(other.independentVariables))
            return false;
        if (weightVariable == null) {
            if (other.weightVariable != null)
                return false;
        } else if (!weightVariable.equals(other.weightVariable))
            return false;
        if (frequencyVariable == null) {
            if (other.frequencyVariable != null)
                return false;
        } else if (!frequencyVariable.equals(other.frequencyVariable))
            return false;
	    // The offset is read through the getters on both sides, so each instance's own override
	    // decides. With the base implementation, both sides return null and the check passes.
	    if (getOffsetVariable() == null) {
	        if (other.getOffsetVariable() != null)
	            return false;
	    } else if (!getOffsetVariable().equals(other.getOffsetVariable()))
	        return false;
	    if (partitionVariable == null) {
	        if (other.partitionVariable != null)
	            return false;
	    } else if (!partitionVariable.equals(other.partitionVariable))
	        return false;
	    // Reaching this point means all six roles matched, either both null or equal by value.
	    return true;
	}

}
