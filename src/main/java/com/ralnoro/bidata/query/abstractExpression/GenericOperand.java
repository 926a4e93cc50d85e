package com.ralnoro.bidata.query.abstractExpression;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.BidataConstantsHelper;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.List;

/**
 * Class to support reading in a string of a generic operand in a data step
 * expression. The operand can be one of:
 * <li>Data item identifier optionally followed by modifiers
 * for binned/unbinned form of the column</li>
 * <li>external column identifier</li>
 * <li>a format or informat</li>
 * <li>a literal</li>
 * 
 */
public class GenericOperand implements OperandInterface {
    /**
     * Holds the operand text in its marked form. A data item keeps its identifier wrapper so the
     * parser's isDataItemIdentifier checks keep working, and a string constant keeps its
     * single-quote encoding.
     */
    protected String _value;
    /**
     * Set only from a bin modifier or setExplicitlyUseBinnedForm. It overrides the default form
     * chosen in resolveDataItemToColumnName and useBinnedForm.
     */
    protected boolean _explicitlyUseBinnedForm = false;
    protected boolean _explicitlyUseRawForm = false;

	/**
	 * Constructor
	 * 
	 * @param value
	 * @param dataErrorHandler 
	 */
	public GenericOperand(String value,
            DataErrorHandlerInterface dataErrorHandler) {
        // Only data item identifiers are split into tokens. The first token becomes the stored
        // identifier and a second token, if present, is read as a bin/unbin modifier. Any further
        // tokens are ignored.
        if (AbstractExpressionParser.isDataItemIdentifier(value)) {
            String dataItemExpression = AbstractExpressionParser.extractDataItemReference(value);
            List<String> dataItemAspectList = AbstractExpressionParser.parseStringIntoTokens(dataItemExpression, dataErrorHandler);
            // If tokenizing yields nothing, _value stays null even though the input was a data
            // item identifier. Later calls then receive null.
            if (dataItemAspectList.size() > 0) {
                _value = AbstractExpressionParser.makeDataItemIdentifier(dataItemAspectList.get(0));
            }
            if (dataItemAspectList.size() > 1) {
                // Both flags are set from the same token, so at most one of them is true when the
                // modifier matches one of the two forms.
                _explicitlyUseRawForm = AbstractExpressionParser.isModifierUnbin(dataItemAspectList.get(1));
                _explicitlyUseBinnedForm = AbstractExpressionParser.isModifierBin(dataItemAspectList.get(1));
            }
        }
        else {
            _value= value;
        }
	}

    @Override
    public void cleanExpressionForConstantModifiers(ConstantModifiers constantModifiers) {
        // Data item identifiers are never case-changed or trimmed, so a column reference still
        // matches its column name after the constant modifiers are applied.
        if (AbstractExpressionParser.isDataItemIdentifier(_value) == false) {
            if (constantModifiers != null) {
                // The order matters. Case is changed first, then trimming, then reversal, so a
                // trim removes blanks from the original ends before they are moved by the
                // reversal.
                if (constantModifiers.isUpper()) {
                    _value = StringUtil.toUpperCase(_value, constantModifiers.getLocale());
                }
                if (constantModifiers.isLower()) {
                    _value = StringUtil.toLowerCase(_value, constantModifiers.getLocale());
                }
                if (constantModifiers.isTrim()) {
                    _value = StringUtil.SAStrim(_value);
                }
                if (constantModifiers.isReverse()) {
                    _value = StringUtil.reverse(_value);
                }
            }
        }
    }

    /**
     * Returns the first non-null column whose name equals the identifier. A null list, or no
     * match, yields null.
     */
    public NamedColumnInterface findMatchingNamedColumnInterface(String dataItemIdentifier, List<NamedColumnInterface> namedColumnList) {
        NamedColumnInterface namedColumnInterface = null;
        if (namedColumnList != null) {
            for (NamedColumnInterface namedColumn : namedColumnList) {
                if (namedColumn != null) {
                    if (EqualsUtil.areEquals(namedColumn.getName(),dataItemIdentifier)) {
                        return namedColumn;
                    }
                }
            }
        }
        return namedColumnInterface;
    }    
    
    
    /**
     * Turns this operand into a ResolvedOperand, trying data item, external column, format,
     * informat and string constant in that order. Anything else passes through as an unknown
     * literal. Referenced external and calculated columns are appended to
     * calculatedColumnsReferredToList as a side effect.
     */
    public ResolvedOperand constructClause(CalculationSupportInfo calculationSupportInfo,
            List<String> calculatedColumnsReferredToList,
            List<String> internalCalculatedColumnList) {
        StringBuilder clause = new StringBuilder();
        ResolvedOperand returnResolvedOperand = ResolvedOperand.createUnknown("");
        if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
            String dataItemReference = AbstractExpressionParser.extractDataItemReference(_value);
            NamedColumnInterface namedColumn = findMatchingNamedColumnInterface(dataItemReference, calculationSupportInfo.getNamedColumnList());
            boolean applyPut = false;
            if (namedColumn != null) {
                // When the column asks for PUT in where clauses, the binned column is wrapped as
                // PUT(column,format). The result is always typed as a string, whatever the
                // column's own type.
                if (namedColumn.applyPutInWhereClause()) {
                    applyPut = true;
                }
            }
            if (applyPut) {
               String executionFormat = namedColumn.getPutFormat();
               executionFormat = FormatUtil.cleanFormatForPutFunction(executionFormat);
               clause.append("PUT");
               clause.append('(');
               clause.append(StringUtil.escapeColumnName(namedColumn.getBinnedColumnName()));
               clause.append(',');
               clause.append(executionFormat);
               clause.append(')');
               returnResolvedOperand = ResolvedOperand.createSASClause(clause.toString(), ResolvedOperand.ResultType.string, true);
            }
            else {            
                ResolvedOperand.ResultType operandResultType = ResolvedOperand.ResultType.unknown;
                // The result type comes only from the column class and data type. A column that is
                // not found stays unknown, and resolveDataItemToColumnName then reports an error
                // and returns "".
                if (namedColumn instanceof MeasureColumn) {
                    operandResultType = ResolvedOperand.ResultType.number;
                }
                else if (namedColumn instanceof CategoryColumn) {
                    CategoryColumn catColumn = (CategoryColumn) namedColumn;
                    operandResultType = ResolvedOperand.ResultType.unknown;
                    // Only the data types "character" and "string" count as strings. A null data
                    // type here throws a NullPointerException.
                    if (catColumn.getDataType().equals("character") || catColumn.getDataType().equals("string")) {
                        operandResultType = ResolvedOperand.ResultType.string;
                    }
                }
                clause.append(resolveDataItemToColumnName(dataItemReference, calculationSupportInfo.getNamedColumnList(), calculatedColumnsReferredToList, calculationSupportInfo.getDataErrorHandler()));
                returnResolvedOperand = ResolvedOperand.createNamedColumn(clause.toString(), operandResultType);
            }
        }
        else if (AbstractExpressionParser.isExternalColumnIdentifier(_value)) {
            String[] externalColumn = AbstractExpressionParser.extractExternalColumnReferenceInfo(_value);
            clause.append(StringUtil.escapeColumnName(externalColumn[0]));
            // External columns that are calculated within this same expression are not recorded as
            // outside references. All others are added, even when they are already in the list.
            if (internalCalculatedColumnList.contains(externalColumn[0]) == false) {
                calculatedColumnsReferredToList.add(externalColumn[0]);
            }
            ResolvedOperand.ResultType roType = ResolvedOperand.ResultType.none;
            // The stored type name is mapped to a result type. A name that is not an
            // ExpressionOutputType constant, or a null name, falls to the catch and yields none
            // instead of failing the whole clause.
            try {
                ExpressionOutputType outputType = ExpressionOutputType.valueOf(ExpressionOutputType.class, externalColumn[1]); 
                switch(outputType) {
                    case bool:
                        roType = ResolvedOperand.ResultType.bool;
                        break;
                    case numeric:
                        roType = ResolvedOperand.ResultType.number;
                        break;
                    case numericOrString:
                        roType = ResolvedOperand.ResultType.unknown;
                        break;
                    case string:
                        roType = ResolvedOperand.ResultType.string;
                        break;
                    case unknown:
                        roType = ResolvedOperand.ResultType.unknown;
                        break;
                    default:
                        roType = ResolvedOperand.ResultType.none;
                        break;
                }
            }
            catch(Exception e) {
                roType = ResolvedOperand.ResultType.none;
            }
            returnResolvedOperand = ResolvedOperand.createExternalColumnIdentifier(clause.toString(), roType);
        }
        else if (AbstractExpressionParser.isFormat(_value)) {
            String format = AbstractExpressionParser.extractFormat(_value);
            clause.append(format);
            returnResolvedOperand = ResolvedOperand.createSASFormat(clause.toString());
        }
        else if (AbstractExpressionParser.isInformat(_value)) {
            String format = AbstractExpressionParser.extractInformat(_value);
            clause.append(format);
            returnResolvedOperand = ResolvedOperand.createSASInformat(clause.toString());            
        }
        else if (AbstractExpressionParser.isStringConstant(_value)) {
            // String constants keep their quote encoding in the clause, with no unquoting.
            returnResolvedOperand = ResolvedOperand.createStringConstant(_value);
        }
        else {
            clause.append(_value);
            returnResolvedOperand = ResolvedOperand.createUnknown(_value);
        }
        return returnResolvedOperand;
    }
    
    /**
     * Resolves a data item to an escaped physical column name. Measures default to the unbinned
     * column and use the binned one only when that form was explicitly requested. Other columns
     * default to the binned column unless the raw form was requested. Calculated columns used
     * along the way are recorded in calculatedColumnsReferredToList.
     */
    public String resolveDataItemToColumnName(String dataItemIdentifier, List<NamedColumnInterface> namedColumnList, List<String> calculatedColumnsReferredToList, DataErrorHandlerInterface dataErrorHandler) {
        for (NamedColumnInterface namedColumn : namedColumnList) {
            if (namedColumn != null) {
                if (EqualsUtil.areEquals(namedColumn.getName(),dataItemIdentifier)) {
                    if (namedColumn instanceof MeasureColumn) {
                        boolean useBinnedForm = false;
                        if (_explicitlyUseBinnedForm) {
                            useBinnedForm = true;
                        }
                        // The unbinned column is recorded as referenced when it is calculated,
                        // even if the binned column is returned in the end.
                        if (namedColumn.isUnbinnedColumnCalculated()) {
                            calculatedColumnsReferredToList.add(namedColumn.getUnbinnedColumnName());
                        }
                        String columnName = namedColumn.getUnbinnedColumnName();
                        if (useBinnedForm) {
                            columnName = namedColumn.getBinnedColumnName();
                            if (namedColumn.isBinnedColumnCalculated()) {
                                calculatedColumnsReferredToList.add(columnName);
                            }
                        } 
                        return StringUtil.escapeColumnName(columnName);
                    }
                    else {
                       boolean useBinnedForm = true;
                       if (_explicitlyUseRawForm) {
                           useBinnedForm = false;
                       }
                       if (namedColumn.isUnbinnedColumnCalculated()) {
                           calculatedColumnsReferredToList.add(namedColumn.getUnbinnedColumnName());
                       }
                       String columnName = namedColumn.getUnbinnedColumnName();                   
                       if (useBinnedForm) {
                            columnName = namedColumn.getBinnedColumnName();
                            if (namedColumn.isBinnedColumnCalculated()) {
                                calculatedColumnsReferredToList.add(columnName);
                            }
                       }
                       return StringUtil.escapeColumnName(columnName);
                    }
                }
            }
        }
        // No match is reported as a severe queryFailed error when a handler is given. The empty
        // string returned goes into the clause either way.
        if (dataErrorHandler != null) {
            DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to resolve data item in calculation:" + dataItemIdentifier));
		    dataErrorHandler.addError(error);
        }
        return "";
    }
    
    
    /**
     * Copy constructor.
     *
     * @param operand The GenericOperand to create an equivalent copy from.
     */
    public GenericOperand(GenericOperand operand) {
        // The fields are a String and two booleans, so copying them field by field gives an
        // independent copy.
        this._value = operand._value;
        this._explicitlyUseBinnedForm = operand._explicitlyUseBinnedForm;
        this._explicitlyUseRawForm = operand._explicitlyUseRawForm;
    }

    /**
     * Return the explicitlyUseBinnedForm - i.e. whether the binned form was
     * explicitly requested. Note this value is only relevant if the operand
     * is a data item identifier.
     *
     * @return explicitlyUseBinnedForm
     */
    public boolean getExplicitlyUseBinnedForm() {
		return _explicitlyUseBinnedForm;
	}

    /**
     * Return the explicitlyUseRawForm - i.e. whether the raw form was
     * explicitly requested. Note this value is only relevant if the operand
     * is a data item identifier.
     *
     * @return explicitlyUseRawForm
     */
    public boolean getExplicitlyUseRawForm() {
        return _explicitlyUseRawForm;
    }

    /**
     * Sets explicitlyUseRawForm to true and explicitlyUseBinnedForm to false.
     * This method is intended only for use for operands that are data item
     * identifiers.
     */
    public void setExplicitlyUseRawForm() {
        this._explicitlyUseRawForm = true;
        this._explicitlyUseBinnedForm = false;
	}

    /**
     * Sets explicitlyUseRawForm to false and explicitlyUseBinnedForm to true.
     * This method is intended only for use for operands that are data item
     * identifiers.
     */
    public void setExplicitlyUseBinnedForm() {
        this._explicitlyUseRawForm = false;
        this._explicitlyUseBinnedForm = true;
	}

    /**
     * Get the operand as a String.
     *
     * @return String value of the operand.
     */
	public String getValue() {
		return _value;
	}

    /**
     * Get the operand as a String.
     *
     * If the GenericOperand is a string constant, return the string without
     * superfluous single quote characters. If it's not a string constant, a
     * single blank is returned.
     *
     * @return String of this operand.
     */
    public String getStringValue() {
        // Non-constants give a single blank, not null, so callers can always use the result as a
        // string.
        String returnValue = " ";
        if (this.isStringConstant()) {
            returnValue = StringUtil.unencodeSingleQuoteString(_value);
        }
   		return returnValue;
   	}

	/**
	 * Empty constructor 
	 */
	public GenericOperand() {
	}

    /**
     * Factory method to instantiate a GenericOperand instance for a data item
     * identifier that explicitly uses the raw form.
     *
     * @param value Data item identifier.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getRawIdentifierInstance(String value,
            DataErrorHandlerInterface dataErrorHandler) {
        // The raw value is wrapped as an identifier first. The public constructor only splits off
        // modifiers from wrapped identifiers, so the raw flag is then set afterwards.
        value = AbstractExpressionParser.makeDataItemIdentifier(value);
        GenericOperand result = new GenericOperand(value, dataErrorHandler);
		result.setExplicitlyUseRawForm();
        return result;
	}

    /**
     * Factory method to instantiate a GenericOperand instance that will be put
     * in a list of data item identifiers.
     *
     * @param value Data item identifier.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getIdentifierInstance(String value,
            DataErrorHandlerInterface dataErrorHandler) {
        value = AbstractExpressionParser.makeDataItemIdentifier(value);
        return new GenericOperand(value, dataErrorHandler);
	}

    /**
     * Factory method to instantiate a GenericOperand instance that should
     * represent an external column.
     *
     * @param value String representing the external column name.
     * @param outputType The ExpressionOutputType type of the external column.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getExternalColumnInstance(String value,
            ExpressionOutputType outputType,
            DataErrorHandlerInterface dataErrorHandler) {
        // The output type is stored inside the identifier text. constructClause later reads it
        // back through extractExternalColumnReferenceInfo.
        value = AbstractExpressionParser.makeExternalColumnIdentifier(value,
                outputType);
        return new GenericOperand(value, dataErrorHandler);
	}

    /**
     * Determine whether or not this GenericOperand represents an external
     * column.
     *
     * @return True if this GenericOperand represents an external column.
     * False if not.
     */
    public boolean isExternalColumnInstance() {
        return AbstractExpressionParser.isExternalColumnIdentifier(_value);
	}

    /**
     * Factory method to instantiate a GenericOperand instance that will
     * represent a numeric constant. A null or NaN value becomes a missing
     * value ".".
     *
     * @param value The numeric value.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getDoubleInstance(Double value,
            DataErrorHandlerInterface dataErrorHandler) {
        GenericOperand result;
        // A null or NaN value becomes the missing-value literal ".". Any other value uses
        // Double.toString, so 3 is stored as "3.0".
        if (value == null || value.isNaN()) {
            result = new GenericOperand(".", dataErrorHandler);
		}
		else {
            result = new GenericOperand(value.toString(), dataErrorHandler);
		}
		return result;
	}

    /**
     * Factory method to instantiate a GenericOperand instance that will
     * represent a string operand.
     *
     * @param value The current string value.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getStringInstance(String value,
            DataErrorHandlerInterface dataErrorHandler) {
        // A null string becomes a single blank before encoding, so the result is always a quoted
        // constant.
        if (value == null) {
            value = " ";
		}
	    // The value is quote-encoded here so that isStringConstant recognizes it. getEnumInstance
	    // skips this step, so its value is not treated as a string constant.
	    value = StringUtil.encodeSingleQuoteStringConstant(value);
		GenericOperand result = new GenericOperand(value, dataErrorHandler);
		return result;
	}

    /**
     * Factory method to instantiate a GenericOperand instance that will
     * represent an enum or a free quoted string. For instance:
     * where [column] = "Female"
     *
     * @param value The current enum.
     * @param dataErrorHandler The DataErrorHandlerInterface to use.
     * @return New GenericOperand instance.
     */
    public static GenericOperand getEnumInstance(String value,
            DataErrorHandlerInterface dataErrorHandler) {
        if (value == null) {
            value = " ";
        }
        GenericOperand result = new GenericOperand(value, dataErrorHandler);
        return result;
    }

    /**
     * Determine whether or not this GenericOperand instance is a string
     * constant.
     *
     * @return True if this GenericOperand instance is a string constant,
     * false if not.
     */
    public boolean isStringConstant() {
		return StringUtil.isEncodedSingleQuoteString(_value);
	}

    /**
     * Determine whether or not this GenericOperand instance represents an
     * empty string constant.
     *
     * @return True if this GenericOperand instance is an empty string constant,
     * false if not.
     */
    public boolean isEmptyStringConstant() {
        boolean returnValue = false;
        // An encoded constant that decodes to "" counts as empty. A single blank does not.
        if (StringUtil.isEncodedSingleQuoteString(_value)
                && EqualsUtil.areEquals(getStringValue(), "")) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Determine whether or not this GenericOperand instance contains a
     * format.
     *
     * @return True if this GenericOperand instance contains a format,
     * false if not.
     */
    public boolean isSASFormat() {
        return AbstractExpressionParser.isFormat(_value);
    }

    /**
     * Determine whether or not this GenericOperand instance contains an
     * informat.
     *
     * @return True if this GenericOperand instance contains an informat,
     * false if not.
     */
    public boolean isSASInformat() {
        return AbstractExpressionParser.isInformat(_value);
    }

    /**
     * If this GenericOperand instance is a format or an informat, this method
     * returns a String representation of the format.
     *
     * @return String representation of the format, or an empty String if the
     * GenericOperand is not a format.
     */
    public String getFormat() {
        String returnFormat = "";
        if (isSASFormat()) {
            returnFormat = AbstractExpressionParser.extractFormat(_value);
        }
        else if (isSASInformat()) {
            returnFormat = AbstractExpressionParser.extractInformat(_value);
        }
        return returnFormat;
    }

    /**
     * Determine whether or not this GenericOperand instance represents a data
     * item identifier.
     *
     * @return True if this GenericOperand instance represents a data item
     * identifier, false if not.
     */
    public boolean isDataItemIdentifier() {
        return AbstractExpressionParser.isDataItemIdentifier(_value);
    }

    /**
     * Determine whether or not this GenericOperand instance represents a data
     * item identifier.
     *
     * @return True if this GenericOperand instance represents a data item
     * identifier, false if not.
     */
    public boolean isDataItem() {
        return AbstractExpressionParser.isDataItemIdentifier(_value);
    }

    /**
     * Determine whether or not this GenericOperand instance represents a
     * numeric constant.
     *
     * @return True if this GenericOperand instance represents a numeric
     * constant, false if not.
     */
    public boolean isNumericConstant() {
        // Anything that is not a data item, external column or string constant counts as numeric
        // here, including formats, informats and free enum text.
        if (isDataItem()) {
            return false;
        }
        if (isExternalColumnInstance()) {
            return false;
        }
        if (isStringConstant()) {
            return false;
        }
        return true;
    }

    /**
     * If this GenericOperand instance was input as a data item identifier,
     * return the raw data item reference. If this GenericOperand instance
     * does not represent a data item identifier null is returned.
     *
     * @return If this GenericOperand instance represents a data item
     * identifier, the raw data item reference. If not, null is returned.
     */
    public String getDataItemIdentifier() {
		String result = null;
        // The returned reference still includes any modifier text that the stored value carries.
        if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
            result = AbstractExpressionParser.extractDataItemReference(_value);
        }
        return result;
    }

    /**
     * If this GenericOperand instance was input as a external column
     * identifier, return the external column name without the type
     * specification.
     *
     * If this GenericOperand instance does not represent an external column
     * this method returns null.
     *
     * @return If this GenericOperand instance represents an external column
     * identifier, the raw external column identifier. If not, null is returned.
     */
    public String getExternalColumnName() {
		String result = null;
        if (AbstractExpressionParser.isExternalColumnIdentifier(_value)) {
            result = AbstractExpressionParser.extractExternalColumnReferenceInfo(_value)[0];
		}
		return result;
	}

    /**
     * If this GenericOperand instance was input as a data definition
     * identifier, return the raw data definition reference. If this
     * GenericOperand instance does not represent a data definition reference
     * null is returned.
     *
     * @return If this GenericOperand instance represents a data definition
     * reference, the raw data definition reference. If not, null is returned.
     */
    public String getDataDefinitionIdentifier() {
		String result = null;
        if (AbstractExpressionParser.isDataDefinitionIdentifier(_value)) {
            result = AbstractExpressionParser.extractDataDefinitionReference(_value);
        }
        return result;
    }

    /**
     * If this GenericOperand instance was input as a custom timeframe data item
     * identifier, return the raw timeframe data item reference. If this
     * GenericOperand instance does not represent a custom timeframe data item
     * reference null is returned.
     *
     * @return If this GenericOperand instance represents a custom timeframe
     * data item reference, the raw timeframe data item reference. If not, null
     * is returned.
     */
    public String getTimeframeDataItemIdentifier() {
        String result = null;
        if (AbstractExpressionParser.isTimeframeDataItemIdentifier(_value)) {
            result = AbstractExpressionParser.extractDataItemReference(_value);
        }
        return result;
    }

    /**
     * Compare two GenericOperand objects for equality. Evaluation is based on
     * whether the value, explicitlyUseRawForm and explicitlyUseBinnedForm
     * properties are equal.
     *
     * @param potentialDataStepOperand The GenericOperand object to compare.
     * @return True if the GenericOperand instances are equal, false if not.
     */
    @Override
    public boolean equals(Object potentialDataStepOperand) {
        if (this == potentialDataStepOperand) {
            return true;
        }
        if (!(potentialDataStepOperand instanceof GenericOperand)) {
            return false;
        }
        GenericOperand dataStepOperand = (GenericOperand) potentialDataStepOperand;
        // The value and both form flags must all match. hashCode uses only _value, which stays
        // consistent with this, since equal objects always have equal values.
        return EqualsUtil.areEquals(_value, dataStepOperand._value)
            && _explicitlyUseBinnedForm == dataStepOperand._explicitlyUseBinnedForm
            && _explicitlyUseRawForm == dataStepOperand._explicitlyUseRawForm;
	}

    /**
     * If this GenericOperand instance represents a data item identifier, it's
     * data item identifier is replaced with the given newIdentifier.
     *
     * @param newIdentifier The new data item identifier to use.
     */
    public void replaceDataItemIdentifier(String newIdentifier) {
        // Only data item operands are changed. Any other operand ignores the call. The new
        // identifier is wrapped when it is not already wrapped.
        if (this.isDataItemIdentifier()) {
            if (AbstractExpressionParser.isDataItemIdentifier(newIdentifier)) {
                this._value = newIdentifier;
            }
            else {
                this._value = AbstractExpressionParser
                        .makeDataItemIdentifier(newIdentifier);
    		}
    	}
    }

    /**
     * Get a hashcode for this GenericOperand object.
     *
     * @return Hashcode for this GenericOperand object.
     */
    @Override
	public int hashCode() {
		int result = 0;
		if (_value != null) {
			result += _value.hashCode();
		}
		return result;
	}
	
    /**
     * Determine whether this GenericOperand is equivalent to the passed in
     * operand object.
     *
     * @param otherDataStep The operand to compare.
     * @return True if it's equivalent, false if not.
     */
    public boolean equalsOrSubsets(OperandInterface otherDataStep) {
        return this.equals(otherDataStep);
    }

    /**
     * Get this GenericOperand instance as a String.
     *
     * @return This GenericOperand instance as a String.
     */
    @Override
    public String getExpressionAsString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
            String dataItemReference = AbstractExpressionParser
                    .extractDataItemReference(_value);
            stringBuilder.append(dataItemReference);
            // Re-adds the form as a modifier inside the identifier, for example reference "x" with
            // the binned form requested becomes the wrapped identifier of "x,binned".
            if (_explicitlyUseBinnedForm) {
                stringBuilder.append(',');
                stringBuilder.append("binned");
            }
            if (_explicitlyUseRawForm) {
                stringBuilder.append(',');
                stringBuilder.append("raw");
            }
            stringBuilder = new StringBuilder(AbstractExpressionParser
                    .makeDataItemIdentifier(stringBuilder.toString()));
        }
        else {
            stringBuilder.append(_value);
        }
		return stringBuilder.toString();
	}

    /**
     * Create a copy of this GenericOperand.
     *
     * @return Copied GenericOperand.
     */
    public GenericOperand getCopy() {
		return new GenericOperand(this);
	}

    @Override
    public String toString() {
        return this.getExpressionAsString();
    }

    /**
     * Determine if this GenericOperand instance represents just a constant. I.e.
     * if it does not represent a data item identifier or an external column.
     *
     * @return True if it represents just a constant, false if not.
     */
    @Override
    public boolean isOnlyConstants() {
        boolean returnValue = true;
        if (isDataItemIdentifier() || isExternalColumnInstance()) {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Determine which form, binned or unbinned, of the data item identifier
     * should be used.
     *
     * @param namedColumn The NamedColumnInterface of the column the GenericOperand
     * instance represents.
     * @return True if the binned form should be used, false if the unbinned form
     * should be used.
     */
    private boolean useBinnedForm(NamedColumnInterface namedColumn) {
        // The precedence is: the column's default first, then an explicit binned request, then an
        // explicit raw request, which wins if both are set.
        boolean result = false;
        if (namedColumn != null) {
            result = namedColumn.getUseBinnedFormAsDefault();
		}
        if (_explicitlyUseBinnedForm) {
            result = true;
        }
        if (_explicitlyUseRawForm) {
            result = false;
        }
        return result;
    }

    /**
     * Determine if this GenericOperand instance represents a numeric entity as
     * opposed to a String value.
     *
     * @param namedColumnInterfaceList List of MeasureColumn and
     * CategoryColumn objects that are created from the query definition.
     * @return True if the operand is numeric, false if not.
     */
    public boolean isNumeric(List<NamedColumnInterface> namedColumnInterfaceList) {
        boolean result = false;
        if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
            String dataItemReference = AbstractExpressionParser
                    .extractDataItemReference(_value);
            NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(
                    dataItemReference, namedColumnInterfaceList);
            // A data item that matches no column is reported as not numeric.
            if (namedColumn != null) {
                boolean binnedForm = useBinnedForm(namedColumn);
                if (binnedForm) {
                    result = namedColumn.isBinnedNumeric();
        		}
        		else {
                    result = namedColumn.isUnbinnedNumeric();
        		}
        	}
        }
        else if (this.isStringConstant()) {
            result = false;
        }
        else {
            // Formats, informats, enum text and external columns all count as numeric here.
            result = true;
        }
        return result;
    }

    /**
     * Determine if this GenericOperand instance represents an integer numeric
     * entity as opposed to a String value.
     *
     * @param namedColumnInterfaceList List of MeasureColumn and
     * CategoryColumn objects that are created from the query definition.
     * @return True if the operand is an integer, false if not.
     */
    public boolean isInteger(List<NamedColumnInterface> namedColumnInterfaceList) {
        boolean result = false;
        if (isNumeric(namedColumnInterfaceList)) {
            if (AbstractExpressionParser.isDataItemIdentifier(_value)) {
                String dataItemReference = AbstractExpressionParser
                        .extractDataItemReference(_value);
                NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(dataItemReference, namedColumnInterfaceList);
                if (namedColumn != null) {
                    String dataType = namedColumn.getDataType();
                    // A numeric data item counts as an integer only when its data type is a time
                    // data type. Other numeric columns return false.
                    if (BidataConstantsHelper.isTimeDataType(dataType)) {
                        result = true;
                    }
                }
            }
            else {
                // A throwaway handler with logging turned off lets a failed parse be detected
                // through its error list without reporting anything to the caller's handler.
                DataErrorHandler localDataErrorHandler =
                        new DataErrorHandler();
                localDataErrorHandler.disableAllLogging();
                Double parsedDouble = MathUtil.parseObjectIntoDouble(_value,
                        localDataErrorHandler);
                if ( localDataErrorHandler.getErrors().size() == 0) {
                    // The value counts as integer when it equals its floor, so "3.0" is true and
                    // "3.5" is false.
                    if (parsedDouble.doubleValue() == Math.floor(parsedDouble.doubleValue())) {
        				result = true;
        			}
        		}
        	}
        }
        return result;
    }

    /**
     * Get the value represented by the GenericOperand as a String. If the
     * GenericOperand represents a string constant, excess single quote
     * characters are removed.
     *
     * @return The string value represented by the GenericOperand.
     */
    public String getUnencodedValue() {
        String returnValue = " ";
        if (this.isStringConstant()) {
            returnValue = StringUtil.unencodeSingleQuoteString(_value);
        }
        else {
    		returnValue = _value;
    	}
    	return returnValue;
    }

}
