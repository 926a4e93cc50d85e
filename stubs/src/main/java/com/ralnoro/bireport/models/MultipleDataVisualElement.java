/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;

public class MultipleDataVisualElement extends VisualElement
{
    private String _primaryData;

    private DataDefinition _primaryDataObject;

    public String getPrimaryData()
    {
        return _primaryData;
    }

    public DataDefinition getPrimaryDataObject()
    {
        return _primaryDataObject;
    }

    public void setPrimaryData(String arg0)
    {
        _primaryData = arg0;
    }
}
