/*
 * Keeps a list of data items, each with a range of levels, together with row, column and grand
 * total flags, a filter and row metadata. Entries are found by identifier, and the level setters
 * update a matching entry or append a new one. The copy constructor gives the copy its own entry
 * objects plus the results of makeCopy on the filter and metadata. Equality and hashing look only
 * at the level list, not at the flags, filter or metadata.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class DataItemSetWithLevels
{
    private List<DataItemWithLevel> _dataItemsWithLevelsList = new ArrayList<DataItemWithLevel>();
	private boolean _grandTotal = false;
	private boolean _rowTotal = false;
	private boolean _columnTotal = false;
	private Filter _filter = new Filter();
	private RowMetadata _rowMetadata = new RowMetadata();
    
    // empty constructor
    public DataItemSetWithLevels()
    {
    }
    
    // copy constructor
    public DataItemSetWithLevels(DataItemSetWithLevels dataItemSet)
    {
    	_dataItemsWithLevelsList.clear();
    	_grandTotal = dataItemSet._grandTotal;
    	_rowTotal = dataItemSet._rowTotal;
    	_columnTotal = dataItemSet._columnTotal;
    	_filter = dataItemSet._filter.makeCopy();
    	_rowMetadata = dataItemSet._rowMetadata.makeCopy();

        // Each entry goes through the DataItemWithLevel copy constructor, so later level changes
        // on this set do not touch the source's entries.
        for(int index=0; index<dataItemSet._dataItemsWithLevelsList.size(); index++)
        {
            DataItemWithLevel dataItemWithLevel = new DataItemWithLevel(dataItemSet._dataItemsWithLevelsList.get(index));
        	_dataItemsWithLevelsList.add(dataItemWithLevel);
        }
        
    }
    
    /**
     * Replaces the held metadata with the result of mergeIntoCopy instead of changing it in place,
     * so a reference obtained earlier from getRowMetadata is no longer the one this set holds.
     */
    public void addRowMetadataMarker(RowMetadata addedRowMetadata)
    {
    	_rowMetadata = _rowMetadata.mergeIntoCopy(addedRowMetadata);
    }
    
    public RowMetadata getRowMetadata()
    {
    	return _rowMetadata;
    }
    
    /**
     * Adds to the filter already held rather than replacing it.
     */
    public void addFilter(Filter filter)
    {
    	_filter.add(filter);
    }
    
    public Filter getFilter()
    {
    	return _filter;
    }

	public void setRowTotal(boolean rowTotal)
	{
		_rowTotal = rowTotal;
	}
	
	public boolean getRowTotal()
	{
		return _rowTotal;
	}

	public void setColumnTotal(boolean columnTotal)
	{
		_columnTotal = columnTotal;
	}
	
	public boolean getColumnTotal()
	{
		return _columnTotal;
	}

	public void setGrandTotal(boolean grandTotal)
	{
		_grandTotal = grandTotal;
	}
	
	public boolean getGrandTotal()
	{
		return _grandTotal;
	}

    
    
    /**
     * Sums the entry hashes, so the result does not depend on list order; this matches equals,
     * which pairs entries by identifier rather than by position. An empty list hashes to 0.
     */
    public int hashCode()
    {
    	int result = 0;

		for (DataItemWithLevel dataItemWithLevel : _dataItemsWithLevelsList)
		{
			result += dataItemWithLevel.hashCode();
		}

		return result;
    	
	}
    // based on DataItemsWithLevelsList being equal
    public boolean equals(Object aThat)
    {
        if (this == aThat)
            return true;
        if (!(aThat instanceof DataItemSetWithLevels))
            return false;
        DataItemSetWithLevels that = (DataItemSetWithLevels)aThat;
        
        if ( _dataItemsWithLevelsList.size() != that._dataItemsWithLevelsList.size() )
            return false;
        
        // Each entry is compared with the other set's entry that has the same identifier; when the
        // other set has no such entry the lookup gives null and the comparison fails. A null entry
        // in this list makes the sets unequal.
        for ( DataItemWithLevel dataItemWithLevel : _dataItemsWithLevelsList)
        {
            if ( dataItemWithLevel == null )
            {
                return false;
            }
            
            DataItemWithLevel thatDataItemWithLevel = that.getDataItemWithLevel(dataItemWithLevel.getDataItemIdentifier());

            if ( ! EqualsUtil.areEquals(dataItemWithLevel, thatDataItemWithLevel) )
            {
                return false;
            }
        }
        return true;
    }

    
    /**
     * Linear search that returns the first entry with a matching identifier, or null when none
     * matches.
     */
    public DataItemWithLevel getDataItemWithLevel(String identifier)
    {
        DataItemWithLevel result = null;
        
        for (DataItemWithLevel dataItemWithLevel : _dataItemsWithLevelsList)
        {
            if( EqualsUtil.areEquals( dataItemWithLevel.getDataItemIdentifier(), identifier ))
            {
                return dataItemWithLevel;
            }
        }

        return result;
    }

    /**
     * Resets every matching entry to [0,0], not just the first; no entry is added when none
     * matches.
     */
    public void hideLevel( String identifier )
    {
        for (DataItemWithLevel dataItemWithLevel : _dataItemsWithLevelsList)
        {
            if( EqualsUtil.areEquals( dataItemWithLevel.getDataItemIdentifier(), identifier ))
            {
                dataItemWithLevel.hideLevel();
            }
        }
    }

    /**
     * A missing entry is added as [0,depth]. An existing entry keeps its lowest level unless depth
     * is below it, in which case both bounds become depth.
     */
    public void setHighestNumericLevel( String dataItemIdentifier, int depth )
    {
        DataItemWithLevel dataItemWithLevel = getDataItemWithLevel(dataItemIdentifier);
        
        if ( dataItemWithLevel != null )
        {
            dataItemWithLevel.setHighestNumericLevel(depth);
        }
        else
        {
            dataItemWithLevel = new DataItemWithLevel(dataItemIdentifier,0,depth);
            _dataItemsWithLevelsList.add(dataItemWithLevel);
        }
    }

    /**
     * A missing entry is added as [depth,depth]; for an existing entry the highest level is raised
     * to depth when depth exceeds it.
     */
    public void setLowestNumericLevel( String dataItemIdentifier, int depth )
    {
        DataItemWithLevel dataItemWithLevel = getDataItemWithLevel(dataItemIdentifier);

        if ( dataItemWithLevel != null )
        {
            dataItemWithLevel.setLowestNumericLevel(depth);
        }
        else
        {
            dataItemWithLevel = new DataItemWithLevel(dataItemIdentifier,depth,depth);
            _dataItemsWithLevelsList.add(dataItemWithLevel);
        }
    }

    /**
     * Works on a copy, so this set is unchanged. Lowers the highest level of the named entry by
     * one: [2,3] becomes [2,2], and [2,2] becomes [1,1] because the lowest level is clamped. An
     * entry whose highest level is 0 or less is left as is. With no entry for the identifier, a
     * new empty set is returned, which also drops the flags, filter and metadata.
     */
    public DataItemSetWithLevels getInstanceWithOneLevelTowardsTop(String identifier)
    {
        DataItemSetWithLevels dataItemSetWithLevels = new DataItemSetWithLevels(this);
        DataItemWithLevel dataItemWithLevel = dataItemSetWithLevels.getDataItemWithLevel(identifier);
        
        if ( dataItemWithLevel != null )
        {
            int currentLevel = dataItemWithLevel.getHighestNumericLevel();
            
            if ( currentLevel > 0 )
            {
                dataItemSetWithLevels.setHighestNumericLevel(identifier,currentLevel-1);
            }
        }
        else
        {
            // if there is no level indicator in the data item set
            // return an empty data item set instead
            dataItemSetWithLevels = new DataItemSetWithLevels();
        }
     
        return dataItemSetWithLevels;
    }

    /**
     * Returns the live list, so changes made through it affect this set, its equality and its
     * hash.
     */
    public List<DataItemWithLevel> getListOfDataItemsWithLevels()
    {
    	return _dataItemsWithLevelsList;
    }
    
    public String toString()
    {
	    StringBuilder stringBuilder = new StringBuilder();

	    stringBuilder.append(_dataItemsWithLevelsList.toString());
	    
	    // The filter text is appended only when a filter is defined.
	    if ( _filter.isFilterDefined() )
	    {
		    stringBuilder.append(_filter.toString());
	    }
	    
        return stringBuilder.toString();
    }

    
}
