package com.ralnoro.bidata.query.forecast;

import java.util.ArrayList;
import java.util.List;

/** Wrapper class for a list of ForecastData.DependentVariableData instances.
 *
 */
public class DependentVariablesData
{
    List<ForecastData.DependentVariableData> dvds = new ArrayList<>();

    public List<ForecastData.DependentVariableData> getDvdList()
    {
        // Returns the backing list itself, so changes made through it also change this wrapper's
        // contents.
        return dvds;
    }

    /** Adds the item to the list.
     *
     * @param dependentVariableData the item to add to the list.
     */
    public void add(ForecastData.DependentVariableData dependentVariableData) {
        dvds.add(dependentVariableData);
    }


}
