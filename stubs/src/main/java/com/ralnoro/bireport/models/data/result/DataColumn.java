/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;


public class DataColumn extends AbstractResultColumn
{
    private String _aggregation;

    private String _dataType;

    public void setAggregation(String arg0)
    {
        _aggregation = arg0;
    }

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }
}
