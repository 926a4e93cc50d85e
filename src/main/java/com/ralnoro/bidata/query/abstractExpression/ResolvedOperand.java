/*
 * Wraps one operand after it has been turned into generated SAS code: the text itself, what kind
 * of text it is, the type of value it yields, and the text to use when it is passed as a
 * parameter. The static create methods fix the kind and the flags. Two constructors serve them:
 * one derives the parameter text from the resolved text, and one takes a work column name for code
 * that runs as separate statements. Most state is fixed at construction; only the dependent SAS
 * code and a trailing newline can change later.
 */
package com.ralnoro.bidata.query.abstractExpression;

import com.ralnoro.bidata.query.calculation.CalculationKeyword;

/**
 * Contains the resolved value used in SAS code generation, the result type for the operand, and
 *  the "asParameterValue" used when this operand is the parameter of a calculation operand.
 */



public class ResolvedOperand {
    /**
     * Kind of text held in _resolvedValue. For sascode and conditional the text is statements and
     * the parameter text is a work column name; sasinformat changes how getAsParameter quotes the
     * value.
     */
    public enum OperandType {
        unknown,
        keyword,
        stringconstant,
        conditional,
        sascode,
        sasclause,
        namedcolumn,
        externalcolumnidentifier,
        sasformat,
        sasinformat
    }

    /**
     * Type of value the operand produces, independent of OperandType. Keywords and unknown
     * operands are created with none, while a bool keyword gets bool.
     */
    public enum ResultType {
        unknown,
        string,
        number,
        bool,
        date,
        time,
        none
    }

    private String _resolvedValue;//does not include parens if any are needed
    /**
     * Defaults to empty, so getDependentSASCode returns null only if null is set explicitly.
     */
    private String _dependentSASCode = "";
    /**
     * When true, toString, toStringWithParensIfNeeded and the derived parameter text wrap the
     * value in parentheses; getResolvedValue and toStringWithoutParens never do.
     */
    private boolean _requiresWrappingParenthesisToMaintainOrder;
    /**
     * For simple kinds this is the value with any needed parentheses; for sascode and conditional
     * it is the work column name supplied to the factory.
     */
    private String _asParameterValue;
    private OperandType _type;
    private ResultType _resultType; // e.g. number result from SQL CASE stmt is number whether we need the sql string output or sas numeric output
    private boolean _isPadded = false;

    /**
     * Only createSASCode can set this true; every other factory passes false.
     */
    private boolean _includesLength;
    private boolean _workColumnIsInstantiated = false;


    public static ResolvedOperand createKeyword(final String keyword) {
        return new ResolvedOperand(OperandType.keyword, keyword, false, ResultType.none, false, false);
    }
    public static ResolvedOperand createBoolKeyword(final CalculationKeyword keyword) {
        return new ResolvedOperand(OperandType.keyword, keyword.name(), false, ResultType.bool, false, false);
    }

    /**
     * Named columns and external column identifiers are marked padded. The string-producing
     * factories leave padding off unless an isPadded argument is given.
     */
    public static ResolvedOperand createNamedColumn(final String resolvedValue, final ResultType resultType) {
        return new ResolvedOperand(OperandType.namedcolumn, resolvedValue, false, resultType, true, false);
    }

    public static ResolvedOperand createUnknown(final String resolvedValue) {
        return new ResolvedOperand(OperandType.unknown, resolvedValue, false, ResultType.none, false, false);
    }

    public static ResolvedOperand createExternalColumnIdentifier(final String resolvedValue, final ResultType resultType) {  //!! should type be the base result type of operands or result of column?
        return new ResolvedOperand(OperandType.externalcolumnidentifier, resolvedValue, false, resultType, true, false);
    }

    public static ResolvedOperand createSASFormat(final String sasFormat) {
        return new ResolvedOperand(OperandType.sasformat, sasFormat, false, ResultType.string, false, false);
    }

    public static ResolvedOperand createSASInformat(final String sasInformat) {
        return new ResolvedOperand(OperandType.sasinformat, sasInformat, false, ResultType.number, false, false);
    }

    public static ResolvedOperand createStringConstant(final String constant) {
        return new ResolvedOperand(OperandType.stringconstant, constant, false, ResultType.string, false, false);
    }

    /**
     * The code goes into _resolvedValue and workColumnName becomes the parameter text.
     * getAsParameter therefore returns the work column name, while getSASCodeStatements returns
     * the code.
     */
    public static ResolvedOperand createSASCode(final String sascode, final ResultType resultType, final String workColumnName, final boolean includesLength,
            final boolean workColumnIsInstantiated) {
        return new ResolvedOperand(OperandType.sascode, sascode, false, resultType, true, workColumnName, includesLength, workColumnIsInstantiated);
    }

    public static ResolvedOperand createSASCodeConditional(final String sascode, final ResultType resultType, final String workColumnName,
            final boolean workColumnIsInstantiated) {
        return new ResolvedOperand(OperandType.conditional, sascode, false, resultType, true, workColumnName, false, workColumnIsInstantiated);
    }

    public static ResolvedOperand createSASClause(final String function, final ResultType resultType) { //!! optimize to make sure parens are required?
        return new ResolvedOperand(OperandType.sasclause, function, false, resultType, false, false);
    }

    public static ResolvedOperand createSASClause(final String function, final ResultType resultType, final boolean isPadded) {
        return new ResolvedOperand(OperandType.sasclause, function, false, resultType, isPadded, false);
    }

    /**
     * Sets the wrap flag, so for a clause a+b the parameter text and toString become (a+b) while
     * getResolvedValue stays a+b.
     */
    public static ResolvedOperand createSASClauseThatMustBeEnclosed(final String function, final ResultType resultType) { //!! eliminate parens if possible
        return new ResolvedOperand(OperandType.sasclause, function, true, resultType, false, false);
    }

    public static ResolvedOperand createSASStringClauseThatMustBeEnclosed(final String function, final boolean isPadded) { //!! eliminate parens if possible
        return new ResolvedOperand(OperandType.sasclause, function, true, ResultType.string, isPadded, false);
    }

    /**
     * _asParameterValue is derived from the value and the wrap flag, so both must already be
     * assigned here. It is a snapshot: a later addNewlineToResolvedValue does not change it.
     */
    ResolvedOperand(final OperandType type, final String resolvedValue, final boolean requiresWrappingParenthesisToMaintainOrder, final ResultType resultType,
            final boolean isPadded, final boolean includesLength) {
        _type = type;
        _resolvedValue = resolvedValue;
        _requiresWrappingParenthesisToMaintainOrder = requiresWrappingParenthesisToMaintainOrder;
        _resultType = resultType;
        _asParameterValue = toStringWithParensIfNeeded();
        _isPadded = isPadded;
        _includesLength = includesLength;
    }

    /**
     * Takes the parameter text as resultValueName instead of deriving it, and leaves
     * _dependentSASCode at its empty default.
     */
    ResolvedOperand(final OperandType type, final String resolvedValue, final boolean requiresWrappingParenthesisToMaintainOrder, final ResultType resultType,
            final boolean isPadded, final String resultValueName, final boolean includesLength, final boolean workColumnIsInstantiated) {
        _type = type;
        _resolvedValue = resolvedValue;
        _requiresWrappingParenthesisToMaintainOrder = requiresWrappingParenthesisToMaintainOrder;
        _resultType = resultType;
        _asParameterValue = resultValueName;
        _isPadded = isPadded;
        _includesLength = includesLength;
        _workColumnIsInstantiated = workColumnIsInstantiated;
    }

    /**
     * Changes only the resolved text; the parameter text and the wrap flag are untouched. With
     * wrapping on, toString then shows the newline inside the parentheses, as x followed by a
     * newline, then the closing parenthesis.
     */
    public void addNewlineToResolvedValue() {
        _resolvedValue += "\n";
    }

    @Override
    public String toString() {
        return toStringWithParensIfNeeded();
    }

    public String toStringWithParensIfNeeded() {
        final StringBuilder stringBuilder = new StringBuilder();
        if (_requiresWrappingParenthesisToMaintainOrder) {
            stringBuilder.append('(');
        }
        stringBuilder.append(_resolvedValue);
        if (_requiresWrappingParenthesisToMaintainOrder) {
            stringBuilder.append(')');
        }
        return stringBuilder.toString();
    }


    public void setDependentSASCode(final String dependentSASCode) {
        _dependentSASCode = dependentSASCode;
    }

    public String getDependentSASCode() {
        return _dependentSASCode;
    }

    public ResultType getResultType() {
        return _resultType;
    }

    public boolean getIncludesLengthInSasCode() {
        return _includesLength;
    }

    public String getResolvedValue() {
        return _resolvedValue;
    }

    public boolean isConditionalExpression() {
        return OperandType.conditional.equals(_type);
    }

    public boolean isType(final OperandType type) {
        return (type == _type);
    }

    public boolean isStringConstant() {
        return (OperandType.stringconstant.equals(_type));
    }

    public boolean isComplex() {
        return OperandType.sascode.equals(_type);
    }

    public boolean isresultType(final ResultType resultType) {
        return (_resultType == resultType);
    }

    /**
     * Informat names are quoted when used as a parameter, so an informat held as X is returned as
     * 'X'. Every other kind returns the stored parameter text unchanged.
     */
    public String getAsParameter() {
        String returnValue = null;
        switch (_type) {
        case sasinformat:
            returnValue = "'" + _asParameterValue + "'";
            break;

        default:
            returnValue = _asParameterValue;
            break;
        }
        return returnValue;
    }

    public boolean getRequiresWrappingParenthesisToMaintainOrder() {
        return _requiresWrappingParenthesisToMaintainOrder;
    }

    public String toStringWithoutParens() {
        return _resolvedValue;
    }

    // Where complex or conditional, the expression is the _asParameterValue
    // and the full dependent code is the _resolvedValue
    public String getSASCodeStatements() {
        // For any other kind this returns the empty string, not null.
        if (isComplex() || isConditionalExpression()) {
            return _resolvedValue;
        }
        return "";
    }

    /**
     * Returns the value's length minus two characters, so a stored constant five characters long
     * gives 3. Non-constants and values shorter than two characters give 0.
     */
    public int getStringConstantLength() {
        if (isStringConstant() && _resolvedValue.length() >= 2) {
            return _resolvedValue.length() - 2;
        }
        return 0;
    }

    public boolean isPadded() {
        return _isPadded;
    }

    public boolean workColumnIsInstantiated() {
        return _workColumnIsInstantiated;
    }



}
