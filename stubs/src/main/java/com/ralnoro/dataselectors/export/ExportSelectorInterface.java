/* Stand-in for the platform's export data selectors: the rows and form of the data to export, as the user chose
 * them. */
package com.ralnoro.dataselectors.export;

public interface ExportSelectorInterface
{
    void setOutputType(String outputType);

    /** "A" for all rows, "R" for the rows from the from-row to the to-row (counted from 1). */
    void setIncludeRows(String includeRows);

    void setFromRowCount(int fromRow);

    void setToRowCount(int toRow);

    void setIsFormattedData(boolean formatted);

    /** The first row to export, counted from 0. */
    int getStartRow();

    /** The number of rows to export, or -1 for all from the start row. */
    int getNRows();

    boolean isFormattedData();
}
