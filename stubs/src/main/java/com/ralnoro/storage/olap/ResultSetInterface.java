/* Stand-in for the platform storage layer's OLAP model: the result of an OLAP query: its axes and cells. */
package com.ralnoro.storage.olap;

public interface ResultSetInterface
{
    AxisInterface[] getAxes() throws OLAPException;

    /** The raw value of the cell at column tuple column and row tuple row. */
    Object getCellValue(int column, int row) throws OLAPException;

    /** The formatted value of the cell at column tuple column and row tuple row. */
    String getFormattedCellValue(int column, int row) throws OLAPException;
}
