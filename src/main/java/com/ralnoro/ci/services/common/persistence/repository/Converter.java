package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Convertion back and forth between strings and other primitives.
 * Types are used for String/other note:property name:type:value 
 */
public class Converter {
	
	public static String NUL = "N";
	public static String STR = "S";
	public static String INT = "I";
	public static String DBL = "D";
	public static String BOOL = "B";
	public static String DT = "T";
	public static String LNG = "L";
	
	/**
	 * Holds both directions in one map: alias to class and class to alias, for example "I" to
	 * Integer.class and Integer.class to "I".
	 */
	static public Map<Object,Object> typeMap = new HashMap<Object,Object>();
	static {
		typeMap.put(STR, String.class);
		typeMap.put(String.class, STR);
		typeMap.put(INT, Integer.class);
		typeMap.put(Integer.class, INT);
		typeMap.put(LNG, Long.class);
		typeMap.put(Long.class, LNG);
		typeMap.put(DBL, Double.class);
		typeMap.put(Double.class, DBL);
		typeMap.put(DT, Date.class);
		typeMap.put(Date.class, DT);
		typeMap.put(BOOL, Boolean.class);
		typeMap.put(Boolean.class, BOOL);
	}
	
	static public String getClassAlias(Class<?> cls) {
		return (String) typeMap.get(cls);
	}
	
	
	/**
	 * Converts the object value into a string
	 * @param propValue
	 * @return the string form, or "null" for a null value
	 */
	public static String convert(Object propValue) {
		
		if (propValue == null) {
			return "null";
		}
		Class<?> cls = propValue.getClass();
		if (propValue instanceof Date) {
			// Dates are stored as epoch milliseconds, for example 1000 becomes "1000", and read
			// back with new Date(long).
			return String.valueOf(((Date)propValue).getTime());
		} else if (propValue instanceof Boolean || boolean.class.equals(cls)) {
			return ((Boolean)propValue) ? "true" : "false";
		} else if (Object[].class.isAssignableFrom(cls)) {
			// Arrays are rejected rather than stored through toString.
			PersistenceException.logAndThrow(Errors.unsupportedOperation());
		}
		
		return propValue.toString();
	}
	
	
	/**
	 * Deserialize a datatype
	 * @param value
	 * @param classAlias - alias of the Java type of the return
	 * @return the converted value
	 */
	public static Object convert(String value, String classAlias) {
		return convert(value, (Class<?>) typeMap.get(classAlias));
	}
	
	/**
	 * Converts the string value into the given type.
	 * @param value
	 * @param toType
	 * @return the converted value, or null for "null" or an unknown type
	 */
	public static Object convert(String value, Class<?> toType) {
		
		// The text "null" always decodes to null, so a String property holding "null" cannot be
		// told from a null value.
		if ("null".equals(value) || null == toType)
			return null;
		
		if (String.class.equals(toType))
			return value;
		
		if (Integer.class.equals(toType) || int.class.equals(toType)) {
			return Integer.valueOf(value);
		}
		if (Long.class.equals(toType) || long.class.equals(toType)) {
			return Long.valueOf(value);
		}
		if (Double.class.equals(toType) || double.class.equals(toType)) {
			return Double.valueOf(value);
		}
		if (Date.class.equals(toType)) {
			return new Date(Long.valueOf(value));
		}
		if (Boolean.class.equals(toType) || boolean.class.equals(toType)) {
			// Any text other than "true", in any case, becomes false rather than an error.
			return "true".equalsIgnoreCase(value);
		}
		if (Float.class.equals(toType) || float.class.equals(toType)) {
			return Float.valueOf(value);
		}
		if (Short.class.equals(toType) || short.class.equals(toType)) {
			return Short.valueOf(value);
		}
		// Types not handled above, other than arrays, silently decode to null.
		if (Object[].class.isAssignableFrom(toType)) {
			PersistenceException.logAndThrow(Errors.unsupportedOperation());
		}
		
		return null;
	}
	
	/**
	 *  Escapes any occurences of `escapeChar` not preceeded by an escape
	 */
	public static String escapeString(String value, char escapeChar) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<value.length(); i++) {
			char c = value.charAt(i);
			if (c == escapeChar) {
				// A character already preceded by a backslash is left alone, so "a\\:b" with ':'
				// is unchanged while "a:b" becomes "a\\:b".
				if (i == 0 || value.charAt(i - 1) != '\\') {
					sb.append('\\');
				}
			}
			sb.append(c);
		}
		
		return sb.toString();
	}

}
