package com.ralnoro.bidata.result.multiResult;

import com.ibm.icu.text.NumberFormat;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.SasUtil;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {

	protected List<QueryDataElement> _queryDataElementList = null;
	protected List<NamedColumnInterface> _referencedColumnList = null;
	protected Filter _filterNoCalcs = null;

	protected Filter _preprocessFilter = null;

	protected IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData = null;

	private int validateEventPresent(List<SortValue> eventLevelValues, boolean isNumeric, IEventLevel eventLevel,
			String event, boolean hasCustomSort) throws ParseException {
		int rowOfEvent = -1;
		String eventString = null;
		String eventInput = event;
		String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
		long rowCount = eventLevelValues.size();
		for (int row = 0; row < rowCount; row++) {
			SortValue sortValue = eventLevelValues.get(row);
			// The missing test depends only on the event, not the row, so it picks the same branch
			// on every row of the loop.
			if (eventIsMissing(eventLevel)) {
				if (isNumeric) {
					double value = ((Double) sortValue.getValue()).doubleValue();
					if (Double.isNaN(value)) {
						rowOfEvent = row;
						eventString = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());	// Localize for client
						// A missing numeric event is always the SAS missing value (.).
						if (! ".".equals(eventLevel.getEvent())) {
							// The event is normalized so a blank numeric event is stored as "."
							// and later calls see a consistent missing marker.
							eventLevel.setEvent(".");
						}
						event = ".";
						break;
					}
				}
				else {
					// A value that is empty after trimming is considered missing.
					String value = sortValue.getValue().toString();
					if (value.trim().isEmpty()) {
						rowOfEvent = row;
						eventString = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());	// Localize for client
						break;
					}
				}
			}
			else {
				// Non-missing value
				if (isNumeric) {
					try {
						// The passed in value is parsed with US number rules, e.g. "1,234,567.89".
						NumberFormat englishFormatter = NumberFormat.getNumberInstance(Locale.US);
						double eventNum = englishFormatter.parse(event).doubleValue();
						Double value = (Double) sortValue.getValue();
						double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
						// Numeric events match within the configured epsilon rather than by exact
						// equality, because the values come from parsed server strings.
						if (ComparisonUtil.eq(value, eventNum, epsilon)) {
							rowOfEvent = row;
							// Format the passed in event value rather than relying on the server formatting.
							eventString = getFormattedValue(dependentVariableBirdName, event);
							break;
						}
					}
					catch (NumberFormatException | ParseException e) {
						// The passed in value could not be parsed as a number.
						break;
					}
				}
				else {
					String value = sortValue.getValue().toString();
					if (value.equals(event)) {
						rowOfEvent = row;
						eventString = event;
						break;
					}
				}
			}
		}
		if (rowOfEvent < 0) {
			ErrorLevel errorLevel = ErrorLevel.Severe;
			ErrorType errorType   = ErrorType.eventLevelNotFound;
			if (eventLevel.allowSetEvent()) {
				errorLevel = ErrorLevel.Warn;
				errorType  = ErrorType.newEventLevelChosen;
				// Set to the first available event and validate again (recursion).
				event = readEvent(eventLevelValues, isNumeric, eventLevel);
				eventLevel.setEvent(event);
				rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
			}
			String msg = "Could not find event level: " + eventInput;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(errorLevel, errorType, new Exception(msg));
			dataErrorHandler.addError(dataError);
		}
		else {
			// Update the event with the read eventString.
			if (eventString != null) {
				eventLevel.setEventString(eventString);
			}
		}
		// The caller must check for -1; if the recursive retry also fails, its own Severe error is
		// logged as well as the Warn logged here.
		return rowOfEvent;	// may be -1
	}

	private String readEvent(List<SortValue> eventLevelValues, boolean isNumeric, IEventLevel eventLevel) {
		String event = null;
		int rowOfEvent = 0;	// The first of the sorted values by default.
		if (eventLevel.isEventDescending()) {	// When sorted descending the last element is used.
			rowOfEvent = eventLevelValues.size() - 1;
		}
		SortValue sortValue = eventLevelValues.get(rowOfEvent);
		if (isNumeric) {
			double value = ((Double) sortValue.getValue()).doubleValue();
			if (Double.isNaN(value)) {
				event = ".";
			}
			else {
				// Numbers as event strings are always in the US locale.
				event = FormatUtil.getFormattedValue(value, "BEST32.", Locale.US);
				if (event != null) {
					// Strip out any grouping commas and trim.
					event = event.replace(",", "").trim();
				}
			}

		} else {
			event = sortValue.getValue().toString();
			if (event.trim().isEmpty()) {
				// Use a single space string as the event value for a blank value.
				event = " ";
			}
		}
		return(event);
	}

	private List<SortValue> readEventLevels(LASRGroupByInfo result, IEventLevel eventLevel, boolean hasCustomSort)
			throws IOException, ParseException {
		String birdName = eventLevel.getDependentVariableBirdName();
		boolean isNumeric = isNumericForBirdName(birdName);
		Locale sortLocale = _queryProperties.getDataSourceLocale();
		List<SortValue> allValues = new ArrayList<SortValue>();
		TKTab[] tables = result.getTables();
			if (tables != null && tables.length > 0) {
			TKTab table = tables[0];
			long rowCount = table.getNrows();
			for (int row = 0; row < rowCount; row++) {
				Object value = null;
				Double sort = null;
				if (isNumeric) {
					// Create the double from the formatted string.
					value = parseCASFormattedNumber(table.getStringAt(row, 1).trim());
				}
				else {
					value = table.getStringAt(row, 1);	// The raw event value, not trimmed.
				}
				if (hasCustomSort) {
					sort = table.getDoubleAt(row, 2);
				}
				allValues.add(new SortValue(value, sort, sortLocale));
			}
		}
		List<Object> existingValues = eventLevel.getExistingValues();
		List<SortValue> retval;
		if (existingValues == null || existingValues.isEmpty()) {
			retval = allValues;
		}
		else {
			retval = new ArrayList<SortValue>();
			for (Object value : existingValues) {
				SortValue sortValue = findSortValue(allValues, value, isNumeric);
				if (sortValue != null) {
					retval.add(sortValue);
				}
			}
		}
		// The sort order decides which value readEvent picks as the default event (first, or last
		// when descending).
		Collections.sort(retval);
		return retval;
	}
	protected SortValue findSortValue(List<SortValue> sortValues, Object value, boolean isNumeric) throws ParseException {
		SortValue retval = null;
		if (value != null) {
			String valueString = value.toString().trim();
			Double valueDouble = null;
			if (isNumeric) {
				// For numeric variables the existing values must be Double, or this cast throws
				// ClassCastException.
				valueDouble = (Double) value;
			}
			for (SortValue sortValue : sortValues) {
				Object sortValueObject = sortValue.getValue();
				if (sortValueObject != null) {
					if (isNumeric) {
						Double sortValueDouble = (Double) sortValueObject;
						// Numeric matching here is exact Double.equals, unlike the epsilon
						// comparison used when validating the event.
						if (sortValueDouble.equals(valueDouble)) {
							retval = sortValue;
							break;
						}
					}
					else {
						String sortValueString = sortValueObject.toString().trim();
						if (valueString.equals(sortValueString)) {
							retval = sortValue;
							break;
						}
					}
				}
			}
		}
		return retval;
	}

	private boolean eventIsMissing(IEventLevel eventLevel) {
		boolean eventIsMissing = false;
		String event = eventLevel.getEvent();
		String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
		if (event != null) {
			if (event.trim().isEmpty()) {
				eventIsMissing = true;
			} else {
				if (isNumericForBirdName(dependentVariableBirdName)) {
					// "." marks a missing numeric event only; for string variables "." is an
					// ordinary value.
					if (".".equals(event)) {
						eventIsMissing = true;
					}
				}
			}
		}
		return eventIsMissing;
	}

	public String getAstoreInternalName() {
		UniqueIdentifierProvider uniqueIdentiferProvider = _queryProperties.getUniqueIdentifierProvider();
		String astoreInternalName = uniqueIdentiferProvider.getUniqueIdentifierWithinQuery("_astore_");
		return astoreInternalName;
	}
	protected String bestLocalizedTargetLowerUpperBound(double lower, double upper, String targetBirdName, QueryProperties queryProperties) {
		String retval = "";
		Object[] lowUp =  bestFormatedNumberForNumericFormatLocaleLowUppBound(targetBirdName,
													lower, upper, queryProperties.getClientLocale()); // we are localizing to the client
		BIDataSASFormatterInterface formatter = (BIDataSASFormatterInterface)lowUp[2];
		retval = formatter.applyFormat(lowUp[0]).trim() + " "
				+ getStringResourceForLanguageLocale("to.txt", queryProperties) + " "
				+ formatter.applyFormat(lowUp[1]).trim();
		return retval;
	}
	protected Object[] bestFormatedNumberForNumericFormatLocaleLowUppBound(String birdName, double lower, double upper, Locale numericFormatLocale) {
		Object[] retval = new Object[3];
		if (! Double.isNaN(lower)) {
			lower = ComparisonUtil.nice(lower);
		}
		if (! Double.isNaN(upper)) {
			upper = ComparisonUtil.nice(upper);
		}

		String formatString = getPortableOrSASFormatForBirdName(birdName);
		String formatBase = getPortableFormatBaseNameForBirdName(birdName);	// used for the reformatting retries below
		int width = getPortableFormatWidthForBirdName(birdName);
		int decWidth = getPortableFormatDecimalWitdhForBirdName(birdName);
		// A missing or default BEST12. format is replaced by NLBEST8. so the bounds are formatted
		// in the client locale.
		if (formatString == null || formatString.equalsIgnoreCase("BEST12.")) {
			formatString = "NLBEST8.";
			width = 8;
		}
		if (decWidth < 0) {
			decWidth = 2;
		}
		BIDataSASFormatterInterface targetFormat = null;
		if (formatString != null && formatString.length() > 0) {
			targetFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(formatString, numericFormatLocale, false);
		}

		String low = ".";
		String up = ".";
		// Compare relative to the magnitude of the bounds; if they differ, format them.
		if (Math.abs( lower - upper ) > Math.max(Math.abs(lower), Math.abs(upper)) * 1.0E-12) {
			low = targetFormat.applyFormat(lower).trim();
			up = targetFormat.applyFormat(upper).trim();
		}
		if ((Math.abs( lower - upper ) <= Math.max(Math.abs(lower), Math.abs(upper)) * 1.0E-12) || low.equals(up)) {
			// The formatted bounds are the same: increase the precision until they differ or the decimals reach the limit.
			width = 32;
			// Decimals grow two at a time from decWidth + 2 up to 28, at a fixed width of 32; if
			// the bounds never differ, the last attempt is kept.
			for (int i = decWidth + 2; i < 30; i+=2) {
				targetFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(formatBase + width + "." + i, numericFormatLocale);
				low = targetFormat.applyFormat( lower ).trim();
				up = targetFormat.applyFormat( upper ).trim();
				if (! low.equals(up) || low.equals(".") && up.equals(".")) {	// formatted bounds differ or are both missing
					break;
				}
			}
		}
		// The bounds are parsed back from their formatted text, so the returned numbers carry the
		// displayed precision rather than the original input.
		retval[0] = (low.equals("."))?Double.NaN: targetFormat.parse(low).doubleValue();
		retval[1] = (up.equals("."))?Double.NaN: targetFormat.parse(up).doubleValue();
		retval[2] = targetFormat;	// the formatter is returned so callers format with the same precision
		return retval;
	}
	/**
	 * Formats the input String tempTableFormattedValue for output. Numeric values are formatted with the
	 * format of the bird name and the number format locale; missing values are replaced by the localized
	 * missing token; other strings are returned unchanged.
	 *
	 * @param tempTableFormattedValue
	 * @param birdName
	 * @param languageLocale
	 * @param numericFormatLocale
	 */
	protected String getPortableFormattedString(String tempTableFormattedValue, String birdName, Locale languageLocale,
			Locale numericFormatLocale
			) {
		String retval = tempTableFormattedValue;
		// Null, "." and blank input all yield the localized missing token.
		if (tempTableFormattedValue == null || ".".equals(tempTableFormattedValue.trim()) || "".equals(tempTableFormattedValue.trim())) {
			retval = LocalizeHelper.getLocalizedToken("missing.txt", languageLocale);
		}
		else {
			if (isNumericForBirdName(birdName)) {
				// Numeric format the input argument.
				BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(getPortableOrSASFormatForBirdName(birdName), numericFormatLocale);
				if (bidSASFormatter != null) {
					// If the value cannot be formatted, a warning is recorded and the unformatted
					// input is returned.
					try {
						Double fValue = MathUtil.parseObjectIntoDouble(tempTableFormattedValue, getDataErrorHandler());
						retval = bidSASFormatter.applyFormat(fValue).trim();
					}
					catch (IllegalArgumentException e) {
						DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
						_dataErrorHandler.addError(error);
					}
				}
			}
		}
		return(retval);
	}

	/**
	 * Formats the String tempTableFormattedValue with the given portable format name. Numeric values use the
	 * number format locale, other values the language locale. Missing values are returned trimmed.
	 *
	 * @param tempTableFormattedValue
	 * @param birdName
	 * @param format
	 * @param languageLocale
	 * @param numericFormatLocale
	 */
	protected String getLasrFormattedString(String tempTableFormattedValue, String birdName, String format,
				Locale languageLocale, Locale numericFormatLocale) {
		String retval = tempTableFormattedValue;
		if (tempTableFormattedValue == null) {
			return null;
		}
		if (! ".".equals(tempTableFormattedValue.trim()) && ! "".equals(tempTableFormattedValue.trim())) {
			if (isNumericForBirdName(birdName)) {
				// Numeric format the input argument.
				BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(format, numericFormatLocale);
				if (bidSASFormatter != null) {
					try {
						Double fValue = MathUtil.parseObjectIntoDouble(tempTableFormattedValue, getDataErrorHandler());
						retval = bidSASFormatter.applyFormat(fValue).trim();
					}
					catch (IllegalArgumentException e) {
						DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
						_dataErrorHandler.addError(error);
					}
				}
			}
			else {
					BIDataSASFormatterInterface bidSASFormatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(format, languageLocale);
					if (bidSASFormatter != null) {
						try {
							retval = bidSASFormatter.applyFormat(tempTableFormattedValue);
						}
						catch (IllegalArgumentException e) {
							DataError error = new DataError(ErrorLevel.Warn, ErrorType.formatError, new Exception("Unable to format:" + getPortableOrSASFormatForBirdName(birdName)));
							_dataErrorHandler.addError(error);
						}
					}
			}
		}
		else {
			// Missing values skip formatting entirely and are returned trimmed, so "." stays "."
			// and blank becomes "".
			return tempTableFormattedValue.trim();
		}
		return retval;
	}

	/**
	 * A new Filter is built on each call, so callers can change it without touching the stored
	 * filters.
	 */
	protected Filter getFilterCopy() {
		Filter retval = new Filter();
		if (_filterNoCalcs != null) {
			retval.add(_filterNoCalcs);
		}
		if (_preprocessFilter != null) {
			retval.add(_preprocessFilter);
		}
		return retval;
	}

	public static String decodeSankeySeparator(String encodedString){
		if(encodedString==null || encodedString.trim().isEmpty()){
			return encodedString;
		}

		// decode " &amp; " string
		encodedString = encodedString.replaceAll(" &amp; ", " & ");

		// decode "--&gt;" string
		encodedString = encodedString.replaceAll("--&gt;", "-->");
		return encodedString;
	}
	public static String encodeSankeySeparator(String stringValue){
		if(stringValue==null || stringValue.trim().isEmpty()){
			return stringValue;
		}
		// encode " & "
		stringValue = stringValue.replaceAll(" & ", " &amp; ");
		// encode "-->" string
		stringValue = stringValue.replaceAll("-->", "--&gt;");
		return stringValue;
	}

	protected FilterOperation createInFilter(List<Object> inValues, String dataItemId){
		FilterOperation infilterOperation = new FilterOperation(FilterOperators.in);

		GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemId, _queryProperties.getDataErrorHandler());
		infilterOperation.addOperand(dataItemOperand);

		//Add all base column values to in operator
		for(Object o : inValues){
			GenericFilterOperand operand = GenericFilterOperand.getInstanceEscapingStrings(o);
			infilterOperation.addOperand(operand);
		}
		return infilterOperation;
	}

	/**
	 * Trim off the ending spaces of the given string. Leading
	 * spaces remain intact and the first character is always kept.
	 *
	 * @param inputStr String to trim
	 * @return trimmed off value, or "" for null
	 */
	public static String trimEndingSpace(String inputStr){
		if(inputStr == null){
			return "";
		}

		int i = inputStr.length() - 1;
		// The loop stops at index 0, so a string of only spaces keeps one space, and an empty
		// string returns "".
		while(i > 0 && EqualsUtil.areEquals(" ", Character.toString(inputStr.charAt(i)))){
			i--;
		}
		return inputStr.substring(0, i+1);
	}

	protected boolean buildRelativeImportanceColumnData(GeneratedModel generatedModel, String scoreCodeTargetName) {
		boolean success = true;

		ModelVariable dependentVariable = generatedModel.getTargetVariable();

		// The target column is copied so renaming it to the score code name does not change the
		// model's own column.
		CacheColumn dependentColumn = dependentVariable.getColumn().copy();
		dependentColumn.setColumnName( scoreCodeTargetName );

		List<CacheColumn> independentColumnList = getRelativeImportanceIndependentCacheColumns(generatedModel);
		List<CacheColumn> rejectedColumnList = getRelativeImportanceRejectedCacheColumns(generatedModel);

		CacheColumn weightColumn = null;
		ModelVariable weightVariable = generatedModel.getWeightVariable();
		if(weightVariable != null){
			weightColumn = weightVariable.getColumn();
		}

		CacheColumn frequencyColumn = null;
		ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
		if(frequencyVariable != null){
			frequencyColumn = frequencyVariable.getColumn();
		}

		// Populate the structure holding all columns relative to the model
		relativeImportanceCacheColumnData = new RelativeImportanceCacheColumnData(
				dependentColumn, independentColumnList, rejectedColumnList, weightColumn, frequencyColumn);

		return success;
	}

	protected List<CacheColumn> getRelativeImportanceIndependentCacheColumns(GeneratedModel generatedModel) {
		List<CacheColumn> retval = new ArrayList<CacheColumn>();

		List<ModelVariable> inputVariables = generatedModel.getVariables(
				EnumModelVariableRole.input,
				EnumModelVariableRole.interaction);

		// Note: expandInteractionVariables() returns Set<ModelVariable> instead of List<ModelVariable>, and so
		//	 duplicates are removed from the list.
		//
		Set<ModelVariable> allVariables = generatedModel.expandInteractionVariables(inputVariables);

		for(ModelVariable inputVariable: allVariables){
			retval.add(inputVariable.getColumn());
		}

		return retval;
	}

	protected List<CacheColumn> getRelativeImportanceRejectedCacheColumns(GeneratedModel generatedModel) {
		List<CacheColumn> retval = new ArrayList<CacheColumn>();

		List<ModelVariable> rejectVariables = generatedModel.getVariables(
				EnumModelVariableRole.rejected,
				EnumModelVariableRole.rejectedInteraction);

		Set<ModelVariable> allVariables = generatedModel.expandInteractionVariables(rejectVariables);

		for(ModelVariable rejectVariable: allVariables){
			retval.add(rejectVariable.getColumn());
		}

		return retval;
	}


	/**
	 * Formats a number with the format of the bird name, adjusted in its decimals.
	 *
	 * @param birdName
	 * @param value
	 * @param additioanalDec adjust by this much the length of the number of decimals in the user defined number format
	 * @param alternateFormatName is used if there is no format or it is a BEST format without decimals
	 * @param numericFormatLocale
	 * @return the formatted value
	 */
	protected String bestFormatedNumberForClientLocale(String birdName, double value,
			int additioanalDec, String alternateFormatName
			, Locale numericFormatLocale
			) {
		String retval = "";
		String formatString = getPortableOrSASFormatForBirdName(birdName);
		String fmtBaseName = getPortableFormatBaseNameForBirdName(birdName);
		int width = getPortableFormatWidthForBirdName(birdName);
		int decWidth = getPortableFormatDecimalWitdhForBirdName(birdName);
		// The alternate format is used when there is no format or when a BEST format has fewer
		// than one decimal.
		if ( formatString == null || formatString.contains("BEST") && (decWidth < 1) ) {
			formatString = alternateFormatName;
		}
		else {
			boolean fmtChanged = false;
			if (decWidth > 0) {
				// For example, a width-10, 2-decimal format with additioanalDec 3 becomes width 13
				// with 5 decimals.
				decWidth += additioanalDec;   	width += additioanalDec;
				fmtChanged = true;
			}
			if (decWidth <= 0) {
				decWidth = 2; fmtChanged = true;
			}
			if (fmtChanged) {
				// A width of 0 drops both width and decimals, giving a format name with only the
				// trailing period.
				formatString = fmtBaseName + ((width == 0)? "" : width) + "." + ((width == 0)? "" : decWidth);
			}
		}
		// The trim here runs before the null check, so a null result from getFormattedValue throws
		// NullPointerException rather than returning "".
		retval = FormatUtil.getFormattedValue(value, formatString, numericFormatLocale ).trim();
		if ( retval != null ) {
			retval = retval.trim();
		}
		else
			retval = "";
		return retval;
	}

	public static String getStringResourceForLanguageLocale(String key, QueryProperties queryProperties) {

		String retval = null;
		retval = LocalizeHelper.getLocalizedToken(key, queryProperties.getClientLocale());
		return retval;
	}
	protected String getStringResourceForLanguageLocale(String key) {
		String retval = LocalizeHelper.getLocalizedToken(key, this._queryProperties.getClientLocale());
		return retval;
	}

	protected Set<String> findReferenceColumn(String biName) {

		// Collect the external columns that the referenced columns and query data elements with this name refer to.
		Set<String> colToAdd = new LinkedHashSet<String>();
		if ( _referencedColumnList != null ) {
			for(NamedColumnInterface col : _referencedColumnList){
				if ( col.getName().equals( biName ) ) {
					colToAdd.addAll(col.getExternalColumnReferencesThisRefersTo());
				}
			}
		}
		if ( _queryDataElementList != null ) {
			for(QueryDataElement qde : _queryDataElementList){
				NamedColumnInterface namedCol = qde.getNamedColumn();
				// getNamedColumn is assumed to be non-null for every query data element.
				if ( namedCol.getName().equals( biName ) ) {
					colToAdd.addAll(namedCol.getExternalColumnReferencesThisRefersTo());
				}
			}
		}
		return colToAdd;
	}

	/**
	 * Returns null for null input and NaN for "." or blank, so callers must handle both.
	 */
	public static Double parseCASFormattedNumber(String value) {
		Double retval = Double.NaN;	// NaN is used for SAS Missing.

		if ( value == null  ) {
			return null;
		}

		value = value.trim();
		if ( value.equals(".") || value.trim().isEmpty() ) {
			return Double.NaN;
		}
		value = value.replace(" ", "");	// remove group delimiter
		// For example, "1 234,5-" becomes "1234.5-" and then -1234.5; because spaces are taken as
		// grouping and commas as decimals, "1,234.5" has two periods and fails to parse.
		value = value.replace(",", ".");	// use '.' as decimal delimiter

		if (value.length() != 0	// trailing '-'
				&& (	value.indexOf("-") == value.length() - 1 )	)
			value = "-" + value.substring(0, value.length()-1);
		// Any text that still is not a number throws NumberFormatException to the caller.
		retval = Double.parseDouble(value);

		return retval;
	}

	/**
	 * Gets a double at the given row and column, parsed using the data source locale.
	 *
	 * @param fetchResults LASR Fetch Results
	 * @param row the row
	 * @param columnName the column at the row
	 * @throws IOException
	 */
	public double getDoubleAt( LASRFetchInfo fetchResults, int row, String columnName) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(fetchResults, row, columnName, dataSourceLocale);
		return retval;
	}
	/**
	 * Gets a double at the given row and column, parsed using the data source locale.
	 *
	 * @param fetchResults LASR Fetch Results
	 * @param row the row
	 * @param col the column at the row
	 * @throws IOException
	 */
	public double getDoubleAt( LASRFetchInfo fetchResults, int row, int col) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(fetchResults, row, col, dataSourceLocale);
		return retval;
	}
}
