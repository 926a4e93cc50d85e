/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;


public class NumericColumn extends AbstractResultColumn
{
    private String _dataType;

    private String _encoding;

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setEncoding(String arg0)
    {
        _encoding = arg0;
    }
}
