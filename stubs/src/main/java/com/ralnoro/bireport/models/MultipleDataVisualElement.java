/* Stand-in for the report model library (com.ralnoro.bireport): MultipleDataVisualElement, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.ArrayList;
import java.util.List;

public class MultipleDataVisualElement extends VisualElement implements MultipleDataConsumerInterface
{
    private final List<String> _dataNameList = new ArrayList<String>();

    private String _primaryData;

    private DataDefinition _primaryDataObject;

    public DataDefinition getDataDefinition(int index)
    {
        // the i-th data definition this element draws from, by name
        List<String> names = getDataNameList();
        if (index < 0 || index >= names.size()) return null;
        return ElementWalker.resolve(this, names.get(index), DataDefinition.class);
    }

    public List<String> getDataNameList()
    {
        return _dataNameList;
    }

    public String getPrimaryData()
    {
        return _primaryData;
    }

    public DataDefinition getPrimaryDataObject()
    {
        return ElementWalker.resolve(this, getPrimaryData(), DataDefinition.class);
    }

    public void setPrimaryData(String primaryData)
    {
        _primaryData = primaryData;
    }
}
