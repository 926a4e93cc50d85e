/* Stand-in for DoubleRangeDefinition: the prompt framework's number range prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.DoubleType;

public class DoubleRangeDefinition extends BaseDefinitionRange implements DoubleRangeDefinitionInterface {

    private double minimum = -Double.MAX_VALUE;
    private double maximum = Double.MAX_VALUE;
    private int minimumDecimalPlaces = 0;
    private int maximumDecimalPlaces = 16;

    @Override
    public DataTypeInterface getPromptDataType() {
        return DoubleRangeType.DEFAULT_INSTANCE;
    }

    private static Double number(Object end) {
        return (Double) DoubleType.DEFAULT_INSTANCE.coerceValue(end, Locale.getDefault());
    }

    @Override
    protected boolean isEndValid(Object end) {
        try {
            double v = number(end).doubleValue();
            return v >= minimum && v <= maximum;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected boolean isOrdered(Object low, Object high) {
        return low == null || high == null || number(low).doubleValue() <= number(high).doubleValue();
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public int getMinimumDecimalPlaces() {
        return minimumDecimalPlaces;
    }

    public void setMinimumDecimalPlaces(int places) {
        this.minimumDecimalPlaces = places;
    }

    public int getMaximumDecimalPlaces() {
        return maximumDecimalPlaces;
    }

    public void setMaximumDecimalPlaces(int places) {
        this.maximumDecimalPlaces = places;
    }
}
