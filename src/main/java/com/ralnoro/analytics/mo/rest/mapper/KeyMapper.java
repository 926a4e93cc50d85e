/*
 * Describes, for one REST representation class and one action (sort or filter), which fields may
 * serve as keys and which data object field each maps to, using the classes resolved by the
 * DOMapper superclass. Instances are built once per action and class name, then cached.
 * Construction collects the @RestKey fields across the class hierarchy and checks that each field
 * exists on both classes. Where the two types differ, it also checks that the converter class has
 * a matching convert method. Later lookups of fields and getters are cached lazily, and
 * convertRepValue and getComparator use them to filter and sort data objects by representation key
 * names.
 */
package com.ralnoro.analytics.mo.rest.mapper;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.converter.ConverterBase;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.resource.common.DOComparator;
import com.ralnoro.commons.expr.SortKey;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class KeyMapper extends DOMapper {

    private static final Logger log = Logger.getLogger(KeyMapper.class);

    private static final Class<?>[] emptyClassArgs = new Class<?>[] { };

    /**
     * Guarded by synchronizing on itself in getInstance. The static block puts in one inner map
     * per ActionType, so get(keyType) never returns null.
     */
    private static Map<RestKey.ActionType, Map<String, KeyMapper>> masterMap = new HashMap<RestKey.ActionType, Map<String, KeyMapper>>();

    static {
        for (RestKey.ActionType type : RestKey.ActionType.values()) {
            masterMap.put(type, new HashMap<String, KeyMapper>());
        }
    }

    /**
     * Maps each representation field name to its data object field name. It is a TreeMap, so keys
     * iterate alphabetically. init sets it once during construction.
     */
    private Map<String, String> fieldNameMap = null;
    /**
     * Cache for getFields, keyed by the representation class name. Since repClass is fixed per
     * instance, it holds at most one entry.
     */
    private final Map<String, String[]> formattedFieldListMap = new ConcurrentHashMap<String, String[]>();
    private final Map<String, Field> fieldMap = new ConcurrentHashMap<String, Field>();
    private final Map<String, Field> repFieldMap = new ConcurrentHashMap<String, Field>();
    private final Map<String,  Method> getterMap =new ConcurrentHashMap<String,  Method>();
    /**
     * Filled only during construction by validateAnnotionMapping. A name with no entry is treated
     * as needing conversion.
     */
    private final Map<String, Boolean> needsConversionMap = new HashMap<String, Boolean>();
    private RestKey.ActionType actionType;

    protected KeyMapper() {

    }

    private KeyMapper(final @NonNull Class<?> repClass, final RestKey.ActionType actionType) throws MOException {
        super(repClass);
        // The superclass constructor has already resolved doClass and the converter class, which
        // init needs. actionType must be set before init because mapKeyFields filters on it.
        this.actionType = actionType;
        init(repClass);
    }


    public static KeyMapper getSortInstance(final Class<?> repClass) throws MOException {
        return getInstance(repClass, RestKey.ActionType.SORT);
    }

    public static KeyMapper getFilterInstance(final Class<?> repClass) throws MOException {
        return getInstance(repClass, RestKey.ActionType.FILTER);
    }

    /**
     * The whole lookup and creation runs under the masterMap lock, so concurrent first calls for
     * the same class and action share one instance. If construction throws, nothing is cached and
     * a later call tries again.
     */
    private static KeyMapper getInstance(final Class<?> repClass, final RestKey.ActionType keyType) throws MOException {
        KeyMapper instance = null;
        synchronized(masterMap) {
            Map<String, KeyMapper> instanceMap = masterMap.get(keyType);
            instance = instanceMap.get(repClass.getName());
            if (instance == null) {
                instance = new KeyMapper(repClass, keyType);
                instanceMap.put(repClass.getName(), instance);
            }
        }
        return instance;
    }

    /**
     *
     * @param repClass
     * @throws MOException
     */
    private  void init(final Class<?> repClass) throws MOException {
        try {
            log.debug("repclass: " + repClass + "    DO class== " + doClass);
            this.fieldNameMap = mapKeyFields(repClass);
            validateAnnotionMapping(repClass, doClass, fieldNameMap);
        }
        catch(MOException moe) {
            // MOExceptions pass through unchanged. Any other failure, such as a reflection error,
            // is wrapped, so callers see only MOException.
            throw moe;
        }
        catch(Exception e) {
            throw new MOException(e);
        }
    }

    /**
     * True only for names collected for this mapper's action; a field annotated for FILTER alone
     * is rejected by the sort instance.
     */
    public boolean validate(String sortField) {
        return this.fieldNameMap.get(sortField) != null;
    }

    private void validateAnnotionMapping(final Class<?> repClass, final Class<?> doClass, final Map<String, String> fieldMap) throws MOException {
        try {
            // Both fields of each pair must exist in their class hierarchies. A missing field, or
            // the missing-converter MOException thrown below, lands in the outer catch, which logs
            // it and wraps it in a new MOException.
            for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
                // validate that the field exists in both
                Field repField = findField(repClass, entry.getKey());
                log.debug("Found REP field: " + repField.getName() +  ": " + repField.getType());
                Field doField = findField(doClass, entry.getValue());
                log.debug("Found DO field: " + doField.getName() + ": " + doField.getType());
                // if the field in the Rep class has a different type than the DO field, a converter method must exist
                boolean needsConversion = !repField.getType().equals(doField.getType());
                needsConversionMap.put(repField.getName(), needsConversion);
                if (needsConversion) {
                    String converterMethod = ConverterBase.getConvertMethod(entry.getKey());
                    Class<?> converterClass = getConverterClass();
                    try {
                        // The converter method must take exactly the representation field's type
                        // as its only parameter.
                        Class<?>[] parameterTypes = new Class<?>[] {repField.getType()};
                        Method converter = findMethod(converterClass, converterMethod, parameterTypes);
                        log.debug("Found converter: " + converter.getName());
                    } catch (NoSuchMethodException e) {
                        String message = "No converter mapping found for class: " + getConverterClass ().getName()
                                                           + "." + converterMethod + "(" + repField.getType() + ")";
                        log.error(message);
                        throw new MOException(message);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Validate annotionMapping failed: " + e.getMessage());
            throw new MOException(e);
        }
    }

    /**
     * Searches declared fields of any visibility from the given class up through its superclasses.
     * Once Object is reached, it throws NoSuchFieldException with the name.
     */
    private Field findField(final Class<?> doClass, final String name) throws NoSuchFieldException {
        if(doClass.equals(Object.class)) {
            throw new NoSuchFieldException(name);
        }
        try {
            return doClass.getDeclaredField(name);
        } catch (NoSuchFieldException nsfe) {
            return findField(doClass.getSuperclass(), name);
        } catch(SecurityException e) {
            throw e;
        }
    }

    /**
     * Same upward search as findField, for a declared method with exactly these parameter types,
     * so an inherited converter method is found too.
     */
    private Method findMethod(final Class<?> doClass, final String methodName, final Class<?>[] parameterTypes) throws NoSuchMethodException {
        if(doClass.equals(Object.class)) {
            throw new NoSuchMethodException(methodName);
        }
        try {
            return doClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException nsme) {
            return findMethod(doClass.getSuperclass(), methodName, parameterTypes);
        } catch(SecurityException e) {
           throw e;
        }
    }

    /**
     * Recursively move up the REP class's inheritance hierarchy.
     * collecting the keys
     *
     * @param repClazz
     * @return
     */
    private Map<String, String> mapKeyFields(final Class<?> repClazz) {
        // The TreeMap orders keys by representation field name, and that order is what getFields
        // and getSortFieldNames report.
        Map<String, String> fieldNameMap = new TreeMap<String, String>();
        return mapKeyFields(fieldNameMap, repClazz);
    }

    private Map<String, String> mapKeyFields(Map<String, String> fieldNameMap, final Class<?> repClazz) {
        if(repClazz.equals(Object.class)) {
            return fieldNameMap;
        }
        // Superclasses are processed first, so a subclass field with the same name overwrites the
        // inherited entry.
        fieldNameMap = mapKeyFields(fieldNameMap, repClazz.getSuperclass());
        Field[] fields = repClazz.getDeclaredFields();
        for (Field field : fields) {
            RestKey annot = field.getAnnotation(RestKey.class);
            if (annot != null) {
                // The annotation's name gives the data object field. The field is kept only when
                // its actions include this mapper's action.
                List<RestKey.ActionType> actions = Arrays.asList(annot.actions());
                if(actions.contains(actionType)) {
                    fieldNameMap.put(field.getName(), annot.name());
                }
            }
        }
        return fieldNameMap;
    }

    public String[] getFields() {
        // Built once from the sorted keys and cached. Concurrent first calls may each build an
        // array with the same content. Every caller receives the cached array itself.
        String[] values = formattedFieldListMap.get(repClass.getName());
        if (values == null) {
            values = new String[fieldNameMap.size()];
            int i = 0;
            for (String key : fieldNameMap.keySet()) {
                values[i++] = key;
            }
            formattedFieldListMap.put(repClass.getName(), values );
        }
        return values;
    }

    /**
     * Joins the names with commas: id, name and status give "id,name,status". With no keys the
     * result is empty.
     */
    public String getSortFieldNames() {
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        String[] names = getFields();
        for(int i = 0; i < names.length; i++) {
            if (!first) {
                sb.append(",");
            } else {
                first = false;
            }
            sb.append(names[i]);
        }
        return sb.toString();
    }

    /**
     * On first use, resolves the data object field name through fieldNameMap and caches the Field
     * under the representation key. setAccessible lets callers read private fields.
     */
    public Field getDOField(String repKeyName) throws MOException {
        Field doField = fieldMap.get(repKeyName);
        if(doField == null) {
            String doKey = this.fieldNameMap.get(repKeyName);
            try {
                doField = findField(doClass, doKey);
                fieldMap.put(repKeyName, doField);
            } catch (NoSuchFieldException e) {
               throw new MOException(e);
            }
        }
        doField.setAccessible(true);
        return doField;
    }

    public Field getRepField(String repFieldName) throws MOException {
        Field repField = repFieldMap.get(repFieldName);
        if (repField == null) {
            try {
                repField = findField(repClass, repFieldName);
                repFieldMap.put(repFieldName, repField);
            } catch (NoSuchFieldException e) {
                throw new MOException(e);
            }
        }
        repField.setAccessible(true);
        return repField;
    }

    public Method getSortGetter(String repKeyName) throws MOException {
        Method getter = getterMap.get(repKeyName);
        if(getter == null) {
            String doKey = this.fieldNameMap.get(repKeyName);
            try {
            // Builds a public no-argument getter name from the data object field name. For
            // startDate, "get" plus "startDate" has index 3 upper-cased to give getStartDate.
            // getMethod also finds inherited public getters.
            StringBuilder getterBuf = new StringBuilder("get").append(doKey); //$NON-NLS-1$
            getterBuf.setCharAt(3, Character.toUpperCase(doKey.charAt(0)));
            getter = doClass.getMethod(getterBuf.toString(), emptyClassArgs);
            getterMap.put(repKeyName, getter);
            }
            catch (NoSuchMethodException e) {
                 throw new MOException(e);
            } catch (SecurityException e) {
                throw new MOException(e);
            }
        }
        return getter;
    }

    public boolean needsConversion(String repField) {
        Boolean needsConversion = needsConversionMap .get(repField);
        // Names without an entry, such as ones not keyed for this action, default to true and go
        // through the converter.
        return needsConversion != null ? needsConversion : true;
    }

    /**
     * Gets the DO class name
     *
     * @return
     */
    public String getDOName() {
        return doClass.getName();
    }

    /**
     * Get the converted input value to the DO field type
     * using the rep field name as the converter method key
     *
     * @param repField
     * @param filterValue
     * @return
     */
    public Object convertRepValue(String repField, Object filterValue) throws MOException {
        // Values whose types differ go through a new converter instance. Numbers of the same type
        // are coerced to the representation field's primitive type, and anything else passes
        // through unchanged. Any failure is replaced by a localized bad-filter-value message
        // naming the field and value, and the original exception is only logged.
        try {
            Object value;
            if (needsConversion(repField)) {
                value = this.getConverter().convertRepValue(repField, filterValue);
            } else if (filterValue instanceof Number) {
                value = convertNumber(repField, (Number) filterValue);
            } else {
                value = filterValue;
            }
            return value;
        }
        catch (Exception e) {
            Object[] args = { repField, filterValue };
            String errorMsg = RestMessage.getInstance().getMessage(
                            "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.value.parameter.fmt.txt", args); //$NON-NLS-1$ //$NON-NLS-2$
            log.error(e.getMessage() + " : " +  errorMsg);
            throw new MOException(errorMsg);
        }
    }

    /**
     * Only primitive field types trigger coercion, which can narrow the value: 3.7 for an int
     * field becomes 3, and 70000 for a short field becomes 4464. Boxed and other field types get
     * the number unchanged.
     */
    private Object convertNumber(String repField, Number filterValue) throws MOException {
        Field field = getRepField(repField);
        Class <?> type = field.getType();
        if (type == Integer.TYPE) {
          return Integer.valueOf(filterValue.intValue());
        } else if (type == Long.TYPE) {
            return Long.valueOf(filterValue.longValue());
        } else if (type == Double.TYPE) {
            return Double.valueOf(filterValue.doubleValue());
        } else if (type == Float.TYPE) {
            return Float.valueOf(filterValue.floatValue());
        } else if (type == Short.TYPE) {
            return Short.valueOf(filterValue.shortValue());
        }
        return filterValue;
    }

    /**
     * Get the comparator to be used for the sort key
     * @param locale
     * @param sortKey
     * @return the Comparator to use for sorting VE Objects.
     * @throws MOException
     */
    @SuppressWarnings("unchecked")
    public <T extends RepBase, V> Comparator<V> getComparator(final Locale locale, final SortKey sortKey) throws MOException {
       // The sort key name is a representation field name, mapped to its data object field so the
       // type can be checked. Comparable types and the int, long and short primitives get a
       // DOComparator. Other primitives, such as double or boolean, and non-Comparable classes
       // throw MOException.
       Class<T> repClass = (Class<T>) this.repClass;
       Field sortField = getDOField(sortKey.getKeyName());
       Class<?> type = sortField.getType();
       // isAssignableFrom is false for every primitive class, so primitives reach the inner
       // branch.
       if (!Comparable.class.isAssignableFrom(type)) {
           if(type.isPrimitive()) {

               if (type == Integer.TYPE || type == Long.TYPE || type == Short.TYPE) {
                  // only int, long and short primitives are supported
                  return new DOComparator<>(repClass, locale, sortKey);
               }
               else {
                   log.error("Unsupported comparator sort primitive type: " +  type + " found in DO " + getDOName());
                   throw new MOException("Unsuported sort primitive type: " + type);
               }
           }
          log.error("Unsupported comparator sort type: " +  type + " found in DO " + getDOName());
          throw new MOException("Unsuported sort type: " + type);
       }
      return  new DOComparator<>(repClass, locale, sortKey);
    }
}
