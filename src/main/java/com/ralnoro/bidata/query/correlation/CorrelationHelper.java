package com.ralnoro.bidata.query.correlation;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.query.DataIdentifierPair;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Holds helpers for ordering correlation result rows by the user-defined order of the correlated
 * data identifiers.
 */
public class CorrelationHelper
{

	/**
	 * Sorts row indexes, given as Integer, by where each row's identifier pair falls in the
	 * definition's correlate list; anything that is not a pair of Integer values compares equal.
	 */
	public static class CorrelationComparator implements Comparator, Serializable { 
		private static final long serialVersionUID = 1L;	
		
		// instance vars
		private List<DataIdentifierPair> _dataIdentifierPairList = null;
		private List<String> _dataIdentifiersToCorrelateList = null;
		
		// constructor
	    public CorrelationComparator(List<DataIdentifierPair> dataIdentifierPairList, CorrelationDefinition correlationDefinition) { 
			// de-construct correlation definition to get the user defined ordering of on 
			// the correlate list and then compute order on which is first and 2nd on _dataIdentifierPairList	        
	        _dataIdentifiersToCorrelateList = correlationDefinition.getDataIdentifiersToCorrelate();
	    	_dataIdentifierPairList = dataIdentifierPairList;
	    } 
		
	    // get indexed position on _dataIdentifiersToCorrelateList
	    private int getPositionInList(String firstIdentifier) {
			for (int i = 0; i < _dataIdentifiersToCorrelateList.size(); i++) {
				String dataIdentifier = _dataIdentifiersToCorrelateList.get(i);
				if (EqualsUtil.areEquals(dataIdentifier, firstIdentifier)) {
					return i;
				}
			}
			// An identifier not in the list gets -1, so with the descending first-identifier order
			// such rows go last.
			return -1;
		}

		public int compare(Object arg0, Object arg1) { 
			int returnValue = 0;
			if (arg0 instanceof Integer && arg1 instanceof Integer) {				
				Integer rowIndex1 = (Integer)arg0;
				Integer rowIndex2 = (Integer)arg1;
				// sanity 
				if ( rowIndex1.intValue() < _dataIdentifierPairList.size() && rowIndex2.intValue() < _dataIdentifierPairList.size() ) {
					// compare first of pairs in each row
					String firstIdentifier1 = _dataIdentifierPairList.get(rowIndex1).getFirstIdentifier();
					String firstIdentifier2 = _dataIdentifierPairList.get(rowIndex2).getFirstIdentifier();
					// get indexed position on _dataIdentifiersToCorrelateList
					int pos1 = getPositionInList(firstIdentifier1);
					int pos2 = getPositionInList(firstIdentifier2);
					// First identifiers sort by descending position: a row whose first identifier
					// is at position 3 comes before one at position 1.
					if (pos1 > pos2 ) {
						return -1;					
					}
					else if (pos1 < pos2 ) {
						return 1;					
					}
					// compare second of pairs in each row					
					firstIdentifier1 = _dataIdentifierPairList.get(rowIndex1).getSecondIdentifier();
					firstIdentifier2 = _dataIdentifierPairList.get(rowIndex2).getSecondIdentifier();
					// get indexed position on _dataIdentifiersToCorrelateList
					pos1 = getPositionInList(firstIdentifier1);
					pos2 = getPositionInList(firstIdentifier2);
					if (pos1 > pos2 ) {
						return 1;					
					}
					else if (pos1 < pos2 ) {
						return -1;					
					}					
				}
			}
			return returnValue; 
		} 
		
		  
	}	 
	
	
}
