/* Stand-in for BaseDefinitionRange: the base of the prompt framework's range prompt definitions (outside code that no registry serves). */
package com.ralnoro.prompts.definitions;

import java.lang.reflect.Array;
import java.util.Collection;

/** A range definition: its value is one two-element array [minimum, maximum]. */
public abstract class BaseDefinitionRange extends PromptDefinition {

    @Override
    boolean isRangeValue() {
        return true;
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        if (value instanceof Collection) {
            value = ((Collection<?>) value).toArray();
        }
        if (!value.getClass().isArray() || Array.getLength(value) != 2) {
            return false;
        }
        Object low = Array.get(value, 0);
        Object high = Array.get(value, 1);
        return (low == null || isEndValid(low)) && (high == null || isEndValid(high)) && isOrdered(low, high);
    }

    /** Whether one end of the range meets the definition's bounds. */
    protected abstract boolean isEndValid(Object end);

    /** Whether the low end is not after the high end. */
    protected abstract boolean isOrdered(Object low, Object high);
}
