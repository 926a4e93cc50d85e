/*
 * Holds three identifier strings fixed at construction and read back through getters, and toString
 * joins them in order with colons.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.StringUtil;

public class IdentifierTriple {
    private String _firstIdentifier = null;
    private String _secondIdentifier = null;
    private String _thirdIdentifier = null;
    public IdentifierTriple(String firstIdentifier,
            String secondIdentifier,
            String thirdIdentifier) {
        this._firstIdentifier = firstIdentifier;
        this._secondIdentifier = secondIdentifier;
        this._thirdIdentifier = thirdIdentifier;
    }
    public String getFirstIdentifier() {
        return _firstIdentifier;
    }
    
    public String getSecondIdentifier() {
        return _secondIdentifier;
    }
    
    public String getThirdIdentifier() {
        return _thirdIdentifier;
    }
    
    @Override
    public String toString() {
        // The two colons are always appended, so the text always has three slots, even when a part
        // is null; for example "a", "b", "c" gives a:b:c.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringUtil.toString(_firstIdentifier));
        stringBuffer.append(":");
        stringBuffer.append(StringUtil.toString(_secondIdentifier));
        stringBuffer.append(":");
        stringBuffer.append(StringUtil.toString(_thirdIdentifier));
        return stringBuffer.toString();
    }

}
