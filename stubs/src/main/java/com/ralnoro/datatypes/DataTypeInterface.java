/* Stand-in for DataTypeInterface: the prompt framework's data type contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.datatypes;

import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/**
 * The type of the values a prompt holds: turns raw values into typed ones and a prompt value into
 * the macro variables that generated code reads.
 */
public interface DataTypeInterface {

    /**
     * Converts a raw value (a string, a number, an array or a list of them) into this type's value.
     * Lists and arrays are converted element by element.
     */
    Object coerceValue(Object value, Locale locale);

    /** The macro variables (name to text) that stand for the given value of the definition. */
    Map<String, String> getMacroVariableValues(PromptDefinitionInterface definition, Object value, Locale locale);

    /** The java.sql.Types code of the values. */
    int getSQLType();

    /** The text a value is saved as. */
    String getPersistanceString(Object value);
}
