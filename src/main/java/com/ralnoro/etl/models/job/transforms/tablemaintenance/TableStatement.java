package com.ralnoro.etl.models.job.transforms.tablemaintenance;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * A statement of the table maintenance transform: SQL text that creates or alters its target
 * table, run in its own PROC SQL step (see TableMaintenanceTransformModel.getGeneratedCode). It is
 * stored as a feature map whose transform role is "Create" or "Alter", with the target table as
 * its feature target and the text as its source code.
 */
public class TableStatement extends AbstractPersistableObject
{
    /** Role of a statement that creates its table; the default. */
    public static final String ROLE_CREATE = "Create"; //$NON-NLS-1$

    /** Role of a statement that alters its table. */
    public static final String ROLE_ALTER = "Alter"; //$NON-NLS-1$

    /**
     * Name of the boolean option that stores m_bPassThru.
     */
    private static final String OPTION_PASS_THRU = "PassThru"; //$NON-NLS-1$

    /**
     * A statement loaded with any role other than Alter also gets this value.
     */
    private String m_sRole = ROLE_CREATE;

    private boolean m_bPassThru;

    private IPhysicalTable m_targetTable;

    private ITextExpression m_expression;

    private TableMaintenanceTransformModel m_transformModel;

    public TableStatement(String sID, IModel model)
    {
        super(sID, model);
    }

    /** True when the statement runs on the target table's DBMS (SQL pass-through). */
    public boolean getPassThru()
    {
        return m_bPassThru;
    }

    public IPhysicalTable getTargetTable()
    {
        return m_targetTable;
    }

    public void setTargetTable(IPhysicalTable table)
    {
        // Setting the same table again neither marks the statement changed nor fires an event.
        if (m_targetTable == table)
            return;
        m_targetTable = table;
        setChanged(true);
        fireModelChangedEvent("TableStatement:TargetTableChanged", table); //$NON-NLS-1$
    }

    public TableMaintenanceTransformModel getTransformModel()
    {
        return m_transformModel;
    }

    public void setTransformModel(TableMaintenanceTransformModel transformModel)
    {
        m_transformModel = transformModel;
    }

    /** The statement's SQL text; created empty when the statement has none yet. */
    public ITextExpression getExpression()
    {
        // Without an object factory nothing is created, and null is returned.
        if (m_expression == null && getObjectFactory() != null)
            setExpression(getObjectFactory().createNewTextExpression(getID()));
        return m_expression;
    }

    /**
     * The listener moves with the expression, so only the current expression's edits mark this
     * statement changed.
     */
    private void setExpression(ITextExpression expression)
    {
        if (m_expression != null)
            m_expression.removeNotifyListener(this);
        m_expression = expression;
        if (m_expression != null)
            m_expression.addNotifyListener(this);
    }

    public void notify(NotifyEvent ev)
    {
        // Edits to the SQL text mark the statement changed; the event still goes on to the base
        // class.
        if (ev != null && ev.getSource() == m_expression)
            setChanged(true);
        super.notify(ev);
    }

    public boolean isChanged()
    {
        // Unsaved edits in the expression count even if no notify event arrived.
        return super.isChanged() || (m_expression != null && m_expression.isChanged());
    }

    /**
     * Writes the statement's SQL, ended by a semicolon, for the given target table.
     */
    public void getGeneratedCode(ICodeSegment codeSegment, IPhysicalTable table, TableMaintenanceTransformModel transform)
        throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException,
            RemoteException, ServerException
    {
        // Reads the field, not getExpression, so writing code never creates an empty expression.
        if (m_expression == null)
            return;
        String sText = m_expression.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
        // Blank or whitespace-only text writes nothing, not even a semicolon.
        if (sText == null || sText.trim().length() == 0)
            return;
        sText = sText.trim();
        // Pass-through needs a table for its DBMS; without one the text is written as plain PROC
        // SQL.
        if (m_bPassThru && table != null)
        {
            // The statement runs on the table's DBMS, inside the execute block of the connection
            // that the transform opened.
            if (sText.endsWith(";")) //$NON-NLS-1$
                sText = sText.substring(0, sText.length() - 1);
            // The begin and end calls must bracket the text, with the same table, so the statement
            // lands inside the execute block.
            table.getDBMSType().genExecuteBegin(codeSegment, table, ""); //$NON-NLS-1$
            codeSegment.addSourceCode(sText).addSourceCode("\n"); //$NON-NLS-1$
            table.getDBMSType().genExecuteEnd(codeSegment, table, ""); //$NON-NLS-1$
            return;
        }
        // Exactly one semicolon is ensured: "drop table x" becomes "drop table x;", while "drop
        // table x;" is left as it is.
        codeSegment.addSourceCode(sText);
        if (!sText.endsWith(";")) //$NON-NLS-1$
            codeSegment.addSourceCode(";"); //$NON-NLS-1$
        codeSegment.addSourceCode("\n"); //$NON-NLS-1$
    }

    public String getOMRType()
    {
        return "FeatureMap"; //$NON-NLS-1$
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An unchanged statement writes nothing to the OMR.
        if (!isChanged())
            return;

        super.saveToOMR(omr);
        FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(this);
        mdoFM.setName(getName());
        mdoFM.setTransformRole(m_sRole);
        saveBooleanOptionToOMR(omr, OPTION_PASS_THRU, m_bPassThru);

        // Cleared and refilled, so the stored targets always match this statement: the one table,
        // or none.
        List lTargets = mdoFM.getFeatureTargets(false);
        lTargets.clear();
        if (m_targetTable != null)
            lTargets.add(omr.acquireOMRObject(m_targetTable));

        if (m_expression != null)
        {
            // The anchor is set first, so the text is saved as this feature map's source code.
            m_expression.setExpressionAnchor(mdoFM);
            m_expression.saveToOMR(omr);
        }
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(this);

        String sRole = mdoFM.getTransformRole();
        // Null or unknown roles load as Create.
        m_sRole = ROLE_ALTER.equals(sRole) ? ROLE_ALTER : ROLE_CREATE;
        // Metadata without the option loads as not pass-through.
        m_bPassThru = loadBooleanOptionFromOMR(omr, OPTION_PASS_THRU, false);

        List lTargets = mdoFM.getFeatureTargets();
        // Only the first feature target is used.
        m_targetTable = lTargets.isEmpty() ? null : (IPhysicalTable) omr.acquireObject((Root) lTargets.get(0));

        Text mdoText = mdoFM.getSourceCode();
        // Source code of any other metadata type is not loaded, and the current expression is
        // kept.
        if (mdoText != null && "TextStore".equalsIgnoreCase(mdoText.getCMetadataType())) //$NON-NLS-1$
        {
            // createTextExpression reuses the stored text's ID, unlike createNewTextExpression in
            // getExpression.
            ITextExpression expression = getObjectFactory().createTextExpression(mdoText.getFQID());
            setExpression(expression);
            // Anchored before loading, the same as in saveToOMR.
            expression.setExpressionAnchor(mdoFM);
            expression.loadFromOMR(omr);
        }
        // Loaded values count as saved; setExpression and the fields set above do not leave the
        // statement dirty.
        setChanged(false);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The text is deleted along with the statement, and before it.
        if (m_expression != null)
            m_expression.deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }

    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
        // The expression carries its own IDs, so it must be remapped too.
        if (m_expression != null)
            m_expression.updateIDs(mapIDs);
    }

}
