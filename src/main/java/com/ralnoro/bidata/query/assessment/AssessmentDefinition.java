package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomPresentationInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

/**
 * This class is the query definition for assessment.
 * A query definition is a collection of all values specified by the user to build a query.
 */
public class AssessmentDefinition extends AbstractProceduralQueryDefinition {
	
	// constant used to set min and max values for number of bins
	public static final int BIN_COUNT_MIN     = 5;
	public static final int BIN_COUNT_MAX     = 100;
	public static final int BIN_COUNT_DEFAULT = 20;
	
	// constant used to set min and max values for convergence threshold
	public static final double THRESHOLD_MIN     = 1e-17;
	public static final double THRESHOLD_MAX     = 1e-4;
	public static final double THRESHOLD_DEFAULT = 1e-6;

	// constant used to set min and max values for max iterations
	public static final int MAX_ITER_MIN     = 1;
	public static final int MAX_ITER_MAX     = 100;
	public static final int MAX_ITER_DEFAULT = 50;

	// constant used to set min and max values for cutoff defaults
	public static final double CUT_OFF_MIN          = 0.01;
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
	@RomInfo(purpose = "predictedResponseVariable", romType = RomType.Reference)
	private String predictedResponseVariable = null;	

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

	private String scoredTableId = null;

    @RomInfo(purpose = "comparisonSelection", romType = RomType.ReferenceData)
    private String referenceComparisonSelection = null;
	
    @RomInfo(purpose = "model", romType = RomType.ReferenceData)
	private String referenceModel = null;

	
	/**
	 * Generic synthetic output fields, grouped by partition.
	 */
	@RomInfo(group = "primary", purpose = "variable", romType = RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
	private GenericSyntheticColumn outputVariable = null;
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
	
	@RomInfo(group = "widePrimary", purpose = "validateValue", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.value.txt")
	private GenericSyntheticColumn wideOutputValidateValue = null;
	@RomInfo(group = "widePrimary", purpose = "validateObservationCount", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.count.txt")
	private GenericSyntheticColumn wideOutputValidateObservationCount = null;
	@RomInfo(group = "widePrimary", purpose = "validatePredictedMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.mean.p.txt")
	private GenericSyntheticColumn wideOutputValidatePredictedMean = null;
	@RomInfo(group = "widePrimary", purpose = "validateTargetMean", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.validate.mean.t.txt")
	private GenericSyntheticColumn wideOutputValidateTargetMean = null;
	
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
	@RomInfo(group = "lift", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn liftObservationCount = null;
	@RomInfo(group = "lift", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn liftEventCount = null;
	@RomInfo(group = "lift", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn liftLift = null;
	@RomInfo(group = "lift", purpose = "liftBest", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn liftLiftBest = null;
	@RomInfo(group = "lift", purpose = "cumulativeLift", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.model.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn liftCumulativeLift = null;
	@RomInfo(group = "lift", purpose = "cumulativeLiftBest", romPresentationInfo = @RomPresentationInfo(mode = "modeTable", localizeToken="assessment.lift.cumulative.best.txt"), portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.best.txt")
	private GenericSyntheticColumn liftCumulativeLiftBest = null;
	@RomInfo(group = "lift", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
	private GenericSyntheticColumn liftPartition = null;
	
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
	
	@RomInfo(group = "testLift", purpose = "percentile", portableFormat="F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.percentile.txt")
	private GenericSyntheticColumn testLiftPercentile = null;
	@RomInfo(group = "testLift", purpose = "observationCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.observation.count.txt")
	private GenericSyntheticColumn testLiftObservationCount = null;
	@RomInfo(group = "testLift", purpose = "eventCount", portableFormat="F10.0", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.event.count.txt")
	private GenericSyntheticColumn testLiftEventCount = null;
	@RomInfo(group = "testLift", purpose = "lift", portableFormat="F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.lift.model.txt")
	private GenericSyntheticColumn testLiftLift = null;
	
}
