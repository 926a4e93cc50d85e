/* Stand-in for IntegerRangeDefinition: the prompt framework's whole-number range prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.datatypes.IntegerType;

public class IntegerRangeDefinition extends BaseDefinitionRange implements IntegerRangeDefinitionInterface {

    private int minimum = Integer.MIN_VALUE;
    private int maximum = Integer.MAX_VALUE;

    @Override
    public DataTypeInterface getPromptDataType() {
        return IntegerRangeType.DEFAULT_INSTANCE;
    }

    private static Integer number(Object end) {
        return (Integer) IntegerType.DEFAULT_INSTANCE.coerceValue(end, Locale.getDefault());
    }

    @Override
    protected boolean isEndValid(Object end) {
        try {
            int v = number(end).intValue();
            return v >= minimum && v <= maximum;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected boolean isOrdered(Object low, Object high) {
        return low == null || high == null || number(low).intValue() <= number(high).intValue();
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
