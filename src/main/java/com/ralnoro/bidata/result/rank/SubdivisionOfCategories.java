/*
 * Splits the value ranges of several category columns into smaller ranges, one column at a time,
 * and turns each combination of ranges into an AND filter. The first split of a column fetches
 * that column's largest and smallest values through two one-row sorted detail queries. It caches
 * them in the shared QueryProperties by column name so later splits reuse them.
 * generateSubdividingBoundaries() makes one copy of this object per new range of the active
 * column, puts that range into the copy and moves the copy on to the next column in round-robin
 * order. generateFilterOperationFromSubdivisionBoundry() then turns a copy's ranges into a filter.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrDetailQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubdivisionOfCategories
{

        /**
         * Kept index for index alongside _categorySubdivisionList, so entry i of both lists
         * describes the same column; copies share this list rather than copying it.
         */
        private List<CategoryColumn> _categoryColumnList = new ArrayList<CategoryColumn>();
        /**
         * One range per category column, in column order; replaceSubdivision() swaps in a new list
         * instead of editing this one.
         */
        private List<CategorySubdivision> _categorySubdivisionList = new ArrayList<CategorySubdivision>();
        /**
         * Index of the column that the next generateSubdividingBoundaries() call splits; it wraps
         * back to 0 after the last column.
         */
        private int _nextIndexToSubdivide = 0;
        /**
         * Shared with every copy; besides the query settings it holds the cached outer bounds of
         * each column.
         */
        private QueryProperties _queryProperties = null;
        
        /**
         * Creates one empty range per column, named after that column; a null column entry yields
         * a range with a null name.
         */
        public SubdivisionOfCategories(List<CategoryColumn> categoryColumnList, QueryProperties queryProperties)
        {
                _categoryColumnList = categoryColumnList;
                _queryProperties = queryProperties;
                int numberOfCategories = _categoryColumnList.size();
                for(int index=0; index < numberOfCategories; index++)
                {
                  String name = null;
                  CategoryColumn categoryColumn = _categoryColumnList.get(index);
                  if(categoryColumn != null)
                  {
                    name = categoryColumn.getName();
                  }
                  CategorySubdivision categorySubdivision = new CategorySubdivision(name);
                  _categorySubdivisionList.add(categorySubdivision);
                }
        }
        
        public String toString()
        {
          StringBuilder stringBuilder = new StringBuilder();
          if(_categorySubdivisionList != null)
          {
            stringBuilder.append(_categorySubdivisionList);
          }
          stringBuilder.append(" Next:");
          stringBuilder.append(_nextIndexToSubdivide);
          stringBuilder.append(" ");
          if(_categoryColumnList != null)
          {
            stringBuilder.append(_categoryColumnList);
          }
          return stringBuilder.toString();
        }
        
        /**
         * Returns the internal list itself, so a caller's changes show up in this object.
         */
        public List<CategorySubdivision> getCategorySubdivisionList()
        {
                return _categorySubdivisionList;
        }

        /**
         * Used to branch the subdivision: the column list and QueryProperties are shared, each
         * range is rebuilt through the CategorySubdivision copy constructor, and the next index
         * carries over. A null argument leaves empty lists, index 0 and null properties.
         */
        public SubdivisionOfCategories(SubdivisionOfCategories subdivisionOfCategories)
        {
                if(subdivisionOfCategories != null)
                {
                  _categoryColumnList = subdivisionOfCategories._categoryColumnList;
                  _queryProperties = subdivisionOfCategories._queryProperties;
                  _categorySubdivisionList = new ArrayList<CategorySubdivision>();
                  for(CategorySubdivision categorySubdivision:subdivisionOfCategories._categorySubdivisionList)
                  {
                          CategorySubdivision copyOfSubdivision = new CategorySubdivision(categorySubdivision);
                          _categorySubdivisionList.add(copyOfSubdivision);
                  }
                  _nextIndexToSubdivide = subdivisionOfCategories._nextIndexToSubdivide;
                }
        }

        /**
         * Builds a new list in the same order in which every entry with the same data item
         * identifier as the given range is replaced by it. If none match, the content is
         * unchanged; if several match, they all become the same object.
         */
        public void replaceSubdivision(CategorySubdivision categorySubdivision)
        {
                List<CategorySubdivision> newCategorySubdivisionList = new ArrayList<CategorySubdivision>();
                for(CategorySubdivision oldCategorySubdivision:_categorySubdivisionList)
                {
                        if(EqualsUtil.areEquals(oldCategorySubdivision.getDataItemIdentifier(), categorySubdivision.getDataItemIdentifier()))
                        {
                                newCategorySubdivisionList.add(categorySubdivision);
                        }
                        else
                        {
                                newCategorySubdivisionList.add(oldCategorySubdivision);
                        }
                }
                _categorySubdivisionList = newCategorySubdivisionList;
        }

        /**
         * Returns one copy per new range on the column at _nextIndexToSubdivide, each already
         * advanced to the following column, or an empty list when that range is not subdividable.
         * For example, with two columns and index 0, the copies have index 1, and their own calls
         * produce copies back at index 0.
         */
        public List<SubdivisionOfCategories> generateSubdividingBoundaries()
        {
                List<SubdivisionOfCategories> subdivisionOfCategoriesList = new ArrayList<SubdivisionOfCategories>();
                int activeColumn = _nextIndexToSubdivide;
                CategorySubdivision activeCategorySubdivision = _categorySubdivisionList.get(activeColumn);
                CategoryColumn activeCategoryColumn = _categoryColumnList.get(activeColumn);
                if(activeCategorySubdivision.isSubdividable())
                {
                        List<CategorySubdivision> categorySubdivisionList = generateListOfSubdivisionsOnActiveColumn(activeCategorySubdivision, activeCategoryColumn);
                        for(CategorySubdivision categorySubdivision : categorySubdivisionList)
                        {
                                SubdivisionOfCategories newSubdivision = new SubdivisionOfCategories(this);
                                newSubdivision.advanceToNextCategoricalColumnToSubdivide();
                                newSubdivision.replaceSubdivision(categorySubdivision);
                                subdivisionOfCategoriesList.add(newSubdivision);
                        }
                }
                return subdivisionOfCategoriesList;
        }
        /**
         * Gives the active range outer bounds before splitting it. If the range is not
         * initialized, it reuses bounds cached under the column name. If none are cached, it
         * queries the column's extremes and caches this range. In either case it also requests the
         * two open outer ranges below the bottom and above the top. allowDivisionOfEquality stays
         * false, so equal bounds are not split here.
         */
        private List<CategorySubdivision> generateListOfSubdivisionsOnActiveColumn(CategorySubdivision activeCategorySubdivision, CategoryColumn activeCategoryColumn) {
                List<CategorySubdivision> categorySubdivisionList;
                boolean generateOuterBoundaries = false;
                boolean allowDivisionOfEquality = false;
                if(!activeCategorySubdivision.isInitialized())
                {
                        generateOuterBoundaries = true;
                        if(_queryProperties.getStoredCategoryOuterBounds(activeCategoryColumn.getName())!= null)
                        {
                                CategorySubdivision oldCategorySubdivision = _queryProperties.getStoredCategoryOuterBounds(activeCategoryColumn.getName());
                                activeCategorySubdivision.setBottomValue(oldCategorySubdivision.getBottomValue());
                                activeCategorySubdivision.setTopValue(oldCategorySubdivision.getTopValue());
                        }
                        else
                        {
                                initializeCategorySubdivision(activeCategorySubdivision, activeCategoryColumn);
                                // The cache entry is this range object itself, stored after its
                                // bounds were set.
                                _queryProperties.storeCategoryOuterBounds(activeCategoryColumn.getName(), activeCategorySubdivision);
                        }
                }
                categorySubdivisionList = generateSubdividingBoundaries(activeCategorySubdivision, generateOuterBoundaries, allowDivisionOfEquality);
                return categorySubdivisionList;
        }

        /**
         * ANDs one condition set per column range. Equal non-null bounds give an exact-equality
         * test. Otherwise a non-null bottom gives a strict greater-than test and a non-null top a
         * less-or-equal test, so each range is the half-open interval (bottom, top]. For example,
         * bottom 10 and top 20 keeps 20 but drops 10, which the neighbouring range ending at 10
         * keeps. A range with both bounds null adds no condition.
         */
        public FilterOperation generateFilterOperationFromSubdivisionBoundry()
        {
                List<FilterOperation> filterOperationListForDivision = new ArrayList<FilterOperation>();
                List<CategorySubdivision> categorySubdivisionList = getCategorySubdivisionList();
                for(CategorySubdivision categorySubdivision : categorySubdivisionList)
                {
                        Object topValue = categorySubdivision.getTopValue();
                        Object bottomValue = categorySubdivision.getBottomValue();
                        String dataItemIdentifier = categorySubdivision.getDataItemIdentifier();
                        if(EqualsUtil.areEquals(bottomValue, topValue))
                        {
                          if(bottomValue != null)
                          {
                            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, _queryProperties.getDataErrorHandler());
                            FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(bottomValue);
                            FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.eqExact, operandDataItem, cellValueOperand);
                            filterOperationListForDivision.add(equalsFilterOperation);
                          }
                        }
                        else
                        {
                          // Outer ranges have one null bound and so add one comparison only:
                          // (null, bottom] becomes value <= bottom and (top, null) becomes value >
                          // top.
                          if(bottomValue != null)
                          {
                            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, _queryProperties.getDataErrorHandler());
                            FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(bottomValue);
                            FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.gt, operandDataItem, cellValueOperand);
                            filterOperationListForDivision.add(equalsFilterOperation);
                          }
                          if(topValue != null)
                          {
                            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, _queryProperties.getDataErrorHandler());
                            FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(topValue);
                            FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.le, operandDataItem, cellValueOperand);
                            filterOperationListForDivision.add(equalsFilterOperation);
                          }
                        }
                }
                FilterOperation divisionFilterOperation = new FilterOperation(FilterOperators.and, filterOperationListForDivision);
                return divisionFilterOperation;
        }

        /**
         * Takes the top from the first row of a descending sort and the bottom from the first row
         * of an ascending sort. Both queries run with an empty added filter, so the bounds are the
         * column's largest and smallest values under the remaining query settings.
         */
        private void initializeCategorySubdivision(CategorySubdivision activeCategorySubdivision, CategoryColumn activeCategoryColumn) {
                Filter filter = new Filter();
                String direction = "descending";
                InternalResultInterface topValues = gatherEdgeValuesOnDataItemWithFilter(filter, activeCategoryColumn, direction);
                direction = "ascending";
                InternalResultInterface bottomValues = gatherEdgeValuesOnDataItemWithFilter(filter, activeCategoryColumn, direction);
                int columnCount = topValues.getColumnCount();
                int lookupIndex = 0;
                // Finds the result column whose level name equals the column name; the last match
                // wins, and column 0 is used if none match.
                for(int i=0; i < columnCount; i++)
                {
                  ColumnInfoInterface columnInfo = topValues.getColumnInfo(i);
                  if(EqualsUtil.areEquals(columnInfo.getLevelName(), activeCategoryColumn.getName()))
                  {
                    lookupIndex = i;
                  }
                  
                }
                // Row 0 is the single row the one-row limit lets through; the index found in the
                // descending result is also used on the ascending one, so both must share a column
                // layout.
                Object topValue = topValues.getCellAt(0, lookupIndex);
                Object bottomValue = bottomValues.getCellAt(0, lookupIndex);
                activeCategorySubdivision.setTopValue(topValue);
                activeCategorySubdivision.setBottomValue(bottomValue);
        }

        /**
         * Runs a detail query on a copy of the shared QueryProperties that has its own
         * DataErrorHandler, the given filter added, a one-row result limit and a single
         * column-axis sort on the given column. The direction string is passed straight through as
         * the sort direction, as in "ascending" or "descending". The initialized runner is
         * returned as the result.
         */
        public InternalResultInterface gatherEdgeValuesOnDataItemWithFilter(Filter filter, CategoryColumn activeCategoryColumn, String direction) {
                QueryProperties queryProperties = new QueryProperties(_queryProperties);
                queryProperties.setDataErrorHandler(new DataErrorHandler());
                queryProperties.setDetail(true);
                queryProperties.addDetailFilterToDataAndBrush(filter);
                QueryLimits queryLimits = queryProperties.getQueryLimits();
                queryLimits.setDetailTableSortResultLimit(1);
                QuerySortDefinition querySortDefinition = new QuerySortDefinition();
                AxisSortDefinition axisSort = new AxisSortDefinition("column");
                DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(activeCategoryColumn.getName(), direction, true, false);
                axisSort.add(dataItemSortDefinition);
                querySortDefinition.addAxisSort(axisSort);
                queryProperties.setSortDefinition(querySortDefinition);
                LasrDetailQueryRunner detailQueryRunner = new LasrDetailQueryRunner(queryProperties);
                detailQueryRunner.initialize();
                return detailQueryRunner;
        }

        /**
         * Round-robin step: with three columns, index 2 becomes 3 % 3 = 0. An empty column list
         * would make the modulo throw ArithmeticException.
         */
        private void advanceToNextCategoricalColumnToSubdivide() {
                _nextIndexToSubdivide++;
                _nextIndexToSubdivide %= _categoryColumnList.size();
        }

        /**
         * Splits one range into up to eight slices of equal fraction between bottom and top. If
         * either bound is null, the result is empty. With generateOuterBoundaries, the list starts
         * with (null, bottom) and, when the bounds differ, ends with (top, null). Equal bounds
         * return the range itself when allowDivisionOfEquality is set; otherwise the method
         * returns at once with at most the lower outer range.
         */
        public List<CategorySubdivision> generateSubdividingBoundaries(CategorySubdivision categorySubdivision, boolean generateOuterBoundaries, boolean allowDivisionOfEquality)
        {
                List<CategorySubdivision> categorySubdivisionList = new ArrayList<CategorySubdivision>();
                Set<CategorySubdivision> categorySubdivisionSet = new HashSet<CategorySubdivision>();
                String dataItemIdentifier = categorySubdivision.getDataItemIdentifier();
                Object bottomValue = categorySubdivision.getBottomValue();
                Object topValue = categorySubdivision.getTopValue();
                int counterSinceLastBoundsAcquisition = categorySubdivision.getCounterSinceLastBoundsAcquisition();
                if(bottomValue != null && topValue != null)
                {

                        if(generateOuterBoundaries)
                        {
                                CategorySubdivision bounds = new CategorySubdivision(dataItemIdentifier, null, bottomValue);
                                categorySubdivisionList.add(bounds);
                        }

                        if(EqualsUtil.areEquals(bottomValue,topValue))
                        {
                                if(allowDivisionOfEquality)
                                {
                                        CategorySubdivision bounds = new CategorySubdivision(dataItemIdentifier, bottomValue, topValue);
                                        categorySubdivisionList.add(bounds);
                                }
                                else
                                {
                                        return categorySubdivisionList;
                                }
                        }
                        else
                        {
                                // The slice index runs from 0 to 7 with fractions index/8 to
                                // (index+1)/8. For index 3 that is 0.375 to 0.5 of the distance
                                // from bottom to top, and MathUtil computes the values.
                                int subdivisionCount = 8;
                                for(int index = 0; index< subdivisionCount; index++)
                                {
                                        double lowerBoundPercentageAcrossSubdivision = ((double)index)/subdivisionCount;
                                        double upperBoundPercentageAcrossSubdivision = ((double)index+1)/subdivisionCount;
                                        Object lowerValue = MathUtil.getInterveningValueAtPercentageDistance(bottomValue, topValue, lowerBoundPercentageAcrossSubdivision);
                                        Object upperValue = MathUtil.getInterveningValueAtPercentageDistance(bottomValue, topValue, upperBoundPercentageAcrossSubdivision);
                                        // Slices whose two computed values coincide are dropped,
                                        // and the set drops any slice equal to one already added,
                                        // so a narrow range can yield fewer than eight.
                                        if(!EqualsUtil.areEquals(lowerValue, upperValue))
                                        {
                                                CategorySubdivision bounds = new CategorySubdivision(dataItemIdentifier, lowerValue, upperValue);
                                                if(!categorySubdivisionSet.contains(bounds))
                                                {
                                                        // Only interior slices get the counter raised by one
                                                        // from the parent range; the outer ranges are left
                                                        // as constructed.
                                                        bounds.setCounterSinceLastBoundsAcquisition(counterSinceLastBoundsAcquisition + 1);
                                                        categorySubdivisionList.add(bounds);
                                                        categorySubdivisionSet.add(bounds);
                                                }
                                        }
                                }
                                if(generateOuterBoundaries)
                                {
                                        CategorySubdivision bounds = new CategorySubdivision(dataItemIdentifier, topValue, null);
                                        categorySubdivisionList.add(bounds);
                                }
                        }
                }
                return categorySubdivisionList;
        }
}
