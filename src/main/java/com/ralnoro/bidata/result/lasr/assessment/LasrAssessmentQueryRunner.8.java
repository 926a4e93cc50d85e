package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.StringUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

   /** Result definition for assessment query */
   private AssessmentDefinition definition;

   /** ROC result table */
   private ServerTable rocTable = null;
   // Misclassification related stuff
   /** indicates if the response has only one possible value */
   private boolean isUnary = false;
   /** string indicating the false value of this response */
   private String notEvent = null;
   /** string indicating the event value of this response */
   private String eventString = null;

   /** info about the partitioning of data in this query */
   private PartitionInfo partitionInfo = null;
   /** output value for train data partition */
   private String trainOutput = "";
   /** output value for validate data partition */
   private String validateOutput = "";
   /** output value for test data partition */
   private String testOutput = "";

   /** 
    * maps the output value of a partition to the partition value
    * used to look up its rows in the ROC table
    */
   private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();

   /** ROC data */
   private Map<Double,AssessmentRocData> rocData = new TreeMap<Double,AssessmentRocData>();
   
   /** indicates if no data was processed for this query */
   private boolean hasNoData = false;
   

   /** 
    * Build the misclassification result table for the with test misclassification.
    * @return the misclassification result table for the with test misclassification.
    */
   private SimpleInternalResult getMisclassificationWithTestResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWithTestMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getWithTestMisclassificationPartition();
         addSyntheticColumn(retval, definition.getWithTestMisclassificationResponse());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationEvent());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationValue());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationFrequency());
         addSyntheticColumn(retval, partitionSynthetic);
         // With no data, the empty table is still returned with its columns in place. The returned
         // value is null only when the definition has no result definition for this table.
         if (hasNoData) {
            return retval;
         }
         // When the data is partitioned but the table has no partition column, the frequency
         // column holds only training figures, so it is relabelled to say so. The label is set on
         // the shared column object in the definition.
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn misclassificationFrequency = definition.getWithTestMisclassificationFrequency();
               if (misclassificationFrequency != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.misclassification.train.frequency.txt", 
                          _queryProperties.getClientLocale());
                  misclassificationFrequency.setLabel(label);
               }
            }
         }
         if (rocTable != null) {
            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  // The ROC table is keyed by partition value, not by output value, so the output
                  // name is mapped back first. When the partition is absent from the map, a null
                  // value goes to findCutoffRow.
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  // One row is read for each partition, the row chosen by findCutoffRow. The TP,
                  // FN, TN and FP counts on that row become the confusion matrix frequencies.
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  // okToOutput decides which partitions reach this table, in view of whether a
                  // partition column is present. The counts are read before this check, so an
                  // IOException from the ROC table is raised even for a partition that would be
                  // skipped.
                  if (okToOutput(partition, partitionSynthetic)) {
                     outputMisclassificationData(retval, tp, fn, tn, fp, 
                        definition.getWithTestMisclassificationResponse(),
                        definition.getWithTestMisclassificationEvent(),
                        definition.getWithTestMisclassificationValue(),
                        definition.getWithTestMisclassificationFrequency(),
                        partitionSynthetic, partition);
                  }
               }
            } catch (IOException e) {
               // A read failure is recorded as a severe internal state error and is not thrown.
               // The rows added before the failure stay in the result that is returned.
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the misclassification result table for the validate misclassification.
    * @return the misclassification result table for the validate misclassification.
    */
   private SimpleInternalResult getValidateMisclassificationResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getValidateMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getValidateMisclassificationResponse());
         addSyntheticColumn(retval, definition.getValidateMisclassificationEvent());
         addSyntheticColumn(retval, definition.getValidateMisclassificationValue());
         addSyntheticColumn(retval, definition.getValidateMisclassificationFrequency());
         if (hasNoData) {
            return retval;
         }
         if (rocTable != null) {

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  if (partitionInfo != null) {
                     // Only the row for the validate partition is written. The counts for the
                     // other partitions are read and then dropped.
                     if (partition.equals(validateOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           definition.getValidateMisclassificationResponse(),
                           definition.getValidateMisclassificationEvent(),
                           definition.getValidateMisclassificationValue(),
                           definition.getValidateMisclassificationFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the misclassification result table for the test misclassification.
    * @return the misclassification result table for the test misclassification.
    */
   private SimpleInternalResult getTestMisclassificationResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getTestMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getTestMisclassificationResponse());
         addSyntheticColumn(retval, definition.getTestMisclassificationEvent());
         addSyntheticColumn(retval, definition.getTestMisclassificationValue());
         addSyntheticColumn(retval, definition.getTestMisclassificationFrequency());
         if (hasNoData) {
            return retval;
         }
         if (rocTable != null) {

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  if (partitionInfo != null) {
                     // Only the row for the test partition is written. When no test partition is
                     // configured, testOutput stays empty.
                     if (partition.equals(testOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           definition.getTestMisclassificationResponse(),
                           definition.getTestMisclassificationEvent(),
                           definition.getTestMisclassificationValue(),
                           definition.getTestMisclassificationFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the wide misclassification result table.
    * @return the misclassification result table.
    */
   private SimpleInternalResult getWideMisclassificationResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWideMisclassificationResultDefinition();
      if (resultDefinition != null) {
         // Unlike the other builders, this returns null when there is no ROC table, not an empty
         // table.
         if (rocTable != null) {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getWideMisclassificationResponse());
            addSyntheticColumn(retval, definition.getWideMisclassificationEvent());
            addSyntheticColumn(retval, definition.getWideMisclassificationValue());
            addSyntheticColumn(retval, definition.getWideMisclassificationFrequency());
            addSyntheticColumn(retval, definition.getWideMisclassificationValidateFrequency());
            addSyntheticColumn(retval, definition.getWideMisclassificationTestFrequency());
            if (hasNoData) {
               return retval;
            }

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  // Rows whose partition is empty come from an unpartitioned query, so they are
                  // written as training rows. The null check is needed because the map lookup and
                  // the partition list can both yield null here.
                  if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))) {
                     outputMisclassificationData(retval, tp, fn, tn, fp, 
                        definition.getWideMisclassificationResponse(),
                        definition.getWideMisclassificationEvent(),
                        definition.getWideMisclassificationValue(),
                        definition.getWideMisclassificationFrequency(), null, partition);
                     // With no partitions, validate and test rows are still written with NaN
                     // counts and no response, event or value, so the wide table keeps one row set
                     // for each frequency column even when only training data exists.
                     if (partition.isEmpty()) {
                        outputMisclassificationData(retval, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 
                           null, null, null,
                           definition.getWideMisclassificationValidateFrequency(), null, partition);
                        outputMisclassificationData(retval, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 
                           null, null, null,
                          definition.getWideMisclassificationTestFrequency(),null, partition);
                     }
                  }
                  // This is not an else of the training branch. A partition equal to both the
                  // training output and the validate or test output would be written twice. The
                  // partition.equals call assumes the partition is non-null whenever partitionInfo
                  // is set.
                  if (partitionInfo != null) {
                     if (partition.equals(validateOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           null, null, null,
                           definition.getWideMisclassificationValidateFrequency(), null, partition);
                     } else if (partition.equals(testOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           null, null, null,
                           definition.getWideMisclassificationTestFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Add the rows of misclassification data to the result
    * @param result result to add data rows to
    * @param tp value of TP column
    * @param fn value of FN column
    * @param tn value of TN column
    * @param fp value of FP column
    * @param responseCol response synthetic column
    * @param eventCol event synthetic column
    * @param valueCol value synthetic column
    * @param frequencyCol frequency synthetic column
    * @param partitionCol partition synthetic column
    * @param partition which partition to add data to
    */
   private void outputMisclassificationData(SimpleInternalResult result,
          double tp, double fn, double tn, double fp, 
          GenericSyntheticColumn responseCol,
          GenericSyntheticColumn eventCol,
          GenericSyntheticColumn valueCol,
          GenericSyntheticColumn frequencyCol,
          GenericSyntheticColumn partitionCol,
          String partition) {

      // With no explicit non-event value, a label is built by placing the event string into a
      // localized format, in the form "not(event)".
      String notEventStr;
      if (this.notEvent != null) {
         notEventStr = this.notEvent;
      } else {
         // no notEvent available, build 'not(event)' from the localized format
         String notEventNeedsSubstitution =
                 LocalizeHelper.getLocalizedToken("assessment.misclassification.not.event.fmt.txt", 
                 this._queryProperties.getClientLocale());
         notEventStr = StringUtil.replaceTextParameter(notEventNeedsSubstitution, 
                 this.eventString, this._queryProperties.getClientLocale());
      }

      String correctStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.correct.txt", 
              this._queryProperties.getClientLocale());
      String incorrectStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.incorrect.txt", 
              this._queryProperties.getClientLocale());
      String truePositiveStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.true.positive.txt", 
              this._queryProperties.getClientLocale());
      String FalseNegativeStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.false.negative.txt", 
              this._queryProperties.getClientLocale());
      String trueNegativeStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.true.negative.txt", 
              this._queryProperties.getClientLocale());
      String falsePositiveStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.false.positive.txt", 
              this._queryProperties.getClientLocale());

      //correct event = TP
      result.addData(responseCol, correctStr);
      result.addData(eventCol, StringUtil.compressSpaces(this.eventString));
      result.addData(valueCol, truePositiveStr);
      // The NaN counts passed for placeholder rows end up in the frequency column unchanged.
      result.addData(frequencyCol, (double) tp);
      result.addData(partitionCol, partition);
      //incorrect event = FN
      result.addData(responseCol, incorrectStr);
      result.addData(eventCol, StringUtil.compressSpaces(this.eventString));
      result.addData(valueCol, FalseNegativeStr);
      result.addData(frequencyCol, (double) fn);
      result.addData(partitionCol, partition);
      // only write these stats if there are 2 possible response values
      if (!isUnary) {
         //correct not(event) = TN
         result.addData(responseCol, correctStr);
         result.addData(eventCol, StringUtil.compressSpaces(notEventStr));
         result.addData(valueCol, trueNegativeStr);
         result.addData(frequencyCol, (double) tn);
         result.addData(partitionCol, partition);
         //incorrect not(event) = FP
         result.addData(responseCol,
                 incorrectStr);
         result.addData(eventCol, StringUtil.compressSpaces(notEventStr));
         result.addData(valueCol, falsePositiveStr);
         result.addData(frequencyCol, (double) fp);
         result.addData(partitionCol, partition);
      }
   }

   /** 
    * Build the ROC table.
    * @return the ROC result table.
    */
   private SimpleInternalResult getRocResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getRocPartition();
         addSyntheticColumn(retval, definition.getRocCutOff());
         addSyntheticColumn(retval, definition.getRocSensitivity());
         addSyntheticColumn(retval, definition.getRocOneMinusSpecificity());
         addSyntheticColumn(retval, partitionSynthetic);
         // The same relabelling rule as the misclassification table applies here. Partitioned data
         // without a partition column shows training figures only, and the labels say so.
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn rocCutOff = definition.getRocCutOff();
               if (rocCutOff != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.cut.off.txt", 
                          _queryProperties.getClientLocale());
                  rocCutOff.setLabel(label);
               }
               GenericSyntheticColumn rocSensitivity = definition.getRocSensitivity();
               if (rocSensitivity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.sensitivity.txt", 
                          _queryProperties.getClientLocale());
                  rocSensitivity.setLabel(label);
               }
               GenericSyntheticColumn rocOneMinusSpecificity = definition.getRocOneMinusSpecificity();
               if (rocOneMinusSpecificity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.one.minus.specificity.txt",
                          _queryProperties.getClientLocale());
                  rocOneMinusSpecificity.setLabel(label);
               }
            }
         }
         // The labels are set before the no-data exit, so an empty table still carries the
         // training labels.
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            // The test partition is left out of the plain ROC table unless no test output is set.
            // An empty testOutput means there is no test partition to exclude.
            if (testOutput.equals("") || !partition.equals(testOutput)) {
               // rocData is a TreeMap keyed by cutoff, so rows come out in ascending cutoff order
               // within each partition.
               for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
                  AssessmentRocData data = entry.getValue();
                  AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
                  // Cutoffs with no data for this partition are skipped, so the partitions may
                  // have different row counts.
                  if (partitionData != null) {
                     double cutOff = data.getCutOff();
                     double sensitivity = partitionData.getSensitivity();
                     double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                     if (okToOutput(partition, partitionSynthetic)) {
                        retval.addData(definition.getRocCutOff(), cutOff);
                        retval.addData(definition.getRocSensitivity(), sensitivity);
                        retval.addData(definition.getRocOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(partitionSynthetic, partition);
                     }
                  }
               }
            }
         }
      }
      return retval;
   }    

   /** 
    * Build the ROC table for the WithTest Analysis.
    * @return the ROC result table for the WithTest analysis.
    */
   private SimpleInternalResult getRocWithTestResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWithTestRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getWithTestRocPartition();
         addSyntheticColumn(retval, definition.getWithTestRocCutOff());
         addSyntheticColumn(retval, definition.getWithTestRocSensitivity());
         addSyntheticColumn(retval, definition.getWithTestRocOneMinusSpecificity());
         addSyntheticColumn(retval, partitionSynthetic);
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn rocCutOff = definition.getWithTestRocCutOff();
               if (rocCutOff != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.cut.off.txt", 
                          _queryProperties.getClientLocale());
                  rocCutOff.setLabel(label);
               }
               GenericSyntheticColumn rocSensitivity = definition.getWithTestRocSensitivity();
               if (rocSensitivity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.sensitivity.txt", 
                          _queryProperties.getClientLocale());
                  rocSensitivity.setLabel(label);
               }
               GenericSyntheticColumn rocOneMinusSpecificity = definition.getWithTestRocOneMinusSpecificity();
               if (rocOneMinusSpecificity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.one.minus.specificity.txt", 
                          _queryProperties.getClientLocale());
                  rocOneMinusSpecificity.setLabel(label);
               }
            }
         }
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            // Unlike the plain ROC table, every partition is included here, test included, subject
            // to okToOutput.
            for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
               AssessmentRocData data = entry.getValue();
               AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
               if (partitionData != null) {
                  double cutOff = data.getCutOff();
                  double sensitivity = partitionData.getSensitivity();
                  double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                  if (okToOutput(partition, partitionSynthetic)) {
                     retval.addData(definition.getWithTestRocCutOff(), cutOff);
                     retval.addData(definition.getWithTestRocSensitivity(), sensitivity);
                     retval.addData(definition.getWithTestRocOneMinusSpecificity(), oneMinusSpecificity);
                     retval.addData(partitionSynthetic, partition);
                  }
               }
            }
         }
      }
      return retval;
   }    

   /** 
    * Build the ROC table for the Validate Analysis.
    * @return the ROC result table for the validate analysis.
    */
   private SimpleInternalResult getValidateRocResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getValidateRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getValidateRocCutOff());
         addSyntheticColumn(retval, definition.getValidateRocSensitivity());
         addSyntheticColumn(retval, definition.getValidateRocOneMinusSpecificity());
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
               AssessmentRocData data = entry.getValue();
               AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
               if (partitionData != null) {
                  double cutOff = data.getCutOff();
                  double sensitivity = partitionData.getSensitivity();
                  double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                  // Only validate rows are kept, and the table has no partition column. Without
                  // partitioning, validateOutput is empty and matches only a partition named "".
                  if (partition != null && partition.equals(validateOutput)) {
                     retval.addData(definition.getValidateRocCutOff(), cutOff);
                     retval.addData(definition.getValidateRocSensitivity(), sensitivity);
                     retval.addData(definition.getValidateRocOneMinusSpecificity(), oneMinusSpecificity);
                  }                     
               }
            }
         }
      }
      return retval;
   }    

}
