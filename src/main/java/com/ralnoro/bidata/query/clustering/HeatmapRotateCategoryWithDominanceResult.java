package com.ralnoro.bidata.query.clustering;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.BidataConstantsHelper;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.SimpleResultSorter;
import com.ralnoro.bidata.result.postAggregate.UniqueAxisMembers;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Presents a sorted result rotated so that each unique combination of column-axis and row-axis
 * members becomes one row. Columns are laid out in this order: the pass-through axis columns, one
 * weight column per event, an optional dominant event column, then one column per event that holds
 * a weight only where that event is the row's dominant one.
 */
public class HeatmapRotateCategoryWithDominanceResult extends AbstractSingleResultComposite
{
	//The respective HeatmapDefintion
	public HeatMapDefinition _heatMapDefinition = null;

	boolean _initialized = false;

	private List<Object> _eventList = new ArrayList<Object>();
	private List<Integer> _originalColumnsToPassThroughList = new ArrayList<Integer>();
	private List<Integer> _uniqueMemberRowIndiceList = new ArrayList<Integer>();
	private List<LinkedHashMap<Object, Double>> _mapEventLevelToWeightList = new ArrayList<LinkedHashMap<Object, Double>>();
	private List<GenericSyntheticColumn> _rotatedCategoryEventColumnList = new ArrayList<GenericSyntheticColumn>();
	private List<Object> _dominantEventList = new ArrayList<Object>();
	private List<GenericSyntheticColumn> _rotatedDominantEventColumnList = new ArrayList<GenericSyntheticColumn>();
	private QueryProperties _queryProperties = null;

	public HeatmapRotateCategoryWithDominanceResult(QueryProperties properties, HeatMapDefinition heatMapDefinition, InternalResultInterface internalResultToRotate)
	{
		//sort
		List<String> dataItemsToSortList = new ArrayList<String>();

		String columnAxisDataItemIdentifier = heatMapDefinition.getDataItemIdentifierOnColumnAxis();
		String rowAxisDataItemIdentifier = heatMapDefinition.getDataItemIdentifierOnRowAxis();

		// The column axis is added before the row axis, so rows are ordered by column axis
		// members first; initialize also handles combinations whose rows are not adjacent.
		dataItemsToSortList.add(resolveDataItemIdentifierToSortOn(columnAxisDataItemIdentifier, properties));
		dataItemsToSortList.add(resolveDataItemIdentifierToSortOn(rowAxisDataItemIdentifier, properties));

		// All later reads go through the sorted wrapper, so stored row indices refer to sorted
		// positions, not to the input result.
		_result = new SimpleResultSorter(dataItemsToSortList, internalResultToRotate, properties);

		_heatMapDefinition = heatMapDefinition;

		_queryProperties = properties;
	}

	/**
	 * If the axis on which we will rotate has sort on 'raw or custom' and there is only one linked column we are going to sort on, during rotation we might have to sort on that linked column instead of its custom binned helper.
	 * @param identifier An identifier for the variable on which we will rotate.
	 * @param properties The query properties of this request.
	 * @return Returns the supplied identifier, unless the supplied identifier was a custom category column containing one linked column for sorting and having sort set to 'raw or custom'.
	 */
	public String resolveDataItemIdentifierToSortOn(String identifier, QueryProperties properties)
	{
		String returnvalue = identifier;

		CategoryColumn categoryColumn = properties.getCategoryColumnWithIdentifierName(identifier);

		String sortOn = RomUtil.getSortOnForIdentifier(identifier, properties.getRomDataDefinition());

		if(categoryColumn!=null)
		{
			// The linked column is used only when exactly one exists; with zero or several linked
			// columns the identifier itself is kept.
			if(EqualsUtil.areEquals(sortOn, "raw") || EqualsUtil.areEquals(sortOn, "custom"))
			{
				List<String> linkedColumnList = categoryColumn.getLinkedColumnIdentifierList();
				if(linkedColumnList.size()==1)
				{
					returnvalue = linkedColumnList.get(0);
				}
			}
		}

		return returnvalue;
	}

	private List<Integer> getOriginalColumnsToPassThroughList()
	{
		List<Integer> returnList = new ArrayList<Integer>();

		String columnAxisDataItemIdentifier = _heatMapDefinition.getDataItemIdentifierOnColumnAxis();
		String rowAxisDataItemIdentifier = _heatMapDefinition.getDataItemIdentifierOnRowAxis();

		int columnIndex = -1;

		// An identifier that cannot be found (-1) is left out, so the pass-through list can hold
		// fewer than two entries and every later column offset shifts.
		columnIndex = ResultHelper.getColumnIndexForIdentifierLookingAtOriginalNames(columnAxisDataItemIdentifier, _result);

		if(columnIndex!=-1)
		{
			returnList.add(Integer.valueOf(columnIndex));
		}

		columnIndex = ResultHelper.getColumnIndexForIdentifierLookingAtOriginalNames(rowAxisDataItemIdentifier, _result);

		if(columnIndex!=-1)
		{
			returnList.add(Integer.valueOf(columnIndex));
		}

		return returnList;
	}

	/**
	 * Initialize the synthetic columns.
	 * 
	 */
	@Override
	public void initialize()
	{
		// This guard makes repeated calls do nothing, so the event and dominant lists are built
		// only once.
		if(!_initialized)
		{
			super.initialize();

			_originalColumnsToPassThroughList = getOriginalColumnsToPassThroughList();

			String prefixToken = _heatMapDefinition.getDominantEventPrefix();

			String categoryDataItemIdentifier = _heatMapDefinition.getCategoryDataItemIdentifier();		
			int columnIndexOfEvent = ResultHelper.getColumnIndexForIdentifierLookingAtOriginalNames(categoryDataItemIdentifier, _result);

			String weightDataItemIdentifier = _heatMapDefinition.getHeatIndexVariable();
			int columnIndexOfWeight = ResultHelper.getColumnIndexForIdentifierLookingAtOriginalNames(weightDataItemIdentifier, _result);

			Set<UniqueAxisMembers> uniqueMembersOnRowSet = new LinkedHashSet<UniqueAxisMembers>();
			LinkedHashMap<Object, Double> eventToWeightMap = new LinkedHashMap<Object, Double>();
			LinkedHashMap<UniqueAxisMembers, Integer> uniqueMembersIndexMap = new LinkedHashMap<UniqueAxisMembers, Integer>();
			List<Double> dominantEventWeightList = new ArrayList<Double>();

			//loop over rows of pre-aggregated data, and build a set of all unique axis members, optional more than 1 column, meaning we get all unique combinations.
			SortedSet<Object> uniqueEventSet = new TreeSet<Object>();

			// NaN as a start value is always replaced, because the first weighted row of each axis
			// combination sets it in the else branch.
			Double dominantEventWeight = Double.NaN;
			for(long rowIndex = 0; rowIndex < _result.getTotalRowCount(); rowIndex++)
			{
				UniqueAxisMembers uniqueMembersOnRow = new UniqueAxisMembers(rowIndex, _result, _originalColumnsToPassThroughList);

				Object event = _result.getCellAt(rowIndex, columnIndexOfEvent);
				// Events are collected even from rows whose weight is missing, so such events
				// still get columns, filled with NaN.
				uniqueEventSet.add(event);

				Object weight = _result.getCellAt(rowIndex, columnIndexOfWeight);
				//rows with a missing weight are ignored in our heat map
				if(weight instanceof Double)
				{
					// When the combination has already been seen, the row adds to that
					// combination's map, even when its rows are not next to each other.
					// If the same event repeats within a combination, the later weight overwrites
					// the earlier one.
					if(uniqueMembersOnRowSet.contains(uniqueMembersOnRow))
					{
						int workingIndex = uniqueMembersIndexMap.get(uniqueMembersOnRow);
						eventToWeightMap = _mapEventLevelToWeightList.get(workingIndex);
						dominantEventWeight = dominantEventWeightList.get(workingIndex);
						eventToWeightMap.put(event, (Double)weight);

						// Only a strictly greater weight replaces the dominant event, so on a tie
						// the first event seen is kept. The entry of this row's combination is
						// updated.
						if (EqualsUtil.areEquals(MathUtil.TRUE_DOUBLE, MathUtil.greaterThan((Double) weight, dominantEventWeight)))
						{
							_dominantEventList.set(workingIndex, event);
							dominantEventWeight = (Double)weight;
							dominantEventWeightList.set(workingIndex, dominantEventWeight);
						}
					}
					else
					{
						uniqueMembersOnRowSet.add(uniqueMembersOnRow);
						// The first weighted row of a combination is its representative row;
						// pass-through cells are read from it.
						_uniqueMemberRowIndiceList.add((int)rowIndex);

						eventToWeightMap = new LinkedHashMap<Object, Double>();
						eventToWeightMap.put(event, (Double)weight);
						_mapEventLevelToWeightList.add(eventToWeightMap);
						
						_dominantEventList.add(event);
						dominantEventWeight = (Double) weight;
						uniqueMembersIndexMap.put(uniqueMembersOnRow, _dominantEventList.size() - 1);
						dominantEventWeightList.add(dominantEventWeight);
					}
				}
			}

			//make sure to add all events so we are able to add columns for any possible cluster Id
			int clusterCount = _heatMapDefinition.getClusterCount();
			if(clusterCount>0)
			{
				// Ids 1 to clusterCount are added as Doubles so that a column exists for every
				// cluster, even one with no rows. For example, with clusterCount 3 and events
				// {1.0, 3.0}, the event list becomes [1.0, 2.0, 3.0].
				for(int clusterIndex=1; clusterIndex<=clusterCount; clusterIndex++)
				{
					Double expectedCluster = new Double((double)clusterIndex);
					if(!uniqueEventSet.contains(expectedCluster))
					{
						uniqueEventSet.add(expectedCluster);
					}
				}
			}

			// The TreeSet orders events by natural order, which fixes the column order. Mixing
			// event types that cannot be compared makes adding them fail.
			_eventList = new ArrayList<Object>(uniqueEventSet);

			//create columns for all events as well for as the dominant event column
			ColumnInfoInterface eventColumnInfo = _result.getColumnInfo(columnIndexOfEvent);
			ColumnInfoInterface weightColumnInfo = _result.getColumnInfo(columnIndexOfWeight);

			GenericSyntheticColumnSet rotatedCategorySyntheticColumnSet = _heatMapDefinition.getRotatedCategorySyntheticColumnSet();

			_rotatedCategoryEventColumnList = createSyntheticColumns(rotatedCategorySyntheticColumnSet, prefixToken, _eventList, eventColumnInfo, weightColumnInfo, "rotatedCategory", _queryProperties.getClientLocale(), _queryProperties.getClientLocale());

			GenericSyntheticColumnSet rotatedDominantCategorySyntheticColumnSet = _heatMapDefinition.getRotatedDominantCategorySyntheticColumnSet();

			_rotatedDominantEventColumnList = createSyntheticColumns(rotatedDominantCategorySyntheticColumnSet, prefixToken, _eventList, eventColumnInfo, weightColumnInfo, "rotatedDominantCategory", _queryProperties.getClientLocale(), _queryProperties.getClientLocale());

			_initialized = true;
		}
	}
	
	private List<GenericSyntheticColumn> createSyntheticColumns(GenericSyntheticColumnSet syntheticColumnSet, String prefixToken, List<Object> eventList, ColumnInfoInterface eventColumnInfo, ColumnInfoInterface weightColumnInfo, String purpose, Locale languageLocale, Locale numericFormatLocale)
	{
		List<GenericSyntheticColumn> eventColumnList = new ArrayList<GenericSyntheticColumn>();

		// With no synthetic column set, the list is empty and no columns of that kind exist;
		// getCellAt and getColumnInfo offset by the list size.
		if(syntheticColumnSet!=null)
		{
			for(int eventIndex=0; eventIndex<eventList.size(); eventIndex++)
			{
				Object event = eventList.get(eventIndex);

				//create synthetic column for each unique event
				String name = syntheticColumnSet.getName();

				//get the label
				String label = "";

				//Todo: localize the normal case as well in this method
				if(prefixToken != null && EqualsUtil.areEquals(prefixToken,"clusterId"))
				{
					//append clusterId label + single whitespace
					label = LocalizeHelper.getLocalizedToken("cluster.clusterId.Tooltip.txt", languageLocale) + " ";
				}

				//append to label value of event as string
				label = label + getFormattedEvent(event, eventColumnInfo, languageLocale, numericFormatLocale);

				String group = null;
				String format = weightColumnInfo.getFormatToApply();
				String axis = "column";

				GenericSyntheticColumn columnInfo = GenericSyntheticColumn.getInstanceForDoubleQuantatative(name, label, format, group, purpose, axis);

				String uniqueIdentifier = syntheticColumnSet.getName()+"-"+syntheticColumnSet.makeUniqueName("ri");
				columnInfo.setResultUniqueIdentifier(uniqueIdentifier);
				eventColumnList.add(columnInfo);
			}
		}
		return eventColumnList;
	}

	/** 
	 * Transform the input event / category column into a string with the correct format
	 * - If the column input is numeric, apply the SAS format of the column
	 * - Return 'missing' if the value is empty
	 * 
	 * @param columnValue the column value
	 * @param eventColumnInfo the column info
	 * @param languageLocale the language locale
	 * @param numericFormatLocale the locale to use to format numbers
	 * 
	 **/
	private String getFormattedEvent(Object columnValue, ColumnInfoInterface eventColumnInfo, Locale languageLocale, Locale numericFormatLocale)
	{
		String formattedEvent = StringUtil.toString(columnValue);
				
		if(BidataConstantsHelper.isOutputTypeNumeric(eventColumnInfo.getDataType()))
		{		
			String format = eventColumnInfo.getFormatToApply();	
		
			double value = Double.NaN;
					
			if(columnValue instanceof Double)
			{
				value = (Double)columnValue;
			}
			else //we have a string! need to transform to a double
			{
				//parse the category format string to Double
				value = Double.parseDouble((String)columnValue);
			}
				
			formattedEvent = StringUtil.getFormattedStringForDouble(format, value, numericFormatLocale);
		}
		// The result is also checked for blank after formatting, so a format that produces only
		// whitespace is shown as the missing label as well.
		if(formattedEvent.trim().isEmpty())
		{
			formattedEvent = LocalizeHelper.getLocalizedToken("missing.txt", languageLocale);
		}
		return formattedEvent;
	}

	@Override
	public long getTotalRowCount()
	{
		// Counts unique axis combinations, not the rows of the sorted result.
		if(_uniqueMemberRowIndiceList!=null)
		{
			return _uniqueMemberRowIndiceList.size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public long getActualDataRowCount()
	{
		return getTotalRowCount();
	}

	@Override
	public int getColumnCount()
	{
		int dominantEventColumnCount = 0; 
		// The dominant column slot is counted from the definition flag, as getCellAt and
		// getColumnInfo also do.
		if (_heatMapDefinition.dominantEventColumnExists())
		{
			dominantEventColumnCount = 1;
		}
		
		return _originalColumnsToPassThroughList.size() + _rotatedCategoryEventColumnList.size() + dominantEventColumnCount + _rotatedDominantEventColumnList.size();
	}

	@Override
	public Object getCellAt(long row, int column)
	{
		Object cell = null;

		if(_result!=null)
		{
			// Pass-through cells come from the combination's representative row in the sorted
			// result.
			if(column < _originalColumnsToPassThroughList.size())
			{
				int columnIndex = _originalColumnsToPassThroughList.get(column);

				Integer representativeRowIndex = _uniqueMemberRowIndiceList.get((int)row);

				cell = _result.getCellAt(representativeRowIndex, columnIndex);
			}
			else
			{
				LinkedHashMap<Object, Double> eventToWeightMap = _mapEventLevelToWeightList.get((int)row);

				//Because each event should become a different column in our report, we have
				//to check the column index being passed to see if we have a hit.

				//first get the corresponding event for the column index

				//subtract number of original columns from column index
				int columnIndex = column - _originalColumnsToPassThroughList.size();

				//check if we are within the range of the rotated category events
				if(_rotatedCategoryEventColumnList.size() > columnIndex)
				{
					Object event = _eventList.get(columnIndex);

					//do we have the event in the corresponding map to rows?
					if (eventToWeightMap.containsKey(event))
					{
						//then grab the cell value (heat index, the event matched will already have the right name as the column been labeled after the event)
						cell = eventToWeightMap.get(event);
					}
					else
					{
						//else we have to put a null value in
						cell = Double.NaN;
					}
				}
				else //in case a dominant event column is enabled, we need to determine when to query the dominant category column, and when the normal rotate category columns (aka rotate events)
				{
					//Here we check if the supplied column is greater then all category columns
					columnIndex = columnIndex - _rotatedCategoryEventColumnList.size();

					//Now, we have to check the range of columns we should 'reserve' for the one dominant event column (purpose: dominantCategory)
					if(columnIndex == 0 && _heatMapDefinition.dominantEventColumnExists())
					{
						//First make sure the row index is valid
						if(row < _dominantEventList.size())
						{
							//in this case we return the event belonging to the dominant category for this row'
							cell = _dominantEventList.get((int)row);
						}
					}
					else //else we know the column index is greated then the single dominant event column 
					{
						//NOTE: always subtract 1 from column index once we know that it is greater than the one dominant event column
						if (_heatMapDefinition.dominantEventColumnExists())
						{
							// Skips the single dominant slot so the index lines up with the event
							// list again, as getColumnInfo does at its matching step.
							columnIndex--;
						}
						
						//when in this block, it means we have a rotated dominant event column
						//now we must NOT only check if the event matches one of those in the rotated categories, but also, that the event is the dominant event for this row. Since with this action, we are essentially going to put a dominant event in every cell, this time around for the column.
						if(_eventList.size() > columnIndex)
						{
							Object event = _eventList.get(columnIndex);

							//get the dominant event for current row
							Object dominantEvent = _dominantEventList.get((int)row);

							// A rotated dominant column shows a weight only for the row's dominant
							// event; every other cell is NaN, so each row has at most one value
							// here.
							if(EqualsUtil.areEquals(event,dominantEvent))
							{
								//do we have the event in the corresponding map to rows?
								if (eventToWeightMap.containsKey(event))
								{
									//then grab the cell value (heat index, the event matched will already have the right name as the column been labeled after the event)
									cell = eventToWeightMap.get(event);
								}
								else
								{
									//else we have to put a null value in
									cell = Double.NaN;
								}
							}
							else
							{
								//else we have to put a null value in
								cell = Double.NaN;
							}
						}
					}
				}
			}
		}

		return cell;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		ColumnInfoInterface columnInfo = new InvalidColumnInfo();

		if(_result!=null)
		{
			if(columnIndex < _originalColumnsToPassThroughList.size())
			{
				columnIndex = _originalColumnsToPassThroughList.get(columnIndex);
				columnInfo = _result.getColumnInfo(columnIndex);
			}
			else
			{
				columnIndex = columnIndex - _originalColumnsToPassThroughList.size();

				if(_rotatedCategoryEventColumnList.size() > columnIndex)
				{
					columnInfo = _rotatedCategoryEventColumnList.get(columnIndex);
				}
				else //we have to check the range of the column index for the one dominant event column (purpose: dominantCategory)
				{
					//Here we check if the supplied column is greater then all category columns
					columnIndex = columnIndex - _rotatedCategoryEventColumnList.size();

					//Now, we have to check the range of columns we should 'reserve' for the one dominant event column (purpose: dominantCategory)
					if(columnIndex == 0 && _heatMapDefinition.dominantEventColumnExists())
					{
						//Else we get the column info for the already prepared dominant event column definition
						columnInfo = _heatMapDefinition.getDominantEvent();
					}
					else //else we are outside range of expected 'dominant event' columns, so we check the one rotated dominant event columns we set before 
					{
						// Skips the dominant event slot so the index matches the rotated dominant
						// column list.
						if (_heatMapDefinition.dominantEventColumnExists())
						{
							columnIndex--;
						}

						if(_rotatedDominantEventColumnList.size() > columnIndex)
						{
							columnInfo = _rotatedDominantEventColumnList.get(columnIndex);
						}
					}
				}
			}
		}

		return columnInfo;
	}
}
