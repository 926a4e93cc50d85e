/*
 * Builds the localized, comment-wrapped text blocks placed at the top of generated scoring code.
 * Callers collect label-to-values pairs with addValue, using the label and value getters below,
 * then pass the map to buildScoreCodeHeader. That method aligns the pairs into columns and mirrors
 * the layout for right-to-left locales. The remaining methods each fetch one localized token by
 * key, or format the current time or the locale, for those pairs and for the options and
 * calculations headers.
 */
package com.ralnoro.bidata.query.score;

import com.ralnoro.bidata.messages.LocalizeHelper;

import java.awt.ComponentOrientation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoreUtil {
	

	public static final String EXPORT_PREPEND_OPTIONS = "options VALIDMEMNAME=EXTEND VALIDVARNAME=ANY;\n";
	public static final String DROP = "drop";
	public static final String VARIABLE_NAME_WILDCARD = ":";
	public static final String HEADER_INDENT = "   ";

	/**
	 * Returns the whole block, from the opening comment line through the closing one, each line
	 * prefixed by indent; entries appear in the map's own iteration order, one line per value.
	 */
	public static StringBuilder buildScoreCodeHeader(String indent, Map<String, List<String>> valuesMap, Locale languageLocale) {
		StringBuilder retval = new StringBuilder();
		
		// Right-to-left locales, for example Arabic or Hebrew, get the mirrored layout in the else
		// branch.
		boolean leftToRight = ComponentOrientation.getOrientation(languageLocale).isLeftToRight();

		String header = getHeader(languageLocale);
		// Orders strings longest first, so findFirst after sorting yields the longest one.
		Comparator<String> comparator = (s1, s2) ->
		{
			int len1 = s1.length();
			int len2 = s2.length();
			return (len1 > len2) ? -1 : ((len1 < len2) ? 1 : 0);
		};
		// An empty map makes get() throw NoSuchElementException, and an empty value list fails the
		// same way in listComparator or in the chain below.
		int maxLabelLength = valuesMap.keySet().stream().sorted(comparator).findFirst().get().length();
		Comparator<List<String>> listComparator = (l1, l2) ->
		{
			int len1 = l1.stream().sorted(comparator).findFirst().get().length();
			int len2 = l2.stream().sorted(comparator).findFirst().get().length();
			return (len1 > len2) ? -1 : ((len1 < len2) ? 1 : 0);
		};
		// Longest single value across all lists: the lists are ranked by their longest member,
		// then the longest member of the top list is taken.
		int maxValueLength = valuesMap.values().stream().sorted(listComparator).findFirst().get().stream().sorted(comparator).findFirst().get().length();

		retval.append(indent).append("/*------------------------------------------").append("\n");
		retval.append(indent).append(header).append("\n");
		for ( Map.Entry<String, List<String>> entry : valuesMap.entrySet() ) {
			String label = entry.getKey();
			List<String> valueList = entry.getValue();
			for ( String value : valueList ) {
				retval.append(indent).append("  ");
				// Example with labels "Date" and "Locale" (maxLabelLength 6): the label "Date" is
				// padded with two spaces, giving "  Date  : value".
				if ( leftToRight ) {
					retval.append(label);
					for ( int i = label.length(); i < maxLabelLength; i++ ) {
						retval.append(" ");
					}
					retval.append(": ").append(value).append("\n");
				} else {
					for ( int i = value.length(); i < maxValueLength; i++ ) {
						retval.append(" ");
					}
					retval.append(value).append(" :");
					for ( int i = label.length(); i < maxLabelLength; i ++ ) {
						retval.append(" ");
					}
					retval.append(label).append("\n");
				}
			}
		}
		retval.append(indent).append("  ------------------------------------------*/").append("\n");
		return retval;
	}

	/**
	 * Appends value to the list under label, creating the list on first use; the same label can be
	 * added repeatedly and each call adds one more line to the header.
	 */
	public static void addValue(Map<String, List<String>> valuesMap, String label, String value) {
		List<String> valueList = valuesMap.get(label);
		if ( valueList == null ) {
			valueList = new ArrayList<String>();
		}
		valueList.add(value);
		// Needed for a newly created list; for an existing list it puts back the same reference.
		valuesMap.put(label, valueList);
	}

	public static String getHeader(Locale languageLocale) {
		String header = LocalizeHelper.getLocalizedToken("model.score.code.header.txt", languageLocale);
		return header;
	}

	/**
	 * indent is appended as-is before each of the four lines; the two middle lines are localized
	 * tokens.
	 */
	public static String getOptionsHeader(Locale languageLocale, StringBuilder indent) {
		StringBuilder retval = new StringBuilder();

		retval.append(indent).append("/*--------------------------------------------------").append("\n");
		String line = LocalizeHelper.getLocalizedToken("model.score.code.options.header.line.1.txt", languageLocale);
		retval.append(indent).append("  ").append(line).append("\n");
		line = LocalizeHelper.getLocalizedToken("model.score.code.options.header.line.2.txt", languageLocale);
		retval.append(indent).append("  ").append(line).append("\n");
		retval.append(indent).append("  --------------------------------------------------*/").append("\n");

		return retval.toString();
	}

	public static String getCalculationsHeader(Locale languageLocale) {
		StringBuilder calcsHeader = new StringBuilder();
		calcsHeader.append("/* ");
		String calcsTitle = LocalizeHelper.getLocalizedToken("model.score.code.calculation.header.txt", languageLocale);
		calcsHeader.append(calcsTitle).append(" */").append("\n");
		return calcsHeader.toString();
	}

	/**
	 * Each label getter returns the localized token for its key, to be paired with a value through
	 * addValue.
	 */
	public static String getDateLabel(Locale languageLocale) {
		String dateLabel = LocalizeHelper.getLocalizedToken("model.score.code.date.txt", languageLocale);
		return dateLabel;
	}
	/**
	 * Current time in the JVM default time zone; the month abbreviation in this pattern follows
	 * the JVM default format locale, since no locale is passed to SimpleDateFormat.
	 */
	public static String getDateValue(Locale languageLocale) {
		Calendar cal = Calendar.getInstance();
	    SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy:HH:mm:ss");
	    String dateValue = sdf.format(cal.getTime());
		return dateValue;
	}

	public static String getLocaleLabel(Locale languageLocale) {
		String localeLabel = LocalizeHelper.getLocalizedToken("model.score.code.locale.txt", languageLocale);
		return localeLabel;
	}

	public static String getLocaleValue(Locale languageLocale) {
		// Locale.toString form, such as "en_US".
		return languageLocale.toString();
	}

	public static String getModelTypeLabel(Locale languageLocale) {
		String modelTypeLabel = LocalizeHelper.getLocalizedToken("model.score.code.model.type.txt", languageLocale);
		return modelTypeLabel;
	}

	public static String getGroupByLabel(Locale languageLocale) {
		String groupByLabel = LocalizeHelper.getLocalizedToken("model.score.code.group.by.variable.txt", languageLocale);
		return groupByLabel;
	}

	public static String getClassVariableLabel(Locale languageLocale) {
		String classVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.class.variable.txt", languageLocale);
		return classVariableLabel;
	}

	public static String getIntervalVariableLabel(Locale languageLocale) {
		String intervalVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.interval.variable.txt", languageLocale);
		return intervalVariableLabel;
	}

	public static String getPredictorVariableLabel(Locale languageLocale) {
		String classVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.predictor.variable.txt", languageLocale);
		return classVariableLabel;
	}

	public static String getResponsevariableLabel(Locale languageLocale) {
		String responseVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.response.variable.txt", languageLocale);
		return responseVariableLabel;
	}

	public static String getWeightVariableLabel(Locale languageLocale) {
		String weightVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.weight.variable.txt", languageLocale);
		return weightVariableLabel;
	}

	public static String getFrequencyVariableLabel(Locale languageLocale) {
		String frequencyVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.frequency.variable.txt", languageLocale);
		return frequencyVariableLabel;
	}

	public static String getOffsetVariableLabel(Locale languageLocale) {
		String offsetVariableLabel = LocalizeHelper.getLocalizedToken("model.score.code.offset.variable.txt", languageLocale);
		return offsetVariableLabel;
	}

	public static String getDistributionLabel(Locale languageLocale) {
		String distributionLabel = LocalizeHelper.getLocalizedToken("model.score.code.distribution.txt", languageLocale);
		return distributionLabel;
	}

	public static String getLinkFunctionLabel(Locale languageLocale) {
		String linkFunctionLabel = LocalizeHelper.getLocalizedToken("model.score.code.link.function.txt", languageLocale);
		return linkFunctionLabel;
	}
}
