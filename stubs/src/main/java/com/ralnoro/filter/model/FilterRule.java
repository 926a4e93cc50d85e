/* Stand-in for the platform's filter model: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.filter.model;

/** One rule of a filter: a column, a condition code and the value to compare with. */
public class FilterRule {
    private final String columnName;
    private final int condition;
    private final String value;

    public FilterRule(String columnName, int condition, String value) {
        this.columnName = columnName;
        this.condition = condition;
        this.value = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getCondition() {
        return condition;
    }

    public String getValue() {
        return value;
    }
}
