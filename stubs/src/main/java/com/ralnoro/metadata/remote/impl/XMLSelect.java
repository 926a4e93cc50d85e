/* Stand-in for the metadata server's search: evaluates XMLSelect expressions on the in-memory objects. */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An XMLSelect search such as {@code Type[@Attr='v' and @B ? 'part'][Assoc/Type[@Name='n']]}.
 * Supported: a type or *, predicates with =, !=, ? (contains), and, or, not(), parentheses,
 * and association paths (of one or more steps) whose objects must match their own predicates.
 */
public final class XMLSelect {
    private static final Pattern SEARCH = Pattern.compile("(?is)search\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    private final String _type;
    private final List<Node> _predicates;

    private XMLSelect(String type, List<Node> predicates) {
        _type = type;
        _predicates = predicates;
    }

    /** Parses the search of an XMLSelect element, or a bare search expression; null when there is none. */
    public static XMLSelect parse(String text) {
        if (text == null || text.trim().length() == 0) return null;
        String expr = text.trim();
        if (expr.startsWith("<")) {
            Matcher m = SEARCH.matcher(expr);
            if (!m.find()) return null;
            expr = m.group(2) != null ? m.group(2) : m.group(3);
        }
        // A bare predicate, as in search="@RepositoryType='FOUNDATION'", applies to the requested type.
        if (expr.startsWith("@")) expr = "*[" + expr + "]";
        expr = expr.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        Parser p = new Parser(expr);
        String type = p.name();
        List<Node> preds = p.predicates();
        return new XMLSelect(type == null ? "*" : type, preds);
    }

    /** Type named at the head of the search ("*" for any). */
    public String getType() { return _type; }

    public boolean matches(MdObjectImpl o) {
        if (!MdServer.isOfType(o, _type)) return false;
        for (Node n : _predicates) {
            if (!n.eval(o)) return false;
        }
        return true;
    }

    interface Node { boolean eval(MdObjectImpl o); }

    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) { this.s = s; }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        boolean peek(String t) {
            ws();
            return s.regionMatches(true, i, t, 0, t.length());
        }

        boolean eat(String t) {
            if (peek(t)) { i += t.length(); return true; }
            return false;
        }

        boolean eatWord(String w) {
            ws();
            if (s.regionMatches(true, i, w, 0, w.length())) {
                int e = i + w.length();
                if (e >= s.length() || !Character.isLetterOrDigit(s.charAt(e))) { i = e; return true; }
            }
            return false;
        }

        String name() {
            ws();
            int st = i;
            if (i < s.length() && s.charAt(i) == '*') { i++; return "*"; }
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_' || s.charAt(i) == '.')) i++;
            return i > st ? s.substring(st, i) : null;
        }

        List<Node> predicates() {
            List<Node> out = new ArrayList<Node>();
            while (eat("[")) {
                out.add(or());
                eat("]");
            }
            return out;
        }

        Node or() {
            Node left = and();
            while (eatWord("or")) {
                final Node a = left, b = and();
                left = new Node() { public boolean eval(MdObjectImpl o) { return a.eval(o) || b.eval(o); } };
            }
            return left;
        }

        Node and() {
            Node left = prim();
            while (eatWord("and")) {
                final Node a = left, b = prim();
                left = new Node() { public boolean eval(MdObjectImpl o) { return a.eval(o) && b.eval(o); } };
            }
            return left;
        }

        Node prim() {
            if (eat("(")) {
                Node n = or();
                eat(")");
                return n;
            }
            if (eatWord("not")) {
                eat("(");
                final Node n = or();
                eat(")");
                return new Node() { public boolean eval(MdObjectImpl o) { return !n.eval(o); } };
            }
            boolean attr = eat("@");
            final String name = name();
            if (name == null) { i = s.length(); return new Node() { public boolean eval(MdObjectImpl o) { return true; } }; }
            ws();
            if (attr || peek("=") || peek("!=") || peek("?") || peek("<") || peek(">")) {
                final String op = op();
                if (op == null) return new Node() { public boolean eval(MdObjectImpl o) { return attribute(o, name) != null; } };
                final String value = value();
                return new Node() { public boolean eval(MdObjectImpl o) { return compare(attribute(o, name), op, value); } };
            }
            // an association path: Assoc/Type[preds] (or Assoc[preds]), which may go on: Assoc/Type[preds]/Assoc2/...
            final String type = eat("/") ? name() : "*";
            final List<Node> preds = predicates();
            final Node further = eat("/") ? prim() : null;
            return new Node() {
                public boolean eval(MdObjectImpl o) {
                    for (Object x : o.mdList(name)) {
                        if (!(x instanceof MdObjectImpl) || !MdServer.isOfType(x, type)) continue;
                        boolean ok = further == null || further.eval((MdObjectImpl) x);
                        for (Node p : preds) ok = ok && p.eval((MdObjectImpl) x);
                        if (ok) return true;
                    }
                    return false;
                }
            };
        }

        String op() {
            String[] ops = {"!=", ">=", "<=", "=", "?", ">", "<"};
            for (String o : ops) if (eat(o)) return o;
            return null;
        }

        String value() {
            ws();
            if (i < s.length() && (s.charAt(i) == '\'' || s.charAt(i) == '"')) {
                char q = s.charAt(i++);
                int e = s.indexOf(q, i);
                if (e < 0) e = s.length();
                String v = s.substring(i, e);
                i = Math.min(s.length(), e + 1);
                return v;
            }
            int st = i;
            while (i < s.length() && "]) ".indexOf(s.charAt(i)) < 0) i++;
            return s.substring(st, i);
        }
    }

    /** An attribute of the object; Id is the object's id. */
    static String attribute(MdObjectImpl o, String name) {
        return "Id".equalsIgnoreCase(name) ? o.getId() : o.mdAttr(name);
    }

    static boolean compare(String actual, String op, String value) {
        if ("?".equals(op)) return actual != null && actual.toLowerCase().contains(value.toLowerCase());
        if ("=".equals(op)) return actual == null ? value.length() == 0 : actual.equals(value);
        if ("!=".equals(op)) return actual == null ? value.length() != 0 : !actual.equals(value);
        if (actual == null) return false;
        int c;
        try {
            c = Double.compare(Double.parseDouble(actual), Double.parseDouble(value));
        } catch (NumberFormatException e) {
            c = actual.compareTo(value);
        }
        if (">".equals(op)) return c > 0;
        if ("<".equals(op)) return c < 0;
        if (">=".equals(op)) return c >= 0;
        return c <= 0;
    }
}
