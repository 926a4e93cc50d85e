/*
 * Holds two identifier strings set by the constructor; no setters exist, so a pair keeps its
 * values once created.
 */
package com.ralnoro.bidata.query;

public class IdentifierPair {

    public IdentifierPair(String firstIdentifier, String secondIdentifier) {
        _firstIdentifier = firstIdentifier;
        _secondIdentifier = secondIdentifier;
    }

    public String getFirstIdentifier() {
        return _firstIdentifier;
    }
    
    public String getSecondIdentifier() {
        return _secondIdentifier;
    }
    
    //---------------------------------------------------------------------------------------------------

    private String _firstIdentifier = null;
    /**
     * Either identifier may be null, since the constructor stores whatever it is given.
     */
    private String _secondIdentifier = null;
}
