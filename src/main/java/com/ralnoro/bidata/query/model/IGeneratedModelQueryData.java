/*
 * Describes, as read-only getters, the inputs needed to build a model query's SQL. They cover the
 * event levels and the chosen one, the prediction column, the pieces of score code, the data
 * source locale, the visualization type, extra output columns, LASR action options, and the CAS
 * libraries and tables for the model and its astore.
 */
package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.lasr.LASRActionOptions;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Represents information that is needed to produce the model query SQL.
 */
public interface IGeneratedModelQueryData extends ICopyable {

	/**
	 * Narrows the return type of ICopyable's copy to this interface, so callers get query data
	 * back without a cast.
	 */
	@Override
	public IGeneratedModelQueryData copy();

	public Set<String> getRejectNames();

	public String getSelectedEventLevel();

	public List<ModelEventLevel> getEventLevels();

	public String getPredictionColumnName();

	public StringBuilder getBaseScoreCode();

	public Locale getDataSourceLocale();

	public EnumMcVisualizationType getVisualizationType();

	public Map<String, List<String>> getScoreCodeHeaderAdditionalValuesMap();

	public int getScoreCodeNumber();

	public StringBuilder getExtraAppendScoreCode();

	public Map<String, CacheColumn> getExtraOutputColumns();

	public List<LASRActionOptions> getActions();

	public String getModelCasLib();

	public String getModelTableName();

	public String getAstoreCasLib();

	public String getAstoreTableName();

}
