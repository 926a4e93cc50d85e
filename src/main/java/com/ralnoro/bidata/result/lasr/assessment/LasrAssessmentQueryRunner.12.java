package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.EnumFilterModel;
import com.ralnoro.bidata.query.assessment.ScoreTableCacheEntry;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.ComparisonUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs an assessment query over a LASR score table and ROC table, mapping partition values to
 * localized labels (train, validate, test) and back.
 */
public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {
	
	private AssessmentDefinition definition;
	
	private ServerTable rocTable = null;
	
	private PartitionInfo partitionInfo = null;			
	private String partitionColumnName = null;	
	private String trainValue = null;
	private String validateValue = null;
	private String testValue = null;
	
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";	
	
	private Map<String,String> partitionValueToOutputMap = new TreeMap<String, String>();
	private Map<String,String> outputValueToPartitionMap = new TreeMap<String, String>();
	
	private String scoreTableName = null;	
	private String copiedScoreTableName = null;
	
	private ModelRowCounts modelRowCounts;
	
	private EnumModelType modelType = null;		
	
	/**
	 * Registers the score table in the generated-table cache under the scored table id, unless it
	 * is already cached. It always returns true.
	 */
	private boolean createScoreTableCacheEntry() {		
		if (definition.getScoredTableId() == null) {
			// No scored table id, so there is nothing to cache
			return true;
		}
		
		String cacheId = definition.getScoredTableId();
		if (cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			// When an entry already exists for this id, it is reused and no new data source is
			// created.
			if (cache.get(cacheId, _queryProperties.getExecutionListener()) != null) {
				return true;
			}
						
			GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();
			LasrTempTableDataSource scoreTable = createGeneratedLasrDataSource(getScoreTableName(), generatedExtendedColumnInfo);			
			ScoreTableCacheEntry cacheEntry = new ScoreTableCacheEntry(cacheId, getLastModifiedTime(), scoreTable, _queryProperties.getExecutionListener(), getRootDataIdentifiers());
			cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
		}
		return true;
	}
	
	/**
	 * A copied score table, once set, takes precedence over the original score table name.
	 */
	public String getScoreTableName() {
		return copiedScoreTableName == null ? scoreTableName : copiedScoreTableName;
	}
	
	private void setFormat(GenericSyntheticColumn syntheticColumn, String dependentFormat) {
		if (syntheticColumn != null && dependentFormat != null) {
			syntheticColumn.setFormat(dependentFormat);
		}
	}
	
	/**
	 * Returns the first ROC row whose CutOff equals the definition cutoff within the query epsilon
	 * and whose trimmed partition value matches; a null or empty partitionValue matches any
	 * partition. Throws IOException when no row matches.
	 */
	private int findCutoffRow(String partitionValue) throws IOException {
		int retval = -1;
		
		double definitionCutoff = definition.getCutOff();
		double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();		
		int numRows = rocTable.getRowCount();
		for (int row = 0; row < numRows; row++) {
			double cutoff = rocTable.getDoubleAt(row, "CutOff");
			// CutOff is a double read from the server, so an exact == test could miss the row; the
			// epsilon comes from the query limits.
			if (ComparisonUtil.eq(cutoff, definitionCutoff, epsilon)) {
				String tablePartitionValue = null;
				if (partitionColumnName != null) {
					tablePartitionValue = rocTable.getStringAt(row, partitionColumnName);
					if (tablePartitionValue != null) {
						// Server strings may carry padding, so the value is trimmed before it is
						// compared with the formatted partition value.
						tablePartitionValue = tablePartitionValue.trim();
					}
				}
				
				if (partitionValue == null || partitionValue.isEmpty() || partitionValue.equals(tablePartitionValue)) {
					retval = row;
					break;
				}
			}
		}
				
		if (retval == -1) {
			throw new IOException("Could not find cutoff row of value: " + definitionCutoff);
		}
		
		return retval;
	}
	
	/**
	 * Returns the first ROC row flagged with KS equal to 1 for the given partition; a null or
	 * empty partitionValue takes the first flagged row of any partition. Throws IOException when
	 * none is found.
	 */
	private int findKsRow(String partitionValue) throws IOException {
		int retval = -1;
		
		int numRows = rocTable.getRowCount();
		for (int row = 0; row < numRows; row++) {
			double ks = rocTable.getDoubleAt(row, "KS");
			// Unlike the cutoff search, this is an exact comparison: only rows whose KS value is
			// exactly 1 qualify.
			if (ks == 1) {
				String tablePartitionValue = null;
				if (partitionColumnName != null) {
					tablePartitionValue = rocTable.getStringAt(row, partitionColumnName);
					if (tablePartitionValue != null) {
						tablePartitionValue = tablePartitionValue.trim();
					}
				}
				
				if (partitionValue == null || partitionValue.isEmpty() || partitionValue.equals(tablePartitionValue)) {
					retval = row;
					break;
				}
			}
		}
				
		if (retval == -1) {
			throw new IOException("Could not find ks row.");
		}
		
		return retval;
	}
	
	/**
	 * Sets the partition column and values and fills both lookup maps. Returns false only when
	 * formatting a partition value throws ParseException; that error is reported to the data error
	 * handler as Severe.
	 */
	private boolean fillPartitionValues() {
		boolean success = true;
		
		partitionInfo = getPartitionInfo(definition.getPartitionVariable());
		if (partitionInfo != null) {
			try {
				String partitionBirdId = partitionInfo.getBirdId();
				String columnName = getServerColumnNameForBirdName(partitionBirdId);
				boolean isNumeric = isNumericForBirdName(partitionBirdId);
				
				// The partition column read from server tables is the "_f" variant of the server
				// column name, and it is compared against formatted train, validate and test
				// values.
				partitionColumnName = columnName + "_f";
				trainValue = partitionInfo.getTrainValueFormatted(isNumeric, _queryProperties.getClientLocale());
				validateValue = partitionInfo.getValidateValueFormatted(isNumeric, _queryProperties.getClientLocale());
				testValue = partitionInfo.getTestValueFormatted(isNumeric, _queryProperties.getClientLocale());
				
				trainOutput = LocalizeHelper.getLocalizedToken("generic.partition.train.txt", _queryProperties.getClientLocale());
				validateOutput = LocalizeHelper.getLocalizedToken("generic.partition.validate.txt", _queryProperties.getClientLocale());
				// The test partition is optional; when testValue is null, testOutput stays "" and
				// no test entries go into the maps.
				if (testValue != null) {
					testOutput = LocalizeHelper.getLocalizedToken("generic.partition.test.txt", _queryProperties.getClientLocale());
				}
				
				// Both maps are TreeMaps, so a null trainValue or validateValue would make put
				// throw NullPointerException.
				partitionValueToOutputMap.put(trainValue, trainOutput);
				partitionValueToOutputMap.put(validateValue, validateOutput);
				outputValueToPartitionMap.put(trainOutput, trainValue);
				outputValueToPartitionMap.put(validateOutput, validateValue);
				if (testValue != null) {
					partitionValueToOutputMap.put(testValue, testOutput);
					outputValueToPartitionMap.put(testOutput, testValue);
				}
			} catch(ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		} else {
			// With no partition variable, the single unpartitioned group is keyed and labelled by
			// the empty string in both directions.
			partitionValueToOutputMap.put("", "");
			outputValueToPartitionMap.put("", "");
		}
		
		return success;
	}
	
	/**
	 * Returns the localized label for the row's partition value. Returns "" when partitioning is
	 * off or the cell is null, and null when the value matches none of the known partitions.
	 */
	private String getPartionOutput(ServerTable table, int row) throws IOException {
		String retval = null;
		if (partitionInfo != null) {
			String partitionValue = table.getStringAt(row, partitionColumnName);
			if (partitionValue != null) {
				partitionValue = partitionValue.trim();
				if (partitionValue.equals(trainValue)) {
					retval = trainOutput;
				} else if (partitionValue.equals(validateValue)) {
					retval = validateOutput;
				} else if (testValue != null && partitionValue.equals(testValue)) {
					retval = testOutput;
				}
			} else {
				retval = "";
			}
		} else {
			retval = "";
		}
		return retval;
	}
	
	private boolean isDependentNumeric() {
		String dependentVariableBirdId = definition.getDependentVariable();
		boolean retval = isNumericForBirdName(dependentVariableBirdId);
		return retval;
	}
	
	/**
	 * Starts from the total used-row count and narrows it to the partition whose label matches. A
	 * missing count becomes NaN so getCountString shows the localized unknown text.
	 */
	private double getCountUsedValue(String partitionLabel) {
		Double retval = modelRowCounts.getTotalRowsUsed();
		if (partitionInfo != null) {
			// partitionLabel must be non-null here, otherwise equals throws NullPointerException.
			if (partitionLabel.equals(trainOutput)) {
				retval = modelRowCounts.getTrainRowsUsed();
			} else if (partitionLabel.equals(validateOutput)) {
				retval = modelRowCounts.getValidateRowsUsed();
			} else if (testValue != null && partitionLabel.equals(testOutput)) {
				retval = modelRowCounts.getTestRowsUsed();
			}
		}
		
		if (retval == null) {
			retval = Double.NaN;
		}
		
		return retval;
	}
	
	/**
	 * Same rule as getCountUsedValue, applied to rows read instead of rows used.
	 */
	private double getCountReadValue(String partitionLabel) {
		Double retval = modelRowCounts.getTotalRowsRead();
		if (partitionInfo != null) {
			if (partitionLabel.equals(trainOutput)) {
				retval = modelRowCounts.getTrainRowsRead();
			} else if (partitionLabel.equals(validateOutput)) {
				retval = modelRowCounts.getValidateRowsRead();				
			} else if (testValue != null && partitionLabel.equals(testOutput)) {
				retval = modelRowCounts.getTestRowsRead();
			}
		}
		
		if (retval == null) {
			retval = Double.NaN;
		}
		
		return retval;
	}
	
	private String getCountString(double count)	 {
		String retval;
		
		if (Double.isNaN(count)) {
			retval = LocalizeHelper.getLocalizedToken("assessment.fit.statistics.unknown.txt", _queryProperties.getClientLocale());
		} else {
			// Known counts are formatted with COMMA12.0, so they show as whole numbers with
			// grouping separators.
			retval = getFormattedString("COMMA12.0", count);							
		}
		
		return retval;
	}
	
	private boolean isDependentCategorical() {		
		String dependentVariableBirdName = definition.getDependentVariable();	
		// numericClassTree models count as categorical even when the dependent variable itself is
		// not categorical.
		boolean retval = isCategoricalForBirdName(dependentVariableBirdName) || EnumModelType.numericClassTree == modelType;
		return retval;
	}
		
	/**
	 * Returns the labels to report, in train, validate, test order, keeping only partitions that
	 * have data. When there is no partition info, it returns the single label "".
	 */
	private Collection<String> getPartitions() {
		Collection<String> partitions = new ArrayList<String>();
		if (partitionInfo != null) {
			if (hasTrainingData()) {
				partitions.add(trainOutput);
			}
			if (hasValidationData()) {
				partitions.add(validateOutput);
			}
			if (hasTestingData()) {
				partitions.add(testOutput);
			}
		} else {
			partitions = new ArrayList<String>();
			partitions.add("");
		}
		return partitions;
	}
	
	/**
	 * Maps the model type to a filter model. It returns null for a null model type or any type not
	 * listed here.
	 */
	private EnumFilterModel getFilterModelFromModelData() {
		EnumFilterModel retval = null;
		if (EnumModelType.binnedRegressionTree == modelType) {
			retval = EnumFilterModel.binnedRegressionTree;			
		} else if (Arrays.asList(EnumModelType.classDecisionTree,
				EnumModelType.forest,
				EnumModelType.gradientBoostingTree,
				EnumModelType.numericClassTree,
				EnumModelType.regressionTree).contains(modelType)) {
			retval = EnumFilterModel.none;			
		} else if (Arrays.asList(EnumModelType.gam,
				EnumModelType.nplr).contains(modelType)) {
			retval = EnumFilterModel.fitModel;
		} else if (EnumModelType.bayesianNetwork == modelType) {
			retval = EnumFilterModel.filterColumn;
		}
		
		return retval;
	}
	
	/**
	 * Queries go to the score table when one is known; otherwise the table comes from the
	 * superclass.
	 */
	@Override
	protected String getLasrTableName() {
		if (getScoreTableName() != null) {
			return getScoreTableName();
		}
		return super.getLasrTableName();
	}
	
	/**
	 * Holds per-partition error statistics. equals and hashCode compare the doubles by their bit
	 * patterns, so NaN equals NaN while 0.0 and -0.0 differ. Two instances are equal only when
	 * they belong to the same outer runner.
	 */
	private class ErrorStats {
		private final double ase;
		private final double weightedAse;
		private final double sse;
		private final double weightedSse;
		private final String partition;
		
		public ErrorStats(double ase, double weightedAse, double sse, double weightedSse, String partition) {
			this.ase = ase;
			this.weightedAse = weightedAse;
			this.sse = sse;
			this.weightedSse = weightedSse;
			this.partition = partition;
		}

		public double getAse() {
			return ase;
		}

		public double getWeightedAse() {
			return weightedAse;
		}

		public double getSse() {
			return sse;
		}

		public double getWeightedSse() {
			return weightedSse;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			long temp;
			temp = Double.doubleToLongBits(ase);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			result = prime * result + ((partition == null) ? 0 : partition.hashCode());
			temp = Double.doubleToLongBits(sse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(weightedAse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(weightedSse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ErrorStats other = (ErrorStats) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (Double.doubleToLongBits(ase) != Double.doubleToLongBits(other.ase))
				return false;
			if (partition == null) {
				if (other.partition != null)
					return false;
			} else if (!partition.equals(other.partition))
				return false;
			if (Double.doubleToLongBits(sse) != Double.doubleToLongBits(other.sse))
				return false;
			if (Double.doubleToLongBits(weightedAse) != Double.doubleToLongBits(other.weightedAse))
				return false;
			if (Double.doubleToLongBits(weightedSse) != Double.doubleToLongBits(other.weightedSse))
				return false;
			return true;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ErrorStats [ase=");
			builder.append(ase);
			builder.append(", weightedAse=");
			builder.append(weightedAse);
			builder.append(", sse=");
			builder.append(sse);
			builder.append(", weightedSse=");
			builder.append(weightedSse);
			builder.append(", partition=");
			builder.append(partition);
			builder.append(", ");
			builder.append(super.toString());
			builder.append("]");
			return builder.toString();
		}

		private LasrAssessmentQueryRunner getOuterType() {
			return LasrAssessmentQueryRunner.this;
		}
	}
}
