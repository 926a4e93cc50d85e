package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.ci.services.common.config.AppConfigHolder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * DOHelper is a utility class intended for use by any object that wants to
 * manipulate or call the methods of a Data Object (DO) in a generic way. A DO
 * in CRM is normally a simple class with a default constructor and
 * getter/setter methods for each of its properties.
 * 
 * DOHelper gets the list of properties for a DO class from the keys of the
 * DO's resource bundle. For each property, it can produce a PropInfo object
 * with info like label, description, type, default export column name and
 * substitution tag/suffix.
 * 
 * DOHelper can also set and get a property value for a DO of a given property
 * name.
 * 
 * An example properties file looks like this:
 * <code>
 *    name.label.txt=Campaign Name
 *    name.description.txt=Unique name identifying campaign
 *    status.label.txt=Status
 * </code>
 */
public class DOHelper {

    /**
     * DO Properties cache.
     * Stores DO property information keyed off the class, then off the 
     * locale plus app config.  
     */
    private static Map<Class, Map<String, Properties>> _propCache = new HashMap<Class, Map<String, Properties>>();

    /**
     * Cache to used to store cached field annotations - Map of Maps where 
     * outer map is keyed on dataObjClass and inner map is keyed on Annotation type
     * NOTE - this cache is never cleared...
     */
    private static Map _fieldAnnotationCache = new HashMap();


    /**
     * Key suffixes are joined to a property name, for example "name" + ".label.txt" gives
     * "name.label.txt".
     */
    private static final String LABEL_KEY = ".label.txt";
    private static final String DESC_KEY = ".description.txt";


    /**
     * Key for a default export column name.
     */
    private static final String EXPORT_DEFAULT_COLNAME_KEY = ".export.defaultColumnName";

    /**
     * Returns a list of PropInfo objects for each property named in the given
     * DO's properties. If no properties exist for the DO, the list is empty.
     * 
     * @param dataObjClass The Data Object class
     * @return List of PropInfo objects
     * @throws ApplicationException If a property has no getter method
     */
    public static List getAllPropInfo(Class dataObjClass) throws ApplicationException {
        List rval = new ArrayList();
        // Properties are loaded for the default locale only.
        Properties props = getProperties(dataObjClass);
        // Every property name found in the bundle must have a getter, or createPropInfo throws.
        List propNames = getPropertyNames(props);
        Iterator iter = propNames.iterator();
        while (iter.hasNext()) {
            String propName = (String) iter.next();
            PropInfo propInfo = createPropInfo(propName, dataObjClass, props, null, null);
            rval.add(propInfo);
        }
        return rval;
    }

    /**
     * Returns a list of PropInfo objects for each property of the given DO
     * having the given type(s). See PropInfo.setType for more info about DO
     * property types.
     * 
     * @param dataObjClass The Data Object class
     * @param type (in PropInfo.type) The property that matches this must be
     *        returned. You may pass multiple property types, e.g.
     *        PropInfo.BOUND | PropInfo.INSERT.
     * @return List of PropInfo objects
     * @throws ApplicationException If a property has no getter method
     */
    public static List getPropInfo(Class dataObjClass, int type) throws ApplicationException {
        // The full list is built first and then narrowed in place with the iterator's remove.
        List rval = getAllPropInfo(dataObjClass);
        Iterator iter = rval.iterator();
        while (iter.hasNext()) {
            PropInfo prop = (PropInfo) iter.next();
            // hasType decides whether any of the bits passed in type match.
            if (!prop.hasType(type)) {
                iter.remove();
            }
        }
        return rval;
    }

    /**
     * Returns the PropInfo object for the given property name. This comes from
     * the DO's getter method found using the property name and from the
     * properties file.
     * 
     * @param dataObjClass The Data Object class
     * @param propName The property name
     * @return The PropInfo object for the given property
     * @throws ApplicationException If the property has no getter method
     */
    public static PropInfo getPropInfo(Class dataObjClass, String propName) throws ApplicationException {
        Properties props = getProperties(dataObjClass);
        // getProperties never returns null, so in practice this path always builds a PropInfo.
        if (props == null) {
            return null;
        } else {
            return createPropInfo(propName, dataObjClass, props, null, null);
        }
    }

    /**
     * Returns the PropInfo for a property corresponding to an indexed object or
     * a complex map's value (or other instance that takes parameters). This
     * comes from the DO's getter method with that property and argument form.
     * 
     * @param dataObjClass The Data Object class
     * @param propName The property name
     * @param argClasses classes of the arguments to the property's getter
     * @param argValues the values of the arguments to the property's getter
     *        (used in naming in PropInfo)
     * @return The PropInfo object for the desired property
     * @throws ApplicationException If the desired property has no getter
     */
    public static PropInfo getPropInfo(Class dataObjClass, String propName, List<Class> argClasses, List<Object> argValues) throws ApplicationException {
        Properties props = getProperties(dataObjClass);
        if (props == null) {
            return null;
        } else {
            return createPropInfo(propName, dataObjClass, props, argClasses, argValues);
        }
    }

    /**
     * Returns the PropInfo object for the given property name in the given
     * locale. This comes from the DO's getter method found using the property
     * name and from the properties for that locale.
     * 
     * @param dataObjClass The Data Object class
     * @param propName The property name
     * @param locale The Locale
     * @return The PropInfo object for the given property
     * @throws ApplicationException If the property has no getter method
     */
    public static PropInfo getPropInfo(Class dataObjClass, String propName, Locale locale) throws ApplicationException {
        Properties props = getProperties(dataObjClass, locale);

        if (props == null) {
            return null;
        } else {
            return createPropInfo(propName, dataObjClass, props, null, null);
        }
    }

    /**
     * This methods is similar to getPropInfo(dataObjClass, fieldName), and in
     * fact simply calls that in a loop for each of the given fieldNames.
     * 
     * @param dataObjClass The Data Object class
     * @param fieldNames The names of the desired fields
     * @return List of PropInfo for the given fields
     * @throws ApplicationException If a field has no getter method
     */
    public static List<PropInfo> getPropInfoList(Class dataObjClass, List<String> fieldNames) throws ApplicationException {
        List<PropInfo> rval = new ArrayList<PropInfo>();
        for (String fieldName : fieldNames) {
            // Null results are skipped, so the list can be shorter than fieldNames.
            PropInfo propInfo = getPropInfo(dataObjClass, fieldName);
            if (propInfo != null) {
                rval.add(propInfo);
            }
        }
        return rval;
    }

    /**
     * This methods is similar to getPropInfo(dataObjClass, fieldName, locale),
     * and in fact simply calls that in a loop for each of the given fieldNames.
     * 
     * @param dataObjClass The Data Object class
     * @param fieldNames The names of the desired fields
     * @return List of PropInfo for the given fields
     * @throws ApplicationException If a field has no getter method
     */
    public static List<PropInfo> getPropInfoList(Class dataObjClass, List<String> fieldNames, Locale locale) throws ApplicationException {
        List<PropInfo> rval = new ArrayList<PropInfo>();
        for (String fieldName : fieldNames) {
            PropInfo propInfo = getPropInfo(dataObjClass, fieldName, locale);
            if (propInfo != null) {
                rval.add(propInfo);
            }
        }
        return rval;
    }

    /**
     * Returns the value associated with the given property of this DO object.
     * The DO object's class must have a getter for this property.
     * 
     * @param dataObj The Data Object instance
     * @param propName The property name
     * @return The corresponding value
     * @throws ApplicationException If the given DO doesn't have a getter
     *             method for the property, if the method can't be accessed, or
     *             if the method can't be successfully invoked
     */
    public static Object getPropValue(Object dataObj, String propName) throws ApplicationException {
        try {
            // Passing null argClasses looks for the no-argument "is" or "get" getter.
            Method readMethod = getReadMethod(dataObj.getClass(), propName, null);
            Object rval = readMethod.invoke(dataObj, (Object[]) null);
            return rval;
        } catch (NoSuchMethodException e) {
            // A missing getter is treated as a programming error rather than a runtime failure.
            throw new CodingException("No getter method in class " + dataObj.getClass().getName() + " for property: " + propName);
        } catch (IllegalAccessException e) {
            throw new ApplicationException("No access to getter method.", e);
        } catch (InvocationTargetException e) {
            throw new ApplicationException("Error in getter method.", e);
        }
    }

    /**
     * Returns any properties for the given DO object's class in the default
     * locale. If no resource bundle exists for the class, it returns an empty
     * Properties object.
     * 
     * @param dataObjClass The Data Object class
     * @return The Properties object
     * @throws ApplicationException If the properties can't be loaded
     */
    public static synchronized Properties getProperties(Class dataObjClass) throws ApplicationException {
        // Delegating inside the synchronized method shares the same cache and lock.
        return getProperties(dataObjClass, Locale.getDefault());
    }

    /**
     * Returns any properties for the given DO object's class and given locale,
     * read from the resource bundle named like the class. If no such bundle
     * exists, it returns an empty Properties object.
     * 
     * @param dataObjClass The Data Object class
     * @param locale The Locale
     * @return The Properties object
     * @throws ApplicationException If the properties can't be loaded
     */
    public static synchronized Properties getProperties(Class dataObjClass, Locale locale) throws ApplicationException {
        // properties are cached per class, then per locale plus app config
        Map<String, Properties> innerMap = _propCache.get(dataObjClass);
        // The inner map is created lazily the first time each class is seen.
        if (innerMap == null) {
            innerMap = new HashMap();
            _propCache.put(dataObjClass, innerMap);
        }

        /**
         * get key for caching the localization and appConfig info.
         * Ex: en+u1
         */
        String localePlusAppConfig = locale.toString() + "+" + AppConfigHolder.getAppConfig();
        Properties rval = innerMap.get(localePlusAppConfig);

        if (rval == null) {
            // The empty Properties is put in the cache before loading. If the bundle is missing it
            // stays empty and no later call tries to load it again.
            rval = new Properties();
            innerMap.put(localePlusAppConfig, rval);
            try {
               ResourceHelper resourceHelper = new ResourceHelper(dataObjClass.getName(), locale);
               Enumeration<String> keys = resourceHelper.getResourceBundle().getKeys();
               while (keys.hasMoreElements()) {
                  String key = keys.nextElement();
                  rval.put(key, resourceHelper.getResource(key));
               }
            } catch (MissingResourceException e) {
               // ignore
            }
        }

        return rval;
    }

    /** Returns a list of property names from the given props. */
    public static List getPropertyNames(Properties props) {
        List rval = new ArrayList();
        Iterator iter = props.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // The name is the part before the first dot, so "name.label.txt" gives "name". A key
            // with no dot makes indexOf return -1, and substring then throws.
            String propName = key.substring(0, key.indexOf("."));
            // Several keys share one property, so each name is added only once.
            if (!rval.contains(propName)) {
                rval.add(propName);
            }
        }
        return rval;
    }

    /**
     * Creates a PropInfo object from the given props.
     * 
     * @param propName The property name
     * @param dataObjClass The Data Object class
     * @param props Any properties defined for the Data Object class
     * @param argClasses optional argument class-types (see
     *        getReadMethod(...args)
     * @param argValues optional argument code-values
     * @return The PropInfo object in the given locale
     * @throws ApplicationException If the desired property has no getter
     */
    private static PropInfo createPropInfo(String propName, Class dataObjClass, Properties props, List<Class> argClasses, List<Object> argValues) throws ApplicationException {
        PropInfo propInfo = new PropInfo(propName, argClasses, argValues);
        propInfo.setDataObjClassName(dataObjClass.getName());
        // The getter is looked up before any text, so a property with no getter fails even when it
        // has labels.
        propInfo.setPropClassName(getPropertyType(dataObjClass, propName, argClasses));
        // Each text is looked up using the name PropInfo reports, which may differ from propName
        // when args are given.
        String labelKey = getPropKey(propInfo, LABEL_KEY);
        if (props.containsKey(labelKey)) {
            propInfo.setLabel(props.getProperty(labelKey));
        }
        String descKey = getPropKey(propInfo, DESC_KEY);
        if (props.containsKey(descKey)) {
            propInfo.setDescription(props.getProperty(descKey));
        }

        // set the defaultExportColname from prop file key/suffix: ".export.defaultColumnName".
        String exportDefaultColNameKey = getPropKey(propInfo, EXPORT_DEFAULT_COLNAME_KEY);
        if (props.containsKey(exportDefaultColNameKey)) {
            propInfo.setDefaultExportColumnName(props.getProperty(exportDefaultColNameKey));
        }

        /*Substitution tags are stored in following order: <field>.substitutiontag.txt=the tag.
        */
        String substitutionTagKey = getPropKey(propInfo, SUBSTITUTIONTAG_KEY);
        if (props.containsKey(substitutionTagKey)) {
            propInfo.setSubstitutionTag(props.getProperty(substitutionTagKey));
        }
        /*Substitution suffix are stored in the following order: <field>.substitutionsuffix=suffix to be added for
        suffix tags*/
        String substitutionSuffixKey = getPropKey(propInfo, SUBSTITUTIONSUFFIX_KEY);
        if (props.containsKey(substitutionSuffixKey)) {
            propInfo.setSubstitutionSuffix(props.getProperty(substitutionSuffixKey));
        }

        return propInfo;
    }

    /**
     * Returns the type for the given property, even if no data object instance
     * of the class exists.
     * 
     * @param dataObjClass The Data Object class
     * @param propName The name of the property
     * @param argClasses the classes of the getter's arguments
     * @return The property type
     */
    private static String getPropertyType(Class dataObjClass, String propName, List<Class> argClasses) throws ApplicationException {
        try {
            Method readMethod = getReadMethod(dataObjClass, propName, argClasses);
            return readMethod.getReturnType().getName();
        } catch (NoSuchMethodException e) {
            throw new CodingException("No getter method in class " + dataObjClass.getName() + " for property: " + propName);
        }
    }

    /** Returns read method for given property. */
    private static Method getReadMethod(Class dataObjClass, String propName, List<Class> argClasses) throws NoSuchMethodException {
        String baseName = capitalize(propName);
        try {
            // The "is" form is tried first and the "get" form only when no "is" method exists, so
            // when a class has both, "is" wins.
            if ((argClasses != null) && (argClasses.size() > 0)) {
                return dataObjClass.getMethod("is" + baseName, argClasses.toArray(new Class[argClasses.size()]));
            } else {
                return dataObjClass.getMethod("is" + baseName, (Class[]) null);
            }
        } catch (NoSuchMethodException e) {
            if ((argClasses != null) && (argClasses.size() > 0)) {
                return dataObjClass.getMethod("get" + baseName, argClasses.toArray(new Class[argClasses.size()]));
            } else {
                return dataObjClass.getMethod("get" + baseName, (Class[]) null);
            }
        }
    }

    /** Returns write method for the given property & value. */
    private static Method getWriteMethod(Class dataObjClass, String propName, Object value) throws NoSuchMethodException {
        String baseName = capitalize(propName);
        Class[] types = new Class[1];
        // The setter is matched on the value's exact runtime class, then on the matching
        // boolean, int, long or double primitive. A setter that takes a supertype is not found,
        // and null throws NullPointerException.
        types[0] = value.getClass();
        try {
            return dataObjClass.getMethod("set" + baseName, types);
        } catch (NoSuchMethodException e) {
            Class primitive = primitiveFor(types[0]);
            if (primitive == null) {
                throw e;
            }
            types[0] = primitive;
            return dataObjClass.getMethod("set" + baseName, types);
        }
    }

    /** Returns the primitive type for the given wrapper class, or null if there is none. */
    private static Class primitiveFor(Class wrapper) {
        if (wrapper == Boolean.class) {
            return Boolean.TYPE;
        } else if (wrapper == Integer.class) {
            return Integer.TYPE;
        } else if (wrapper == Long.class) {
            return Long.TYPE;
        } else if (wrapper == Double.class) {
            return Double.TYPE;
        }
        return null;
    }

    /** Returns name with first letter in caps. */
    private static String capitalize(String s) {
        // An empty name is returned unchanged, and lookups then use "is" or "get" alone.
        if (s.length() == 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    /** Returns properties file key for the given property and key. */
    private static String getPropKey(PropInfo propInfo, String key) {
        return propInfo.getName() + key;
    }

    /*Substitution tag properties file key.*/
    private static final String SUBSTITUTIONTAG_KEY = ".substitutiontag.txt";

    /*Substitution suffix properties file key.*/
    private static final String SUBSTITUTIONSUFFIX_KEY = ".substitutionsuffix";


    /**
     * Retrieves the propInfo objects only for the properties that have a
     * substitution tag in the properties file.
     */
    public static List getPropInfoForSubstitutionProperties(Class dataObjClass) throws ApplicationException {
        List rval = new ArrayList();
        Properties props = getProperties(dataObjClass);
        List propNames = getPropertyNamesForSubstitutionProperties(props);
        Iterator iter = propNames.iterator();
        while (iter.hasNext()) {
            String propName = (String) iter.next();
            PropInfo propInfo = createPropInfo(propName, dataObjClass, props, null, null);
            rval.add(propInfo);
        }
        return rval;
    }

    /** Returns a list of fieldNames from the given properties. */
    private static List getPropertyNamesForSubstitutionProperties(Properties props) {
        List rval = new ArrayList();
        Iterator iter = props.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            //only add the fieldnames if the property ends in ".substitutiontag.txt
            if (key.endsWith(SUBSTITUTIONTAG_KEY)) {
                String propName = key.substring(0, key.indexOf("."));
                if (!rval.contains(propName)) {
                    rval.add(propName);
                }
            }
        }
        return rval;
    }

    /**
     * Set a property's value for a DataObject through reflection. The value's
     * class should match the property's setter parameter type.
     * 
     * @param dataObj The Data Object instance
     * @param propName The property name
     * @throws CodingException If the application is unable to set the value for
     *             the DO under the given name. If an NoSuchMethod is throw by
     *             getWriteMethod()
     */
    public static void setPropValue(Object dataObj, String propName, Object value) throws CodingException {
        // A null value throws NullPointerException here, before any lookup.
        String type = value.getClass().getName();
        try {
            Method writeMethod = getWriteMethod(dataObj.getClass(), propName, value);

            // wrapper values are rebuilt from their string form
            Object[] args = new Object[1];
            // The type is compared against simple and primitive names too, although
            // getClass().getName() always returns the fully qualified name.
            if (type.equals(("String")) || type.equals(("java.lang.String"))) {
                args[0] = value;
            } else if (type.equals(("boolean")) || type.equals(("Boolean")) || type.equals(("java.lang.Boolean"))) {
                // Values are rebuilt from toString(), so for example an Integer 5 becomes "5" and
                // then 5 again.
                boolean booleanValue = stringToboolean(value.toString());
                args[0] = new Boolean(booleanValue);
            } else if (type.equals(("int")) || type.equals(("Integer")) || type.equals(("java.lang.Integer"))) {
                int intValue = stringToint(value.toString());
                args[0] = new Integer(intValue);
            } else if (type.equals(("long")) || type.equals(("java.lang.Long"))) {
                long longValue = stringTolong(value.toString());
                args[0] = new Long(longValue);
            } else if (type.equals(("double")) || type.equals(("Double")) || type.equals(("java.lang.Double"))) {
                double dblValue = stringTodouble(value.toString());
                args[0] = new Double(dblValue);
            } else {
                args[0] = value;
            }

            try {
                writeMethod.invoke(dataObj, args);
            } catch (IllegalArgumentException e) {
                throw new CodingException("DOHelper.setPropValue is being called for a type that is not supported - class/propName = " + dataObj.getClass().getName() + "/" + propName, e);
            } catch (IllegalAccessException e) {
                throw new CodingException("DOHelper.setPropValue is being called for a type that is not supported - class/propName = " + dataObj.getClass().getName() + "/" + propName, e);
            } catch (InvocationTargetException e) {
                throw new CodingException("DOHelper.setPropValue is being called for a type that is not supported - class/propName = " + dataObj.getClass().getName() + "/" + propName, e);
            }
        } catch (NoSuchMethodException e1) {
            throw new CodingException("DOHelper.setPropValue is being called for a name/type that has no setter - class/propName = " + dataObj.getClass().getName() + "/" + propName, e1);
        }
    }

    /*********************************************
     * Annotation Support
     ********************************************/

    /**
     * Returns ohe name of member fields of the given DO that have the given
     * annotation type.
     * 
     * @param dataObjClass The Data Object class
     * @param annotation the requested annotation
     * @return A list of fields with that annotation type
     * @throws ApplicationException declared for callers; not thrown here
     */
    public static synchronized List<String> getFieldsWithAnnotation(Class dataObjClass, Class annotation) throws ApplicationException {
        // The cache is never cleared, and both lookup and fill happen under the class lock.
        Map classFieldAnnotationCache = (Map) _fieldAnnotationCache.get(dataObjClass);
        if (classFieldAnnotationCache == null) {
            classFieldAnnotationCache = new HashMap();
            _fieldAnnotationCache.put(dataObjClass, classFieldAnnotationCache);
        }
        List<String> fieldsWithAnnotation = (List<String>) classFieldAnnotationCache.get(annotation);
        if (fieldsWithAnnotation == null) {
            // check for annotation in parent class, if it exists
            Class parentClass = dataObjClass.getSuperclass();
            if (null != parentClass) {
                // copy so the parent's cached list is not changed
                fieldsWithAnnotation = new ArrayList<String>(getFieldsWithAnnotation(parentClass, annotation));
            } else {
                fieldsWithAnnotation = new ArrayList<String>();
            }
            // getDeclaredFields returns this class's own fields of any access; inherited ones
            // come from the parent call above.
            Field[] fields = dataObjClass.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getAnnotation(annotation) != null) {
                    fieldsWithAnnotation.add(fields[i].getName());
                }
            }
            classFieldAnnotationCache.put(annotation, fieldsWithAnnotation);
        }
        return fieldsWithAnnotation;
    }


    /*************************************************************************************
     * ** Some quickie data conversion methods to help transform a string to an
     * object
     ************************************************************************************/
    private static boolean stringToboolean(String stringValue) {
        // trim() runs before the null check, so a null string throws instead of giving false.
        stringValue = stringValue.trim();
        boolean rboolean = (stringValue == null) ? false : stringValue.equalsIgnoreCase("true");
        return rboolean;
    }

    private static Boolean stringToBoolean(String stringValue) {
        Boolean rBoolean = new Boolean(stringToboolean(stringValue));
        return rBoolean;
    }

    private static int stringToint(String stringValue) {
        stringValue = stringValue.trim();
        // An empty or blank string gives 0. Any other text that does not parse throws
        // NumberFormatException.
        int intValue = (stringValue == null) || (stringValue.equals("")) ? 0 : Integer.parseInt(stringValue);
        return intValue;
    }

    private static Integer stringToInteger(String stringValue) {
        Integer Integervalue = new Integer(stringToint(stringValue));
        return Integervalue;
    }

    private static long stringTolong(String stringValue) {
        stringValue = stringValue.trim();

        long longValue = (stringValue == null) || (stringValue.equals("")) ? 0 : Long.parseLong(stringValue);
        return longValue;
    }

    private static Long stringToLong(String stringValue) {
        Long longValue = new Long(stringTolong(stringValue));
        return longValue;
    }


    private static double stringTodouble(String stringValue) {
        stringValue = stringValue.trim();
        double doubleValue = (stringValue == null) || (stringValue.equals("")) ? 0 : Double.parseDouble(stringValue);
        return doubleValue;
    }

    private static Double stringToDouble(String StringValue) {
        Double DoubleValue = new Double(stringTodouble(StringValue));
        return DoubleValue;
    }

    /**
     * Only the property cache is cleared, and the annotation cache stays.
     */
    public static synchronized void clearPropertyCache() {
        _propCache.clear();
    }


}
