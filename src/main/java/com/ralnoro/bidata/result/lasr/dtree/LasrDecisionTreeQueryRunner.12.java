package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Decision tree query runner, which turns tree node information into split rules,
 * node paths and predictor value output.
 */
public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult
{
	protected DecisionTreeDefinition _definition = null;
    

	private SimpleInternalResult _primaryResults;
	private SimpleInternalResult _predictorValuesResults;
	private SimpleInternalResult _outputValueResults;
    
	protected LASRDecisionTreeNodeInfo[] treeResult;
    
    protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<String, List<Object>>();
    
	protected List<Object> sortedPredicitorValuedKeys = new ArrayList<Object>();
	
	private boolean overAllDependentVarTruncated = false;
	
	private Map<Integer, Integer> nodeIdToParentId = new HashMap<Integer, Integer>();
	
	private Map<Integer, String> nodeIdToNodePath = new HashMap<Integer, String>();
	
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();
	
	 private HashMap<String, Map<Object, Object>> predictorValueToRawMap = new HashMap<String, Map<Object, Object>>();
    
	private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
	
	private Map<String, Double> predictorGlobalMin = new HashMap<String, Double>();
	
	private Map<String, Double> predictorGlobalMax = new HashMap<String, Double>();

	private Map<String, Double> predictorReducedMin = new HashMap<String, Double>();
	
	private Map<String, Double> predictorReducedMax = new HashMap<String, Double>();

    protected GeneratedModel curGeneratedModel;

	
	/**
	 * Handles one node row: writes predictor value rows and the node path to the results, and
	 * records a SplitRule plus min and max ranges for the node. Row 0 is treated as the root. It
	 * gets the path "\" and does not build an in(...) filter.
	 */
	private void getPredictorResult(LASRDecisionTreeNodeInfo[] treeResult, int rowNum, 
            Map<String, String> nominalNameToBirdMap)
    {         
        //come into this method with a single row of data regarding a node
        int nodeId = treeResult[rowNum].getNodeID();
        boolean numSplitHasMissingValue = false;
        String spVarName = treeResult[rowNum].getParentVarName();
        String nodeName = null;
        // A null parent variable name, or an empty one on the root row, means the node's own name
        // is used. An empty name on any other row is reported as a severe error, but processing
        // goes on with the empty name.
        if (null == spVarName || (spVarName.isEmpty() && rowNum == 0))
        {
            nodeName = treeResult[rowNum].getNodeName();
        }
        else
        {
            nodeName = spVarName;
            if(nodeName.isEmpty())
            {
                String message = "Split node name cannot be null.";
                DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, 
                        ErrorType.invalidInternalState, new Exception(message));
                dataErrorHandler.addError(dataError);
            }
        }
        

        // Nominal names are looked up in the supplied map first. When they are missing, the name
        // is unbinned and then resolved to a bird name.
        String birdName = nominalNameToBirdMap.get(nodeName);
        if (null == birdName)
        {
            birdName = this.getBirdNameForColName(getUnbinnedNameForColName(nodeName));
        }
        
        {
            String splitNodeBirdName = birdName;
            Map<Object, Object> value2RawMap = predictorValueToRawMap.get(splitNodeBirdName);
            if(null == value2RawMap)
            {
                value2RawMap = new HashMap<Object, Object>();
                predictorValueToRawMap.put(splitNodeBirdName, value2RawMap);
            }
                       
            String splitVarLable = getColLabelForBirdName(splitNodeBirdName); 
            
            StringBuilder nodePathFilter  = new StringBuilder();            
            TreeMap<Object, Object> orderedValues = new TreeMap<Object, Object>();
            TreeMap<Object, Object> orderedValuesUnquoted = new TreeMap<Object, Object>();
            List<Object> predValues = new ArrayList<>();
            predValues = new ArrayList<Object>();
            String[] branches = treeResult[rowNum].getVarLevelNames();
            double[] lowerBounds = treeResult[rowNum].getLowerBounds();
            double[] upperBounds = treeResult[rowNum].getUpperBounds();

            // A node with no level names still makes one pass. That way numeric splits and the
            // root still emit a single predictor row, and branches[j] is not read on that path.
            int loopInd = branches.length;
            if(0 == loopInd)
            {
                loopInd = 1;
            }
            int predLimit = _definition.getMaxIndepLevels();
            for (int j = 0; j < loopInd; j++)
            {
                // Only the first predLimit branches write node id and count columns. Later
                // branches still feed value2RawMap and orderedValues, so paths and split rules
                // stay complete.
                if (j < predLimit)
                {
                    _predictorValuesResults.addData(_definition.getOutputIndepNodeId(), new Integer(nodeId));
                    _predictorValuesResults.addData(_definition.getOutputIndepBranchValueCount(), new Integer(branches.length));
                }
                boolean formatAdded = false;
                if (this.isCategoricalForBirdName(splitNodeBirdName))
                {
                    // With no level names, a single space stands in for the branch text.
                    String branchText = branches.length == 0 ? " " : branches[j];
                    Double branchValDouble = null;
                    if (this.isNumericForBirdName(splitNodeBirdName))
                    {
                    	// Numeric categorical levels are parsed to a double and then shown in the
                    	// predictor's format. The raw double is kept for sorting and for
                    	// value2RawMap.
                    	branchValDouble = MathUtil.parseObjectIntoDouble(branchText.trim(), this.getDataErrorHandler());
                    	branchText = FormatUtil.getFormattedValue(branchValDouble, getPortableOrSASFormatForBirdName(splitNodeBirdName), 
                    			_queryProperties.getClientLocale());
                    }
                    else
                    {
						branchText = StringUtil.trimEndingSpace(branchText);
                    }
                    if (isVarNominal(splitNodeBirdName))
                    {
                        // Blank, "." and the localized missing text all map under the localized
                        // missing key. Several such branches therefore collapse into one entry.
                        if (branchText == null || branchText.trim().equals(".")
                                    || branchText.equals(getStringResourceForLanguageLocale("missing.txt"))
                                    || branchText.trim().isEmpty())
                        {
                            if (this.isNumericForBirdName(splitNodeBirdName))
                            {
                                
                                value2RawMap.put(getStringResourceForLanguageLocale("missing.txt"), branchValDouble); // NLS
                            }
                            else
                            {
                                value2RawMap.put(getStringResourceForLanguageLocale("missing.txt"), branchText); // NLS
                            }
                            
                        }
                        else
                        {
                            if (this.isNumericForBirdName(splitNodeBirdName))
                            {
                                value2RawMap.put(branchText.toString(), branchValDouble);
                            }
                            else
                            {
                                value2RawMap.put(branchText.toString(), branchText);
                            }
                        }
                    }
                    else
                    {
                        value2RawMap.put(branchText.toString(), branchText);
                    }

                    if (this.isNumericForBirdName(splitNodeBirdName))
                    {
                        String outputString = branchText;
                        Double outputStringDouble = branchValDouble;
                        // Only a single-valued branch writes its value straight away. Multi-level
                        // categorical values are gathered in predValues so they can be sorted
                        // first.
                        if (loopInd == 1 && (rowNum == 0 || !isCategoricalForBirdName(splitNodeBirdName)))
                        {
                            if (outputStringDouble == null || outputStringDouble.isNaN())
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), "."); // NLS
                            }
                            else
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outputStringDouble + "");
                            }
                        }
                        else if (this.isCategoricalForBirdName(splitNodeBirdName))
                        {
                            predValues.add(outputStringDouble);
                        }
                    }
                    else
                    {
                        String outputString = branchText;
                        if (loopInd == 1 && rowNum == 0)
                        {
                            if (outputString == null || outputString.isEmpty())
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), ""); // NLS
                            }
                            else
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outputString);
                            }
                        }
                        else
                        {
                            predValues.add(outputString);
                        }
                    }
                    if (isVarNominal(splitNodeBirdName))
                    {
                        // Quoted text feeds the node path filter, and unquoted text feeds the
                        // SplitRule bins. Both maps share the same branch-text keys.
                        orderedValues.put(branchText, StringUtil.encodeSingleQuoteString(branchText));
                        orderedValuesUnquoted.put(branchText, branchText);

                    }
                    if(!formatAdded)
                    {
                        if (j < predLimit)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    this.getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;                    
                        }
                    }
                }
                else
                {
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), ".");

                        if (!formatAdded)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    this.getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                }

                if (!this.isCategoricalForBirdName(splitNodeBirdName))
                {
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), 
                                lowerBounds.length == 0 ? Double.NaN : lowerBounds[j]);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), 
                                upperBounds.length == 0 ? Double.NaN : upperBounds[j]);
                    }
                    // Interval bounds are recorded only for non-nominal numeric splits. Each bound
                    // is stored under its formatted value so the raw number can be looked up again
                    // later.
                    if (!this.isVarNominal(splitNodeBirdName))
                    {
                        // no interval for missing values 

                        if (lowerBounds.length > 0)
                        {
                            double normalizedLow = lowerBounds[j];
                            double normalizedUpp = upperBounds[j];
                            // consider NLS
                            Object[] formattedBounds = this.bestFormatedNumberForNumericFormatLocaleLowUppBound(
                                    splitNodeBirdName, lowerBounds[j], upperBounds[j], this._queryProperties.getClientLocale());
                            if (null != formattedBounds)
                            {
                                normalizedLow = (Double) formattedBounds[0];
                                normalizedUpp = (Double) formattedBounds[1];
                            }
                            orderedValues.put(normalizedLow, normalizedUpp);
                            orderedValuesUnquoted.put(normalizedLow, normalizedUpp);

                            value2RawMap.put(normalizedLow + "", lowerBounds[j]);
                            value2RawMap.put(normalizedUpp + "", upperBounds[j]);
                        }                     
                    }
                    if(!formatAdded)
                    {
                        if (j < predLimit)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                    // get missing props out 

                    if (j == loopInd - 1 && numSplitHasMissingValue && j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepNodeId(), new Integer(nodeId));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValueCount(), new Integer(branches.length));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), "");
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                getPortableOrSASFormatForBirdName(splitNodeBirdName));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), Double.NaN);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), Double.NaN);
                    }
                }
                else
                {
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), Double.NaN);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), Double.NaN);

                        if (!formatAdded)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                }
            }

            		
            // Order the branch values by the stored sort order of this predictor
            List<Object> sortedPredValues = predValues;
            // When a stored sort order exists, branch values follow that order and values absent
            // from it are dropped. Blank stored entries become " " so they match the blank branch
            // text.
            if (predValues.size() > 0)
            {
                List<Object> sortedList = sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName));
                List<Object> testList = new ArrayList<>(predValues);
                if (sortedList != null)
                {
                	sortedPredValues = sortedList.stream()
            				.map(x -> { if (x.toString().trim().isEmpty()) return " "; return x;})
            				.filter(x -> testList.contains(x))
            				.collect(Collectors.toList());
                }                
            }	
            
            // The below loop is used to generate element in output table DecisionTreePredictorValues.
            int cnt = 1;
            for (Object v : sortedPredValues) {
                Object outv = v;
                if (v instanceof Double)
                {
                    if (Double.isNaN((Double)v))
                    {
                        outv = ".";
                    }
                    else
                    {
                        outv = StringUtil.getFormattedStringForDouble("BEST.", (Double)outv, Locale.US);
                    }
                }
                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outv);
                // cnt starts at 1, so at most predLimit values are written.
                if (++cnt > predLimit)
                    break;   
            }
            
            // Collect the sorted keys used for the node path
            if (this.isVarNominal(splitNodeBirdName) && !isNumericForBirdName(splitNodeBirdName)) 
            {            
            	// customSortPredictorValues returns null when no sort order is stored, and the
            	// null check below then gives an empty list.
            	sortedPredicitorValuedKeys = customSortPredictorValues(splitNodeBirdName, orderedValues, orderedValuesUnquoted);
            }
            else if (isVarNominal(splitNodeBirdName) && isNumericForBirdName(splitNodeBirdName))             	
            {
            	sortedPredicitorValuedKeys = sortedPredValues.stream()
            		.map(d -> FormatUtil.getFormattedValue(d, getPortableOrSASFormatForBirdName(splitNodeBirdName), _queryProperties.getClientLocale()))
            		.collect(Collectors.toList());
            }
            else 
            {
                sortedPredicitorValuedKeys = orderedValues.keySet().stream().collect(Collectors.toList());   
            }
            
            if (null == sortedPredicitorValuedKeys)
            {
                sortedPredicitorValuedKeys = new ArrayList<Object>();
            }
            // Interactive definitions refer to the predictor as "ibi" plus its index, not by name.
            nodePathFilter.append("in(${" + getOrderedPrecidtorName(splitNodeBirdName) + "}, ");
            if (rowNum != 0)
            {                                
                for (Object key : sortedPredicitorValuedKeys)
                {
                    if (this.isVarNominal(splitNodeBirdName)) 
                    {
                    	Object value = orderedValues.get(key);
                    	// A quoted single space becomes an empty quoted literal in the path.
                    	if (value.toString().equals("' '"))
                    	{
                    		value = "''";
                    	}
                     	nodePathFilter.append(value).append(",");
                    }
                    else 
                    {
                        nodePathFilter.append("[" + key + "," + orderedValues.get(key) + ")");
                        nodePathFilter.append(",");
                    }
                }
                // The trailing comma is removed only when keys were written. If the list is empty
                // and orderedValues is not, the comma after the name is removed instead.
                if (orderedValues.keySet().size() > 0)
                {
                    nodePathFilter.deleteCharAt(nodePathFilter.lastIndexOf(","));
                }
                nodePathFilter.append(")\\"); 
                _primaryResults.addData(_definition.getOutputNodePath(), nodePathFilter.toString());
                nodeIdToNodePath.put(nodeId, nodePathFilter.toString());
            }
            else // rowNum == 0
            { 
                _primaryResults.addData(_definition.getOutputNodePath(), "\\");
                nodeIdToNodePath.put(nodeId, "\\");
            }

            double nMiss = 0;
            nMiss = treeResult[rowNum].getNumMissing();

            long numObs = 0;
            numObs = treeResult[rowNum].getDataRecs();
            
            boolean isNominal = isVarNominal(splitNodeBirdName);
            boolean isNumeric = this.isNumericForBirdName(splitNodeBirdName);
            TreeMap<Object, Object> orderedBin = new TreeMap<Object, Object>(orderedValuesUnquoted);
            
            boolean hasSplit = treeResult.length > 1;
            // Numeric bins are rebuilt with bounds rounded to the display format, so adjacent bins
            // can end up touching or overlapping before the merge step.
            if (!isNominal) {
            	orderedBin.clear();
            	// orderedValuesUnquoted are sorted by default when created
				for(Object key : orderedValuesUnquoted.keySet())
				{
					Double low = (Double)key;
					Double high = (Double)orderedValuesUnquoted.get(key);
	                Object[] formattedData = this.bestFormatedNumberForNumericFormatLocaleLowUppBound(splitNodeBirdName, low, high, 
	                		this._queryProperties.getClientLocale());
	                // A NaN bound stays NaN and is not formatted.
	                low = Double.isNaN(low) ? Double.NaN : (Double)formattedData[0];
	                high = Double.isNaN(high) ? Double.NaN : (Double)formattedData[1];
					orderedBin.put(low, high);
				}

            	// Merge a bin into the previous one when it starts closer than half the first bin's width to the previous upper bound
            	if (hasSplit && orderedBin.size() > 0)
            	{
            		// Bins are taken in ascending order of lower bound, and the first bin's width
            		// sets the merge threshold. Example: bins [0,10) and [10.2,20) give width 10.
            		// The start 10.2 is 0.2 from the previous upper bound 10, which is under 5, so
            		// the two are merged into [0,20).
            		Double[] lows = orderedBin.keySet().toArray(new Double[orderedBin.size()]);
            		double width = Math.abs(lows[0] - (Double) orderedBin.get(lows[0]));
            		// The loop runs from the last bin down to index 1 so that each merge reads
            		// bins at i-1 that have not been touched yet. Removing lows[i] while going
            		// upward would leave later lookups pointing at removed keys.
            		for(int i = lows.length - 1; i > 0; i--)
            		{
            			if(Math.abs(lows[i] - (Double) orderedBin.get(lows[i-1])) < 0.5 * width)
            			{
            				Double newHigh = (Double) orderedBin.get(lows[i]);
            				orderedBin.remove(lows[i]);
            				orderedBin.put(lows[i-1], newHigh);
            			}
            		}
                	//set the minimum predictor value.
                	Double min = predictorGlobalMin.get(splitVarLable+nodeIdToParentId.get(nodeId));
                	if((min == null || Double.isNaN(min) || min > (Double) orderedBin.firstKey()))
                	{
                		predictorGlobalMin.put(splitVarLable + nodeIdToParentId.get(nodeId), (Double) orderedBin.firstKey());
                	}

                	// Calling intValue() on the parent id throws if the node has no parent entry.
                	// Only nodes that reach this block, with a non-nominal split and more than one
                	// tree row, must be mapped.
                	Integer parentId = nodeIdToParentId.get(nodeId).intValue();
                	// The reduced min is keyed by label plus this node's own id and is clamped by
                	// the parent's reduced min. Along a path the value can only grow, which
                	// narrows the range as the tree descends.
                	Double parentMin = predictorReducedMin.get(splitVarLable + parentId);
                	Double myMin = (Double) orderedBin.firstKey();
                	if(parentMin != null && !Double.isNaN(parentMin))
                	{
                		if(parentMin > myMin)
                		{
                			predictorReducedMin.put(splitVarLable + nodeId, parentMin);
                		}
                		else
                		{
                			predictorReducedMin.put(splitVarLable + nodeId, myMin);
                		}
                	}
                	else //no parent min value
                	{//use my minimum value.
                		predictorReducedMin.put(splitVarLable + nodeId, myMin);
                	} 
               	

                	Double max = predictorGlobalMax.get(splitVarLable+nodeIdToParentId.get(nodeId));
                	Double lastHigh = (Double) orderedBin.get(orderedBin.lastKey());
                	if((max == null || Double.isNaN(max) || max < lastHigh))
                	{
                		predictorGlobalMax.put(splitVarLable + nodeIdToParentId.get(nodeId), lastHigh);
                	}
                	

                	// This mirrors the reduced min: the node's max is capped by the parent's
                	// reduced max, so along a path the value can only shrink.
                	Double parentMax = predictorReducedMax.get(splitVarLable + parentId);
                	Double myMax = (Double) orderedBin.get(orderedBin.lastKey());
                	
                	if(parentMax != null && !Double.isNaN(parentMax))
                	{
                		if(parentMax < myMax)
                		{
                			predictorReducedMax.put(splitVarLable + nodeId, parentMax);
                		}
                		else
                		{
                			predictorReducedMax.put(splitVarLable + nodeId, myMax);
                		}
                	}
                	else //no parent max value
                	{//use my max
                		predictorReducedMax.put(splitVarLable + nodeId, myMax);
                	}
            	}
            }
            	                        
            // The shared range maps are passed to every SplitRule, so later nodes keep updating
            // what earlier rules see.
            SplitRule splitRule = new SplitRule(nodeId, nodeIdToParentId.get(nodeId), splitVarLable, splitNodeBirdName, nodeName, numSplitHasMissingValue,
                    getPortableOrSASFormatForBirdName(splitNodeBirdName), orderedBin, sortedPredicitorValuedKeys, isNominal, isNumeric,
                    nMiss != 0, _queryProperties, numObs, value2RawMap);	
            splitRule.setPredictorGlobalMax(predictorGlobalMax);
            splitRule.setPredictorGlobalMin(predictorGlobalMin);
            splitRule.setPredictorReducedMax(predictorReducedMax);
            splitRule.setPredictorReducedMin(predictorReducedMin);
            nodeIdToSplitRuleMap.put(nodeId, splitRule);
                       
            currentAvailablePredictors.add(nodeName);
        }
        
    }

	/**
	 * This keeps the stored order for the predictor, restricted to keys in orderedValues. A blank
	 * stored value also matches its key with one added space. The method returns null when no
	 * order is stored.
	 */
	private List<Object> customSortPredictorValues(String splitNodeBirdName, TreeMap<Object, Object> orderedValues,
			TreeMap<Object, Object> orderedValuesUnquoted) {
		List<Object> retval = null;     
		if (null != sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName)))
		{ 			
			Set<Object> keys = orderedValues.keySet(); 			
			retval = sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName))
					.stream()
					.filter(x -> { return keys.contains(x) || (x.toString().trim().isEmpty() && keys.contains(x.toString() + " "));})
					.collect(Collectors.toList());
		}
		return retval;
	}

	/**
	 * When there is no interactive variable list, the bird name itself is used. If the name is not
	 * in the list, the result is "ibi-1".
	 */
	private String getOrderedPrecidtorName(String splitNodeBirdName) {
		String retval = "";
		List<String> interactiveIndVars = _definition.getInteractiveIndVars();
		if (null != interactiveIndVars)
		{
			int ind = interactiveIndVars.indexOf(splitNodeBirdName);
			retval = "ibi" + ind;
		}
		else
		{
			retval = splitNodeBirdName;
		}
		return retval;
	}
	
	private void getOutputValuesResult()
	{
		if(null != _definition.getOutputValuesResultDefinition())
		{
	        // Each call creates a new result and replaces any earlier one.
	        _outputValueResults = new SimpleInternalResult(_queryProperties, _definition.getOutputValuesResultDefinition(), true);

	        _outputValueResults.addData(_definition.getOutputDependentFormat(), 
	                curGeneratedModel.getTargetVariable().getPortableFormat());
	        _outputValueResults.addData(_definition.getOutputDependentVariableTruncated(), new Boolean(overAllDependentVarTruncated).toString());

		}
	}

	private void addCommonColumnsToOutputValues()
	{
		if(null != _definition.getOutputValuesResultDefinition())
		{
	        _outputValueResults = new SimpleInternalResult(_queryProperties, _definition.getOutputValuesResultDefinition(), true);
		}
	}
	
	/**
	 * Node path validation is needed only for prune, split or localSplit actions that are not the
	 * first task. A DecisionTreeActionDefinition whose node id is -1 always skips validation.
	 */
	private boolean checkIfNeedValidateNodePath(AbstractProceduralQueryDefinition definition) 
	{
		boolean retval = false;
		if (definition instanceof DecisionTreeActionDefinition)
		{
			Integer nodeId = new Integer(((DecisionTreeActionDefinition) definition).getNodeId());
			if(nodeId.intValue() == -1)
			{
				//For pruned nodeId equal -1 there are no nodes available to validate against,
				//assume path is ok.
				return false;
			}
		}
		int index = getTaskIndex(definition);
		if (index > 0)
		{
			DecisionTreeDefinition.DtreeActionType type = this.getActionType(definition);
			// only tasks that change the tree
			if (type == DecisionTreeDefinition.DtreeActionType.prune ||
					type == DecisionTreeDefinition.DtreeActionType.split ||
					type == DecisionTreeDefinition.DtreeActionType.localSplit)
			{
				retval = true;
			}
		}
		return retval;
	}

}
