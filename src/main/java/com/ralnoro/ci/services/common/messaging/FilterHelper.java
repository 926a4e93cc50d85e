/*
 * Builds JMS message selector strings from key, operator and value parts and joins them with AND
 * or OR, wrapping each piece in parentheses.
 */
package com.ralnoro.ci.services.common.messaging;

/**
 * Helper class for use in building JMS Message Selectors.
 */
public class FilterHelper {

    public static final String EQ = "=";

    public String and(final String ... operands) {
        return this.joinOp("AND", operands);
    }

    public String or(final String ... operands) {
        return this.joinOp("OR", operands);
    }

    /**
     * For example, key "Name", EQ and value "O'Neil" give (Name='O''Neil').
     */
    public String stringCompare(final String key, final String op, final String value) {
        // Single quotes inside a selector string literal are escaped by doubling them
        final String escaped = value == null ? null : value.replace("'", "''");
        return "(" + key + op + "'" + escaped + "')";
    }

    /**
     * The number is appended as text, for example (Count=5).
     */
    public String numCompare(final String key, final String op, final Number value) {
        return "(" + key + op + value + ")";
    }

    /**
     * Puts the operator between operands and wraps the whole result: "(a='x')" and "(b=1)" joined
     * with AND give ((a='x') AND (b=1)).
     */
    public String joinOp(final String operator, final String... operands) {
        final StringBuilder sb = new StringBuilder(128);
        for (final String o : operands) {
            if (sb.length() == 0) {
                sb.append('(');
            } else {
                sb.append(' ').append(operator).append(' ');
            }
            sb.append(o);
        }
        sb.append(')');
        return sb.toString();
    }

}
