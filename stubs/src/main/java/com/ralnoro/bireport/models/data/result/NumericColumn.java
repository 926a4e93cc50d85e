/* Stand-in for the report model library (com.ralnoro.bireport): NumericColumn, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class NumericColumn extends AbstractResultColumn
{
    private String _dataType;

    private String _encoding;

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setEncoding(String encoding)
    {
        _encoding = encoding;
    }
}
