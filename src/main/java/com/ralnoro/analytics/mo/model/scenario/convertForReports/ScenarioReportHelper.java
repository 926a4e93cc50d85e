/*
 * Turns a measure filter's rules into a flat list of criteria records, then into one localized,
 * human-readable sentence that describes the filter. The public entry point maps each rule to a
 * FilterCriteriaRO that holds a DataItemRO for its measure, a logical operator, and a list of
 * discrete, interval or missing-value records. The private string builder then walks that list,
 * groups each criterion's values, and joins the pieces with the localized operator, brace and
 * parenthesis texts. All methods are static and share only those texts, which are read from
 * Messages once when the class is initialized.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.measure.DistinctMeasureCharacterValue;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.operators.BooleanOperator;
import com.ralnoro.analytics.mo.model.operators.RelationalOperator;
import com.ralnoro.analytics.mo.util.NumberUtil;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class ScenarioReportHelper {
	
	/**
	 * Localized display text for every operator and punctuation mark used in the sentence. Each is
	 * looked up once at class initialization and stays fixed for the life of the class.
	 */
	private static final String MO_FILTER_EQUAL = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.equal.string.txt");
	private static final String MO_FILTER_GTE = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.greater.than.or.equal.string.txt");
	private static final String MO_FILTER_GT = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.greater.than.string.txt");
	private static final String MO_FILTER_LTE = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.less.than.or.equal.string.txt");
	private static final String MO_FILTER_LT = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.less.than.string.txt");
	private static final String MO_FILTER_IN = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.in.string.txt");
	private static final String MO_FILTER_MISSING = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.missing.string.txt");
	private static final String MO_FILTER_NOT = Messages.getInstance().getValue("FilterCriteriaDisplayString.relational.operator.not.string.txt");
	private static final String MO_FILTER_AND = Messages.getInstance().getValue("FilterCriteriaDisplayString.logical.operator.and.string.txt");
	private static final String MO_FILTER_OR = Messages.getInstance().getValue("FilterCriteriaDisplayString.logical.operator.or.string.txt");
	private static final String MO_FILTER_VALUE_SEPARATOR = Messages.getInstance().getValue("FilterCriteriaDisplayString.discrete.value.separator.string.txt");
	private static final String MO_FILTER_LEFT_BRACE = Messages.getInstance().getValue("FilterCriteriaDisplayString.in.brace.left.string.txt");
	private static final String MO_FILTER_RIGHT_BRACE = Messages.getInstance().getValue("FilterCriteriaDisplayString.in.brace.right.string.txt");
	private static final String MO_FILTER_LEFT_PAREN = Messages.getInstance().getValue("FilterCriteriaDisplayString.interval.parenthesis.left.string.txt");
	private static final String MO_FILTER_RIGHT_PAREN = Messages.getInstance().getValue("FilterCriteriaDisplayString.interval.parenthesis.right.string.txt");

	/*
	 * public entry point: builds the display string for the criteria of a measure filter.
	 */
	public static String createFilterCriteriaDisplayString(MeasureFilter measureFilter){
		// The two steps must run in this order, because the logical operators are shifted into
		// place only while the list is built, and the string builder relies on that shifted form.
		// A null filter yields an empty list and so an empty string.
		return createFilterCriteriaDisplayString(createCriteria(measureFilter));
	}

	
	/*
	 * creates a criteria list for the FilterCriteria container
	 */
	private static List<FilterCriteriaRO> createCriteria(MeasureFilter measureFilter){ 
		// Starting from an empty list means a null filter still returns a non-null list.
		List<FilterCriteriaRO> criteria = new ArrayList<FilterCriteriaRO>();
		if (measureFilter != null){
			criteria = createFilterCriteriaROList(measureFilter.getRules());
		}
		return criteria;
	}

	/*
	 * creates a FilterCriteria object, gets all the criteria and values processed.
	 */
	private static List<FilterCriteriaRO> createFilterCriteriaROList(List<MeasureFilterRule> measureFilterRules){ 
		List<FilterCriteriaRO> filterCriteriaROList = new ArrayList<FilterCriteriaRO>();
		// A null or empty rule list gives an empty list; this guard also keeps the get(0) below
		// from failing on an empty list.
		if (measureFilterRules != null && measureFilterRules.size() != 0){
			for (int idx=0; idx < measureFilterRules.size(); idx++){
				// One record per rule, in list order; that order becomes the order of the criteria
				// in the display string.
				filterCriteriaROList.add(createFilterCriteriaRO(measureFilterRules.get(idx)));
			}
			// shift each logical operator to the following criterion; the first one gets none.
			for (int idx = filterCriteriaROList.size()-1; idx > 0; idx--){
				// Each rule stores the operator that joins it to the next rule, but the display
				// builder writes the operator in front of a criterion. Walking backwards makes
				// every copy read its neighbour before that neighbour is overwritten; walking
				// forwards would copy the first operator down the whole list. Example: rules
				// A(and), B(or), C(and) become A "", B "and", C "or", shown as A and B or C, and
				// C's own operator is dropped.
				filterCriteriaROList.get(idx).logicalOperator = filterCriteriaROList.get(idx-1).logicalOperator;
			}
			filterCriteriaROList.get(0).logicalOperator = "";
		}
		return filterCriteriaROList;
	}

	/* 
	 * creates the logical operator for the criteria
	 */
	private static String createLogicalOperator(BooleanOperator booleanOperator){
		// Code 0 maps to "and", code 1 to "or", and any other code to an empty string, for which
		// the display builder writes only the separating space. The operator must be non-null,
		// since its code is read directly.
		String logicalOperator = "";		
		if (booleanOperator.getCode() == 0){
			logicalOperator = "and";
		} else if (booleanOperator.getCode() == 1){ 
			logicalOperator = "or";
		}
		return logicalOperator;
	}
	
	/*
	 * creates one criteria for the list
	 */
	private static FilterCriteriaRO createFilterCriteriaRO(MeasureFilterRule measureFilterRule){
		FilterCriteriaRO filterCriteriaRO = new FilterCriteriaRO();
		
		filterCriteriaRO.rowIndex = measureFilterRule.getRowIndex();
		// At this point the operator still describes the join with the next rule;
		// createFilterCriteriaROList moves it afterwards.
		filterCriteriaRO.logicalOperator = createLogicalOperator(measureFilterRule.getBooleanOperator());
		IMeasure iMeasure = measureFilterRule.getMeasure();
		// isFilterMeasure picks the overload. A nested filter gets a data item flagged as a
		// measure filter, with its filter type code. A plain measure gets its input measure id and
		// its type and role codes. The cast relies on isFilterMeasure agreeing with the runtime
		// class.
		if (iMeasure.isFilterMeasure()){
			filterCriteriaRO.dataItem = createDataItemRO((MeasureFilter) iMeasure);
		} else {
			filterCriteriaRO.dataItem = createDataItemRO((Measure) iMeasure);
		}
		filterCriteriaRO.negated = measureFilterRule.isNegated();		
		// Operator and date type are the same for every criterion; the actual comparison is
		// carried by each value's bounds or discrete text.
		filterCriteriaRO.operator = "equals";		
		filterCriteriaRO.dateType = "";		
		filterCriteriaRO.includeMissingValues = measureFilterRule.isIncludeMissingValues();
		// The include-missing flag is passed along so that one extra missing-value record is
		// appended after the rule's own values.
		filterCriteriaRO.values = createFilterCriteriaValueROList(measureFilterRule.getValues(), iMeasure, measureFilterRule.isIncludeMissingValues());

		// Metadata parsing is turned on only for character measures; a Numeric or unrecognized
		// value type leaves it off.
		if (filterCriteriaRO.dataItem.varType.equals("Char")){
			filterCriteriaRO.useMetadataParsing = true; 
		} else {
			filterCriteriaRO.useMetadataParsing = false;
		}

		return filterCriteriaRO;
	}

	
	/**
	 * The id is the measure's integer id as a decimal string. Numeric measures are marked Interval
	 * with noMetadata set, while Char and any unrecognized type (empty varType) fall through to
	 * Nominal with noMetadata false.
	 */
	private static DataItemRO createDataItemRO(Measure measure){
		DataItemRO dataItemRO = new DataItemRO();
		dataItemRO.id = Integer.toString(measure.getId()).trim();
		dataItemRO.name = measure.getName().trim();
		dataItemRO.description = "";
		dataItemRO.varType = createDataItemVarType(measure.getValueType());
		dataItemRO.level = (dataItemRO.varType.equals("Numeric")) ? "Interval" : "Nominal";
		dataItemRO.noMetadata = (dataItemRO.varType.equals("Numeric")) ? true : false;
		dataItemRO.isMeasureFilter = false;
		dataItemRO.inputDataMeasureId = measure.getInputDataMeasureId();
		
		dataItemRO.measureTypeCode = measure.getType().getCode()	;
		dataItemRO.measureRoleCode = measure.getRole().getCode();
		
		return dataItemRO;
	}
	
	
	/**
	 * Follows the same field rules as the Measure overload, but marks the item as a measure filter
	 * and records the filter's type code instead of an input measure id and type and role codes.
	 */
	private static DataItemRO createDataItemRO(MeasureFilter measureFilter){
		DataItemRO dataItemRO = new DataItemRO();
		dataItemRO.id = Integer.toString(measureFilter.getId()).trim();
		dataItemRO.name = measureFilter.getName().trim();
		dataItemRO.description = "";
		dataItemRO.varType = createDataItemVarType(measureFilter.getValueType());
		dataItemRO.level = (dataItemRO.varType.equals("Numeric")) ? "Interval" : "Nominal";
		dataItemRO.noMetadata = (dataItemRO.varType.equals("Numeric")) ? true : false;
		dataItemRO.isMeasureFilter = true;
		dataItemRO.measureFilterTypeCode = measureFilter.getType().getCode();
				
		return dataItemRO;
	}
	
	/*
	 * creates the values list
	 */
	private static List<FilterCriteriaValueRO> createFilterCriteriaValueROList(List<MeasureFilterRuleValues> measureFilterRuleValuesList, IMeasure iMeasure, boolean includeMissingValue){
		// Each listed value is built in list order as a non-missing value.
		List<FilterCriteriaValueRO> filterCriteriaROList = new ArrayList<FilterCriteriaValueRO>();
		if (measureFilterRuleValuesList != null && measureFilterRuleValuesList.size() != 0){
			for (int idx=0; idx < measureFilterRuleValuesList.size(); idx++){
				filterCriteriaROList.add(createFilterCriteriaValueRO(measureFilterRuleValuesList.get(idx), iMeasure, false));
			}
		}
		// when the rule includes missing values, add a value for missing
		if (includeMissingValue){
			MeasureFilterRuleValues missingMeasureFilterRuleValues = new MeasureFilterRuleValues();
			// fill in what is not used for a missing value but need non empty for model integrity.
			missingMeasureFilterRuleValues.setRelationalOperator(RelationalOperator.EQUAL);
			missingMeasureFilterRuleValues.setValue("");
			missingMeasureFilterRuleValues.setEndValue("");
			// the sub index follows the last of the other values.
			if (measureFilterRuleValuesList != null && measureFilterRuleValuesList.size() != 0){
				// The synthetic value takes the sub index after the last listed value; for
				// example, a last sub index of 3 gives 4. This reads the last element, not the
				// largest index.
				missingMeasureFilterRuleValues.setRowSubIndex(measureFilterRuleValuesList.get(measureFilterRuleValuesList.size()-1).getRowSubIndex() + 1);
			} else {
				missingMeasureFilterRuleValues.setRowSubIndex(0);
			}
			// Passing true makes the value builder skip metadata and fill in the missing-value
			// text or empty bounds.
			filterCriteriaROList.add(createFilterCriteriaValueRO(missingMeasureFilterRuleValues, iMeasure, true));
		}
		return filterCriteriaROList;
	}

	
	/*
	 * of the kind of valid var types, determine if numeric or char
	 */
	private static String createDataItemVarType(MeasureValueType measureValueType){
		// Value type code 1 gives "Char", code 0 gives "Numeric", and anything else an empty
		// string. Callers compare against these exact strings, so an empty result takes their
		// non-Char, non-Numeric branches.
		String varType = "";
		if (measureValueType.getCode() == 1){
			varType = "Char";
		} else if (measureValueType.getCode() == 0){
			varType = "Numeric"; 
		} 
		return varType;
	}
	
	/*
	 * creates one value for the list.
	 */
	private static FilterCriteriaValueRO createFilterCriteriaValueRO(MeasureFilterRuleValues measureFilterRuleValues, IMeasure iMeasure, boolean missing){
		String dataItemVarType = createDataItemVarType(iMeasure.getValueType());
		FilterCriteriaValueRO filterCriteriaValueRO;
		// Character measures produce discrete values that are already marked selected, so the
		// display builder keeps them. Every other type, including an unrecognized one, produces an
		// interval value.
		if (dataItemVarType.equals("Char")){
			FilterCriteriaDiscreteValueRO filterCriteriaDiscreteValueRO = new FilterCriteriaDiscreteValueRO();
			filterCriteriaDiscreteValueRO.selected = true;
			filterCriteriaValueRO = filterCriteriaDiscreteValueRO;
		} else {
			filterCriteriaValueRO = new FilterCriteriaIntervalValueRO();
		}
		filterCriteriaValueRO.rowSubIndex = measureFilterRuleValues.getRowSubIndex();
		filterCriteriaValueRO.missingValue = missing;
		// Only real character values carry metadata, and its count and percent start at zero.
		if ((dataItemVarType.equals("Char")) && !missing){ // character data and not a missing value object being created
			filterCriteriaValueRO.metadata = new FilterCriteriaValueMetadataRO();
			filterCriteriaValueRO.metadata.count = 0L;
			filterCriteriaValueRO.metadata.percent = 0;
		} else { // missingValues or Numeric data types have no metadata
			filterCriteriaValueRO.metadata = null;
		}
		setFilterCriteriaValueROValues(filterCriteriaValueRO, measureFilterRuleValues, iMeasure, missing);
		return filterCriteriaValueRO;
		
	}
	
	/*
	 * the value string representation and missing value indicator need to be set on the ro object.
	 */
	private static void setFilterCriteriaValueROValues(FilterCriteriaValueRO filterCriteriaValueRO, MeasureFilterRuleValues measureFilterRuleValues, IMeasure iMeasure, boolean missing){
		// A missing value carries no real data. A discrete one shows the localized missing text,
		// and an interval one gets null, exclusive bounds. The display builder sorts these out by
		// their missingValue flag before any bound is read.
		if (missing){
			if (filterCriteriaValueRO instanceof FilterCriteriaDiscreteValueRO) {
				FilterCriteriaDiscreteValueRO filterCriteriaDiscreteValueRO = (FilterCriteriaDiscreteValueRO) filterCriteriaValueRO;
				filterCriteriaDiscreteValueRO.metadataValue = false;
				filterCriteriaDiscreteValueRO.actualValue = null;
				filterCriteriaDiscreteValueRO.formattedValue = Messages.getInstance().getValue("filterCriteria.missing.value.txt");
			} else if (filterCriteriaValueRO instanceof FilterCriteriaIntervalValueRO){
				FilterCriteriaIntervalValueRO filterCriteriaIntervalValueRO = (FilterCriteriaIntervalValueRO) filterCriteriaValueRO;
				filterCriteriaIntervalValueRO.minInclusive = false;
				filterCriteriaIntervalValueRO.minValue = null;
				filterCriteriaIntervalValueRO.maxInclusive = false;
				filterCriteriaIntervalValueRO.maxValue = null;
			}			
		} else { // one of the actual data values
			if (filterCriteriaValueRO instanceof FilterCriteriaDiscreteValueRO) {
				FilterCriteriaDiscreteValueRO filterCriteriaDiscreteValueRO = (FilterCriteriaDiscreteValueRO) filterCriteriaValueRO;
				filterCriteriaDiscreteValueRO.formattedValue = measureFilterRuleValues.getValue().trim();
				filterCriteriaDiscreteValueRO.metadataValue = false; // set default then later determine if in the list for this measure
				// For a numeric value type the parsed Double is stored; Double.valueOf throws
				// NumberFormatException for text that is not a number.
				if (iMeasure.getValueType().getCode() == 0){
					filterCriteriaDiscreteValueRO.actualValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
				} else if (!iMeasure.isFilterMeasure()){
					// For a plain measure, the trimmed text becomes the actual value.
					// metadataValue turns true only if that text matches one of the measure's
					// distinct character values, ignoring case and surrounding blanks; for
					// example, " north " matches "North". A nested filter measure gets no actual
					// value here.
					filterCriteriaDiscreteValueRO.actualValue = measureFilterRuleValues.getValue().trim();
					// have to determine from the distinct values for the measure whether or not metadata exists for that value.
					List<DistinctMeasureCharacterValue> distinctCharacterValues = ( List<DistinctMeasureCharacterValue>) ((Measure)iMeasure).getDistinctCharacterValues();
					if (distinctCharacterValues != null && distinctCharacterValues.size() != 0){
						for (int idx = 0; idx < distinctCharacterValues.size(); idx++){
							if (((String) filterCriteriaDiscreteValueRO.actualValue).trim().equalsIgnoreCase(distinctCharacterValues.get(idx).getValue().trim())){
								filterCriteriaDiscreteValueRO.metadataValue = true; // found it among the distinct values
								break;
							}
						}
					}
				}
			} else if (filterCriteriaValueRO instanceof FilterCriteriaIntervalValueRO){
				FilterCriteriaIntervalValueRO filterCriteriaIntervalValueRO = (FilterCriteriaIntervalValueRO) filterCriteriaValueRO;
				// Each relational code maps to a pair of bounds, with the string "infinite"
				// marking an unbounded side. Code 0 is the closed point [v, v]; codes 1 and 2 lie
				// below v (exclusive, inclusive); codes 3 and 4 lie above v (exclusive,
				// inclusive). Codes 6 to 9 use endValue as the upper bound with the four
				// open/closed combinations. Any other code leaves the bounds at their defaults,
				// and every parsed text must be numeric.
				int relationalOperator = measureFilterRuleValues.getRelationalOperator().getCode();
				if (relationalOperator == 0){ 
					filterCriteriaIntervalValueRO.minInclusive = true;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = true;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getValue().trim());						
				} else if (relationalOperator == 1){ 
					filterCriteriaIntervalValueRO.minInclusive = false;
					filterCriteriaIntervalValueRO.minValue = "infinite";
					filterCriteriaIntervalValueRO.maxInclusive = false;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getValue().trim());						
				} else if (relationalOperator == 2){ 
					filterCriteriaIntervalValueRO.minInclusive = false;
					filterCriteriaIntervalValueRO.minValue = "infinite";
					filterCriteriaIntervalValueRO.maxInclusive = true;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getValue().trim());						
				} else if (relationalOperator == 3){ 
					filterCriteriaIntervalValueRO.minInclusive = false;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = false;
					filterCriteriaIntervalValueRO.maxValue = "infinite";
				} else if (relationalOperator == 4){ 
					filterCriteriaIntervalValueRO.minInclusive = true;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = false;
					filterCriteriaIntervalValueRO.maxValue = "infinite";
				} else if (relationalOperator == 6){ 
					filterCriteriaIntervalValueRO.minInclusive = true;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = true;
					// Example: value "10" and end value "20" give min 10.0 and max 20.0, both
					// inclusive. formatIntervalValue renders this as 10, the less-or-equal text,
					// the measure name, the less-or-equal text, 20.
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 7){ 
					filterCriteriaIntervalValueRO.minInclusive = false;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = true;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 8){ 
					filterCriteriaIntervalValueRO.minInclusive = true;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = false;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 9){ 
					filterCriteriaIntervalValueRO.minInclusive = false;
					filterCriteriaIntervalValueRO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueRO.maxInclusive = false;
					filterCriteriaIntervalValueRO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				}				
			}
		}
	}
	
	
	
	/*
	 * builds the localized display string for the list of criteria.
	 */
	
	private static String createFilterCriteriaDisplayString(List<FilterCriteriaRO> criteria){
		// These scratch lists are reused across criteria and are cleared at the start of each
		// criterion that has a values list.
		StringBuilder displayString = new StringBuilder();
		List<FilterCriteriaDiscreteValueRO> discreteValues = new ArrayList<FilterCriteriaDiscreteValueRO>();
	    List<FilterCriteriaIntervalValueRO> intervalValues = new ArrayList<FilterCriteriaIntervalValueRO>();
	    List<FilterCriteriaValueRO> missingValues = new ArrayList<FilterCriteriaValueRO>();
	    // Set when an interval follows discrete text in the same criterion, so that interval gets
	    // its own parentheses to keep the or readable. It is cleared once the first interval is
	    // written, so it does not carry over into the next criterion.
	    boolean intervalPrecededByOr = false;
	    
	    if ( criteria != null)
	    {	      
	      for (int cr = 0; cr < criteria.size(); cr++)
	      { 
	        FilterCriteriaRO filterCriteria = criteria.get(cr);
	        List<FilterCriteriaValueRO> values = filterCriteria.values;
	        if (values != null)
	        {
	          discreteValues.clear();
	          intervalValues.clear();
	          missingValues.clear();
	  
	          for (int vl = 0; vl < values.size(); vl++)
	          {
	            FilterCriteriaValueRO value = values.get(vl);
	            // Missing values are pulled out first, whatever their record type, because an
	            // interval missing value has null bounds that the equality check below cannot
	            // read.
	            if (value.missingValue)
	            {
	              missingValues.add(value);
	            }
	            else if (value instanceof FilterCriteriaDiscreteValueRO)
	            {
	              FilterCriteriaDiscreteValueRO discreteValue = (FilterCriteriaDiscreteValueRO) value;	  				
	              // Unselected discrete values are left out of the sentence.
	              if (discreteValue.selected)
	              {
	                discreteValues.add((FilterCriteriaDiscreteValueRO) value);
	              }
	            }
	            else
	            {
	              FilterCriteriaIntervalValueRO intervalValue = (FilterCriteriaIntervalValueRO) value;
	              // A point interval such as [5.0, 5.0] is shown as a discrete value, so it joins
	              // the equals or in list. Intervals with an "infinite" side compare unequal here
	              // and stay intervals.
	              if (intervalValue.minValue.equals(intervalValue.maxValue))
	              {
	  				FilterCriteriaDiscreteValueRO discreteValue = new FilterCriteriaDiscreteValueRO();	  				
	  				discreteValue.actualValue = intervalValue.minValue;	  				
	  				discreteValue.formattedValue = formatRawIntervalValue(intervalValue.minValue);
	  				discreteValue.metadataValue = false;
	  				// Although marked unselected, this value is added straight to discreteValues,
	  				// so the selected check above does not apply to it.
	  				discreteValue.selected = false;
	  				discreteValue.missingValue = false;

					discreteValues.add(discreteValue);
	              }
	              else
	              {
	                intervalValues.add((FilterCriteriaIntervalValueRO) value);
	              }
	            }
	          }
	        }
	        
	        // Every criterion after the first is preceded by a space and its shifted operator; an
	        // empty operator leaves just the space.
	        if (cr != 0) {
	          displayString.append(" "); 
	          if ("and".equals(filterCriteria.logicalOperator)) 
	          {
	            displayString.append(MO_FILTER_AND);
	          }
	          else if ("or".equals(filterCriteria.logicalOperator))
	          {
	            displayString.append(MO_FILTER_OR);
	          }
	        }
	        
	        // With more than one criterion, each one is wrapped in parentheses so the and/or joins
	        // stay unambiguous; a single criterion is written bare.
	        if (criteria.size() > 1){ // complicated logic to follow, so bracket over
	          if (cr != 0) {            
	            displayString.append(" "); 
	          }
	          displayString.append(MO_FILTER_LEFT_PAREN); 
	        }
	        
	        // A negated criterion wraps its whole content (discrete, interval and missing parts)
	        // in the localized not text and a parenthesis that is closed further down.
	        if (filterCriteria.negated)
	        {
	          displayString.append(MO_FILTER_NOT ).append(" ").append(MO_FILTER_LEFT_PAREN);
	        }
	        
	        // One discrete value reads as name equals value; two or more read as name in a braced
	        // list.
	        if (discreteValues.size() == 1){          
	          displayString.append(formatSingleDiscreteValue(discreteValues.get(0), filterCriteria));
	        }
	        else if (discreteValues.size() > 1){          
	          displayString.append(formatMultipleDiscreteValue(discreteValues, filterCriteria));
	        }
	        
	        // The discrete and interval parts of one criterion are alternatives, so they are
	        // joined with the localized or.
	        if (discreteValues.size() >= 1 && intervalValues.size() >= 1){
	          displayString.append(" ").append(MO_FILTER_OR ).append(" ");
	          intervalPrecededByOr = true;
	        }
	        
	        for (int ivl = 0; ivl < intervalValues.size(); ivl++){
	          // Intervals get parentheses when there are several of them or when the first one
	          // follows the discrete part. Example: values 1 and 2 plus (5, 10] give name in {1,
	          // 2} or (5 < name <= 10), written with the localized texts.
	          if (intervalValues.size() > 1 || intervalPrecededByOr){
	            displayString.append(MO_FILTER_LEFT_PAREN);
	          }
	          
	          displayString.append(formatIntervalValue(intervalValues.get(ivl), filterCriteria));
	          
	          if (intervalValues.size() > 1 || intervalPrecededByOr){
	            displayString.append(MO_FILTER_RIGHT_PAREN);
	            if (intervalPrecededByOr){            
	    			intervalPrecededByOr = false;
	              }  
	          }
	          
	          // Consecutive intervals are joined with or, and no or follows the last one.
	          if( intervalValues.size() > 1 && ivl < intervalValues.size()-1){
	            displayString.append(" ").append(MO_FILTER_OR ).append(" ");            
	          }
	        }
	        
	        // The missing-value part gets a leading or only when something precedes it in this
	        // criterion, so a criterion holding only missing values starts directly with the name.
	        if ((discreteValues.size() >= 1 || intervalValues.size() >= 1) && missingValues.size() >= 1){
	          displayString.append(" ").append(MO_FILTER_OR ).append(" ");          
	        }
	        
	        for(int mvl = 0; mvl < missingValues.size(); mvl++){ 
	          displayString.append(formatMissingValue(missingValues.get(mvl), filterCriteria)); 
	          if( missingValues.size() > 1 && mvl < missingValues.size()-1){
	            displayString.append(" ").append(MO_FILTER_OR ).append(" ");              
	          }
	        }
	        
	        // Closing mirrors the opening order: first the negation parenthesis, then the
	        // criterion's own.
	        if (filterCriteria.negated){
	          displayString.append(MO_FILTER_RIGHT_PAREN);
	        }
	        if (criteria.size() > 1){ // close the bracket opened above
	          displayString.append(MO_FILTER_RIGHT_PAREN); 
	        }
	      }
	    }
	    return displayString.toString();
	  
	}


	  /**
	   * Renders the trimmed measure name, a space, and the localized missing text.
	   */
	  public static String formatMissingValue( FilterCriteriaValueRO value, FilterCriteriaRO criteria) 
	  {
	    String formattedValue = "";
	    formattedValue = criteria.dataItem.name.trim() + " " +MO_FILTER_MISSING;	    

	    return formattedValue;
	  }
	  
	  /**
	   * Produces the trimmed name, the localized equals text, and the trimmed formatted value,
	   * separated by single spaces.
	   */
	  public static String formatSingleDiscreteValue( FilterCriteriaDiscreteValueRO value, FilterCriteriaRO criteria) 
	  {
	    String formattedValue = "";
	    formattedValue = criteria.dataItem.name.trim() + " " + MO_FILTER_EQUAL + " " + value.formattedValue.trim();
	    return formattedValue;
	  }
	  
	  /**
	   * Builds the name, the in text and the left brace, then the trimmed values, each followed by
	   * the separator text and a space except the last, then the right brace. Example: a, b, c
	   * give name, in, left brace, a, separator, b, separator, c, right brace.
	   */
	  public static String formatMultipleDiscreteValue( List<FilterCriteriaDiscreteValueRO> discreteValues, FilterCriteriaRO criteria) 
	  {
	    String initValue = " " + MO_FILTER_IN + " " + MO_FILTER_LEFT_BRACE;
	    
	    StringBuilder formattedValue = new StringBuilder(criteria.dataItem.name.trim()).append(initValue); 
	    
	    for (int dvl = 0; dvl < discreteValues.size(); dvl++){
	      formattedValue.append(discreteValues.get(dvl).formattedValue.trim());
	      if (discreteValues.size() > 1 && dvl < discreteValues.size()-1){
	        formattedValue.append(MO_FILTER_VALUE_SEPARATOR).append(" ");
	      }
	    }   
	    formattedValue.append(MO_FILTER_RIGHT_BRACE);
	    	    
	    return formattedValue.toString();
	  }

	  
	  /**
	   * Only Numeric items are rendered from their bounds. An "infinite" lower bound gives name
	   * less-than max (less-or-equal when inclusive); an "infinite" upper bound gives name
	   * greater-than min (greater-or-equal when inclusive); equal bounds give name equals value.
	   * Otherwise both operators are less-than forms because the name sits between the bounds, so
	   * (5, 10] gives 5 < name <= 10. A Date item yields an empty string, and any other type falls
	   * back to the record's toString.
	   */
	  private static String formatIntervalValue(FilterCriteriaIntervalValueRO value, FilterCriteriaRO criteria)
	  {
	    String formattedValue = "";
	    String singleOperator = "";
	    String minOperator = "";
	    String maxOperator = "";
	    if (criteria.dataItem.varType.equals("Numeric")){
	      // The "infinite" checks come first because formatRawIntervalValue casts its argument to
	      // Double and cannot take the marker string.
	      if (value.minValue.equals("infinite")){
	        singleOperator = (value.maxInclusive) ? MO_FILTER_LTE : MO_FILTER_LT;
	        
	        formattedValue = criteria.dataItem.name + " " + singleOperator + " " + formatRawIntervalValue(value.maxValue);
	        
	      }
	      else if(value.maxValue.equals("infinite")){
	        singleOperator = (value.minInclusive) ? MO_FILTER_GTE : MO_FILTER_GT;
	        
	        formattedValue = criteria.dataItem.name + " " + singleOperator + " " + formatRawIntervalValue(value.minValue);
	        
	      }
	      else if(value.minValue.equals(value.maxValue)){
	        singleOperator = MO_FILTER_EQUAL;
	        
	        formattedValue = criteria.dataItem.name + " " + singleOperator + " " + formatRawIntervalValue(value.minValue);
	      }
	      else {
	        minOperator = (value.minInclusive) ? MO_FILTER_LTE : MO_FILTER_LT;
	        maxOperator = (value.maxInclusive) ? MO_FILTER_LTE : MO_FILTER_LT;
	        
	        formattedValue = formatRawIntervalValue(value.minValue) + " " + minOperator + " " + criteria.dataItem.name + " " + maxOperator + " " + formatRawIntervalValue(value.maxValue);
	      }
	    }
	    else if (!criteria.dataItem.varType.equals("Date")){
	      formattedValue = value.toString();
	    }
	    return formattedValue;
	  }
	  
	  /**
	   * gets the raw value out and formats it as a string, trimming trailing zeros after the decimal separator
	   * @param rawValue
	   * @return the raw value as a string
	   */
	  private static String formatRawIntervalValue(Object rawValue){
	    // The value must be a Double: a String marker fails this cast, and a null fails the NaN
	    // check. A NaN yields an empty string.
	    Double dbNum = (Double) rawValue;
	    if (dbNum.isNaN()) return "";
	    String result = NumberUtil.convertDoubleToString(dbNum);
	    // Separators come from DecimalFormatSymbols for the default locale, so the trimming below
	    // works only if NumberUtil's text uses these same separators.
	    DecimalFormatSymbols s = new DecimalFormatSymbols();
		char decimalSeparator = s.getDecimalSeparator();
		char gs = s.getGroupingSeparator();
	    // Trimming runs only when a decimal separator is present, so integer text such as 1200
	    // keeps its zeros. Trailing zeros and grouping separators are removed one by one until the
	    // decimal separator itself is removed or some other character is reached. Example with a
	    // point separator: 12.500 becomes 12.5, and 12.000 becomes 12.
	    if( result.indexOf(decimalSeparator) != -1) {	      
	      while(result.length() > 0){	     
	        char lastChar = result.charAt(result.length()-1);
	        if(lastChar == '0' || lastChar == decimalSeparator || lastChar == gs){
	          result = result.substring(0,result.length()-1);	          
	          if (lastChar == decimalSeparator) break;
	        }
	        else break;
	      }
	    }
	    return result;
	  }

}
