/* Stand-in for the report model library (com.ralnoro.bireport): a data item or parameter reference in a report expression. */
package com.ralnoro.bireport.models.expression;

import java.util.List;

/**
 * A reference: <code>${name}</code> for a data item (optionally <code>${name,modifier}</code>) or
 * <code>#{name}</code> for a parameter, or a bare word (sigil '\0') such as a keyword. Only data
 * item references are collected and renamed.
 */
public class VariableExpression extends AbstractExpression
{
    private final char _sigil;
    private String _name;
    private final String _modifier;

    public VariableExpression(char sigil, String name, String modifier)
    {
        _sigil = sigil;
        _name = name;
        _modifier = modifier;
    }

    public String getName()
    {
        return _name;
    }

    public boolean isParameter()
    {
        return _sigil == '#';
    }

    public boolean isWord()
    {
        return _sigil == '\0';
    }

    @Override
    public void collectReferences(List<String> references)
    {
        if (!isParameter() && !isWord()) references.add(_name);
    }

    @Override
    public void renameVariable(String varname, String newName)
    {
        if (!isParameter() && !isWord() && _name.equals(varname)) _name = newName;
    }

    @Override
    public String toPrefixNotation()
    {
        if (isWord()) return _name;
        return _sigil + "{" + _name + (_modifier != null ? "," + _modifier : "") + "}";
    }

    @Override
    public String toInfixNotation()
    {
        return isParameter() ? toPrefixNotation() : _name;
    }
}
