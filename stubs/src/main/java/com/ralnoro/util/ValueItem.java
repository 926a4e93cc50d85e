/* Stand-in for the platform library class ValueItem: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.io.Serializable;
import java.util.Locale;

/** A value with the label shown for it. */
public class ValueItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private Object label;
    private Object value;

    public ValueItem() {
    }

    public ValueItem(Object label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label == null ? getValueAsString() : label.toString();
    }

    public String getLabel(Locale locale) {
        if (label instanceof LocalizableString) {
            return ((LocalizableString) label).getText(locale);
        }
        return getLabel();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getValueAsString() {
        return value == null ? null : value.toString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof ValueItem)) {
            return false;
        }
        ValueItem v = (ValueItem) o;
        return (value == null ? v.value == null : value.equals(v.value));
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        return getLabel();
    }
}
