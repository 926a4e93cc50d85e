/* Stand-in for the node base of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** A node of a parsed filter expression. */
public abstract class Expression {
    /** Lets the visitor handle this node; returns what the visitor returns for it. */
    public abstract Expression accept(BaseVisitor visitor);
}
