/* Stand-in for the report model library (com.ralnoro.bireport): DataColumn, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class DataColumn extends AbstractResultColumn
{
    private String _aggregation;

    private String _dataType;

    public void setAggregation(String aggregation)
    {
        _aggregation = aggregation;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }
}
