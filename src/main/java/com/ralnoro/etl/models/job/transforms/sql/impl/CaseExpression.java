/*
 * Models one WHEN condition and THEN value pair of a case statement, each an IExpression that may
 * still be null while the item is being edited. Rendering, column and table queries, replacement,
 * syntax mode, change tracking and ID remapping all pass to whichever operands are set and skip
 * null ones. Setting an operand marks the item changed and fires an event naming which side
 * changed. The item counts as complete only when both operands exist and each reports itself
 * complete.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.impl.AbstractExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ICaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One WHEN ... THEN ... item of a case statement.
 */
public class CaseExpression extends AbstractExpression implements ICaseExpression
{
    protected ICaseStatement m_caseStatement;

    protected IExpression m_thenOperand;

    protected IExpression m_whenOperand;

    public CaseExpression(String sID, IModel model, ICaseStatement caseStatement)
    {
        super(sID, model);
        m_caseStatement = caseStatement;
        m_expressionType = "CaseExpression";
        // SQL syntax is on from construction, before any operand exists. Operands set later are
        // switched only by a later setUseSQLSyntax call.
        m_useSQLSyntax = true;
    }

    public IExpression getWhenOperand()
    {
        return m_whenOperand;
    }

    public void setWhenOperand(IExpression operand)
    {
        m_whenOperand = operand;
        setChanged(true);
        // The event carries the new operand, which is null when the condition is cleared.
        fireModelChangedEvent("CaseExpression:WhenOperandChanged", operand);
    }

    public IExpression getThenOperand()
    {
        return m_thenOperand;
    }

    public void setThenOperand(IExpression operand)
    {
        m_thenOperand = operand;
        setChanged(true);
        fireModelChangedEvent("CaseExpression:ThenOperandChanged", operand);
    }

    /**
     * @return "when &lt;condition&gt; then &lt;value&gt;".
     */
    public String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // A missing operand leaves its slot empty instead of failing. For example, "a > 1" and
        // "'big'" give "when a > 1 then 'big'", while a missing THEN value ends the text at "then
        // ".
        StringBuffer sb = new StringBuffer("when ");
        if (m_whenOperand != null) sb.append(m_whenOperand.getText(currentServer, bUseQuotes, bPassthru));
        sb.append(" then ");
        if (m_thenOperand != null) sb.append(m_thenOperand.getText(currentServer, bUseQuotes, bPassthru));
        return sb.toString();
    }

    public IObject[] getSources()
    {
        // Sources are merged WHEN first, with duplicates dropped by equals, so a column used on
        // both sides appears once.
        List lSources = new ArrayList();
        addSources(lSources, m_whenOperand);
        addSources(lSources, m_thenOperand);
        return (IObject[]) lSources.toArray(new IObject[lSources.size()]);
    }

    private static void addSources(List lSources, IExpression operand)
    {
        if (operand == null) return;
        IObject[] sources = operand.getSources();
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            if (!lSources.contains(sources[i])) lSources.add(sources[i]);
        }
    }

    public boolean contentEquals(ICaseExpression other)
    {
        // The cast to Object makes Java pick the general contentEquals overload instead of calling
        // this one again.
        return contentEquals((Object) other);
    }

    public boolean containsColumn(IColumn column)
    {
        return (m_whenOperand != null && m_whenOperand.containsColumn(column))
                || (m_thenOperand != null && m_thenOperand.containsColumn(column));
    }

    public boolean containsRememberedColumn(IColumn column)
    {
        return (m_whenOperand != null && m_whenOperand.containsRememberedColumn(column))
                || (m_thenOperand != null && m_thenOperand.containsRememberedColumn(column));
    }

    public boolean containsTable(ITable table)
    {
        return (m_whenOperand != null && m_whenOperand.containsTable(table))
                || (m_thenOperand != null && m_thenOperand.containsTable(table));
    }

    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        if (m_whenOperand != null) m_whenOperand.replaceColumn(oldColumn, newColumn);
        if (m_thenOperand != null) m_thenOperand.replaceColumn(oldColumn, newColumn);
    }

    public void replaceTableColumns(ITable oldTable, ITable newTable)
    {
        if (m_whenOperand != null) m_whenOperand.replaceTableColumns(oldTable, newTable);
        if (m_thenOperand != null) m_thenOperand.replaceTableColumns(oldTable, newTable);
    }

    public void setUseSQLSyntax(boolean useSQLSyntax)
    {
        super.setUseSQLSyntax(useSQLSyntax);
        if (m_whenOperand != null) m_whenOperand.setUseSQLSyntax(useSQLSyntax);
        if (m_thenOperand != null) m_thenOperand.setUseSQLSyntax(useSQLSyntax);
    }

    public boolean validateExpression()
    {
        // Checks only that both operands are present, not their content; isComplete adds that
        // check.
        return m_whenOperand != null && m_thenOperand != null;
    }

    public boolean isComplete()
    {
        // Short-circuit order matters here: the operand calls are reached only after
        // validateExpression has found both operands non-null.
        return validateExpression() && m_whenOperand.isComplete() && m_thenOperand.isComplete();
    }

    public List getReasonsIncomplete()
    {
        List lReasons = new ArrayList();
        // Each missing operand adds one fixed message, and a present one adds its own reasons. The
        // list is empty only when both operands exist and neither reports a reason.
        if (m_whenOperand == null)
            lReasons.add("The case item has no WHEN condition.");
        else
            lReasons.addAll(m_whenOperand.getReasonsIncomplete());
        if (m_thenOperand == null)
            lReasons.add("The case item has no THEN value.");
        else
            lReasons.addAll(m_thenOperand.getReasonsIncomplete());
        return lReasons;
    }

    public boolean isChanged()
    {
        // A change inside either operand counts as a change to this item, even when this item's
        // own flag is clear.
        return super.isChanged() || (m_whenOperand != null && m_whenOperand.isChanged())
                || (m_thenOperand != null && m_thenOperand.isChanged());
    }

    public void updateIDs(Map mapIDs)
    {
        // Remaps this item's own ID first, then the ID of each operand that is set.
        super.updateIDs(mapIDs);
        if (m_whenOperand != null) m_whenOperand.updateIDs(mapIDs);
        if (m_thenOperand != null) m_thenOperand.updateIDs(mapIDs);
    }

}
