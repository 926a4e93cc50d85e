/*
 * Pairs a name with a meaning, both fixed at construction, and toString renders them as
 * name:meaning, with each value passed through StringUtil.toString.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.StringUtil;

public class NameToMeaning {
    private String _name;
    private String _meaning;

    public NameToMeaning(String name,
            String meaning) {
        this._name = name;
        this._meaning = meaning;
    }

    public String getName() {
        return _name;
    }

    public String getMeaning() {
        return _meaning;
    }
    
    @Override
    public String toString() {
        // The colon is always appended, so the output has two parts even when a value is null.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringUtil.toString(_name));
        stringBuffer.append(":");
        stringBuffer.append(StringUtil.toString(_meaning));
        return stringBuffer.toString();
    }
}
