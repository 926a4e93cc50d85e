/*
 * Holds the settings of a box plot procedural query: the statistic column's identifier, label and
 * format, whether outliers are wanted and how many, and three data definition identifiers, one for
 * the inner values and one each for the low and high binned outliers. Callers fill it through
 * setters. setOutlierLimit clamps its input into a fixed range and reports any change to an error
 * handler, and getDataDefinitionIdentifier reads the identifiers back by BoxPlotDataSet constant.
 * The _defined flag, false until setIsDefined or the copy constructor sets it, decides whether
 * toString lists the settings or reports the query as not defined. The capability methods return
 * constants: multi-result and aggregated measures are supported, the rest are not.
 */
package com.ralnoro.bidata.query.boxplot;

import com.ralnoro.bicommon.shared.format.StringUtil;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.lasr.BoxPlotDataSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

/**
 * This class models the Box Plot query definition.
 */
public class BoxPlotDefinition implements ProceduralQueryDefinitionInterface
{
    /** If true, this query definition defines an Box Plot query */
    private boolean _defined = false;
    
    
    /**
     * Lower bound enforced by setOutlierLimit; a proposed limit of 0 or any negative value is
     * raised to this.
     */
    private static int MINIMUM_OUTLIER_LIMIT_COUNT = 1;
    /**
     * Upper bound enforced by setOutlierLimit; for example a proposed 5000 is lowered to 1000 with
     * a warning.
     */
    private static int MAXIMUM_OUTLIER_LIMIT_COUNT = 1000;


    /**
     * The three statistic column values are always written together through
     * setStatisticColumnInfo, the copy constructor included.
     */
    private String _statisticColumnIdentifier;
    private String _statisticColumnLabel;
    private String _statisticColumnFormat;
    private boolean _hasOutliers;
    /**
     * Holds Java's default 0 until setOutlierLimit runs; after that it lies within 1 to 1000.
     */
    private int _outlierLimit;
    /**
     * These three identifiers are what getDataDefinitionIdentifier returns for innerValues,
     * binnedLowOutliers and binnedHighOutliers respectively.
     */
    private String _primaryDataDefinitionIdentifier;
    private String _lowerOutlierDataDefinitionIdentifier;
    private String _upperOutlierDataDefinitionIdentifier;
    
    public BoxPlotDefinition()
    {

    }

    /** deep copy */
    @Override
    public BoxPlotDefinition copy()
    {
        // Delegates to the copy constructor, which copies every field value of this instance into
        // the new one.
        return new BoxPlotDefinition(this);
    }

    /**
     * Builds a comma-separated name:value list of the five statistic and outlier settings only
     * when _defined is true. The data definition identifiers are not included, and an undefined
     * query yields the text not defined.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        if (_defined) 
        {
            stringBuffer.append("statisticColumnIdentifier:");
            stringBuffer.append(StringUtil.toString(_statisticColumnIdentifier));
            stringBuffer.append(",");                   
            
            stringBuffer.append("statisticColumnLabel:");
            stringBuffer.append(StringUtil.toString(_statisticColumnLabel));
            stringBuffer.append(",");                   
            
            stringBuffer.append("statisticColumnFormat:");
            stringBuffer.append(StringUtil.toString(_statisticColumnFormat));
            stringBuffer.append(",");                   
            
            stringBuffer.append("hasOutliers:");
            stringBuffer.append(StringUtil.toString(_hasOutliers));
            stringBuffer.append(",");                   
            
            stringBuffer.append("outlierLimit:");
            stringBuffer.append(StringUtil.toString(_outlierLimit));
            stringBuffer.append(",");                   
                               
        }
        else
        {
            stringBuffer.append("not defined");
        }
        return stringBuffer.toString();
    }

    /** deep copy */
    public BoxPlotDefinition(BoxPlotDefinition other)
    {
        // Copies the flag, the three data definition identifiers and the outlier settings
        // directly, then passes the statistic column fields through setStatisticColumnInfo.
        _defined = other._defined;
        _primaryDataDefinitionIdentifier = other._primaryDataDefinitionIdentifier;
        _lowerOutlierDataDefinitionIdentifier = other._lowerOutlierDataDefinitionIdentifier;
        _upperOutlierDataDefinitionIdentifier = other._upperOutlierDataDefinitionIdentifier;
        _hasOutliers = other._hasOutliers;
        _outlierLimit = other._outlierLimit;
        setStatisticColumnInfo(other._statisticColumnIdentifier,
                               other._statisticColumnLabel,
                               other._statisticColumnFormat);
    }

    /**
     * Tells whether this query definition model is defined.
     * 
     * @return true if this query definition model is defined.
     */
    @Override
    public boolean isDefined()
    {
        return _defined;
    }

    @Override
    public boolean isMultiResult()
    {
        return true;
    }

    @Override
    public boolean supportsPostAggregateFilter()
    {
        return false;
    }

    @Override
    public boolean supportsBrushing()
    {
        return false;
    }

    /**
     * Enable or disable whether this query is considered defined.
     * 
     * @param trueOrFalse
     *            indicating if this query should be defined or not.
     */
    public void setIsDefined(boolean trueOrFalse)
    {
        _defined = trueOrFalse;
    }
    
    public void setHasOutliers(boolean hasOutliers)
    {
        _hasOutliers = hasOutliers;      
    }
    
    public boolean hasOutliers()
    {
        return _hasOutliers;
    }
    
    /**
     * Clamps the proposed limit into MINIMUM_OUTLIER_LIMIT_COUNT..MAXIMUM_OUTLIER_LIMIT_COUNT
     * before storing it, attaching an out-of-range warning to dataErrorHandler whenever a bound is
     * applied. For example, -3 becomes 1 with the too-small warning, 1500 becomes 1000 with the
     * too-large warning, and 250 is stored unchanged with no warning.
     */
    public void setOutlierLimit(int proposedOutlierLimit, DataErrorHandlerInterface dataErrorHandler)
    {
        int outlierLimit = proposedOutlierLimit;
        
        if (outlierLimit < MINIMUM_OUTLIER_LIMIT_COUNT)
        {
            outlierLimit = MINIMUM_OUTLIER_LIMIT_COUNT;
            ProceduralQueryHelper.attachParameterOutOfRangeWarning("Box plot outlier limit too small changed to minimum.",
                    dataErrorHandler);
        }
            
        // Checked after the minimum clamp, so it sees the already raised value; with bounds 1 and
        // 1000 a raised value never reaches this branch.
        if (outlierLimit > MAXIMUM_OUTLIER_LIMIT_COUNT)
        {
            outlierLimit = MAXIMUM_OUTLIER_LIMIT_COUNT;
            ProceduralQueryHelper.attachParameterOutOfRangeWarning("Box plot outlier limit too large changed to maximum.",
                                                                   dataErrorHandler);                
        }
        
        _outlierLimit = outlierLimit;
        
    }
    
    public int getOutlierLimit()
    {
        return _outlierLimit;
    }
    

    /**
     * Maps a BoxPlotDataSet constant to its stored identifier: innerValues to the primary one,
     * binnedLowOutliers to the lower one and binnedHighOutliers to the upper one. An identifier
     * never set comes back as null. A constant matched by no case leaves result at its initial
     * value, and a null constant makes the enum switch throw NullPointerException.
     */
    public String getDataDefinitionIdentifier(BoxPlotDataSet boxplotDataSet) 
    {
        String result = "";
        switch (boxplotDataSet)
        {
            case innerValues: result = _primaryDataDefinitionIdentifier; break;
            case binnedLowOutliers: result = _lowerOutlierDataDefinitionIdentifier; break;
            case binnedHighOutliers: result = _upperOutlierDataDefinitionIdentifier; break;
        }
        return result;
    }

    public void setPrimaryDataDefinitionIdentifier(String identifier)
    {
        _primaryDataDefinitionIdentifier = identifier;
    }

    public void setUpperOutlierDataDefinitionIdentifier(String identifier)
    {
        _upperOutlierDataDefinitionIdentifier = identifier;
    }

    public void setLowerOutlierDataDefinitionIdentifier(String identifier)
    {
        _lowerOutlierDataDefinitionIdentifier = identifier;
    }
    
    public void setStatisticColumnInfo(String statisticColumnIdentifier,
                                       String statisticColumnLabel,
                                       String statisticColumnFormat)
    {
        _statisticColumnIdentifier = statisticColumnIdentifier;
        _statisticColumnLabel = statisticColumnLabel;
        _statisticColumnFormat = statisticColumnFormat;
    }
    
    public String getStatisticColumnIdentifier()
    {
        return _statisticColumnIdentifier;
    }
    
    public String getStatisticColumnLabel()
    {
        return _statisticColumnLabel;
    }
    
    public String getStatisticColumnFormat()
    {
        return _statisticColumnFormat;
    }

    /**
     * Gives the same identifier that getDataDefinitionIdentifier returns for innerValues.
     */
    public String getPrimaryStatDataDefinitionIdentifier()
    {
        return _primaryDataDefinitionIdentifier;
    }

    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String resultIdentifier)
    {
        return null;
    }

    @Override
    public boolean supportsAggregatedMeasures()
    {
        return true;
    }

    @Override
    public boolean requiresStatisticsLicenseToRun()
    {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun()
    {
        return false;
    }

    @Override
    public boolean supportsAllOther()
    {
        return false;
    }
}
