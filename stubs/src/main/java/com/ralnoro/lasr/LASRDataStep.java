/* Stand-in for the in-memory analytic server's runner of computed-column code: the statements of the data step
 * language that computed columns are written in - assignments (name = expression;), if ... then ...; else ...;,
 * do; ... end;, do while (...); ... end;, goto label; and label:, with length, format, label, informat and attrib
 * statements taken as declarations. It runs once for each row; variables start missing on each row. Any other
 * statement is refused with a LASRException. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class LASRDataStep
{
    /** The most statements one row may run, against a loop that does not end. */
    private static final int MAX_STEPS = 1000000;

    private static final int ASSIGN = 0;
    private static final int JUMP = 1;
    private static final int JUMP_UNLESS = 2;

    private final String _code;
    private int _pos;
    private final List<int[]> _ops = new ArrayList<int[]>();
    private final List<Object> _args = new ArrayList<Object>();
    private final Map<String, Integer> _labels = new HashMap<String, Integer>();
    private final Map<Integer, String> _gotos = new HashMap<Integer, String>();
    private final Set<String> _assigned = new LinkedHashSet<String>();
    private final Set<String> _character = new LinkedHashSet<String>();

    private LASRDataStep(String code) throws LASRException
    {
        _code = code;
        while (skip() < _code.length())
        {
            statement();
        }
        for (Map.Entry<Integer, String> g : _gotos.entrySet())
        {
            Integer target = _labels.get(g.getValue());
            if (target == null)
            {
                throw new LASRException("Label " + g.getValue() + " is not defined in: " + _code);
            }
            _ops.get(g.getKey())[1] = target;
        }
    }

    static LASRDataStep parse(String code) throws LASRException
    {
        return new LASRDataStep(code);
    }

    /** The variables that the code assigns, in the order they are first assigned. */
    List<String> getAssigned()
    {
        return new ArrayList<String>(_assigned);
    }

    /** Whether the code declares the variable as character (length name $n). */
    boolean isCharacter(String name)
    {
        return _character.contains(name.toUpperCase(Locale.ROOT));
    }

    /** Runs the code on a row; the row supplies the table's values, and the result holds the assigned ones. */
    Map<String, Object> run(final LASRExpression.Row row) throws LASRException
    {
        final Map<String, Object> vars = new LinkedHashMap<String, Object>();
        for (String name : _assigned)
        {
            vars.put(name.toUpperCase(Locale.ROOT), isCharacter(name) ? "" : Double.NaN);
        }
        LASRExpression.Row scope = n -> {
            String key = n.toUpperCase(Locale.ROOT);
            return vars.containsKey(key) ? vars.get(key) : row.get(n);
        };
        int pc = 0;
        int steps = 0;
        while (pc < _ops.size())
        {
            if (++steps > MAX_STEPS)
            {
                throw new LASRException("The computed-column code runs more than " + MAX_STEPS + " steps on one row");
            }
            int[] op = _ops.get(pc);
            Object arg = _args.get(pc);
            switch (op[0])
            {
                case ASSIGN:
                {
                    Object[] a = (Object[]) arg;
                    Object v = ((LASRExpression) a[1]).evaluate(scope);
                    if (v instanceof Boolean)
                    {
                        v = ((Boolean) v) ? 1.0 : 0.0;
                    }
                    vars.put(((String) a[0]).toUpperCase(Locale.ROOT), v);
                    pc++;
                    break;
                }
                case JUMP_UNLESS:
                    pc = ((LASRExpression) arg).test(scope) ? pc + 1 : op[1];
                    break;
                default:
                    pc = op[1];
                    break;
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String name : _assigned)
        {
            out.put(name, vars.get(name.toUpperCase(Locale.ROOT)));
        }
        return out;
    }

    // ---- parser

    private int skip()
    {
        while (_pos < _code.length() && Character.isWhitespace(_code.charAt(_pos)))
        {
            _pos++;
        }
        return _pos;
    }

    private boolean word(String w)
    {
        skip();
        int end = _pos + w.length();
        if (end <= _code.length() && _code.regionMatches(true, _pos, w, 0, w.length())
            && (end == _code.length() || !Character.isLetterOrDigit(_code.charAt(end)) && _code.charAt(end) != '_'))
        {
            _pos = end;
            return true;
        }
        return false;
    }

    private boolean sym(char c)
    {
        skip();
        if (_pos < _code.length() && _code.charAt(_pos) == c)
        {
            _pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws LASRException
    {
        if (!sym(c))
        {
            throw new LASRException("Expected '" + c + "' at position " + _pos + " of: " + _code);
        }
    }

    private int emit(int kind, int target, Object arg)
    {
        _ops.add(new int[] { kind, target });
        _args.add(arg);
        return _ops.size() - 1;
    }

    private LASRExpression expression() throws LASRException
    {
        LASRExpression e = LASRExpression.parseAt(_code, skip());
        _pos = e.end();
        return e;
    }

    /** A name, or a name literal such as 'my name'n; null when none is here. */
    private String name()
    {
        skip();
        int start = _pos;
        if (_pos < _code.length() && (_code.charAt(_pos) == '\'' || _code.charAt(_pos) == '"'))
        {
            char q = _code.charAt(_pos);
            StringBuilder sb = new StringBuilder();
            int p = _pos + 1;
            while (p < _code.length())
            {
                char c = _code.charAt(p++);
                if (c == q)
                {
                    if (p < _code.length() && _code.charAt(p) == q)
                    {
                        sb.append(q);
                        p++;
                        continue;
                    }
                    if (p < _code.length() && Character.toLowerCase(_code.charAt(p)) == 'n')
                    {
                        _pos = p + 1;
                        return sb.toString();
                    }
                    break;
                }
                sb.append(c);
            }
            _pos = start;
            return null;
        }
        while (_pos < _code.length() && (Character.isLetterOrDigit(_code.charAt(_pos)) || _code.charAt(_pos) == '_'))
        {
            _pos++;
        }
        return _pos > start && !Character.isDigit(_code.charAt(start)) ? _code.substring(start, _pos) : null;
    }

    private void statement() throws LASRException
    {
        skip();
        if (sym(';'))
        {
            return;
        }
        if (word("if"))
        {
            LASRExpression condition = expression();
            if (!word("then"))
            {
                throw new LASRException("Expected THEN at position " + _pos + " of: " + _code);
            }
            int test = emit(JUMP_UNLESS, -1, condition);
            statement();
            int save = _pos;
            if (word("else"))
            {
                int skipElse = emit(JUMP, -1, null);
                _ops.get(test)[1] = _ops.size();
                statement();
                _ops.get(skipElse)[1] = _ops.size();
            }
            else
            {
                _pos = save;
                _ops.get(test)[1] = _ops.size();
            }
            return;
        }
        if (word("do"))
        {
            if (word("while"))
            {
                int top = _ops.size();
                LASRExpression condition = expression();
                expect(';');
                int test = emit(JUMP_UNLESS, -1, condition);
                block();
                emit(JUMP, top, null);
                _ops.get(test)[1] = _ops.size();
                return;
            }
            expect(';');
            block();
            return;
        }
        if (word("goto"))
        {
            String label = name();
            if (label == null)
            {
                throw new LASRException("Expected a label after GOTO at position " + _pos + " of: " + _code);
            }
            _gotos.put(emit(JUMP, -1, null), label.toUpperCase(Locale.ROOT));
            expect(';');
            return;
        }
        int save = _pos;
        if (word("length"))
        {
            declaration(true);
            return;
        }
        if (word("format") || word("informat") || word("label") || word("attrib"))
        {
            declaration(false);
            return;
        }
        _pos = save;
        String target = name();
        if (target != null && sym(':'))
        {
            _labels.put(target.toUpperCase(Locale.ROOT), _ops.size());
            return;
        }
        if (target != null && sym('='))
        {
            LASRExpression value = expression();
            expect(';');
            _assigned.add(target);
            emit(ASSIGN, 0, new Object[] { target, value });
            return;
        }
        throw new LASRException("Statement not supported at position " + save + " of computed-column code: " + _code);
    }

    /** The statements up to END; */
    private void block() throws LASRException
    {
        while (!word("end"))
        {
            if (skip() >= _code.length())
            {
                throw new LASRException("Missing END in: " + _code);
            }
            statement();
        }
        expect(';');
    }

    /** A declaration up to its ';'; length statements mark the variables they give a $ length as character. */
    private void declaration(boolean length) throws LASRException
    {
        int end = _code.indexOf(';', _pos);
        if (end < 0)
        {
            throw new LASRException("Missing ';' after a declaration in: " + _code);
        }
        if (length)
        {
            java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("('(?:[^']|'')*'n|\"(?:[^\"]|\"\")*\"n|[A-Za-z_][A-Za-z0-9_]*)\\s*\\$")
                .matcher(_code.substring(_pos, end));
            while (m.find())
            {
                String n = m.group(1);
                if (n.endsWith("n") && (n.startsWith("'") || n.startsWith("\"")))
                {
                    n = n.substring(1, n.length() - 2).replace(n.substring(0, 1) + n.substring(0, 1), n.substring(0, 1));
                }
                _character.add(n.toUpperCase(Locale.ROOT));
            }
        }
        _pos = end + 1;
    }
}
