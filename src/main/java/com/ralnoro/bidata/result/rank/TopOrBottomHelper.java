/*
 * Builds the sort used to rank grouped results. The measure named by the rank comes first, in the
 * rank's direction and with its formatted flag. Every visible category column of every hierarchy
 * follows, in hierarchy and level order, in the same direction.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;

import java.util.List;

public class TopOrBottomHelper {
  
  /**
   * Holds only static methods, and the private constructor prevents instances.
   */
  private TopOrBottomHelper()
  {
    //deliberately empty for utility class
  }

  /**
   * All sort items go into one column-axis sort. Null hierarchies, level lists, columns or usages,
   * and hidden columns, add no item, so the measure always sorts first and its ties are ordered by
   * category values.
   */
  public static QuerySortDefinition getQuerySortDefinitionWithTopBottomOverride(QueryProperties queryProperties, RankForGroupBy rank) {
    QuerySortDefinition querySortDefinition = new QuerySortDefinition();
    AxisSortDefinition columnAxisSort = new AxisSortDefinition("column");
    String direction = rank.getDirection();
    DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(rank.getMeasureDataItemIdentifier(), rank.getDirection(), rank.getFormatted(), false);
    columnAxisSort.add(dataItemSortDefinition);
    List<Hierarchy> hierarchyList = queryProperties.getHierarchyList();
    if(hierarchyList != null)
    {
      for(Hierarchy hierarchy:hierarchyList)
      {
        if(hierarchy != null)
        {
          List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
          if(categoryColumnList != null)
          {
            for(CategoryColumn categoryColumn:categoryColumnList)
            {
              if(categoryColumn != null)
              {
                ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                if(columnUsage != null && columnUsage.isVisible())
                {
                  DataItemSortDefinition categoryItemSortDefinition = new DataItemSortDefinition(categoryColumn.getName(), direction, true, false);
                  columnAxisSort.add(categoryItemSortDefinition);
                }
              }
            }
          }
        }
      }
    }
    querySortDefinition.addAxisSort(columnAxisSort);
    return querySortDefinition;
  }
  
}
