/* Stand-in for BaseRangeDataType: the base of the prompt framework's range data types (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** A range: a two-element array [minimum, maximum] of the element type; a missing end is null. */
public abstract class BaseRangeDataType extends BaseDataType {

    private final DataTypeInterface elementType;

    protected BaseRangeDataType(DataTypeInterface elementType) {
        this.elementType = elementType;
    }

    protected DataTypeInterface getElementType() {
        return elementType;
    }

    @Override
    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof com.ralnoro.SpecialValues || value instanceof com.ralnoro.MissingValues) {
            return value;
        }
        Object[] ends = new Object[2];
        if (value instanceof Collection) {
            value = ((Collection<?>) value).toArray();
        }
        if (value.getClass().isArray()) {
            for (int i = 0; i < 2 && i < Array.getLength(value); i++) {
                ends[i] = coerceEnd(Array.get(value, i), locale);
            }
        } else {
            ends[0] = coerceEnd(value, locale);
        }
        return ends;
    }

    private Object coerceEnd(Object end, Locale locale) {
        if (end == null || (end instanceof String && ((String) end).trim().length() == 0)) {
            return null;
        }
        return elementType.coerceValue(end, locale);
    }

    @Override
    public int getSQLType() {
        return elementType.getSQLType();
    }

    @Override
    public String getPersistanceString(Object value) {
        if (value == null) {
            return "";
        }
        Object coerced = coerceValue(value, Locale.ENGLISH);
        if (!(coerced instanceof Object[])) {
            return String.valueOf(coerced);
        }
        Object[] ends = (Object[]) coerced;
        return (ends[0] == null ? "" : elementType.getPersistanceString(ends[0])) + ","
                + (ends[1] == null ? "" : elementType.getPersistanceString(ends[1]));
    }

    @Override
    public Map<String, String> getMacroVariableValues(PromptDefinitionInterface definition, Object value, Locale locale) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (value == null) {
            return map;
        }
        String name = definition.getMacroVariableBaseName();
        Object coerced = coerceValue(value, locale);
        if (!(coerced instanceof Object[])) {
            map.put(name, String.valueOf(coerced));
            return map;
        }
        Object[] ends = (Object[]) coerced;
        map.put(name + "_MIN", ends[0] == null ? "" : text(definition, ends[0], locale));
        map.put(name + "_MAX", ends[1] == null ? "" : text(definition, ends[1], locale));
        return map;
    }

    private String text(PromptDefinitionInterface definition, Object end, Locale locale) {
        Map<String, String> m = elementType.getMacroVariableValues(definition, end, locale);
        String t = m.get(definition.getMacroVariableBaseName());
        return t == null ? String.valueOf(end) : t;
    }
}
