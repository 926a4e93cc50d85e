/* Stand-in for IntegerDefinition: the prompt framework's whole-number prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.util.SupportedSpecialValuesInterface;

public class IntegerDefinition extends PromptDefinition implements IntegerDefinitionInterface, AllowUserValuesInterface,
        SupportedSpecialValuesInterface {

    private int minimum = Integer.MIN_VALUE;
    private int maximum = Integer.MAX_VALUE;

    @Override
    public DataTypeInterface getPromptDataType() {
        return getMaximumValueCount() == 1 ? IntegerType.DEFAULT_INSTANCE : new CollectionType(IntegerType.DEFAULT_INSTANCE);
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        if (value instanceof AnnotatedValueInterface) {
            value = ((AnnotatedValueInterface) value).getValue();
        }
        try {
            int v = ((Integer) IntegerType.DEFAULT_INSTANCE.coerceValue(value, Locale.getDefault())).intValue();
            return v >= minimum && v <= maximum;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }
}
