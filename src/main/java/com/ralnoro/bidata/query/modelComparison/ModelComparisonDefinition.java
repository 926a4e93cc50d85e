/*
 * Holds the settings and output layout of a model comparison query as @RomInfo-annotated fields.
 * The settings are the dependent variable, model and grouping lists, fit fraction, cutoff and
 * chosen statistics; the outputs are ResultDefinition and GenericSyntheticColumn slots, and each
 * column's group string names the purpose of a ResultDefinition declared in this class. Instances
 * are created empty for bean use, filled from a RomDataDefinition through the inherited readRom
 * once field defaults are in place, or duplicated by copy() through the copy constructor. equals,
 * hashCode and toString each delegate to the superclass and then walk these fields, so a field
 * added to one of them needs matching handling in the others.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;

import java.util.ArrayList;
import java.util.List;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * Model comparison query definition. Declares the configuration fields for the models,
 * groupings, and statistics, together with the result definitions and synthetic columns that
 * hold the primary, assessment, misclassification and statistics outputs.
 */
public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {

    /**
     * Required setting declared with romType Reference and held as a plain String. It stays null
     * until readRom or the copy constructor assigns it. Its purpose string "dependentVariable" is
     * reused by a primary-group column, which differs from this field only by carrying
     * group="primary", so the group attribute is what keeps the two annotations apart.
     */
    @RomInfo(required=true, purpose="dependentVariable", romType=RomType.Reference)
    private String dependentVariable = null;

    /**
     * Required per-model settings, annotated as a list whose element class is
     * McDefinitionModelInformation under the class group name "modelInformation". A fresh instance
     * starts with an empty ArrayList, not null. getModels returns this same list object, so edits
     * made through it change the results of equals and hashCode on this instance.
     */
    @RomInfo(required=true, purpose="modelList", classes={McDefinitionModelInformation.class}, classGroupNames={"modelInformation"}, list=true)
    private List<McDefinitionModelInformation> models = new ArrayList<McDefinitionModelInformation>();

    /**
     * Optional grouping entries of type McDefinitionGroup under the class group name "group". Like
     * models, it starts as an empty ArrayList and is handed out as the live list by getGrouping.
     */
    @RomInfo(required=false, purpose="grouping", classes={McDefinitionGroup.class}, classGroupNames={"group"}, list=true)
    private List<McDefinitionGroup> grouping = new ArrayList<McDefinitionGroup>();

    /**
     * Fit-model fraction whose annotation declares bounds of 0.01 to 1.0; the default 0.05 lies
     * inside them. equals compares it by bit pattern, and hashCode folds it the same way, so the
     * two methods agree for this field.
     */
    @RomInfo(purpose = "fitModelPercentage", min=0.01, max=1.0)
    private double fitModelPercent = 0.05;

    /**
     * Cutoff setting with annotation bounds of 0.01 to 0.99 and a default of 0.5. Unlike
     * fitModelPercent, its declared upper bound stops short of 1.0. Its purpose "cutOff" also
     * appears on a statisticsGroup column and a rocGroup column, which are output slots, not this
     * setting.
     */
    @RomInfo(purpose = "cutOff", min=0.01, max=0.99)
    private double cutOff = 0.5;

    /**
     * Required enumeration whose type comes from the result package; it defaults to rSquare.
     * Because it is an enum, equals compares it by identity with !=, which is exact for enum
     * constants.
     */
    @RomInfo(required=true, purpose="selectedFitStatistic", romType=RomInfo.RomType.Enumeration)
    private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;

    /**
     * Required enumeration of the same-package type EnumAssessmentStatistic, defaulting to
     * predictedAverage. There are also predictedAverage columns in assessmentGroup and
     * statisticsGroup, but this field holds only the selection, not any output.
     */
    @RomInfo(required=true, purpose="selectedAssessmentStatistic", romType=RomInfo.RomType.Enumeration)
    private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

    /**
     * Optional selection declared with romType ReferenceData and held as a String. It has no
     * required flag and stays null by default; equals and hashCode handle that null explicitly.
     */
    @RomInfo(purpose="comparisonSelection", romType=RomInfo.RomType.ReferenceData)
    private String referenceComparisonSelection = null;

    /**
     * Annotation block for the primary result. The entry without a group declares the result
     * itself under purpose "primary"; the four entries with group="primary" describe its columns.
     * Those four repeat attribute for attribute the annotations on the four column fields that
     * follow, so editing one copy leaves the pair out of step until the other copy is edited too.
     */
    @RomInfos({
        // An entry carrying only purpose and localizeToken, with no group, declares a result
        // definition rather than a column.
        @RomInfo(purpose="primary", localizeToken="modelComparison.primary.txt"),
        @RomInfo(group="primary", purpose="dependentVariable", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.dependent.variable.txt"),
        @RomInfo(group="primary", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.event.label.txt"),
        @RomInfo(group="primary", purpose="groupByLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.group.by.label.txt"),
        @RomInfo(group="primary", purpose="targetIsBinary", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="modelComparison.primary.target.is.binary.txt", portableFormat="COMMA20.")
    })
    private ResultDefinition primaryDefinition;

    /**
     * Primary-group string column for the dependent variable. It is null until populated, and the
     * copy constructor passes it through copySyntheticColumn rather than assigning it directly.
     */
    @RomInfo(group="primary", purpose="dependentVariable", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.dependent.variable.txt")
    private GenericSyntheticColumn dependentVariableSyntheticCol = null;

    /**
     * Primary-group string column for the event label. The misclassification group has its own
     * eventLabel column under a separate localize token.
     */
    @RomInfo(group="primary", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.event.label.txt")
    private GenericSyntheticColumn eventLabelSyntheticCol = null;

    /**
     * Primary-group string column for the group-by label.
     */
    @RomInfo(group="primary", purpose="groupByLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.group.by.label.txt")
    private GenericSyntheticColumn groupByLabelSyntheticCol = null;

    /**
     * The only primary-group column typed SyntheticCategoricalDoubleColumn rather than string.
     * That is why it alone in this group carries a numeric portable format.
     */
    @RomInfo(group="primary", purpose="targetIsBinary", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="modelComparison.primary.target.is.binary.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn targetIsBinarySyntheticCol = null;

    /**
     * Result definition whose purpose "assessmentGroup" is named as the group of the fifteen
     * assessment columns declared below, from percentile through partition.
     */
    @RomInfo(purpose="assessmentGroup", localizeToken="modelComparison.assessment.txt")
    private ResultDefinition assessmentDefinition;

    /**
     * Assessment result for the train partition, declared under its own purpose and localize
     * token. The copy constructor shares this reference rather than copying the object.
     */
    @RomInfo(purpose="trainAssessmentGroup", localizeToken="modelComparison.assessment.train.txt")
    private ResultDefinition trainAssessmentDefinition;

    /**
     * Assessment result for the validate partition. It sits alongside the train and test variants
     * and is assigned by reference when copied.
     */
    @RomInfo(purpose="validateAssessmentGroup", localizeToken="modelComparison.assessment.validate.txt")
    private ResultDefinition validateAssessmentDefinition;

    /**
     * Assessment result for the test partition, the third of the per-partition assessment
     * definitions.
     */
    @RomInfo(purpose="testAssessmentGroup", localizeToken="modelComparison.assessment.test.txt")
    private ResultDefinition testAssessmentDefinition;

    /**
     * Assessment percentile column, typed quantitative double. The lift group has its own
     * percentile column with a different portable format.
     */
    @RomInfo(group="assessmentGroup", purpose="percentile", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.percentile.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;

    /**
     * Assessment model column, typed string. The purpose "model" is reused by columns in the
     * misclassification, statistics, lift, roc, selectedStatistic and relativeImportance groups,
     * so only the group separates them.
     */
    @RomInfo(group="assessmentGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.assessment.model.txt")
    private GenericSyntheticColumn assessmentModelSyntheticCol = null;

    /**
     * Assessment average column, quantitative, sharing the portable format used for the other
     * assessment averages and lifts.
     */
    @RomInfo(group="assessmentGroup", purpose="average", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentAverageSyntheticCol = null;

    /**
     * Assessment count column. Its portable format ends right after the period, like the other
     * count and frequency columns in this class.
     */
    @RomInfo(group="assessmentGroup", purpose="count", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.count.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn assessmentCountSyntheticCol = null;

    /**
     * Observed average within the assessment group. The statistics group declares a separate
     * observedAverage column with its own localize token.
     */
    @RomInfo(group="assessmentGroup", purpose="observedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.observed.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;

    /**
     * Predicted average within the assessment group. Its purpose matches the default value name of
     * selectedAssessmentStatistic, but the two are unrelated fields.
     */
    @RomInfo(group="assessmentGroup", purpose="predictedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.predicted.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentPredictedAverageSyntheticCol = null;

    /**
     * Assessment events column, quantitative, with the same portable format as the cumulative
     * response and gain columns.
     */
    @RomInfo(group="assessmentGroup", purpose="events", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.events.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentEventsSyntheticCol = null;

    /**
     * Assessment lift column. It has a getter but no setter in this class, and its purpose "lift"
     * also appears in liftGroup and statisticsGroup.
     */
    @RomInfo(group="assessmentGroup", purpose="lift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentLiftSyntheticCol = null;

    /**
     * Assessment cumulative lift column. Like lift and liftBest, it is readable but has no setter
     * here.
     */
    @RomInfo(group="assessmentGroup", purpose="cumulativeLift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentCumulativeLiftSyntheticCol = null;

    /**
     * Assessment lift-best column, exposed only through a getter.
     */
    @RomInfo(group="assessmentGroup", purpose="liftBest", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.lift.best.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentLiftBestSyntheticCol = null;

    /**
     * Assessment cumulative lift-best column, which unlike liftBest has both a getter and a
     * setter.
     */
    @RomInfo(group="assessmentGroup", purpose="cumulativeLiftBest", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.lift.best.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentCumulativeLiftBestSyntheticCol = null;

    /**
     * Assessment cumulative percent response column. The statistics group has a same-purpose
     * column with a different portable format.
     */
    @RomInfo(group="assessmentGroup", purpose="cumulativePercentResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.percent.response.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentCumulativePercentResponseSyntheticCol = null;

    /**
     * Assessment cumulative response column, the assessment counterpart of
     * cumulativeResponseSyntheticCol in the statistics group.
     */
    @RomInfo(group="assessmentGroup", purpose="cumulativeResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.response.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentCumulativeResponseSyntheticCol = null;

    /**
     * Assessment gain column. The purpose "gain" recurs in statisticsGroup with a different
     * format.
     */
    @RomInfo(group="assessmentGroup", purpose="gain", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.gain.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentGainSyntheticCol = null;

    /**
     * Assessment partition column, typed string. The misclassification, lift and roc groups each
     * declare their own partition column.
     */
    @RomInfo(group="assessmentGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.assessment.partition.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentPartitionSyntheticCol = null;

    /**
     * Result definition whose purpose "misclassificationGroup" is named by the six
     * misclassification columns below. getPurpose returns the superclass value for this purpose
     * unchanged.
     */
    @RomInfo(purpose="misclassificationGroup", localizeToken="modelComparison.misclassification.txt")
    private ResultDefinition misclassificationDefinition;

    /**
     * Misclassification result for the train partition. The copy constructor shares this reference
     * rather than copying the object.
     */
    @RomInfo(purpose="trainMisclassificationGroup", localizeToken="modelComparison.misclassification.train.txt")
    private ResultDefinition trainMisclassificationDefinition;

    /**
     * Misclassification result for the validate partition; it has a getter but no setter in this
     * class.
     */
    @RomInfo(purpose="validateMisclassificationGroup", localizeToken="modelComparison.misclassification.validate.txt")
    private ResultDefinition validateMisclassificationDefinition;

    /**
     * Misclassification result for the test partition, readable through
     * getTestMisclassificationDefinition.
     */
    @RomInfo(purpose="testMisclassificationGroup", localizeToken="modelComparison.misclassification.test.txt")
    private ResultDefinition testMisclassificationDefinition;

    /**
     * Misclassification model column, typed string.
     */
    @RomInfo(group="misclassificationGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.model.txt")
    private GenericSyntheticColumn misclassificationModelSyntheticCol = null;

    /**
     * Misclassification event label column, whose localize token differs from the primary group's
     * event label.
     */
    @RomInfo(group="misclassificationGroup", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.event.txt")
    private GenericSyntheticColumn misclassificationEventLabelSyntheticCol = null;

    /**
     * Correct-classification column, held as a string column.
     */
    @RomInfo(group="misclassificationGroup", purpose="correct", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.correct.txt")
    private GenericSyntheticColumn misclassificationCorrectSyntheticCol = null;

    /**
     * Accuracy column. It is typed as a string column even though the name suggests a number, so
     * no portable format is attached.
     */
    @RomInfo(group="misclassificationGroup", purpose="accuracy", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.accuracy.txt")
    private GenericSyntheticColumn misclassificationAccuracySyntheticCol = null;

    /**
     * Misclassification frequency column, the only quantitative column in this group.
     */
    @RomInfo(group="misclassificationGroup", purpose="frequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.misclassification.frequency.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn misclassificationFrequencySyntheticCol = null;

    /**
     * Misclassification partition column, typed string.
     */
    @RomInfo(group="misclassificationGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.partition.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationPartitionSyntheticCol = null;

    /**
     * Result definition whose purpose "statisticsGroup" is named by the statistics columns. Those
     * columns are declared in two places, right below here and again after the license methods, so
     * both blocks need checking when the group changes.
     */
    @RomInfo(purpose = "statisticsGroup", localizeToken="modelComparison.statistics.txt")
    private ResultDefinition statisticsDefinition;

    /**
     * Statistics model column, typed string.
     */
    @RomInfo(group="statisticsGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.model.name.txt")
    private GenericSyntheticColumn statisticsModelSyntheticCol = null;

    /**
     * Statistics selected column, typed string. It parallels selectedStatisticSelectedSyntheticCol
     * in the selectedStatistic group.
     */
    @RomInfo(group="statisticsGroup", purpose="selected", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.selected.txt")
    private GenericSyntheticColumn selectedSyntheticCol = null;

    /**
     * Selected-label column in the statistics group. Its localize token uses a "fit" segment
     * instead of "statistics".
     */
    @RomInfo(group="statisticsGroup", purpose="selectedLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.fit.selected.label.txt")
    private GenericSyntheticColumn selectedLabelSyntheticCol = null;
    /**
     * Visualization type column, typed string. The setter's parameter name is spelled differently
     * from the field but assigns this field.
     */
    @RomInfo(group="statisticsGroup", purpose="visualizationType", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.visualation.type.txt")
    private GenericSyntheticColumn visualizationTypeSyntheticCol = null;
    /**
     * R-square column. Its accessors are named getrSquareSyntheticCol and setrSquareSyntheticCol,
     * with a lowercase r after get and set.
     */
    @RomInfo(group="statisticsGroup", purpose="rSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.rSquare.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rSquareSyntheticCol = null;
    /**
     * Adjusted R-square column, quantitative.
     */
    @RomInfo(group="statisticsGroup", purpose="adjustedRSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.adjustedRSquare.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn adjustedRSquareSyntheticCol = null;
    /**
     * Observation count column. Its portable format matches the other count columns.
     */
    @RomInfo(group="statisticsGroup", purpose="observationCount", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.observationCount.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn observationCountSyntheticCol = null;
    /**
     * SSE column; its portable format matches its weighted variant.
     */
    @RomInfo(group="statisticsGroup", purpose="sse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sse.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn sseSyntheticCol = null;
    /**
     * ASE column, paired with aseWeightedSyntheticCol.
     */
    @RomInfo(group="statisticsGroup", purpose="ase", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.ase.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn aseSyntheticCol = null;
    /**
     * Weighted SSE column.
     */
    @RomInfo(group="statisticsGroup", purpose="sseWeighted", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sseWeighted.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn sseWeightedSyntheticCol = null;
    /**
     * Weighted ASE column.
     */
    @RomInfo(group="statisticsGroup", purpose="aseWeighted", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aseWeighted.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn aseWeightedSyntheticCol = null;
    /**
     * Root MSE column; its purpose is spelled rootMse and its localize token rootMSE.
     */
    @RomInfo(group="statisticsGroup", purpose="rootMse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.rootMSE.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rootMseSyntheticCol = null;
    /**
     * AIC column; its portable format matches the aicc and sbc columns.
     */
    @RomInfo(group="statisticsGroup", purpose="aic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aic.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn aicSyntheticCol = null;
    /**
     * AICC column.
     */
    @RomInfo(group="statisticsGroup", purpose="aicc", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aicc.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn aiccSyntheticCol = null;
    /**
     * SBC column.
     */
    @RomInfo(group="statisticsGroup", purpose="sbc", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sbc.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn sbcSyntheticCol = null;
    /**
     * Its purpose string is "neg2LogLikelihood", which differs from the field and accessor names
     * that say minus2LogLikelihood.
     */
    @RomInfo(group="statisticsGroup", purpose="neg2LogLikelihood", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.minus.2.log.likelihood.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn minus2LogLikelihoodSyntheticCol = null;
    /**
     * BIC column. Its portable format differs from that of aic, aicc and sbc.
     */
    @RomInfo(group="statisticsGroup", purpose="bic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.bic.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn bicSyntheticCol = null;
    /**
     * Max-rescaled R-square column, quantitative.
     */
    @RomInfo(group="statisticsGroup", purpose="maxRescaledRSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.max.rescaled.r.square.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn maxRescaledRSquareSyntheticCol = null;
    /**
     * Statistics-group observed average, separate from the assessment group's observedAverage
     * column.
     */
    @RomInfo(group="statisticsGroup", purpose="observedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.observedAverage.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn observedAverageSyntheticCol = null;
    /**
     * Statistics-group predicted average, separate from the assessment group's predictedAverage
     * column.
     */
    @RomInfo(group="statisticsGroup", purpose="predictedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.predictedAverage.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn predictedAverageSyntheticCol = null;
    /**
     * Generic value column of the statistics group. The selectedStatistic group has its own value,
     * validateValue and testValue columns.
     */
    @RomInfo(group="statisticsGroup", purpose="value", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.value.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn valueStatisticsSyntheticCol = null;
    /**
     * Bar offset column. selectedStatisticBarOffsetSyntheticCol plays the same role in the
     * selectedStatistic group.
     */
    @RomInfo(group="statisticsGroup", purpose="barOffset", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.bar.offset.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn barOffsetStatisticsSyntheticCol = null;
    /**
     * Misclassification-rate column in the statistics group, distinct from the misclassification
     * result group and the roc misclassification column.
     */
    @RomInfo(group="statisticsGroup", purpose="misclassification", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.misclassification.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationSyntheticCol = null;
    /**
     * Misclassification column under the purpose "misclassificationEventless", kept apart from the
     * plain misclassification column.
     */
    @RomInfo(group="statisticsGroup", purpose="misclassificationEventless", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.misclassification.eventless.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationEventlessSyntheticCol = null;
    /**
     * C statistic column. The roc group has its own cStatistic column, and the getter for this one
     * is named getcStatisticSyntheticCol.
     */
    @RomInfo(group="statisticsGroup", purpose="cStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cStatistic.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn cStatisticSyntheticCol = null;
    /**
     * KS statistic column, paired with rocKsStatisticSyntheticCol in the roc group.
     */
    @RomInfo(group="statisticsGroup", purpose="ksStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.ksStatistic.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn ksStatisticSyntheticCol = null;

	
	/**
	 * The score-code cross-reference result is declared together with its one column, "xref", in a
	 * single annotation block. No separate field holds that column. Its localize tokens use the
	 * "model." prefix rather than "modelComparison.".
	 */
	@RomInfos( {
		// The first entry declares the result; the grouped entry describes the string column whose
		// group is "scoreCodeXrefs".
		@RomInfo(purpose="scoreCodeXrefs",localizeToken="model.score.code.xrefs.txt") ,
		@RomInfo(group="scoreCodeXrefs",purpose="xref",romType=RomType.SyntheticStringColumn,localizeToken="model.score.code.xrefs.xref.txt") ,
	})
	private ResultDefinition scoreCodeXrefsResultDefinition = null;

	/**
	 * The astore result and its "status" string column are declared in one annotation block with
	 * "generic." localize tokens. As with the xref result, the column exists only in the
	 * annotation.
	 */
	@RomInfos( {
		// The first entry declares the result; the grouped entry describes the status column.
		@RomInfo(purpose="astore",localizeToken="generic.astore.txt") ,
		@RomInfo(group="astore",purpose="status",romType=RomType.SyntheticStringColumn,localizeToken="generic.astore.status.txt") ,
	})
	private ResultDefinition astoreResultDefinition = null;

	/**
	 * @param romInfo the ROM annotation to look at
	 * @return the purpose reported by the superclass
	 */
	@Override
	protected String getPurpose(RomInfo romInfo) {
		// The value returned is the superclass's purpose for romInfo, so this override leaves
		// every field's purpose as the superclass reports it.
		String purpose = super.getPurpose(romInfo);
		if("misclassificationGroup".equals(purpose)){  // dbg
			int i = 0;
		}
		return super.getPurpose(romInfo);
	}

	/**
	 *  Empty constructor for ROM bean
	 */
	public ModelComparisonDefinition(){
		super();
	}

	/**
	 *  Constructor which reads the given RomDataDefinition into this
	 */
	public ModelComparisonDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList){
		// Field initializers, such as the empty lists and the 0.5 cutoff, run after super()
		// returns and before the next line, so readRom starts from those defaults and anything it
		// assigns replaces them.
		super();
		// Hands the ROM data, the resolution info and the expression parameters to the inherited
		// readRom. That call fills in this instance's fields.
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}

	@Override
	public ModelComparisonDefinition copy() {
		// Uses the copy constructor and returns the subclass type directly, so callers need no
		// cast.
		return new ModelComparisonDefinition(this);
	}

	/**
	 *	Constructor supporting deep copying. 
	 */
	public ModelComparisonDefinition(ModelComparisonDefinition modelComparisonDefinition) {
		// The superclass copy constructor receives the source first, so inherited state is set
		// before this class's fields. This class's own field initializers also run at this point
		// and are then overwritten below.
		super(modelComparisonDefinition);
		// Strings are immutable, so sharing the same String reference with the source is enough
		// here.
		dependentVariable = modelComparisonDefinition.dependentVariable;
		// The two lists go through ICopyable.deepCopyList instead of being assigned, so this
		// instance gets its own list objects rather than the source's.
		models = ICopyable.deepCopyList(modelComparisonDefinition.models);
		grouping = ICopyable.deepCopyList(modelComparisonDefinition.grouping);
		// Primitive doubles are copied by value.
		fitModelPercent = modelComparisonDefinition.fitModelPercent;
		cutOff = modelComparisonDefinition.cutOff;
		// Enum constants are singletons, so assigning the same constant is a complete copy.
		selectedFitStatistic = modelComparisonDefinition.selectedFitStatistic;
		selectedAssessmentStatistic = modelComparisonDefinition.selectedAssessmentStatistic;
		referenceComparisonSelection = modelComparisonDefinition.referenceComparisonSelection;
		// ResultDefinition fields are assigned by reference here and throughout this constructor,
		// so the source and the copy point at the same ResultDefinition objects.
		primaryDefinition = modelComparisonDefinition.primaryDefinition;
		// Synthetic columns go through the inherited copySyntheticColumn instead of being assigned
		// directly.
		dependentVariableSyntheticCol = copySyntheticColumn(modelComparisonDefinition.dependentVariableSyntheticCol);
		eventLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.eventLabelSyntheticCol);
		groupByLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.groupByLabelSyntheticCol);
		targetIsBinarySyntheticCol = copySyntheticColumn(modelComparisonDefinition.targetIsBinarySyntheticCol);
		// Like primaryDefinition, the assessment result definitions are shared references between
		// source and copy.
		assessmentDefinition = modelComparisonDefinition.assessmentDefinition;
		trainAssessmentDefinition = modelComparisonDefinition.trainAssessmentDefinition;
		validateAssessmentDefinition = modelComparisonDefinition.validateAssessmentDefinition;
		testAssessmentDefinition = modelComparisonDefinition.testAssessmentDefinition;
		assessmentPercentileSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPercentileSyntheticCol);
		assessmentModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentModelSyntheticCol);
		assessmentAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentAverageSyntheticCol);
		assessmentCountSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCountSyntheticCol);
		assessmentObservedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentObservedAverageSyntheticCol);
		assessmentPredictedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPredictedAverageSyntheticCol);
		assessmentEventsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentEventsSyntheticCol);
		assessmentLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentLiftSyntheticCol);
		assessmentCumulativeLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeLiftSyntheticCol);
		assessmentLiftBestSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentLiftBestSyntheticCol);
		assessmentCumulativeLiftBestSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeLiftBestSyntheticCol);
		assessmentCumulativePercentResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativePercentResponseSyntheticCol);
		assessmentCumulativeResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeResponseSyntheticCol);
		assessmentGainSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentGainSyntheticCol);
		assessmentPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPartitionSyntheticCol);
		// The misclassification result definitions are also shared by reference.
		misclassificationDefinition = modelComparisonDefinition.misclassificationDefinition;
		trainMisclassificationDefinition = modelComparisonDefinition.trainMisclassificationDefinition;
		validateMisclassificationDefinition = modelComparisonDefinition.validateMisclassificationDefinition;
		testMisclassificationDefinition = modelComparisonDefinition.testMisclassificationDefinition;
		misclassificationModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationModelSyntheticCol);
		misclassificationEventLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationEventLabelSyntheticCol);
		misclassificationCorrectSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationCorrectSyntheticCol);
		misclassificationAccuracySyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationAccuracySyntheticCol);
		misclassificationFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationFrequencySyntheticCol);
		misclassificationPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationPartitionSyntheticCol);
		// The statistics result definition is shared by reference, while its columns below go
		// through copySyntheticColumn.
		statisticsDefinition = modelComparisonDefinition.statisticsDefinition;
		statisticsModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.statisticsModelSyntheticCol);
		selectedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedSyntheticCol);
		selectedLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedLabelSyntheticCol);
		visualizationTypeSyntheticCol = copySyntheticColumn(modelComparisonDefinition.visualizationTypeSyntheticCol);
		rSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rSquareSyntheticCol);
		adjustedRSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.adjustedRSquareSyntheticCol);
		observationCountSyntheticCol = copySyntheticColumn(modelComparisonDefinition.observationCountSyntheticCol);
		sseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sseSyntheticCol);
		aseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aseSyntheticCol);
		sseWeightedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sseWeightedSyntheticCol);
		aseWeightedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aseWeightedSyntheticCol);
		rootMseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rootMseSyntheticCol);
		aicSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aicSyntheticCol);
		aiccSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aiccSyntheticCol);
		sbcSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sbcSyntheticCol);
		minus2LogLikelihoodSyntheticCol = copySyntheticColumn(modelComparisonDefinition.minus2LogLikelihoodSyntheticCol);
		bicSyntheticCol = copySyntheticColumn(modelComparisonDefinition.bicSyntheticCol);
		maxRescaledRSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.maxRescaledRSquareSyntheticCol);
		observedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.observedAverageSyntheticCol);
		predictedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.predictedAverageSyntheticCol);
		valueStatisticsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.valueStatisticsSyntheticCol);
		barOffsetStatisticsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.barOffsetStatisticsSyntheticCol);
		misclassificationSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationSyntheticCol);
		misclassificationEventlessSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationEventlessSyntheticCol);
		cStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cStatisticSyntheticCol);
		ksStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.ksStatisticSyntheticCol);
		// These statistics-group columns are declared further down the class, after the license
		// methods, but are copied here in the same way as the earlier ones.
		fprSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fprSyntheticCol);
		fdrSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fdrSyntheticCol);
		f1ScoreSyntheticCol = copySyntheticColumn(modelComparisonDefinition.f1ScoreSyntheticCol);
		liftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftSyntheticCol);
		cumulativeLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativeLiftSyntheticCol);
		cumulativePercentResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativePercentResponseSyntheticCol);
		cumulativeResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativeResponseSyntheticCol);
		gainSyntheticCol = copySyntheticColumn(modelComparisonDefinition.gainSyntheticCol);
		giniSyntheticCol = copySyntheticColumn(modelComparisonDefinition.giniSyntheticCol);
		gammaSyntheticCol = copySyntheticColumn(modelComparisonDefinition.gammaSyntheticCol);
		tauSyntheticCol = copySyntheticColumn(modelComparisonDefinition.tauSyntheticCol);
		fitModelPercentageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fitModelPercentageSyntheticCol);
		cutOffSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cutOffSyntheticCol);
		// The selectedStatistic result is shared by reference; its seven columns follow.
		selectedStatisticDefinition = modelComparisonDefinition.selectedStatisticDefinition;
		selectedStatisticModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticModelSyntheticCol);
		selectedStatisticSelectedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticSelectedSyntheticCol);
		selectedStatisticSelectedLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticSelectedLabelSyntheticCol);
		selectedStatisticValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticValueSyntheticCol);
		selectedStatisticValidateValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticValidateValueSyntheticCol);
		selectedStatisticTestValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticTestValueSyntheticCol);
		selectedStatisticBarOffsetSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticBarOffsetSyntheticCol);
		// The variable importance result and its single variable column come next.
		variableImportanceDefinition = modelComparisonDefinition.variableImportanceDefinition;
		vi_variableSyntheticCol = copySyntheticColumn(modelComparisonDefinition.vi_variableSyntheticCol);
		relativeImportanceResultDefinition = modelComparisonDefinition.relativeImportanceResultDefinition;
		// The four relative importance columns are assigned straight from the source.
		outputRelativeImportanceModel = modelComparisonDefinition.outputRelativeImportanceModel;
		outputRelativeImportanceLabel = modelComparisonDefinition.outputRelativeImportanceLabel;
		outputRelativeImportanceImportance = modelComparisonDefinition.outputRelativeImportanceImportance;
		outputRelativeImportanceStandardDeviation = modelComparisonDefinition.outputRelativeImportanceStandardDeviation;
		// The roc result definitions for all partitions are shared by reference, followed by the
		// roc columns.
		rocDefinition = modelComparisonDefinition.rocDefinition;
		trainRocDefinition = modelComparisonDefinition.trainRocDefinition;
		validateRocDefinition = modelComparisonDefinition.validateRocDefinition;
		testRocDefinition = modelComparisonDefinition.testRocDefinition;
		rocModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocModelSyntheticCol);
		rocCutOffSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocCutOffSyntheticCol);
		rocSensitivitySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocSensitivitySyntheticCol);
		rocOneMinusSpecificitySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocOneMinusSpecificitySyntheticCol);
		rocCStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocCStatisticSyntheticCol);
		rocKsStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocKsStatisticSyntheticCol);
		rocFprSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFprSyntheticCol);
		rocFdrSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFdrSyntheticCol);
		rocF1ScoreSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocF1ScoreSyntheticCol);
		rocGiniSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocGiniSyntheticCol);
		rocGammaSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocGammaSyntheticCol);
		rocTauSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTauSyntheticCol);
		rocMisclassificationSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocMisclassificationSyntheticCol);
		rocTruePositiveFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTruePositiveFrequencySyntheticCol);
		rocFalsePositiveFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFalsePositiveFrequencySyntheticCol);
		rocTrueNegativeFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTrueNegativeFrequencySyntheticCol);
		rocFalseNegativeFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFalseNegativeFrequencySyntheticCol);
		rocPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocPartitionSyntheticCol);
		// The lift result definitions are shared by reference, followed by the four lift columns.
		liftDefinition = modelComparisonDefinition.liftDefinition;
		trainLiftDefinition = modelComparisonDefinition.trainLiftDefinition;
		validateLiftDefinition = modelComparisonDefinition.validateLiftDefinition;
		testLiftDefinition = modelComparisonDefinition.testLiftDefinition;
		liftPercentileSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftPercentileSyntheticCol);
		liftModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftModelSyntheticCol);
		liftLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftLiftSyntheticCol);
		liftPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftPartitionSyntheticCol);
		// The grouping-values result and its group key column are copied next.
		groupingValuesDefinition = modelComparisonDefinition.groupingValuesDefinition;
		groupingValuesGroupKeySyntheticCol = copySyntheticColumn(modelComparisonDefinition.groupingValuesGroupKeySyntheticCol);
		// The score-code, new-columns, xref and astore result definitions are shared by reference
		// with the source.
		scoreCodeResultDefinition = modelComparisonDefinition.scoreCodeResultDefinition;
		scoreCodeNewColumnsResultDefinition = modelComparisonDefinition.scoreCodeNewColumnsResultDefinition;
		scoreCodeXrefsResultDefinition = modelComparisonDefinition.scoreCodeXrefsResultDefinition;
		astoreResultDefinition = modelComparisonDefinition.astoreResultDefinition;
	}

	/**
	 * Returns the stored reference itself, so a caller that changes the returned object changes
	 * what this instance holds.
	 */
	public ResultDefinition getMisclassificationDefinition() {
		return misclassificationDefinition;
	}
	/**
	 * Stores the caller's object without copying it, so later changes the caller makes to it show
	 * up here and in equals and hashCode.
	 */
	public void setMisclassificationDefinition(ResultDefinition misclassificationDefinition) {
		this.misclassificationDefinition = misclassificationDefinition;
	}
	public ResultDefinition getTrainMisclassificationDefinition() {
		return trainMisclassificationDefinition;
	}
	public void setTrainMisclassificationDefinition(ResultDefinition trainMisclassificationDefinition) {
		this.trainMisclassificationDefinition = trainMisclassificationDefinition;
	}
	/**
	 * There is a getter for the validate misclassification definition but no setter in this class.
	 */
	public ResultDefinition getValidateMisclassificationDefinition() {
		return validateMisclassificationDefinition;
	}
    

    /**
     * Returns the categorical primary column.
     */
    public GenericSyntheticColumn getTargetIsBinarySyntheticCol()
    {
        return targetIsBinarySyntheticCol;
    }

    /**
     * Replacing this column changes the result of hashCode, so an instance already kept in a
     * hash-based collection can no longer be found there after the call.
     */
    public void setTargetIsBinarySyntheticCol(
        GenericSyntheticColumn targetIsBinarySyntheticCol)
    {
        this.targetIsBinarySyntheticCol = targetIsBinarySyntheticCol;
    }

    /**
     * Returns the result that the assessment columns name as their group.
     */
    public ResultDefinition getAssessmentDefinition()
    {
        return assessmentDefinition;
    }

    /**
     * Stores the new assessment result by reference.
     */
    public void setAssessmentDefinition(ResultDefinition assessmentDefinition)
    {
        this.assessmentDefinition = assessmentDefinition;
    }


    /**
     * Returns the train-partition assessment result.
     */
    public ResultDefinition getTrainAssessmentDefinition()
    {
        return trainAssessmentDefinition;
    }


    /**
     * Stores the train-partition assessment result by reference.
     */
    public void setTrainAssessmentDefinition(ResultDefinition trainAssessmentDefinition)
    {
        this.trainAssessmentDefinition = trainAssessmentDefinition;
    }


    /**
     * Returns the validate-partition assessment result.
     */
    public ResultDefinition getValidateAssessmentDefinition()
    {
        return validateAssessmentDefinition;
    }


    /**
     * Stores the validate-partition assessment result by reference.
     */
    public void setValidateAssessmentDefinition(
        ResultDefinition validateAssessmentDefinition)
    {
        this.validateAssessmentDefinition = validateAssessmentDefinition;
    }


    /**
     * Returns the test-partition assessment result.
     */
    public ResultDefinition getTestAssessmentDefinition()
    {
        return testAssessmentDefinition;
    }


    /**
     * Stores the test-partition assessment result by reference.
     */
    public void setTestAssessmentDefinition(ResultDefinition testAssessmentDefinition)
    {
        this.testAssessmentDefinition = testAssessmentDefinition;
    }


    /**
     * Returns the assessment percentile column.
     */
    public GenericSyntheticColumn getAssessmentPercentileSyntheticCol()
    {
        return assessmentPercentileSyntheticCol;
    }



    /**
     * Stores the percentile column by reference.
     */
    public void setAssessmentPercentileSyntheticCol(
        GenericSyntheticColumn assessmentPercentileSyntheticCol)
    {
        this.assessmentPercentileSyntheticCol = assessmentPercentileSyntheticCol;
    }



    /**
     * Returns the assessment model column.
     */
    public GenericSyntheticColumn getAssessmentModelSyntheticCol()
    {
        return assessmentModelSyntheticCol;
    }



    /**
     * Stores the assessment model column by reference.
     */
    public void setAssessmentModelSyntheticCol(
        GenericSyntheticColumn assessmentModelSyntheticCol)
    {
        this.assessmentModelSyntheticCol = assessmentModelSyntheticCol;
    }



    /**
     * Returns the assessment average column.
     */
    public GenericSyntheticColumn getAssessmentAverageSyntheticCol()
    {
        return assessmentAverageSyntheticCol;
    }



    /**
     * Stores the assessment average column by reference.
     */
    public void setAssessmentAverageSyntheticCol(
        GenericSyntheticColumn assessmentAverageSyntheticCol)
    {
        this.assessmentAverageSyntheticCol = assessmentAverageSyntheticCol;
    }



    /**
     * Returns the assessment count column.
     */
    public GenericSyntheticColumn getAssessmentCountSyntheticCol()
    {
        return assessmentCountSyntheticCol;
    }



    /**
     * Stores the assessment count column by reference.
     */
    public void setAssessmentCountSyntheticCol(
        GenericSyntheticColumn assessmentCountSyntheticCol)
    {
        this.assessmentCountSyntheticCol = assessmentCountSyntheticCol;
    }



    /**
     * Returns the assessment observed average column.
     */
    public GenericSyntheticColumn getAssessmentObservedAverageSyntheticCol()
    {
        return assessmentObservedAverageSyntheticCol;
    }



    /**
     * Stores the assessment observed average column by reference.
     */
    public void setAssessmentObservedAverageSyntheticCol(
        GenericSyntheticColumn assessmentObservedAverageSyntheticCol)
    {
        this.assessmentObservedAverageSyntheticCol =
            assessmentObservedAverageSyntheticCol;
    }



    /**
     * Returns the assessment predicted average column.
     */
    public GenericSyntheticColumn getAssessmentPredictedAverageSyntheticCol()
    {
        return assessmentPredictedAverageSyntheticCol;
    }



    /**
     * Stores the assessment predicted average column by reference.
     */
    public void setAssessmentPredictedAverageSyntheticCol(
        GenericSyntheticColumn assessmentPredictedAverageSyntheticCol)
    {
        this.assessmentPredictedAverageSyntheticCol =
            assessmentPredictedAverageSyntheticCol;
    }



    /**
     * Returns the assessment events column.
     */
    public GenericSyntheticColumn getAssessmentEventsSyntheticCol()
    {
        return assessmentEventsSyntheticCol;
    }



    /**
     * Stores the assessment events column by reference.
     */
    public void setAssessmentEventsSyntheticCol(
        GenericSyntheticColumn assessmentEventsSyntheticCol)
    {
        this.assessmentEventsSyntheticCol = assessmentEventsSyntheticCol;
    }



    /**
     * Returns the cumulative lift-best column. Unlike the plain lift-best column, it also has a
     * setter.
     */
    public GenericSyntheticColumn getAssessmentCumulativeLiftBestSyntheticCol()
    {
        return assessmentCumulativeLiftBestSyntheticCol;
    }



    /**
     * Stores the cumulative lift-best column by reference.
     */
    public void setAssessmentCumulativeLiftBestSyntheticCol(
        GenericSyntheticColumn assessmentCumulativeLiftBestSyntheticCol)
    {
        this.assessmentCumulativeLiftBestSyntheticCol =
            assessmentCumulativeLiftBestSyntheticCol;
    }



    /**
     * Returns the assessment cumulative percent response column.
     */
    public GenericSyntheticColumn getAssessmentCumulativePercentResponseSyntheticCol()
    {
        return assessmentCumulativePercentResponseSyntheticCol;
    }



    /**
     * Stores the cumulative percent response column by reference.
     */
    public void setAssessmentCumulativePercentResponseSyntheticCol(
        GenericSyntheticColumn assessmentCumulativePercentResponseSyntheticCol)
    {
        this.assessmentCumulativePercentResponseSyntheticCol =
            assessmentCumulativePercentResponseSyntheticCol;
    }



    /**
     * Returns the assessment cumulative response column.
     */
    public GenericSyntheticColumn getAssessmentCumulativeResponseSyntheticCol()
    {
        return assessmentCumulativeResponseSyntheticCol;
    }



    /**
     * Stores the cumulative response column by reference.
     */
    public void setAssessmentCumulativeResponseSyntheticCol(
        GenericSyntheticColumn assessmentCumulativeResponseSyntheticCol)
    {
        this.assessmentCumulativeResponseSyntheticCol =
            assessmentCumulativeResponseSyntheticCol;
    }



    /**
     * Returns the assessment gain column.
     */
    public GenericSyntheticColumn getAssessmentGainSyntheticCol()
    {
        return assessmentGainSyntheticCol;
    }



    /**
     * Stores the assessment gain column by reference.
     */
    public void setAssessmentGainSyntheticCol(
        GenericSyntheticColumn assessmentGainSyntheticCol)
    {
        this.assessmentGainSyntheticCol = assessmentGainSyntheticCol;
    }



    /**
     * Returns the assessment partition column.
     */
    public GenericSyntheticColumn getAssessmentPartitionSyntheticCol()
    {
        return assessmentPartitionSyntheticCol;
    }



    /**
     * Stores the assessment partition column by reference.
     */
    public void setAssessmentPartitionSyntheticCol(
        GenericSyntheticColumn assessmentPartitionSyntheticCol)
    {
        this.assessmentPartitionSyntheticCol = assessmentPartitionSyntheticCol;
    }



    /**
     * Returns the result named by both blocks of statisticsGroup columns.
     */
    public ResultDefinition getStatisticsDefinition()
    {
        return statisticsDefinition;
    }



    /**
     * Stores the statistics result by reference.
     */
    public void setStatisticsDefinition(ResultDefinition statisticsDefinition)
    {
        this.statisticsDefinition = statisticsDefinition;
    }



    /**
     * Returns the statistics model column.
     */
    public GenericSyntheticColumn getStatisticsModelSyntheticCol()
    {
        return statisticsModelSyntheticCol;
    }



    /**
     * Stores the statistics model column by reference.
     */
    public void setStatisticsModelSyntheticCol(
        GenericSyntheticColumn statisticsModelSyntheticCol)
    {
        this.statisticsModelSyntheticCol = statisticsModelSyntheticCol;
    }



    /**
     * Returns the statistics selected column.
     */
    public GenericSyntheticColumn getSelectedSyntheticCol()
    {
        return selectedSyntheticCol;
    }



    /**
     * Stores the selected column by reference.
     */
    public void setSelectedSyntheticCol(GenericSyntheticColumn selectedSyntheticCol)
    {
        this.selectedSyntheticCol = selectedSyntheticCol;
    }



    /**
     * Returns the selected-label column.
     */
    public GenericSyntheticColumn getSelectedLabelSyntheticCol()
    {
        return selectedLabelSyntheticCol;
    }



    /**
     * Stores the selected-label column by reference.
     */
    public void setSelectedLabelSyntheticCol(
        GenericSyntheticColumn selectedLabelSyntheticCol)
    {
        this.selectedLabelSyntheticCol = selectedLabelSyntheticCol;
    }



    /**
     * Returns the visualization type column.
     */
    public GenericSyntheticColumn getVisualizationTypeSyntheticCol()
    {
        return visualizationTypeSyntheticCol;
    }



    /**
     * The parameter's spelling differs from the field's, but the assignment below targets
     * visualizationTypeSyntheticCol.
     */
    public void setVisualizationTypeSyntheticCol(
        GenericSyntheticColumn visualationTypeSyntheticCol)
    {
        this.visualizationTypeSyntheticCol = visualationTypeSyntheticCol;
    }



    /**
     * Accessor name keeps a lowercase r after get, matching the field name.
     */
    public GenericSyntheticColumn getrSquareSyntheticCol()
    {
        return rSquareSyntheticCol;
    }



    /**
     * Stores the R-square column by reference.
     */
    public void setrSquareSyntheticCol(GenericSyntheticColumn rSquareSyntheticCol)
    {
        this.rSquareSyntheticCol = rSquareSyntheticCol;
    }



    /**
     * Returns the adjusted R-square column.
     */
    public GenericSyntheticColumn getAdjustedRSquareSyntheticCol()
    {
        return adjustedRSquareSyntheticCol;
    }



    /**
     * Stores the adjusted R-square column by reference.
     */
    public void setAdjustedRSquareSyntheticCol(
        GenericSyntheticColumn adjustedRSquareSyntheticCol)
    {
        this.adjustedRSquareSyntheticCol = adjustedRSquareSyntheticCol;
    }



    /**
     * Returns the observation count column.
     */
    public GenericSyntheticColumn getObservationCountSyntheticCol()
    {
        return observationCountSyntheticCol;
    }



    /**
     * Stores the observation count column by reference.
     */
    public void setObservationCountSyntheticCol(
        GenericSyntheticColumn observationCountSyntheticCol)
    {
        this.observationCountSyntheticCol = observationCountSyntheticCol;
    }



    /**
     * Returns the SSE column.
     */
    public GenericSyntheticColumn getSseSyntheticCol()
    {
        return sseSyntheticCol;
    }



    /**
     * Stores the SSE column by reference.
     */
    public void setSseSyntheticCol(GenericSyntheticColumn sseSyntheticCol)
    {
        this.sseSyntheticCol = sseSyntheticCol;
    }



    /**
     * Returns the ASE column.
     */
    public GenericSyntheticColumn getAseSyntheticCol()
    {
        return aseSyntheticCol;
    }



    /**
     * Stores the ASE column by reference.
     */
    public void setAseSyntheticCol(GenericSyntheticColumn aseSyntheticCol)
    {
        this.aseSyntheticCol = aseSyntheticCol;
    }



    /**
     * Returns the weighted SSE column.
     */
    public GenericSyntheticColumn getSseWeightedSyntheticCol()
    {
        return sseWeightedSyntheticCol;
    }



    /**
     * Stores the weighted SSE column by reference.
     */
    public void setSseWeightedSyntheticCol(
        GenericSyntheticColumn sseWeightedSyntheticCol)
    {
        this.sseWeightedSyntheticCol = sseWeightedSyntheticCol;
    }



    /**
     * Returns the weighted ASE column.
     */
    public GenericSyntheticColumn getAseWeightedSyntheticCol()
    {
        return aseWeightedSyntheticCol;
    }



    /**
     * Stores the weighted ASE column by reference.
     */
    public void setAseWeightedSyntheticCol(GenericSyntheticColumn aseWeightedSyntheticCol)
    {
        this.aseWeightedSyntheticCol = aseWeightedSyntheticCol;
    }



    /**
     * Returns the root MSE column.
     */
    public GenericSyntheticColumn getRootMseSyntheticCol()
    {
        return rootMseSyntheticCol;
    }



    /**
     * Stores the root MSE column by reference.
     */
    public void setRootMseSyntheticCol(GenericSyntheticColumn rootMseSyntheticCol)
    {
        this.rootMseSyntheticCol = rootMseSyntheticCol;
    }



    /**
     * Returns the AIC column.
     */
    public GenericSyntheticColumn getAicSyntheticCol()
    {
        return aicSyntheticCol;
    }



    /**
     * Stores the AIC column by reference.
     */
    public void setAicSyntheticCol(GenericSyntheticColumn aicSyntheticCol)
    {
        this.aicSyntheticCol = aicSyntheticCol;
    }



    /**
     * Returns the AICC column.
     */
    public GenericSyntheticColumn getAiccSyntheticCol()
    {
        return aiccSyntheticCol;
    }



    /**
     * Stores the AICC column by reference.
     */
    public void setAiccSyntheticCol(GenericSyntheticColumn aiccSyntheticCol)
    {
        this.aiccSyntheticCol = aiccSyntheticCol;
    }



    /**
     * Returns the SBC column.
     */
    public GenericSyntheticColumn getSbcSyntheticCol()
    {
        return sbcSyntheticCol;
    }



    /**
     * Stores the SBC column by reference.
     */
    public void setSbcSyntheticCol(GenericSyntheticColumn sbcSyntheticCol)
    {
        this.sbcSyntheticCol = sbcSyntheticCol;
    }



    /**
     * Returns the column whose annotation purpose is "neg2LogLikelihood".
     */
    public GenericSyntheticColumn getMinus2LogLikelihoodSyntheticCol()
    {
        return minus2LogLikelihoodSyntheticCol;
    }



    /**
     * Stores the neg2LogLikelihood column by reference.
     */
    public void setMinus2LogLikelihoodSyntheticCol(
        GenericSyntheticColumn minus2LogLikelihoodSyntheticCol)
    {
        this.minus2LogLikelihoodSyntheticCol = minus2LogLikelihoodSyntheticCol;
    }



    /**
     * Returns the BIC column.
     */
    public GenericSyntheticColumn getBicSyntheticCol()
    {
        return bicSyntheticCol;
    }



    /**
     * Stores the BIC column by reference.
     */
    public void setBicSyntheticCol(GenericSyntheticColumn bicSyntheticCol)
    {
        this.bicSyntheticCol = bicSyntheticCol;
    }



    /**
     * Returns the max-rescaled R-square column.
     */
    public GenericSyntheticColumn getMaxRescaledRSquareSyntheticCol()
    {
        return maxRescaledRSquareSyntheticCol;
    }



    /**
     * Stores the max-rescaled R-square column by reference.
     */
    public void setMaxRescaledRSquareSyntheticCol(
        GenericSyntheticColumn maxRescaledRSquareSyntheticCol)
    {
        this.maxRescaledRSquareSyntheticCol = maxRescaledRSquareSyntheticCol;
    }



    /**
     * Returns the statistics-group observed average column.
     */
    public GenericSyntheticColumn getObservedAverageSyntheticCol()
    {
        return observedAverageSyntheticCol;
    }



    /**
     * Stores the statistics-group observed average column by reference.
     */
    public void setObservedAverageSyntheticCol(
        GenericSyntheticColumn observedAverageSyntheticCol)
    {
        this.observedAverageSyntheticCol = observedAverageSyntheticCol;
    }



    /**
     * Returns the statistics-group predicted average column.
     */
    public GenericSyntheticColumn getPredictedAverageSyntheticCol()
    {
        return predictedAverageSyntheticCol;
    }



    /**
     * Stores the statistics-group predicted average column by reference.
     */
    public void setPredictedAverageSyntheticCol(
        GenericSyntheticColumn predictedAverageSyntheticCol)
    {
        this.predictedAverageSyntheticCol = predictedAverageSyntheticCol;
    }



    /**
     * Returns the statistics-group value column.
     */
    public GenericSyntheticColumn getValueStatisticsSyntheticCol()
    {
        return valueStatisticsSyntheticCol;
    }



    /**
     * Stores the statistics-group value column by reference.
     */
    public void setValueStatisticsSyntheticCol(
        GenericSyntheticColumn valueStatisticsSyntheticCol)
    {
        this.valueStatisticsSyntheticCol = valueStatisticsSyntheticCol;
    }



    /**
     * Returns the statistics-group bar offset column.
     */
    public GenericSyntheticColumn getBarOffsetStatisticsSyntheticCol()
    {
        return barOffsetStatisticsSyntheticCol;
    }



    /**
     * Stores the bar offset column by reference.
     */
    public void setBarOffsetStatisticsSyntheticCol(
        GenericSyntheticColumn barOffsetStatisticsSyntheticCol)
    {
        this.barOffsetStatisticsSyntheticCol = barOffsetStatisticsSyntheticCol;
    }



    /**
     * Returns the result whose purpose "variableImportanceGroup" is named by
     * vi_variableSyntheticCol.
     */
    public ResultDefinition getVariableImportanceDefinition()
    {
        return variableImportanceDefinition;
    }
    
    

    
    /**
     * Stores the variable importance result by reference.
     */
    public void setVariableImportanceDefinition(
        ResultDefinition variableImportanceDefinition)
    {
        this.variableImportanceDefinition = variableImportanceDefinition;
    }


    /**
     * Returns the variable importance column, whose annotation purpose is "variable".
     */
    public GenericSyntheticColumn getVi_variableSyntheticCol()
    {
        return vi_variableSyntheticCol;
    }



    /**
     * Stores the variable column by reference.
     */
    public void setVi_variableSyntheticCol(GenericSyntheticColumn vi_variableSyntheticCol)
    {
        this.vi_variableSyntheticCol = vi_variableSyntheticCol;
    }


    /**
     * Returns the result named by the four outputRelativeImportance columns as their group.
     */
    public ResultDefinition getRelativeImportanceResultDefinition()
    {
        return relativeImportanceResultDefinition;
    }



    /**
     * Stores the relative importance result by reference.
     */
    public void setRelativeImportanceResultDefinition(ResultDefinition relativeImportanceResultDefinition)
    {
        this.relativeImportanceResultDefinition = relativeImportanceResultDefinition;
    }



    /**
     * Returns the relative importance model column. These four columns drop the SyntheticCol
     * suffix used by the rest of the class.
     */
    public GenericSyntheticColumn getOutputRelativeImportanceModel()
    {
        return outputRelativeImportanceModel;
    }



    /**
     * Stores the relative importance model column by reference.
     */
    public void setOutputRelativeImportanceModel(GenericSyntheticColumn outputRelativeImportanceModel)
    {
        this.outputRelativeImportanceModel = outputRelativeImportanceModel;
    }



    /**
     * Returns the relative importance label column.
     */
    public GenericSyntheticColumn getOutputRelativeImportanceLabel()
    {
        return outputRelativeImportanceLabel;
    }



    /**
     * Stores the relative importance label column by reference.
     */
    public void setOutputRelativeImportanceLabel(GenericSyntheticColumn outputRelativeImportanceLabel)
    {
        this.outputRelativeImportanceLabel = outputRelativeImportanceLabel;
    }



    /**
     * Returns the relative importance importance column.
     */
    public GenericSyntheticColumn getOutputRelativeImportanceImportance()
    {
        return outputRelativeImportanceImportance;
    }



    /**
     * Stores the relative importance importance column by reference.
     */
    public void setOutputRelativeImportanceImportance(GenericSyntheticColumn outputRelativeImportanceImportance)
    {
        this.outputRelativeImportanceImportance = outputRelativeImportanceImportance;
    }



    /**
     * Returns the relative importance standard deviation column.
     */
    public GenericSyntheticColumn getOutputRelativeImportanceStandardDeviation()
    {
        return outputRelativeImportanceStandardDeviation;
    }



    /**
     * Stores the relative importance standard deviation column by reference.
     */
    public void setOutputRelativeImportanceStandardDeviation(GenericSyntheticColumn outputRelativeImportanceStandardDeviation)
    {
        this.outputRelativeImportanceStandardDeviation = outputRelativeImportanceStandardDeviation;
    }


    /**
     * Returns the result named as group "rocGroup" by the roc columns declared later in the class.
     */
    public ResultDefinition getRocDefinition()
    {
        return rocDefinition;
    }

    @Override
	public int hashCode() {
		// Each step computes result = 31 * result + term, so the order of the steps fixes the
		// value; reordering them changes every hash even though equality is unaffected.
		final int prime = 31;
		// Seeds the hash with the superclass hash, so inherited state counts too. Equal objects
		// still hash alike as long as the superclass's equals and hashCode agree with each other.
		int result = super.hashCode();
		// A null field contributes 0; otherwise the field's own hashCode is used, matching the
		// null handling in equals.
		result = prime
				* result
				+ ((adjustedRSquareSyntheticCol == null) ? 0
						: adjustedRSquareSyntheticCol.hashCode());
		result = prime * result
				+ ((aicSyntheticCol == null) ? 0 : aicSyntheticCol.hashCode());
		result = prime * result
				+ ((aiccSyntheticCol == null) ? 0 : aiccSyntheticCol.hashCode());
		result = prime * result
				+ ((aseSyntheticCol == null) ? 0 : aseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((aseWeightedSyntheticCol == null) ? 0
						: aseWeightedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentAverageSyntheticCol == null) ? 0
						: assessmentAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCountSyntheticCol == null) ? 0
						: assessmentCountSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeLiftBestSyntheticCol == null) ? 0
						: assessmentCumulativeLiftBestSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeLiftSyntheticCol == null) ? 0
						: assessmentCumulativeLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativePercentResponseSyntheticCol == null) ? 0
						: assessmentCumulativePercentResponseSyntheticCol
								.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeResponseSyntheticCol == null) ? 0
						: assessmentCumulativeResponseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentDefinition == null) ? 0 : assessmentDefinition
						.hashCode());
		result = prime
				* result
				+ ((assessmentEventsSyntheticCol == null) ? 0
						: assessmentEventsSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentGainSyntheticCol == null) ? 0
						: assessmentGainSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentLiftBestSyntheticCol == null) ? 0
						: assessmentLiftBestSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentLiftSyntheticCol == null) ? 0
						: assessmentLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentModelSyntheticCol == null) ? 0
						: assessmentModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentObservedAverageSyntheticCol == null) ? 0
						: assessmentObservedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPartitionSyntheticCol == null) ? 0
						: assessmentPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPercentileSyntheticCol == null) ? 0
						: assessmentPercentileSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPredictedAverageSyntheticCol == null) ? 0
						: assessmentPredictedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((astoreResultDefinition == null) ? 0 : astoreResultDefinition
						.hashCode());
		result = prime
				* result
				+ ((barOffsetStatisticsSyntheticCol == null) ? 0
						: barOffsetStatisticsSyntheticCol.hashCode());
		result = prime * result
				+ ((bicSyntheticCol == null) ? 0 : bicSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cStatisticSyntheticCol == null) ? 0 : cStatisticSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((cumulativeLiftSyntheticCol == null) ? 0
						: cumulativeLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cumulativePercentResponseSyntheticCol == null) ? 0
						: cumulativePercentResponseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cumulativeResponseSyntheticCol == null) ? 0
						: cumulativeResponseSyntheticCol.hashCode());
		// temp is reused for both double fields.
		long temp;
		// Example: cutOff 0.5 has the bit pattern 0x3FE0000000000000. XOR with its 32-bit right
		// shift gives 0x3FE000003FE00000, and the int cast keeps the low half, 0x3FE00000.
		temp = Double.doubleToLongBits(cutOff);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime
				* result
				+ ((cutOffSyntheticCol == null) ? 0 : cutOffSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((dependentVariable == null) ? 0 : dependentVariable.hashCode());
		result = prime
				* result
				+ ((dependentVariableSyntheticCol == null) ? 0
						: dependentVariableSyntheticCol.hashCode());
		result = prime
				* result
				+ ((eventLabelSyntheticCol == null) ? 0 : eventLabelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((f1ScoreSyntheticCol == null) ? 0 : f1ScoreSyntheticCol
						.hashCode());
		result = prime * result
				+ ((fdrSyntheticCol == null) ? 0 : fdrSyntheticCol.hashCode());
		// Folds fitModelPercent the same way. Its default of 0.05 has a different bit pattern from
		// 0.5, so the two doubles rarely cancel each other out.
		temp = Double.doubleToLongBits(fitModelPercent);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime
				* result
				+ ((fitModelPercentageSyntheticCol == null) ? 0
						: fitModelPercentageSyntheticCol.hashCode());
		result = prime * result
				+ ((fprSyntheticCol == null) ? 0 : fprSyntheticCol.hashCode());
		result = prime * result
				+ ((gainSyntheticCol == null) ? 0 : gainSyntheticCol.hashCode());
		result = prime * result
				+ ((gammaSyntheticCol == null) ? 0 : gammaSyntheticCol.hashCode());
		result = prime * result
				+ ((giniSyntheticCol == null) ? 0 : giniSyntheticCol.hashCode());
		result = prime
				* result
				+ ((groupByLabelSyntheticCol == null) ? 0
						: groupByLabelSyntheticCol.hashCode());
		// The List hash combines element hashes in order, so reordering grouping entries changes
		// the result, just as List.equals treats a reordered list as different.
		result = prime * result + ((grouping == null) ? 0 : grouping.hashCode());
		result = prime
				* result
				+ ((groupingValuesDefinition == null) ? 0
						: groupingValuesDefinition.hashCode());
		result = prime
				* result
				+ ((groupingValuesGroupKeySyntheticCol == null) ? 0
						: groupingValuesGroupKeySyntheticCol.hashCode());
		result = prime
				* result
				+ ((ksStatisticSyntheticCol == null) ? 0 : ksStatisticSyntheticCol
						.hashCode());
		result = prime * result
				+ ((liftDefinition == null) ? 0 : liftDefinition.hashCode());
		result = prime
				* result
				+ ((liftLiftSyntheticCol == null) ? 0 : liftLiftSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((liftModelSyntheticCol == null) ? 0 : liftModelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((liftPartitionSyntheticCol == null) ? 0
						: liftPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((liftPercentileSyntheticCol == null) ? 0
						: liftPercentileSyntheticCol.hashCode());
		result = prime * result
				+ ((liftSyntheticCol == null) ? 0 : liftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((maxRescaledRSquareSyntheticCol == null) ? 0
						: maxRescaledRSquareSyntheticCol.hashCode());
		result = prime
				* result
				+ ((minus2LogLikelihoodSyntheticCol == null) ? 0
						: minus2LogLikelihoodSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationAccuracySyntheticCol == null) ? 0
						: misclassificationAccuracySyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationCorrectSyntheticCol == null) ? 0
						: misclassificationCorrectSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationDefinition == null) ? 0
						: misclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((misclassificationEventLabelSyntheticCol == null) ? 0
						: misclassificationEventLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationEventlessSyntheticCol == null) ? 0
						: misclassificationEventlessSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationFrequencySyntheticCol == null) ? 0
						: misclassificationFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationModelSyntheticCol == null) ? 0
						: misclassificationModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationPartitionSyntheticCol == null) ? 0
						: misclassificationPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationSyntheticCol == null) ? 0
						: misclassificationSyntheticCol.hashCode());
		// The models list is hashed with the same order-sensitive List contract as grouping.
		result = prime * result + ((models == null) ? 0 : models.hashCode());
		result = prime
				* result
				+ ((observationCountSyntheticCol == null) ? 0
						: observationCountSyntheticCol.hashCode());
		result = prime
				* result
				+ ((observedAverageSyntheticCol == null) ? 0
						: observedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceImportance == null) ? 0
						: outputRelativeImportanceImportance.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceLabel == null) ? 0
						: outputRelativeImportanceLabel.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceModel == null) ? 0
						: outputRelativeImportanceModel.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceStandardDeviation == null) ? 0
						: outputRelativeImportanceStandardDeviation.hashCode());
		result = prime
				* result
				+ ((predictedAverageSyntheticCol == null) ? 0
						: predictedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((primaryDefinition == null) ? 0 : primaryDefinition.hashCode());
		result = prime * result
				+ ((rSquareSyntheticCol == null) ? 0 : rSquareSyntheticCol.hashCode());
		result = prime
				* result
				+ ((referenceComparisonSelection == null) ? 0
						: referenceComparisonSelection.hashCode());
		result = prime
				* result
				+ ((relativeImportanceResultDefinition == null) ? 0
						: relativeImportanceResultDefinition.hashCode());
		result = prime
				* result
				+ ((rocCStatisticSyntheticCol == null) ? 0
						: rocCStatisticSyntheticCol.hashCode());
		result = prime * result
				+ ((rocCutOffSyntheticCol == null) ? 0 : rocCutOffSyntheticCol.hashCode());
		result = prime * result
				+ ((rocDefinition == null) ? 0 : rocDefinition.hashCode());
		result = prime
				* result
				+ ((rocF1ScoreSyntheticCol == null) ? 0 : rocF1ScoreSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocFalseNegativeFrequencySyntheticCol == null) ? 0
						: rocFalseNegativeFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocFalsePositiveFrequencySyntheticCol == null) ? 0
						: rocFalsePositiveFrequencySyntheticCol.hashCode());
		result = prime * result
				+ ((rocFdrSyntheticCol == null) ? 0 : rocFdrSyntheticCol.hashCode());
		result = prime * result
				+ ((rocFprSyntheticCol == null) ? 0 : rocFprSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocGammaSyntheticCol == null) ? 0 : rocGammaSyntheticCol
						.hashCode());
		result = prime * result
				+ ((rocGiniSyntheticCol == null) ? 0 : rocGiniSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocKsStatisticSyntheticCol == null) ? 0
						: rocKsStatisticSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocMisclassificationSyntheticCol == null) ? 0
						: rocMisclassificationSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocModelSyntheticCol == null) ? 0 : rocModelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocOneMinusSpecificitySyntheticCol == null) ? 0
						: rocOneMinusSpecificitySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocPartitionSyntheticCol == null) ? 0 : rocPartitionSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocSensitivitySyntheticCol == null) ? 0
						: rocSensitivitySyntheticCol.hashCode());
		result = prime * result
				+ ((rocTauSyntheticCol == null) ? 0 : rocTauSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocTrueNegativeFrequencySyntheticCol == null) ? 0
						: rocTrueNegativeFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocTruePositiveFrequencySyntheticCol == null) ? 0
						: rocTruePositiveFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rootMseSyntheticCol == null) ? 0 : rootMseSyntheticCol.hashCode());
		result = prime * result
				+ ((sbcSyntheticCol == null) ? 0 : sbcSyntheticCol.hashCode());
		result = prime
				* result
				+ ((scoreCodeNewColumnsResultDefinition == null) ? 0
						: scoreCodeNewColumnsResultDefinition.hashCode());
		result = prime
				* result
				+ ((scoreCodeResultDefinition == null) ? 0
						: scoreCodeResultDefinition.hashCode());
		result = prime
				* result
				+ ((scoreCodeXrefsResultDefinition == null) ? 0
						: scoreCodeXrefsResultDefinition.hashCode());
		// Enum hashCode is the identity hash, stable within one JVM run but not across runs, so
		// hashes of this object should not be stored and compared later.
		result = prime
				* result
				+ ((selectedAssessmentStatistic == null) ? 0
						: selectedAssessmentStatistic.hashCode());
		// Same identity-based enum hash for the fit statistic.
		result = prime
				* result
				+ ((selectedFitStatistic == null) ? 0 : selectedFitStatistic
						.hashCode());
		result = prime
				* result
				+ ((selectedLabelSyntheticCol == null) ? 0
						: selectedLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticBarOffsetSyntheticCol == null) ? 0
						: selectedStatisticBarOffsetSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticDefinition == null) ? 0
						: selectedStatisticDefinition.hashCode());
		result = prime
				* result
				+ ((selectedStatisticModelSyntheticCol == null) ? 0
						: selectedStatisticModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticSelectedLabelSyntheticCol == null) ? 0
						: selectedStatisticSelectedLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticSelectedSyntheticCol == null) ? 0
						: selectedStatisticSelectedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticTestValueSyntheticCol == null) ? 0
						: selectedStatisticTestValueSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticValidateValueSyntheticCol == null) ? 0
						: selectedStatisticValidateValueSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticValueSyntheticCol == null) ? 0
						: selectedStatisticValueSyntheticCol.hashCode());
		result = prime * result
				+ ((selectedSyntheticCol == null) ? 0 : selectedSyntheticCol.hashCode());
		result = prime * result
				+ ((sseSyntheticCol == null) ? 0 : sseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((sseWeightedSyntheticCol == null) ? 0
						: sseWeightedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((statisticsDefinition == null) ? 0 : statisticsDefinition
						.hashCode());
		result = prime
				* result
				+ ((statisticsModelSyntheticCol == null) ? 0
						: statisticsModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((targetIsBinarySyntheticCol == null) ? 0
						: targetIsBinarySyntheticCol.hashCode());
		result = prime * result
				+ ((tauSyntheticCol == null) ? 0 : tauSyntheticCol.hashCode());
		result = prime
				* result
				+ ((testAssessmentDefinition == null) ? 0 : testAssessmentDefinition
						.hashCode());
		result = prime
				* result
				+ ((testLiftDefinition == null) ? 0 : testLiftDefinition.hashCode());
		result = prime
				* result
				+ ((testMisclassificationDefinition == null) ? 0
						: testMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((testRocDefinition == null) ? 0 : testRocDefinition.hashCode());
		result = prime
				* result
				+ ((trainAssessmentDefinition == null) ? 0
						: trainAssessmentDefinition.hashCode());
		result = prime
				* result
				+ ((trainLiftDefinition == null) ? 0 : trainLiftDefinition.hashCode());
		result = prime
				* result
				+ ((trainMisclassificationDefinition == null) ? 0
						: trainMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((trainRocDefinition == null) ? 0 : trainRocDefinition.hashCode());
		result = prime
				* result
				+ ((validateAssessmentDefinition == null) ? 0
						: validateAssessmentDefinition.hashCode());
		result = prime
				* result
				+ ((validateLiftDefinition == null) ? 0 : validateLiftDefinition
						.hashCode());
		result = prime
				* result
				+ ((validateMisclassificationDefinition == null) ? 0
						: validateMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((validateRocDefinition == null) ? 0 : validateRocDefinition
						.hashCode());
		result = prime
				* result
				+ ((valueStatisticsSyntheticCol == null) ? 0
						: valueStatisticsSyntheticCol.hashCode());
		result = prime
				* result
				+ ((variableImportanceDefinition == null) ? 0
						: variableImportanceDefinition.hashCode());
		result = prime
				* result
				+ ((vi_variableSyntheticCol == null) ? 0 : vi_variableSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((visualizationTypeSyntheticCol == null) ? 0
						: visualizationTypeSyntheticCol.hashCode());
		// Any field added to equals needs a matching term above so that equal instances keep equal
		// hashes.
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Comparing an instance with itself returns true without visiting any field.
		if (this == obj) {
			return true;
		}
		// The superclass check runs first, so inherited state that differs rejects the object
		// before any field here is compared.
		if (!super.equals(obj)) {
			return false;
		}
		// An exact class match is required, so a subclass instance is never equal to a
		// ModelComparisonDefinition, which keeps equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// The cast cannot fail after the class check above.
		ModelComparisonDefinition other = (ModelComparisonDefinition) obj;
		// Each object field follows the same pattern: two nulls match, null against non-null does
		// not, and otherwise the field's own equals decides.
		if (adjustedRSquareSyntheticCol == null) {
			if (other.adjustedRSquareSyntheticCol != null) {
				return false;
			}
		} else if (!adjustedRSquareSyntheticCol.equals(other.adjustedRSquareSyntheticCol)) {
			return false;
		}
		if (aicSyntheticCol == null) {
			if (other.aicSyntheticCol != null) {
				return false;
			}
		} else if (!aicSyntheticCol.equals(other.aicSyntheticCol)) {
			return false;
		}
		if (aiccSyntheticCol == null) {
			if (other.aiccSyntheticCol != null) {
				return false;
			}
		} else if (!aiccSyntheticCol.equals(other.aiccSyntheticCol)) {
			return false;
		}
		if (aseSyntheticCol == null) {
			if (other.aseSyntheticCol != null) {
				return false;
			}
		} else if (!aseSyntheticCol.equals(other.aseSyntheticCol)) {
			return false;
		}
		if (aseWeightedSyntheticCol == null) {
			if (other.aseWeightedSyntheticCol != null) {
				return false;
			}
		} else if (!aseWeightedSyntheticCol.equals(other.aseWeightedSyntheticCol)) {
			return false;
		}
		if (assessmentAverageSyntheticCol == null) {
			if (other.assessmentAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentAverageSyntheticCol.equals(other.assessmentAverageSyntheticCol)) {
			return false;
		}
		if (assessmentCountSyntheticCol == null) {
			if (other.assessmentCountSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCountSyntheticCol.equals(other.assessmentCountSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeLiftBestSyntheticCol == null) {
			if (other.assessmentCumulativeLiftBestSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeLiftBestSyntheticCol.equals(other.assessmentCumulativeLiftBestSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeLiftSyntheticCol == null) {
			if (other.assessmentCumulativeLiftSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeLiftSyntheticCol.equals(other.assessmentCumulativeLiftSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativePercentResponseSyntheticCol == null) {
			if (other.assessmentCumulativePercentResponseSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativePercentResponseSyntheticCol.equals(other.assessmentCumulativePercentResponseSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeResponseSyntheticCol == null) {
			if (other.assessmentCumulativeResponseSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeResponseSyntheticCol.equals(other.assessmentCumulativeResponseSyntheticCol)) {
			return false;
		}
		if (assessmentDefinition == null) {
			if (other.assessmentDefinition != null) {
				return false;
			}
		} else if (!assessmentDefinition.equals(other.assessmentDefinition)) {
			return false;
		}
		if (assessmentEventsSyntheticCol == null) {
			if (other.assessmentEventsSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentEventsSyntheticCol.equals(other.assessmentEventsSyntheticCol)) {
			return false;
		}
		if (assessmentGainSyntheticCol == null) {
			if (other.assessmentGainSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentGainSyntheticCol.equals(other.assessmentGainSyntheticCol)) {
			return false;
		}
		if (assessmentLiftBestSyntheticCol == null) {
			if (other.assessmentLiftBestSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentLiftBestSyntheticCol.equals(other.assessmentLiftBestSyntheticCol)) {
			return false;
		}
		if (assessmentLiftSyntheticCol == null) {
			if (other.assessmentLiftSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentLiftSyntheticCol.equals(other.assessmentLiftSyntheticCol)) {
			return false;
		}
		if (assessmentModelSyntheticCol == null) {
			if (other.assessmentModelSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentModelSyntheticCol.equals(other.assessmentModelSyntheticCol)) {
			return false;
		}
		if (assessmentObservedAverageSyntheticCol == null) {
			if (other.assessmentObservedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentObservedAverageSyntheticCol.equals(other.assessmentObservedAverageSyntheticCol)) {
			return false;
		}
		if (assessmentPartitionSyntheticCol == null) {
			if (other.assessmentPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPartitionSyntheticCol.equals(other.assessmentPartitionSyntheticCol)) {
			return false;
		}
		if (assessmentPercentileSyntheticCol == null) {
			if (other.assessmentPercentileSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPercentileSyntheticCol.equals(other.assessmentPercentileSyntheticCol)) {
			return false;
		}
		if (assessmentPredictedAverageSyntheticCol == null) {
			if (other.assessmentPredictedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPredictedAverageSyntheticCol.equals(other.assessmentPredictedAverageSyntheticCol)) {
			return false;
		}
		if (astoreResultDefinition == null) {
			if (other.astoreResultDefinition != null) {
				return false;
			}
		} else if (!astoreResultDefinition.equals(other.astoreResultDefinition)) {
			return false;
		}
		if (barOffsetStatisticsSyntheticCol == null) {
			if (other.barOffsetStatisticsSyntheticCol != null) {
				return false;
			}
		} else if (!barOffsetStatisticsSyntheticCol.equals(other.barOffsetStatisticsSyntheticCol)) {
			return false;
		}
		if (bicSyntheticCol == null) {
			if (other.bicSyntheticCol != null) {
				return false;
			}
		} else if (!bicSyntheticCol.equals(other.bicSyntheticCol)) {
			return false;
		}
		if (cStatisticSyntheticCol == null) {
			if (other.cStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!cStatisticSyntheticCol.equals(other.cStatisticSyntheticCol)) {
			return false;
		}
		if (cumulativeLiftSyntheticCol == null) {
			if (other.cumulativeLiftSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativeLiftSyntheticCol.equals(other.cumulativeLiftSyntheticCol)) {
			return false;
		}
		if (cumulativePercentResponseSyntheticCol == null) {
			if (other.cumulativePercentResponseSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativePercentResponseSyntheticCol.equals(other.cumulativePercentResponseSyntheticCol)) {
			return false;
		}
		if (cumulativeResponseSyntheticCol == null) {
			if (other.cumulativeResponseSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativeResponseSyntheticCol.equals(other.cumulativeResponseSyntheticCol)) {
			return false;
		}
		// Doubles are compared by bit pattern, so 0.0 and -0.0 count as different and NaN equals
		// NaN, consistent with the folding in hashCode.
		if (Double.doubleToLongBits(cutOff) != Double.doubleToLongBits(other.cutOff)) {
			return false;
		}
		if (cutOffSyntheticCol == null) {
			if (other.cutOffSyntheticCol != null) {
				return false;
			}
		} else if (!cutOffSyntheticCol.equals(other.cutOffSyntheticCol)) {
			return false;
		}
		if (dependentVariable == null) {
			if (other.dependentVariable != null) {
				return false;
			}
		} else if (!dependentVariable.equals(other.dependentVariable)) {
			return false;
		}

		if (dependentVariableSyntheticCol == null) {
			if (other.dependentVariableSyntheticCol != null) {
				return false;
			}
		} else if (!dependentVariableSyntheticCol.equals(other.dependentVariableSyntheticCol)) {
			return false;
		}
		if (eventLabelSyntheticCol == null) {
			if (other.eventLabelSyntheticCol != null) {
				return false;
			}
		} else if (!eventLabelSyntheticCol.equals(other.eventLabelSyntheticCol)) {
			return false;
		}
		if (f1ScoreSyntheticCol == null) {
			if (other.f1ScoreSyntheticCol != null) {
				return false;
			}
		} else if (!f1ScoreSyntheticCol.equals(other.f1ScoreSyntheticCol)) {
			return false;
		}
		if (fdrSyntheticCol == null) {
			if (other.fdrSyntheticCol != null) {
				return false;
			}
		} else if (!fdrSyntheticCol.equals(other.fdrSyntheticCol)) {
			return false;
		}
		// Same bit-pattern comparison for the fit fraction.
		if (Double.doubleToLongBits(fitModelPercent) != Double.doubleToLongBits(other.fitModelPercent)) {
			return false;
		}
		if (fitModelPercentageSyntheticCol == null) {
			if (other.fitModelPercentageSyntheticCol != null) {
				return false;
			}
		} else if (!fitModelPercentageSyntheticCol.equals(other.fitModelPercentageSyntheticCol)) {
			return false;
		}
		if (fprSyntheticCol == null) {
			if (other.fprSyntheticCol != null) {
				return false;
			}
		} else if (!fprSyntheticCol.equals(other.fprSyntheticCol)) {
			return false;
		}
		if (gainSyntheticCol == null) {
			if (other.gainSyntheticCol != null) {
				return false;
			}
		} else if (!gainSyntheticCol.equals(other.gainSyntheticCol)) {
			return false;
		}
		if (gammaSyntheticCol == null) {
			if (other.gammaSyntheticCol != null) {
				return false;
			}
		} else if (!gammaSyntheticCol.equals(other.gammaSyntheticCol)) {
			return false;
		}
		if (giniSyntheticCol == null) {
			if (other.giniSyntheticCol != null) {
				return false;
			}
		} else if (!giniSyntheticCol.equals(other.giniSyntheticCol)) {
			return false;
		}
		if (groupByLabelSyntheticCol == null) {
			if (other.groupByLabelSyntheticCol != null) {
				return false;
			}
		} else if (!groupByLabelSyntheticCol.equals(other.groupByLabelSyntheticCol)) {
			return false;
		}
		// List.equals compares element by element in order, so the same grouping entries in a
		// different order make the objects unequal.
		if (grouping == null) {
			if (other.grouping != null) {
				return false;
			}
		} else if (!grouping.equals(other.grouping)) {
			return false;
		}
		if (groupingValuesDefinition == null) {
			if (other.groupingValuesDefinition != null) {
				return false;
			}
		} else if (!groupingValuesDefinition.equals(other.groupingValuesDefinition)) {
			return false;
		}
		if (groupingValuesGroupKeySyntheticCol == null) {
			if (other.groupingValuesGroupKeySyntheticCol != null) {
				return false;
			}
		} else if (!groupingValuesGroupKeySyntheticCol.equals(other.groupingValuesGroupKeySyntheticCol)) {
			return false;
		}
		if (ksStatisticSyntheticCol == null) {
			if (other.ksStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!ksStatisticSyntheticCol.equals(other.ksStatisticSyntheticCol)) {
			return false;
		}
		if (liftDefinition == null) {
			if (other.liftDefinition != null) {
				return false;
			}
		} else if (!liftDefinition.equals(other.liftDefinition)) {
			return false;
		}
		if (liftLiftSyntheticCol == null) {
			if (other.liftLiftSyntheticCol != null) {
				return false;
			}
		} else if (!liftLiftSyntheticCol.equals(other.liftLiftSyntheticCol)) {
			return false;
		}
		if (liftModelSyntheticCol == null) {
			if (other.liftModelSyntheticCol != null) {
				return false;
			}
		} else if (!liftModelSyntheticCol.equals(other.liftModelSyntheticCol)) {
			return false;
		}
		if (liftPartitionSyntheticCol == null) {
			if (other.liftPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!liftPartitionSyntheticCol.equals(other.liftPartitionSyntheticCol)) {
			return false;
		}
		if (liftPercentileSyntheticCol == null) {
			if (other.liftPercentileSyntheticCol != null) {
				return false;
			}
		} else if (!liftPercentileSyntheticCol.equals(other.liftPercentileSyntheticCol)) {
			return false;
		}
		if (liftSyntheticCol == null) {
			if (other.liftSyntheticCol != null) {
				return false;
			}
		} else if (!liftSyntheticCol.equals(other.liftSyntheticCol)) {
			return false;
		}
		if (maxRescaledRSquareSyntheticCol == null) {
			if (other.maxRescaledRSquareSyntheticCol != null) {
				return false;
			}
		} else if (!maxRescaledRSquareSyntheticCol.equals(other.maxRescaledRSquareSyntheticCol)) {
			return false;
		}
		if (minus2LogLikelihoodSyntheticCol == null) {
			if (other.minus2LogLikelihoodSyntheticCol != null) {
				return false;
			}
		} else if (!minus2LogLikelihoodSyntheticCol.equals(other.minus2LogLikelihoodSyntheticCol)) {
			return false;
		}
		if (misclassificationAccuracySyntheticCol == null) {
			if (other.misclassificationAccuracySyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationAccuracySyntheticCol.equals(other.misclassificationAccuracySyntheticCol)) {
			return false;
		}
		if (misclassificationCorrectSyntheticCol == null) {
			if (other.misclassificationCorrectSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationCorrectSyntheticCol.equals(other.misclassificationCorrectSyntheticCol)) {
			return false;
		}
		if (misclassificationDefinition == null) {
			if (other.misclassificationDefinition != null) {
				return false;
			}
		} else if (!misclassificationDefinition.equals(other.misclassificationDefinition)) {
			return false;
		}
		if (misclassificationEventLabelSyntheticCol == null) {
			if (other.misclassificationEventLabelSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationEventLabelSyntheticCol.equals(other.misclassificationEventLabelSyntheticCol)) {
			return false;
		}
		if (misclassificationEventlessSyntheticCol == null) {
			if (other.misclassificationEventlessSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationEventlessSyntheticCol.equals(other.misclassificationEventlessSyntheticCol)) {
			return false;
		}
		if (misclassificationFrequencySyntheticCol == null) {
			if (other.misclassificationFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationFrequencySyntheticCol.equals(other.misclassificationFrequencySyntheticCol)) {
			return false;
		}
		if (misclassificationModelSyntheticCol == null) {
			if (other.misclassificationModelSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationModelSyntheticCol.equals(other.misclassificationModelSyntheticCol)) {
			return false;
		}
		if (misclassificationPartitionSyntheticCol == null) {
			if (other.misclassificationPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationPartitionSyntheticCol.equals(other.misclassificationPartitionSyntheticCol)) {
			return false;
		}
		if (misclassificationSyntheticCol == null) {
			if (other.misclassificationSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationSyntheticCol.equals(other.misclassificationSyntheticCol)) {
			return false;
		}
		// The models list uses the same order-sensitive comparison.
		if (models == null) {
			if (other.models != null) {
				return false;
			}
		} else if (!models.equals(other.models)) {
			return false;
		}
		if (observationCountSyntheticCol == null) {
			if (other.observationCountSyntheticCol != null) {
				return false;
			}
		} else if (!observationCountSyntheticCol.equals(other.observationCountSyntheticCol)) {
			return false;
		}
		if (observedAverageSyntheticCol == null) {
			if (other.observedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!observedAverageSyntheticCol.equals(other.observedAverageSyntheticCol)) {
			return false;
		}
		if (outputRelativeImportanceImportance == null) {
			if (other.outputRelativeImportanceImportance != null) {
				return false;
			}
		} else if (!outputRelativeImportanceImportance.equals(other.outputRelativeImportanceImportance)) {
			return false;
		}
		if (outputRelativeImportanceLabel == null) {
			if (other.outputRelativeImportanceLabel != null) {
				return false;
			}
		} else if (!outputRelativeImportanceLabel.equals(other.outputRelativeImportanceLabel)) {
			return false;
		}
		if (outputRelativeImportanceModel == null) {
			if (other.outputRelativeImportanceModel != null) {
				return false;
			}
		} else if (!outputRelativeImportanceModel.equals(other.outputRelativeImportanceModel)) {
			return false;
		}
		if (outputRelativeImportanceStandardDeviation == null) {
			if (other.outputRelativeImportanceStandardDeviation != null) {
				return false;
			}
		} else if (!outputRelativeImportanceStandardDeviation.equals(other.outputRelativeImportanceStandardDeviation)) {
			return false;
		}
		if (predictedAverageSyntheticCol == null) {
			if (other.predictedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!predictedAverageSyntheticCol.equals(other.predictedAverageSyntheticCol)) {
			return false;
		}
		if (primaryDefinition == null) {
			if (other.primaryDefinition != null) {
				return false;
			}
		} else if (!primaryDefinition.equals(other.primaryDefinition)) {
			return false;
		}
		if (rSquareSyntheticCol == null) {
			if (other.rSquareSyntheticCol != null) {
				return false;
			}
		} else if (!rSquareSyntheticCol.equals(other.rSquareSyntheticCol)) {
			return false;
		}
		if (referenceComparisonSelection == null) {
			if (other.referenceComparisonSelection != null) {
				return false;
			}
		} else if (!referenceComparisonSelection.equals(other.referenceComparisonSelection)) {
			return false;
		}
		if (relativeImportanceResultDefinition == null) {
			if (other.relativeImportanceResultDefinition != null) {
				return false;
			}
		} else if (!relativeImportanceResultDefinition.equals(other.relativeImportanceResultDefinition)) {
			return false;
		}
		if (rocCStatisticSyntheticCol == null) {
			if (other.rocCStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!rocCStatisticSyntheticCol.equals(other.rocCStatisticSyntheticCol)) {
			return false;
		}
		if (rocCutOffSyntheticCol == null) {
			if (other.rocCutOffSyntheticCol != null) {
				return false;
			}
		} else if (!rocCutOffSyntheticCol.equals(other.rocCutOffSyntheticCol)) {
			return false;
		}
		if (rocDefinition == null) {
			if (other.rocDefinition != null) {
				return false;
			}
		} else if (!rocDefinition.equals(other.rocDefinition)) {
			return false;
		}
		if (rocF1ScoreSyntheticCol == null) {
			if (other.rocF1ScoreSyntheticCol != null) {
				return false;
			}
		} else if (!rocF1ScoreSyntheticCol.equals(other.rocF1ScoreSyntheticCol)) {
			return false;
		}
		if (rocFalseNegativeFrequencySyntheticCol == null) {
			if (other.rocFalseNegativeFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocFalseNegativeFrequencySyntheticCol.equals(other.rocFalseNegativeFrequencySyntheticCol)) {
			return false;
		}
		if (rocFalsePositiveFrequencySyntheticCol == null) {
			if (other.rocFalsePositiveFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocFalsePositiveFrequencySyntheticCol.equals(other.rocFalsePositiveFrequencySyntheticCol)) {
			return false;
		}
		if (rocFdrSyntheticCol == null) {
			if (other.rocFdrSyntheticCol != null) {
				return false;
			}
		} else if (!rocFdrSyntheticCol.equals(other.rocFdrSyntheticCol)) {
			return false;
		}
		if (rocFprSyntheticCol == null) {
			if (other.rocFprSyntheticCol != null) {
				return false;
			}
		} else if (!rocFprSyntheticCol.equals(other.rocFprSyntheticCol)) {
			return false;
		}
		if (rocGammaSyntheticCol == null) {
			if (other.rocGammaSyntheticCol != null) {
				return false;
			}
		} else if (!rocGammaSyntheticCol.equals(other.rocGammaSyntheticCol)) {
			return false;
		}
		if (rocGiniSyntheticCol == null) {
			if (other.rocGiniSyntheticCol != null) {
				return false;
			}
		} else if (!rocGiniSyntheticCol.equals(other.rocGiniSyntheticCol)) {
			return false;
		}
		if (rocKsStatisticSyntheticCol == null) {
			if (other.rocKsStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!rocKsStatisticSyntheticCol.equals(other.rocKsStatisticSyntheticCol)) {
			return false;
		}
		if (rocMisclassificationSyntheticCol == null) {
			if (other.rocMisclassificationSyntheticCol != null) {
				return false;
			}
		} else if (!rocMisclassificationSyntheticCol.equals(other.rocMisclassificationSyntheticCol)) {
			return false;
		}
		if (rocModelSyntheticCol == null) {
			if (other.rocModelSyntheticCol != null) {
				return false;
			}
		} else if (!rocModelSyntheticCol.equals(other.rocModelSyntheticCol)) {
			return false;
		}
		if (rocOneMinusSpecificitySyntheticCol == null) {
			if (other.rocOneMinusSpecificitySyntheticCol != null) {
				return false;
			}
		} else if (!rocOneMinusSpecificitySyntheticCol.equals(other.rocOneMinusSpecificitySyntheticCol)) {
			return false;
		}
		if (rocPartitionSyntheticCol == null) {
			if (other.rocPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!rocPartitionSyntheticCol.equals(other.rocPartitionSyntheticCol)) {
			return false;
		}
		if (rocSensitivitySyntheticCol == null) {
			if (other.rocSensitivitySyntheticCol != null) {
				return false;
			}
		} else if (!rocSensitivitySyntheticCol.equals(other.rocSensitivitySyntheticCol)) {
			return false;
		}
		if (rocTauSyntheticCol == null) {
			if (other.rocTauSyntheticCol != null) {
				return false;
			}
		} else if (!rocTauSyntheticCol.equals(other.rocTauSyntheticCol)) {
			return false;
		}
		if (rocTrueNegativeFrequencySyntheticCol == null) {
			if (other.rocTrueNegativeFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocTrueNegativeFrequencySyntheticCol.equals(other.rocTrueNegativeFrequencySyntheticCol)) {
			return false;
		}
		if (rocTruePositiveFrequencySyntheticCol == null) {
			if (other.rocTruePositiveFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocTruePositiveFrequencySyntheticCol.equals(other.rocTruePositiveFrequencySyntheticCol)) {
			return false;
		}
		if (rootMseSyntheticCol == null) {
			if (other.rootMseSyntheticCol != null) {
				return false;
			}
		} else if (!rootMseSyntheticCol.equals(other.rootMseSyntheticCol)) {
			return false;
		}
		if (sbcSyntheticCol == null) {
			if (other.sbcSyntheticCol != null) {
				return false;
			}
		} else if (!sbcSyntheticCol.equals(other.sbcSyntheticCol)) {
			return false;
		}
		if (scoreCodeNewColumnsResultDefinition == null) {
			if (other.scoreCodeNewColumnsResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeNewColumnsResultDefinition.equals(other.scoreCodeNewColumnsResultDefinition)) {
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
		// Enums are compared by identity, which is exact for enum constants and needs no null
		// check.
		if (selectedAssessmentStatistic != other.selectedAssessmentStatistic) {
			return false;
		}
		// Same identity comparison for the fit statistic.
		if (selectedFitStatistic != other.selectedFitStatistic) {
			return false;
		}
		if (selectedLabelSyntheticCol == null) {
			if (other.selectedLabelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedLabelSyntheticCol.equals(other.selectedLabelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticBarOffsetSyntheticCol == null) {
			if (other.selectedStatisticBarOffsetSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticBarOffsetSyntheticCol.equals(other.selectedStatisticBarOffsetSyntheticCol)) {
			return false;
		}
		if (selectedStatisticDefinition == null) {
			if (other.selectedStatisticDefinition != null) {
				return false;
			}
		} else if (!selectedStatisticDefinition.equals(other.selectedStatisticDefinition)) {
			return false;
		}
		if (selectedStatisticModelSyntheticCol == null) {
			if (other.selectedStatisticModelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticModelSyntheticCol.equals(other.selectedStatisticModelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticSelectedLabelSyntheticCol == null) {
			if (other.selectedStatisticSelectedLabelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticSelectedLabelSyntheticCol.equals(other.selectedStatisticSelectedLabelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticSelectedSyntheticCol == null) {
			if (other.selectedStatisticSelectedSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticSelectedSyntheticCol.equals(other.selectedStatisticSelectedSyntheticCol)) {
			return false;
		}
		if (selectedStatisticTestValueSyntheticCol == null) {
			if (other.selectedStatisticTestValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticTestValueSyntheticCol.equals(other.selectedStatisticTestValueSyntheticCol)) {
			return false;
		}
		if (selectedStatisticValidateValueSyntheticCol == null) {
			if (other.selectedStatisticValidateValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticValidateValueSyntheticCol.equals(other.selectedStatisticValidateValueSyntheticCol)) {
			return false;
		}
		if (selectedStatisticValueSyntheticCol == null) {
			if (other.selectedStatisticValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticValueSyntheticCol.equals(other.selectedStatisticValueSyntheticCol)) {
			return false;
		}
		if (selectedSyntheticCol == null) {
			if (other.selectedSyntheticCol != null) {
				return false;
			}
		} else if (!selectedSyntheticCol.equals(other.selectedSyntheticCol)) {
			return false;
		}
		if (sseSyntheticCol == null) {
			if (other.sseSyntheticCol != null) {
				return false;
			}
		} else if (!sseSyntheticCol.equals(other.sseSyntheticCol)) {
			return false;
		}
		if (sseWeightedSyntheticCol == null) {
			if (other.sseWeightedSyntheticCol != null) {
				return false;
			}
		} else if (!sseWeightedSyntheticCol.equals(other.sseWeightedSyntheticCol)) {
			return false;
		}
		if (statisticsDefinition == null) {
			if (other.statisticsDefinition != null) {
				return false;
			}
		} else if (!statisticsDefinition.equals(other.statisticsDefinition)) {
			return false;
		}
		if (statisticsModelSyntheticCol == null) {
			if (other.statisticsModelSyntheticCol != null) {
				return false;
			}
		} else if (!statisticsModelSyntheticCol.equals(other.statisticsModelSyntheticCol)) {
			return false;
		}
		if (targetIsBinarySyntheticCol == null) {
			if (other.targetIsBinarySyntheticCol != null) {
				return false;
			}
		} else if (!targetIsBinarySyntheticCol.equals(other.targetIsBinarySyntheticCol)) {
			return false;
		}
		if (tauSyntheticCol == null) {
			if (other.tauSyntheticCol != null) {
				return false;
			}
		} else if (!tauSyntheticCol.equals(other.tauSyntheticCol)) {
			return false;
		}
		if (testAssessmentDefinition == null) {
			if (other.testAssessmentDefinition != null) {
				return false;
			}
		} else if (!testAssessmentDefinition.equals(other.testAssessmentDefinition)) {
			return false;
		}
		if (testLiftDefinition == null) {
			if (other.testLiftDefinition != null) {
				return false;
			}
		} else if (!testLiftDefinition.equals(other.testLiftDefinition)) {
			return false;
		}
		if (testMisclassificationDefinition == null) {
			if (other.testMisclassificationDefinition != null) {
				return false;
			}
		} else if (!testMisclassificationDefinition.equals(other.testMisclassificationDefinition)) {
			return false;
		}
		if (testRocDefinition == null) {
			if (other.testRocDefinition != null) {
				return false;
			}
		} else if (!testRocDefinition.equals(other.testRocDefinition)) {
			return false;
		}
		if (trainAssessmentDefinition == null) {
			if (other.trainAssessmentDefinition != null) {
				return false;
			}
		} else if (!trainAssessmentDefinition.equals(other.trainAssessmentDefinition)) {
			return false;
		}
		if (trainLiftDefinition == null) {
			if (other.trainLiftDefinition != null) {
				return false;
			}
		} else if (!trainLiftDefinition.equals(other.trainLiftDefinition)) {
			return false;
		}
		if (trainMisclassificationDefinition == null) {
			if (other.trainMisclassificationDefinition != null) {
				return false;
			}
		} else if (!trainMisclassificationDefinition.equals(other.trainMisclassificationDefinition)) {
			return false;
		}
		if (trainRocDefinition == null) {
			if (other.trainRocDefinition != null) {
				return false;
			}
		} else if (!trainRocDefinition.equals(other.trainRocDefinition)) {
			return false;
		}
		if (validateAssessmentDefinition == null) {
			if (other.validateAssessmentDefinition != null) {
				return false;
			}
		} else if (!validateAssessmentDefinition.equals(other.validateAssessmentDefinition)) {
			return false;
		}
		if (validateLiftDefinition == null) {
			if (other.validateLiftDefinition != null) {
				return false;
			}
		} else if (!validateLiftDefinition.equals(other.validateLiftDefinition)) {
			return false;
		}
		if (validateMisclassificationDefinition == null) {
			if (other.validateMisclassificationDefinition != null) {
				return false;
			}
		} else if (!validateMisclassificationDefinition.equals(other.validateMisclassificationDefinition)) {
			return false;
		}
		if (validateRocDefinition == null) {
			if (other.validateRocDefinition != null) {
				return false;
			}
		} else if (!validateRocDefinition.equals(other.validateRocDefinition)) {
			return false;
		}
		if (valueStatisticsSyntheticCol == null) {
			if (other.valueStatisticsSyntheticCol != null) {
				return false;
			}
		} else if (!valueStatisticsSyntheticCol.equals(other.valueStatisticsSyntheticCol)) {
			return false;
		}
		if (variableImportanceDefinition == null) {
			if (other.variableImportanceDefinition != null) {
				return false;
			}
		} else if (!variableImportanceDefinition.equals(other.variableImportanceDefinition)) {
			return false;
		}
		if (vi_variableSyntheticCol == null) {
			if (other.vi_variableSyntheticCol != null) {
				return false;
			}
		} else if (!vi_variableSyntheticCol.equals(other.vi_variableSyntheticCol)) {
			return false;
		}
		if (visualizationTypeSyntheticCol == null) {
			if (other.visualizationTypeSyntheticCol != null) {
				return false;
			}
		} else if (!visualizationTypeSyntheticCol.equals(other.visualizationTypeSyntheticCol)) {
			return false;
		}
		// Reached only when the superclass and every field checked above agree.
		return true;
	}

    /*	(non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString() {
        // Builds text of the form "ModelComparisonDefinition [name=value, ..., [super: ...]]". A
        // default instance begins "ModelComparisonDefinition [dependentVariable=null, models=[],
        // grouping=[], fitModelPercent=0.05, cutOff=0.5, ...".
        StringBuilder builder = new StringBuilder();
        builder.append("ModelComparisonDefinition [dependentVariable=");
        // StringBuilder.append prints a null field as the text "null" instead of throwing.
        builder.append(this.dependentVariable);
        builder.append(", models=");
        // An ArrayList prints as its elements in brackets, so the output grows with the number of
        // models.
        builder.append(this.models);
        builder.append(", grouping=");
        builder.append(this.grouping);
        builder.append(", fitModelPercent=");
        builder.append(this.fitModelPercent);
        builder.append(", cutOff=");
        builder.append(this.cutOff);
        builder.append(", selectedFitStatistic=");
        builder.append(this.selectedFitStatistic);
        builder.append(", selectedAssessmentStatistic=");
        builder.append(this.selectedAssessmentStatistic);
        builder.append(", referenceComparisonSelection=");
        builder.append(this.referenceComparisonSelection);
        builder.append(", primaryDefinition=");
        builder.append(this.primaryDefinition);
        builder.append(", dependentVariableSyntheticCol=");
        builder.append(this.dependentVariableSyntheticCol);
        builder.append(", eventLabelSyntheticCol=");
        builder.append(this.eventLabelSyntheticCol);
        builder.append(", groupByLabelSyntheticCol=");
        builder.append(this.groupByLabelSyntheticCol);
        builder.append(", targetIsBinarySyntheticCol=");
        builder.append(this.targetIsBinarySyntheticCol);
        builder.append(", assessmentDefinition=");
        builder.append(this.assessmentDefinition);
        builder.append(", trainAssessmentDefinition=");
        builder.append(this.trainAssessmentDefinition);
        builder.append(", validateAssessmentDefinition=");
        builder.append(this.validateAssessmentDefinition);
        builder.append(", testAssessmentDefinition=");
        builder.append(this.testAssessmentDefinition);
        builder.append(", assessmentPercentileSyntheticCol=");
        builder.append(this.assessmentPercentileSyntheticCol);
        builder.append(", assessmentModelSyntheticCol=");
        builder.append(this.assessmentModelSyntheticCol);
        builder.append(", assessmentAverageSyntheticCol=");
        builder.append(this.assessmentAverageSyntheticCol);
        builder.append(", assessmentCountSyntheticCol=");
        builder.append(this.assessmentCountSyntheticCol);
        builder.append(", assessmentObservedAverageSyntheticCol=");
        builder.append(this.assessmentObservedAverageSyntheticCol);
        builder.append(", assessmentPredictedAverageSyntheticCol=");
        builder.append(this.assessmentPredictedAverageSyntheticCol);
        builder.append(", assessmentEventsSyntheticCol=");
        builder.append(this.assessmentEventsSyntheticCol);
        builder.append(", assessmentLiftSyntheticCol=");
        builder.append(this.assessmentLiftSyntheticCol);
        builder.append(", assessmentCumulativeLiftSyntheticCol=");
        builder.append(this.assessmentCumulativeLiftSyntheticCol);
        builder.append(", assessmentLiftBestSyntheticCol=");
        builder.append(this.assessmentLiftBestSyntheticCol);
        builder.append(", assessmentCumulativeLiftBestSyntheticCol=");
        builder.append(this.assessmentCumulativeLiftBestSyntheticCol);
        builder.append(", assessmentCumulativePercentResponseSyntheticCol=");
        builder.append(this.assessmentCumulativePercentResponseSyntheticCol);
        builder.append(", assessmentCumulativeResponseSyntheticCol=");
        builder.append(this.assessmentCumulativeResponseSyntheticCol);
        builder.append(", assessmentGainSyntheticCol=");
        builder.append(this.assessmentGainSyntheticCol);
        builder.append(", assessmentPartitionSyntheticCol=");
        builder.append(this.assessmentPartitionSyntheticCol);
        builder.append(", misclassificationDefinition=");
        builder.append(this.misclassificationDefinition);
        builder.append(", trainMisclassificationDefinition=");
        builder.append(this.trainMisclassificationDefinition);
        builder.append(", validateMisclassificationDefinition=");
        builder.append(this.validateMisclassificationDefinition);
        builder.append(", testMisclassificationDefinition=");
        builder.append(this.testMisclassificationDefinition);
        builder.append(", misclassificationModelSyntheticCol=");
        builder.append(this.misclassificationModelSyntheticCol);
        builder.append(", misclassificationEventLabelSyntheticCol=");
        builder.append(this.misclassificationEventLabelSyntheticCol);
        builder.append(", misclassificationCorrectSyntheticCol=");
        builder.append(this.misclassificationCorrectSyntheticCol);
        builder.append(", misclassificationAccuracySyntheticCol=");
        builder.append(this.misclassificationAccuracySyntheticCol);
        builder.append(", misclassificationFrequencySyntheticCol=");
        builder.append(this.misclassificationFrequencySyntheticCol);
        builder.append(", misclassificationPartitionSyntheticCol=");
        builder.append(this.misclassificationPartitionSyntheticCol);
        builder.append(", statisticsDefinition=");
        builder.append(this.statisticsDefinition);
        builder.append(", statisticsModelSyntheticCol=");
        builder.append(this.statisticsModelSyntheticCol);
        builder.append(", selectedSyntheticCol=");
        builder.append(this.selectedSyntheticCol);
        builder.append(", selectedLabelSyntheticCol=");
        builder.append(this.selectedLabelSyntheticCol);
        builder.append(", visualizationTypeSyntheticCol=");
        builder.append(this.visualizationTypeSyntheticCol);
        builder.append(", rSquareSyntheticCol=");
        builder.append(this.rSquareSyntheticCol);
        builder.append(", adjustedRSquareSyntheticCol=");
        builder.append(this.adjustedRSquareSyntheticCol);
        builder.append(", observationCountSyntheticCol=");
        builder.append(this.observationCountSyntheticCol);
        builder.append(", sseSyntheticCol=");
        builder.append(this.sseSyntheticCol);
        builder.append(", aseSyntheticCol=");
        builder.append(this.aseSyntheticCol);
        builder.append(", sseWeightedSyntheticCol=");
        builder.append(this.sseWeightedSyntheticCol);
        builder.append(", aseWeightedSyntheticCol=");
        builder.append(this.aseWeightedSyntheticCol);
        builder.append(", rootMseSyntheticCol=");
        builder.append(this.rootMseSyntheticCol);
        builder.append(", aicSyntheticCol=");
        builder.append(this.aicSyntheticCol);
        builder.append(", aiccSyntheticCol=");
        builder.append(this.aiccSyntheticCol);
        builder.append(", sbcSyntheticCol=");
        builder.append(this.sbcSyntheticCol);
        builder.append(", minus2LogLikelihoodSyntheticCol=");
        builder.append(this.minus2LogLikelihoodSyntheticCol);
        builder.append(", bicSyntheticCol=");
        builder.append(this.bicSyntheticCol);
        builder.append(", maxRescaledRSquareSyntheticCol=");
        builder.append(this.maxRescaledRSquareSyntheticCol);
        builder.append(", observedAverageSyntheticCol=");
        builder.append(this.observedAverageSyntheticCol);
        builder.append(", predictedAverageSyntheticCol=");
        builder.append(this.predictedAverageSyntheticCol);
        builder.append(", valueStatisticsSyntheticCol=");
        builder.append(this.valueStatisticsSyntheticCol);
        builder.append(", barOffsetStatisticsSyntheticCol=");
        builder.append(this.barOffsetStatisticsSyntheticCol);
        builder.append(", misclassificationSyntheticCol=");
        builder.append(this.misclassificationSyntheticCol);
        builder.append(", misclassificationEventlessSyntheticCol=");
        builder.append(this.misclassificationEventlessSyntheticCol);
        builder.append(", cStatisticSyntheticCol=");
        builder.append(this.cStatisticSyntheticCol);
        builder.append(", ksStatisticSyntheticCol=");
        builder.append(this.ksStatisticSyntheticCol);
        builder.append(", fprSyntheticCol=");
        builder.append(this.fprSyntheticCol);
        builder.append(", fdrSyntheticCol=");
        builder.append(this.fdrSyntheticCol);
        builder.append(", f1ScoreSyntheticCol=");
        builder.append(this.f1ScoreSyntheticCol);
        builder.append(", liftSyntheticCol=");
        builder.append(this.liftSyntheticCol);
        builder.append(", cumulativeLiftSyntheticCol=");
        builder.append(this.cumulativeLiftSyntheticCol);
        builder.append(", cumulativePercentResponseSyntheticCol=");
        builder.append(this.cumulativePercentResponseSyntheticCol);
        builder.append(", cumulativeResponseSyntheticCol=");
        builder.append(this.cumulativeResponseSyntheticCol);
        builder.append(", gainSyntheticCol=");
        builder.append(this.gainSyntheticCol);
        builder.append(", giniSyntheticCol=");
        builder.append(this.giniSyntheticCol);
        builder.append(", gammaSyntheticCol=");
        builder.append(this.gammaSyntheticCol);
        builder.append(", tauSyntheticCol=");
        builder.append(this.tauSyntheticCol);
        builder.append(", fitModelPercentageSyntheticCol=");
        builder.append(this.fitModelPercentageSyntheticCol);
        builder.append(", cutOffSyntheticCol=");
        builder.append(this.cutOffSyntheticCol);
        builder.append(", selectedStatisticDefinition=");
        builder.append(this.selectedStatisticDefinition);
        builder.append(", selectedStatisticModelSyntheticCol=");
        builder.append(this.selectedStatisticModelSyntheticCol);
        builder.append(", selectedStatisticSelectedSyntheticCol=");
        builder.append(this.selectedStatisticSelectedSyntheticCol);
        builder.append(", selectedStatisticSelectedLabelSyntheticCol=");
        builder.append(this.selectedStatisticSelectedLabelSyntheticCol);
        builder.append(", selectedStatisticValueSyntheticCol=");
        builder.append(this.selectedStatisticValueSyntheticCol);
        builder.append(", selectedStatisticValidateValueSyntheticCol=");
        builder.append(this.selectedStatisticValidateValueSyntheticCol);
        builder.append(", selectedStatisticTestValueSyntheticCol=");
        builder.append(this.selectedStatisticTestValueSyntheticCol);
        builder.append(", selectedStatisticBarOffsetSyntheticCol=");
        builder.append(this.selectedStatisticBarOffsetSyntheticCol);
        builder.append(", variableImportanceDefinition=");
        builder.append(this.variableImportanceDefinition);
        builder.append(", vi_variableSyntheticCol=");
        builder.append(this.vi_variableSyntheticCol);
        builder.append(", relativeImportanceResultDefinition=");
        builder.append(this.relativeImportanceResultDefinition);
        builder.append(", outputRelativeImportanceModel=");
        builder.append(this.outputRelativeImportanceModel);
        builder.append(", outputRelativeImportanceLabel=");
        builder.append(this.outputRelativeImportanceLabel);
        builder.append(", outputRelativeImportanceImportance=");
        builder.append(this.outputRelativeImportanceImportance);
        builder.append(", outputRelativeImportanceStandardDeviation=");
        builder.append(this.outputRelativeImportanceStandardDeviation);
        builder.append(", rocDefinition=");
        builder.append(this.rocDefinition);
        builder.append(", trainRocDefinition=");
        builder.append(this.trainRocDefinition);
        builder.append(", validateRocDefinition=");
        builder.append(this.validateRocDefinition);
        builder.append(", testRocDefinition=");
        builder.append(this.testRocDefinition);
        builder.append(", rocModelSyntheticCol=");
        builder.append(this.rocModelSyntheticCol);
        builder.append(", rocCutOffSyntheticCol=");
        builder.append(this.rocCutOffSyntheticCol);
        builder.append(", rocSensitivitySyntheticCol=");
        builder.append(this.rocSensitivitySyntheticCol);
        builder.append(", rocOneMinusSpecificitySyntheticCol=");
        builder.append(this.rocOneMinusSpecificitySyntheticCol);
        builder.append(", rocCStatisticSyntheticCol=");
        builder.append(this.rocCStatisticSyntheticCol);
        builder.append(", rocKsStatisticSyntheticCol=");
        builder.append(this.rocKsStatisticSyntheticCol);
        builder.append(", rocFprSyntheticCol=");
        builder.append(this.rocFprSyntheticCol);
        builder.append(", rocFdrSyntheticCol=");
        builder.append(this.rocFdrSyntheticCol);
        builder.append(", rocF1ScoreSyntheticCol=");
        builder.append(this.rocF1ScoreSyntheticCol);
        builder.append(", rocGiniSyntheticCol=");
        builder.append(this.rocGiniSyntheticCol);
        builder.append(", rocGammaSyntheticCol=");
        builder.append(this.rocGammaSyntheticCol);
        builder.append(", rocTauSyntheticCol=");
        builder.append(this.rocTauSyntheticCol);
        builder.append(", rocMisclassificationSyntheticCol=");
        builder.append(this.rocMisclassificationSyntheticCol);
        builder.append(", rocTruePositiveFrequencySyntheticCol=");
        builder.append(this.rocTruePositiveFrequencySyntheticCol);
        builder.append(", rocFalsePositiveFrequencySyntheticCol=");
        builder.append(this.rocFalsePositiveFrequencySyntheticCol);
        builder.append(", rocTrueNegativeFrequencySyntheticCol=");
        builder.append(this.rocTrueNegativeFrequencySyntheticCol);
        builder.append(", rocFalseNegativeFrequencySyntheticCol=");
        builder.append(this.rocFalseNegativeFrequencySyntheticCol);
        builder.append(", rocPartitionSyntheticCol=");
        builder.append(this.rocPartitionSyntheticCol);
        builder.append(", liftDefinition=");
        builder.append(this.liftDefinition);
        builder.append(", trainLiftDefinition=");
        builder.append(this.trainLiftDefinition);
        builder.append(", validateLiftDefinition=");
        builder.append(this.validateLiftDefinition);
        builder.append(", testLiftDefinition=");
        builder.append(this.testLiftDefinition);
        builder.append(", liftPercentileSyntheticCol=");
        builder.append(this.liftPercentileSyntheticCol);
        builder.append(", liftModelSyntheticCol=");
        builder.append(this.liftModelSyntheticCol);
        builder.append(", liftLiftSyntheticCol=");
        builder.append(this.liftLiftSyntheticCol);
        builder.append(", liftPartitionSyntheticCol=");
        builder.append(this.liftPartitionSyntheticCol);
        builder.append(", groupingValuesDefinition=");
        builder.append(this.groupingValuesDefinition);
        builder.append(", groupingValuesGroupKeySyntheticCol=");
        builder.append(this.groupingValuesGroupKeySyntheticCol);
        builder.append(", scoreCodeResultDefinition=");
        builder.append(this.scoreCodeResultDefinition);
        builder.append(", scoreCodeNewColumnsResultDefinition=");
        builder.append(this.scoreCodeNewColumnsResultDefinition);
        builder.append(", scoreCodeXrefsResultDefinition=");
        builder.append(this.scoreCodeXrefsResultDefinition);
        builder.append(", astoreResultDefinition=");
        builder.append(this.astoreResultDefinition);
        // The superclass text is nested after every field in its own bracket, then both brackets
        // are closed.
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

    /**
     * This query requires a statistics license to run.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        // Returns a fixed answer that does not depend on the configured models or statistics.
        return true;
    }

    /**
     * This query does not require a DMML license to run.
     */
    @Override
    public boolean requiresDmmlLicenseToRun() {
        // Also a fixed answer, the same for every instance.
        return false;
    }

    /**
     * Second block of statisticsGroup columns; they belong to the same result as the columns
     * declared near the top of the class.
     */
    @RomInfo(group="statisticsGroup", purpose="cumulativeLift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cumulativeLift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn cumulativeLiftSyntheticCol = null;

    /**
     * Statistics-group cumulative percent response, formatted differently from the assessment
     * group's same-purpose column.
     */
    @RomInfo(group="statisticsGroup", purpose="cumulativePercentResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cumulativePercentResponse.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn cumulativePercentResponseSyntheticCol = null;

    /**
     * Statistics-group cumulative response column.
     */
    @RomInfo(group="statisticsGroup", purpose="cumulativeResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cumulativeResponse.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn cumulativeResponseSyntheticCol = null;

    /**
     * Statistics-group cutoff column, an output slot that is separate from the cutOff setting.
     */
    @RomInfo(group="statisticsGroup", purpose="cutOff", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cutOff.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn cutOffSyntheticCol = null;

    /**
     * Statistics-group F1 score column.
     */
    @RomInfo(group="statisticsGroup", purpose="f1Score", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.f1Score.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn f1ScoreSyntheticCol = null;

    /**
     * Statistics-group FDR column.
     */
    @RomInfo(group="statisticsGroup", purpose="fdr", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.fdr.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn fdrSyntheticCol = null;

    /**
     * Statistics-group output column for the fit-model percentage, separate from the
     * fitModelPercent setting.
     */
    @RomInfo(group="statisticsGroup", purpose="fitModelPercentage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.fitModelPercentage.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn fitModelPercentageSyntheticCol = null;

    /**
     * Statistics-group FPR column.
     */
    @RomInfo(group="statisticsGroup", purpose="fpr", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.fpr.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn fprSyntheticCol = null;

    /**
     * Statistics-group gain column.
     */
    @RomInfo(group="statisticsGroup", purpose="gain", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.gain.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn gainSyntheticCol = null;

    /**
     * Statistics-group gamma column.
     */
    @RomInfo(group="statisticsGroup", purpose="gamma", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.gamma.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn gammaSyntheticCol = null;

    /**
     * Statistics-group gini column.
     */
    @RomInfo(group="statisticsGroup", purpose="gini", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.gini.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn giniSyntheticCol = null;

    /**
     * Result whose purpose "groupingValuesGroup" is named by the group key column below.
     */
    @RomInfo(purpose="groupingValuesGroup", localizeToken="modelComparison.groupingValues.txt")
    private ResultDefinition groupingValuesDefinition = null;

    /**
     * The only column in the grouping-values group, typed string.
     */
    @RomInfo(group="groupingValuesGroup", purpose="groupKey", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.groupingValues.groupKey.txt")
    private GenericSyntheticColumn groupingValuesGroupKeySyntheticCol = null;

    /**
     * Result whose purpose "liftGroup" is named by the four lift columns. Per-partition variants
     * are declared separately.
     */
    @RomInfo(purpose="liftGroup", localizeToken="modelComparison.lift.txt")
    private ResultDefinition liftDefinition = null;

    /**
     * Lift value column of the lift group. The statistics and assessment groups each have their
     * own lift column.
     */
    @RomInfo(group="liftGroup", purpose="lift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.lift.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn liftLiftSyntheticCol = null;

    /**
     * Lift group model column, typed string.
     */
    @RomInfo(group="liftGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.lift.model.txt")
    private GenericSyntheticColumn liftModelSyntheticCol = null;

    /**
     * Lift group partition column, typed string.
     */
    @RomInfo(group="liftGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.lift.partition.txt")
    private GenericSyntheticColumn liftPartitionSyntheticCol = null;

    /**
     * Lift group percentile column, formatted differently from the assessment percentile.
     */
    @RomInfo(group="liftGroup", purpose="percentile", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.lift.percentile.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn liftPercentileSyntheticCol = null;

    /**
     * Statistics-group lift column; only its group separates it from liftLiftSyntheticCol.
     */
    @RomInfo(group="statisticsGroup", purpose="lift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn liftSyntheticCol = null;

    /**
     * Relative importance value column, quantitative.
     */
    @RomInfo(group="relativeImportanceGroup", purpose="importance", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.relativeImportance.importance.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn outputRelativeImportanceImportance = null;

    /**
     * Relative importance label column, typed string.
     */
    @RomInfo(group="relativeImportanceGroup", purpose="label", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.relativeImportance.label.txt")
    private GenericSyntheticColumn outputRelativeImportanceLabel = null;

    /**
     * Relative importance model column, typed string.
     */
    @RomInfo(group="relativeImportanceGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.relativeImportance.model.txt")
    private GenericSyntheticColumn outputRelativeImportanceModel = null;

    /**
     * Relative importance standard deviation column, quantitative.
     */
    @RomInfo(group="relativeImportanceGroup", purpose="standardDeviation", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.relativeImportance.standardDeviation.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn outputRelativeImportanceStandardDeviation = null;

    /**
     * Result whose purpose "relativeImportanceGroup" is named by the four columns above.
     */
    @RomInfo(purpose="relativeImportanceGroup", localizeToken="modelComparison.relativeImportance.txt")
    private ResultDefinition relativeImportanceResultDefinition = null;

    /**
     * Roc-group C statistic column.
     */
    @RomInfo(group="rocGroup", purpose="cStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.cStatistic.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocCStatisticSyntheticCol = null;

    /**
     * Roc-group cutoff column.
     */
    @RomInfo(group="rocGroup", purpose="cutOff", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.cutOff.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocCutOffSyntheticCol = null;

    /**
     * Result whose purpose "rocGroup" is named by the roc columns around it.
     */
    @RomInfo(purpose="rocGroup", localizeToken="modelComparison.roc.txt")
    private ResultDefinition rocDefinition = null;

    /**
     * Roc-group F1 score column.
     */
    @RomInfo(group="rocGroup", purpose="f1Score", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.f1Score.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocF1ScoreSyntheticCol = null;

    /**
     * Roc-group false negative frequency column.
     */
    @RomInfo(group="rocGroup", purpose="falseNegativeFrequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.falseNegativeFrequency.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocFalseNegativeFrequencySyntheticCol = null;

    /**
     * Roc-group false positive frequency column.
     */
    @RomInfo(group="rocGroup", purpose="falsePositiveFrequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.falsePositiveFrequency.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocFalsePositiveFrequencySyntheticCol = null;

    /**
     * Roc-group FDR column.
     */
    @RomInfo(group="rocGroup", purpose="fdr", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.fdr.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocFdrSyntheticCol = null;

    /**
     * Roc-group FPR column.
     */
    @RomInfo(group="rocGroup", purpose="fpr", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.fpr.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocFprSyntheticCol = null;

    /**
     * Roc-group gamma column.
     */
    @RomInfo(group="rocGroup", purpose="gamma", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.gamma.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocGammaSyntheticCol = null;

    /**
     * Roc-group gini column.
     */
    @RomInfo(group="rocGroup", purpose="gini", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.gini.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocGiniSyntheticCol = null;

    /**
     * Roc-group KS statistic column.
     */
    @RomInfo(group="rocGroup", purpose="ksStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.ksStatistic.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocKsStatisticSyntheticCol = null;

    /**
     * Roc-group misclassification column.
     */
    @RomInfo(group="rocGroup", purpose="misclassification", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.misclassification.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocMisclassificationSyntheticCol = null;

    /**
     * Roc-group model column, typed string.
     */
    @RomInfo(group="rocGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.roc.model.txt")
    private GenericSyntheticColumn rocModelSyntheticCol = null;

    /**
     * Roc-group one-minus-specificity column.
     */
    @RomInfo(group="rocGroup", purpose="oneMinusSpecificity", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.oneMinusSpecificity.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocOneMinusSpecificitySyntheticCol = null;

    /**
     * Roc-group partition column, typed string.
     */
    @RomInfo(group="rocGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.roc.partition.txt")
    private GenericSyntheticColumn rocPartitionSyntheticCol = null;

    /**
     * Roc-group sensitivity column.
     */
    @RomInfo(group="rocGroup", purpose="sensitivity", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.sensitivity.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocSensitivitySyntheticCol = null;

    /**
     * Roc-group tau column.
     */
    @RomInfo(group="rocGroup", purpose="tau", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.tau.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocTauSyntheticCol = null;

    /**
     * Roc-group true negative frequency column.
     */
    @RomInfo(group="rocGroup", purpose="trueNegativeFrequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.trueNegativeFrequency.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocTrueNegativeFrequencySyntheticCol = null;

    /**
     * Roc-group true positive frequency column.
     */
    @RomInfo(group="rocGroup", purpose="truePositiveFrequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.roc.truePositiveFrequency.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rocTruePositiveFrequencySyntheticCol = null;

    /**
     * Score-code new-columns result. It carries only purpose and localize token.
     */
    @RomInfo(purpose="scoreCodeNewColumnsGroup", localizeToken="modelComparison.scoreCodeNewColumns.txt")
    private ResultDefinition scoreCodeNewColumnsResultDefinition = null;

    /**
     * Score-code result, declared under purpose "scoreCodeGroup".
     */
    @RomInfo(purpose="scoreCodeGroup", localizeToken="modelComparison.scoreCode.txt")
    private ResultDefinition scoreCodeResultDefinition = null;

    /**
     * SelectedStatistic-group bar offset column.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="barOffset", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.selectedStatistic.barOffset.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn selectedStatisticBarOffsetSyntheticCol = null;

    /**
     * Result whose purpose "selectedStatisticGroup" is named by the seven selectedStatistic
     * columns.
     */
    @RomInfo(purpose="selectedStatisticGroup", localizeToken="modelComparison.selectedStatistic.txt")
    private ResultDefinition selectedStatisticDefinition = null;

    /**
     * SelectedStatistic-group model column, typed string.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.selectedStatistic.model.txt")
    private GenericSyntheticColumn selectedStatisticModelSyntheticCol = null;

    /**
     * SelectedStatistic-group selected-label column.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="selectedLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.selectedStatistic.selectedLabel.txt")
    private GenericSyntheticColumn selectedStatisticSelectedLabelSyntheticCol = null;

    /**
     * SelectedStatistic-group selected column.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="selected", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.selectedStatistic.selected.txt")
    private GenericSyntheticColumn selectedStatisticSelectedSyntheticCol = null;

    /**
     * Test-partition value column of the selectedStatistic group.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="testValue", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.selectedStatistic.testValue.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn selectedStatisticTestValueSyntheticCol = null;

    /**
     * Validate-partition value column of the selectedStatistic group.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="validateValue", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.selectedStatistic.validateValue.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn selectedStatisticValidateValueSyntheticCol = null;

    /**
     * Value column of the selectedStatistic group, alongside its validate and test variants.
     */
    @RomInfo(group="selectedStatisticGroup", purpose="value", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.selectedStatistic.value.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn selectedStatisticValueSyntheticCol = null;

    /**
     * Statistics-group tau column.
     */
    @RomInfo(group="statisticsGroup", purpose="tau", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.tau.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn tauSyntheticCol = null;

    /**
     * Test-partition lift result.
     */
    @RomInfo(purpose="testLiftGroup", localizeToken="modelComparison.testLift.txt")
    private ResultDefinition testLiftDefinition = null;

    /**
     * Test-partition roc result.
     */
    @RomInfo(purpose="testRocGroup", localizeToken="modelComparison.testRoc.txt")
    private ResultDefinition testRocDefinition = null;

    /**
     * Train-partition lift result.
     */
    @RomInfo(purpose="trainLiftGroup", localizeToken="modelComparison.trainLift.txt")
    private ResultDefinition trainLiftDefinition = null;

    /**
     * Train-partition roc result.
     */
    @RomInfo(purpose="trainRocGroup", localizeToken="modelComparison.trainRoc.txt")
    private ResultDefinition trainRocDefinition = null;

    /**
     * Validate-partition lift result.
     */
    @RomInfo(purpose="validateLiftGroup", localizeToken="modelComparison.validateLift.txt")
    private ResultDefinition validateLiftDefinition = null;

    /**
     * Validate-partition roc result.
     */
    @RomInfo(purpose="validateRocGroup", localizeToken="modelComparison.validateRoc.txt")
    private ResultDefinition validateRocDefinition = null;

    /**
     * Result whose purpose "variableImportanceGroup" is named by vi_variableSyntheticCol.
     */
    @RomInfo(purpose="variableImportanceGroup", localizeToken="modelComparison.variableImportance.txt")
    private ResultDefinition variableImportanceDefinition = null;

    /**
     * Variable importance column, typed string, with purpose "variable".
     */
    @RomInfo(group="variableImportanceGroup", purpose="variable", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.variableImportance.variable.txt")
    private GenericSyntheticColumn vi_variableSyntheticCol = null;

    /**
     * Getter only; this class has no setter for this assessment column.
     */
    public GenericSyntheticColumn getAssessmentCumulativeLiftSyntheticCol()
    {
        return assessmentCumulativeLiftSyntheticCol;
    }

    public GenericSyntheticColumn getAssessmentLiftBestSyntheticCol()
    {
        return assessmentLiftBestSyntheticCol;
    }

    public GenericSyntheticColumn getAssessmentLiftSyntheticCol()
    {
        return assessmentLiftSyntheticCol;
    }

    public ResultDefinition getAstoreResultDefinition()
    {
        return astoreResultDefinition;
    }

    public GenericSyntheticColumn getCumulativeLiftSyntheticCol()
    {
        return cumulativeLiftSyntheticCol;
    }

    public GenericSyntheticColumn getCumulativePercentResponseSyntheticCol()
    {
        return cumulativePercentResponseSyntheticCol;
    }

    public GenericSyntheticColumn getCumulativeResponseSyntheticCol()
    {
        return cumulativeResponseSyntheticCol;
    }

    /**
     * Returns the raw cutoff, 0.5 unless readRom, the copy constructor or a subclass assigned
     * another value.
     */
    public double getCutOff()
    {
        return cutOff;
    }

    public GenericSyntheticColumn getCutOffSyntheticCol()
    {
        return cutOffSyntheticCol;
    }

    /**
     * May return null when no dependent variable has been read.
     */
    public String getDependentVariable()
    {
        return dependentVariable;
    }

    public GenericSyntheticColumn getDependentVariableSyntheticCol()
    {
        return dependentVariableSyntheticCol;
    }

    public GenericSyntheticColumn getEventLabelSyntheticCol()
    {
        return eventLabelSyntheticCol;
    }

    public GenericSyntheticColumn getF1ScoreSyntheticCol()
    {
        return f1ScoreSyntheticCol;
    }

    public GenericSyntheticColumn getFdrSyntheticCol()
    {
        return fdrSyntheticCol;
    }

    /**
     * Returns the raw fit fraction, 0.05 by default.
     */
    public double getFitModelPercent()
    {
        return fitModelPercent;
    }

    public GenericSyntheticColumn getFitModelPercentageSyntheticCol()
    {
        return fitModelPercentageSyntheticCol;
    }

    public GenericSyntheticColumn getFprSyntheticCol()
    {
        return fprSyntheticCol;
    }

    public GenericSyntheticColumn getGainSyntheticCol()
    {
        return gainSyntheticCol;
    }

    public GenericSyntheticColumn getGammaSyntheticCol()
    {
        return gammaSyntheticCol;
    }

    public GenericSyntheticColumn getGiniSyntheticCol()
    {
        return giniSyntheticCol;
    }

    public GenericSyntheticColumn getGroupByLabelSyntheticCol()
    {
        return groupByLabelSyntheticCol;
    }

    /**
     * Returns the live grouping list, so callers that add or remove entries change this instance's
     * equality and hash.
     */
    public List<McDefinitionGroup> getGrouping()
    {
        return grouping;
    }

    public ResultDefinition getGroupingValuesDefinition()
    {
        return groupingValuesDefinition;
    }

    public GenericSyntheticColumn getGroupingValuesGroupKeySyntheticCol()
    {
        return groupingValuesGroupKeySyntheticCol;
    }

    public GenericSyntheticColumn getKsStatisticSyntheticCol()
    {
        return ksStatisticSyntheticCol;
    }

    public ResultDefinition getLiftDefinition()
    {
        return liftDefinition;
    }

    public GenericSyntheticColumn getLiftLiftSyntheticCol()
    {
        return liftLiftSyntheticCol;
    }

    public GenericSyntheticColumn getLiftModelSyntheticCol()
    {
        return liftModelSyntheticCol;
    }

    public GenericSyntheticColumn getLiftPartitionSyntheticCol()
    {
        return liftPartitionSyntheticCol;
    }

    public GenericSyntheticColumn getLiftPercentileSyntheticCol()
    {
        return liftPercentileSyntheticCol;
    }

    public GenericSyntheticColumn getLiftSyntheticCol()
    {
        return liftSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationAccuracySyntheticCol()
    {
        return misclassificationAccuracySyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationCorrectSyntheticCol()
    {
        return misclassificationCorrectSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationEventLabelSyntheticCol()
    {
        return misclassificationEventLabelSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationEventlessSyntheticCol()
    {
        return misclassificationEventlessSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationFrequencySyntheticCol()
    {
        return misclassificationFrequencySyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationModelSyntheticCol()
    {
        return misclassificationModelSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationPartitionSyntheticCol()
    {
        return misclassificationPartitionSyntheticCol;
    }

    public GenericSyntheticColumn getMisclassificationSyntheticCol()
    {
        return misclassificationSyntheticCol;
    }

    /**
     * Returns the live models list. Copying it first avoids changing this definition by accident.
     */
    public List<McDefinitionModelInformation> getModels()
    {
        return models;
    }

    public ResultDefinition getPrimaryDefinition()
    {
        return primaryDefinition;
    }

    /**
     * Returns null when no comparison selection was read.
     */
    public String getReferenceComparisonSelection()
    {
        return referenceComparisonSelection;
    }

    public GenericSyntheticColumn getRocCStatisticSyntheticCol()
    {
        return rocCStatisticSyntheticCol;
    }

    public GenericSyntheticColumn getRocCutOffSyntheticCol()
    {
        return rocCutOffSyntheticCol;
    }

    public GenericSyntheticColumn getRocF1ScoreSyntheticCol()
    {
        return rocF1ScoreSyntheticCol;
    }

    public GenericSyntheticColumn getRocFalseNegativeFrequencySyntheticCol()
    {
        return rocFalseNegativeFrequencySyntheticCol;
    }

    public GenericSyntheticColumn getRocFalsePositiveFrequencySyntheticCol()
    {
        return rocFalsePositiveFrequencySyntheticCol;
    }

    public GenericSyntheticColumn getRocFdrSyntheticCol()
    {
        return rocFdrSyntheticCol;
    }

    public GenericSyntheticColumn getRocFprSyntheticCol()
    {
        return rocFprSyntheticCol;
    }

    public GenericSyntheticColumn getRocGammaSyntheticCol()
    {
        return rocGammaSyntheticCol;
    }

    public GenericSyntheticColumn getRocGiniSyntheticCol()
    {
        return rocGiniSyntheticCol;
    }

    public GenericSyntheticColumn getRocKsStatisticSyntheticCol()
    {
        return rocKsStatisticSyntheticCol;
    }

    public GenericSyntheticColumn getRocMisclassificationSyntheticCol()
    {
        return rocMisclassificationSyntheticCol;
    }

    public GenericSyntheticColumn getRocModelSyntheticCol()
    {
        return rocModelSyntheticCol;
    }

    public GenericSyntheticColumn getRocOneMinusSpecificitySyntheticCol()
    {
        return rocOneMinusSpecificitySyntheticCol;
    }

    public GenericSyntheticColumn getRocPartitionSyntheticCol()
    {
        return rocPartitionSyntheticCol;
    }

    public GenericSyntheticColumn getRocSensitivitySyntheticCol()
    {
        return rocSensitivitySyntheticCol;
    }

    public GenericSyntheticColumn getRocTauSyntheticCol()
    {
        return rocTauSyntheticCol;
    }

    public GenericSyntheticColumn getRocTrueNegativeFrequencySyntheticCol()
    {
        return rocTrueNegativeFrequencySyntheticCol;
    }

    public GenericSyntheticColumn getRocTruePositiveFrequencySyntheticCol()
    {
        return rocTruePositiveFrequencySyntheticCol;
    }

    public ResultDefinition getScoreCodeNewColumnsResultDefinition()
    {
        return scoreCodeNewColumnsResultDefinition;
    }

    public ResultDefinition getScoreCodeResultDefinition()
    {
        return scoreCodeResultDefinition;
    }

    public ResultDefinition getScoreCodeXrefsResultDefinition()
    {
        return scoreCodeXrefsResultDefinition;
    }

    /**
     * Returns the selected assessment statistic, predictedAverage by default.
     */
    public EnumAssessmentStatistic getSelectedAssessmentStatistic()
    {
        return selectedAssessmentStatistic;
    }

    /**
     * Returns the selected fit statistic, rSquare by default.
     */
    public EnumModelComparisonStatistic getSelectedFitStatistic()
    {
        return selectedFitStatistic;
    }

    public GenericSyntheticColumn getSelectedStatisticBarOffsetSyntheticCol()
    {
        return selectedStatisticBarOffsetSyntheticCol;
    }

    public ResultDefinition getSelectedStatisticDefinition()
    {
        return selectedStatisticDefinition;
    }

    public GenericSyntheticColumn getSelectedStatisticModelSyntheticCol()
    {
        return selectedStatisticModelSyntheticCol;
    }

    public GenericSyntheticColumn getSelectedStatisticSelectedLabelSyntheticCol()
    {
        return selectedStatisticSelectedLabelSyntheticCol;
    }

    public GenericSyntheticColumn getSelectedStatisticSelectedSyntheticCol()
    {
        return selectedStatisticSelectedSyntheticCol;
    }

    public GenericSyntheticColumn getSelectedStatisticTestValueSyntheticCol()
    {
        return selectedStatisticTestValueSyntheticCol;
    }

    public GenericSyntheticColumn getSelectedStatisticValidateValueSyntheticCol()
    {
        return selectedStatisticValidateValueSyntheticCol;
    }

    public GenericSyntheticColumn getSelectedStatisticValueSyntheticCol()
    {
        return selectedStatisticValueSyntheticCol;
    }

    public GenericSyntheticColumn getTauSyntheticCol()
    {
        return tauSyntheticCol;
    }

    public ResultDefinition getTestLiftDefinition()
    {
        return testLiftDefinition;
    }

    public ResultDefinition getTestMisclassificationDefinition()
    {
        return testMisclassificationDefinition;
    }

    public ResultDefinition getTestRocDefinition()
    {
        return testRocDefinition;
    }

    public ResultDefinition getTrainLiftDefinition()
    {
        return trainLiftDefinition;
    }

    public ResultDefinition getTrainRocDefinition()
    {
        return trainRocDefinition;
    }

    public ResultDefinition getValidateLiftDefinition()
    {
        return validateLiftDefinition;
    }

    public ResultDefinition getValidateRocDefinition()
    {
        return validateRocDefinition;
    }

    /**
     * Accessor keeps the lowercase c of the field name after get.
     */
    public GenericSyntheticColumn getcStatisticSyntheticCol()
    {
        return cStatisticSyntheticCol;
    }

}
