package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;

import java.util.Date;
import java.util.Locale;

/**
 * Defines the interface that results must implement.
 */
public interface ResultInterface {
    
    /**
     * Does anything necessary for the result before it is used.
     */
    public void initialize();
    
    /**
     * Gets the name associated with this result.
     * 
     * @return the name associated with this result.
     */
    public String getName();

    /**
     * Gets the label associated with this result.
     * 
     * @return The label associated with this result.
     */
    public String getLabel();

    /**
     * The total number of rows available in this result. 
     * Paging may not be finished for this result so the actual number of data rows in the result can be less than the total available.
     * 
     * @return the total number of rows available from the result.
     */
    public long getTotalRowCount();

    /**
     * Gets the actual number of data rows for this result.
     * Paging may not be finished for this result so the actual data row count can be less than the total row count.
     * 
     * @return The actual number of data rows for this result.
     */
    public long getActualDataRowCount();
    
    /**
     * Gets the visible column count for this result.
     * 
     * @return The visible column count for this result.
     */
    public int getVisibleColumnCount();
    
    /**
     * Gets the object in the specified row at the specified column index.
     * 
     * @param rowIndex The row containing the object.
     * @param columnIndex The column containing the object.
     * @return The object from the result.
     */
    public Object getObjectAt(final long rowIndex, final int columnIndex);
    
    /**
     * Gets the column information for the specified column index.
     * 
     * @param columnIndex The column index.
     * @return The column information for the specified column index.
     */
    public ColumnInfoInterface getVisibleColumnInfo(final int columnIndex);
    
    /**
     * Gets the last time the table corresponding to this result was updated.
     * 
     * @return The update time.
     */
    public Date getLastUpdateOfTable();
    
    /**
     * Gets the last update time for the data contained in this result.
     * 
     * @return the update time for the data contained in this result.
     */
    public Date getLastKnownDataUpdate();
    
    /**
     * Gets the error handler associated with this result.
     * 
     * @return The error handler associated with this result.
     */
    public DataErrorHandlerInterface getDataErrorHandler();
    
    /**
     * Gets the string version of this result.
     * 
     * @return The string version of this result.
     * @see java.lang.Object#toString()
     */
    public String toString();
    
    /**
     * Checks to see if any totals exist in this result.
     * 
     * @return true if totals exist, false otherwise.
     */
    public boolean totalsExist();
    
    /**
     * Returns the locale for the data source.
     * @return Locale The locale for the data source.
     */
    public Locale getDataSourceLocale();
    
    /**
     * Returns the row metadata for the rows in this result. 
     * The metadata can be specific for each row or applicable to all rows.
     * 
     * @return The row metadata for the result.
     */
    public RowMetadata getRowMetadata(final long rowIndex);

    /**
     * Returns the property for the key provided, a null value is returned
     * if the property for the key provided is not found.
     *
     * @param propertyKey The property key to get the property value for.
     * @return The property value for the property key provided, a null value is
     * returned if the property for the key provided is not found.
     */
    public Object getProperty(final String propertyKey);

    /**
     * Cleans up or simply ends the use for the result when it is no longer
     * needed.
     */
    public void close();
}
