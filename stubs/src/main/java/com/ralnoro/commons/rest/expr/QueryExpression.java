/* Stand-in for the REST query helpers of the platform's expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.expr;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import com.ralnoro.commons.antlr.ParseException;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.ExpressionParser;

/** Builds the filter expression of a REST request from one of its parameters. */
public class QueryExpression {
    private final String[] fields;

    public QueryExpression() {
        this(null);
    }

    /** With field names: bare words that are not field names are read as string values. */
    public QueryExpression(String[] fields) {
        this.fields = fields;
    }

    /** The parsed parameter, or null when the request does not have it (or it is blank). */
    public Expression build(HttpServletRequest request, String parameterName) throws ParseException {
        String value = request.getParameter(parameterName);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return new ExpressionParser(value, fields == null ? null : Arrays.asList(fields)).parse();
    }
}
