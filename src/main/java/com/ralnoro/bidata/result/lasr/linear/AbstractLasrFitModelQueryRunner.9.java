package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is the base class for running a LASR Linear Regression query
 *
 */
public abstract class AbstractLasrFitModelQueryRunner
		extends AbstractInternalMultiResult
{

	/** Definition of the general model fitting procedure */
	private AbstractFitModelDefinition baseDefinition;

	/** Result from the LASR server action */
	protected ServerActionResults mainActionResults;
	
	/** Table of parameter estimates */
	protected ServerTable paramTable = null;
	
	/** Table of selection summary data */
	protected ServerTable selectionSummaryTable = null;
	
	/** List of group statistics objects */
	protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
	
	/** Parameter estimate values associated with effect label */
	private Map<String, Double> effectParameterValueMap = new LinkedHashMap<String, Double> ();
	/**
	 * Create and return the selection summary result;
	 * or return null if it can't be created
	 *
	 * @return the selection summary result or null
	 */
	private SimpleInternalResult getSelectionSummaryResult()
	{
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition =
				baseDefinition.getSelectionSummaryResultDefinition();

		if (resultDefinition != null) {
			retval = new SimpleInternalResult(
					_queryProperties, resultDefinition);

			addGroupColumns(retval);
			retval.addResultDefinitionColumns();
			
			try {

				// When grouping is present but no single group is selected, each group has its own
				// server table whose name is built from its grouping index.
				if (hasGrouping() && !hasSelectedGrouping()) {
					
					for (GroupStatisticsData groupStatisticsData : groupStatisticsDataList) {
						int groupingIndex = groupStatisticsData.getGroupingIndex();

						ServerTable table =
								getTableFromResult(
										mainActionResults,
										groupedTableName("SelectionSummary", groupingIndex));
						
						addSelectionSummaryData (retval, table, groupStatisticsData);
					}

				} else {
					if (selectionSummaryTable != null) {
						int groupingIndex = getGroupingIndex();

						// A positive grouping index means a single group is selected, so only the
						// matching group statistics supply the group column values.
						if (groupingIndex > 0) {
							// find the group statistics object associated with the data
							for (GroupStatisticsData groupStatisticsData : groupStatisticsDataList) {
								int loopGroupingIndex = groupStatisticsData.getGroupingIndex();
	
								if(groupingIndex == loopGroupingIndex) {
									addSelectionSummaryData (retval, selectionSummaryTable, groupStatisticsData);
									break;
								}
							}
						} else {
							// With no grouping, rows are written without group column values.
							addSelectionSummaryData (retval, selectionSummaryTable, null);
						}
					}
				}
				
			} 	catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandlerInterface.addError(dataError);
			}
		}

		return retval;
	}
	
	private void addSelectionSummaryData(SimpleInternalResult retval, ServerTable table, GroupStatisticsData groupStatisticsData) throws IOException, ParseException
	{
		if (table != null) {
			List<String> columnNames = table.getColumnNames();

			long rowCount = table.getActualRowCount();

			for (int row = 0; row < rowCount; row++) {

				// Group columns are written first on every row so that each row keeps the column
				// order set by addGroupColumns.
				outputGroupColumns(retval, groupStatisticsData);

				// The effect column shows the last non-blank value among description, effect
				// entered and effect removed, in that order; when all are blank it stays a single
				// space.
				String effect = " ";
				if (columnNames.contains("Control")) {
					String control = table.getStringAt(row, "Control");
					retval.addPurposeData("control", control);
				} else {
					retval.addPurposeData("control", " ");
				}

				Double step = getDoubleAt(table, row, "step");
				retval.addPurposeData("step", step);

				if (columnNames.contains("Descr")) {
					String description;

					// Step 0 is the starting model, so a translated text is shown in place of the
					// server description.
					if (step == 0.0) {
						description =
							getClientString("linear.regression.selection.summary.description.initial.model.txt");
					} else {
						description = table.getStringAt(row, "Descr");
						description = buildEffectString(description);
					}

					if (!description.trim().isEmpty()) {
						effect = description;
					}

					retval.addPurposeData("description", description);
				} else {
					retval.addPurposeData("description", " ");
				}

				if (columnNames.contains("NumberInModel")) {
					Double numInModel = getDoubleAt(table, row, "NumberInModel");
					retval.addPurposeData("numInModel", numInModel);
				} else {
					// Absent columns are filled with a space or a missing numeric value so that
					// every row fills every purpose.
					retval.addPurposeData("numInModel",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("Lambda")) {
					Double lambda = getDoubleAt(table, row, "Lambda");
					retval.addPurposeData("lambda", lambda);
				} else {
					retval.addPurposeData("lambda",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("EffectEntered")) {
					String effectEntered = table.getStringAt(row, "EffectEntered");
					effectEntered = buildEffectString(effectEntered);
					if (!effectEntered.trim().isEmpty()) {
						effect = effectEntered;
					}
					retval.addPurposeData("effectEntered", effectEntered);
				} else {
					retval.addPurposeData("effectEntered", " ");
				}

				if (columnNames.contains("EffectRemoved")) {
					String effectRemoved = table.getStringAt(row, "EffectRemoved");
					effectRemoved = buildEffectString(effectRemoved);
					if (!effectRemoved.trim().isEmpty()) {
						effect = effectRemoved;
					}
					retval.addPurposeData("effectRemoved", effectRemoved);
				} else {
					retval.addPurposeData("effectRemoved", " ");
				}

				retval.addPurposeData("effect", effect);

				if (columnNames.contains("nEffectsIn")) {
					Double numOfEffects = getDoubleAt(table, row, "nEffectsIn");
					retval.addPurposeData("numberOfEffects",
							numOfEffects);
				} else {
					retval.addPurposeData("numberOfEffects",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("pValue")) {
					Double significanceLevel = getDoubleAt(table, row, "pValue");
					retval.addPurposeData("significanceLevel", significanceLevel);
				} else {
					retval.addPurposeData("significanceLevel",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptpValue")) {
					Double optimalPValue = getDoubleAt(table, row, "OptpValue");
					retval.addPurposeData("optimalPValue", optimalPValue);
				} else {
					retval.addPurposeData("optimalPValue",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("AIC")) {
					Double aic = getDoubleAt(table, row, "AIC");
					retval.addPurposeData("aic", aic);
				} else {
					retval.addPurposeData("aic",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptAIC")) {
					Double optimalAic =
							getDoubleAt(table, row, "OptAIC");
					retval.addPurposeData("optimalAic", optimalAic);
				} else {
					retval.addPurposeData("optimalAic",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("AICC")) {
					Double aicc = getDoubleAt(table, row, "AICC");
					retval.addPurposeData("aicc", aicc);
				} else {
					retval.addPurposeData("aicc", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptAICC")) {
					Double optimalAicc = getDoubleAt(table, row, "OptAICC");
					retval.addPurposeData("optimalAicc", optimalAicc);
				} else {
					retval.addPurposeData("optimalAicc",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("SBC")) {
					Double sbc = getDoubleAt(table, row, "SBC");
					retval.addPurposeData("sbc", sbc);
				} else {
					retval.addPurposeData("sbc", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptSBC")) {
					Double optimalSbc = getDoubleAt(table, row, "OptSBC");
					retval.addPurposeData("optimalSbc", optimalSbc);
				} else {
					retval.addPurposeData("optimalSbc",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("ValidationASE")) {
					Double validate = getDoubleAt(table, row, "ValidationASE");
					retval.addPurposeData("validate", validate);					
				}  else {
					retval.addPurposeData("validate", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptValidationASE")) {
					Double optimalValidate =
							getDoubleAt(table, row, "OptValidationASE");
					retval.addPurposeData("optimalValidate", optimalValidate);
				} else {
					retval.addPurposeData("optimalValidate", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}
			}
		}
	}
	
	private String buildEffectString(String effect) {
		// The returned array holds the label, data part and missing part at indexes 0, 1 and 2.
		String[] strings = getParameterEstimatesStrings(effect);
		String label = strings[0];
		String dataPart = strings[1];
		String missPart = strings[2];
		return label + missPart + dataPart;
	}
	
	/**
	 * Creates and returns a result for effect value and magnitude data
	 */
	private SimpleInternalResult getEstimateEffectResult() {
		SimpleInternalResult retval = null;
		
		ResultDefinition resultDefinition =
				baseDefinition.getEstimateEffectResultDefinition();
		
		/*
		 * Create map of business item IDs to data elements and affiliated items
		 */
		List<QueryDataElement> queryDataElementList = getQueryDataElementList();
		
		Map<String, Object> idToNameMap = new HashMap<String, Object> ();
		
		for (QueryDataElement dataElem : queryDataElementList) {
			idToNameMap.put(dataElem.getBusinessItemName(), dataElem);
		}
		
		// Affiliated items are looked up by name as well
		for (AffiliatedItemsInterface afItem : getQueryProperties().getAffiliatedItemsList()) {
			idToNameMap.put(afItem.getName(), afItem);
		}

		/*
		 * Assemble XREF and effect name maps
		 */
		Map<String,String> xrefLabelMap = new LinkedHashMap<String,String> ();
		
		for (String varId : baseDefinition.getIndependentVariables()) {
			Object dataObj = idToNameMap.get(varId);
			
			if (dataObj != null) {
				String columnName;
				if (dataObj instanceof QueryDataElement) {
					QueryDataElement dataElem = (QueryDataElement) dataObj;
					String label = dataElem.getLabel();
					// A calculated column has no unbinned column name, so its label serves as both
					// the xref and the display name.
					if (dataElem.hasCalculatedColumn()) {
						xrefLabelMap.put(label, label);
					} else {
						columnName = dataElem.getUnbinnedColumnName();
						xrefLabelMap.put(columnName, label);
					}
				} else if (dataObj instanceof AffiliatedItemsInterface) {
					AffiliatedItemsInterface affItem = (AffiliatedItemsInterface) dataObj;
					String label = affItem.getLabel();
					xrefLabelMap.put(label, label);
				}
			}
		}
		
		Map<String,String> foundEffectXrefMap = new LinkedHashMap<String,String> ();
		
		if (paramTable != null) {

			try {
				long rowCount = paramTable.getActualRowCount();
				String columnParmName;
				int index;
				
				for (int row = 0; row < rowCount; row++) {
					// Tables that have no ParmName column fall back to the Parameter column for
					// the effect name.
					index = paramTable.getColumnIndex("ParmName");
					
					if (index >= 0) {
						columnParmName = paramTable.getStringAt(row, "ParmName");
					} else {
						columnParmName = paramTable.getStringAt(row, "Parameter");
					}
					
					// The intercept and the distribution parameters are not effects of independent
					// variables, so they are left out of the effect maps.
					if (columnParmName.equals("Intercept") ||
							columnParmName.equals("Dispersion") || 
							columnParmName.equals("Power")) {
						continue;
					}
					
					String[] strings = getParameterEstimatesStrings(row);
					String label = strings[0];
					String dataPart = strings[1];
					String missPart = strings[2];
					String xref = strings[3];
					// The effect key is built as label, then missing part, then data part, the
					// same order used by buildEffectString, so that keys match across the results.
					String effect = label + missPart + dataPart;
					
					// A duplicate effect string overwrites the earlier estimate while keeping its
					// first insertion position in the linked map.
					effectParameterValueMap.put(effect, 
						getDoubleAt(paramTable, row, "Estimate"));
					foundEffectXrefMap.put(effect, xref);
				}
			} catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandlerInterface.addError(dataError);
			}
			
			// Add all missing effects with 0 values and xrefs
			Collection<String> foundXrefs = foundEffectXrefMap.values();
			// The xref map is keyed by column name or label and holds the display label, so an
			// independent variable whose xref never appeared in the parameter table is still
			// listed, with an estimate of 0.
			for(Map.Entry<String, String> entry : xrefLabelMap.entrySet()) {
				String xref = entry.getKey();
				String key = entry.getValue();
				// The check searches the map values linearly, which is acceptable because the
				// number of effects is small.
				if (!foundXrefs.contains(xref)) {
					effectParameterValueMap.put(key, 0.0);
					foundEffectXrefMap.put(key, xref);
				}
			}
			
			if (resultDefinition != null) {
				retval = new SimpleInternalResult(
						_queryProperties, resultDefinition, true);
				
				for(String key : effectParameterValueMap.keySet()) {
					
					retval.addPurposeData("effect" , key);
					
					// Values come from getDoubleAt or are the literal 0.0; a null value here would
					// throw when unboxed.
					double value =  effectParameterValueMap.get(key);
					
					double magnitude = Math.abs(value);
					retval.addPurposeData("magnitude", magnitude);
					retval.addPurposeData("value", value);
						
					// Add the LASR XREF value
					String xref = foundEffectXrefMap.get(key);
					retval.addPurposeData("xref", xref);
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the estimate count data
	 * based on values created by getEstimateEffectResult
	 */
	private SimpleInternalResult getEstimateCountResult() {
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition =
				baseDefinition.getEstimateCountResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(
					_queryProperties, resultDefinition, true);
			
			if (paramTable != null) {
				
				List<Double> estimateList = new ArrayList<Double> ();
				double maxEstimate = Double.NaN;
				final double minEstimate = 0.0;
				
				// This reads the map filled by getEstimateEffectResult, so it must run after that
				// method or every count will be zero.
				for (Map.Entry<String,Double> entry : effectParameterValueMap.entrySet()) {
					
					double estimate = Math.abs(entry.getValue());
					
					if (Double.isNaN(maxEstimate) || estimate > maxEstimate) {
						maxEstimate = estimate;
					}
					
					estimateList.add(estimate);
				}
				
				// Fixed number of histogram bins
				final int numBins = 10;

				double[] lowBins = new double[numBins];
				double[] highBins = new double[numBins];
				double[] binCounts = new double[numBins];
				
				// When the map is empty, or every estimate is NaN, maxEstimate stays NaN and so
				// every bound computed below is NaN; when every estimate is 0 the range is 0 and
				// all bins collapse to [0,0].
				double binRange = (maxEstimate - minEstimate) / numBins;
				
				for (int i=0; i<numBins; i++) {
					
					double lowBin = minEstimate + (binRange * i);
					double highBin = lowBin + binRange;
							
					lowBins[i] = lowBin;
					highBins[i] = highBin;
					binCounts[i] = 0;
				}

				int numNan = 0;
				for(double estimate : estimateList) {
					
					if (Double.isNaN(estimate)) {
						numNan++;
					} else {
						
						boolean found = false;
						for (int i=0; i<numBins; i++) {
							// Bins are open at the low end and closed at the high end, so an
							// estimate of exactly 0 matches no bin and is counted by the fallback
							// below.
							if (estimate > lowBins[i] && estimate <= highBins[i]) {
								binCounts[i]++;
								found = true;
								break;
							}
						}
						
						// Values outside every bin go to the first or the last bin
						if (! found) {
							// An estimate at or below the first lower bound, such as 0, goes to
							// the first bin; any other miss, including one caused by floating
							// point rounding of the last upper bound, goes to the last bin.
							if ( estimate <= lowBins[0]) {
								binCounts[0]++;
							} else {
								binCounts[numBins-1]++;
							}
						}
					}
				}

				// Percent is a fraction of the non-NaN estimates, for example 3 of 12 gives 0.25;
				// NaN estimates are left out of both the counts and the divisor.
				int numEffects = estimateList.size() - numNan;
				for (int i=0; i<numBins; i++) {
					double binCount = binCounts[i];
					retval.addPurposeData("count", binCount);
	
					// This guards against division by zero when there are no effects or every
					// estimate is NaN.
					double binPercent = (numEffects == 0) ? 0.0 :  binCount / numEffects;
					retval.addPurposeData("percent", binPercent);
					
					double lowBin = lowBins[i];
					retval.addPurposeData("lowerBound", lowBin);
					
					double highBin = highBins[i];
					retval.addPurposeData("upperBound", highBin);
					
					// The midpoint is halfway between the bounds, for example 0.375 for the bin
					// (0.25,0.5].
					double midpoint = (((highBin - lowBin)/2) + lowBin);
					retval.addPurposeData("midpoint", midpoint);
				}
			}
		}	
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the group estimates result
	 */
	private SimpleInternalResult getGroupEstimatesResult() {
		SimpleInternalResult retval = null;
		
		ResultDefinition resultDefinition =
				baseDefinition.getGroupEstimatesResultDefinition();

		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			
			if (groupStatisticsDataList != null) {

				String interceptTranslated = getClientString("linear.regression.intercept.txt");
				String dispersionTranslated = getClientString("glm.regression.dispersion.txt");
				String powerTranslated = getClientString("glm.regression.power.txt");
				
				for (GroupStatisticsData groupStat : groupStatisticsDataList) {
					String groupKey = groupStat.getGroupKey();
					
					for (EstimateData estimateData : groupStat.getEstimateDataList()) {
						// Labels here are translated, so they are compared with the translated
						// intercept, dispersion and power texts, not with the raw names.
						String effect = estimateData.getLabel();
						if (effect.equals(interceptTranslated) ||
								effect.equals(powerTranslated) ||
								effect.equals(dispersionTranslated)) {
							continue;
						}
						retval.addPurposeData("groupKey", groupKey);
						retval.addPurposeData("effect", effect);

						double value = estimateData.getEstimate();

						double magnitude = Math.abs(value);

						retval.addPurposeData("magnitude", magnitude);
						retval.addPurposeData("value", value);
					}
				}
			}
		}		
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the estimate value range data
	 * based on the parameter estimates table
	 */
	private SimpleInternalResult getEstimateValueRangeResult() {
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = baseDefinition.getEstimateValueRangeResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			
			if (paramTable != null) {
				
				int estimateColIndex = paramTable.getColumnIndex("Estimate");
				int effectNameColIndex = paramTable.getColumnIndex("ParmName");
				if ( effectNameColIndex < 0) {
					effectNameColIndex = paramTable.getColumnIndex("Parameter");
				}
				
				double maxEstimate = Double.NaN;
				double minEstimate = Double.NaN;
				
				// A row that fails to read is reported and then skipped, so the range covers only
				// the rows that were read.
				for (int row = 0; row < paramTable.getActualRowCount(); row += 1) {
					try {
						String effectName = paramTable.getStringAt(row, effectNameColIndex);
						
						// Skip the Intercept, Power and Dispersion estimates
						if (effectName.equals("Intercept") || effectName.equals("Power") || effectName.equals("Dispersion")) {
							continue;
						}
						
						double estimate =  getDoubleAt(paramTable, row, estimateColIndex);
						
						if (Double.isNaN(maxEstimate) || estimate > maxEstimate) {
							maxEstimate = estimate;
						}
						
						if (Double.isNaN(minEstimate) || estimate < minEstimate) {
							minEstimate = estimate;
						}
						
					} catch (IOException e) {
						
						DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
						dataErrorHandlerInterface.addError(dataError);
					}			
				}
				
				// When no rows are used, both bounds are written as NaN.
				retval.addPurposeData("lowerBound", minEstimate);
				retval.addPurposeData("upperBound", maxEstimate);
			}
		}	
		
		return retval;
	}
	
	/**
	 * Creates and adds a response profile result, if required
	 *
	 * @param resultDefinition the result definition
	 * @param originalDependentBirdName the original name of the dependent item
	 * @param eventIsMissing a flag that specifies if it is required to distinguish 'event' or 'non-event' and missing
	 * @return true if successful or false because query can't continue
	 */
	protected boolean createResponseProfileResult(ResultDefinition resultDefinition,
			String originalDependentBirdName, boolean eventIsMissing) {
		
		boolean success = true;

		SimpleInternalResult result = getResponseProfileResult(
				resultDefinition,
				originalDependentBirdName,
				eventIsMissing);

		// The stop check is made after the result is built; if the query must stop, the result is
		// dropped and false is returned.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
			
		} else if (result != null) {
			add(_queryProperties, result);
		}

		return success;
	}
}
