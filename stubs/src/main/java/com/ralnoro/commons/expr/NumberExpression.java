/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.math.BigDecimal;

/** A number literal: a Long when it is whole, else a Double. */
public class NumberExpression extends Expression {
    private final Number value;
    private final String text;

    public NumberExpression(String text) {
        this.text = text;
        BigDecimal d = new BigDecimal(text);
        if (d.scale() <= 0 && d.abs().compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0) {
            value = Long.valueOf(d.longValueExact());
        } else {
            value = Double.valueOf(d.doubleValue());
        }
    }

    public Number getValue() {
        return value;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitNumber(this);
    }

    public String toString() {
        return text;
    }
}
