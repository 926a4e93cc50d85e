package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomPresentationInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.List;

/**
 * This class is the query definition for assessment.
 * A query definition is a collection of all values specified by the user to build a query.
 */
public class AssessmentDefinition extends AbstractProceduralQueryDefinition {
	
	// constant used to set min and max values for number of bins
	public static final int BIN_COUNT_MIN     = 5;
	/**
	 * BIN_COUNT_MIN and this maximum are repeated as the literals 5.0 and 100.0 in the binCount
	 * annotation below. A change here has to be made there too. The default of 20 lies inside that
	 * range.
	 */
	public static final int BIN_COUNT_MAX     = 100;
	public static final int BIN_COUNT_DEFAULT = 20;
	
	// constant used to set min and max values for convergence threshold
	public static final double THRESHOLD_MIN     = 1e-17;
	/**
	 * The threshold annotation repeats 1e-17 and 1e-4 as literals rather than naming these
	 * constants, so the two must be kept in step by hand. The default of 1e-6 lies inside the
	 * range, two orders of magnitude below the maximum.
	 */
	public static final double THRESHOLD_MAX     = 1e-4;
	public static final double THRESHOLD_DEFAULT = 1e-6;

	// constant used to set min and max values for max iterations
	public static final int MAX_ITER_MIN     = 1;
	/**
	 * The maxIterationCount annotation repeats the bounds 1 and 100 as the literals 1.0 and 100.0.
	 * The default of 50 sits in the middle of that range.
	 */
	public static final int MAX_ITER_MAX     = 100;
	public static final int MAX_ITER_DEFAULT = 50;

	// constant used to set min and max values for cutoff defaults
	public static final double CUT_OFF_MIN          = 0.01;
	/**
	 * The cutOff annotation repeats these bounds as .01 and .99, so 0 and 1 themselves are outside
	 * the allowed range. The default of .5 sits midway between them.
	 */
	public static final double CUT_OFF_MAX          = 0.99;
	public static final double CUT_OFF_DEFAULT      = .5;

	// constant for exclude missing default
	public static final boolean EXCLUDE_MISSING_DEFAULT = true;

	/**
	 * Required target variable
	 */
	@RomInfo(purpose = "dependentVariable", romType = RomType.Reference, required = true)
	private String dependentVariable = null;
	
	/**
	 * Optional prediction variables<br>
	 * predictedVariable         - predicted values <br>
	 * predictedResponseVariable - predicted responses <br>
	 */
	@RomInfo(purpose = "predictedVariable", romType = RomType.Reference)
	private String predictedVariable = null;
	/**
	 * Both prediction references are optional; of the variable references, only dependentVariable
	 * carries required = true.
	 */
	@RomInfo(purpose = "predictedResponseVariable", romType = RomType.Reference)
	private String predictedResponseVariable = null;	

	/**
	 * Grouping is declared through classGroupNames and classes rather than a purpose, so it holds
	 * a GroupingInfo object and not a reference string. For the same reason the copy constructor
	 * calls copy() on it instead of assigning it.
	 */
	@RomInfo(classGroupNames="grouping", classes = {GroupingInfo.class})
	private GroupingInfo grouping = null;
	
	/**
	 * Optional Weight variable<br>
	 */
	@RomInfo(purpose = "weightVariable", romType = RomInfo.RomType.Reference)
	private String weightVariable = null;
	
	/**
	 * Optional Frequency variable<br>
	 */
	@RomInfo(purpose = "frequencyVariable", romType = RomInfo.RomType.Reference)
	private String frequencyVariable = null;
	
	/**
	 * Optional Offset variable<br>
	 */
	@RomInfo(purpose = "offsetVariable", romType = RomInfo.RomType.Reference)
	private String offsetVariable = null;

	/**
	 * Optional Partition variable<br>
	 */
	@RomInfo(purpose = "partitionVariable", romType = RomInfo.RomType.Reference)
	private String partitionVariable = null;

	/**
	 * Optional binCount<br>
	 */
	@RomInfo(purpose = "binCount", min = 5.0, max = 100.0)
	private int binCount = BIN_COUNT_DEFAULT;

	/**
	 * Optional threshold for convergance<br>
	 */
	@RomInfo(purpose = "threshold", min = 1e-17, max = 1e-4)
	private double threshold = THRESHOLD_DEFAULT;

	/**
	 * Optional maximum iteration count<br>
	 */
	@RomInfo(purpose = "maxIterationCount", min = 1.0, max = 100.0)
	private int maxIter = MAX_ITER_DEFAULT;

	/**
	 * Optional RI Statistic<br>
	 */
	@RomInfo(purpose = "riStatistic")
	private EnumRIStatistic riStatistic = EnumRIStatistic.chiSquare;
	
	/**
	 * Optional cutOff binary<br>
	 */
	@RomInfo(purpose = "cutOff", min = .01, max = .99)
	private double cutOff = CUT_OFF_DEFAULT;
	
	/**
	 * Optional event/nonEvent binary<br>
	 */
	@RomInfo(purpose = "event")
	private String event = null;	

	/**
	 * Optional excludeMissing<br>
	 */
	@RomInfo(purpose = "excludeMissing")
	private boolean excludeMissing = EXCLUDE_MISSING_DEFAULT;
	
	/**
	 * Filter and scope values<br>
	 */
	@RomInfo(purpose = "filterModel")
	private EnumFilterModel filterModel = EnumFilterModel.fitModel;
	
	/**
	 * Optional usesPartition<br>
	 */
	@RomInfo(purpose = "usesPartition")
	private boolean usesPartition = false;
	
	/**
	 * Optional comparisonData<br>
	 */
	@RomInfo(purpose = "comparisonData", romType = RomType.GeneratedData)
	private String comparisonData = null;

	/**
	 * This field has no RomInfo annotation, unlike its neighbours. It is still copied by the copy
	 * constructor and is included in equals, hashCode and toString, so it affects equality like
	 * any annotated setting.
	 */
	private String scoredTableId = null;

    /**
     * The purpose string is comparisonSelection, which differs from the field name. This field and
     * referenceModel use RomType.ReferenceData, while the variable fields above use
     * RomType.Reference.
     */
    @RomInfo(purpose = "comparisonSelection", romType = RomType.ReferenceData)
    private String referenceComparisonSelection = null;
	
    @RomInfo(purpose = "model", romType = RomType.ReferenceData)
	private String referenceModel = null;

	
	/**
	 * Generic synthetic output fields, grouped by partition.
	 */
	@RomInfo(group = "primary", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn outputVariable = null;
	/**
	 * Each column group in this file has a ResultDefinition further down whose purpose is the same
	 * string: primary, primaryWithTest, validatePrimary, testPrimary and widePrimary here.
	 * Renaming a group means renaming its ResultDefinition purpose as well. Of the five
	 * primary-style groups, only primary and primaryWithTest have a partition column.
	 */
	@RomInfo(group = "primary", purpose = "percentile", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
	private GenericSyntheticColumn outputPercentile = null;
	@RomInfo(group = "primary", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
	private GenericSyntheticColumn outputValue = null;
	@RomInfo(group = "primary", purpose = "observationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt")
	private GenericSyntheticColumn outputObservationCount = null;
	@RomInfo(group = "primary", purpose = "predictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt")
	private GenericSyntheticColumn outputPredictedMean = null;
	@RomInfo(group = "primary", purpose = "targetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt")
	private GenericSyntheticColumn outputTargetMean = null;
	@RomInfo(group = "primary", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
	private GenericSyntheticColumn outputPartition = null;
	
	/**
	 * primaryWithTest repeats the primary columns one for one, with the same purposes and the same
	 * localize tokens, under its own group name.
	 */
	@RomInfo(group = "primaryWithTest", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn withTestOutputVariable = null;
	@RomInfo(group = "primaryWithTest", purpose = "percentile", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
	private GenericSyntheticColumn withTestOutputPercentile = null;
	@RomInfo(group = "primaryWithTest", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
	private GenericSyntheticColumn withTestOutputValue = null;
	@RomInfo(group = "primaryWithTest", purpose = "observationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt")
	private GenericSyntheticColumn withTestOutputObservationCount = null;
	@RomInfo(group = "primaryWithTest", purpose = "predictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt")
	private GenericSyntheticColumn withTestOutputPredictedMean = null;
	@RomInfo(group = "primaryWithTest", purpose = "targetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt")
	private GenericSyntheticColumn withTestOutputTargetMean = null;
	@RomInfo(group = "primaryWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
	private GenericSyntheticColumn withTestOutputPartition = null;
	
	/**
	 * validatePrimary has no partition column, unlike primary and primaryWithTest.
	 */
	@RomInfo(group = "validatePrimary", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn validateOutputVariable = null;
	@RomInfo(group = "validatePrimary", purpose = "percentile", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
	private GenericSyntheticColumn validateOutputPercentile = null;
	@RomInfo(group = "validatePrimary", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
	private GenericSyntheticColumn validateOutputValue = null;
	@RomInfo(group = "validatePrimary", purpose = "observationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt")
	private GenericSyntheticColumn validateOutputObservationCount = null;
	@RomInfo(group = "validatePrimary", purpose = "predictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt")
	private GenericSyntheticColumn validateOutputPredictedMean = null;
	@RomInfo(group = "validatePrimary", purpose = "targetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt")
	private GenericSyntheticColumn validateOutputTargetMean = null;

	/**
	 * testPrimary mirrors validatePrimary: six columns and no partition column.
	 */
	@RomInfo(group = "testPrimary", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn testOutputVariable = null;
	@RomInfo(group = "testPrimary", purpose = "percentile", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
	private GenericSyntheticColumn testOutputPercentile = null;
	@RomInfo(group = "testPrimary", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
	private GenericSyntheticColumn testOutputValue = null;
	@RomInfo(group = "testPrimary", purpose = "observationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt")
	private GenericSyntheticColumn testOutputObservationCount = null;
	@RomInfo(group = "testPrimary", purpose = "predictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt")
	private GenericSyntheticColumn testOutputPredictedMean = null;
	@RomInfo(group = "testPrimary", purpose = "targetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt")
	private GenericSyntheticColumn testOutputTargetMean = null;
	
	/**
	 * The wide group puts the partitions side by side in one row. The unprefixed value, count and
	 * mean columns carry train tokens, and the validate* and test* purposes below carry the other
	 * two. Variable and percentile appear only once, so they are shared across all three
	 * partitions in the row.
	 */
	@RomInfo(group = "widePrimary", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn wideOutputVariable = null;
	@RomInfo(group = "widePrimary", purpose = "percentile", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
	private GenericSyntheticColumn wideOutputPercentile = null;
	@RomInfo(group = "widePrimary", purpose = "value", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.train.value.txt")
	private GenericSyntheticColumn wideOutputValue = null;
	@RomInfo(group = "widePrimary", purpose = "observationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.train.count.txt")
	private GenericSyntheticColumn wideOutputObservationCount = null;
	@RomInfo(group = "widePrimary", purpose = "predictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.train.mean.p.txt")
	private GenericSyntheticColumn wideOutputPredictedMean = null;
	@RomInfo(group = "widePrimary", purpose = "targetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.train.mean.t.txt")
	private GenericSyntheticColumn wideOutputTargetMean = null;
	
	/**
	 * These are the validate columns of the wide row. Their purposes begin with validate so that
	 * they stay distinct from the train purposes in the same group.
	 */
	@RomInfo(group = "widePrimary", purpose = "validateValue", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.value.txt")
	private GenericSyntheticColumn wideOutputValidateValue = null;
	@RomInfo(group = "widePrimary", purpose = "validateObservationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.count.txt")
	private GenericSyntheticColumn wideOutputValidateObservationCount = null;
	@RomInfo(group = "widePrimary", purpose = "validatePredictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.mean.p.txt")
	private GenericSyntheticColumn wideOutputValidatePredictedMean = null;
	@RomInfo(group = "widePrimary", purpose = "validateTargetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.mean.t.txt")
	private GenericSyntheticColumn wideOutputValidateTargetMean = null;
	
	/**
	 * These are the test columns of the wide row, with purposes prefixed by test.
	 */
	@RomInfo(group = "widePrimary", purpose = "testValue", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.test.value.txt")
	private GenericSyntheticColumn wideOutputTestValue = null;
	@RomInfo(group = "widePrimary", purpose = "testObservationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.test.count.txt")
	private GenericSyntheticColumn wideOutputTestObservationCount = null;
	@RomInfo(group = "widePrimary", purpose = "testPredictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.test.mean.p.txt")
	private GenericSyntheticColumn wideOutputTestPredictedMean = null;
	@RomInfo(group = "widePrimary", purpose = "testTargetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.test.mean.t.txt")
	private GenericSyntheticColumn wideOutputTestTargetMean = null;
	
	/**
	 * Synthetic lift fields, grouped by partition.
	 */
	@RomInfo(group = "lift", purpose = "percentile", portableFormat="F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.percentile.txt")
	private GenericSyntheticColumn liftPercentile = null;
	/**
	 * Formats within the lift groups are fixed by column type: percentile uses F10.2, counts use
	 * F10.0, and every lift value uses F10.4. The same formats repeat in liftWithTest,
	 * validateLift, testLift and wideLift.
	 */
	@RomInfo(group = "lift", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn liftObservationCount = null;
	@RomInfo(group = "lift", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn liftEventCount = null;
	@RomInfo(group = "lift", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn liftLift = null;
	@RomInfo(group = "lift", purpose = "liftBest", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn liftLiftBest = null;
	/**
	 * The main localizeToken is the same one liftLift uses. Only in modeTable does
	 * romPresentationInfo switch to the cumulative label, so outside table mode this column and
	 * liftLift share a label.
	 */
	@RomInfo(group = "lift", purpose = "cumulativeLift", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.model.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn liftCumulativeLift = null;
	/**
	 * This column shares liftLiftBest's main token in the same way, and switches to the
	 * cumulative-best label only in modeTable.
	 */
	@RomInfo(group = "lift", purpose = "cumulativeLiftBest", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.best.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn liftCumulativeLiftBest = null;
	/**
	 * The partition column is a string, while the rest of the lift group is quantitative.
	 */
	@RomInfo(group = "lift", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
	private GenericSyntheticColumn liftPartition = null;
	
	/**
	 * liftWithTest repeats the lift columns one for one, including the partition column and the
	 * modeTable labels for the cumulative columns.
	 */
	@RomInfo(group = "liftWithTest", purpose = "percentile", portableFormat="F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.percentile.txt")
	private GenericSyntheticColumn withTestLiftPercentile = null;
	@RomInfo(group = "liftWithTest", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn withTestLiftObservationCount = null;
	@RomInfo(group = "liftWithTest", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn withTestLiftEventCount = null;
	@RomInfo(group = "liftWithTest", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn withTestLiftLift = null;
	@RomInfo(group = "liftWithTest", purpose = "liftBest", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn withTestLiftLiftBest = null;
	@RomInfo(group = "liftWithTest", purpose = "cumulativeLift", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.model.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn withTestLiftCumulativeLift = null;
	@RomInfo(group = "liftWithTest", purpose = "cumulativeLiftBest", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.best.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn withTestLiftCumulativeLiftBest = null;
	@RomInfo(group = "liftWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
	private GenericSyntheticColumn withTestLiftPartition = null;
	
	/**
	 * validateLift has no partition column, as with validatePrimary.
	 */
	@RomInfo(group = "validateLift", purpose = "percentile", portableFormat="F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.percentile.txt")
	private GenericSyntheticColumn validateLiftPercentile = null;
	@RomInfo(group = "validateLift", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn validateLiftObservationCount = null;
	@RomInfo(group = "validateLift", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn validateLiftEventCount = null;
	@RomInfo(group = "validateLift", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn validateLiftLift = null;
	@RomInfo(group = "validateLift", purpose = "liftBest", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn validateLiftLiftBest = null;
	@RomInfo(group = "validateLift", purpose = "cumulativeLift", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.model.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn validateLiftCumulativeLift = null;
	@RomInfo(group = "validateLift", purpose = "cumulativeLiftBest", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.best.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn validateLiftCumulativeLiftBest = null;
	
	/**
	 * testLift is declared in two styles: the first four columns here on single lines, and the
	 * last three further down with multi-line annotations. All seven belong to the same group.
	 */
	@RomInfo(group = "testLift", purpose = "percentile", portableFormat="F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.percentile.txt")
	private GenericSyntheticColumn testLiftPercentile = null;
	@RomInfo(group = "testLift", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn testLiftObservationCount = null;
	@RomInfo(group = "testLift", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn testLiftEventCount = null;
	@RomInfo(group = "testLift", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn testLiftLift = null;

	
	/**
	 * Lift Chart - test - best
	 */
	@RomInfo(localizeToken = "assessment.lift.best.txt",
			group = "testLift",
			purpose = "liftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn testLiftLiftBest = null;
	
	/**
	 * Lift Chart - test - cumulative - actual
	 */
	@RomInfo(localizeToken = "assessment.lift.model.txt",
			group = "testLift",
			purpose = "cumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			romPresentationInfo = @RomPresentationInfo( localizeToken = "assessment.lift.cumulative.model.txt", mode="modeTable" ),
			portableFormat="F10.4")
	private GenericSyntheticColumn testLiftCumulativeLift = null;

	/**
	 * Lift Chart - test - cumulative - best
	 */
	@RomInfo(localizeToken = "assessment.lift.best.txt",
			group = "testLift",
			purpose = "cumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			romPresentationInfo = @RomPresentationInfo( localizeToken = "assessment.lift.cumulative.best.txt", mode="modeTable" ),
			portableFormat="F10.4"
			)
	private GenericSyntheticColumn testLiftCumulativeLiftBest = null;

	/**
	 * Lift Table - train
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.percentile.txt",
			purpose = "percentile",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.2")
	private GenericSyntheticColumn wideLiftPercentile = null;
	
	/**
	 * wideLift columns have no romPresentationInfo. Each cumulative column gets its own token
	 * directly instead of switching label by mode, as the narrow lift groups do.
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.train.observation.count.txt",
			purpose = "observationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftObservationCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.train.event.count.txt",
			purpose = "eventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.train.model.txt",
			purpose = "lift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.train.best.txt",
			purpose = "liftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftLiftBest = null;

	/**
	 * This column uses a token that names both cumulative and train, so it does not share a label
	 * with wideLiftLift the way liftCumulativeLift shares one with liftLift.
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.train.model.txt",
			purpose = "cumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.train.best.txt",
			purpose = "cumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftCumulativeLiftBest = null;

	/**
	 * Lift Table - validate
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.validate.observation.count.txt",
			purpose = "validateObservationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftValidateObservationCount = null;

	/**
	 * The wide row has a single percentile column, the train one above, so there is no
	 * validatePercentile or testPercentile purpose. The validate* columns line up against that
	 * shared percentile.
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.validate.event.count.txt",
			purpose = "validateEventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftValidateEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.validate.model.txt",
			purpose = "validateLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.validate.best.txt",
			purpose = "validateLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateLiftBest = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.validate.model.txt",
			purpose = "validateCumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.validate.best.txt",
			purpose = "validateCumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateCumulativeLiftBest = null;

	/**
	 * Lift Table - test
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.test.observation.count.txt",
			purpose = "testObservationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftTestObservationCount = null;
	
	/**
	 * The test columns of the wide lift row follow the same pattern as the validate ones and share
	 * the train percentile column.
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.test.event.count.txt",
			purpose = "testEventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftTestEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.test.model.txt",
			purpose = "testLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.test.best.txt",
			purpose = "testLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestLiftBest = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.test.model.txt",
			purpose = "testCumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.test.best.txt",
			purpose = "testCumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestCumulativeLiftBest = null;

	/**
	 * Fit Statistics
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.dependent.variable.txt",
			purpose = "dependentVariableLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn dependentVariableLabel = null;
	
	/**
	 * Every value in the fitStatistics group is a SyntheticStringColumn. In fitStatisticsTall
	 * further down, the same statistics are SyntheticQuantitativeDoubleColumn with a
	 * portableFormat.
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.used.txt",
			purpose = "countUsed",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUsed = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.unused.txt",
			purpose = "countUnused",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUnused = null;
	
	/**
	 * Each *Label column reuses the localize token of its value column; countUsed and
	 * countUsedLabel carry the same token. Only the purpose string tells them apart, so purposes
	 * must stay unique within the group.
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.used.txt",
			purpose = "countUsedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUsedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.unused.txt",
			purpose = "countUnusedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUnusedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.event.label.fmt.txt",
			purpose = "eventLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn eventLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.event.string.txt",
			purpose = "eventString",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn eventString = null;
	
	/**
	 * The statistic tokens from here on come from the regression.selected.stat.value namespace,
	 * not from assessment.
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.mse.txt",
			purpose = "mse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn mse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rootMse.txt",
			purpose = "rootMse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rootMse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.fValue.txt",
			purpose = "fValue",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn fValue = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.probF.txt",
			purpose = "probF",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn probF = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rSquare.txt",
			purpose = "rSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.adjustedRSquare.txt",
			purpose = "adjustedRSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn adjustedRSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aic.txt",
			purpose = "aic",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aic = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aicc.txt",
			purpose = "aicc",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aicc = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sbc.txt",
			purpose = "sbc",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sbc = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sse.txt",
			purpose = "sse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ase.txt",
			purpose = "ase",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ase = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sseWeighted.txt",
			purpose = "sseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aseWeighted.txt",
			purpose = "aseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt",
			purpose = "neg2LogLikelihood",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn neg2LogLikelihood = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.bic.txt",
			purpose = "bic",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn bic = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt",
			purpose = "maxRescaledRSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn maxRescaledRSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ks.txt",
			purpose = "ks",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ks = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassification.txt",
			purpose = "misclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassificationEventless.txt",
			purpose = "misclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassificationEventless = null;
	
	/**
	 * The validate and test statistics are separate columns with their own purposes. Only ase,
	 * aseWeighted, ks, misclassification and misclassificationEventless have these partition
	 * variants.
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateAse.txt",
			purpose = "validateAse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateAse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateAseWeighted.txt",
			purpose = "validateAseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateAseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateKs.txt",
			purpose = "validateKs",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateKs = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateMisclassification.txt",
			purpose = "validateMisclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateMisclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateMisclassificationEventless.txt",
			purpose = "validateMisclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateMisclassificationEventless = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testAse.txt",
			purpose = "testAse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testAse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testAseWeighted.txt",
			purpose = "testAseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testAseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testKs.txt",
			purpose = "testKs",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testKs = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testMisclassification.txt",
			purpose = "testMisclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testMisclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testMisclassificationEventless.txt",
			purpose = "testMisclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testMisclassificationEventless = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.gcv.txt",
			purpose = "gcv",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn gcv = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.gacv.txt",
			purpose = "gacv",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn gacv = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ubre.txt",
			purpose = "ubre",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ubre = null;
	
	/**
	 * Fit Statistics - Label Column
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.mse.txt",
			purpose = "mseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn mseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rootMse.txt",
			purpose = "rootMseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rootMseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.fValue.txt",
			purpose = "fValueLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn fValueLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.probF.txt",
			purpose = "probFLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn probFLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rSquare.txt",
			purpose = "rSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.adjustedRSquare.txt",
			purpose = "adjustedRSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn adjustedRSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aic.txt",
			purpose = "aicLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aicLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aicc.txt",
			purpose = "aiccLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aiccLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sbc.txt",
			purpose = "sbcLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sbcLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sse.txt",
			purpose = "sseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ase.txt",
			purpose = "aseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sseWeighted.txt",
			purpose = "sseWeightedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseWeightedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aseWeighted.txt",
			purpose = "aseWeightedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseWeightedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt",
			purpose = "neg2LogLikelihoodLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn neg2LogLikelihoodLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.bic.txt",
			purpose = "bicLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn bicLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt",
			purpose = "maxRescaledRSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn maxRescaledRSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ks.txt",
			purpose = "ksLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ksLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassification.txt",
			purpose = "misclassificationLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassificationLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn,
         purpose = "misclassificationEventlessLabel",
         localizeToken = "regression.selected.stat.value.misclassificationEventless.txt")
   private GenericSyntheticColumn misclassificationEventlessLabel = null;

   /**
    * The label columns keep the same token-sharing rule as their value columns: the token is the
    * same and only the purpose differs.
    */
   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateAseLabel", localizeToken = "regression.selected.stat.value.validateAse.txt")
   private GenericSyntheticColumn validateAseLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateAseWeightedLabel", localizeToken = "regression.selected.stat.value.validateAseWeighted.txt")
   private GenericSyntheticColumn validateAseWeightedLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateKsLabel", localizeToken = "regression.selected.stat.value.validateKs.txt")
   private GenericSyntheticColumn validateKsLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateMisclassificationLabel", localizeToken = "regression.selected.stat.value.validateMisclassification.txt")
   private GenericSyntheticColumn validateMisclassificationLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateMisclassificationEventlessLabel", localizeToken = "regression.selected.stat.value.validateMisclassificationEventless.txt")
   private GenericSyntheticColumn validateMisclassificationEventlessLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testAseLabel", localizeToken = "regression.selected.stat.value.testAse.txt")
   private GenericSyntheticColumn testAseLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testAseWeightedLabel", localizeToken = "regression.selected.stat.value.testAseWeighted.txt")
   private GenericSyntheticColumn testAseWeightedLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testKsLabel", localizeToken = "regression.selected.stat.value.testKs.txt")
   private GenericSyntheticColumn testKsLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testMisclassificationLabel", localizeToken = "regression.selected.stat.value.testMisclassification.txt")
   private GenericSyntheticColumn testMisclassificationLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testMisclassificationEventlessLabel", localizeToken = "regression.selected.stat.value.testMisclassificationEventless.txt")
   private GenericSyntheticColumn testMisclassificationEventlessLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "gcvLabel", localizeToken = "regression.selected.stat.value.gcv.txt")
   private GenericSyntheticColumn gcvLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "gacvLabel", localizeToken = "regression.selected.stat.value.gacv.txt")
   private GenericSyntheticColumn gacvLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "ubreLabel", localizeToken = "regression.selected.stat.value.ubre.txt")
   private GenericSyntheticColumn ubreLabel = null;

   /**
    * meanSquaredError and misclassificationRate use assessment tokens and are separate columns
    * from mse and misclassification above, even though their names overlap in meaning. Each of
    * them has its own Validate and Test variant.
    */
   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredError", localizeToken = "assessment.fit.statistics.mean.squared.error.txt")
   private GenericSyntheticColumn meanSquaredError = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRate", localizeToken = "assessment.fit.statistics.misclassification.rate.txt")
   private GenericSyntheticColumn misclassificationRate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredErrorValidate", localizeToken = "assessment.fit.statistics.mean.squared.error.validate.txt")
   private GenericSyntheticColumn meanSquaredErrorValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRateValidate", localizeToken = "assessment.fit.statistics.misclassification.rate.validate.txt")
   private GenericSyntheticColumn misclassificationRateValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredErrorTest", localizeToken = "assessment.fit.statistics.mean.squared.error.test.txt")
   private GenericSyntheticColumn meanSquaredErrorTest = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRateTest", localizeToken = "assessment.fit.statistics.misclassification.rate.test.txt")
   private GenericSyntheticColumn misclassificationRateTest = null;

   /**
    * The train, validate and test counts sit alongside the unsuffixed countUsed and countUnused.
    * All of them are string columns in this group.
    */
   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedValidate", localizeToken = "assessment.fit.statistics.count.used.validate.txt")
   private GenericSyntheticColumn countUsedValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedValidate", localizeToken = "assessment.fit.statistics.count.unused.validate.txt")
   private GenericSyntheticColumn countUnusedValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedTrain", localizeToken = "assessment.fit.statistics.count.used.train.txt")
   private GenericSyntheticColumn countUsedTrain = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedTrain", localizeToken = "assessment.fit.statistics.count.unused.train.txt")
   private GenericSyntheticColumn countUnusedTrain = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedTest", localizeToken = "assessment.fit.statistics.count.used.test.txt")
   private GenericSyntheticColumn countUsedTest = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedTest", localizeToken = "assessment.fit.statistics.count.unused.test.txt")
   private GenericSyntheticColumn countUnusedTest = null;

   /**
    * fitStatisticsTall carries the partition as a column value instead of encoding it in the
    * column name. That is why this group has no validate or test variants and no Label columns.
    */
   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn tallPartition = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "countUsed", portableFormat = "COMMA12.0", localizeToken = "assessment.fit.statistics.count.used.txt")
   private GenericSyntheticColumn tallCountUsed = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "countUnused", portableFormat = "COMMA12.0", localizeToken = "assessment.fit.statistics.count.unused.txt")
   private GenericSyntheticColumn tallCountUnused = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "mse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.mse.txt")
   private GenericSyntheticColumn tallMse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "rootMse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.rootMse.txt")
   private GenericSyntheticColumn tallRootMse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "fValue", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.fValue.txt")
   private GenericSyntheticColumn tallFValue = null;

   /**
    * probF is the only column using NLPVALUE14.5, and adjustedRSquare below is the only one using
    * BEST8.; the remaining tall statistics use COMMA formats. The counts use COMMA12.0, while the
    * others use COMMA20 with 2 or 4 decimals.
    */
   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "probF", portableFormat = "NLPVALUE14.5", localizeToken = "regression.selected.stat.value.probF.txt")
   private GenericSyntheticColumn tallProbF = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "rSquare", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.rSquare.txt")
   private GenericSyntheticColumn tallRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "adjustedRSquare", portableFormat = "BEST8.", localizeToken = "regression.selected.stat.value.adjustedRSquare.txt")
   private GenericSyntheticColumn tallAdjustedRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aic", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.aic.txt")
   private GenericSyntheticColumn tallAic = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aicc", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.aicc.txt")
   private GenericSyntheticColumn tallAicc = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sbc", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.sbc.txt")
   private GenericSyntheticColumn tallSbc = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.sse.txt")
   private GenericSyntheticColumn tallSse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ase", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ase.txt")
   private GenericSyntheticColumn tallAse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sseWeighted", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.sseWeighted.txt")
   private GenericSyntheticColumn tallSseWeighted = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aseWeighted", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.aseWeighted.txt")
   private GenericSyntheticColumn tallAseWeighted = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "neg2LogLikelihood", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt")
   private GenericSyntheticColumn tallNeg2LogLikelihood = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "bic", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.bic.txt")
   private GenericSyntheticColumn tallBic = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "maxRescaledRSquare", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt")
   private GenericSyntheticColumn tallMaxRescaledRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ks", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ks.txt")
   private GenericSyntheticColumn tallKs = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassification", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.misclassification.txt")
   private GenericSyntheticColumn tallMisclassification = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassificationEventless", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.misclassificationEventless.txt")
   private GenericSyntheticColumn tallMisclassificationEventless = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "gcv", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.gcv.txt")
   private GenericSyntheticColumn tallGcv = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "gacv", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.gacv.txt")
   private GenericSyntheticColumn tallGacv = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ubre", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ubre.txt")
   private GenericSyntheticColumn tallUbre = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "meanSquaredError", portableFormat = "COMMA20.4", localizeToken = "assessment.fit.statistics.mean.squared.error.txt")
   private GenericSyntheticColumn tallMeanSquaredError = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassificationRate", portableFormat = "COMMA20.4", localizeToken = "assessment.fit.statistics.misclassification.rate.txt")
   private GenericSyntheticColumn tallMisclassificationRate = null;

   /**
    * In the misclassification groups, response, event and value are strings and frequency is the
    * only numeric column. Frequency uses COMMA20. in every group.
    */
   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn misclassificationResponse = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn misclassificationEvent = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn misclassificationValue = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.frequency.txt")
   private GenericSyntheticColumn misclassificationFrequency = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn misclassificationPartition = null;

   /**
    * misclassificationWithTest mirrors misclassification, including its partition column.
    */
   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn withTestMisclassificationResponse = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn withTestMisclassificationEvent = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn withTestMisclassificationValue = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.frequency.txt")
   private GenericSyntheticColumn withTestMisclassificationFrequency = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn withTestMisclassificationPartition = null;

   /**
    * validateMisclassification has no partition column. Only its frequency column has a
    * validate-specific token; response, event and value reuse the plain tokens.
    */
   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn validateMisclassificationResponse = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn validateMisclassificationEvent = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn validateMisclassificationValue = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.validate.frequency.txt")
   private GenericSyntheticColumn validateMisclassificationFrequency = null;

   /**
    * testMisclassification follows the same layout, and only its frequency column carries a test
    * token.
    */
   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn testMisclassificationResponse = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn testMisclassificationEvent = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn testMisclassificationValue = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.test.frequency.txt")
   private GenericSyntheticColumn testMisclassificationFrequency = null;

   /**
    * The wide misclassification row shares response, event and value across partitions. It has one
    * frequency column per partition: train, validate and test.
    */
   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn wideMisclassificationResponse = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn wideMisclassificationEvent = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn wideMisclassificationValue = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.train.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationFrequency = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "validateFrequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.validate.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationValidateFrequency = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "testFrequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.test.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationTestFrequency = null;
	/**
	 * Every field stays at its initializer: the constants above for the settings, chiSquare,
	 * fitModel and false for the enum and flag settings, and null for all columns and result
	 * definitions.
	 */
	public AssessmentDefinition() {
	}

	public AssessmentDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
		super();

		// Instance field initializers run after super() returns and before this line, so readRom
		// starts from the defaults declared above. That includes the fields declared after this
		// constructor in the file.
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}
	// ROC Columns
	@RomInfo(group = "roc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn rocCutOff = null;
	/**
	 * The ROC fields are declared after the constructors, but their initializers still run before
	 * either constructor body. In every ROC group the formats agree: cutOff uses F10.2,
	 * sensitivity F10.4 and oneMinusSpecificity F10.3.
	 */
	@RomInfo(group = "roc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn rocSensitivity = null;
	@RomInfo(group = "roc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn rocOneMinusSpecificity = null;
 	@RomInfo(group = "roc", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn rocPartition = null;

	/**
	 * rocWithTest mirrors roc, including its partition column.
	 */
	@RomInfo(group = "rocWithTest", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn withTestRocCutOff = null;
	@RomInfo(group = "rocWithTest", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn withTestRocSensitivity = null;
	@RomInfo(group = "rocWithTest", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn withTestRocOneMinusSpecificity = null;
	@RomInfo(group = "rocWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn withTestRocPartition = null;
	
	/**
	 * validateRoc has no partition column. Here only cutOff gets a validate-specific token.
	 */
	@RomInfo(group = "validateRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.cut.off.txt")
	private GenericSyntheticColumn validateRocCutOff = null;
	@RomInfo(group = "validateRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn validateRocSensitivity = null;
	@RomInfo(group = "validateRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn validateRocOneMinusSpecificity = null;

	/**
	 * testRoc mirrors validateRoc, with a test-specific token on cutOff only.
	 */
	@RomInfo(group = "testRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.cut.off.txt")
	private GenericSyntheticColumn testRocCutOff = null;
	@RomInfo(group = "testRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn testRocSensitivity = null;
	@RomInfo(group = "testRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn testRocOneMinusSpecificity = null;

	/**
	 * wideRoc has a single cutOff column shared by the whole row, with sensitivity and
	 * one-minus-specificity repeated per partition.
	 */
	@RomInfo(group = "wideRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn wideRocCutOff = null;
	@RomInfo(group = "wideRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.train.sensitivity.txt")
	private GenericSyntheticColumn wideRocSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.train.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocOneMinusSpecificity = null;
	/**
	 * The ks columns in wideRoc are strings, one per partition, unlike the numeric columns around
	 * them.
	 */
	@RomInfo(group = "wideRoc", purpose = "ks", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.train.ks.txt")
	private GenericSyntheticColumn wideRocKs = null;
	@RomInfo(group = "wideRoc", purpose = "validateSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.sensitivity.txt")
	private GenericSyntheticColumn wideRocValidateSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "validateOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocValidateOneMinusSpecificity = null;
	@RomInfo(group = "wideRoc", purpose = "validateKs", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.validate.ks.txt")
	private GenericSyntheticColumn wideRocValidateKs = null;
	@RomInfo(group = "wideRoc", purpose = "testSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.sensitivity.txt")
	private GenericSyntheticColumn wideRocTestSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "testOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocTestOneMinusSpecificity = null;
	@RomInfo(group = "wideRoc", purpose = "testKs", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.test.ks.txt")
	private GenericSyntheticColumn wideRocTestKs = null;

	// KS Columns
	@RomInfo(group = "ks", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.max.separation.txt")
	private GenericSyntheticColumn ksMaxSeparation = null;
	/**
	 * In the ks groups, maxSeparation and sensitivity use F10.4, oneMinusSpecificity uses F10.3
	 * and cutOff uses F10.2. These formats match the ROC columns of the same kind.
	 */
	@RomInfo(group = "ks", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn ksSensitivity = null;
	@RomInfo(group = "ks", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn ksOneMinusSpecificity = null;
	@RomInfo(group = "ks", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn ksCutOff = null;
	@RomInfo(group = "ks", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn ksPartition = null;

	/**
	 * ksWithTest mirrors ks, including its partition column.
	 */
	@RomInfo(group = "ksWithTest", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.max.separation.txt")
	private GenericSyntheticColumn withTestKsMaxSeparation = null;
	@RomInfo(group = "ksWithTest", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn withTestKsSensitivity = null;
	@RomInfo(group = "ksWithTest", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn withTestKsOneMinusSpecificity = null;
	@RomInfo(group = "ksWithTest", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn withTestKsCutOff = null;
	@RomInfo(group = "ksWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn withTestKsPartition = null;
	
	/**
	 * validateKs has no partition column. Only maxSeparation carries a validate-specific token.
	 */
	@RomInfo(group = "validateKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.max.separation.txt")
	private GenericSyntheticColumn validateKsMaxSeparation = null;
	@RomInfo(group = "validateKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn validateKsSensitivity = null;
	@RomInfo(group = "validateKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn validateKsOneMinusSpecificity = null;
	@RomInfo(group = "validateKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn validateKsCutOff = null;

	/**
	 * testKs mirrors validateKs, with a test-specific token on maxSeparation only.
	 */
	@RomInfo(group = "testKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.max.separation.txt")
	private GenericSyntheticColumn testKsMaxSeparation = null;
	@RomInfo(group = "testKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn testKsSensitivity = null;
	@RomInfo(group = "testKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn testKsOneMinusSpecificity = null;
	@RomInfo(group = "testKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn testKsCutOff = null;

	/**
	 * Unlike wideRoc, wideKs gives each partition its own cutOff column, as validateCutOff and
	 * testCutOff below show.
	 */
	@RomInfo(group = "wideKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.max.separation.txt")
	private GenericSyntheticColumn wideKsMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.sensitivity.txt")
	private GenericSyntheticColumn wideKsSensitivity = null;	
	@RomInfo(group = "wideKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.cut.off.txt")
	private GenericSyntheticColumn wideKsCutOff = null;
	@RomInfo(group = "wideKs", purpose = "validateMaxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.max.separation.txt")
	private GenericSyntheticColumn wideKsValidateMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "validateSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.sensitivity.txt")
	private GenericSyntheticColumn wideKsValidateSensitivity = null;
	@RomInfo(group = "wideKs", purpose = "validateOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsValidateOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "validateCutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.cut.off.txt")
	private GenericSyntheticColumn wideKsValidateCutOff = null;
	@RomInfo(group = "wideKs", purpose = "testMaxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.max.separation.txt")
	private GenericSyntheticColumn wideKsTestMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "testSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.sensitivity.txt")
	private GenericSyntheticColumn wideKsTestSensitivity = null;
	@RomInfo(group = "wideKs", purpose = "testOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsTestOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "testCutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.cut.off.txt")
	private GenericSyntheticColumn wideKsTestCutOff = null;

	/**
	 * relativeImportance is the only column group without partition, validate, test or wide
	 * variants. The copy constructor assigns these three columns directly instead of passing them
	 * through copySyntheticColumn.
	 */
	@RomInfo(group = "relativeImportance", purpose = "label", romType = RomType.SyntheticStringColumn, localizeToken = "relative.importance.label.txt")
	private GenericSyntheticColumn outputRelativeImportanceLabel = null;
	@RomInfo(group = "relativeImportance", purpose = "importance", portableFormat = "COMMA20.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "relative.importance.importance.txt")
	private GenericSyntheticColumn outputRelativeImportanceImportance = null;
	@RomInfo(group = "relativeImportance", purpose = "standardDeviation", portableFormat = "COMMA20.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "relative.importance.std.txt")
	private GenericSyntheticColumn outputRelativeImportanceStandardDeviation = null;
	
	// Result Definitions
	@RomInfo(purpose = "primary", localizeToken = "assessment.primary.txt")
	private ResultDefinition primaryResultDefinition = null;
	/**
	 * Each purpose in this block matches a column group name above, so primary pairs with the
	 * primary columns, and so on. The copy constructor shares all of these objects between the
	 * source and the copy.
	 */
	@RomInfo(purpose = "lift", localizeToken = "assessment.lift.txt")
	private ResultDefinition liftResultDefinition = null;
	@RomInfo(purpose = "misclassification", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition misclassificationResultDefinition = null;
	@RomInfo(purpose = "roc", localizeToken = "assessment.roc.txt")
	private ResultDefinition rocResultDefinition = null;
	@RomInfo(purpose = "ks", localizeToken = "assessment.ks.txt")
	private ResultDefinition ksResultDefinition = null;
	
	/**
	 * The withTest result definitions reuse the plain localize tokens. Only the validate and test
	 * result definitions have tokens of their own.
	 */
	@RomInfo(purpose = "primaryWithTest", localizeToken = "assessment.primary.txt")
	private ResultDefinition withTestPrimaryResultDefinition = null;
	@RomInfo(purpose = "liftWithTest", localizeToken = "assessment.lift.txt")
	private ResultDefinition withTestLiftResultDefinition = null;
	@RomInfo(purpose = "misclassificationWithTest", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition withTestMisclassificationResultDefinition = null;
	@RomInfo(purpose = "rocWithTest", localizeToken = "assessment.roc.txt")
	private ResultDefinition withTestRocResultDefinition = null;
	@RomInfo(purpose = "ksWithTest", localizeToken = "assessment.ks.txt")
	private ResultDefinition withTestKsResultDefinition = null;
	
	@RomInfo(purpose = "validatePrimary", localizeToken = "assessment.validate.primary.txt")
	private ResultDefinition validatePrimaryResultDefinition = null;
	@RomInfo(purpose = "validateLift", localizeToken = "assessment.validate.lift.txt")
	private ResultDefinition validateLiftResultDefinition = null;
	@RomInfo(purpose = "validateMisclassification", localizeToken = "assessment.validate.misclassification.txt")
	private ResultDefinition validateMisclassificationResultDefinition = null;
	@RomInfo(purpose = "validateRoc", localizeToken = "assessment.validate.roc.txt")
	private ResultDefinition validateRocResultDefinition = null;
	@RomInfo(purpose = "validateKs", localizeToken = "assessment.validate.ks.txt")
	private ResultDefinition validateKsResultDefinition = null;
	
	@RomInfo(purpose = "testPrimary", localizeToken = "assessment.test.primary.txt")
	private ResultDefinition testPrimaryResultDefinition = null;
	@RomInfo(purpose = "testLift", localizeToken = "assessment.test.lift.txt")
	private ResultDefinition testLiftResultDefinition = null;
	@RomInfo(purpose = "testMisclassification", localizeToken = "assessment.test.misclassification.txt")
	private ResultDefinition testMisclassificationResultDefinition = null;
	@RomInfo(purpose = "testRoc", localizeToken = "assessment.test.roc.txt")
	private ResultDefinition testRocResultDefinition = null;
	@RomInfo(purpose = "testKs", localizeToken = "assessment.test.ks.txt")
	private ResultDefinition testKsResultDefinition = null;
	
	/**
	 * The wide result definitions also reuse the plain tokens, so a wide result and its narrow
	 * counterpart carry the same title token.
	 */
	@RomInfo(purpose = "widePrimary", localizeToken = "assessment.primary.txt")
	private ResultDefinition widePrimaryResultDefinition = null;
	@RomInfo(purpose = "wideLift", localizeToken = "assessment.lift.txt")
	private ResultDefinition wideLiftResultDefinition = null;
	@RomInfo(purpose = "wideMisclassification", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition wideMisclassificationResultDefinition = null;
	@RomInfo(purpose = "wideRoc", localizeToken = "assessment.roc.txt")
	private ResultDefinition wideRocResultDefinition = null;	
	@RomInfo(purpose = "wideKs", localizeToken = "assessment.ks.txt")
	private ResultDefinition wideKsResultDefinition = null;
	
	/**
	 * fitStatistics and fitStatisticsTall share one localize token and differ only by purpose.
	 */
	@RomInfo(purpose = "fitStatistics", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsResultDefinition = null;
	@RomInfo(purpose = "fitStatisticsTall", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsTallResultDefinition = null;
	
	/**
	 * This is the only result definition whose token lies outside the assessment namespace; it
	 * matches the relative.importance tokens of its columns.
	 */
	@RomInfo(purpose = "relativeImportance", localizeToken = "relative.importance.txt")
	private ResultDefinition relativeImportanceResultDefinition = null;

	// copy constructor: synthetic columns are copied, result definitions are shared
	public AssessmentDefinition(AssessmentDefinition source) {
		// source must not be null, because this first line dereferences it. Only fields declared
		// in this class are assigned here; the superclass is built by its implicit no-argument
		// constructor. A field added to this class needs a line here as well as entries in equals,
		// hashCode and toString.
		this.dependentVariable = source.dependentVariable;
		this.predictedVariable = source.predictedVariable;
		this.predictedResponseVariable = source.predictedResponseVariable;
		// copy() is called only when grouping is non-null, so a null grouping stays null in the
		// copy.
		this.grouping = source.grouping == null ? null : source.grouping.copy();
		this.weightVariable = source.weightVariable;
		this.frequencyVariable = source.frequencyVariable;
		this.offsetVariable = source.offsetVariable;
		this.partitionVariable = source.partitionVariable;

		// The primitive and enum settings are copied by value, and later changes to either object
		// do not reach the other.
		this.binCount = source.binCount;
		this.threshold = source.threshold;
		this.maxIter = source.maxIter;
		this.cutOff = source.cutOff;
		this.event = source.event;
		this.excludeMissing = source.excludeMissing;
		this.filterModel = source.filterModel;
		this.usesPartition = source.usesPartition;
		this.riStatistic = source.riStatistic;

		this.comparisonData = source.comparisonData;
		this.referenceComparisonSelection = source.referenceComparisonSelection;
		this.referenceModel = source.referenceModel;
		// scoredTableId is copied even though it has no RomInfo annotation.
		this.scoredTableId = source.scoredTableId;

		// From here on, every GenericSyntheticColumn field goes through copySyntheticColumn rather
		// than being assigned directly, except the three relative importance columns further down.
		this.outputVariable = copySyntheticColumn(source.outputVariable);
		this.outputPercentile = copySyntheticColumn(source.outputPercentile);
		this.outputValue = copySyntheticColumn(source.outputValue);
		this.outputObservationCount = copySyntheticColumn(source.outputObservationCount);
		this.outputPredictedMean = copySyntheticColumn(source.outputPredictedMean);
		this.outputTargetMean = copySyntheticColumn(source.outputTargetMean);
		this.outputPartition = copySyntheticColumn(source.outputPartition);
		this.withTestOutputVariable = copySyntheticColumn(source.withTestOutputVariable);
		this.withTestOutputPercentile = copySyntheticColumn(source.withTestOutputPercentile);
		this.withTestOutputValue = copySyntheticColumn(source.withTestOutputValue);
		this.withTestOutputObservationCount = copySyntheticColumn(source.withTestOutputObservationCount);
		this.withTestOutputPredictedMean = copySyntheticColumn(source.withTestOutputPredictedMean);
		this.withTestOutputTargetMean = copySyntheticColumn(source.withTestOutputTargetMean);
		this.withTestOutputPartition = copySyntheticColumn(source.withTestOutputPartition);
		this.validateOutputVariable = copySyntheticColumn(source.validateOutputVariable);
		this.validateOutputPercentile = copySyntheticColumn(source.validateOutputPercentile);
		this.validateOutputValue = copySyntheticColumn(source.validateOutputValue);
		this.validateOutputObservationCount = copySyntheticColumn(source.validateOutputObservationCount);
		this.validateOutputPredictedMean = copySyntheticColumn(source.validateOutputPredictedMean);
		this.validateOutputTargetMean = copySyntheticColumn(source.validateOutputTargetMean);
		this.testOutputVariable = copySyntheticColumn(source.testOutputVariable);
		this.testOutputPercentile = copySyntheticColumn(source.testOutputPercentile);
		this.testOutputValue = copySyntheticColumn(source.testOutputValue);
		this.testOutputObservationCount = copySyntheticColumn(source.testOutputObservationCount);
		this.testOutputPredictedMean = copySyntheticColumn(source.testOutputPredictedMean);
		this.testOutputTargetMean = copySyntheticColumn(source.testOutputTargetMean);

		// The wide primary columns, including their validate and test members, are copied the same
		// way.
		this.wideOutputVariable = copySyntheticColumn(source.wideOutputVariable);
		this.wideOutputPercentile = copySyntheticColumn(source.wideOutputPercentile);
		this.wideOutputValue = copySyntheticColumn(source.wideOutputValue);
		this.wideOutputObservationCount = copySyntheticColumn(source.wideOutputObservationCount);
		this.wideOutputPredictedMean = copySyntheticColumn(source.wideOutputPredictedMean);
		this.wideOutputTargetMean = copySyntheticColumn(source.wideOutputTargetMean);
		this.wideOutputValidateValue = copySyntheticColumn(source.wideOutputValidateValue);
		this.wideOutputValidateObservationCount = copySyntheticColumn(source.wideOutputValidateObservationCount);
		this.wideOutputValidatePredictedMean = copySyntheticColumn(source.wideOutputValidatePredictedMean);
		this.wideOutputValidateTargetMean = copySyntheticColumn(source.wideOutputValidateTargetMean);
		this.wideOutputTestValue = copySyntheticColumn(source.wideOutputTestValue);
		this.wideOutputTestObservationCount = copySyntheticColumn(source.wideOutputTestObservationCount);
		this.wideOutputTestPredictedMean = copySyntheticColumn(source.wideOutputTestPredictedMean);
		this.wideOutputTestTargetMean = copySyntheticColumn(source.wideOutputTestTargetMean);

		// The lift groups are copied here, in the same order as their declarations.
		this.liftPercentile = copySyntheticColumn(source.liftPercentile);
		this.liftObservationCount = copySyntheticColumn(source.liftObservationCount);
		this.liftEventCount = copySyntheticColumn(source.liftEventCount);
		this.liftLift = copySyntheticColumn(source.liftLift);
		this.liftLiftBest = copySyntheticColumn(source.liftLiftBest);
		this.liftCumulativeLift = copySyntheticColumn(source.liftCumulativeLift);
		this.liftCumulativeLiftBest = copySyntheticColumn(source.liftCumulativeLiftBest);
		this.liftPartition = copySyntheticColumn(source.liftPartition);
		this.withTestLiftPercentile = copySyntheticColumn(source.withTestLiftPercentile);
		this.withTestLiftObservationCount = copySyntheticColumn(source.withTestLiftObservationCount);
		this.withTestLiftEventCount = copySyntheticColumn(source.withTestLiftEventCount);
		this.withTestLiftLift = copySyntheticColumn(source.withTestLiftLift);
		this.withTestLiftLiftBest = copySyntheticColumn(source.withTestLiftLiftBest);
		this.withTestLiftCumulativeLift = copySyntheticColumn(source.withTestLiftCumulativeLift);
		this.withTestLiftCumulativeLiftBest = copySyntheticColumn(source.withTestLiftCumulativeLiftBest);
		this.withTestLiftPartition = copySyntheticColumn(source.withTestLiftPartition);
		this.validateLiftPercentile = copySyntheticColumn(source.validateLiftPercentile);
		this.validateLiftObservationCount = copySyntheticColumn(source.validateLiftObservationCount);
		this.validateLiftEventCount = copySyntheticColumn(source.validateLiftEventCount);
		this.validateLiftLift = copySyntheticColumn(source.validateLiftLift);
		this.validateLiftLiftBest = copySyntheticColumn(source.validateLiftLiftBest);
		this.validateLiftCumulativeLift = copySyntheticColumn(source.validateLiftCumulativeLift);
		this.validateLiftCumulativeLiftBest = copySyntheticColumn(source.validateLiftCumulativeLiftBest);
		this.testLiftPercentile = copySyntheticColumn(source.testLiftPercentile);
		this.testLiftObservationCount = copySyntheticColumn(source.testLiftObservationCount);
		this.testLiftEventCount = copySyntheticColumn(source.testLiftEventCount);
		this.testLiftLift = copySyntheticColumn(source.testLiftLift);
		this.testLiftLiftBest = copySyntheticColumn(source.testLiftLiftBest);
		this.testLiftCumulativeLift = copySyntheticColumn(source.testLiftCumulativeLift);
		this.testLiftCumulativeLiftBest = copySyntheticColumn(source.testLiftCumulativeLiftBest);

		// The wide lift columns are copied here, train first, then validate, then test.
		this.wideLiftPercentile = copySyntheticColumn(source.wideLiftPercentile);
		this.wideLiftObservationCount = copySyntheticColumn(source.wideLiftObservationCount);
		this.wideLiftEventCount = copySyntheticColumn(source.wideLiftEventCount);
		this.wideLiftLift = copySyntheticColumn(source.wideLiftLift);
		this.wideLiftLiftBest = copySyntheticColumn(source.wideLiftLiftBest);
		this.wideLiftCumulativeLift = copySyntheticColumn(source.wideLiftCumulativeLift);
		this.wideLiftCumulativeLiftBest = copySyntheticColumn(source.wideLiftCumulativeLiftBest);
		this.wideLiftValidateObservationCount = copySyntheticColumn(source.wideLiftValidateObservationCount);
		this.wideLiftValidateEventCount = copySyntheticColumn(source.wideLiftValidateEventCount);
		this.wideLiftValidateLift = copySyntheticColumn(source.wideLiftValidateLift);
		this.wideLiftValidateLiftBest = copySyntheticColumn(source.wideLiftValidateLiftBest);
		this.wideLiftValidateCumulativeLift = copySyntheticColumn(source.wideLiftValidateCumulativeLift);
		this.wideLiftValidateCumulativeLiftBest = copySyntheticColumn(source.wideLiftValidateCumulativeLiftBest);
		this.wideLiftTestObservationCount = copySyntheticColumn(source.wideLiftTestObservationCount);
		this.wideLiftTestEventCount = copySyntheticColumn(source.wideLiftTestEventCount);
		this.wideLiftTestLift = copySyntheticColumn(source.wideLiftTestLift);
		this.wideLiftTestLiftBest = copySyntheticColumn(source.wideLiftTestLiftBest);
		this.wideLiftTestCumulativeLift = copySyntheticColumn(source.wideLiftTestCumulativeLift);
		this.wideLiftTestCumulativeLiftBest = copySyntheticColumn(source.wideLiftTestCumulativeLiftBest);

		this.misclassificationResponse = copySyntheticColumn(source.misclassificationResponse);
		this.misclassificationEvent = copySyntheticColumn(source.misclassificationEvent);
		this.misclassificationValue = copySyntheticColumn(source.misclassificationValue);
		this.misclassificationFrequency = copySyntheticColumn(source.misclassificationFrequency);
		this.misclassificationPartition = copySyntheticColumn(source.misclassificationPartition);
		this.withTestMisclassificationResponse = copySyntheticColumn(source.withTestMisclassificationResponse);
		this.withTestMisclassificationEvent = copySyntheticColumn(source.withTestMisclassificationEvent);
		this.withTestMisclassificationValue = copySyntheticColumn(source.withTestMisclassificationValue);
		this.withTestMisclassificationFrequency = copySyntheticColumn(source.withTestMisclassificationFrequency);
		this.withTestMisclassificationPartition = copySyntheticColumn(source.withTestMisclassificationPartition);
		this.validateMisclassificationResponse = copySyntheticColumn(source.validateMisclassificationResponse);
		this.validateMisclassificationEvent = copySyntheticColumn(source.validateMisclassificationEvent);
		this.validateMisclassificationValue = copySyntheticColumn(source.validateMisclassificationValue);
		this.validateMisclassificationFrequency = copySyntheticColumn(source.validateMisclassificationFrequency);
		this.testMisclassificationResponse = copySyntheticColumn(source.testMisclassificationResponse);
		this.testMisclassificationEvent = copySyntheticColumn(source.testMisclassificationEvent);
		this.testMisclassificationValue = copySyntheticColumn(source.testMisclassificationValue);
		this.testMisclassificationFrequency = copySyntheticColumn(source.testMisclassificationFrequency);

		this.wideMisclassificationResponse = copySyntheticColumn(source.wideMisclassificationResponse);
		this.wideMisclassificationEvent = copySyntheticColumn(source.wideMisclassificationEvent);
		this.wideMisclassificationValue = copySyntheticColumn(source.wideMisclassificationValue);
		this.wideMisclassificationFrequency = copySyntheticColumn(source.wideMisclassificationFrequency);
		this.wideMisclassificationValidateFrequency = copySyntheticColumn(source.wideMisclassificationValidateFrequency);
		this.wideMisclassificationTestFrequency = copySyntheticColumn(source.wideMisclassificationTestFrequency);

		// The fitStatistics value columns are copied here, followed by their label columns and the
		// partition-specific counts.
		this.dependentVariableLabel = copySyntheticColumn(source.dependentVariableLabel);
		this.countUsed = copySyntheticColumn(source.countUsed);
		this.countUnused = copySyntheticColumn(source.countUnused);
		this.countUsedLabel = copySyntheticColumn(source.countUsedLabel);
		this.countUnusedLabel = copySyntheticColumn(source.countUnusedLabel);
		this.eventLabel = copySyntheticColumn(source.eventLabel);
		this.eventString = copySyntheticColumn(source.eventString);
		this.mse = copySyntheticColumn(source.mse);
		this.rootMse = copySyntheticColumn(source.rootMse);
		this.fValue = copySyntheticColumn(source.fValue);
		this.probF = copySyntheticColumn(source.probF);
		this.rSquare = copySyntheticColumn(source.rSquare);
		this.adjustedRSquare = copySyntheticColumn(source.adjustedRSquare);
		this.aic = copySyntheticColumn(source.aic);
		this.aicc = copySyntheticColumn(source.aicc);
		this.sbc = copySyntheticColumn(source.sbc);
		this.sse = copySyntheticColumn(source.sse);
		this.ase = copySyntheticColumn(source.ase);
		this.sseWeighted = copySyntheticColumn(source.sseWeighted);
		this.aseWeighted = copySyntheticColumn(source.aseWeighted);
		this.neg2LogLikelihood = copySyntheticColumn(source.neg2LogLikelihood);
		this.bic = copySyntheticColumn(source.bic);
		this.maxRescaledRSquare = copySyntheticColumn(source.maxRescaledRSquare);
		this.ks = copySyntheticColumn(source.ks);
		this.misclassification = copySyntheticColumn(source.misclassification);
		this.misclassificationEventless = copySyntheticColumn(source.misclassificationEventless);
		this.validateAse = copySyntheticColumn(source.validateAse);
		this.validateAseWeighted = copySyntheticColumn(source.validateAseWeighted);
		this.validateKs = copySyntheticColumn(source.validateKs);
		this.validateMisclassification = copySyntheticColumn(source.validateMisclassification);
		this.validateMisclassificationEventless = copySyntheticColumn(source.validateMisclassificationEventless);
		this.testAse = copySyntheticColumn(source.testAse);
		this.testAseWeighted = copySyntheticColumn(source.testAseWeighted);
		this.testKs = copySyntheticColumn(source.testKs);
		this.testMisclassification = copySyntheticColumn(source.testMisclassification);
		this.testMisclassificationEventless = copySyntheticColumn(source.testMisclassificationEventless);
		this.gcv = copySyntheticColumn(source.gcv);
		this.gacv = copySyntheticColumn(source.gacv);
		this.ubre = copySyntheticColumn(source.ubre);

		this.mseLabel = copySyntheticColumn(source.mseLabel);
		this.rootMseLabel = copySyntheticColumn(source.rootMseLabel);
		this.fValueLabel = copySyntheticColumn(source.fValueLabel);
		this.probFLabel = copySyntheticColumn(source.probFLabel);
		this.rSquareLabel = copySyntheticColumn(source.rSquareLabel);
		this.adjustedRSquareLabel = copySyntheticColumn(source.adjustedRSquareLabel);
		this.aicLabel = copySyntheticColumn(source.aicLabel);
		this.aiccLabel = copySyntheticColumn(source.aiccLabel);
		this.sbcLabel = copySyntheticColumn(source.sbcLabel);
		this.sseLabel = copySyntheticColumn(source.sseLabel);
		this.aseLabel = copySyntheticColumn(source.aseLabel);
		this.sseWeightedLabel = copySyntheticColumn(source.sseWeightedLabel);
		this.aseWeightedLabel = copySyntheticColumn(source.aseWeightedLabel);
		this.neg2LogLikelihoodLabel = copySyntheticColumn(source.neg2LogLikelihoodLabel);
		this.bicLabel = copySyntheticColumn(source.bicLabel);
		this.maxRescaledRSquareLabel = copySyntheticColumn(source.maxRescaledRSquareLabel);
		this.ksLabel = copySyntheticColumn(source.ksLabel);
		this.misclassificationLabel = copySyntheticColumn(source.misclassificationLabel);
		this.misclassificationEventlessLabel = copySyntheticColumn(source.misclassificationEventlessLabel);
		this.validateAseLabel = copySyntheticColumn(source.validateAseLabel);
		this.validateAseWeightedLabel = copySyntheticColumn(source.validateAseWeightedLabel);
		this.validateKsLabel = copySyntheticColumn(source.validateKsLabel);
		this.validateMisclassificationLabel = copySyntheticColumn(source.validateMisclassificationLabel);
		this.validateMisclassificationEventlessLabel = copySyntheticColumn(source.validateMisclassificationEventlessLabel);
		this.testAseLabel = copySyntheticColumn(source.testAseLabel);
		this.testAseWeightedLabel = copySyntheticColumn(source.testAseWeightedLabel);
		this.testKsLabel = copySyntheticColumn(source.testKsLabel);
		this.testMisclassificationLabel = copySyntheticColumn(source.testMisclassificationLabel);
		this.testMisclassificationEventlessLabel = copySyntheticColumn(source.testMisclassificationEventlessLabel);
		this.gcvLabel = copySyntheticColumn(source.gcvLabel);
		this.gacvLabel = copySyntheticColumn(source.gacvLabel);
		this.ubreLabel = copySyntheticColumn(source.ubreLabel);

		this.meanSquaredError = copySyntheticColumn(source.meanSquaredError);
		this.misclassificationRate = copySyntheticColumn(source.misclassificationRate);
		this.meanSquaredErrorValidate = copySyntheticColumn(source.meanSquaredErrorValidate);
		this.misclassificationRateValidate = copySyntheticColumn(source.misclassificationRateValidate);
		this.meanSquaredErrorTest = copySyntheticColumn(source.meanSquaredErrorTest);
		this.misclassificationRateTest = copySyntheticColumn(source.misclassificationRateTest);

		this.countUsedTrain = copySyntheticColumn(source.countUsedTrain);
		this.countUnusedTrain = copySyntheticColumn(source.countUnusedTrain);
		this.countUsedValidate = copySyntheticColumn(source.countUsedValidate);
		this.countUnusedValidate = copySyntheticColumn(source.countUnusedValidate);
		this.countUsedTest = copySyntheticColumn(source.countUsedTest);
		this.countUnusedTest = copySyntheticColumn(source.countUnusedTest);

		// The tall fit statistics are copied here, with tallPartition first.
		this.tallPartition = copySyntheticColumn(source.tallPartition);
		this.tallCountUsed = copySyntheticColumn(source.tallCountUsed);
		this.tallCountUnused = copySyntheticColumn(source.tallCountUnused);
		this.tallMse = copySyntheticColumn(source.tallMse);
		this.tallRootMse = copySyntheticColumn(source.tallRootMse);
		this.tallFValue = copySyntheticColumn(source.tallFValue);
		this.tallProbF = copySyntheticColumn(source.tallProbF);
		this.tallRSquare = copySyntheticColumn(source.tallRSquare);
		this.tallAdjustedRSquare = copySyntheticColumn(source.tallAdjustedRSquare);
		this.tallAic = copySyntheticColumn(source.tallAic);
		this.tallAicc = copySyntheticColumn(source.tallAicc);
		this.tallSbc = copySyntheticColumn(source.tallSbc);
		this.tallSse = copySyntheticColumn(source.tallSse);
		this.tallAse = copySyntheticColumn(source.tallAse);
		this.tallSseWeighted = copySyntheticColumn(source.tallSseWeighted);
		this.tallAseWeighted = copySyntheticColumn(source.tallAseWeighted);
		this.tallNeg2LogLikelihood = copySyntheticColumn(source.tallNeg2LogLikelihood);
		this.tallBic = copySyntheticColumn(source.tallBic);
		this.tallMaxRescaledRSquare = copySyntheticColumn(source.tallMaxRescaledRSquare);
		this.tallKs = copySyntheticColumn(source.tallKs);
		this.tallMisclassification = copySyntheticColumn(source.tallMisclassification);
		this.tallMisclassificationEventless = copySyntheticColumn(source.tallMisclassificationEventless);
		this.tallGcv = copySyntheticColumn(source.tallGcv);
		this.tallGacv = copySyntheticColumn(source.tallGacv);
		this.tallUbre = copySyntheticColumn(source.tallUbre);
		this.tallMeanSquaredError = copySyntheticColumn(source.tallMeanSquaredError);
		this.tallMisclassificationRate = copySyntheticColumn(source.tallMisclassificationRate);

		// The ROC columns are copied here, and the KS columns follow.
		this.rocCutOff = copySyntheticColumn(source.rocCutOff);
		this.rocSensitivity = copySyntheticColumn(source.rocSensitivity);
		this.rocOneMinusSpecificity = copySyntheticColumn(source.rocOneMinusSpecificity);
		this.rocPartition = copySyntheticColumn(source.rocPartition);
		this.withTestRocCutOff = copySyntheticColumn(source.withTestRocCutOff);
		this.withTestRocSensitivity = copySyntheticColumn(source.withTestRocSensitivity);
		this.withTestRocOneMinusSpecificity = copySyntheticColumn(source.withTestRocOneMinusSpecificity);
		this.withTestRocPartition = copySyntheticColumn(source.withTestRocPartition);

		this.validateRocCutOff = copySyntheticColumn(source.validateRocCutOff);
		this.validateRocSensitivity = copySyntheticColumn(source.validateRocSensitivity);
		this.validateRocOneMinusSpecificity = copySyntheticColumn(source.validateRocOneMinusSpecificity);
		this.testRocCutOff = copySyntheticColumn(source.testRocCutOff);
		this.testRocSensitivity = copySyntheticColumn(source.testRocSensitivity);
		this.testRocOneMinusSpecificity = copySyntheticColumn(source.testRocOneMinusSpecificity);

		this.wideRocCutOff = copySyntheticColumn(source.wideRocCutOff);
		this.wideRocSensitivity = copySyntheticColumn(source.wideRocSensitivity);
		this.wideRocOneMinusSpecificity = copySyntheticColumn(source.wideRocOneMinusSpecificity);
		this.wideRocKs = copySyntheticColumn(source.wideRocKs);
		this.wideRocValidateSensitivity = copySyntheticColumn(source.wideRocValidateSensitivity);
		this.wideRocValidateOneMinusSpecificity = copySyntheticColumn(source.wideRocValidateOneMinusSpecificity);
		this.wideRocValidateKs = copySyntheticColumn(source.wideRocValidateKs);
		this.wideRocTestSensitivity = copySyntheticColumn(source.wideRocTestSensitivity);
		this.wideRocTestOneMinusSpecificity = copySyntheticColumn(source.wideRocTestOneMinusSpecificity);
		this.wideRocTestKs = copySyntheticColumn(source.wideRocTestKs);

		this.ksMaxSeparation = copySyntheticColumn(source.ksMaxSeparation);
		this.ksSensitivity = copySyntheticColumn(source.ksSensitivity);
		this.ksOneMinusSpecificity = copySyntheticColumn(source.ksOneMinusSpecificity);
		this.ksCutOff = copySyntheticColumn(source.ksCutOff);
		this.ksPartition = copySyntheticColumn(source.ksPartition);
		this.withTestKsMaxSeparation = copySyntheticColumn(source.withTestKsMaxSeparation);
		this.withTestKsSensitivity = copySyntheticColumn(source.withTestKsSensitivity);
		this.withTestKsOneMinusSpecificity = copySyntheticColumn(source.withTestKsOneMinusSpecificity);
		this.withTestKsCutOff = copySyntheticColumn(source.withTestKsCutOff);
		this.withTestKsPartition = copySyntheticColumn(source.withTestKsPartition);

		this.validateKsMaxSeparation = copySyntheticColumn(source.validateKsMaxSeparation);
		this.validateKsSensitivity = copySyntheticColumn(source.validateKsSensitivity);
		this.validateKsOneMinusSpecificity = copySyntheticColumn(source.validateKsOneMinusSpecificity);
		this.validateKsCutOff = copySyntheticColumn(source.validateKsCutOff);

		this.testKsMaxSeparation = copySyntheticColumn(source.testKsMaxSeparation);
		this.testKsSensitivity = copySyntheticColumn(source.testKsSensitivity);
		this.testKsOneMinusSpecificity = copySyntheticColumn(source.testKsOneMinusSpecificity);
		this.testKsCutOff = copySyntheticColumn(source.testKsCutOff);

		this.wideKsMaxSeparation = copySyntheticColumn(source.wideKsMaxSeparation);
		this.wideKsSensitivity = copySyntheticColumn(source.wideKsSensitivity);
		this.wideKsOneMinusSpecificity = copySyntheticColumn(source.wideKsOneMinusSpecificity);
		this.wideKsCutOff = copySyntheticColumn(source.wideKsCutOff);
		this.wideKsValidateMaxSeparation = copySyntheticColumn(source.wideKsValidateMaxSeparation);
		this.wideKsValidateSensitivity = copySyntheticColumn(source.wideKsValidateSensitivity);
		this.wideKsValidateOneMinusSpecificity = copySyntheticColumn(source.wideKsValidateOneMinusSpecificity);
		this.wideKsValidateCutOff = copySyntheticColumn(source.wideKsValidateCutOff);
		this.wideKsTestMaxSeparation = copySyntheticColumn(source.wideKsTestMaxSeparation);
		this.wideKsTestSensitivity = copySyntheticColumn(source.wideKsTestSensitivity);
		this.wideKsTestOneMinusSpecificity = copySyntheticColumn(source.wideKsTestOneMinusSpecificity);
		this.wideKsTestCutOff = copySyntheticColumn(source.wideKsTestCutOff);

		// These three columns are assigned directly rather than through copySyntheticColumn. The
		// source and the copy therefore hold the same relative importance column objects.
		this.outputRelativeImportanceLabel = source.outputRelativeImportanceLabel;
		this.outputRelativeImportanceImportance = source.outputRelativeImportanceImportance;
		this.outputRelativeImportanceStandardDeviation = source.outputRelativeImportanceStandardDeviation;

		// The result definitions are assigned by reference, so the source and the copy hold the
		// same objects, and any change made inside one of them shows in both. Replacing one
		// through a setter affects only the instance whose setter is called.
		this.primaryResultDefinition = source.primaryResultDefinition;
		this.liftResultDefinition = source.liftResultDefinition;
		this.misclassificationResultDefinition = source.misclassificationResultDefinition;
		this.rocResultDefinition = source.rocResultDefinition;
		this.ksResultDefinition = source.ksResultDefinition;

		this.withTestPrimaryResultDefinition = source.withTestPrimaryResultDefinition;
		this.withTestLiftResultDefinition = source.withTestLiftResultDefinition;
		this.withTestMisclassificationResultDefinition = source.withTestMisclassificationResultDefinition;
		this.withTestRocResultDefinition = source.withTestRocResultDefinition;
		this.withTestKsResultDefinition = source.withTestKsResultDefinition;

		this.validatePrimaryResultDefinition = source.validatePrimaryResultDefinition;
		this.validateLiftResultDefinition = source.validateLiftResultDefinition;
		this.validateMisclassificationResultDefinition = source.validateMisclassificationResultDefinition;
		this.validateRocResultDefinition = source.validateRocResultDefinition;
		this.validateKsResultDefinition = source.validateKsResultDefinition;

		this.testPrimaryResultDefinition = source.testPrimaryResultDefinition;
		this.testLiftResultDefinition = source.testLiftResultDefinition;
		this.testMisclassificationResultDefinition = source.testMisclassificationResultDefinition;
		this.testRocResultDefinition = source.testRocResultDefinition;
		this.testKsResultDefinition = source.testKsResultDefinition;

		this.widePrimaryResultDefinition = source.widePrimaryResultDefinition;
		this.wideLiftResultDefinition = source.wideLiftResultDefinition;
		this.wideMisclassificationResultDefinition = source.wideMisclassificationResultDefinition;
		this.wideRocResultDefinition = source.wideRocResultDefinition;
		this.wideKsResultDefinition = source.wideKsResultDefinition;

		this.fitStatsResultDefinition = source.fitStatsResultDefinition;
		this.fitStatsTallResultDefinition = source.fitStatsTallResultDefinition;
		this.relativeImportanceResultDefinition = source.relativeImportanceResultDefinition;
	}


    /**
     * Does the query use a partition variable?
     */
    @Override
    public boolean usesPartition() {
        // This returns the flag alone and does not look at partitionVariable. A partition variable
        // can be set while this still returns false, and the reverse is also possible.
        return usesPartition;
    }


    @Override
    public AssessmentDefinition copy() {
        // This delegates to the copy constructor, so the result follows its rules: synthetic
        // columns go through copySyntheticColumn, grouping is copied, and the relative importance
        // columns and result definitions are shared.
        return new AssessmentDefinition(this);
    }


    /**
     * Get the dependent variable.
     *
     * @return A string specifying a variable.
     */
    public String getDependentVariable() {
        return dependentVariable;
    }


    /**
     * Set the dependent variable.
     *
     * @param dependentVariable Variable.
     */
    public void setDependentVariable(final String dependentVariable) {
        // The value is stored as given, and null is accepted here even though the annotation marks
        // this variable as required.
        this.dependentVariable = dependentVariable;
    }


    /**
     * Get the predicted variable.
     *
     * @return A string specifying a variable.
     */
    public String getPredictedVariable() {
        return predictedVariable;
    }


    /**
     * Set the predicted variable.
     *
     * @param predictedVariable A string specifying a variable.
     */
    public void setPredictedVariable(final String predictedVariable) {
        this.predictedVariable = predictedVariable;
    }


    /**
     * Get the predicted variable on the response scale.
     *
     * @return A string specifying a variable.
     */
    public String getPredictedResponseVariable() {
        return predictedResponseVariable;
    }


    /**
     * Set the predicted variable on the response scale.
     *
     * @param predictedResponseVariable A string specifying a variable.
     */
    public void setPredictedResponseVariable(final String predictedResponseVariable) {
        this.predictedResponseVariable = predictedResponseVariable;
    }


    /**
     * Get the grouping parameters.
     *
     * @return a GroupingInfo instance.
     */
    public com.ralnoro.bidata.query.linear.GroupingInfo getGrouping() {
        // This returns the stored GroupingInfo itself, so changes made through it change this
        // definition. Only the copy constructor makes a separate instance.
        return grouping;
    }


    /**
     * Set the grouping parameters.
     *
     * @param grouping a GroupingInfo instance.
     */
    public void setGrouping(com.ralnoro.bidata.query.linear.GroupingInfo grouping) {
        // This stores the caller's object without copying it, so the caller and this definition
        // share it afterwards.
        this.grouping = grouping;
    }


    /**
     * Get the weight variable.
     *
     * @return A string specifying a variable.
     */
    public String getWeightVariable() {
        return weightVariable;
    }


    /**
     * Set the weight variable.
     *
     * @param weightVariable A string specifying a variable.
     */
    public void setWeightVariable(final String weightVariable) {
        this.weightVariable = weightVariable;
    }


    /**
     * Get the frequency variable.
     *
     * @return A string specifying a variable.
     */
    public String getFrequencyVariable() {
        return frequencyVariable;
    }


    /**
     * Set the frequency variable.
     *
     * @param frequencyVariable A string specifying a variable.
     */
    public void setFrequencyVariable(final String frequencyVariable) {
        this.frequencyVariable = frequencyVariable;
    }


    /**
     * Get the offset variable.
     *
     * @return A string specifying a variable.
     */
    public String getOffsetVariable() {
        return offsetVariable;
    }


    /**
     * Set the offset variable.
     *
     * @param offsetVariable A string specifying a variable.
     */
    public void setOffsetVariable(final String offsetVariable) {
        this.offsetVariable = offsetVariable;
    }


    /**
     * Get the partition variable.
     *
     * @return A string specifying a variable.
     */
    @Override
    public String getPartitionVariable() {
        // This overrides the superclass accessor and returns the raw field, which may be null.
        // Whether partitioning is active is reported separately by usesPartition().
        return partitionVariable;
    }


    /**
     * Set the partition variable.
     *
     * @param partitionVariable A string specifying a variable.
     */
    public void setPartitionVariable(final String partitionVariable) {
        this.partitionVariable = partitionVariable;
    }


    /**
     * Get the number of bins.
     *
     * @return Number of bins.
     */
    public int getBinCount() {
        return binCount;
    }


    /**
     * Set the number of bins.
     *
     * @param binCount Number of bins.
     */
    public void setBinCount(final int binCount) {
        // No range check is made here: any int is stored, including values outside BIN_COUNT_MIN
        // to BIN_COUNT_MAX. Those limits appear only in the constants and the annotation.
        this.binCount = binCount;
    }


    /**
     * Get the convergence threshold.
     *
     * @return Convergence threshold.
     */
    public double getThreshold() {
        return threshold;
    }


    /**
     * Set the threshold.
     *
     * @param threshold Convergence threshold.
     */
    public void setThreshold(final double threshold) {
        // Any double is stored as given, including values outside THRESHOLD_MIN to THRESHOLD_MAX
        // and NaN. equals treats two NaN thresholds as equal.
        this.threshold = threshold;
    }


    /**
     * Get the maximum number of iterations.
     *
     * @return Maximum number of iterations.
     */
    public int getMaxIter() {
        return maxIter;
    }


    /**
     * Set the maximum number of iterations.
     *
     * @param maxIter Maximum number of iterations.
     */
    public void setMaxIter(final int maxIter) {
        // Any int is stored here; the 1 to 100 bounds are not enforced in this setter.
        this.maxIter = maxIter;
    }


    /**
     * Get the cutoff.
     *
     * @return Cutoff.
     */
    public double getCutOff() {
        return cutOff;
    }


    /**
     * Set the cutoff.
     *
     * @param cutOff Cutoff.
     */
    public void setCutOff(final double cutOff) {
        // Any double is stored here; the .01 to .99 bounds are not enforced in this setter.
        this.cutOff = cutOff;
    }


    public String getEvent() {
        return event;
    }


    public void setEvent(String event) {
        this.event = event;
    }


    /**
     * Whether to exclude missing values.
     */
    public boolean isExcludeMissing() {
        // This defaults to true through EXCLUDE_MISSING_DEFAULT.
        return excludeMissing;
    }


    /**
     * Set whether to exclude missing values.
     */
    public void setExcludeMissing(final boolean excludeMissing) {
        this.excludeMissing = excludeMissing;
    }


    /**
     * Get the model filter.
     *
     * @return EnumFilterModel option.
     */
    public EnumFilterModel getFilterModel() {
        return filterModel;
    }


    /**
     * Set the model filter.
     *
     * @param filterModel EnumFilterModel option.
     */
    public void setFilterModel(final EnumFilterModel filterModel) {
        this.filterModel = filterModel;
    }


    /**
     * Whether to use a partition variable.
     */
    public boolean isUsesPartition() {
        // This reads the same field as usesPartition(). Both accessors exist, and they must keep
        // reading the one field.
        return usesPartition;
    }


    /**
     * Set whether to use a partition variable.
     */
    public void setUsesPartition(final boolean usesPartition) {
        this.usesPartition = usesPartition;
    }


    public EnumRIStatistic getRiStatistic() {
        // This defaults to EnumRIStatistic.chiSquare. The setter accepts null, and hashCode maps a
        // null value to 0.
        return riStatistic;
    }


    public void setRiStatistic(EnumRIStatistic riStatistic) {
        this.riStatistic = riStatistic;
    }


    public String getComparisonData() {
        return comparisonData;
    }


    public void setComparisonData(String comparisonData) {
        this.comparisonData = comparisonData;
    }


    public String getReferenceComparisonSelection() {
        return referenceComparisonSelection;
    }


    public void setReferenceComparisonSelection(String referenceComparisonSelection) {
        this.referenceComparisonSelection = referenceComparisonSelection;
    }


    public String getReferenceModel() {
        return referenceModel;
    }


    public void setReferenceModel(String referenceModel) {
        this.referenceModel = referenceModel;
    }


    public GenericSyntheticColumn getOutputVariable() {
        return outputVariable;
    }


    public void setOutputVariable(GenericSyntheticColumn outputVariable) {
        this.outputVariable = outputVariable;
    }


    public GenericSyntheticColumn getOutputPercentile() {
        return outputPercentile;
    }


    public void setOutputPercentile(GenericSyntheticColumn outputPercentile) {
        this.outputPercentile = outputPercentile;
    }


    public GenericSyntheticColumn getOutputValue() {
        return outputValue;
    }


    public void setOutputValue(GenericSyntheticColumn outputValue) {
        this.outputValue = outputValue;
    }


    public GenericSyntheticColumn getOutputObservationCount() {
        return outputObservationCount;
    }


    public void setOutputObservationCount(GenericSyntheticColumn outputObservationCount) {
        this.outputObservationCount = outputObservationCount;
    }


    public GenericSyntheticColumn getOutputPredictedMean() {
        return outputPredictedMean;
    }


    public void setOutputPredictedMean(GenericSyntheticColumn outputPredictedMean) {
        this.outputPredictedMean = outputPredictedMean;
    }


    public GenericSyntheticColumn getOutputTargetMean() {
        return outputTargetMean;
    }


    public void setOutputTargetMean(GenericSyntheticColumn outputTargetMean) {
        this.outputTargetMean = outputTargetMean;
    }


    public GenericSyntheticColumn getOutputPartition() {
        return outputPartition;
    }


    public void setOutputPartition(GenericSyntheticColumn outputPartition) {
        this.outputPartition = outputPartition;
    }


    public GenericSyntheticColumn getValidateOutputVariable() {
        return validateOutputVariable;
    }


    public void setValidateOutputVariable(GenericSyntheticColumn validateOutputVariable) {
        this.validateOutputVariable = validateOutputVariable;
    }


    public GenericSyntheticColumn getValidateOutputPercentile() {
        return validateOutputPercentile;
    }


    public void setValidateOutputPercentile(GenericSyntheticColumn validateOutputPercentile) {
        this.validateOutputPercentile = validateOutputPercentile;
    }


    public GenericSyntheticColumn getValidateOutputValue() {
        return validateOutputValue;
    }


    public void setValidateOutputValue(GenericSyntheticColumn validateOutputValue) {
        this.validateOutputValue = validateOutputValue;
    }


    public GenericSyntheticColumn getValidateOutputObservationCount() {
        return validateOutputObservationCount;
    }


    public void setValidateOutputObservationCount(GenericSyntheticColumn validateOutputObservationCount) {
        this.validateOutputObservationCount = validateOutputObservationCount;
    }


    public GenericSyntheticColumn getValidateOutputPredictedMean() {
        return validateOutputPredictedMean;
    }


    public void setValidateOutputPredictedMean(GenericSyntheticColumn validateOutputPredictedMean) {
        this.validateOutputPredictedMean = validateOutputPredictedMean;
    }


    public GenericSyntheticColumn getValidateOutputTargetMean() {
        return validateOutputTargetMean;
    }


    public void setValidateOutputTargetMean(GenericSyntheticColumn validateOutputTargetMean) {
        this.validateOutputTargetMean = validateOutputTargetMean;
    }


    public GenericSyntheticColumn getWideOutputVariable() {
        return wideOutputVariable;
    }


    public void setWideOutputVariable(GenericSyntheticColumn wideOutputVariable) {
        this.wideOutputVariable = wideOutputVariable;
    }


    public GenericSyntheticColumn getWideOutputPercentile() {
        return wideOutputPercentile;
    }


    public void setWideOutputPercentile(GenericSyntheticColumn wideOutputPercentile) {
        this.wideOutputPercentile = wideOutputPercentile;
    }


    public GenericSyntheticColumn getWideOutputValue() {
        return wideOutputValue;
    }


    public void setWideOutputValue(GenericSyntheticColumn wideOutputValue) {
        this.wideOutputValue = wideOutputValue;
    }


    public GenericSyntheticColumn getWideOutputObservationCount() {
        return wideOutputObservationCount;
    }


    public void setWideOutputObservationCount(GenericSyntheticColumn wideOutputObservationCount) {
        this.wideOutputObservationCount = wideOutputObservationCount;
    }


    public GenericSyntheticColumn getWideOutputPredictedMean() {
        return wideOutputPredictedMean;
    }


    public void setWideOutputPredictedMean(GenericSyntheticColumn wideOutputPredictedMean) {
        this.wideOutputPredictedMean = wideOutputPredictedMean;
    }


    public GenericSyntheticColumn getWideOutputTargetMean() {
        return wideOutputTargetMean;
    }


    public void setWideOutputTargetMean(GenericSyntheticColumn wideOutputTargetMean) {
        this.wideOutputTargetMean = wideOutputTargetMean;
    }


    public GenericSyntheticColumn getWideOutputValidateValue() {
        return wideOutputValidateValue;
    }


    public void setWideOutputValidateValue(GenericSyntheticColumn wideOutputValidateValue) {
        this.wideOutputValidateValue = wideOutputValidateValue;
    }


    public GenericSyntheticColumn getWideOutputValidateObservationCount() {
        return wideOutputValidateObservationCount;
    }


    public void setWideOutputValidateObservationCount(GenericSyntheticColumn wideOutputValidateObservationCount) {
        this.wideOutputValidateObservationCount = wideOutputValidateObservationCount;
    }


    public GenericSyntheticColumn getWideOutputValidatePredictedMean() {
        return wideOutputValidatePredictedMean;
    }


    public void setWideOutputValidatePredictedMean(GenericSyntheticColumn wideOutputValidatePredictedMean) {
        this.wideOutputValidatePredictedMean = wideOutputValidatePredictedMean;
    }


    public GenericSyntheticColumn getWideOutputValidateTargetMean() {
        return wideOutputValidateTargetMean;
    }


    public void setWideOutputValidateTargetMean(GenericSyntheticColumn wideOutputValidateTargetMean) {
        this.wideOutputValidateTargetMean = wideOutputValidateTargetMean;
    }


    public GenericSyntheticColumn getLiftPercentile() {
        return liftPercentile;
    }

    public void setLiftPercentile(GenericSyntheticColumn liftPercentile) {
        this.liftPercentile = liftPercentile;
    }

    public GenericSyntheticColumn getLiftObservationCount() {
        return liftObservationCount;
    }

    public void setLiftObservationCount(GenericSyntheticColumn liftObservationCount) {
        this.liftObservationCount = liftObservationCount;
    }

    public GenericSyntheticColumn getLiftEventCount() {
        return liftEventCount;
    }

    public void setLiftEventCount(GenericSyntheticColumn liftEventCount) {
        this.liftEventCount = liftEventCount;
    }

    public GenericSyntheticColumn getLiftLift() {
        return liftLift;
    }

    public void setLiftLift(GenericSyntheticColumn liftLift) {
        this.liftLift = liftLift;
    }

    public GenericSyntheticColumn getLiftLiftBest() {
        return liftLiftBest;
    }

    public void setLiftLiftBest(GenericSyntheticColumn liftLiftBest) {
        this.liftLiftBest = liftLiftBest;
    }

    public GenericSyntheticColumn getLiftCumulativeLift() {
        return liftCumulativeLift;
    }

    public void setLiftCumulativeLift(GenericSyntheticColumn liftCumulativeLift) {
        this.liftCumulativeLift = liftCumulativeLift;
    }

    public GenericSyntheticColumn getLiftCumulativeLiftBest() {
        return liftCumulativeLiftBest;
    }

    public void setLiftCumulativeLiftBest(GenericSyntheticColumn liftCumulativeLiftBest) {
        this.liftCumulativeLiftBest = liftCumulativeLiftBest;
    }

    public GenericSyntheticColumn getLiftPartition() {
        return liftPartition;
    }

    public void setLiftPartition(GenericSyntheticColumn liftPartition) {
        this.liftPartition = liftPartition;
    }


    public GenericSyntheticColumn getValidateLiftPercentile() {
        return validateLiftPercentile;
    }

    public void setValidateLiftPercentile(GenericSyntheticColumn validateLiftPercentile) {
        this.validateLiftPercentile = validateLiftPercentile;
    }

    public GenericSyntheticColumn getValidateLiftObservationCount() {
        return validateLiftObservationCount;
    }

    public void setValidateLiftObservationCount(GenericSyntheticColumn validateLiftObservationCount) {
        this.validateLiftObservationCount = validateLiftObservationCount;
    }

    public GenericSyntheticColumn getValidateLiftEventCount() {
        return validateLiftEventCount;
    }

    public void setValidateLiftEventCount(GenericSyntheticColumn validateLiftEventCount) {
        this.validateLiftEventCount = validateLiftEventCount;
    }

    public GenericSyntheticColumn getValidateLiftLift() {
        return validateLiftLift;
    }

    public void setValidateLiftLift(GenericSyntheticColumn validateLiftLift) {
        this.validateLiftLift = validateLiftLift;
    }

    public GenericSyntheticColumn getValidateLiftLiftBest() {
        return validateLiftLiftBest;
    }

    public void setValidateLiftLiftBest(GenericSyntheticColumn validateLiftLiftBest) {
        this.validateLiftLiftBest = validateLiftLiftBest;
    }

    public GenericSyntheticColumn getValidateLiftCumulativeLift() {
        return validateLiftCumulativeLift;
    }

    public void setValidateLiftCumulativeLift(GenericSyntheticColumn validateLiftCumulativeLift) {
        this.validateLiftCumulativeLift = validateLiftCumulativeLift;
    }

    public GenericSyntheticColumn getValidateLiftCumulativeLiftBest() {
        return validateLiftCumulativeLiftBest;
    }

    public void setValidateLiftCumulativeLiftBest(GenericSyntheticColumn validateLiftCumulativeLiftBest) {
        this.validateLiftCumulativeLiftBest = validateLiftCumulativeLiftBest;
    }


    public GenericSyntheticColumn getWideLiftPercentile() {
        return wideLiftPercentile;
    }

    public void setWideLiftPercentile(GenericSyntheticColumn wideLiftPercentile) {
        this.wideLiftPercentile = wideLiftPercentile;
    }

    public GenericSyntheticColumn getWideLiftObservationCount() {
        return wideLiftObservationCount;
    }

    public void setWideLiftObservationCount(GenericSyntheticColumn wideLiftObservationCount) {
        this.wideLiftObservationCount = wideLiftObservationCount;
    }

    public GenericSyntheticColumn getWideLiftEventCount() {
        return wideLiftEventCount;
    }

    public void setWideLiftEventCount(GenericSyntheticColumn wideLiftEventCount) {
        this.wideLiftEventCount = wideLiftEventCount;
    }

    public GenericSyntheticColumn getWideLiftLift() {
        return wideLiftLift;
    }

    public void setWideLiftLift(GenericSyntheticColumn wideLiftLift) {
        this.wideLiftLift = wideLiftLift;
    }

    public GenericSyntheticColumn getWideLiftLiftBest() {
        return wideLiftLiftBest;
    }

    public void setWideLiftLiftBest(GenericSyntheticColumn wideLiftLiftBest) {
        this.wideLiftLiftBest = wideLiftLiftBest;
    }

    public GenericSyntheticColumn getWideLiftCumulativeLift() {
        return wideLiftCumulativeLift;
    }

    public void setWideLiftCumulativeLift(GenericSyntheticColumn wideLiftCumulativeLift) {
        this.wideLiftCumulativeLift = wideLiftCumulativeLift;
    }

    public GenericSyntheticColumn getWideLiftCumulativeLiftBest() {
        return wideLiftCumulativeLiftBest;
    }

    public void setWideLiftCumulativeLiftBest(GenericSyntheticColumn wideLiftCumulativeLiftBest) {
        this.wideLiftCumulativeLiftBest = wideLiftCumulativeLiftBest;
    }


    public GenericSyntheticColumn getWideLiftValidateObservationCount() {
        return wideLiftValidateObservationCount;
    }

    public void setWideLiftValidateObservationCount(GenericSyntheticColumn wideLiftValidateObservationCount) {
        this.wideLiftValidateObservationCount = wideLiftValidateObservationCount;
    }

    public GenericSyntheticColumn getWideLiftValidateEventCount() {
        return wideLiftValidateEventCount;
    }

    public void setWideLiftValidateEventCount(GenericSyntheticColumn wideLiftValidateEventCount) {
        this.wideLiftValidateEventCount = wideLiftValidateEventCount;
    }

    public GenericSyntheticColumn getWideLiftValidateLift() {
        return wideLiftValidateLift;
    }

    public void setWideLiftValidateLift(GenericSyntheticColumn wideLiftValidateLift) {
        this.wideLiftValidateLift = wideLiftValidateLift;
    }

    public GenericSyntheticColumn getWideLiftValidateLiftBest() {
        return wideLiftValidateLiftBest;
    }

    public void setWideLiftValidateLiftBest(GenericSyntheticColumn wideLiftValidateLiftBest) {
        this.wideLiftValidateLiftBest = wideLiftValidateLiftBest;
    }

    public GenericSyntheticColumn getWideLiftValidateCumulativeLift() {
        return wideLiftValidateCumulativeLift;
    }

    public void setWideLiftValidateCumulativeLift(GenericSyntheticColumn wideLiftValidateCumulativeLift) {
        this.wideLiftValidateCumulativeLift = wideLiftValidateCumulativeLift;
    }

    public GenericSyntheticColumn getWideLiftValidateCumulativeLiftBest() {
        return wideLiftValidateCumulativeLiftBest;
    }

	public void setWideLiftValidateCumulativeLiftBest(GenericSyntheticColumn wideLiftValidateCumulativeLiftBest)
	{
		this.wideLiftValidateCumulativeLiftBest = wideLiftValidateCumulativeLiftBest;
	}

	public GenericSyntheticColumn getMeanSquaredError()
	{
		return meanSquaredError;
	}

	public void setMeanSquaredError(GenericSyntheticColumn meanSquaredError)
	{
		this.meanSquaredError = meanSquaredError;
	}

	public GenericSyntheticColumn getMisclassificationRate()
	{
		return misclassificationRate;
	}

	public void setMisclassificationRate(GenericSyntheticColumn misclassificationRate)
	{
		this.misclassificationRate = misclassificationRate;
	}

	public GenericSyntheticColumn getDependentVariableLabel()
	{
		return dependentVariableLabel;
	}

	public void setDependentVariableLabel(GenericSyntheticColumn dependentVariableLabel)
	{
		this.dependentVariableLabel = dependentVariableLabel;
	}

	public GenericSyntheticColumn getCountUsed()
	{
		return countUsed;
	}

	public void setCountUsed(GenericSyntheticColumn countUsed)
	{
		this.countUsed = countUsed;
	}

	public GenericSyntheticColumn getCountUnused()
	{
		return countUnused;
	}

	public void setCountUnused(GenericSyntheticColumn countUnused)
	{
		this.countUnused = countUnused;
	}

	public GenericSyntheticColumn getCountUsedLabel()
	{
		return countUsedLabel;
	}

	public void setCountUsedLabel(GenericSyntheticColumn countUsedLabel)
	{
		this.countUsedLabel = countUsedLabel;
	}

	public GenericSyntheticColumn getCountUnusedLabel()
	{
		return countUnusedLabel;
	}

	public void setCountUnusedLabel(GenericSyntheticColumn countUnusedLabel)
	{
		this.countUnusedLabel = countUnusedLabel;
	}

	public GenericSyntheticColumn getEventLabel()
	{
		return eventLabel;
	}

	public void setEventLabel(GenericSyntheticColumn eventLabel)
	{
		this.eventLabel = eventLabel;
	}

	public GenericSyntheticColumn getEventString()
	{
		return eventString;
	}

	public void setEventString(GenericSyntheticColumn eventString)
	{
		this.eventString = eventString;
	}

	public GenericSyntheticColumn getMse()
	{
		return mse;
	}

	public void setMse(GenericSyntheticColumn mse)
	{
		this.mse = mse;
	}

	public GenericSyntheticColumn getRootMse()
	{
		return rootMse;
	}

	public void setRootMse(GenericSyntheticColumn rootMse)
	{
		this.rootMse = rootMse;
	}

	public GenericSyntheticColumn getFValue()
	{
		return fValue;
	}

	public void setFValue(GenericSyntheticColumn fValue)
	{
		this.fValue = fValue;
	}

	public GenericSyntheticColumn getProbF()
	{
		return probF;
	}

	public void setProbF(GenericSyntheticColumn probF)
	{
		this.probF = probF;
	}

	public GenericSyntheticColumn getRSquare()
	{
		return rSquare;
	}

	public void setRSquare(GenericSyntheticColumn rSquare)
	{
		this.rSquare = rSquare;
	}

	public GenericSyntheticColumn getAdjustedRSquare()
	{
		return adjustedRSquare;
	}

	public void setAdjustedRSquare(GenericSyntheticColumn adjustedRSquare)
	{
		this.adjustedRSquare = adjustedRSquare;
	}

	public GenericSyntheticColumn getAic()
	{
		return aic;
	}

	public void setAic(GenericSyntheticColumn aic)
	{
		this.aic = aic;
	}

	public GenericSyntheticColumn getAicc()
	{
		return aicc;
	}

	public void setAicc(GenericSyntheticColumn aicc)
	{
		this.aicc = aicc;
	}

	public GenericSyntheticColumn getSbc()
	{
		return sbc;
	}

	public void setSbc(GenericSyntheticColumn sbc)
	{
		this.sbc = sbc;
	}

	public GenericSyntheticColumn getSse()
	{
		return sse;
	}

	public void setSse(GenericSyntheticColumn sse)
	{
		this.sse = sse;
	}

	public GenericSyntheticColumn getAse()
	{
		return ase;
	}

	public void setAse(GenericSyntheticColumn ase)
	{
		this.ase = ase;
	}

	public GenericSyntheticColumn getSseWeighted()
	{
		return sseWeighted;
	}

	public void setSseWeighted(GenericSyntheticColumn sseWeighted)
	{
		this.sseWeighted = sseWeighted;
	}

	public GenericSyntheticColumn getAseWeighted()
	{
		return aseWeighted;
	}

	public void setAseWeighted(GenericSyntheticColumn aseWeighted)
	{
		this.aseWeighted = aseWeighted;
	}

	public GenericSyntheticColumn getNeg2LogLikelihood()
	{
		return neg2LogLikelihood;
	}

	public void setNeg2LogLikelihood(GenericSyntheticColumn neg2LogLikelihood)
	{
		this.neg2LogLikelihood = neg2LogLikelihood;
	}

	public GenericSyntheticColumn getBic()
	{
		return bic;
	}

	public void setBic(GenericSyntheticColumn bic)
	{
		this.bic = bic;
	}

	public GenericSyntheticColumn getMaxRescaledRSquare()
	{
		return maxRescaledRSquare;
	}

	public void setMaxRescaledRSquare(GenericSyntheticColumn maxRescaledRSquare)
	{
		this.maxRescaledRSquare = maxRescaledRSquare;
	}

	public GenericSyntheticColumn getKs()
	{
		return ks;
	}

	public void setKs(GenericSyntheticColumn ks)
	{
		this.ks = ks;
	}

	public GenericSyntheticColumn getMisclassification()
	{
		return misclassification;
	}

	public void setMisclassification(GenericSyntheticColumn misclassification)
	{
		this.misclassification = misclassification;
	}

	public GenericSyntheticColumn getMisclassificationEventless()
	{
		return misclassificationEventless;
	}

	public void setMisclassificationEventless(GenericSyntheticColumn misclassificationEventless)
	{
		this.misclassificationEventless = misclassificationEventless;
	}

	public GenericSyntheticColumn getValidateAse()
	{
		return validateAse;
	}

	public void setValidateAse(GenericSyntheticColumn validateAse)
	{
		this.validateAse = validateAse;
	}

	public GenericSyntheticColumn getValidateAseWeighted()
	{
		return validateAseWeighted;
	}

	public void setValidateAseWeighted(GenericSyntheticColumn validateAseWeighted)
	{
		this.validateAseWeighted = validateAseWeighted;
	}

	public GenericSyntheticColumn getValidateKs()
	{
		return validateKs;
	}

	public GenericSyntheticColumn getValidateMisclassification()
	{
		return validateMisclassification;
	}

	public GenericSyntheticColumn getValidateMisclassificationEventless()
	{
		return validateMisclassificationEventless;
	}

	public GenericSyntheticColumn getGcv()
	{
		return gcv;
	}

	public void setGcv(GenericSyntheticColumn gcv)
	{
		this.gcv = gcv;
	}

	public GenericSyntheticColumn getGacv()
	{
		return gacv;
	}

	public void setGacv(GenericSyntheticColumn gacv)
	{
		this.gacv = gacv;
	}

	public GenericSyntheticColumn getUbre()
	{
		return ubre;
	}

	public void setUbre(GenericSyntheticColumn ubre)
	{
		this.ubre = ubre;
	}

	public void setValidateKs(GenericSyntheticColumn validateKs)
	{
		this.validateKs = validateKs;
	}

	public void setValidateMisclassification(GenericSyntheticColumn validateMisclassification)
	{
		this.validateMisclassification = validateMisclassification;
	}

	public void setValidateMisclassificationEventless(GenericSyntheticColumn validateMisclassificationEventless)
	{
		this.validateMisclassificationEventless = validateMisclassificationEventless;
	}

	public GenericSyntheticColumn getMseLabel()
	{
		return mseLabel;
	}

	public void setMseLabel(GenericSyntheticColumn mseLabel)
	{
		this.mseLabel = mseLabel;
	}

	public GenericSyntheticColumn getRootMseLabel()
	{
		return rootMseLabel;
	}

	public void setRootMseLabel(GenericSyntheticColumn rootMseLabel)
	{
		this.rootMseLabel = rootMseLabel;
	}

	public GenericSyntheticColumn getFValueLabel()
	{
		return fValueLabel;
	}

	public void setFValueLabel(GenericSyntheticColumn fValueLabel)
	{
		this.fValueLabel = fValueLabel;
	}

	public GenericSyntheticColumn getProbFLabel()
	{
		return probFLabel;
	}

	public void setProbFLabel(GenericSyntheticColumn probFLabel)
	{
		this.probFLabel = probFLabel;
	}

	public GenericSyntheticColumn getRSquareLabel()
	{
		return rSquareLabel;
	}

	public void setRSquareLabel(GenericSyntheticColumn rSquareLabel)
	{
		this.rSquareLabel = rSquareLabel;
	}

	public GenericSyntheticColumn getAdjustedRSquareLabel()
	{
		return adjustedRSquareLabel;
	}

	public void setAdjustedRSquareLabel(GenericSyntheticColumn adjustedRSquareLabel)
	{
		this.adjustedRSquareLabel = adjustedRSquareLabel;
	}

	public GenericSyntheticColumn getAicLabel()
	{
		return aicLabel;
	}

	public void setAicLabel(GenericSyntheticColumn aicLabel)
	{
		this.aicLabel = aicLabel;
	}

	public GenericSyntheticColumn getAiccLabel()
	{
		return aiccLabel;
	}

	public void setAiccLabel(GenericSyntheticColumn aiccLabel)
	{
		this.aiccLabel = aiccLabel;
	}

	public GenericSyntheticColumn getSbcLabel()
	{
		return sbcLabel;
	}

	public void setSbcLabel(GenericSyntheticColumn sbcLabel)
	{
		this.sbcLabel = sbcLabel;
	}

	public GenericSyntheticColumn getSseLabel()
	{
		return sseLabel;
	}

	public void setSseLabel(GenericSyntheticColumn sseLabel)
	{
		this.sseLabel = sseLabel;
	}

	public GenericSyntheticColumn getAseLabel()
	{
		return aseLabel;
	}

	public void setAseLabel(GenericSyntheticColumn aseLabel)
	{
		this.aseLabel = aseLabel;
	}

	public GenericSyntheticColumn getSseWeightedLabel()
	{
		return sseWeightedLabel;
	}

	public void setSseWeightedLabel(GenericSyntheticColumn sseWeightedLabel)
	{
		this.sseWeightedLabel = sseWeightedLabel;
	}

	public GenericSyntheticColumn getAseWeightedLabel()
	{
		return aseWeightedLabel;
	}

	public void setAseWeightedLabel(GenericSyntheticColumn aseWeightedLabel)
	{
		this.aseWeightedLabel = aseWeightedLabel;
	}

	public GenericSyntheticColumn getNeg2LogLikelihoodLabel()
	{
		return neg2LogLikelihoodLabel;
	}

	public void setNeg2LogLikelihoodLabel(GenericSyntheticColumn neg2LogLikelihoodLabel)
	{
		this.neg2LogLikelihoodLabel = neg2LogLikelihoodLabel;
	}

	public GenericSyntheticColumn getBicLabel()
	{
		return bicLabel;
	}

	public void setBicLabel(GenericSyntheticColumn bicLabel)
	{
		this.bicLabel = bicLabel;
	}

	public GenericSyntheticColumn getMaxRescaledRSquareLabel()
	{
		return maxRescaledRSquareLabel;
	}

	public void setMaxRescaledRSquareLabel(GenericSyntheticColumn maxRescaledRSquareLabel)
	{
		this.maxRescaledRSquareLabel = maxRescaledRSquareLabel;
	}

	public GenericSyntheticColumn getKsLabel()
	{
		return ksLabel;
	}

	public void setKsLabel(GenericSyntheticColumn ksLabel)
	{
		this.ksLabel = ksLabel;
	}

	public GenericSyntheticColumn getMisclassificationLabel()
	{
		return misclassificationLabel;
	}

	public void setMisclassificationLabel(GenericSyntheticColumn misclassificationLabel)
	{
		this.misclassificationLabel = misclassificationLabel;
	}

	public GenericSyntheticColumn getMisclassificationEventlessLabel()
	{
		return misclassificationEventlessLabel;
	}

	public void setMisclassificationEventlessLabel(GenericSyntheticColumn misclassificationEventlessLabel)
	{
		this.misclassificationEventlessLabel = misclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getValidateAseLabel()
	{
		return validateAseLabel;
	}

	public void setValidateAseLabel(GenericSyntheticColumn validateAseLabel)
	{
		this.validateAseLabel = validateAseLabel;
	}

	public GenericSyntheticColumn getValidateAseWeightedLabel()
	{
		return validateAseWeightedLabel;
	}

	public void setValidateAseWeightedLabel(GenericSyntheticColumn validateAseWeightedLabel)
	{
		this.validateAseWeightedLabel = validateAseWeightedLabel;
	}

	public GenericSyntheticColumn getValidateKsLabel()
	{
		return validateKsLabel;
	}

	public void setValidateKsLabel(GenericSyntheticColumn validateKsLabel)
	{
		this.validateKsLabel = validateKsLabel;
	}

	public GenericSyntheticColumn getValidateMisclassificationLabel()
	{
		return validateMisclassificationLabel;
	}

	public void setValidateMisclassificationLabel(GenericSyntheticColumn validateMisclassificationLabel)
	{
		this.validateMisclassificationLabel = validateMisclassificationLabel;
	}

	public GenericSyntheticColumn getValidateMisclassificationEventlessLabel()
	{
		return validateMisclassificationEventlessLabel;
	}

	public void setValidateMisclassificationEventlessLabel(GenericSyntheticColumn validateMisclassificationEventlessLabel)
	{
		this.validateMisclassificationEventlessLabel = validateMisclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getGcvLabel()
	{
		return gcvLabel;
	}

	public void setGcvLabel(GenericSyntheticColumn gcvLabel)
	{
		this.gcvLabel = gcvLabel;
	}

	public GenericSyntheticColumn getGacvLabel()
	{
		return gacvLabel;
	}

	public void setGacvLabel(GenericSyntheticColumn gacvLabel)
	{
		this.gacvLabel = gacvLabel;
	}

	public GenericSyntheticColumn getUbreLabel()
	{
		return ubreLabel;
	}

	public void setUbreLabel(GenericSyntheticColumn ubreLabel)
	{
		this.ubreLabel = ubreLabel;
	}

	public GenericSyntheticColumn getMeanSquaredErrorValidate()
	{
		return meanSquaredErrorValidate;
	}

	public void setMeanSquaredErrorValidate(GenericSyntheticColumn meanSquaredErrorValidate)
	{
		this.meanSquaredErrorValidate = meanSquaredErrorValidate;
	}

	public GenericSyntheticColumn getMisclassificationRateValidate()
	{
		return misclassificationRateValidate;
	}

	public void setMisclassificationRateValidate(GenericSyntheticColumn misclassificationRateValidate)
	{
		this.misclassificationRateValidate = misclassificationRateValidate;
	}

	public GenericSyntheticColumn getCountUsedValidate()
	{
		return this.countUsedValidate;
	}

	public GenericSyntheticColumn getCountUsedTrain()
	{
		return countUsedTrain;
	}

	public void setCountUsedTrain(GenericSyntheticColumn countUsedTrain)
	{
		this.countUsedTrain = countUsedTrain;
	}

	public GenericSyntheticColumn getCountUnusedTrain()
	{
		return countUnusedTrain;
	}

	public void setCountUnusedTrain(GenericSyntheticColumn countUnusedTrain)
	{
		this.countUnusedTrain = countUnusedTrain;
	}

	/**
	 * The parameter name differs from the field, but this sets countUsedValidate.
	 */
	public void setCountUsedValidate(GenericSyntheticColumn cellCount)
	{
		this.countUsedValidate = cellCount;
	}

	public GenericSyntheticColumn getCountUnusedValidate()
	{
		return this.countUnusedValidate;
	}

	/**
	 * The parameter name differs from the field, but this sets countUnusedValidate.
	 */
	public void setCountUnusedValidate(GenericSyntheticColumn cellCount)
	{
		this.countUnusedValidate = cellCount;
	}

	/**
	 * @return the misclassificationResponse
	 */
	public GenericSyntheticColumn getMisclassificationResponse()
	{
		return misclassificationResponse;
	}

	/**
	 * @param misclassificationResponse
	 *            the misclassificationResponse to set
	 */
	public void setMisclassificationResponse(GenericSyntheticColumn misclassificationResponse)
	{
		this.misclassificationResponse = misclassificationResponse;
	}

	/**
	 * @return the misclassificationEvent
	 */
	public GenericSyntheticColumn getMisclassificationEvent()
	{
		return misclassificationEvent;
	}

	/**
	 * @param misclassificationEvent
	 *            the misclassificationEvent to set
	 */
	public void setMisclassificationEvent(GenericSyntheticColumn misclassificationEvent)
	{
		this.misclassificationEvent = misclassificationEvent;
	}

	/**
	 * @return the misclassificationValue
	 */
	public GenericSyntheticColumn getMisclassificationValue()
	{
		return misclassificationValue;
	}

	/**
	 * @param misclassificationValue
	 *            the misclassificationValue to set
	 */
	public void setMisclassificationValue(GenericSyntheticColumn misclassificationValue)
	{
		this.misclassificationValue = misclassificationValue;
	}

	/**
	 * @return the misclassificationFrequency
	 */
	public GenericSyntheticColumn getMisclassificationFrequency()
	{
		return misclassificationFrequency;
	}

	/**
	 * @param misclassificationFrequency
	 *            the misclassificationFrequency to set
	 */
	public void setMisclassificationFrequency(GenericSyntheticColumn misclassificationFrequency)
	{
		this.misclassificationFrequency = misclassificationFrequency;
	}

	/**
	 * @return the misclassificationPartition
	 */
	public GenericSyntheticColumn getMisclassificationPartition()
	{
		return misclassificationPartition;
	}

	/**
	 * @param misclassificationPartition
	 *            the misclassificationPartition to set
	 */
	public void setMisclassificationPartition(GenericSyntheticColumn misclassificationPartition)
	{
		this.misclassificationPartition = misclassificationPartition;
	}

	/**
	 * This replaces the reference in this instance only. A copy made earlier keeps pointing at the
	 * previous result definition.
	 */
	public void setWideMisclassificationResultDefinition(ResultDefinition wideMisclassificationResultDefinition) {
		this.wideMisclassificationResultDefinition = wideMisclassificationResultDefinition;
	}

	public ResultDefinition getWideRocResultDefinition() {
		return wideRocResultDefinition;
	}

	public void setWideRocResultDefinition(ResultDefinition wideRocResultDefinition) {
		this.wideRocResultDefinition = wideRocResultDefinition;
	}

	public ResultDefinition getWideKsResultDefinition() {
		return wideKsResultDefinition;
	}

	public void setWideKsResultDefinition(ResultDefinition wideKsResultDefinition) {
		this.wideKsResultDefinition = wideKsResultDefinition;
	}

	public ResultDefinition getFitStatsResultDefinition() {
		return fitStatsResultDefinition;
	}

	public void setFitStatsResultDefinition(ResultDefinition fitStatsResultDefinition) {
		this.fitStatsResultDefinition = fitStatsResultDefinition;
	}

	public ResultDefinition getFitStatsTallResultDefinition() {
		return fitStatsTallResultDefinition;
	}

	public void setFitStatsTallResultDefinition(
			ResultDefinition fitStatsTallResultDefinition) {
		this.fitStatsTallResultDefinition = fitStatsTallResultDefinition;
	}

	public ResultDefinition getRelativeImportanceResultDefinition() {
		return relativeImportanceResultDefinition;
	}

	public void setRelativeImportanceResultDefinition(
			ResultDefinition relativeImportanceResultDefinition) {
		this.relativeImportanceResultDefinition = relativeImportanceResultDefinition;
	}

	/**
	 * This id has no RomInfo annotation, so this getter and its setter are the only way to change
	 * it besides the copy constructor.
	 */
	public String getScoredTableId() {
		return scoredTableId;
	}

	public void setScoredTableId(String scoredTableId) {
		this.scoredTableId = scoredTableId;
	}

	public GenericSyntheticColumn getTestOutputVariable() {
		return testOutputVariable;
	}

	public void setTestOutputVariable(GenericSyntheticColumn testOutputVariable) {
		this.testOutputVariable = testOutputVariable;
	}

	public GenericSyntheticColumn getTestOutputPercentile() {
		return testOutputPercentile;
	}

	public void setTestOutputPercentile(
			GenericSyntheticColumn testOutputPercentile) {
		this.testOutputPercentile = testOutputPercentile;
	}

	public GenericSyntheticColumn getTestOutputValue() {
		return testOutputValue;
	}

	public void setTestOutputValue(GenericSyntheticColumn testOutputValue) {
		this.testOutputValue = testOutputValue;
	}

	public GenericSyntheticColumn getTestOutputObservationCount() {
		return testOutputObservationCount;
	}

	public void setTestOutputObservationCount(
			GenericSyntheticColumn testOutputObservationCount) {
		this.testOutputObservationCount = testOutputObservationCount;
	}

	public GenericSyntheticColumn getTestOutputPredictedMean() {
		return testOutputPredictedMean;
	}

	public void setTestOutputPredictedMean(
			GenericSyntheticColumn testOutputPredictedMean) {
		this.testOutputPredictedMean = testOutputPredictedMean;
	}

	public GenericSyntheticColumn getTestOutputTargetMean() {
		return testOutputTargetMean;
	}

	public void setTestOutputTargetMean(
			GenericSyntheticColumn testOutputTargetMean) {
		this.testOutputTargetMean = testOutputTargetMean;
	}

	public GenericSyntheticColumn getTestLiftPercentile() {
		return testLiftPercentile;
	}

	public void setTestLiftPercentile(GenericSyntheticColumn testLiftPercentile) {
		this.testLiftPercentile = testLiftPercentile;
	}

	public GenericSyntheticColumn getTestLiftObservationCount() {
		return testLiftObservationCount;
	}

	public void setTestLiftObservationCount(
			GenericSyntheticColumn testLiftObservationCount) {
		this.testLiftObservationCount = testLiftObservationCount;
	}

	public GenericSyntheticColumn getTestLiftEventCount() {
		return testLiftEventCount;
	}

	public void setTestLiftEventCount(GenericSyntheticColumn testLiftEventCount) {
		this.testLiftEventCount = testLiftEventCount;
	}

	public GenericSyntheticColumn getTestLiftLift() {
		return testLiftLift;
	}

	public void setTestLiftLift(GenericSyntheticColumn testLiftLift) {
		this.testLiftLift = testLiftLift;
	}

	public GenericSyntheticColumn getTestLiftLiftBest() {
		return testLiftLiftBest;
	}

	public void setTestLiftLiftBest(GenericSyntheticColumn testLiftLiftBest) {
		this.testLiftLiftBest = testLiftLiftBest;
	}

	public GenericSyntheticColumn getTestLiftCumulativeLift() {
		return testLiftCumulativeLift;
	}

	public void setTestLiftCumulativeLift(
			GenericSyntheticColumn testLiftCumulativeLift) {
		this.testLiftCumulativeLift = testLiftCumulativeLift;
	}

	public GenericSyntheticColumn getTestLiftCumulativeLiftBest() {
		return testLiftCumulativeLiftBest;
	}

	public void setTestLiftCumulativeLiftBest(
			GenericSyntheticColumn testLiftCumulativeLiftBest) {
		this.testLiftCumulativeLiftBest = testLiftCumulativeLiftBest;
	}

	public GenericSyntheticColumn getTestMisclassificationResponse() {
		return testMisclassificationResponse;
	}

	public void setTestMisclassificationResponse(
			GenericSyntheticColumn testMisclassificationResponse) {
		this.testMisclassificationResponse = testMisclassificationResponse;
	}

	public GenericSyntheticColumn getTestMisclassificationEvent() {
		return testMisclassificationEvent;
	}

	public void setTestMisclassificationEvent(
			GenericSyntheticColumn testMisclassificationEvent) {
		this.testMisclassificationEvent = testMisclassificationEvent;
	}

	public GenericSyntheticColumn getTestMisclassificationValue() {
		return testMisclassificationValue;
	}

	public void setTestMisclassificationValue(
			GenericSyntheticColumn testMisclassificationValue) {
		this.testMisclassificationValue = testMisclassificationValue;
	}

	public GenericSyntheticColumn getTestMisclassificationFrequency() {
		return testMisclassificationFrequency;
	}

	public void setTestMisclassificationFrequency(
			GenericSyntheticColumn testMisclassificationFrequency) {
		this.testMisclassificationFrequency = testMisclassificationFrequency;
	}

	public GenericSyntheticColumn getTestRocCutOff() {
		return testRocCutOff;
	}

	public void setTestRocCutOff(GenericSyntheticColumn testRocCutOff) {
		this.testRocCutOff = testRocCutOff;
	}

	public GenericSyntheticColumn getTestKsCutOff() {
		return testKsCutOff;
	}

	public GenericSyntheticColumn getTestAse() {
		return testAse;
	}

	public void setTestAse(GenericSyntheticColumn testAse) {
		this.testAse = testAse;
	}

	public GenericSyntheticColumn getTestAseWeighted() {
		return testAseWeighted;
	}

	public void setTestAseWeighted(GenericSyntheticColumn testAseWeighted) {
		this.testAseWeighted = testAseWeighted;
	}

	public GenericSyntheticColumn getTestKs() {
		return testKs;
	}

	public void setTestKs(GenericSyntheticColumn testKs) {
		this.testKs = testKs;
	}

	public GenericSyntheticColumn getTestMisclassification() {
		return testMisclassification;
	}

	public void setTestMisclassification(
			GenericSyntheticColumn testMisclassification) {
		this.testMisclassification = testMisclassification;
	}

	public GenericSyntheticColumn getTestMisclassificationEventless() {
		return testMisclassificationEventless;
	}

	public void setTestMisclassificationEventless(
			GenericSyntheticColumn testMisclassificationEventless) {
		this.testMisclassificationEventless = testMisclassificationEventless;
	}

	public GenericSyntheticColumn getTestAseLabel() {
		return testAseLabel;
	}

	public void setTestAseLabel(GenericSyntheticColumn testAseLabel) {
		this.testAseLabel = testAseLabel;
	}

	public GenericSyntheticColumn getTestAseWeightedLabel() {
		return testAseWeightedLabel;
	}

	public void setTestAseWeightedLabel(
			GenericSyntheticColumn testAseWeightedLabel) {
		this.testAseWeightedLabel = testAseWeightedLabel;
	}

	public GenericSyntheticColumn getTestKsLabel() {
		return testKsLabel;
	}

	public void setTestKsLabel(GenericSyntheticColumn testKsLabel) {
		this.testKsLabel = testKsLabel;
	}

	public GenericSyntheticColumn getTestMisclassificationLabel() {
		return testMisclassificationLabel;
	}

	public void setTestMisclassificationLabel(
			GenericSyntheticColumn testMisclassificationLabel) {
		this.testMisclassificationLabel = testMisclassificationLabel;
	}

	public GenericSyntheticColumn getTestMisclassificationEventlessLabel() {
		return testMisclassificationEventlessLabel;
	}

	public void setTestMisclassificationEventlessLabel(
			GenericSyntheticColumn testMisclassificationEventlessLabel) {
		this.testMisclassificationEventlessLabel = testMisclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getCountUsedTest() {
		return countUsedTest;
	}

	public void setCountUsedTest(GenericSyntheticColumn countUsedTest) {
		this.countUsedTest = countUsedTest;
	}

	public GenericSyntheticColumn getCountUnusedTest() {
		return countUnusedTest;
	}

	public void setCountUnusedTest(GenericSyntheticColumn countUnusedTest) {
		this.countUnusedTest = countUnusedTest;
	}

	public GenericSyntheticColumn getMisclassificationRateTest() {
		return misclassificationRateTest;
	}

	public GenericSyntheticColumn getTestRocSensitivity() {
		return testRocSensitivity;
	}

	public void setTestRocSensitivity(
			GenericSyntheticColumn testRocSensitivity) {
		this.testRocSensitivity = testRocSensitivity;
	}

	public GenericSyntheticColumn getTestRocOneMinusSpecificity() {
		return testRocOneMinusSpecificity;
	}

	public void setTestRocOneMinusSpecificity(
			GenericSyntheticColumn testRocOneMinusSpecificity) {
		this.testRocOneMinusSpecificity = testRocOneMinusSpecificity;
	}

	public GenericSyntheticColumn getTestKsMaxSeparation() {
		return testKsMaxSeparation;
	}

	public void setTestKsMaxSeparation(
			GenericSyntheticColumn testKsMaxSeparation) {
		this.testKsMaxSeparation = testKsMaxSeparation;
	}

	public GenericSyntheticColumn getTestKsSensitivity() {
		return testKsSensitivity;
	}

	public void setTestKsSensitivity(GenericSyntheticColumn testKsSensitivity) {
		this.testKsSensitivity = testKsSensitivity;
	}

	public GenericSyntheticColumn getTestKsOneMinusSpecificity() {
		return testKsOneMinusSpecificity;
	}

	public void setTestKsOneMinusSpecificity(
			GenericSyntheticColumn testKsOneMinusSpecificity) {
		this.testKsOneMinusSpecificity = testKsOneMinusSpecificity;
	}

	public void setTestKsCutOff(GenericSyntheticColumn testKsCutOff) {
		this.testKsCutOff = testKsCutOff;
	}

	/*
	 * "Wide" output results
	 */
	public GenericSyntheticColumn getWideOutputTestValue() {
		return wideOutputTestValue;
	}

	public void setWideOutputTestValue(
			GenericSyntheticColumn wideOutputTestValue) {
		this.wideOutputTestValue = wideOutputTestValue;
	}

	public GenericSyntheticColumn getWideOutputTestObservationCount() {
		return wideOutputTestObservationCount;
	}

	public void setWideOutputTestObservationCount(
			GenericSyntheticColumn wideOutputTestObservationCount) {
		this.wideOutputTestObservationCount = wideOutputTestObservationCount;
	}

	public GenericSyntheticColumn getWideOutputTestPredictedMean() {
		return wideOutputTestPredictedMean;
	}

	public void setWideOutputTestPredictedMean(
			GenericSyntheticColumn wideOutputTestPredictedMean) {
		this.wideOutputTestPredictedMean = wideOutputTestPredictedMean;
	}

	public GenericSyntheticColumn getWideOutputTestTargetMean() {
		return wideOutputTestTargetMean;
	}

	public void setWideOutputTestTargetMean(
			GenericSyntheticColumn wideOutputTestTargetMean) {
		this.wideOutputTestTargetMean = wideOutputTestTargetMean;
	}

	/*
	 * "Wide" lift results
	 */

	public GenericSyntheticColumn getWideLiftTestObservationCount() {
		return wideLiftTestObservationCount;
	}

	public void setWideLiftTestObservationCount(
			GenericSyntheticColumn wideLiftTestObservationCount) {
		this.wideLiftTestObservationCount = wideLiftTestObservationCount;
	}

	public GenericSyntheticColumn getWideLiftTestEventCount() {
		return wideLiftTestEventCount;
	}

	public void setWideLiftTestEventCount(
			GenericSyntheticColumn wideLiftTestEventCount) {
		this.wideLiftTestEventCount = wideLiftTestEventCount;
	}

	public GenericSyntheticColumn getWideLiftTestLift() {
		return wideLiftTestLift;
	}

	public void setWideLiftTestLift(GenericSyntheticColumn wideLiftTestLift) {
		this.wideLiftTestLift = wideLiftTestLift;
	}

	public GenericSyntheticColumn getWideLiftTestLiftBest() {
		return wideLiftTestLiftBest;
	}

	public void setWideLiftTestLiftBest(
			GenericSyntheticColumn wideLiftTestLiftBest) {
		this.wideLiftTestLiftBest = wideLiftTestLiftBest;
	}

	public GenericSyntheticColumn getWideLiftTestCumulativeLift() {
		return wideLiftTestCumulativeLift;
	}

	public void setWideLiftTestCumulativeLift(
			GenericSyntheticColumn wideLiftTestCumulativeLift) {
		this.wideLiftTestCumulativeLift = wideLiftTestCumulativeLift;
	}

	public GenericSyntheticColumn getWideLiftTestCumulativeLiftBest() {
		return wideLiftTestCumulativeLiftBest;
	}

	public void setWideLiftTestCumulativeLiftBest(
			GenericSyntheticColumn wideLiftTestCumulativeLiftBest) {
		this.wideLiftTestCumulativeLiftBest = wideLiftTestCumulativeLiftBest;
	}

	/*
	 * "Wide" misclassification results
	 */
	public GenericSyntheticColumn getWideMisclassificationTestFrequency() {
		return wideMisclassificationTestFrequency;
	}

	public void setWideMisclassificationTestFrequency(
			GenericSyntheticColumn wideMisclassificationTestFrequency) {
		this.wideMisclassificationTestFrequency = wideMisclassificationTestFrequency;
	}

	/*
	 * ROC data
	 */
	public GenericSyntheticColumn getWideRocTestSensitivity() {
		return wideRocTestSensitivity;
	}

	public void setWideRocTestSensitivity(
			GenericSyntheticColumn wideRocTestSensitivity) {
		this.wideRocTestSensitivity = wideRocTestSensitivity;
	}

	public GenericSyntheticColumn getWideRocTestOneMinusSpecificity() {
		return wideRocTestOneMinusSpecificity;
	}

	public void setWideRocTestOneMinusSpecificity(
			GenericSyntheticColumn wideRocTestOneMinusSpecificity) {
		this.wideRocTestOneMinusSpecificity = wideRocTestOneMinusSpecificity;
	}

	public GenericSyntheticColumn getWideRocTestKs() {
		return wideRocTestKs;
	}

	public void setWideRocTestKs(GenericSyntheticColumn wideRocTestKs) {
		this.wideRocTestKs = wideRocTestKs;
	}

	/*
	 * KS Columns
	 */
	public GenericSyntheticColumn getWideKsTestMaxSeparation() {
		return wideKsTestMaxSeparation;
	}

	public void setWideKsTestMaxSeparation(
			GenericSyntheticColumn wideKsTestMaxSeparation) {
		this.wideKsTestMaxSeparation = wideKsTestMaxSeparation;
	}

	public GenericSyntheticColumn getWideKsTestSensitivity() {
		return wideKsTestSensitivity;
	}

	public void setWideKsTestSensitivity(
			GenericSyntheticColumn wideKsTestSensitivity) {
		this.wideKsTestSensitivity = wideKsTestSensitivity;
	}

	public GenericSyntheticColumn getWideKsTestOneMinusSpecificity() {
		return wideKsTestOneMinusSpecificity;
	}

	public void setWideKsTestOneMinusSpecificity(
			GenericSyntheticColumn wideKsTestOneMinusSpecificity) {
		this.wideKsTestOneMinusSpecificity = wideKsTestOneMinusSpecificity;
	}

	public GenericSyntheticColumn getWideKsTestCutOff() {
		return wideKsTestCutOff;
	}

	public void setWideKsTestCutOff(GenericSyntheticColumn wideKsTestCutOff) {
		this.wideKsTestCutOff = wideKsTestCutOff;
	}

	/**
	 * Get test MSE.
	 *
	 * @return A synthetic column object containing the MSE.
	 */
	public GenericSyntheticColumn getMeanSquaredErrorTest() {
		return meanSquaredErrorTest;
	}

	/**
	 * Sets test MSE.
	 */
	public void setMeanSquaredErrorTest(GenericSyntheticColumn meanSquaredErrorTest) {
		this.meanSquaredErrorTest = meanSquaredErrorTest;
	}

    public void setMisclassificationRateTest(GenericSyntheticColumn misclassificationRateTest) {
        this.misclassificationRateTest = misclassificationRateTest;
    }


    public GenericSyntheticColumn getWithTestOutputVariable() {
        return withTestOutputVariable;
    }

    public void setWithTestOutputVariable(GenericSyntheticColumn withTestOutputVariable) {
        this.withTestOutputVariable = withTestOutputVariable;
    }

    public GenericSyntheticColumn getWithTestOutputPercentile() {
        return withTestOutputPercentile;
    }

    public void setWithTestOutputPercentile(GenericSyntheticColumn withTestOutputPercentile) {
        this.withTestOutputPercentile = withTestOutputPercentile;
    }

    public GenericSyntheticColumn getWithTestOutputValue() {
        return withTestOutputValue;
    }

    public void setWithTestOutputValue(GenericSyntheticColumn withTestOutputValue) {
        this.withTestOutputValue = withTestOutputValue;
    }

    public GenericSyntheticColumn getWithTestOutputObservationCount() {
        return withTestOutputObservationCount;
    }

    public void setWithTestOutputObservationCount(GenericSyntheticColumn withTestOutputObservationCount) {
        this.withTestOutputObservationCount = withTestOutputObservationCount;
    }

    public GenericSyntheticColumn getWithTestOutputPredictedMean() {
        return withTestOutputPredictedMean;
    }

    public void setWithTestOutputPredictedMean(GenericSyntheticColumn withTestOutputPredictedMean) {
        this.withTestOutputPredictedMean = withTestOutputPredictedMean;
    }

    public GenericSyntheticColumn getWithTestOutputTargetMean() {
        return withTestOutputTargetMean;
    }

    public void setWithTestOutputTargetMean(GenericSyntheticColumn withTestOutputTargetMean) {
        this.withTestOutputTargetMean = withTestOutputTargetMean;
    }

    public GenericSyntheticColumn getWithTestOutputPartition() {
        return withTestOutputPartition;
    }

    public void setWithTestOutputPartition(GenericSyntheticColumn withTestOutputPartition) {
        this.withTestOutputPartition = withTestOutputPartition;
    }

    public GenericSyntheticColumn getWithTestLiftPercentile() {
        return withTestLiftPercentile;
    }

    public void setWithTestLiftPercentile(GenericSyntheticColumn withTestLiftPercentile) {
        this.withTestLiftPercentile = withTestLiftPercentile;
    }

    public GenericSyntheticColumn getWithTestLiftObservationCount() {
        return withTestLiftObservationCount;
    }

    public void setWithTestLiftObservationCount(GenericSyntheticColumn withTestLiftObservationCount) {
        this.withTestLiftObservationCount = withTestLiftObservationCount;
    }

    public GenericSyntheticColumn getWithTestLiftEventCount() {
        return withTestLiftEventCount;
    }

    public void setWithTestLiftEventCount(GenericSyntheticColumn withTestLiftEventCount) {
        this.withTestLiftEventCount = withTestLiftEventCount;
    }

    public GenericSyntheticColumn getWithTestLiftLift() {
        return withTestLiftLift;
    }

    public void setWithTestLiftLift(GenericSyntheticColumn withTestLiftLift) {
        this.withTestLiftLift = withTestLiftLift;
    }

    public GenericSyntheticColumn getWithTestLiftLiftBest() {
        return withTestLiftLiftBest;
    }

    public void setWithTestLiftLiftBest(GenericSyntheticColumn withTestLiftLiftBest) {
        this.withTestLiftLiftBest = withTestLiftLiftBest;
    }

    public GenericSyntheticColumn getWithTestLiftCumulativeLift() {
        return withTestLiftCumulativeLift;
    }

    public void setWithTestLiftCumulativeLift(GenericSyntheticColumn withTestLiftCumulativeLift) {
        this.withTestLiftCumulativeLift = withTestLiftCumulativeLift;
    }

    public GenericSyntheticColumn getWithTestLiftCumulativeLiftBest() {
        return withTestLiftCumulativeLiftBest;
    }

    public void setWithTestLiftCumulativeLiftBest(GenericSyntheticColumn withTestLiftCumulativeLiftBest) {
        this.withTestLiftCumulativeLiftBest = withTestLiftCumulativeLiftBest;
    }

    public GenericSyntheticColumn getWithTestLiftPartition() {
        return withTestLiftPartition;
    }

    public void setWithTestLiftPartition(GenericSyntheticColumn withTestLiftPartition) {
        this.withTestLiftPartition = withTestLiftPartition;
    }

    public GenericSyntheticColumn getWithTestMisclassificationResponse() {
        return withTestMisclassificationResponse;
    }

    public void setWithTestMisclassificationResponse(GenericSyntheticColumn withTestMisclassificationResponse) {
        this.withTestMisclassificationResponse = withTestMisclassificationResponse;
    }

    public GenericSyntheticColumn getWithTestMisclassificationEvent() {
        return withTestMisclassificationEvent;
    }

    public void setWithTestMisclassificationEvent(GenericSyntheticColumn withTestMisclassificationEvent) {
        this.withTestMisclassificationEvent = withTestMisclassificationEvent;
    }

    public GenericSyntheticColumn getWithTestMisclassificationValue() {
        return withTestMisclassificationValue;
    }

    public void setWithTestMisclassificationValue(GenericSyntheticColumn withTestMisclassificationValue) {
        this.withTestMisclassificationValue = withTestMisclassificationValue;
    }

    public GenericSyntheticColumn getWithTestMisclassificationFrequency() {
        return withTestMisclassificationFrequency;
    }

    public void setWithTestMisclassificationFrequency(GenericSyntheticColumn withTestMisclassificationFrequency) {
        this.withTestMisclassificationFrequency = withTestMisclassificationFrequency;
    }

    public GenericSyntheticColumn getWithTestMisclassificationPartition() {
        return withTestMisclassificationPartition;
    }

    public void setWithTestMisclassificationPartition(GenericSyntheticColumn withTestMisclassificationPartition) {
        this.withTestMisclassificationPartition = withTestMisclassificationPartition;
    }

    public GenericSyntheticColumn getWithTestRocCutOff() {
        return withTestRocCutOff;
    }

    public void setWithTestRocCutOff(GenericSyntheticColumn withTestRocCutOff) {
        this.withTestRocCutOff = withTestRocCutOff;
    }

    public GenericSyntheticColumn getWithTestRocSensitivity() {
        return withTestRocSensitivity;
    }

    public void setWithTestRocSensitivity(GenericSyntheticColumn withTestRocSensitivity) {
        this.withTestRocSensitivity = withTestRocSensitivity;
    }

    public GenericSyntheticColumn getWithTestRocOneMinusSpecificity() {
        return withTestRocOneMinusSpecificity;
    }

    public void setWithTestRocOneMinusSpecificity(GenericSyntheticColumn withTestRocOneMinusSpecificity) {
        this.withTestRocOneMinusSpecificity = withTestRocOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWithTestRocPartition() {
        return withTestRocPartition;
    }

    public void setWithTestRocPartition(GenericSyntheticColumn withTestRocPartition) {
        this.withTestRocPartition = withTestRocPartition;
    }

    public GenericSyntheticColumn getWithTestKsMaxSeparation() {
        return withTestKsMaxSeparation;
    }

    public void setWithTestKsMaxSeparation(GenericSyntheticColumn withTestKsMaxSeparation) {
        this.withTestKsMaxSeparation = withTestKsMaxSeparation;
    }

    public GenericSyntheticColumn getWithTestKsSensitivity() {
        return withTestKsSensitivity;
    }

    public void setWithTestKsSensitivity(GenericSyntheticColumn withTestKsSensitivity) {
        this.withTestKsSensitivity = withTestKsSensitivity;
    }

    public GenericSyntheticColumn getWithTestKsOneMinusSpecificity() {
        return withTestKsOneMinusSpecificity;
    }

    public void setWithTestKsOneMinusSpecificity(GenericSyntheticColumn withTestKsOneMinusSpecificity) {
        this.withTestKsOneMinusSpecificity = withTestKsOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWithTestKsCutOff() {
        return withTestKsCutOff;
    }

    public void setWithTestKsCutOff(GenericSyntheticColumn withTestKsCutOff) {
        this.withTestKsCutOff = withTestKsCutOff;
    }

    public GenericSyntheticColumn getWithTestKsPartition() {
        return withTestKsPartition;
    }

    public void setWithTestKsPartition(GenericSyntheticColumn withTestKsPartition) {
        this.withTestKsPartition = withTestKsPartition;
    }

    public ResultDefinition getWithTestPrimaryResultDefinition() {
        return withTestPrimaryResultDefinition;
    }

    public void setWithTestPrimaryResultDefinition(ResultDefinition withTestPrimaryResultDefinition) {
        this.withTestPrimaryResultDefinition = withTestPrimaryResultDefinition;
    }

    public ResultDefinition getWithTestLiftResultDefinition() {
        return withTestLiftResultDefinition;
    }

    public void setWithTestLiftResultDefinition(ResultDefinition withTestLiftResultDefinition) {
        this.withTestLiftResultDefinition = withTestLiftResultDefinition;
    }

    public ResultDefinition getWithTestMisclassificationResultDefinition() {
        return withTestMisclassificationResultDefinition;
    }

    public void setWithTestMisclassificationResultDefinition(ResultDefinition withTestMisclassificationResultDefinition) {
        this.withTestMisclassificationResultDefinition = withTestMisclassificationResultDefinition;
    }

    public ResultDefinition getWithTestRocResultDefinition() {
        return withTestRocResultDefinition;
    }

    public void setWithTestRocResultDefinition(ResultDefinition withTestRocResultDefinition) {
        this.withTestRocResultDefinition = withTestRocResultDefinition;
    }

    public ResultDefinition getWithTestKsResultDefinition() {
        return withTestKsResultDefinition;
    }

    public void setWithTestKsResultDefinition(ResultDefinition withTestKsResultDefinition) {
        this.withTestKsResultDefinition = withTestKsResultDefinition;
    }

    public GenericSyntheticColumn getTallPartition() {
        return tallPartition;
    }

    public void setTallPartition(GenericSyntheticColumn tallPartition) {
        this.tallPartition = tallPartition;
    }

    public GenericSyntheticColumn getTallCountUsed() {
        return tallCountUsed;
    }

    public void setTallCountUsed(GenericSyntheticColumn tallCountUsed) {
        this.tallCountUsed = tallCountUsed;
    }

    public GenericSyntheticColumn getTallCountUnused() {
        return tallCountUnused;
    }

    public void setTallCountUnused(GenericSyntheticColumn tallCountUnused) {
        this.tallCountUnused = tallCountUnused;
    }

    public GenericSyntheticColumn getTallMse() {
        return tallMse;
    }

    public void setTallMse(GenericSyntheticColumn tallMse) {
        this.tallMse = tallMse;
    }

    public GenericSyntheticColumn getTallRootMse() {
        return tallRootMse;
    }

    public void setTallRootMse(GenericSyntheticColumn tallRootMse) {
        this.tallRootMse = tallRootMse;
    }

    public GenericSyntheticColumn getTallFValue() {
        return tallFValue;
    }

    public void setTallFValue(GenericSyntheticColumn tallFValue) {
        this.tallFValue = tallFValue;
    }

    public GenericSyntheticColumn getTallProbF() {
        return tallProbF;
    }

    public void setTallProbF(GenericSyntheticColumn tallProbF) {
        this.tallProbF = tallProbF;
    }

    public GenericSyntheticColumn getTallRSquare() {
        return tallRSquare;
    }

    public void setTallRSquare(GenericSyntheticColumn tallRSquare) {
        this.tallRSquare = tallRSquare;
    }

    public GenericSyntheticColumn getTallAdjustedRSquare() {
        return tallAdjustedRSquare;
    }

    public void setTallAdjustedRSquare(GenericSyntheticColumn tallAdjustedRSquare) {
        this.tallAdjustedRSquare = tallAdjustedRSquare;
    }

    public GenericSyntheticColumn getTallAic() {
        return tallAic;
    }

    public void setTallAic(GenericSyntheticColumn tallAic) {
        this.tallAic = tallAic;
    }

    public GenericSyntheticColumn getTallAicc() {
        return tallAicc;
    }

    public void setTallAicc(GenericSyntheticColumn tallAicc) {
        this.tallAicc = tallAicc;
    }

    public GenericSyntheticColumn getTallSbc() {
        return tallSbc;
    }

    public void setTallSbc(GenericSyntheticColumn tallSbc) {
        this.tallSbc = tallSbc;
    }

    public GenericSyntheticColumn getTallSse() {
        return tallSse;
    }

    public void setTallSse(GenericSyntheticColumn tallSse) {
        this.tallSse = tallSse;
    }

    public GenericSyntheticColumn getTallAse() {
        return tallAse;
    }

    public void setTallAse(GenericSyntheticColumn tallAse) {
        this.tallAse = tallAse;
    }

    public GenericSyntheticColumn getTallSseWeighted() {
        return tallSseWeighted;
    }

    public void setTallSseWeighted(GenericSyntheticColumn tallSseWeighted) {
        this.tallSseWeighted = tallSseWeighted;
    }

    public GenericSyntheticColumn getTallAseWeighted() {
        return tallAseWeighted;
    }

    public void setTallAseWeighted(GenericSyntheticColumn tallAseWeighted) {
        this.tallAseWeighted = tallAseWeighted;
    }

    public GenericSyntheticColumn getTallNeg2LogLikelihood() {
        return tallNeg2LogLikelihood;
    }

    public void setTallNeg2LogLikelihood(GenericSyntheticColumn tallNeg2LogLikelihood) {
        this.tallNeg2LogLikelihood = tallNeg2LogLikelihood;
    }

    public GenericSyntheticColumn getTallBic() {
        return tallBic;
    }

    public void setTallBic(GenericSyntheticColumn tallBic) {
        this.tallBic = tallBic;
    }

    public GenericSyntheticColumn getTallMaxRescaledRSquare() {
        return tallMaxRescaledRSquare;
    }

    public void setTallMaxRescaledRSquare(GenericSyntheticColumn tallMaxRescaledRSquare) {
        this.tallMaxRescaledRSquare = tallMaxRescaledRSquare;
    }

    public GenericSyntheticColumn getTallKs() {
        return tallKs;
    }

    public void setTallKs(GenericSyntheticColumn tallKs) {
        this.tallKs = tallKs;
    }

    public GenericSyntheticColumn getTallMisclassification() {
        return tallMisclassification;
    }

    public void setTallMisclassification(GenericSyntheticColumn tallMisclassification) {
        this.tallMisclassification = tallMisclassification;
    }

    public GenericSyntheticColumn getTallMisclassificationEventless() {
        return tallMisclassificationEventless;
    }

    public void setTallMisclassificationEventless(GenericSyntheticColumn tallMisclassificationEventless) {
        this.tallMisclassificationEventless = tallMisclassificationEventless;
    }

    public GenericSyntheticColumn getTallGcv() {
        return tallGcv;
    }

    public void setTallGcv(GenericSyntheticColumn tallGcv) {
        this.tallGcv = tallGcv;
    }

    public GenericSyntheticColumn getTallGacv() {
        return tallGacv;
    }

    public void setTallGacv(GenericSyntheticColumn tallGacv) {
        this.tallGacv = tallGacv;
    }

    public GenericSyntheticColumn getTallUbre() {
        return tallUbre;
    }

    public void setTallUbre(GenericSyntheticColumn tallUbre) {
        this.tallUbre = tallUbre;
    }

    public GenericSyntheticColumn getTallMeanSquaredError() {
        return tallMeanSquaredError;
    }

    public void setTallMeanSquaredError(GenericSyntheticColumn tallMeanSquaredError) {
        this.tallMeanSquaredError = tallMeanSquaredError;
    }

    public GenericSyntheticColumn getTallMisclassificationRate() {
        return tallMisclassificationRate;
    }

    public void setTallMisclassificationRate(GenericSyntheticColumn tallMisclassificationRate) {
        this.tallMisclassificationRate = tallMisclassificationRate;
    }

    @Override
    public int hashCode() {
        // The hash starts from super.hashCode() and folds in every field with the usual
        // multiply-by-31 step. It must cover the same fields that equals compares, or equal
        // objects could hash differently. A null field contributes 0.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (adjustedRSquare == null ? 0 : adjustedRSquare.hashCode());
        result = prime * result + (adjustedRSquareLabel == null ? 0 : adjustedRSquareLabel.hashCode());
        result = prime * result + (aic == null ? 0 : aic.hashCode());
        result = prime * result + (aicLabel == null ? 0 : aicLabel.hashCode());
        result = prime * result + (aicc == null ? 0 : aicc.hashCode());
        result = prime * result + (aiccLabel == null ? 0 : aiccLabel.hashCode());
        result = prime * result + (ase == null ? 0 : ase.hashCode());
        result = prime * result + (aseLabel == null ? 0 : aseLabel.hashCode());
        result = prime * result + (aseWeighted == null ? 0 : aseWeighted.hashCode());
        result = prime * result + (aseWeightedLabel == null ? 0 : aseWeightedLabel.hashCode());
        result = prime * result + (bic == null ? 0 : bic.hashCode());
        result = prime * result + (bicLabel == null ? 0 : bicLabel.hashCode());
        // The int settings binCount and maxIter are added as they are, with no conversion.
        result = prime * result + binCount;
        result = prime * result + (comparisonData == null ? 0 : comparisonData.hashCode());
        result = prime * result + (countUnused == null ? 0 : countUnused.hashCode());
        result = prime * result + (countUnusedLabel == null ? 0 : countUnusedLabel.hashCode());
        result = prime * result + (countUnusedTest == null ? 0 : countUnusedTest.hashCode());
        result = prime * result + (countUnusedTrain == null ? 0 : countUnusedTrain.hashCode());
        result = prime * result + (countUnusedValidate == null ? 0 : countUnusedValidate.hashCode());
        result = prime * result + (countUsed == null ? 0 : countUsed.hashCode());
        result = prime * result + (countUsedLabel == null ? 0 : countUsedLabel.hashCode());
        result = prime * result + (countUsedTest == null ? 0 : countUsedTest.hashCode());
        result = prime * result + (countUsedTrain == null ? 0 : countUsedTrain.hashCode());
        result = prime * result + (countUsedValidate == null ? 0 : countUsedValidate.hashCode());
        long temp;
        // A double is hashed by folding its 64-bit pattern into 32 bits, the same way
        // Double.hashCode does. With cutOff at .5 the bits are 0x3FE0000000000000, and the fold
        // gives 0x3FE00000, which is 1071644672.
        temp = Double.doubleToLongBits(cutOff);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (dependentVariable == null ? 0 : dependentVariable.hashCode());
        result = prime * result + (dependentVariableLabel == null ? 0 : dependentVariableLabel.hashCode());
        result = prime * result + (event == null ? 0 : event.hashCode());
        result = prime * result + (eventLabel == null ? 0 : eventLabel.hashCode());
        result = prime * result + (eventString == null ? 0 : eventString.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (excludeMissing ? 1231 : 1237);
        result = prime * result + (fValue == null ? 0 : fValue.hashCode());
        result = prime * result + (fValueLabel == null ? 0 : fValueLabel.hashCode());
        result = prime * result + (filterModel == null ? 0 : filterModel.hashCode());
        result = prime * result + (fitStatsResultDefinition == null ? 0 : fitStatsResultDefinition.hashCode());
        result = prime * result + (fitStatsTallResultDefinition == null ? 0 : fitStatsTallResultDefinition.hashCode());
        result = prime * result + (frequencyVariable == null ? 0 : frequencyVariable.hashCode());
        result = prime * result + (gacv == null ? 0 : gacv.hashCode());
        result = prime * result + (gacvLabel == null ? 0 : gacvLabel.hashCode());
        result = prime * result + (gcv == null ? 0 : gcv.hashCode());
        result = prime * result + (gcvLabel == null ? 0 : gcvLabel.hashCode());
        result = prime * result + (grouping == null ? 0 : grouping.hashCode());
        result = prime * result + (ks == null ? 0 : ks.hashCode());
        result = prime * result + (ksCutOff == null ? 0 : ksCutOff.hashCode());
        result = prime * result + (ksLabel == null ? 0 : ksLabel.hashCode());
        result = prime * result + (ksMaxSeparation == null ? 0 : ksMaxSeparation.hashCode());
        result = prime * result + (ksOneMinusSpecificity == null ? 0 : ksOneMinusSpecificity.hashCode());
        result = prime * result + (ksPartition == null ? 0 : ksPartition.hashCode());
        result = prime * result + (ksResultDefinition == null ? 0 : ksResultDefinition.hashCode());
        result = prime * result + (ksSensitivity == null ? 0 : ksSensitivity.hashCode());
        result = prime * result + (liftCumulativeLift == null ? 0 : liftCumulativeLift.hashCode());
        result = prime * result + (liftCumulativeLiftBest == null ? 0 : liftCumulativeLiftBest.hashCode());
        result = prime * result + (liftEventCount == null ? 0 : liftEventCount.hashCode());
        result = prime * result + (liftLift == null ? 0 : liftLift.hashCode());
        result = prime * result + (liftLiftBest == null ? 0 : liftLiftBest.hashCode());
        result = prime * result + (liftObservationCount == null ? 0 : liftObservationCount.hashCode());
        result = prime * result + (liftPartition == null ? 0 : liftPartition.hashCode());
        result = prime * result + (liftPercentile == null ? 0 : liftPercentile.hashCode());
        result = prime * result + (liftResultDefinition == null ? 0 : liftResultDefinition.hashCode());
        result = prime * result + maxIter;
        result = prime * result + (maxRescaledRSquare == null ? 0 : maxRescaledRSquare.hashCode());
        result = prime * result + (maxRescaledRSquareLabel == null ? 0 : maxRescaledRSquareLabel.hashCode());
        result = prime * result + (meanSquaredError == null ? 0 : meanSquaredError.hashCode());
        result = prime * result + (meanSquaredErrorTest == null ? 0 : meanSquaredErrorTest.hashCode());
        result = prime * result + (meanSquaredErrorValidate == null ? 0 : meanSquaredErrorValidate.hashCode());
        result = prime * result + (misclassification == null ? 0 : misclassification.hashCode());
        result = prime * result + (misclassificationEvent == null ? 0 : misclassificationEvent.hashCode());
        result = prime * result + (misclassificationEventless == null ? 0 : misclassificationEventless.hashCode());
        result = prime * result + (misclassificationEventlessLabel == null ? 0 : misclassificationEventlessLabel.hashCode());
        result = prime * result + (misclassificationFrequency == null ? 0 : misclassificationFrequency.hashCode());
        result = prime * result + (misclassificationLabel == null ? 0 : misclassificationLabel.hashCode());
        result = prime * result + (misclassificationPartition == null ? 0 : misclassificationPartition.hashCode());
        result = prime * result + (misclassificationRate == null ? 0 : misclassificationRate.hashCode());
        result = prime * result + (misclassificationRateTest == null ? 0 : misclassificationRateTest.hashCode());
        result = prime * result + (misclassificationRateValidate == null ? 0 : misclassificationRateValidate.hashCode());
        result = prime * result + (misclassificationResponse == null ? 0 : misclassificationResponse.hashCode());
        result = prime * result + (misclassificationResultDefinition == null ? 0 : misclassificationResultDefinition.hashCode());
        result = prime * result + (misclassificationValue == null ? 0 : misclassificationValue.hashCode());
        result = prime * result + (mse == null ? 0 : mse.hashCode());
        result = prime * result + (mseLabel == null ? 0 : mseLabel.hashCode());
        result = prime * result + (neg2LogLikelihood == null ? 0 : neg2LogLikelihood.hashCode());
        result = prime * result + (neg2LogLikelihoodLabel == null ? 0 : neg2LogLikelihoodLabel.hashCode());
        result = prime * result + (offsetVariable == null ? 0 : offsetVariable.hashCode());
        result = prime * result + (outputObservationCount == null ? 0 : outputObservationCount.hashCode());
        result = prime * result + (outputPartition == null ? 0 : outputPartition.hashCode());
        result = prime * result + (outputPercentile == null ? 0 : outputPercentile.hashCode());
        result = prime * result + (outputPredictedMean == null ? 0 : outputPredictedMean.hashCode());
        result = prime * result + (outputRelativeImportanceImportance == null ? 0 : outputRelativeImportanceImportance.hashCode());
        result = prime * result + (outputRelativeImportanceLabel == null ? 0 : outputRelativeImportanceLabel.hashCode());
        result = prime * result + (outputRelativeImportanceStandardDeviation == null ? 0 : outputRelativeImportanceStandardDeviation.hashCode());
        result = prime * result + (outputTargetMean == null ? 0 : outputTargetMean.hashCode());
        result = prime * result + (outputValue == null ? 0 : outputValue.hashCode());
        result = prime * result + (outputVariable == null ? 0 : outputVariable.hashCode());
        result = prime * result + (partitionVariable == null ? 0 : partitionVariable.hashCode());
        result = prime * result + (predictedResponseVariable == null ? 0 : predictedResponseVariable.hashCode());
        result = prime * result + (predictedVariable == null ? 0 : predictedVariable.hashCode());
        result = prime * result + (primaryResultDefinition == null ? 0 : primaryResultDefinition.hashCode());
        result = prime * result + (probF == null ? 0 : probF.hashCode());
        result = prime * result + (probFLabel == null ? 0 : probFLabel.hashCode());
        result = prime * result + (rSquare == null ? 0 : rSquare.hashCode());
        result = prime * result + (rSquareLabel == null ? 0 : rSquareLabel.hashCode());
        result = prime * result + (referenceComparisonSelection == null ? 0 : referenceComparisonSelection.hashCode());
        result = prime * result + (referenceModel == null ? 0 : referenceModel.hashCode());
        result = prime * result + (relativeImportanceResultDefinition == null ? 0 : relativeImportanceResultDefinition.hashCode());
        result = prime * result + (riStatistic == null ? 0 : riStatistic.hashCode());
        result = prime * result + (rocCutOff == null ? 0 : rocCutOff.hashCode());
        result = prime * result + (rocOneMinusSpecificity == null ? 0 : rocOneMinusSpecificity.hashCode());
        result = prime * result + (rocPartition == null ? 0 : rocPartition.hashCode());
        result = prime * result + (rocResultDefinition == null ? 0 : rocResultDefinition.hashCode());
        result = prime * result + (rocSensitivity == null ? 0 : rocSensitivity.hashCode());
        result = prime * result + (rootMse == null ? 0 : rootMse.hashCode());
        result = prime * result + (rootMseLabel == null ? 0 : rootMseLabel.hashCode());
        result = prime * result + (sbc == null ? 0 : sbc.hashCode());
        result = prime * result + (sbcLabel == null ? 0 : sbcLabel.hashCode());
        result = prime * result + (scoredTableId == null ? 0 : scoredTableId.hashCode());
        result = prime * result + (sse == null ? 0 : sse.hashCode());
        result = prime * result + (sseLabel == null ? 0 : sseLabel.hashCode());
        result = prime * result + (sseWeighted == null ? 0 : sseWeighted.hashCode());
        result = prime * result + (sseWeightedLabel == null ? 0 : sseWeightedLabel.hashCode());
        result = prime * result + (tallAdjustedRSquare == null ? 0 : tallAdjustedRSquare.hashCode());
        result = prime * result + (tallAic == null ? 0 : tallAic.hashCode());
        result = prime * result + (tallAicc == null ? 0 : tallAicc.hashCode());
        result = prime * result + (tallAse == null ? 0 : tallAse.hashCode());
        result = prime * result + (tallAseWeighted == null ? 0 : tallAseWeighted.hashCode());
        result = prime * result + (tallBic == null ? 0 : tallBic.hashCode());
        result = prime * result + (tallCountUnused == null ? 0 : tallCountUnused.hashCode());
        result = prime * result + (tallCountUsed == null ? 0 : tallCountUsed.hashCode());
        result = prime * result + (tallFValue == null ? 0 : tallFValue.hashCode());
        result = prime * result + (tallGacv == null ? 0 : tallGacv.hashCode());
        result = prime * result + (tallGcv == null ? 0 : tallGcv.hashCode());
        result = prime * result + (tallKs == null ? 0 : tallKs.hashCode());
        result = prime * result + (tallMaxRescaledRSquare == null ? 0 : tallMaxRescaledRSquare.hashCode());
        result = prime * result + (tallMeanSquaredError == null ? 0 : tallMeanSquaredError.hashCode());
        result = prime * result + (tallMisclassification == null ? 0 : tallMisclassification.hashCode());
        result = prime * result + (tallMisclassificationEventless == null ? 0 : tallMisclassificationEventless.hashCode());
        result = prime * result + (tallMisclassificationRate == null ? 0 : tallMisclassificationRate.hashCode());
        result = prime * result + (tallMse == null ? 0 : tallMse.hashCode());
        result = prime * result + (tallNeg2LogLikelihood == null ? 0 : tallNeg2LogLikelihood.hashCode());
        result = prime * result + (tallPartition == null ? 0 : tallPartition.hashCode());
        result = prime * result + (tallProbF == null ? 0 : tallProbF.hashCode());
        result = prime * result + (tallRSquare == null ? 0 : tallRSquare.hashCode());
        result = prime * result + (tallRootMse == null ? 0 : tallRootMse.hashCode());
        result = prime * result + (tallSbc == null ? 0 : tallSbc.hashCode());
        result = prime * result + (tallSse == null ? 0 : tallSse.hashCode());
        result = prime * result + (tallSseWeighted == null ? 0 : tallSseWeighted.hashCode());
        result = prime * result + (tallUbre == null ? 0 : tallUbre.hashCode());
        result = prime * result + (testAse == null ? 0 : testAse.hashCode());
        result = prime * result + (testAseLabel == null ? 0 : testAseLabel.hashCode());
        result = prime * result + (testAseWeighted == null ? 0 : testAseWeighted.hashCode());
        result = prime * result + (testAseWeightedLabel == null ? 0 : testAseWeightedLabel.hashCode());
        result = prime * result + (testKs == null ? 0 : testKs.hashCode());
        result = prime * result + (testKsCutOff == null ? 0 : testKsCutOff.hashCode());
        result = prime * result + (testKsLabel == null ? 0 : testKsLabel.hashCode());
        result = prime * result + (testKsMaxSeparation == null ? 0 : testKsMaxSeparation.hashCode());
        result = prime * result + (testKsOneMinusSpecificity == null ? 0 : testKsOneMinusSpecificity.hashCode());
        result = prime * result + (testKsResultDefinition == null ? 0 : testKsResultDefinition.hashCode());
        result = prime * result + (testKsSensitivity == null ? 0 : testKsSensitivity.hashCode());
        result = prime * result + (testLiftCumulativeLift == null ? 0 : testLiftCumulativeLift.hashCode());
        result = prime * result + (testLiftCumulativeLiftBest == null ? 0 : testLiftCumulativeLiftBest.hashCode());
        result = prime * result + (testLiftEventCount == null ? 0 : testLiftEventCount.hashCode());
        result = prime * result + (testLiftLift == null ? 0 : testLiftLift.hashCode());
        result = prime * result + (testLiftLiftBest == null ? 0 : testLiftLiftBest.hashCode());
        result = prime * result + (testLiftObservationCount == null ? 0 : testLiftObservationCount.hashCode());
        result = prime * result + (testLiftPercentile == null ? 0 : testLiftPercentile.hashCode());
        result = prime * result + (testLiftResultDefinition == null ? 0 : testLiftResultDefinition.hashCode());
        result = prime * result + (testMisclassification == null ? 0 : testMisclassification.hashCode());
        result = prime * result + (testMisclassificationEvent == null ? 0 : testMisclassificationEvent.hashCode());
        result = prime * result + (testMisclassificationEventless == null ? 0 : testMisclassificationEventless.hashCode());
        result = prime * result + (testMisclassificationEventlessLabel == null ? 0 : testMisclassificationEventlessLabel.hashCode());
        result = prime * result + (testMisclassificationFrequency == null ? 0 : testMisclassificationFrequency.hashCode());
        result = prime * result + (testMisclassificationLabel == null ? 0 : testMisclassificationLabel.hashCode());
        result = prime * result + (testMisclassificationResponse == null ? 0 : testMisclassificationResponse.hashCode());
        result = prime * result + (testMisclassificationResultDefinition == null ? 0 : testMisclassificationResultDefinition.hashCode());
        result = prime * result + (testMisclassificationValue == null ? 0 : testMisclassificationValue.hashCode());
        result = prime * result + (testOutputObservationCount == null ? 0 : testOutputObservationCount.hashCode());
        result = prime * result + (testOutputPercentile == null ? 0 : testOutputPercentile.hashCode());
        result = prime * result + (testOutputPredictedMean == null ? 0 : testOutputPredictedMean.hashCode());
        result = prime * result + (testOutputTargetMean == null ? 0 : testOutputTargetMean.hashCode());
        result = prime * result + (testOutputValue == null ? 0 : testOutputValue.hashCode());
        result = prime * result + (testOutputVariable == null ? 0 : testOutputVariable.hashCode());
        result = prime * result + (testPrimaryResultDefinition == null ? 0 : testPrimaryResultDefinition.hashCode());
        result = prime * result + (testRocCutOff == null ? 0 : testRocCutOff.hashCode());
        result = prime * result + (testRocOneMinusSpecificity == null ? 0 : testRocOneMinusSpecificity.hashCode());
        result = prime * result + (testRocResultDefinition == null ? 0 : testRocResultDefinition.hashCode());
        result = prime * result + (testRocSensitivity == null ? 0 : testRocSensitivity.hashCode());
        // threshold is folded the same way as cutOff. Because the bit pattern is used, 0.0 and
        // -0.0 hash differently, which matches how equals compares them.
        temp = Double.doubleToLongBits(threshold);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (ubre == null ? 0 : ubre.hashCode());
        result = prime * result + (ubreLabel == null ? 0 : ubreLabel.hashCode());
        // usesPartition uses the same 1231 and 1237 pair as excludeMissing.
        result = prime * result + (usesPartition ? 1231 : 1237);
        result = prime * result + (validateAse == null ? 0 : validateAse.hashCode());
        result = prime * result + (validateAseLabel == null ? 0 : validateAseLabel.hashCode());
        result = prime * result + (validateAseWeighted == null ? 0 : validateAseWeighted.hashCode());
        result = prime * result + (validateAseWeightedLabel == null ? 0 : validateAseWeightedLabel.hashCode());
        result = prime * result + (validateKs == null ? 0 : validateKs.hashCode());
        result = prime * result + (validateKsCutOff == null ? 0 : validateKsCutOff.hashCode());
        result = prime * result + (validateKsLabel == null ? 0 : validateKsLabel.hashCode());
        result = prime * result + (validateKsMaxSeparation == null ? 0 : validateKsMaxSeparation.hashCode());
        result = prime * result + (validateKsOneMinusSpecificity == null ? 0 : validateKsOneMinusSpecificity.hashCode());
        result = prime * result + (validateKsResultDefinition == null ? 0 : validateKsResultDefinition.hashCode());
        result = prime * result + (validateKsSensitivity == null ? 0 : validateKsSensitivity.hashCode());
        result = prime * result + (validateLiftCumulativeLift == null ? 0 : validateLiftCumulativeLift.hashCode());
        result = prime * result + (validateLiftCumulativeLiftBest == null ? 0 : validateLiftCumulativeLiftBest.hashCode());
        result = prime * result + (validateLiftEventCount == null ? 0 : validateLiftEventCount.hashCode());
        result = prime * result + (validateLiftLift == null ? 0 : validateLiftLift.hashCode());
        result = prime * result + (validateLiftLiftBest == null ? 0 : validateLiftLiftBest.hashCode());
        result = prime * result + (validateLiftObservationCount == null ? 0 : validateLiftObservationCount.hashCode());
        result = prime * result + (validateLiftPercentile == null ? 0 : validateLiftPercentile.hashCode());
        result = prime * result + (validateLiftResultDefinition == null ? 0 : validateLiftResultDefinition.hashCode());
        result = prime * result + (validateMisclassification == null ? 0 : validateMisclassification.hashCode());
        result = prime * result + (validateMisclassificationEvent == null ? 0 : validateMisclassificationEvent.hashCode());
        result = prime * result + (validateMisclassificationEventless == null ? 0 : validateMisclassificationEventless.hashCode());
        result = prime * result + (validateMisclassificationEventlessLabel == null ? 0 : validateMisclassificationEventlessLabel.hashCode());
        result = prime * result + (validateMisclassificationFrequency == null ? 0 : validateMisclassificationFrequency.hashCode());
        result = prime * result + (validateMisclassificationLabel == null ? 0 : validateMisclassificationLabel.hashCode());
        result = prime * result + (validateMisclassificationResponse == null ? 0 : validateMisclassificationResponse.hashCode());
        result = prime * result + (validateMisclassificationResultDefinition == null ? 0 : validateMisclassificationResultDefinition.hashCode());
        result = prime * result + (validateMisclassificationValue == null ? 0 : validateMisclassificationValue.hashCode());
        result = prime * result + (validateOutputObservationCount == null ? 0 : validateOutputObservationCount.hashCode());
        result = prime * result + (validateOutputPercentile == null ? 0 : validateOutputPercentile.hashCode());
        result = prime * result + (validateOutputPredictedMean == null ? 0 : validateOutputPredictedMean.hashCode());
        result = prime * result + (validateOutputTargetMean == null ? 0 : validateOutputTargetMean.hashCode());
        result = prime * result + (validateOutputValue == null ? 0 : validateOutputValue.hashCode());
        result = prime * result + (validateOutputVariable == null ? 0 : validateOutputVariable.hashCode());
        result = prime * result + (validatePrimaryResultDefinition == null ? 0 : validatePrimaryResultDefinition.hashCode());
        result = prime * result + (validateRocCutOff == null ? 0 : validateRocCutOff.hashCode());
        result = prime * result + (validateRocOneMinusSpecificity == null ? 0 : validateRocOneMinusSpecificity.hashCode());
        result = prime * result + (validateRocResultDefinition == null ? 0 : validateRocResultDefinition.hashCode());
        result = prime * result + (validateRocSensitivity == null ? 0 : validateRocSensitivity.hashCode());
        result = prime * result + (weightVariable == null ? 0 : weightVariable.hashCode());
        result = prime * result + (wideKsCutOff == null ? 0 : wideKsCutOff.hashCode());
        result = prime * result + (wideKsMaxSeparation == null ? 0 : wideKsMaxSeparation.hashCode());
        result = prime * result + (wideKsOneMinusSpecificity == null ? 0 : wideKsOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsResultDefinition == null ? 0 : wideKsResultDefinition.hashCode());
        result = prime * result + (wideKsSensitivity == null ? 0 : wideKsSensitivity.hashCode());
        result = prime * result + (wideKsTestCutOff == null ? 0 : wideKsTestCutOff.hashCode());
        result = prime * result + (wideKsTestMaxSeparation == null ? 0 : wideKsTestMaxSeparation.hashCode());
        result = prime * result + (wideKsTestOneMinusSpecificity == null ? 0 : wideKsTestOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsTestSensitivity == null ? 0 : wideKsTestSensitivity.hashCode());
        result = prime * result + (wideKsValidateCutOff == null ? 0 : wideKsValidateCutOff.hashCode());
        result = prime * result + (wideKsValidateMaxSeparation == null ? 0 : wideKsValidateMaxSeparation.hashCode());
        result = prime * result + (wideKsValidateOneMinusSpecificity == null ? 0 : wideKsValidateOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsValidateSensitivity == null ? 0 : wideKsValidateSensitivity.hashCode());
        result = prime * result + (wideLiftCumulativeLift == null ? 0 : wideLiftCumulativeLift.hashCode());
        result = prime * result + (wideLiftCumulativeLiftBest == null ? 0 : wideLiftCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftEventCount == null ? 0 : wideLiftEventCount.hashCode());
        result = prime * result + (wideLiftLift == null ? 0 : wideLiftLift.hashCode());
        result = prime * result + (wideLiftLiftBest == null ? 0 : wideLiftLiftBest.hashCode());
        result = prime * result + (wideLiftObservationCount == null ? 0 : wideLiftObservationCount.hashCode());
        result = prime * result + (wideLiftPercentile == null ? 0 : wideLiftPercentile.hashCode());
        result = prime * result + (wideLiftResultDefinition == null ? 0 : wideLiftResultDefinition.hashCode());
        result = prime * result + (wideLiftTestCumulativeLift == null ? 0 : wideLiftTestCumulativeLift.hashCode());
        result = prime * result + (wideLiftTestCumulativeLiftBest == null ? 0 : wideLiftTestCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftTestEventCount == null ? 0 : wideLiftTestEventCount.hashCode());
        result = prime * result + (wideLiftTestLift == null ? 0 : wideLiftTestLift.hashCode());
        result = prime * result + (wideLiftTestLiftBest == null ? 0 : wideLiftTestLiftBest.hashCode());
        result = prime * result + (wideLiftTestObservationCount == null ? 0 : wideLiftTestObservationCount.hashCode());
        result = prime * result + (wideLiftValidateCumulativeLift == null ? 0 : wideLiftValidateCumulativeLift.hashCode());
        result = prime * result + (wideLiftValidateCumulativeLiftBest == null ? 0 : wideLiftValidateCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftValidateEventCount == null ? 0 : wideLiftValidateEventCount.hashCode());
        result = prime * result + (wideLiftValidateLift == null ? 0 : wideLiftValidateLift.hashCode());
        result = prime * result + (wideLiftValidateLiftBest == null ? 0 : wideLiftValidateLiftBest.hashCode());
        result = prime * result + (wideLiftValidateObservationCount == null ? 0 : wideLiftValidateObservationCount.hashCode());
        result = prime * result + (wideMisclassificationEvent == null ? 0 : wideMisclassificationEvent.hashCode());
        result = prime * result + (wideMisclassificationFrequency == null ? 0 : wideMisclassificationFrequency.hashCode());
        result = prime * result + (wideMisclassificationResponse == null ? 0 : wideMisclassificationResponse.hashCode());
        result = prime * result + (wideMisclassificationResultDefinition == null ? 0 : wideMisclassificationResultDefinition.hashCode());
        result = prime * result + (wideMisclassificationTestFrequency == null ? 0 : wideMisclassificationTestFrequency.hashCode());
        result = prime * result + (wideMisclassificationValidateFrequency == null ? 0 : wideMisclassificationValidateFrequency.hashCode());
        result = prime * result + (wideMisclassificationValue == null ? 0 : wideMisclassificationValue.hashCode());
        result = prime * result + (wideOutputObservationCount == null ? 0 : wideOutputObservationCount.hashCode());
        result = prime * result + (wideOutputPercentile == null ? 0 : wideOutputPercentile.hashCode());
        result = prime * result + (wideOutputPredictedMean == null ? 0 : wideOutputPredictedMean.hashCode());
        result = prime * result + (wideOutputTargetMean == null ? 0 : wideOutputTargetMean.hashCode());
        result = prime * result + (wideOutputTestObservationCount == null ? 0 : wideOutputTestObservationCount.hashCode());
        result = prime * result + (wideOutputTestPredictedMean == null ? 0 : wideOutputTestPredictedMean.hashCode());
        result = prime * result + (wideOutputTestTargetMean == null ? 0 : wideOutputTestTargetMean.hashCode());
        result = prime * result + (wideOutputTestValue == null ? 0 : wideOutputTestValue.hashCode());
        result = prime * result + (wideOutputValidateObservationCount == null ? 0 : wideOutputValidateObservationCount.hashCode());
        result = prime * result + (wideOutputValidatePredictedMean == null ? 0 : wideOutputValidatePredictedMean.hashCode());
        result = prime * result + (wideOutputValidateTargetMean == null ? 0 : wideOutputValidateTargetMean.hashCode());
        result = prime * result + (wideOutputValidateValue == null ? 0 : wideOutputValidateValue.hashCode());
        result = prime * result + (wideOutputValue == null ? 0 : wideOutputValue.hashCode());
        result = prime * result + (wideOutputVariable == null ? 0 : wideOutputVariable.hashCode());
        result = prime * result + (widePrimaryResultDefinition == null ? 0 : widePrimaryResultDefinition.hashCode());
        result = prime * result + (wideRocCutOff == null ? 0 : wideRocCutOff.hashCode());
        result = prime * result + (wideRocKs == null ? 0 : wideRocKs.hashCode());
        result = prime * result + (wideRocOneMinusSpecificity == null ? 0 : wideRocOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocResultDefinition == null ? 0 : wideRocResultDefinition.hashCode());
        result = prime * result + (wideRocSensitivity == null ? 0 : wideRocSensitivity.hashCode());
        result = prime * result + (wideRocTestKs == null ? 0 : wideRocTestKs.hashCode());
        result = prime * result + (wideRocTestOneMinusSpecificity == null ? 0 : wideRocTestOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocTestSensitivity == null ? 0 : wideRocTestSensitivity.hashCode());
        result = prime * result + (wideRocValidateKs == null ? 0 : wideRocValidateKs.hashCode());
        result = prime * result + (wideRocValidateOneMinusSpecificity == null ? 0 : wideRocValidateOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocValidateSensitivity == null ? 0 : wideRocValidateSensitivity.hashCode());
        result = prime * result + (withTestKsCutOff == null ? 0 : withTestKsCutOff.hashCode());
        result = prime * result + (withTestKsMaxSeparation == null ? 0 : withTestKsMaxSeparation.hashCode());
        result = prime * result + (withTestKsOneMinusSpecificity == null ? 0 : withTestKsOneMinusSpecificity.hashCode());
        result = prime * result + (withTestKsPartition == null ? 0 : withTestKsPartition.hashCode());
        result = prime * result + (withTestKsResultDefinition == null ? 0 : withTestKsResultDefinition.hashCode());
        result = prime * result + (withTestKsSensitivity == null ? 0 : withTestKsSensitivity.hashCode());
        result = prime * result + (withTestLiftCumulativeLift == null ? 0 : withTestLiftCumulativeLift.hashCode());
        result = prime * result + (withTestLiftCumulativeLiftBest == null ? 0 : withTestLiftCumulativeLiftBest.hashCode());
        result = prime * result + (withTestLiftEventCount == null ? 0 : withTestLiftEventCount.hashCode());
        result = prime * result + (withTestLiftLift == null ? 0 : withTestLiftLift.hashCode());
        result = prime * result + (withTestLiftLiftBest == null ? 0 : withTestLiftLiftBest.hashCode());
        result = prime * result + (withTestLiftObservationCount == null ? 0 : withTestLiftObservationCount.hashCode());
        result = prime * result + (withTestLiftPartition == null ? 0 : withTestLiftPartition.hashCode());
        result = prime * result + (withTestLiftPercentile == null ? 0 : withTestLiftPercentile.hashCode());
        result = prime * result + (withTestLiftResultDefinition == null ? 0 : withTestLiftResultDefinition.hashCode());
        result = prime * result + (withTestMisclassificationEvent == null ? 0 : withTestMisclassificationEvent.hashCode());
        result = prime * result + (withTestMisclassificationFrequency == null ? 0 : withTestMisclassificationFrequency.hashCode());
        result = prime * result + (withTestMisclassificationPartition == null ? 0 : withTestMisclassificationPartition.hashCode());
        result = prime * result + (withTestMisclassificationResponse == null ? 0 : withTestMisclassificationResponse.hashCode());
        result = prime * result + (withTestMisclassificationResultDefinition == null ? 0 : withTestMisclassificationResultDefinition.hashCode());
        result = prime * result + (withTestMisclassificationValue == null ? 0 : withTestMisclassificationValue.hashCode());
        result = prime * result + (withTestOutputObservationCount == null ? 0 : withTestOutputObservationCount.hashCode());
        result = prime * result + (withTestOutputPartition == null ? 0 : withTestOutputPartition.hashCode());
        result = prime * result + (withTestOutputPercentile == null ? 0 : withTestOutputPercentile.hashCode());
        result = prime * result + (withTestOutputPredictedMean == null ? 0 : withTestOutputPredictedMean.hashCode());
        result = prime * result + (withTestOutputTargetMean == null ? 0 : withTestOutputTargetMean.hashCode());
        result = prime * result + (withTestOutputValue == null ? 0 : withTestOutputValue.hashCode());
        result = prime * result + (withTestOutputVariable == null ? 0 : withTestOutputVariable.hashCode());
        result = prime * result + (withTestPrimaryResultDefinition == null ? 0 : withTestPrimaryResultDefinition.hashCode());
        result = prime * result + (withTestRocCutOff == null ? 0 : withTestRocCutOff.hashCode());
        result = prime * result + (withTestRocOneMinusSpecificity == null ? 0 : withTestRocOneMinusSpecificity.hashCode());
        result = prime * result + (withTestRocPartition == null ? 0 : withTestRocPartition.hashCode());
        result = prime * result + (withTestRocResultDefinition == null ? 0 : withTestRocResultDefinition.hashCode());
        result = prime * result + (withTestRocSensitivity == null ? 0 : withTestRocSensitivity.hashCode());
        return result;
    }

	@Override
	public boolean equals(Object obj) {
		// The identity check lets an object compare equal to itself without walking every field.
		if( this==obj) { return true;}
		// Superclass state is compared first, and any difference there ends the comparison.
		if( !super.equals(obj)) { return false;}
  		// getClass is used instead of instanceof, so an instance of a subclass never equals a
  		// plain AssessmentDefinition, and the reverse holds as well.
  		if( this.getClass()!=obj.getClass()) { return false;}
  		// The cast cannot fail, because the class check above has already matched.
  		AssessmentDefinition other=(AssessmentDefinition) obj;

  		// Every object field follows this pattern: two nulls are equal, null against non-null is
  		// unequal, and otherwise the field's own equals decides.
  		if( adjustedRSquare==null) { if( other.adjustedRSquare!=null) { return false;}}
   		else { if( !adjustedRSquare.equals(other.adjustedRSquare)) { return false;}}

  		if( adjustedRSquareLabel==null) { if( other.adjustedRSquareLabel!=null) { return false;}}
   		else { if( !adjustedRSquareLabel.equals(other.adjustedRSquareLabel)) { return false;}}

  		if( aic==null) { if( other.aic!=null) { return false;}}
   		else { if( !aic.equals(other.aic)) { return false;}}

  		if( aicLabel==null) { if( other.aicLabel!=null) { return false;}}
   		else { if( !aicLabel.equals(other.aicLabel)) { return false;}}

  		if( aicc==null) { if( other.aicc!=null) { return false;}}
   		else { if( !aicc.equals(other.aicc)) { return false;}}

  		if( aiccLabel==null) { if( other.aiccLabel!=null) { return false;}}
   		else { if( !aiccLabel.equals(other.aiccLabel)) { return false;}}

  		if( ase==null) { if( other.ase!=null) { return false;}}
   		else { if( !ase.equals(other.ase)) { return false;}}

  		if( aseLabel==null) { if( other.aseLabel!=null) { return false;}}
   		else { if( !aseLabel.equals(other.aseLabel)) { return false;}}

  		if( aseWeighted==null) { if( other.aseWeighted!=null) { return false;}}
   		else { if( !aseWeighted.equals(other.aseWeighted)) { return false;}}

  		if( aseWeightedLabel==null) { if( other.aseWeightedLabel!=null) { return false;}}
   		else { if( !aseWeightedLabel.equals(other.aseWeightedLabel)) { return false;}}

  		if( bic==null) { if( other.bic!=null) { return false;}}
   		else { if( !bic.equals(other.bic)) { return false;}}

  		if( bicLabel==null) { if( other.bicLabel!=null) { return false;}}
   		else { if( !bicLabel.equals(other.bicLabel)) { return false;}}

  		// binCount and maxIter are compared as ints, with no tolerance.
  		if( this.binCount!=other.binCount) { return false;}

  		if( comparisonData==null) { if( other.comparisonData!=null) { return false;}}
   		else { if( !comparisonData.equals(other.comparisonData)) { return false;}}

  		if( countUnused==null) { if( other.countUnused!=null) { return false;}}
   		else { if( !countUnused.equals(other.countUnused)) { return false;}}

  		if( countUnusedLabel==null) { if( other.countUnusedLabel!=null) { return false;}}
   		else { if( !countUnusedLabel.equals(other.countUnusedLabel)) { return false;}}

  		if( countUnusedTest==null) { if( other.countUnusedTest!=null) { return false;}}
   		else { if( !countUnusedTest.equals(other.countUnusedTest)) { return false;}}

  		if( countUnusedTrain==null) { if( other.countUnusedTrain!=null) { return false;}}
   		else { if( !countUnusedTrain.equals(other.countUnusedTrain)) { return false;}}

  		if( countUnusedValidate==null) { if( other.countUnusedValidate!=null) { return false;}}
   		else { if( !countUnusedValidate.equals(other.countUnusedValidate)) { return false;}}

  		if( countUsed==null) { if( other.countUsed!=null) { return false;}}
   		else { if( !countUsed.equals(other.countUsed)) { return false;}}

  		if( countUsedLabel==null) { if( other.countUsedLabel!=null) { return false;}}
   		else { if( !countUsedLabel.equals(other.countUsedLabel)) { return false;}}

  		if( countUsedTest==null) { if( other.countUsedTest!=null) { return false;}}
   		else { if( !countUsedTest.equals(other.countUsedTest)) { return false;}}

  		if( countUsedTrain==null) { if( other.countUsedTrain!=null) { return false;}}
   		else { if( !countUsedTrain.equals(other.countUsedTrain)) { return false;}}

  		if( countUsedValidate==null) { if( other.countUsedValidate!=null) { return false;}}
   		else { if( !countUsedValidate.equals(other.countUsedValidate)) { return false;}}

  		// Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, matching the hash
  		// computed in hashCode.
  		if( Double.doubleToLongBits(this.cutOff)!=Double.doubleToLongBits(other.cutOff)) { return false;}

  		if( dependentVariable==null) { if( other.dependentVariable!=null) { return false;}}
   		else { if( !dependentVariable.equals(other.dependentVariable)) { return false;}}

  		if( dependentVariableLabel==null) { if( other.dependentVariableLabel!=null) { return false;}}
   		else { if( !dependentVariableLabel.equals(other.dependentVariableLabel)) { return false;}}

  		if( event==null) { if( other.event!=null) { return false;}}
   		else { if( !event.equals(other.event)) { return false;}}

  		if( eventLabel==null) { if( other.eventLabel!=null) { return false;}}
   		else { if( !eventLabel.equals(other.eventLabel)) { return false;}}

  		if( eventString==null) { if( other.eventString!=null) { return false;}}
   		else { if( !eventString.equals(other.eventString)) { return false;}}

  		if( this.excludeMissing!=other.excludeMissing) { return false;}

  		if( fValue==null) { if( other.fValue!=null) { return false;}}
   		else { if( !fValue.equals(other.fValue)) { return false;}}

  		if( fValueLabel==null) { if( other.fValueLabel!=null) { return false;}}
   		else { if( !fValueLabel.equals(other.fValueLabel)) { return false;}}

  		// filterModel is compared by reference rather than with equals, and riStatistic is
  		// compared the same way further down.
  		if( this.filterModel!=other.filterModel) { return false;}

  		if( fitStatsResultDefinition==null) { if( other.fitStatsResultDefinition!=null) { return false;}}
   		else { if( !fitStatsResultDefinition.equals(other.fitStatsResultDefinition)) { return false;}}

  		if( fitStatsTallResultDefinition==null) { if( other.fitStatsTallResultDefinition!=null) { return false;}}
   		else { if( !fitStatsTallResultDefinition.equals(other.fitStatsTallResultDefinition)) { return false;}}

  		if( frequencyVariable==null) { if( other.frequencyVariable!=null) { return false;}}
   		else { if( !frequencyVariable.equals(other.frequencyVariable)) { return false;}}

  		if( gacv==null) { if( other.gacv!=null) { return false;}}
   		else { if( !gacv.equals(other.gacv)) { return false;}}

  		if( gacvLabel==null) { if( other.gacvLabel!=null) { return false;}}
   		else { if( !gacvLabel.equals(other.gacvLabel)) { return false;}}

  		if( gcv==null) { if( other.gcv!=null) { return false;}}
   		else { if( !gcv.equals(other.gcv)) { return false;}}

  		if( gcvLabel==null) { if( other.gcvLabel!=null) { return false;}}
   		else { if( !gcvLabel.equals(other.gcvLabel)) { return false;}}

  		// grouping is compared with GroupingInfo.equals, so a copy made with copy() counts as
  		// equal only as far as that equals allows.
  		if( grouping==null) { if( other.grouping!=null) { return false;}}  		else { if( !grouping.equals(other.grouping)) { return false;}}

  		if( ks==null) { if( other.ks!=null) { return false;}}
   		else { if( !ks.equals(other.ks)) { return false;}}

  		if( ksCutOff==null) { if( other.ksCutOff!=null) { return false;}}
   		else { if( !ksCutOff.equals(other.ksCutOff)) { return false;}}

  		if( ksLabel==null) { if( other.ksLabel!=null) { return false;}}
   		else { if( !ksLabel.equals(other.ksLabel)) { return false;}}

  		if( ksMaxSeparation==null) { if( other.ksMaxSeparation!=null) { return false;}}
   		else { if( !ksMaxSeparation.equals(other.ksMaxSeparation)) { return false;}}

  		if( ksOneMinusSpecificity==null) { if( other.ksOneMinusSpecificity!=null) { return false;}}
   		else { if( !ksOneMinusSpecificity.equals(other.ksOneMinusSpecificity)) { return false;}}

  		if( ksPartition==null) { if( other.ksPartition!=null) { return false;}}
   		else { if( !ksPartition.equals(other.ksPartition)) { return false;}}

  		if( ksResultDefinition==null) { if( other.ksResultDefinition!=null) { return false;}}
   		else { if( !ksResultDefinition.equals(other.ksResultDefinition)) { return false;}}

  		if( ksSensitivity==null) { if( other.ksSensitivity!=null) { return false;}}
   		else { if( !ksSensitivity.equals(other.ksSensitivity)) { return false;}}

  		if( liftCumulativeLift==null) { if( other.liftCumulativeLift!=null) { return false;}}
   		else { if( !liftCumulativeLift.equals(other.liftCumulativeLift)) { return false;}}

  		if( liftCumulativeLiftBest==null) { if( other.liftCumulativeLiftBest!=null) { return false;}}
   		else { if( !liftCumulativeLiftBest.equals(other.liftCumulativeLiftBest)) { return false;}}

  		if( liftEventCount==null) { if( other.liftEventCount!=null) { return false;}}
   		else { if( !liftEventCount.equals(other.liftEventCount)) { return false;}}

  		if( liftLift==null) { if( other.liftLift!=null) { return false;}}
   		else { if( !liftLift.equals(other.liftLift)) { return false;}}

  		if( liftLiftBest==null) { if( other.liftLiftBest!=null) { return false;}}
   		else { if( !liftLiftBest.equals(other.liftLiftBest)) { return false;}}

  		if( liftObservationCount==null) { if( other.liftObservationCount!=null) { return false;}}
   		else { if( !liftObservationCount.equals(other.liftObservationCount)) { return false;}}

  		if( liftPartition==null) { if( other.liftPartition!=null) { return false;}}
   		else { if( !liftPartition.equals(other.liftPartition)) { return false;}}

  		if( liftPercentile==null) { if( other.liftPercentile!=null) { return false;}}
   		else { if( !liftPercentile.equals(other.liftPercentile)) { return false;}}

  		if( liftResultDefinition==null) { if( other.liftResultDefinition!=null) { return false;}}
   		else { if( !liftResultDefinition.equals(other.liftResultDefinition)) { return false;}}

  		if( this.maxIter!=other.maxIter) { return false;}

  		if( maxRescaledRSquare==null) { if( other.maxRescaledRSquare!=null) { return false;}}
   		else { if( !maxRescaledRSquare.equals(other.maxRescaledRSquare)) { return false;}}

  		if( maxRescaledRSquareLabel==null) { if( other.maxRescaledRSquareLabel!=null) { return false;}}
   		else { if( !maxRescaledRSquareLabel.equals(other.maxRescaledRSquareLabel)) { return false;}}

  		if( meanSquaredError==null) { if( other.meanSquaredError!=null) { return false;}}
   		else { if( !meanSquaredError.equals(other.meanSquaredError)) { return false;}}

  		if( meanSquaredErrorTest==null) { if( other.meanSquaredErrorTest!=null) { return false;}}
   		else { if( !meanSquaredErrorTest.equals(other.meanSquaredErrorTest)) { return false;}}

  		if( meanSquaredErrorValidate==null) { if( other.meanSquaredErrorValidate!=null) { return false;}}
   		else { if( !meanSquaredErrorValidate.equals(other.meanSquaredErrorValidate)) { return false;}}

  		if( misclassification==null) { if( other.misclassification!=null) { return false;}}
   		else { if( !misclassification.equals(other.misclassification)) { return false;}}

  		if( misclassificationEvent==null) { if( other.misclassificationEvent!=null) { return false;}}
   		else { if( !misclassificationEvent.equals(other.misclassificationEvent)) { return false;}}

  		if( misclassificationEventless==null) { if( other.misclassificationEventless!=null) { return false;}}
   		else { if( !misclassificationEventless.equals(other.misclassificationEventless)) { return false;}}

  		if( misclassificationEventlessLabel==null) { if( other.misclassificationEventlessLabel!=null) { return false;}}
   		else { if( !misclassificationEventlessLabel.equals(other.misclassificationEventlessLabel)) { return false;}}

  		if( misclassificationFrequency==null) { if( other.misclassificationFrequency!=null) { return false;}}
   		else { if( !misclassificationFrequency.equals(other.misclassificationFrequency)) { return false;}}

  		if( misclassificationLabel==null) { if( other.misclassificationLabel!=null) { return false;}}
   		else { if( !misclassificationLabel.equals(other.misclassificationLabel)) { return false;}}

  		if( misclassificationPartition==null) { if( other.misclassificationPartition!=null) { return false;}}
   		else { if( !misclassificationPartition.equals(other.misclassificationPartition)) { return false;}}

  		if( misclassificationRate==null) { if( other.misclassificationRate!=null) { return false;}}
   		else { if( !misclassificationRate.equals(other.misclassificationRate)) { return false;}}

  		if( misclassificationRateTest==null) { if( other.misclassificationRateTest!=null) { return false;}}
   		else { if( !misclassificationRateTest.equals(other.misclassificationRateTest)) { return false;}}

  		if( misclassificationRateValidate==null) { if( other.misclassificationRateValidate!=null) { return false;}}
   		else { if( !misclassificationRateValidate.equals(other.misclassificationRateValidate)) { return false;}}

  		if( misclassificationResponse==null) { if( other.misclassificationResponse!=null) { return false;}}
   		else { if( !misclassificationResponse.equals(other.misclassificationResponse)) { return false;}}

  		if( misclassificationResultDefinition==null) { if( other.misclassificationResultDefinition!=null) { return false;}}
   		else { if( !misclassificationResultDefinition.equals(other.misclassificationResultDefinition)) { return false;}}

  		if( misclassificationValue==null) { if( other.misclassificationValue!=null) { return false;}}
   		else { if( !misclassificationValue.equals(other.misclassificationValue)) { return false;}}

  		if( mse==null) { if( other.mse!=null) { return false;}}
   		else { if( !mse.equals(other.mse)) { return false;}}

  		if( mseLabel==null) { if( other.mseLabel!=null) { return false;}}
   		else { if( !mseLabel.equals(other.mseLabel)) { return false;}}

  		if( neg2LogLikelihood==null) { if( other.neg2LogLikelihood!=null) { return false;}}
   		else { if( !neg2LogLikelihood.equals(other.neg2LogLikelihood)) { return false;}}

  		if( neg2LogLikelihoodLabel==null) { if( other.neg2LogLikelihoodLabel!=null) { return false;}}
   		else { if( !neg2LogLikelihoodLabel.equals(other.neg2LogLikelihoodLabel)) { return false;}}

  		if( offsetVariable==null) { if( other.offsetVariable!=null) { return false;}}
   		else { if( !offsetVariable.equals(other.offsetVariable)) { return false;}}

  		if( outputObservationCount==null) { if( other.outputObservationCount!=null) { return false;}}
   		else { if( !outputObservationCount.equals(other.outputObservationCount)) { return false;}}

  		if( outputPartition==null) { if( other.outputPartition!=null) { return false;}}
   		else { if( !outputPartition.equals(other.outputPartition)) { return false;}}

  		if( outputPercentile==null) { if( other.outputPercentile!=null) { return false;}}
   		else { if( !outputPercentile.equals(other.outputPercentile)) { return false;}}

  		if( outputPredictedMean==null) { if( other.outputPredictedMean!=null) { return false;}}
   		else { if( !outputPredictedMean.equals(other.outputPredictedMean)) { return false;}}

  		if( outputRelativeImportanceImportance==null) { if( other.outputRelativeImportanceImportance!=null) { return false;}}
   		else { if( !outputRelativeImportanceImportance.equals(other.outputRelativeImportanceImportance)) { return false;}}

  		if( outputRelativeImportanceLabel==null) { if( other.outputRelativeImportanceLabel!=null) { return false;}}
   		else { if( !outputRelativeImportanceLabel.equals(other.outputRelativeImportanceLabel)) { return false;}}

  		if( outputRelativeImportanceStandardDeviation==null) { if( other.outputRelativeImportanceStandardDeviation!=null) { return false;}}
   		else { if( !outputRelativeImportanceStandardDeviation.equals(other.outputRelativeImportanceStandardDeviation)) { return false;}}

  		if( outputTargetMean==null) { if( other.outputTargetMean!=null) { return false;}}
   		else { if( !outputTargetMean.equals(other.outputTargetMean)) { return false;}}

  		if( outputValue==null) { if( other.outputValue!=null) { return false;}}
   		else { if( !outputValue.equals(other.outputValue)) { return false;}}

  		if( outputVariable==null) { if( other.outputVariable!=null) { return false;}}
   		else { if( !outputVariable.equals(other.outputVariable)) { return false;}}

  		if( partitionVariable==null) { if( other.partitionVariable!=null) { return false;}}
   		else { if( !partitionVariable.equals(other.partitionVariable)) { return false;}}

  		if( predictedResponseVariable==null) { if( other.predictedResponseVariable!=null) { return false;}}
   		else { if( !predictedResponseVariable.equals(other.predictedResponseVariable)) { return false;}}

  		if( predictedVariable==null) { if( other.predictedVariable!=null) { return false;}}
   		else { if( !predictedVariable.equals(other.predictedVariable)) { return false;}}

  		if( primaryResultDefinition==null) { if( other.primaryResultDefinition!=null) { return false;}}
   		else { if( !primaryResultDefinition.equals(other.primaryResultDefinition)) { return false;}}

  		if( probF==null) { if( other.probF!=null) { return false;}}
   		else { if( !probF.equals(other.probF)) { return false;}}

  		if( probFLabel==null) { if( other.probFLabel!=null) { return false;}}
   		else { if( !probFLabel.equals(other.probFLabel)) { return false;}}

  		if( rSquare==null) { if( other.rSquare!=null) { return false;}}
   		else { if( !rSquare.equals(other.rSquare)) { return false;}}

  		if( rSquareLabel==null) { if( other.rSquareLabel!=null) { return false;}}
   		else { if( !rSquareLabel.equals(other.rSquareLabel)) { return false;}}

	    if(referenceComparisonSelection==null) { if( other.referenceComparisonSelection!=null) { return false;}}
	     else { if( !referenceComparisonSelection.equals(other.referenceComparisonSelection)) { return false;}}

	    if( referenceModel==null) { if( other.referenceModel!=null) { return false;}}
	     else { if( !referenceModel.equals(other.referenceModel)) { return false;}}

  		if( relativeImportanceResultDefinition==null) { if( other.relativeImportanceResultDefinition!=null) { return false;}}
   		else { if( !relativeImportanceResultDefinition.equals(other.relativeImportanceResultDefinition)) { return false;}}

  		if( this.riStatistic!=other.riStatistic) { return false;}

  		if( rocCutOff==null) { if( other.rocCutOff!=null) { return false;}}
   		else { if( !rocCutOff.equals(other.rocCutOff)) { return false;}}

  		if( rocOneMinusSpecificity==null) { if( other.rocOneMinusSpecificity!=null) { return false;}}
   		else { if( !rocOneMinusSpecificity.equals(other.rocOneMinusSpecificity)) { return false;}}

  		if( rocPartition==null) { if( other.rocPartition!=null) { return false;}}
   		else { if( !rocPartition.equals(other.rocPartition)) { return false;}}

  		if( rocResultDefinition==null) { if( other.rocResultDefinition!=null) { return false;}}
   		else { if( !rocResultDefinition.equals(other.rocResultDefinition)) { return false;}}

  		if( rocSensitivity==null) { if( other.rocSensitivity!=null) { return false;}}
   		else { if( !rocSensitivity.equals(other.rocSensitivity)) { return false;}}

  		if( rootMse==null) { if( other.rootMse!=null) { return false;}}
   		else { if( !rootMse.equals(other.rootMse)) { return false;}}

  		if( rootMseLabel==null) { if( other.rootMseLabel!=null) { return false;}}
   		else { if( !rootMseLabel.equals(other.rootMseLabel)) { return false;}}

  		if( sbc==null) { if( other.sbc!=null) { return false;}}
   		else { if( !sbc.equals(other.sbc)) { return false;}}

  		if( sbcLabel==null) { if( other.sbcLabel!=null) { return false;}}
   		else { if( !sbcLabel.equals(other.sbcLabel)) { return false;}}

  		if( scoredTableId==null) { if( other.scoredTableId!=null) { return false;}}
   		else { if( !scoredTableId.equals(other.scoredTableId)) { return false;}}

  		if( sse==null) { if( other.sse!=null) { return false;}}
   		else { if( !sse.equals(other.sse)) { return false;}}

  		if( sseLabel==null) { if( other.sseLabel!=null) { return false;}}
   		else { if( !sseLabel.equals(other.sseLabel)) { return false;}}

  		if( sseWeighted==null) { if( other.sseWeighted!=null) { return false;}}
   		else { if( !sseWeighted.equals(other.sseWeighted)) { return false;}}

  		if( sseWeightedLabel==null) { if( other.sseWeightedLabel!=null) { return false;}}
   		else { if( !sseWeightedLabel.equals(other.sseWeightedLabel)) { return false;}}

  		if( tallAdjustedRSquare==null) { if( other.tallAdjustedRSquare!=null) { return false;}}
   		else { if( !tallAdjustedRSquare.equals(other.tallAdjustedRSquare)) { return false;}}

  		if( tallAic==null) { if( other.tallAic!=null) { return false;}}
   		else { if( !tallAic.equals(other.tallAic)) { return false;}}

  		if( tallAicc==null) { if( other.tallAicc!=null) { return false;}}
   		else { if( !tallAicc.equals(other.tallAicc)) { return false;}}

  		if( tallAse==null) { if( other.tallAse!=null) { return false;}}
   		else { if( !tallAse.equals(other.tallAse)) { return false;}}

  		if( tallAseWeighted==null) { if( other.tallAseWeighted!=null) { return false;}}
   		else { if( !tallAseWeighted.equals(other.tallAseWeighted)) { return false;}}

  		if( tallBic==null) { if( other.tallBic!=null) { return false;}}
   		else { if( !tallBic.equals(other.tallBic)) { return false;}}

  		if( tallCountUnused==null) { if( other.tallCountUnused!=null) { return false;}}
   		else { if( !tallCountUnused.equals(other.tallCountUnused)) { return false;}}

  		if( tallCountUsed==null) { if( other.tallCountUsed!=null) { return false;}}
   		else { if( !tallCountUsed.equals(other.tallCountUsed)) { return false;}}

  		if( tallFValue==null) { if( other.tallFValue!=null) { return false;}}
   		else { if( !tallFValue.equals(other.tallFValue)) { return false;}}

  		if( tallGacv==null) { if( other.tallGacv!=null) { return false;}}
   		else { if( !tallGacv.equals(other.tallGacv)) { return false;}}

  		if( tallGcv==null) { if( other.tallGcv!=null) { return false;}}
   		else { if( !tallGcv.equals(other.tallGcv)) { return false;}}

  		if( tallKs==null) { if( other.tallKs!=null) { return false;}}
   		else { if( !tallKs.equals(other.tallKs)) { return false;}}

  		if( tallMaxRescaledRSquare==null) { if( other.tallMaxRescaledRSquare!=null) { return false;}}
   		else { if( !tallMaxRescaledRSquare.equals(other.tallMaxRescaledRSquare)) { return false;}}

  		if( tallMeanSquaredError==null) { if( other.tallMeanSquaredError!=null) { return false;}}
   		else { if( !tallMeanSquaredError.equals(other.tallMeanSquaredError)) { return false;}}

  		if( tallMisclassification==null) { if( other.tallMisclassification!=null) { return false;}}
   		else { if( !tallMisclassification.equals(other.tallMisclassification)) { return false;}}

  		if( tallMisclassificationEventless==null) { if( other.tallMisclassificationEventless!=null) { return false;}}
   		else { if( !tallMisclassificationEventless.equals(other.tallMisclassificationEventless)) { return false;}}

  		if( tallMisclassificationRate==null) { if( other.tallMisclassificationRate!=null) { return false;}}
   		else { if( !tallMisclassificationRate.equals(other.tallMisclassificationRate)) { return false;}}

  		if( tallMse==null) { if( other.tallMse!=null) { return false;}}
   		else { if( !tallMse.equals(other.tallMse)) { return false;}}

  		if( tallNeg2LogLikelihood==null) { if( other.tallNeg2LogLikelihood!=null) { return false;}}
   		else { if( !tallNeg2LogLikelihood.equals(other.tallNeg2LogLikelihood)) { return false;}}

  		if( tallPartition==null) { if( other.tallPartition!=null) { return false;}}
   		else { if( !tallPartition.equals(other.tallPartition)) { return false;}}

  		if( tallProbF==null) { if( other.tallProbF!=null) { return false;}}
   		else { if( !tallProbF.equals(other.tallProbF)) { return false;}}

  		if( tallRSquare==null) { if( other.tallRSquare!=null) { return false;}}
   		else { if( !tallRSquare.equals(other.tallRSquare)) { return false;}}

  		if( tallRootMse==null) { if( other.tallRootMse!=null) { return false;}}
   		else { if( !tallRootMse.equals(other.tallRootMse)) { return false;}}

  		if( tallSbc==null) { if( other.tallSbc!=null) { return false;}}
   		else { if( !tallSbc.equals(other.tallSbc)) { return false;}}

  		if( tallSse==null) { if( other.tallSse!=null) { return false;}}
   		else { if( !tallSse.equals(other.tallSse)) { return false;}}

  		if( tallSseWeighted==null) { if( other.tallSseWeighted!=null) { return false;}}
   		else { if( !tallSseWeighted.equals(other.tallSseWeighted)) { return false;}}

  		if( tallUbre==null) { if( other.tallUbre!=null) { return false;}}
   		else { if( !tallUbre.equals(other.tallUbre)) { return false;}}

  		if( testAse==null) { if( other.testAse!=null) { return false;}}
   		else { if( !testAse.equals(other.testAse)) { return false;}}

  		if( testAseLabel==null) { if( other.testAseLabel!=null) { return false;}}
   		else { if( !testAseLabel.equals(other.testAseLabel)) { return false;}}

  		if( testAseWeighted==null) { if( other.testAseWeighted!=null) { return false;}}
   		else { if( !testAseWeighted.equals(other.testAseWeighted)) { return false;}}

  		if( testAseWeightedLabel==null) { if( other.testAseWeightedLabel!=null) { return false;}}
   		else { if( !testAseWeightedLabel.equals(other.testAseWeightedLabel)) { return false;}}

  		if( testKs==null) { if( other.testKs!=null) { return false;}}
   		else { if( !testKs.equals(other.testKs)) { return false;}}

  		if( testKsCutOff==null) { if( other.testKsCutOff!=null) { return false;}}
   		else { if( !testKsCutOff.equals(other.testKsCutOff)) { return false;}}

  		if( testKsLabel==null) { if( other.testKsLabel!=null) { return false;}}
   		else { if( !testKsLabel.equals(other.testKsLabel)) { return false;}}

  		if( testKsMaxSeparation==null) { if( other.testKsMaxSeparation!=null) { return false;}}
   		else { if( !testKsMaxSeparation.equals(other.testKsMaxSeparation)) { return false;}}

  		if( testKsOneMinusSpecificity==null) { if( other.testKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !testKsOneMinusSpecificity.equals(other.testKsOneMinusSpecificity)) { return false;}}

  		if( testKsResultDefinition==null) { if( other.testKsResultDefinition!=null) { return false;}}
   		else { if( !testKsResultDefinition.equals(other.testKsResultDefinition)) { return false;}}

  		if( testKsSensitivity==null) { if( other.testKsSensitivity!=null) { return false;}}
   		else { if( !testKsSensitivity.equals(other.testKsSensitivity)) { return false;}}

  		if( testLiftCumulativeLift==null) { if( other.testLiftCumulativeLift!=null) { return false;}}
   		else { if( !testLiftCumulativeLift.equals(other.testLiftCumulativeLift)) { return false;}}

  		if( testLiftCumulativeLiftBest==null) { if( other.testLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !testLiftCumulativeLiftBest.equals(other.testLiftCumulativeLiftBest)) { return false;}}

  		if( testLiftEventCount==null) { if( other.testLiftEventCount!=null) { return false;}}
   		else { if( !testLiftEventCount.equals(other.testLiftEventCount)) { return false;}}

  		if( testLiftLift==null) { if( other.testLiftLift!=null) { return false;}}
   		else { if( !testLiftLift.equals(other.testLiftLift)) { return false;}}

  		if( testLiftLiftBest==null) { if( other.testLiftLiftBest!=null) { return false;}}
   		else { if( !testLiftLiftBest.equals(other.testLiftLiftBest)) { return false;}}

  		if( testLiftObservationCount==null) { if( other.testLiftObservationCount!=null) { return false;}}
   		else { if( !testLiftObservationCount.equals(other.testLiftObservationCount)) { return false;}}

  		if( testLiftPercentile==null) { if( other.testLiftPercentile!=null) { return false;}}
   		else { if( !testLiftPercentile.equals(other.testLiftPercentile)) { return false;}}

  		if( testLiftResultDefinition==null) { if( other.testLiftResultDefinition!=null) { return false;}}
   		else { if( !testLiftResultDefinition.equals(other.testLiftResultDefinition)) { return false;}}

  		if( testMisclassification==null) { if( other.testMisclassification!=null) { return false;}}
   		else { if( !testMisclassification.equals(other.testMisclassification)) { return false;}}

  		if( testMisclassificationEvent==null) { if( other.testMisclassificationEvent!=null) { return false;}}
   		else { if( !testMisclassificationEvent.equals(other.testMisclassificationEvent)) { return false;}}

  		if( testMisclassificationEventless==null) { if( other.testMisclassificationEventless!=null) { return false;}}
   		else { if( !testMisclassificationEventless.equals(other.testMisclassificationEventless)) { return false;}}

  		if( testMisclassificationEventlessLabel==null) { if( other.testMisclassificationEventlessLabel!=null) { return false;}}
   		else { if( !testMisclassificationEventlessLabel.equals(other.testMisclassificationEventlessLabel)) { return false;}}

  		if( testMisclassificationFrequency==null) { if( other.testMisclassificationFrequency!=null) { return false;}}
   		else { if( !testMisclassificationFrequency.equals(other.testMisclassificationFrequency)) { return false;}}

  		if( testMisclassificationLabel==null) { if( other.testMisclassificationLabel!=null) { return false;}}
   		else { if( !testMisclassificationLabel.equals(other.testMisclassificationLabel)) { return false;}}

  		if( testMisclassificationResponse==null) { if( other.testMisclassificationResponse!=null) { return false;}}
   		else { if( !testMisclassificationResponse.equals(other.testMisclassificationResponse)) { return false;}}

  		if( testMisclassificationResultDefinition==null) { if( other.testMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !testMisclassificationResultDefinition.equals(other.testMisclassificationResultDefinition)) { return false;}}

  		if( testMisclassificationValue==null) { if( other.testMisclassificationValue!=null) { return false;}}
   		else { if( !testMisclassificationValue.equals(other.testMisclassificationValue)) { return false;}}

  		if( testOutputObservationCount==null) { if( other.testOutputObservationCount!=null) { return false;}}
   		else { if( !testOutputObservationCount.equals(other.testOutputObservationCount)) { return false;}}

  		if( testOutputPercentile==null) { if( other.testOutputPercentile!=null) { return false;}}
   		else { if( !testOutputPercentile.equals(other.testOutputPercentile)) { return false;}}

  		if( testOutputPredictedMean==null) { if( other.testOutputPredictedMean!=null) { return false;}}
   		else { if( !testOutputPredictedMean.equals(other.testOutputPredictedMean)) { return false;}}

  		if( testOutputTargetMean==null) { if( other.testOutputTargetMean!=null) { return false;}}
   		else { if( !testOutputTargetMean.equals(other.testOutputTargetMean)) { return false;}}

  		if( testOutputValue==null) { if( other.testOutputValue!=null) { return false;}}
   		else { if( !testOutputValue.equals(other.testOutputValue)) { return false;}}

  		if( testOutputVariable==null) { if( other.testOutputVariable!=null) { return false;}}
   		else { if( !testOutputVariable.equals(other.testOutputVariable)) { return false;}}

  		if( testPrimaryResultDefinition==null) { if( other.testPrimaryResultDefinition!=null) { return false;}}
   		else { if( !testPrimaryResultDefinition.equals(other.testPrimaryResultDefinition)) { return false;}}

  		if( testRocCutOff==null) { if( other.testRocCutOff!=null) { return false;}}
   		else { if( !testRocCutOff.equals(other.testRocCutOff)) { return false;}}

  		if( testRocOneMinusSpecificity==null) { if( other.testRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !testRocOneMinusSpecificity.equals(other.testRocOneMinusSpecificity)) { return false;}}

  		if( testRocResultDefinition==null) { if( other.testRocResultDefinition!=null) { return false;}}
   		else { if( !testRocResultDefinition.equals(other.testRocResultDefinition)) { return false;}}

  		if( testRocSensitivity==null) { if( other.testRocSensitivity!=null) { return false;}}
   		else { if( !testRocSensitivity.equals(other.testRocSensitivity)) { return false;}}

  		// threshold is compared by bit pattern, the same way as cutOff.
  		if( Double.doubleToLongBits(this.threshold)!=Double.doubleToLongBits(other.threshold)) { return false;}

  		if( ubre==null) { if( other.ubre!=null) { return false;}}
   		else { if( !ubre.equals(other.ubre)) { return false;}}

  		if( ubreLabel==null) { if( other.ubreLabel!=null) { return false;}}
   		else { if( !ubreLabel.equals(other.ubreLabel)) { return false;}}

  		if( this.usesPartition!=other.usesPartition) { return false;}

  		if( validateAse==null) { if( other.validateAse!=null) { return false;}}
   		else { if( !validateAse.equals(other.validateAse)) { return false;}}

  		if( validateAseLabel==null) { if( other.validateAseLabel!=null) { return false;}}
   		else { if( !validateAseLabel.equals(other.validateAseLabel)) { return false;}}

  		if( validateAseWeighted==null) { if( other.validateAseWeighted!=null) { return false;}}
   		else { if( !validateAseWeighted.equals(other.validateAseWeighted)) { return false;}}

  		if( validateAseWeightedLabel==null) { if( other.validateAseWeightedLabel!=null) { return false;}}
   		else { if( !validateAseWeightedLabel.equals(other.validateAseWeightedLabel)) { return false;}}

  		if( validateKs==null) { if( other.validateKs!=null) { return false;}}
   		else { if( !validateKs.equals(other.validateKs)) { return false;}}

  		if( validateKsCutOff==null) { if( other.validateKsCutOff!=null) { return false;}}
   		else { if( !validateKsCutOff.equals(other.validateKsCutOff)) { return false;}}

  		if( validateKsLabel==null) { if( other.validateKsLabel!=null) { return false;}}
   		else { if( !validateKsLabel.equals(other.validateKsLabel)) { return false;}}

  		if( validateKsMaxSeparation==null) { if( other.validateKsMaxSeparation!=null) { return false;}}
   		else { if( !validateKsMaxSeparation.equals(other.validateKsMaxSeparation)) { return false;}}

  		if( validateKsOneMinusSpecificity==null) { if( other.validateKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !validateKsOneMinusSpecificity.equals(other.validateKsOneMinusSpecificity)) { return false;}}

  		if( validateKsResultDefinition==null) { if( other.validateKsResultDefinition!=null) { return false;}}
   		else { if( !validateKsResultDefinition.equals(other.validateKsResultDefinition)) { return false;}}

  		if( validateKsSensitivity==null) { if( other.validateKsSensitivity!=null) { return false;}}
   		else { if( !validateKsSensitivity.equals(other.validateKsSensitivity)) { return false;}}

  		if( validateLiftCumulativeLift==null) { if( other.validateLiftCumulativeLift!=null) { return false;}}
   		else { if( !validateLiftCumulativeLift.equals(other.validateLiftCumulativeLift)) { return false;}}

  		if( validateLiftCumulativeLiftBest==null) { if( other.validateLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !validateLiftCumulativeLiftBest.equals(other.validateLiftCumulativeLiftBest)) { return false;}}

  		if( validateLiftEventCount==null) { if( other.validateLiftEventCount!=null) { return false;}}
   		else { if( !validateLiftEventCount.equals(other.validateLiftEventCount)) { return false;}}

  		if( validateLiftLift==null) { if( other.validateLiftLift!=null) { return false;}}
   		else { if( !validateLiftLift.equals(other.validateLiftLift)) { return false;}}

  		if( validateLiftLiftBest==null) { if( other.validateLiftLiftBest!=null) { return false;}}
   		else { if( !validateLiftLiftBest.equals(other.validateLiftLiftBest)) { return false;}}

  		if( validateLiftObservationCount==null) { if( other.validateLiftObservationCount!=null) { return false;}}
   		else { if( !validateLiftObservationCount.equals(other.validateLiftObservationCount)) { return false;}}

  		if( validateLiftPercentile==null) { if( other.validateLiftPercentile!=null) { return false;}}
   		else { if( !validateLiftPercentile.equals(other.validateLiftPercentile)) { return false;}}

  		if( validateLiftResultDefinition==null) { if( other.validateLiftResultDefinition!=null) { return false;}}
   		else { if( !validateLiftResultDefinition.equals(other.validateLiftResultDefinition)) { return false;}}

  		if( validateMisclassification==null) { if( other.validateMisclassification!=null) { return false;}}
   		else { if( !validateMisclassification.equals(other.validateMisclassification)) { return false;}}

  		if( validateMisclassificationEvent==null) { if( other.validateMisclassificationEvent!=null) { return false;}}
   		else { if( !validateMisclassificationEvent.equals(other.validateMisclassificationEvent)) { return false;}}

  		if( validateMisclassificationEventless==null) { if( other.validateMisclassificationEventless!=null) { return false;}}
   		else { if( !validateMisclassificationEventless.equals(other.validateMisclassificationEventless)) { return false;}}

  		if( validateMisclassificationEventlessLabel==null) { if( other.validateMisclassificationEventlessLabel!=null) { return false;}}
   		else { if( !validateMisclassificationEventlessLabel.equals(other.validateMisclassificationEventlessLabel)) { return false;}}

  		if( validateMisclassificationFrequency==null) { if( other.validateMisclassificationFrequency!=null) { return false;}}
   		else { if( !validateMisclassificationFrequency.equals(other.validateMisclassificationFrequency)) { return false;}}

  		if( validateMisclassificationLabel==null) { if( other.validateMisclassificationLabel!=null) { return false;}}
   		else { if( !validateMisclassificationLabel.equals(other.validateMisclassificationLabel)) { return false;}}

  		if( validateMisclassificationResponse==null) { if( other.validateMisclassificationResponse!=null) { return false;}}
   		else { if( !validateMisclassificationResponse.equals(other.validateMisclassificationResponse)) { return false;}}

  		if( validateMisclassificationResultDefinition==null) { if( other.validateMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !validateMisclassificationResultDefinition.equals(other.validateMisclassificationResultDefinition)) { return false;}}

  		if( validateMisclassificationValue==null) { if( other.validateMisclassificationValue!=null) { return false;}}
   		else { if( !validateMisclassificationValue.equals(other.validateMisclassificationValue)) { return false;}}

  		if( validateOutputObservationCount==null) { if( other.validateOutputObservationCount!=null) { return false;}}
   		else { if( !validateOutputObservationCount.equals(other.validateOutputObservationCount)) { return false;}}

  		if( validateOutputPercentile==null) { if( other.validateOutputPercentile!=null) { return false;}}
   		else { if( !validateOutputPercentile.equals(other.validateOutputPercentile)) { return false;}}

  		if( validateOutputPredictedMean==null) { if( other.validateOutputPredictedMean!=null) { return false;}}
   		else { if( !validateOutputPredictedMean.equals(other.validateOutputPredictedMean)) { return false;}}

  		if( validateOutputTargetMean==null) { if( other.validateOutputTargetMean!=null) { return false;}}
   		else { if( !validateOutputTargetMean.equals(other.validateOutputTargetMean)) { return false;}}

  		if( validateOutputValue==null) { if( other.validateOutputValue!=null) { return false;}}
   		else { if( !validateOutputValue.equals(other.validateOutputValue)) { return false;}}

  		if( validateOutputVariable==null) { if( other.validateOutputVariable!=null) { return false;}}
   		else { if( !validateOutputVariable.equals(other.validateOutputVariable)) { return false;}}

  		if( validatePrimaryResultDefinition==null) { if( other.validatePrimaryResultDefinition!=null) { return false;}}
   		else { if( !validatePrimaryResultDefinition.equals(other.validatePrimaryResultDefinition)) { return false;}}

  		if( validateRocCutOff==null) { if( other.validateRocCutOff!=null) { return false;}}
   		else { if( !validateRocCutOff.equals(other.validateRocCutOff)) { return false;}}

  		if( validateRocOneMinusSpecificity==null) { if( other.validateRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !validateRocOneMinusSpecificity.equals(other.validateRocOneMinusSpecificity)) { return false;}}

  		if( validateRocResultDefinition==null) { if( other.validateRocResultDefinition!=null) { return false;}}
   		else { if( !validateRocResultDefinition.equals(other.validateRocResultDefinition)) { return false;}}

  		if( validateRocSensitivity==null) { if( other.validateRocSensitivity!=null) { return false;}}
   		else { if( !validateRocSensitivity.equals(other.validateRocSensitivity)) { return false;}}

  		if( weightVariable==null) { if( other.weightVariable!=null) { return false;}}
   		else { if( !weightVariable.equals(other.weightVariable)) { return false;}}

  		if( wideKsCutOff==null) { if( other.wideKsCutOff!=null) { return false;}}
   		else { if( !wideKsCutOff.equals(other.wideKsCutOff)) { return false;}}

  		if( wideKsMaxSeparation==null) { if( other.wideKsMaxSeparation!=null) { return false;}}
   		else { if( !wideKsMaxSeparation.equals(other.wideKsMaxSeparation)) { return false;}}

  		if( wideKsOneMinusSpecificity==null) { if( other.wideKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsOneMinusSpecificity.equals(other.wideKsOneMinusSpecificity)) { return false;}}

  		if( wideKsResultDefinition==null) { if( other.wideKsResultDefinition!=null) { return false;}}
   		else { if( !wideKsResultDefinition.equals(other.wideKsResultDefinition)) { return false;}}

  		if( wideKsSensitivity==null) { if( other.wideKsSensitivity!=null) { return false;}}
   		else { if( !wideKsSensitivity.equals(other.wideKsSensitivity)) { return false;}}

  		if( wideKsTestCutOff==null) { if( other.wideKsTestCutOff!=null) { return false;}}
   		else { if( !wideKsTestCutOff.equals(other.wideKsTestCutOff)) { return false;}}

  		if( wideKsTestMaxSeparation==null) { if( other.wideKsTestMaxSeparation!=null) { return false;}}
   		else { if( !wideKsTestMaxSeparation.equals(other.wideKsTestMaxSeparation)) { return false;}}

  		if( wideKsTestOneMinusSpecificity==null) { if( other.wideKsTestOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsTestOneMinusSpecificity.equals(other.wideKsTestOneMinusSpecificity)) { return false;}}

  		if( wideKsTestSensitivity==null) { if( other.wideKsTestSensitivity!=null) { return false;}}
   		else { if( !wideKsTestSensitivity.equals(other.wideKsTestSensitivity)) { return false;}}

  		if( wideKsValidateCutOff==null) { if( other.wideKsValidateCutOff!=null) { return false;}}
   		else { if( !wideKsValidateCutOff.equals(other.wideKsValidateCutOff)) { return false;}}

  		if( wideKsValidateMaxSeparation==null) { if( other.wideKsValidateMaxSeparation!=null) { return false;}}
   		else { if( !wideKsValidateMaxSeparation.equals(other.wideKsValidateMaxSeparation)) { return false;}}

  		if( wideKsValidateOneMinusSpecificity==null) { if( other.wideKsValidateOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsValidateOneMinusSpecificity.equals(other.wideKsValidateOneMinusSpecificity)) { return false;}}

  		if( wideKsValidateSensitivity==null) { if( other.wideKsValidateSensitivity!=null) { return false;}}
   		else { if( !wideKsValidateSensitivity.equals(other.wideKsValidateSensitivity)) { return false;}}

  		if( wideLiftCumulativeLift==null) { if( other.wideLiftCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftCumulativeLift.equals(other.wideLiftCumulativeLift)) { return false;}}

  		if( wideLiftCumulativeLiftBest==null) { if( other.wideLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftCumulativeLiftBest.equals(other.wideLiftCumulativeLiftBest)) { return false;}}

  		if( wideLiftEventCount==null) { if( other.wideLiftEventCount!=null) { return false;}}
   		else { if( !wideLiftEventCount.equals(other.wideLiftEventCount)) { return false;}}

  		if( wideLiftLift==null) { if( other.wideLiftLift!=null) { return false;}}
   		else { if( !wideLiftLift.equals(other.wideLiftLift)) { return false;}}

  		if( wideLiftLiftBest==null) { if( other.wideLiftLiftBest!=null) { return false;}}
   		else { if( !wideLiftLiftBest.equals(other.wideLiftLiftBest)) { return false;}}

  		if( wideLiftObservationCount==null) { if( other.wideLiftObservationCount!=null) { return false;}}
   		else { if( !wideLiftObservationCount.equals(other.wideLiftObservationCount)) { return false;}}

  		if( wideLiftPercentile==null) { if( other.wideLiftPercentile!=null) { return false;}}
   		else { if( !wideLiftPercentile.equals(other.wideLiftPercentile)) { return false;}}

  		if( wideLiftResultDefinition==null) { if( other.wideLiftResultDefinition!=null) { return false;}}
   		else { if( !wideLiftResultDefinition.equals(other.wideLiftResultDefinition)) { return false;}}

  		if( wideLiftTestCumulativeLift==null) { if( other.wideLiftTestCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftTestCumulativeLift.equals(other.wideLiftTestCumulativeLift)) { return false;}}

  		if( wideLiftTestCumulativeLiftBest==null) { if( other.wideLiftTestCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftTestCumulativeLiftBest.equals(other.wideLiftTestCumulativeLiftBest)) { return false;}}

  		if( wideLiftTestEventCount==null) { if( other.wideLiftTestEventCount!=null) { return false;}}
   		else { if( !wideLiftTestEventCount.equals(other.wideLiftTestEventCount)) { return false;}}

  		if( wideLiftTestLift==null) { if( other.wideLiftTestLift!=null) { return false;}}
   		else { if( !wideLiftTestLift.equals(other.wideLiftTestLift)) { return false;}}

  		if( wideLiftTestLiftBest==null) { if( other.wideLiftTestLiftBest!=null) { return false;}}
   		else { if( !wideLiftTestLiftBest.equals(other.wideLiftTestLiftBest)) { return false;}}

  		if( wideLiftTestObservationCount==null) { if( other.wideLiftTestObservationCount!=null) { return false;}}
   		else { if( !wideLiftTestObservationCount.equals(other.wideLiftTestObservationCount)) { return false;}}

  		if( wideLiftValidateCumulativeLift==null) { if( other.wideLiftValidateCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftValidateCumulativeLift.equals(other.wideLiftValidateCumulativeLift)) { return false;}}

  		if( wideLiftValidateCumulativeLiftBest==null) { if( other.wideLiftValidateCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftValidateCumulativeLiftBest.equals(other.wideLiftValidateCumulativeLiftBest)) { return false;}}

  		if( wideLiftValidateEventCount==null) { if( other.wideLiftValidateEventCount!=null) { return false;}}
   		else { if( !wideLiftValidateEventCount.equals(other.wideLiftValidateEventCount)) { return false;}}

  		if( wideLiftValidateLift==null) { if( other.wideLiftValidateLift!=null) { return false;}}
   		else { if( !wideLiftValidateLift.equals(other.wideLiftValidateLift)) { return false;}}

  		if( wideLiftValidateLiftBest==null) { if( other.wideLiftValidateLiftBest!=null) { return false;}}
   		else { if( !wideLiftValidateLiftBest.equals(other.wideLiftValidateLiftBest)) { return false;}}

  		if( wideLiftValidateObservationCount==null) { if( other.wideLiftValidateObservationCount!=null) { return false;}}
   		else { if( !wideLiftValidateObservationCount.equals(other.wideLiftValidateObservationCount)) { return false;}}

  		if( wideMisclassificationEvent==null) { if( other.wideMisclassificationEvent!=null) { return false;}}
   		else { if( !wideMisclassificationEvent.equals(other.wideMisclassificationEvent)) { return false;}}

  		if( wideMisclassificationFrequency==null) { if( other.wideMisclassificationFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationFrequency.equals(other.wideMisclassificationFrequency)) { return false;}}

  		if( wideMisclassificationResponse==null) { if( other.wideMisclassificationResponse!=null) { return false;}}
   		else { if( !wideMisclassificationResponse.equals(other.wideMisclassificationResponse)) { return false;}}

  		if( wideMisclassificationResultDefinition==null) { if( other.wideMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !wideMisclassificationResultDefinition.equals(other.wideMisclassificationResultDefinition)) { return false;}}

  		if( wideMisclassificationTestFrequency==null) { if( other.wideMisclassificationTestFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationTestFrequency.equals(other.wideMisclassificationTestFrequency)) { return false;}}

  		if( wideMisclassificationValidateFrequency==null) { if( other.wideMisclassificationValidateFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationValidateFrequency.equals(other.wideMisclassificationValidateFrequency)) { return false;}}

  		if( wideMisclassificationValue==null) { if( other.wideMisclassificationValue!=null) { return false;}}
   		else { if( !wideMisclassificationValue.equals(other.wideMisclassificationValue)) { return false;}}

  		if( wideOutputObservationCount==null) { if( other.wideOutputObservationCount!=null) { return false;}}
   		else { if( !wideOutputObservationCount.equals(other.wideOutputObservationCount)) { return false;}}

  		if( wideOutputPercentile==null) { if( other.wideOutputPercentile!=null) { return false;}}
   		else { if( !wideOutputPercentile.equals(other.wideOutputPercentile)) { return false;}}

  		if( wideOutputPredictedMean==null) { if( other.wideOutputPredictedMean!=null) { return false;}}
   		else { if( !wideOutputPredictedMean.equals(other.wideOutputPredictedMean)) { return false;}}

  		if( wideOutputTargetMean==null) { if( other.wideOutputTargetMean!=null) { return false;}}
   		else { if( !wideOutputTargetMean.equals(other.wideOutputTargetMean)) { return false;}}

  		if( wideOutputTestObservationCount==null) { if( other.wideOutputTestObservationCount!=null) { return false;}}
   		else { if( !wideOutputTestObservationCount.equals(other.wideOutputTestObservationCount)) { return false;}}

  		if( wideOutputTestPredictedMean==null) { if( other.wideOutputTestPredictedMean!=null) { return false;}}
   		else { if( !wideOutputTestPredictedMean.equals(other.wideOutputTestPredictedMean)) { return false;}}

  		if( wideOutputTestTargetMean==null) { if( other.wideOutputTestTargetMean!=null) { return false;}}
   		else { if( !wideOutputTestTargetMean.equals(other.wideOutputTestTargetMean)) { return false;}}

  		if( wideOutputTestValue==null) { if( other.wideOutputTestValue!=null) { return false;}}
   		else { if( !wideOutputTestValue.equals(other.wideOutputTestValue)) { return false;}}

  		if( wideOutputValidateObservationCount==null) { if( other.wideOutputValidateObservationCount!=null) { return false;}}
   		else { if( !wideOutputValidateObservationCount.equals(other.wideOutputValidateObservationCount)) { return false;}}

  		if( wideOutputValidatePredictedMean==null) { if( other.wideOutputValidatePredictedMean!=null) { return false;}}
   		else { if( !wideOutputValidatePredictedMean.equals(other.wideOutputValidatePredictedMean)) { return false;}}

  		if( wideOutputValidateTargetMean==null) { if( other.wideOutputValidateTargetMean!=null) { return false;}}
   		else { if( !wideOutputValidateTargetMean.equals(other.wideOutputValidateTargetMean)) { return false;}}

  		if( wideOutputValidateValue==null) { if( other.wideOutputValidateValue!=null) { return false;}}
   		else { if( !wideOutputValidateValue.equals(other.wideOutputValidateValue)) { return false;}}

  		if( wideOutputValue==null) { if( other.wideOutputValue!=null) { return false;}}
   		else { if( !wideOutputValue.equals(other.wideOutputValue)) { return false;}}

  		if( wideOutputVariable==null) { if( other.wideOutputVariable!=null) { return false;}}
   		else { if( !wideOutputVariable.equals(other.wideOutputVariable)) { return false;}}

  		if( widePrimaryResultDefinition==null) { if( other.widePrimaryResultDefinition!=null) { return false;}}
   		else { if( !widePrimaryResultDefinition.equals(other.widePrimaryResultDefinition)) { return false;}}

  		if( wideRocCutOff==null) { if( other.wideRocCutOff!=null) { return false;}}
   		else { if( !wideRocCutOff.equals(other.wideRocCutOff)) { return false;}}

  		if( wideRocKs==null) { if( other.wideRocKs!=null) { return false;}}
   		else { if( !wideRocKs.equals(other.wideRocKs)) { return false;}}

  		if( wideRocOneMinusSpecificity==null) { if( other.wideRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocOneMinusSpecificity.equals(other.wideRocOneMinusSpecificity)) { return false;}}

  		if( wideRocResultDefinition==null) { if( other.wideRocResultDefinition!=null) { return false;}}
   		else { if( !wideRocResultDefinition.equals(other.wideRocResultDefinition)) { return false;}}

  		if( wideRocSensitivity==null) { if( other.wideRocSensitivity!=null) { return false;}}
   		else { if( !wideRocSensitivity.equals(other.wideRocSensitivity)) { return false;}}

  		if( wideRocTestKs==null) { if( other.wideRocTestKs!=null) { return false;}}
   		else { if( !wideRocTestKs.equals(other.wideRocTestKs)) { return false;}}

  		if( wideRocTestOneMinusSpecificity==null) { if( other.wideRocTestOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocTestOneMinusSpecificity.equals(other.wideRocTestOneMinusSpecificity)) { return false;}}

  		if( wideRocTestSensitivity==null) { if( other.wideRocTestSensitivity!=null) { return false;}}
   		else { if( !wideRocTestSensitivity.equals(other.wideRocTestSensitivity)) { return false;}}

  		if( wideRocValidateKs==null) { if( other.wideRocValidateKs!=null) { return false;}}
   		else { if( !wideRocValidateKs.equals(other.wideRocValidateKs)) { return false;}}

  		if( wideRocValidateOneMinusSpecificity==null) { if( other.wideRocValidateOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocValidateOneMinusSpecificity.equals(other.wideRocValidateOneMinusSpecificity)) { return false;}}

  		if( wideRocValidateSensitivity==null) { if( other.wideRocValidateSensitivity!=null) { return false;}}
   		else { if( !wideRocValidateSensitivity.equals(other.wideRocValidateSensitivity)) { return false;}}

  		if( withTestKsCutOff==null) { if( other.withTestKsCutOff!=null) { return false;}}
   		else { if( !withTestKsCutOff.equals(other.withTestKsCutOff)) { return false;}}

  		if( withTestKsMaxSeparation==null) { if( other.withTestKsMaxSeparation!=null) { return false;}}
   		else { if( !withTestKsMaxSeparation.equals(other.withTestKsMaxSeparation)) { return false;}}

  		if( withTestKsOneMinusSpecificity==null) { if( other.withTestKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !withTestKsOneMinusSpecificity.equals(other.withTestKsOneMinusSpecificity)) { return false;}}

  		if( withTestKsPartition==null) { if( other.withTestKsPartition!=null) { return false;}}
   		else { if( !withTestKsPartition.equals(other.withTestKsPartition)) { return false;}}

  		if( withTestKsResultDefinition==null) { if( other.withTestKsResultDefinition!=null) { return false;}}
   		else { if( !withTestKsResultDefinition.equals(other.withTestKsResultDefinition)) { return false;}}

  		if( withTestKsSensitivity==null) { if( other.withTestKsSensitivity!=null) { return false;}}
   		else { if( !withTestKsSensitivity.equals(other.withTestKsSensitivity)) { return false;}}

  		if( withTestLiftCumulativeLift==null) { if( other.withTestLiftCumulativeLift!=null) { return false;}}
   		else { if( !withTestLiftCumulativeLift.equals(other.withTestLiftCumulativeLift)) { return false;}}

  		if( withTestLiftCumulativeLiftBest==null) { if( other.withTestLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !withTestLiftCumulativeLiftBest.equals(other.withTestLiftCumulativeLiftBest)) { return false;}}

  		if( withTestLiftEventCount==null) { if( other.withTestLiftEventCount!=null) { return false;}}
   		else { if( !withTestLiftEventCount.equals(other.withTestLiftEventCount)) { return false;}}

  		if( withTestLiftLift==null) { if( other.withTestLiftLift!=null) { return false;}}
   		else { if( !withTestLiftLift.equals(other.withTestLiftLift)) { return false;}}

  		if( withTestLiftLiftBest==null) { if( other.withTestLiftLiftBest!=null) { return false;}}
   		else { if( !withTestLiftLiftBest.equals(other.withTestLiftLiftBest)) { return false;}}

  		if( withTestLiftObservationCount==null) { if( other.withTestLiftObservationCount!=null) { return false;}}
   		else { if( !withTestLiftObservationCount.equals(other.withTestLiftObservationCount)) { return false;}}

  		if( withTestLiftPartition==null) { if( other.withTestLiftPartition!=null) { return false;}}
   		else { if( !withTestLiftPartition.equals(other.withTestLiftPartition)) { return false;}}

  		if( withTestLiftPercentile==null) { if( other.withTestLiftPercentile!=null) { return false;}}
   		else { if( !withTestLiftPercentile.equals(other.withTestLiftPercentile)) { return false;}}

  		if( withTestLiftResultDefinition==null) { if( other.withTestLiftResultDefinition!=null) { return false;}}
   		else { if( !withTestLiftResultDefinition.equals(other.withTestLiftResultDefinition)) { return false;}}

  		if( withTestMisclassificationEvent==null) { if( other.withTestMisclassificationEvent!=null) { return false;}}
   		else { if( !withTestMisclassificationEvent.equals(other.withTestMisclassificationEvent)) { return false;}}

  		if( withTestMisclassificationFrequency==null) { if( other.withTestMisclassificationFrequency!=null) { return false;}}
   		else { if( !withTestMisclassificationFrequency.equals(other.withTestMisclassificationFrequency)) { return false;}}

  		if( withTestMisclassificationPartition==null) { if( other.withTestMisclassificationPartition!=null) { return false;}}
   		else { if( !withTestMisclassificationPartition.equals(other.withTestMisclassificationPartition)) { return false;}}

  		if( withTestMisclassificationResponse==null) { if( other.withTestMisclassificationResponse!=null) { return false;}}
   		else { if( !withTestMisclassificationResponse.equals(other.withTestMisclassificationResponse)) { return false;}}

  		if( withTestMisclassificationResultDefinition==null) { if( other.withTestMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !withTestMisclassificationResultDefinition.equals(other.withTestMisclassificationResultDefinition)) { return false;}}

  		if( withTestMisclassificationValue==null) { if( other.withTestMisclassificationValue!=null) { return false;}}
   		else { if( !withTestMisclassificationValue.equals(other.withTestMisclassificationValue)) { return false;}}

  		if( withTestOutputObservationCount==null) { if( other.withTestOutputObservationCount!=null) { return false;}}
   		else { if( !withTestOutputObservationCount.equals(other.withTestOutputObservationCount)) { return false;}}

  		if( withTestOutputPartition==null) { if( other.withTestOutputPartition!=null) { return false;}}
   		else { if( !withTestOutputPartition.equals(other.withTestOutputPartition)) { return false;}}

  		if( withTestOutputPercentile==null) { if( other.withTestOutputPercentile!=null) { return false;}}
   		else { if( !withTestOutputPercentile.equals(other.withTestOutputPercentile)) { return false;}}

  		if( withTestOutputPredictedMean==null) { if( other.withTestOutputPredictedMean!=null) { return false;}}
   		else { if( !withTestOutputPredictedMean.equals(other.withTestOutputPredictedMean)) { return false;}}

  		if( withTestOutputTargetMean==null) { if( other.withTestOutputTargetMean!=null) { return false;}}
   		else { if( !withTestOutputTargetMean.equals(other.withTestOutputTargetMean)) { return false;}}

  		if( withTestOutputValue==null) { if( other.withTestOutputValue!=null) { return false;}}
   		else { if( !withTestOutputValue.equals(other.withTestOutputValue)) { return false;}}

  		if( withTestOutputVariable==null) { if( other.withTestOutputVariable!=null) { return false;}}
   		else { if( !withTestOutputVariable.equals(other.withTestOutputVariable)) { return false;}}

  		if( withTestPrimaryResultDefinition==null) { if( other.withTestPrimaryResultDefinition!=null) { return false;}}
   		else { if( !withTestPrimaryResultDefinition.equals(other.withTestPrimaryResultDefinition)) { return false;}}

  		if( withTestRocCutOff==null) { if( other.withTestRocCutOff!=null) { return false;}}
   		else { if( !withTestRocCutOff.equals(other.withTestRocCutOff)) { return false;}}

  		if( withTestRocOneMinusSpecificity==null) { if( other.withTestRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !withTestRocOneMinusSpecificity.equals(other.withTestRocOneMinusSpecificity)) { return false;}}

  		if( withTestRocPartition==null) { if( other.withTestRocPartition!=null) { return false;}}
   		else { if( !withTestRocPartition.equals(other.withTestRocPartition)) { return false;}}

  		if( withTestRocResultDefinition==null) { if( other.withTestRocResultDefinition!=null) { return false;}}
   		else { if( !withTestRocResultDefinition.equals(other.withTestRocResultDefinition)) { return false;}}

  		if( withTestRocSensitivity==null) { if( other.withTestRocSensitivity!=null) { return false;}}
   		else { if( !withTestRocSensitivity.equals(other.withTestRocSensitivity)) { return false;}}
  		// Reaching this point means every field listed above matched.
  		return true;
	}

  /** {@inheritDoc} */
  @Override
  public String toString() {
    // The output lists the fields of this class and then the superclass string, nested as "[super:
    // ...]". It therefore ends with "]]", for example "AssessmentDefinition
    // [dependentVariable=null, ..., [super: ...]]". Null fields print as "null" because
    // StringBuilder.append(Object) writes them that way.
    StringBuilder builder = new StringBuilder();
    builder.append("AssessmentDefinition [dependentVariable=");
    builder.append(dependentVariable);
    builder.append(", predictedVariable=");
    builder.append(predictedVariable);
    builder.append(", predictedResponseVariable=");
    builder.append(predictedResponseVariable);
    builder.append(", grouping=");
    builder.append(grouping);
    builder.append(", weightVariable=");
    builder.append(weightVariable);
    builder.append(", frequencyVariable=");
    builder.append(frequencyVariable);
    builder.append(", offsetVariable=");
    builder.append(offsetVariable);
    builder.append(", partitionVariable=");
    builder.append(partitionVariable);
    builder.append(", binCount=");
    builder.append(binCount);
    builder.append(", threshold=");
    // threshold goes through Double.toString, so the default 1e-6 appears as "1.0E-6", not in
    // plain decimal form.
    builder.append(threshold);
    builder.append(", maxIter=");
    builder.append(maxIter);
    builder.append(", riStatistic=");
    builder.append(riStatistic);
    builder.append(", cutOff=");
    // cutOff also prints with Double.toString, so the default appears as "0.5".
    builder.append(cutOff);
    builder.append(", event=");
    builder.append(event);
    builder.append(", excludeMissing=");
    builder.append(excludeMissing);
    builder.append(", filterModel=");
    builder.append(filterModel);
    builder.append(", usesPartition=");
    builder.append(usesPartition);
    builder.append(", comparisonData=");
    builder.append(comparisonData);
    builder.append(", scoredTableId=");
    builder.append(scoredTableId);
    builder.append(", referenceComparisonSelection=");
    builder.append(referenceComparisonSelection);
    builder.append(", referenceModel=");
    builder.append(referenceModel);
    builder.append(", outputVariable=");
    builder.append(outputVariable);
    builder.append(", outputPercentile=");
    builder.append(outputPercentile);
    builder.append(", outputValue=");
    builder.append(outputValue);
    builder.append(", outputObservationCount=");
    builder.append(outputObservationCount);
    builder.append(", outputPredictedMean=");
    builder.append(outputPredictedMean);
    builder.append(", outputTargetMean=");
    builder.append(outputTargetMean);
    builder.append(", outputPartition=");
    builder.append(outputPartition);
    builder.append(", withTestOutputVariable=");
    builder.append(withTestOutputVariable);
    builder.append(", withTestOutputPercentile=");
    builder.append(withTestOutputPercentile);
    builder.append(", withTestOutputValue=");
    builder.append(withTestOutputValue);
    builder.append(", withTestOutputObservationCount=");
    builder.append(withTestOutputObservationCount);
    builder.append(", withTestOutputPredictedMean=");
    builder.append(withTestOutputPredictedMean);
    builder.append(", withTestOutputTargetMean=");
    builder.append(withTestOutputTargetMean);
    builder.append(", withTestOutputPartition=");
    builder.append(withTestOutputPartition);
    builder.append(", validateOutputVariable=");
    builder.append(validateOutputVariable);
    builder.append(", validateOutputPercentile=");
    builder.append(validateOutputPercentile);
    builder.append(", validateOutputValue=");
    builder.append(validateOutputValue);
    builder.append(", validateOutputObservationCount=");
    builder.append(validateOutputObservationCount);
    builder.append(", validateOutputPredictedMean=");
    builder.append(validateOutputPredictedMean);
    builder.append(", validateOutputTargetMean=");
    builder.append(validateOutputTargetMean);
    builder.append(", testOutputVariable=");
    builder.append(testOutputVariable);
    builder.append(", testOutputPercentile=");
    builder.append(testOutputPercentile);
    builder.append(", testOutputValue=");
    builder.append(testOutputValue);
    builder.append(", testOutputObservationCount=");
    builder.append(testOutputObservationCount);
    builder.append(", testOutputPredictedMean=");
    builder.append(testOutputPredictedMean);
    builder.append(", testOutputTargetMean=");
    builder.append(testOutputTargetMean);
    builder.append(", wideOutputVariable=");
    builder.append(wideOutputVariable);
    builder.append(", wideOutputPercentile=");
    builder.append(wideOutputPercentile);
    builder.append(", wideOutputValue=");
    builder.append(wideOutputValue);
    builder.append(", wideOutputObservationCount=");
    builder.append(wideOutputObservationCount);
    builder.append(", wideOutputPredictedMean=");
    builder.append(wideOutputPredictedMean);
    builder.append(", wideOutputTargetMean=");
    builder.append(wideOutputTargetMean);
    builder.append(", wideOutputValidateValue=");
    builder.append(wideOutputValidateValue);
    builder.append(", wideOutputValidateObservationCount=");
    builder.append(wideOutputValidateObservationCount);
    builder.append(", wideOutputValidatePredictedMean=");
    builder.append(wideOutputValidatePredictedMean);
    builder.append(", wideOutputValidateTargetMean=");
    builder.append(wideOutputValidateTargetMean);
    builder.append(", wideOutputTestValue=");
    builder.append(wideOutputTestValue);
    builder.append(", wideOutputTestObservationCount=");
    builder.append(wideOutputTestObservationCount);
    builder.append(", wideOutputTestPredictedMean=");
    builder.append(wideOutputTestPredictedMean);
    builder.append(", wideOutputTestTargetMean=");
    builder.append(wideOutputTestTargetMean);
    builder.append(", liftPercentile=");
    builder.append(liftPercentile);
    builder.append(", liftObservationCount=");
    builder.append(liftObservationCount);
    builder.append(", liftEventCount=");
    builder.append(liftEventCount);
    builder.append(", liftLift=");
    builder.append(liftLift);
    builder.append(", liftLiftBest=");
    builder.append(liftLiftBest);
    builder.append(", liftCumulativeLift=");
    builder.append(liftCumulativeLift);
    builder.append(", liftCumulativeLiftBest=");
    builder.append(liftCumulativeLiftBest);
    builder.append(", liftPartition=");
    builder.append(liftPartition);
    builder.append(", withTestLiftPercentile=");
    builder.append(withTestLiftPercentile);
    builder.append(", withTestLiftObservationCount=");
    builder.append(withTestLiftObservationCount);
    builder.append(", withTestLiftEventCount=");
    builder.append(withTestLiftEventCount);
    builder.append(", withTestLiftLift=");
    builder.append(withTestLiftLift);
    builder.append(", withTestLiftLiftBest=");
    builder.append(withTestLiftLiftBest);
    builder.append(", withTestLiftCumulativeLift=");
    builder.append(withTestLiftCumulativeLift);
    builder.append(", withTestLiftCumulativeLiftBest=");
    builder.append(withTestLiftCumulativeLiftBest);
    builder.append(", withTestLiftPartition=");
    builder.append(withTestLiftPartition);
    builder.append(", validateLiftPercentile=");
    builder.append(validateLiftPercentile);
    builder.append(", validateLiftObservationCount=");
    builder.append(validateLiftObservationCount);
    builder.append(", validateLiftEventCount=");
    builder.append(validateLiftEventCount);
    builder.append(", validateLiftLift=");
    builder.append(validateLiftLift);
    builder.append(", validateLiftLiftBest=");
    builder.append(validateLiftLiftBest);
    builder.append(", validateLiftCumulativeLift=");
    builder.append(validateLiftCumulativeLift);
    builder.append(", validateLiftCumulativeLiftBest=");
    builder.append(validateLiftCumulativeLiftBest);
    builder.append(", testLiftPercentile=");
    builder.append(testLiftPercentile);
    builder.append(", testLiftObservationCount=");
    builder.append(testLiftObservationCount);
    builder.append(", testLiftEventCount=");
    builder.append(testLiftEventCount);
    builder.append(", testLiftLift=");
    builder.append(testLiftLift);
    builder.append(", testLiftLiftBest=");
    builder.append(testLiftLiftBest);
    builder.append(", testLiftCumulativeLift=");
    builder.append(testLiftCumulativeLift);
    builder.append(", testLiftCumulativeLiftBest=");
    builder.append(testLiftCumulativeLiftBest);
    builder.append(", wideLiftPercentile=");
    builder.append(wideLiftPercentile);
    builder.append(", wideLiftObservationCount=");
    builder.append(wideLiftObservationCount);
    builder.append(", wideLiftEventCount=");
    builder.append(wideLiftEventCount);
    builder.append(", wideLiftLift=");
    builder.append(wideLiftLift);
    builder.append(", wideLiftLiftBest=");
    builder.append(wideLiftLiftBest);
    builder.append(", wideLiftCumulativeLift=");
    builder.append(wideLiftCumulativeLift);
    builder.append(", wideLiftCumulativeLiftBest=");
    builder.append(wideLiftCumulativeLiftBest);
    builder.append(", wideLiftValidateObservationCount=");
    builder.append(wideLiftValidateObservationCount);
    builder.append(", wideLiftValidateEventCount=");
    builder.append(wideLiftValidateEventCount);
    builder.append(", wideLiftValidateLift=");
    builder.append(wideLiftValidateLift);
    builder.append(", wideLiftValidateLiftBest=");
    builder.append(wideLiftValidateLiftBest);
    builder.append(", wideLiftValidateCumulativeLift=");
    builder.append(wideLiftValidateCumulativeLift);
    builder.append(", wideLiftValidateCumulativeLiftBest=");
    builder.append(wideLiftValidateCumulativeLiftBest);
    builder.append(", wideLiftTestObservationCount=");
    builder.append(wideLiftTestObservationCount);
    builder.append(", wideLiftTestEventCount=");
    builder.append(wideLiftTestEventCount);
    builder.append(", wideLiftTestLift=");
    builder.append(wideLiftTestLift);
    builder.append(", wideLiftTestLiftBest=");
    builder.append(wideLiftTestLiftBest);
    builder.append(", wideLiftTestCumulativeLift=");
    builder.append(wideLiftTestCumulativeLift);
    builder.append(", wideLiftTestCumulativeLiftBest=");
    builder.append(wideLiftTestCumulativeLiftBest);
    builder.append(", dependentVariableLabel=");
    builder.append(dependentVariableLabel);
    builder.append(", countUsed=");
    builder.append(countUsed);
    builder.append(", countUnused=");
    builder.append(countUnused);
    builder.append(", countUsedLabel=");
    builder.append(countUsedLabel);
    builder.append(", countUnusedLabel=");
    builder.append(countUnusedLabel);
    builder.append(", eventLabel=");
    builder.append(eventLabel);
    builder.append(", eventString=");
    builder.append(eventString);
    builder.append(", mse=");
    builder.append(mse);
    builder.append(", rootMse=");
    builder.append(rootMse);
    builder.append(", fValue=");
    builder.append(fValue);
    builder.append(", probF=");
    builder.append(probF);
    builder.append(", rSquare=");
    builder.append(rSquare);
    builder.append(", adjustedRSquare=");
    builder.append(adjustedRSquare);
    builder.append(", aic=");
    builder.append(aic);
    builder.append(", aicc=");
    builder.append(aicc);
    builder.append(", sbc=");
    builder.append(sbc);
    builder.append(", sse=");
    builder.append(sse);
    builder.append(", ase=");
    builder.append(ase);
    builder.append(", sseWeighted=");
    builder.append(sseWeighted);
    builder.append(", aseWeighted=");
    builder.append(aseWeighted);
    builder.append(", neg2LogLikelihood=");
    builder.append(neg2LogLikelihood);
    builder.append(", bic=");
    builder.append(bic);
    builder.append(", maxRescaledRSquare=");
    builder.append(maxRescaledRSquare);
    builder.append(", ks=");
    builder.append(ks);
    builder.append(", misclassification=");
    builder.append(misclassification);
    builder.append(", misclassificationEventless=");
    builder.append(misclassificationEventless);
    builder.append(", validateAse=");
    builder.append(validateAse);
    builder.append(", validateAseWeighted=");
    builder.append(validateAseWeighted);
    builder.append(", validateKs=");
    builder.append(validateKs);
    builder.append(", validateMisclassification=");
    builder.append(validateMisclassification);
    builder.append(", validateMisclassificationEventless=");
    builder.append(validateMisclassificationEventless);
    builder.append(", testAse=");
    builder.append(testAse);
    builder.append(", testAseWeighted=");
    builder.append(testAseWeighted);
    builder.append(", testKs=");
    builder.append(testKs);
    builder.append(", testMisclassification=");
    builder.append(testMisclassification);
    builder.append(", testMisclassificationEventless=");
    builder.append(testMisclassificationEventless);
    builder.append(", gcv=");
    builder.append(gcv);
    builder.append(", gacv=");
    builder.append(gacv);
    builder.append(", ubre=");
    builder.append(ubre);
    builder.append(", mseLabel=");
    builder.append(mseLabel);
    builder.append(", rootMseLabel=");
    builder.append(rootMseLabel);
    builder.append(", fValueLabel=");
    builder.append(fValueLabel);
    builder.append(", probFLabel=");
    builder.append(probFLabel);
    builder.append(", rSquareLabel=");
    builder.append(rSquareLabel);
    builder.append(", adjustedRSquareLabel=");
    builder.append(adjustedRSquareLabel);
    builder.append(", aicLabel=");
    builder.append(aicLabel);
    builder.append(", aiccLabel=");
    builder.append(aiccLabel);
    builder.append(", sbcLabel=");
    builder.append(sbcLabel);
    builder.append(", sseLabel=");
    builder.append(sseLabel);
    builder.append(", aseLabel=");
    builder.append(aseLabel);
    builder.append(", sseWeightedLabel=");
    builder.append(sseWeightedLabel);
    builder.append(", aseWeightedLabel=");
    builder.append(aseWeightedLabel);
    builder.append(", neg2LogLikelihoodLabel=");
    builder.append(neg2LogLikelihoodLabel);
    builder.append(", bicLabel=");
    builder.append(bicLabel);
    builder.append(", maxRescaledRSquareLabel=");
    builder.append(maxRescaledRSquareLabel);
    builder.append(", ksLabel=");
    builder.append(ksLabel);
    builder.append(", misclassificationLabel=");
    builder.append(misclassificationLabel);
    builder.append(", misclassificationEventlessLabel=");
    builder.append(misclassificationEventlessLabel);
    builder.append(", validateAseLabel=");
    builder.append(validateAseLabel);
    builder.append(", validateAseWeightedLabel=");
    builder.append(validateAseWeightedLabel);
    builder.append(", validateKsLabel=");
    builder.append(validateKsLabel);
    builder.append(", validateMisclassificationLabel=");
    builder.append(validateMisclassificationLabel);
    builder.append(", validateMisclassificationEventlessLabel=");
    builder.append(validateMisclassificationEventlessLabel);
    builder.append(", testAseLabel=");
    builder.append(testAseLabel);
    builder.append(", testAseWeightedLabel=");
    builder.append(testAseWeightedLabel);
    builder.append(", testKsLabel=");
    builder.append(testKsLabel);
    builder.append(", testMisclassificationLabel=");
    builder.append(testMisclassificationLabel);
    builder.append(", testMisclassificationEventlessLabel=");
    builder.append(testMisclassificationEventlessLabel);
    builder.append(", gcvLabel=");
    builder.append(gcvLabel);
    builder.append(", gacvLabel=");
    builder.append(gacvLabel);
    builder.append(", ubreLabel=");
    builder.append(ubreLabel);
    builder.append(", meanSquaredError=");
    builder.append(meanSquaredError);
    builder.append(", misclassificationRate=");
    builder.append(misclassificationRate);
    builder.append(", meanSquaredErrorValidate=");
    builder.append(meanSquaredErrorValidate);
    builder.append(", misclassificationRateValidate=");
    builder.append(misclassificationRateValidate);
    builder.append(", meanSquaredErrorTest=");
    builder.append(meanSquaredErrorTest);
    builder.append(", misclassificationRateTest=");
    builder.append(misclassificationRateTest);
    builder.append(", countUsedValidate=");
    builder.append(countUsedValidate);
    builder.append(", countUnusedValidate=");
    builder.append(countUnusedValidate);
    builder.append(", countUsedTrain=");
    builder.append(countUsedTrain);
    builder.append(", countUnusedTrain=");
    builder.append(countUnusedTrain);
    builder.append(", countUsedTest=");
    builder.append(countUsedTest);
    builder.append(", countUnusedTest=");
    builder.append(countUnusedTest);
    builder.append(", tallPartition=");
    builder.append(tallPartition);
    builder.append(", tallCountUsed=");
    builder.append(tallCountUsed);
    builder.append(", tallCountUnused=");
    builder.append(tallCountUnused);
    builder.append(", tallMse=");
    builder.append(tallMse);
    builder.append(", tallRootMse=");
    builder.append(tallRootMse);
    builder.append(", tallFValue=");
    builder.append(tallFValue);
    builder.append(", tallProbF=");
    builder.append(tallProbF);
    builder.append(", tallRSquare=");
    builder.append(tallRSquare);
    builder.append(", tallAdjustedRSquare=");
    builder.append(tallAdjustedRSquare);
    builder.append(", tallAic=");
    builder.append(tallAic);
    builder.append(", tallAicc=");
    builder.append(tallAicc);
    builder.append(", tallSbc=");
    builder.append(tallSbc);
    builder.append(", tallSse=");
    builder.append(tallSse);
    builder.append(", tallAse=");
    builder.append(tallAse);
    builder.append(", tallSseWeighted=");
    builder.append(tallSseWeighted);
    builder.append(", tallAseWeighted=");
    builder.append(tallAseWeighted);
    builder.append(", tallNeg2LogLikelihood=");
    builder.append(tallNeg2LogLikelihood);
    builder.append(", tallBic=");
    builder.append(tallBic);
    builder.append(", tallMaxRescaledRSquare=");
    builder.append(tallMaxRescaledRSquare);
    builder.append(", tallKs=");
    builder.append(tallKs);
    builder.append(", tallMisclassification=");
    builder.append(tallMisclassification);
    builder.append(", tallMisclassificationEventless=");
    builder.append(tallMisclassificationEventless);
    builder.append(", tallGcv=");
    builder.append(tallGcv);
    builder.append(", tallGacv=");
    builder.append(tallGacv);
    builder.append(", tallUbre=");
    builder.append(tallUbre);
    builder.append(", tallMeanSquaredError=");
    builder.append(tallMeanSquaredError);
    builder.append(", tallMisclassificationRate=");
    builder.append(tallMisclassificationRate);
    builder.append(", misclassificationResponse=");
    builder.append(misclassificationResponse);
    builder.append(", misclassificationEvent=");
    builder.append(misclassificationEvent);
    builder.append(", misclassificationValue=");
    builder.append(misclassificationValue);
    builder.append(", misclassificationFrequency=");
    builder.append(misclassificationFrequency);
    builder.append(", misclassificationPartition=");
    builder.append(misclassificationPartition);
    builder.append(", withTestMisclassificationResponse=");
    builder.append(withTestMisclassificationResponse);
    builder.append(", withTestMisclassificationEvent=");
    builder.append(withTestMisclassificationEvent);
    builder.append(", withTestMisclassificationValue=");
    builder.append(withTestMisclassificationValue);
    builder.append(", withTestMisclassificationFrequency=");
    builder.append(withTestMisclassificationFrequency);
    builder.append(", withTestMisclassificationPartition=");
    builder.append(withTestMisclassificationPartition);
    builder.append(", validateMisclassificationResponse=");
    builder.append(validateMisclassificationResponse);
    builder.append(", validateMisclassificationEvent=");
    builder.append(validateMisclassificationEvent);
    builder.append(", validateMisclassificationValue=");
    builder.append(validateMisclassificationValue);
    builder.append(", validateMisclassificationFrequency=");
    builder.append(validateMisclassificationFrequency);
    builder.append(", testMisclassificationResponse=");
    builder.append(testMisclassificationResponse);
    builder.append(", testMisclassificationEvent=");
    builder.append(testMisclassificationEvent);
    builder.append(", testMisclassificationValue=");
    builder.append(testMisclassificationValue);
    builder.append(", testMisclassificationFrequency=");
    builder.append(testMisclassificationFrequency);
    builder.append(", wideMisclassificationResponse=");
    builder.append(wideMisclassificationResponse);
    builder.append(", wideMisclassificationEvent=");
    builder.append(wideMisclassificationEvent);
    builder.append(", wideMisclassificationValue=");
    builder.append(wideMisclassificationValue);
    builder.append(", wideMisclassificationFrequency=");
    builder.append(wideMisclassificationFrequency);
    builder.append(", wideMisclassificationValidateFrequency=");
    builder.append(wideMisclassificationValidateFrequency);
    builder.append(", wideMisclassificationTestFrequency=");
    builder.append(wideMisclassificationTestFrequency);
    builder.append(", rocCutOff=");
    builder.append(rocCutOff);
    builder.append(", rocSensitivity=");
    builder.append(rocSensitivity);
    builder.append(", rocOneMinusSpecificity=");
    builder.append(rocOneMinusSpecificity);
    builder.append(", rocPartition=");
    builder.append(rocPartition);
    builder.append(", withTestRocCutOff=");
    builder.append(withTestRocCutOff);
    builder.append(", withTestRocSensitivity=");
    builder.append(withTestRocSensitivity);
    builder.append(", withTestRocOneMinusSpecificity=");
    builder.append(withTestRocOneMinusSpecificity);
    builder.append(", withTestRocPartition=");
    builder.append(withTestRocPartition);
    builder.append(", validateRocCutOff=");
    builder.append(validateRocCutOff);
    builder.append(", validateRocSensitivity=");
    builder.append(validateRocSensitivity);
    builder.append(", validateRocOneMinusSpecificity=");
    builder.append(validateRocOneMinusSpecificity);
    builder.append(", testRocCutOff=");
    builder.append(testRocCutOff);
    builder.append(", testRocSensitivity=");
    builder.append(testRocSensitivity);
    builder.append(", testRocOneMinusSpecificity=");
    builder.append(testRocOneMinusSpecificity);
    builder.append(", wideRocCutOff=");
    builder.append(wideRocCutOff);
    builder.append(", wideRocSensitivity=");
    builder.append(wideRocSensitivity);
    builder.append(", wideRocOneMinusSpecificity=");
    builder.append(wideRocOneMinusSpecificity);
    builder.append(", wideRocKs=");
    builder.append(wideRocKs);
    builder.append(", wideRocValidateSensitivity=");
    builder.append(wideRocValidateSensitivity);
    builder.append(", wideRocValidateOneMinusSpecificity=");
    builder.append(wideRocValidateOneMinusSpecificity);
    builder.append(", wideRocValidateKs=");
    builder.append(wideRocValidateKs);
    builder.append(", wideRocTestSensitivity=");
    builder.append(wideRocTestSensitivity);
    builder.append(", wideRocTestOneMinusSpecificity=");
    builder.append(wideRocTestOneMinusSpecificity);
    builder.append(", wideRocTestKs=");
    builder.append(wideRocTestKs);
    builder.append(", ksMaxSeparation=");
    builder.append(ksMaxSeparation);
    builder.append(", ksSensitivity=");
    builder.append(ksSensitivity);
    builder.append(", ksOneMinusSpecificity=");
    builder.append(ksOneMinusSpecificity);
    builder.append(", ksCutOff=");
    builder.append(ksCutOff);
    builder.append(", ksPartition=");
    builder.append(ksPartition);
    builder.append(", withTestKsMaxSeparation=");
    builder.append(withTestKsMaxSeparation);
    builder.append(", withTestKsSensitivity=");
    builder.append(withTestKsSensitivity);
    builder.append(", withTestKsOneMinusSpecificity=");
    builder.append(withTestKsOneMinusSpecificity);
    builder.append(", withTestKsCutOff=");
    builder.append(withTestKsCutOff);
    builder.append(", withTestKsPartition=");
    builder.append(withTestKsPartition);
    builder.append(", validateKsMaxSeparation=");
    builder.append(validateKsMaxSeparation);
    builder.append(", validateKsSensitivity=");
    builder.append(validateKsSensitivity);
    builder.append(", validateKsOneMinusSpecificity=");
    builder.append(validateKsOneMinusSpecificity);
    builder.append(", validateKsCutOff=");
    builder.append(validateKsCutOff);
    builder.append(", testKsMaxSeparation=");
    builder.append(testKsMaxSeparation);
    builder.append(", testKsSensitivity=");
    builder.append(testKsSensitivity);
    builder.append(", testKsOneMinusSpecificity=");
    builder.append(testKsOneMinusSpecificity);
    builder.append(", testKsCutOff=");
    builder.append(testKsCutOff);
    builder.append(", wideKsMaxSeparation=");
    builder.append(wideKsMaxSeparation);
    builder.append(", wideKsSensitivity=");
    builder.append(wideKsSensitivity);
    builder.append(", wideKsOneMinusSpecificity=");
    builder.append(wideKsOneMinusSpecificity);
    builder.append(", wideKsCutOff=");
    builder.append(wideKsCutOff);
    builder.append(", wideKsValidateMaxSeparation=");
    builder.append(wideKsValidateMaxSeparation);
    builder.append(", wideKsValidateSensitivity=");
    builder.append(wideKsValidateSensitivity);
    builder.append(", wideKsValidateOneMinusSpecificity=");
    builder.append(wideKsValidateOneMinusSpecificity);
    builder.append(", wideKsValidateCutOff=");
    builder.append(wideKsValidateCutOff);
    builder.append(", wideKsTestMaxSeparation=");
    builder.append(wideKsTestMaxSeparation);
    builder.append(", wideKsTestSensitivity=");
    builder.append(wideKsTestSensitivity);
    builder.append(", wideKsTestOneMinusSpecificity=");
    builder.append(wideKsTestOneMinusSpecificity);
    builder.append(", wideKsTestCutOff=");
    builder.append(wideKsTestCutOff);
    builder.append(", outputRelativeImportanceLabel=");
    builder.append(outputRelativeImportanceLabel);
    builder.append(", outputRelativeImportanceImportance=");
    builder.append(outputRelativeImportanceImportance);
    builder.append(", outputRelativeImportanceStandardDeviation=");
    builder.append(outputRelativeImportanceStandardDeviation);
    builder.append(", primaryResultDefinition=");
    builder.append(primaryResultDefinition);
    builder.append(", liftResultDefinition=");
    builder.append(liftResultDefinition);
    builder.append(", misclassificationResultDefinition=");
    builder.append(misclassificationResultDefinition);
    builder.append(", rocResultDefinition=");
    builder.append(rocResultDefinition);
    builder.append(", ksResultDefinition=");
    builder.append(ksResultDefinition);
    builder.append(", withTestPrimaryResultDefinition=");
    builder.append(withTestPrimaryResultDefinition);
    builder.append(", withTestLiftResultDefinition=");
    builder.append(withTestLiftResultDefinition);
    builder.append(", withTestMisclassificationResultDefinition=");
    builder.append(withTestMisclassificationResultDefinition);
    builder.append(", withTestRocResultDefinition=");
    builder.append(withTestRocResultDefinition);
    builder.append(", withTestKsResultDefinition=");
    builder.append(withTestKsResultDefinition);
    builder.append(", validatePrimaryResultDefinition=");
    builder.append(validatePrimaryResultDefinition);
    builder.append(", validateLiftResultDefinition=");
    builder.append(validateLiftResultDefinition);
    builder.append(", validateMisclassificationResultDefinition=");
    builder.append(validateMisclassificationResultDefinition);
    builder.append(", validateRocResultDefinition=");
    builder.append(validateRocResultDefinition);
    builder.append(", validateKsResultDefinition=");
    builder.append(validateKsResultDefinition);
    builder.append(", testPrimaryResultDefinition=");
    builder.append(testPrimaryResultDefinition);
    builder.append(", testLiftResultDefinition=");
    builder.append(testLiftResultDefinition);
    builder.append(", testMisclassificationResultDefinition=");
    builder.append(testMisclassificationResultDefinition);
    builder.append(", testRocResultDefinition=");
    builder.append(testRocResultDefinition);
    builder.append(", testKsResultDefinition=");
    builder.append(testKsResultDefinition);
    builder.append(", widePrimaryResultDefinition=");
    builder.append(widePrimaryResultDefinition);
    builder.append(", wideLiftResultDefinition=");
    builder.append(wideLiftResultDefinition);
    builder.append(", wideMisclassificationResultDefinition=");
    builder.append(wideMisclassificationResultDefinition);
    builder.append(", wideRocResultDefinition=");
    builder.append(wideRocResultDefinition);
    builder.append(", wideKsResultDefinition=");
    builder.append(wideKsResultDefinition);
    builder.append(", fitStatsResultDefinition=");
    builder.append(fitStatsResultDefinition);
    builder.append(", fitStatsTallResultDefinition=");
    builder.append(fitStatsTallResultDefinition);
    builder.append(", relativeImportanceResultDefinition=");
    builder.append(relativeImportanceResultDefinition);
    builder.append(", [super: ");
    // The superclass text is added last, so its fields appear after every field of this class.
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }

  /** {@inheritDoc} */
  @Override
  public boolean requiresStatisticsLicenseToRun() {
    // This always returns false, so this query never asks for the statistics license.
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean requiresDmmlLicenseToRun() {
    // This always returns false, so this query never asks for the Dmml license.
    return false;
  }

    public GenericSyntheticColumn getKsCutOff()
    {
        return ksCutOff;
    }

    public GenericSyntheticColumn getKsMaxSeparation()
    {
        return ksMaxSeparation;
    }

    public GenericSyntheticColumn getKsOneMinusSpecificity()
    {
        return ksOneMinusSpecificity;
    }

    public GenericSyntheticColumn getKsPartition()
    {
        return ksPartition;
    }

    public ResultDefinition getKsResultDefinition()
    {
        return ksResultDefinition;
    }

    public GenericSyntheticColumn getKsSensitivity()
    {
        return ksSensitivity;
    }

    public ResultDefinition getLiftResultDefinition()
    {
        return liftResultDefinition;
    }

    public ResultDefinition getMisclassificationResultDefinition()
    {
        return misclassificationResultDefinition;
    }

    public GenericSyntheticColumn getOutputRelativeImportanceImportance()
    {
        return outputRelativeImportanceImportance;
    }

    public GenericSyntheticColumn getOutputRelativeImportanceLabel()
    {
        return outputRelativeImportanceLabel;
    }

    public GenericSyntheticColumn getOutputRelativeImportanceStandardDeviation()
    {
        return outputRelativeImportanceStandardDeviation;
    }

    /**
     * This returns the stored object itself, and a definition built by copy() holds the same one.
     */
    public ResultDefinition getPrimaryResultDefinition()
    {
        return primaryResultDefinition;
    }

    public GenericSyntheticColumn getRocCutOff()
    {
        return rocCutOff;
    }

    public GenericSyntheticColumn getRocOneMinusSpecificity()
    {
        return rocOneMinusSpecificity;
    }

    public GenericSyntheticColumn getRocPartition()
    {
        return rocPartition;
    }

    public ResultDefinition getRocResultDefinition()
    {
        return rocResultDefinition;
    }

    public GenericSyntheticColumn getRocSensitivity()
    {
        return rocSensitivity;
    }

    public ResultDefinition getTestKsResultDefinition()
    {
        return testKsResultDefinition;
    }

    public ResultDefinition getTestLiftResultDefinition()
    {
        return testLiftResultDefinition;
    }

    public ResultDefinition getTestMisclassificationResultDefinition()
    {
        return testMisclassificationResultDefinition;
    }

    public ResultDefinition getTestPrimaryResultDefinition()
    {
        return testPrimaryResultDefinition;
    }

    public ResultDefinition getTestRocResultDefinition()
    {
        return testRocResultDefinition;
    }

    public GenericSyntheticColumn getValidateKsCutOff()
    {
        return validateKsCutOff;
    }

    public GenericSyntheticColumn getValidateKsMaxSeparation()
    {
        return validateKsMaxSeparation;
    }

    public GenericSyntheticColumn getValidateKsOneMinusSpecificity()
    {
        return validateKsOneMinusSpecificity;
    }

    public ResultDefinition getValidateKsResultDefinition()
    {
        return validateKsResultDefinition;
    }

    public GenericSyntheticColumn getValidateKsSensitivity()
    {
        return validateKsSensitivity;
    }

    public ResultDefinition getValidateLiftResultDefinition()
    {
        return validateLiftResultDefinition;
    }

    public GenericSyntheticColumn getValidateMisclassificationEvent()
    {
        return validateMisclassificationEvent;
    }

    public GenericSyntheticColumn getValidateMisclassificationFrequency()
    {
        return validateMisclassificationFrequency;
    }

    public GenericSyntheticColumn getValidateMisclassificationResponse()
    {
        return validateMisclassificationResponse;
    }

    public ResultDefinition getValidateMisclassificationResultDefinition()
    {
        return validateMisclassificationResultDefinition;
    }

    public GenericSyntheticColumn getValidateMisclassificationValue()
    {
        return validateMisclassificationValue;
    }

    public ResultDefinition getValidatePrimaryResultDefinition()
    {
        return validatePrimaryResultDefinition;
    }

    public GenericSyntheticColumn getValidateRocCutOff()
    {
        return validateRocCutOff;
    }

    public GenericSyntheticColumn getValidateRocOneMinusSpecificity()
    {
        return validateRocOneMinusSpecificity;
    }

    public ResultDefinition getValidateRocResultDefinition()
    {
        return validateRocResultDefinition;
    }

    public GenericSyntheticColumn getValidateRocSensitivity()
    {
        return validateRocSensitivity;
    }

    public GenericSyntheticColumn getWideKsCutOff()
    {
        return wideKsCutOff;
    }

    public GenericSyntheticColumn getWideKsMaxSeparation()
    {
        return wideKsMaxSeparation;
    }

    public GenericSyntheticColumn getWideKsOneMinusSpecificity()
    {
        return wideKsOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWideKsSensitivity()
    {
        return wideKsSensitivity;
    }

    public GenericSyntheticColumn getWideKsValidateCutOff()
    {
        return wideKsValidateCutOff;
    }

    public GenericSyntheticColumn getWideKsValidateMaxSeparation()
    {
        return wideKsValidateMaxSeparation;
    }

    public GenericSyntheticColumn getWideKsValidateOneMinusSpecificity()
    {
        return wideKsValidateOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWideKsValidateSensitivity()
    {
        return wideKsValidateSensitivity;
    }

    public ResultDefinition getWideLiftResultDefinition()
    {
        return wideLiftResultDefinition;
    }

    public GenericSyntheticColumn getWideMisclassificationEvent()
    {
        return wideMisclassificationEvent;
    }

    public GenericSyntheticColumn getWideMisclassificationFrequency()
    {
        return wideMisclassificationFrequency;
    }

    public GenericSyntheticColumn getWideMisclassificationResponse()
    {
        return wideMisclassificationResponse;
    }

    public ResultDefinition getWideMisclassificationResultDefinition()
    {
        return wideMisclassificationResultDefinition;
    }

    public GenericSyntheticColumn getWideMisclassificationValidateFrequency()
    {
        return wideMisclassificationValidateFrequency;
    }

    public GenericSyntheticColumn getWideMisclassificationValue()
    {
        return wideMisclassificationValue;
    }

    public ResultDefinition getWidePrimaryResultDefinition()
    {
        return widePrimaryResultDefinition;
    }

    public GenericSyntheticColumn getWideRocCutOff()
    {
        return wideRocCutOff;
    }

    public GenericSyntheticColumn getWideRocKs()
    {
        return wideRocKs;
    }

    public GenericSyntheticColumn getWideRocOneMinusSpecificity()
    {
        return wideRocOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWideRocSensitivity()
    {
        return wideRocSensitivity;
    }

    public GenericSyntheticColumn getWideRocValidateKs()
    {
        return wideRocValidateKs;
    }

    public GenericSyntheticColumn getWideRocValidateOneMinusSpecificity()
    {
        return wideRocValidateOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWideRocValidateSensitivity()
    {
        return wideRocValidateSensitivity;
    }

}
