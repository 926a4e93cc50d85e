/*
 * Gathers, as static constants, the string and character tokens for keywords, word and symbol
 * operators, function names, reference prefixes and punctuation. Code that writes or reads
 * expression text can compare against these rather than repeat literals.
 */
package com.ralnoro.bidata.query.filter;

/**
 * A bunch of useful static definitions that are used by the
 * filter and calculated data item parsers
 */
public class ExpressionConstants {

	public static final String ALL = "ALL";

	// for moving averages
	public static final String LEADING = "LEADING";
	public static final String TRAILING = "TRAILING";
	public static final String LEADING_AND_TRAILING = "LEADING_AND_TRAILING";

	public static final String FIRST = "FIRST";
	public static final String LAST = "LAST";

	public static final String DOUBLE = "DOUBLE";
	public static final String TIME = "TIME";
	public static final String DATE = "DATE";
	public static final String DATETIME = "DATETIME";

	// for OLAP complement bins
	public static final String WITH_COMPLEMENT = "withComplement";
	/**
	 * The value spells "Out" with a capital O, so it differs from WITH_COMPLEMENT by more than a
	 * prefix, and a case-sensitive comparison must use this exact spelling.
	 */
	public static final String WITHOUT_COMPLEMENT = "withOutComplement";

	public static final String AGGREGATE_AVERAGE = "average";
	public static final String AGGREGATE_SUM = "sum";
	public static final String AGGREGATE_COUNT = "count";
	public static final String GROUP_FOCUS = "group";
	public static final String INT_FUNCTION_STRING ="int";
	public static final String LENGTH ="length";

	/**
	 * Word forms of the comparison and logical operators; the matching symbol forms are defined
	 * further down as EQUALS_SIGN through LESS_THAN_OR_EQUALS_SIGN.
	 */
	public static final String EQ = "EQ";
	public static final String NEQ = "NEQ";
	public static final String LT = "LT";
	public static final String LEQ = "LEQ";
	public static final String GT = "GT";
	public static final String GEQ = "GEQ";
	public static final String NOT = "NOT";
	public static final String AND = "AND";
	public static final String OR = "OR";
	/**
	 * Differs from AGGREGATE_SUM only in letter case, so a case-sensitive equals tells the two
	 * apart.
	 */
	public static final String SUM = "SUM";

	/**
	 * TIMEFRAME_PREFIX begins with DATA_ITEM_PREFIX, so a check for "${" alone also matches
	 * "${tf"; to tell them apart, test the longer prefix first. Likewise each SAS prefix and the
	 * external column prefix start with DOLLAR_SIGN.
	 */
	public static final String TIMEFRAME_PREFIX = "${tf";
	public static final String SASFORMAT_PREFIX = "$SASFormat{";
	public static final String SASINFORMAT_PREFIX = "$SASInformat{";
	public static final String EXTERNAL_COLUMN_PREFIX = "$xref{";
	public static final String DATA_ITEM_PREFIX = "${";
	public static final String DATA_DEFINITION_PREFIX ="&{";
	public static final String PARAMETER_ITEM_PREFIX = "#{";
	public static final String OPEN_BRACE = "{";
	public static final String CLOSING_BRACE = "}";
	public static final String AFFILIATED_ITEM_SEPARATOR = "*";

	public static final String DO = "do";
	public static final String END = "end";
	public static final String PUT = "PUT";
	public static final String IN = "IN";
	public static final String NOTIN = "NOTIN";
	public static final String BETWEEN = "BETWEEN";
	public static final String CONTAINS = "CONTAINS";
	public static final String NOTCONTAINS = "NOTCONTAINS";
	public static final String BEGINSWITH = "BEGINSWITH";
	public static final String ENDSWITH = "ENDSWITH";
	public static final String MISSING = "MISSING";
	public static final String NOTMISSING = "NOTMISSING";
	/**
	 * These four constants contain inner spaces, so they span two or three tokens if text is split
	 * on WHITESPACE.
	 */
	public static final String IS_MISSING = "IS MISSING";
	public static final String IS_NULL = "IS NULL";
	public static final String IS_NOT_MISSING = "IS NOT MISSING";
	public static final String IS_NOT_NULL = "IS NOT NULL";
	public static final String LIKE = "LIKE";
	public static final String ESCAPE = "ESCAPE";
	/**
	 * Both values include their surrounding single quotes, making each three characters long.
	 */
	public static final String QUOTED_HAT = "'^'";
	public static final String FORWARD_SLASH = "'/'";

	/**
	 * Constant predicates: 1 = 0 is false for every row and 1 = 1 is true for every row, with the
	 * parentheses keeping each intact when joined to other conditions.
	 */
	public static final String FILTER_MATCHES_NOTHING = "(1 = 0)";
	public static final String FILTER_MATCHES_EVERYTHING = "(1 = 1)";

	public static final char WHITESPACE = ' ';

	/**
	 * Holds the same character as SINGLE_QUOTE_CHAR further down.
	 */
	public static final char STRING_DELIMITER = '\'';
	public static final char COMMA = ',';
	public static final char SEMICOLON = ';';
	public static final char COLON = ':';

	public static final char NEWLINE = '\n';

	public static final char HAT = '^';


	public static final String KREVERSE = "KREVERSE";
	public static final char OPEN_PAREN = '(';
	public static final char CLOSE_PAREN = ')';
	public static final char OPEN_BRACKET = '[';
	public static final char CLOSE_BRACKET = ']';

	public static final String UPCASE = "UPCASE"; 
	public static final String LOWCASE = "LOWCASE"; 
	public static final String TRIM = "TRIM"; 
	public static final String KTRIM = "KTRIM"; 
	 
	public static final String SUB_EXPRESSION_TOKEN = "@@@xxx@@@";
	public static final String SUB_EXPRESSION_TOKEN2 = "@x@xxx@x@";

	public static final String SINGLE_QUOTE = "'";
	/**
	 * Two characters: the quote followed by a lowercase n.
	 */
	public static final String SINGLE_QUOTE_N = "'n";
	public static final char SINGLE_QUOTE_CHAR = '\'';
	public static final char PERCENTAGE_CHAR = '%';

	
	public static final String ONE = "1";
	public static final String IF = "if";
	public static final String THEN = "then";
	public static final String ELSE = "else";
	
	public static final String EQUALS_SIGN = "=";
	public static final String NOT_EQUALS_SIGN = "<>";
	public static final String GREATER_THAN_SIGN = ">";
	public static final String GREATER_THAN_OR_EQUALS_SIGN = ">=";
	public static final String LESS_THAN_SIGN = "<";
	public static final String LESS_THAN_OR_EQUALS_SIGN = "<=";

	public static final String NUMERIC_MISSING = ".";
	
	public static final String DOLLAR_SIGN = "$";

}
