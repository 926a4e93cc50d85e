package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {
    
	private AssessmentDefinition definition;

	private ServerTable rocTable = null;
	private PartitionInfo partitionInfo = null;
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";
	/**
	 * This maps a partition name to the value passed to findCutoffRow when looking up that
	 * partition's ROC cutoff row.
	 */
	private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();
	/**
	 * Keyed by percentile. The TreeMap keeps iteration in ascending percentile order for every
	 * lift table.
	 */
	private Map<Double, AssessmentLiftData> liftData = new TreeMap<Double, AssessmentLiftData>();
	
	/**
	 * When this is set, every result builder returns its column layout without rows or label
	 * changes.
	 */
	private boolean hasNoData = false;

	/**
	 * This builds the combined lift table. Every partition goes into the same columns, and an
	 * optional partition column tells the rows apart.
	 */
	private SimpleInternalResult getLiftWithTestResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWithTestLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getWithTestLiftPartition();
			
			addSyntheticColumn(retval, definition.getWithTestLiftPercentile());
			addSyntheticColumn(retval, definition.getWithTestLiftObservationCount());
			addSyntheticColumn(retval, definition.getWithTestLiftEventCount());
			addSyntheticColumn(retval, definition.getWithTestLiftLift());
			addSyntheticColumn(retval, definition.getWithTestLiftLiftBest());
			addSyntheticColumn(retval, definition.getWithTestLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getWithTestLiftCumulativeLiftBest());			
			addSyntheticColumn(retval, partitionSynthetic);
			
			// When there is no data, the columns are still declared, so callers get an empty
			// result with a schema rather than null.
			if (hasNoData) return retval;
			
			// This runs only after the hasNoData return, so an empty result keeps the labels from
			// the definition. The labels are set on the definition's shared column objects, so the
			// change outlasts this call.
			if (partitionInfo != null && partitionSynthetic == null) {
				// With partition information but no partition column, the columns are labelled
				// as 'Train' statistics.

				GenericSyntheticColumn liftLift = definition.getWithTestLiftLift();
				if (liftLift != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
					liftLift.setLabel(label);
				}
				
				GenericSyntheticColumn liftLiftBest = definition.getWithTestLiftLiftBest();
				if (liftLiftBest != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
					liftLiftBest.setLabel(label);
				}
				
				GenericSyntheticColumn liftCumulativeLift = definition.getWithTestLiftCumulativeLift();
				if (liftCumulativeLift != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
					liftCumulativeLift.setLabel(label);
					List<Presentation> presentationList = liftCumulativeLift.getPresentationList();
					// This assumes the cumulative column has at least one Presentation. An empty
					// list throws IndexOutOfBoundsException.
					Presentation presentation = presentationList.get(0);
					presentation.setLabelToLocalize("assessment.lift.train.cumulative.model.txt");
				}

				GenericSyntheticColumn liftCumulativeLiftBest = definition.getWithTestLiftCumulativeLiftBest();
				if (liftCumulativeLiftBest != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
					liftCumulativeLiftBest.setLabel(label);
					List<Presentation> presentationList = liftCumulativeLiftBest.getPresentationList();
					// This makes the same assumption as the cumulative model column: the
					// presentation list must not be empty.
					Presentation presentation = presentationList.get(0);
					presentation.setLabelToLocalize("assessment.lift.train.cumulative.best.txt");
				}
			}

			// The outer loop runs over partitions and the inner loop over percentiles in ascending
			// order, because liftData is a TreeMap. Rows come out grouped by partition, then
			// sorted by percentile.
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						// Whether this partition's rows go into the combined result depends on
						// okToOutput and on whether a partition column exists.
						if (okToOutput(partition, partitionSynthetic)) {
							retval.addData(definition.getWithTestLiftPercentile(), percentile);
							retval.addData(definition.getWithTestLiftObservationCount(), observationCount);
							retval.addData(definition.getWithTestLiftEventCount(), eventCount);
							retval.addData(definition.getWithTestLiftLift(), lift);
							retval.addData(definition.getWithTestLiftLiftBest(), liftBest);
							retval.addData(definition.getWithTestLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getWithTestLiftCumulativeLiftBest(), cumulativeLiftBest);
							// When partitionSynthetic is null, this still calls addData with a
							// null column, matching the optional partition column added above.
							retval.addData(partitionSynthetic, partition);
						}
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * This builds the lift table for the validate partition alone, with one row per percentile.
	 */
	private SimpleInternalResult getValidateLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getValidateLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			addSyntheticColumn(retval, definition.getValidateLiftPercentile());
			addSyntheticColumn(retval, definition.getValidateLiftObservationCount());
			addSyntheticColumn(retval, definition.getValidateLiftEventCount());
			addSyntheticColumn(retval, definition.getValidateLiftLift());
			addSyntheticColumn(retval, definition.getValidateLiftLiftBest());
			addSyntheticColumn(retval, definition.getValidateLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getValidateLiftCumulativeLiftBest());			
			
			if (hasNoData) return retval;
			
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						// Only the partition whose name equals validateOutput fills this result. A
						// null partition name is skipped. Because validateOutput defaults to "",
						// an empty partition name would match if it was never set.
						if (partition != null && partition.equals(validateOutput)) {
							retval.addData(definition.getValidateLiftPercentile(), percentile);
							retval.addData(definition.getValidateLiftObservationCount(), observationCount);
							retval.addData(definition.getValidateLiftEventCount(), eventCount);
							retval.addData(definition.getValidateLiftLift(), lift);
							retval.addData(definition.getValidateLiftLiftBest(), liftBest);
							retval.addData(definition.getValidateLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getValidateLiftCumulativeLiftBest(), cumulativeLiftBest);
						}
					}
				}
			}
		}
		return retval;
	}
	
	private SimpleInternalResult getTestLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getTestLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			addSyntheticColumn(retval, definition.getTestLiftPercentile());
			addSyntheticColumn(retval, definition.getTestLiftObservationCount());
			addSyntheticColumn(retval, definition.getTestLiftEventCount());
			addSyntheticColumn(retval, definition.getTestLiftLift());
			addSyntheticColumn(retval, definition.getTestLiftLiftBest());
			addSyntheticColumn(retval, definition.getTestLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getTestLiftCumulativeLiftBest());			

			if (hasNoData) return retval;
			
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						// Only the partition whose name equals testOutput fills this result.
						// Because testOutput defaults to "", an empty partition name would match
						// if it was never set.
						if (partition != null && partition.equals(testOutput)) {
							retval.addData(definition.getTestLiftPercentile(), percentile);
							retval.addData(definition.getTestLiftObservationCount(), observationCount);
							retval.addData(definition.getTestLiftEventCount(), eventCount);
							retval.addData(definition.getTestLiftLift(), lift);
							retval.addData(definition.getTestLiftLiftBest(), liftBest);
							retval.addData(definition.getTestLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getTestLiftCumulativeLiftBest(), cumulativeLiftBest);
						}
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * This builds one wide row per percentile, with train, validate and test figures side by side
	 * in separate column groups.
	 */
	private SimpleInternalResult getWideLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWideLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			
			addSyntheticColumn(retval, definition.getWideLiftPercentile());
			
			addSyntheticColumn(retval, definition.getWideLiftObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftEventCount());
			addSyntheticColumn(retval, definition.getWideLiftLift());
			addSyntheticColumn(retval, definition.getWideLiftLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftCumulativeLiftBest());			
			
			addSyntheticColumn(retval, definition.getWideLiftValidateObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftValidateEventCount());
			addSyntheticColumn(retval, definition.getWideLiftValidateLift());
			addSyntheticColumn(retval, definition.getWideLiftValidateLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftValidateCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftValidateCumulativeLiftBest());			

			addSyntheticColumn(retval, definition.getWideLiftTestObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftTestEventCount());
			addSyntheticColumn(retval, definition.getWideLiftTestLift());
			addSyntheticColumn(retval, definition.getWideLiftTestLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftTestCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftTestCumulativeLiftBest());			
			
			if (hasNoData) return retval;
			
			// Each partition is walked across every percentile, so one percentile row is filled in
			// several passes. The train or empty partition writes the base columns, and the
			// validate and test partitions write their own column groups.
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();

					double percentile = data.getPercentile();
					// These values default to NaN, so a partition missing at this percentile still
					// writes a value to every column. Otherwise the columns would fall out of
					// step.
					double observationCount = Double.NaN;
					double eventCount = Double.NaN;
					double lift = Double.NaN;
					double liftBest = Double.NaN;
					double cumulativeLift = Double.NaN;
					double cumulativeLiftBest = Double.NaN;

					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						observationCount = partitionData.getObservationCount();
						eventCount = partitionData.getEventCount();
						lift = partitionData.getLift();
						liftBest = partitionData.getLiftBest();
						cumulativeLift = partitionData.getCumulativeLift();
						cumulativeLiftBest = partitionData.getCumulativeLiftBest();
					}

					// An empty partition name means the data is unpartitioned. It gets the base
					// columns plus NaN for every validate and test column, so the row is still
					// complete.
					if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))) {
						retval.addData(definition.getWideLiftPercentile(), percentile);

						retval.addData(definition.getWideLiftObservationCount(), observationCount);
						retval.addData(definition.getWideLiftEventCount(), eventCount);
						retval.addData(definition.getWideLiftLift(), lift);
						retval.addData(definition.getWideLiftLiftBest(), liftBest);
						retval.addData(definition.getWideLiftCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftCumulativeLiftBest(), cumulativeLiftBest);
						
						if (partition.isEmpty()) {
							retval.addData(definition.getWideLiftValidateObservationCount(), Double.NaN);
							retval.addData(definition.getWideLiftValidateEventCount(), Double.NaN);
							retval.addData(definition.getWideLiftValidateLift(), Double.NaN);
							retval.addData(definition.getWideLiftValidateLiftBest(), Double.NaN);
							retval.addData(definition.getWideLiftValidateCumulativeLift(), Double.NaN);
							retval.addData(definition.getWideLiftValidateCumulativeLiftBest(), Double.NaN);

							retval.addData(definition.getWideLiftTestObservationCount(), Double.NaN);
							retval.addData(definition.getWideLiftTestEventCount(), Double.NaN);
							retval.addData(definition.getWideLiftTestLift(), Double.NaN);
							retval.addData(definition.getWideLiftTestLiftBest(), Double.NaN);
							retval.addData(definition.getWideLiftTestCumulativeLift(), Double.NaN);
							retval.addData(definition.getWideLiftTestCumulativeLiftBest(), Double.NaN);

						}
					}

					// This is an if/else-if chain, so a partition is written to the validate
					// columns or to the test columns, never both. If validateOutput and testOutput
					// are equal, only the validate columns get data.
					if (partition != null && partition.equals(validateOutput)) {
						retval.addData(definition.getWideLiftValidateObservationCount(), observationCount);
						retval.addData(definition.getWideLiftValidateEventCount(), eventCount);
						retval.addData(definition.getWideLiftValidateLift(), lift);
						retval.addData(definition.getWideLiftValidateLiftBest(), liftBest);
						retval.addData(definition.getWideLiftValidateCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftValidateCumulativeLiftBest(), cumulativeLiftBest);
					} else if (partition != null && partition.equals(testOutput)) {
						retval.addData(definition.getWideLiftTestObservationCount(), observationCount);
						retval.addData(definition.getWideLiftTestEventCount(), eventCount);
						retval.addData(definition.getWideLiftTestLift(), lift);
						retval.addData(definition.getWideLiftTestLiftBest(), liftBest);
						retval.addData(definition.getWideLiftTestCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftTestCumulativeLiftBest(), cumulativeLiftBest);
					}
				}
			}
		}
		return retval;
	}

	/**
	 * This builds the misclassification table from the ROC cutoff counts of each partition except
	 * test.
	 */
	private SimpleInternalResult getMisclassificationResult() {
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = definition.getMisclassificationResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getMisclassificationPartition();
			
			addSyntheticColumn(retval, definition.getMisclassificationResponse());
			addSyntheticColumn(retval, definition.getMisclassificationEvent());
			addSyntheticColumn(retval, definition.getMisclassificationValue());
			addSyntheticColumn(retval, definition.getMisclassificationFrequency());
			addSyntheticColumn(retval, partitionSynthetic);

			if (hasNoData) return retval;

			if (partitionInfo != null && partitionSynthetic == null) {
				// With partition information but no partition column, the frequency column is
				// labelled as a 'Train' statistic.

				GenericSyntheticColumn misclassificationFrequency = definition.getMisclassificationFrequency();
				if (misclassificationFrequency != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.misclassification.train.frequency.txt", _queryProperties.getClientLocale());
					misclassificationFrequency.setLabel(label);
				}
			}

			// Without a ROC table, the misclassification result has only its columns and no rows.
			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						// testOutput is compared with "" first because it defaults to empty.
						// Without that check, an unpartitioned run whose partition name is ""
						// would skip all of its misclassification data.
						if (testOutput.equals("") == false && partition.equals(testOutput)) {
							// No misclassification data is added for the 'Test' output.
							continue;
						}
						// This yields null for a partition that is not in
						// outputValueToPartitionMap, and that null is passed straight to
						// findCutoffRow.
						String partitionValue = outputValueToPartitionMap.get(partition);

						// TP, FN, TN and FP are read from the single ROC row chosen as the cutoff
						// for this partition.
						int row = findCutoffRow(partitionValue);
						double tp = rocTable.getDoubleAt(row, "TP");
						double fn = rocTable.getDoubleAt(row, "FN");
						double tn = rocTable.getDoubleAt(row, "TN");
						double fp = rocTable.getDoubleAt(row, "FP");

						// The counts are read before this check, so an IOException can stop the
						// loop even for a partition that would not be output.
						if (okToOutput(partition, partitionSynthetic)) {
							outputMisclassificationData(retval, tp, fn, tn, fp, definition.getMisclassificationResponse(), definition.getMisclassificationEvent(), definition.getMisclassificationValue(), definition.getMisclassificationFrequency(), partitionSynthetic, partition);
						}
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}

		return retval;
	}
}
