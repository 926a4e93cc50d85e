/*
 * Describes the results of one model comparison entry: lists of assessment, misclassification and
 * importance data, grouping data, warnings and model statistics. Collections and statistics
 * default to null, while the visualization type, observation count and event values have no
 * default. Implementations therefore override only what their model produces, and callers must
 * check each result for null.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.query.model.IGeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;

import java.util.List;

public interface IModelComparisonData extends ICopyable, IGeneratedModelProvider {
	/**
	 * Narrows the return type so copies need no cast.
	 */
	@Override
	public abstract IModelComparisonData copy();
	
	public default List<IMcAssessmentData> getAssessmentData() {
	    return null;
	}
	public default List<IMcAssessmentMisclassificationData> getAssessmentMisclassificationData() {
	    return null;
	}
    public default List<IMcVariableImportanceData> getVariableImportanceData() {
        return null;
    }
    public default List<IMcRelativeImportanceData> getRelativeImportanceData() {
        return null;
    }
	/**
	 * Returns null unless an implementation attaches a generated model.
	 */
	public default IGeneratedModel getGeneratedModel() {
		return null;
	}
    public default IMcGroupingData getGroupingData(){
        return null;
    }
    public default List<DataError> getAssessmentWarnings() {
        return null;
    }
    public default List<DataError> getModelWarnings() {
        return null;
    }

    /**
     * These accessors have no defaults, so every implementation must supply them; the Double and
     * Boolean return types still allow null.
     */
    public EnumMcVisualizationType getModelStatisticsVisualizationType();

	public Double getModelStatisticsObservationCount();
	
	public String getEvent();
    public String getNotEvent();
    public Boolean isEventBinary();
	
	/**
	 * Model statistics which can appear within an assessment group.
	 */
    public default Double getModelStatisticsMisclassificationEventless() {
        // All of these statistic defaults go through returnNull, so any statistic an
        // implementation does not override reads as null.
        return returnNull();
    }
    public default Double getModelStatisticsRSquare() {
        return returnNull();
    }
    public default Double getModelStatisticsAdjustedRSquare() {
        return returnNull();
    }
    public default Double getModelStatisticsSse() {
        return returnNull();
    }
    public default Double getModelStatisticsAse() {
        return returnNull();
    }
    public default Double getModelStatisticsSseWeighted() {
        return returnNull();
    }
    public default Double getModelStatisticsAseWeighted() {
        return returnNull();
    }
    public default Double getModelStatisticsRootMse() {
        return returnNull();
    }
    public default Double getModelStatisticsAic() {
        return returnNull();
    }
    public default Double getModelStatisticsAicc() {
        return returnNull();
    }
    public default Double getModelStatisticsSbc() {
        return returnNull();
    }
    public default Double getModelStatistics_2logLikelihood() {
        return returnNull();
    }
    public default Double getModelStatisticsBic() {
        return returnNull();
    }
    public default Double getModelStatisticsMaxRescaledRSquare() {
        return returnNull();
    }
}
