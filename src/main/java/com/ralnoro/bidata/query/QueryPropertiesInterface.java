/*
 * Declares the contract for a query's working properties. Part of it is read access to the
 * filters, server context, data definition, locale, cardinality list, data steps, expression
 * parameters and sequence, with the same types that the matching QueryParameters accessors use.
 * The other part is operations that change the query: hierarchy rollup, hiding measures, rank
 * filter merging, temp table tracking, result property maps and code info maps. No call order is
 * declared here, so any order an implementation needs must be kept by its callers.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;
import java.util.Locale;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import java.util.Map;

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
     * Among the filters this is the only setter; the brush detail filter can only be read through
     * this interface.
     */
    public abstract void setDataDetailFilter(Filter dataDetailFilter);

    public abstract boolean isDetail() ;

    public abstract boolean areDataStepsDefined();

    public abstract boolean isBrushDefined();

    /**
     * There are two rollup variants, one limited to hierarchies that are present and one for all
     * of them; the difference is left to the implementation.
     */
    public abstract void rollUpAllHierarchiesWhichArePresent();

    public abstract void rollUpAllHierarchies();

    public abstract void hideHierarchy(String dataItemIdentifier);

    public abstract void hideAllMeasureItems();

    public abstract void hideAndDoNotGatherMeasure(String dataItemIdentifier);

    public abstract void hideAndDoNotGatherAllMeasureItems();

    public abstract void hideAllMeasureItemsExcept(String dataItemIdentifier);

    /**
     * The grand total result has both a getter and a setter here, while the all-other result below
     * only has a setter.
     */
    public abstract InternalResultInterface getInternalResultForGrandTotalDetermination();

    public abstract void setInternalResultForGrandTotalDetermination(InternalResultInterface internalResult);

    public abstract void setInternalResultForAllOtherDetermination(InternalResultInterface internalResult);

    public abstract void reportError(ErrorLevel errorLevel, ErrorType errorType, String name);

    public abstract String getExternalColumnReferencedByCategoricalItem(String dataItemIdentifier);

    public abstract String getOrConstructDateIdentifierForTimeframe(String timeframe, String dateColumn);

    public abstract String createMeasureAndAddToQueryBasedOnDataItem(String dataItemIdentifier, String aggregation, String prefixForInternalName);

    /**
     * Temp table names are passed in one at a time as strings and read back together as a list
     * through getTempTablesToDelete.
     */
    public abstract void addTempTableToDelete(String tempTableName);

    public abstract List<String> getTempTablesToDelete();

    public abstract void close();

    /**
     * This is the only declared operation that takes rank filters into account, and it targets
     * both the detail filter and the brush filter.
     */
    public abstract void mergeRankFiltersIntoDetailAndBrushFilters();

    public abstract List<String> getVisibleCategoryColumnList();

    public abstract CalculationSupportInfo getCalculationSupportInfo();

    public abstract AggregationLookup getAggregationLookup();

    public abstract List<ExpressionParameterInterface> getExpressionParameterList();

    /**
     * This is a long, like the sequence in QueryParameters, which starts at 0 there.
     */
    public abstract long getSequence();

    public abstract void setSequence(long sequence);

    public abstract void addPublicQueryProperty(String key, Object value);

    public abstract void removePropertyToResultPropertyMap(String key);

    public abstract void addPropertyToResultPropertyMap(String key, Object value);

    /**
     * This takes a whole String-to-Object map, with the same value type that
     * addPropertyToResultPropertyMap takes for a single entry.
     */
    public abstract void addPropertyMapToResultPropertyMap(Map<String, Object> incomingPropertyMap);

    public abstract List<AffiliatedItemsInterface> getAffiliatedItemsList();

    public abstract void setAffiliatedItemsList(List<AffiliatedItemsInterface> affiliatedItemsList);

    /**
     * The two maps below are both keyed by String and can be replaced wholesale through their
     * setters.
     */
    public abstract Map<String, CodeDataItemInfo> getCodeDataItemInfoMap();

    public abstract void setCodeDataItemInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap);

    public abstract Map<String, CodeBlockInfo> getCodeBlockInfoMap();

    public abstract void setCodeBlockInfoMap(Map<String, CodeBlockInfo> codeBlockInfoMap);

    /**
     * Creation is keyed by a data item identifier, while getCodeDataItemInfo below looks an entry
     * up by a name.
     */
    public abstract CodeDataItemInfo createCodeDataItemInfo(String dataItemIdentifier);

    public abstract CodeDataItemInfo getCodeDataItemInfo(String name);
}
