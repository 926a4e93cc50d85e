package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.IModelRowCounts;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.multiResult.IRelativeImportanceCacheColumnData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Common model data properties going into Assessment or Model
 * Comparison. May be generated or read-in. Follows the Java Beans
 * API formatting.
 */
public interface IModelData extends ICopyable
{
    /**
     * Deep copy method, IModelData objects are copied by value everywhere.
     * @return 
     *      a deep copy of this object.
     */
    @Override
    IModelData copy();
    
    /**
     * The object containing the model row counts. Can return null.
     * @return 
     *      the model row counts object.
     */
    default IModelRowCounts getModelRowCounts()
    {
        // No row counts by default; callers must handle null before reading counts.
        return null;
    }
    
    /**
     * The name of the predicted column.
     * @return 
     *      the predicted column name.
     */
    String getPredictedColumnName();
    
    /**
     * The predicted response column, used for binning and many other concerns.
     * @return 
     *      the predicted response column name.
     */
    String getPredictedResponseColumnName();
    
    /**
     * Whether we skip the binary calculation in Assessment.
     * @return 
     *      whether to skip the binary calculation.
     */
    default boolean skipBinaryCalculation()
    {
        // By default Assessment runs the binary calculation; implementations override this only to
        // opt out.
        return false;
    }
    
    /**
     * The additional compound comparison "pmg" to use. Null is OK, it's just ignored.
     * @return 
     *      the additional comparison pmg.
     */
    default String getAdditionalCompPmg()
    {
        // Null means no additional compound comparison is applied, so the default adds nothing.
        return null;
    }
    
    /**
     * The variables to use in the pmg field combination additionally to the usual
     * ones. Use with getAdditionalCompPmg. Can be null if not needed.
     * @return 
     *      null or the variable list for the pmg column.
     */
    default List<String> getAdditionalCompVars()
    {
        // Only meaningful together with getAdditionalCompPmg; null means no extra variables join
        // the pmg combination.
        return null;
    }
    
    /**
     * The dependent variable name override.
     * @return 
     *      the dependent variable name override.
     */
    default String getOverrideDependentVariableName()
    {
        // Null means no override, so the predicted column's own dependent variable name stands.
        return null;
    }
    
    /**
     * The format of the dependent variable. Can be null.
     * @return 
     *      the format name.
     */
    default String getOverrideDependentVariableFormatName()
    {
        return null;
    }
    
    /**
     * The model type.
     * @return 
     *      the model type.
     */
    default EnumModelType getModelType()
    {
        return null;
    }
    
    /**
     * Stored statistics of the model. Can return null.
     * @return 
     *      the stats map.
     */
    default Map<EnumFitModelStatistic, Object> getStatsMap()
    {
        // Null by default, so callers must treat a missing stats map as no stored statistics.
        return null;
    }
    
    /**
     * Any extra values that need to be written in relation to the scoring model.
     * @return 
     *      the property map, keyed by AssessmentExtraModelDataPropertyKeys.
     */
    default Map<AssessmentExtraModelDataPropertyKeys, Object> getExtraPropertyMap()
    {
        // Keys are limited to AssessmentExtraModelDataPropertyKeys; null means no extra values to
        // write.
        return null;
    }

    /**
     * Gets a cache column data for relative importance calculations.
     * @return the relative importance cache column data object.
     */
    default IRelativeImportanceCacheColumnData getRelativeImportanceCacheColumnData()
    {
        return null;
    }

    /**
     * Gets any additional dynamic data item calculated columns, as a separate list.
     * Always a non-null result, may be 0 sized though.
     * @return the list of additional calculated columns, if any.
     */
    default List<CalculatedColumn> getDynamicDataItemCalculatedColumns()
    {
        // A fresh empty list each call, so callers may add to it without touching shared state and
        // never need a null check.
        return new ArrayList<>();
    }
    
    /**
     * Some extra information about the probability columns. Null may be returned
     * here.
     * @return
     *      a map with the probability data.
     */
    default Map<String, String> getProbabilityData()
    {
        return null;
    }

    /**
     * Whether this object has no non-default data. Default false.
     * @return 
     *      whether we have no non-default data.
     */
    default boolean isHasNoData()
    {
        // False by default, so an implementation is assumed to carry real data unless it says
        // otherwise.
        return false;
    }
}
