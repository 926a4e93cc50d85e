/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A function call such as and(a, b) or eq(name, 'x'). */
public class Function extends Expression {
    private final String name;
    private final List<Expression> arguments;

    public Function(String name, List<Expression> arguments) {
        this.name = name;
        this.arguments = Collections.unmodifiableList(new ArrayList<Expression>(arguments));
    }

    public String getFunctionName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public List<Expression> getArguments() {
        return arguments;
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitFunction(this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < arguments.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(arguments.get(i));
        }
        return sb.append(')').toString();
    }
}
