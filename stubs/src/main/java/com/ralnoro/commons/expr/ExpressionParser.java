/* Stand-in for the parser of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import com.ralnoro.commons.antlr.ParseException;

/**
 * Parses filter expressions: function calls name(arg, ...), quoted strings ('a' or "a", a doubled
 * quote stands for one), numbers, true/false, dates (2020-01-31), timestamps (2020-01-31T10:00:00Z),
 * times (10:00[:00]) and names (a or a.b). When a set of field names is given, a bare word that is
 * not one of them is read as a string value.
 */
public class ExpressionParser {
    private final String text;
    private final Set<String> fields;
    private int pos;

    public ExpressionParser(String text, Collection<String> fields) {
        this.text = text;
        this.fields = fields == null ? null : new HashSet<String>(fields);
    }

    public Expression parse() throws ParseException {
        skipSpace();
        if (pos >= text.length()) {
            throw new ParseException("Empty expression", pos);
        }
        Expression e = parseExpression();
        skipSpace();
        if (pos < text.length()) {
            throw new ParseException("Unexpected text '" + text.substring(pos) + "'", pos);
        }
        return e;
    }

    private Expression parseExpression() throws ParseException {
        skipSpace();
        if (pos >= text.length()) {
            throw new ParseException("Unexpected end of expression", pos);
        }
        char c = text.charAt(pos);
        if (c == '\'' || c == '"') {
            return parseString(c);
        }
        int start = pos;
        while (pos < text.length() && isWordChar(text.charAt(pos))) {
            pos++;
        }
        if (start == pos) {
            throw new ParseException("Unexpected character '" + c + "'", pos);
        }
        String word = text.substring(start, pos);
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '(') {
            if (!Character.isLetter(word.charAt(0)) || word.indexOf('.') >= 0) {
                throw new ParseException("Bad function name '" + word + "'", start);
            }
            pos++;
            List<Expression> args = new ArrayList<Expression>();
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == ')') {
                pos++;
                return new Function(word, args);
            }
            while (true) {
                args.add(parseExpression());
                skipSpace();
                if (pos >= text.length()) {
                    throw new ParseException("Missing ')'", pos);
                }
                char d = text.charAt(pos++);
                if (d == ')') {
                    return new Function(word, args);
                }
                if (d != ',') {
                    throw new ParseException("Expected ',' or ')'", pos - 1);
                }
            }
        }
        return literal(word, start);
    }

    private Expression literal(String word, int start) throws ParseException {
        if ("true".equals(word) || "false".equals(word)) {
            return BooleanExpression.valueOf(Boolean.parseBoolean(word));
        }
        if (word.matches("[+-]?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
            return new NumberExpression(word);
        }
        if (word.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return new DateExpression(word, date(word, "yyyy-MM-dd", start));
        }
        if (word.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(\\.\\d{1,3})?)?(Z|[+-]\\d{2}:?\\d{2})?")) {
            return new DateTimeExpression(word, timestamp(word, start));
        }
        if (word.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            String[] p = word.split(":");
            long ms = (Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (p.length > 2 ? Long.parseLong(p[2]) : 0)) * 1000;
            return new TimeExpression(word, ms);
        }
        if (!Character.isLetter(word.charAt(0)) && word.charAt(0) != '_' && word.charAt(0) != '$') {
            throw new ParseException("Bad token '" + word + "'", start);
        }
        if (fields != null && !fields.contains(word)) {
            return new StringExpression(word, '\'');
        }
        if (word.indexOf('.') > 0) {
            return new DottedName(word.split("\\."));
        }
        return new SimpleName(word);
    }

    private Date timestamp(String word, int start) throws ParseException {
        String w = word;
        if (w.endsWith("Z")) {
            w = w.substring(0, w.length() - 1) + "+0000";
        } else if (w.matches(".*[+-]\\d{2}:\\d{2}$")) {
            w = w.substring(0, w.length() - 3) + w.substring(w.length() - 2);
        }
        boolean zone = w.matches(".*[+-]\\d{4}$");
        String body = zone ? w.substring(0, w.length() - 5) : w;
        String pattern = body.length() == 16 ? "yyyy-MM-dd'T'HH:mm" : body.length() == 19 ? "yyyy-MM-dd'T'HH:mm:ss"
            : "yyyy-MM-dd'T'HH:mm:ss.SSS";
        if (body.length() > 19 && body.length() < 23) {
            body = (body + "00").substring(0, 23);
        }
        return date(body + (zone ? w.substring(w.length() - 5) : ""), pattern + (zone ? "Z" : ""), start);
    }

    private Date date(String s, String pattern, int start) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        ParsePosition pp = new ParsePosition(0);
        Date d = f.parse(s, pp);
        if (d == null || pp.getIndex() != s.length()) {
            throw new ParseException("Bad date '" + s + "'", start);
        }
        return d;
    }

    private Expression parseString(char quote) throws ParseException {
        int start = pos++;
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == quote) {
                if (pos < text.length() && text.charAt(pos) == quote) {
                    sb.append(quote);
                    pos++;
                } else {
                    return new StringExpression(sb.toString(), quote);
                }
            } else {
                sb.append(c);
            }
        }
        throw new ParseException("Unterminated string", start);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-' || c == '+' || c == ':' || c == '$';
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
