/*
 * Converts between measures and the integer measure type codes kept in filter rule data, in both
 * directions. There are two separate code spaces, one for customer filters and one for
 * communication filters, so the same number can mean different kinds of measure.
 * getMeasureTypeCode classifies a measure against the scenario's measure collections, and
 * getMeasure turns a stored code and id back into a measure. A MeasureFilterType that is not a
 * customer filter is treated as a communication filter.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.scenario.Scenario;

public class MeasureTypeMapper {

	// measure types used in customer filter rule data, must not be changed
	public static final int CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_CUSTOMER_ATTRIBUTE_CODE = 0;
	public static final int CUSTOMER_FILTER_RULE_PRECALCULATED_CHARACTER_CUSTOMER_ATTRIBUTE_CODE = 1;
	public static final int CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_OFFER_ATTRIBUTE_CODE = 2;
	public static final int CUSTOMER_FILTER_RULE_CALCULATED_MEASURE_CODE = 3;
	public static final int CUSTOMER_FILTER_RULE_CUSTOMER_FILTER_MEASURE_CODE = 4;

	// measure types used in communication filter rule data, must not be changed
	public static final int COMMUNICATION_FILTER_RULE_PRECALCULATED_NUMERIC_COMMUNICATION_ATTRIBUTE_CODE = 0;
	public static final int COMMUNICATION_FILTER_RULE_PRECALCULATED_CHARACTER_COMMUNICATION_ATTRIBUTE_CODE = 1;
	public static final int COMMUNICATION_FILTER_RULE_CALCULATED_MEASURE_CODE = 2;
	public static final int COMMUNICATION_FILTER_RULE_COMMUNICATION_FILTER_MEASURE_CODE = 3;

	// measure value type code of character measures in filter data, must not be changed
	public static final int CHARACTER_MEASURE_FILTER_CODE = 1;

    public MeasureTypeMapper() {
        super();
    }

    /**
     * Any code other than 1 counts as numeric, so -1 or an unknown value is reported as numeric.
     */
    public static boolean isNumericMeasure(int measureValueTypeCode) {
        return measureValueTypeCode != CHARACTER_MEASURE_FILTER_CODE;
    }
	
    public static boolean isCharacterMeasure(int measureValueTypeCode) {
        return measureValueTypeCode == CHARACTER_MEASURE_FILTER_CODE;
    }
	
	/**
	 * Returns -1 when the measure falls into no recognised category.
	 */
	public int getMeasureTypeCode(Scenario scenario, MeasureFilterType filterType, IMeasure measure) {
		int code = -1;
		if (filterType.isCustomer()) {
			code = getCustomerFilterMeasureTypeCode(scenario, measure);
		} else {
			code = getCommunicationFilterMeasureTypeCode(scenario, measure);			
		}
		return code;
	}
	
	/**
	 * The checks run in order: filter measure, then calculated, then precalculated, then input
	 * data, and the first match wins. A precalculated measure whose type is neither customer nor
	 * offer stays -1. Example: a non-filter, non-calculated, precalculated measure of offer type
	 * yields 2.
	 */
	private int getCustomerFilterMeasureTypeCode(Scenario scenario, IMeasure measure) {
		int code = -1;
        if (measure.isFilterMeasure()) {
			code = CUSTOMER_FILTER_RULE_CUSTOMER_FILTER_MEASURE_CODE;
        } else {
        	// Any measure that is not a filter measure must be a Measure instance for this cast to
        	// succeed.
        	Measure theMeasure= (Measure)measure;
        	
			if (scenario.getMeasures().isCalculatedMeasure(theMeasure)) {
				code = CUSTOMER_FILTER_RULE_CALCULATED_MEASURE_CODE;
			} else {
				if (scenario.getMeasures().isPreCalculatedMeasure(theMeasure)) {
					if (theMeasure.getType().isCustomer()) {
						code = CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_CUSTOMER_ATTRIBUTE_CODE;
					} else if (theMeasure.getType().isOffer()) {
						code = CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_OFFER_ATTRIBUTE_CODE;
					} 				
				} else if (scenario.getMeasures().isInputDataMeasure(theMeasure)) {
				    // A measure that is only input data (not precalculated) maps to code 1.
				    code = CUSTOMER_FILTER_RULE_PRECALCULATED_CHARACTER_CUSTOMER_ATTRIBUTE_CODE;
			    }
			}
		}
		return code;
	}
	
	/**
	 * Follows the same order as the customer variant but has no customer/offer split.
	 * Precalculated gives 0, input data gives 1, calculated gives 2, filter measure gives 3, and
	 * anything else gives -1.
	 */
	private int getCommunicationFilterMeasureTypeCode(Scenario scenario, IMeasure measure) {
		int code = -1;
        if (measure.isFilterMeasure()) {
			code = COMMUNICATION_FILTER_RULE_COMMUNICATION_FILTER_MEASURE_CODE;
        } else {
        	Measure theMeasure= (Measure)measure;
        	
			if (scenario.getMeasures().isCalculatedMeasure(theMeasure)) {
				code = COMMUNICATION_FILTER_RULE_CALCULATED_MEASURE_CODE;
			} else {
				if (scenario.getMeasures().isPreCalculatedMeasure(theMeasure)) {
					code = COMMUNICATION_FILTER_RULE_PRECALCULATED_NUMERIC_COMMUNICATION_ATTRIBUTE_CODE;
				} else {
				    if (scenario.getMeasures().isInputDataMeasure(theMeasure)) {
					    code = COMMUNICATION_FILTER_RULE_PRECALCULATED_CHARACTER_COMMUNICATION_ATTRIBUTE_CODE;
				    }
				}
			}
		}
		return code;
	}
	
	/**
	 * Inverse of getMeasureTypeCode: the filter type picks the code space, and the code picks
	 * which collection is searched for measureId.
	 */
	public IMeasure getMeasure(Scenario scenario, MeasureFilterType filterType, int filterRuleMeasureTypeCode, int measureId) {
		IMeasure measure = null;
		if (filterType.isCustomer()) {
			measure = getCustomerFilterMeasure(scenario, filterRuleMeasureTypeCode, measureId);
		} else {
			measure = getCommunicationFilterMeasure(scenario, filterRuleMeasureTypeCode, measureId);
		}
		return measure;
	}
	
	/**
	 * Returns null for a code outside 0 to 4, or when the chosen lookup finds nothing. Example:
	 * code 2 with id 7 asks getInputDataOfferMeasureWithId(7).
	 */
	private IMeasure getCustomerFilterMeasure(Scenario scenario, int filterRuleMeasureTypeCode, int measureId) {
		IMeasure measure = null;
		// Code 4 searches the scenario's measure filters rather than its measures.
		switch (filterRuleMeasureTypeCode) {
		case CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_CUSTOMER_ATTRIBUTE_CODE:
			measure = scenario.getMeasures().getInputDataNumericCustomerMeasureWithId(measureId);
			break;
		case CUSTOMER_FILTER_RULE_PRECALCULATED_CHARACTER_CUSTOMER_ATTRIBUTE_CODE:
			measure = scenario.getMeasures().getInputDataCharacterCustomerMeasureWithId(measureId);
			break;
		case CUSTOMER_FILTER_RULE_PRECALCULATED_NUMERIC_OFFER_ATTRIBUTE_CODE:
			measure = scenario.getMeasures().getInputDataOfferMeasureWithId(measureId);
			break;
		case CUSTOMER_FILTER_RULE_CALCULATED_MEASURE_CODE:
			measure = scenario.getMeasures().getCalculatedCustomerOrOfferMeasureWithId(measureId);
			break;
		case CUSTOMER_FILTER_RULE_CUSTOMER_FILTER_MEASURE_CODE:
			measure = scenario.getMeasureFilters().getCustomerFilterWithId(measureId);
			break;
		}
		return measure;
	}
	
	/**
	 * Accepts codes 0 to 3. Any other code leaves the result null.
	 */
	private IMeasure getCommunicationFilterMeasure(Scenario scenario, int filterRuleMeasureTypeCode, int measureId) {
		IMeasure measure = null;
		switch (filterRuleMeasureTypeCode) {
		case COMMUNICATION_FILTER_RULE_PRECALCULATED_NUMERIC_COMMUNICATION_ATTRIBUTE_CODE:
			measure = scenario.getMeasures().getInputDataNumericCommunicationMeasureWithId(measureId);
			break;
		case COMMUNICATION_FILTER_RULE_PRECALCULATED_CHARACTER_COMMUNICATION_ATTRIBUTE_CODE:
			measure = scenario.getMeasures().getInputDataCharacterCommunicationMeasureWithId(measureId);
			break;
		case COMMUNICATION_FILTER_RULE_CALCULATED_MEASURE_CODE:
			measure = scenario.getMeasures().getCalculatedCommunicationMeasureWithId(measureId);
			break;
		case COMMUNICATION_FILTER_RULE_COMMUNICATION_FILTER_MEASURE_CODE:
			measure = scenario.getMeasureFilters().getCommunicationFilterWithId(measureId);
			break;
		}
		return measure;
	}

}
