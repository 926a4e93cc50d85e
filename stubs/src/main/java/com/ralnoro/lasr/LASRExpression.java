/* Stand-in for the in-memory analytic server's expression engine: parses the where clauses and computed-column
 * assignments that callers send and evaluates them against a row of a table held in memory. Supports or/and/not,
 * comparisons (= ^= ~= != <> < > <= >= and the mnemonics eq ne lt gt le ge), [not] in (...), [not] between ... and
 * ..., [not] like with % and _ (and escape), contains, is [not] missing / null, + - * / ** ||, parentheses, numbers,
 * quoted strings, name literals ('x'n), date, time and datetime literals ('01JAN2020'd, 't, 'dt), and the common
 * character, numeric, date and time functions (upcase, substr, trim, cats, tranwrd, sum, min, max, mean, round,
 * year, month, mdy, datepart, put, input, ...). The format that put and input take is read written bare (BEST8.,
 * $CHAR20.) or quoted. A function it does not know is refused with a LASRException. */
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

    private LASRExpression(String text, int start, boolean whole) throws LASRException
    {
        _text = text;
        _pos = start;
        _root = parseOr();
        skip();
        if (whole && _pos < _text.length())
        {
            throw new LASRException("Syntax error at position " + _pos + " in expression: " + text);
        }
    }

    static LASRExpression parse(String text) throws LASRException
    {
        return new LASRExpression(text, 0, true);
    }

    /** Parses the expression that starts at start in text and ends where an expression can not go on. */
    static LASRExpression parseAt(String text, int start) throws LASRException
    {
        return new LASRExpression(text, start, false);
    }

    /** Where the expression ended in its text. */
    int end()
    {
        return _pos;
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

    /** Takes the character c when it is not part of a two-character operator (such as || or ^=). */
    private boolean single(char c)
    {
        skip();
        if (_pos < _text.length() && _text.charAt(_pos) == c
            && (_pos + 1 == _text.length() || _text.charAt(_pos + 1) != '=' && _text.charAt(_pos + 1) != c))
        {
            _pos++;
            return true;
        }
        return false;
    }

    private Node parseOr() throws LASRException
    {
        Node left = parseAnd();
        while (word("or") || single('|'))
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
        while (word("and") || single('&'))
        {
            final Node l = left;
            final Node r = parseNot();
            left = row -> truth(l.eval(row)) && truth(r.eval(row));
        }
        return left;
    }

    private Node parseNot() throws LASRException
    {
        if (word("not") || single('^') || single('~'))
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
        if (word("between"))
        {
            final Node lo = parseConcat();
            if (!word("and"))
            {
                throw new LASRException("Expected AND in BETWEEN of expression: " + _text);
            }
            final Node hi = parseConcat();
            final boolean neg = negate;
            return row -> {
                Object v = left.eval(row);
                boolean in = !isMissing(v) && compare(v, lo.eval(row)) >= 0 && compare(v, hi.eval(row)) <= 0;
                return in != neg;
            };
        }
        if (word("like"))
        {
            final Node pattern = parseConcat();
            final Node escape = word("escape") ? parseConcat() : null;
            final boolean neg = negate;
            return row -> {
                String esc = escape == null ? null : str(escape.eval(row));
                boolean match = like(rtrim(str(left.eval(row))), str(pattern.eval(row)),
                    esc == null || esc.isEmpty() ? (char) 0 : esc.charAt(0));
                return match != neg;
            };
        }
        if (word("contains"))
        {
            final Node right = parseConcat();
            final boolean neg = negate;
            return row -> str(left.eval(row)).contains(rtrim(str(right.eval(row)))) != neg;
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

    /** Whether text matches a LIKE pattern: % any run of characters, _ one character, escape the next literal. */
    static boolean like(String text, String pattern, char escape)
    {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            if (escape != 0 && c == escape && i + 1 < pattern.length())
            {
                re.append(java.util.regex.Pattern.quote(String.valueOf(pattern.charAt(++i))));
            }
            else if (c == '%')
            {
                re.append(".*");
            }
            else if (c == '_')
            {
                re.append('.');
            }
            else
            {
                re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.DOTALL).matcher(text).matches();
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

    /** Takes the literal suffix (such as d or dt) when it follows at once and ends there. */
    private boolean suffix(String text)
    {
        int end = _pos + text.length();
        if (end <= _text.length() && _text.regionMatches(true, _pos, text, 0, text.length())
            && (end == _text.length() || !Character.isLetterOrDigit(_text.charAt(end)) && _text.charAt(end) != '_'))
        {
            _pos = end;
            return true;
        }
        return false;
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
            if (suffix("n"))
            {
                return row -> row.get(s);
            }
            String format = suffix("dt") ? "DATETIME20." : suffix("d") ? "DATE9." : suffix("t") ? "TIME8." : null;
            if (format != null)
            {
                Object value;
                try
                {
                    value = com.ralnoro.text.SASFormat.getInstance(format).parseObject(s.trim());
                }
                catch (java.text.ParseException e)
                {
                    throw new LASRException("Invalid date, time or datetime literal '" + s + "' in expression: " + _text);
                }
                final Object v = value;
                return row -> v;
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
                        args.add(args.size() == 1 && name.matches("(?i)put|input") ? parseFormat() : parseOr());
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

    private static final java.util.regex.Pattern BARE_FORMAT = java.util.regex.Pattern.compile("\\$?\\w*\\.\\d*");

    /** A format written bare, as PUT and INPUT take it (NAMEw.d such as BEST8. or COMMA10.2, $NAMEw., $w.), or else an
     * expression. */
    private Node parseFormat() throws LASRException
    {
        skip();
        java.util.regex.Matcher m = BARE_FORMAT.matcher(_text).region(_pos, _text.length());
        if (!m.lookingAt())
        {
            return parseOr();
        }
        _pos = m.end();
        final String format = m.group();
        return row -> format;
    }

    private Node function(final String name, final List<Node> args) throws LASRException
    {
        if (args.isEmpty())
        {
            throw new LASRException("Function " + name + " needs an argument: " + _text);
        }
        final Node a = args.get(0);
        final Node b = args.size() > 1 ? args.get(1) : null;
        final Node c = args.size() > 2 ? args.get(2) : null;
        switch (name)
        {
            case "upcase": case "kupcase": return row -> str(a.eval(row)).toUpperCase(Locale.ROOT);
            case "lowcase": case "klowcase": return row -> str(a.eval(row)).toLowerCase(Locale.ROOT);
            case "strip": case "kstrip": return row -> str(a.eval(row)).trim();
            case "trim": case "ktrim": return row -> rtrim(str(a.eval(row)));
            case "left": case "kleft": return row -> ltrim(str(a.eval(row)));
            case "length": case "klength": return row -> (double) Math.max(1, rtrim(str(a.eval(row))).length());
            case "substr": case "ksubstr": return row -> {
                String t = str(a.eval(row));
                int from = (int) num(b == null ? null : b.eval(row)) - 1;
                if (from < 0 || from >= t.length())
                {
                    return "";
                }
                int len = c == null ? t.length() - from : (int) num(c.eval(row));
                return t.substring(from, Math.min(t.length(), from + Math.max(0, len)));
            };
            case "index": case "kindex": case "find": return row -> (double) (str(a.eval(row)).indexOf(str(b.eval(row))) + 1);
            case "tranwrd": case "ktranslate": return row -> str(a.eval(row)).replace(str(b.eval(row)), str(c.eval(row)));
            case "cat": case "kstrcat": case "cats": case "catt": return row -> {
                StringBuilder sb = new StringBuilder();
                for (Node n : args)
                {
                    String t = str(n.eval(row));
                    sb.append(name.equals("cat") || name.equals("kstrcat") ? t : name.equals("cats") ? t.trim() : rtrim(t));
                }
                return sb.toString();
            };
            case "abs": return row -> Math.abs(num(a.eval(row)));
            case "sqrt": return row -> Math.sqrt(num(a.eval(row)));
            case "exp": return row -> Math.exp(num(a.eval(row)));
            case "log": return row -> Math.log(num(a.eval(row)));
            case "log10": return row -> Math.log10(num(a.eval(row)));
            case "ceil": return row -> Math.ceil(num(a.eval(row)));
            case "floor": return row -> Math.floor(num(a.eval(row)));
            case "mod": return row -> num(a.eval(row)) % num(b.eval(row));
            case "int": return row -> {
                double d = num(a.eval(row));
                return d < 0 ? Math.ceil(d) : Math.floor(d);
            };
            case "round": return row -> {
                double d = num(a.eval(row));
                double unit = b != null ? num(b.eval(row)) : 1;
                return Math.round(d / unit) * unit;
            };
            case "sum": case "min": case "max": case "mean": case "n": case "nmiss": case "coalesce":
                return row -> aggregate(name, args, row);
            case "missing": return row -> isMissing(a.eval(row));
            case "year": return row -> (double) date(a.eval(row)).getYear();
            case "month": return row -> (double) date(a.eval(row)).getMonthValue();
            case "day": return row -> (double) date(a.eval(row)).getDayOfMonth();
            case "qtr": return row -> (double) ((date(a.eval(row)).getMonthValue() - 1) / 3 + 1);
            case "weekday": return row -> (double) (date(a.eval(row)).getDayOfWeek().getValue() % 7 + 1);
            case "mdy": return row -> (double) java.time.LocalDate.of((int) num(c.eval(row)), (int) num(a.eval(row)),
                (int) num(b.eval(row))).toEpochDay() + EPOCH_DAYS;
            case "datepart": return row -> Math.floor(num(a.eval(row)) / 86400);
            case "timepart": return row -> ((num(a.eval(row)) % 86400) + 86400) % 86400;
            case "hour": return row -> Math.floor((((num(a.eval(row)) % 86400) + 86400) % 86400) / 3600);
            case "minute": return row -> Math.floor((((num(a.eval(row)) % 3600) + 3600) % 3600) / 60);
            case "second": return row -> ((num(a.eval(row)) % 60) + 60) % 60;
            case "dhms": return row -> num(a.eval(row)) * 86400 + num(b.eval(row)) * 3600 + num(c.eval(row)) * 60
                + num(args.get(3).eval(row));
            case "put": return row -> {
                String f = str(b.eval(row));
                return com.ralnoro.text.SASFormat.getInstance(f).format(a.eval(row));
            };
            case "input": return row -> {
                try
                {
                    Object v = com.ralnoro.text.SASFormat.getInstance(str(b.eval(row))).parseObject(str(a.eval(row)).trim());
                    return v instanceof Number ? v : num(v);
                }
                catch (java.text.ParseException e)
                {
                    return Double.NaN;
                }
            };
            default: throw new LASRException("Function " + name + " is not supported: " + _text);
        }
    }

    /** Days from 1 January 1960 to 1 January 1970. */
    private static final long EPOCH_DAYS = 3653L;

    private static java.time.LocalDate date(Object sasDate)
    {
        return java.time.LocalDate.ofEpochDay((long) Math.floor(num(sasDate)) - EPOCH_DAYS);
    }

    private static String ltrim(String s)
    {
        int b = 0;
        while (b < s.length() && s.charAt(b) == ' ')
        {
            b++;
        }
        return s.substring(b);
    }

    /** SUM, MIN, MAX, MEAN, N, NMISS and COALESCE of the arguments, leaving out missing values. */
    private static Object aggregate(String name, List<Node> args, Row row)
    {
        double sum = 0;
        double n = 0;
        double nmiss = 0;
        double min = Double.NaN;
        double max = Double.NaN;
        for (Node arg : args)
        {
            double d = num(arg.eval(row));
            if (Double.isNaN(d))
            {
                nmiss++;
                continue;
            }
            if (name.equals("coalesce"))
            {
                return d;
            }
            sum += d;
            n++;
            min = Double.isNaN(min) ? d : Math.min(min, d);
            max = Double.isNaN(max) ? d : Math.max(max, d);
        }
        switch (name)
        {
            case "sum": return n == 0 ? Double.NaN : sum;
            case "min": return min;
            case "max": return max;
            case "mean": return n == 0 ? Double.NaN : sum / n;
            case "n": return n;
            case "nmiss": return nmiss;
            default: return Double.NaN;
        }
    }
}
