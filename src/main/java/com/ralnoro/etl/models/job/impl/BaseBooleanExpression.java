/*
 * Models one comparison in a boolean condition: a left and a right operand expression, a
 * comparison operator that defaults to "=", and a logical operator joining it to the condition
 * before it. The operators and operands are written to the OMR as a feature map with the boolean
 * expression role: the operators as string options and each operand as a one-element or empty
 * custom list. Loading reads them back with the same defaults. Rendering, source collection,
 * column and table queries, replacement, completeness, change tracking and ID updates all pass
 * through to both operands, skipping any operand that is null.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of {@link IBooleanExpression}: a comparison of a left and a right operand,
 * joined to the expression before it by a logical operator (and, or, not; empty for the first).
 */
public class BaseBooleanExpression extends AbstractExpression implements IBooleanExpression
{
    /** The comparison operator used when none is set. */
    public static final String DEFAULT_OPERATOR = "=";

    /**
     * Null until set or loaded; every method here checks it for null before using it, and
     * isComplete reports false while it is null.
     */
    protected IExpression m_leftOperand;

    /**
     * setLogicalOperator maps null to "", since getText calls length() on this value.
     */
    protected String m_logicalOperator = "";

    /**
     * setOperator maps null to DEFAULT_OPERATOR, so getText always has an operator to append.
     */
    protected String m_operator = DEFAULT_OPERATOR;

    protected IExpression m_rightOperand;

    /** The transform role of a boolean expression's FeatureMap in the OMR. */
    private static final String ROLE = "BooleanExpression";

    /**
     * @return the transform role that marks a boolean expression in the OMR.
     */
    public static String getRole()
    {
        return ROLE;
    }

    public BaseBooleanExpression(String sID, IModel model)
    {
        super(sID, model);
        // Assigned after the super constructor runs, so this value overrides whatever the base
        // class sets.
        m_expressionType = "BooleanExpression";
    }

    private static final String OPTION_LOGICAL_OPERATOR = "LogicalOperator";

    private static final String OPTION_OPERATOR = "Operator";

    private static final String LEFT_OPERAND = "LeftOperand";

    private static final String RIGHT_OPERAND = "RightOperand";

    /**
     * @return "FeatureMap": a boolean expression is stored as a feature map of the boolean
     *         expression role, with its operators as options and its operands in custom
     *         associations.
     */
    public String getOMRType()
    {
        return "FeatureMap";
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The base state is saved first, then the role, both options and both operands;
        // setChanged(false) runs last, so the flag is cleared only when every step succeeded
        // without throwing.
        super.saveToOMR(omr);
        omr.acquireOMRObject(this).setTransformRole(ROLE);
        saveStringOptionToOMR(omr, OPTION_LOGICAL_OPERATOR, m_logicalOperator);
        saveStringOptionToOMR(omr, OPTION_OPERATOR, m_operator);
        saveOperandToOMR(omr, LEFT_OPERAND, m_leftOperand);
        saveOperandToOMR(omr, RIGHT_OPERAND, m_rightOperand);
        setChanged(false);
    }

    private void saveOperandToOMR(OMRAdapter omr, String sName, IExpression operand) throws MdException, RemoteException
    {
        // The operand is saved before it is listed in the custom association, so the list refers
        // to an object already written; a null operand passes an empty array, so the association
        // then lists nothing.
        if (operand != null)
            operand.saveToOMR(omr);
        saveCustomListToOMR(omr, sName, operand == null ? new Object[0] : new Object[] { operand });
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // These defaults match the field initialisers, so a stored expression without these
        // options loads like a new one.
        m_logicalOperator = loadStringOptionFromOMR(omr, OPTION_LOGICAL_OPERATOR, "");
        m_operator = loadStringOptionFromOMR(omr, OPTION_OPERATOR, DEFAULT_OPERATOR);
        m_leftOperand = loadOperandFromOMR(omr, LEFT_OPERAND);
        m_rightOperand = loadOperandFromOMR(omr, RIGHT_OPERAND);
        setChanged(false);
    }

    private IExpression loadOperandFromOMR(OMRAdapter omr, String sName) throws MdException, RemoteException
    {
        // Only the first listed object is used; an empty list gives a null operand. The element is
        // cast to IExpression.
        IPersistableObject[] operands = loadCustomListFromOMR(omr, sName);
        if (operands.length == 0)
            return null;
        IExpression operand = (IExpression) operands[0];
        // A freshly loaded operand takes this expression's SQL-syntax setting, just as
        // setUseSQLSyntax would give it.
        operand.setUseSQLSyntax(isUseSQLSyntax());
        return operand;
    }

    public IExpression getLeftOperand()
    {
        return m_leftOperand;
    }

    /**
     * Sets the left operand.
     *
     * @return the operand that was replaced
     */
    public Object setLeftOperand(Object leftOperand)
    {
        // Unlike setRightOperand, this setter returns the replaced operand. Both setters fire a
        // change event carrying the new value first and the old value second.
        IExpression old = m_leftOperand;
        m_leftOperand = (IExpression) leftOperand;
        setChanged(true);
        fireModelChangedEvent("BooleanExpression:LeftOperandChanged", leftOperand, old);
        return old;
    }

    public IExpression getRightOperand()
    {
        return m_rightOperand;
    }

    public void setRightOperand(Object rightOperand)
    {
        IExpression old = m_rightOperand;
        m_rightOperand = (IExpression) rightOperand;
        setChanged(true);
        fireModelChangedEvent("BooleanExpression:RightOperandChanged", rightOperand, old);
    }

    public String getLogicalOperator()
    {
        return m_logicalOperator;
    }

    public void setLogicalOperator(String sLogicalOperator)
    {
        // No model change event is fired here, unlike the operand setters.
        m_logicalOperator = sLogicalOperator == null ? "" : sLogicalOperator;
        setChanged(true);
    }

    /**
     * @return the comparison operator between the operands.
     */
    public String getOperator()
    {
        return m_operator;
    }

    public void setOperator(String sOperator)
    {
        m_operator = sOperator == null ? DEFAULT_OPERATOR : sOperator;
        setChanged(true);
    }

    public void setUseSQLSyntax(boolean useSQLSyntax)
    {
        // The flag is passed on to both operands so that they render in the same syntax as this
        // expression.
        super.setUseSQLSyntax(useSQLSyntax);
        if (m_leftOperand != null) m_leftOperand.setUseSQLSyntax(useSQLSyntax);
        if (m_rightOperand != null) m_rightOperand.setUseSQLSyntax(useSQLSyntax);
    }

    /**
     * @return the logical operator, the left operand, the comparison operator and the right
     *         operand, separated by blanks.
     */
    public String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // Example: logical "and", left "a", operator ">", right "b" give "and a > b". With no
        // logical operator and no right operand the result is "a =", because the comparison
        // operator is always appended.
        StringBuffer sb = new StringBuffer();
        if (m_logicalOperator.length() > 0) sb.append(m_logicalOperator).append(' ');
        if (m_leftOperand != null)
            sb.append(m_leftOperand.getText(currentServer, bUseQuotes, bPassthru)).append(' ');
        sb.append(m_operator);
        if (m_rightOperand != null)
            sb.append(' ').append(m_rightOperand.getText(currentServer, bUseQuotes, bPassthru));
        return sb.toString();
    }

    /**
     * @return the objects both operands refer to.
     */
    public IObject[] getSources()
    {
        // Left sources come first, then right sources that are not already present; duplicates are
        // detected with List.contains, which uses equals.
        List lSources = new ArrayList();
        addSources(lSources, m_leftOperand);
        addSources(lSources, m_rightOperand);
        return (IObject[]) lSources.toArray(new IObject[lSources.size()]);
    }

    private static void addSources(List lSources, IExpression operand)
    {
        if (operand == null) return;
        IObject[] sources = operand.getSources();
        // A null sources array from an operand is treated as empty.
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            if (!lSources.contains(sources[i])) lSources.add(sources[i]);
        }
    }

    public boolean containsColumn(IColumn column)
    {
        // Short-circuits: the right operand is asked only when the left one is null or does not
        // contain the column.
        return (m_leftOperand != null && m_leftOperand.containsColumn(column))
                || (m_rightOperand != null && m_rightOperand.containsColumn(column));
    }

    public boolean containsRememberedColumn(IColumn column)
    {
        return (m_leftOperand != null && m_leftOperand.containsRememberedColumn(column))
                || (m_rightOperand != null && m_rightOperand.containsRememberedColumn(column));
    }

    public boolean containsTable(ITable table)
    {
        return (m_leftOperand != null && m_leftOperand.containsTable(table))
                || (m_rightOperand != null && m_rightOperand.containsTable(table));
    }

    public boolean contentEquals(IBooleanExpression other)
    {
        // The cast makes Java choose the contentEquals(Object) overload; without it this call
        // would resolve to this same method and recurse.
        return contentEquals((Object) other);
    }

    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        if (m_leftOperand != null) m_leftOperand.replaceColumn(oldColumn, newColumn);
        if (m_rightOperand != null) m_rightOperand.replaceColumn(oldColumn, newColumn);
    }

    public void replaceTableColumns(ITable oldTable, ITable newTable)
    {
        if (m_leftOperand != null) m_leftOperand.replaceTableColumns(oldTable, newTable);
        if (m_rightOperand != null) m_rightOperand.replaceTableColumns(oldTable, newTable);
    }

    /**
     * @return true when both operands are set and complete.
     */
    public boolean isComplete()
    {
        return m_leftOperand != null && m_rightOperand != null && m_leftOperand.isComplete()
                && m_rightOperand.isComplete();
    }

    public List getReasonsIncomplete()
    {
        // Both operands are checked separately, so an expression with neither operand gets two
        // reasons, one for each side.
        List lReasons = new ArrayList();
        if (m_leftOperand == null)
            lReasons.add("The expression has no left operand.");
        else
            lReasons.addAll(m_leftOperand.getReasonsIncomplete());
        if (m_rightOperand == null)
            lReasons.add("The expression has no right operand.");
        else
            lReasons.addAll(m_rightOperand.getReasonsIncomplete());
        return lReasons;
    }

    public boolean isChanged()
    {
        // A change inside either operand makes this expression report a change even after its own
        // flag has been cleared.
        return super.isChanged() || (m_leftOperand != null && m_leftOperand.isChanged())
                || (m_rightOperand != null && m_rightOperand.isChanged());
    }

    public void updateIDs(Map mapIDs)
    {
        // The operands receive the same ID map, so IDs nested inside them are remapped along with
        // this expression's own.
        super.updateIDs(mapIDs);
        if (m_leftOperand != null) m_leftOperand.updateIDs(mapIDs);
        if (m_rightOperand != null) m_rightOperand.updateIDs(mapIDs);
    }

}
