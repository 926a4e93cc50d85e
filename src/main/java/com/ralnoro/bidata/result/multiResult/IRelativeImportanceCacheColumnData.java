/*
 * Describes which cache columns play which role in a relative importance analysis, with a flag for
 * a categorical dependent column and a Set of all columns.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;

import java.util.List;
import java.util.Set;

public interface IRelativeImportanceCacheColumnData {

	
	public boolean isDependentCategorical();
	
	public CacheColumn getDependentColumn();
	
	public List<CacheColumn> getIndependentColumns();
	
	public List<CacheColumn> getRejectedColumns();
	
	public CacheColumn getWeightColumn(); 
	
	public CacheColumn getFrequencyColumn();
	
	public Set<CacheColumn> getAllColumns();
}
