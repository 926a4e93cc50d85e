package com.ralnoro.bidata.tablemodel;

import java.util.List;
import java.util.Locale;

import javax.swing.table.TableModel;

/**
 * Interface data from Result that is used as input for Office Package export.</br>
 * It extends javax.swing.table.TableModel<br>
 * it needs to be implemented by classes that provide data and metadata for exporting Query Results to Office Package Document, for example
 * PackageResultExportOfficeImpl</br>
 * @see com.ralnoro.bidata.tablemodel.PackageResultExportOfficeImpl
 */
public interface ExportOfficeModelInterface extends TableModel {
    /**
     * Get the portable format that will be used for displaying the value
     * @param columnIndex
     * @return
     */
    public abstract String getPortableFormatName(int columnIndex);

    /**
     * Get the Table Title
     * @return
     */
    public abstract String getLabel();

    /**
     * @param columnIndex
     * @return the Locale (based on the currency portable format of the datavalue)
     */
    public abstract Locale getLocaleToFormatCurrencyWith(int columnIndex);
    
    public abstract String getColumnName(int columnIndex);

    /**
     * @param columnIndex
     * @return a column header
     */
    public abstract String getColumnLabel(int columnIndex);
    /**
     * Get the raw type  e.g. "character" , "double" ...
     */
    public abstract String getDataType(int columnIndex);

    /**
     * Returns null in the implementation when no column information exists for the column.
     */
    public abstract String getLevelName(int columnIndex);

    /**
     * A numeric column that is not categorical is the case given a default aggregation in the
     * implementation.
     */
    public boolean isUsageCategorical(int columnIndex);
    
    /**
     * In the implementation this closes the query runner, so it should be called once the export
     * has read all values.
     */
    public abstract void close();

    /**
     * Returns an empty list, never null, in the implementation when the result is not a cross-axis
     * result.
     */
    List<String> getColumnHierarchyIdentifierList();

    List<String> getRowHierarchyIdentifierList();
    
    public boolean isGrandTotalVisible();

    /**
     * Unlike the other methods, the implementation passes this index straight to the visible
     * column info without mapping it.
     */
    public String getAggregation(int columnIndex);


}
