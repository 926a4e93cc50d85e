package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;

import java.io.IOException;
import java.util.Collection;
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
	 * A TreeMap keeps the keys in sorted order and does not accept a null key.
	 */
	private Map<String, String> outputValueToPartitionMap = new TreeMap<>();

	private ModelComparisonData comparisonData;

	private ModelComparisonData validateComparisonData;

	private ModelComparisonData testComparisonData;

	/**
	 * When set, every KS result returns its column layout with no rows.
	 */
	private boolean hasNoData = false;

	/**
	 * Builds the KS result for the train and unpartitioned rows, and for validate and test as well
	 * when a partition column is defined. Returns null when the definition has no KS result.
	 */
	private SimpleInternalResult getKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getKsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getKsPartition();
			addSyntheticColumn(retval,definition.getKsSensitivity());
			addSyntheticColumn(retval,definition.getKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getKsMaxSeparation());
			addSyntheticColumn(retval,definition.getKsCutOff());
			addSyntheticColumn(retval,partitionSynthetic);
			// With no data, the result keeps its declared columns but has no rows. Returning
			// before the rocTable is read keeps empty input from reaching findKsRow.
			if (hasNoData) {
				return retval;
			}
			// Without a partition column, only train rows are output (see okToOutput), so the
			// max-separation label is replaced with the localized train-specific text.
			if (partitionInfo != null && partitionSynthetic == null ) {
				GenericSyntheticColumn ksMaxSeparation = definition.getKsMaxSeparation();
				if (ksMaxSeparation != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.ks.train.max.separation.txt", _queryProperties.getClientLocale());
					ksMaxSeparation.setLabel(label);
				}
			}
			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						// The test partition is skipped only when a test output value is set. With
						// testOutput left empty, no partition is skipped here, because the
						// empty-string check short-circuits.
						if (!testOutput.equals("") && partition.equals(testOutput)) {
							continue;
						}
						// Partition names are mapped to the value used to look up the KS row. A
						// partition that is missing from the map passes null to findKsRow.
						String partitionValue = outputValueToPartitionMap.get(partition);
						int row = findKsRow(partitionValue);
						double cutoff = rocTable.getDoubleAt(row, "CutOff");
						double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
						double specificity = rocTable.getDoubleAt(row, "Specificity");
						double oneMinusSpecificity =  1 - specificity;
						// Separation is sensitivity minus (1 - specificity). For example,
						// sensitivity 0.9 and specificity 0.8 give 1 - 0.8 = 0.2 and a separation
						// of 0.9 - 0.2 = 0.7.
						double maxSeparation = sensitivity - oneMinusSpecificity;
						if (okToOutput(partition, partitionSynthetic) ) {
							retval.addData(definition.getKsSensitivity(), sensitivity);
							retval.addData(definition.getKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
							// Each accepted partition adds a second row whose first value is the
							// one-minus-specificity figure rather than sensitivity. Readers of
							// this result must expect two rows per partition.
							retval.addData(definition.getKsSensitivity(), oneMinusSpecificity); 
							retval.addData(definition.getKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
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

	/**
	 * Same as getKsResult, except that no partition is skipped as test before okToOutput runs.
	 */
	private SimpleInternalResult getKsWithTestResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWithTestKsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getWithTestKsPartition();
			addSyntheticColumn(retval,definition.getWithTestKsSensitivity());
			addSyntheticColumn(retval,definition.getWithTestKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWithTestKsMaxSeparation());
			addSyntheticColumn(retval,definition.getWithTestKsCutOff());
			addSyntheticColumn(retval,partitionSynthetic);
			if (hasNoData) {
				return retval;
			}
			// This mirrors the train-only relabeling in getKsResult and uses the same localized
			// token for the with-test definition.
			if (partitionInfo != null && partitionSynthetic == null ) {
				GenericSyntheticColumn ksMaxSeparation = definition.getWithTestKsMaxSeparation();
				if (ksMaxSeparation != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.ks.train.max.separation.txt", _queryProperties.getClientLocale());
					ksMaxSeparation.setLabel(label);
				}
			}
			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						String partitionValue = outputValueToPartitionMap.get(partition);
						int row = findKsRow(partitionValue);
						double cutoff = rocTable.getDoubleAt(row, "CutOff");
						double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
						double specificity = rocTable.getDoubleAt(row, "Specificity");
						double oneMinusSpecificity =  1 - specificity;
						double maxSeparation = sensitivity - oneMinusSpecificity;
						if (okToOutput(partition, partitionSynthetic) ) {
							retval.addData(definition.getWithTestKsSensitivity(), sensitivity);
							retval.addData(definition.getWithTestKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getWithTestKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getWithTestKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
							retval.addData(definition.getWithTestKsSensitivity(), oneMinusSpecificity); 
							retval.addData(definition.getWithTestKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getWithTestKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getWithTestKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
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

	/**
	 * Decides whether a partition's row goes into the train and KS results. Null is always
	 * rejected. The empty partition is always accepted. Without a partition column, only the train
	 * value passes. With a partition column, the train, validate and test values all pass.
	 */
	private boolean okToOutput(String partition, GenericSyntheticColumn partitionSynthetic) {
		if (partition == null) {
			return false;
		}
		// An empty partition name is accepted before any output value is compared, so an
		// unpartitioned table still yields rows even when trainOutput is empty.
		boolean cond1 = partition.isEmpty();
		if (cond1) {
			return true;
		}
		boolean cond2 = (partitionSynthetic == null && partition.equals(trainOutput));
		if (cond2) {
			return true;
		}
		boolean cond3 = (partitionSynthetic != null && ( partition.equals(trainOutput)|| partition.equals(validateOutput) || partition.equals(testOutput)));
		if (cond3) {
			return true;
		}
		return false;
	}


	/**
	 * Returns null unless both a result definition and a ROC table exist. Rows are added only for
	 * the validate partition, and only when partition info is present.
	 */
	private SimpleInternalResult getValidateKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getValidateKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getValidateKsSensitivity());
			addSyntheticColumn(retval,definition.getValidateKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getValidateKsMaxSeparation());
			addSyntheticColumn(retval,definition.getValidateKsCutOff());
			if (hasNoData) {
				return retval;
			}
			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					// partition is dereferenced here without a null check, unlike in okToOutput.
					// The partitions from getPartitions are expected to be non-null.
					if (partitionInfo != null && partition.equals(validateOutput) ) {
						retval.addData(definition.getValidateKsSensitivity(), sensitivity);
						retval.addData(definition.getValidateKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getValidateKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getValidateKsCutOff(), cutoff);
						retval.addData(definition.getValidateKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getValidateKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getValidateKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getValidateKsCutOff(), cutoff);
					} 
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	/**
	 * Returns null unless both a result definition and a ROC table exist. Rows are added only for
	 * the test partition, and only when partition info is present.
	 */
	private SimpleInternalResult getTestKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getTestKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getTestKsSensitivity());
			addSyntheticColumn(retval,definition.getTestKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getTestKsMaxSeparation());
			addSyntheticColumn(retval,definition.getTestKsCutOff());
			if (hasNoData) {
				return retval;
			}

			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					if (partitionInfo != null && partition.equals(testOutput) ) {
						retval.addData(definition.getTestKsSensitivity(), sensitivity);
						retval.addData(definition.getTestKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getTestKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getTestKsCutOff(), cutoff);
						retval.addData(definition.getTestKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getTestKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getTestKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getTestKsCutOff(), cutoff);
					} 
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	/**
	 * Builds one wide result with train, validate and test column groups side by side. Each group
	 * is filled only from the partition that matches it.
	 */
	private SimpleInternalResult getWideKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWideKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getWideKsSensitivity());
			addSyntheticColumn(retval,definition.getWideKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsCutOff());
			addSyntheticColumn(retval,definition.getWideKsValidateSensitivity());
			addSyntheticColumn(retval,definition.getWideKsValidateOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsValidateMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsValidateCutOff());
			addSyntheticColumn(retval,definition.getWideKsTestSensitivity());
			addSyntheticColumn(retval,definition.getWideKsTestOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsTestMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsTestCutOff());

			if (hasNoData) {
				return retval;
			}

			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					// Train rows and unpartitioned rows fill the first four columns. The null
					// check has to come first, because isEmpty and equals are called on the
					// partition.
					if ((partition != null) && (partition.isEmpty()  || partition.equals(trainOutput)) ) {
						retval.addData(definition.getWideKsSensitivity(), sensitivity);
						retval.addData(definition.getWideKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsCutOff(), cutoff);
						retval.addData(definition.getWideKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsCutOff(), cutoff);
						// An unpartitioned row has no validate or test figures. Those columns get
						// NaN twice each, so that every column holds the same number of values as
						// the two train rows.
						if (partition.isEmpty() ) {
							retval.addData(definition.getWideKsValidateSensitivity(), Double.NaN);
							retval.addData(definition.getWideKsValidateOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsValidateMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsValidateCutOff(), Double.NaN);
							retval.addData(definition.getWideKsValidateSensitivity(), Double.NaN); 
							retval.addData(definition.getWideKsValidateOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsValidateMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsValidateCutOff(), Double.NaN);
							retval.addData(definition.getWideKsTestSensitivity(), Double.NaN);
							retval.addData(definition.getWideKsTestOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsTestMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsTestCutOff(), Double.NaN);
							retval.addData(definition.getWideKsTestSensitivity(), Double.NaN); 
							retval.addData(definition.getWideKsTestOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsTestMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsTestCutOff(), Double.NaN);
						}
					}
					// This check is an else-if chain only between validate and test. A partition
					// that matches train and also matches one of these fills both sets of columns.
					if (partitionInfo != null && partition.equals(validateOutput) ) {
						retval.addData(definition.getWideKsValidateSensitivity(), sensitivity);
						retval.addData(definition.getWideKsValidateOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsValidateMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsValidateCutOff(), cutoff);
						retval.addData(definition.getWideKsValidateSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsValidateOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsValidateMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsValidateCutOff(), cutoff);
					} else if (partitionInfo != null && partition.equals(testOutput) ) {
						retval.addData(definition.getWideKsTestSensitivity(), sensitivity);
						retval.addData(definition.getWideKsTestOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsTestMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsTestCutOff(), cutoff);
						retval.addData(definition.getWideKsTestSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsTestOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsTestMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsTestCutOff(), cutoff);
					}
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	// Stores the train, validate and test comparison data in the generated table cache under the definition's id.
	private boolean createComparisonDataCacheEntry() {
		String cacheId = definition.getComparisonData();
		if (cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			// Any existing entry for this id is cleared before the new one is added. This stops an
			// older comparison entry from being kept in place of the current data.
			clearCacheIfNeeded(cacheId);
			// The entry carries the last-modified time and the root data identifiers, so the cache
			// can tell when the comparison data no longer matches its sources.
			ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry(cacheId, getLastModifiedTime(),
					comparisonData, validateComparisonData, testComparisonData, _queryProperties.getExecutionListener(),
					getRootDataIdentifiers());
			cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
		}
		return true;
	}

}
