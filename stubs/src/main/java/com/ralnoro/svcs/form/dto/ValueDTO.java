/* Stand-in for ValueDTO: a transfer object of the platform form service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.models.SimpleAnnotatedValue;

/**
 * Turns prompt values into the plain objects a form sends, and back: annotated values become
 * SimpleAnnotatedValueDTOs, lists and arrays are turned element by element, other values stay.
 */
public class ValueDTO implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** The form object of the prompt value; without annotations the annotated values lose them. */
    public static Object newValueDTO(Object value, boolean withAnnotations, Locale locale) {
        if (value instanceof AnnotatedValueInterface) {
            AnnotatedValueInterface a = (AnnotatedValueInterface) value;
            if (!withAnnotations) {
                return newValueDTO(a.getValue(), false, locale);
            }
            SimpleAnnotatedValueDTO dto = new SimpleAnnotatedValueDTO();
            dto.setValue(newValueDTO(a.getValue(), true, locale));
            java.util.Map<String, Object> annotations = new java.util.LinkedHashMap<String, Object>();
            for (String key : a.getAnnotationKeys()) {
                annotations.put(key, a.getAnnotationValue(key));
            }
            dto.setAnnotations(annotations);
            return dto;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (Collection<?>) value) {
                out.add(newValueDTO(o, withAnnotations, locale));
            }
            return out;
        }
        if (value instanceof Object[]) {
            Object[] in = (Object[]) value;
            Object[] out = new Object[in.length];
            for (int i = 0; i < in.length; i++) {
                out[i] = newValueDTO(in[i], withAnnotations, locale);
            }
            return out;
        }
        return value;
    }

    /** The prompt value of the form object. */
    public static Object newValue(Object dto, Locale locale) {
        if (dto instanceof SimpleAnnotatedValueDTO) {
            SimpleAnnotatedValueDTO s = (SimpleAnnotatedValueDTO) dto;
            SimpleAnnotatedValue v = new SimpleAnnotatedValue(newValue(s.getValue(), locale), locale);
            if (s.getAnnotations() != null) {
                for (java.util.Map.Entry<String, Object> e : s.getAnnotations().entrySet()) {
                    v.setAnnotationValue(e.getKey(), e.getValue(), locale);
                }
            }
            return v;
        }
        if (dto instanceof Collection) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (Collection<?>) dto) {
                out.add(newValue(o, locale));
            }
            return out;
        }
        if (dto instanceof Object[]) {
            Object[] in = (Object[]) dto;
            Object[] out = new Object[in.length];
            for (int i = 0; i < in.length; i++) {
                out[i] = newValue(in[i], locale);
            }
            return out;
        }
        return dto;
    }
}
