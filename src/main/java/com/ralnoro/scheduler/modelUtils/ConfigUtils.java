package com.ralnoro.scheduler.modelUtils;

import java.util.Properties;

/**
 * Tool to find property values in a string
 */
public class ConfigUtils {

	  /** Looks for a property in a string. The property name only matches as a
	   * whole word, i.e. it must be preceded by whitespace or the start of the
	   * string and followed by whitespace or the end of the string. The first
	   * such match is used.
	   * <p>
	   * The value starts at the first non-whitespace character after the name.
	   * A value quoted with 'single quotes' or "double quotes" runs up to the
	   * next matching quote, which allows whitespace in it; otherwise the value
	   * runs up to the next whitespace. A leading quote and a trailing quote are
	   * not part of the recorded value. If a quoted value has no closing quote,
	   * nothing is recorded.
	   * <p>
	   * None of this parsing is concerned with escaped characters; i.e. '\' is not
	   * special, it's just another character.
	   *         
	   * @param fileData  File data to look for property
	   * @param property  Property key to search for in the file data. 
	   * @param outputData Where to write any properties that were matched. 
  */
  public static void findProperty(final String fileData, final String property, final Properties outputData) {

	// This finds the first raw occurrence, which may sit inside a longer word. The loop below
	// checks the word boundaries.
	int indexMatchStart = fileData.indexOf(property);
	int lastIndex=0;
	
	/* As long as we haven't found a match and there still are more
	 * occurrences to check.
	 */
	while( indexMatchStart >= 0 ) {

		// This section ensures the match is a word and not in the middle of the string somewhere.
		// Note, that this isn't quote aware!
		int pos = indexMatchStart;
		// A position of 0 means the match is at the start of the string, so there is no preceding
		// character to test.
		if( pos<=0 || Character.isWhitespace( fileData.charAt( pos-1 ) ) ) {			
			// Another sanity check to make sure it's a name and not in the middle of a string.
			pos += property.length();
			// pos now points just past the name. Being at the end of the string counts as a word
			// boundary.
			if( pos>=fileData.length() || Character.isWhitespace( fileData.charAt( pos ) ) ) {				
				break; // found the string
			}
		}
					
		// The search advances by only one character, so overlapping occurrences are still
		// examined.
		lastIndex = indexMatchStart+1; 			
		indexMatchStart = fileData.indexOf(property, lastIndex);				
	}

	
	// Be done if we didn't find anything
	if( indexMatchStart < 0 ) {
		return;
	}

	// Skip the whitespace between the property name and its value
	int idxStart   = indexMatchStart + property.length();
	if( idxStart>=fileData.length() ) {
		return;
	}
	// The first character is read before the loop, so charStart already has a value if the loop
	// body never runs.
	char charStart = fileData.charAt( idxStart );
	for( ; idxStart<fileData.length(); idxStart++ ) {
		charStart = fileData.charAt( idxStart );				
		if( ! Character.isWhitespace( charStart ) ) {
			break;
		}
	}			
	if( idxStart>=fileData.length() ) {
		return;
	}

	// Find the ending quote.
	char charEnd = charStart;
	// The search starts one past the first value character, so an opening quote is not taken as
	// its own closing quote.
	int idxEnd = idxStart+1;
	if ( charEnd == '\'' || charEnd == '\"' ) {
		// This returns -1 when there is no closing quote, and the check below then records
		// nothing.
		idxEnd = fileData.indexOf( charEnd, idxEnd );
		
	} else {
		for( ; idxEnd<fileData.length(); idxEnd++ ) {
			charEnd = fileData.charAt( idxEnd );
			if( Character.isWhitespace( charEnd ) ) {
				// The loop stops on whitespace, so stepping back one makes idxEnd the inclusive
				// last character of the value.
				idxEnd--;  // end is whitespace, back one
				break;
			}
		}
		// When no whitespace follows the value, this clamps idxEnd to the last character of the
		// string.
		if( idxEnd>=fileData.length() )idxEnd=fileData.length()-1;
	}						
	if( idxEnd<0 ) {
		return;
	}

	
	// Set the property minus any quotes
	int beginIndex = idxStart;
	// Moves past the opening quote. For "k 'a b'", beginIndex lands on a.
	if( fileData.charAt( beginIndex )=='\'' || fileData.charAt( beginIndex )=='\"' )beginIndex++;
	int endIndex = idxEnd;
	// A closing quote at idxEnd is left out because substring's end is exclusive. Otherwise idxEnd
	// is inclusive, so 1 is added. For "k  v1 x" with property k, idxEnd is 4, endIndex is 5 and
	// the value is v1.
	if( fileData.charAt( endIndex )!='\'' && fileData.charAt( endIndex )!='\"' ) {
		endIndex = idxEnd+1;
	}
	
	String value = fileData.substring( beginIndex, endIndex );
	// Only the first whole-word match is stored. Any existing entry for the same key is replaced.
	outputData.setProperty(property, value);
  }
}
