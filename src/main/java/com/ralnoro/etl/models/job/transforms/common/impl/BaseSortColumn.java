/*
 * Holds one column and its sort direction, which starts ascending. Each setter returns at once
 * when the value does not change; otherwise it stores the value, marks the object changed and
 * fires a model changed event named for what changed, with the new value as its data.
 */
package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;

/**
 * Base implementation of {@link ISortColumn}: a column and the direction it is sorted in. It is
 * persisted by the sorting that holds it (see BaseSorting).
 */
public class BaseSortColumn extends AbstractPersistableObject implements ISortColumn
{
    public static final String ASCENDING = "ascending"; //$NON-NLS-1$

    public static final String DESCENDING = "descending"; //$NON-NLS-1$

    private IColumn m_column;

    private String m_sDirection = ASCENDING;

    public BaseSortColumn(String sID, IModel model, IColumn column)
    {
        super(sID, model);
        m_column = column;
    }

    public boolean containsColumn(IColumn column)
    {
        // Identity, not equals: a different column object with the same name does not match, and
        // null never matches, even when no column is set.
        return column != null && column == m_column;
    }

    public IColumn getColumn()
    {
        return m_column;
    }

    public void setColumn(IColumn column)
    {
        if (m_column == column)
            return;
        m_column = column;
        setChanged(true);
        fireModelChangedEvent("SortColumn:ColumnChanged", column); //$NON-NLS-1$
    }

    public String getDirection()
    {
        return m_sDirection;
    }

    public void setDirection(String sDirection)
    {
        // Null means ascending, so setDirection(null) on an ascending column changes nothing and
        // fires no event; any other string is stored as given, unchecked.
        String sNew = sDirection == null ? ASCENDING : sDirection;
        if (sNew.equals(m_sDirection))
            return;
        m_sDirection = sNew;
        setChanged(true);
        fireModelChangedEvent("SortColumn:DirectionChanged", sNew); //$NON-NLS-1$
    }

}
