/*
 * Prepares binned category columns before a query runs by measuring the data they bin. Dynamic
 * range bins get their bounds from one summary query of min and max measures. Calendar bins get a
 * date format chosen from one countDistinct query that tries several candidate formats at once.
 * measureRangesAndSetupCalculatedColumnsForDataElements is the entry point: it strips period,
 * post-aggregate and countDistinct measures from a copy before either step, while the columns that
 * get initialized come from the original query's hierarchies. hasSetupToPerform tells whether any
 * such column exists; the other helpers mark binned items on a filter or gather calculated column
 * names and expressions.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.DateFormat;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.FormatCardinality;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

public class RangeMeasuringRunner {
	/**
	 * Class reference passed to LogHelper on method entry and exit.
	 */
	static final Class<RangeMeasuringRunner> MY_CLASS = RangeMeasuringRunner.class;
	
	
	/**
	 * Go through hierarchies and mark unbinned columns to make sure they are not automatically picked up by the organizing.
	 * @param queryProperties
	 * @param rangeFilter filter to be modified so new bins aren't included as nesting columns.
	 */
	public static void markFilterToUseUnbinnedForRangedDataItems(QueryProperties queryProperties, Filter rangeFilter){
		
	
			// Unlike the list helpers below, this loop does not skip page hierarchies, so binned
			// columns on the page are marked as well.
			List<Hierarchy> hierarchiesToConsider = queryProperties.getHierarchyList();
			for (Hierarchy hierarchy : hierarchiesToConsider){
				if (hierarchy != null){
					
					int maxDepth = hierarchy.getDepth();
					
					// Hierarchy levels are read one-based, from 1 through getDepth inclusive.
					for (int depth = 1; depth <= maxDepth; depth++){
						CategoryColumn categoryColumn = hierarchy.getColumn(depth);
						
						if (categoryColumn != null){
							
							if (categoryColumn.isDynamicRangeBin() || categoryColumn.isCalendarBin()){
								rangeFilter.markDataItemAsUnbinned(categoryColumn.getName());
							}
						}
						
					}
				}
			}
		
		
	}
	
	
	
	/**
	 * Returns a new list on each call, so callers may change it. The order matters because
	 * getBestMatchingFormatCardinality falls back to the first entry and keeps the earlier entry
	 * on a tie.
	 */
	public static List<String> getDateFormatsToTest(){
		List<String> formatsToTestList = new ArrayList<String>();
		formatsToTestList.add(DateFormat.YEAR4.name());
		formatsToTestList.add(DateFormat.YYQC5.name());
		formatsToTestList.add(DateFormat.MONYY7.name());
		formatsToTestList.add(DateFormat.DATE9.name());
		return formatsToTestList;
	}
	
	/**
	 * These are the candidates for columns whose data type is not "date"; as with the date list,
	 * the first entry is the fallback format.
	 */
	public static List<String> getDateTimeFormatsToTest(){
		List<String> formatsToTestList = new ArrayList<String>();
		formatsToTestList.add(DateFormat.DTYEAR10.name());
		formatsToTestList.add(DateFormat.DTYYQC5.name());
		formatsToTestList.add(DateFormat.DTMONYY7.name());
		formatsToTestList.add(DateFormat.DTDATE9.name());
		formatsToTestList.add(DateFormat.DATETIME10.name());
		formatsToTestList.add(DateFormat.DATETIME19.name());
		return formatsToTestList;
	}
	
	
	/**
	 * Returns the candidate format whose distinct count is closest to the column's desired
	 * cardinality without reaching it. Each candidate is added to one copied query as its own page
	 * hierarchy over the same external column, plus a countDistinct measure on that hierarchy's
	 * binned column. A single query therefore yields all counts in its first row.
	 */
	public static String determineCalendarFormatForCategoryColumn(CategoryColumn categoryColumn, QueryProperties queryProperties){
		
		// create a new query that counts the distinct values for each candidate format.
		
		QueryProperties calendarFormatQueryProperties = new QueryProperties(queryProperties);
		// Detail rows, visible categorical items and totals are removed so that the result holds
		// just the one summary row of counts.
		calendarFormatQueryProperties.clearDetail();
		calendarFormatQueryProperties.hideAllCategoricalItems();
		calendarFormatQueryProperties.removeAllTotals();
		
		// identify set of formats to try out 
		List<String> formatsToTestList;
		
		String dataType = categoryColumn.getDataType();
		// Only an exact "date" type gets the date list; any other type, null included, is tested
		// with the datetime list.
		if (EqualsUtil.areEquals(dataType, "date")){
			formatsToTestList = getDateFormatsToTest();
		}else{
			formatsToTestList = getDateTimeFormatsToTest();
		}
		
		UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties.getUniqueIdentifierProvider();
		
		List<FormatCardinality> formatCardinalityList = new ArrayList<FormatCardinality>();
		
		for (String formatToTest : formatsToTestList){
			
			
			FormatCardinality formatCardinality = new FormatCardinality(formatToTest);
			formatCardinalityList.add(formatCardinality);
			
			// Identifiers come from the original query's provider so that the new hierarchy and
			// measure names stay unique within the query.
			String hierarchyIdentifier = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
			String externalColumnName = categoryColumn.getExternalColumnName();
			
			String periodGroup = categoryColumn.getTimeframe();

			IntervalType innerInterval = categoryColumn.getInnerIntervalType();
			String innerIntervalString = null;
			
			if (innerInterval != null){
				innerIntervalString = innerInterval.toString();
			}
			
			IntervalType outerInterval = categoryColumn.getOuterIntervalType();
			String outerIntervalString = null;
			
			if (outerInterval != null){
				outerIntervalString = outerInterval.toString();
			}
			
			// The format passed below is the one under test, not one modeled in the document.
			boolean isFormatForDataItemExplicitlyModeledInDocument = false;
			Hierarchy hierarchy = new Hierarchy (hierarchyIdentifier, "page", formatToTest, 
					externalColumnName, dataType, formatToTest, isFormatForDataItemExplicitlyModeledInDocument, null,calendarFormatQueryProperties.getUniqueIdentifierProvider(), periodGroup,
					innerIntervalString, outerIntervalString,
					calendarFormatQueryProperties.getDataErrorHandler());
			
			calendarFormatQueryProperties.addHierarchy(hierarchy);
			

			// The first level of the new hierarchy is the column whose binned values the measure
			// counts.
			List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
			CategoryColumn newCategoryColumn = categoryColumnList.get(0);

			
			String binnedNameOfNewColumn = newCategoryColumn.getBinnedColumnName();

			// The column is marked as referred to because the countDistinct measure below is built
			// on its binned name.
			newCategoryColumn.getColumnUsage().setReferredTo(true);
			
			String measureIdentifier = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
			// The measure identifier is stored so that the result column holding this format's
			// count can be found by name later.
			formatCardinality.setDataItemIdentifier(measureIdentifier);
			MeasureColumn newMeasure = new MeasureColumn (measureIdentifier, "column",
					"BEST.",  "double", formatToTest, "countDistinct",
					binnedNameOfNewColumn,null, false, calendarFormatQueryProperties.getCalculationSupportInfo());
			calendarFormatQueryProperties.addMeasure(newMeasure);


		}


		// run query
		InternalResultInterface countDistinctResult = ResultQueryRunnerFactory.getInternalQueryRunner(calendarFormatQueryProperties);
		countDistinctResult.initialize();
		
		// find best suitable column
		
		for (FormatCardinality formatCardinality : formatCardinalityList){
			// Columns are matched by name against each measure identifier rather than by position.
			// Each count is read from row 0 and converted with MathUtil.getIntValue.
			int columnCount = countDistinctResult.getColumnCount();
			for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex){
				ColumnInfoInterface columnInfo = countDistinctResult.getColumnInfo(columnIndex);
				
				if (columnInfo != null && EqualsUtil.areEquals(columnInfo.getName(), formatCardinality.getDataItemIdentifier())){
					Object cellValue = countDistinctResult.getCellAt(0L, columnIndex);
					int cardinality = MathUtil.getIntValue(cellValue);
					
					formatCardinality.setCardinality(cardinality);
				}
			}
		}
		
		
		// this is a limit not to exceed.
		
		int maxCardinality = categoryColumn.getDesiredCardinality();
		
		
		// The desired cardinality is an exclusive upper limit: a format that reaches it is picked
		// only when no format stays below it.
		FormatCardinality bestMatch = getBestMatchingFormatCardinality(formatCardinalityList, maxCardinality);
		
		// use this format as the best fit.
		
		return bestMatch.getFormatName();
		
		
		
	}
	
	/**
	 * Keeps the candidate whose cardinality lies in [0, maxCardinality) and is closest to
	 * maxCardinality, which means the largest such cardinality. Negative cardinalities are
	 * skipped, and on a tie the earlier entry stays. For example, with maxCardinality 12 and
	 * counts 3, 10, 30 and 900, the counts 30 and 900 are excluded and 10 wins, being 2 away
	 * against 9. If no entry qualifies, the first entry is returned; an empty list makes get(0)
	 * throw IndexOutOfBoundsException.
	 */
	public static FormatCardinality getBestMatchingFormatCardinality(List<FormatCardinality> formatCardinalityList, int maxCardinality){
		FormatCardinality closestCardinality = null;
		for (FormatCardinality formatCardinality : formatCardinalityList){
			int cardinality = formatCardinality.getCardinality();
			
			if (cardinality >= 0 && cardinality < maxCardinality){
				if (closestCardinality == null){
					closestCardinality = formatCardinality;
				}else{
					int currentDistance = Math.abs(closestCardinality.getCardinality() - maxCardinality);
					int newDistance = Math.abs(formatCardinality.getCardinality() - maxCardinality);
					if (newDistance < currentDistance){
						closestCardinality = formatCardinality;
					}
				}
			}
			
		}
		
		if (closestCardinality != null){
			return closestCardinality;
		}
		
		return formatCardinalityList.get(0); //giving up..
	}
	
	/**
	 * Collects calendar bin columns from every level of each non-page hierarchy, in hierarchy
	 * order and then depth order. A null hierarchy list gives an empty list.
	 */
	public static List<CategoryColumn> getListOfCalendarBinCategoryColumns(QueryProperties queryProperties){
		List<CategoryColumn> calendarBinCategoryColumnList = new ArrayList<CategoryColumn>();
		
			List<Hierarchy> hierarchiesToConsider = queryProperties.getHierarchyList();
			if (hierarchiesToConsider != null){
				for (Hierarchy hierarchy : hierarchiesToConsider){
					if (hierarchy != null && !hierarchy.isOnPage()){
		
						
						int maxDepth = hierarchy.getDepth();
						
						for (int depth = 1; depth <= maxDepth; depth++){
							CategoryColumn categoryColumn = hierarchy.getColumn(depth);
							
							if (categoryColumn != null && categoryColumn.isCalendarBin()){
								calendarBinCategoryColumnList.add(categoryColumn);
							}
							
						}
					}
				} // through hierarchies
			} // hierarchiesToConsider not null
		
		
		return calendarBinCategoryColumnList;
	}
	
	/**
	 * The original properties are passed on alongside the stripped copy because the columns to
	 * initialize, and the error handler that receives type errors, belong to the original query.
	 */
	public static void measureRangesAndSetupCalculatedColumnsForDataElements(DataErrorHandlerInterface dataErrorHandler, Filter rangeFilter, QueryProperties queryProperties){
		// removed period measures, post aggregate measures and count distinct measures
		QueryProperties modifiedQueryProperties = new QueryProperties(queryProperties);
		
		modifiedQueryProperties.removePeriodMeasures();
		modifiedQueryProperties.removePostAggregateMeasures();
		modifiedQueryProperties.removeCountDistinctMeasures();
		// measure ranges
		measureRangesForDynamicBinsAndSetupCalculatedColumns(dataErrorHandler, rangeFilter, modifiedQueryProperties, queryProperties);
		// run countDistinct queries to find the right format for a given category column.
		measureRangeForCalendarBinsAndSetupCalculatedColumns(dataErrorHandler, rangeFilter, modifiedQueryProperties, queryProperties);
	}
	
	/**
	 * For each calendar bin column of a non-page hierarchy, a format is measured against the
	 * stripped copy. The column is then initialized as a calendar bin with that format and given
	 * it as its format.
	 */
	public static void measureRangeForCalendarBinsAndSetupCalculatedColumns(DataErrorHandlerInterface dataErrorHandler, Filter rangeFilter, QueryProperties modifiedQueryProperties, QueryProperties originalQueryProperties){
		List<CategoryColumn> categoryColumnListToFindFormatsList = getListOfCalendarBinCategoryColumns(originalQueryProperties);

		for (CategoryColumn categoryColumn : categoryColumnListToFindFormatsList){
			
				if (categoryColumn != null){
					String format = determineCalendarFormatForCategoryColumn(categoryColumn, modifiedQueryProperties);
					categoryColumn.initializeForCalendarBin(format, modifiedQueryProperties.getUniqueIdentifierProvider(), modifiedQueryProperties.getDataErrorHandler());
					categoryColumn.setFormat(format, false);
				}
			
		}
	}
	
	
	/**
	 * True when at least one non-page hierarchy level is a dynamic range bin or a calendar bin;
	 * these are the same columns the two measuring steps act on.
	 */
	public static boolean hasSetupToPerform(QueryProperties queryProperties){
		List<CategoryColumn> categoryColumnList;
		
		categoryColumnList = getListOfDynamicCategoryColumns(queryProperties);
		if (categoryColumnList.size() > 0){
			return true;
		}
		
		categoryColumnList = getListOfCalendarBinCategoryColumns(queryProperties);
		if (categoryColumnList.size() > 0){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the same traversal as getListOfCalendarBinCategoryColumns but keeps dynamic range bins.
	 * The order of this list matches the order in which
	 * measureRangesForDynamicBinsAndSetupCalculatedColumns adds min and max measures.
	 */
	public static List<CategoryColumn> getListOfDynamicCategoryColumns(QueryProperties queryProperties){
		List<CategoryColumn> dynamicBinCategoryColumnList = new ArrayList<CategoryColumn>();
		

			List<Hierarchy> hierarchiesToConsider = queryProperties.getHierarchyList();
			if (hierarchiesToConsider != null){
				for (Hierarchy hierarchy : hierarchiesToConsider){
					if (hierarchy != null && !hierarchy.isOnPage()){
		
						
						int maxDepth = hierarchy.getDepth();
						
						for (int depth = 1; depth <= maxDepth; depth++){
							CategoryColumn categoryColumn = hierarchy.getColumn(depth);
							
							if (categoryColumn != null && categoryColumn.isDynamicRangeBin()){
								dynamicBinCategoryColumnList.add(categoryColumn);
							}
							
						}
					}
				} // through hierarchies
			} // hierarchiesToConsider not null
			

		
		return dynamicBinCategoryColumnList;
	}
	
	public static void measureRangesForDynamicBinsAndSetupCalculatedColumns(DataErrorHandlerInterface dataErrorHandler, Filter rangeFilter, QueryProperties modifiedQueryProperties, QueryProperties originalQueryProperties){
		final String METHOD_NAME = "measureRangesForDynamicBinsAndSetupCalculatedColumns(DataErrorHandlerInterface,Filter, QueryProperties,QueryProperties)";
		LogHelper.enter(Level.DEBUG, MY_CLASS, METHOD_NAME, dataErrorHandler, rangeFilter, modifiedQueryProperties, originalQueryProperties);

		


		
		// A fresh query is assembled instead of copying the original. It shares the original's
		// error handler, identifier provider, data definition, data source and detail filter,
		// takes copies of the original hierarchies and of the stripped measures, and then hides
		// all data items.
		QueryProperties localQueryProperties = new QueryProperties();
		localQueryProperties.setDataErrorHandler(originalQueryProperties.getDataErrorHandler());
		
		
		localQueryProperties.setUniqueIdentifierProvider(originalQueryProperties.getUniqueIdentifierProvider());
		localQueryProperties.setRomDataDefinition(originalQueryProperties.getRomDataDefinition());
		localQueryProperties.setDataSource(originalQueryProperties.getDataSource());
		localQueryProperties.setDataDetailFilter(originalQueryProperties.getDataDetailFilter());
		
		List<Hierarchy> hierarchyList = originalQueryProperties.getHierarchyList();
		for (Hierarchy hierarchy : hierarchyList){
			localQueryProperties.addHierarchy(new Hierarchy(hierarchy));
		}
		
		List<MeasureColumn> measureList = modifiedQueryProperties.getMeasureList();
		for (MeasureColumn measure : measureList){
			localQueryProperties.addMeasure(new MeasureColumn (measure));
		}

		
		localQueryProperties.hideAllDataItems();
		
		
		// Walks the original hierarchies, so the columns collected and later initialized are the
		// original query's objects, not the copies added above.
		List<Hierarchy> hierarchiesToConsider = originalQueryProperties.getHierarchyList();
		if (hierarchiesToConsider != null){
			
			List<CategoryColumn> categoryColumnList = new ArrayList<CategoryColumn>();
			for (Hierarchy hierarchy : hierarchiesToConsider){
				if (hierarchy != null &&  !hierarchy.isOnPage()){

					
					int maxDepth = hierarchy.getDepth();
					
					for (int depth = 1; depth <= maxDepth; depth++){
						CategoryColumn categoryColumn = hierarchy.getColumn(depth);
						
						if (categoryColumn != null){
							
							if (categoryColumn.isDynamicRangeBin()){
								categoryColumnList.add(categoryColumn);
								
								// Bound measures are named after the unbinned column; for example,
								// "Sales" gives "Sales#min" and "Sales#max".
								String dataItemIdentifierForBounds = categoryColumn.getUnbinnedColumnName();
								
								String minName = dataItemIdentifierForBounds + "#" + "min";
								MeasureColumn minMeasure = localQueryProperties.createNewMeasureWithAggregationBasedOnDataItem(categoryColumn.getName(),  minName, "min");
								minMeasure.setForTransfer();
								
								
								String maxName = dataItemIdentifierForBounds + "#" + "max";
								MeasureColumn maxMeasure = localQueryProperties.createNewMeasureWithAggregationBasedOnDataItem(categoryColumn.getName(),maxName, "max");
								maxMeasure.setForTransfer();
								
								
								
								// Min is added before max, so the bins' pairs end up as the last
								// result columns, in the order the bins are collected.
								localQueryProperties.addMeasure(minMeasure);
								localQueryProperties.addMeasure(maxMeasure);
							}
						}
						
					}
				}
			}
			
			// With no dynamic range bins, no query is run and nothing is initialized.
			if (categoryColumnList.size() > 0){
				// run query
				InternalResultInterface result = ResultQueryRunnerFactory.createSummarizedQueryRunner(localQueryProperties);
				result.initialize();
				
				// use the min and max values to set up the range of each dynamic bin
				if (!localQueryProperties.getDataErrorHandler().severeErrorExists()){
					
					// The summary query returns a single row. The min/max pairs are the last
					// columns, one pair per bin, in the order the bins were collected.
					int indexIntoLasrData = 0;
					
					// With n bins, the min/max pairs take the last 2n columns. For example, 5
					// result columns and 2 bins give a first min at index 1: the first bin reads
					// columns 1 and 2, and the second reads 3 and 4.
					int firstMinColumnIndex = result.getColumnCount() - 2 * categoryColumnList.size();
					if (result != null){
						for (CategoryColumn categoryColumn : categoryColumnList){
							int minColumnIndex = firstMinColumnIndex + 2 * indexIntoLasrData;
							int maxColumnIndex = minColumnIndex + 1;
							Object valueMax = result.getCellAt(0L, maxColumnIndex);
							Object valueMin = result.getCellAt(0L, minColumnIndex);
							// Both bounds must be Double. Otherwise the bin stays uninitialized,
							// and a severe queryFailed error is reported for each bound that is
							// not a Double, naming its class or null.
							if (valueMax instanceof Double && valueMin instanceof Double){
								categoryColumn.initializeForDynamicRange((Double)valueMin, (Double)valueMax, originalQueryProperties.getUniqueIdentifierProvider());
							}else{

								if(!(valueMin instanceof Double)) {
									String valueString;
									if (valueMin == null){
										valueString = null;
									}else{
										valueString = valueMin.getClass().getName();
									}
									DataError error = new DataError (ErrorLevel.Severe, ErrorType.queryFailed, new Exception ("Wrong type for the minimum value of " + categoryColumn.getUnbinnedColumnName()
											+ "." + valueString));
									originalQueryProperties.getDataErrorHandler().addError(error);
								}

								if(!(valueMax instanceof Double)) {
									String valueString;
									if (valueMax == null){
										valueString = null;
									}else{
										valueString = valueMax.getClass().getName();
									}
									DataError error = new DataError (ErrorLevel.Severe, ErrorType.queryFailed, new Exception ("Wrong type for the maximum value of " + categoryColumn.getUnbinnedColumnName()
											+ "." + valueString));
									originalQueryProperties.getDataErrorHandler().addError(error);
								}	
							}				
							// The pair index advances even when a bin fails, which keeps later
							// bins aligned with their columns.
							++indexIntoLasrData;
						}
					}
				}
		}
				
		}

		LogHelper.exit(Level.DEBUG, MY_CLASS, METHOD_NAME);
}
	
	
	
	
	/**
	 * Joins the calculated column expressions of non-dynamic-bin category columns and of all
	 * measures, each followed by ";\n"; two expressions a and b give "a;\nb;\n". Null properties
	 * give an empty string. The traversal order matches
	 * getComputedColumnNamesExcludingDynamicBins, so the i-th expression belongs to the i-th name.
	 */
	public static String getComputedColumnExpressionStringExcludingDynamicBin(QueryProperties queryProperties){
		StringBuilder expressionSet = new StringBuilder();
		
		// go through hierarchies and measures and collect the calculated column expressions, skipping dynamic range bins.
		
		if (queryProperties != null){
			List<Hierarchy> hierarchiesToConsider = queryProperties.getHierarchyList();
			for (Hierarchy hierarchy : hierarchiesToConsider){
				if (hierarchy != null){
					
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null){
						for (CategoryColumn categoryColumn : categoryColumnList){
							if (!categoryColumn.isDynamicRangeBin()){
								if (categoryColumn.hasCalculatedColumn()){
									List<CalculatedColumn> calculatedColumnList = categoryColumn.getCalculatedColumnList();
									for (CalculatedColumn calculatedColumn : calculatedColumnList){
										expressionSet.append(calculatedColumn.getCalculatedColumnExpression());
										expressionSet.append(";\n"); // need to add a semicolon, as there may be multiple statements.
									}
		 						} 
							}
						}
					}
				}

			}
			
			List<MeasureColumn> measuresToConsiderList = queryProperties.getMeasureList();
			
			if (measuresToConsiderList != null){
				for (MeasureColumn measureColumn : measuresToConsiderList){
					if (measureColumn != null){
		
						List<CalculatedColumn> calculatedColumnList = measureColumn.getCalculatedColumnList();
						for (CalculatedColumn calculatedColumn : calculatedColumnList){
							expressionSet.append(calculatedColumn.getCalculatedColumnExpression());
							expressionSet.append(";\n"); // need to add a semicolon, as there may be multiple statements.
						}
						
						
					}
				}
			}
		}
		return expressionSet.toString();
	}
	
	/**
	 * Returns the names of the calculated columns of hierarchies and measures, excluding dynamic range bins.
	 * @param queryProperties
	 * @return
	 */
	public static String[] getComputedColumnNamesExcludingDynamicBins(QueryProperties queryProperties){
		// Only category columns that are dynamic range bins are skipped; every non-null measure
		// contributes all of its calculated column names.
		List<String> listOfComputedColumns = new ArrayList<String>();
		
		if (queryProperties != null){
			List<Hierarchy> hierarchiesToConsider = queryProperties.getHierarchyList();
			for (Hierarchy hierarchy : hierarchiesToConsider){
				if (hierarchy != null){
					
					
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null){
						for (CategoryColumn categoryColumn : categoryColumnList){
							if (!categoryColumn.isDynamicRangeBin()){
								if (categoryColumn.hasCalculatedColumn()){
									List<CalculatedColumn> calculatedColumnList = categoryColumn.getCalculatedColumnList();
									for (CalculatedColumn calculatedColumn : calculatedColumnList){
										listOfComputedColumns.add(calculatedColumn.getName());
									}
		 						} 
							}
						}
					}

				}

			}
			
			List<MeasureColumn> measuresToConsiderList = queryProperties.getMeasureList();
			if (measuresToConsiderList != null){
				for (MeasureColumn measureColumn : measuresToConsiderList){
					if (measureColumn != null){
		
						List<CalculatedColumn> calculatedColumnList = measureColumn.getCalculatedColumnList();
						for (CalculatedColumn calculatedColumn : calculatedColumnList){
							listOfComputedColumns.add(calculatedColumn.getName());
						}
						
						
					}
				}
			}

		}
		
		return listOfComputedColumns.toArray(new String[listOfComputedColumns.size()]);
	}
	
	
	}
