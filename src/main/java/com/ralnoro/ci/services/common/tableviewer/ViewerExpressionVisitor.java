/*
 * Turns a parsed filter expression into the body of a SQL-style WHERE clause by visiting its
 * function nodes and appending text to one shared buffer. visitFunction routes and/or to
 * parseLogicalFunction, which wraps each argument in parentheses. It routes comparison and pattern
 * functions to parseArguments, which validates the argument count, checks the column, then quotes
 * and appends one predicate per value. The column list given at construction drives both the
 * column check and the choice of quoting. Call getSearchString after the expression has accepted
 * this visitor to read the finished clause.
 */
package com.ralnoro.ci.services.common.tableviewer;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.commons.expr.BaseVisitor;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.Function;
import com.ralnoro.commons.expr.SimpleName;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.SASFormat;
import com.ralnoro.util.Strings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ViewerExpressionVisitor extends BaseVisitor {
	private static Logger logger = Logger.getLogger(ViewerExpressionVisitor.class);

	/**
	 * Operator names as they appear in the expression; parseArguments compares them without regard
	 * to case.
	 */
	private static final String OPERATOR_EQUALS = "eq";
	private static final String OPERATOR_NE = "ne";
    private static final String OPERATOR_LT = "lt";
    private static final String OPERATOR_LTE = "le";
    private static final String OPERATOR_GT = "gt";
    private static final String OPERATOR_GTE = "ge";

    private static final String OPERATOR_CONTAINS = "contains";
    private static final String OPERATOR_STARTSWITH = "startsWith";
    private static final String OPERATOR_ENDSWITH = "endsWith";
    private static final String OPERATOR_IN = "in";

	private static final String OPERATOR_AND = "and";
	private static final String OPERATOR_OR = "or";

	private static final String OPERATOR_ISNULL = "isNull";

	/**
	 * Fragments used to assemble the clause text.
	 */
	private static final String SPACE = " ";
    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    private static final char SINGLE_QUOTE = '\'';
    private static final char DOUBLE_QUOTE = '"';
    private static final String PERCENT = "%";
    private static final char DOLLAR_SIGN = '$';
    private static final String LIKE = "LIKE";
    private static final String TRUE = "true";
    private static final String WHERE = "WHERE";
    private static final String IS_NULL = "IS NULL";


    /**
     * Compared, ignoring case, with the TYPE entry of a column map to pick the quoting rule.
     */
    static final String STRING_TYPE = "String";
    static final String INTEGER_TYPE = "Integer";
    /**
     * Suffix added after a quoted value for date-formatted integer columns, so 01JAN2020 becomes
     * '01JAN2020'dt.
     */
    private static final String DT = "dt";



    /**
     * Names that visitFunction sends to parseArguments with an AND aggregator; in, and and or are
     * matched before this list is consulted.
     */
    private static List<String> supportedOperators = new ArrayList<String>();



    static {
    	supportedOperators.add(OPERATOR_EQUALS);
    	supportedOperators.add(OPERATOR_NE);
    	supportedOperators.add(OPERATOR_LT);
    	supportedOperators.add(OPERATOR_LTE);
    	supportedOperators.add(OPERATOR_GT);
    	supportedOperators.add(OPERATOR_GTE);

    	supportedOperators.add(OPERATOR_CONTAINS);
    	supportedOperators.add(OPERATOR_STARTSWITH);
    	supportedOperators.add(OPERATOR_ENDSWITH);

    	//this is handled as an isNull
    	supportedOperators.add(OPERATOR_ISNULL);
    }


    /**
     * Collects the clause body across every visit and is never cleared, so one instance builds one
     * clause.
     */
    private StringBuilder sb = null;
    /**
     * Each map describes one column through the keys NAME, TYPE and FORMAT; with an empty list,
     * checkColumn rejects every column.
     */
    private List<Map<String,String>> colTypes = null;

    public ViewerExpressionVisitor() {
		this.sb = new StringBuilder();
		this.colTypes = new ArrayList<Map<String,String>>();
	}

	/**
	 * Copies the entries into this visitor's own list; a null or empty argument leaves the list
	 * empty.
	 */
	public ViewerExpressionVisitor(List<Map<String,String>> colTypes) {
		this();

		if(CollectionUtil.hasEntries(colTypes)) {
			this.colTypes.addAll(colTypes);
		}
	}

	/**
	 * Adds the WHERE prefix only when something was appended, so a body of (A EQ 1) yields " WHERE
	 * (A EQ 1)" and an empty body yields an empty string.
	 */
	public String getSearchString() {
		if(this.sb.length() > 0) {
			StringBuilder retSt = new StringBuilder();
			retSt.append(SPACE).append(WHERE).append(SPACE).append(this.sb);
			return retSt.toString();
		}
		else {
			return this.sb.toString();
		}
	}

   /**
    * Returns the node unchanged; its only effect is the text appended to sb.
    */
   @Override
   public Expression visitFunction(Function function) {

		String name = function.getFunctionName();
		logger.trace("Starting parse function: " + name);

		if(OPERATOR_AND.equalsIgnoreCase(name)) {
			parseLogicalFunction(function,OPERATOR_AND.toUpperCase());
		}
		else if(OPERATOR_OR.equalsIgnoreCase(name)) {
			parseLogicalFunction(function,OPERATOR_OR.toUpperCase());
		}
		else if(OPERATOR_IN.equalsIgnoreCase(name)) {
			// in(col, 1, 2) becomes (col EQ 1) OR (col EQ 2), each value being tested for
			// equality.
			parseArguments(function, name, OPERATOR_EQUALS, OPERATOR_OR.toUpperCase());
		}

		else if (OPERATOR_CONTAINS.equalsIgnoreCase(name)) {
			// Several values are joined by OR: contains(n, a, b) gives (n LIKE '%a%') OR (n LIKE
			// '%b%').
			parseArguments(function, name, OPERATOR_CONTAINS, OPERATOR_OR.toUpperCase());
		}

		else if (supportedOperators.contains(name)) {
			parseArguments(function, name, name, OPERATOR_AND.toUpperCase());
		}
		else {
			// Unrecognised functions append nothing themselves, but their arguments are still
			// visited so that nested functions can add text.
			for (Expression expr : function.getArguments()){
				expr.accept(this);
			}
		}

		logger.trace("Finished parsing function: " + name);
		return function;
	}

   	/**
   	 * Wraps each argument in parentheses and joins them with the aggregator. A bare name is
   	 * treated as a boolean column, so and(a, eq(b, 1)) on an Integer column b yields (a EQ true)
   	 * AND (b EQ 1).
   	 */
   	private void parseLogicalFunction(Function function, String aggregator) {
   	   logger.trace("Parsing logical function: " + function.getName());
   	   List<Expression> expressions = function.getArguments();
   	   boolean isFirst = true;
   	   for(Expression expression : expressions) {
   		   if(!isFirst) {
   			   this.sb.append(SPACE).append(aggregator).append(SPACE);
   		   }

   		   this.sb.append(OPEN_PAREN);

   		   if (expression instanceof SimpleName) {
   			   checkColumn(((SimpleName) expression).getText());
   			   this.sb.append(((SimpleName) expression).getText()).append(SPACE)
   			   	.append(OPERATOR_EQUALS.toUpperCase())
   			   	.append(SPACE).append(TRUE);
   		   }
   		   else {
   			   expression.accept(this);
   		   }

   		   this.sb.append(CLOSE_PAREN);
   		   isFirst = false;
   	   }

   	   logger.trace("Finished parsing logical function: " + function.getName());

   	}

    /**
     * The first argument is the column and the rest are values. Each distinct value adds one
     * predicate, joined by the aggregator, and each predicate is parenthesised only when there is
     * more than one value.
     */
    private void parseArguments(Function function, String name, String operator, String aggregator) {
    	logger.trace("Parsing arguments for " + name);
    	List<Expression> args = function.getArguments();
		validateArgs(name, args);
		String key = decodeString(args.get(0).toString());
		logger.trace("Arguments key = " + key);
		int index = 0;
		// LinkedHashSet keeps the values in order and drops duplicates, so eq(x, 1, 1) emits the
		// single predicate x EQ 1 without parentheses.
		Set<String> values = new LinkedHashSet<String>(args.size() -1);
		for (Expression arg : args){

			//Skip the first arg since it is the key
			if(index++ == 0) continue;

			String value = decodeString(arg.toString());
			values.add(value);
		}

		// A key starting with a dollar sign is refused before the column check.
		if (key.trim().charAt(0)==DOLLAR_SIGN) {
			Object[] errArgs = new String[1];
			errArgs[0] = key;
			throw new CIException(Messages.getMessage("TableViewer.unsupportedArgument.fmt.txt", errArgs));
		}
		checkColumn(key);

		// The normalized key is what gets written, while the type lookups below use the raw
		// trimmed key.
		String actualKey = XMLUtil.normalize(key);

		// Only isNull gets here with no values, because validateArgs requires at least one value
		// for every other name; isNull(col) gives col IS NULL.
		if(values.isEmpty()) {
			this.sb.append(actualKey);

			if (OPERATOR_ISNULL.equalsIgnoreCase(operator)) {
				this.sb.append(SPACE).append(IS_NULL);
			}
			else{
				this.sb.append(SPACE).append(OPERATOR_EQUALS.toUpperCase()).append(SPACE).append(TRUE);
			}
		}
		else {
			boolean first = true;
			for(String value : values) {
				String actualValue = XMLUtil.normalize(value);
				if(!first) {
					this.sb.append(SPACE).append(aggregator).append(SPACE);
				}

				if (values.size() > 1){
					this.sb.append(OPEN_PAREN);
				}

				this.sb.append(actualKey);
				logger.trace("Arguments value = " + value + " - actual = "+ actualValue);

				// String columns are quoted when isQuoteString asks for it, and date-formatted
				// integer columns are always quoted with the dt suffix. Other values are written
				// bare, so a String value John Smith becomes 'John Smith' because of its space,
				// while abc stays abc.
				if (OPERATOR_EQUALS.equalsIgnoreCase(operator)){

					if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}
					else if (isDateColumn(key.trim())) {
					   actualValue = quoteString(actualValue) + DT;
					}
					this.sb.append(SPACE).append(OPERATOR_EQUALS.toUpperCase()).append(SPACE).append(actualValue);

				} else if (OPERATOR_NE.equalsIgnoreCase(operator)) {
					if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}
					else if (isDateColumn(key.trim())) {
						actualValue = quoteString(actualValue) + DT;
					}

					this.sb.append(SPACE).append(OPERATOR_NE.toUpperCase()).append(SPACE).append(actualValue);

				} else if (OPERATOR_LT.equalsIgnoreCase(operator)) {
					// The ordering comparisons apply the same quoting as equality, but test for a
					// date column first.
					if (isDateColumn(key.trim())) {
					       actualValue = quoteString(actualValue) + DT;
					}
					else if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}

					this.sb.append(SPACE).append(OPERATOR_LT.toUpperCase()).append(SPACE).append(actualValue);
				} else if (OPERATOR_LTE.equalsIgnoreCase(operator)) {

					if (isDateColumn(key.trim())) {
						actualValue = quoteString(actualValue) + DT;
					}
					else if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}

					this.sb.append(SPACE).append(OPERATOR_LTE.toUpperCase()).append(SPACE).append(actualValue);

				} else if (OPERATOR_GT.equalsIgnoreCase(operator)) {
					if (isDateColumn(key.trim())) {
						actualValue = quoteString(actualValue) + DT;
					}
					else if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}

					this.sb.append(SPACE).append(OPERATOR_GT.toUpperCase()).append(SPACE).append(actualValue);

				} else if (OPERATOR_GTE.equalsIgnoreCase(operator)) {
					if (isDateColumn(key.trim())) {
						actualValue = quoteString(actualValue) + DT;
					}
					else if (isStringColumn(key.trim()) && isQuoteString(actualValue)) {
						actualValue = quoteString(actualValue);
					}

					this.sb.append(SPACE).append(OPERATOR_GTE.toUpperCase()).append(SPACE).append(actualValue);

				} else if (OPERATOR_CONTAINS.equalsIgnoreCase(operator)) {
					actualValue = actualValue.replaceAll(PERCENT, "\\" + PERCENT);
					actualValue = quoteString(PERCENT + actualValue + PERCENT);
					this.sb.append(SPACE).append(LIKE).append(SPACE).append(actualValue);

				} else if (OPERATOR_STARTSWITH.equalsIgnoreCase(operator)) {
					actualValue = actualValue.replaceAll(PERCENT, "\\" + PERCENT);
					// Only a trailing wildcard is added, so abc becomes 'abc%'.
					actualValue = quoteString(actualValue + PERCENT);
					this.sb.append(SPACE).append(LIKE).append(SPACE).append(actualValue);
				}
				else if (OPERATOR_ENDSWITH.equalsIgnoreCase(operator)) {
					actualValue = actualValue.replaceAll(PERCENT, "\\" + PERCENT);
					// Only a leading wildcard is added, so abc becomes '%abc'.
					actualValue = quoteString(PERCENT + actualValue);
					this.sb.append(SPACE).append(LIKE).append(SPACE).append(actualValue);
				}
				else if (OPERATOR_ISNULL.equalsIgnoreCase(operator)) {
					this.sb.append(SPACE).append(IS_NULL);
				}
				else {
					Object[] errArgs = new String[1];
					errArgs[0] = operator;
					throw new CIException(Messages.getMessage("TableViewer.unsupportedOperation.fmt.txt", errArgs));
				}

				if (values.size() > 1){
					this.sb.append(CLOSE_PAREN);
				}
				first = false;
			}
		}
	}

    /**
     * A null list, or fewer than two arguments for any name but isNull, is a missing-arguments
     * error. isNull must have exactly one argument, and ne exactly two, so ne(x, 1, 2) is
     * rejected.
     */
    private void validateArgs(String name, List<Expression> args) {
    	if ((args == null) || (!OPERATOR_ISNULL.equalsIgnoreCase(name) && (args.size() <= 1))){
    		Object[] errArgs = new String[1];
    		errArgs[0] = name;
    		throw new CIException(Messages.getMessage("TableViewer.missingArguments.fmt.txt", errArgs));
    	}
    	else if ((OPERATOR_ISNULL.equalsIgnoreCase(name) && (args.size()!=1))) {
    		Object[] errArgs = new String[1];
    		errArgs[0] = name;
			throw new CIException(Messages.getMessage("TableViewer.invalidArguments.fmt.txt", errArgs));
		}
    	else if ((OPERATOR_NE.equalsIgnoreCase(name) && (args.size()!=2))) {
			Object[] errArgs = new String[1];
			errArgs[0] = name;
			throw new CIException(Messages.getMessage("TableViewer.invalidArguments.fmt.txt", errArgs));
		}



    }


    /**
     * Strips one matching pair of outer quotes: 'abc' and "abc" both give abc, while 'abc" is
     * returned unchanged; a null or empty value is returned as it is.
     */
    static String decodeString(String s) {
	if (s == null || s.length() == 0){
		return s;
	}

	if (s.charAt(0) == SINGLE_QUOTE && s.charAt(s.length() -1 ) == SINGLE_QUOTE) {
	    s = s.substring(1,s.length() -1);
	} else if (s.charAt(0) == DOUBLE_QUOTE && s.charAt(s.length() -1 ) == DOUBLE_QUOTE) {
	    s = s.substring(1,s.length() -1 );
	}
	return s;
    }



	/**
	 * Convenience method to check if the String is already quoted.
	 */
	private boolean isQuotedString(String st) {
		// The value needs at least two characters, with the same quote mark at both ends.
		boolean quoted = false;

		if(!StringUtil.isEmpty(st)) {

			if(st.length() > 1) {
				if (st.charAt(0) == SINGLE_QUOTE && st.charAt(st.length() -1 ) == SINGLE_QUOTE) {
					quoted = true;
				}
				else if (st.charAt(0) == DOUBLE_QUOTE && st.charAt(st.length() -1 ) == DOUBLE_QUOTE) {
					quoted = true;
				}
			}
		}

		return quoted;
	}

	/**
	 * Checks whether the value has to be quoted before it is used in the where clause.
	 */
	private boolean isQuoteString(String st) {
		// An empty value counts as needing quotes, so it is written as ''. Strings.needsQuoting is
		// consulted before the already-quoted test, and after that a single space, slash, bracket,
		// quote or other listed character is enough: a/b needs quotes and abc does not.
		boolean quoteString = false;
		if(StringUtil.isEmpty(st)) {
			return true;
		}
		else if(Strings.needsQuoting(st)){
			return true;
		}
		else if(isQuotedString(st)) {
			return false;
		}
		else {
			for (int i=0; i<st.length(); i++) {
				char c = st.charAt(i);

				if(Character.isSpaceChar(c) ||
				   c == '/' ||
				   c == '&' ||
				   c == '*' ||
				   c == '{' ||
				   c == '}' ||
				   c == '(' ||
				   c == ')' ||
				   c == '"' ||
				   c == '=' ||
				   c == ';' ||
				   c == '@' ||
				   c == '!' ||
				   c == '?' ||
				   c == '\'') {
					quoteString = true;
					break;
				}
			}
		}

		return quoteString;
	}

	/**
	 * An already quoted value is returned unchanged. A value containing an apostrophe is wrapped
	 * in double quotes and any other in single quotes, so O'Neil becomes "O'Neil" and abc becomes
	 * 'abc'.
	 */
	private String quoteString(String st) {
		if(st == null) {
			return st;
		}
		else if(isQuotedString(st)) {
			return st;
		}
		else {
			StringBuilder qSt = new StringBuilder();

			if(st.indexOf(SINGLE_QUOTE) > -1) {
				qSt.append(DOUBLE_QUOTE).append(st).append(DOUBLE_QUOTE);
			}
			else {
				qSt.append(SINGLE_QUOTE).append(st).append(SINGLE_QUOTE);
			}

			return qSt.toString();
		}
	}


	/**
	 * Refuses a name that is not one of the table's columns, as it is written into the where clause.
	 */
	private void checkColumn(String col) {
		// Trims col and ignores case, so " Age " matches a column whose NAME is AGE.
		for(Map<String,String> colType : this.colTypes) {
			if(StringUtil.equalsIgnoreCase(colType.get("NAME"), col.trim())) {
				return;
			}
		}
		Object[] errArgs = new String[1];
		errArgs[0] = col;
		throw new CIException(Messages.getMessage("TableViewer.invalidQueryFieldsSelected.fmt.txt", errArgs));
	}

	/**
	 * True when any map whose NAME equals col, ignoring case, has TYPE String; col is not trimmed
	 * here, so callers pass it trimmed.
	 */
	private boolean isStringColumn(String col) {
		boolean isString = false;

		for(Map<String,String> colType : this.colTypes) {
		   if(StringUtil.equalsIgnoreCase(colType.get("NAME"),col) && StringUtil.equalsIgnoreCase(STRING_TYPE, colType.get("TYPE"))) {
			   isString = true;
			   break;
		   }
		}

		return isString;
	}


	/**
	 * True only for a column typed Integer whose FORMAT is present and which SASFormat reports as
	 * a date, datetime or time format; a missing format or an unrecognised one leaves the result
	 * false.
	 */
	private boolean isDateColumn(String col) {
		boolean isDate = false;

		for(Map<String,String> colType : this.colTypes) {

			if(!StringUtil.equalsIgnoreCase(colType.get("NAME"), col)) {
				continue;
			}

			if(!StringUtil.equalsIgnoreCase(INTEGER_TYPE, colType.get("TYPE"))) {
				continue;
			}

			String format = colType.get("FORMAT");

			if(StringUtil.isEmpty(format)) {
				continue;
			}

			SASFormat sasFormat = SASFormat.getInstance(format);

			if(sasFormat != null) {
				if(sasFormat.isDateFormat() || sasFormat.isDateTimeFormat() || sasFormat.isTimeFormat()) {
					isDate = true;
					break;
				}
			}
		}

		return isDate;
	}
}
