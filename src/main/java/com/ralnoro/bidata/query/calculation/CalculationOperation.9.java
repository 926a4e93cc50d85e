package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.ConstantModifiers;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface {

    /**
     * Check if the given keyword is the first operand.
     */
    private boolean isKeywordFirstOperand(CalculationKeywordOperand keywordOperand) {
        boolean result = false;
        if ( _operandList != null && _operandList.size() > 0) {
            OperandInterface operand = _operandList.get(0);
            if (operand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, operand)) {
                result =  true;
            }
        }
        return result;
    }

    /**
     * Check if the given keyword is the second operand.
     */
    private boolean isKeywordSecondOperand(CalculationKeywordOperand keywordOperand) {
        boolean result = false;
        if ( _operandList != null && _operandList.size() > 1) {
            OperandInterface operand = _operandList.get(1);
            if (operand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, operand)) {
                result =  true;
            }
        }
        return result;
    }
    
    /**
     * Is the given keyword present in any of the direct operands.
     */
    private boolean isKeywordPresentInOperands(CalculationKeywordOperand keywordOperand) {
        boolean result = false;
        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, thisOperationOperand) ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Recursively split string constants longer than maxCharLengthOfConstants
     * into a concatenation of shorter string constants.
     * 
     * @param maxCharLengthOfConstants maximum length of a single string constant
     */
    public void cleanExpressionForExcessivelyLargeConstantStrings(int maxCharLengthOfConstants) {
        /*
         * recursively fix excess calculation constants
         */
        for(OperandInterface thisOperationOperand : _operandList) {
            // Children are split first. A newly built concatenate holds only short constants, so
            // it never needs to be visited again.
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.cleanExpressionForExcessivelyLargeConstantStrings(maxCharLengthOfConstants);
            }
        }
        // The null check comes after the loop above has already iterated _operandList, so it
        // guards nothing for that loop.
        if (_operandList != null) {
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            boolean rebuiltOperand = false;
            for(OperandInterface operand : _operandList) {
                if (operand instanceof GenericOperand) {
                    GenericOperand genericOperand = (GenericOperand) operand;
                    if (genericOperand.isStringConstant()) {
                        String encodedValue = genericOperand.getValue();
                        String unencodedValue = StringUtil.unencodeSingleQuoteString(encodedValue);
                        // The length is measured on the unencoded text, so quote escapes do not
                        // count toward the limit.
                        if (unencodedValue.length() > maxCharLengthOfConstants) {
                            CalculationOperation concatenate = new CalculationOperation(CalculationOperators.concatenate);
                            StringBuffer stringBeingRebuilt = new StringBuffer(unencodedValue);
                            // The constant is split into chunks of exactly
                            // maxCharLengthOfConstants characters, and the rest goes into a last
                            // operand. For example, 25 characters with a max of 10 become
                            // concatenate('10 chars', '10 chars', '5 chars'). The loop uses ">"
                            // rather than ">=", so the last piece is never empty. A max of zero or
                            // less would never end this loop.
                            while(stringBeingRebuilt.length() > maxCharLengthOfConstants) {
                                String subSequence = stringBeingRebuilt.substring(0,maxCharLengthOfConstants);
                                stringBeingRebuilt.delete(0,maxCharLengthOfConstants);
                                GenericOperand subStringOperand = GenericOperand.getStringInstance(subSequence, new DataErrorHandler());
                                concatenate.addOperand(subStringOperand);
                            }
                            GenericOperand subStringOperand = GenericOperand.getStringInstance(stringBeingRebuilt.toString(), new DataErrorHandler());
                            concatenate.addOperand(subStringOperand);
                            operand = concatenate;
                            rebuiltOperand = true;
                        }
                    }
                }
                newOperandList.add(operand);
            }
            // The list is swapped only when at least one operand was split, so unchanged
            // operations keep their original list object.
            if (rebuiltOperand) {
                _operandList = newOperandList;
            }
        }
    }
    
    
    public void cleanExpressionForDivideByZero() {
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                ((CalculationOperation) thisOperationOperand).cleanExpressionForDivideByZero();
            }
        }

        if (_operator != null) {

            if (_operator.equals(CalculationOperators.div)) {
                DataErrorHandler dataErrorHandler = new DataErrorHandler();
                if ( _operandList != null &&
                     _operandList.size() == 2) {

                    // The original operands are copied before the list is cleared, so both x and y
                    // can be reused below; without the copy they would be lost by clear().
                    List<OperandInterface> operandListCopy = new ArrayList<OperandInterface>();
                    operandListCopy.addAll(_operandList);
                    // The divide is rewritten in place as cond(y EQ 0, missing, x / y). Only
                    // two-operand divides are rewritten; any other count is left unchanged.
                    _operator = CalculationOperators.cond;
                    _operandList.clear();

                    /* conditional:
                     *   conditional( (y() EQ 0 ) , missing , x() / y()  )
                     */ 
                    CalculationOperation eqOperation = new CalculationOperation(CalculationOperators.eqExact);
                    // The divisor (operand index 1) is compared with exact equality against 0.0.
                    // The same operand object is also reused in the inner divide, so the divisor
                    // subtree is shared by both branches.
                    eqOperation.addOperand( operandListCopy.get(1) );

                    CalculationOperation zeroCalculation = CalculationOperation.getInstanceForDouble(0.0, dataErrorHandler);
                    eqOperation.addOperand( zeroCalculation );
                    _operandList.add(eqOperation);

                    CalculationKeywordOperand missing = CalculationKeywordOperand.getMissingInstance();
                    _operandList.add(missing);
                    
                    // This inner divide has the same operator as the outer one had. The recursion
                    // has already run on the children, so it is not visited again and cannot be
                    // wrapped a second time.
                    CalculationOperation divOperation = new CalculationOperation(CalculationOperators.div);
                    divOperation.addOperand( operandListCopy.get(0) );
                    divOperation.addOperand( operandListCopy.get(1) );
                    _operandList.add(divOperation);

                }
            }
        }
    }

    /**
     * Recursively replace conditionals whose condition can be statically evaluated
     * by the branch that the condition selects.
     */
    public void eliminateConditionalConstantsRecursively(double comparisonEpsilon, DataErrorHandlerInterface dataErrorHandler) {

        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.eliminateConditionalConstantsRecursively(comparisonEpsilon, dataErrorHandler);
            }
        }
        // Children are reduced first, so a nested conditional is already collapsed before this
        // conditional tests its own condition.
        if (_operator.equals(CalculationOperators.cond)) {
            if (_operandList.size()==3) {
                OperandInterface comparisonOperand = _operandList.get(0);
                if (comparisonOperand instanceof CalculationOperation) {
                    CalculationOperation comparisonCalculationOperation = (CalculationOperation) comparisonOperand;
                    if (comparisonCalculationOperation.canBeStaticallyAnalyzed()) {
                        List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
                        PostAggregateAnalysisSet postAggregateAnalysisSet = new PostAggregateAnalysisSet(dataErrorHandler);
                        // The condition is rewritten for epsilon comparison before it is
                        // evaluated, so the static result matches the runtime result within
                        // comparisonEpsilon.
                        comparisonCalculationOperation.rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
                        Double comparisonResult = comparisonCalculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
                        // The conditional becomes a single-operand value operation that holds only
                        // the selected branch.
                        _operator = CalculationOperators.value;
                        // The check is a reference comparison of a Double against
                        // MathUtil.FALSE_DOUBLE. Any result not judged equal by that check,
                        // including null, selects the true branch.
                        if (comparisonResult == MathUtil.FALSE_DOUBLE) {
                            OperandInterface falseOperand = _operandList.get(2);
                            _operandList.clear();
                            _operandList.add(falseOperand);
                        }
                        else {
                            OperandInterface trueOperand = _operandList.get(1);
                            _operandList.clear();
                            _operandList.add(trueOperand);
                        }
                    }
                }
            }
        }
    }

    /**
     * Can this operation be reduced to a TRUE/FALSE at compile time.
     */
    public boolean canBeStaticallyAnalyzed() {
        boolean returnValue = false;
        boolean postAggregateResultAvailable = false;
        // The flag is passed as false, so only operators supported without post-aggregate results
        // count as statically reducible.
        if (!isOperatorSupportedInMidTier(postAggregateResultAvailable)) {
            return false;
        }
        if (allOperandsCanBeStaticallyAnalyzed()) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Are all operands numeric or string constants, or operations that can be reduced at compile time?
     */
    public boolean allOperandsCanBeStaticallyAnalyzed() {
        boolean canBeStaticallyAnalyzed = true;
        // An empty operand list leaves the result true, so an operation with no operands counts as
        // statically reducible.
        for(OperandInterface operand : _operandList) {
            if (operand instanceof GenericOperand) {
                GenericOperand genericOperand = (GenericOperand) operand;
                if (genericOperand.isNumericConstant() || genericOperand.isStringConstant() ) {
                    // no op.
                }
                else {
                    canBeStaticallyAnalyzed = false;
                }
            }
            else if ( operand instanceof CalculationOperation ) {
                CalculationOperation calculationOperation = (CalculationOperation) operand;
                if (calculationOperation.canBeStaticallyAnalyzed()) {
                    // no op
                }
                else {
                    canBeStaticallyAnalyzed = false;
                }
            }
            else {
                canBeStaticallyAnalyzed = false;
            }
        }
        return canBeStaticallyAnalyzed;
    }

    /**
     * Are all operands generic operands with integer values?
     */
    public boolean allOperandsAreInteger(List<NamedColumnInterface> namedColumnList) {
        boolean result = true;
       
        // An empty operand list returns true. Nested operations always make the result false,
        // because only direct GenericOperands are checked.
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof GenericOperand) {
                result &= ((GenericOperand) thisOperationOperand).isInteger(namedColumnList);
            }
            else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Are all operands, recursively, numeric?
     */
    public boolean allOperandsNumeric(List<NamedColumnInterface> namedColumnList) {
        boolean result = true;

        // Operands that are neither operations nor GenericOperands, such as keywords, are skipped
        // and do not make the result false.
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                result &= ((CalculationOperation) thisOperationOperand).allOperandsNumeric(namedColumnList);
            }
            else if (thisOperationOperand instanceof GenericOperand) {
                result &= ((GenericOperand) thisOperationOperand).isNumeric(namedColumnList);
            }            
        }
        return result;
    }

    /**
     * Clean expressions for comparisons with Epsilon..
     * 
     * @param calculationOperator
     * @param expectedArgCount
     * @param unsubstituedExpression
     * @param comparisonEpsilon
     * @param namedColumnList
     */
    public void cleanExpressionForEpsilon(CalculationOperators calculationOperator, 
                                       int expectedArgCount, 
                                       String unsubstituedExpression, 
                                       double comparisonEpsilon,
                                       List<NamedColumnInterface> namedColumnList) 
    {
        if (_operator.equals(calculationOperator)) {
            DataErrorHandler dataErrorHandler = new DataErrorHandler();
            // The rewrite happens only when the operand count matches expectedArgCount exactly;
            // otherwise this operation is left as it is.
            if ( _operandList != null &&
                 _operandList.size() ==  expectedArgCount) {

                boolean swapOutParametersForResolvedValues = false;
                // The template expression is parsed with parameters left unsubstituted, so the
                // OPERAND_ONE/TWO/THREE and EPSILON keywords stay in place to be replaced below.
                CalculationOperation newOperation = 
                    CalculationExpressionParser.internalParse(unsubstituedExpression, swapOutParametersForResolvedValues, dataErrorHandler);
                GenericOperand epsilonOperand = GenericOperand.getDoubleInstance(comparisonEpsilon, dataErrorHandler);

                // Only up to three positional keywords are supported. Operands beyond the third
                // are not carried into the new expression.
                if (expectedArgCount > 0) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_ONE), _operandList.get(0));
                }
                if (expectedArgCount > 1) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_TWO), _operandList.get(1));
                }
                if (expectedArgCount > 2) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_THREE), _operandList.get(2));
                }
                newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                        CalculationKeyword.EPSILON), epsilonOperand);
        
                // This operation takes over the parsed template's operator and list, so the
                // original operands now live inside the template tree.
                _operator = newOperation._operator;
                _operandList = newOperation._operandList;

            }
        }
    }

    /**
     * Recursively replace every occurrence of the keyword with the given operand.
     * @param calculationKeyword
     * @param operand
     */
    public void replaceOperandRecursively(CalculationKeywordOperand calculationKeyword, OperandInterface operand) {
        boolean foundMatch = false;
        
        // A depth-first replacement is made in every child operation. Every matching direct
        // operand is then replaced with the same operand instance, so that instance may end up
        // shared in many places.
        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.replaceOperandRecursively(calculationKeyword, operand);
            }
            if (EqualsUtil.areEquals(calculationKeyword, thisOperationOperand)) {
                foundMatch = true;
            }
        }

        // A new list is built only when there is a match, so operations that do not mention the
        // keyword keep their list unchanged.
        if (foundMatch) {
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            for(OperandInterface thisOperationOperand : _operandList) {
                if (EqualsUtil.areEquals(calculationKeyword, thisOperationOperand)) {
                    newOperandList.add(operand);
                }
                else {
                    newOperandList.add(thisOperationOperand);
                }
            }
            _operandList = newOperandList;
        }
    }

    /**
     * Is any of the given keywords present in the direct operands.
     * @param keywordOperandList
     */
    private boolean isAnyKeywordInListPresentInOperands(List<CalculationKeywordOperand> keywordOperandList) {
        boolean result = false;
        for(CalculationKeywordOperand keywordOperand : keywordOperandList) {
            if (isKeywordPresentInOperands(keywordOperand)) {
                return true;
            }
        }
        return result;
    }
    
    /**
     * Static modifiers
     * 
     */
    public void cleanExpressionForStaticExpressionModifiers() {

        if (_operandList != null) {
            for(OperandInterface thisOperationOperand : _operandList) {
                if ( thisOperationOperand instanceof CalculationOperation ) {
                    CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                    operation.cleanExpressionForStaticExpressionModifiers();
                }
            }

            // The order of checks matters here. NONE wins over a no-user-selection keyword, which
            // wins over ALL. Each of these empties the operand list and turns the operation into a
            // constant match-all or match-nothing.
            if (OperationHelper.isOperatorHonoringALLorNONEorNoUserSelection(StringUtil.toString(_operator))) {
                if (isKeywordPresentInOperands(CalculationKeywordOperand.NONE_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchNothingOnNone(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesNothing;
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    _operandList.clear();
                }
                else if (isAnyKeywordInListPresentInOperands(CalculationKeywordOperand.getKeywordsForNoUserParameterSelection())) {
                    if ( OperationHelper.isOperatorSubjectToTreatParameterClearAsMissing(StringUtil.toString(_operator)) &&
                         getbooleanApplicationProperty("va.TreatParameterClearAsMissingInCalculation", true) ) {
                        _operator = CalculationOperators.booleanMatchesNothing;                            
                    }
                    else if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnNoSelectionOrNull(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesNothing;                        
                    }
                    _operandList.clear();
                }
                else if (isKeywordPresentInOperands(CalculationKeywordOperand.ALL_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnAll(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesNothing;                        
                    }
                    _operandList.clear();
                }
            }

            if (_operator != null) {
                if ((_operator.equals(CalculationOperators.ge) || _operator.equals(CalculationOperators.gt)) &&
                    (_operandList.size()==2)) {
                    // A comparison such as MAX >= x or x >= MIN is always true, so it becomes
                    // match-everything.
                    if ( isKeywordFirstOperand(CalculationKeywordOperand.MAX_KEYWORD) ||
                         isKeywordSecondOperand(CalculationKeywordOperand.MIN_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                        _operandList.clear();
                    }
                }
                
                if ((_operator.equals(CalculationOperators.le) || _operator.equals(CalculationOperators.lt)) &&
                    (_operandList.size()==2)) {
                    if ( isKeywordFirstOperand(CalculationKeywordOperand.MIN_KEYWORD) ||
                         isKeywordSecondOperand(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                        _operandList.clear();
                    }
                }

                // A between with only one bound as a keyword drops that bound. MIN as a bound
                // becomes operand0 <= operand2, and MAX as a bound becomes operand0 >= operand1.
                // The checks look at any position, including operand 0.
                if (_operator.equals(CalculationOperators.between) && (_operandList.size()==3)) {
                    if (isKeywordPresentInOperands(CalculationKeywordOperand.MIN_KEYWORD) && 
                        isKeywordPresentInOperands(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;
                        _operandList.clear();
                    }
                    else if (isKeywordPresentInOperands(CalculationKeywordOperand.MIN_KEYWORD)) {
                        _operator = CalculationOperators.le;
                        List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                        newOperandList.add( _operandList.get( 0 ) );
                        newOperandList.add( _operandList.get( 2 ) );
                        _operandList = newOperandList;
                    }
                    else if (isKeywordPresentInOperands(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.ge;
                        List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                        newOperandList.add( _operandList.get( 0 ) );
                        newOperandList.add( _operandList.get( 1 ) );
                        _operandList = newOperandList;
                    }
                }
            }

            // A no-selection keyword left in an operand is replaced with a missing-value literal.
            // Numeric keywords become ".", and string keywords become an empty quoted string.
            if (isKeywordPresentInOperands(CalculationKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                for(OperandInterface operand : _operandList) {
                    if (isOperandKeyword(operand, CalculationKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                        // The string "." is a SAS numeric missing.
                        newOperandList.add(new GenericOperand(".",new DataErrorHandler()));
                    }
                    else {
                        newOperandList.add(operand);
                    }
                }
               _operandList = newOperandList;
            }
            if (isKeywordPresentInOperands(CalculationKeywordOperand.NO_USER_SELECTION_STRING)) {
                List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                for(OperandInterface operand : _operandList) {
                    if (isOperandKeyword(operand, CalculationKeywordOperand.NO_USER_SELECTION_STRING)) {
                        newOperandList.add(new GenericOperand(StringUtil.encodeSingleQuoteStringConstant(""),new DataErrorHandler()));
                    }
                    else {
                        newOperandList.add(operand);
                    }
                }
                _operandList = newOperandList;
            }
        }
    }

    /**
     * Is this operand a specific keyword
     * @param testOperand
     * @param keywordOperand
     */
    private boolean isOperandKeyword(OperandInterface testOperand, CalculationKeywordOperand keywordOperand) {
        boolean result = false;
        if ( testOperand instanceof CalculationKeywordOperand &&
            EqualsUtil.areEquals(keywordOperand, testOperand) ) {
            result = true;
        }
        return result;
    }

    /**
     * Invoke rebuild for Epsilon comparisons..
     * @param queryProperties
     */
    public void rebuildCalculationsForEpsilon(QueryProperties queryProperties) {
        if ( queryProperties != null  ) {
            double comparisonEpsilon = 0D;
            List<NamedColumnInterface> namedColumnList = queryProperties.getNamedColumnList();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            if (queryLimits!=null) {
                comparisonEpsilon = queryLimits.getComparisonEpsilon();
            }
            // The rebuild runs only when a positive epsilon is set. A zero or missing QueryLimits
            // leaves all comparisons exact.
            if (comparisonEpsilon > 0D) {
                rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
            }
        }
    }

    /**
     * perform internal supported Calculation rebuilds for calculation
     * @param locale
     * @param maxCharLengthOfConstants
     * @param namedColumnList
     */
    public void rebuildCalculationsForInternalSupportedCalculations(Locale locale, int maxCharLengthOfConstants, List<NamedColumnInterface> namedColumnList) {
        ConstantModifiers constantModifiers = new ConstantModifiers(locale);

        /**
         * Skip SAS code and no-op expressions
         */
        if (!EqualsUtil.areEquals(_operator, CalculationOperators.sasCode) && !EqualsUtil.areEquals(_operator, CalculationOperators.noOp)) {
            /**
             * Split overly long string constants
             */
            cleanExpressionForExcessivelyLargeConstantStrings(maxCharLengthOfConstants);
        }
        /**
         * Return missing instead of dividing by zero.
         */
        cleanExpressionForDivideByZero();
        /**
         * Rebuild the between operator as comparison operators.
         */
        recursivelyRebuildBetweenAsComparisonOperators();
        /**
         * Apply constant modifiers to quoted numeric/character constants.
         */
        cleanExpressionForConstantModifiers(constantModifiers);
        /**
         * Handle keywords that are not really keywords like NONE, ALL, min, max 
         */
        cleanExpressionForStaticExpressionModifiers();
        /**
         * rebuild in clause having calculation as a series of equals
         */
        cleanExpressionForCalculationInsideIn(namedColumnList);
    }
    
    /**
     * rebuild calculation inside IN / NOT IN clause as a series of equals
     * @param namedColumnList
     */
    public void cleanExpressionForCalculationInsideIn(List<NamedColumnInterface> namedColumnList) {
       
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                ((CalculationOperation) thisOperationOperand).cleanExpressionForCalculationInsideIn(namedColumnList);
            }
        }       

        boolean rebuildIn = false;     
        // IN and NOT IN are rewritten only when some operand is a nested operation. Plain constant
        // lists are left as IN.
        if (_operator.equals(CalculationOperators.in)) {
            for (OperandInterface thisOperationOperand : _operandList) {
                if (thisOperationOperand instanceof CalculationOperation) {
                    rebuildIn = true;
                }
            }
        }
        
        if (rebuildIn) {
            rebuildInAsSeriesOfEquals(namedColumnList);
        }       
       
        boolean rebuildNotIn = false;
        if (_operator.equals(CalculationOperators.notIn)) {
            for(OperandInterface thisOperationOperand : _operandList) {
                if ( thisOperationOperand instanceof CalculationOperation ) {
                    rebuildNotIn = true;
                }
            }
        }
        if (rebuildNotIn) {
            rebuildNotInAsSeriesOfEquals(namedColumnList);
        }
    }	
    
    /**
     * rebuild the NOT IN clause as an AND of negated equals, need to decide equals or equals exact..
     * @param namedColumnList
     */
    public void rebuildNotInAsSeriesOfEquals(List<NamedColumnInterface> namedColumnList) {
        boolean useEqualExact = true;
        if (_operator.equals(CalculationOperators.notIn)) {
            // Exact equality is used when the first operand bins its value; otherwise plain
            // equality is used. With one operand or none, binning is false, and the result is an
            // AND with no terms.
            if ( !doesFirstOperandActuallyBinValue(namedColumnList) ) {
                useEqualExact = false;
            }
            OperandInterface dataItemOperand = _operandList.get(0);
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            // Every comparison shares the same data item operand instance. For example, x NOT IN
            // (a, b) becomes AND(NOT(x EQ a), NOT(x EQ b)).
            for ( int index = 1; index < _operandList.size(); index++ ) {
                OperandInterface currentOperand = _operandList.get(index);
                CalculationOperation newEqualsOperation = null;
                if (useEqualExact) {
                    newEqualsOperation = new CalculationOperation(CalculationOperators.eqExact);    
                }
                else {
                    newEqualsOperation = new CalculationOperation(CalculationOperators.eq);
                }
                newEqualsOperation.addOperand(dataItemOperand);
                newEqualsOperation.addOperand(currentOperand);
                CalculationOperation newNotOperation = new CalculationOperation(CalculationOperators.not);
                newNotOperation.addOperand(newEqualsOperation);
                newOperandList.add(newNotOperation);
            }
            _operator = CalculationOperators.and;
            _operandList = newOperandList;
        }
    }

    /**
     * Does the first operand actually bin its value; false when there are fewer than two operands.
     * @param namedColumnList
     */
    public boolean doesFirstOperandActuallyBinValue(List<NamedColumnInterface> namedColumnList) {
        if (_operandList.size()>1) {
            return doesOperandActuallyBinValue(_operandList.get(0), namedColumnList);
        }
        return false;
    }
}
