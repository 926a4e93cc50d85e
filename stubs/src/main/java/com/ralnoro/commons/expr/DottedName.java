/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A qualified name such as a.b.c. */
public class DottedName extends Expression {
    private final List<String> parts;

    public DottedName(String[] parts) {
        this.parts = Collections.unmodifiableList(Arrays.asList(parts.clone()));
    }

    public List<String> getParts() {
        return parts;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitDottedName(this);
    }

    public String toString() {
        return getText();
    }
}
