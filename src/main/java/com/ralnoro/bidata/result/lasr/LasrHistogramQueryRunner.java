/*
 * Runs a histogram query against a LASR server and serves the bins as rows of a column-oriented
 * result. The constructor clears the applied aggregation on the variable being binned and reads
 * the histogram definition. initialize then builds the query elements and filter, fetches the
 * bins, refetches with a capped bin count when too many come back, and trims empty bins from both
 * ends. The cell, row count and bound accessors all read the trimmed bin array, so they give
 * meaningful values only after initialize.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.histogram.HistogramDefinition;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.lasr.LASRHistoGramOptions;
import com.ralnoro.lasr.messages.LASRHistoGramInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for running histogram queries
 * against a LASR server and returning the bins as a column oriented result.
 */
public class LasrHistogramQueryRunner extends AbstractBaseQueryRunner
{
	/**
	 * Set at the end of initialize so that a second call does not rerun the query.
	 */
	private boolean _initialized = false;

	// --- data to serve back
	private LASRHistoGramInfo[] _lasrHistogramInfoArray = null;

	/**
	 * Supplies the input variable, bin count and column layout; its bin settings are changed in
	 * place when the result is down-binned.
	 */
	private HistogramDefinition _histogramDefinition = null;
	private Map<String,Object> _propertyMap = new HashMap<String,Object>();

	/**
	 * Cap on returned bins; the larger cap below applies when the procedural query type is
	 * "heatMap".
	 */
	private static final int MAX_HISTOGRAM_BINS_ALLOWED = 100;  
	private static final int MAX_HISTOGRAM_BINS_ALLOWED_FOR_HEATMAP = 400;

	/**
	 * Creates an instance of LasrHistogramQueryRunner using the provided QueryProperties.
	 *
	 * @param queryProperties the QueryProperties describing the query
	 */
	public LasrHistogramQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);
		// Done before any query runs, so the binned measure is sent without an aggregation.
		changeAppliedAggregationsToMissingForBinColumns(_queryProperties);
		_histogramDefinition =  ProceduralQueryFactory.getHistogramDefinition(_queryProperties);
	}

	/**
	 * Initializes the query runner by executing the queries.
	 *
	 */

	@Override
	public void initialize()
	{
		if(!_initialized)
		{
			// --- stop when the query should not be executed
			if ( QueryHelper.shouldQueryStopExecution(_queryProperties)) return;

			Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
			_queryProperties.addDetailFilterToDataAndBrush(rankFilter);

			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
			_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
			ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), _referencedColumnList );

			// The filter is cleaned against the column set. If a calculated measure is derived
			// from it, that measure is added to the referenced columns so the histogram options
			// can refer to it.
			ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());
			NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties,lasrColumnSet,false);
			if(newMeasureColumn != null)
				_referencedColumnList.add(newMeasureColumn);

			Filter filter = _queryProperties.getDataDetailFilter();
			LASRHistoGramOptions histogramOptions = LasrQueryRunnerHelper.createHistogramOptions(_histogramDefinition,_queryProperties,_queryDataElementList,_referencedColumnList,filter);

			// --- get the histogram
			_lasrHistogramInfoArray = LasrQueryRunnerHelper.fetchHistogramFromOptions(_queryProperties,histogramOptions);

			if (_lasrHistogramInfoArray != null) {
				_rowCount = _lasrHistogramInfoArray.length;
			}

			
			if (_lasrHistogramInfoArray != null) {
				_rowCount = _lasrHistogramInfoArray.length;
			}
			
			// For example, 250 bins for a histogram exceed 100 and trigger a refetch with 100
			// bins, while 250 bins for a heat map stay under 400 and are kept.
			int maxBins = MAX_HISTOGRAM_BINS_ALLOWED;
			if(_queryProperties.getRomDataDefinition().getProceduralQuery().getType().equals("heatMap"))   // --- hard coded string
			{
				maxBins = MAX_HISTOGRAM_BINS_ALLOWED_FOR_HEATMAP;
			}

			// --- if exceeding the max bins allowed, then intentionally down-bin and recompute
			if (_rowCount > maxBins)
			{
				// _rowCount is not updated after the refetch; the trimming step below resets it
				// when the refetch returns an array.
				_histogramDefinition.setDefaultBinning(false);
				_histogramDefinition.setBinCount(maxBins,_queryProperties.getDataErrorHandler());

				histogramOptions = LasrQueryRunnerHelper.createHistogramOptions(_histogramDefinition,_queryProperties, _queryDataElementList,_referencedColumnList,filter );
				_lasrHistogramInfoArray = LasrQueryRunnerHelper.fetchHistogramFromOptions(_queryProperties, histogramOptions);
			}
			
			// --- drop the leading and trailing zero count bins, keep zero count bins between non-zero bins
			if ( _lasrHistogramInfoArray != null )
			{
				// firstNonZero stays true until the first non-zero bin, so zero bins before it are
				// discarded. Zero bins after a non-zero bin wait in lastZeroCounts and are kept
				// only if another non-zero bin follows. For example, counts 0, 0, 3, 0, 5, 0 leave
				// 3, 0, 5 and a row count of 3, while all zero counts leave an empty array and a
				// row count of 0.
				boolean firstNonZero = true;
				List<LASRHistoGramInfo> binList = new ArrayList();
				List<LASRHistoGramInfo> lastZeroCounts = new ArrayList();
				for ( LASRHistoGramInfo bin: _lasrHistogramInfoArray )
				{
					double count = bin.getCount();
					if ( count == 0 )
					{
						lastZeroCounts.add(bin);
					}
					else
					{
						if ( !firstNonZero ) binList.addAll(lastZeroCounts);
						lastZeroCounts.clear();
						binList.add(bin);
						firstNonZero = false;
					}
				}
				_lasrHistogramInfoArray = binList.toArray(new LASRHistoGramInfo[binList.size()]);
				_rowCount = _lasrHistogramInfoArray.length;
			}

		}
		_initialized = true;
	}

	@Override
	public RowMetadata getRowMetadata(long rowIndex)
	{
		// Every row gets the same metadata whatever its index.
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}

	@Override
	public Map<String, Object> getPropertyMap()
	{
		// Built fresh on each call; entries from the query properties override entries with the
		// same key in _propertyMap.
		Map<String,Object> completePropertyMap = new HashMap<String,Object>();
		completePropertyMap.putAll(_propertyMap);
		completePropertyMap.putAll(_queryProperties.getPropertiesToAddToResultPropertyMap());
		return completePropertyMap;
	}

	@Override
	public boolean hasDataBeenAggregated()
	{
		return true;
	}

	/**
	 * Public and also called from the constructor. When the variable to bin is not a measure,
	 * nothing changes.
	 */
	public void changeAppliedAggregationsToMissingForBinColumns(QueryProperties queryProperties)
	{
		HistogramDefinition histogramDefinition =  ProceduralQueryFactory.getHistogramDefinition(queryProperties);
		String xAxisVariable = histogramDefinition.getInputVariableToBin();
		MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(xAxisVariable);
		if(measureColumn != null)
			measureColumn.setAppliedAggregation("");
	}

	@Override
	public int getColumnCount()
	{
		int result = 0;
		if (_histogramDefinition != null)
		{
			result = _histogramDefinition.getColumnCount();
		}
		return result;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		// Falls back to InvalidColumnInfo when there is no definition or when no visible query
		// data element matches the column name. The lookup uses the element list built in
		// initialize.
		ColumnInfoInterface columnInfo = new InvalidColumnInfo();
		if(_histogramDefinition != null)
		{
			if(_histogramDefinition.hasColumnInfoForColumn(columnIndex))
			{
				columnInfo = _histogramDefinition.getColumnInfo(columnIndex);
			}
			else
			{
				String dataItemIdentifier = _histogramDefinition.getColumnName(columnIndex);
				QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier (dataItemIdentifier, _queryDataElementList);
				if(lasrQueryDataElement != null)
				{
					boolean detail = false;
					columnInfo = new LasrColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
				}
			}
		}
		return columnInfo;
	}

	@Override
	public long getActualDataRowCount()
	{
		return _rowCount;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex)
	{
		Object result = null;
		// Returns null for a row outside the trimmed array, a null bin, or a column other than 0
		// to 3. Columns 0 and 1 both give the bin minimum, column 2 the maximum and column 3 the
		// count.
		if(_lasrHistogramInfoArray != null && _lasrHistogramInfoArray.length > 0 && rowIndex >= 0 && rowIndex < _lasrHistogramInfoArray.length)
		{
			LASRHistoGramInfo lasrHistoGramInfo = _lasrHistogramInfoArray[(int)rowIndex];
			if(lasrHistoGramInfo != null)
			{
				if(columnIndex == 0)
				{
					result = lasrHistoGramInfo.getBinMin();
				}
				else if(columnIndex == 1)
				{
					result = lasrHistoGramInfo.getBinMin();
				}
				else if(columnIndex == 2)
				{
					result = lasrHistoGramInfo.getBinMax();
				}
				else if(columnIndex == 3)
				{
					result = lasrHistoGramInfo.getCount();
				}
			}
		}
		return result;
	}


	/**
	 * Minimum of the first bin left after trimming, or NaN when there are no rows or the cell is
	 * not a Double.
	 */
	public double getLowerBound()
	{
		Double retval = Double.NaN;
		Object lowerBound = getCellAt(0, 1);
		if ( lowerBound instanceof Double )
		{
			retval = (Double)lowerBound;
		}
		return retval;
	}

	/**
	 * Reads the maximum of the last row. With a row count of 0 the index is -1, getCellAt returns
	 * null, and the result is NaN.
	 */
	public double getUpperBound()
	{
		double retval = Double.NaN;
		Object upperBound = getCellAt(_rowCount-1, 2);
		if ( upperBound instanceof Double )
		{
			retval = (Double)upperBound;
		}
		return retval;
	}

	/**
	 * Width of the first bin only; for example, a first bin from 10.0 to 12.5 gives 2.5.
	 */
	public double getBinWidth()
	{
		double retval = Double.NaN;
		Object lowerBound = getCellAt(0, 1);
		Object upperBound = getCellAt(0, 2);
		if ( lowerBound instanceof Double && upperBound instanceof Double )
		{
			retval = (Double)upperBound - (Double)lowerBound;
		}
		return retval;
	}
}
