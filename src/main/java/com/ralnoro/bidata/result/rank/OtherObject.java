package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.messages.LocalizeHelper;

import java.util.Locale;

/**
 * This is the object representation of the value "Other" that is the value of a dimension
 * aggregate of the domain (non-measure) fields that are not also shown in the chart.
 * This object is to enable other behaviours that can differentiate if the data being modified
 * is truly the label "Other" and not meant to be the combined sum of other values.
 */
public class OtherObject
{
	private String _text;

	/**
	 * Instances come only from getInstance, each holding the text localized for the given locale.
	 */
	private OtherObject (String otherText)
	{
		_text = otherText;
	}
	
	public static OtherObject getInstance (Locale locale)
	{
		String text = LocalizeHelper.getLocalizedToken("other.txt", locale);
		return new OtherObject (text);
	}


	public String toString()
	{
		return _text;
	}

	// Any two instances of this object are equal.
	// There should not be any mixing and matching where this kind of object is being used.
	// This makes it so the test "is the other object" can be done by a simple equals
	public boolean equals (Object aThat)
	{
	    if (this == aThat) return true;
	    if ( !(aThat instanceof OtherObject) ) return false;
	    
	    // Every OtherObject equals every other one whatever its text, so a label from another
	    // locale still counts as Other.
	    return true;	    
	}
	
	public int hashCode()
	{
		// The constant hash keeps hashCode consistent with equals, which treats all instances as
		// equal.
		return 0;
	}
	
}
