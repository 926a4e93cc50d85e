package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tree node for a calculation: an operator applied to an ordered operand list, turned into SAS
 * code or evaluated against aggregated results. Sharing state lives on the instance, so one node
 * can be emitted at most once in full.
 */
public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface
{
    // name of the column in which a shared expression was first written out
    private String _columnNameWhereExpressionExpanded = null;

    /* the expression output type refers to the output of this operation/calculation
     * e.g. if this operation is SUM then the expression output type would be 'numeric'
     * if this operation were CONCATENATE then the expression output type would be 'string'
     * this according to the operator we should be able to decide if the output is numeric or string
     * or unknown
     */
   
    /**
     * checks whether the operands of this operator may be given in any order.
     */
    public boolean isThisOperatorFullyCommutative() 
    {
        // Only the operators listed below count as commutative; every other operator, including
        // any operator that is not a CalculationOperators value, yields false.
        boolean returnValue = false;

        if (_operator instanceof CalculationOperators)
        {
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.plus))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.times))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.min))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.max))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.eq))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.eqExact))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.ne))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.and))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.or))
            {
                returnValue = true;
            }
            
        }
        return returnValue;
    }

    /**
     * checks if this operation and all its sub-operations can be rebuilt as a constant.
     * in other words, the expression must contain nothing which changes from row to row.
     * 
     * embedded sas code is declared to be false to prevent difficulties
     */
    public boolean canThisOperatorBeRebuiltAsConstantRecursive()
    {
        // the technique here is to explicitly allow only certain operators
        boolean result = true;
        
        // An operator that is not a CalculationOperators value leaves result true here, so only
        // the operands decide for it.
        if (_operator instanceof CalculationOperators)
        {
            CalculationOperators calculationOperator = (CalculationOperators)_operator;
            
            // explicit cases
            if (EqualsUtil.areEquals(_operator, CalculationOperators.value))
            {
                result = true;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.cond))
            {
                result = true;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.sasCode))
            {
                // Embedded SAS code and noOp are never treated as constant, whatever their
                // operands are.
                result = false;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.noOp))
            {
                result = false;
            }
            else
            {
                // numeric operators are allowed, of the string operators only concatenate is allowed
                ExpressionOutputType outputType = calculationOperator.getExpressionOutputType();
                // Numeric-output operators pass, and of the string-output operators only
                // concatenate passes. Unknown output types fail.
                if (EqualsUtil.areEquals(outputType, ExpressionOutputType.numeric) )
                {
                    // allowed
                }
                else if (EqualsUtil.areEquals(outputType, ExpressionOutputType.string))
                {
                    if (EqualsUtil.areEquals(_operator, CalculationOperators.concatenate))
                    {
                        // allowed
                    }
                    else
                    {
                        // some other string operator
                        return false;
                    }

                }
                else
                {
                    // The loop below still runs after this, but it can only lower result to false,
                    // never raise it back to true.
                    result = false;
                }
            }           
        }

        // check the sub-clauses recursively
        // if we hit a bad one the entire expression fails
        for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++)
        {
            OperandInterface operand = _operandList.get(operandIndex);
            // An operand is acceptable only if it holds nothing but constants; a data item or
            // column reference makes the whole expression row-dependent.
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;
                if (genericOperand.isOnlyConstants())
                {
                    // this is fine
                }
                else
                {
                    // non constant values can't be rebuilt as a constant
                    result = false;
                }
            }
            else if (operand instanceof CalculationOperation)
            {
                // the child expression identifies itself whether it can be rebuilt

                CalculationOperation calculationOperation = (CalculationOperation)operand;
                // Recursion visits every nested operation. A false anywhere below makes the whole
                // tree false, so one bad leaf blocks rebuilding at every level above it.
                boolean interiorIsAllowed = calculationOperation.canThisOperatorBeRebuiltAsConstantRecursive();
                if (interiorIsAllowed)
                {
                    // calculationOperation is fine
                }
                else
                {
                    result = false;
                }                
            }
            else
            {
                // unknown operand type is not allowed
                result = false; 
            }
        }        
        return result;
    }

    /**
     * Infers the output type of this expression tree. Unknown is returned when nothing can be
     * inferred, and the result is a hint, not a declared data type.
     */
    public ExpressionOutputType getExpressionOutputTypeRecursive()
    {
        // caution, this may return a constrained result rather than an absolute result
        // in other words its for intelligent processing by making inferences based on typical usage
        // therefore its output should not be used to set data types
        
        ExpressionOutputType result = ExpressionOutputType.unknown;

        if (_operator instanceof CalculationOperators)
        {
            // For cond, only a three-operand form is inspected and operand 1 decides the type. Any
            // other operand count leaves the result unknown.
            if (CalculationOperators.cond.equals(_operator))
            {
                // the output type of a conditional is taken from its second operand
                
                if (_operandList.size() == 3)
                {
                    OperandInterface operand = _operandList.get(1);
                    if (operand instanceof GenericOperand)
                    {
                        GenericOperand genericOperand = (GenericOperand)operand;
                        if (genericOperand.isStringConstant())
                        {
                            result = ExpressionOutputType.string;
                        }
                        else if (genericOperand.isNumericConstant())
                        {
                            result = ExpressionOutputType.numeric;
                        }
                    }
                    else if (operand instanceof CalculationOperation)
                    {
                        CalculationOperation calculationOperation = (CalculationOperation)operand;
                        result = calculationOperation.getExpressionOutputTypeRecursive();
                    }
                    else
                    {
                        result = ExpressionOutputType.unknown;
                    }
                }
            }
            else
            {
                CalculationOperators calculationOperator = (CalculationOperators)_operator;
                result = calculationOperator.getExpressionOutputType();
            }
        }

        // A single-operand node whose operator gives no type, such as value, takes the type of its
        // one operand, so wrapper chains resolve down to the constant or sub-expression beneath
        // them.
        if ( ExpressionOutputType.unknown.equals(result) && (_operandList.size() == 1))
        {
            // attempt to dig deeper to find a constant to use...
            OperandInterface operand = _operandList.get(0);
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;
                if (genericOperand.isStringConstant())
                {
                    result = ExpressionOutputType.string;
                }
                else if (genericOperand.isNumericConstant())
                {
                    result = ExpressionOutputType.numeric;
                }
            }
            else if (operand instanceof CalculationOperation)
            {
                CalculationOperation calculationOperation = (CalculationOperation)operand;
                result = calculationOperation.getExpressionOutputTypeRecursive();
            }
            else
            {
                result = ExpressionOutputType.unknown;
            }
        }
        return result;
    }    
    
    /**
     * searches through this operation for the highest level sub-expressions which can be rebuilt as a
     * constant and contain an expensive computation.
     * each such expression is copied into the map under a new calculated column identifier and is
     * replaced in place by a reference to that column.
     * 
     * @param identifierToCalculationMap both the input and the target for the output
     * @param calculationSupportInfo support info for the query
     * @return the provided map with the entries added from this operation and its sub-operations
     */
    private Map<String, CalculationOperation> rebuildOneTimeRunConstantExpressionsRecursively(
            Map<String, CalculationOperation> identifierToCalculationMap, CalculationSupportInfo calculationSupportInfo)
    {
        // Set once this node has been replaced, so the rebuilt node is not searched again; it now
        // holds only a column reference.
        boolean alreadyReplacedThisLevel = false;

        // check the situation for here
        if (canThisOperatorBeRebuiltAsConstantRecursive() && containsExpensiveComputationRecursively())
        {
            // The type must be captured before the node is mutated below, because afterwards the
            // operator is value and the operands are gone.
            ExpressionOutputType outputType = this.getExpressionOutputTypeRecursive();
            
            ServerColumnType serverColumnType = ServerColumnType.getType(this, calculationSupportInfo);
            boolean returnExpectedName = false;
            boolean appendScoreCodeNumber = true;
            String newCalcColumn = calculationSupportInfo.getUniqueIdentifierProvider().getUniqueCalcColumnIdentifier(serverColumnType, "", returnExpectedName, appendScoreCodeNumber);
            // A copy goes into the map, not this node, because this node is overwritten in place
            // on the next lines. Map order is the order in which expressions are found, top-down.
            identifierToCalculationMap.put(newCalcColumn, this.getCopy());
            
            // now set this operation to a reference to the new identifier
            _operator = CalculationOperators.value;
            _operandList.clear();
            alreadyReplacedThisLevel = true;
            // After replacement this node reads the precomputed column, so the expensive work runs
            // in the one-time block instead of on every row.
            GenericOperand externalColumnOperand = GenericCalculationOperand.getExternalColumnInstance(newCalcColumn, outputType, calculationSupportInfo.getDataErrorHandler());
            _operandList.add(externalColumnOperand);            
        }
        
        // if we have not already replaced this level then check for replacement down depth
        if ( !alreadyReplacedThisLevel )
        {
            // Only descends when this level was not replaced, so a replaced expression is never
            // extracted a second time in nested pieces.
            for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++)
            {
                OperandInterface operand = _operandList.get(operandIndex);
                if (operand instanceof CalculationOperation)
                {
                    CalculationOperation calculationOperation = (CalculationOperation)operand;
                    
                    calculationOperation.rebuildOneTimeRunConstantExpressionsRecursively(identifierToCalculationMap, calculationSupportInfo);
                }
            }
        }

        return identifierToCalculationMap;
    }
    /**
     * Emits SAS code that computes each extracted constant once. Length statements and dependent
     * code come first, then an if block guarded by a flag that is missing only before the first
     * pass, then the flag is set to 1 so later rows skip the block.
     */
    private String generateOneTimeConstantsSASCode(
            CalculationSupportInfo calculationSupportInfo,
            Map<String, CalculationOperation> oneTimeRunConstantsMap,
            List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList)
    {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, ResolvedOperand> oneTimeRunConstantsResolvedOperandMap = new HashMap<String, ResolvedOperand>();
        
        stringBuilder.append('\n');

        // A single key snapshot is used by both loops, so each resolved operand is written out in
        // the same order in which it was resolved.
        String[] keyArray = oneTimeRunConstantsMap.keySet().toArray(new String[oneTimeRunConstantsMap.size()]);
        // resolve the operands first
        // note that this list needs to be iterated in the same order below.
        for (String identifier : keyArray)
        {
            if (identifier != null)
            {
                CalculationOperation calculationOperation = oneTimeRunConstantsMap.get(identifier);
                
                boolean workColumnIsNew = true;

                // generate the SAS code for the calculation, appending the calculation data item
                ResolvedOperand resolvedOperand = calculationOperation.recursivelyOutput(identifier, workColumnIsNew, calculationSupportInfo,
                        calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);
                
                oneTimeRunConstantsResolvedOperandMap.put(identifier, resolvedOperand);

                // Character results need a length statement ahead of any assignment, or SAS would
                // fix the length from the first value it sees. The length is skipped when the
                // resolved code already declares one.
                if (calculationOperation.outputsCharacterColumnRecursive(calculationSupportInfo.getNamedColumnList()))
                {
                    if (resolvedOperand.getIncludesLengthInSasCode())
                    {
                        // done
                    }
                    else
                    {
                        calculationOperation.recursivelyResolveLength(calculationSupportInfo);
                        
                        String identifierInSASCode = identifier;

                        // The length is read only after recursivelyResolveLength has run on this
                        // operation.
                        int length = calculationOperation.getConstrainedResultantLength();

                        stringBuilder.append("length");
                        stringBuilder.append(' ');
                        stringBuilder.append(identifierInSASCode);
                        stringBuilder.append(' ');
                        stringBuilder.append("$");
                        stringBuilder.append(Integer.toString(length));
                        stringBuilder.append(';');
                        stringBuilder.append('\n');
                    }
                }
            }
        }
        
        // A new flag name per call keeps each one-time block independent when several calculations
        // appear in one query.
        String oneTimeInitializerIdentifier = calculationSupportInfo.getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_va_onetime_");

        // an if which enforces that the below is only done once
        stringBuilder.append("if");
        stringBuilder.append(' ');
        stringBuilder.append('(');
        stringBuilder.append(oneTimeInitializerIdentifier);
        stringBuilder.append("=");
        stringBuilder.append(".");
        stringBuilder.append(')');
        stringBuilder.append("then"); 
        stringBuilder.append(' ');
        stringBuilder.append("do");
        stringBuilder.append(';');
        stringBuilder.append('\n');        

        // initialization for the first time
        // note that this list needs to be iterated in the same order.
        for (String identifier : keyArray)
        {
            if (identifier != null)
            {
                ResolvedOperand resolvedOperand = oneTimeRunConstantsResolvedOperandMap.get(identifier);

                stringBuilder.append(resolvedOperand.getDependentSASCode());
                
                String outputString = resolvedOperand.toStringWithParensIfNeeded();
                
                // If the resolved code already assigns the work column, adding a name= prefix here
                // would produce a doubled assignment.
                if (resolvedOperand.workColumnIsInstantiated())
                {
                    // this is done by the sas statement only
                }
                else
                {
                    stringBuilder.append(StringUtil.escapeSasLiteral(identifier)).append("=");
                }
                stringBuilder.append(outputString);
                stringBuilder.append(';');
                stringBuilder.append('\n');
            }

        }
        // end
        stringBuilder.append("end"); 
        stringBuilder.append(';');
        stringBuilder.append('\n');        

        // mark the one-time block as done
        stringBuilder.append(oneTimeInitializerIdentifier).append("=").append("1");
        stringBuilder.append(';');
        stringBuilder.append('\n');

        return stringBuilder.toString();
    }

    /**
     * With sharing allowed, the first call writes the full expression under its column name and
     * remembers that name. Later calls only assign from that first column and record it as a
     * dependency. This makes the output depend on call order.
     */
    public String constructCalculationClause(CalculationSupportInfo calculationSupportInfo,
            String calculatedColumnName, 
            List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList)
    {
        String resultClause = "";
        
        // a shared expression is written out once; later columns refer to the first column
        if (isAllowSharing())
        {
            // The first caller becomes the parent, which holds the full expression. This field is
            // never reset here, so one instance serves a single query build.
            if (_columnNameWhereExpressionExpanded == null)
            {
                // this is the parent
                _columnNameWhereExpressionExpanded = calculatedColumnName;
                
                // write the output we actually need
                resultClause = constructCompleteCalculationClause(calculationSupportInfo,
                        calculatedColumnName, 
                        calculatedColumnsReferredToList, 
                        internalCalculatedColumnList);
            }
            else
            {
                // this is the child
                
                // send a reference to the parent
                StringBuilder stringBuilder = new StringBuilder();
                // The child column copies the parent column's value instead of repeating the
                // expression.
                stringBuilder.append(calculatedColumnName).append("=");
                stringBuilder.append(_columnNameWhereExpressionExpanded);
                stringBuilder.append(";");
                resultClause = stringBuilder.toString();
                
                // add the parent to the list of columns which are needed for this column
                calculatedColumnsReferredToList.add(_columnNameWhereExpressionExpanded);
            }
        }
        else
        {
            // write the output we actually need
            resultClause = constructCompleteCalculationClause(calculationSupportInfo,
                    calculatedColumnName, 
                    calculatedColumnsReferredToList, 
                    internalCalculatedColumnList);
        }
        return resultClause;        
    }
    private String constructCompleteCalculationClause(
        CalculationSupportInfo calculationSupportInfo,
        String calculatedColumnName, 
        List<String> calculatedColumnsReferredToList, 
        List<String> internalCalculatedColumnList)
    {
        // This must run before the main clause is generated. Rebuilding mutates the tree so that
        // the main clause refers to the one-time columns, and the one-time block must come before
        // their use in the output.
        StringBuilder stringBuilder = new StringBuilder();
        // positioning of this is important, before the clause so it gets initialized once only
        Map<String, CalculationOperation> oneTimeRunConstantsMap = new LinkedHashMap<String, CalculationOperation>();
        // A LinkedHashMap keeps the one-time columns in discovery order, which is the order in
        // which their code is emitted.
        rebuildOneTimeRunConstantExpressionsRecursively(oneTimeRunConstantsMap, calculationSupportInfo);
        if (oneTimeRunConstantsMap.size() > 0)
        {
            stringBuilder.append(
                    generateOneTimeConstantsSASCode(calculationSupportInfo, oneTimeRunConstantsMap, calculatedColumnsReferredToList,  internalCalculatedColumnList));
        }
        
        // add any of those to the internalCalculatedColumnList so they can be used as work columns
        Set<String> keys = oneTimeRunConstantsMap.keySet();
        // The one-time columns are registered as internal work columns, and duplicates are skipped
        // so each name appears only once.
        for (String identifier : keys)
        {
            if ((identifier != null) && !internalCalculatedColumnList.contains(identifier))
            {
                internalCalculatedColumnList.add(identifier);
            }
        }
        
        // generate the SAS code for the calculation, appending the calculation data item
        boolean workColumnIsNew = true;
        
        ResolvedOperand resolvedOperand =
            recursivelyOutput(calculatedColumnName, workColumnIsNew, calculationSupportInfo,
                calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);
 
        if (resolvedOperand.isConditionalExpression())
        {
            // the sas statements for such a clause are complete
            stringBuilder.append(resolvedOperand.getSASCodeStatements());
        }
        else if (resolvedOperand.isComplex())
        {
            stringBuilder.append(resolvedOperand.getDependentSASCode());
            // in this form we know this is simply to be appended
            stringBuilder.append(resolvedOperand.getSASCodeStatements());
        }
        else
        {
            // A simple string-valued SAS clause gets a length statement ahead of the assignment.
            // The length comes from this operation's constrained resultant length.
            if (resolvedOperand.isType(ResolvedOperand.OperandType.sasclause) && resolvedOperand.isresultType(ResolvedOperand.ResultType.string))
            {
                // outputting a length for the expression
                stringBuilder.append("length").append(' ').append(calculatedColumnName).append(' ').append("$").append(Integer.toString(getConstrainedResultantLength())).append(';').append('\n');
            }                
            
            stringBuilder.append(resolvedOperand.getDependentSASCode());
            stringBuilder.append(calculatedColumnName).append("=");
            stringBuilder.append(resolvedOperand.toStringWithParensIfNeeded()).append(";");
        }

        return stringBuilder.toString();
    }

    /**
     * because this operation may be part of a larger expression, we return a ResolvedOperand
     * in place of the string like the constructClause(,,) for other types return
     * 
     */
    @Override
    public ResolvedOperand constructCalculationClause(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew)
    {
        List<ResolvedOperand> resolvedOperands = getResolvedOperandList(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, workColumnName, workColumnIsNew);        
        
        // Resolved operands are handed on in operand order, with ordered-list members flattened in
        // place, so operator code depends on that position order.
        return CalculationOperators.constructCalculationClause(this, resolvedOperands, workColumnName, workColumnIsNew, internalCalculatedColumnList, calculationSupportInfo.getDataErrorHandler());
    }

    private List<ResolvedOperand> getResolvedOperandList(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew)
    {
        List<ResolvedOperand> resolvedOperands = new ArrayList<ResolvedOperand>();
                
        for (OperandInterface operand : _operandList)
        { 
            // These instanceof checks are not exclusive. An operand matching more than one type is
            // resolved once per matching branch, and null results from calculation operands are
            // dropped.
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;        
                // specialized clause construction for generic operand so we can put the pieces together how we want them
                ResolvedOperand resolvedOperand = genericOperand.constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);
                resolvedOperands.add(resolvedOperand);
            }

            if (operand instanceof CalculationOperandInterface)
            {
                CalculationOperandInterface calcClauseOperand = (CalculationOperandInterface)operand;
                ResolvedOperand resolvedOperand = calcClauseOperand.constructCalculationClause(calculationSupportInfo, 
                        calculatedColumnsReferredToList, 
                        internalCalculatedColumnList, workColumnName, workColumnIsNew);
                
                if (resolvedOperand != null)
                {
                    resolvedOperands.add(resolvedOperand);
                }
            }        
            // Members of an ordered list are added one by one at the list's position, not as a
            // single nested entry.
            if (operand instanceof CalculationOrderedListOperand)
            {
                CalculationOrderedListOperand orderedList = (CalculationOrderedListOperand)operand;
                List<OperandInterface> orderedOperandList = orderedList.getOrderedOperandList();
                
                if (orderedOperandList != null)
                {    
                    // resolve each operand of the ordered list in the same way
                    for (OperandInterface operandInList: orderedOperandList)
                    {
                        if (operandInList instanceof GenericOperand)
                        {
                            GenericOperand genericOperand = (GenericOperand)operandInList;        
                            ResolvedOperand resolvedOperand = genericOperand.constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);
                            resolvedOperands.add(resolvedOperand);
                        }

                        if (operandInList instanceof CalculationOperandInterface)
                        {
                            CalculationOperandInterface calcClauseOperand = (CalculationOperandInterface)operandInList;
                            ResolvedOperand resolvedOperand = calcClauseOperand.constructCalculationClause(calculationSupportInfo, 
                                    calculatedColumnsReferredToList, 
                                    internalCalculatedColumnList, workColumnName, workColumnIsNew);
                            
                            if (resolvedOperand != null)
                            {
                                resolvedOperands.add(resolvedOperand);
                            }
                        }
                    }
                }
            }
        }

        return resolvedOperands;
    }

    /**
     * used during the evaluation of a post aggregate calculation
     */
    public Double evaluateOperandToUnderlyingDouble(OperandInterface calculationOperand,
            PostAggregateAnalysisSet postAggregateAnalysisSet) 
    {
        // Defaults to the cell total, so the value is read from the result and row that
        // postAggregateAnalysisSet returns for TotalType.cellTotal.
        return evaluateOperandToUnderlyingDouble(calculationOperand, postAggregateAnalysisSet, TotalType.cellTotal);
    }
    /**
     * Returns either a Double or, for character columns and string constants, the raw text.
     * Callers must handle both types.
     */
    public Object evaluateOperandToUnderlyingValue(OperandInterface calculationOperand,
            PostAggregateAnalysisSet postAggregateAnalysisSet, TotalType totalType)
    {
        String dataItemIdentifier = null;
        InternalResultInterface resultInterface = null;
        int resultRowIndex = 0;
        
        // the result and row for the requested total type
        resultInterface = postAggregateAnalysisSet.getResult(totalType); 
        resultRowIndex = postAggregateAnalysisSet.getRowIndex(totalType);

        if (calculationOperand instanceof CalculationOperation)
        {
            CalculationOperation calculationOperation = (CalculationOperation)calculationOperand;                       
            return calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
        }
        else if (calculationOperand instanceof GenericOperand)
        {
            // A data item that arrives while no result is available for the total type is not
            // resolved and falls through to the error report at the end.
            if ( ((GenericOperand)calculationOperand).isDataItem() && resultInterface != null)
            {
                // find the column in the aggregated result which corresponds to the data item
                dataItemIdentifier = ((GenericOperand)calculationOperand).getDataItemIdentifier();
                if (dataItemIdentifier == null)
                {
                    postAggregateAnalysisSet.reportError("unable to find data item in post aggregate calculation");
                    return convertToDouble(null); // not found
                }

                // Lookup by data item comes first. If it is not found, a column with the same name
                // is searched for.
                DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, resultInterface);
                if (dataItemInfo.wasFound())
                {
                    int columnIndex = dataItemInfo.getStartColumn();
                        
                    ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(columnIndex);
                    if (EqualsUtil.areEquals(columnInfo.getDataType(), "character"))
                    {
                        // Character cells are returned as they are, since converting them to a
                        // double would lose the text.
                        return resultInterface.getCellAt(resultRowIndex,columnIndex);
                    }

                    // get the value
                    return convertToDouble(resultInterface.getCellAt(resultRowIndex,columnIndex));
                }

                // not found as a data item, look for a column with that name
                int columnCount = resultInterface.getColumnCount();
                for (int columnIndex=0; columnIndex < columnCount; columnIndex++)
                {
                    ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(columnIndex);                  
                    // A name-only match returns only a missing value of the column's type, never
                    // the cell value. A column whose type is not character, numeric or date keeps
                    // the search going.
                    if (EqualsUtil.areEquals(columnInfo.getName(), dataItemIdentifier))
                    {
                        // only a missing value of the column's type is returned
                        if (EqualsUtil.areEquals("character", columnInfo.getDataType()))
                        {
                            return " ";
                        }
                        
                        if (EqualsUtil.areEquals("numeric", columnInfo.getDataType()))
                        {
                            return BidataConstants.MISSING_NUMERIC_DOUBLE;
                        }
                        else if (EqualsUtil.areEquals("date",columnInfo.getDataType()))
                        {
                            return BidataConstants.MISSING_NUMERIC_DOUBLE;
                        }                        
                    }
                }     
            }
            else
            {
                GenericOperand genericOperand = (GenericOperand)calculationOperand;
                if (genericOperand.isNumericConstant() )
                {
                    // must be a number, maybe missing
                    String doubleValueString = ((GenericOperand)calculationOperand).getValue();
                    Double doubleValue = null;
                    
                    try
                    {
                        // Numeric constants that cannot be parsed become the missing double rather
                        // than throwing.
                        doubleValue = Double.valueOf(doubleValueString);
                    }    
                    catch (NumberFormatException e)
                    {
                        return MathUtil.MISSING_DOUBLE;
                    }
                    return doubleValue;
                }
                else
                {
                    // character is fine, return the value as text
                    String value = genericOperand.getValue();
                    // String constants are stored quote-encoded and are decoded before use as a
                    // value.
                    value = StringUtil.unencodeSingleQuoteString(value);
                    return value;
                }
            }
        }

        // This is reached for an unsupported operand type, a data item with no result, or a name
        // that matches no column; each reports an error and returns the converted missing value.
        postAggregateAnalysisSet.reportError("unable to resolve calculation operand correctly");
        
        return convertToDouble(null); // not found
    }
    
}
