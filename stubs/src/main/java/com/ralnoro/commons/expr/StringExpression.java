/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** A quoted string; toString gives it back quoted as it was written. */
public class StringExpression extends Expression {
    private final String text;
    private final char quote;

    public StringExpression(String text, char quote) {
        this.text = text;
        this.quote = quote;
    }

    /** The text without its quotes. */
    public String getText() {
        return text;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitString(this);
    }

    public String toString() {
        String q = String.valueOf(quote);
        return q + text.replace(q, q + q) + q;
    }
}
