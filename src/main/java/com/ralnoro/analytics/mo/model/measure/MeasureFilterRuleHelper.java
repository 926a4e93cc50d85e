/*
 * Static helpers for building rule values and matching text against distinct character values.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.util.ArrayList;

public class MeasureFilterRuleHelper {
	/**
	 * Returns a fresh values object holding its defaults, EQUAL and empty strings.
	 */
	public static MeasureFilterRuleValues createMeasuresFilterRuleValues(
			MeasureFilterRule rule) {
		MeasureFilterRuleValues measureFilterValues = new MeasureFilterRuleValues();

		return measureFilterValues;
	}

	private static String getSelectedValueIds(MeasureFilterRule rule) {
		StringBuilder builder = new StringBuilder();

		return builder.toString();
	}

	/**
	 * Returns, as text, the id of the first element whose text equals the value, e.g. "7" for id
	 * 7, or an empty string when none matches.
	 */
	private static String getValueId(String value, ArrayList distinctValues) {
		String valueId = "";
		
		for (int i = 0; i < distinctValues.size(); i++) {
			DistinctMeasureCharacterValue distinctValue = (DistinctMeasureCharacterValue) distinctValues
					.get(i);
			if (distinctValue.getValue().equals(value)) {
				valueId = String.valueOf(distinctValue.getId()); 
				break;
			}
		}
		
		return valueId;
	}
}
