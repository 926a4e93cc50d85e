/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setFile(String arg0)
    {
        _file = arg0;
    }

    public void setGrandTotal(boolean arg0)
    {
        _grandTotal = arg0;
    }

    public void setRowCount(int arg0)
    {
        _rowCount = arg0;
    }
}
