package com.ralnoro.bidata.result.lasr.assessment;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

    private AssessmentDefinition definition;
    private PartitionInfo partitionInfo = null;
    /**
     * The partition names default to "" so equals() calls on them never see null.
     */
    private String trainOutput = "";
    private String validateOutput = "";
    private String testOutput = "";
    
    /**
     * TreeMap keeps the entries in ascending key order, so rows come out sorted by key.
     */
    private Map<Double, AssessmentPrimaryData> primaryData = new TreeMap<Double, AssessmentPrimaryData>();
    /**
     * Sorted by key, the same way as primaryData.
     */
    private Map<Double, AssessmentLiftData> liftData = new TreeMap<Double, AssessmentLiftData>();
    /**
     * When true, each result builder returns only its column layout, with no rows.
     */
    private boolean hasNoData = false;

    /**
     * Builds the primary assessment table for every partition except the test one. Returns null
     * when the definition has no primary result.
     */
    private SimpleInternalResult getPrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            // The predicted and target means take the dependent variable's format, so they display
            // in its units.
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getOutputPredictedMean(), dependentFormat);
            setFormat(definition.getOutputTargetMean(), dependentFormat);
            
            GenericSyntheticColumn partitionSynthetic = definition.getOutputPartition();
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getOutputVariable());
            addSyntheticColumn(retval, definition.getOutputPercentile());
            addSyntheticColumn(retval, definition.getOutputValue());
            addSyntheticColumn(retval, definition.getOutputObservationCount());
            addSyntheticColumn(retval, definition.getOutputPredictedMean());
            addSyntheticColumn(retval, definition.getOutputTargetMean());
            addSyntheticColumn(retval, partitionSynthetic);
            
            // The columns are declared before this check, so an empty result still has its full
            // schema.
            if (hasNoData)
            {
            	return retval;
        	}
            
            // There are partitions but no partition column to tell them apart. The mean columns
            // are relabelled as train values.
            if (partitionInfo != null && partitionSynthetic == null)
            {
                GenericSyntheticColumn outputPredictedMean = definition.getOutputPredictedMean();
                if (outputPredictedMean != null)
                {
                    String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.p.txt", _queryProperties.getClientLocale());
                    outputPredictedMean.setLabel(label);
                }
                
                GenericSyntheticColumn outputTargetMean = definition.getOutputTargetMean();
                if (outputTargetMean != null)
                {
                    String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.t.txt", _queryProperties.getClientLocale());
                    outputTargetMean.setLabel(label);
                }
            }
            
            // The test partition is left out of the primary result.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	// Test rows are dropped only when a test partition name is set. If testOutput is
            	// empty, no partition is dropped, including one whose name is empty.
            	if (testOutput.equals("") || !partition.equals(testOutput))
                {
	            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
	            	{
	            		AssessmentPrimaryData data = entry.getValue();
	            		
	            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
	            		if (partitionData != null)
	            		{
		            		String variable = data.getVariable();
		            		double percentile = data.getPercentile();
		            		
		            		double value = partitionData.getValue();
		            		double count = partitionData.getCount();
		            		double meanP = partitionData.getMeanP();
		            		double meanT = partitionData.getMeanT();
		            		
		            		// okToOutput decides whether this partition's row is written. When
		            		// partitionSynthetic is null, that column gets no data.
		            		if (okToOutput(partition, partitionSynthetic))
		            		{
			            		retval.addData(definition.getOutputVariable(), variable);
			            		retval.addData(definition.getOutputPercentile(), percentile);
			            		retval.addData(definition.getOutputValue(), value);
			            		retval.addData(definition.getOutputObservationCount(), count);
			            		retval.addData(definition.getOutputPredictedMean(), meanP);
			            		retval.addData(definition.getOutputTargetMean(), meanT);
			            		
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
     * Same as getPrimaryResult, but the test partition is kept, using the with-test column set.
     */
    private SimpleInternalResult getPrimaryWithTestResult()
    {
        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getWithTestPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getWithTestOutputPredictedMean(), dependentFormat);
            setFormat(definition.getWithTestOutputTargetMean(), dependentFormat);
            
            GenericSyntheticColumn partitionSynthetic = definition.getWithTestOutputPartition();

            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getWithTestOutputVariable());
            addSyntheticColumn(retval, definition.getWithTestOutputPercentile());
            addSyntheticColumn(retval, definition.getWithTestOutputValue());
            addSyntheticColumn(retval, definition.getWithTestOutputObservationCount());
            addSyntheticColumn(retval, definition.getWithTestOutputPredictedMean());
            addSyntheticColumn(retval, definition.getWithTestOutputTargetMean());
            addSyntheticColumn(retval, partitionSynthetic);

            // The columns are already declared, so the empty result keeps its schema.
            if (hasNoData)
            {
            	return retval;
            }
            
            // As in the primary result, the mean columns get train labels when partitioned data
            // has no partition column.
            if (partitionInfo != null && partitionSynthetic == null)
            {
            	GenericSyntheticColumn outputPredictedMean = definition.getWithTestOutputPredictedMean();
            	if (outputPredictedMean != null)
            	{
	            	String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.p.txt", _queryProperties.getClientLocale());
	            	outputPredictedMean.setLabel(label);
            	}
            	
            	GenericSyntheticColumn outputTargetMean = definition.getWithTestOutputTargetMean();
            	if (outputTargetMean != null)
            	{
	            	String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.t.txt", _queryProperties.getClientLocale());
	            	outputTargetMean.setLabel(label);
            	}
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		if (okToOutput(partition, partitionSynthetic))
	            		{
		            		retval.addData(definition.getWithTestOutputVariable(), variable);
		            		retval.addData(definition.getWithTestOutputPercentile(), percentile);
		            		retval.addData(definition.getWithTestOutputValue(), value);
		            		retval.addData(definition.getWithTestOutputObservationCount(), count);
		            		retval.addData(definition.getWithTestOutputPredictedMean(), meanP);
		            		retval.addData(definition.getWithTestOutputTargetMean(), meanT);
		            		
		            		retval.addData(partitionSynthetic, partition);
	            		}
            		}
            	}
            }
        }
    
        return retval;
    }

    /**
     * Holds only the rows of the validate partition. Returns null when there is no validate result
     * definition.
     */
    private SimpleInternalResult getValidatePrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getValidatePrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getValidateOutputPredictedMean(), dependentFormat);
            setFormat(definition.getValidateOutputTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getValidateOutputVariable());
            addSyntheticColumn(retval, definition.getValidateOutputPercentile());
            addSyntheticColumn(retval, definition.getValidateOutputValue());
            addSyntheticColumn(retval, definition.getValidateOutputObservationCount());
            addSyntheticColumn(retval, definition.getValidateOutputPredictedMean());
            addSyntheticColumn(retval, definition.getValidateOutputTargetMean());

            // Returns with the columns declared and no rows.
            if (hasNoData)
            {
            	return retval;
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		// If validateOutput is empty, this matches only a partition whose name is
	            		// also empty.
	            		if ((partition != null) && partition.equals(validateOutput))
	            		{
	            			retval.addData(definition.getValidateOutputVariable(), variable );
	            			retval.addData(definition.getValidateOutputPercentile(), percentile );
	            			retval.addData(definition.getValidateOutputValue(), value );
	            			retval.addData(definition.getValidateOutputObservationCount(), count );
	            			retval.addData(definition.getValidateOutputPredictedMean(), meanP );
	            			retval.addData(definition.getValidateOutputTargetMean(), meanT );
	            		}
	            		
            		}
            	}
            }
        }
        
        return retval;
    }
    
    /**
     * Holds only the rows of the test partition. Returns null when there is no test result
     * definition.
     */
    private SimpleInternalResult getTestPrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getTestPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getTestOutputPredictedMean(), dependentFormat);
            setFormat(definition.getTestOutputTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getTestOutputVariable());
            addSyntheticColumn(retval, definition.getTestOutputPercentile());
            addSyntheticColumn(retval, definition.getTestOutputValue());
            addSyntheticColumn(retval, definition.getTestOutputObservationCount());
            addSyntheticColumn(retval, definition.getTestOutputPredictedMean());
            addSyntheticColumn(retval, definition.getTestOutputTargetMean());

            // Returns with the columns declared and no rows.
            if (hasNoData)
            {
            	return retval;
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		// If testOutput is empty, this matches only a partition whose name is also
	            		// empty.
	            		if ((partition != null) && partition.equals(testOutput))
	            		{
	            			
	            			retval.addData(definition.getTestOutputVariable(), variable);
	            			retval.addData(definition.getTestOutputPercentile(), percentile);
	            			retval.addData(definition.getTestOutputValue(), value);
	            			retval.addData(definition.getTestOutputObservationCount(), count);
	            			retval.addData(definition.getTestOutputPredictedMean(), meanP);
	            			retval.addData(definition.getTestOutputTargetMean(), meanT);
	            		
	            		}
            		}
            	}
            }
        }
        
        return retval;
    }

    
    /**
     * One row per percentile entry, with train, validate and test statistics in their own columns.
     */
    private SimpleInternalResult getWidePrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getWidePrimaryResultDefinition();
        
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getWideOutputPredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputTargetMean(), dependentFormat);
            setFormat(definition.getWideOutputValidatePredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputValidateTargetMean(), dependentFormat);
            setFormat(definition.getWideOutputTestPredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputTestTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getWideOutputVariable());
            addSyntheticColumn(retval, definition.getWideOutputPercentile());
            addSyntheticColumn(retval, definition.getWideOutputValue());
            addSyntheticColumn(retval, definition.getWideOutputObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputPredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputTargetMean());
            addSyntheticColumn(retval, definition.getWideOutputValidateValue());
            addSyntheticColumn(retval, definition.getWideOutputValidateObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputValidatePredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputValidateTargetMean());
            addSyntheticColumn(retval, definition.getWideOutputTestValue());
            addSyntheticColumn(retval, definition.getWideOutputTestObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputTestPredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputTestTargetMean());
            
            // Returns with all wide columns declared and no rows.
            if (hasNoData)
            {
            	return retval;
            }
            
            // Wide output holds the train, validate and test statistics side by side.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
	            for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
	            {
	            	AssessmentPrimaryData data = entry.getValue();
            		String variable = data.getVariable();
            		double percentile = data.getPercentile();
            		
            		// Start at NaN so a partition with no data for this percentile still adds a
            		// cell to each column. That keeps the column lengths equal.
            		double value = Double.NaN;
            		double count = Double.NaN;
            		double meanP = Double.NaN;
            		double meanT = Double.NaN;
            		
	        		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
	        		if (partitionData != null)
	        		{
	        			value = partitionData.getValue();
	        			count = partitionData.getCount();
	        			meanP = partitionData.getMeanP();
	        			meanT = partitionData.getMeanT();
	        		}
	        		
        			// Train statistics go in the base columns. An empty partition name is also
        			// treated as train, which covers data with no partitions.
        			if ((partition != null) && (partition.isEmpty() || partition.equals(trainOutput)))
					{
						retval.addData(definition.getWideOutputVariable(), variable );
						retval.addData(definition.getWideOutputPercentile(), percentile );
						retval.addData(definition.getWideOutputValue(), value );
						retval.addData(definition.getWideOutputObservationCount(), count );
						retval.addData(definition.getWideOutputPredictedMean(), meanP );
						retval.addData(definition.getWideOutputTargetMean(), meanT );
						// With no partitions, no validate or test row follows to fill those
						// columns. They are set to NaN here so every column in the row gets a
						// value.
						if (partition.isEmpty())
						{
							retval.addData(definition.getWideOutputValidateValue(), Double.NaN );
							retval.addData(definition.getWideOutputValidateObservationCount(), Double.NaN );
							retval.addData(definition.getWideOutputValidatePredictedMean(), Double.NaN );
							retval.addData(definition.getWideOutputValidateTargetMean(), Double.NaN );
							retval.addData(definition.getWideOutputTestValue(), Double.NaN );
							retval.addData(definition.getWideOutputTestObservationCount(), Double.NaN );
							retval.addData(definition.getWideOutputTestPredictedMean(), Double.NaN );
							retval.addData(definition.getWideOutputTestTargetMean(), Double.NaN );
						}
					}
        			
	        		// Each (partition, entry) pair writes its own cells, so the train, validate
	        		// and test values of one percentile end up in separate addData calls. Rows
	        		// only line up if the partitions come back in train, validate, test order.
	        		if ((partition != null) && partition.equals(validateOutput))
					{
						retval.addData(definition.getWideOutputValidateValue(), value );
						retval.addData(definition.getWideOutputValidateObservationCount(), count );
						retval.addData(definition.getWideOutputValidatePredictedMean(), meanP );
						retval.addData(definition.getWideOutputValidateTargetMean(), meanT );
					}
	        		else if ((partition != null) && partition.equals(testOutput))
					{
						retval.addData(definition.getWideOutputTestValue(), value );
						retval.addData(definition.getWideOutputTestObservationCount(), count );
						retval.addData(definition.getWideOutputTestPredictedMean(), meanP );
						retval.addData(definition.getWideOutputTestTargetMean(), meanT );
					}
	            }
            }
        }
        
        return retval;
    }
    
    /**
     * Builds the lift table from liftData, leaving out the test partition when one is named.
     */
    private SimpleInternalResult getLiftResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getLiftResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            GenericSyntheticColumn partitionSynthetic = definition.getLiftPartition();
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getLiftPercentile());
            addSyntheticColumn(retval, definition.getLiftObservationCount());
            addSyntheticColumn(retval, definition.getLiftEventCount());
            addSyntheticColumn(retval, definition.getLiftLift());
            addSyntheticColumn(retval, definition.getLiftLiftBest());
            addSyntheticColumn(retval, definition.getLiftCumulativeLift());
            addSyntheticColumn(retval, definition.getLiftCumulativeLiftBest());
            addSyntheticColumn(retval, partitionSynthetic);

            // Returns with the lift columns declared and no rows.
            if (hasNoData)
            {
            	return retval;
            }
            
            // Without a partition column, the lift columns are relabelled as train lift.
            if (partitionInfo != null && partitionSynthetic == null)
            {
            	GenericSyntheticColumn liftLift = definition.getLiftLift();
            	if (liftLift != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
            		liftLift.setLabel(label);
            	}
            	
            	GenericSyntheticColumn liftLiftBest = definition.getLiftLiftBest();
            	if (liftLiftBest != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
            		liftLiftBest.setLabel(label);
            	}
            	
            	GenericSyntheticColumn liftCumulativeLift = definition.getLiftCumulativeLift();
            	if (liftCumulativeLift != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
            		liftCumulativeLift.setLabel(label);
            		
            		List<Presentation> presentationList = liftCumulativeLift.getPresentationList();
            		// Only the first presentation gets the cumulative label. This assumes the list
            		// has at least one entry, since get(0) throws on an empty list.
            		Presentation presentation = presentationList.get(0);
            		presentation.setLabelToLocalize("assessment.lift.train.cumulative.model.txt");
            	}
            	
            	GenericSyntheticColumn liftCumulativeLiftBest = definition.getLiftCumulativeLiftBest();
            	if (liftCumulativeLiftBest != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
            		liftCumulativeLiftBest.setLabel(label);
            		
            		List<Presentation> presentationList = liftCumulativeLiftBest.getPresentationList();
            		// As above, this needs a non-empty presentation list.
            		Presentation presentation = presentationList.get(0);
            		presentation.setLabelToLocalize("assessment.lift.train.cumulative.best.txt");
            	}
            }
            
            // The test partition is left out of the lift result.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	// The same test-partition rule as the primary result: skip the test partition only
            	// when testOutput is set.
            	if (testOutput.equals("") || !partition.equals(testOutput))
                {
	            	for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet())
	            	{
	            		AssessmentLiftData data = entry.getValue();
	            		
	            		AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);
	            		if (partitionData != null)
	            		{
		            		double percentile = data.getPercentile();
		        
		            		double observationCount = partitionData.getObservationCount();
		            		double eventCount = partitionData.getEventCount();
		            		double lift = partitionData.getLift();
		            		double liftBest = partitionData.getLiftBest();
		            		double cumulativeLift = partitionData.getCumulativeLift();
		            		double cumulativeLiftBest = partitionData.getCumulativeLiftBest();
		                    
		            		if (okToOutput(partition, partitionSynthetic))
		            		{
			            		retval.addData(definition.getLiftPercentile(), percentile);
			            		retval.addData(definition.getLiftObservationCount(), observationCount);
			            		retval.addData(definition.getLiftEventCount(), eventCount);
			            		retval.addData(definition.getLiftLift(), lift);
			            		retval.addData(definition.getLiftLiftBest(), liftBest);
			            		retval.addData(definition.getLiftCumulativeLift(), cumulativeLift);
			            		retval.addData(definition.getLiftCumulativeLiftBest(), cumulativeLiftBest);
			            		
			            		retval.addData(partitionSynthetic, partition);
		            		}
	            		}
	            	}
                }
            }
        }
        
        return retval;
    }
}
