/* Stand-in for the report model library (com.ralnoro.bireport): Data, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Data extends ReportElement
{
    private long _availableRowCount;

    private String _dataLayout;

    private boolean _grandTotal;

    private int _rowCount;

    private String _values;

    public int getRowCount()
    {
        return _rowCount;
    }

    public String getValues()
    {
        return _values;
    }

    public boolean isGrandTotal()
    {
        return _grandTotal;
    }

    public void setAvailableRowCount(long availableRowCount)
    {
        _availableRowCount = availableRowCount;
    }

    public void setDataLayout(String dataLayout)
    {
        _dataLayout = dataLayout;
    }

    public void setGrandTotal(boolean grandTotal)
    {
        _grandTotal = grandTotal;
    }

    public void setRowCount(int rowCount)
    {
        _rowCount = rowCount;
    }

    public void setValues(String values)
    {
        _values = values;
    }
}
