package com.ralnoro.console.plugins;

import com.ralnoro.workspace.WsSorterInterface;

import java.util.Comparator;

/**
 * An interface for custom sorting of lists rendered as table ListView lists with
 * multiple columns.
 */
public interface CustomTableSorter extends WsSorterInterface
{
    /**
     * Sort in ascending order
     */
    public final static int ASCENDING = 1;

    /**
     * Sort in descending order
     */
    public final static int DESCENDING = -1;


    /**
     * Specifies the columns to use for sorting.
     * @param inSortOrder the columns to be sorted
     * @see #setDirections
     * @see #setComparators
     */
    public void setColumns (int[] inSortOrder);
    
    /**
     * Returns the columns that are to be sorted, giving precedence to the 
     * column that should be sorted first.
     * @return the columns that are to be sorted
     */
    public int[] getColumns();

    /**
     * Specifies the order for sorting the specified columns.
     * @param inDirections the directions associated with the columns
     * @see #setColumns
     * @see #setComparators
     */
    public void setDirections (int[] inDirections);
    
    /**
     * Returns the order by which the columns are to be sorted.
     * @return the order by which the columns are to be sorted
     */
    public int[] getDirections();

    /**
     * Specifies a comparator to use for each column.
     * @param inComparators the comparator to use for each column
     * @see #setColumns
     * @see #setDirections
     */
    public void setComparators(Comparator[] inComparators);

    /**
     * Returns the comparators to use for each column.
     * @return the comparators to use for each column
     */
    public Comparator[] getComparators();
    
    /**
     * Sorts the table data according to the sorter's current state.
     *
     * @param inTableData an object array representing each row of data
     * where each row is a collection of columns
     * @return the sorted row order
     */
    public int[] sort(Object[][] inTableData);
}
