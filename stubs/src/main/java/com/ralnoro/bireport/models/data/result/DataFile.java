/* Stand-in for the report model library (com.ralnoro.bireport): DataFile, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class DataFile extends ReportElement
{
    private String _file;

    private boolean _grandTotal;

    private int _rowCount;

    public String getFile()
    {
        return _file;
    }

    public int getRowCount()
    {
        return _rowCount;
    }

    public boolean isGrandTotal()
    {
        return _grandTotal;
    }

    public void setFile(String file)
    {
        _file = file;
    }

    public void setGrandTotal(boolean grandTotal)
    {
        _grandTotal = grandTotal;
    }

    public void setRowCount(int rowCount)
    {
        _rowCount = rowCount;
    }
}
