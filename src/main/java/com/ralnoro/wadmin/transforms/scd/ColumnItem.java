package com.ralnoro.wadmin.transforms.scd;

import com.ralnoro.etl.models.data.IColumn;

/**
 * Class for holding column name/object for display in listbox.
 * 
 */
public class ColumnItem implements Comparable
{
    private IColumn m_column = null;
    private String  m_name   = null;

    /**
     * Constructs a ColumnItem object.
     * 
     * @param column
     *            the column object.
     */
    public ColumnItem( IColumn column )
    {
        m_column = column;
        // The column must not be null; its name is read once here, so a later rename of the column
        // does not change sorting or display.
        m_name = m_column.getName();
    }

    /**
     * Gets the column object.
     * 
     * @return the column object
     */
    public IColumn getColumn()
    {
        return m_column;
    }

    /**
     * Returns whether one ColumnItem is equal to another. This is determined
     * by matching the internal column objects.
     * 
     * @param object
     *            the object to compare to
     * @return true if both items hold equal column objects
     */
    public boolean equals( Object object )
    {
        if ( !( object instanceof ColumnItem ) )
        {
            return false;
        }

        ColumnItem item = (ColumnItem) object;
        // Equality follows the column object while ordering follows the cached name, so two
        // distinct columns with the same name compare as 0 yet are not equal.
        return m_column.equals( item.m_column );
    }

    /**
     * Compares this object to another for position in a sorted list.
     * 
     * @param object
     *            the other object to compare to
     * @return an integer for sorting placement (negative: less than, 0: equal,
     *         positive: greater than)
     * @exception IllegalArgumentException
     *                the argument passed was not a ColumnItem object
     */
    public int compareTo( Object object )
    {
        if ( !( object instanceof ColumnItem ) )
        {
            // A null argument fails the instanceof test and then throws NullPointerException on
            // getClass() instead of IllegalArgumentException.
            throw new IllegalArgumentException( "Illegal argument for ColumnItem.compareTo; expecting ColumnItem, got: "
                    + object.getClass().getName() );
        }
        ColumnItem item = (ColumnItem) object;

        // Order by column name.
        return m_name.compareTo( item.m_name );
    }

    public String toString()
    {
        // The listbox shows the name cached at construction.
        return m_name;
    }
}
