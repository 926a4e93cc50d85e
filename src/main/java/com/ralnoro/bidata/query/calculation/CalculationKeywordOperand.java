/*
 * Wraps one CalculationKeyword as an operand in a calculation tree and turns it into a
 * ResolvedOperand keyword when the calculation clause is built. Shared static instances cover
 * frequently used keywords, while constructors build new ones from a keyword, its text or another
 * operand. Equality and hashing depend on the keyword alone, so a shared instance and a freshly
 * made one with the same keyword are interchangeable in comparisons.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.abstractExpression.ConstantModifiers;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class CalculationKeywordOperand 
	implements
			CalculationOperandInterface
			, OperandInterface
{
	/**
	 * Set once by a constructor; a lookup by text can leave it as unknown.
	 */
	private CalculationKeyword _keyword;
	
	/**
	 * These shared instances are handed out as they are, for example by
	 * getKeywordsForNoUserParameterSelection.
	 */
	public static final CalculationKeywordOperand ALL_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.ALL);
	public static final CalculationKeywordOperand NONE_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.NONE);
	public static final CalculationKeywordOperand MIN_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.MIN);
	public static final CalculationKeywordOperand MAX_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.MAX);
	public static final CalculationKeywordOperand LEADING_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.LEADING);
	public static final CalculationKeywordOperand TRAILING_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.TRAILING);
	public static final CalculationKeywordOperand LEADING_AND_TRAILING_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.LEADING_AND_TRAILING);
	public static final CalculationKeywordOperand MISSING_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.missing);
	
	public static final CalculationKeywordOperand NO_USER_SELECTION_DOUBLE = new CalculationKeywordOperand(CalculationKeyword.NO_USER_SELECTION_DOUBLE);
	public static final CalculationKeywordOperand NO_USER_SELECTION_STRING = new CalculationKeywordOperand(CalculationKeyword.NO_USER_SELECTION_STRING);
	public static final CalculationKeywordOperand WITH_COMPLEMENT = new CalculationKeywordOperand(CalculationKeyword.withComplement);
	public static final CalculationKeywordOperand WITHOUT_COMPLEMENT = new CalculationKeywordOperand(CalculationKeyword.withoutComplement);
	public static final CalculationKeywordOperand TRUE_KEYWORD = new CalculationKeywordOperand(CalculationKeyword.TRUE);
	
	public CalculationKeywordOperand(CalculationKeywordOperand that)
	{
		this._keyword = that._keyword;
	}
	
	/**
	 * Text that matches no keyword name gives the unknown keyword, which
	 * constructCalculationClause later reports as an error.
	 */
	public CalculationKeywordOperand(String operandToken)
	{
		_keyword = CalculationKeyword.getCalculationKeyword(operandToken);
	}
	
	public CalculationKeywordOperand(CalculationKeyword operandToken)
	{
		_keyword = operandToken;
	}
	
	/**
	 * Returns a new list on each call, holding the two shared NO_USER_SELECTION instances, double
	 * first, then string.
	 */
	public static List<CalculationKeywordOperand> getKeywordsForNoUserParameterSelection(){
		List<CalculationKeywordOperand> keywordOperandList = new ArrayList<CalculationKeywordOperand>();
		keywordOperandList.add(NO_USER_SELECTION_DOUBLE);
		keywordOperandList.add(NO_USER_SELECTION_STRING);
		return keywordOperandList;
	}
	
	/**
	 * Copies through the copy constructor, so the copy carries the same keyword and is equal to
	 * this operand.
	 */
	public CalculationOperandInterface makeCopy()
	{
		return new CalculationKeywordOperand(this);
	}
	
	public String toString()
	{
		return _keyword.toString();
	}
	
	/**
	 * Returns a new instance on each call, unlike the shared MISSING_KEYWORD, though the two are
	 * equal under equals.
	 */
	public static CalculationKeywordOperand getMissingInstance()
	{
		return new CalculationKeywordOperand(CalculationKeyword.missing);
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof CalculationKeywordOperand))
		{
			return false;
		}
		CalculationKeywordOperand that = (CalculationKeywordOperand) other;
		return 
			EqualsUtil.areEquals(this._keyword, that._keyword)
		;
	}
	
	/**
	 * Matches equals: equal keywords give equal hash codes, and a null keyword gives zero.
	 */
	@Override
	public int hashCode()
	{
		int result = 0;
		if (_keyword != null)
		{
			result += _keyword.hashCode();
		}
		return result;
	}

	/**
	 * Maps the keyword to keyword text in a ResolvedOperand; only calculationSupportInfo is read,
	 * and only for its error handler. Most keywords keep their constant name, but missing becomes
	 * MISSING and withoutComplement becomes withOutComplement. TRUE and FALSE go through
	 * createBoolKeyword. Any other keyword, such as NONE, MIN, MAX or unknown, adds a Severe
	 * invalidInternalState error and returns null.
	 */
	public ResolvedOperand constructCalculationClause(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew) 
	{
		ResolvedOperand resolvedOperand = null;
		
		if (_keyword.equals(CalculationKeyword.missing))
		{
			resolvedOperand = ResolvedOperand.createKeyword("MISSING");
		} 
		else
		if (_keyword.equals(CalculationKeyword.ALL))
		{
			resolvedOperand = ResolvedOperand.createKeyword("ALL");
		} 
		else
		if (_keyword.equals(CalculationKeyword.LEADING))
		{
			resolvedOperand = ResolvedOperand.createKeyword("LEADING");
		} 
		else
		if (_keyword.equals(CalculationKeyword.TRAILING))
		{
			resolvedOperand = ResolvedOperand.createKeyword("TRAILING");
		} 
		else
		if (_keyword.equals(CalculationKeyword.LEADING_AND_TRAILING))
		{
			resolvedOperand = ResolvedOperand.createKeyword("LEADING_AND_TRAILING");
		} 
		else
		if (_keyword.equals(CalculationKeyword.FIRST))
		{
			resolvedOperand = ResolvedOperand.createKeyword("FIRST");
		} 
		else
		if (_keyword.equals(CalculationKeyword.LAST))
		{
			resolvedOperand = ResolvedOperand.createKeyword("LAST");
		} 
		else if (_keyword.equals(CalculationKeyword.TIME))
		{
			resolvedOperand = ResolvedOperand.createKeyword("TIME");
		} 
		else if (_keyword.equals(CalculationKeyword.DATE))
		{
			resolvedOperand = ResolvedOperand.createKeyword("DATE");
		} 
		else if (_keyword.equals(CalculationKeyword.DATETIME))
		{
			resolvedOperand = ResolvedOperand.createKeyword("DATETIME");
		} 
		else if (_keyword.equals(CalculationKeyword.DOUBLE))
		{
			resolvedOperand = ResolvedOperand.createKeyword("DOUBLE");
		} 
		else if (_keyword.equals(CalculationKeyword.withComplement))
		{
			resolvedOperand = ResolvedOperand.createKeyword("withComplement");
		} 
		else if (_keyword.equals(CalculationKeyword.withoutComplement))
		{
			resolvedOperand = ResolvedOperand.createKeyword("withOutComplement");
		} 
		else if (_keyword.equals(CalculationKeyword.TRUE) || _keyword.equals(CalculationKeyword.FALSE))
		{
			resolvedOperand = ResolvedOperand.createBoolKeyword(_keyword);
		} 
		else
		{
			// The error carries the keyword name, so the failing keyword appears in the report.
			String message = "Unable to resolve calculation keyword";
			message += _keyword.toString();
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(message));
			calculationSupportInfo.getDataErrorHandler().addError(error);
		}
		
		return resolvedOperand;
	}

	@Override
	public String getExpressionAsString() 
	{
		return this.toString();
	}
	
	@Override
	public void cleanExpressionForConstantModifiers(ConstantModifiers constantModifiers)
	{
		//nothing to do here
	}

	/**
	 * A keyword operand never counts as constant-only, whatever its keyword.
	 */
	@Override
	public boolean isOnlyConstants()
	{
		return false;
	}
}
