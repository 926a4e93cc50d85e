/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** A time of day literal written as HH:mm[:ss]; the value is milliseconds after midnight. */
public class TimeExpression extends Expression {
    private final long millis;
    private final String text;

    public TimeExpression(String text, long millis) {
        this.text = text;
        this.millis = millis;
    }

    public long getMillisOfDay() {
        return millis;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitTime(this);
    }

    public String toString() {
        return text;
    }
}
