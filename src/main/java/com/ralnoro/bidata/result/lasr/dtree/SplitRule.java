/*
 * Describes one split node of a decision tree and renders its branch condition three ways: display
 * text (getMyNodeRule, getMyNodeAboveText), a SAS filter expression string (getMyRuleAsFilter) and
 * a query Filter object (getMyRuleAsFilterForSplit). Nominal splits walk orderedBranchValueKeys
 * and look up level strings in orderedBranchValues. Interval splits walk the TreeMap from lower to
 * upper bound and compare each interval against min/max maps keyed by label plus node id. Those
 * maps come from setters, not the constructor, so they must hold entries for this node and its
 * parent before any interval rule is rendered. value2RawMap turns shown values back into raw
 * values for the filter outputs.
 */
package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.format.SASandPortableFormatMapping;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * SplitRule that represents a split node.
 */
public class SplitRule
{
	/**
	 * Own node id; appended to splitVarLabel it keys predictorReducedMin and predictorReducedMax.
	 */
	private int nodeId;
	/**
	 * Parent node id; appended to splitVarLabel it keys predictorGlobalMin and predictorGlobalMax.
	 */
	private int parentId;
	private String splitVarLabel;
	private String splitVarColumnName;  // This should contain the column name ONLY
	private boolean splitVarHasMissing = false;
	private String splitVarFormat;

	/**
	 * For interval splits, maps each Double lower bound to its Double upper bound and is iterated
	 * in ascending order; for nominal splits, maps each key to a level string, where a blank or
	 * "." level marks missing.
	 */
	private final TreeMap<Object, Object> orderedBranchValues;
	/**
	 * Iteration order for nominal levels; its last element decides where the or word, the
	 * separators and the closing parenthesis go.
	 */
	private final List<Object> orderedBranchValueKeys;
	private boolean isNominal;
	private boolean isNumeric;
	private boolean targetHasMissingValue;
	/**
	 * Keys are splitVarLabel plus an id: label "Age" with parentId 3 gives "Age3". Global maps use
	 * parentId and reduced maps use nodeId. Setters ignore null, so these maps are never null.
	 */
	private Map<String, Double> predictorGlobalMin = new HashMap<>();
	private Map<String, Double> predictorGlobalMax = new HashMap<>();
	private Map<String, Double> predictorReducedMin = new HashMap<>();
	private Map<String, Double> predictorReducedMax = new HashMap<>();

	private final QueryProperties queryProperties;
	private final long numObs;
	/**
	 * When both are set, readable getMyNodeRule prints this range instead of each interval's own
	 * bounds; no other method reads them.
	 */
	private Double combinedLow;
	private Double combinedHigh;
	private Map<Object, Object> value2RawMap;
	
	/**
	 * Constructor.
	 * 
	 * @param value2RawMap a map from descriptive format value (or identity value if null format) to raw value. 
	 */
	public SplitRule(int nodeId, int parentId, String splitVarLabel, String splitVarBirdName, String splitVarColumnName,
		boolean splitVarHasMissing, String splitVarFormat, TreeMap<Object, Object> orderedBranchValues, List<Object> orderedBranchValueKeys, 
		boolean isNormal, boolean isNumeric, boolean targetHasMissingValue, QueryProperties queryProperties, long numObs, 
		Map<Object, Object> value2RawMap) 
	{
		super();
		this.nodeId = nodeId;
		this.parentId = parentId;
		this.splitVarLabel = splitVarLabel;
		this.splitVarColumnName = splitVarColumnName;
		this.splitVarHasMissing = splitVarHasMissing;
		this.splitVarFormat = splitVarFormat;
		this.orderedBranchValues = orderedBranchValues;
		this.orderedBranchValueKeys = orderedBranchValueKeys;
		// The isNormal argument sets isNominal.
		this.isNominal = isNormal;
		this.isNumeric = isNumeric;
		this.targetHasMissingValue = targetHasMissingValue;
		this.queryProperties = queryProperties;
		this.numObs = numObs;
		// Only for interval splits whose first raw value is a Double, the map is rebuilt with each
		// key parsed from its string form. An Integer key 0 thus becomes Double 0.0, and later
		// lookups with an autoboxed double bound find it. Collectors.toMap throws
		// IllegalStateException if two keys parse to the same Double, and a non-numeric key throws
		// NumberFormatException.
		this.value2RawMap = value2RawMap;
		
		// in case of 0 and 0.0, correct 0 to 0.0 for correct mapping later
		if (isNumeric && !isNormal && value2RawMap.values()!=null && value2RawMap.values().size()>0)
			if (value2RawMap.values().iterator().next() instanceof Double)
				this.value2RawMap = value2RawMap.entrySet().stream().collect(Collectors.toMap(e -> new Double(e.getKey()+""), e -> e.getValue()));
		
	}
	public boolean isSplitVarHasMissing() {
		return splitVarHasMissing;
	}
	
	public void setSplitVarHasMissing(boolean splitVarHasMissing) {
		this.splitVarHasMissing = splitVarHasMissing;
	}
	
	public boolean isTargetHasMissingValue() {
		return targetHasMissingValue;
	}
	
	public void setTargetHasMissingValue(boolean targetHasMissingValue) {
		this.targetHasMissingValue = targetHasMissingValue;
	}

	public String getSplitVarFormat() {
		return splitVarFormat;
	}
	
	public void setSplitVarFormat(String splitVarFormat) {
		this.splitVarFormat = splitVarFormat;
	}	

	public int getNodeId()
	{
		return nodeId;
	}

	public void setNodeId(int nodeId)
	{
		this.nodeId = nodeId;
	}

	public int getParentId()
	{
		return parentId;
	}

	public void setParentId(int parentId)
	{
		this.parentId = parentId;
	}

	public String getSplitVarLabel()
	{
		return splitVarLabel;
	}

	public void setSplitVarLabel(String splitVarLabel)
	{
		this.splitVarLabel = splitVarLabel;
	}

	public String getSplitVarColumnName()
	{
		return splitVarColumnName;
	}

	public void setSplitVarColumnName(String splitVarColumnName)
	{
		this.splitVarColumnName = splitVarColumnName;
	}

	public boolean isNominal()
	{
		return isNominal;
	}

	public void setNominal(boolean isNominal)
	{
		this.isNominal = isNominal;
	}

	public boolean isNumeric()
	{
		return isNumeric;
	}

	public void setNumeric(boolean isNumeric)
	{
		this.isNumeric = isNumeric;
	}

	public Map<String, Double> getPredictorGlobalMin()
	{
		return predictorGlobalMin;
	}

	/**
	 * Null is ignored here and in the other three min/max setters, so rendering never meets a null
	 * map.
	 */
	public void setPredictorGlobalMin(Map<String, Double> predictorGlobalMin)
	{
		if (predictorGlobalMin != null){
			this.predictorGlobalMin = predictorGlobalMin;
		}
	}

	public Map<String, Double> getPredictorGlobalMax()
	{
		return predictorGlobalMax;
	}

	public void setPredictorGlobalMax(Map<String, Double> predictorGlobalMax)
	{
		if (predictorGlobalMax != null){
			this.predictorGlobalMax = predictorGlobalMax;
		}
	}

	public Map<String, Double> getPredictorReducedMin()
	{
		return predictorReducedMin;
	}

	public void setPredictorReducedMin(Map<String, Double> predictorReducedMin)
	{
		if (predictorReducedMin != null){
			this.predictorReducedMin = predictorReducedMin;
		}
	}

	public Map<String, Double> getPredictorReducedMax()
	{
		return predictorReducedMax;
	}

	public void setPredictorReducedMax(Map<String, Double> predictorReducedMax)
	{
		if (predictorReducedMax != null){
			this.predictorReducedMax = predictorReducedMax;
		}
	}

	public QueryProperties getQueryProperties()
	{
		return queryProperties;
	}

	public long getNumObs()
	{
		return numObs;
	}
	
	public TreeMap<Object, Object> getOrderedBranchValues()
	{
		return orderedBranchValues;
	}

	public Double getCombinedLow()
	{
		return combinedLow;
	}

	public void setCombinedLow(Double combinedLow)
	{
		this.combinedLow = combinedLow;
	}

	public Double getCombinedHigh()
	{
		return combinedHigh;
	}

	public void setCombinedHigh(Double combinedHigh)
	{
		this.combinedHigh = combinedHigh;
	}
	
	
	/**
	 * Uses locale number formatting with no format override.
	 */
	public String getMyNodeRule(boolean readable)
	{
		return getMyNodeRule(readable, null, false);
	}
	
	/**
	 * Readable mode prefixes the label with "is" and spells comparisons out in English; otherwise
	 * symbols and localized resource words are used.
	 */
	public String getMyNodeRule(boolean readable, String format, boolean compact)
	{
		StringBuilder rule =  new StringBuilder();		

		if( readable )
			rule.append(splitVarLabel).append(" is ");		

		// Set when the localized or-missing suffix must be appended after all levels or intervals.
		boolean addOrMissing = false;

		if(isNominal){
			for (Object key : orderedBranchValueKeys){

				// A single level prints alone, or as the no-parentheses missing text when it is
				// blank or ".".
				if(orderedBranchValues.size() ==1){
					if( !((String) orderedBranchValues.get(key)).trim().isEmpty() && !((String) orderedBranchValues.get(key)).trim().equals(".")){
						rule.append(orderedBranchValues.get(key));
					}else{
						rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("missing.no.parentheses.txt",queryProperties));
					}

				}else{
					if( !((String) orderedBranchValues.get(key)).trim().isEmpty() && !((String) orderedBranchValues.get(key)).trim().equals(".")){
						// Levels A, B, C give "A, B, " followed by the or word and "C"; with
						// exactly two levels the separator is a space, giving "A or B". If a
						// missing level came earlier, the last level ends with a separator and the
						// suffix follows instead: A, ".", C give "A, C, " plus the or-missing
						// text.
						if( ((String) key).equals(lastKey()) ){
							if(addOrMissing){
								if(orderedBranchValues.size() == 2)
									rule.append(orderedBranchValues.get(key)).append(" ");
								else
									rule.append(orderedBranchValues.get(key)).append(", ");
							}else
								rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("or.txt",queryProperties)).append(" ").append(orderedBranchValues.get(key));
						}else{
							if(orderedBranchValues.size() == 2)
								rule.append(orderedBranchValues.get(key)).append(" ");
							else
								rule.append(orderedBranchValues.get(key)).append(", ");
						}
					}else{
						addOrMissing=true;							
					}
				}
			}

			if(addOrMissing)
				rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("or.missing.txt",queryProperties));

		}else{
			// An interval split whose variable has missing values ends with the or-missing suffix,
			// unless a NaN interval prints the missing text itself.
			if(splitVarHasMissing){
				addOrMissing=true;
			}
			// Keys are Double lower bounds in ascending order, and Double ordering places a NaN
			// key last. toArray throws ArrayStoreException if any key is not a Double.
			for (Double key : orderedBranchValues.keySet().toArray(new Double[orderedBranchValues.size()])){
				// With both combined bounds set, this branch replaces the interval text and skips
				// the comma separator.
				if(readable && combinedLow != null && combinedHigh != null){
					rule.append("between ").append(formatNumForSplitRule(combinedLow, format)).append(" and ").append(formatNumForSplitRule(combinedHigh, format));
				}else{

					// Unboxing throws NullPointerException when no min/max entry exists for this
					// label and id.
					double reducedMin = (double) predictorReducedMin.get(splitVarLabel + nodeId);
					double reducedMax = (double) predictorReducedMax.get(splitVarLabel + nodeId);
					double globalMin = (double) predictorGlobalMin.get(splitVarLabel + parentId);
					double globalMax = (double) predictorGlobalMax.get(splitVarLabel + parentId);;

					double low = key;
					double high = (double) orderedBranchValues.get(key);

					// Interval 10 to 20 with reduced range 12 to 18 becomes 12 to 18. Against a
					// parent global range of 0 to 100 neither end matches, so it prints "between
					// 12 and 18".
					if(low < reducedMin)
						low = reducedMin;
					if(high > reducedMax)
						high = reducedMax;
					
					// This check runs before the global-maximum check, so an interval spanning the
					// whole global range prints as less than its upper bound.
					if(low== globalMin){
						if (readable)
							rule.append("less than " + formatNumForSplitRule(high,format));
						else
							rule.append("<").append(" "+formatNumForSplitRule(high,format));
							
					}
					else if(high== globalMax){
						if(readable)
							rule.append("greater than or equal to " + formatNumForSplitRule(low,format));
						else
							rule.append("\u2265").append(" "+formatNumForSplitRule(low,format));
						}
					else if (Double.isNaN(low) && Double.isNaN(high)){
						// NaN bounds mark the missing branch. NaN never equals the global bounds,
						// so it reaches this case, and clearing addOrMissing keeps the suffix from
						// repeating the missing text.
						rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("missing.txt",queryProperties));
						addOrMissing = false;
					}
					else {
						if (readable)
							rule.append("between ").append(formatNumForSplitRule(low,format)).append(" and ").append(formatNumForSplitRule(high,format));
						else
							rule.append(formatNumForSplitRule(low,format) + " " + AbstractInternalMultiResult.getStringResourceForLanguageLocale("to.txt",queryProperties)  + " " + formatNumForSplitRule(high,format));
					}

					// Double.equals treats NaN as equal to NaN, so a trailing NaN key is
					// recognised as last and gets no comma.
					if(!key.equals(orderedBranchValues.lastKey()))
							rule.append(", ");
				}
			}
			if(addOrMissing)
				rule.append(" ").append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("or.missing.txt",queryProperties));
		}


		return rule.toString();
	}


	/**
	 * Without a format it uses the client locale's NumberFormat, which keeps at most three
	 * fraction digits by default: 1234.5678 becomes "1,234.568" in an English locale. CBPERCENT
	 * multiplies by 100, formats the result with CBBEST and appends "%", so 0.25 is formatted from
	 * 25.
	 */
	private String formatNumForSplitRule(double number, String format) {
		if (format != null) {
			if (format.equals("CBPERCENT")){
				return FormatUtil.getFormattedValue(Double.valueOf(number * 100), "CBBEST", queryProperties.getClientLocale()) + "%";

			}
			else
				return FormatUtil.getFormattedValue(number, format, queryProperties.getClientLocale());
		}
		NumberFormat nformat = NumberFormat.getInstance(queryProperties.getClientLocale());
		return nformat.format(number);
	}

	/**
	 * Returns this split rule as the filter SAS code snippet to be returned for each node to highlight.
	 * @return Text that can be used as the filter
	 */
	public String getMyRuleAsFilter()
	{
		StringBuilder rule = new StringBuilder();
		
		String namePart = StringUtil.escapeSasLiteral(splitVarColumnName);

		//check to see if variable has UDF
		boolean isUdf = SASandPortableFormatMapping.isUserDefinedSASFormat(splitVarFormat);
		// A user-defined SAS format wraps the escaped column in PUT(column, format), so every
		// comparison below tests the formatted value.
		if (isUdf){
			namePart = "PUT(" + StringUtil.escapeSasLiteral(splitVarColumnName) + ", "+ splitVarFormat + ")";
		}

		boolean addOrMissing=false;
		boolean addLeadingParenth=false;
		
		if(isNominal){
			// Nominal output has the form name in (v1,v2,...), and the last key closes the
			// parenthesis; with no keys the text stays open after "in (". Numeric levels are
			// written unquoted, and string levels go through encodeSingleQuoteStringConstant.
			rule.append(namePart);
			rule.append(" in (");
			
			for (Object key : orderedBranchValueKeys){
				if(((String) key).equals(lastKey())){
					if(isNumeric)
						rule.append(orderedBranchValues.get(key));
					else{
						//if string is empty, replace with " "
						String value = (String)orderedBranchValues.get(key);
						if (value==null || value.trim().isEmpty())
							value=" ";
						String level = StringUtil.encodeSingleQuoteStringConstant(value);
						rule.append(level);
					}
					rule.append(")");
				}
				else{
					if(isNumeric)
						rule.append(orderedBranchValues.get(key)).append(",");
					else{
						//if string is empty, replace with " "
						String value = (String)orderedBranchValues.get(key);
						if (value==null || value.trim().isEmpty())
							value=" ";
						String level = StringUtil.encodeSingleQuoteStringConstant(value);
						rule.append(level).append(",");
					}
				}
			}
		} else {
			if(splitVarHasMissing){
				addOrMissing=true;
			}
	
			// Counts intervals so the last one gets no OR joiner.
			int i = 0;
			
			for (Double key : orderedBranchValues.keySet().toArray(new Double[orderedBranchValues.size()] ) ){
				
				boolean isLastItem = (i == orderedBranchValues.size()-1);
				
				// Each interval becomes one parenthesised comparison. Bounds 10.0 and 20.0 on
				// column X give "(X>=10.0) AND (X<20.0) ", and a lower branch gives "(X<20.0) ".
				rule.append("(").append(namePart);
				
				double reducedMin = predictorReducedMin.get(splitVarLabel + nodeId);
				double reducedMax = predictorReducedMax.get(splitVarLabel + nodeId);
				double globalMin = predictorGlobalMin.get(splitVarLabel + parentId);
				double globalMax = predictorGlobalMax.get(splitVarLabel + parentId);;

				double low = key;
				double high = (Double) orderedBranchValues.get(key);

				if(low < reducedMin)
					low = reducedMin;
				
				if(high > reducedMax)
					high = reducedMax;

				// A bound is replaced by its raw value when value2RawMap has it. The autoboxed
				// double finds the key because the constructor turned interval keys into Doubles.
				if(low== globalMin){
					double highD = high;
					if(value2RawMap.get(high) !=null)
						highD = (Double) value2RawMap.get(high);
					rule.append("<" + highD).append(") ");
				}
				else if(high== globalMax){
					Double lowD =low;
					if(value2RawMap.get(low) !=null)
						lowD = (Double) value2RawMap.get(low);
					
					rule.append(">=" + lowD).append(") ");
				}
				else if (Double.isNaN(low) && Double.isNaN(high)){
					// The missing interval becomes an IS MISSING test.
					rule.append(" IS MISSING) ");
					addOrMissing = false;
				}
				else {
					double highD = high;
					double lowD =low;
					if(value2RawMap.get(low) !=null)
						lowD = (Double) value2RawMap.get(low);
					if(value2RawMap.get(high) !=null)
						highD = (Double) value2RawMap.get(high);
					// The between form repeats namePart in the second comparison, so both
					// bounds test the same expression.
					rule.append(">=").append(lowD).append(") AND (").append(namePart).append("<").append(highD).append(") ");
				}
				
				if (!isLastItem)
					rule.append(" OR ");
				
				i++;
			}
		
		}

		return rule.toString();
	}
	
	
	/**
	 * Returns this split rule as a filter for each node to highlight.
	 * @return filter for this split rule
	 */
	public Filter getMyRuleAsFilterForSplit(Map<String, String> colNameToBiMap)
	{
		Filter rule = new Filter();
		
		if(isNominal){
            List<Object> inValues = new ArrayList<>();

		
            // Applies the same level cleanup as the SAS string, but gathers the values for one in
            // operation.
            for (Object key : orderedBranchValueKeys){
            	   if(isNumeric)
                      inValues.add(orderedBranchValues.get(key));
                   else{
                   	//if string is empty, replace with " "
					   String value = (String)orderedBranchValues.get(key);
					   if (value==null || value.trim().isEmpty())
						   value=" ";
                      inValues.add(value);
                   }
                }
        
           rule = getInFilterForSplit(splitVarColumnName, inValues, colNameToBiMap);
		} else {
			int i = 0;
            for (Double key : orderedBranchValues.keySet().toArray(new Double[orderedBranchValues.size()] ))
              {
               Filter f = new Filter();

				boolean isLastItem = (i == orderedBranchValues.size()-1);
				
				
				double reducedMin = predictorReducedMin.get(splitVarLabel + nodeId);
				double reducedMax = predictorReducedMax.get(splitVarLabel + nodeId);
				double globalMin = predictorGlobalMin.get(splitVarLabel + parentId);
				double globalMax = predictorGlobalMax.get(splitVarLabel + parentId);;

				Double low = key;
				Double high = (Double) orderedBranchValues.get(key);

				if(low < reducedMin)
					low = reducedMin;
				
				if(high > reducedMax)
					high = reducedMax;

				// A lower branch becomes column < upper and an upper branch column >= lower. A
				// middle interval gets both comparisons added to one filter. A NaN interval leaves
				// f empty.
				if(low.doubleValue() == globalMin){ 
	                   double highD = high;
					if(value2RawMap.get(high) !=null)
						highD = (Double) value2RawMap.get(high);
					f = getCompareFilterForSplit(FilterOperators.lt,splitVarColumnName,highD, queryProperties);
	               }
	               else if(high == globalMax){
	                    Double lowD =low;
	                    if (value2RawMap.get(low) !=null) 
	                    	lowD = (Double) value2RawMap.get(low);
	                    f = getCompareFilterForSplit(FilterOperators.ge,splitVarColumnName,lowD, queryProperties);
	               }
	               else if (!(Double.isNaN(low) && Double.isNaN(high))){
	                  double highD = high;
	                  double lowD =low;
	                  if (value2RawMap.get(low) !=null) 
	                	  lowD = (Double) value2RawMap.get(low);
	                  if (value2RawMap.get(high) !=null) 
	                	  highD = (Double) value2RawMap.get(high);
	                  
	                  f.add(getCompareFilterForSplit(FilterOperators.ge,splitVarColumnName,lowD,queryProperties));
	                  f.add(getCompareFilterForSplit(FilterOperators.lt,splitVarColumnName,highD,queryProperties));
	              	}
	               
				// Each interval's filter is OR-combined into the running rule, which starts as an
				// empty Filter.
				rule = Filter.combineWithOr(rule,f);

				i++;
			}
		
		}

		return rule;
	}

	/**
	 * Builds one operation with the named external numeric column first and the constant second,
	 * so lt reads column < value and ge reads column >= value.
	 */
	protected Filter getCompareFilterForSplit(FilterOperators lt_OR_ge, String varName, Double value, QueryProperties queryProperties) {
		Filter filter = new Filter();
		DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();

		GenericOperand numericReference = GenericOperand.getDoubleInstance(value, dataErrorHandler);
		GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);

		GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, ExpressionOutputType.numeric, dataErrorHandler);

		FilterOperation ltFilterOperation = new FilterOperation(lt_OR_ge);
		ltFilterOperation.addOperand(operand);
		ltFilterOperation.addOperand(numericFilterReference);
		filter.add(ltFilterOperation);

		return filter;
	}
	
	/**
	 * Helper function to generate an 'in' filter with a collection of values
	 * for this split rule. The lhs operand is the data item mapped from the
	 * split variable's column name.
	 * 
	 * @param columnName column name of the split variable
	 * @param values the rhs column values for the 'in' operator 
	 * @param colNameToBiMap map from column name to data item identifier
	 * @return in filter
	 */
	protected Filter getInFilterForSplit(String columnName, Collection<Object> values, Map<String, String> colNameToBiMap) {
		Filter filter = new Filter();
		FilterOperation inFilterOperation = new FilterOperation(FilterOperators.in);

		//arg 1 is the split variable's data item
		GenericFilterOperand operand = null;
		if (isNumeric) {
			// On every path the left operand is the data item that colNameToBiMap gives for
			// splitVarColumnName.
			operand = GenericFilterOperand.getInstanceFromDataItemIdentifier(colNameToBiMap.get(splitVarColumnName),
					queryProperties.getDataErrorHandler());
		} else {
			//check to see if variable has UDF
			boolean isUdf = SASandPortableFormatMapping.isUserDefinedSASFormat(splitVarFormat);

			ExpressionOutputType type = ExpressionOutputType.string; 
			if (isUdf){
				operand = GenericFilterOperand.getInstanceFromDataItemIdentifier(colNameToBiMap.get(splitVarColumnName),
						queryProperties.getDataErrorHandler());
				type = ExpressionOutputType.string; 
			}else{
				operand = GenericFilterOperand.getInstanceFromDataItemIdentifier(colNameToBiMap.get(splitVarColumnName),
						queryProperties.getDataErrorHandler());
			}
		}
		inFilterOperation.addOperand(operand);
		
		//append arg 2..N (real values)
		for (Object value : values) {
			// Numeric nominal levels arrive as shown strings. "." stays NaN, and any other level
			// must be a key in value2RawMap, because a missing entry leaves dValue null and
			// doubleValue() then throws NullPointerException.
			if (isNumeric) {
				Double dValue = Double.NaN;
				//string encoded missing values as "." for numeric case
				if (value instanceof String){
					if ( !".".equals(((String)value).trim()))					
						dValue = (Double) value2RawMap.get(value);
				} else
					dValue = (Double) value2RawMap.get(value);

				GenericOperand numericReference = GenericOperand.getDoubleInstance(dValue.doubleValue(),
						queryProperties.getDataErrorHandler());
				GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
				
				inFilterOperation.addOperand(numericFilterReference);
			} else {
				// String levels are passed through as given, including the single space used for
				// blanks.
				GenericOperand stringReference = GenericOperand.getStringInstance((String) value,
						queryProperties.getDataErrorHandler());
				GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
				
				inFilterOperation.addOperand(stringFilterReference);
			}
		}

		filter.add(inFilterOperation);

		return filter;
	}

	
	/**
	 * Only called inside loops over orderedBranchValueKeys, so the list is never empty here.
	 */
	private Object lastKey()
	{
		return orderedBranchValueKeys.get(orderedBranchValueKeys.size()-1);
	}

	
	

	/**
	 * Compact text like getMyNodeRule(false), but interval bounds are not clamped to the reduced
	 * range and numbers always use the locale NumberFormat. Nominal levels get no or word, so A,
	 * B, C give "A, B, C".
	 */
	public String getMyNodeAboveText() {
		StringBuilder rule =  new StringBuilder();		

		boolean addOrMissing = false;
		NumberFormat nformat = NumberFormat.getInstance(queryProperties.getClientLocale());

		if(isNominal){
			for (Object key : orderedBranchValueKeys){

				if(orderedBranchValues.size() ==1){
					if( !((String) orderedBranchValues.get(key)).trim().isEmpty() && !((String) orderedBranchValues.get(key)).trim().equals(".")){
						rule.append(orderedBranchValues.get(key));
					}else{
						rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("missing.no.parentheses.txt",queryProperties));
					}

				}else{
					if( !((String) orderedBranchValues.get(key)).trim().isEmpty() && !((String) orderedBranchValues.get(key)).trim().equals(".")){
						if( ((String) key).equals(lastKey()) ){
							// The condition reduces to addOrMissing with a level count other than
							// two. In that case the last level ends with a comma before the
							// suffix; with two levels and one missing it ends with a space.
							if(addOrMissing && !(addOrMissing && (orderedBranchValues.size() == 2) ) )	{
								rule.append(orderedBranchValues.get(key)).append(", ");
							}else{
								rule.append(orderedBranchValues.get(key));
								if(addOrMissing && (orderedBranchValues.size() == 2))
									rule.append(" ");
							}
						}else{
							rule.append(orderedBranchValues.get(key)).append(", ");
						}
					}else{
						addOrMissing=true;							
					}
				}
			}

			if(addOrMissing)
				rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("or.missing.txt",queryProperties));

		}else{
			if(splitVarHasMissing){
				addOrMissing=true;
			}
			// Only the parent's global min/max are read, so interval 0 to 50 with global minimum 0
			// gives "< 50".
			for (Double key : orderedBranchValues.keySet().toArray(new Double[orderedBranchValues.size()] ) ){
				
				double low = key;
				double high = (double) orderedBranchValues.get(key);
				double globalMin = (double) predictorGlobalMin.get(splitVarLabel + parentId);
				double globalMax = (double) predictorGlobalMax.get(splitVarLabel + parentId);;

				if(low == globalMin){
					rule.append("<").append(" "+nformat.format(high));
				}
				else if(high == globalMax){
					rule.append("\u2265").append(" "+nformat.format(low));
				}
				else if (Double.isNaN(low) && Double.isNaN(high)){
					rule.append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("missing.txt",queryProperties));
					addOrMissing = false;
				}
				else {
					rule.append(nformat.format(low) + " " + AbstractInternalMultiResult.getStringResourceForLanguageLocale("to.txt",queryProperties)  + " " + nformat.format(high));
				}

				if(!key.equals(orderedBranchValues.lastKey()))
					rule.append(", ");
			}
			if(addOrMissing)
				rule.append(" ").append(AbstractInternalMultiResult.getStringResourceForLanguageLocale("or.missing.txt",queryProperties));
		}
		return rule.toString();
	}

	/**
	 * Looks only at the first, smallest interval after clamping. It returns true when that
	 * interval starts at the parent's global minimum, the case the display text prints as less
	 * than; every other case returns false. An empty map throws ArrayIndexOutOfBoundsException at
	 * index 0.
	 */
	public boolean isLessThan(){
		//TODO:  This will not work for nominal or missing

		Double lowerBd = orderedBranchValues.keySet().toArray(new Double[orderedBranchValues.size()] )[0];

		double reducedMin = predictorReducedMin.get(splitVarLabel + nodeId);
		double reducedMax = predictorReducedMax.get(splitVarLabel + nodeId);
		double globalMin = predictorGlobalMin.get(splitVarLabel + parentId);
		double globalMax = predictorGlobalMax.get(splitVarLabel + parentId);;

		double low = lowerBd;
		double high = (Double) orderedBranchValues.get(lowerBd);

		if(low < reducedMin)
			low = reducedMin;
		if(high > reducedMax)
			high = reducedMax;

		if(low== globalMin)
			return true;
		else if(high== globalMax)
			return false;
		return false;

	}
	/**
	 * Covers the same fields that equals compares, leaving out combinedLow, combinedHigh and
	 * value2RawMap. 1231 and 1237 are the values Boolean.hashCode uses. Map and list contents are
	 * hashed, so mutating them or calling setters while the object sits in a hash-based collection
	 * changes its hash.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (isNominal ? 1231 : 1237);
		result = prime * result + (isNumeric ? 1231 : 1237);
		result = prime * result + nodeId;
		// Folds the 64-bit count into 32 bits the same way Long.hashCode does.
		result = prime * result + (int) (numObs ^ (numObs >>> 32));
		result = prime * result + ((orderedBranchValueKeys == null) ? 0 : orderedBranchValueKeys.hashCode());
		result = prime * result + ((orderedBranchValues == null) ? 0 : orderedBranchValues.hashCode());
		result = prime * result + parentId;
		result = prime * result + ((predictorGlobalMax == null) ? 0 : predictorGlobalMax.hashCode());
		result = prime * result + ((predictorGlobalMin == null) ? 0 : predictorGlobalMin.hashCode());
		result = prime * result + ((predictorReducedMax == null) ? 0 : predictorReducedMax.hashCode());
		result = prime * result + ((predictorReducedMin == null) ? 0 : predictorReducedMin.hashCode());
		result = prime * result + ((queryProperties == null) ? 0 : queryProperties.hashCode());
		result = prime * result + ((splitVarColumnName == null) ? 0 : splitVarColumnName.hashCode());
		result = prime * result + ((splitVarFormat == null) ? 0 : splitVarFormat.hashCode());
		result = prime * result + (splitVarHasMissing ? 1231 : 1237);
		result = prime * result + ((splitVarLabel == null) ? 0 : splitVarLabel.hashCode());
		result = prime * result + (targetHasMissingValue ? 1231 : 1237);
		return result;
	}
	/**
	 * Two rules with matching ids, flags, branch values and min/max maps are equal even when their
	 * combined range or value2RawMap differ.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SplitRule other = (SplitRule) obj;
		if (isNominal != other.isNominal)
			return false;
		if (isNumeric != other.isNumeric)
			return false;
		if (nodeId != other.nodeId)
			return false;
		if (numObs != other.numObs)
			return false;
		if (orderedBranchValueKeys == null)
		{
			if (other.orderedBranchValueKeys != null)
				return false;
		}
		else if (!orderedBranchValueKeys.equals(other.orderedBranchValueKeys))
			return false;
		if (orderedBranchValues == null)
		{
			if (other.orderedBranchValues != null)
				return false;
		}
		else if (!orderedBranchValues.equals(other.orderedBranchValues))
			return false;
		if (parentId != other.parentId)
			return false;
		if (predictorGlobalMax == null)
		{
			if (other.predictorGlobalMax != null)
				return false;
		}
		else if (!predictorGlobalMax.equals(other.predictorGlobalMax))
			return false;
		if (predictorGlobalMin == null)
		{
			if (other.predictorGlobalMin != null)
				return false;
		}
		else if (!predictorGlobalMin.equals(other.predictorGlobalMin))
			return false;
		if (predictorReducedMax == null)
		{
			if (other.predictorReducedMax != null)
				return false;
		}
		else if (!predictorReducedMax.equals(other.predictorReducedMax))
			return false;
		if (predictorReducedMin == null)
		{
			if (other.predictorReducedMin != null)
				return false;
		}
		else if (!predictorReducedMin.equals(other.predictorReducedMin))
			return false;
		if (queryProperties == null)
		{
			if (other.queryProperties != null)
				return false;
		}
		else if (!queryProperties.equals(other.queryProperties))
			return false;
		if (splitVarColumnName == null)
		{
			if (other.splitVarColumnName != null)
				return false;
		}
		else if (!splitVarColumnName.equals(other.splitVarColumnName))
			return false;
		if (splitVarFormat == null)
		{
			if (other.splitVarFormat != null)
				return false;
		}
		else if (!splitVarFormat.equals(other.splitVarFormat))
			return false;
		if (splitVarHasMissing != other.splitVarHasMissing)
			return false;
		if (splitVarLabel == null)
		{
			if (other.splitVarLabel != null)
				return false;
		}
		else if (!splitVarLabel.equals(other.splitVarLabel))
			return false;
		if (targetHasMissingValue != other.targetHasMissingValue)
			return false;
		return true;
	}
	@Override
	public String toString()
	{
		// Starts with the compact node rule, so for interval splits it needs the same min/max
		// entries as getMyNodeRule. super.toString() gives Object's class-name-and-hash form.
		StringBuilder builder = new StringBuilder();
		builder.append(this.getMyNodeRule(false));
		builder.append("SplitRule [nodeId=");
		builder.append(nodeId);
		builder.append(", parentId=");
		builder.append(parentId);
		builder.append(", splitVarLabel=");
		builder.append(splitVarLabel);
		builder.append(", splitVarColumnName=");
		builder.append(splitVarColumnName);
		builder.append(", splitVarFormat=");
		builder.append(splitVarFormat);
		builder.append(", splitVarHasMissing=");
		builder.append(splitVarHasMissing);
		builder.append(", orderedBranchValues=");
		builder.append(orderedBranchValues);
		builder.append(", orderedBranchValueKeys=");
		builder.append(orderedBranchValueKeys);
		builder.append(", isNominal=");
		builder.append(isNominal);
		builder.append(", isNumeric=");
		builder.append(isNumeric);
		builder.append(", targetHasMissingValue=");
		builder.append(targetHasMissingValue);
		builder.append(", predictorGlobalMin=");
		builder.append(predictorGlobalMin);
		builder.append(", predictorGlobalMax=");
		builder.append(predictorGlobalMax);
		builder.append(", predictorReducedMin=");
		builder.append(predictorReducedMin);
		builder.append(", predictorReducedMax=");
		builder.append(predictorReducedMax);
		builder.append(", queryProperties=");
		builder.append(queryProperties);
		builder.append(", numObs=");
		builder.append(numObs);
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]");
		builder.append("]");
		return builder.toString();
	}

}
