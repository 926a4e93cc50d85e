package com.ralnoro.ci.services.common.persistence.serialization;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides means to determine if a java "object" is one of the primitive
 * types.
 * 
 */
public class Primitives
{
	/**
	 * String and String[] are counted as primitives here alongside the primitive and wrapper
	 * types.
	 */
	private static Set<Class<?>> primitives = new HashSet<Class<?>>();
	private static Set<Class<?>> primitiveArrays = new HashSet<Class<?>>();
	static{
		primitives.add(boolean.class);
		primitiveArrays.add(boolean[].class);
		primitives.add(Boolean.class);
		primitiveArrays.add(Boolean[].class);
		primitives.add(byte.class);
		primitiveArrays.add(byte[].class);
		primitives.add(Byte.class);
		primitiveArrays.add(Byte[].class);
		primitives.add(char.class);
		primitiveArrays.add(char[].class);
		primitives.add(Character.class);
		primitiveArrays.add(Character[].class);
		primitives.add(short.class);
		primitiveArrays.add(short[].class);
		primitives.add(Short.class);
		primitiveArrays.add(Short[].class);
		primitives.add(int.class);
		primitiveArrays.add(int[].class);
		primitives.add(Integer.class);
		primitiveArrays.add(Integer[].class);
		primitives.add(long.class);
		primitiveArrays.add(long[].class);
		primitives.add(Long.class);
		primitiveArrays.add(Long[].class);
		primitives.add(float.class);
		primitiveArrays.add(float[].class);
		primitives.add(Float.class);
		primitiveArrays.add(Float[].class);
		primitives.add(double.class);
		primitiveArrays.add(double[].class);
		primitives.add(Double.class);
		primitiveArrays.add(Double[].class);
		primitives.add(String.class);
		primitiveArrays.add(String[].class);
	}

	/**
	 * Test whether the object is a primitive, where indicated
	 * @param ob the reference to test
	 * @return true if the reference is a primitive, otherwise
	 * false. null is primitive.
	 */
	public static boolean isPrimitive(Object ob)
	{
		// null counts as primitive, so callers pass it through unchanged. Matching is on the exact
		// runtime class of ob, which for a boxed value is the wrapper class.
		return ob == null ? true : primitives.contains(ob.getClass());
	}

	/**
	 * Test whether the object is an array of primitives
	 * @param ob the reference to test
	 * @return true if the reference is an array of primitives,
	 * otherwise false. null is primitive array.
	 */
	public static boolean isPrimitiveArray(Object ob)
	{
		// The runtime array class is checked, so an Object[] holding only Integers does not match.
		return ob == null ? true : primitiveArrays.contains(ob.getClass());
	}

}
