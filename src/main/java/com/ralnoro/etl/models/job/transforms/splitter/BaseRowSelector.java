/*
 * Keeps a row selector's state: the selection kind, an optional table, a classifier map ID and a
 * condition expression that is created on first access. The selector listens to its expression, so
 * a change notice from it marks the selector changed, and isChanged also asks the expression
 * directly. saveToOMR writes the kind and map ID as string options and, when a map ID and a
 * BaseTextExpression are both present, saves the expression anchored to the map and to the
 * RowSelector metadata object. loadFromOMR reverses this, and deletion and ID remapping also pass
 * on to the expression.
 */
package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.RowSelector;
import com.ralnoro.metadata.remote.Text;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Base implementation of {@link IRowSelector}. The condition is a text expression whose text is
 * stored as the source code of the RowSelector metadata object, with its substitution variables on
 * the classifier map that holds the row selector.
 */
public class BaseRowSelector extends AbstractPersistableObject implements IRowSelector
{
    /** Selects every row; the default kind. */
    public static final String TYPE_ALL_ROWS = "All Rows"; //$NON-NLS-1$

    /** Selects the rows for which the condition (the expression) holds. */
    public static final String TYPE_CONDITIONS = "Row Selection Conditions"; //$NON-NLS-1$

    /**
     * Option keys shared by saveToOMR and loadFromOMR; renaming one breaks reading of saved
     * selectors.
     */
    private static final String OPTION_ROW_SELECTOR_TYPE = "RowSelectorType"; //$NON-NLS-1$

    private static final String OPTION_CLASSIFIER_MAP_ID = "ClassifierMapID"; //$NON-NLS-1$

    /**
     * Anchor type paired with m_classifierMapID when the expression is anchored, in both save and
     * load.
     */
    private static final String CLASSIFIER_MAP_TYPE = "ClassifierMap"; //$NON-NLS-1$

    private String m_classifierMapID;

    private ITextExpression m_expression;

    /**
     * Never null through setRowSelectorType, which turns null into TYPE_ALL_ROWS; loadFromOMR uses
     * the same default.
     */
    private String m_rowSelectorType = TYPE_ALL_ROWS;

    private ITable m_table;

    public BaseRowSelector(String sID, IModel model)
    {
        super(sID, model);
    }

    public boolean containsTable(ITable table)
    {
        // Compares by identity, and a null argument never matches, even when no table is set.
        return table != null && table == m_table;
    }

    public String getClassifierMapID()
    {
        return m_classifierMapID;
    }

    public void setClassifierMapID(String sID)
    {
        m_classifierMapID = sID;
    }

    public ITextExpression getExpression()
    {
        // Creates the expression lazily, keyed by this selector's ID, and registers it through
        // setExpression; with no object factory the result stays null.
        if (m_expression == null && getObjectFactory() != null)
            setExpression(getObjectFactory().createNewTextExpression(getID()));
        return m_expression;
    }

    private void setExpression(ITextExpression expression)
    {
        // Moves the listener from the old expression to the new one, so that only the current
        // expression's notices mark this selector changed.
        if (m_expression != null)
            m_expression.removeNotifyListener(this);
        m_expression = expression;
        if (m_expression != null)
            m_expression.addNotifyListener(this);
    }

    public String getRowSelectorType()
    {
        return m_rowSelectorType;
    }

    /**
     * Sets the kind of selection: {@link #TYPE_ALL_ROWS}, {@link #TYPE_CONDITIONS} or user
     * defined statements.
     */
    public void setRowSelectorType(String sType)
    {
        // For example setRowSelectorType(null) makes getRowSelectorType() return "All Rows".
        m_rowSelectorType = sType == null ? TYPE_ALL_ROWS : sType;
        setChanged(true);
    }

    public ITable getTable()
    {
        return m_table;
    }

    public void setTable(ITable table)
    {
        // Setting the same table again, by identity, neither marks a change nor fires an event.
        if (m_table == table)
            return;
        m_table = table;
        setChanged(true);
        fireModelChangedEvent("RowSelector:TableChanged", table); //$NON-NLS-1$
    }

    public boolean isChanged()
    {
        // A changed expression makes the selector count as changed even while its own flag is
        // clear.
        return super.isChanged() || (m_expression != null && m_expression.isChanged());
    }

    public void notify(NotifyEvent ev)
    {
        // A change of the condition is a change of the row selector.
        if (ev != null && ev.getSource() == m_expression)
            setChanged(true);
        super.notify(ev);
    }

    public String getOMRType()
    {
        return "RowSelector"; //$NON-NLS-1$
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The superclass saves first, then the RowSelector metadata object is fetched to serve as
        // the expression's source code anchor.
        super.saveToOMR(omr);
        RowSelector mdoRS = (RowSelector) omr.acquireOMRObject(this);

        saveStringOptionToOMR(omr, OPTION_ROW_SELECTOR_TYPE, m_rowSelectorType);
        saveStringOptionToOMR(omr, OPTION_CLASSIFIER_MAP_ID, m_classifierMapID);

        // The condition's text goes to the row selector, its variables to the classifier map.
        if (m_expression instanceof BaseTextExpression && m_classifierMapID != null && m_classifierMapID.length() > 0)
        {
            BaseTextExpression expression = (BaseTextExpression) m_expression;
            // Reached only for a BaseTextExpression with a non-empty map ID; any other expression
            // type, or no map ID, leaves the condition unsaved. The anchors are set before the
            // flag and the save.
            expression.setExpressionAnchorID(m_classifierMapID, CLASSIFIER_MAP_TYPE);
            expression.setSourceCodeAnchor(mdoRS);
            expression.setChanged(true);
            expression.saveToOMR(omr);
        }
        // Cleared last, so an exception from any save above leaves the selector marked changed.
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        RowSelector mdoRS = (RowSelector) omr.acquireOMRObject(this);

        // Missing options fall back: the kind to TYPE_ALL_ROWS, while an absent map ID keeps the
        // ID the model already held.
        m_rowSelectorType = loadStringOptionFromOMR(omr, OPTION_ROW_SELECTOR_TYPE, TYPE_ALL_ROWS);
        String sClassifierMapID = loadStringOptionFromOMR(omr, OPTION_CLASSIFIER_MAP_ID, null);
        if (sClassifierMapID != null)
            m_classifierMapID = sClassifierMapID;

        // The expression is rebuilt only for TextStore source code with a known map ID, matching
        // the save condition; otherwise the current expression stays.
        Text mdoText = mdoRS.getSourceCode();
        if (mdoText != null && "TextStore".equalsIgnoreCase(mdoText.getCMetadataType()) //$NON-NLS-1$
            && m_classifierMapID != null && m_classifierMapID.length() > 0)
        {
            // Built from the text object's ID and anchored as in saveToOMR before loading;
            // setExpression then moves the listener to it.
            ITextExpression expression = getObjectFactory().createTextExpression(mdoText.getFQID());
            if (expression instanceof BaseTextExpression)
            {
                ((BaseTextExpression) expression).setExpressionAnchorID(m_classifierMapID, CLASSIFIER_MAP_TYPE);
                ((BaseTextExpression) expression).setSourceCodeAnchorID(mdoRS.getFQID());
            }
            expression.loadFromOMR(omr);
            setExpression(expression);
        }
        setChanged(false);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The expression is deleted before the selector itself.
        if (m_expression != null)
            m_expression.deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }

    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
        // The map ID passes through mapIDs and is kept when updateSubordinateID returns null; the
        // expression then remaps its own IDs.
        if (m_classifierMapID != null && m_classifierMapID.length() > 0)
        {
            Object sNewID = updateSubordinateID(m_classifierMapID, mapIDs);
            if (sNewID != null)
                m_classifierMapID = sNewID.toString();
        }
        if (m_expression != null)
            m_expression.updateIDs(mapIDs);
    }

}
