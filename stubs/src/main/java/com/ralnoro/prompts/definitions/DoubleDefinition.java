/* Stand-in for DoubleDefinition: the prompt framework's number prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.util.SupportedSpecialValuesInterface;

public class DoubleDefinition extends PromptDefinition implements DoubleDefinitionInterface, AllowUserValuesInterface,
        SupportedSpecialValuesInterface {

    private double minimum = -Double.MAX_VALUE;
    private double maximum = Double.MAX_VALUE;
    private int minimumDecimalPlaces = 0;
    private int maximumDecimalPlaces = 16;

    public DoubleDefinition() {
    }

    public DoubleDefinition(String promptName) {
        setPromptName(promptName);
    }

    @Override
    public DataTypeInterface getPromptDataType() {
        return getMaximumValueCount() == 1 ? DoubleType.DEFAULT_INSTANCE : new CollectionType(DoubleType.DEFAULT_INSTANCE);
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        if (value instanceof AnnotatedValueInterface) {
            value = ((AnnotatedValueInterface) value).getValue();
        }
        try {
            double v = ((Double) DoubleType.DEFAULT_INSTANCE.coerceValue(value, Locale.getDefault())).doubleValue();
            return v >= minimum && v <= maximum;
        } catch (RuntimeException e) {
            return false;
        }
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
