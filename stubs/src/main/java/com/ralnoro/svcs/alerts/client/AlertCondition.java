/* Stand-in for AlertCondition: a client type of the platform alert service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.alerts.client;

/** One condition of an alert: an attribute compared with a value. */
public class AlertCondition implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String attribute;
    private int operator;
    private Object value;

    public AlertCondition(String attribute, String value) {
        this(attribute, EQUALS, value);
    }

    public AlertCondition(String attribute, int operator, Object value) {
        this.attribute = attribute;
        this.operator = operator;
        this.value = value;
    }

    public String getAttribute() {
        return attribute;
    }

    public int getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }

    /** The operator code of an equality test. */
    public static final int EQUALS = 4;

    /** The value as text. */
    public String getObjectValue() {
        return value == null ? null : value.toString();
    }

    /** True when the other condition tests the same attribute for the same value. */
    public boolean matches(AlertCondition other) {
        return other != null && String.valueOf(attribute).equals(String.valueOf(other.attribute))
                && String.valueOf(value).equals(String.valueOf(other.value));
    }
}
