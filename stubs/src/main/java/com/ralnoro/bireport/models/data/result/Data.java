/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAvailableRowCount(long arg0)
    {
        _availableRowCount = arg0;
    }

    public void setDataLayout(String arg0)
    {
        _dataLayout = arg0;
    }

    public void setGrandTotal(boolean arg0)
    {
        _grandTotal = arg0;
    }

    public void setRowCount(int arg0)
    {
        _rowCount = arg0;
    }

    public void setValues(String arg0)
    {
        _values = arg0;
    }
}
