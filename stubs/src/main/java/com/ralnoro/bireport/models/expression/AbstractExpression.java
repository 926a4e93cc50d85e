/* Stand-in for the report model library (com.ralnoro.bireport): a node of a parsed report expression. */
package com.ralnoro.bireport.models.expression;

import java.util.List;

/**
 * A node of an expression written in prefix notation, such as
 * <code>and(gt(${Sales},100),eq(${Region},'East'))</code>.
 */
public abstract class AbstractExpression
{
    /** True for a literal value. */
    public boolean isConstant()
    {
        return false;
    }

    /** Adds this node and every node under it, depth first, to allArgs. */
    public void abstractTraverse(List<AbstractExpression> allArgs)
    {
        allArgs.add(this);
    }

    /** Adds the names of the data items this expression refers to, in order, to references. */
    public void collectReferences(List<String> references)
    {
    }

    /** Replaces each reference to the data item named varname with one named newName. */
    public void renameVariable(String varname, String newName)
    {
    }

    /** The expression in the prefix notation it is parsed from. */
    public abstract String toPrefixNotation();

    /** The expression written for people, with infix operators. */
    public abstract String toInfixNotation();

    @Override
    public String toString()
    {
        return toPrefixNotation();
    }
}
