/*
 * Describes an inclusive range of levels, from lowest to highest, for one data item identifier.
 * The two single-bound setters keep lowest at or below highest by moving the other bound. The
 * three-argument constructor and hideLevel set both bounds directly. Equality compares the
 * identifier and both bounds, and the hash is their sum.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.EqualsUtil;

// note that this class represents a set (of 0 to many) levels
// (lowest and highest level are included in the set)
public class DataItemWithLevel 
{
    private String _identifier;
    private int _highestNumericLevel;
    private int _lowestNumericLevel;
    
    /**
     * A null argument leaves the identifier null and both levels 0.
     */
    public DataItemWithLevel( DataItemWithLevel dataItemWithLevel )
    {
        if ( dataItemWithLevel != null )
        {
            _identifier = dataItemWithLevel._identifier;
            _highestNumericLevel = dataItemWithLevel._highestNumericLevel;
            _lowestNumericLevel = dataItemWithLevel._lowestNumericLevel;
        }
    }
    
    /**
     * Takes lowest before highest and stores them without checking that lowest is at most highest.
     */
    public DataItemWithLevel( String identifier, int lowestNumericLevel, int highestNumericLevel )
    {
        _identifier = identifier;
        _lowestNumericLevel = lowestNumericLevel;
        _highestNumericLevel = highestNumericLevel;
    }
    
    /**
     * Adds the identifier hash and both levels, so [1,3] and [2,2] with the same identifier hash
     * alike; equal objects still get equal hashes.
     */
    public int hashCode()
    {
    	int result = 0;

    	if(_identifier != null)
    	{
    		result += _identifier.hashCode();
    	}

    	result += _highestNumericLevel;
		result += _lowestNumericLevel;

    	return result;
    	
	}

    public void hideLevel( )
    {
        _lowestNumericLevel = 0;
        _highestNumericLevel = 0;
    }

    
    public boolean equals(Object aThat)
    {
        if (this == aThat)
            return true;
        if (!(aThat instanceof DataItemWithLevel))
            return false;
        DataItemWithLevel that = (DataItemWithLevel)aThat;  
        return 
            EqualsUtil.areEquals(_identifier,that._identifier) &&
            EqualsUtil.areEquals(
            		Integer.valueOf(_highestNumericLevel),
            		Integer.valueOf(that._highestNumericLevel)
            		) &&
        EqualsUtil.areEquals(
        			Integer.valueOf(_lowestNumericLevel),
        			Integer.valueOf(that._lowestNumericLevel)
        			);
    }

    public String getDataItemIdentifier()
    {
        return _identifier;
    }

    public int getHighestNumericLevel()
    {
        return _highestNumericLevel;
    }
    
    public int getLowestNumericLevel()
    {
        return _lowestNumericLevel;
    }

    /**
     * Example: [2,5] with setHighestNumericLevel(1) becomes [1,1], and with 3 it becomes [2,3].
     */
    public void setHighestNumericLevel(int highestNumericLevel)
    {
        _highestNumericLevel=highestNumericLevel;

        // ensure that the lowest level is not higher than the highest level
        if ( highestNumericLevel < _lowestNumericLevel )
        {
            _lowestNumericLevel = highestNumericLevel;
        }
    }

    /**
     * Example: [2,5] with setLowestNumericLevel(7) becomes [7,7], and with 3 it becomes [3,5].
     */
    public void setLowestNumericLevel(int lowestNumericLevel)
    {
        _lowestNumericLevel=lowestNumericLevel;

        // ensure that the lowest level is not higher than the highest level
        if ( _highestNumericLevel < _lowestNumericLevel )
        {
            _highestNumericLevel = _lowestNumericLevel;
        }
    }

    
    /**
     * Renders as identifier[lowest,highest], e.g. "x[1,3]"; a null identifier prints as "null".
     */
    public String toString()
    {
        return _identifier + "[" + _lowestNumericLevel + "," + _highestNumericLevel + "]";
    }

}
