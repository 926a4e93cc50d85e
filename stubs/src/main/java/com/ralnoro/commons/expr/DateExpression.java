/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.util.Date;

/** A date literal written as yyyy-MM-dd (midnight UTC). */
public class DateExpression extends Expression {
    private final Date date;
    private final String text;

    public DateExpression(String text, Date date) {
        this.text = text;
        this.date = date;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitDate(this);
    }

    public String toString() {
        return text;
    }
}
