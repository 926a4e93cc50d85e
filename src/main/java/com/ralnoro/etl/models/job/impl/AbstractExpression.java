package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the expression classes: the expression's type, its SQL syntax flag, the OMR object it
 * is anchored to, and the objects (columns, tables) its text refers to. An expression's code is
 * its text.
 */
public abstract class AbstractExpression extends AbstractPersistableObject implements IExpression
{
    protected AbstractTransformation m_expressionAnchor;

    protected String m_expressionType;

    protected IObject[] m_sources = new IObject[0];

    protected boolean m_useSQLSyntax;

    public AbstractExpression(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Queues an operand that was taken out of this expression for deletion on the next save.
     */
    public void addToDeletedObjects(IExpression expression)
    {
        // Null is ignored. A non-null operand must also be an IPersistableObject, or the cast
        // throws.
        if (expression != null) super.addToDeletedObjects((IPersistableObject) expression);
    }

    /**
     * Takes an operand that is back in this expression off the deletion queue.
     */
    public void removeFromDeletedObjects(IExpression expression)
    {
        if (expression != null) super.removeFromDeletedObjects((IPersistableObject) expression);
    }

    public String getExpressionType()
    {
        return m_expressionType;
    }

    public IObject[] getSources()
    {
        return m_sources;
    }

    /**
     * @return true when the column is among the objects this expression refers to.
     */
    public boolean containsColumn(IColumn column)
    {
        IObject[] sources = getSources();
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            // Matches by identity, not equals(), so an equal but distinct column object is not
            // found.
            if (sources[i] == column) return true;
        }
        return false;
    }

    /**
     * @return false: the base expression remembers no removed columns.
     */
    public boolean containsRememberedColumn(IColumn column)
    {
        return false;
    }

    /**
     * @return true when the table, or one of its columns, is among the objects this expression
     *         refers to.
     */
    public boolean containsTable(ITable table)
    {
        IObject[] sources = getSources();
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            if (sources[i] == table) return true;
            // A column counts when its owning table is this exact table object.
            if (sources[i] instanceof IColumn && ((IColumn) sources[i]).getTable() == table) return true;
        }
        return false;
    }

    /**
     * @return true when the object is an expression of the same class, type and text.
     */
    public boolean contentEquals(Object obj)
    {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        // The class check above guarantees the other object is an expression of the same class, so
        // this cast cannot fail.
        IExpression other = (IExpression) obj;
        if (getExpressionType() == null ? other.getExpressionType() != null
                : !getExpressionType().equals(other.getExpressionType()))
            return false;
        try
        {
            // Both texts are rendered the same way: no server, no quoting, no passthru. Any
            // failure to render counts as not equal instead of throwing.
            String sText = getText(null, false, false);
            String sOther = other.getText(null, false, false);
            return sText == null ? sOther == null : sText.equals(sOther);
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
            return false;
        }
    }

    /**
     * Writes the text of this expression.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // The text uses the segment's current server and quoting setting.
        return codeSegment.addSourceCode(getText(codeSegment.getCurrentServer(), codeSegment.isQuoting(), bPassthru));
    }

    public String getText(IServer currentServer, boolean bUseQuotes) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // The two-argument form never uses passthru.
        return getText(currentServer, bUseQuotes, false);
    }

    public abstract String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    public boolean isUseSQLSyntax()
    {
        return m_useSQLSyntax;
    }

    public void setUseSQLSyntax(boolean useSQLSyntax)
    {
        m_useSQLSyntax = useSQLSyntax;
    }

    /**
     * Puts the new column in place of the old one among the objects this expression refers to.
     */
    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        IObject[] sources = getSources();
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            if (sources[i] == oldColumn)
            {
                // Writes into the array getSources() returned, replacing every occurrence. The
                // changed flag is set only when something was replaced.
                sources[i] = newColumn;
                setChanged(true);
            }
        }
    }

    /**
     * Puts the same-named columns of the new table in place of the old table's columns.
     */
    public void replaceTableColumns(ITable oldTable, ITable newTable)
    {
        IColumn[] oldColumns = oldTable.getColumns();
        IColumn[] newColumns = newTable.getColumns();
        for (int i = 0; oldColumns != null && i < oldColumns.length; i++)
        {
            for (int j = 0; newColumns != null && j < newColumns.length; j++)
            {
                // Names match ignoring case, and only the first match is used; for example, old
                // "CUST_ID" maps to new "cust_id". Old columns with no name are left alone.
                if (oldColumns[i].getName() != null && oldColumns[i].getName().equalsIgnoreCase(newColumns[j].getName()))
                {
                    replaceColumn(oldColumns[i], newColumns[j]);
                    break;
                }
            }
        }
    }

    public AbstractTransformation getExpressionAnchor()
    {
        return m_expressionAnchor;
    }

    public void setExpressionAnchor(AbstractTransformation mdo) throws MdException, RemoteException
    {
        m_expressionAnchor = mdo;
    }

    /**
     * @return the new ID of a subordinate object after a copy, or the ID itself when it was not
     *         renewed.
     */
    public String updateSubordinateID(String sID, Map mapIDs)
    {
        if (sID == null || mapIDs == null) return sID;
        // For example, a map of {"A1" -> "B7"} turns "A1" into "B7", while an ID missing from the
        // map comes back unchanged. The mapped value is converted with toString().
        Object newID = mapIDs.get(sID);
        return newID == null ? sID : newID.toString();
    }


    /**
     * @return the code of this expression: its text, without quoting.
     */
    public String getSourceCode()
    {
        try
        {
            // Rendered the same way as in contentEquals. A failure is logged only at debug level
            // and gives an empty text.
            return getText(null, false, false);
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
            return "";
        }
    }



    /**
     * Deletes the custom associations that this expression's anchor holds.
     */
    public void deleteCustomListsFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An expression with no anchor has no associations to delete.
        if (m_expressionAnchor == null) return;
        List lAssociations = m_expressionAnchor.getCustomAssociations();
        // Deletes from the last entry to the first, then clears the local list so the anchor no
        // longer holds the deleted associations.
        for (int i = lAssociations.size() - 1; i >= 0; i--)
        {
            Root assoc = (Root) lAssociations.get(i);
            omr.deleteOMRObject(assoc.getFQID(), "CustomAssociation");
        }
        lAssociations.clear();
    }

}
