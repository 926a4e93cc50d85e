/*
 * Reads and writes JavaBean-style properties on arbitrary objects through reflection, turning a
 * property name into a public is/get/set method name by upper-casing its first letter. Reads try
 * an "is" getter before a "get" getter. Writes look up a setter whose single parameter type is
 * exactly the value's runtime class, rebuild String, Boolean, Integer, Long and Double values from
 * their text form, then invoke the setter. Reflection failures are wrapped in
 * MOSmartObjectException. A second group of static helpers builds accessor names from attribute
 * names that start with one leading character such as an underscore.
 */
package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DOHelper {
	
	/**
	 * Retrieves a value of a property from a jsAbleObject.  Ex: 
	 * 
	 * Object valObj = DOHelper.getPropValue(moPublicObject, "smartObjectType");
	 * 
	 * @param dataObj
	 * @param propName
	 * @return Object Use the reflection api to get the property value.
	 * @throws MOSmartObjectException
	 */
	public static Object getPropValue(Object dataObj, String propName) throws MOSmartObjectException{
        try {
        	Method readMethod = getReadMethod(dataObj.getClass(), propName);
        	// A null argument array invokes the getter with no arguments, and a primitive return
        	// value comes back boxed; a null dataObj throws NullPointerException before this
        	// point.
        	Object rval = readMethod.invoke(dataObj, (Object[])null);
        	return rval;
        } catch (NoSuchMethodException e) {
    		// The NoSuchMethodException is not attached as the cause, so this message carries the
    		// class and property names instead.
    		throw new MOSmartObjectException("CodingException: No getter method in class "+dataObj.getClass().getName()+" for property: "+propName);
    	} catch (IllegalAccessException e) {
    		throw new MOSmartObjectException("No access to getter method.",e);
    	} catch (InvocationTargetException e) {
    		throw new MOSmartObjectException("Error in getter method.",e);
    	}
    }

	/**
	 * Returns Class.getName of the getter's return type, such as "boolean" for a primitive getter
	 * or "java.lang.String"; an is-getter takes priority over a get-getter, as in getReadMethod.
	 */
	private static String getPropertyType(Class<?> dataObjClass, String propName) throws MOSmartObjectException{
        try {
        	Method readMethod = getReadMethod(dataObjClass, propName);
        	return readMethod.getReturnType().getName();
        } catch (NoSuchMethodException e) {
    		throw new MOSmartObjectException("CodingException: No getter method in class "+dataObjClass.getName()+" for property: "+propName);
    	} 
    }

    private static Method getReadMethod(Class<?> dataObjClass, String propName) throws NoSuchMethodException {
    	String baseName = capitalize(propName);

    	// Since there can be multiple getter keywords (isSmartObjectType, getSmartObjectType), check them one-by-one
    	Method readMethod;
    	// If both isX and getX exist, isX wins because it is tried first. getMethod only sees
    	// public methods, inherited ones included. If neither exists, the exception from the "get"
    	// lookup reaches the caller.
    	try {
    		readMethod = dataObjClass.getMethod("is"+baseName,(Class[]) null);
    	} catch (NoSuchMethodException e) {
    		readMethod = dataObjClass.getMethod("get"+baseName,(Class[]) null);
    	}

    	return readMethod;

    }

    private static Method getWriteMethod(Class<?> dataObjClass, String propName, Object value) throws NoSuchMethodException {
    	String baseName = capitalize(propName);
    	// getMethod matches parameter types exactly, so an Integer value finds setX(Integer) but
    	// not setX(int) or setX(Number).
    	Method writeMethod = dataObjClass.getMethod("set"+baseName, new Class[] { value.getClass() });

    	return writeMethod;
    }

    
	 /**
     * 
     * Capitalizes the first character.  Ex: passing "propertyName" returns "PropertyName".
     * 
     */
    private static String capitalize(String s) {
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    
    /**
	 * Sets a value of a property in a jsAbleObject.  Ex: 
	 * 
	 * DOHelper.setPropValue(moPublicObject, "name", "value");
	 * 
	 * @param dataObj
	 * @param propName
	 * @return void
	 * @throws MOSmartObjectException
	 */
    public static void setPropValue(Object dataObj, String propName, Object value) throws MOSmartObjectException{
        // For any non-null value this is the fully qualified runtime class name, such as
        // java.lang.Integer; a null value throws NullPointerException here.
        String type = value.getClass().getName();
        try {
        	Method writeMethod = getWriteMethod(dataObj.getClass(), propName, value);
        	Object[] args = new Object[1];

        	if (type.equals("String") || type.equals("java.lang.String"))
        	{
        		args[0] = value;
        	}
        	else if (type.equals("boolean") || type.equals("Boolean") || type.equals("java.lang.Boolean"))
        	{
        		// Values are rebuilt from their text: Boolean.TRUE becomes "true", parses back to
        		// true and is boxed again into args.
        		boolean booleanValue = stringToboolean(value.toString());
        		args[0] = booleanValue;
        	}
        	else if (type.equals("int") || type.equals("Integer") || type.equals("java.lang.Integer"))
        	{
        		// For example, Integer 42 gives "42" and then 42 again.
        		int intValue = stringToint(value.toString());
        		args[0] = intValue;
        	}
         	else if (type.equals("long") || type.equals("java.lang.Long"))
        	{
        		long longValue = stringTolong(value.toString());
        		args[0] = longValue;
        	}
        	else if (type.equals("double") || type.equals("Double") || type.equals("java.lang.Double"))
        	{
        		double dblValue = stringTodouble(value.toString());
        		args[0] = dblValue;
        	}
        	else
        	{
        		// Any other class is passed through unchanged and must already match the setter
        		// parameter, as getWriteMethod required.
        		args[0] = value;
        	}
        	
        	try {
				// All three reflection failures get the same message, with the original exception
				// kept as the cause.
				writeMethod.invoke(dataObj, args);
			} catch (IllegalArgumentException e) {
				throw new MOSmartObjectException("CodingException: DOHelper.setPropValue is being called for a type that is not supported - class/propName = "+dataObj.getClass().getName()+"/"+propName,e);
			} catch (IllegalAccessException e) {
				throw new MOSmartObjectException("CodingException: DOHelper.setPropValue is being called for a type that is not supported - class/propName = "+dataObj.getClass().getName()+"/"+propName,e);
			} catch (InvocationTargetException e) {
				throw new MOSmartObjectException("CodingException: DOHelper.setPropValue is being called for a type that is not supported - class/propName = "+dataObj.getClass().getName()+"/"+propName,e);
			}
			
        } catch (NoSuchMethodException e) {
    		throw new MOSmartObjectException("CodingException: DOHelper.setPropValue is being called for a name/type that has no setter - class/propName = "+dataObj.getClass().getName()+"/"+propName,e);
        }
    }
	
    private static boolean stringToboolean(String stringValue)
    {
    	boolean booleanValue = Boolean.parseBoolean(stringValue);
    	return booleanValue;
    }
    
    private static int stringToint(String stringValue)
    {
    	    // Null input and text that does not parse both give 0. For example, " 12 " gives 12
    	    // after trimming, "12a" gives 0, and an out-of-range "3000000000" also gives 0.
    	    int intValue = 0;
    	    if (stringValue != null)
    	    { 
    	    	try {
    	    		intValue = Integer.parseInt(stringValue.trim());
    	    	} catch (NumberFormatException e) {
    	    		intValue = 0;
    	    	}
    	    }

    	    return intValue;
    }
    
    private static Integer stringToInteger(String stringValue)
    {
    	return stringToint(stringValue);
    }
    
    private static long stringTolong(String stringValue)
    {
    	    // Follows the same rules as stringToint over the long range: null or unparsable text
    	    // gives 0.
    	    long longValue = 0;
    	    if (stringValue != null)
    	    { 
    	    	try {
    	    		longValue = Long.parseLong(stringValue.trim());
    	    	} catch (NumberFormatException e) {
    	    		longValue = 0;
    	    	}
    	    }

    	    return longValue;
    }
    
    private static double stringTodouble(String stringValue)
    {
    	    double doubleValue = 0;
    	    if (stringValue != null)
    	    { 
    	    	try {
    	    		// Double.parseDouble itself ignores surrounding whitespace; null or unparsable
    	    		// text gives 0.0.
    	    		doubleValue = Double.parseDouble(stringValue);
    	    	} catch (NumberFormatException e) {
    	    		doubleValue = 0;
    	    	}
    	    }
    	    return doubleValue;
    }

    //  Helper methods for serialization/deserialization
    
    public final static String getSetterMethodNameFromAttributeName(String name){
        // For example, "_name" gives "setName".
        String method = "set"+removeLeadingUnderscoreandUpperCaseFirstChar(name);
        return method;
     }
    

    //  Helper methods for serialization/deserialization
    
    /**
    * This method determines the getter method name
    */
    static String getGetterMethodNameFromAttributeName(String name, String type){
        String method = null;
        // Boolean is recognised by its primitive name, its simple name, or the Class.toString form
        // "class java.lang.Boolean". For example, ("_active", "boolean") gives "isActive"; any
        // other type gives a get-prefixed name.
        if (type.equals("boolean") || type.equals("Boolean") || type.equals("class java.lang.Boolean")){
           method = "is"+removeLeadingUnderscoreandUpperCaseFirstChar(name);
        } else {
           method = "get"+removeLeadingUnderscoreandUpperCaseFirstChar(name);
        }
        return method;
     }

    static String getGetterMethod2NameFromAttributeName(String name){
        String method = null;
        // Always builds the get form, whatever the type, so "_active" gives "getActive".
        method = "get"+removeLeadingUnderscoreandUpperCaseFirstChar(name);
        return method;
     }
    /**
    * Helper method for the setter/getter methods.
    * Attribute names start with _ and the first char to be uppercase.
    *
    */
    private final static String removeLeadingUnderscoreandUpperCaseFirstChar(String name){
    	// The first character is dropped whatever it is, the second is upper-cased and the rest is
    	// kept: "_rate" gives "R" plus "ate", which is "Rate". A one-character name throws
    	// StringIndexOutOfBoundsException at the substring call.
    	StringBuilder sb = new StringBuilder(name);
    	StringBuilder sb2 = new StringBuilder("");

    	//  remove leading underscore
    	sb2.append(sb.substring(2));

    	//  Upper case the first char
    	char c = sb.charAt(1);
    	char cUpper = Character.toUpperCase(c);
    	sb2.insert(0, cUpper);

    	//  Now get result as string.
    	String name2 = sb2.toString();

    	return name2;
    }

    
}
