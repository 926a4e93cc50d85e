package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

public class CalculationOperation extends AbstractOperation 
	implements CalculationOperandInterface {

	/**
	 * Resolves one operand to a Double for the row and result chosen by totalType. Nested
	 * operations recurse, literals are parsed, data items are read from the result cell, and any
	 * failure reports an error and yields the missing value instead of throwing.
	 */
	public Double evaluateOperandToUnderlyingDouble (OperandInterface calculationOperand, 
			PostAggregateAnalysisSet postAggregateAnalysisSet,
			TotalType totalType){
			
			String dataItemIdentifier = null;
			InternalResultInterface resultInterface = null;
			int resultRowIndex = 0;
			// The result and row index are looked up before the type checks, so a literal operand
			// can fall back to parsing when no result exists for this total type.
			resultInterface = postAggregateAnalysisSet.getResult(totalType);
			resultRowIndex = postAggregateAnalysisSet.getRowIndex(totalType);
	  			
		if ( calculationOperand instanceof CalculationOperation) {
			CalculationOperation calculationOperation = (CalculationOperation) calculationOperand;
				// A nested operation is evaluated against the whole analysis set, so the totalType
				// passed here does not reach it.
				return calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
		}
		
  		if ( calculationOperand instanceof GenericOperand) {
  			// External column references cannot be resolved after aggregation; they are reported
  			// and treated as missing rather than parsed as text.
  			if ( ((GenericOperand) calculationOperand).isExternalColumnInstance() ){
  				String representation = ((GenericOperand) calculationOperand).toString();
  				postAggregateAnalysisSet.reportError("Unable to resolve raw column in post aggregate calculation:" + representation);
  				return convertToDouble(null);
  			}
  			// With no result to read from, even a data item falls through to parsing its value
  			// text, so a data item name gives MISSING_DOUBLE there rather than an error.
  			if ( !((GenericOperand) calculationOperand).isDataItem() || resultInterface == null ){
  				// not a data item, or there is no actual result to base it on:
  				// parse out the value if it was simply a number
    			String doubleValueString = ((GenericOperand) calculationOperand).getValue();
    			try{
    				Double doubleValue = Double.valueOf(doubleValueString);
    				return doubleValue;
    			} catch( NumberFormatException nfe)
    			{
    				// Unparseable text becomes the missing value without reporting an error,
    				// unlike the other failure paths.
    				return  MathUtil.MISSING_DOUBLE;
    			}
  			}

  			dataItemIdentifier = ((GenericOperand)calculationOperand).getDataItemIdentifier();
  							
  			if ( dataItemIdentifier == null){
  				postAggregateAnalysisSet.reportError("unable to find data item in post aggregate calculation");
  				return convertToDouble(null);
  			}

  			DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, resultInterface);

  			// If the data item is not among the result columns, execution falls out of this branch
  			// to the generic "unable to resolve" error below.
  			if ( dataItemInfo.wasFound() ) {
    			int columnIndex = dataItemInfo.getStartColumn();
  					
          		// Only the data item's start column is read, so a data item spread over several
          		// columns contributes just its first one.
          		return convertToDouble (resultInterface.getCellAt(resultRowIndex, columnIndex));
  			}
    	} else if ( calculationOperand instanceof CalculationKeywordOperand ) {
 			CalculationKeywordOperand keywordOperand = ( CalculationKeywordOperand) calculationOperand;
    		// The MISSING keyword is the only keyword accepted; any other keyword is reported as
    		// unsupported.
    		if ( CalculationKeywordOperand.MISSING_KEYWORD.equals( keywordOperand )){
    			return MathUtil.MISSING_DOUBLE;
    		}
	 		postAggregateAnalysisSet.reportError("unsupported keyword operand:" + keywordOperand);
			return convertToDouble(null);
    	}
  		
		
		String operandMessage = "";
		// A null operand reaches this point because no instanceof test matches null; it gets an
		// empty description in the message.
		if ( calculationOperand != null )
		{
			operandMessage = calculationOperand.toString();
		}
		postAggregateAnalysisSet.reportError("unable to resolve calculation operand correctly:" + operandMessage  );
		return convertToDouble(null);

	}

	/**
	 * Only Double and Long are converted; any other type, including null, Integer or String,
	 * yields MathUtil.MISSING_DOUBLE, so callers pass null here to get the missing value after
	 * reporting an error.
	 */
	public Double convertToDouble (Object object) {
		Double result = MathUtil.MISSING_DOUBLE;
		if ( object instanceof Double) {
			result = (Double) object;
		}else if ( object instanceof Long) {
			Long longObject = (Long) object;
			// A Long is widened to double, so values above 2^53 lose precision, e.g.
			// 9007199254740993 becomes 9007199254740992.0.
			result = (Double) longObject.doubleValue();
		}
		return result;
	}

	
	/**
	 * Folds the operands left to right with MathUtil.plus, starting from the first operand's
	 * value; an empty list reports an error and returns missing, and a single operand is returned
	 * unchanged.
	 */
	public Double evaluatePostAggregatePlus (PostAggregateAnalysisSet postAggregateAnalysisSet){
	


		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.plus( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.plus);				 
		}
       return evaluation;
	}

	/**
	 * Left fold, so (a, b, c) gives (a - b) - c, e.g. 10, 3, 2 gives 5.
	 */
	public Double evaluatePostAggregateMinus (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.minus( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}

	/**
	 * The empty-operand error is reported under the minus operator, not a min operator.
	 */
	public Double evaluatePostAggregateMin (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.functionMin( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}

	/**
	 * The empty-operand error is reported under the minus operator, not a max operator.
	 */
	public Double evaluatePostAggregateMax (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.max( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}
	
	public Double evaluatePostAggregateTimes (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0) { 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex= 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.times( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.times);				 
		}
       return evaluation;
	}

	/**
	 * Left fold, so (a, b, c) gives (a / b) / c, e.g. 24, 3, 2 gives 4; the handling of a zero
	 * divisor is left to MathUtil.dividedBy.
	 */
	public Double evaluatePostAggregateDividedBy(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0) { 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex= 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.dividedBy( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.div);				 
		}
       return evaluation;
	}

	/**
	 * Negation is done as multiplication by -1.0, so a missing operand is handled the way
	 * MathUtil.times handles it. Exactly one operand is required.
	 */
	public Double evaluatePostAggregateNeg(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		Double secondValue;
		// Unary and binary functions below check for an exact operand count; any other count
		// reports an error and returns the default.
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = -1.0;
			 evaluation =  MathUtil.times( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.neg);				 
		}
	       return evaluation;
	}

	public Double evaluatePostPow (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			calculationOperand1 = this._operandList.get(0);
			calculationOperand2 = this._operandList.get(1);
			firstValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand1  , postAggregateAnalysisSet);
			secondValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand2  , postAggregateAnalysisSet);
			evaluation = MathUtil.pow( firstValue, secondValue );
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.pow);				 
		}
	       return evaluation;
	}

	public Double evaluatePostRoot (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			calculationOperand1 = this._operandList.get(0);
			calculationOperand2 = this._operandList.get(1);
			firstValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand1  , postAggregateAnalysisSet);
			secondValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand2  , postAggregateAnalysisSet);
			evaluation = MathUtil.root( firstValue, secondValue );
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.root);				 
		}
	       return evaluation;
	}

	public Double evaluatePostAbs (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.abs( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.abs);				 
		}
	       return evaluation;
	}
	
	public Double evaluatePostExp (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.exp( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.exp);				 
		}
	       return evaluation;
	}

	public Double evaluatePostLn (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.ln( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ln);				 
		}
	       return evaluation;
	}

	public Double evaluatePostLog (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 evaluation =  MathUtil.log( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.log);				 
		}
	       return evaluation;
	}

	public Double evaluateFilterMatchesEverything (PostAggregateAnalysisSet postAggregateAnalysisSet){
			return MathUtil.TRUE_DOUBLE;
	}

	public Double evaluateFilterMatchesNothing (PostAggregateAnalysisSet postAggregateAnalysisSet){
			return MathUtil.FALSE_DOUBLE;
	}

	public Double evaluatePostMod (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 evaluation =  MathUtil.mod( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.mod);				 
		}
	       return evaluation;
	}
	
	/**
	 * Compares the underlying values with cellTotal rather than as doubles, so strings can be
	 * compared too. A wrong operand count gives FALSE_DOUBLE, not missing.
	 */
	public Double evaluatePostEq(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;		
		Object firstValue;	
		Object secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingValue(calculationOperand1 , postAggregateAnalysisSet, TotalType.cellTotal );
			 secondValue = this.evaluateOperandToUnderlyingValue(calculationOperand2 , postAggregateAnalysisSet,TotalType.cellTotal );			 
			 evaluation = compareForEquality( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.eq);				 
		}
	       return evaluation;
	}

	/**
	 * Because it is built on evaluatePostEq, a wrong operand count reports an error and then
	 * returns TRUE_DOUBLE.
	 */
	public Double evaluatePostNe(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = evaluatePostEq(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
	}
	
	/**
	 * Only a result equal to FALSE_DOUBLE becomes TRUE_DOUBLE; null also becomes TRUE_DOUBLE, and
	 * every other value, including missing, becomes FALSE_DOUBLE.
	 */
	public Double invertResult (Double result) {
		Double evaluation  = MathUtil.TRUE_DOUBLE;
        if ( result != null )
        {
      	  if ( result.equals(MathUtil.FALSE_DOUBLE)) {
	        	evaluation = MathUtil.TRUE_DOUBLE;
	        } else {
	        	evaluation = MathUtil.FALSE_DOUBLE;
	        }
	    }
		return evaluation;
	}
	
	public Double evaluatePostNotIn(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = evaluatePostIn(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
		
	}	 

	/**
	 * A wrong operand count makes evaluatePostIsMissing return FALSE_DOUBLE, so this returns
	 * TRUE_DOUBLE after reporting the error.
	 */
	public Double evaluatePostIsNotMissing(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = evaluatePostIsMissing(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
		
	}	 

	public Double evaluatePostIsMissing(PostAggregateAnalysisSet postAggregateAnalysisSet){

		Double evaluation  = MathUtil.FALSE_DOUBLE;
		Object someValue;
		if ( this._operandList.size() == 1) { 
			 someValue = this.evaluateOperandToUnderlyingValue( this._operandList.get(0) , postAggregateAnalysisSet, TotalType.cellTotal);			 
			
			 // String values get their own missing test without unescaping; every other type is
			 // tested by MathUtil.isMissing.
			 if ( someValue instanceof String )
		       {
		    	   if ( StringUtil.isMissingStringValueWithoutUnescape(  (String) someValue) )
		    	   {
		    		   evaluation = MathUtil.TRUE_DOUBLE;
		    	   } 
		    	   else
		    	   {
		    		   evaluation = MathUtil.FALSE_DOUBLE;
		    	   }			
		       }
		       else
		       {
		    	   
		    	   evaluation = MathUtil.isMissing(someValue);
		       }
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ismissing);				 
		}
       return evaluation;
		
	}

	/**
	 * Takes three operands and passes them to MathUtil.outsideExcludingBounds in list order; any
	 * other count reports an error and returns FALSE_DOUBLE.
	 */
	public Double evaluatePostOutsideExcludingBounds(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		OperandInterface calculationOperand3 = null;
		Double firstValue;
		Double secondValue;
		Double thirdValue;
		
		if ( this._operandList.size() == 3) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 calculationOperand3 = this._operandList.get(2);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 thirdValue  = this.evaluateOperandToUnderlyingDouble( calculationOperand3, postAggregateAnalysisSet);
			 evaluation =  MathUtil.outsideExcludingBounds( firstValue, secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.outsideExcludingBounds);				 
		}
	       return evaluation;

	}

	/**
	 * Same as the excluding form, but the test is MathUtil.outsideIncludingBounds.
	 */
	public Double evaluatePostOutsideIncludingBounds(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		OperandInterface calculationOperand3 = null;
		Double firstValue;
		Double secondValue;
		Double thirdValue;
		
		if ( this._operandList.size() == 3) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 calculationOperand3 = this._operandList.get(2);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 thirdValue  = this.evaluateOperandToUnderlyingDouble( calculationOperand3, postAggregateAnalysisSet);
			 evaluation =  MathUtil.outsideIncludingBounds( firstValue, secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.outsideIncludingBounds);				 
		}
	       return evaluation;
	}

	
	/**
	 * Returns the index of the first column whose base data item identifier matches; otherwise,
	 * for hierarchy columns, its level name or hierarchy name; otherwise, for flat columns, its
	 * column name. Returns -1 if nothing matches.
	 */
	int findDataItemInfo( String dataItemIdentifier, InternalResultInterface result ){

		int foundColumn =-1;
		int columnCount = result.getColumnCount();
		// The loop stops at the first match, so when identifiers are duplicated the leftmost
		// column wins.
		for ( int columnIndex =0 ; ( columnIndex < columnCount ) &&  (foundColumn < 0 ) ; columnIndex++ ){
			ColumnInfoInterface columnInfo = null;
			columnInfo = result.getColumnInfo(columnIndex);
			if ( columnInfo != null ) {
				// The base data item identifier is checked first on every column, so it takes
				// precedence over level, hierarchy and column names on that column.
				String baseDataItem = columnInfo.getProperty( "baseDataItemIdentifier" );
				Hierarchy hierarchy = columnInfo.getHierarchy();
				if ( EqualsUtil.areEquals( dataItemIdentifier, baseDataItem ) ) {
					foundColumn = columnIndex; 
				} else if ( hierarchy != null ) {
					String levelName = columnInfo.getLevelName();
					if ( EqualsUtil.areEquals( dataItemIdentifier, levelName ) ) {
						foundColumn = columnIndex; 
					} else if ( EqualsUtil.areEquals( dataItemIdentifier, hierarchy.getName() ) ) {
						foundColumn = columnIndex; 										  
					}
				}  else if ( EqualsUtil.areEquals( dataItemIdentifier, columnInfo.getName() ) ) {
					foundColumn = columnIndex; 				
				}
			}	
		}
		return foundColumn;
	}

}
