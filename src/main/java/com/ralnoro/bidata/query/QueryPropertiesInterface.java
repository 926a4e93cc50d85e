package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;
import java.util.Locale;

/**
 * This interface defines methods for the class QueryProperties.
 *
 */
public interface QueryPropertiesInterface
{

    /**
     * The detail filter is the MVA Filter object that was explicitly selected for the report and
     * is NOT the filter for the brush.
     */
    public abstract Filter getDataDetailFilter();

    /**
     * This WILL BE an empty filter if no brush, or the same as the detail filter if there is a brush
     * @return the brush detail filter
     */
    public abstract Filter getBrushDetailFilter();

    /**
     * @return the serverContextInterface
     */
    public abstract ServerContextInterface getServerContext();

    /** 
     * @return the romDataDefinition
     */
    public abstract RomDataDefinition getRomDataDefinition();

    /**
     * @return the locale
     */
    public abstract Locale getDataSourceLocale();

    /**
     * @return the cardinality list
     */
    public abstract List<DataItemCardinalityInterface> getDataItemCardinality();

    /**
     * @return the dataSteps
     */
    public abstract DataSteps getDataSteps();

    /**
     * Replaces the explicit report filter; the brush filter is read separately.
     */
    public abstract void setDataDetailFilter(Filter dataDetailFilter);

    /**
     * True when the query is for detail rows rather than aggregated data.
     */
    public abstract boolean isDetail() ;

    /**
     * True when the query has data steps to run.
     */
    public abstract boolean areDataStepsDefined();

    /**
     * True when a brush adds filtering to this query.
     */
    public abstract boolean isBrushDefined();
}
