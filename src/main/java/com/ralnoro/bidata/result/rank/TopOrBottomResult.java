/*
 * Keeps the top or bottom rows of results fed in one at a time. The first result is wrapped with
 * the rank's row limit and tie allowance. Each later result is combined with what is kept so far,
 * sorted by the rank's measure and visible category columns, and cut back to the same limit.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.result.postAggregate.MultipleSingleResultsCombinedIntoOne;
import com.ralnoro.bidata.result.postAggregate.SortHonoringLevelQueryRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOrBottomResult extends AbstractSingleResultComposite{

  /**
   * Copy of the caller's properties that carries the ranking sort used when merging results.
   */
  private QueryProperties _queryPropertiesWithSort = null;
  private int _maxNumberOfRows = 0;
  private boolean _initializedWithValidResult = false;
  /**
   * Stays 0 unless the rank includes ties, in which case it comes from the query limits.
   */
  private int _maxRowsOfTiesToAdd = 0;
  private String _rankDataItemIdentifier = null; 
        
  /**
   * With a null rank, the row limit and tie count stay 0, the identifier stays null and the copy
   * keeps its existing sort. Until addResult() is called, the result is an InvalidQueryRunner.
   */
  public TopOrBottomResult(QueryProperties queryProperties, RankForGroupBy rankForGroupBy)
  {
    _queryPropertiesWithSort = new QueryProperties(queryProperties);
    if(rankForGroupBy != null)
    {
      _maxNumberOfRows = rankForGroupBy.getCount();
      if(rankForGroupBy.includeTies())
      {
        _maxRowsOfTiesToAdd = queryProperties.getQueryLimits().getMaxTiesToIncludeOnRank();
      }
      _rankDataItemIdentifier = rankForGroupBy.getMeasureDataItemIdentifier();
      QuerySortDefinition querySortDefinition = TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(queryProperties, rankForGroupBy);
      _queryPropertiesWithSort.setSortDefinition(querySortDefinition);
    }
    _result = new InvalidQueryRunner();
  }


  @Override
  public void initialize() {
  }
  
  /**
   * Later results are combined with this composite, which is added while _result still wraps the
   * earlier rows. The combined rows are sorted with an empty custom sort map before _result is
   * replaced.
   */
  public void addResult(InternalResultInterface newResult) {
    if(!_initializedWithValidResult)
    {
      _result = new CopyOfResultWithMaxRows(newResult, _maxNumberOfRows, _maxRowsOfTiesToAdd, _rankDataItemIdentifier);
      _initializedWithValidResult = true;
    }
    else
    {
      MultipleSingleResultsCombinedIntoOne multipleResults = new MultipleSingleResultsCombinedIntoOne(_queryPropertiesWithSort);
      multipleResults.addResult(this);
      multipleResults.addResult(newResult);
      Map<String, List<SortValue>> customSortMap = new HashMap<String,List<SortValue>>();
      SortHonoringLevelQueryRunner sortedResult = new SortHonoringLevelQueryRunner(multipleResults, _queryPropertiesWithSort, customSortMap);
      _result = new CopyOfResultWithMaxRows(sortedResult, _maxNumberOfRows, _maxRowsOfTiesToAdd, _rankDataItemIdentifier);
      }
    }


}
