/* Stand-in for the visitor base of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** Walks an expression; each method returns the node it is given, after visiting the arguments of functions. */
public class BaseVisitor {
    public Expression visitFunction(Function function) {
        for (Expression arg : function.getArguments()) {
            arg.accept(this);
        }
        return function;
    }

    public Expression visitSimpleName(SimpleName name) {
        return name;
    }

    public Expression visitDottedName(DottedName name) {
        return name;
    }

    public Expression visitNumber(NumberExpression number) {
        return number;
    }

    public Expression visitString(StringExpression string) {
        return string;
    }

    public Expression visitBoolean(BooleanExpression booleanExpression) {
        return booleanExpression;
    }

    public Expression visitDate(DateExpression dateExpression) {
        return dateExpression;
    }

    public Expression visitDateTime(DateTimeExpression dateTimeExpression) {
        return dateTimeExpression;
    }

    public Expression visitTime(TimeExpression timeExpression) {
        return timeExpression;
    }
}
