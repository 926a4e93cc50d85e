package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.AggregationLookup;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.DataItemWithBinInfo;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.OperationHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Expression modeling a filter on the data set.
 */
public class FilterOperation implements FilterOperandInterface {

    /**
     * The operator for this filter expression.
     */
    private FilterOperators _operator;

    /**
     * The list of operands for this operator.
     */
    private List<FilterOperandInterface> _operandList = new ArrayList<>();

    /**
     * The domain that this filter is running in.
     */
    private FilterDomain _filterDomain = FilterDomain.UNKNOWN;

    /**
     * Set the operation's domain.
     *
     * @param filterDomain Domain for this operation.
     */
    public void setDomain(FilterDomain filterDomain) {
        _filterDomain = filterDomain;
    }

    /**
     * Get the filter's domain.
     *
     * @return Filter domain.
     */
    public FilterDomain getDomain() {
        return _filterDomain;
    }

    /**
     * Whether or not to unwrap constants, which is the case for upper, ktrim and trim.
     *
     * @return True if we need to unwrap constants.
     */
    boolean getUnwrapConstants() {
        boolean result = false;
        if (_operator == FilterOperators.upper || _operator == FilterOperators.ktrim
                || _operator == FilterOperators.trim) {
            result = true;
        }
        return result;
    }

    /**
     * Determine if an argument in an expression can be a full multipart expression itself, or if it has to be a
     * data item, in this way we need to know when to use full internal names and when to use Ids.
     *
     * @param argumentIndex The index of the argument.
     *
     * @return True if can be a full multipart expression.
     */
    public boolean canArgumentBeFullExpression(int argumentIndex) {

        boolean result = true;

        FilterOperators calculationOperator = _operator;

        // A null operator throws a NullPointerException at this switch.
        switch (calculationOperator) {
            case aggregate:
                /**
                 * 1st and 2nd arg can't be full expressions.
                 */
                if (argumentIndex == 0) {
                    result = false;
                }
                if (argumentIndex == 1) {
                    result = false;
                }
                break;

            /**
             * Arguments of period functions can't be multipart expressions.
             */

            case period:
            case periodIncludingDate:
            case relativePeriod:
            case partialPeriod:
            case relativePartialPeriod:
            case parallelPeriod:
            case cumulativePeriod:
                result = false;
                break;

            default:
                result = true;
        }

        return result;
    }

    /**
     * Returns true if the calculation object has been successfully constructed
     *
     * @return true if successfully constructed
     */
    public boolean isDefined() {
        boolean result = false;

        // The default constructor leaves the operator null, so a new instance is undefined until
        // it has an operator and at least one operand.
        if ((_operator != null) && (_operandList != null) && (_operandList.size() > 0)) {
            result = true;
        }

        // match-nothing has no operands but still counts as defined. match-everything without
        // operands does not.
        if (_operator == FilterOperators.booleanMatchesNothing) {
            return true;
        }

        return result;
    }

    /**
     * Clone this object
     *
     * @return Cloned object.
     */
    @Override
    public FilterOperandInterface makeCopy() {
        return new FilterOperation(this);
    }

    public FilterOperation() {

    }

    public FilterOperation(FilterOperation that) {
        if (that != null) {
            _operator = that._operator;
            _filterDomain = that._filterDomain;
            // A deep copy: each operand is copied with makeCopy and null operands are dropped, so
            // the copy can have fewer operands than the source.
            _operandList = new ArrayList<FilterOperandInterface>();

            // copy each non-null operand
            for (FilterOperandInterface thatFilterOperand : that._operandList) {
                if (thatFilterOperand != null) {
                    FilterOperandInterface filterOperand = thatFilterOperand.makeCopy();
                    _operandList.add(filterOperand);
                }
            }
        }
    }


    public FilterOperation(FilterOperators operator) {
        _operator = operator;
    }

    public FilterOperation(String filterExpression, boolean swapOutParametersForResolvedValues, DataErrorHandlerInterface dataErrorHandler) {
        FilterOperation newOperation = FilterExpressionParser.parse(filterExpression, swapOutParametersForResolvedValues, dataErrorHandler);
        // The parsed domain is not copied, so the operation starts as UNKNOWN.
        _operator = newOperation._operator;
        _operandList = newOperation._operandList;
    }

    @Override
    public void markDataItemAsUnbinned(String dataItemIdentifier) {
        for (FilterOperandInterface operand : _operandList) {
            if (operand != null) {
                operand.markDataItemAsUnbinned(dataItemIdentifier);
            }
        }
    }

    public FilterOperation(FilterOperators operator, FilterOperandInterface operandDataItem,
            FilterOperandInterface genericOperand) {
        _operator = operator;
        _operandList.clear();
        _operandList.add(operandDataItem);
        _operandList.add(genericOperand);
    }

    public FilterOperation(FilterOperators operator, FilterOperandInterface operandDataItem) {
        _operator = operator;
        _operandList.clear();
        _operandList.add(operandDataItem);
    }

    public static FilterOperation getTimeframeInstance(String timeframe, FilterOperation wrappedFilterOperation, DataErrorHandlerInterface dataErrorHandler) {
        FilterOperation filterOperation = new FilterOperation(FilterOperators.timeframe);

        GenericFilterOperand timeframeOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(timeframe, dataErrorHandler);
        filterOperation.addOperand(timeframeOperand);
        filterOperation.addOperand(wrappedFilterOperation);

        return filterOperation;
    }

    public static FilterOperation getInstanceForFilterMatchesNothing() {
        FilterOperation filterOperation = new FilterOperation(FilterOperators.booleanMatchesNothing);
        return filterOperation;
    }

    public static FilterOperation getInstanceForFilterMatchesEverything() {
        FilterOperation filterOperation = new FilterOperation(FilterOperators.booleanMatchesEverything);
        return filterOperation;
    }

    public static FilterOperation getInstanceForNotMissing(String dataItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
        FilterOperation filterOperation = new FilterOperation(FilterOperators.notMissing);

        GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, dataErrorHandler);
        filterOperation.addOperand(dataItemOperand);

        return filterOperation;
    }

    public static FilterOperation getInvertedInstance(FilterOperation filterOperation) {
        FilterOperation invertedFilterOperation = new FilterOperation(FilterOperators.not);
        invertedFilterOperation.addOperand(filterOperation);
        return invertedFilterOperation;
    }

    public static FilterOperation getInstanceForCrosstabDrill(FilterOperators operator,
            List<FilterOperandInterface> filterOperandList) {

        // The operand list is kept rather than copied, so later changes to it by the caller or by
        // the cleaning methods are seen by both.
        FilterOperation filterOperation = new FilterOperation(operator);
        filterOperation._operator = operator;
        filterOperation._operandList = filterOperandList;
        filterOperation._filterDomain = FilterDomain.CROSSTAB_DRILL;

        return filterOperation;
    }

    public static FilterOperation getInstanceForCrosstabExpandOrCollapse(FilterOperators operator,
            List<FilterOperandInterface> filterOperandList) {

        FilterOperation filterOperation = new FilterOperation(operator);
        filterOperation._operator = operator;
        filterOperation._operandList = filterOperandList;
        filterOperation._filterDomain = FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE;

        return filterOperation;
    }

    public static FilterOperation getInstance(FilterOperators operator,
            List<FilterOperandInterface> filterOperandList) {

        FilterOperation filterOperation = new FilterOperation(operator);
        filterOperation._operator = operator;
        filterOperation._operandList = filterOperandList;

        return filterOperation;
    }



    /**
     * Constructor which takes a comparison operator, a data item reference and a
     * single comparison operand
     *
     * @param operator                 the comparison operator, for a filter expression.
     * @param dataItemReference        the data item reference
     * @param comparisonOperand        the comparison Operand
     * @param numericComparisonOperand true if this is a numeric comparison
     */
    public FilterOperation(FilterOperators operator, String dataItemReference,
            String comparisonOperand, boolean numericComparisonOperand) {

        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();

        boolean isMissingNumber = false;

        if (numericComparisonOperand) {
            // Missing-value comparisons cannot use ordinary equality, so a missing number turns
            // the filter into ismissing, or into isnotmissing for ne.
            isMissingNumber |= ExpressionHelper.isMissingNumber(comparisonOperand, dataErrorHandler);
        }

        if (isMissingNumber) {
            initializeMissingNumber(operator, dataItemReference);

        } else {
            _operator = operator;
            _operandList.clear();
            String encodedDataItemReference = StringUtil.encodeDataItemReference(dataItemReference);
            GenericFilterOperand operand = new GenericFilterOperand(encodedDataItemReference, dataErrorHandler);
            _operandList.add(operand);

            // add the comparison operand
            if (!numericComparisonOperand) {
                comparisonOperand = StringUtil.encodeSingleQuoteStringConstant(comparisonOperand);
            }

            operand = new GenericFilterOperand(comparisonOperand, dataErrorHandler);

            _operandList.add(operand);
        }
    }

    /**
     * Utility routine which determines if any of the numbers passed as comparison operands are in fact missing
     *
     * @param comparisonOperandList    List of items which may be numbers, and maybe missing numbers
     * @param numericComparisonOperand true if this is a numeric comparison operation
     * @param dataErrorHandler         error handler
     *
     * @return true if any of the comparison operators was found to be a missing number
     */
    public boolean areAnyNumbersActuallyMissing(List<String> comparisonOperandList,
            boolean numericComparisonOperand, DataErrorHandlerInterface dataErrorHandler) {
        boolean result = false;

        if (numericComparisonOperand && (comparisonOperandList != null)) {
            for (String comparisonOperand : comparisonOperandList) {
                result |= ExpressionHelper.isMissingNumber(comparisonOperand, dataErrorHandler);
            }
        }
        return result;
    }

    /**
     * Initializes a filter expression for a missing number.
     *
     * @param operator          the filter operator to use for this missing numbers
     * @param dataItemReference ref to the data item
     */
    public void initializeMissingNumber(FilterOperators operator, String dataItemReference) {
        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        String encodedDataItemReference = StringUtil.encodeDataItemReference(dataItemReference);
        GenericFilterOperand dataItemOperand = new GenericFilterOperand(encodedDataItemReference, dataErrorHandler);

        // Only ne maps to isnotmissing. Every other operator, including lt and gt, becomes
        // ismissing.
        if (operator.equals(FilterOperators.ne)) {
            _operator = FilterOperators.isnotmissing;

        } else {
            _operator = FilterOperators.ismissing;
        }

        _operandList.clear();
        _operandList.add(dataItemOperand);
    }

    /**
     * Constructor which takes a comparison operator, a data item reference and a
     * list of single comparison operands
     *
     * @param operator              the comparison operator, for a filter expression.
     * @param dataItemReference     the data item reference
     * @param comparisonOperandList list of comparison Operands
     */
    public FilterOperation(FilterOperators operator, String dataItemReference,
            List<String> comparisonOperandList) {

        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        String encodedDataItemReference = StringUtil.encodeDataItemReference(dataItemReference);
        GenericFilterOperand dataItemOperand = new GenericFilterOperand(encodedDataItemReference, dataErrorHandler);

        _operator = operator;
        _operandList.clear();
        _operandList.add(dataItemOperand);

        if (comparisonOperandList != null) {
            for (String comparisonOperandString : comparisonOperandList) {

                // Only values the helper flags as needing escape are quoted, and values that are
                // already escaped are not quoted a second time.
                if (ExpressionHelper.requiresEscapingAsCharacter(comparisonOperandString)) {
                    comparisonOperandString = StringUtil.encodeSingleQuoteStringIfNotAlreadyEscaped(comparisonOperandString);
                }

                GenericFilterOperand comparisonOperand = new GenericFilterOperand(comparisonOperandString, dataErrorHandler);
                _operandList.add(comparisonOperand);
            }
        }
    }

    /**
     * Get the referenced data item identifiers.
     *
     * @return List of referenced identifiers.
     */
    public List<String> getReferencedDataItemIdentifiers() {
        List<String> referencedDataItemIdentifierList = new ArrayList<>();

        Map<String, Integer> referencedDataItemWithDepthMap = getReferencedDataItemIdentifiersWithDepthRecusively();

        if (referencedDataItemWithDepthMap != null) {
            Set<String> keySet = referencedDataItemWithDepthMap.keySet();
            referencedDataItemIdentifierList.addAll(keySet);
        }

        return referencedDataItemIdentifierList;
    }

    /**
     * Get the referenced data item identifiers with their bin information.
     *
     * @return List of referenced identifiers.
     */
    public List<DataItemWithBinInfo> getReferencedDataItemIdentifiersWithBinInfo() {
        List<DataItemWithBinInfo> dataItemWithBinInfoList = new ArrayList<DataItemWithBinInfo>();

        // loop through all the operands for this filter operation
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) operand;
                dataItemWithBinInfoList.addAll(filterOperation.getReferencedDataItemIdentifiersWithBinInfo());
            }

            if (operand instanceof GenericFilterOperand) {
                if (((GenericFilterOperand) operand).isDataItem()) {
                    String ourDataItemIdentifier = ((GenericFilterOperand) operand).getDataItemIdentifier();
                    boolean explicitlyUseBinnedForm = ((GenericFilterOperand) operand).getExplicitlyUseBinnedForm();

                    DataItemWithBinInfo dataItemWithBinInfo = new DataItemWithBinInfo(ourDataItemIdentifier, explicitlyUseBinnedForm);
                    dataItemWithBinInfoList.add(dataItemWithBinInfo);
                }
            }
        }

        return dataItemWithBinInfoList;
    }


    /**
     * Get the referenced data item identifiers, not recursive, but without group by levels.
     *
     * @return List of referenced identifiers.
     */
    public List<String> getNonRecursiveReferencedDataItemIdentifiers() {
        List<String> nonRecursiveDataItemIdentifierList = new ArrayList<>();

        // loop through all the operands for this filter operation
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof GenericFilterOperand) {
                if (((GenericFilterOperand) operand).isDataItem()) {
                    String dataItemIdentifier = ((GenericFilterOperand) operand).getDataItemIdentifier();
                    nonRecursiveDataItemIdentifierList.add(dataItemIdentifier);
                }
            }
        }

        return nonRecursiveDataItemIdentifierList;
    }

    /**
     * Gather all referenced data item identifiers.
     *
     * @return Map from data item to max depth.
     */
    public Map<String, Integer> getReferencedDataItemIdentifiersWithDepthRecusively() {
        // Maps each data item to the deepest level it is used at. A data item followed by an
        // ordered list of size n is recorded at depth n; otherwise it is recorded at depth 1.
        Map<String, Integer> referencedDataItemWithDepthMap = new HashMap<>();

        // Flag on whether we have discovered a data item on our level.
        boolean weHaveDataItem = false;

        // Depth of our data item, if we find one.
        int ourDataItemDepth = 1;

        // Our data item
        String ourDataItemIdentifier = null;

        // loop through all the operands for this filter operation
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                CollectionUtil.putAllIfDeeper(referencedDataItemWithDepthMap,
                        ((FilterOperation) operand).getReferencedDataItemIdentifiersWithDepthRecusively());
            }

            if (operand instanceof GenericFilterOperand) {
                if (((GenericFilterOperand) operand).isDataItem()) {
                    weHaveDataItem = true;
                    ourDataItemIdentifier = ((GenericFilterOperand) operand).getDataItemIdentifier();
                    CollectionUtil.addDepthIfDeeper(referencedDataItemWithDepthMap, ourDataItemIdentifier, ourDataItemDepth);
                }
            }

            // If we have a group by list after our data item...
            if (operand instanceof OrderedListFilterOperand) {
                // increase the data item level to size of our group by list
                ourDataItemDepth = ((OrderedListFilterOperand) operand).getSize();

                // if we have processed the data item...
                if (weHaveDataItem) {
                    CollectionUtil.addDepthIfDeeper(referencedDataItemWithDepthMap, ourDataItemIdentifier, ourDataItemDepth);
                }
            }
        }

        return referencedDataItemWithDepthMap;
    }

    /**
     * Get the recursively referenced data item identifiers.
     *
     * @return List of referenced identifiers.
     */
    public List<String> getReferencedDataItemIdentifiersRecursively() {
        Map<String, Integer> referencedDataItemWithDepthMap = getReferencedDataItemIdentifiersWithDepthRecusively();

        List<String> identifierList = new ArrayList<>(referencedDataItemWithDepthMap.keySet());

        return identifierList;
    }

    /**
     * Constructor which takes a comparison operator, and a List of comparison operations
     *
     * @param operator    the standard calculation operator
     * @param operandList list of comparison operations.
     */
    public FilterOperation(FilterOperators operator, List<FilterOperation> operandList) {

        _operator = operator;
        _operandList.clear();
        _operandList.addAll(operandList);
    }

    /**
     * Gets the operator
     *
     * @return Operator
     */
    public FilterOperators getOperator() {
        return _operator;
    }

    /**
     * Gets the list of operands
     *
     * @return List of operands
     */
    public List<FilterOperandInterface> getOperandList() {
        return _operandList;
    }

    /**
     * Add this operand to the list of operands.
     *
     * @param operand Add this operand.
     */
    public void addOperand(FilterOperandInterface operand) {
        _operandList.add(operand);
    }

    /**
     * Returns the expression this object represents
     *
     * @return the expression as a String
     */
    @Override
    public String getExpressionAsString() {
        StringBuilder result = new StringBuilder();
        result.append(_operator);
        result.append('(');

        boolean separatorRequired = false;
        for (FilterOperandInterface operand : _operandList) {
            if (separatorRequired) {
                result.append(',');
            }
            result.append(operand.toString());
            separatorRequired = true;
        }
        result.append(')');
        return result.toString();
    }

    /**
     * Returns the calculation in String form
     *
     * @return String form of operation
     */
    @Override
    public String toString() {
        return getExpressionAsString();
    }

    /**
     * method to get the values (as Strings) from a comparison expression for a
     * specified data item
     *
     * @param operator           comparison operator
     * @param dataItemIdentifier the internal data item reference
     *
     * @return list of comparison values for the specified data item.
     */
    @Override
    public List<String> getComparisonValueList(FilterOperators operator,
            String dataItemIdentifier) {
        List<String> comparisonValueList = new ArrayList<String>();

        // The operator is matched by name. At a matching node the non-data-item operands are
        // returned only if this node references the data item. At a node with a different operator
        // the search goes on through its operands.
        if (_operator != null && operator != null && dataItemIdentifier != null) {
            if (_operator.toString().equals(operator.toString())) {
                // make sure the filter expression references the data item
                boolean foundMatch = false;

                for (FilterOperandInterface operand : _operandList) {
                    if (operand instanceof GenericFilterOperand) {
                        GenericFilterOperand genericOperand = (GenericFilterOperand) operand;
                        String operandValue = genericOperand.getValue();

                        if (AbstractExpressionParser.isDataItemIdentifier(operandValue)) {
                            String dataItemReference = AbstractExpressionParser.extractDataItemReference(operandValue);

                            if (dataItemReference != null && dataItemReference.equals(dataItemIdentifier)) {
                                foundMatch = true;
                            }
                        }
                    }
                }

                if (foundMatch) {
                    for (FilterOperandInterface operand : _operandList) {
                        if (operand instanceof GenericFilterOperand) {
                            GenericFilterOperand genericOperand = (GenericFilterOperand) operand;
                            String operandValue = genericOperand.getValue();

                            if (AbstractExpressionParser.isDataItemIdentifier(operandValue)) {
                                continue;
                            } else {
                                comparisonValueList.add(operandValue);
                            }
                        }
                    }
                }
            } else {
                for (FilterOperandInterface operand : _operandList) {
                    comparisonValueList.addAll(operand.getComparisonValueList(operator, dataItemIdentifier));
                }
            }
        }

        return comparisonValueList;
    }

    /**
     * Assume the operator is an "equals" and the first parameter is a data item. Get the data item operand as a
     * generic filter operand.
     *
     * @return Generic filter operand.
     */
    public GenericFilterOperand getOperandDataItem() {
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof GenericFilterOperand) {
                if (((GenericFilterOperand) operand).isDataItem()) {
                    return (GenericFilterOperand) operand;
                }
            }
        }

        return null;
    }

    /**
     * Constructs the where clause section for this filter expression.
     *
     * @param lasrColumnSet    Column set for lasr.
     * @param dataErrorHandler Error handler.
     * @param isNumeric        True if numeric.
     *
     * @return Where clause section.
     */
    @Override
    public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler, boolean isNumeric) {

        List<String> resolvedOperands = new ArrayList<String>();

        for (FilterOperandInterface operand : _operandList) {
            // Operands are resolved in order so that FilterOperators can map them to the
            // operator's argument positions.
            String resolvedOperand = operand.constructWhereClause(lasrColumnSet, dataErrorHandler, isNumeric);
            resolvedOperands.add(resolvedOperand);
        }

        return FilterOperators.constructWhereClause(_operator, resolvedOperands, dataErrorHandler);
    }

    /**
     * Constructs the where clause section for this filter expression.
     *
     * @param columnSet                      Column set for lasr.
     * @param dataSourceItems                List of data source items.
     * @param gatheredReferencedColumnList   List of referenced columns, appends if encounters new columns.
     * @param dataErrorHandler               Error handler.
     *
     * @return Where clause section.
     */
    @Override
    public String constructWhereClause(ColumnSet columnSet,
            List<DataSourceComponentInterface> dataSourceItems,
            List<String> gatheredReferencedColumnList,
            DataErrorHandlerInterface dataErrorHandler) {

        List<String> resolvedOperands = new ArrayList<String>();

        FilterOperandInterface operandDataItem = getOperandDataItem();

        // When a data item is present, its numeric type decides how the constants next to it are
        // formatted, for example whether a value is quoted.
        if (operandDataItem != null) {
            boolean isNumericOperand = ((GenericFilterOperand) operandDataItem).isNumericDataItem(dataErrorHandler, columnSet);

            for (FilterOperandInterface operand : _operandList) {
                String resolvedOperand = operand.constructWhereClause(columnSet, dataSourceItems, gatheredReferencedColumnList, dataErrorHandler, isNumericOperand);
                resolvedOperands.add(resolvedOperand);
            }
        } else {
            for (FilterOperandInterface operand : _operandList) {
                String resolvedOperand = operand.constructWhereClause(columnSet, dataSourceItems, gatheredReferencedColumnList, dataErrorHandler);
                resolvedOperands.add(resolvedOperand);
            }
        }

        return FilterOperators.constructWhereClause(_operator, resolvedOperands, dataErrorHandler);
    }

    /**
     * Constructs the where clause section for this filter expression.
     *
     * @param columnSet                      Column set for lasr.
     * @param dataSourceItems                List of data source items.
     * @param gatheredReferencedColumnList   List of referenced columns, appends if encounters new columns.
     * @param dataErrorHandler               Error handler.
     * @param isNumeric                      True if numeric.
     *
     * @return Where clause section.
     */
    @Override
    public String constructWhereClause(ColumnSet columnSet,
            List<DataSourceComponentInterface> dataSourceItems,
            List<String> gatheredReferencedColumnList,
            DataErrorHandlerInterface dataErrorHandler,
            boolean isNumeric) {
        List<String> resolvedOperands = new ArrayList<String>();

        for (FilterOperandInterface operand : _operandList) {
            String resolvedOperand = operand.constructWhereClause(columnSet, dataSourceItems, gatheredReferencedColumnList, dataErrorHandler, isNumeric);
            resolvedOperands.add(resolvedOperand);
        }

        return FilterOperators.constructWhereClause(_operator, resolvedOperands, dataErrorHandler);
    }

    public boolean mustRebuildForEpsilon(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
        boolean result = false;

        // We will pass back to children.
        for (FilterOperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof FilterOperation) {
                result |= ((FilterOperation) thisOperationOperand).mustRebuildForEpsilon(lasrColumnSet, dataErrorHandler);
            }
        }

        // Do we need to do conversions...
        if (allOperandsNumeric(lasrColumnSet, dataErrorHandler) && (!allOperandsAreInteger(lasrColumnSet, dataErrorHandler))) {
            if (_operator.equals(FilterOperators.eq)) {
                result = true;

            } else if (_operator.equals(FilterOperators.ne)) {
                result = true;

            } else if (_operator.equals(FilterOperators.lt)) {
                result = true;

            } else if (_operator.equals(FilterOperators.le)) {
                result = true;

            } else if (_operator.equals(FilterOperators.gt)) {
                result = true;

            } else if (_operator.equals(FilterOperators.ge)) {
                result = true;

            } else if (_operator.equals(FilterOperators.between)) {
                result = true;

            } else if (_operator.equals(FilterOperators.betweenExcludingBounds)) {
                result = true;

            } else if (_operator.equals(FilterOperators.outsideIncludingBounds)) {
                result = true;

            } else if (_operator.equals(FilterOperators.outsideExcludingBounds)) {
                result = true;
            }
        }

        return result;
    }

    public boolean allOperandsAreInteger(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
        boolean result = true;

        // Nested operations are not recursed into: any operand that is not a GenericOperand makes
        // the result false.
        for (FilterOperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof GenericOperand) {
                result &= ((GenericOperand) thisOperationOperand).isInteger(lasrColumnSet.getAllNamedColumnInterfaceList());

            } else {
                result = false;
            }
        }

        return result;
    }

    public boolean allOperandsNumeric(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {

        boolean result = true;

        // Operands that are neither operations nor generic operands, such as ordered lists, do not
        // count against being numeric.
        for (FilterOperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof FilterOperation) {
                result &= ((FilterOperation) thisOperationOperand).allOperandsNumeric(lasrColumnSet, dataErrorHandler);
            } else if (thisOperationOperand instanceof GenericFilterOperand) {
                GenericFilterOperand genericFilterOperand = (GenericFilterOperand) thisOperationOperand;
                if (genericFilterOperand.isDataItem()) {
                    result &= ((GenericFilterOperand) thisOperationOperand).isNumericDataItem(dataErrorHandler, lasrColumnSet);

                } else if (genericFilterOperand.isNumericConstant()) {
                    result &= true;


                } else {
                    result &= false;
                }
            }
        }

        return result;
    }

    public void setDomainForAllOperationsRecursively(FilterDomain filterDomain) {

        _filterDomain = filterDomain;

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).setDomainForAllOperationsRecursively(filterDomain);
            }
        }
    }

    public boolean containsNumericRecursive(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
        boolean result = false;

        // We will look for the data item in our level.
        FilterOperandInterface operandDataItem = getOperandDataItem();

        if (operandDataItem != null) {
            boolean isNumericOperand = ((GenericFilterOperand) operandDataItem).isNumericDataItem(dataErrorHandler, lasrColumnSet);

            // We found a numeric data item.
            if (isNumericOperand) {
                result |= true;
            }
        }

        // We will pass back to children.
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                result |= ((FilterOperation) operand).containsNumericRecursive(lasrColumnSet, dataErrorHandler);
            }
        }

        return result;
    }

    /**
     * Constructs the where clause representation for this lasr column.
     *
     * @param lasrColumnSet    List of data items referenced in this expression.
     * @param dataErrorHandler Error handler.
     *
     * @return Where clause representation.
     */
    @Override
    public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
        List<String> resolvedOperands = new ArrayList<String>();

        // We will look for the data item in our level.
        FilterOperandInterface operandDataItem = getOperandDataItem();

        if (operandDataItem != null) {
            boolean isNumericOperand = ((GenericFilterOperand) operandDataItem).isNumericDataItem(dataErrorHandler, lasrColumnSet);

            for (FilterOperandInterface operand : _operandList) {
                String resolvedOperand = operand.constructWhereClause(lasrColumnSet, dataErrorHandler, isNumericOperand);
                resolvedOperands.add(resolvedOperand);
            }
        } else {
            for (FilterOperandInterface operand : _operandList) {
                String resolvedOperand = operand.constructWhereClause(lasrColumnSet, dataErrorHandler);
                resolvedOperands.add(resolvedOperand);
            }
        }

        return FilterOperators.constructWhereClause(_operator, resolvedOperands, dataErrorHandler);
    }

    public boolean containsOrderedList() {
        boolean result = false;

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                // if this operation has an ordered list we are true
                if (((FilterOperation) operand).containsOrderedList()) {
                    result = true;
                }
            }

            if (operand instanceof OrderedListFilterOperand) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Check whether the filter operation uses this operator.
     *
     * @param filterOperator Operator to check for.
     *
     * @return True if this operator is used.
     */
    public boolean usesOperator(FilterOperators filterOperator) {
        boolean result = false;

        if ((_operator != null) && (EqualsUtil.areEquals(filterOperator, _operator))) {
            result = true;
        }

        return result;
    }

    /**
     * Can all operands of this operator be reordered freely?
     *
     * @return True if this operator is full commutative.
     */
    public boolean isThisOperatorFullyCommutative() {
        boolean returnValue = false;

        if (_operator instanceof FilterOperators) {
            if (EqualsUtil.areEquals(_operator, FilterOperators.plus)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.times)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.min)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.max)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.eq)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.eqExact)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.ne)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.and)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.or)) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Returns hashcode for this object based on filter operators and all of the children operands.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // The hash is taken from the printed expression, matching equals, so two trees with the
        // same text are equal and hash alike even if built from different operand objects.
        String thisString = toString();

        result = prime * result + ((thisString == null) ? 0 : thisString.hashCode());

        return result;
    }

    /**
     * Compares this object with another by deep equals.
     *
     * @param aThat Object to compare to
     *
     * @return true if all of the filter operators and all of the sub operations equal.
     */

    @Override
    public boolean equals(Object aThat) {
        // check for self-comparison

        if (this == aThat) {
            return true;
        }

        // use instanceof instead of getClass here for two reasons
        // 1. if need be, it can match any supertype, and not just one class;
        // 2. it renders an explict check for "that == null" redundant, since
        // it does the check for null already - "null instanceof [type]" always
        // returns false.

        if (!(aThat instanceof FilterOperation)) {
            return false;
        }

        // Equality is textual: two operations are equal when their expression strings match, so
        // operand order matters unless recursivelyCommutativelyReorder has been applied to both
        // first.
        String thisString = toString();
        String thatString = aThat.toString();

        return EqualsUtil.areEquals(thisString, thatString);
    }

    /**
     * Orders operands by their printed form. Anything that is not a FilterOperandInterface
     * compares as equal to everything, and so does a pair where either toString returns null.
     */
    public static class FilterOperandInterfaceComparable implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            int returnValue = 0;
            String name1 = "";
            String name2 = "";

            if ((o1 instanceof FilterOperandInterface) && (o2 instanceof FilterOperandInterface)) {
                name1 = ((FilterOperandInterface) o1).toString();
                name2 = ((FilterOperandInterface) o2).toString();
            }

            if ((name1 != null) && (name2 != null)) {
                returnValue = name1.compareTo(name2);
            }

            return returnValue;
        }
    }

    public boolean isThisOperatorCommutativeOnlyPastFirstOperand() {
        boolean returnValue = false;

        if (_operator instanceof FilterOperators) {
            if (EqualsUtil.areEquals(_operator, FilterOperators.in)) {
                returnValue = true;
            }

            if (EqualsUtil.areEquals(_operator, FilterOperators.notIn)) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Use the commutative property of operators to reorder the tree. But we cannot do all reorderings
     * because some operations like in or notIn are commutative on all terms except the first.
     */
    public void recursivelyCommutativelyReorder() {

        // First recursively do on the rest of the tree.
        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof FilterOperation) {
                ((FilterOperation) filterOperand).recursivelyCommutativelyReorder();
            }
        }

        // All operands of this operator can be reordered.
        if (isThisOperatorFullyCommutative()) {
            // Get sortable term list, not the list we are testing.
            List<FilterOperandInterface> sortableList = new ArrayList<FilterOperandInterface>();
            sortableList.addAll(_operandList);

            // Sort the list with our Comparable
            Collections.sort(sortableList, new FilterOperandInterfaceComparable());

            // Assign sorted list.
            _operandList = sortableList;
        } else if (isThisOperatorCommutativeOnlyPastFirstOperand()) {
            // Get sortable term list, not the list we are testing.
            List<FilterOperandInterface> sortableList = new ArrayList<FilterOperandInterface>();
            sortableList.addAll(_operandList);

            // Remove the first term.
            FilterOperandInterface firstOperand = sortableList.remove(0);

            // Sort the list with our Comparable
            Collections.sort(sortableList, new FilterOperandInterfaceComparable());

            // Add the first term back in.
            sortableList.add(0, firstOperand);

            // Assign sorted list.
            _operandList = sortableList;
        }
    }


    public List<FilterOperation> recursivelyGatherTimeframeFilters(String timeframe) {
        List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
        boolean alreadyGathered = false;

        if (this.usesOperator(FilterOperators.timeframe)) {
            filterOperationList.add(this);
        }

        // alreadyGathered is never set, so children are always searched, including the operands of
        // a timeframe node that was just collected; nested timeframe nodes are returned as well.
        if (!alreadyGathered) {
            for (FilterOperandInterface filterOperand : _operandList) {
                if (filterOperand instanceof FilterOperation) {
                    filterOperationList.addAll(((FilterOperation) filterOperand).recursivelyGatherTimeframeFilters(timeframe));
                }
            }
        }

        return filterOperationList;
    }

    public void removeTimeframeRecursively(String timeframe) {
        boolean alreadyRemoved = false;

        if (this.usesOperator(FilterOperators.timeframe)) {
            alreadyRemoved = true;

            // Clear operator.
            _operator = FilterOperators.booleanMatchesEverything;

            // Clear operands
            _operandList.clear();
        }

        if (!alreadyRemoved) {
            for (FilterOperandInterface filterOperand : _operandList) {
                if (filterOperand instanceof FilterOperation) {
                    ((FilterOperation) filterOperand).removeTimeframeRecursively(timeframe);
                }
            }
        }
    }

    public void removeMatchingTimeframeInDomainRecursively(String timeframe,
            Set<FilterDomain> filterDomainSet, QueryProperties queryToResolveTimeframe) {
        boolean alreadyRemoved = false;

        // Only operations whose domain is in the set are candidates. An operation with no
        // referenced data items never matches, so an empty operation is not turned into
        // match-everything.
        if (filterDomainSet.contains(_filterDomain)) {
            List<String> dataItemIdentifierList = this.getReferencedDataItemIdentifiers();

            boolean allMatch = true;

            if (dataItemIdentifierList.size() < 1) {
                allMatch = false;
            }

            // Every referenced data item, including those found recursively, must resolve to the
            // given timeframe. One mismatch or null timeframe keeps the node.
            for (String identifier : dataItemIdentifierList) {
                String timeFrameToTest = queryToResolveTimeframe.getTimeFrameIdentifierForDataItemIdentifier(identifier);

                if (!EqualsUtil.areEquals(timeframe, timeFrameToTest)) {
                    allMatch = false;
                }
            }

            if (allMatch) {
                alreadyRemoved = true;

                // Clear operator.
                _operator = FilterOperators.booleanMatchesEverything;

                // Clear operands
                _operandList.clear();
            }
        }

        if (!alreadyRemoved) {
            for (FilterOperandInterface filterOperand : _operandList) {
                if (filterOperand instanceof FilterOperation) {
                    ((FilterOperation) filterOperand).removeMatchingTimeframeInDomainRecursively(timeframe, filterDomainSet, queryToResolveTimeframe);
                }
            }
        }
    }

    public boolean recursivelyContainsOperator(FilterOperators filterOperator) {
        boolean result = false;

        // A match at this node returns before the children are searched.
        if (this.usesOperator(filterOperator)) {
            return true;
        }

        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof FilterOperation) {
                result |= ((FilterOperation) filterOperand).recursivelyContainsOperator(filterOperator);
            }
        }

        return result;
    }

    public void recusivelyFixDefaultAggregateStatistics(AggregationLookup aggregationLookup, DataErrorHandlerInterface dataErrorHandler) {

        if (EqualsUtil.areEquals(_operator, FilterOperators.aggregate)) {
            if ((_operandList.size() >= 3)) {
                // Operand order for aggregate is statistic first and data item third; only a
                // literal "default" statistic is replaced, using the aggregation looked up for
                // that data item.
                FilterOperandInterface aggregation = _operandList.get(0);
                if (EqualsUtil.areEquals(aggregation.getExpressionAsString(), "default")) {
                    FilterOperandInterface dataItemReference = _operandList.get(2);
                    if (dataItemReference instanceof GenericOperand) {
                        String dataItemIdentifier = ((GenericOperand) dataItemReference).getDataItemIdentifier();
                        String aggregationString = aggregationLookup.getAggregation(dataItemIdentifier);

                        GenericFilterOperand aggregationOperand = new GenericFilterOperand(aggregationString, dataErrorHandler);
                        // The remove and add at index 0 swap the statistic in place, so the data
                        // item and any other operands keep their positions.
                        _operandList.remove(0);
                        _operandList.add(0, aggregationOperand);
                    }
                }
            }
        } else {
            for (FilterOperandInterface filterOperand : _operandList) {
                if (filterOperand instanceof FilterOperation) {
                    FilterOperation innerFilterOperation = (FilterOperation) filterOperand;
                    innerFilterOperation.recusivelyFixDefaultAggregateStatistics(aggregationLookup, dataErrorHandler);
                }
            }
        }
    }

    /**
     * Stops as soon as one unsupported operator is found anywhere in the tree.
     */
    public boolean recursiveUsesOperatorNotSupportedInWhereClause() {
        boolean result = false;

        if (!FilterOperators.isOperatorSupportedInWhereClause(_operator)) {
            return true;
        }

        if (_operandList != null) {
            for (FilterOperandInterface filterOperand : _operandList) {
                if (filterOperand instanceof FilterOperation) {
                    result |= ((FilterOperation) filterOperand).recursiveUsesOperatorNotSupportedInWhereClause();
                    if (result) {
                        return true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Children are rewritten first. Only nodes with exactly three operands are handled, read as
     * value, lower bound, upper bound.
     */
    public void recursivelyRebuildBetweenAsComparisonOperators() {
        // First recursively do on the rest of the tree.
        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof FilterOperation) {
                ((FilterOperation) filterOperand).recursivelyRebuildBetweenAsComparisonOperators();
            }
        }

        // We must be locally formatted like a between operation.
        if (_operandList.size() == 3) {
            // Do between exclusive bounds
            if (this.usesOperator(FilterOperators.betweenExcludingBounds)) {
                FilterOperandInterface comparisonOperand = _operandList.get(0);
                FilterOperandInterface lowerBound = _operandList.get(1);
                FilterOperandInterface upperBound = _operandList.get(2);

                FilterOperation gtOperation = new FilterOperation(FilterOperators.gt);
                gtOperation.addOperand(comparisonOperand);
                gtOperation.addOperand(lowerBound);

                FilterOperation ltOperation = new FilterOperation(FilterOperators.lt);
                ltOperation.addOperand(comparisonOperand);
                ltOperation.addOperand(upperBound);

                _operandList.clear();
                _operator = FilterOperators.and;
                _operandList.add(gtOperation);
                _operandList.add(ltOperation);
            }

            // Do between inclusive bound
            if (this.usesOperator(FilterOperators.between)) {
                FilterOperandInterface comparisonOperand = _operandList.get(0);
                FilterOperandInterface lowerBound = _operandList.get(1);
                FilterOperandInterface upperBound = _operandList.get(2);

                FilterOperation geOperation = new FilterOperation(FilterOperators.ge);
                geOperation.addOperand(comparisonOperand);
                geOperation.addOperand(lowerBound);

                FilterOperation leOperation = new FilterOperation(FilterOperators.le);
                leOperation.addOperand(comparisonOperand);
                leOperation.addOperand(upperBound);

                _operandList.clear();
                _operator = FilterOperators.and;
                _operandList.add(geOperation);
                _operandList.add(leOperation);
            }

            // Do outside between exclusive bounds
            if (this.usesOperator(FilterOperators.outsideExcludingBounds)) {
                FilterOperandInterface comparisonOperand = _operandList.get(0);
                FilterOperandInterface lowerBound = _operandList.get(1);
                FilterOperandInterface upperBound = _operandList.get(2);

                FilterOperation gtOperation = new FilterOperation(FilterOperators.gt);
                gtOperation.addOperand(comparisonOperand);
                gtOperation.addOperand(upperBound);

                FilterOperation ltOperation = new FilterOperation(FilterOperators.lt);
                ltOperation.addOperand(comparisonOperand);
                ltOperation.addOperand(lowerBound);

                _operandList.clear();
                _operator = FilterOperators.or;
                _operandList.add(gtOperation);
                _operandList.add(ltOperation);
            }

            // Do outside between inclusive bound
            if (this.usesOperator(FilterOperators.outsideIncludingBounds)) {
                FilterOperandInterface comparisonOperand = _operandList.get(0);
                FilterOperandInterface lowerBound = _operandList.get(1);
                FilterOperandInterface upperBound = _operandList.get(2);

                FilterOperation geOperation = new FilterOperation(FilterOperators.ge);
                geOperation.addOperand(comparisonOperand);
                geOperation.addOperand(upperBound);

                FilterOperation leOperation = new FilterOperation(FilterOperators.le);
                leOperation.addOperand(comparisonOperand);
                leOperation.addOperand(lowerBound);

                _operandList.clear();
                _operator = FilterOperators.or;
                _operandList.add(geOperation);
                _operandList.add(leOperation);
            }
        }
    }

    public void cleanNotNot() {
        boolean rebuildForNotNot = false;
        FilterOperation filterOperationToPullUp = null;

        // Only not(not(op)) where each not has a single operand and the innermost operand is an
        // operation is collapsed. not(not(constant)) is left as it is.
        if (this.usesOperator(FilterOperators.not)) {
            if (_operandList.size() == 1) {
                FilterOperandInterface filterOperand = _operandList.get(0);

                if (filterOperand instanceof FilterOperation) {
                    FilterOperation filterOperation = (FilterOperation) filterOperand;

                    if (filterOperation.usesOperator(FilterOperators.not)) {
                        List<FilterOperandInterface> filterOperandInterfaceList = filterOperation.getOperandList();
                        if ((filterOperandInterfaceList != null) && (filterOperandInterfaceList.size() == 1)) {
                            FilterOperandInterface bottomOperand = filterOperandInterfaceList.get(0);
                            if (bottomOperand instanceof FilterOperation) {
                                rebuildForNotNot = true;
                                filterOperationToPullUp = (FilterOperation) bottomOperand;
                            }
                        }
                    }
                }
            }
        }

        if (rebuildForNotNot && (filterOperationToPullUp != null)) {
            _operator = filterOperationToPullUp.getOperator();
            // The inner node's operand list is shared rather than copied, so later changes to this
            // node also change that inner list. The domain of this node is kept.
            _operandList = filterOperationToPullUp.getOperandList();
        }
    }

    public void cleanOrWithEqualsListToIn() {
        // Starts as true and is switched off by any child operation that is not an equality or
        // that tests a different data item. Operands that are not operations are ignored and do
        // not block the rewrite.
        boolean rebuildForOr = true;

        // The set removes duplicate constants, so or(eq(x,1),eq(x,1)) becomes in(x,1). HashSet
        // order is not defined, so the order of the in list can differ from the or order.
        Set<GenericFilterOperand> comparisonList = new HashSet<GenericFilterOperand>();
        GenericFilterOperand dataItemBasisOperand = null;

        if (this.usesOperator(FilterOperators.or)) {
            // go through and check all our children for equality comparisons on the same data item
            for (FilterOperandInterface ourOperand : _operandList) {
                if (ourOperand instanceof FilterOperation) {
                    FilterOperation operation = (FilterOperation) ourOperand;

                    if (operation.usesOperator(FilterOperators.eq) || operation.usesOperator(FilterOperators.eqExact)) {
                        GenericFilterOperand dataItemOperand = operation.getOperandDataItem();
                        if (dataItemBasisOperand == null) {
                            dataItemBasisOperand = dataItemOperand;
                        } else {
                            // This throws a NullPointerException if an equality child has no data
                            // item operand, because getOperandDataItem returned null for it.
                            if (!EqualsUtil.areEquals(dataItemOperand.getDataItemIdentifier(), dataItemBasisOperand.getDataItemIdentifier())) {
                                rebuildForOr = false;
                            }
                        }

                        List<FilterOperandInterface> allOperands = operation.getOperandList();
                        for (FilterOperandInterface theirOperand : allOperands) {
                            if (theirOperand instanceof GenericFilterOperand) {
                                if (!((GenericFilterOperand) theirOperand).isDataItem()) {
                                    comparisonList.add((GenericFilterOperand) theirOperand);
                                }
                            }
                        }
                    } else {
                        rebuildForOr = false;
                    }
                }
            }
        }

        // The rewrite needs a data item and at least one constant. An or with no equality children
        // leaves the basis null and is not changed.
        if (rebuildForOr && (dataItemBasisOperand != null) && (comparisonList.size() > 0)) {
            // Remove old operands
            _operandList.clear();

            // Add our new operands
            _operandList.add(dataItemBasisOperand);
            _operandList.addAll(comparisonList);

            // Change the operator to IN
            _operator = FilterOperators.in;
        }
    }

    public void removeDrillNavigationFiltersRecursively(String timeframeIdentifier, QueryProperties queryProperties) {
        // Drill filters are dropped only when every data item on this level, not counting nested
        // operations, belongs to the timeframe. An item with no timeframe, or a level with no data
        // items, keeps the node.
        if (_filterDomain.equals(FilterDomain.CROSSTAB_DRILL)) {
            boolean allTimeframesMatch = false;

            List<String> dataItemIdentifiersOnOurLevelList = this.getNonRecursiveReferencedDataItemIdentifiers();
            if ((dataItemIdentifiersOnOurLevelList != null) && (dataItemIdentifiersOnOurLevelList.size() > 0)) {
                allTimeframesMatch = true;
                for (String dataItemIdentifier : dataItemIdentifiersOnOurLevelList) {
                    String timeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(dataItemIdentifier);
                    if (timeframe != null) {
                        if (!EqualsUtil.areEquals(timeframe, timeframeIdentifier)) {
                            allTimeframesMatch = false;
                        }
                    } else {
                        allTimeframesMatch = false;
                    }
                }
            }

            if (allTimeframesMatch) {
                _operator = FilterOperators.booleanMatchesEverything;
                _operandList = new ArrayList<FilterOperandInterface>();
            }
        }

        // After a node is reset its operand list is a new empty list, so this loop only descends
        // into nodes that were kept.
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).removeDrillNavigationFiltersRecursively(timeframeIdentifier, queryProperties);
            }
        }
    }

    public void removeExpandAndCollapseNavigationFiltersRecursively(String timeframeIdentifier, QueryProperties queryProperties) {
        // Expand and collapse filters use the opposite rule from drill: one data item at any depth
        // in the timeframe is enough to drop the whole node.
        if (_filterDomain.equals(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE)) {
            boolean anyTimeframesMatch = false;

            List<String> dataItemIdentifiersAcrossLevels = this.getReferencedDataItemIdentifiersRecursively();
            if ((dataItemIdentifiersAcrossLevels != null) && (dataItemIdentifiersAcrossLevels.size() > 0)) {
                for (String dataItemIdentifier : dataItemIdentifiersAcrossLevels) {
                    String timeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(dataItemIdentifier);
                    if ((timeframe != null) && EqualsUtil.areEquals(timeframe, timeframeIdentifier)) {
                        anyTimeframesMatch = true;
                    }
                }
            }

            if (anyTimeframesMatch) {
                _operator = FilterOperators.booleanMatchesEverything;
                _operandList = new ArrayList<FilterOperandInterface>();
            }
        }

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).removeExpandAndCollapseNavigationFiltersRecursively(timeframeIdentifier, queryProperties);
            }
        }
    }

    /**
     * Drill removal runs first, so expand and collapse removal only sees the nodes drill removal
     * kept.
     */
    public void removeTimeFrameNavigationFiltersRecursively(String timeframeIdentifier, QueryProperties queryProperties) {
        removeDrillNavigationFiltersRecursively(timeframeIdentifier, queryProperties);
        removeExpandAndCollapseNavigationFiltersRecursively(timeframeIdentifier, queryProperties);
    }

    /**
     * All crosstab navigation nodes become match-everything whatever they reference; the loop
     * below then finds nothing under them to visit.
     */
    public void removeCrosstabNavigationFiltersRecursively() {
        if (_filterDomain.equals(FilterDomain.CROSSTAB_DRILL) || _filterDomain.equals(FilterDomain.CROSSTAB_EXPAND_AND_COLLAPSE)) {
            _operator = FilterOperators.booleanMatchesEverything;
            _operandList = new ArrayList<FilterOperandInterface>();
        }

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).removeCrosstabNavigationFiltersRecursively();
            }
        }
    }

    /**
     * Children are simplified first, so a parent sees the reduced form of its operands, for
     * example a child or that has already become an in.
     */
    public void cleanExpressionToReduceSize() {
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).cleanExpressionToReduceSize();
            }
        }

        cleanOrWithEqualsListToIn();

        cleanNotNot();
    }

    public boolean isAnyDirectChildCategorical(QueryProperties queryProperties) {
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof GenericFilterOperand) {
                GenericFilterOperand genericFilterOperand = (GenericFilterOperand) operand;
                if (genericFilterOperand.isDataItemIdentifier()) {
                    String dataItemIdentifier = genericFilterOperand.getDataItemIdentifier();
                    if (queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier) != null) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void cleanExpressionToConvertEqualsToExactForCategorical(QueryProperties queryProperties) {
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).cleanExpressionToConvertEqualsToExactForCategorical(queryProperties);
            }
        }

        if (EqualsUtil.areEquals(_operator, FilterOperators.eq)) {
            if (this.isAnyDirectChildCategorical(queryProperties)) {
                _operator = FilterOperators.eqExact;
            }
        }
    }

    /**
     * Children are handled first. A node with an ordered list is rewritten into one exact
     * comparison for each hierarchy level.
     */
    public void cleanExpressionForHierarchies(QueryProperties queryProperties) {
        boolean requiresRebuilding = false;
        OrderedListFilterOperand orderedListFilterOperand = null;

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                ((FilterOperation) operand).cleanExpressionForHierarchies(queryProperties);
            }

            if (operand instanceof OrderedListFilterOperand) {
                requiresRebuilding = true;
                orderedListFilterOperand = (OrderedListFilterOperand) operand;
            }
        }

        if (requiresRebuilding) {
            // get the dataitemIdentifier
            GenericFilterOperand operandDataItem = this.getOperandDataItem();
            // An ordered list is assumed to come with a data item operand on the same node; if
            // there is none this throws a NullPointerException. If the data item is not a
            // hierarchy the node is left unchanged.
            String dataItemIdentifier = operandDataItem.getDataItemIdentifier();

            // get the list of operands
            List<OperandInterface> genericFilterOperandList = orderedListFilterOperand.getOrderedOperandList();

            // get the hierarchy for the dataitem
            Hierarchy hierarchy = queryProperties.getHierarchy(dataItemIdentifier);

            // if this dataitem is for a hierarchy then compare each level separately
            List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();

            if (hierarchy != null) {
                if (genericFilterOperandList.size() == 1) {
                    // Level numbers start at 1. A single value compares against level 1 directly;
                    // for example, two values become and(eqExact(level1,v1), eqExact(level2,v2)).
                    String levelReference = hierarchy.getLevelName(1);
                    String encodedDataItemIdentifier = AbstractExpressionParser.makeDataItemIdentifier(levelReference);
                    GenericFilterOperand newOperandDataItem = new GenericFilterOperand(encodedDataItemIdentifier, queryProperties.getDataErrorHandler());
                    // The casts assume each ordered list entry is a GenericFilterOperand; any
                    // other operand type throws a ClassCastException.
                    GenericFilterOperand genericOperand = (GenericFilterOperand) genericFilterOperandList.get(0);

                    _operandList.clear();
                    _operandList.add(newOperandDataItem);
                    _operandList.add(genericOperand);
                    _operator = FilterOperators.eqExact;
                } else {
                    for (int operandIndex = 0; operandIndex < genericFilterOperandList.size(); operandIndex++) {
                        String levelReference = hierarchy.getLevelName(operandIndex + 1);
                        String encodedDataItemIdentifier = AbstractExpressionParser.makeDataItemIdentifier(levelReference);
                        GenericFilterOperand newOperandDataItem = new GenericFilterOperand(encodedDataItemIdentifier, queryProperties.getDataErrorHandler());
                        GenericFilterOperand genericOperand = (GenericFilterOperand) genericFilterOperandList.get(operandIndex);

                        FilterOperation newOperationExpression = new FilterOperation(FilterOperators.eqExact, newOperandDataItem, genericOperand);
                        // The new sub comparisons take this node's domain so that domain-based
                        // removal still finds them.
                        newOperationExpression.setDomain(_filterDomain);
                        newOperandList.add(newOperationExpression);
                    }

                    _operator = FilterOperators.and;
                    _operandList = newOperandList;
                }
            }
        } else {
            // get the dataitemIdentifier
            GenericFilterOperand operandDataItem = this.getOperandDataItem();

            if (operandDataItem != null) {
                String dataItemIdentifier = operandDataItem.getDataItemIdentifier();

                // get the hierarchy for the dataitem
                Hierarchy hierarchy = queryProperties.getHierarchy(dataItemIdentifier);

                // A hierarchy containing only the all member been applied. This is an identity.
                if (hierarchy != null) {
                    // An eq on a hierarchy with only the data item and no value compares against
                    // nothing, so the node is turned into match-everything.
                    if (_operator == FilterOperators.eq) {
                        if (_operandList.size() == 1) {
                            _operator = FilterOperators.booleanMatchesEverything;
                            _operandList.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Keywords are compared by equality and must be in exactly the first position.
     */
    private boolean isKeywordFirstOperand(FilterKeywordOperand keywordOperand) {
        boolean result = false;

        if ((_operandList != null) && (_operandList.size() > 0)) {
            FilterOperandInterface filterOperand = _operandList.get(0);
            if (filterOperand instanceof FilterKeywordOperand) {
                if (EqualsUtil.areEquals(keywordOperand, filterOperand)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean isKeywordSecondOperand(FilterKeywordOperand keywordOperand) {
        boolean result = false;

        if ((_operandList != null) && (_operandList.size() > 1)) {
            FilterOperandInterface filterOperand = _operandList.get(1);
            if (filterOperand instanceof FilterKeywordOperand) {
                if (EqualsUtil.areEquals(keywordOperand, filterOperand)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean isKeywordPresentInOperands(FilterKeywordOperand keywordOperand) {
        boolean result = false;

        for (FilterOperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof FilterKeywordOperand) {
                if (EqualsUtil.areEquals(keywordOperand, thisOperationOperand)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean isAnyKeywordInListPresentInOperands(List<FilterKeywordOperand> keywordOperandList) {
        boolean result = false;

        for (FilterKeywordOperand keywordOperand : keywordOperandList) {
            if (isKeywordPresentInOperands(keywordOperand)) {
                return true;
            }
        }

        return result;
    }

    /**
     * Remove keyword terms from the expression and rewrite as needed to eliminate them.
     */
    public void cleanExpressionForStaticExpressionModifiers() {

        // Iterate through operands
        if (_operandList != null) {
            for (FilterOperandInterface thisOperationOperand : _operandList) {
                if (thisOperationOperand instanceof FilterOperation) {
                    ((FilterOperation) thisOperationOperand).cleanExpressionForStaticExpressionModifiers();
                }
            }

            // The keyword rules are checked in priority order: NONE first, then the
            // no-user-selection keywords, then ALL. Each rule replaces the whole node with a
            // boolean constant.
            if (OperationHelper.isOperatorHonoringALLorNONEorNoUserSelection(StringUtil.toString(_operator))) {
                // the expression contains a none keyword
                if (this.isKeywordPresentInOperands(FilterKeywordOperand.NONE_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchNothingOnNone(StringUtil.toString(_operator))) {
                        _operator = FilterOperators.booleanMatchesNothing;
                    } else {
                        _operator = FilterOperators.booleanMatchesEverything;
                    }
                    _operandList.clear();
                } else if (this.isAnyKeywordInListPresentInOperands(FilterKeywordOperand.getKeywordsForNoUserSelection())) {
                    if (OperationHelper.isOperatorSubjectToTreatParameterClearAsMissing(StringUtil.toString(_operator))
                      && AbstractOperation.getbooleanApplicationProperty("va.TreatParameterClearAsMissingInFilter", true)) {
                        _operator = FilterOperators.booleanMatchesNothing;
                    } else
                    if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnNoSelectionOrNull(StringUtil.toString(_operator))) {
                        _operator = FilterOperators.booleanMatchesEverything;
                    } else {
                      _operator = FilterOperators.booleanMatchesNothing;
                    }

                    _operandList.clear();

                // check for ALL which is otherwise ignored.
                } else if (this.isKeywordPresentInOperands(FilterKeywordOperand.ALL_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnAll(StringUtil.toString(_operator))) {
                        _operator = FilterOperators.booleanMatchesEverything;
                    } else {
                        _operator = FilterOperators.booleanMatchesNothing;
                    }
                    _operandList.clear();
                }
            }

            // The MIN and MAX rules only touch comparisons that still have their operands. For
            // example ge(MAX, x) or ge(x, MIN) is always true, so it becomes match-everything.
            if (_operator != null) {
                if (_operator.equals(FilterOperators.ge) || _operator.equals(FilterOperators.gt)) {
                    if ((_operandList.size() == 2)) {
                        if (this.isKeywordFirstOperand(FilterKeywordOperand.MAX_KEYWORD)
                          || this.isKeywordSecondOperand(FilterKeywordOperand.MIN_KEYWORD)) {
                            _operator = FilterOperators.booleanMatchesEverything;
                            _operandList.clear();
                        }
                    }
                }

                if (_operator.equals(FilterOperators.le) || _operator.equals(FilterOperators.lt)) {
                    if ((_operandList.size() == 2)) {
                        if (this.isKeywordFirstOperand(FilterKeywordOperand.MIN_KEYWORD)
                          || this.isKeywordSecondOperand(FilterKeywordOperand.MAX_KEYWORD)) {
                            _operator = FilterOperators.booleanMatchesEverything;
                            _operandList.clear();
                        }
                    }
                }

                // between with only MIN keeps value <= upper, and with only MAX keeps value >=
                // lower. Operand 0 is the value, 1 the lower bound and 2 the upper bound.
                if (_operator.equals(FilterOperators.between)) {
                    if (_operandList.size() == 3) {
                        if (this.isKeywordPresentInOperands(FilterKeywordOperand.MIN_KEYWORD)
                          && this.isKeywordPresentInOperands(FilterKeywordOperand.MAX_KEYWORD)) {
                            _operator = FilterOperators.booleanMatchesEverything;
                            _operandList.clear();
                        } else if (this.isKeywordPresentInOperands(FilterKeywordOperand.MIN_KEYWORD)) {
                            _operator = FilterOperators.le;
                            List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();
                            newOperandList.add(_operandList.get(0));
                            newOperandList.add(_operandList.get(2));
                            _operandList = newOperandList;
                        } else if (this.isKeywordPresentInOperands(FilterKeywordOperand.MAX_KEYWORD)) {
                            _operator = FilterOperators.ge;
                            List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();
                            newOperandList.add(_operandList.get(0));
                            newOperandList.add(_operandList.get(1));
                            _operandList = newOperandList;
                        }
                    }
                }
            }

            // Any no-user-selection placeholders that are left are replaced with literal constants
            // of the right type: a dot for numbers and an empty quoted string for strings.
            if (this.isKeywordPresentInOperands(FilterKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();
                for (FilterOperandInterface operand : _operandList) {
                    if (this.isOperandKeyword(operand, FilterKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                        FilterOperandInterface filterOperand = new GenericFilterOperand(".", new DataErrorHandler());
                        newOperandList.add(filterOperand);
                    } else {
                        newOperandList.add(operand);
                    }
                }
                _operandList = newOperandList;
            }

            if (this.isKeywordPresentInOperands(FilterKeywordOperand.NO_USER_SELECTION_STRING)) {
                List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();
                for (FilterOperandInterface operand : _operandList) {
                    if (this.isOperandKeyword(operand, FilterKeywordOperand.NO_USER_SELECTION_STRING)) {
                        FilterOperandInterface filterOperand = new GenericFilterOperand("''", new DataErrorHandler());
                        newOperandList.add(filterOperand);
                    } else {
                        newOperandList.add(operand);
                    }
                }
                _operandList = newOperandList;
            }
        }
    }

    private boolean isOperandKeyword(FilterOperandInterface testOperand, FilterKeywordOperand keywordOperand) {
        boolean result = false;

        if (testOperand instanceof FilterKeywordOperand) {
            if (EqualsUtil.areEquals(keywordOperand, testOperand)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Checks both the unquoted string value and the printed form for being empty. This throws a
     * NullPointerException if a string constant has a null value.
     */
    public boolean hasOperandEmptyString() {
        boolean returnValue = false;

        for (FilterOperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof GenericOperand) {
                GenericOperand genericOperand = (GenericOperand) thisOperationOperand;
                if (genericOperand.isStringConstant()) {
                    String stringValue = genericOperand.getStringValue();
                    if (stringValue.length() == 0) {
                        returnValue = true;
                    }
                }
                if (genericOperand.toString().length() == 0) {
                    returnValue = true;
                }
            }
        }

        return returnValue;
    }

    /**
     * Apply the upper and trim modifiers of this operator to constant operands, and lift the operands of
     * constant-only sub-operations into this operation.
     */
    @Override
    public void cleanExpressionForConstantModifiers(boolean uppercase, boolean ktrim, Locale locale) {
        // The incoming flags are ignored. Each operation decides from its own operator, so upper
        // and trim apply only to the direct operands of that operator and are not inherited.
        uppercase = false;
        ktrim = false;
        if (_operator == FilterOperators.upper) {
            uppercase = true;
        }
        if ((_operator == FilterOperators.ktrim) || (_operator == FilterOperators.trim)) {
            ktrim = true;
        }

        // Iterate through operands
        for (FilterOperandInterface thisOperationOperand : _operandList) {
            thisOperationOperand.cleanExpressionForConstantModifiers(uppercase, ktrim, locale);
        }

        // A child operation that reduces to constants only has its operands lifted into this
        // node's list. For example upper('a') inside an operation leaves just the processed
        // constant here.
        List<FilterOperandInterface> filterOperandList = new ArrayList<FilterOperandInterface>();
        for (FilterOperandInterface thisOperationOperand : _operandList) {
            boolean operandIsOnlyConstants = thisOperationOperand.isOnlyConstants();
            boolean liftedConstants = false;

            if (operandIsOnlyConstants) {
                if (thisOperationOperand instanceof FilterOperation) {
                    liftedConstants = true;
                    FilterOperation filterOperation = (FilterOperation) thisOperationOperand;
                    List<FilterOperandInterface> innerOperandList = filterOperation.getOperandList();
                    for (FilterOperandInterface innerFilterOperand : innerOperandList) {
                        // The lifted operands are processed again with this node's flags, so an
                        // upper child's constant is also trimmed if this node is a trim.
                        innerFilterOperand.cleanExpressionForConstantModifiers(uppercase, ktrim, locale);
                        filterOperandList.add(innerFilterOperand);
                    }
                }
            }

            if (!liftedConstants) {
                filterOperandList.add(thisOperationOperand);
            }
        }
        _operandList = filterOperandList;
    }

    /**
     * Have we reduced the operands to all constants?
     *
     * @return True (all operands constants), false otherwise.
     */
    @Override
    public boolean isOnlyConstants() {
        // Only upper, ktrim and trim can count as constant-only. Any other operator is never
        // constant-only, even when all of its operands are constants.
        boolean result = getUnwrapConstants();

        // Iterate through operands
        for (FilterOperandInterface operand : _operandList) {
            result &= operand.isOnlyConstants();
        }

        return result;
    }

    /**
     * Rewrite comparisons against missing numbers as is missing terms.
     *
     * @param lasrColumnSet    Column set available.
     * @param dataErrorHandler Error handler.
     */
    @Override
    public void cleanExpressionForMissing(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
        // We will look for the data item in our level.
        FilterOperandInterface operandDataItem = getOperandDataItem();

        if (operandDataItem != null) {
            boolean isNumericOperand = ((GenericFilterOperand) operandDataItem).isNumericDataItem(dataErrorHandler, lasrColumnSet);
            boolean missingNumbers = false;

            for (FilterOperandInterface operand : _operandList) {
                if (operand instanceof GenericFilterOperand) {
                    GenericFilterOperand genericOperand = (GenericFilterOperand) operand;
                    if (genericOperand.isDataItem()) {
                        continue;
                    }

                    if (isNumericOperand) {
                        missingNumbers |= ExpressionHelper.isMissingNumber(operand, dataErrorHandler);
                    }
                }
            }

            // Only eq and in on a numeric data item are rewritten. An eq against a missing value
            // becomes ismissing(item). A list containing a missing value becomes an or of
            // ismissing for the missing value and eq for each other value.
            if (missingNumbers && (EqualsUtil.areEquals(_operator, FilterOperators.eq) || EqualsUtil.areEquals(_operator, FilterOperators.in))) {
                if (_operandList.size() == 2) {
                    _operator = FilterOperators.ismissing;
                    _operandList.clear();
                    _operandList.add(operandDataItem);
                } else {
                    _operator = FilterOperators.or;
                    List<FilterOperandInterface> newOperandList = new ArrayList<FilterOperandInterface>();
                    for (FilterOperandInterface operand : _operandList) {
                        if (operand instanceof GenericFilterOperand) {
                            GenericFilterOperand genericOperand = (GenericFilterOperand) operand;
                            if (genericOperand.isDataItem()) {
                                continue;
                            }
                            // We have operand which needs replacement
                            if (ExpressionHelper.isMissingNumber(operand, dataErrorHandler)) {
                                FilterOperation newOperationExpression = new FilterOperation(FilterOperators.ismissing, operandDataItem);
                                newOperandList.add(newOperationExpression);
                            } else {
                                FilterOperation newOperationExpression = new FilterOperation(FilterOperators.eq, operandDataItem, genericOperand);
                                newOperandList.add(newOperationExpression);
                            }
                        }
                    }
                    _operandList = newOperandList;
                }
            }
        } else {
            // Iterate through operands
            for (FilterOperandInterface operand : _operandList) {
                operand.cleanExpressionForMissing(lasrColumnSet, dataErrorHandler);
            }
        }
    }

    /**
     * Constructor which takes a comparison operator, a data item reference and a
     * list of numeric operands
     *
     * @param operator                 the comparison operator, for a filter expression.
     * @param dataItemReference        the data item reference
     * @param comparisonOperandList    list of comparison Operands
     * @param numericComparisonOperand If the comparisons are numeric or not.
     * @param dataErrorHandler         data errors.
     */
    public FilterOperation(FilterOperators operator, String dataItemReference, List<String> comparisonOperandList,
            boolean numericComparisonOperand, DataErrorHandlerInterface dataErrorHandler) {
        // First test if any are actually missing numbers.
        boolean missingNumbers = areAnyNumbersActuallyMissing(comparisonOperandList, numericComparisonOperand, dataErrorHandler);

        String encodedDataItemReference = StringUtil.encodeDataItemReference(dataItemReference);
        GenericFilterOperand dataItemOperand = new GenericFilterOperand(encodedDataItemReference, dataErrorHandler);

        if (missingNumbers) {
            // Special case
            if (comparisonOperandList.size() == 1) {
                initializeMissingNumber(operator, dataItemReference);
            } else {
                // Rewrite as or.

                _operator = FilterOperators.or;
                _operandList.clear();

                for (String comparisonOperandString : comparisonOperandList) {
                    // The sub filters are built with this node's domain as it stands at this
                    // point. Because this is the constructor, that is still UNKNOWN.
                    FilterOperation newOperand = new FilterOperation(operator, dataItemReference, comparisonOperandString, numericComparisonOperand);
                    newOperand.setDomain(_filterDomain);
                    _operandList.add(newOperand);
                }
            }
        } else {
            _operator = operator;
            _operandList.clear();
            _operandList.add(dataItemOperand);

            // add the comparison operand
            for (String comparisonOperandString : comparisonOperandList) {
                if (!numericComparisonOperand) {
                    comparisonOperandString = StringUtil.encodeSingleQuoteStringConstant(comparisonOperandString);
                }

                GenericFilterOperand comparisonOperand = new GenericFilterOperand(comparisonOperandString, dataErrorHandler);
                _operandList.add(comparisonOperand);
            }
        }
    }

    /**
     * Evaluates a is missing expression post aggregate.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if is missing.
     */
    public boolean evaluatePostAggregateIsMissing(InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        // This needs exactly one operand. Any other count is reported as an error and evaluates to
        // false.
        if (_operandList.size() == 1) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Double isMissingResult = MathUtil.isMissing(firstObject);

            if (isMissingResult.equals(MathUtil.TRUE_DOUBLE)) {
                return true;

            } else {
                return false;
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("incorrect operand count for ge"));
            dataErrorHandler.addError(dataError);
        }

        return false;
    }

    /**
     * Evaluates a post-aggregate evaluation of an equals expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if values are equal, all children are equal and there are equal sizes.
     */
    public boolean evaluatePostAggregateEquals(InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 2) {
            // The first operand is the data item.
            FilterOperandInterface dataItemOperand = _operandList.get(0);
            String dataItemIdentifier = null;

            if (dataItemOperand instanceof GenericFilterOperand) {
                if (((GenericFilterOperand) dataItemOperand).isDataItem()) {
                    dataItemIdentifier = ((GenericFilterOperand) dataItemOperand).getDataItemIdentifier();
                }
            }

            if (dataItemIdentifier == null) {
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("unable to find data item in post aggregate filter"));
                dataErrorHandler.addError(dataError);
            }

            // Extract children into a list of generic filter operands
            List<GenericFilterOperand> matchingList = new ArrayList<GenericFilterOperand>();
            FilterOperandInterface operand = _operandList.get(1);

            if (operand instanceof OrderedListFilterOperand) {
                List<OperandInterface> orderedList = ((OrderedListFilterOperand) operand).getOrderedOperandList();

                for (OperandInterface listOperand : orderedList) {
                    if (listOperand instanceof GenericFilterOperand) {
                        matchingList.add((GenericFilterOperand) listOperand);
                    }
                }
            } else if (operand instanceof GenericFilterOperand) {
                matchingList.add((GenericFilterOperand) operand);
            }

            // The data item may span several adjacent columns starting at startColumn, for example
            // one column per hierarchy level, and the list values are compared to them in order.
            DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, result);

            if (!dataItemInfo.wasFound()) {
                return false;
            }

            // Starts as true, so an empty value list matches when every column of the data item is
            // null.
            evaluation = true;
            int validColumns = dataItemInfo.getAvailableColumns();
            int startColumn = dataItemInfo.getStartColumn();

            // Loop through the columns.
            for (int indexOffset = 0; indexOffset < matchingList.size(); indexOffset++) {
                int columnIndex = startColumn + indexOffset;
                Object cellValue = result.getCellAt(rowIndex, columnIndex);

                // During this phase, the data item must be physical at this level.
                if (indexOffset > validColumns) {
                    return false;
                }

                GenericFilterOperand filterOperand = matchingList.get(indexOffset);

                // Evaluate this column + startColumn versus filterOperand.
                evaluation &= filterOperand.equalsAsGenericFilterOperand(cellValue);

                // If a child is not equal, we are done.
                if (!evaluation) {
                    return false;
                }
            }

            // Handle the case when our lhs has more entries than our rhs.
            for (int indexOffset = matchingList.size(); indexOffset < validColumns; indexOffset++) {
                int columnIndex = startColumn + indexOffset;
                Object cellValue = result.getCellAt(rowIndex, columnIndex);

                // if the cell has any value, we must not be the same.
                if (cellValue != null) {
                    return false;
                }
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("wrong number of operands for eq in Filter"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * The not post aggregate processing.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if the single child filter operation is false.
     */
    public boolean evaluatePostAggregateNot(InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 1) {
            FilterOperandInterface operand = _operandList.get(0);
            if (operand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) operand;

                // not only negates a single operation operand. Any other shape returns false.
                return !filterOperation.evaluatePostAggregateResult(result, rowIndex, dataErrorHandler);

            }
        }

        return evaluation;
    }

    /**
     * evaluates the term to it's underling object.
     *
     * @param filterOperand    Filter operand we seek. This could be a dataitem or a constant.
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return Object we found.
     */
    public Object evaluateOperandToUnderlyingObject(FilterOperandInterface filterOperand, InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        String dataItemIdentifier = null;

        if (filterOperand instanceof GenericFilterOperand) {
            // If we are a constant...
            if (!((GenericFilterOperand) filterOperand).isDataItem()) {
                GenericFilterOperand genericFilterOperand = (GenericFilterOperand) filterOperand;
                if (genericFilterOperand.isStringConstant()) {
                    // Return our string value
                    return genericFilterOperand.getValue();
                }

                String doubleValueString = genericFilterOperand.getValue();
                // A constant that is not a string is parsed as a double; non-numeric text throws a
                // NumberFormatException here rather than being reported.
                Double doubleValue = Double.valueOf(doubleValueString);
                return doubleValue;
            }

            // Else we get our identifier.

            dataItemIdentifier = ((GenericFilterOperand) filterOperand).getDataItemIdentifier();
            if (dataItemIdentifier == null) {
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("unable to find data item in post aggregate filter"));
                dataErrorHandler.addError(dataError);

                // A data item that is not in the result falls through to the error below and
                // yields null, which makes comparisons false.
                return null;
            }

            DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, result);
            if (dataItemInfo.wasFound()) {
                int columnIndex = dataItemInfo.getStartColumn();
                return result.getCellAt(rowIndex, columnIndex);

            }
        }

        String operandErrorRepresentation = "";
        if (filterOperand != null) {
            operandErrorRepresentation = filterOperand.toString();
        }

        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                new Exception("unable to resolve filter operand correctly" + operandErrorRepresentation));
        dataErrorHandler.addError(dataError);

        return null;
    }

    /**
     * Evaluates a post-aggregate evaluation of an greater than expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if children are greater than.
     */
    public boolean evaluatePostAggregateGt(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 2) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Object secondObject = evaluateOperandToUnderlyingObject(_operandList.get(1), result, rowIndex, dataErrorHandler);

            // If both our doubles we make a double comparison.
            if ((firstObject instanceof Double) && (secondObject instanceof Double)) {
                Double firstObjectDouble = (Double) firstObject;
                Double secondObjectDouble = (Double) secondObject;

                // Doubles are compared as numbers and anything else by its string form, so 10
                // versus "9" compares as text and 10 is less. When either side is null the result
                // is false.
                evaluation = firstObjectDouble > secondObjectDouble;

            } else if ((firstObject != null) && (secondObject != null)) {
                // else we make a string compareTo comparison
                String firstObjectString = firstObject.toString();
                String secondObjectString = secondObject.toString();
                evaluation = firstObjectString.compareTo(secondObjectString) > 0;
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("incorrect operand count for gt"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of an less than expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if children are less than.
     */
    public boolean evaluatePostAggregateLt(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 2) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Object secondObject = evaluateOperandToUnderlyingObject(_operandList.get(1), result, rowIndex, dataErrorHandler);

            // If both our doubles we make a double comparison.
            if ((firstObject instanceof Double) && (secondObject instanceof Double)) {
                Double firstObjectDouble = (Double) firstObject;
                Double secondObjectDouble = (Double) secondObject;

                evaluation = firstObjectDouble < secondObjectDouble;

            } else if ((firstObject != null) && (secondObject != null)) {
                // else we make a string compareTo comparison
                String firstObjectString = firstObject.toString();
                String secondObjectString = secondObject.toString();
                evaluation = firstObjectString.compareTo(secondObjectString) < 0;
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("incorrect operand count for lt"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of an less than or equals expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if children are less than or equals.
     */
    public boolean evaluatePostAggregateLe(InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 2) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Object secondObject = evaluateOperandToUnderlyingObject(_operandList.get(1), result, rowIndex, dataErrorHandler);

            // Equality counts regardless of the type of comparison below.
            evaluation |= EqualsUtil.areEquals(firstObject, secondObject);

            // If both our doubles we make a double comparison.
            if ((firstObject instanceof Double) && (secondObject instanceof Double)) {
                Double firstObjectDouble = (Double) firstObject;
                Double secondObjectDouble = (Double) secondObject;

                evaluation |= firstObjectDouble < secondObjectDouble;

            } else if ((firstObject != null) && (secondObject != null)) {
                // else we make a string compareTo comparison
                String firstObjectString = firstObject.toString();
                String secondObjectString = secondObject.toString();
                evaluation |= firstObjectString.compareTo(secondObjectString) < 0;
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("incorrect operand count for le"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of an between expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if between.
     */
    public boolean evaluatePostAggregateBetween(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 3) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Object secondObject = evaluateOperandToUnderlyingObject(_operandList.get(1), result, rowIndex, dataErrorHandler);
            Object thirdObject = evaluateOperandToUnderlyingObject(_operandList.get(2), result, rowIndex, dataErrorHandler);

            /**
             * Make sure we are greater than or equal to.
             */
            Double greaterOrEqualThanResult =
                    MathUtil.greaterThanOrEqual(firstObject, secondObject);
            // Anything other than an exact true result is treated as not between, so missing or
            // non-comparable values fail. Both bounds are inclusive.
            if (!greaterOrEqualThanResult.equals(MathUtil.TRUE_DOUBLE)) {
                return false;
            }

            /**
             * Make sure we are less than or equal to.
             */
            Double lessThanOrEqualResult =
                    MathUtil.lessThanOrEqual(firstObject, thirdObject);
            if (!lessThanOrEqualResult.equals(MathUtil.TRUE_DOUBLE)) {
                return false;
            }

            return true;

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                    new Exception("incorrect operand count for ge"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of a greater than or equals expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if children are greater than or equals.
     */
    public boolean evaluatePostAggregateGe(InternalResultInterface result, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        if (_operandList.size() == 2) {
            Object firstObject = evaluateOperandToUnderlyingObject(_operandList.get(0), result, rowIndex, dataErrorHandler);
            Object secondObject = evaluateOperandToUnderlyingObject(_operandList.get(1), result, rowIndex, dataErrorHandler);

            // Equality counts regardless of the type of comparison below.
            evaluation |= EqualsUtil.areEquals(firstObject, secondObject);

            // If both our doubles we make a double comparison.
            if ((firstObject instanceof Double) && (secondObject instanceof Double)) {
                Double firstObjectDouble = (Double) firstObject;
                Double secondObjectDouble = (Double) secondObject;

                evaluation |= firstObjectDouble > secondObjectDouble;

            } else if ((firstObject != null) && (secondObject != null)) {
                // else we make a string compareTo comparison
                String firstObjectString = firstObject.toString();
                String secondObjectString = secondObject.toString();

                // The string branch already uses >=, so it also covers equality without the
                // areEquals check above.
                evaluation |= firstObjectString.compareTo(secondObjectString) >= 0;
            }

        } else {
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("incorrect operand count for ge"));
            dataErrorHandler.addError(dataError);
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of a logical and expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True all filter operations are true.
     */
    public boolean evaluatePostAggregateAnd(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = true;

        // Only nested operations are evaluated; constant operands are skipped. An and with no
        // operation children is true and an or with no operation children is false.
        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) operand;
                evaluation &= filterOperation.evaluatePostAggregateResult(result, rowIndex, dataErrorHandler);

                if (!evaluation) {
                    return false;
                }
            }
        }

        return evaluation;
    }

    /**
     * Evaluates a post-aggregate evaluation of a logical or expression.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if any filter operation is true.
     */
    public boolean evaluatePostAggregateOr(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {
        boolean evaluation = false;

        for (FilterOperandInterface operand : _operandList) {
            if (operand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) operand;
                evaluation |= filterOperation.evaluatePostAggregateResult(result, rowIndex, dataErrorHandler);

                if (evaluation) {
                    return true;
                }
            }
        }

        return evaluation;
    }

    /**
     * Evaluates the filter operation at the given row.
     *
     * @param result           InternalResult implementation.
     * @param rowIndex         Row to evaluate in.
     * @param dataErrorHandler Report on any problems.
     *
     * @return True if the filter should return True.
     */
    public boolean evaluatePostAggregateResult(InternalResultInterface result, int rowIndex,
            DataErrorHandlerInterface dataErrorHandler) {

        boolean evaluation = true;

        // Handle the operator.
        switch (_operator) {
            case booleanMatchesNothing:
                return false;

            // actually falls through
            case noOperation:
            case booleanMatchesEverything:
                return true;

            case eq:
            case eqExact:
                return evaluatePostAggregateEquals(result, rowIndex, dataErrorHandler);

            case ne:
                return !evaluatePostAggregateEquals(result, rowIndex, dataErrorHandler);

            case and:
                return evaluatePostAggregateAnd(result, rowIndex, dataErrorHandler);

            case or:
                return evaluatePostAggregateOr(result, rowIndex, dataErrorHandler);

            case not:
                return evaluatePostAggregateNot(result, rowIndex, dataErrorHandler);

            case gt:
                return evaluatePostAggregateGt(result, rowIndex, dataErrorHandler);

            case ge:
                return evaluatePostAggregateGe(result, rowIndex, dataErrorHandler);

            case lt:
                return evaluatePostAggregateLt(result, rowIndex, dataErrorHandler);

            case le:
                return evaluatePostAggregateLe(result, rowIndex, dataErrorHandler);

            case between:
                return evaluatePostAggregateBetween(result, rowIndex, dataErrorHandler);

            case ismissing:
                return evaluatePostAggregateIsMissing(result, rowIndex, dataErrorHandler);

            default:
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                        new Exception("not yet implemented post aggrege filter expression"));
                dataErrorHandler.addError(dataError);

                break;
        }

        return evaluation;
    }

    public List<FilterOperation> getOperationsWithOperatorRecursively(FilterOperators filterOperator) {
        List<FilterOperation> qualifyFilterOperationList = new ArrayList<FilterOperation>();

        if (this.usesOperator(filterOperator)) {
            qualifyFilterOperationList.add(this);
        }

        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof FilterOperation) {
                qualifyFilterOperationList.addAll(((FilterOperation) filterOperand).getOperationsWithOperatorRecursively(filterOperator));
            }
        }

        return qualifyFilterOperationList;
    }

    /**
     * Constants nested inside ordered lists are not collected, because only generic operands and
     * nested operations are visited.
     */
    public List<GenericFilterOperand> getReferencedConstantsRecursively() {
        List<GenericFilterOperand> filterOperandList = new ArrayList<GenericFilterOperand>();

        // loop through all the operands for this filter operation
        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof GenericFilterOperand) {
                GenericFilterOperand genericFilterOperand = (GenericFilterOperand) filterOperand;
                if (genericFilterOperand.isOnlyConstants()) {
                    filterOperandList.add(genericFilterOperand);
                }
            } else if (filterOperand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) filterOperand;
                filterOperandList.addAll(filterOperation.getReferencedConstantsRecursively());
            }
        }

        return filterOperandList;
    }

    public Set<FilterOperators> getAllOperatorsRecursively() {
        // Insertion order is kept, so this node's operator comes first, followed by the operators
        // of the subtree in depth-first order.
        Set<FilterOperators> filterOperatorsSet = new LinkedHashSet<FilterOperators>();
        filterOperatorsSet.add(_operator);

        for (FilterOperandInterface filterOperand : _operandList) {
            if (filterOperand instanceof FilterOperation) {
                FilterOperation filterOperation = (FilterOperation) filterOperand;
                filterOperatorsSet.addAll(filterOperation.getAllOperatorsRecursively());
            }
        }

        return filterOperatorsSet;
    }
}
