package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Text;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of {@link ITextOperand}: an operand (of a boolean expression or a
 * mapping) whose content is a text expression. The operand passes its text, its sources and its
 * column changes to that expression.
 */
public class BaseTextOperand extends AbstractExpression implements ITextOperand
{
    /**
     * Made lazily by getTextExpression. The read-only and replace methods test this field
     * directly, so they never create an expression.
     */
    protected ITextExpression m_textExpression;

    /** The transform role of a text operand's FeatureMap in the OMR. */
    private static final String ROLE = "TextOperand";

    /**
     * @return the transform role that marks a text operand in the OMR.
     */
    public static String getRole()
    {
        return ROLE;
    }

    public BaseTextOperand(String sID, IModel model)
    {
        super(sID, model);
        m_expressionType = "TextOperand";
    }

    /**
     * @return the text expression of this operand; one is made when there is none yet.
     */
    public ITextExpression getTextExpression()
    {
        if (m_textExpression == null)
        {
            // The factory result is checked for null. That is why getText still tests for a
            // missing expression.
            m_textExpression = createTextExpression();
            if (m_textExpression != null) m_textExpression.setUseSQLSyntax(isUseSQLSyntax());
        }
        return m_textExpression;
    }

    /**
     * Makes the text expression of a new operand.
     */
    protected ITextExpression createTextExpression()
    {
        // The new expression is made with this operand's ID.
        return getModel().getObjectFactory().createNewTextExpression(getID());
    }

    /**
     * Makes the text expression of an operand loaded from the OMR, with the ID of its text store.
     */
    protected ITextExpression createTextExpression(String sID)
    {
        return getModel().getObjectFactory().createTextExpression(sID);
    }

    /**
     * @return "FeatureMap": an operand is stored as a feature map of the text operand role, which
     *         holds its text expression as its source code and the objects the text refers to as
     *         its substitution variables.
     */
    public String getOMRType()
    {
        return "FeatureMap";
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        omr.acquireOMRObject(this).setTransformRole(ROLE);
        // Saving goes through getTextExpression, so an operand with no expression gets a new one
        // made and saved.
        ITextExpression expression = getTextExpression();
        if (expression instanceof BaseTextExpression)
        {
            ((BaseTextExpression) expression).setExpressionAnchorID(getID(), getOMRType());
            expression.setChanged(true);
            expression.saveToOMR(omr);
        }
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // The text expression is found through the feature map's source code. When there is none,
        // the current expression is kept.
        Text mdoText = omr.acquireOMRObject(this).getSourceCode();
        if (mdoText != null)
        {
            ITextExpression expression = createTextExpression(mdoText.getFQID());
            if (expression instanceof BaseTextExpression)
                ((BaseTextExpression) expression).setExpressionAnchorID(getID(), getOMRType());
            expression.loadFromOMR(omr);
            expression.setUseSQLSyntax(isUseSQLSyntax());
            // setTextExpression registers this operand as a listener and marks it changed. The
            // setChanged(false) below clears that mark.
            setTextExpression(expression);
        }
        setChanged(false);
    }

    public void setTextExpression(ITextExpression textExpression)
    {
        // The listener moves from the old expression to the new one, so the replaced expression no
        // longer notifies this operand.
        if (m_textExpression != null) m_textExpression.removeNotifyListener(this);
        m_textExpression = textExpression;
        if (m_textExpression != null) m_textExpression.addNotifyListener(this);
        setChanged(true);
    }

    public String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        ITextExpression expression = getTextExpression();
        return expression == null ? "" : expression.getText(currentServer, bUseQuotes, bPassthru);
    }

    public void setText(String sText, IObject[] aObjects)
    {
        // Creates the text expression when there is none yet.
        getTextExpression().setText(sText, aObjects);
        setChanged(true);
    }

    /**
     * Sets the text and the objects (an array or a list of them) it refers to.
     */
    public void setText(String sText, Object objects)
    {
        // Example: a List of two columns becomes an array of two. Any other value, null included,
        // gives no objects. A list element that is not an IObject makes toArray throw
        // ArrayStoreException.
        IObject[] aObjects;
        if (objects instanceof IObject[])
            aObjects = (IObject[]) objects;
        else if (objects instanceof List)
            aObjects = (IObject[]) ((List) objects).toArray(new IObject[((List) objects).size()]);
        else if (objects instanceof IObject)
            aObjects = new IObject[] { (IObject) objects };
        else
            aObjects = new IObject[0];
        setText(sText, aObjects);
    }

    public String getTextStoreRole()
    {
        return getTextExpression().getTextStoreRole();
    }

    public void setTextStoreRole(String sRole)
    {
        getTextExpression().setTextStoreRole(sRole);
    }

    public IObject[] getSources()
    {
        // Gives an empty array when there is no expression, without creating one.
        return m_textExpression == null ? new IObject[0] : m_textExpression.getSources();
    }

    public boolean containsColumn(IColumn column)
    {
        return m_textExpression != null && m_textExpression.containsColumn(column);
    }

    public boolean containsRememberedColumn(IColumn column)
    {
        return m_textExpression != null && m_textExpression.containsRememberedColumn(column);
    }

    public boolean containsTable(ITable table)
    {
        return m_textExpression != null && m_textExpression.containsTable(table);
    }

    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        if (m_textExpression != null) m_textExpression.replaceColumn(oldColumn, newColumn);
    }

    public void replaceTableColumns(ITable oldTable, ITable newTable)
    {
        if (m_textExpression != null) m_textExpression.replaceTableColumns(oldTable, newTable);
    }

    public void setUseSQLSyntax(boolean useSQLSyntax)
    {
        super.setUseSQLSyntax(useSQLSyntax);
        if (m_textExpression != null) m_textExpression.setUseSQLSyntax(useSQLSyntax);
    }

    public void setExpressionAnchor(AbstractTransformation mdo) throws MdException, RemoteException
    {
        super.setExpressionAnchor(mdo);
        // Creates the text expression when there is none, so that it gets the same anchor as this
        // operand.
        getTextExpression().setExpressionAnchor(mdo);
    }

    public boolean isComplete()
    {
        return m_textExpression != null && m_textExpression.isComplete();
    }

    public List getReasonsIncomplete()
    {
        if (m_textExpression == null)
        {
            // With no expression, there is a single reason. Otherwise the expression's own reasons
            // are returned.
            List lReasons = new ArrayList();
            lReasons.add("The operand has no expression.");
            return lReasons;
        }
        return m_textExpression.getReasonsIncomplete();
    }

    public List getWarnings()
    {
        return m_textExpression == null ? new ArrayList() : m_textExpression.getWarnings();
    }

    public boolean isChanged()
    {
        // The operand also counts as changed when its text expression has changed.
        return super.isChanged() || (m_textExpression != null && m_textExpression.isChanged());
    }

    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
        if (m_textExpression != null) m_textExpression.updateIDs(mapIDs);
    }


}
