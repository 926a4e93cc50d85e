package com.ralnoro.bidata.query.regression;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Strength bands for the absolute correlation value; the order weak, moderate, strong follows the
 * thresholds in getStrength.
 */
public enum CorrelationStrength {
	weak,
	moderate,
	strong;

	
	/**
	 * Get the correlation strength for a given input correlation value.
	 * 
	 * @param correlation the correlation value.
	 * 
	 * @return the strength of the correlation represented by the value.
	 */
	public static CorrelationStrength getStrength(Double correlation) {
		// Null and NaN input fall through to weak.
		CorrelationStrength returnValue = weak;
		if (correlation != null && !correlation.isNaN()) {
			// The sign is dropped, so -0.7 and 0.7 are both strong.
			double unsignedCorrelation = Math.abs(correlation.doubleValue());
			// Bands: below 0.3 is weak, 0.3 up to but not including 0.6 is moderate, and 0.6 or
			// more is strong; for example 0.45 is moderate.
			if (unsignedCorrelation < 0.3) {
				returnValue = weak;
			} else if (unsignedCorrelation < 0.6) {
				returnValue = moderate;
			} else {
				returnValue = strong;
			}
		}
		return returnValue;
	}
	
	
    /**
     * Get a descriptive string that is associated with the correlation value passed in.
     * 
     * @param correlation The correlation value
     * @param firstColumnLabel The label of the first column that correlation compares.
     * @param secondColumnLabel The label of the second column that correlation compares.
     * @param languageLocale the Locale to use for token localization.
     * @param numericFormatLocale the Locale to use for numeric localization.
     * 
     * @return a descriptive string for the correlation.
     */
	public static String getLocalizedStringForStrength(Double correlation, String firstColumnLabel,
							String secondColumnLabel, 
							Locale languageLocale, Locale numericFormatLocale) {
		CorrelationStrength strength = getStrength(correlation);
		
		String localizedStringBeforeSubstitution  = ""; //$NON-NLS-1$
		
		switch (strength) {
			case weak:
				localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(RegressionDefinition.WEAK_LINEAR_DESCRIPTION_LOCALIZE_TOKEN, languageLocale);
				break;
			case moderate:
				localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(RegressionDefinition.MODERATE_LINEAR_DESCRIPTION_LOCALIZE_TOKEN, languageLocale);
				break;
			case strong:
				localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(RegressionDefinition.STRONG_LINEAR_DESCRIPTION_LOCALIZE_TOKEN, languageLocale);
				break;
		}
		
       	// The formatted correlation goes into the first parameter slot, ahead of the two labels.
       	// The localized texts depend on this order: value, then first label, then second label.
       	String formattedParameter = FormatUtil.getFormattedValue(correlation, "COMMA20.2", numericFormatLocale); //$NON-NLS-1$

		List<String> parameterList = new ArrayList<String>();
		parameterList.add(formattedParameter);
		parameterList.add(firstColumnLabel);
		parameterList.add(secondColumnLabel);
		
		String workingString = StringUtil.replaceTextParameters(localizedStringBeforeSubstitution, parameterList, languageLocale);
		
		return workingString;
	}
	
}
