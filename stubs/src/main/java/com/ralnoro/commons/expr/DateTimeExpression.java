/* Stand-in for a node of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.util.Date;

/** A timestamp literal written in ISO 8601 form, such as 2020-01-31T10:00:00Z. */
public class DateTimeExpression extends Expression {
    private final Date dateTime;
    private final String text;

    public DateTimeExpression(String text, Date dateTime) {
        this.text = text;
        this.dateTime = dateTime;
    }

    public Date getDateTime() {
        return new Date(dateTime.getTime());
    }

    public Expression accept(BaseVisitor visitor) {
        return visitor.visitDateTime(this);
    }

    public String toString() {
        return text;
    }
}
