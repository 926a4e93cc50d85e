package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOBaseDO;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.ExternalIdentity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 
 * Utility class for MO Smart Object
 * Dual responsibility: It supports the OMR metadata repository and can be used to 
 * convert data objects into a String and back
 * 
 */
public class OMRUtil {
	
	/**
	 * mapping from public type (IMO) to unique tree element type (OMR type) 
	 * eg from MOInputData to Group
	 * 
	 * @param publicType
	 * @return uniqueTypeElementName
	 */
	
	public static String getOMRTypeFromPublicType(String publicType) {

		// Every public type maps to "Group"; the MOInputData branch yields the same value as the
		// default.
		String retValue = "Group";
		if(publicType.equals("MOInputData")) {
			retValue = "Group";	
		}
		
		return retValue;
	}
	
	/**
	 * Generate a moKey to allow objects to be known globally, 
	 * for example stored in databases and for generated UIs 
	 * 
	 * The moKey is constructed from the metadata id and the metadata type, separated by a '/'
	 * 
	 * @param metadataId
	 * @param metadataType
	 * @return String containing the moKey
	 */
	public static String constructRepositoryKey(String metadataId, String metadataType) {
		// Example: ("A5X.B1", "Group") gives "A5X.B1/Group", and ("A5X.B1", "/Group") gives the
		// same key because the separator is not doubled.
		StringBuilder sb = new StringBuilder();
		sb.append(metadataId);
		if (metadataType.startsWith("/")) {
			// leading / OK
		} else {
			sb.append("/");
		}
		sb.append(metadataType);
		return sb.toString();
	}	
	
	/*
	 * Object to String Conversion
	 */	
	
	/**
	 * getMetadataWithValuesMapFromString
	 * <p>
	 * Description: create a returnedMap with values from a metadataWithValue string
	 * metadataWithValue string format is:<br>
 	 *  < Level? > :MOKey:key1 :MOType:Type1 :MOValue:value1 . . . :MOKey:keyN :MOType:TypeN :MOValue:valueN</Level ?><br>
	 * where objects that have a String type do not have the :MOType: specifier
	 * For example:<br>
	 * < Level1 > :MOKey:DisplayName:MOType:java.util.Date:MOValue:1185503745 . . . </Level1 ><br>
 	 * will have a returnedMap with values (DisplayName,returnedDateObject) <br>
 	 * Nested data objects are converted through their setters, matched by the key names <br>
 	 * 
     * @param metadataWithValuesString
     * @return getMetadataWithValuesMapFromString
     * @throws MOSmartObjectException 
	 */
	// Non recursive implementation
	@SuppressWarnings("unchecked") 
	public static Map<String, Object> getMetadataWithValuesMapFromString(String metadataWithValuesString) throws MOSmartObjectException {

		if(null == metadataWithValuesString) {
			// legitimate - there may be no properties 
			return null; 
		}

		// SPECIAL CASE: an empty level <Leveln></Leveln> holds no values
		if(metadataWithValuesString.length() <=  "<Leveln></Leveln>".length()) {
			return null;
		}
		// Only the first 7 characters "</Level" are compared, so a closing tag for any level
		// number is stripped, not only "</Leveln>".
		String trimFromEnd = new String("</Leveln>");
		// Assumes the closing tag has exactly one digit of level; for "</Level12>" the 7-character
		// window starts one character late and the tag is kept.
		int len1 = metadataWithValuesString.length()-trimFromEnd.length();
		if( metadataWithValuesString.substring(len1, len1+7).equals(trimFromEnd.substring(0,7)) ) {
				// remove the closing </Leveln>
				metadataWithValuesString = metadataWithValuesString.substring(0, (metadataWithValuesString.length()-trimFromEnd.length()));
		}	

		Map<String,Object> metadataMap  = new HashMap<String,Object>();
		String sbkey = ":MOKey:";
		String sbtype = ":MOType:";
		String sbvalue = ":MOValue:";
		
		// markers for the elements of arrays and lists

		String sbOBArray = "&oba";
		String sbCBArray = "&cba";  
		String sbOBList = "&obl";
		String sbCBList = "&cbl"; 
		
		int indexKey = -1;
		int indexType = -1;
		int indexValue = -1;
		int indexNextKey = 1;

		// Each pass consumes one key/type/value triple; the loop ends when no further :MOKey:
		// follows the current one.
		do {
			// walk down the string locating sbkey:keyName:sbType:valueType:sbValue:value: etc
			// Mandatory Key (:MOKey:), Optional Type(:MOType:), Mandatory Value (:MOValue:) 
			indexKey = metadataWithValuesString.indexOf(sbkey, indexKey+1);  // move the starting point
			// Type and value markers are searched from this key, so a :MOType: that belongs to a
			// later key can be found; the indexType < indexValue test below rejects that case.
			indexType = metadataWithValuesString.indexOf(sbtype, indexKey+1);
			indexValue = metadataWithValuesString.indexOf(sbvalue, indexKey+1);
			
			// This is the next key after the current one, which may lie inside a nested level; the
			// nested-object branch corrects it.
			indexNextKey = metadataWithValuesString.indexOf(sbkey, indexKey+1 );
			
			// the key ends at the type marker if there is one, otherwise at the value marker
			String key = metadataWithValuesString.substring(indexKey + sbkey.length() , indexType > 0 && indexType < indexValue?indexType:indexValue );
			String val = null;
			if (indexNextKey == -1 )	{
				val = metadataWithValuesString.substring(indexValue+sbvalue.length());
			} else {				
				val = metadataWithValuesString.substring(indexValue+sbvalue.length(), indexNextKey);
			} 
			Object objVal = null;
			if (indexType != -1 && indexType < indexValue ) {
			String type = metadataWithValuesString.substring( indexType+sbtype.length(), indexValue);
			if(type.equalsIgnoreCase("java.lang.Integer"))  {
				objVal = stringToint(val);
			} else if(type.equalsIgnoreCase("java.lang.Double"))  {
				objVal = stringTodouble(val);
			} else if(type.equalsIgnoreCase("java.lang.Long")) {
				objVal = stringTolong(val);
			} else if( type.equalsIgnoreCase("java.lang.Boolean")) {
				objVal = stringToboolean(val);
			} else if( type.equalsIgnoreCase("java.lang.Long")) {
				objVal = stringTolong(val); 				
			} else if(type.equalsIgnoreCase("java.util.Date") ) {
				objVal = stringToDate(val);	
			} else if (type.startsWith("com.ralnoro.analytics")) {
				Class cls = null;
		        try {
		        	cls = Class.forName(type);
		        } catch (ClassNotFoundException  e) {
		            throw new MOSmartObjectException (e);
		        }
		        if (cls.isEnum()) {
	            	objVal = stringToEnum(type, val);
				} else {	
					// A nested value of exactly "<Leveln></Leveln>" length is an empty nested
					// object and maps to null.
					if(val.length() == "<Leveln></Leveln>".length() ) {
						objVal = null;
					} else {
						// cannot rely on indexNextKey, as it is the result of a search from indexKey. 
						// there may have been an arbitrarily large sub business object between indexValue+sbvalue.length() and indexNextKey.
						// so search for the closing tag of the nested level instead
						StringBuilder searchForSB = new StringBuilder(val);
						// Turns the opening tag at the start of val, e.g. "<Level2>", into its
						// closing tag "</Level2>".
						searchForSB.insert(1,'/');
						int indexEndOfLevel = metadataWithValuesString.indexOf(searchForSB.toString(),indexKey+1);
						// The end index adds "<Leveln>".length()+1, which is 9 and equals the
						// length of a one-digit closing tag such as "</Level2>", so the closing
						// tag stays in val.
						val = metadataWithValuesString.substring(indexValue+sbvalue.length(), indexEndOfLevel+"<Leveln>".length()+1);	
						indexKey = metadataWithValuesString.indexOf(sbkey, indexEndOfLevel+1 );
						if(indexKey == -1) {
							// end of string
							indexNextKey = -1;
						} else {
							// Moved back one position because the next pass searches from
							// indexKey+1.
							--indexKey;
						}
						// does not support arrays of business objects
						Object DO = convertStringToDO(type, val);
						objVal = DO;
					}
				}  
			} else if( type.equalsIgnoreCase("[I")) {
				// Int arrays hold at most 999 elements; a longer array overflows this buffer.
				int temp[] = new int[999];
				int indexLastBracket = 0;
				int indexOpenBracket = 0;
				int indexCloseBracket = 0;
				int arrayUpperBound = 0;
				for(int i=0;i<val.length();i++) { 
					indexOpenBracket =  val.indexOf(sbOBArray, indexLastBracket);
					if(indexOpenBracket == -1) {
						break;
					}
					indexCloseBracket =  val.indexOf(sbCBArray,indexOpenBracket+1);
					// sbOBList has the same length as sbOBArray (4), so the offset is correct
					// here.
					String strArrayValue = val.substring(indexOpenBracket+sbOBList.length(), indexCloseBracket);
					int arrayValue = Integer.parseInt(strArrayValue); 
					temp[arrayUpperBound] = arrayValue;
					++arrayUpperBound;
					indexLastBracket  = indexCloseBracket;
				}
				if (arrayUpperBound > 0) {
					objVal = Arrays.copyOf(temp, arrayUpperBound);
				} else {				// Empty or null arrays are legal
					// An empty array is read back as an empty array.
					int[] resizedtemp = new int[0];
					objVal = resizedtemp;
				}
			} else if (type.equalsIgnoreCase("java.util.ArrayList")) {
				List<String> objValList = new ArrayList<String>();
				if (val.equals("null") || val.equals("")){
					// the list is null or empty - objValList will be returned as is.
				} else {
					int indexLastBracket = 0;
					int indexOpenBracket = 0;
					int indexCloseBracket = 0;
					for(int i=0;i<val.length();i++) { 
						indexOpenBracket =  val.indexOf(sbOBList, indexLastBracket);
						if(indexOpenBracket == -1) {
							break;
						}
						indexCloseBracket =  val.indexOf(sbCBList,indexOpenBracket+1);
						if(-1 == indexCloseBracket) {
							// Bad symbols or cannot find close bracket
							break;
						} else {
							String strArrayValue = val.substring(indexOpenBracket+sbOBList.length(), indexCloseBracket);
							objValList.add(strArrayValue);
							indexLastBracket  = indexCloseBracket;
						}
					}
				}					
				objVal = objValList;
			} else if (type.startsWith("java.util.ArrayList")) {	 /* more generic */ 
				// For a type such as "java.util.ArrayList[Integer]", this skips the '[' and drops
				// the trailing ']' to get "Integer".
				int beginIndex = (("java.util.ArrayList").length() +1);
				int endIndex = (type.length() -1);
				String listType = type.substring(beginIndex,endIndex);
				List objValList =  new ArrayList();
				if (val.equals("null") || val.equals("")){
					// the list is null or empty - objValList will be returned as is.
				} else {			
					int indexLastBracket = 0;
					int indexOpenBracket = 0;
					int indexCloseBracket = 0;
					for(int i=0;i<val.length();i++) { 
						indexOpenBracket =  val.indexOf(sbOBList, indexLastBracket);
						if(indexOpenBracket == -1) {
							break;
						}
						indexCloseBracket =  val.indexOf(sbCBList,indexOpenBracket+1);
						if(-1 == indexCloseBracket) {
							// Bad symbols or cannot find close bracket
							break;
						} else {
							String strArrayValue = val.substring(indexOpenBracket+sbOBList.length(), indexCloseBracket);
							Object listObjVal = null;
							if(listType.equalsIgnoreCase("Integer"))  {
								listObjVal = stringToint(strArrayValue);
							} else if(listType.equalsIgnoreCase("Double"))  {
								listObjVal = stringTodouble(strArrayValue);
							} else if(listType.equalsIgnoreCase("Long")) {
								listObjVal = stringTolong(strArrayValue);
							} else if( listType.equalsIgnoreCase("Boolean")) {
								listObjVal = stringToboolean(strArrayValue);
							} else if(listType.equalsIgnoreCase("Date") ) {
								listObjVal = stringToDate(strArrayValue);	
							} 
							objValList.add(listObjVal);
							indexLastBracket  = indexCloseBracket;
						}
					}
				}
				objVal = objValList; 	
			} else if( type.equalsIgnoreCase("java.util.Properties")) {
				objVal = stringToProperties(val);			
			} else { 
				throw new MOSmartObjectException("CodingException: getMetadataWithValuesMapFromString needs to cope with " + type);
			}
				
			} else {
				// no Type is the default string type
				objVal = val;
			}
			metadataMap.put(key,objVal);
		} while(indexNextKey >= 0); 

		return metadataMap;
	}
		    
	/**
	 * private method used by getMetadataWithValuesMapFromString, throws a MOSmartObjectException if it has problems
	 * @param type
	 * @param val
	 * @return
	 * @throws MOSmartObjectException
	 */
	private final static Object convertStringToDO(String type, String val) throws MOSmartObjectException {
		try {
			Class clsDO = Class.forName(type);
			Map<String, Object> metadataMap = getMetadataWithValuesMapFromString(val); 
			Object retDO = loadDOFromMap(clsDO,metadataMap);
			return retDO;
		} catch (ClassNotFoundException  e) {
			throw new MOSmartObjectException (e);
		} catch (MOSmartObjectException e) {
			throw new MOSmartObjectException (e);
		}
	}

	/**
	 * Any value other than "true" (case ignored), including null, gives false.
	 */
	protected final static boolean stringToboolean(String stringValue) {	
		boolean rboolean = (stringValue == null)? false : stringValue.equalsIgnoreCase("true");
		
		return rboolean;
	}
	/**
	 * Implements type conversions for an enum constant name - returns the enum value
	 */
	protected final static Object stringToEnum(String type, String val) throws MOSmartObjectException {
		Object enumValue = null;
        try {
        	Class clsEnum = Class.forName(type);
        	enumValue = Enum.valueOf(clsEnum, val);
        } catch (ClassNotFoundException  e) {
        	throw new MOSmartObjectException (e);
        } catch (SecurityException e) { 
        	throw new MOSmartObjectException (e);
        } catch (java.lang.IllegalArgumentException e) { 
        	throw new MOSmartObjectException (e);
        } 
        return enumValue;
	}
	
	/**
	 * Implements type conversions for date to a long - returns the Date
	 */
	protected final static Date stringToDate(String stringValue) {
		Date dateValue = null;

		// Dates are stored as milliseconds since the epoch; an empty or null value gives a null
		// Date.
		if (stringValue == null || stringValue.equals("")) {
			dateValue = null;
		} else {
			long longValue = Long.parseLong(stringValue);	
			dateValue = new Date(longValue);
		}

		return dateValue;
	}

	
	protected final static double stringTodouble(String stringValue) {
		double doubleValue = 0;
		// Empty or null text gives 0 rather than an exception; non-numeric text still throws
		// NumberFormatException.
		if (stringValue == null || stringValue.equals("")) {
			doubleValue = 0;
		} else {
			doubleValue = Double.parseDouble(stringValue);			
		}
		return doubleValue;
	}
	
	protected final static int stringToint(String stringValue) {
		int intValue = 0;
		if (stringValue == null || stringValue.equals("")) {
			intValue = 0;
		} else {
			intValue = Integer.parseInt(stringValue);			
		}
		return intValue;
	}
	
	protected final static long stringTolong(String stringValue) {
		long longValue = 0;
		if (stringValue == null || stringValue.equals("")) {
			longValue = 0;
		} else {
			longValue = Long.parseLong(stringValue);			
		}
		return longValue;
	}	
	
	/**
	 * Parses Properties.toString() output such as "{a=1, b=2}"; a key or value containing ", " is
	 * split wrongly, and a pair with no '=' or a leading '=' is dropped.
	 */
	public static Properties stringToProperties(String val) {
		Properties result = new Properties();
		
		// remove grouping symbols
		if (val.startsWith("{") ) {
			val = val.substring(1);
		}
		if (val.endsWith("}")) {
			val = val.substring(0,val.length()-1);
		}
		
		// break up the string into pairs
		String[] pairs = val.split(", ");
		
		for (String pair : pairs) {
			// store value
			int i = pair.indexOf('=');
			if (i > 0 && i < pair.length()) {
				String key = pair.substring(0,i);
				String value = pair.substring(i+1);
				result.put(key, value);
			}
		}
		
		return result;
	}
	
	/*
	 * Performance caches 
	 */
	private static HashMap<Class, Constructor> constructorMap = new HashMap<Class, Constructor>();
	/**
	 * Caches keyed by class; they are plain HashMaps with no synchronization.
	 */
	private static HashMap<Class, HashMap<String,  Method>> setterMap = new HashMap<Class, HashMap<String,Method>>();

	/**
	 * Given a Class, loadDOFromMap creates a default instance and loads it from the supplied map of values.
	 * @param clsDO
	 * @param metadataMap
	 * @return
	 * @throws MOSmartObjectException
	 */
	public static Object loadDOFromMap(Class clsDO, Map<String, Object>metadataMap) throws MOSmartObjectException {

		if(null == metadataMap) {
			return null;
		}

		Set<String> keySet = metadataMap.keySet();

		// The class must have a public no-argument constructor, otherwise a MOSmartObjectException
		// is thrown.
		Constructor DOConstructor = constructorMap.get(clsDO);
		Object DO = null;	
		if(DOConstructor == null) {
			try {
				DOConstructor  = clsDO.getConstructor((Class[] )null);  // retrieve default constructor (no parameters)
				constructorMap.put(clsDO, DOConstructor);
			} catch (SecurityException e) {
				throw new MOSmartObjectException(e);
			} catch (NoSuchMethodException e) {
				throw new MOSmartObjectException(e);
			}
		}		
		try {
			DO  = DOConstructor.newInstance((Object[])null);
		} catch (SecurityException e) {
			throw new MOSmartObjectException(e);
		} catch (IllegalArgumentException e) {
			throw new MOSmartObjectException(e);
		} catch (InstantiationException e) {
			throw new MOSmartObjectException(e);
		} catch (IllegalAccessException e) {
			throw new MOSmartObjectException(e);
		} catch (InvocationTargetException e) {
			throw new MOSmartObjectException(e);
		}
		
		Method setterMethod = null;
		
		HashMap<String, Method> setters = setterMap.get(clsDO);
		if(setters == null) {
			setters = new HashMap<String, Method>();			
			setterMap.put(clsDO, setters);
		} 
		java.util.Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object value = metadataMap.get(key);
			// Null values and the literal string "null" are skipped, so the object keeps its
			// default for those properties.
			if (null != value && !value.equals("null")) {
				String setterMethodName = DOHelper.getSetterMethodNameFromAttributeName(key);
				// The cache key includes the value's class, so setters with the same name but
				// different parameter types are cached separately.
				String setterMethodSignature= setterMethodName + " " + value.getClass().getName();	// note two similarly named setters with different types eg Integer and Double
				
				if(!setters.containsKey(setterMethodSignature)) {
				    setterMethod = null;
					
					Class[] parameterType = new Class[1];
					parameterType[0] = value.getClass();

					// first look for a setter taking exactly the value's class
					try {
						setterMethod = clsDO.getMethod(setterMethodName, parameterType);
					} catch (NoSuchMethodException e)  {
						// otherwise try the interfaces implemented by the value's class
						Class[] trythese = parameterType[0].getInterfaces();
						for(int j=0; j < trythese.length && setterMethod == null; j++) {
							Class[] interfaceParameterType = new Class[1];
							interfaceParameterType[0] = trythese[j];
							try {
								setterMethod = clsDO.getMethod(setterMethodName, interfaceParameterType);
								// found one, discontinue
							} catch (NoSuchMethodException ee)  {
								// ignore cannot find, so try the next interface
							}
						}
						if (null == setterMethod) {
						  // finally try the primitive type matching a wrapper class
						  Class[] primitiveType = new Class[1];
						  // For a value class with no matching wrapper, this yields null, and
						  // getMethod then finds no setter.
						  primitiveType[0] = getPrimitiveTypeFromWrapper(parameterType[0]);									
								try {
								setterMethod = clsDO.getMethod(setterMethodName, primitiveType);
							} catch (NoSuchMethodException ee)  {
								// ignore, the property has no setter
							}
						}
					}	
					// put setterMethodSignature in cache with value=setterMethod (even if null)
					setters.put(setterMethodSignature, setterMethod);
				} else {
					 setterMethod = setters.get(setterMethodSignature);
				}				// otherwise this property does not have a setter of this name 
								// so it is ignored 								
				
				if (setterMethod != null) {
					Object []arglist =  new Object[1];
					arglist[0] =  value;
					try {
						setterMethod.invoke(DO, arglist);
					
					} catch (IllegalArgumentException e) {
						throw new MOSmartObjectException(e);
					} catch (IllegalAccessException e) {
						throw new MOSmartObjectException(e);
					} catch (InvocationTargetException e) {
						throw new MOSmartObjectException(e);
					} 
				}
			}
		}
		return DO;		
	}
	
	private static final Class getPrimitiveTypeFromWrapper( Class wrapperClass) {
		Class retClass = null;
		String className = wrapperClass.getName();
		// Matches on substrings of the class name, so later checks win; for example a class name
		// containing both "Long" and "Double" maps to double.
		if ((className.indexOf("Boolean")) != -1 ) {
			retClass = Boolean.TYPE;
		} 
		if ((className.indexOf("Byte")) != -1 ) {
			retClass = Byte.TYPE;
		} 
		if ((className.indexOf("Short")) != -1 ) {
			retClass = Short.TYPE;
		} 
		if ((className.indexOf("Integer")) != -1 ) {
			retClass = Integer.TYPE;
		} 
		if ((className.indexOf("Long")) != -1 ) {
			retClass = Long.TYPE;
		} 
		if ((className.indexOf("Character")) != -1 ) {
			retClass = Character.TYPE;
		} 
		if ((className.indexOf("Float")) != -1 ) {
			retClass = Float.TYPE;
		} 
		if ((className.indexOf("Double")) != -1 ) {
			retClass = Double.TYPE;
		}
		return retClass;
	}

	private final static String SETDATEMODIFIED = "setDateModified";
	public static Object setModifiedDate( Object DO, Date dateModified) throws MOSmartObjectException {
		if (null == DO) {
			return DO;
		}
		Class DOClass = DO.getClass();
		
		/*
		 * set the modifiedDate
		 */
		Method dateSetterMethod = null;
		Class[] dateParameterType = new Class[1];
		dateParameterType[0] = Date.class;
		try {
			// Classes without a public setDateModified(Date) are returned unchanged.
			dateSetterMethod = DOClass.getMethod(SETDATEMODIFIED, dateParameterType);
		} catch (NoSuchMethodException e) {
		}
		if(null != dateSetterMethod) {
			Object []arglist =  new Object[1];		
			arglist[0] = dateModified;			
			try {
				dateSetterMethod.invoke(DO, arglist);
			} catch (IllegalArgumentException e) {
				throw new MOSmartObjectException(e); 
			} catch (IllegalAccessException e) {
				throw new MOSmartObjectException(e);
			} catch (InvocationTargetException e) {
				throw new MOSmartObjectException(e);
			}			
		}
		return DO;
	}	
	
	/*
	 * special purpose publicAPI methods: String functions
	 */
	
	public static String getStringFromMap(String name, Map<String, Object> mapOfAllProperties) throws MOSmartObjectException, RemoteException {
		Object value = mapOfAllProperties.get(name);
		return (value == null) ? null : value.toString();
	
	}
	
	/*
	 * internal: Object functions
	 */
	
	/**
	 *  Converts a map of values into a String wrapped in level tags, for level 1:
	 *  
	 *  < Level1 >:MOKey:key:MOType:type:MOValue:value . . .< / Level1 >
	 *  
	 *  Nested data objects are written with the next level. List elements are enclosed
	 *  in &obl and &cbl, int array elements in &oba and &cba.
     *
     * @param metadataWithValuesMap
     * @param level from 1 and up
     * @return String
     * @throws MOSmartObjectException
	 */
	public static String getStringFromMetadataWithValuesMap( Map<String, Object> metadataWithValuesMap, int level ) throws MOSmartObjectException {
		if (null == metadataWithValuesMap) {
			return null;
		}
		
		// NOTE WELL THIS MUST REMAIN THE SAME in THE PARSER getMetadataWithValuesMapFromString
		String sbkey = ":MOKey:";
		String sbvalue = ":MOValue:";
		String sbtype = ":MOType:";		

		StringBuilder sb = new StringBuilder(1024);
		sb.append("<Level" + level + '>');
		
		Set<String> keys = metadataWithValuesMap.keySet();
		
		// Place the Business Context Id as first property
		Object[] keysArray = keys.toArray();
		int size = keysArray.length;
		for (int i=1; i < size; i++) {
		    String key = (String)keysArray[i];
			if (key.toUpperCase().contains("BUSINESSCONTEXTID")){
				String firstKey = (String)keysArray[0];
				keysArray[0] = key; 
				keysArray[i] = firstKey;
				break;
			}		
		}

		for (int i=0; i < size; i++) {		
		    String key = (String)keysArray[i];
			Object value = metadataWithValuesMap.get(key);
			String stringValue = getStringForOneMetadataValue(value, level);
			String stringArrayType = "";
			// A type suffix is added only for lists whose first element is Boolean, Date, Long,
			// Integer or Double, and it matches the list branch of the parser. An empty list gets
			// no suffix and is read back as a list of strings.
			if(value instanceof ArrayList) {
				ArrayList arrayValue = (ArrayList)value;
				if(arrayValue.size() == 0 ) {
					stringArrayType = "";
				} else {
					if( arrayValue.get(0) instanceof Boolean) {
						stringArrayType = "["+  Boolean.class.getSimpleName() + "]";
					} else if( arrayValue.get(0) instanceof Date) {
						stringArrayType = "["+ Date.class.getSimpleName()  +"]";
					} else if( arrayValue.get(0) instanceof Long) {
						stringArrayType = "["+ Long.class.getSimpleName()  +"]";
					} else if( arrayValue.get(0) instanceof Integer) {
						stringArrayType = "["+ Integer.class.getSimpleName()  +"]";
					} else if( arrayValue.get(0) instanceof Double) {
						stringArrayType = "["+ Double.class.getSimpleName()  +"]";
					}
				}
			}
			StringBuilder sbnew = new StringBuilder();
			sbnew.append(sbkey);
			sbnew.append(key);
		
			// Null and String values carry no :MOType:, so a null value is written as the text
			// "null".
			if( null == value || value instanceof String) {
				// no :MOType: appended for strings
			} else {
				String stringType = value.getClass().getName();
				sbnew.append(sbtype);
				sbnew.append(stringType);
				sbnew.append(stringArrayType);
			}
			
			sbnew.append(sbvalue); 
			sbnew.append(stringValue);
			sb.append(sbnew);
		}
		sb.append("</Level" + level + '>');	
 		return sb.toString();	

	}
	private final static String getStringForOneMetadataValue(Object value , int level) throws MOSmartObjectException {
		String stringValue = null;
		String sbOBArray = "&oba";
		String sbCBArray = "&cba";  
		String sbOBList = "&obl";
		String sbCBList = "&cbl"; 
		
		if(value instanceof Date) {
			// written as milliseconds since the epoch
			Date dateValue = (Date)value; 
			long longDateValue = dateValue.getTime();
			stringValue = Long.toString(longDateValue);
		} else if(value instanceof List) {
			List valueList = (List) value;
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<valueList.size();i++) {
				Object listValue = valueList.get(i);
				sb.append(sbOBList);
				// Nested levels go one deeper for list elements so that a business object inside a
				// list gets its own level tags.
				sb.append(getStringForOneMetadataValue(listValue,level+1));
				sb.append(sbCBList);
			}
			stringValue = sb.toString();
		} else if( value instanceof MOBaseDO ) {
			Map<String,Object> map = getMetadataWithValuesMap( ((MOBaseDO)value));
			stringValue = getStringFromMetadataWithValuesMap(map, level+1);
		} else if (value instanceof int[]) {
			int[] valueArray = (int[])value; 
			StringBuilder sb = new StringBuilder();
			for (int i=0; i < valueArray.length; i++) {
				int  arrayValue = valueArray[i];
				// The cast boxes the int value.
				Integer arrayValueInt = (Integer)arrayValue;
				sb.append(sbOBArray);
				sb.append(arrayValueInt.toString());
				sb.append(sbCBArray);
			}
			stringValue = sb.toString();
		} else {
			stringValue = (value == null ? null : value.toString());
		}
		return stringValue;
	}	

	/**
	 * Given a MOBaseDO getMetadataWithValuesMap returns a Map of the values of
	 * the fields in its concise DO, each keyed by "_" followed by the field name.
     *
     * @param moBaseDO
     * @return Map of field values
     * @throws MOSmartObjectException
	 */
	public static Map<String, Object> getMetadataWithValuesMap(MOBaseDO moBaseDO) throws MOSmartObjectException {
		if (null == moBaseDO) {
			return null;
		}

		Map<String,Object> metadataWithValuesMap  = new HashMap<String, Object>();
		List<String> metadataFieldNames = moBaseDO.getFieldsInConciseDO(); 
		for(String fieldName : metadataFieldNames) {
			// Work out the value of the field
			Object value = DOHelper.getPropValue(moBaseDO, fieldName);
			// Keys get a leading "_".
			metadataWithValuesMap.put("_"+fieldName, value);
		}
		return metadataWithValuesMap;
	}


    public static String getUidFromExtension(MetadataInterface mi) throws RemoteException, MdException {
    	String uid = null;
    	if(null != mi) {
    		PrimaryType entity = (PrimaryType)mi.getRepositoryEntity();
    		// the UID is the value of the first extension
    		List<?> extensions = entity.getExtensions();
    		if( ! extensions.isEmpty()) {
    			Extension target = (Extension)(extensions.get(0));
				uid = target.getValue();
    		}
    	}
    	return uid;
    }

    	public static int getExternalIdentity(MetadataInterface mi) throws RemoteException, MdException {
    		int rv = -1; 
    		Root entity = mi.getRepositoryEntity();
    		try { 
    			AssociationList identities = entity.getExternalIdentities();
    			if ( null != identities && identities.size() > 0 ) {
    				ExternalIdentity exIdentity = (ExternalIdentity)identities.get(0);
    				String exId = exIdentity.getName();
   					// A name that is not a number leaves the result at -1.
   					rv = Integer.parseInt(exId);
    			}
    		} catch (NumberFormatException ignored) {
    		}
    		return rv;
    	}
}
