/* Stand-in for the report model library (com.ralnoro.bireport): parses report expressions written in prefix notation. */
package com.ralnoro.bireport.models.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses <code>op(arg, ...)</code> calls whose arguments are calls, numbers, single quoted strings,
 * <code>${item}</code> data item references, <code>#{name}</code> parameters or bare words.
 * An expression that does not parse raises IllegalArgumentException.
 */
public class Parser
{
    private final String _text;
    private int _pos;
    private FilterExpression _filterExpression;

    public Parser(String text)
    {
        _text = text == null ? "" : text;
    }

    public void parseExpression()
    {
        _pos = 0;
        AbstractExpression e = parseValue();
        skipBlanks();
        if (_pos != _text.length()) throw error("unexpected text");
        _filterExpression = e instanceof FilterExpression ? (FilterExpression) e
            : new FilterExpression(null, Collections.singletonList(e));
    }

    public FilterExpression getFilterExpression()
    {
        return _filterExpression;
    }

    private AbstractExpression parseValue()
    {
        skipBlanks();
        if (_pos >= _text.length()) throw error("missing value");
        char c = _text.charAt(_pos);
        if (c == '\'') return new StringExpression(parseQuoted());
        if ((c == '$' || c == '#') && _pos + 1 < _text.length() && _text.charAt(_pos + 1) == '{')
        {
            int end = _text.indexOf('}', _pos);
            if (end < 0) throw error("unclosed reference");
            String inner = _text.substring(_pos + 2, end);
            _pos = end + 1;
            int comma = inner.indexOf(',');
            return new VariableExpression(c, comma < 0 ? inner : inner.substring(0, comma), comma < 0 ? null : inner.substring(comma + 1));
        }
        int start = _pos;
        while (_pos < _text.length() && "(),".indexOf(_text.charAt(_pos)) < 0 && !Character.isWhitespace(_text.charAt(_pos)))
            _pos++;
        String word = _text.substring(start, _pos);
        if (word.isEmpty()) throw error("unexpected '" + c + "'");
        skipBlanks();
        if (_pos < _text.length() && _text.charAt(_pos) == '(')
        {
            _pos++;
            List<AbstractExpression> args = new ArrayList<AbstractExpression>();
            skipBlanks();
            if (_pos < _text.length() && _text.charAt(_pos) == ')')
                _pos++;
            else
            {
                while (true)
                {
                    args.add(parseValue());
                    skipBlanks();
                    if (_pos >= _text.length()) throw error("unclosed parenthesis");
                    char d = _text.charAt(_pos++);
                    if (d == ')') break;
                    if (d != ',') throw error("expected ',' or ')'");
                }
            }
            return new FilterExpression(word, args);
        }
        try
        {
            Double.parseDouble(word);
            return new NumericExpression(word);
        }
        catch (NumberFormatException e)
        {
            return new VariableExpression('\0', word, null);
        }
    }

    private String parseQuoted()
    {
        StringBuilder sb = new StringBuilder();
        _pos++;
        while (_pos < _text.length())
        {
            char c = _text.charAt(_pos++);
            if (c == '\'')
            {
                if (_pos < _text.length() && _text.charAt(_pos) == '\'')
                {
                    sb.append('\'');
                    _pos++;
                }
                else
                    return sb.toString();
            }
            else
                sb.append(c);
        }
        throw error("unclosed string");
    }

    private void skipBlanks()
    {
        while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos)))
            _pos++;
    }

    private IllegalArgumentException error(String what)
    {
        return new IllegalArgumentException(what + " at " + _pos + " while parsing: " + _text);
    }
}
