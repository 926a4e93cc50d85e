/* Stand-in for SimpleAnnotatedValue: the prompt framework's annotated value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleAnnotatedValue implements AnnotatedValueInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private Object value;
    private Locale locale;
    private final Map<String, Object> annotations = new LinkedHashMap<String, Object>();

    public SimpleAnnotatedValue() {
    }

    public SimpleAnnotatedValue(Object value, Locale locale) {
        this.value = value;
        this.locale = locale;
    }

    /** A value with one annotation; a one-element list of annotation values is kept as its element. */
    public SimpleAnnotatedValue(Object value, String key, List<?> annotationValues, Locale locale) {
        this(value, locale);
        if (key != null) {
            annotations.put(key, annotationValues != null && annotationValues.size() == 1 ? annotationValues.get(0) : annotationValues);
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value, Locale locale) {
        this.value = value;
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setAnnotationValue(String key, Object annotationValue, Locale locale) {
        annotations.put(key, annotationValue);
        if (this.locale == null) {
            this.locale = locale;
        }
    }

    public boolean isAnnotationValueAvailable(String key) {
        return annotations.containsKey(key);
    }

    public Object getAnnotationValue(String key) {
        return annotations.get(key);
    }

    public Collection<String> getAnnotationKeys() {
        return annotations.keySet();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimpleAnnotatedValue)) {
            return false;
        }
        SimpleAnnotatedValue other = (SimpleAnnotatedValue) o;
        return (value == null ? other.value == null : value.equals(other.value)) && annotations.equals(other.annotations);
    }

    @Override
    public int hashCode() {
        return (value == null ? 0 : value.hashCode()) * 31 + annotations.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
