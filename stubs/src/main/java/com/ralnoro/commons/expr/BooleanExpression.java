/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** A true or false value; also what matching visitors return. */
public class BooleanExpression extends Expression {
    private static final BooleanExpression TRUE = new BooleanExpression(true);
    private static final BooleanExpression FALSE = new BooleanExpression(false);
    private final boolean value;

    private BooleanExpression(boolean value) {
        this.value = value;
    }

    public static BooleanExpression TRUE() {
        return TRUE;
    }

    public static BooleanExpression FALSE() {
        return FALSE;
    }

    public static BooleanExpression valueOf(boolean b) {
        return b ? TRUE : FALSE;
    }

    public boolean getValue() {
        return value;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitBoolean(this);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
