package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.multiResult.IRelativeImportanceCacheColumnData;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the cache entry for a fit model's model data
 * 
 *
 */
public class FitModelModelCacheEntry extends GeneratedTableCacheEntry implements IModelData, IGeneratedModelProvider{
	
	/**
	 * Key type for the model data entry. It only forwards the query string and timestamp to Key.
	 */
	public static class FitModelModelKey extends Key{

		/**
		 * Create a new Fit Model Key
		 * @param uniqueQueryString The unique query string
		 * @param lastUpdate The last update of the source table(s)
		 */
		public FitModelModelKey(String uniqueQueryString, double lastUpdate){
			super(uniqueQueryString, lastUpdate);
		}
		
		
	}

	//Details for the # of rows sampled (selected)
	private final ModelRowCounts modelRowCounts;
	//Additional model statistics
	private final Map<EnumFitModelStatistic, Object> statsMap;
	//The name of the column that has the predicted values for the model
	private final String predictedColumnName;
	//The map that has the column names and their relative importance values
	private final IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData;
	/** The model that was generated */
	private final GeneratedModel generatedModel;
	/** The model type */
	private final EnumModelType modelType;	
	
	public FitModelModelCacheEntry(String uniqueQueryString,
			double timestamp, 
			ModelRowCounts modelRowCounts,
			Map<EnumFitModelStatistic, Object> statsMap,
			String predictedColumnName,
			IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData,
			GeneratedModel generatedModel,
			EnumModelType modelType,
			ExecutionListener executionListener,
			List<DataIdentifierInterface> dataIdentifiers) {
		// This entry always starts with an empty generated-table list and takes no error map. Only
		// the key, listener and identifiers reach the parent.
		super(new FitModelModelKey(uniqueQueryString, timestamp),
				new ArrayList<>(), executionListener, dataIdentifiers);
		// Row counts and statistics are copied, so the caller's objects can change without
		// affecting the cache. Null stays null.
		this.modelRowCounts = modelRowCounts == null ? null : modelRowCounts.copy();
		this.statsMap = statsMap == null ? null : new HashMap<EnumFitModelStatistic, Object>(statsMap);
		this.predictedColumnName = predictedColumnName;
		// The importance data and the model are kept by reference, not copied.
		this.relativeImportanceCacheColumnData = relativeImportanceCacheColumnData;
		this.generatedModel = generatedModel;
		this.modelType = modelType;
	}
	
	/**
	 * Create a copy of an the specified {@link FitModelModelCacheEntry}
	 * @param source The query cache entry
	 */
	protected FitModelModelCacheEntry(FitModelModelCacheEntry source){
		super(source);
		// Row counts and the statistics map are copied again, so each copy owns its own. Map
		// values themselves are still shared.
		modelRowCounts = source.modelRowCounts == null ? null : source.modelRowCounts.copy();
		statsMap = source.statsMap == null ? null : new HashMap<EnumFitModelStatistic, Object>(source.statsMap);
		predictedColumnName = source.predictedColumnName;
		relativeImportanceCacheColumnData = source.relativeImportanceCacheColumnData;
		// The model goes through ICopyable.assignDeep; the importance data above stays shared.
		generatedModel = ICopyable.assignDeep(source.generatedModel);
		modelType = source.modelType;
	}

	@Override
	public FitModelModelCacheEntry copy() {
		return new FitModelModelCacheEntry(this);
	}

	@Override
	public String getPredictedColumnName() {
		return predictedColumnName;
	}

	@Override
	public String getPredictedResponseColumnName() {
		// This entry type never has a predicted response column, so this always returns null.
		return null;
	}

	@Override
	public ModelRowCounts getModelRowCounts() {
		return modelRowCounts;
	}

	@Override
	public Map<EnumFitModelStatistic, Object> getStatsMap() {
		return statsMap;
	}

	@Override
	public IRelativeImportanceCacheColumnData getRelativeImportanceCacheColumnData() {
		return relativeImportanceCacheColumnData;
	}

	@Override
	public EnumModelType getModelType() {
		return modelType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FitModelModelCacheEntry [modelRowCounts=");
		builder.append(modelRowCounts);
		builder.append(", statsMap=");
		builder.append(statsMap);
		builder.append(", predictedColumnName=");
		builder.append(predictedColumnName);
		builder.append(", relativeImportanceCacheColumnData=");
		builder.append(relativeImportanceCacheColumnData);
		builder.append(", generatedModel=");
		builder.append(generatedModel);
		builder.append(", modelType=");
		builder.append(modelType);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	@Override
	public IGeneratedModel getGeneratedModel() {
		return generatedModel;
	}

}
