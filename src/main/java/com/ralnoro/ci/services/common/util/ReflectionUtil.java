package com.ralnoro.ci.services.common.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Field and method access by reflection. Fields are named by their declared names; a class's
 * fields include those of its superclasses, a subclass field hiding a superclass field of the same
 * name. Static fields are left out unless asked for. The "lenient" forms log a failure and go on,
 * the others throw an IllegalStateException.
 */
public class ReflectionUtil
{
	private static final Logger logger = Logger.getLogger(ReflectionUtil.class);

	private ReflectionUtil()
	{
	}

	/**
	 * @return the field of that name declared by the class or a superclass, made accessible; null
	 *         when there is none.
	 */
	public static Field getField(Class<?> cls, String name)
	{
		// The search stops before Object. The nearest declaration wins, so a subclass field hides
		// a superclass field of the same name.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				// Made accessible so that private fields can be read and set.
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		return null;
	}

	/**
	 * @return the instance fields of the class and its superclasses, by name.
	 */
	public static Map<String, Field> getFieldMap(Class<?> cls)
	{
		return getFieldMap(cls, true);
	}

	/**
	 * @param includeInherited whether the fields of the superclasses are included
	 * @return the instance fields, by name, made accessible
	 */
	public static Map<String, Field> getFieldMap(Class<?> cls, boolean includeInherited)
	{
		return fields(cls, includeInherited, false);
	}

	/**
	 * @return the names of getFieldMap(cls, includeInherited)
	 */
	public static Set<String> getFieldNames(Class<?> cls, boolean includeInherited)
	{
		// The names come from a new map made on each call, with subclass fields before superclass
		// ones.
		return getFieldMap(cls, includeInherited).keySet();
	}

	/**
	 * @return the values of the object's instance fields, by field name.
	 */
	public static Map<String, Object> asMap(Object object)
	{
		return asMap(object, true);
	}

	/**
	 * @param instanceOnly false to include the static fields too, such as the constants of a
	 *            class
	 * @return the values of the object's fields, by field name
	 */
	public static Map<String, Object> asMap(Object object, boolean instanceOnly)
	{
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (object == null)
			return values;
		// Lenient: a field that cannot be read maps to null and is logged at debug level.
		for (Map.Entry<String, Field> me : fields(object.getClass(), true, !instanceOnly).entrySet())
			values.put(me.getKey(), getFieldValue(object, me.getValue(), true));
		return values;
	}

	/**
	 * @return the non-null serializable values of the object's instance fields, by field name
	 */
	public static Map<String, Serializable> asSerializableMap(Object object)
	{
		Map<String, Serializable> values = new LinkedHashMap<String, Serializable>();
		for (Map.Entry<String, Object> me : asMap(object).entrySet())
		{
			// instanceof is false for null, so null values are left out.
			if (me.getValue() instanceof Serializable)
				values.put(me.getKey(), (Serializable) me.getValue());
		}
		return values;
	}

	/**
	 * @return true for an instance field that is not transient and holds a primitive or
	 *         serializable type
	 */
	public static boolean canSerialize(Field field)
	{
		int mod = field.getModifiers();
		if (Modifier.isStatic(mod) || Modifier.isTransient(mod))
			return false;
		Class<?> type = field.getType();
		// An interface type is accepted because the value it holds at runtime may be serializable.
		// A List field passes, but an Object field does not.
		return type.isPrimitive() || Serializable.class.isAssignableFrom(type) || type.isInterface();
	}

	/**
	 * @return true when the class has a constructor without parameters
	 */
	public static boolean hasDefaultConstructor(Class<?> cls)
	{
		try
		{
			// A private no-argument constructor also counts.
			cls.getDeclaredConstructor();
			return true;
		}
		catch (NoSuchMethodException e)
		{
			return false;
		}
	}

	public static Object getFieldValue(Object object, String fieldName, boolean lenient)
	{
		// A null object gives no field, which goes to fail as "No field".
		return getFieldValue(object, object == null ? null : getField(object.getClass(), fieldName), lenient);
	}

	public static Object getFieldValue(Object object, Field field, boolean lenient)
	{
		try
		{
			if (field == null)
				throw new IllegalArgumentException("No field");
			field.setAccessible(true);
			// Static fields ignore the object, so a null object works for them.
			return field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
		}
		catch (Exception e)
		{
			return fail("Cannot read field " + field + " of " + object, e, lenient);
		}
	}

	public static void setFieldValue(Object object, Field field, Object value)
	{
		setFieldValue(object, field, value, false);
	}

	public static void setFieldValue(Object object, String fieldName, Object value, boolean lenient)
	{
		setFieldValue(object, object == null ? null : getField(object.getClass(), fieldName), value, lenient);
	}

	/**
	 * Sets the field; a null value leaves a primitive field at its default.
	 */
	public static void setFieldValue(Object object, Field field, Object value, boolean lenient)
	{
		try
		{
			if (field == null)
				throw new IllegalArgumentException("No field");
			field.setAccessible(true);
			// Setting null into a primitive would throw, so it is skipped instead, even when not
			// lenient.
			if (value == null && field.getType().isPrimitive())
				return;
			// A value of the wrong type, or a null object for an instance field, throws here and
			// goes to fail.
			field.set(object, value);
		}
		catch (Exception e)
		{
			fail("Cannot set field " + field + " of " + object, e, lenient);
		}
	}

	/**
	 * Sets each named field of the object to its value in the map.
	 */
	public static void setFieldValues(Object object, Map<String, ?> values, boolean lenient)
	{
		if (values == null)
			return;
		for (Map.Entry<String, ?> me : values.entrySet())
			setFieldValue(object, me.getKey(), me.getValue(), lenient);
	}

	/**
	 * @return the method of the class or a superclass with that name whose parameters accept
	 *         the given types, made accessible; null when there is none
	 */
	public static Method findMethod(Class<?> cls, String name, Class<?>[] paramTypes)
	{
		// Unlike getField, this also searches Object. The subclass is searched first, and the
		// first matching method found wins, not the most specific overload.
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getName().equals(name) && accepts(m.getParameterTypes(), paramTypes))
				{
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Calls the named method of the object with the arguments.
	 */
	public static Object invokeMethod(Object object, String name, Object[] args) throws Exception
	{
		Object[] actual = args == null ? new Object[0] : args;
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (Object arg : actual)
			types.add(arg == null ? null : arg.getClass());
		Method m = findMethod(object.getClass(), name, types.toArray(new Class<?>[types.size()]));
		if (m == null)
			throw new NoSuchMethodException(object.getClass().getName() + "." + name);
		// An exception thrown by the method arrives wrapped in an InvocationTargetException.
		return m.invoke(object, actual);
	}

	private static boolean accepts(Class<?>[] formal, Class<?>[] actual)
	{
		// A null array of types counts as no arguments.
		Class<?>[] given = actual == null ? new Class<?>[0] : actual;
		if (formal.length != given.length)
			return false;
		for (int i = 0; i < formal.length; i++)
		{
			if (given[i] == null)
			{
				if (formal[i].isPrimitive())
					return false;
			}
			else if (!box(formal[i]).isAssignableFrom(box(given[i])))
			{
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> c)
	{
		if (!c.isPrimitive())
			return c;
		if (c == int.class)
			return Integer.class;
		if (c == long.class)
			return Long.class;
		if (c == boolean.class)
			return Boolean.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == short.class)
			return Short.class;
		if (c == byte.class)
			return Byte.class;
		if (c == char.class)
			return Character.class;
		// Only void.class reaches this point.
		return Void.class;
	}

	private static Map<String, Field> fields(Class<?> cls, boolean includeInherited, boolean includeStatic)
	{
		Map<String, Field> map = new LinkedHashMap<String, Field>();
		// With includeInherited false, only cls itself is scanned. Object is never visited.
		for (Class<?> c = cls; c != null && c != Object.class; c = includeInherited ? c.getSuperclass() : null)
		{
			for (Field f : c.getDeclaredFields())
			{
				// Synthetic fields, such as an inner class's reference to its outer instance, are
				// skipped. containsKey keeps the subclass field when a superclass declares the
				// same name.
				if (f.isSynthetic() || (!includeStatic && Modifier.isStatic(f.getModifiers())) || map.containsKey(f.getName()))
					continue;
				f.setAccessible(true);
				map.put(f.getName(), f);
			}
		}
		return map;
	}

	private static Object fail(String message, Exception e, boolean lenient)
	{
		// When not lenient, the original exception becomes the cause of the IllegalStateException.
		if (!lenient)
			throw new IllegalStateException(message, e);
		logger.debug(message, e);
		return null;
	}
}
