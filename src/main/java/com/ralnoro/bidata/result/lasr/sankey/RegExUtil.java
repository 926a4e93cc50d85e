/*
 * Builds regular-expression strings for sankey path strings, in which events are joined by "-->"
 * for a step and by " & " for simultaneous events. Most builders escape the event text with
 * escapeForEventUsage. They then surround it with anchors and an alternation of the two separators
 * and the string edge, so an event fits only as a whole, not as part of a longer name. Each
 * negated builder passes its positive pattern through invertMatch, and SankeyFilterHelper calls
 * these builders once per filter operator.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RegExUtil {
	
	final public static String START_OF_STRING = "^";
	final public static String END_OF_STRING = "$";
	final public static String WHITESPACE = "\\s";
	final public static String ZERO_OR_MORE = "*";
	final public static String NOT_AMPERSAND_OR_GT = "[^&>]";
	final public static String AMPERSAND = "&";
	final public static String SIMULTANEOUS_SEPARATOR = " & ";
	final public static String PATH_SEPARATOR = "-->";
	final public static String OPTIONAL = "?";
	final public static String OPEN_PAREN = "(";
	final public static String CLOSE_PAREN = ")";
	final public static String OPEN_BRACE = "{";
	final public static String CLOSE_BRACE = "}";
	final public static String OR = "|";
	
	/**
	 * Yields "([^&>]*&)*": zero or more runs of text free of & and >, each ending in an ampersand,
	 * which covers any simultaneous events ahead of a target.
	 */
	public static String getGenericPrecedingSimultaneousEvents(){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(NOT_AMPERSAND_OR_GT);
		stringBuilder.append(ZERO_OR_MORE);
		stringBuilder.append(AMPERSAND);
		stringBuilder.append(CLOSE_PAREN);
		stringBuilder.append(ZERO_OR_MORE);		
		
		return stringBuilder.toString();
	}
	
	/**
	 * Yields "(&[^&>]*)*", the mirror of the preceding form: zero or more ampersand-led runs free
	 * of & and >.
	 */
	public static String getGenericTrailingSimultaneousEvents(){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(AMPERSAND);
		stringBuilder.append(NOT_AMPERSAND_OR_GT);
		stringBuilder.append(ZERO_OR_MORE);
		stringBuilder.append(CLOSE_PAREN);
		stringBuilder.append(ZERO_OR_MORE);	

		return stringBuilder.toString();
	}
	
	/**
	 * For "A" this yields "^\s*A". Leading whitespace is allowed and nothing after the event is
	 * checked, so "AB-->C" also fits.
	 */
	public static String getBeginsWithExpressionOredSimple(String eventLevel){
		StringBuilder stringBuilder = new StringBuilder();
		
		eventLevel = escapeForEventUsage(eventLevel);
		
		stringBuilder.append(START_OF_STRING);
		stringBuilder.append(WHITESPACE);
		stringBuilder.append(ZERO_OR_MORE);
		stringBuilder.append(eventLevel);
		
		return stringBuilder.toString();
	}
	
	public static String getNotBeginsWithExpression(String eventLevel){		
		return invertMatch(getBeginsWithExpressionComplex(eventLevel));
	}
	
	public static String getBeginsWithExpression(String eventLevel){		
		return getBeginsWithExpressionComplex(eventLevel);
	}
	
	/**
	 * For "A" this yields "^A(-->| & |$)". A match exists in "A-->B", "A & C" and "A" but not in
	 * "AB-->C", because the event must be followed by a separator or the end.
	 */
	public static String getBeginsWithExpressionComplex(String eventLevel){
		StringBuilder stringBuilder = new StringBuilder();
		
		eventLevel = escapeForEventUsage(eventLevel);		
				
		stringBuilder.append(START_OF_STRING);
		stringBuilder.append(eventLevel);		
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(PATH_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(SIMULTANEOUS_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(END_OF_STRING);
		stringBuilder.append(CLOSE_PAREN);

		return stringBuilder.toString();
	}
	
	/**
	 * For "B" this yields "(-->| & |^)B$". B must be the last event and must follow a separator or
	 * start the string, so "A-->B" and "B" fit but "A-->AB" does not.
	 */
	public static String getEndsWithExpression(String eventLevel){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(PATH_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(SIMULTANEOUS_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(START_OF_STRING);
		stringBuilder.append(CLOSE_PAREN);
		
		
		eventLevel = escapeForEventUsage(eventLevel);
		stringBuilder.append(eventLevel);
		stringBuilder.append(END_OF_STRING);
				
		return stringBuilder.toString();
	}
	
	/**
	 * Uses escapeFullPathForEventUsage, which skips separator encoding, so a whole path can be
	 * passed. "A-->B" yields "^A-->B$", which fits only that exact path.
	 */
	public static String getEqualsExpression(String eventLevel){
		StringBuilder stringBuilder = new StringBuilder();		
				
		stringBuilder.append(START_OF_STRING);
				
		eventLevel = escapeFullPathForEventUsage(eventLevel);
		stringBuilder.append(eventLevel);		
		
		stringBuilder.append(END_OF_STRING);
				
		return stringBuilder.toString();
	}
	
	public static String getNotEqualsExpression(String eventLevel){		
		return invertMatch(getEqualsExpression(eventLevel)); 
	}
	
	public static String getNotEndsWithExpression(String eventLevel){		
		return invertMatch(getEndsWithExpression(eventLevel));		
	}
	
	/**
	 * Positions count from 1, and both separators advance the position, so in "A & B-->C" event B
	 * is at position 2. Any position of 1 or less, including 0 and negatives, falls back to
	 * begins-with. For ("C", 3) the result is "^((?:(?!(-->| & )).)*(-->| & )){2}C(-->| & |$)".
	 */
	public static String getContainsNodeExpression(String eventLevel, int position){
		if(position <= 1 ){
			return getBeginsWithExpression(eventLevel); 
		}
		
		StringBuilder stringBuilder = new StringBuilder();		
		
		// skip (position - 1) events, each followed by a path or simultaneous separator
		stringBuilder.append("^((?:(?!(-->| & )).)*(-->| & ))");
		// The repeat count applies to the whole skip group, so exactly position - 1 events are
		// passed before the target event.
		stringBuilder.append(OPEN_BRACE);
		
		stringBuilder.append(position-1);
		
		stringBuilder.append(CLOSE_BRACE);
		
		eventLevel = escapeForEventUsage(eventLevel);		
		stringBuilder.append(eventLevel);
		
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(PATH_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(SIMULTANEOUS_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(END_OF_STRING);
		stringBuilder.append(CLOSE_PAREN);
		
		return stringBuilder.toString();
	}
	
	public static String getNotContainsNodeExpression(String eventLevel, int position){
		return invertMatch(getContainsNodeExpression(eventLevel, position));
	}
	
	public static String getNotPathContainsSubPathExpression(String orderedListExpression, DataErrorHandlerInterface dataErrorHandler){
		return invertMatch(getPathContainsSubPathExpression(orderedListExpression, dataErrorHandler));
	}
	
	/**
	 * Tokens from AbstractExpressionParser lose their brackets and, when single-quote encoded,
	 * their encoding; consecutive events are joined by "((-->)|( & ))". For tokens A and B the
	 * result is "A((-->)|( & ))B", with no anchors. An empty token list gives an empty string.
	 */
	public static String getPathContainsSubPathExpression(String orderedListExpression, DataErrorHandlerInterface dataErrorHandler){
		StringBuilder stringBuilder = new StringBuilder();
		
				
		boolean alreadyConsumedEvent = false;
		List<String> parsedTokens = AbstractExpressionParser.parseStringIntoTokens(orderedListExpression, dataErrorHandler);
		for(String token : parsedTokens) {
			
			if(!AbstractExpressionParser.isOpenBracket(token) && 
					!AbstractExpressionParser.isCloseBracket(token)){
				if(StringUtil.isEncodedSingleQuoteString(token) == true){
					token = StringUtil.unencodeSingleQuoteString(token);
				}
			
				if(alreadyConsumedEvent == true){
					stringBuilder.append(OPEN_PAREN);
					
					stringBuilder.append(OPEN_PAREN);										
					stringBuilder.append(PATH_SEPARATOR);					
					stringBuilder.append(CLOSE_PAREN);
					
					stringBuilder.append(OR);
					
					stringBuilder.append(OPEN_PAREN);										
					stringBuilder.append(SIMULTANEOUS_SEPARATOR);					
					stringBuilder.append(CLOSE_PAREN);
					
					stringBuilder.append(CLOSE_PAREN);
				}				
				
				String encodedEvent = escapeForEventUsage(token);
				stringBuilder.append(encodedEvent);
				alreadyConsumedEvent = true;
			}
		}

		return stringBuilder.toString();
	}
	
	/**
	 * For "B" this yields "(-->| & |^)B(-->| & |$)", which takes B as a whole event at any
	 * position. In "A-->B & C" the text "-->B & " fits, while "A-->BC" offers no fit.
	 */
	public static String getContainsEventExpression(String eventLevel){
		StringBuilder stringBuilder = new StringBuilder();		
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(PATH_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(SIMULTANEOUS_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(START_OF_STRING);
		stringBuilder.append(CLOSE_PAREN);
		
		eventLevel = escapeForEventUsage(eventLevel);
		stringBuilder.append(eventLevel);
		
		stringBuilder.append(OPEN_PAREN);
		stringBuilder.append(PATH_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(SIMULTANEOUS_SEPARATOR);
		stringBuilder.append(OR);
		stringBuilder.append(END_OF_STRING);
		stringBuilder.append(CLOSE_PAREN);
				
		return stringBuilder.toString();
	}
	
	public static String getNotContainsEventExpression(String eventLevel){
		return invertMatch(getContainsEventExpression(eventLevel));
	}
	
	/**
	 * Wraps X as "^((?!X).)*$". X is tried at every position that precedes a character, and any
	 * match there fails the whole pattern. Anchored patterns such as "^A(-->| & |$)" can only
	 * match at position 0, so their inversion rejects just the strings they accept. The empty
	 * string always passes, because the star allows zero repetitions.
	 */
	public static String invertMatch(String regularExpression){
		StringBuilder stringBuilder = new StringBuilder();		
		stringBuilder.append(START_OF_STRING);
		stringBuilder.append("((?!");
		stringBuilder.append(regularExpression);
		stringBuilder.append(").)");
		
		stringBuilder.append(ZERO_OR_MORE);		
		stringBuilder.append(END_OF_STRING);
		
		return stringBuilder.toString();
	}
	
	public static String escapeFullPathForEventUsage(String input){		
		return escapeForRegExMetaChars(input);
	}
	
	/**
	 * Runs the text through AbstractInternalMultiResult.encodeSankeySeparator before escaping, so
	 * the pattern holds the event in whatever encoded form that method returns.
	 */
	public static String escapeForEventUsage(String input){
		input = AbstractInternalMultiResult.encodeSankeySeparator(input);
		
		return escapeForRegExMetaChars(input);
	}
	
	/**
	 * Prefixes a backslash to each character in the set, so "a.b(1)" becomes "a\.b\(1\)". Other
	 * characters, such as '-' and '>', pass unchanged. An empty input gives an empty string, and a
	 * null input throws NullPointerException at input.length().
	 */
	public static String escapeForRegExMetaChars(String input){
		StringBuilder stringBuilder = new StringBuilder();
		
		Set<Character> specialCharacterSet = new LinkedHashSet<Character>();
		specialCharacterSet.add('\\');
		specialCharacterSet.add('^');
		specialCharacterSet.add('$');
		specialCharacterSet.add('.');
		specialCharacterSet.add('|');
		specialCharacterSet.add('?');
		specialCharacterSet.add('*');
		specialCharacterSet.add('+');
		specialCharacterSet.add('(');
		specialCharacterSet.add(')');
		specialCharacterSet.add('[');
		specialCharacterSet.add('{');
		
		for(int i = 0; i < input.length(); i++){
			char chr = input.charAt(i);
			if(specialCharacterSet.contains(chr)){
				stringBuilder.append('\\');
			}
			stringBuilder.append(chr);
		}
		return stringBuilder.toString();
	}
}
