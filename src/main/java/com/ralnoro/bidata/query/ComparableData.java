/*
 * Base class giving subclasses null-aware comparison helpers for doubles, strings, arbitrary
 * objects and lists. compareList walks both lists through compareObject, which falls back to
 * compareDouble or to comparing toString results when the values are not both Comparable.
 */
package com.ralnoro.bidata.query;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.comparators.NullComparator;

public abstract class ComparableData {
	
	/**
	 * With its default constructor, NullComparator sorts null after any non-null string and
	 * compares the rest in natural order.
	 */
	protected final static Comparator<String>  NULL_SAFE_COMPARATOR_STRING = new NullComparator();
	 
	protected ComparableData() {}
	
	//
	// Protected methods
	//
	protected int compareDouble(Double d, Double od) { 
		// Nulls and NaN count as equal and sort after real numbers, which sort in descending
		// order: compareDouble(3.0, 1.0) gives -Double.compare(3.0, 1.0) = -1, so 3.0 comes first.
		int retval;
		if (d == null || Double.isNaN(d)) {
			if (od == null || Double.isNaN(od)) {
				retval = 0;
			} else {
				retval = 1; // Nulls and NaN are put at the end of the lists
			}
		}
		else {
			if (od == null || Double.isNaN(od)) {
				retval = -1;
			} else {
				// This gives us a descending sort order
				retval = - Double.compare(d, od);
			}
		}
		 return retval;
	}
	
	protected int compareString(String s, String os) {
		return NULL_SAFE_COMPARATOR_STRING.compare(s, os);
	}
	
	protected int compareObject(Object o, Object oo)
	{
		int retval;

		// Unlike compareDouble, a null here sorts before any value.
		if (o == null) {
			if (oo == null) {
				retval = 0;
			} else { // Nulls are put at the top of the lists
				retval = -1;
			}
		} else if (oo == null) {
			retval = 1;
		} else if(o instanceof Comparable && oo instanceof Comparable) {
			retval = ((Comparable) o).compareTo(oo);
		} else if (o instanceof Double && oo instanceof Double) {
			retval = compareDouble((Double)o, (Double)oo);
		} else {
			retval = compareString(o.toString(), oo.toString());
		}

		return retval;
	}
	
	@SuppressWarnings("unchecked")
	protected int compareList(List o, List oo) {
		
		int retval;
		if(o == null) {
			if(oo == null) {
				retval = 0;
			} else {
				retval = -1;
			}
		} else if(oo == null) {
			retval = 1;
		} else {
		
			// Lexicographic order: the first unequal pair decides the result, and if every shared
			// position is equal the shorter list comes first, so [1, 2] sorts before [1, 2, 3].
			int osize = o.size();
			int ooSize = oo.size();
			
			int minSize = Math.min(osize, ooSize);
			retval = 0;
			
			for(int i = 0; retval == 0 && (i < minSize); ++i) {
				Object listo = o.get(i);
				Object listoo = oo.get(i);
				retval = compareObject(listo, listoo);				
			}
			
			if(retval == 0) {
				if(osize < ooSize) {
					retval = -1;
				} else if(osize > ooSize) {
					retval = 1;
				}
			}
		}
		
		return retval;
	}
}
