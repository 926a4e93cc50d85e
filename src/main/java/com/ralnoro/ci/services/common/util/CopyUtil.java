package com.ralnoro.ci.services.common.util;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Copies named values from a map onto the fields of an object.
 */
public class CopyUtil
{
	private CopyUtil()
	{
	}

	/**
	 * Sets, for each name, the target's field of that name (or of its alias) to the source value.
	 * A name the source lacks is skipped; so is a field the target lacks.
	 * 
	 * @param source values by name
	 * @param target the object to fill
	 * @param aliasMap target field names by source name, or null; a name without an alias keeps
	 *            its own name
	 * @param lenient true to log and skip a value that cannot be set, false to throw
	 * @param names the names to copy; null or empty copies every name of the source
	 */
	public static void copy(Map<String, Object> source, Object target, Map<String, String> aliasMap, boolean lenient,
		String[] names)
	{
		if (source == null || target == null)
			return;
		// The source names are copied to an array first, so the loop does not iterate the source's
		// key set.
		String[] toCopy = (names == null || names.length == 0) ? source.keySet().toArray(new String[0]) : names;
		for (String name : toCopy)
		{
			// containsKey rather than get, so a name mapped to null is still copied as null.
			if (name == null || !source.containsKey(name))
				continue;
			String alias = aliasMap == null ? null : aliasMap.get(name);
			// The alias only renames the target field; the value is still read under the source
			// name.
			Field field = ReflectionUtil.getField(target.getClass(), alias == null ? name : alias);
			if (field != null)
				ReflectionUtil.setFieldValue(target, field, source.get(name), lenient);
		}
	}
}
