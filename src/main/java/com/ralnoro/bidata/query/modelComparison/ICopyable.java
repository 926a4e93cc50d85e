/*
 * Defines a copy contract and static helpers that build new collections from old ones. The deep
 * helpers call copy() on each non-null element or value, while the shallow ones copy only the
 * container. The addTo helpers create the container on first use, ignore null input and
 * duplicates, and return the container, so callers must keep the returned reference. Maps and sets
 * are built as linked types, so iteration order follows insertion.
 */
package com.ralnoro.bidata.query.modelComparison;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ICopyable {
	ICopyable copy();

	/**
	 * Gives the Double-returning default getters of subinterfaces a shared null result.
	 */
	default Double returnNull(){
	    return null;
	}

	static <T extends ICopyable> List<T> assignListDeep(List<T> other) {
		return (other == null) ? null : deepCopyList(other); 
	}

	static <T extends ICopyable> List<T> deepCopyList(List<T> other) {
		List<T> retval = null;
		
		if (other != null) {
			retval = new ArrayList<>();
			for (T item: other) {
				// The cast assumes each copy() returns its receiver's own type; null elements stay
				// null in the same position.
				retval.add((item == null)? null : (T) item.copy());
			}
		}
		
		return retval;
	}

	/*
	 * This is a helper method used to add ICopyable items to a list
	 */
	static <T extends ICopyable> List<T> addToListDeep(List<T> list, T listItem) {
		if (listItem != null) {
			if (list == null) {
				list = new ArrayList<>();
			}
			
			// The duplicate check compares the caller's item by equals, but the element stored is
			// a copy, so the caller's own object never ends up in the list.
			if (!list.contains(listItem)) {
				list.add((T) listItem.copy());
			}
		}
		
		return list;
	}
	
	static <T, U extends ICopyable> Map<T, U> assignMapDeep(Map<T, U> other) {
		return (other == null) ? null : deepCopyMap(other);
	}

	static <T, U extends ICopyable> Map<T, U> deepCopyMap(Map<T, U> other) {
		Map<T, U> retval = null;
		
		if (other != null) {
			retval = new LinkedHashMap<>();
			for (java.util.Map.Entry<T, U> entry: other.entrySet()) {
				T key = entry.getKey();
				U item = entry.getValue();
				retval.put(key, (item == null)? null : (U) item.copy());
			}
		}
		
		return retval;
	}

	static <T, U extends ICopyable> Map<T, U> addToMapDeep(Map<T, U> map, T key, U value) {
		if ((key != null) && (value != null)) {
			if (map == null) {
				map = new LinkedHashMap<>();
			}
			
			// An existing key keeps its value: adding key a with y to {a=x} leaves x in place.
			if (!map.containsKey(key)) {
				map.put(key, (U) value.copy());
			}
		}
		
		return map;
	}
	
	static <T extends ICopyable> Set<T> assignSetDeep(Set<T> other) {
		return (other == null) ? null : deepCopySet(other);
	}

	static <T extends ICopyable> Set<T> deepCopySet(Set<T> other) {
		Set<T> retval = null;
		
		if (other != null) {
			retval = new LinkedHashSet<T>();
			for (T item: other) {
				retval.add((item == null)? null : (T) item.copy());
			}
		}
		
		return retval;
	}

	/*
	 * This is a helper method used to add ICopyable items to a set
	 */
	static <T extends ICopyable> Set<T> addToSetDeep(Set<T> set, T setItem) {
		if (setItem != null) {
			if (set == null) {
				set = new LinkedHashSet<>();
			}
			
			if (!set.contains(setItem)) {
				set.add((T) setItem.copy());
			}
		}
		
		return set;
	}
	
	static <T extends ICopyable> T assignDeep(T other) {
		// Single-object counterpart of the deep collection helpers, returning null for null input.
		return (other == null) ? null : (T) other.copy();
	}
	
	static <T> List<T> addToList(List<T> list, T listItem) {
		if (listItem != null) {
			if (list == null) {
				list = new ArrayList<>();
			}
			
			if (!list.contains(listItem)) {
				list.add(listItem);
			}
		}
		
		return list;
	}
	
	static <T, U> Map<T, U> addToMap(Map<T, U> map, T key, U value) {
		if ((key != null) && (value != null)) {
			if (map == null) {
				map = new LinkedHashMap<>();
			}
			
			if (!map.containsKey(key)) {
				map.put(key, value);
			}
		}
		
		return map;
	}

	static <T> Set<T> addToSet(Set<T> set, T setItem) {
		if (setItem != null) {
			if (set == null) {
				set = new LinkedHashSet<>();
			}
			
			if (!set.contains(setItem)) {
				set.add(setItem);
			}
		}
		
		return set;
	}
	
	static <T> List<T> assignList(List<T> other) {
		// Elements are shared with the source; only the container is new.
		return (other == null) ? null : new ArrayList<>(other);
	}

	static <T, U> Map<T, U> assignMap(Map<T, U> other) {
		return (other == null) ? null : new LinkedHashMap<>(other);
	}
	
	static <T> Set<T> assignSet(Set<T> other) {
		return (other == null) ? null : new LinkedHashSet<>(other);
	}
	
	static <T> T[] assignArray(T[] other) {
		T[] retval = null;
		
		if (other != null) {
			// For a source of length 3 the result is a new length-3 array of the same component
			// type, holding the same element references.
			List<T> list = Arrays.asList(other);
			// keep the runtime component type of the source array
			retval = list.toArray(Arrays.copyOf(other, 0));
		}
		
		return retval;
	}
}
