/* Stand-in for the report model library (com.ralnoro.bireport): bean property access shared by copying, ROM conversion and XML. */
package com.ralnoro.bireport.models.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The properties of a report model bean: a getter getX/isX paired with a setter setX, or a getter
 * getXList that returns the element's own modifiable list. Properties are sorted by name so that
 * every walk over an element visits them in the same order.
 */
public final class ElementProperties
{
    /** One property of a bean class. */
    public static final class Property
    {
        private final String _name;
        private final Method _getter;
        private final Method _setter;
        private final Class<?> _type;
        private final Class<?> _elementType;

        Property(String name, Method getter, Method setter)
        {
            _name = name;
            _getter = getter;
            _setter = setter;
            _type = getter.getReturnType();
            Class<?> elementType = Object.class;
            if (List.class.isAssignableFrom(_type))
            {
                Type t = getter.getGenericReturnType();
                if (t instanceof ParameterizedType)
                {
                    Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (a instanceof Class) elementType = (Class<?>) a;
                    else if (a instanceof ParameterizedType) elementType = (Class<?>) ((ParameterizedType) a).getRawType();
                }
            }
            _elementType = elementType;
        }

        public String getName() { return _name; }
        public Class<?> getType() { return _type; }
        /** The declared element type of a list property, Object when it is not declared. */
        public Class<?> getElementType() { return _elementType; }
        public boolean isList() { return List.class.isAssignableFrom(_type); }
        public boolean isSimple() { return isSimpleType(_type); }
        public boolean isWritable() { return _setter != null; }

        public Object get(Object bean)
        {
            try
            {
                return _getter.invoke(bean);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("cannot read " + _name + " of " + bean.getClass().getName(), e);
            }
        }

        public void set(Object bean, Object value)
        {
            if (_setter == null) return;
            try
            {
                _setter.invoke(bean, value);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("cannot write " + _name + " of " + bean.getClass().getName(), e);
            }
        }

        /** The list the bean holds for a list property, or null. */
        @SuppressWarnings("unchecked")
        public List<Object> list(Object bean)
        {
            Object v = get(bean);
            return v instanceof List ? (List<Object>) v : null;
        }
    }

    private static final Map<Class<?>, List<Property>> CACHE = new ConcurrentHashMap<Class<?>, List<Property>>();

    private static final java.util.Set<String> SKIPPED = new java.util.HashSet<String>(java.util.Arrays.asList(
        "Class", "Parent", "SASReport", "ReferencedNames", "NextUniqueNameIndex"));

    private ElementProperties()
    {
    }

    public static boolean isSimpleType(Class<?> t)
    {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
            || t == Character.class || t.isEnum() || Date.class.isAssignableFrom(t);
    }

    /** The properties of a class: readable and writable ones, and list ones. */
    public static List<Property> of(Class<?> c)
    {
        List<Property> rval = CACHE.get(c);
        if (rval != null) return rval;
        Map<String, Method> getters = new java.util.TreeMap<String, Method>();
        Map<String, List<Method>> setters = new java.util.HashMap<String, List<Method>>();
        for (Method m : c.getMethods())
        {
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) continue;
            String n = m.getName();
            if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class)
            {
                String p = null;
                if (n.startsWith("get") && n.length() > 3) p = n.substring(3);
                else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) p = n.substring(2);
                if (p != null && !SKIPPED.contains(p))
                {
                    Method old = getters.get(p);
                    if (old == null || old.getReturnType().isAssignableFrom(m.getReturnType())) getters.put(p, m);
                }
            }
            else if (m.getParameterTypes().length == 1 && n.startsWith("set") && n.length() > 3)
            {
                String p = n.substring(3);
                List<Method> l = setters.get(p);
                if (l == null) setters.put(p, l = new ArrayList<Method>());
                l.add(m);
            }
        }
        rval = new ArrayList<Property>();
        for (Map.Entry<String, Method> e : getters.entrySet())
        {
            Method g = e.getValue();
            // XsList beside a container Xs is the container's list seen from here, not a property of its own
            String k = e.getKey();
            if (k.endsWith("sList") && getters.containsKey(k.substring(0, k.length() - 4))
                && !List.class.isAssignableFrom(getters.get(k.substring(0, k.length() - 4)).getReturnType()))
                continue;
            Method s = null;
            List<Method> l = setters.get(e.getKey());
            if (l != null)
                for (Method m : l)
                    if (m.getParameterTypes()[0].isAssignableFrom(g.getReturnType())
                        || (g.getReturnType().isPrimitive() && m.getParameterTypes()[0].isPrimitive()))
                        s = m;
            if (s != null || List.class.isAssignableFrom(g.getReturnType()))
                rval.add(new Property(e.getKey(), g, s));
        }
        Collections.sort(rval, new Comparator<Property>()
        {
            public int compare(Property a, Property b)
            {
                return a.getName().compareTo(b.getName());
            }
        });
        rval = Collections.unmodifiableList(rval);
        CACHE.put(c, rval);
        return rval;
    }

    public static Property find(Class<?> c, String name)
    {
        for (Property p : of(c))
            if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** A new instance made with the class's no-argument constructor. */
    public static <T> T newInstance(Class<T> c)
    {
        try
        {
            java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    /** Converts text read from XML to a simple property type. */
    public static Object fromText(String s, Class<?> t)
    {
        if (s == null) return null;
        if (t == String.class || t == Object.class) return s;
        if (t == int.class || t == Integer.class) return Integer.valueOf(s.trim());
        if (t == long.class || t == Long.class) return Long.valueOf(s.trim());
        if (t == double.class || t == Double.class) return Double.valueOf(s.trim());
        if (t == float.class || t == Float.class) return Float.valueOf(s.trim());
        if (t == short.class || t == Short.class) return Short.valueOf(s.trim());
        if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s.trim());
        if (t == char.class || t == Character.class) return s.length() > 0 ? s.charAt(0) : null;
        if (t.isEnum())
        {
            for (Object o : t.getEnumConstants())
                if (((Enum<?>) o).name().equalsIgnoreCase(s) || o.toString().equals(s)) return o;
            return null;
        }
        if (Date.class.isAssignableFrom(t)) return new Date(Long.parseLong(s.trim()));
        return s;
    }

    /** Converts a simple property value to the text written to XML. */
    public static String toText(Object v)
    {
        if (v == null) return null;
        if (v instanceof Date) return Long.toString(((Date) v).getTime());
        if (v instanceof Enum) return ((Enum<?>) v).name();
        return v.toString();
    }
}
