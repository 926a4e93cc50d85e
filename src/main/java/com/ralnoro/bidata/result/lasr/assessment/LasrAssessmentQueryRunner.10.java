package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.lasr.linear.FitModelStatData;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import com.ralnoro.bidata.util.SASMissingValueUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult
{
	private AssessmentDefinition definition;
	private ServerTable rocTable = null;
	private String event = null;
	private String eventString = null;
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";
	private Map<String, String> outputValueToPartitionMap = new TreeMap<>();
	private IModelData modelData = null;
	private EnumModelType modelType = null;
	private IEventLevel currentEventLevel = null;
	private boolean hasNoData=false;
	private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<>();
	
	
	private SimpleInternalResult getFitStatsTallResult()
	{
        SimpleInternalResult retval = null;
        ResultDefinition resultDefinition = this.definition.getFitStatsTallResultDefinition();
        if (resultDefinition != null)
        {
        	retval = new SimpleInternalResult(_queryProperties, resultDefinition);
        	this.addSyntheticColumn(retval, this.definition.getTallPartition());
        	// The error-measure columns depend on the dependent type: ASE-style columns for a
        	// numeric dependent, misclassification and KS columns for a categorical one. The
        	// shared statistic and count columns follow in both cases.
        	boolean isCategorical = this.isDependentCategorical();
        	if(!isCategorical){
        		this.addSyntheticColumn(retval, this.definition.getTallAse());
        		this.addSyntheticColumn(retval, this.definition.getTallAseWeighted());
        		this.addSyntheticColumn(retval, this.definition.getTallMeanSquaredError());
        	} else {
        		this.addSyntheticColumn(retval, this.definition.getTallMisclassification());
	        	this.addSyntheticColumn(retval, this.definition.getTallMisclassificationEventless());
	        	this.addSyntheticColumn(retval, this.definition.getTallMisclassificationRate());
	        	this.addSyntheticColumn(retval, this.definition.getTallKs());
        	}
        	
        	this.addSyntheticColumn(retval, this.definition.getTallCountUsed());
        	this.addSyntheticColumn(retval, this.definition.getTallCountUnused());
        	        	
        	this.addSyntheticColumn(retval, this.definition.getTallMse());
        	this.addSyntheticColumn(retval, this.definition.getTallRootMse());
        	this.addSyntheticColumn(retval, this.definition.getTallFValue());
        	this.addSyntheticColumn(retval, this.definition.getTallProbF());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallRSquare());
        	this.addSyntheticColumn(retval, this.definition.getTallAdjustedRSquare());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallAic());
        	this.addSyntheticColumn(retval, this.definition.getTallAicc());
        	this.addSyntheticColumn(retval, this.definition.getTallSbc());
        	this.addSyntheticColumn(retval, this.definition.getTallSse());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallNeg2LogLikelihood());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallBic());
        	this.addSyntheticColumn(retval, this.definition.getTallMaxRescaledRSquare());
        	this.addSyntheticColumn(retval, this.definition.getTallGcv());
        	this.addSyntheticColumn(retval, this.definition.getTallGacv());
        	this.addSyntheticColumn(retval, this.definition.getTallUbre());        	
        	
        	// With no data, the result keeps its column layout but holds no rows.
        	if(hasNoData){
        		return retval;
        	}

        	try
        	{
        		boolean dependentCategorical = isDependentCategorical();
        		if(dependentCategorical){
        			// Without a ROC table no per-partition rows are written for a categorical
        			// dependent, but the eventless misclassification below is still added.
        			if (rocTable != null)
		        	{
        				// There is one tall row per partition. The partition name looks up the
        				// output value in outputValueToPartitionMap, and findKsRow uses that value
        				// to pick the ROC row.
        				Collection<String> partitions = getPartitions();        				
            			for (String partition : partitions) {
            				String partitionValue = outputValueToPartitionMap.get(partition);
		        			retval.addData(this.definition.getTallPartition(), partition);

		        			int ksRow = findKsRow(partitionValue);
		        			double mcr = getMisclassification(partition);
		        			double sensitivity = rocTable.getDoubleAt(ksRow, "Sensitivity");
		        			double specificity = rocTable.getDoubleAt(ksRow, "Specificity");
		        			double oneMinusSpecificity = 1.0 - specificity;
		        			// KS here is sensitivity minus one minus specificity at the chosen ROC
		        			// row. For example, sensitivity 0.8 and specificity 0.7 give 0.8 minus
		        			// 0.3, which is 0.5.
		        			double ks = sensitivity - oneMinusSpecificity;

		        			//Misclassification and Misclassification Rate carry the same value.
		        			retval.addData(this.definition.getTallMisclassification(), Double.valueOf(mcr));
		        			retval.addData(this.definition.getTallMisclassificationRate(), Double.valueOf(mcr));
		        			retval.addData(this.definition.getTallKs(), Double.valueOf(ks));
		        			// Per-partition rows always leave eventless misclassification as NaN.
		        			// The model-level value is added once, after the loop.
		        			retval.addData(this.definition.getTallMisclassificationEventless(), Double.valueOf(Double.NaN));

		        			this.addCommonTallFitStatistics(retval, partition);
            			}
		        	}
        			//Misclassification(Eventless): a numeric class tree writes the value from the model statistics
        			//when there is one, otherwise the formatted missing value is written.
        			double misclassificationEventless = Double.NaN;
        			String eventLessMCFormatted = this.getFormattedValue(EnumFitModelStatistic.misclassificationEventless, misclassificationEventless);
        			Double eventLessMC = null;
        			// The statistic may be stored either as a FitModelStatData or as a plain
        			// Double. Any other type leaves eventLessMC null.
        			if(modelData.getStatsMap() != null){
        				Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.misclassificationEventless);
        				if(statData != null){
        					if(statData instanceof FitModelStatData){
        						eventLessMC = ((FitModelStatData)statData).getValue();
        					} else if(statData instanceof Double){
        						eventLessMC = (Double)statData;
        					}
        				}
        			}
        			// Only a numeric class tree with a stored value writes the number. Every other
        			// case writes the formatted NaN as text.
        			if(EnumModelType.numericClassTree == modelType && eventLessMC != null){
        				retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMC);
        			} else {
        				retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMCFormatted);
        			}
        		} else {
        			Collection<String> partitions = getPartitions();
        			for (String partition : partitions) {		        			
	        			retval.addData(this.definition.getTallPartition(), partition);
	        			ErrorStats errorStats = errorStatsMap.get(partition);
	        			// A partition with no error statistics gets only its partition value and
	        			// no other columns for that row.
	        			if (errorStats != null)
					    {
	        				retval.addData(this.definition.getTallAse(), Double.valueOf(errorStats.getAse()));
	        				retval.addData(this.definition.getTallAseWeighted(), Double.valueOf(errorStats.getWeightedAse()));
	        				retval.addData(this.definition.getTallMeanSquaredError(), Double.valueOf(errorStats.getAse()));
	        				this.addCommonTallFitStatistics(retval, partition);
	        			}
        			}
        		}        			
        	}
        	catch (IOException e)
        	{
        		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        		DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
        		dataErrorHandler.addError(dataError);
        	}
        }

        return retval;
	}
	
	
	private String getFormattedEvent(){
		String selectedEventLevel = event;
		String formattedEvent = selectedEventLevel;
		GenericSyntheticColumn eventLabelCol = this.definition.getEventLabel();
		if(eventLabelCol != null && selectedEventLevel != null){
			// A numeric class tree takes its event text from the current event level.
			// currentEventLevel must therefore be set whenever the model type is numericClassTree.
			if(EnumModelType.numericClassTree == modelType) {
				formattedEvent = currentEventLevel.getEventString();
			} else if(isDependentNumeric()){
				// A lone period is the missing numeric event and is shown as the localized missing
				// text. Any other value must parse as a double, or parseDouble throws.
				if (".".equals(selectedEventLevel)) {
					formattedEvent = getStringResourceForLanguageLocale("missing.txt");
				} else {
					//Apply the format of the numeric dependent variable to the event value.
					String format=getFormatForVisibleOrHiddenBirdName(definition.getDependentVariable());
					double value = Double.parseDouble(selectedEventLevel);
					formattedEvent = getFormattedString(	format, 
															value); 
				}
			} else { //not a numeric class tree and the dependent is not numeric.
					// An empty or blank character event is also shown as the localized missing
					// text. A non-blank event is returned unchanged.
					if(selectedEventLevel.trim().isEmpty()){
						formattedEvent = getStringResourceForLanguageLocale("missing.txt");
					}
				}
			}
		return formattedEvent;
	}
	
	private void addCommonFitStatistics(SimpleInternalResult result, String partition)
	{
		// The model statistics and labels are written only for the training partition or for an
		// empty, unpartitioned name. Other partitions contribute only their own used and unused
		// counts.
		boolean outputLabels = partition.isEmpty() || partition.equals(trainOutput);
		if(outputLabels){
			String dependentVariableBirdName = this.definition.getDependentVariable();
			String dependentVariableLabel = this.getLabelForBirdName(dependentVariableBirdName);
			result.addData(this.definition.getDependentVariableLabel(), dependentVariableLabel);
	
			String eventLabel="";
			String selectedEventLevel = event;
			GenericSyntheticColumn eventLabelCol = this.definition.getEventLabel();
			// The event label template is filled in only when both the label column and an event
			// exist. Otherwise an empty label is written.
			if(eventLabelCol != null && selectedEventLevel != null){
				String formattedEvent = getFormattedEvent(); 
				String eventLabelNeedsSubstitution = eventLabelCol.getLabel();
				eventLabel = StringUtil.replaceTextParameter(eventLabelNeedsSubstitution, formattedEvent, 
						this._queryProperties.getClientLocale());
			}
			result.addData(eventLabelCol, eventLabel);

			// A null event is written as an empty string, so the event column is never null.
			String eventString = selectedEventLevel == null ? "" : selectedEventLevel;
			result.addData(this.definition.getEventString(), eventString);
	
			this.addStatistic(result, this.definition.getMse(), this.definition.getMseLabel(), EnumFitModelStatistic.mse);
			this.addStatistic(result, this.definition.getRootMse(), this.definition.getRootMseLabel(), EnumFitModelStatistic.rootMse);
			this.addStatistic(result, this.definition.getFValue(), this.definition.getFValueLabel(), EnumFitModelStatistic.fValue);
			this.addStatistic(result, this.definition.getProbF(), this.definition.getProbFLabel(), EnumFitModelStatistic.probF);
	
			this.addStatistic(result, this.definition.getRSquare(), this.definition.getRSquareLabel(), EnumFitModelStatistic.rSquare);
			this.addStatistic(result, this.definition.getAdjustedRSquare(), this.definition.getAdjustedRSquareLabel(), EnumFitModelStatistic.adjustedRSquare);
	
			this.addStatistic(result, this.definition.getAic(), this.definition.getAicLabel(), EnumFitModelStatistic.aic);
			this.addStatistic(result, this.definition.getAicc(), this.definition.getAiccLabel(), EnumFitModelStatistic.aicc);
			this.addStatistic(result, this.definition.getSbc(), this.definition.getSbcLabel(), EnumFitModelStatistic.sbc);
			this.addStatistic(result, this.definition.getSse(), this.definition.getSseLabel(), EnumFitModelStatistic.sse);
	
			this.addStatistic(result, this.definition.getNeg2LogLikelihood(), this.definition.getNeg2LogLikelihoodLabel(), EnumFitModelStatistic.neg2LogLikelihood);
	
			this.addStatistic(result, this.definition.getBic(), this.definition.getBicLabel(), EnumFitModelStatistic.bic);
	
			this.addStatistic(result, this.definition.getMaxRescaledRSquare(), this.definition.getMaxRescaledRSquareLabel(), EnumFitModelStatistic.maxRescaledRSquare);
	
			this.addStatistic(result, this.definition.getGcv(), this.definition.getGcvLabel(), EnumFitModelStatistic.gcv);
			this.addStatistic(result, this.definition.getGacv(), this.definition.getGacvLabel(), EnumFitModelStatistic.gacv);
			this.addStatistic(result, this.definition.getUbre(), this.definition.getUbreLabel(), EnumFitModelStatistic.ubre);
	
			// The overall counts use the empty partition name. The training partition then also
			// fills its own training count columns, without labels.
			this.addCountValues(result, "", this.definition.getCountUsed(), this.definition.getCountUnused(), outputLabels);
			if (partition.equals(this.trainOutput))
			{
				this.addCountValues(result, partition, this.definition.getCountUsedTrain(), this.definition.getCountUnusedTrain(), false);
			}
		} else {
			if (partition.equals(this.validateOutput))
			{
				this.addCountValues(result, partition, this.definition.getCountUsedValidate(), this.definition.getCountUnusedValidate(), outputLabels);
			} else if (partition.equals(this.testOutput)){
				this.addCountValues(result, partition, this.definition.getCountUsedTest(), this.definition.getCountUnusedTest(), outputLabels);
			}
		}
	}
	private void addCommonTallFitStatistics(SimpleInternalResult result, String partition)
	{
		// Only the training partition, or the single unpartitioned case with an empty name,
		// carries the model-wide statistics. Validation and test rows get the "_" special missing
		// value for each statistic, so they stay in column step with the training row.
		boolean outputLabels = partition.isEmpty() || partition.equals(trainOutput);
		if(outputLabels){
			this.addTallStatistic(result, this.definition.getTallAse(), EnumFitModelStatistic.ase);
	
			this.addTallStatistic(result, this.definition.getTallMse(), EnumFitModelStatistic.mse);
			this.addTallStatistic(result, this.definition.getTallRootMse(), EnumFitModelStatistic.rootMse);
			this.addTallStatistic(result, this.definition.getTallFValue(), EnumFitModelStatistic.fValue);
			this.addTallStatistic(result, this.definition.getTallProbF(), EnumFitModelStatistic.probF);
			
			this.addTallStatistic(result, this.definition.getTallRSquare(), EnumFitModelStatistic.rSquare);
			this.addTallStatistic(result, this.definition.getTallAdjustedRSquare(), EnumFitModelStatistic.adjustedRSquare);
	
			this.addTallStatistic(result, this.definition.getTallAic(), EnumFitModelStatistic.aic);
			this.addTallStatistic(result, this.definition.getTallAicc(), EnumFitModelStatistic.aicc);
			this.addTallStatistic(result, this.definition.getTallSbc(), EnumFitModelStatistic.sbc);
			this.addTallStatistic(result, this.definition.getTallSse(), EnumFitModelStatistic.sse);
	
			this.addTallStatistic(result, this.definition.getTallNeg2LogLikelihood(), EnumFitModelStatistic.neg2LogLikelihood);
	
			this.addTallStatistic(result, this.definition.getTallBic(), EnumFitModelStatistic.bic);
			this.addTallStatistic(result, this.definition.getTallMaxRescaledRSquare(), EnumFitModelStatistic.maxRescaledRSquare);
	
			this.addTallStatistic(result, this.definition.getTallGcv(), EnumFitModelStatistic.gcv);
			this.addTallStatistic(result, this.definition.getTallGacv(), EnumFitModelStatistic.gacv);
			this.addTallStatistic(result, this.definition.getTallUbre(), EnumFitModelStatistic.ubre);
		} else {
			result.addData(this.definition.getTallAse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallMse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallRootMse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallFValue(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallProbF(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallAdjustedRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallAic(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallAicc(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallSbc(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallSse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallNeg2LogLikelihood(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallBic(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallMaxRescaledRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallGcv(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallGacv(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallUbre(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
		}
		this.addTallCountValues(result, partition, this.definition.getTallCountUsed(), this.definition.getTallCountUnused());
	}

	/**
	 * Adds a formatted statistic and its label. A missing model, a missing map, or an entry that
	 * is neither String nor FitModelStatData becomes an empty string.
	 */
	private void addStatistic(SimpleInternalResult result, GenericSyntheticColumn synthetic, GenericSyntheticColumn labelSynthetic, EnumFitModelStatistic stat)
	{
		String value = null;
		if (this.modelData != null)
		{
			Map<EnumFitModelStatistic, Object> statsMap = this.modelData.getStatsMap();
			if (statsMap != null)
			{
				Object statsMapObj = statsMap.get(stat);
				if (statsMapObj instanceof String)
				{
					value = (String)statsMapObj;
				}
				else if (statsMapObj instanceof FitModelStatData)
				{
					value = ((FitModelStatData)statsMapObj).getFormattedValue();
				}
				if (value == null)
				{
					value = "";
				}
			}
			else
			{
				value = "";
			}
		}
		else
		{
			value = "";
		}
		this.addLabelData(result, labelSynthetic);
		result.addData(synthetic, value);
	}

	/**
	 * Adds a numeric statistic for the tall layout. Any absent or unusable value becomes the "_"
	 * special missing value rather than null.
	 */
	private void addTallStatistic(SimpleInternalResult result, GenericSyntheticColumn synthetic, EnumFitModelStatistic stat)
	{
		Double value = null;
		if (this.modelData != null)
		{
			Map<EnumFitModelStatistic, Object> statsMap = this.modelData.getStatsMap();
			if (statsMap != null)
			{
				Object statsMapObj = statsMap.get(stat);
				if (statsMapObj instanceof Double)
				{
					value = (Double)statsMapObj;
				}
				else if (statsMapObj instanceof FitModelStatData)
				{
					value = ((FitModelStatData)statsMapObj).getValue();
				}
				if (value == null)
				{
					value = SASMissingValueUtil.getMissingValue("_");
				}
			}
			else
			{
				value = SASMissingValueUtil.getMissingValue("_");
			}
		}
		else
		{
			value = SASMissingValueUtil.getMissingValue("_");
		}
		result.addData(synthetic, value);
	}

	/**
	 * Picks the display format by statistic. P-values use NLPVALUE14.5, information criteria and
	 * the F value use COMMA20.2, adjusted R-square uses BEST8., and everything else, including a
	 * null statistic, uses COMMA20.4.
	 */
	private String getFormattedValue(EnumFitModelStatistic stat, double value)
	{
		final String format;
		if (stat != null)
		{
			switch (stat)
			{
				case probF:
				{
					format = "NLPVALUE14.5";
				}
				break;
				
				case aic:
				case aicc:
				case fValue:
				case sbc:
				case bic:
				{
					format = "COMMA20.2";
				}
				break;

				case adjustedRSquare:
				{
					format = "BEST8.";
				}
				break;
				
				default:
				{
					format = "COMMA20.4";
				}
			}
		}
		else
		{
			format = "COMMA20.4";
		}
		String retval = getFormattedString(format, value);
		return retval;
	}

	/**
	 * Labels are written only when outputLabels is true, so label columns appear once, on the
	 * training or unpartitioned row.
	 */
	private void addCountValues(SimpleInternalResult result, String partition, GenericSyntheticColumn countUsedSynthetic, GenericSyntheticColumn countUnusedSynthetic, boolean outputLabels)
	{
		double countUsed = this.getCountUsedValue(partition);
		if(outputLabels){
			this.addLabelData(result, this.definition.getCountUsedLabel());
		}
		result.addData(countUsedSynthetic, this.getCountString(countUsed));

		double countRead = this.getCountReadValue(partition);
		// Unused count is read minus used, for example 120 read and 100 used gives 20. A NaN read
		// count is passed through unchanged so a missing total never turns into a number.
		double countUnused = Double.isNaN(countRead) ? countRead : countRead - countUsed;
		// A zero unused count blanks both the label and the value, so the row with that label only
		// appears when some rows were left out.
		if (countUnused == 0)
		{
			if(outputLabels){
				result.addData(this.definition.getCountUnusedLabel(), "");
			}
			result.addData(countUnusedSynthetic, "");
		}
		else
		{
			if(outputLabels){
				this.addLabelData(result, this.definition.getCountUnusedLabel());
			}
			result.addData(countUnusedSynthetic, this.getCountString(countUnused));
		}
	}	
	
	
	/**
	 * The tall layout always writes both counts as Double values, including zero and NaN, with no
	 * blanking.
	 */
	private void addTallCountValues(SimpleInternalResult result, String partition, GenericSyntheticColumn countUsedSynthetic, GenericSyntheticColumn countUnusedSynthetic)
	{
		double countUsed = this.getCountUsedValue(partition);
		result.addData(countUsedSynthetic, Double.valueOf(countUsed));
		
		double countRead = this.getCountReadValue(partition);
		// Unused count is read minus used, so 120 read with 100 used gives 20; a NaN read count
		// stays NaN instead of turning into a number.
		double countUnused = Double.isNaN(countRead) ? countRead : countRead - countUsed;
		result.addData(countUnusedSynthetic, Double.valueOf(countUnused));
	}

}
