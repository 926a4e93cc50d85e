/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** A bare name, such as a field name. */
public class SimpleName extends Expression {
    private final String text;

    public SimpleName(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitSimpleName(this);
    }

    public String toString() {
        return text;
    }
}
