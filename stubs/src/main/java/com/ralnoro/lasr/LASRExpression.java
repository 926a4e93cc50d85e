/* Stand-in for the in-memory analytic server's expression engine: parses the where clauses and computed-column
 * assignments that callers send and evaluates them against a row of a table held in memory. Supports or/and/not,
 * comparisons (= ^= ~= != < > <= >= and their mnemonics eq ne lt gt le ge), in (...), is missing / is null, + -
 * * / ||, parentheses, numbers, quoted strings, name literals ('x'n) and the functions upcase, lowcase, abs,
 * missing, strip, trim, length, round, int. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LASRExpression
{
    /** Resolves a column name to its value in the current row. */
    interface Row
    {
        Object get(String name);
    }

    private final String _text;
    private int _pos;
    private final Node _root;

    private LASRExpression(String text) throws LASRException
    {
        _text = text;
        _root = parseOr();
        skip();
        if (_pos < _text.length())
        {
            throw new LASRException("Syntax error at position " + _pos + " in expression: " + text);
        }
    }

    static LASRExpression parse(String text) throws LASRException
    {
        return new LASRExpression(text);
    }

    Object evaluate(Row row)
    {
        return _root.eval(row);
    }

    boolean test(Row row)
    {
        return truth(_root.eval(row));
    }

    static boolean truth(Object v)
    {
        if (v instanceof Boolean)
        {
            return (Boolean) v;
        }
        if (v instanceof Number)
        {
            double d = ((Number) v).doubleValue();
            return !Double.isNaN(d) && d != 0;
        }
        return v != null && ((String) v).trim().length() > 0;
    }

    static boolean isMissing(Object v)
    {
        if (v == null)
        {
            return true;
        }
        if (v instanceof Number)
        {
            return Double.isNaN(((Number) v).doubleValue());
        }
        return v.toString().trim().length() == 0;
    }

    static double num(Object v)
    {
        if (v instanceof Number)
        {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean)
        {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v == null)
        {
            return Double.NaN;
        }
        try
        {
            return Double.parseDouble(v.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return Double.NaN;
        }
    }

    static int compare(Object a, Object b)
    {
        if (a instanceof String || b instanceof String)
        {
            String sa = a == null ? "" : rtrim(a instanceof Number ? fmt((Number) a) : a.toString());
            String sb = b == null ? "" : rtrim(b instanceof Number ? fmt((Number) b) : b.toString());
            return sa.compareTo(sb);
        }
        double x = num(a);
        double y = num(b);
        // missing values sort lowest, as on the server
        if (Double.isNaN(x))
        {
            return Double.isNaN(y) ? 0 : -1;
        }
        if (Double.isNaN(y))
        {
            return 1;
        }
        return Double.compare(x, y);
    }

    private static String fmt(Number n)
    {
        double d = n.doubleValue();
        return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
    }

    private static String rtrim(String s)
    {
        int e = s.length();
        while (e > 0 && s.charAt(e - 1) == ' ')
        {
            e--;
        }
        return s.substring(0, e);
    }

    // ---- parser

    private interface Node
    {
        Object eval(Row row);
    }

    private void skip()
    {
        while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos)))
        {
            _pos++;
        }
    }

    private boolean word(String w)
    {
        skip();
        int end = _pos + w.length();
        if (end <= _text.length() && _text.regionMatches(true, _pos, w, 0, w.length())
            && (end == _text.length() || !Character.isLetterOrDigit(_text.charAt(end)) && _text.charAt(end) != '_'))
        {
            _pos = end;
            return true;
        }
        return false;
    }

    private boolean sym(String s)
    {
        skip();
        if (_text.startsWith(s, _pos))
        {
            _pos += s.length();
            return true;
        }
        return false;
    }

    private Node parseOr() throws LASRException
    {
        Node left = parseAnd();
        while (word("or") || sym("|") && !_text.startsWith("|", _pos))
        {
            final Node l = left;
            final Node r = parseAnd();
            left = row -> truth(l.eval(row)) || truth(r.eval(row));
        }
        return left;
    }

    private Node parseAnd() throws LASRException
    {
        Node left = parseNot();
        while (word("and") || sym("&"))
        {
            final Node l = left;
            final Node r = parseNot();
            left = row -> truth(l.eval(row)) && truth(r.eval(row));
        }
        return left;
    }

    private Node parseNot() throws LASRException
    {
        if (word("not") || sym("^") && !_text.startsWith("=", _pos) || sym("~") && !_text.startsWith("=", _pos))
        {
            final Node n = parseNot();
            return row -> !truth(n.eval(row));
        }
        return parseComparison();
    }

    private Node parseComparison() throws LASRException
    {
        final Node left = parseConcat();
        int save = _pos;
        boolean negate = word("not");
        if (word("in"))
        {
            if (!sym("("))
            {
                throw new LASRException("Expected ( after IN in expression: " + _text);
            }
            final List<Node> items = new ArrayList<Node>();
            if (!sym(")"))
            {
                do
                {
                    items.add(parseConcat());
                }
                while (sym(","));
                if (!sym(")"))
                {
                    throw new LASRException("Expected ) in expression: " + _text);
                }
            }
            final boolean neg = negate;
            return row -> {
                Object v = left.eval(row);
                boolean found = false;
                for (Node item : items)
                {
                    if (compare(v, item.eval(row)) == 0)
                    {
                        found = true;
                        break;
                    }
                }
                return found != neg;
            };
        }
        if (negate)
        {
            _pos = save;
            return left;
        }
        if (word("is"))
        {
            final boolean neg = word("not");
            if (!word("missing") && !word("null"))
            {
                throw new LASRException("Expected MISSING or NULL in expression: " + _text);
            }
            return row -> isMissing(left.eval(row)) != neg;
        }
        String op = null;
        String[][] ops = { { "^=", "ne" }, { "~=", "ne" }, { "!=", "ne" }, { "<>", "ne" }, { "<=", "le" },
            { ">=", "ge" }, { "=", "eq" }, { "<", "lt" }, { ">", "gt" } };
        for (String[] o : ops)
        {
            if (sym(o[0]))
            {
                op = o[1];
                break;
            }
        }
        if (op == null)
        {
            for (String w : new String[] { "eq", "ne", "lt", "gt", "le", "ge" })
            {
                if (word(w))
                {
                    op = w;
                    break;
                }
            }
        }
        if (op == null)
        {
            return left;
        }
        final Node right = parseConcat();
        final String o = op;
        return row -> {
            int c = compare(left.eval(row), right.eval(row));
            switch (o)
            {
                case "eq": return c == 0;
                case "ne": return c != 0;
                case "lt": return c < 0;
                case "gt": return c > 0;
                case "le": return c <= 0;
                default: return c >= 0;
            }
        };
    }

    private Node parseConcat() throws LASRException
    {
        Node left = parseAdd();
        while (sym("||"))
        {
            final Node l = left;
            final Node r = parseAdd();
            left = row -> str(l.eval(row)) + str(r.eval(row));
        }
        return left;
    }

    private static String str(Object v)
    {
        if (v instanceof Number)
        {
            return fmt((Number) v);
        }
        return v == null ? "" : v.toString();
    }

    private Node parseAdd() throws LASRException
    {
        Node left = parseMul();
        while (true)
        {
            skip();
            if (_pos < _text.length() && (_text.charAt(_pos) == '+' || _text.charAt(_pos) == '-'))
            {
                final char c = _text.charAt(_pos++);
                final Node l = left;
                final Node r = parseMul();
                left = row -> {
                    double a = num(l.eval(row));
                    double b = num(r.eval(row));
                    return c == '+' ? a + b : a - b;
                };
            }
            else
            {
                return left;
            }
        }
    }

    private Node parseMul() throws LASRException
    {
        Node left = parseUnary();
        while (true)
        {
            skip();
            if (_pos < _text.length() && (_text.charAt(_pos) == '*' || _text.charAt(_pos) == '/')
                && !_text.startsWith("**", _pos))
            {
                final char c = _text.charAt(_pos++);
                final Node l = left;
                final Node r = parseUnary();
                left = row -> {
                    double a = num(l.eval(row));
                    double b = num(r.eval(row));
                    return c == '*' ? a * b : (b == 0 ? Double.NaN : a / b);
                };
            }
            else if (sym("**"))
            {
                final Node l = left;
                final Node r = parseUnary();
                left = row -> Math.pow(num(l.eval(row)), num(r.eval(row)));
            }
            else
            {
                return left;
            }
        }
    }

    private Node parseUnary() throws LASRException
    {
        if (sym("-"))
        {
            final Node n = parseUnary();
            return row -> -num(n.eval(row));
        }
        if (sym("+"))
        {
            return parseUnary();
        }
        return parsePrimary();
    }

    private Node parsePrimary() throws LASRException
    {
        skip();
        if (_pos >= _text.length())
        {
            throw new LASRException("Unexpected end of expression: " + _text);
        }
        char c = _text.charAt(_pos);
        if (c == '(')
        {
            _pos++;
            Node n = parseOr();
            if (!sym(")"))
            {
                throw new LASRException("Expected ) in expression: " + _text);
            }
            return n;
        }
        if (c == '\'' || c == '"')
        {
            StringBuilder sb = new StringBuilder();
            _pos++;
            while (true)
            {
                if (_pos >= _text.length())
                {
                    throw new LASRException("Unterminated string in expression: " + _text);
                }
                char d = _text.charAt(_pos++);
                if (d == c)
                {
                    if (_pos < _text.length() && _text.charAt(_pos) == c)
                    {
                        sb.append(c);
                        _pos++;
                        continue;
                    }
                    break;
                }
                sb.append(d);
            }
            final String s = sb.toString();
            if (_pos < _text.length() && Character.toLowerCase(_text.charAt(_pos)) == 'n'
                && (_pos + 1 == _text.length() || !Character.isLetterOrDigit(_text.charAt(_pos + 1))))
            {
                _pos++;
                return row -> row.get(s);
            }
            return row -> s;
        }
        if (Character.isDigit(c) || c == '.')
        {
            int start = _pos;
            while (_pos < _text.length() && (Character.isDigit(_text.charAt(_pos)) || _text.charAt(_pos) == '.'
                || Character.toLowerCase(_text.charAt(_pos)) == 'e' && _pos + 1 < _text.length()
                    && (Character.isDigit(_text.charAt(_pos + 1)) || _text.charAt(_pos + 1) == '-')))
            {
                if (Character.toLowerCase(_text.charAt(_pos)) == 'e')
                {
                    _pos++;
                }
                _pos++;
            }
            String t = _text.substring(start, _pos);
            final Double d = ".".equals(t) ? Double.NaN : Double.valueOf(t);
            return row -> d;
        }
        if (Character.isLetter(c) || c == '_')
        {
            int start = _pos;
            while (_pos < _text.length() && (Character.isLetterOrDigit(_text.charAt(_pos)) || _text.charAt(_pos) == '_'))
            {
                _pos++;
            }
            final String name = _text.substring(start, _pos);
            if (sym("("))
            {
                final List<Node> args = new ArrayList<Node>();
                if (!sym(")"))
                {
                    do
                    {
                        args.add(parseOr());
                    }
                    while (sym(","));
                    if (!sym(")"))
                    {
                        throw new LASRException("Expected ) after arguments of " + name + ": " + _text);
                    }
                }
                return function(name.toLowerCase(Locale.ROOT), args);
            }
            return row -> row.get(name);
        }
        throw new LASRException("Unexpected character '" + c + "' in expression: " + _text);
    }

    private Node function(final String name, final List<Node> args) throws LASRException
    {
        if (args.isEmpty())
        {
            throw new LASRException("Function " + name + " needs an argument: " + _text);
        }
        final Node a = args.get(0);
        switch (name)
        {
            case "upcase": return row -> str(a.eval(row)).toUpperCase(Locale.ROOT);
            case "lowcase": return row -> str(a.eval(row)).toLowerCase(Locale.ROOT);
            case "strip": return row -> str(a.eval(row)).trim();
            case "trim": return row -> rtrim(str(a.eval(row)));
            case "length": return row -> (double) Math.max(1, rtrim(str(a.eval(row))).length());
            case "abs": return row -> Math.abs(num(a.eval(row)));
            case "int": return row -> {
                double d = num(a.eval(row));
                return d < 0 ? Math.ceil(d) : Math.floor(d);
            };
            case "round": return row -> {
                double d = num(a.eval(row));
                double unit = args.size() > 1 ? num(args.get(1).eval(row)) : 1;
                return Math.round(d / unit) * unit;
            };
            case "missing": return row -> isMissing(a.eval(row));
            default: throw new LASRException("Function " + name + " is not supported: " + _text);
        }
    }
}
