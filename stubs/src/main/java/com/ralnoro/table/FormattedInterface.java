/* Stand-in for the platform's table model extension: a table that holds both the raw and the formatted value of
 * each cell, and the format of each column. */
package com.ralnoro.table;

public interface FormattedInterface
{
    String getFormat(int columnIndex);

    String getFormattedValueAt(int rowIndex, int columnIndex);

    Object getUnformattedValueAt(int rowIndex, int columnIndex);

    Class getUnformattedColumnClass(int columnIndex);

    void setFormattedDataUsed(boolean formattedDataUsed);

    boolean isFormattedDataUsed();
}
