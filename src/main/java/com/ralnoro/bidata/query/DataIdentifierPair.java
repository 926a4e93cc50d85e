/*
 * Holds an ordered pair of identifier strings that can be serialized. Both strings are fixed by
 * the constructor and only read through getters, and toString renders them as "(first,second)"
 * using StringUtil for each part.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bicommon.shared.format.StringUtil;

import java.io.Serializable;

public class DataIdentifierPair implements Serializable
{
	/**
	 * Fixed serialization version; changing it makes pairs serialized under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;
	
    private String _firstIdentifier = null;
    private String _secondIdentifier = null;
    
    public DataIdentifierPair(String firstIdentifier, String secondIdentifier)
    {
        _firstIdentifier = firstIdentifier;
        _secondIdentifier = secondIdentifier;
    }
    
    public String getFirstIdentifier()
    {
        return _firstIdentifier;
    }
    
    public String getSecondIdentifier()
    {
        return _secondIdentifier;
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(");
        stringBuffer.append(StringUtil.toString(_firstIdentifier));
        stringBuffer.append(",");
        stringBuffer.append(StringUtil.toString(_secondIdentifier));
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

}
