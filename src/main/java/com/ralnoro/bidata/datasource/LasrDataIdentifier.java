/*
 * Wraps a string identifier with an optional explicit label. Equality and hashCode use only the
 * identifier, so two instances with different labels still compare equal. getLabel returns a
 * non-blank explicit label first. Otherwise it derives a readable name from the identifier's
 * prefix, or falls back to the identifier itself.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.util.LasrIdentifierConversion;
import com.ralnoro.bidata.util.SbipConversion;
import com.ralnoro.bidata.util.StringUtil;

/**
 * Generic implementation of a LASR data identifier. Simply wraps 
 * the string identifier.
 *
 */
public class LasrDataIdentifier implements DataIdentifierInterface {

    private String _identifier = null;
    
    private String _label = null;
    
    public LasrDataIdentifier(String identifier){
        _identifier = identifier;
    }
    
    /**
     * Used by copy; it copies the label as well as the identifier.
     */
    protected LasrDataIdentifier(LasrDataIdentifier other){
		_identifier = other._identifier;
		_label = other._label;
    }
    
    @Override
    public LasrDataIdentifier copy(){
		return new LasrDataIdentifier(this);
    }
    
    @Override
    public String getIdentifier() {
        return _identifier;
    }
    
    @Override
    public String getLabel(){
    	//The label can either be set explicitly via setLabel, or here
    	//we will attempt to parse out a table name from the identifier.
    	if(!StringUtil.isEmptyOrWhiteSpace(_label)){
    		return _label;
    	}
    	else{
	    	// The SBIP prefix is tested before the in-memory file prefix, so the SBIP extraction
	    	// wins for any identifier that matches it.
	    	if(SbipConversion.startsWithSBIP(_identifier)){
	    		return SbipConversion.extractNameFromSBIP(_identifier);
	    	}
	    	else if(LasrIdentifierConversion.startsWithInMemoryFileIdentifier(_identifier)){
	    		 return LasrIdentifierConversion.extractLibraryAndTablenameFromIdentifier(_identifier);
	    	}
	    	else{
	    		return _identifier;	
	    	}
    	}
    }
    
    public void setLabel(String label)
    {
    	_label = label;
    }
    
    @Override
    public boolean equals( Object that ) {
      if ( this == that ) return true;
      if ( !(that instanceof LasrDataIdentifier) ) return false;
      LasrDataIdentifier thatLasrIdentifier = (LasrDataIdentifier)that;
      // Compares with null awareness, so two instances with null identifiers are equal; they also
      // both hash to 0.
      if ( !areEqual(this._identifier, thatLasrIdentifier._identifier) ) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = 0;
      if(this._identifier != null){
    	  result = this._identifier.hashCode();
      }
      return result;
    }

    static private boolean areEqual( Object aThis, Object aThat ) {
      return aThis == null ? aThat == null : aThis.equals( aThat );
    }
    
    @Override
    public String toString(){
		// Returns the raw identifier, not the label, and may be null.
		return _identifier;
	}

}
