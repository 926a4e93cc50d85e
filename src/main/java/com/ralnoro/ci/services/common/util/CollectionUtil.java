package com.ralnoro.ci.services.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null-safe collection helpers for the common services.
 */
public class CollectionUtil
{
	private CollectionUtil()
	{
	}

	/**
	 * @return true when the collection is not null and holds at least one element.
	 */
	public static boolean hasEntries(Collection<?> c)
	{
		return c != null && !c.isEmpty();
	}

	/**
	 * @return true when the map is not null and holds at least one entry.
	 */
	public static boolean hasEntries(Map<?, ?> m)
	{
		return m != null && !m.isEmpty();
	}

	public static boolean isEmpty(Collection<?> c)
	{
		return !hasEntries(c);
	}

	public static boolean isEmpty(Map<?, ?> m)
	{
		return !hasEntries(m);
	}

	/**
	 * @return true when both are null or both hold equal elements.
	 */
	public static boolean equals(Collection<?> c1, Collection<?> c2)
	{
		// Equality follows the first collection's equals: a List and a Set with the same elements
		// are not equal.
		return c1 == null ? c2 == null : c1.equals(c2);
	}

	/**
	 * @return the list, or a new empty list for null.
	 */
	public static <T> List<T> nonNullList(List<T> list)
	{
		// The new empty collection is not stored anywhere, so additions to it do not reach a field
		// that held null.
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * @return the set, or a new empty set for null.
	 */
	public static <T> Set<T> nonNullSet(Set<T> set)
	{
		return set == null ? new HashSet<T>() : set;
	}

	/**
	 * @return the map, or a new empty map for null.
	 */
	public static <K, V> Map<K, V> nonNullHashMap(Map<K, V> map)
	{
		return map == null ? new HashMap<K, V>() : map;
	}

	/**
	 * @return a new ArrayList holding the elements, or null for null.
	 */
	public static <T> ArrayList<T> copyToArrayList(Collection<T> c)
	{
		// The copy is shallow; the elements are shared.
		return c == null ? null : new ArrayList<T>(c);
	}

	/**
	 * @return the list itself when it already is an ArrayList, else an ArrayList copy of it (null
	 *         stays null), so that it serializes as a plain list.
	 */
	public static <T> List<T> toArrayList(List<T> list)
	{
		// A subclass of ArrayList counts as an ArrayList and is returned as it is.
		if (list == null || list instanceof ArrayList)
			return list;
		return new ArrayList<T>(list);
	}
}
