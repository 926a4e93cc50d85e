package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentData;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentMisclassificationData;
import com.ralnoro.bidata.query.modelComparison.McAssessmentData;
import com.ralnoro.bidata.query.modelComparison.McAssessmentMisclassificationData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.StringUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

	private AssessmentDefinition definition;
	
	private ServerTable liftTable = null;	
	private ServerTable rocTable = null;

	
	private boolean isBinary = false;
	
	private String notEvent = null;	
	private String eventString = null;
	
	private PartitionInfo partitionInfo = null;
	private String trainValue = null;
	private String validateValue = null;	
	private String testValue = null;
	
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";	

	/**
	 * Maps a partition output value as read from the server tables to its partition value, such as
	 * trainValue.
	 */
	private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();
	
	private ModelRowCounts modelRowCounts;
	
	/**
	 * Keyed by percentile. Only read here, when building the primary comparison data for a
	 * non-categorical dependent.
	 */
	private Map<Double, AssessmentPrimaryData> primaryData = new TreeMap<Double, AssessmentPrimaryData>();
	/**
	 * TreeMap keys keep the entries in ascending percentile or cutoff order, and that order is the
	 * order in which the model comparison lists are built.
	 */
	private Map<Double, AssessmentLiftData> liftData = new TreeMap<Double, AssessmentLiftData>();
	private Map<Double, AssessmentRocData> rocData = new TreeMap<Double, AssessmentRocData>();
	private Set<String> foundPartitions = new TreeSet<String>();

	/**
	 * LinkedHashMap keeps insertion order and is keyed by partition output value. A partition with
	 * no entry gets no ASE or SSE statistics.
	 */
	private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<String, ErrorStats>();
	

	/**
	 * Reads every lift table row into liftData, grouped by depth. Returns false only when reading
	 * the table fails. An absent lift table counts as success.
	 */
	private boolean getLiftData() {
		boolean success = true;

		if (liftTable != null) {
			try {
				boolean hasInvalidObs = false;
				int numRows = liftTable.getRowCount();
				for(int row = 0; row < numRows; row++) {
					double percentile = liftTable.getDoubleAt(row, "Depth");
					double observationCount = liftTable.getDoubleAt(row, "NObs");
					double eventCount = liftTable.getDoubleAt(row, "NEvents");
					double lift = liftTable.getDoubleAt(row, "Lift");
					double liftBest = liftTable.getDoubleAt(row, "LiftBest");
					double cumulativeLift = liftTable.getDoubleAt(row, "CumLift");
					double cumulativeLiftBest = liftTable.getDoubleAt(row, "CumLiftBest");
					double cumulativePercentResponse = liftTable.getDoubleAt(row, "CumPctResp");
					double cumulativeResponse = liftTable.getDoubleAt(row, "CumResp");					
					double gain = liftTable.getDoubleAt(row, "Gain");

					// Rows whose partition output is null are skipped entirely, both for partition
					// tracking and for the lift map.
					String partition = getPartionOutput(liftTable, row);
					if(partition != null) {
						// foundPartitions stores the mapped partition value, not the raw output
						// value, so hasValidationData and hasTestingData compare against
						// trainValue, validateValue and testValue rather than the output strings.
						foundPartitions.add(outputValueToPartitionMap.get(partition));
					}
					
					if(partition != null) {
						// A non-positive observation count makes the lift ratios meaningless, so
						// they become NaN while the raw counts, response and gain values are kept
						// as read.
						if(observationCount <= 0) {
							hasInvalidObs = true;
							lift = Double.NaN;
							liftBest = Double.NaN;
							cumulativeLift = Double.NaN;
							cumulativeLiftBest = Double.NaN;						
						}
						
						// Rows are keyed by depth, so all partitions sharing a percentile land in
						// one AssessmentLiftData. The first row creates the entry and later rows
						// with the same depth are added as extra partitions.
						AssessmentLiftData foundData = liftData.get(percentile);
						if(foundData == null) {
							AssessmentLiftData data = new AssessmentLiftData(percentile, 
									partition, 
									observationCount,
									eventCount,
									lift,
									liftBest,
									cumulativeLift,
									cumulativeLiftBest,
									cumulativePercentResponse,
									cumulativeResponse,
									gain);
							liftData.put(percentile, data);
						} else {
							foundData.addPartition(partition,
							          observationCount,
							          eventCount,
							          lift,
							          liftBest,
									  cumulativeLift,
								      cumulativeLiftBest,
							          cumulativePercentResponse,
							          cumulativeResponse,
							          gain);
						}
					}
				}
				
				if(hasInvalidObs) {
					// numRows is never zero inside this branch, because hasInvalidObs is only set
					// while reading a row, so the level is always Warn here and success stays
					// true.
					ErrorLevel errorLevel= (numRows == 0)? ErrorLevel.Severe : ErrorLevel.Warn;
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					String msg = "Some invalid observation counts were found during assessment.";
					DataError dataError = new DataError(errorLevel, ErrorType.assessInvalidObservationCount, new Exception(msg));
					dataErrorHandler.addError(dataError);
					success = (errorLevel.equals(ErrorLevel.Warn)? true : false);
				}	
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		
		return success;
	}

	/**
	 * Reads every ROC table row into rocData, grouped by cutoff. Unlike the lift reader, it does
	 * not record found partitions and does not check observation counts.
	 */
	private boolean getRocData() {
		boolean success = true;

		if(rocTable != null) {
			try {
				int numRows = rocTable.getRowCount();
				for(int row = 0; row < numRows; row++) {
				    double cutOff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					// The ROC curve's x axis is stored as 1 - specificity. For example, a
					// specificity of 0.8 is stored as 0.2.
					double oneMinusSpecificity = 1.0 - specificity;
					double cStatistic = rocTable.getDoubleAt(row, "C");
					double ksStatistic = rocTable.getDoubleAt(row, "KS");
					double fpr = rocTable.getDoubleAt(row, "FPR");	
					double fdr = rocTable.getDoubleAt(row, "FDR");	
					double f1Score = rocTable.getDoubleAt(row, "F1");	
					double gini = rocTable.getDoubleAt(row, "Gini");	
					double gamma = rocTable.getDoubleAt(row, "Gamma");	
					double tau = rocTable.getDoubleAt(row, "Tau");
					double tp = rocTable.getDoubleAt(row, "TP");
					double fp = rocTable.getDoubleAt(row, "FP");
					double tn = rocTable.getDoubleAt(row, "TN");
					double fn = rocTable.getDoubleAt(row, "FN");
					String partition = getPartionOutput(rocTable, row);
					if(partition != null) {
						// A row with the same cutoff but another partition is merged into the
						// existing entry rather than replacing it.
						AssessmentRocData foundData = rocData.get(cutOff);
						if(foundData == null) {
							AssessmentRocData data = new AssessmentRocData(cutOff,
									partition,
									sensitivity,
									oneMinusSpecificity,
									cStatistic,
									ksStatistic,
									fpr,
									fdr,
									f1Score,
									gini,
									gamma,
									tau,
									tp,
									fp,
									tn,
									fn);
							rocData.put(cutOff, data);
						} else {
							foundData.addPartition(partition,
										sensitivity,
										oneMinusSpecificity,
										cStatistic,
										ksStatistic,
										fpr,
										fdr,
										f1Score,
										gini,
										gamma,
										tau,
										tp,
										fp,
										tn,
										fn);
						}
					}
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	
	/**
	 * Only adds warnings and never fails, so it always returns true. Validation is checked
	 * whenever partitioning is in use; test is checked only when a test value is configured.
	 */
	private boolean validatePartitionsFound() {
		boolean success = true;
		
		if(partitionInfo != null) {
			if(!hasValidationData()) {
				String partition = LocalizeHelper.getLocalizedToken("generic.partition.validate.lowercase.txt", 
			                                                        _queryProperties.getClientLocale());
				String message = LocalizeHelper.getLocalizedToken("warn.assess.insufficient.partition.observations.fmt.txt", 
                                                                  _queryProperties.getClientLocale());
				message = MessageFormat.format(message, partition);

				
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessInSufficientPartitionObservations, new Exception(message));
				// The localized message already names the partition, so the exception text is
				// shown as is.
				dataError.setUseExceptionMessage(true);
				dataErrorHandler.addError(dataError);
			}
		}
		
		if(partitionInfo != null && testValue != null) {
			if(!hasTestingData()) {
				String partition = LocalizeHelper.getLocalizedToken("generic.partition.test.lowercase.txt", 
			                                                         _queryProperties.getClientLocale());
				String message = LocalizeHelper.getLocalizedToken("warn.assess.insufficient.partition.observations.fmt.txt", 
                                                                   _queryProperties.getClientLocale());
				message = MessageFormat.format(message, partition);
				
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessInSufficientPartitionObservations, new Exception(message));
				dataError.setUseExceptionMessage(true);
				dataErrorHandler.addError(dataError);
			}
		}		
		
		return success;
	}
	
	private boolean hasTrainingData() {
		// Without partitioning, all rows count as training data, so this is always true in that
		// case.
		return (partitionInfo == null) || ((trainValue != null) && foundPartitions.contains(trainValue));
	}

	private boolean hasValidationData() {
		return (validateValue != null) && foundPartitions.contains(validateValue);
	}

	private boolean hasTestingData() {
		return (testValue != null) && foundPartitions.contains(testValue);
	}
	
	/**
	 * Primary data is used only for a non-categorical dependent. The lift and ROC fills handle the
	 * categorical case, so exactly one of the two paths runs.
	 */
	private boolean fillPrimaryModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && !isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
	            ModelComparisonData modelComparisonData = new ModelComparisonData();
	            List<IMcAssessmentData> assessmentDataList = new ArrayList<IMcAssessmentData>();
	            modelComparisonData.setAssessmentData(assessmentDataList);
                modelComparisonData.setEvent(getFormattedEvent());    
				
				for(Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet()) {
					AssessmentPrimaryData data = entry.getValue();
					AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
					if(partitionData != null) {
						double percentile = data.getPercentile();
						double count = partitionData.getCount();
						double meanP = partitionData.getMeanP();
						double meanT = partitionData.getMeanT();
						
						McAssessmentData assessmentData = new McAssessmentData();
						assessmentData.setPercentile(percentile);
						assessmentData.setCount(count);
						assessmentData.setPredictedAverage(meanP);
						assessmentData.setObservedAverage(meanT);						
						assessmentDataList.add(assessmentData);
					}
				}

				// Passing true here and in the lift fill, but false for ROC and fit stats, changes
				// how the merge treats this partition's entry.
				mergeModelComparisonData(partition, modelComparisonData, true);
			}
		}
		return success;
	}

	private boolean fillLiftModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
				ModelComparisonData modelComparisonData = new ModelComparisonData();	            
	            List<IMcAssessmentData> assessmentDataList = new ArrayList<IMcAssessmentData>();
	            modelComparisonData.setAssessmentData(assessmentDataList);
	            
				for(Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();	
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);					
					if(partitionData != null) {
						double percentile = data.getPercentile();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();
						double cumulativePercentResponse = partitionData.getCumulativePercentResponse();
						double cumulativeResponse = partitionData.getCumulativeResponse();
						double gain = partitionData.getGain();

						McAssessmentData assessmentData = new McAssessmentData();
						assessmentData.setPercentile(percentile);
						assessmentData.setEvents(eventCount);
						assessmentData.setLift(lift);	
						assessmentData.setCumulativeLift(cumulativeLift);
						assessmentData.setLiftBest(liftBest);
						assessmentData.setCumulativeLiftBest(cumulativeLiftBest);
						assessmentData.setCumulativePercentResponse(cumulativePercentResponse);
						assessmentData.setCumulativeResponse(cumulativeResponse);
						assessmentData.setGain(gain);						
						assessmentDataList.add(assessmentData);
					}
				}
	                
                // An explicit non-event label wins. Otherwise the localized format is filled with
                // the event string.
                String notEventStr;
                if(notEvent != null) {
                    notEventStr = notEvent;
                } else {
                    String notEventNeedsSubstitution
                            = LocalizeHelper.getLocalizedToken("assessment.misclassification.not.event.fmt.txt",
                                                               _queryProperties.getClientLocale());
                    notEventStr = StringUtil.replaceTextParameter(notEventNeedsSubstitution, eventString, _queryProperties.getClientLocale());
                }
                // The event label is always set. The binary flag tells consumers whether the
                // non-event label is a real second level.
                modelComparisonData.setEvent(eventString);
				modelComparisonData.setNotEvent(notEventStr);
				modelComparisonData.setEventBinary(isBinary);
	            mergeModelComparisonData(partition, modelComparisonData, true);
            }
		}
		return success;
	}

	private boolean fillRocModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
				ModelComparisonData modelComparisonData = new ModelComparisonData();
				List<IMcAssessmentMisclassificationData> rocDataList = new ArrayList<IMcAssessmentMisclassificationData>();
				modelComparisonData.setAssessmentMisclassificationData(rocDataList);

				for(Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
					AssessmentRocData data = entry.getValue();
					AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
					if(partitionData != null) {
						double cutOff = data.getCutOff();
						double sensitivity = partitionData.getSensitivity();
						double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
						double cStatistic = partitionData.getcStatistic();
						double ksStatistic = partitionData.getKsStatistic();
						double fpr = partitionData.getFpr();
						double fdr = partitionData.getFdr();
						double f1Score = partitionData.getF1Score();
						double gini = partitionData.getGini();
						double gamma = partitionData.getGamma();
						double tau = partitionData.getTau();
						double tp = partitionData.getTp();
						double fp = partitionData.getFp();
						double tn = partitionData.getTn();
						double fn = partitionData.getFn();
											
						McAssessmentMisclassificationData rocData = new McAssessmentMisclassificationData();
						rocData.setCutOff(cutOff);
						rocData.setRocSensitivity(sensitivity);
						rocData.setRocOneMinusSpecificity(oneMinusSpecificity);
						rocData.setC(cStatistic);
						rocData.setKs(ksStatistic);
						rocData.setFpr(fpr);
						rocData.setFdr(fdr);
						rocData.setF1Score(f1Score);
						rocData.setGini(gini);
						rocData.setGamma(gamma);
						rocData.setTau(tau);
						rocData.setMisclassificationTruePositive(tp);
						rocData.setMisclassificationFalsePositive(fp);
						rocData.setMisclassificationTrueNegative(tn);
						rocData.setMisclassificationFalseNegative(fn);
						rocDataList.add(rocData);
					}
				}
		
				mergeModelComparisonData(partition, modelComparisonData, false);
			}
		}
        return success;
	}
	
	/**
	 * Runs for both continuous and categorical dependents. It does two merges per partition: error
	 * statistics, then the observation count.
	 */
	private boolean fillFitStatsModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
        if(cacheId != null) {
            Collection<String> partitions = getPartitions();
            for(String partition: partitions) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                ErrorStats errorStats = errorStatsMap.get(partition);
                if(errorStats != null) {
	                modelComparisonData.setModelStatisticsAse(errorStats.getAse());
	                modelComparisonData.setModelStatisticsSse(errorStats.getSse());
	                modelComparisonData.setModelStatisticsAseWeighted(errorStats.getWeightedAse());
	                modelComparisonData.setModelStatisticsSseWeighted(errorStats.getWeightedSse());
	                mergeModelComparisonData(partition, modelComparisonData, false);
                }
            }

            for(String partition: partitions) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                double observationCount =  Double.NaN;
                // An empty partition value stands for unpartitioned data, so the total row count
                // is used.
                if(partition.isEmpty()) {
                    observationCount = modelRowCounts.getTotalRowsUsed();            
                } else {
                    if(partition.equals(trainOutput)) {
                        observationCount = modelRowCounts.getTrainRowsUsed();            
                    } else if(partition.equals(validateOutput)) {
                        observationCount = modelRowCounts.getValidateRowsUsed();            
                    } else if((testOutput != null) && partition.equals(testOutput)) {
                        observationCount = modelRowCounts.getTestRowsUsed();            
                    }
                }
                modelComparisonData.setModelStatisticsObservationCount(observationCount);

                // Eventless misclassification is set to NaN only when ROC data exists for a
                // categorical target.
                if(isDependentCategorical() && (rocTable != null)) {
                    modelComparisonData.setModelStatisticsMisclassificationEventless(Double.NaN);
                }
                mergeModelComparisonData(partition, modelComparisonData, false);
            }

        }		
        
		return success;
	}
}
