/* Stand-in for the report model library (com.ralnoro.bireport): an operator or function applied to arguments in a report expression. */
package com.ralnoro.bireport.models.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call <code>operator(arg, ...)</code>. The whole parsed expression is one of these; when the
 * text is a single value, the operator is null and the one argument is that value.
 */
public class FilterExpression extends AbstractExpression
{
    private static final Map<String, String> INFIX = new HashMap<String, String>();
    static
    {
        INFIX.put("and", "AND");
        INFIX.put("or", "OR");
        INFIX.put("eq", "=");
        INFIX.put("ne", "^=");
        INFIX.put("lt", "<");
        INFIX.put("le", "<=");
        INFIX.put("gt", ">");
        INFIX.put("ge", ">=");
        INFIX.put("plus", "+");
        INFIX.put("minus", "-");
        INFIX.put("times", "*");
        INFIX.put("divide", "/");
    }

    private final String _operator;
    private final List<AbstractExpression> _arguments;

    public FilterExpression(String operator, List<AbstractExpression> arguments)
    {
        _operator = operator;
        _arguments = new ArrayList<AbstractExpression>(arguments);
    }

    public String getOperator()
    {
        return _operator;
    }

    public List<AbstractExpression> getArguments()
    {
        return Collections.unmodifiableList(_arguments);
    }

    @Override
    public void abstractTraverse(List<AbstractExpression> allArgs)
    {
        allArgs.add(this);
        for (AbstractExpression a : _arguments)
            a.abstractTraverse(allArgs);
    }

    @Override
    public void collectReferences(List<String> references)
    {
        for (AbstractExpression a : _arguments)
            a.collectReferences(references);
    }

    @Override
    public void renameVariable(String varname, String newName)
    {
        for (AbstractExpression a : _arguments)
            a.renameVariable(varname, newName);
    }

    @Override
    public String toPrefixNotation()
    {
        if (_operator == null) return _arguments.isEmpty() ? "" : _arguments.get(0).toPrefixNotation();
        StringBuilder sb = new StringBuilder(_operator).append('(');
        for (int i = 0; i < _arguments.size(); i++)
        {
            if (i > 0) sb.append(',');
            sb.append(_arguments.get(i).toPrefixNotation());
        }
        return sb.append(')').toString();
    }

    @Override
    public String toInfixNotation()
    {
        if (_operator == null) return _arguments.isEmpty() ? "" : _arguments.get(0).toInfixNotation();
        String infix = INFIX.get(_operator.toLowerCase());
        StringBuilder sb = new StringBuilder();
        if (infix != null && _arguments.size() >= 2)
        {
            sb.append('(');
            for (int i = 0; i < _arguments.size(); i++)
            {
                if (i > 0) sb.append(' ').append(infix).append(' ');
                sb.append(_arguments.get(i).toInfixNotation());
            }
            return sb.append(')').toString();
        }
        if ("not".equalsIgnoreCase(_operator) && _arguments.size() == 1) return "NOT " + _arguments.get(0).toInfixNotation();
        sb.append(_operator.toUpperCase()).append('(');
        for (int i = 0; i < _arguments.size(); i++)
        {
            if (i > 0) sb.append(", ");
            sb.append(_arguments.get(i).toInfixNotation());
        }
        return sb.append(')').toString();
    }
}
