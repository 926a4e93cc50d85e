/*
 * Translates between the measure model (measures, measure filters, their rules and rule values)
 * and the filter-criteria value objects used by the filter interface, in both directions. One path
 * builds candidate criteria for a whole scenario from its measure and filter lists. Another turns
 * a list of criteria into a measure filter with rules, and a third turns a filter's rules back
 * into criteria. Per-value objects carry the relational detail: interval bounds are classified
 * into relational operator codes and formatted as strings, and the reverse step parses those
 * strings back into bounds by the same codes. The class holds no fields, so its calls share no
 * state.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.filterCriteria.DataItemVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaDiscreteValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaIntervalValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaValueMetadataVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaValueVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.ScenarioFilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureFilterVO;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.measure.DistinctMeasureCharacterValue;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureRole;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.operators.BooleanOperator;
import com.ralnoro.analytics.mo.model.operators.RelationalOperator;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasureFilters;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class contains the code that converts back and forth between the model measures and measure filters
 * and the filter criteria objects used by the filter interface. <br>
 * 
 * The GUI allows normal input data measures and advanced measure filters to be define via the filter interface. <br>
 * 
 */
public class MeasureFilterRuleConverter {	

	/**
	 * Builds the scenario's candidate criteria. Six measure lists become criteria lists assigned
	 * to the VO, and only the customer input-data list passes true, so only there are type-code-0
	 * measures limited to active customer attributes. The customer and communication
	 * measure-filter lists are appended with addAll onto lists the VO already holds rather than
	 * assigned.
	 */
	public ScenarioFilterCriteriaVO createScenarioFilterCriteriaVO(ScenarioMeasures scenarioMeasures, ScenarioMeasureFilters scenarioMeasureFilters) {
		ScenarioFilterCriteriaVO scenarioFilterCriteriaVO = new ScenarioFilterCriteriaVO();
		
		scenarioFilterCriteriaVO.customerInputDataMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getInputDataCustomerMeasures(), true);
		scenarioFilterCriteriaVO.customerCalculatedMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getCalculatedCustomerMeasures(), false);
		scenarioFilterCriteriaVO.customerMeasureFilterFilterCriteria.addAll(createMeasureFiltersCandidateFilterCriteriaVOList(scenarioMeasureFilters.getCustomerFilters()));
		scenarioFilterCriteriaVO.custCommInputDataMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getInputDataOfferMeasures(), false);
		scenarioFilterCriteriaVO.custCommCalculatedMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getCalculatedOfferMeasures(), false);
		scenarioFilterCriteriaVO.communicationInputDataMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getInputDataCommunicationMeasures(), false);
		scenarioFilterCriteriaVO.communicationCalculatedMeasureFilterCriteria = createMeasuresCandidateFilterCriteriaVOList(scenarioMeasures.getCalculatedCommunicationMeasures(), false);
		scenarioFilterCriteriaVO.communicationMeasureFilterFilterCriteria.addAll(createMeasureFiltersCandidateFilterCriteriaVOList(scenarioMeasureFilters.getCommunicationFilters()));
		
		return scenarioFilterCriteriaVO;
	}
	
	/**
	 * Keeps input order; each kept measure becomes one candidate criterion through
	 * createMeasureCandidateFilterCriteriaVO.
	 */
	private List<FilterCriteriaVO> createMeasuresCandidateFilterCriteriaVOList(List<Measure> measures, boolean isCustomerInputDataAttribute) {
		List<FilterCriteriaVO> filterCriteriaVOList = new ArrayList<FilterCriteriaVO>();
		
		// Null or empty input yields an empty list, not null.
		if ((measures != null) && (measures.size() != 0)) {
			for (int idx=0; idx < measures.size(); idx++) {
				Measure measure = measures.get(idx);
				// input data measures of the customer are only offered when they are active customer attributes
				if (measure.getType().getCode() == 0) {
					// Type code 0 with the flag set keeps only active customer attributes; with
					// the flag clear, or for any other type code, every measure is added. Example:
					// two type-0 measures, one active, with the flag true give one criterion.
					if (isCustomerInputDataAttribute) {
						if ((isCustomerInputDataAttribute) && (measure.isActiveCustomerAttribute())) {
							filterCriteriaVOList.add(createMeasureCandidateFilterCriteriaVO(measure));
						}					
					} else {
						filterCriteriaVOList.add(createMeasureCandidateFilterCriteriaVO(measure));
					}
				} else {
					filterCriteriaVOList.add(createMeasureCandidateFilterCriteriaVO(measure));
				}
			}
		}		
		
		return filterCriteriaVOList;
	}
	
	/**
	 * Seeds a fresh criterion for one measure with default settings: row index -1, "and",
	 * "equals", no negation, no missing values, and candidate values taken from the measure's
	 * distinct character values.
	 */
	private FilterCriteriaVO createMeasureCandidateFilterCriteriaVO(Measure measure) {
		FilterCriteriaVO filterCriteriaVO = new FilterCriteriaVO();							
		
		filterCriteriaVO.rowIndex = -1;
		filterCriteriaVO.logicalOperator = "and"; 
		filterCriteriaVO.dataItem = createDataItemVO(measure);		
		filterCriteriaVO.negated = false;
		filterCriteriaVO.operator = "equals";
		filterCriteriaVO.dateType = "";
		filterCriteriaVO.includeMissingValues = false;
		filterCriteriaVO.values = createMeasureCandidateFilterCriteriaValueVOList(measure);
		// Metadata parsing is switched on only for character data items; varType here comes from
		// createDataItemVarType, which returns the literal "Char" itself.
		if (filterCriteriaVO.dataItem.varType == "Char") {
			filterCriteriaVO.useMetadataParsing = true;
		} else {
			filterCriteriaVO.useMetadataParsing = false;
		}
		
		return filterCriteriaVO;
	}
	
	/**
	 * Each distinct character value becomes one unselected discrete value flagged as metadata,
	 * carrying its count and percent. No distinct values, null or empty, give an empty list.
	 */
	private List<FilterCriteriaValueVO> createMeasureCandidateFilterCriteriaValueVOList(Measure measure) {
		List<FilterCriteriaValueVO> filterCriteriaValueVOList = new ArrayList<FilterCriteriaValueVO>();
		
		List<?> distinctCharacterValues = measure.getDistinctCharacterValues();		
		if ((distinctCharacterValues != null) && (distinctCharacterValues.size() != 0)) {			
			for (int idx=0; idx < distinctCharacterValues.size(); idx++) {				
				// Every element must be a DistinctMeasureCharacterValue; any other element type
				// fails the cast with a ClassCastException.
				DistinctMeasureCharacterValue distinctMeasureCharacterValue = (DistinctMeasureCharacterValue) distinctCharacterValues.get(idx);
				FilterCriteriaDiscreteValueVO filterCriteriaDiscreteValueVO = new FilterCriteriaDiscreteValueVO();
				filterCriteriaDiscreteValueVO.rowSubIndex = -1;
				filterCriteriaDiscreteValueVO.missingValue = false;
				filterCriteriaDiscreteValueVO.metadata = new FilterCriteriaValueMetadataVO();
				filterCriteriaDiscreteValueVO.metadata.count = distinctMeasureCharacterValue.getCount();
				filterCriteriaDiscreteValueVO.metadata.percent = distinctMeasureCharacterValue.getPercent();
				filterCriteriaDiscreteValueVO.metadataValue = true;
				filterCriteriaDiscreteValueVO.selected = false;
				// Trimming makes the actual and formatted values equal; a null value text throws
				// NullPointerException on trim.
				filterCriteriaDiscreteValueVO.actualValue = distinctMeasureCharacterValue.getValue().trim();
				filterCriteriaDiscreteValueVO.formattedValue =  distinctMeasureCharacterValue.getValue().trim();
				
				filterCriteriaValueVOList.add(filterCriteriaDiscreteValueVO);				
			}			 
		}
		
		return filterCriteriaValueVOList;
	}
	
	/**
	 * Null or empty input gives an empty list; otherwise there is one criterion per filter, in
	 * list order.
	 */
	private List<FilterCriteriaVO> createMeasureFiltersCandidateFilterCriteriaVOList(List<MeasureFilter> measureFilters) {
		List<FilterCriteriaVO> filterCriteriaVOList = new ArrayList<FilterCriteriaVO>();
		
		if ((measureFilters != null) && (measureFilters.size() != 0)) {
			for (int idx=0; idx < measureFilters.size(); idx++) {				
				filterCriteriaVOList.add(createMeasureFilterCandidateFilterCriteriaVO(measureFilters.get(idx)));
			}
		}		
		
		return filterCriteriaVOList;
	}
	
	/**
	 * Same defaults as a measure candidate, but with no candidate values (null) and metadata
	 * parsing off.
	 */
	private FilterCriteriaVO createMeasureFilterCandidateFilterCriteriaVO(MeasureFilter measureFilter) {
		FilterCriteriaVO filterCriteriaVO = new FilterCriteriaVO();							
		
		filterCriteriaVO.rowIndex = -1;
		filterCriteriaVO.logicalOperator = "and"; 
		filterCriteriaVO.dataItem = createDataItemVO(measureFilter);		
		filterCriteriaVO.negated = false;
		filterCriteriaVO.operator = "equals";
		filterCriteriaVO.dateType = "";
		filterCriteriaVO.includeMissingValues = false;
		filterCriteriaVO.values = null;
		filterCriteriaVO.useMetadataParsing = false;
		
		return filterCriteriaVO;
	}
	
	
	/**
	 * Builds an unsaved filter from edited criteria: id -1, empty name, the type looked up from
	 * the given code, and rules made from the criteria. Null criteria return null, while an empty
	 * list yields a filter with no rules. Building the rules rewrites the logical operators of the
	 * caller's criteria objects.
	 */
	public MeasureFilter createMeasureFilter(List<FilterCriteriaVO> criteria, int filterTypeCode, boolean dirty) {
		MeasureFilter measureFilter = null;
		
		if (criteria != null) {
			measureFilter = new MeasureFilter();
			measureFilter.setId(-1);
			measureFilter.setName("");
			measureFilter.setType(MeasureFilterType.getMeasureType(filterTypeCode));
			measureFilter.setRules(createMeasureFilterRules(criteria));
			measureFilter.setDirty(dirty);
		}
		
		return measureFilter;
	}	
	
	/**
	 * A null filter yields an empty list, never null.
	 */
	public List<FilterCriteriaVO> createCriteria(MeasureFilter measureFilter) {
		List<FilterCriteriaVO> criteria = new ArrayList<FilterCriteriaVO>();
		
		if (measureFilter != null) {
			criteria = createFilterCriteriaVOList(measureFilter.getRules());
		}
		
		return criteria;
	}
	
	/**
	 * The argument must not be null, because its getters are called unguarded. The rules become
	 * criteria through the same operator shift that createCriteria uses.
	 */
	public MeasureFilterVO createMeasureFilterVO(MeasureFilter measureFilter) {
		MeasureFilterVO measureFilterVO = new MeasureFilterVO();
		measureFilterVO.id = measureFilter.getId();
		measureFilterVO.name = measureFilter.getName();
		measureFilterVO.typeCode = measureFilter.getType().getCode();
		measureFilterVO.selectedSolutionVariable = measureFilter.isSelectedSolutionVariable();
		measureFilterVO.measureFilter = createFilterCriteriaVOList(measureFilter.getRules());
		return measureFilterVO;
	}	
	
	/**
	 * The filter type comes from filterTypeCode, not from the VO's typeCode; id, name, selection
	 * flag and dirty flag are copied from the VO. A null VO returns null.
	 */
	public MeasureFilter createMeasureFilter(MeasureFilterVO measureFilterVO, int filterTypeCode) {
		MeasureFilter measureFilter = null;
		
		if (measureFilterVO != null) {
			measureFilter = new MeasureFilter();
			measureFilter.setId(measureFilterVO.id);
			measureFilter.setName(measureFilterVO.name);
			measureFilter.setType(MeasureFilterType.getMeasureType(filterTypeCode));
			measureFilter.setSelectedSolutionVariable(measureFilterVO.selectedSolutionVariable);
			measureFilter.setRules(createMeasureFilterRules(measureFilterVO.measureFilter));		
			measureFilter.setDirty(measureFilterVO.dirty);
		}
		
		return measureFilter;
	}
	
	/**
	 * Rules take row indexes 0, 1, 2 and so on in criteria order. The shift writes into the
	 * caller's criteria objects, so a list passed in twice is shifted twice: "", "and", "or"
	 * becomes "and", "or", "" and then "or", "", "".
	 */
	private List<MeasureFilterRule> createMeasureFilterRules(List<FilterCriteriaVO> criteria) {
		List<MeasureFilterRule> measureFilterRuleList = new ArrayList<MeasureFilterRule>();
		
		if ((criteria != null) && (criteria.size() != 0)) {
			// each rule takes the logical operator of the following criterion; the last rule gets none
			for (int idx=0; idx < (criteria.size()-1); idx++) {
				criteria.get(idx).logicalOperator = criteria.get(idx+1).logicalOperator;
			}
			// Example: operators "", "and", "or" become "and", "or", "" here, so the rules get
			// boolean codes 0, 1 and the default 2.
			criteria.get(criteria.size()-1).logicalOperator = "";

			for (int idx=0; idx < criteria.size(); idx++) {				
				measureFilterRuleList.add(createMeasureFilterRule(criteria.get(idx), idx));
			}
		}		
		
		return measureFilterRuleList;
	}
	
	/**
	 * Reverse of createMeasureFilterRules: one criterion is built per rule, then the operators are
	 * shifted back one place. Null or empty rules give an empty list.
	 */
	private List<FilterCriteriaVO> createFilterCriteriaVOList(List<MeasureFilterRule> measureFilterRules) {
		List<FilterCriteriaVO> filterCriteriaVOList = new ArrayList<FilterCriteriaVO>();
		
		if ((measureFilterRules != null) && (measureFilterRules.size() != 0)) {
			for (int idx = 0; idx < measureFilterRules.size(); idx++) {
				FilterCriteriaVO filterCriteriaVO = createFilterCriteriaVO(measureFilterRules.get(idx));
				filterCriteriaVOList.add(filterCriteriaVO);				
			}
			// each criterion takes the logical operator of the preceding rule; the first criterion gets none
			for (int idx = filterCriteriaVOList.size()-1 ; idx > 0; idx--) {
				// Walking from the end means each position is copied forward before it is itself
				// overwritten. Example: rule operators "and", "or", "" become criteria operators
				// "", "and", "or".
				filterCriteriaVOList.get(idx).logicalOperator = filterCriteriaVOList.get(idx-1).logicalOperator;
			}
			// Runs only for a non-empty list, so index 0 exists.
			filterCriteriaVOList.get(0).logicalOperator = "";			 
		}
		
		return filterCriteriaVOList;
	}
	
	/**
	 * The row index is the criterion's position in the list, not its stored rowIndex. A null data
	 * item fails when its varType is read for the values.
	 */
	private MeasureFilterRule createMeasureFilterRule(FilterCriteriaVO filterCriteria, int rowIndex) {
		MeasureFilterRule measureFilterRule = new MeasureFilterRule();
		measureFilterRule.setRowIndex(rowIndex);
		measureFilterRule.setBooleanOperator(createBooleanOperator(filterCriteria.logicalOperator));
		measureFilterRule.setMeasure(createIMeasure(filterCriteria.dataItem));
		measureFilterRule.setNegated(filterCriteria.negated);
		measureFilterRule.setIncludeMissingValues(filterCriteria.includeMissingValues);					
		measureFilterRule.setValues(createMeasureFilterRuleValuesList(filterCriteria.values, filterCriteria.dataItem.varType));
		
		return measureFilterRule;
	}
	
	/**
	 * The criterion's operator is always "equals"; the per-value relational operators are rebuilt
	 * inside the values list.
	 */
	private FilterCriteriaVO createFilterCriteriaVO(MeasureFilterRule measureFilterRule) {
		FilterCriteriaVO filterCriteriaVO = new FilterCriteriaVO();
		IMeasure iMeasure;
		
		filterCriteriaVO.rowIndex = measureFilterRule.getRowIndex();		
		filterCriteriaVO.logicalOperator = createLogicalOperator(measureFilterRule.getBooleanOperator());
		iMeasure = measureFilterRule.getMeasure();
		// The cast follows isFilterMeasure, so the measure must be a MeasureFilter when it reports
		// true and a Measure otherwise, or a ClassCastException follows.
		if (iMeasure.isFilterMeasure()) {
			filterCriteriaVO.dataItem = createDataItemVO((MeasureFilter) iMeasure);
		} else {
			filterCriteriaVO.dataItem = createDataItemVO((Measure) iMeasure);
		}		
		filterCriteriaVO.negated = measureFilterRule.isNegated();
		filterCriteriaVO.operator = "equals";
		filterCriteriaVO.dateType = "";
		filterCriteriaVO.includeMissingValues = measureFilterRule.isIncludeMissingValues();
		// With includeMissingValues set, the value list gains a trailing missing-value entry.
		filterCriteriaVO.values = createFilterCriteriaValueVOList(measureFilterRule.getValues(), iMeasure, measureFilterRule.isIncludeMissingValues());
		if (filterCriteriaVO.dataItem.varType == "Char") {
			filterCriteriaVO.useMetadataParsing = true;
		} else {
			filterCriteriaVO.useMetadataParsing = false;
		}
		
		return filterCriteriaVO;
	}
	
	/**
	 * Trimmed, case-insensitive "and" gives code 0 and "or" gives code 1. Anything else, including
	 * the empty string the last rule receives, keeps code 2. A null string throws on trim.
	 */
	private BooleanOperator createBooleanOperator(String operatorString) {
		BooleanOperator booleanOperator = BooleanOperator.getOperator(2);
		
		if (operatorString.trim().equalsIgnoreCase("and")) {
			booleanOperator = BooleanOperator.getOperator(0);
		} else if (operatorString.trim().equalsIgnoreCase("or")) {
			booleanOperator = BooleanOperator.getOperator(1);
		}
		
		return booleanOperator;
	}
	
	/**
	 * Inverse of createBooleanOperator for codes 0 and 1; any other code, such as the default 2,
	 * gives the empty string.
	 */
	private String createLogicalOperator(BooleanOperator booleanOperator) {	
		String logicalOperator = ""; 
		
		if (booleanOperator.getCode() == 0) {
			logicalOperator = "and";
		} else if (booleanOperator.getCode() == 1) {
			logicalOperator = "or";
		}
		
		return logicalOperator;
	}
	
	/**
	 * A null data item yields null. The id is trimmed and parsed as an int, so non-numeric text
	 * throws NumberFormatException. The isMeasureFilter flag picks which model object is built,
	 * and a plain measure gets an empty value and no distinct character values.
	 */
	private IMeasure createIMeasure(DataItemVO dataItem) {
		IMeasure iMeasure = null;
		
		if (dataItem != null) {
			if (dataItem.isMeasureFilter == false) {	
				Measure measure = new Measure();
				measure.setId(Integer.parseInt(dataItem.id.trim()));
				measure.setDirty(false);
				measure.setName(dataItem.name.trim());
				measure.setInputDataMeasureId(dataItem.inputDataMeasureId);
				measure.setType(createMeasureType(dataItem.measureTypeCode));
				measure.setRole(createMeasureRole(dataItem.measureRoleCode));
				measure.setValueType(createMeasureValueType(dataItem.varType));					
				measure.setValue("");
				measure.setDistinctCharacterValues(null);
				iMeasure = measure;
			} else {
				MeasureFilter measureFilter = new MeasureFilter();
				measureFilter.setId(Integer.parseInt(dataItem.id.trim()));
				measureFilter.setDirty(false);
				measureFilter.setName(dataItem.name.trim());
				measureFilter.setType(createMeasureFilterType(dataItem.measureFilterTypeCode));
				iMeasure = measureFilter;
			}
		}
		
		return iMeasure;
	}
	
	
	
	/**
	 * Level is "Interval" and noMetadata true only for numeric items; value type codes other than
	 * 0 and 1 give an empty varType and so "Nominal". The input-data id, type code and role code
	 * travel with the item so createIMeasure can rebuild the measure.
	 */
	private DataItemVO createDataItemVO(Measure measure) {
		DataItemVO dataItemVO = new DataItemVO();
		dataItemVO.id = Integer.toString(measure.getId()).trim();
		dataItemVO.name = measure.getName().trim();
		dataItemVO.description = "";
		dataItemVO.varType = createDataItemVarType(measure.getValueType());
		dataItemVO.level = (dataItemVO.varType == "Numeric") ? "Interval" : "Nominal";
		dataItemVO.noMetadata = (dataItemVO.varType == "Numeric") ? true : false;
		dataItemVO.isMeasureFilter = false;
		dataItemVO.inputDataMeasureId = measure.getInputDataMeasureId();
		dataItemVO.measureTypeCode = measure.getType().getCode();
		dataItemVO.measureRoleCode = measure.getRole().getCode();
		
		return dataItemVO;
	}
	
	/**
	 * Like the measure variant, but marked as a measure filter and carrying the filter type code
	 * instead of the input-data id, type and role codes.
	 */
	private DataItemVO createDataItemVO(MeasureFilter measureFilter) {
		DataItemVO dataItemVO = new DataItemVO();
		dataItemVO.id = Integer.toString(measureFilter.getId()).trim();
		dataItemVO.name = measureFilter.getName().trim();
		dataItemVO.description = "";
		dataItemVO.varType = createDataItemVarType(measureFilter.getValueType());
		dataItemVO.level = (dataItemVO.varType == "Numeric") ? "Interval" : "Nominal";
		dataItemVO.noMetadata = (dataItemVO.varType == "Numeric") ? true : false;
		dataItemVO.isMeasureFilter = true;	
		dataItemVO.measureFilterTypeCode = measureFilter.getType().getCode();
		
		return dataItemVO;
	}
	
	/**
	 * Codes 0 and 1 map to themselves; any other code, negative or larger, becomes type 2. The
	 * initial value is replaced on every path.
	 */
	private MeasureType createMeasureType(int measureTypeCode) {
		MeasureType measureType = MeasureType.getMeasureType(0);
		
		if (measureTypeCode == 0) {
			measureType = MeasureType.getMeasureType(0);
		}
		else if (measureTypeCode == 1) {
			measureType = MeasureType.getMeasureType(1);
		}
		else
		{
			measureType = MeasureType.getMeasureType(2);
		}
		
		return measureType;
	}
	
	/**
	 * Codes 0 and 1 map to themselves; any other code falls back to filter type 0.
	 */
	private MeasureFilterType createMeasureFilterType(int measureFilterTypeCode) {
		MeasureFilterType measureFilterType = MeasureFilterType.getMeasureType(0);
		
		if (measureFilterTypeCode == 0) {
			measureFilterType = MeasureFilterType.getMeasureType(0);
		}
		else if (measureFilterTypeCode == 1) {
			measureFilterType = MeasureFilterType.getMeasureType(1);
		}
		
		return measureFilterType;
	}

	
	/**
	 * Codes 0 to 3 map to themselves; any other code falls back to role 4.
	 */
	private MeasureRole createMeasureRole(int measureRoleCode) {
		MeasureRole measureRole = MeasureRole.getMeasureRole(4);
		
		if (measureRoleCode == 0) {
			measureRole = MeasureRole.getMeasureRole(0);
		}		
		else if (measureRoleCode == 1) {
			measureRole = MeasureRole.getMeasureRole(1);
		}
		else if (measureRoleCode == 2) {
			measureRole = MeasureRole.getMeasureRole(2);
		}
		else if (measureRoleCode == 3) {
			measureRole = MeasureRole.getMeasureRole(3);
		}
		
		return measureRole;
	}
	
	/**
	 * Trimmed, case-insensitive "Char" gives value type 1 and "Numeric" gives 0; any other text
	 * also gives 1. A null varType throws on trim.
	 */
	private MeasureValueType createMeasureValueType(String varType) {
		MeasureValueType measureValueType = MeasureValueType.getMeasureType(1);
		
		if (varType.trim().equalsIgnoreCase("Char".trim())) {
			measureValueType = MeasureValueType.getMeasureType(1);
		} else if  (varType.trim().equalsIgnoreCase("Numeric".trim())) {
			measureValueType = MeasureValueType.getMeasureType(0);
		} 
		
		return measureValueType;
	}
	
	/**
	 * Code 1 gives "Char", code 0 gives "Numeric", and any other code gives the empty string,
	 * which later compares unequal to both.
	 */
	private String createDataItemVarType(MeasureValueType measureValueType) {
		String varType = "";
		
		if (measureValueType.getCode() == 1) {
			varType = "Char";
		} else if  (measureValueType.getCode() == 0) {
			varType = "Numeric";
		}
		
		return varType;
	}
	
	/**
	 * Missing-value entries are skipped, intervals are always kept, and discrete values are kept
	 * only when selected; sub-indexes count kept entries only. Example: selected, unselected,
	 * selected give rule values with sub-indexes 0 and 1.
	 */
	private List<MeasureFilterRuleValues> createMeasureFilterRuleValuesList(List<FilterCriteriaValueVO> valueList, String varType) {
		List<MeasureFilterRuleValues> measureFilterRuleValuesList = new ArrayList<MeasureFilterRuleValues>();
		
		int valueRowIndex = 0;
		if ((valueList != null) && (valueList.size() != 0)) {
			for (int idx=0; idx < valueList.size(); idx++) {
				FilterCriteriaValueVO filterCriteriaValueVO = valueList.get(idx);
				
				if (filterCriteriaValueVO.missingValue == false) {	
					if (filterCriteriaValueVO instanceof FilterCriteriaIntervalValueVO) {
						measureFilterRuleValuesList.add(createMeasureFilterRuleValues(filterCriteriaValueVO, varType, valueRowIndex));
						valueRowIndex++;
					} else if (filterCriteriaValueVO instanceof FilterCriteriaDiscreteValueVO) {
						if (((FilterCriteriaDiscreteValueVO) filterCriteriaValueVO).selected) {
							measureFilterRuleValuesList.add(createMeasureFilterRuleValues(filterCriteriaValueVO, varType, valueRowIndex));
							valueRowIndex++;
						}
					}
				}				
			} 
		}
		
		return measureFilterRuleValuesList;
	}
	
	/**
	 * Each stored value becomes a non-missing entry, and a set missing-value flag adds one extra
	 * entry built from a blank EQUAL value.
	 */
	private List<FilterCriteriaValueVO> createFilterCriteriaValueVOList(List<MeasureFilterRuleValues> measureFilterRuleValuesList, IMeasure iMeasure, boolean includeMissingValue) {
		List<FilterCriteriaValueVO> filterCriteriaVOList = new ArrayList<FilterCriteriaValueVO>();
		
		if ((measureFilterRuleValuesList != null) && (measureFilterRuleValuesList.size() != 0)) {
			for (int idx = 0; idx < measureFilterRuleValuesList.size(); idx++) {
				// Passing false makes these real values, so they get metadata when character-typed
				// and parsed values rather than the missing placeholder.
				FilterCriteriaValueVO filterCriteriaValueVO = createFilterCriteriaValueVO(measureFilterRuleValuesList.get(idx), iMeasure, false);
				filterCriteriaVOList.add(filterCriteriaValueVO);				
			}
		}
		
		if (includeMissingValue) {
			MeasureFilterRuleValues missingMeasureFilterRuleValues = new MeasureFilterRuleValues();
			missingMeasureFilterRuleValues.setRelationalOperator(RelationalOperator.EQUAL);
			missingMeasureFilterRuleValues.setValue("");
			missingMeasureFilterRuleValues.setEndValue("");
			if ((measureFilterRuleValuesList != null) && (measureFilterRuleValuesList.size() != 0)) {
				// The extra entry continues the numbering: stored sub-indexes 0 and 1 give it 2,
				// and with no stored values it takes 0.
				missingMeasureFilterRuleValues.setRowSubIndex(measureFilterRuleValuesList.get(measureFilterRuleValuesList.size()-1).getRowSubIndex()+1);				
			} else {
				missingMeasureFilterRuleValues.setRowSubIndex(0);				
			}
			filterCriteriaVOList.add(createFilterCriteriaValueVO(missingMeasureFilterRuleValues, iMeasure, true));
		}
		
		return filterCriteriaVOList;
	}
	
	/**
	 * The sub-index comes from the caller's running count, not from the value object.
	 */
	private MeasureFilterRuleValues createMeasureFilterRuleValues(FilterCriteriaValueVO filterCriteriaValueVO, String varType, int rowSubIndex) {
		MeasureFilterRuleValues measureFilterRuleValues = new MeasureFilterRuleValues();

		measureFilterRuleValues.setRowSubIndex(rowSubIndex);
		measureFilterRuleValues.setRelationalOperator(createRelationalOperator(filterCriteriaValueVO));						
		setMeasureFilterRuleValuesStrings(filterCriteriaValueVO, varType, measureFilterRuleValues);
		
		return measureFilterRuleValues;
	}
	
	
	/**
	 * The measure's value type decides the class: character measures get a selected discrete
	 * value, all others an interval value. Only non-missing character values get metadata, with
	 * count 0 and percent 0.
	 */
	private FilterCriteriaValueVO createFilterCriteriaValueVO(MeasureFilterRuleValues measureFilterRuleValues,  IMeasure iMeasure, boolean missing) {
		FilterCriteriaValueVO filterCriteriaValueVO;
		String dataItemVarType;
		
		dataItemVarType = createDataItemVarType(iMeasure.getValueType());
		
		if (dataItemVarType == "Char") {
			FilterCriteriaDiscreteValueVO tmpFilterCriteriaDiscreteValueVO = new FilterCriteriaDiscreteValueVO();
			tmpFilterCriteriaDiscreteValueVO.selected = true;
			filterCriteriaValueVO = tmpFilterCriteriaDiscreteValueVO; 
		} else {
			FilterCriteriaIntervalValueVO tmpFilterCriteriaIntervalValueVO = new FilterCriteriaIntervalValueVO();
			filterCriteriaValueVO = tmpFilterCriteriaIntervalValueVO;			
		}
		
		filterCriteriaValueVO.rowSubIndex = measureFilterRuleValues.getRowSubIndex();
		filterCriteriaValueVO.missingValue = missing;
		
		if ((dataItemVarType == "Char") && (missing == false)) {
			filterCriteriaValueVO.metadata = new FilterCriteriaValueMetadataVO();
			filterCriteriaValueVO.metadata.count = 0L;
			filterCriteriaValueVO.metadata.percent = 0D;			
		} else {
			filterCriteriaValueVO.metadata = null;
		}
		
		// Runs after the class choice and the missing flag are set, since it branches on both.
		setFilterCriteriaValueVOValues(filterCriteriaValueVO, measureFilterRuleValues, iMeasure, missing);		
		
		return filterCriteriaValueVO;
	}
	
	
	/**
	 * Discrete values always get code 0. Intervals are classified by which bounds are numeric and
	 * by inclusiveness, and setFilterCriteriaValueVOValues maps these codes back to the same bound
	 * shapes.
	 */
	private RelationalOperator createRelationalOperator(FilterCriteriaValueVO filterCriteriaValueVO) {
		RelationalOperator relationalOperator = RelationalOperator.getOperator(0);
		boolean minIsInfinite;
		Double minNumericValue;
		boolean maxIsInfinite;
		Double maxNumericValue;

		minIsInfinite = false;
		minNumericValue = 0D;
		maxIsInfinite = false;
		maxNumericValue = 0D;
		
		if (filterCriteriaValueVO instanceof FilterCriteriaDiscreteValueVO) {
			relationalOperator = RelationalOperator.getOperator(0);
		} else {
			FilterCriteriaIntervalValueVO filterCriteriaIntervalValueVO = (FilterCriteriaIntervalValueVO) filterCriteriaValueVO;
			// a bound that is neither Integer nor Double is treated as infinite
			if (filterCriteriaIntervalValueVO.minValue instanceof Integer) {
				// Integer bounds are widened to Double so the equality test below compares numbers
				// of one type.
				minNumericValue = new Double(((Integer) filterCriteriaIntervalValueVO.minValue).doubleValue());	
			} else if (filterCriteriaIntervalValueVO.minValue instanceof Double) {
				minNumericValue = ((Double) filterCriteriaIntervalValueVO.minValue);
			} else {
				minIsInfinite = true;
			}
			
			if (filterCriteriaIntervalValueVO.maxValue instanceof Integer) {
				maxNumericValue = new Double(((Integer) filterCriteriaIntervalValueVO.maxValue).doubleValue());	
			} else if (filterCriteriaIntervalValueVO.maxValue instanceof Double) {
				maxNumericValue = ((Double) filterCriteriaIntervalValueVO.maxValue);
			} else {
				maxIsInfinite = true;
			}
			// A missing lower bound is checked first, so if neither bound is numeric this branch
			// wins. Example: min "infinite" with max 10 inclusive gives code 2, and with max 10
			// exclusive gives code 1.
			if (minIsInfinite) {
				if (filterCriteriaIntervalValueVO.maxInclusive) {
					relationalOperator = RelationalOperator.getOperator(2);
				} else {
					relationalOperator = RelationalOperator.getOperator(1);
				}
			} else if (maxIsInfinite) {
				if (filterCriteriaIntervalValueVO.minInclusive) {
					relationalOperator = RelationalOperator.getOperator(4);
				} else {
					relationalOperator = RelationalOperator.getOperator(3);
				}
			} else {
				// Equal finite bounds give code 0 whatever their inclusiveness. Example: min 3
				// (Integer) and max 3.0 give code 0; min 1 inclusive with max 5 exclusive gives
				// code 8.
				if (minNumericValue.doubleValue() == maxNumericValue.doubleValue()) {
					relationalOperator = RelationalOperator.getOperator(0);
				} else { 
					if ((filterCriteriaIntervalValueVO.minInclusive) && (filterCriteriaIntervalValueVO.maxInclusive)) {			
						relationalOperator = RelationalOperator.getOperator(6);
					} else if  ((filterCriteriaIntervalValueVO.minInclusive == false) && (filterCriteriaIntervalValueVO.maxInclusive)) {			
						relationalOperator = RelationalOperator.getOperator(7);
					} else if  ((filterCriteriaIntervalValueVO.minInclusive) && (filterCriteriaIntervalValueVO.maxInclusive == false)) {
						relationalOperator = RelationalOperator.getOperator(8);
					} else if  ((filterCriteriaIntervalValueVO.minInclusive == false) && (filterCriteriaIntervalValueVO.maxInclusive == false)) {
						relationalOperator = RelationalOperator.getOperator(9);
					} 
				}
			}
		}

		return relationalOperator;
	}
	
	/**
	 * Writes the rule value's strings with an English-locale format, no grouping and 2 to 8
	 * fraction digits. Example: 5 becomes "5.00", 1234.5 becomes "1234.50", and 0.123456789
	 * becomes "0.12345679".
	 */
	private void setMeasureFilterRuleValuesStrings(FilterCriteriaValueVO filterCriteriaValueVO, String varType, MeasureFilterRuleValues measureFilterRuleValues) {
		Double numericValue = 0D;		
		boolean minIsInfinite = false;
		Double minNumericValue = 0D;
		boolean maxIsInfinite = false;
		Double maxNumericValue = 0D;		
		DecimalFormat decimalFormat;
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH); // formatting Doubles to String
		decimalFormat = (DecimalFormat) numberFormat;
		decimalFormat.setGroupingUsed(false);
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(8);
		
		if (filterCriteriaValueVO instanceof FilterCriteriaDiscreteValueVO) {
			FilterCriteriaDiscreteValueVO filterCriteriaDiscreteValueVO = (FilterCriteriaDiscreteValueVO) filterCriteriaValueVO;
			// Numeric discrete values must be Integer or Double, since any other type fails the
			// Double cast. Character values are stored as given, untrimmed.
			if (varType.trim().equalsIgnoreCase("Numeric")) {
				if (filterCriteriaDiscreteValueVO.actualValue instanceof Integer) {
					numericValue = new Double(((Integer) filterCriteriaDiscreteValueVO.actualValue).doubleValue());	
				} else {
					numericValue = (Double) filterCriteriaDiscreteValueVO.actualValue;
				}				
				measureFilterRuleValues.setValue(decimalFormat.format(numericValue).trim());
			} else {
				measureFilterRuleValues.setValue((String) filterCriteriaDiscreteValueVO.actualValue);
			}
		} else {
			FilterCriteriaIntervalValueVO filterCriteriaIntervalValueVO = (FilterCriteriaIntervalValueVO) filterCriteriaValueVO;
			if (filterCriteriaIntervalValueVO.minValue instanceof Integer) {
				minNumericValue = new Double(((Integer) filterCriteriaIntervalValueVO.minValue).doubleValue());	
			} else if (filterCriteriaIntervalValueVO.minValue instanceof Double) {
				minNumericValue = new Double(((Double) filterCriteriaIntervalValueVO.minValue).doubleValue());
			} else {
				minIsInfinite = true;
			}
			
			if (filterCriteriaIntervalValueVO.maxValue instanceof Integer) {
				maxNumericValue = new Double(((Integer) filterCriteriaIntervalValueVO.maxValue).doubleValue());	
			} else if (filterCriteriaIntervalValueVO.maxValue instanceof Double) {
				maxNumericValue = new Double(((Double) filterCriteriaIntervalValueVO.maxValue).doubleValue());
			} else {
				maxIsInfinite = true;
			}
			// Mirrors createRelationalOperator: a one-sided interval stores its finite bound as
			// value, equal bounds store one value, and distinct bounds store min as value and max
			// as end value. Example: min 1 and max 5 give "1.00" and "5.00". If neither bound is
			// numeric, the value is formatted from the initial 0, giving "0.00".
			if (minIsInfinite) {
				measureFilterRuleValues.setValue(decimalFormat.format(maxNumericValue).trim());
			} else if (maxIsInfinite) {
				measureFilterRuleValues.setValue(decimalFormat.format(minNumericValue).trim());
			} else {
				if (minNumericValue.doubleValue() == maxNumericValue.doubleValue()) {		
					measureFilterRuleValues.setValue(decimalFormat.format(minNumericValue).trim());
				} else { 
					measureFilterRuleValues.setValue(decimalFormat.format(minNumericValue).trim());
					measureFilterRuleValues.setEndValue(decimalFormat.format(maxNumericValue).trim());
				}
			}
		}
	}
	
	/**
	 * Fills the value fields from a rule value. A missing discrete entry gets a null actual value
	 * and the localized missing-value text for display; a missing interval entry gets null bounds,
	 * neither inclusive. The unchecked cast is on the distinct value list.
	 */
	@SuppressWarnings("unchecked")
	private void setFilterCriteriaValueVOValues(FilterCriteriaValueVO filterCriteriaValueVO, MeasureFilterRuleValues measureFilterRuleValues, IMeasure iMeasure, boolean missing) {
		int relationalOperator;
		
		if (missing) {
			if (filterCriteriaValueVO instanceof FilterCriteriaDiscreteValueVO) {
				FilterCriteriaDiscreteValueVO filterCriteriaDiscreteValueVO = (FilterCriteriaDiscreteValueVO) filterCriteriaValueVO;
				filterCriteriaDiscreteValueVO.metadataValue = false;
				filterCriteriaDiscreteValueVO.actualValue = null;
				filterCriteriaDiscreteValueVO.formattedValue = Messages.getInstance().getValue("filterCriteria.missing.value.txt");
			}  else if (filterCriteriaValueVO instanceof FilterCriteriaIntervalValueVO) {
				FilterCriteriaIntervalValueVO filterCriteriaIntervalValueVO = (FilterCriteriaIntervalValueVO) filterCriteriaValueVO;
				filterCriteriaIntervalValueVO.minInclusive = false;
				filterCriteriaIntervalValueVO.minValue = null;
				filterCriteriaIntervalValueVO.maxInclusive = false;
				filterCriteriaIntervalValueVO.maxValue = null;
			}
		} else { 
			if (filterCriteriaValueVO instanceof FilterCriteriaDiscreteValueVO) {
				FilterCriteriaDiscreteValueVO filterCriteriaDiscreteValueVO = (FilterCriteriaDiscreteValueVO) filterCriteriaValueVO;
				
				filterCriteriaDiscreteValueVO.formattedValue = measureFilterRuleValues.getValue().trim();
				filterCriteriaDiscreteValueVO.metadataValue = false;
				// Value type code 0 parses the stored string as a Double, so a non-numeric string
				// throws NumberFormatException.
				if (iMeasure.getValueType().getCode() == 0) {				
					filterCriteriaDiscreteValueVO.actualValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
				} else {
					// For a measure filter the actual value is not assigned here and metadataValue
					// stays false.
					if (iMeasure.isFilterMeasure() == false) {
						filterCriteriaDiscreteValueVO.actualValue = measureFilterRuleValues.getValue().trim();
						List <DistinctMeasureCharacterValue> distinctCharacterValues = (List<DistinctMeasureCharacterValue>) ((Measure) iMeasure).getDistinctCharacterValues();
						// the value counts as metadata when it is one of the measure's distinct values
						if ((distinctCharacterValues != null) && (distinctCharacterValues.size() != 0)) {
							for (int idx=0; idx < distinctCharacterValues.size(); idx++) {	
								// Matching is trimmed and case-insensitive, and the first match
								// ends the search.
								if (((String) filterCriteriaDiscreteValueVO.actualValue).trim().equalsIgnoreCase(distinctCharacterValues.get(idx).getValue().trim())) {									
									filterCriteriaDiscreteValueVO.metadataValue = true;
									break;
								}
							}
						}
					}
				}	                                    			
			} else if (filterCriteriaValueVO instanceof FilterCriteriaIntervalValueVO) {
				FilterCriteriaIntervalValueVO filterCriteriaIntervalValueVO = (FilterCriteriaIntervalValueVO) filterCriteriaValueVO;
				// Each code sets one bound shape: 0 makes both bounds the same inclusive value; 1
				// and 2 leave min "infinite" with max exclusive or inclusive; 3 and 4 leave max
				// "infinite" with min exclusive or inclusive; 6 to 9 read both value and end value
				// with the inclusiveness createRelationalOperator used. Example: code 8 with
				// "1.00" and "5.00" gives min 1.0 inclusive and max 5.0 exclusive.
				relationalOperator = measureFilterRuleValues.getRelationalOperator().getCode();
				if (relationalOperator == 0) {
					filterCriteriaIntervalValueVO.minInclusive = true;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = true;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
				} else if (relationalOperator == 1) {
					filterCriteriaIntervalValueVO.minInclusive = false;
					// The string "infinite" is neither Integer nor Double, so
					// createRelationalOperator and setMeasureFilterRuleValuesStrings treat this
					// bound as unbounded on the way back.
					filterCriteriaIntervalValueVO.minValue = "infinite";
					filterCriteriaIntervalValueVO.maxInclusive = false;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
				} else if (relationalOperator == 2) {
					filterCriteriaIntervalValueVO.minInclusive = false;
					filterCriteriaIntervalValueVO.minValue = "infinite";
					filterCriteriaIntervalValueVO.maxInclusive = true;
					filterCriteriaIntervalValueVO.maxValue =  Double.valueOf(measureFilterRuleValues.getValue().trim());
				} else if (relationalOperator == 3) {
					filterCriteriaIntervalValueVO.minInclusive = false;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = false;
					filterCriteriaIntervalValueVO.maxValue = "infinite";
				} else if (relationalOperator == 4) {
					filterCriteriaIntervalValueVO.minInclusive = true;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = false;
					filterCriteriaIntervalValueVO.maxValue = "infinite";
				} else if (relationalOperator == 6) {
					filterCriteriaIntervalValueVO.minInclusive = true;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = true;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 7) {
					filterCriteriaIntervalValueVO.minInclusive = false;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = true;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 8) {
					filterCriteriaIntervalValueVO.minInclusive = true;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = false;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				} else if (relationalOperator == 9) {
					filterCriteriaIntervalValueVO.minInclusive = false;
					filterCriteriaIntervalValueVO.minValue = Double.valueOf(measureFilterRuleValues.getValue().trim());
					filterCriteriaIntervalValueVO.maxInclusive = false;
					filterCriteriaIntervalValueVO.maxValue = Double.valueOf(measureFilterRuleValues.getEndValue().trim());
				}
			}
		}
	}
	
	
}
