/* Stand-in for BaseDataType: the base of the prompt framework's data types (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public abstract class BaseDataType implements DataTypeInterface {

    public Object coerceValue(Object value, Locale locale) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (Collection<?>) value) {
                out.add(coerceValue(o, locale));
            }
            return out;
        }
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(value); i++) {
                out.add(coerceValue(Array.get(value, i), locale));
            }
            return out;
        }
        if (value instanceof AnnotatedValueInterface || value instanceof SpecialValues || value instanceof MissingValues) {
            // annotated values are taken as they are; special and missing values fit every type
            return value;
        }
        return coerceSingle(value, locale);
    }

    /** Converts one non-null value; the default keeps it as it is. */
    protected Object coerceSingle(Object value, Locale locale) {
        return value;
    }

    /** The text of one value in a macro variable. */
    protected String toMacroText(Object value, Locale locale) {
        if (value instanceof AnnotatedValueInterface) {
            value = ((AnnotatedValueInterface) value).getValue();
        }
        return value == null ? "" : value.toString();
    }

    public Map<String, String> getMacroVariableValues(PromptDefinitionInterface definition, Object value, Locale locale) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String name = definition.getMacroVariableBaseName();
        if (value == null) {
            return map;
        }
        try {
            value = coerceValue(value, locale);
        } catch (RuntimeException e) {
            // the value is written as it was given
        }
        List<Object> items = null;
        if (value instanceof Collection) {
            items = new ArrayList<Object>((Collection<?>) value);
        } else if (value instanceof Object[]) {
            items = new ArrayList<Object>();
            for (Object o : (Object[]) value) {
                items.add(o);
            }
        }
        if (items == null) {
            map.put(name, toMacroText(value, locale));
            return map;
        }
        map.put(name, items.isEmpty() ? "" : toMacroText(items.get(0), locale));
        map.put(name + "_COUNT", String.valueOf(items.size()));
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                map.put(name + (i + 1), toMacroText(items.get(i), locale));
            }
        }
        return map;
    }

    public int getSQLType() {
        return java.sql.Types.VARCHAR;
    }

    public String getPersistanceString(Object value) {
        return toMacroText(value, Locale.ENGLISH);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
