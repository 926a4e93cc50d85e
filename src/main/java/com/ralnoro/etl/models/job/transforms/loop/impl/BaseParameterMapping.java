/*
 * Keeps which source column feeds a loop parameter and moves that choice to and from a metadata
 * Property through OMRAdapter. setSourceColumn marks the object changed and fires a model change
 * event with the new and old column. saveToOMR writes the name, the row-number marker and the
 * column association, and loadFromOMR reads them back; both clear the changed flag at the end. The
 * row-number flag is set only by loading.
 */
package com.ralnoro.etl.models.job.transforms.loop.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.loop.IParameterMapping;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The base parameter mapping of the ETL models. It is stored as a Property named after the
 * parameter, whose associated object is the source column; a mapping of the row number has the
 * default value "RowNumber" and no column.
 */
public class BaseParameterMapping extends AbstractPersistableObject implements IParameterMapping
{
    /**
     * Stored as the Property's default value to mark a row-number mapping; any other default value
     * loads as false.
     */
    private static final String ROW_NUMBER = "RowNumber"; //$NON-NLS-1$

    private IColumn m_sourceColumn;

    private boolean m_bRowNumber;

    public BaseParameterMapping(String sID, IModel model)
    {
        super(sID, model);
    }

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public void setSourceColumn(IColumn column)
    {
        // Compared by identity, so setting the same instance again neither marks a change nor
        // fires an event.
        if (m_sourceColumn == column)
            return;
        IColumn old = m_sourceColumn;
        m_sourceColumn = column;
        setChanged(true);
        fireModelChangedEvent("ParameterMapping:SourceColumnChanged", column, old); //$NON-NLS-1$
    }

    public boolean isRowNumber()
    {
        return m_bRowNumber;
    }

    public String getOMRType()
    {
        return "Property"; //$NON-NLS-1$
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Property mdoProperty = (Property) omr.acquireOMRObject(this);
        mdoProperty.setName(getName());
        mdoProperty.setPropertyName(getName());
        // Non-row-number mappings store an empty default so that loading reads the flag back as
        // false.
        mdoProperty.setDefaultValue(m_bRowNumber ? ROW_NUMBER : ""); //$NON-NLS-1$
        List lObjects = mdoProperty.getAssociatedObjects(false);
        // Cleared before adding so that saving replaces the stored association; at most one column
        // is kept.
        lObjects.clear();
        if (m_sourceColumn != null)
            lObjects.add(omr.acquireOMRObject(m_sourceColumn));
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Property mdoProperty = (Property) omr.acquireOMRObject(this);
        // The property name is preferred; the plain name is used only when it is null.
        setName(mdoProperty.getPropertyName() != null ? mdoProperty.getPropertyName() : mdoProperty.getName());
        m_bRowNumber = ROW_NUMBER.equals(mdoProperty.getDefaultValue());
        List lObjects = mdoProperty.getAssociatedObjects();
        // Only the first associated object is used and must be a Column; a Property with none
        // loads as no source column.
        m_sourceColumn = lObjects.isEmpty() ? null : (IColumn) omr.acquireObject((Column) lObjects.get(0));
        setChanged(false);
    }

}
