/*
 * Describes the statistic column of a box plot as column metadata for a result. Only the name and
 * label vary: both are read from the BoxPlotDefinition given to the constructor. Every other
 * answer is fixed. The column is character-typed, categorical and visible, and it counts toward
 * unique row identification. It is neither rolled up nor linked. Format is empty, the
 * linked-identifier list is empty, and hierarchy, aggregation, level, properties and the
 * underlying named column are all null.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.boxplot.BoxPlotDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoxPlotStatColumnInfo implements ColumnInfoInterface 
{
    /**
     * Source of the column's identifier and label; getName and getLabel read it on each call
     * rather than caching the values.
     */
    private BoxPlotDefinition _boxPlotDefinition;
    
    public BoxPlotStatColumnInfo(BoxPlotDefinition boxPlotDefinition)
    {
        _boxPlotDefinition = boxPlotDefinition;
    }
    
    public String getFormatToApply() 
    {
        return "";
    }

    public NamedColumnInterface getUnderlyingNamedColumn() 
    {
        return null;
    }

    public String getDataType() 
    {
        return "character";
    }

    public String getLabel() 
    {
        return _boxPlotDefinition.getStatisticColumnLabel();
    }

    public boolean getIsUsageCategorical() 
    {
        return true;
    }

    public String getUsage() 
    {
        return "categorical";
    }

    public String getName() 
    {
        return _boxPlotDefinition.getStatisticColumnIdentifier();
    }

    public Hierarchy getHierarchy() 
    {
        return null;
    }

    public String getDefinedAggregation() 
    {
        return null;
    }

    public boolean contributesToUniqueIdentification() 
    {
        return true;
    }

    public double getDynamicBinWidth() 
    {
        return 0.0d;
    }

    public boolean isRolledUpColumn() 
    {
        return false;
    }

    public String getLevelName() 
    {
        return null;
    }

    public String getProperty(String name) 
    {
        return null;
    }

    public boolean isVisible() 
    {
        return true;
    }

    /**
     * A new empty list is built on each call, so a caller that adds to it affects no other caller.
     */
    public List<String> getLinkedColumnIdentifierList() 
    {
        return new ArrayList<String>();
    }

    public boolean isLinkedColumn() {   
        return false;
    }

    public Map<String, String> getPropertyMap() 
    {
        return null;
    }

}
