/*
 * Turns expression text into a list of string tokens and then into an operation tree of the
 * subclass's type T1. The constructor tokenizes the expression at once into _tokenList.
 * buildFunctionTree then consumes that list from the front, recursing for each nested function
 * call. The subclass supplies the tree nodes and decides which tokens are function names or
 * keywords. Parameter references written "#{name}" can be swapped for the values in the parameter
 * list, and problems go to the error handler as DataError entries rather than being thrown. Static
 * helpers test, take apart and build the brace-wrapped identifier forms.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpressionParser<T1> {
	/**
	 * Comma splits arguments during tokenizing but never becomes a token itself unless separators
	 * are preserved.
	 */
	public static final char COMMA_SEPARATOR_CHAR = ',';
	public static final char SINGLE_QUOTE_CHAR = '\'';
	public static final char OPEN_PAREN_CHAR = '(';
	public static final char CLOSE_PAREN_CHAR = ')';
	public static final char DOLLAR_SIGN_CHAR = '$';
	public static final char PARAMETER_SIGN_CHAR = '#';
	public static final char OPEN_CURLYBRACE_CHAR = '{';
	public static final char CLOSE_CURLYBRACE_CHAR = '}';
	public static final char OPEN_BRACKET_CHAR = '[';
	public static final char CLOSE_BRACKET_CHAR = ']';
	public static final String OPEN_BRACKET_STRING = "[";
	public static final String CLOSE_BRACKET_STRING = "]";
	public static final String OPEN_PAREN_STRING = "(";
	public static final String CLOSE_PAREN_STRING = ")";
	/**
	 * Joins the message and the expression text in every error built by addError and
	 * addErrorForMissingParameter.
	 */
	public static final String WHILE_PARSING = " while parsing :";
	public static final String UNKNOWN_OPERATOR = "Unknown operator:";
	public static final String UNCLOSED_PAREN = "Unclosed parenthesis";
	public static final String MISSING_EXPRESSION_PARAMETER = "Missing expression parameter value";
	public static final String UNEXPECTED_TOKEN = "Unexpected token:";

	public static final String UNBIN_STRING = "raw";
	public static final String BIN_STRING = "binned";
	public static final String TYPE_STRING_STRING = "type=string";

	public static final String EMPTY_STRING_SINGLE_QUOTES = "''";
	/**
	 * Stands in for a missing or empty numeric parameter value when parameters are swapped into a
	 * function's arguments.
	 */
	public static final String NO_USER_SELECTION_DOUBLE = "NO_USER_SELECTION_DOUBLE";
	/**
	 * Stands in for a missing or empty value, or a quoted empty string, of a parameter whose type
	 * is "string".
	 */
	public static final String NO_USER_SELECTION_STRING = "NO_USER_SELECTION_STRING";

	/**
	 * Comparison templates written in the parser's own function syntax, with operands and
	 * tolerance named by the uppercase words. Each test passes on either an absolute margin
	 * EPSILON or a relative margin of EPSILON times the larger absolute operand. For LE with
	 * OPERAND_TWO=100, EPSILON=0.01 and OPERAND_ONE=100.5, the absolute test fails (100.5 >
	 * 100.01), but the relative one passes (100.5 <= 100 + 0.01*100.5 = 101.005).
	 */
	public static final String EQ_WITH_EPSILON_EQUATION_STRING = "or(eq(OPERAND_ONE,OPERAND_TWO),and(not(ismissing(plus(OPERAND_ONE,OPERAND_TWO)))or(le(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),le(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))))";
	public static final String NE_WITH_EPSILON_EQUATION_STRING = "and(ne(OPERAND_ONE,OPERAND_TWO),or(ismissing(plus(OPERAND_ONE,OPERAND_TWO)),and(gt(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),gt(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))))";
	public static final String LE_WITH_EPSILON_EQUATION_STRING = "or(le(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),le(OPERAND_ONE, plus(OPERAND_TWO,times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))";
	public static final String LT_WITH_EPSILON_EQUATION_STRING = "and(lt(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))";
	public static final String GE_WITH_EPSILON_EQUATION_STRING = "or(ge(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))";
	public static final String GT_WITH_EPSILON_EQUATION_STRING = "and(gt(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))";
	public static final String BETWEEN_WITH_EPSILON_EQUATION_STRING = "and(or(ge(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))),or(le(OPERAND_ONE,plus(OPERAND_THREE,EPSILON)),le(OPERAND_ONE, plus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE)))))))";
	public static final String BETWEEN_EXCLUDING_BOUNDS_WITH_EPSILON_EQUATION_STRING = "and(and(gt(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))),and(lt(OPERAND_ONE,minus(OPERAND_THREE,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE)))))))";
	public static final String OUTSIDE_INCLUDING_BOUNDS_WITH_EPSILON_EQUATION_STRING = "or(or(le(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),le(OPERAND_ONE, plus(OPERAND_TWO,times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))),or(ge(OPERAND_ONE,minus(OPERAND_THREE,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE)))))))";
	public static final String OUTSIDE_EXCLUDING_BOUNDS_WITH_EPSILON_EQUATION_STRING = "or(and(lt(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))),and(gt(OPERAND_ONE,plus(OPERAND_THREE,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE)))))))";

	/**
	 * Shared by every parser built with a null parameter list, so the parameter lookups loop over
	 * an empty list instead of failing on null.
	 */
	static List<ExpressionParameterInterface> EMPTY_EXPRESSION_PARAMETER_LIST = new ArrayList<ExpressionParameterInterface>();

	private DataErrorHandlerInterface _dataErrorHandler;
	private String _originalExpression;
	private List<ExpressionParameterInterface> _expressionParameterList;
	/**
	 * Filled by the constructor and emptied from the front by buildFunctionTree, so anything that
	 * reads it should run before the tree is built.
	 */
	private List<String> _tokenList;

	/**
	 * Tells buildFunctionTree whether a token begins a call of the form name "(" arguments ")";
	 * any other top-level token becomes a value operation.
	 */
	public abstract boolean isFunctionOperator(String token);

	/**
	 * Creates the node for a function call, which then receives its arguments through the add
	 * methods below.
	 */
	public abstract T1 createOperation(String operatorToken);

	/**
	 * Creates a leaf node for a token that is not a function call, including each value of a
	 * parameter used at top level.
	 */
	public abstract T1 createValueOperation(String token);

	/**
	 * Checked before every other test on an argument, so a keyword token is never treated as a
	 * nested call, bracket or parameter.
	 */
	public abstract boolean isKeyword(String token);

	/**
	 * Attaches a nested function's node, built by a recursive buildFunctionTree call, as an
	 * argument of the enclosing operation.
	 */
	public abstract void addOperation(T1 operation, T1 argument);

	public abstract void addKeywordOperand(T1 operation, String keyword);

	public abstract void addGenericOperand(T1 operation, String token);

	public abstract void addOpenBracket(T1 operation, String token);

	/**
	 * The argumentIndex passed in counts every token consumed inside the parentheses, brackets and
	 * keywords included, not comma-separated arguments. When this returns false, a function-name
	 * token in that position is added as a plain operand instead.
	 */
	public abstract boolean canArgumentBeFullExpression(T1 operation, int argumentIndex);

	public AbstractExpressionParser(String expression, List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		// Kept unchanged so that error messages can show the whole expression even after the token
		// list has been consumed.
		_originalExpression = expression;
		_expressionParameterList = expressionParameterList;
		if (_expressionParameterList == null) {
			_expressionParameterList = EMPTY_EXPRESSION_PARAMETER_LIST;
		}
		_dataErrorHandler = dataErrorHandler;

		// Tokenizes with separators dropped, so commas never reach buildFunctionTree, while
		// parentheses and brackets stay as separate tokens.
		setTokenList(parseStringIntoTokens(expression, dataErrorHandler));
	}

	protected DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	protected String getOriginalExpression() {
		return _originalExpression;
	}

	protected List<ExpressionParameterInterface> getExpressionParameterList() {
		return _expressionParameterList;
	}

	protected List<String> getTokenList() {
		return _tokenList;
	}

	protected void setTokenList(List<String> tokenList) {
		_tokenList = tokenList;
	}

	/**
	 * Returns the bare name from each "${...}" token, timeframe ones excluded, by tokenizing the
	 * text inside the braces and keeping its first token. For "${sales,raw}" the inner text
	 * "sales,raw" splits into "sales" and "raw", and "sales" is kept. A token with empty braces
	 * gives no entry.
	 */
	public List<String> getDataItemIdentifiersWithoutQualifiers() {
		List<String> dataItemIdentifierList = new ArrayList<String>();
		for (String token : _tokenList) {
			if (isDataItemIdentifier(token)) {
				String dataItemExpression = extractDataItemReference(token);
				List<String> dataItemAspectList = parseStringIntoTokens(dataItemExpression, _dataErrorHandler);

				if (dataItemAspectList.size() > 0) {
					StringBuilder newTokenStringBuilder = new StringBuilder();
					newTokenStringBuilder.append("${");
					String originalDataItemIdentifier = dataItemAspectList.get(0);
					dataItemIdentifierList.add(originalDataItemIdentifier);
				}
			}
		}
		return dataItemIdentifierList;
	}

	/**
	 * Builds an operation tree from the token list.
	 * 
	 * Consumes the token list. Assumes that _tokenList contains the tokens to
	 * be parsed.
	 * 
	 * @param swapOutParametersForResolvedValues whether parameter identifiers
	 *        used as function arguments are replaced by their values
	 * @return the built operation, or null if nothing could be parsed
	 */
	protected T1 buildFunctionTree(boolean swapOutParametersForResolvedValues) {
		// Each call consumes exactly one term: either a value token or a whole function call
		// through its closing parenthesis. That way a recursive call leaves the list at the next
		// argument of the caller.
		T1 result = null;
		String operatorToken = pullNextToken(_tokenList);

		if (isFunctionOperator(operatorToken)) {
			result = createOperation(operatorToken);

			// at this point we need to grab the open parenthesis
			String openParen = pullNextToken(_tokenList);

			// When the token after the function name is not "(", the operation is returned with no
			// arguments.
			if (isOpenParen(openParen)) {
				String nextToken = pullNextToken(_tokenList);

				// Counts tokens consumed inside the parentheses, not comma-separated arguments,
				// and is passed to canArgumentBeFullExpression.
				int argumentCount = 0;
				// Note: each iteration consumes one argument
				// we're now positioned at the first term of our new function
				// operation
				while (nextToken != null && (!isCloseParen(nextToken))) {
					if (isKeyword(nextToken)) {
						addKeywordOperand(result, nextToken);
					} else if (canArgumentBeFullExpression(result, argumentCount) && (isFunctionOperator(nextToken))) {
						// if the token is an operator, we need to collapse the
						// list for the nested function
						pushBackToken(_tokenList, nextToken);
						// The operator token was pushed back so that the recursive call sees it
						// first. On return, the nested call's tokens, its ")" included, are gone
						// from the list.
						T1 innerFunction = buildFunctionTree(swapOutParametersForResolvedValues);
						addOperation(result, innerFunction);
					} else if (isOpenBracket(nextToken)) {
						addOpenBracket(result, nextToken);
					} else if (isParameterItemIdentifier(nextToken)) {
						// When swapping is off, the "#{...}" token is added as written, leaving
						// resolution to the subclass.
						if (swapOutParametersForResolvedValues) {
							// lookup value and insert it here.
							String parameterItemExpression = extractDataItemReference(nextToken);
							// extractDataItemReference strips by the length of "${", which matches
							// "#{", so "#{region}" yields "region". Only the first token of the
							// inner text names the parameter.
							List<String> parameterItemAspectList = parseStringIntoTokens(parameterItemExpression,
									_dataErrorHandler);

							if (parameterItemAspectList.size() > 0) {
								ExpressionParameterInterface expressionParameter = null;
								// The first parameter whose name equals the reference exactly
								// wins, and parameters with a null name are skipped.
								for (ExpressionParameterInterface expressionParameterItem : _expressionParameterList) {
									String name = expressionParameterItem.getName();
									if ((name != null) && name.equals(parameterItemAspectList.get(0))) {
										expressionParameter = expressionParameterItem;
										break;
									}
								}
								// The token is reported, with the parameter attached to the error,
								// and no operand is added for it.
								if (expressionParameter == null) {
									addErrorForMissingParameter(_dataErrorHandler, ErrorLevel.Severe,
											ErrorType.missingParameter,
											MISSING_EXPRESSION_PARAMETER,
											nextToken);
								} else {
									// Every value becomes its own operand, so a parameter with
									// three values adds three arguments to the function.
									List<String> tokenList = expressionParameter.getValueList();

									for (String token : tokenList) {
										// Null, empty and, for string parameters, the quoted empty
										// string '' values are replaced with the no-selection
										// markers, so that an argument is never left empty.
										if (EqualsUtil.areEquals(expressionParameter.getType(), "string")) {
											if ((token == null) || (token.length() < 1)) {
												token = NO_USER_SELECTION_STRING;
											} else {
												if (EqualsUtil.areEquals(token, EMPTY_STRING_SINGLE_QUOTES)) {
													token = NO_USER_SELECTION_STRING;
												}
											}
										} else {
											if ((token == null) || (token.length() < 1)) {
												token = NO_USER_SELECTION_DOUBLE;
											}
										}

										// A value that happens to be a keyword is added as a
										// keyword rather than a generic operand.
										if (isKeyword(token)) {
											addKeywordOperand(result, token);
										} else {
											addGenericOperand(result, token);
										}
									}
								}
							} else {
								// Empty braces, as in "#{}", give no parameter name, so the raw
								// token is added as an operand.
								addGenericOperand(result, nextToken);
							}
						} else {
							addGenericOperand(result, nextToken);
						}
					} else {
						addGenericOperand(result, nextToken);
					}

					// Pulling before the loop test lets ")" end the loop. The ")" is consumed
					// here, so the caller never sees it.
					nextToken = pullNextToken(_tokenList);

					// try to add in the next argument
					argumentCount++;

					// Running out of tokens before ")" reports the error and ends the loop, and
					// the partly filled operation is still returned. An empty list straight after
					// "(" ends the loop without this error.
					if (nextToken == null) {
						addError(_dataErrorHandler, UNCLOSED_PAREN, _originalExpression);
					}
				}
			}
		} else if (isParameterItemIdentifier(operatorToken)) {
			// lookup value and insert it here.
			String parameterItemExpression = extractDataItemReference(operatorToken);
			// A parameter used as a whole expression is always resolved, whatever
			// swapOutParametersForResolvedValues says.
			List<String> parameterItemAspectList = parseStringIntoTokens(parameterItemExpression, _dataErrorHandler);

			if (parameterItemAspectList.size() > 0) {
				ExpressionParameterInterface expressionParameter = null;
				for (ExpressionParameterInterface expressionParameterItem : _expressionParameterList) {
					String name = expressionParameterItem.getName();
					if ((name != null) && name.equals(parameterItemAspectList.get(0))) {
						expressionParameter = expressionParameterItem;
						break;
					}
				}
				// Unlike the argument case, this error has type invalidInternalState and no
				// missingParameter entry, and result stays null.
				if (expressionParameter == null) {
					addError(_dataErrorHandler, ErrorLevel.Severe, ErrorType.invalidInternalState,
							MISSING_EXPRESSION_PARAMETER, operatorToken);
				} else {
					List<String> tokenList = expressionParameter.getValueList();

					// Each value replaces result, so only the last value's operation is kept. An
					// empty value list leaves result null and triggers the error below.
					for (String token : tokenList) {
						// value operation with the token
						result = createValueOperation(token);
					}
				}
			} else {
				// value operation with the token
				result = createValueOperation(operatorToken);
			}
		} else {
			// value operation with the token
			result = createValueOperation(operatorToken);
		}

		// The message lists the tokens still left to parse, not the original expression.
		if (result == null) {
			addError(_dataErrorHandler, "unable to parse", _tokenList.toString());
		}

		return result;
	}

	/**
	 * Removes and returns the first token. It returns null for a null or empty list, which
	 * buildFunctionTree treats as the end of input.
	 */
	public static String pullNextToken(List<String> tokenList) {
		String result = null;

		if (tokenList != null) {
			if (tokenList.size() > 0) {
				result = tokenList.get(0);
				tokenList.remove(0);
			}
		}

		return result;
	}

	/**
	 * Puts a token back at the front, ready for the next pullNextToken. A null token or list is
	 * ignored.
	 */
	public static void pushBackToken(List<String> tokenList, String token) {
		if (tokenList != null && token != null) {
			tokenList.add(0, token);
		}
	}

	public static List<String> parseStringIntoTokens(String line, DataErrorHandlerInterface dataErrorHandler) {
		return parseStringIntoTokens(line, false, dataErrorHandler);
	}

	/**
	 * Single pass over the characters with two modes: inside a quoted string, and inside a "$" or
	 * "#" identifier that runs to its closing brace. Outside both, whitespace is dropped and
	 * separators end the current token. For "sum(${a}, 2)" the result is "sum", "(", "${a}", "2",
	 * ")".
	 */
	public static List<String> parseStringIntoTokens(String line, boolean preserveSeparators,
			DataErrorHandlerInterface dataErrorHandler) {
		List<String> tokensFoundList = new ArrayList<String>();
		// Null or empty input yields an empty list.
		if ((line != null) && (0 < line.length())) {
			StringBuffer currentToken = new StringBuffer();
			boolean inQuotedString = false;
			boolean inIdentifierString = false;
			for (int charIndex = 0; charIndex < line.length(); charIndex++) {
				char currentChar = line.charAt(charIndex);
				// Quote characters stay in the token. Inside a quoted string a doubled quote is an
				// escape: both quotes are kept and the string goes on, so 'it''s' stays a single
				// token.
				if (currentChar == SINGLE_QUOTE_CHAR) {
					currentToken.append(currentChar);
					if (inQuotedString) {
						boolean escapedQuote = false;
						if (charIndex + 1 < line.length()) {
							char nextChar = line.charAt(charIndex + 1);
							if (nextChar == SINGLE_QUOTE_CHAR) {
								escapedQuote = true;
								// we're in a quoted string and we're
								// seeing another quote right after it.
								currentToken.append(currentChar);
								charIndex++;
							}
						}
						// A quote with no quote right after it closes the string.
						if (!escapedQuote) {
							inQuotedString = false;
						}
					} else {
						// An opening quote continues the current token rather than starting a new
						// one.
						inQuotedString = true;
					}
				} else if (inIdentifierString
						&& (!inQuotedString
								&& (currentChar == CLOSE_CURLYBRACE_CHAR))) {
					// we're in an identifier string and we've hit a
					// close curly brace, we're done with the identifier
					// so accept the full identifier as a token.
					// Note: the full identifier includes the leading $ or #
					currentToken.append(currentChar);
					// The closing brace ends the identifier token, together with anything gathered
					// before the "$" or "#". A brace inside quotes does not end it.
					tokensFoundList.add(currentToken.toString());
					currentToken = new StringBuffer();
					inIdentifierString = false;
				} else if ((!inQuotedString)
						&& ((currentChar == DOLLAR_SIGN_CHAR)
								|| ((currentChar == PARAMETER_SIGN_CHAR)))) {
					// we're not in a quoted string and we hit a dollar
					// sign or a
					// parameter sign.
					currentToken.append(currentChar);
					// Separators inside the braces do not split the token, so "${sales,raw}" stays
					// whole. Whitespace there is still dropped.
					inIdentifierString = true;
				} else if (isSeparatorCharacter(currentChar)
						&& !(inQuotedString || inIdentifierString)) {
					// Flushes the text gathered so far before the separator is handled.
					if (0 < currentToken.length()) {
						// we're not in a string and we found a separator, so
						// save whatever token we had accumulated up this
						// point.
						tokensFoundList.add(currentToken.toString());
						currentToken = new StringBuffer();
					}

					// When separators are preserved, commas also become tokens. Otherwise only
					// parentheses and brackets do, and commas are dropped.
					if (preserveSeparators) {
						// we want to have separators preserved in the token
						// list as individual tokens.
						currentToken.append(currentChar);
						tokensFoundList.add(currentToken.toString());
						currentToken = new StringBuffer();
					} else {
						// check to see if our separator needs to separately
						// be preserved
						if (isTokenCharacter(currentChar)) {
							currentToken.append(currentChar);
							tokensFoundList.add(currentToken.toString());
							currentToken = new StringBuffer();
						}
					}
				} else if (inQuotedString) {
					// we're in a quoted string so save the character no
					// matter what it is.
					currentToken.append(currentChar);
				} else if (!Character.isWhitespace(currentChar)) {
					// we throw the whitespace away if its not part of
					// the string.
					currentToken.append(currentChar);
				}
			}

			// Flushes the last token. An unclosed quote or brace leaves the rest of the line in
			// this one token.
			if (0 < currentToken.length()) {
				tokensFoundList.add(currentToken.toString());
			}
		}
		return tokensFoundList;
	}

	// if any part of a string is capable of being parsed as an expression then
	// the whole string needs to be parsed to see if it
	// is actually an expression.
	public static boolean containsSignificantParseCharacter(String value) {
		// Checks every character with no early exit; null gives false. "$", "#" and braces are not
		// counted.
		boolean result = false;

		if (value != null) {
			for (int index = 0; index < value.length(); index++) {
				result |= isSignificantParseCharacter(value.charAt(index));
			}
		}

		return result;
	}

	public static boolean isSignificantParseCharacter(char character) {
		boolean result = false;

		if (character == COMMA_SEPARATOR_CHAR) {
			result = true;
		} else if (character == OPEN_PAREN_CHAR) {
			result = true;
		} else if (character == CLOSE_PAREN_CHAR) {
			result = true;
		} else if (character == SINGLE_QUOTE_CHAR) {
			result = true;
		} else if (character == OPEN_BRACKET_CHAR) {
			result = true;
		} else if (character == CLOSE_BRACKET_CHAR) {
			result = true;
		} else if (Character.isWhitespace(character)) {
			result = true;
		}

		return result;
	}

	public static boolean isOpenBracket(String token) {
		boolean result = false;
		if ((token != null) && token.equals(OPEN_BRACKET_STRING)) {
			result = true;
		}
		return result;
	}

	public static boolean isCloseBracket(String token) {
		boolean result = false;
		if ((token != null) && token.equals(CLOSE_BRACKET_STRING)) {
			result = true;
		}
		return result;
	}

	/**
	 * Characters that end a token outside quotes and identifiers. Compare isTokenCharacter, which
	 * leaves out the comma.
	 */
	public static boolean isSeparatorCharacter(char character) {
		boolean result = false;
		if (character == COMMA_SEPARATOR_CHAR) {
			result = true;
		} else if (character == OPEN_PAREN_CHAR) {
			result = true;
		} else if (character == CLOSE_PAREN_CHAR) {
			result = true;
		} else if (character == OPEN_BRACKET_CHAR) {
			result = true;
		} else if (character == CLOSE_BRACKET_CHAR) {
			result = true;
		}
		return result;
	}

	/**
	 * Separators that also become tokens of their own when separators are not preserved.
	 */
	public static boolean isTokenCharacter(char character) {
		boolean result = false;
		if (character == OPEN_PAREN_CHAR) {
			result = true;
		} else if (character == CLOSE_PAREN_CHAR) {
			result = true;
		} else if (character == OPEN_BRACKET_CHAR) {
			result = true;
		} else if (character == CLOSE_BRACKET_CHAR) {
			result = true;
		}
		return result;
	}

	public static boolean isCloseParen(String value) {
		boolean result = false;
		if ((value != null) && value.equals(CLOSE_PAREN_STRING)) {
			result = true;
		}
		return result;
	}

	public static boolean isOpenParen(String value) {
		boolean result = false;
		if ((value != null) && value.equals(OPEN_PAREN_STRING)) {
			result = true;
		}
		return result;
	}

	public static boolean isBraceWrappedItem(String prefix, String token) {
		// Checks only the prefix and the trailing "}" after trimming; the text between them is not
		// examined.
		boolean result = false;
		if (token != null) {
			token = token.trim();
			if (token.startsWith(prefix) && token.endsWith("}")) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isTimeframeDataItemIdentifier(String token) {
		// Any "${" identifier whose name starts with "tf" counts here, and isDataItemIdentifier
		// then rejects it.
		boolean isTimeframe = isBraceWrappedItem("${tf", token);
		return isTimeframe;
	}

	public static boolean isDataItemIdentifier(String token) {
		if (isTimeframeDataItemIdentifier(token)) {
			return false;
		}
		return isBraceWrappedItem("${", token);
	}

	public static boolean isDataDefinitionIdentifier(String token) {
		return isBraceWrappedItem("&{", token);
	}

	public static boolean isParameterItemIdentifier(String token) {
		return isBraceWrappedItem("#{", token);
	}

	public static boolean isExternalColumnIdentifier(String token) {
		return isBraceWrappedItem("$xref{", token);
	}

	public static boolean isFormat(String token) {
		return isBraceWrappedItem("$SASFormat{", token);
	}

	public static boolean isInformat(String token) {
		return isBraceWrappedItem("$SASInformat{", token);
	}

	public static String extractParameterItem(String token) {
		return extractBraceWrappedItem("#{", token);
	}

	public static String extractFormat(String token) {
		return extractBraceWrappedItem("$SASFormat{", token);
	}

	public static String extractInformat(String token) {
		return extractBraceWrappedItem("$SASInformat{", token);
	}

	/**
	 * A null token throws NullPointerException. A lone quote character also returns true, since it
	 * is both the first and the last character.
	 */
	public static boolean isStringConstant(String token) {
		// check for single quote start and end of string
		if (token.startsWith("'") && token.endsWith("'")) {
			return true;
		} else {
			return false;
		}
	}

	public static String extractDataItemReference(String token) {
		return extractBraceWrappedItem("${", token);
	}

	public static String extractDataDefinitionReference(String token) {
		return extractBraceWrappedItem("&{", token);
	}

	public static String[] extractExternalColumnReferenceInfo(String token) {
		// The second entry stays empty when the braces contain no comma.
		String[] result = {"", ""};
		String columnRefInfo = extractBraceWrappedItem("$xref{", token);
		// Splits at the first comma only, matching the "token,TYPE" layout written by the
		// two-argument makeExternalColumnIdentifier.
		int commaIndex = columnRefInfo.indexOf(',');
		if (commaIndex >= 0) {
			result[0] = columnRefInfo.substring(0, commaIndex);
			result[1] = columnRefInfo.substring(commaIndex + 1);
		} else {
			result[0] = columnRefInfo;
		}

		// Reverses the encoding applied by the one-argument makeExternalColumnIdentifier when
		// StringUtil reports the name as encoded.
		if (StringUtil.isEncodedSingleQuoteString(result[0])) {
			// strip the encoded quotes because its a constant string.
			result[0] = StringUtil.unencodeSingleQuoteString(result[0]);
		}

		return result;
	}

	public static String makeExternalColumnIdentifier(String token) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("$xref{");
		// The name is encoded by StringUtil, and extractExternalColumnReferenceInfo decodes it
		// again.
		stringBuilder.append(StringUtil.encodeSingleQuoteStringConstant(token));
		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	public static String makeExternalColumnIdentifier(String token, ExpressionOutputType expressionOutputtype) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("$xref{");
		stringBuilder.append(token);
		stringBuilder.append(',');
		stringBuilder.append(expressionOutputtype.name());
		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	/**
	 * Produces the same "${token}" form as makeDataItemIdentifier. The result counts as a
	 * timeframe identifier only when the token itself begins with "tf".
	 */
	public static String makeTimeframeDataItemIdentifier(String token) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("${");
		stringBuilder.append(token);
		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	public static String makeDataItemIdentifier(String token) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("${");
		stringBuilder.append(token);
		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	public static boolean isModifierUnbin(String modifier) {
		return EqualsUtil.areEquals(modifier, UNBIN_STRING);
	}

	public static boolean isModifierBin(String modifier) {
		return EqualsUtil.areEquals(modifier, BIN_STRING);
	}

	public static boolean isModifierTypeString(String modifier) {
		return EqualsUtil.areEquals(modifier, TYPE_STRING_STRING);
	}

	/**
	 * Uses the prefix only for its length and removes the last character without checking it, so
	 * callers test the form first with the matching is-method. "${x}" has length 4 > 3 and yields
	 * "x", while "${}" yields "". Null input gives "".
	 */
	public static String extractBraceWrappedItem(String prefix, String token) {
		String result = "";
		if ((token != null) && (prefix != null)) {
			token = token.trim();
			if (token.length() > prefix.length() + 1) {
				result = token.substring(prefix.length(), token.length() - 1);
			}
		}
		return result;
	}

	/**
	 * Shortcut for a Severe parseError entry.
	 */
	public static void addError(DataErrorHandlerInterface dataErrorHandler, String warningString,
			String originalExpression) {
		addError(dataErrorHandler, ErrorLevel.Severe, ErrorType.parseError, warningString, originalExpression);
	}

	public static void addError(DataErrorHandlerInterface dataErrorHandler, ErrorLevel errorLevel, ErrorType errorType,
			String warningString, String originalExpression) {
		// Does nothing when no handler is given. Otherwise the message reads, for example,
		// "Unclosed parenthesis while parsing :sum(${a}".
		if (dataErrorHandler != null) {
			DataError dataError = new DataError(errorLevel, errorType,
					new Exception(warningString + WHILE_PARSING + originalExpression));

			dataErrorHandler.addError(dataError);
		}
	}

	public static void addErrorForMissingParameter(DataErrorHandlerInterface dataErrorHandler, ErrorLevel errorLevel,
			ErrorType errorType, String warningString, String originalExpression) {
		if (dataErrorHandler != null) {
			DataError dataError = new DataError(errorLevel, errorType,
					new Exception(warningString + WHILE_PARSING + originalExpression));
			// Also records the unresolved token as the missingParameter entry of the error.
			dataError.addParameter(ErrorParameter.missingParameter, originalExpression);

			dataErrorHandler.addError(dataError);
		}
	}
}
