/*
 * Wraps one operand of a filter expression, which is a constant, a data item reference or an
 * external column reference, and turns it into a where-clause fragment. The factory methods encode
 * the incoming value before construction: strings are quote-encoded, plain identifiers become data
 * item references, and column names become external column identifiers. The constructWhereClause
 * overloads then branch on that encoding of _value. Data items resolve to column names through
 * RomUtil and the column set, external references give their first identifier, and anything else
 * is emitted as a constant. The state shared across calls is _value and the binned/raw flags,
 * which some methods change in place.
 */
package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.lasr.ColumnInfo;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 
 * 
 * Operand that represent interface to an Operand for a filter
 *
 */
public class GenericFilterOperand extends GenericOperand implements FilterOperandInterface {


	public GenericFilterOperand(GenericOperand operand) {
		super(operand);

	}

	public GenericFilterOperand(String value, DataErrorHandlerInterface dataErrorHandler) {
		super(value, dataErrorHandler);

	}

	public FilterOperandInterface makeCopy() {
		return new GenericFilterOperand(this);
	}

	/**
	 * Compares this operand with a raw data value. When _value is not quote-encoded, both sides
	 * are parsed to Double and compared numerically, using a local error handler that is then
	 * discarded, so parse problems reach no caller. When it is quote-encoded, the value is first
	 * matched against the encoded text directly. Failing that, the incoming value is encoded
	 * through getInstanceEscapingStrings and compared with equals, so a quoted operand can match
	 * the plain String it encodes.
	 */
	public boolean equalsAsGenericFilterOperand(Object object) {
		// If not  an encoded string then see if the numeric values are equal.
		if (!StringUtil.isEncodedSingleQuoteString(_value)) {
			DataErrorHandler dataErrorHandler = new DataErrorHandler();
			Double ourDoubleValue = MathUtil.parseObjectIntoDouble(_value, dataErrorHandler);
			Double incomingValue = MathUtil.parseObjectIntoDouble(object, dataErrorHandler);
			return EqualsUtil.areEquals(ourDoubleValue, incomingValue);
		}

		// see if the string values are equal
		if (EqualsUtil.areEquals(object, _value)) {
			return true;
		}
		
		// Compare against the incoming value encoded as a string operand.
		GenericFilterOperand testOperand = getInstanceEscapingStrings(object);
		return this.equals(testOperand);
	}

	public void markDataItemAsUnbinned(String dataItemIdentifier) {
		// Only an operand whose own data item identifier matches loses the binned form; later
		// where clauses then resolve that item without it.
		String ourDataItemIdentifier = getDataItemIdentifier();
		if (EqualsUtil.areEquals(dataItemIdentifier, ourDataItemIdentifier)) {
			_explicitlyUseBinnedForm = false;
		}
	}

	/**
	 * @param dataItemIdentifier
	 * @param dataErrorHandler 
	 * @return A FilterOperand that represents a dataitemIdentifier
	 */
	public static GenericFilterOperand getInstanceFromDataItemIdentifier(String dataItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		String encodedIdentifier = dataItemIdentifier;
		// An identifier already in data item form is kept as is, so it is not encoded a second
		// time.
		if (!AbstractExpressionParser.isDataItemIdentifier(dataItemIdentifier)) {
			// Encode as a data item reference
			encodedIdentifier = StringUtil.encodeDataItemReference(dataItemIdentifier);
		}
		return new GenericFilterOperand(encodedIdentifier, dataErrorHandler);
	}
	/**
	 * @param dataValue
	 * @return Constructs an instance where string values are escaped.
	 */
	public static GenericFilterOperand getInstanceEscapingStrings(Object dataValue) {
		String value = null;
		// Strings are quote-encoded so that they stay constants. The missing-double value becomes
		// "." and any other object uses toString. A null input leaves value null, which gives an
		// operand with a null value.
		if (dataValue instanceof String) {
			value = StringUtil.encodeSingleQuoteString((String)dataValue);
		} else {
			if (dataValue != null) {
				if (EqualsUtil.areEquals(MathUtil.MISSING_DOUBLE, dataValue)) {
					value = ".";
				} else {
					value = dataValue.toString();			
				}
			}
		}
		return new GenericFilterOperand(value, new DataErrorHandler());
	}
	/**
	 * @param dataValue
	 * @param dataErrorHandler
	 * @return
	 * Factory method to create a constant
	 */
	public static GenericFilterOperand getInstance(Object dataValue, DataErrorHandlerInterface dataErrorHandler) {
		String value = null;
		// Unlike getInstanceEscapingStrings, a String is taken verbatim. A String already in data
		// item form therefore yields a data item operand rather than a quoted constant.
		if (dataValue instanceof String) {
			value = (String)dataValue;
		} else {
			if (dataValue != null) {
				value = dataValue.toString();			
			}
		}
		return new GenericFilterOperand(value, dataErrorHandler);
	}
	/**
	 * @param dataErrorHandler
	 * @param lasrColumnSet
	 * @return identifies whether the data item represent by this operand represent a numeric datatype
	 */
	public boolean isNumericDataItem(DataErrorHandlerInterface dataErrorHandler, ColumnSet lasrColumnSet) {
		boolean result = false;
		// Constants and external column references always give false here; only data item
		// references are looked up in the column set.
		if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
			String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
			result = isDataItemNumeric(dataItemReference, lasrColumnSet, dataErrorHandler);
		}
		return result;
	}

	/**
	 * @param operator
	 * @param dataItemIdentifier
	 * @return an empty list; a single operand contributes no comparison values.
	 */
	public List<String> getComparisonValueList(FilterOperators operator, String dataItemIdentifier) {
		// A new list is created on each call, so the caller owns it and may add to it.
		List<String> comparisonValueList = new ArrayList<String>();
		return comparisonValueList;
	}
	/**
	 * Creates an instance of GenericFilterOperand containing an external  column reference to the passed in value
	 * with the specified outputType.
	 * @param value
	 * @param outputType
	 */
	public static GenericFilterOperand getExternalColumnInstance(String value, ExpressionOutputType outputType,
			DataErrorHandlerInterface dataErrorHandler) {
		// The value is rewritten into external column identifier form before construction; the
		// plain column text is not kept separately.
		value = AbstractExpressionParser.makeExternalColumnIdentifier(value, outputType);
		return new GenericFilterOperand(value, dataErrorHandler);
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#constructWhereClause(com.ralnoro.bidata.query.ColumnSet, com.ralnoro.bidata.error.DataErrorHandlerInterface)
	 */
	public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		StringBuilder whereClause = new StringBuilder();
		// A data item resolves to an escaped column name, or to an empty string with an error
		// recorded when it cannot be resolved. An external reference gives its first identifier
		// escaped as a literal. Any other value is appended unchanged, so a constant must already
		// be in its final quoted or numeric form.
		if  (AbstractExpressionParser.isDataItemIdentifier(_value)) {
			String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
			whereClause.append(resolveDataItemToColumnName(dataItemReference, _explicitlyUseBinnedForm,_explicitlyUseRawForm,
					 lasrColumnSet, dataErrorHandler));
		}
		else if  (AbstractExpressionParser.isExternalColumnIdentifier(_value)){
			String columnIdentifiers[] = AbstractExpressionParser.extractExternalColumnReferenceInfo(_value);
			// An external reference that yields no identifiers adds nothing, leaving an empty
			// fragment.
			if (columnIdentifiers.length > 0) {
				whereClause.append(StringUtil.escapeSasLiteral(columnIdentifiers[0]));
			}
		}
		else {
			// A simple constant
			whereClause.append(_value);
		}
		return whereClause.toString();	
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#constructWhereClause(com.ralnoro.bidata.query.ColumnSet, com.ralnoro.bidata.error.DataErrorHandlerInterface, boolean)
	 */
	public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler, boolean isNumeric) {
		StringBuilder whereClause = new StringBuilder();
		if  (AbstractExpressionParser.isDataItemIdentifier(_value)) {
			// Does the column need to be reformated?
			// 
			String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
			// PUT is applied only when a matching query data element exists and asks for PUT in
			// the where clause; otherwise the plain column name is used.
			QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemReference, lasrColumnSet.getQueryDateElementList());
			boolean applyPut = false;
			if (queryDataElement != null) {
				if (queryDataElement.applyPutInWhereClause()) {
					applyPut = true;
				}
			}
			if (applyPut) {
				String executionFormat= queryDataElement.getExecutionFormat();
				// Builds PUT(column,format) from the element's execution format. For example,
				// column sales with format F8.2 gives PUT(sales,F8.2).
				whereClause.append("PUT(");
				// Data source items and data definition are passed as null, so the column resolves
				// from the column set alone, as in the non-PUT branch.
				ColumnInfo columnInfo = RomUtil.resolveDataItemIdentifierToFilterColumnInfo(dataItemReference,_explicitlyUseBinnedForm, _explicitlyUseRawForm,
						 lasrColumnSet, null, null);
				// As in the non-PUT branch, this column name is escaped before it is appended.
				whereClause.append(StringUtil.escapeColumnName(columnInfo.getColumnName()));
				whereClause.append(","); 
				whereClause.append(executionFormat);
				whereClause.append(")"); 
				
			} else {
				whereClause.append(resolveDataItemToColumnName(dataItemReference,_explicitlyUseBinnedForm, _explicitlyUseRawForm,
						 lasrColumnSet, dataErrorHandler));				
			}
			
		} else if(isNumeric) {
			// A quote-encoded constant in a numeric comparison is recorded as a severe parse error
			// but still emitted. Its quotes are removed and the result is stored back into _value,
			// so later calls and copies see the unquoted form.
			if (StringUtil.isEncodedSingleQuoteString(_value)) {
				DataError dataError =  new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("In filter unexpected numeric value of:" + _value));
				dataErrorHandler.addError(dataError);
				_value = StringUtil.unencodeSingleQuoteString(_value);
			}
			whereClause.append(_value);
		}
		else {
			// A non-numeric constant is quoted only if it is not already escaped, so a value built
			// by getInstanceEscapingStrings is not quoted twice.
			whereClause.append(StringUtil.encodeSingleQuoteStringIfNotAlreadyEscaped(_value));
		}
		return whereClause.toString();	
	}
	public String constructWhereClause(ColumnSet columnSet, List<DataSourceComponentInterface> dataSourceItems, 
			List<String> gatheredReferencedColumnList, 
			DataErrorHandlerInterface dataErrorHandler) {
		StringBuilder whereClause = new StringBuilder();
		// Follows the same three cases as the two-argument form, but resolution also uses
		// dataSourceItems. The resolved name, unescaped, is added to gatheredReferencedColumnList
		// and then escaped as a literal rather than as a column name. An unresolved item adds an
		// empty string to that list.
		if  (AbstractExpressionParser.isDataItemIdentifier(_value)) {
			String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
			String columnName = resolveDataItemToColumnName(dataItemReference,_explicitlyUseBinnedForm,_explicitlyUseRawForm,
					 columnSet, dataSourceItems, dataErrorHandler);
			gatheredReferencedColumnList.add(columnName);
			whereClause.append(StringUtil.escapeSasLiteral(columnName));
		}
		else if  (AbstractExpressionParser.isExternalColumnIdentifier(_value)){
			String columnIdentifiers[] = AbstractExpressionParser.extractExternalColumnReferenceInfo(_value);
			if (columnIdentifiers.length > 0) {
				whereClause.append(StringUtil.escapeSasLiteral(columnIdentifiers[0]));
			}
		}
		else {
			// A simple constant
			whereClause.append(_value);
		}

		return whereClause.toString();	
	}
	public String constructWhereClause(ColumnSet columnSet, List<DataSourceComponentInterface> dataSourceItems, 
			List<String> gatheredReferencedColumnList, 
			DataErrorHandlerInterface dataErrorHandler,
			boolean isNumeric) {
			StringBuilder whereClause = new StringBuilder();
			if  (AbstractExpressionParser.isDataItemIdentifier(_value)) {
				String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
				// Does the column need to be reformated?
				// 
				QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemReference, columnSet.getQueryDateElementList());
				boolean applyPut = false;
				if (queryDataElement != null) {
					if (queryDataElement.applyPutInWhereClause()) {
						applyPut = true;
					}
				}
				if (applyPut) {
					String executionFormat= queryDataElement.getExecutionFormat();
					whereClause.append("PUT(");
					ColumnInfo columnInfo = RomUtil.resolveDataItemIdentifierToFilterColumnInfo(dataItemReference,_explicitlyUseBinnedForm, _explicitlyUseRawForm,
							 columnSet, dataSourceItems, null);
					// The gathered list gets the unescaped column name, while the PUT text uses
					// the literal-escaped one.
					gatheredReferencedColumnList.add(columnInfo.getColumnName());
					whereClause.append(StringUtil.escapeSasLiteral(columnInfo.getColumnName()));
					whereClause.append(","); 
					whereClause.append(executionFormat);
					whereClause.append(")"); 
					
				} else {
					String columnName = resolveDataItemToColumnName(dataItemReference,_explicitlyUseBinnedForm,_explicitlyUseRawForm,
							 columnSet, dataSourceItems, dataErrorHandler);
					gatheredReferencedColumnList.add(columnName);
					whereClause.append(StringUtil.escapeSasLiteral(columnName));
				}
			} else if(isNumeric) {
				if (StringUtil.isEncodedSingleQuoteString(_value)) {
					DataError dataError =  new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("In filter unexpected numeric value of:" + _value));
					dataErrorHandler.addError(dataError);
					_value = StringUtil.unencodeSingleQuoteString(_value);
				}
				whereClause.append(_value);
			}
			else {
				whereClause.append(StringUtil.encodeSingleQuoteStringIfNotAlreadyEscaped(_value));
			}
			return whereClause.toString();	
	}
	/**
	 * @param dataItemIdentifier
	 * @param lasrColumnSet
	 * @param dataErrorHandler 
	 * @return
	 */
	public boolean isDataItemNumeric(String dataItemIdentifier, ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		boolean result = false;
		List<DataSourceComponentInterface> dataSourceItems = null;
		// The column is resolved through the columnSet alone, without a RomDataDefinition.
		RomDataDefinition romDataDefinition = null;
			
		// Resolves with the binned and raw flags both false, whatever this operand's own flags
		// are.
		ColumnInfo columnInfo = RomUtil.resolveDataItemIdentifierToFilterColumnInfo(dataItemIdentifier, false, false, lasrColumnSet, dataSourceItems,romDataDefinition);
		
		// An unresolved item returns false either way; the error is recorded only when a handler
		// is given.
		if (columnInfo == null) {
			if (dataErrorHandler != null) {
				DataError  error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to resolve data item:" + dataItemIdentifier));
				dataErrorHandler.addError(error);			
			} 
			return false;
		}
		result = columnInfo.isNumeric();
		return result;	
	}
	/**
	 * @param dataItemIdentifier
	 * @param explicitlyUseBinnedForm
	 * @param explicitlyUseRawForm
	 * @param lasrColumnSet
	 * @param dataErrorHandler
	 * @return
	 */
	public static String  resolveDataItemToColumnName(String dataItemIdentifier, boolean explicitlyUseBinnedForm, boolean explicitlyUseRawForm,
			ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		List<DataSourceComponentInterface> dataSourceItems = null;
		// The column is resolved through the columnSet alone, without a RomDataDefinition.
		RomDataDefinition romDataDefinition = null;	
		// Returns the column name escaped as a column name, or an empty string when resolution
		// fails. With a null handler that failure goes unreported.
		ColumnInfo columnInfo = RomUtil.resolveDataItemIdentifierToFilterColumnInfo(dataItemIdentifier, explicitlyUseBinnedForm, explicitlyUseRawForm,
				lasrColumnSet, dataSourceItems, romDataDefinition);
		if (columnInfo == null) {
			if (dataErrorHandler != null) {
				DataError  error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to resolve data item" + dataItemIdentifier));
				dataErrorHandler.addError(error);			
			} 
			return "";
		}
		return StringUtil.escapeColumnName(columnInfo.getColumnName());
	}
	/**
	 * @param dataItemIdentifier
	 * @param explicitlyUseBinnedForm
	 * @param explicitlyUseRawForm
	 * @param columnSet
	 * @param dataSourceItems
	 * @param dataErrorHandler
	 * @return
	 */
	public static String  resolveDataItemToColumnName(String dataItemIdentifier, boolean explicitlyUseBinnedForm, boolean explicitlyUseRawForm,
			ColumnSet columnSet, List<DataSourceComponentInterface> dataSourceItems, DataErrorHandlerInterface dataErrorHandler) {
		RomDataDefinition romDataDefinition = null;	
		// Unlike the five-argument overload, this returns the name unescaped, so callers can
		// record it and choose their own escaping.
		ColumnInfo columnInfo = RomUtil.resolveDataItemIdentifierToFilterColumnInfo(dataItemIdentifier,
				explicitlyUseBinnedForm, explicitlyUseRawForm, columnSet, dataSourceItems, romDataDefinition);
		if (columnInfo == null) {
			if (dataErrorHandler != null) {
				DataError  error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to resolve data item" + dataItemIdentifier));
				dataErrorHandler.addError(error);			
			} 
			return "";
		}
		return columnInfo.getColumnName();
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#cleanExpressionForMissing(com.ralnoro.bidata.query.ColumnSet, com.ralnoro.bidata.error.DataErrorHandlerInterface)
	 */
	public void cleanExpressionForMissing(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		// Do nothing.
		
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#cleanExpressionForConstantModifiers(boolean, boolean, java.util.Locale)
	 */
	public void cleanExpressionForConstantModifiers(boolean uppercase, boolean trim, Locale locale) {
		// Only constants change, and in place, so each call alters _value again. Upper-casing with
		// the given locale runs before trimming.
		if (!AbstractExpressionParser.isDataItemIdentifier(_value)) {
			if (uppercase) {
				_value = StringUtil.toUpperCase(_value, locale);
			}
			if (trim) {
				_value = StringUtil.SAStrim(_value);
			}
		}
		
	}
	/**
	 * Returns true if the value is not a data item identifier, false otherwise.
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#isOnlyConstants()
	 */
	public boolean isOnlyConstants() {
		
		// External column references count as constants here, since only the data item form is
		// checked.
		return !AbstractExpressionParser.isDataItemIdentifier(_value);
	}

}
