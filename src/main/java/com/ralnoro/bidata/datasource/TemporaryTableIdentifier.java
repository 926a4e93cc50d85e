/*
 * Parses and rebuilds resource names for temporary tables, written as the prefix "TEMP:" followed
 * by an identifier; the identifier also serves as the label.
 */
package com.ralnoro.bidata.datasource;

public class TemporaryTableIdentifier implements DataIdentifierInterface {
    public static final String TEMPORARY_TABLE_PREFIX = "TEMP:"; 
    
    private String _identifier = null;
    
    
    /**
     * Keeps the text after the last colon, and only when that colon is past position 0. "TEMP:abc"
     * gives "abc", while "abc" and ":abc" leave the identifier null. The prefix is not checked
     * here; isTemporaryDataSource checks it, case-sensitively.
     */
    public TemporaryTableIdentifier(String resourceName) {
        if (resourceName != null) {
            int indexOfColon = resourceName.lastIndexOf(":");
            if (indexOfColon > 0) {
                // the identifier is everything past the last colon
                _identifier = resourceName.substring(indexOfColon + 1);
            }
        }
    }
    
    public static boolean isTemporaryDataSource(String resourceName) {
        boolean result = false;
        if ((resourceName != null) && (resourceName.startsWith(TEMPORARY_TABLE_PREFIX))) {
            result = true;
        }
        
        return result;
    }
    
    protected TemporaryTableIdentifier(TemporaryTableIdentifier source) {
        _identifier = source._identifier;
    }
    
    public TemporaryTableIdentifier copy() {
        return new TemporaryTableIdentifier(this);
    }
    
    public String getLabel() {
        return _identifier;
    }
    
    public String getIdentifier() {
        return _identifier;
    }
    
    
    /**
     * Always prefixes "TEMP:", so "TEMP:abc" round-trips unchanged and "x:y:abc" becomes
     * "TEMP:abc".
     */
    public String getResourceName() {
        return TEMPORARY_TABLE_PREFIX + _identifier;
    }
    
}
