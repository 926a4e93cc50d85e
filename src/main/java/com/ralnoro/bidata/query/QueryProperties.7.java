package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DynamicDataUtil;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumnHelper;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilCodeBlock;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryProperties implements QueryPropertiesInterface
{
	private RomDataDefinition _romDataDefinition;
	private DataSourceInterface _dataSource = null;
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	private List<MeasureColumn>_measureList = new ArrayList<MeasureColumn>();

	private Map<String, CodeDataItemInfo> _codeDataItemInfoMap = new HashMap<String, CodeDataItemInfo>();
	private Map<String, CodeBlockInfo> _codeBlockInfoMap = new LinkedHashMap<String, CodeBlockInfo>();
	
	private boolean _partiallyAggregatedData; // user wants to see partially aggregated data

	private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);

	/**
	 * Builds hidden columns for the code blocks. Blocks are walked in dependency order so that a
	 * block's generated column names are reserved before later blocks add columns that might
	 * collide with them.
	 */
	public void constructCodeBlockInformation()
	{
		boolean constructDynamicDataItems = DynamicDataUtil.doesDataSourceRequireCodeDataItems(_dataSource, _romDataDefinition);
		
		if (_romDataDefinition != null)
		{
			_codeDataItemInfoMap = RomUtilCodeBlock.getCodeDataItemInfoMap(_romDataDefinition,
					getDataProviderManager().getGeneratedTableCache(),
					constructDynamicDataItems);
			_codeBlockInfoMap = fillCodeBlockInfoMap(_codeDataItemInfoMap);

			if (_codeDataItemInfoMap != null && _codeDataItemInfoMap.size() > 0)
			{
				List<CodeBlockInfo> sortedCodeBlocks = IDependent.sortDependentList(
						_codeBlockInfoMap.values());

				for (CodeBlockInfo codeBlockInfo : sortedCodeBlocks)
				{
					List<CodeBlockGeneratedColumn> generatedCodeBlockColumnList = codeBlockInfo.getGeneratedColumns();

					for (CodeBlockGeneratedColumn codeBlockGeneratedColumn : generatedCodeBlockColumnList)
					{
						String reservedName = codeBlockGeneratedColumn.getName();
						_uniqueIdentifierProvider.reserveCalculatedColumnName(reservedName); 
					}

					List<ReferencedColumnInfo> referencedColumns = codeBlockInfo.getReferencedColumns();					
					if (referencedColumns != null)
					{
						for (ReferencedColumnInfo referencedColumn : referencedColumns)
						{
							String base = referencedColumn.getBase();
							if (base == null) 
							{
								// A reference without a base is resolved through its xref. For
								// LASR temp tables the xref is a server column name and is first
								// mapped back to the client column name when one exists.
								String xref = referencedColumn.getXref();
							
								if (_dataSource instanceof LasrTempTableDataSource) 
								{
									LasrTempTableDataSource generatedDataSource = (LasrTempTableDataSource)_dataSource;
									String clientColumnName = generatedDataSource.getExternalColumnNameForServerColumnName(xref);
									if (clientColumnName != null)
										xref = clientColumnName;
								}
								if (xref != null) 
								{
									RomAbstractDataItem romDataItemFromXref = 
											RomUtil.getRomDataItemFromXref(xref, _romDataDefinition);
									if (romDataItemFromXref != null)
										base = romDataItemFromXref.getName();
								}	
							}
							
							if (base != null)
							{
								// Referenced columns are placed on the page axis, so they are
								// fetched for the code block but not sent to the client.
								boolean renameServerColumnsThatAreReused = true;
								String axisOrArgument = "page";
								ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
								String format = referencedColumn.getFormat();
								
								if (format != null)
									columnOverrideAttributes.overrideFormat(format);
								
								boolean isCategorical = false;
								String usage = referencedColumn.getUsage();
								// An explicit usage overrides the data definition; any usage other
								// than categorical or quantitative leaves the column measure-like
								// without forcing quantitative.
								if (usage != null) 
								{
									if (usage.equals("categorical"))
									{
										columnOverrideAttributes.overrideAsCategorical();
										isCategorical = true;
									}
									else if (usage.equals("quantitative"))
										columnOverrideAttributes.overrideAsQuantitative();
								}
								else
									isCategorical = RomUtil.isCategorical(base, _romDataDefinition, getDataItemResolutionInfo());
								
								String label = referencedColumn.getLabel();
								if (label != null)
								{
									columnOverrideAttributes.overrideLabel(label);
								}
								String name = referencedColumn.getName();
								columnOverrideAttributes.overrideName(name);
								
								if (isCategorical) 
								{
									CategoryColumn category = createCategoryColumnFromRomDefinition(
											base, axisOrArgument, columnOverrideAttributes, renameServerColumnsThatAreReused);
									
									if (category != null)
										addHidden(category);
								}
								else 
								{
									MeasureColumn measure = createMeasureFromRomDefinition(base, axisOrArgument, null, null,
											renameServerColumnsThatAreReused, columnOverrideAttributes);
									if (measure != null)
									{
										// Measures feeding code blocks are only inputs, so they
										// are neither transferred nor post-aggregated.
										measure.setNotForTransfer();
										measure.setNeedPostAggregateResult(false);
	
										addHidden(measure);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds each named measure and adds it to the query; names that cannot be resolved are
	 * skipped. A null or empty list does nothing.
	 */
	public void constructListOfMeasureItems(List<String> identifierList, String axisOrArgument)
	{
		boolean renameServerColumnsThatAreReused = true;
		if(identifierList != null && identifierList.size()>0)
		{
			for(String measureName : identifierList)
			{
				MeasureColumn measure = createMeasureFromRomDefinition(measureName, axisOrArgument, null, null,
						renameServerColumnsThatAreReused);
				if (measure != null)
					addMeasure(measure);
			}
		}
	}

	
	private MeasureColumn createMeasureFromRomDefinition(String dataItemIdentifier,
			String axisOrArgument, String aggregation, String format,
			boolean renameServerColumnsThatAreReused)
	{
		return createMeasureFromRomDefinition(dataItemIdentifier, axisOrArgument, aggregation, format, 
			renameServerColumnsThatAreReused, new ColumnOverrideAttributes());
	}
	
	private MeasureColumn createMeasureFromRomDefinition(String dataItemIdentifier,
			String axisOrArgument, String aggregation, String format,
			boolean renameServerColumnsThatAreReused, ColumnOverrideAttributes overrideAttributes)
	{
		MeasureColumn measure = null;	
		
		String name = dataItemIdentifier;
		if (overrideAttributes.hasNameOverride()) 
			name = overrideAttributes.getName();

		// A measure already in the query under this name is reused; only its axis and transfer
		// flag change, and page-axis measures are never transferred.
		measure = getMeasureWithIdentifierName(name);
		if (measure != null)
		{
			measure.setAxis(axisOrArgument);
			  if (EqualsUtil.areEquals(axisOrArgument, "page"))
			  {
				  measure.setNotForTransfer();
			  }
			  else
				  measure.setForTransfer();

		}
		else
		{
			boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(
					dataItemIdentifier, _romDataDefinition);
			boolean isPredefinedDataItem = RomUtil.isPredefinedDataItem(dataItemIdentifier, _romDataDefinition);
			boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(dataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean isCodeDataItem = RomUtil.isSasCodeDataItem(dataItemIdentifier, _romDataDefinition, _dataSource,
					getDataItemResolutionInfo());
			boolean isScopedAggregateCalculationDataItem = RomUtil.isDataItemScopedAggregateCalculation(
					dataItemIdentifier, _romDataDefinition); 

			// Items that cannot be resolved are reported and yield null, so callers must check for
			// null before adding.
			if (!checkAndReportUnresolvableDataItem(dataItemIdentifier))
				return null;

			if (overrideAttributes.hasFormatOverride())
				format = overrideAttributes.getFormat();

			if (format == null)
				format = RomUtil.getMixedFormatNameForDataItem(dataItemIdentifier,
						_romDataDefinition, getDataItemResolutionInfo());

			String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier,
					_romDataDefinition);

			String label = RomUtil.getLabelForDataItem(dataItemIdentifier,
					_romDataDefinition, getDataItemResolutionInfo());

			if (overrideAttributes.hasLabelOverride())
				label = overrideAttributes.getLabel();

			// An aggregation passed by the caller takes precedence over the one stored in the data
			// definition.
			if (aggregation == null) // if not set by the caller explicitly
			{
				aggregation = RomUtil.getAggregationForDataItem(dataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			}

			String externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier,
					_romDataDefinition);

			String baseIdentifier = null;

			// The external column is checked only for plain items; calculated and code items may
			// have no real column behind them.
			if (externalColumnName != null && !isCalculatedDataItem && !isCodeDataItem)
			{
				if (!checkAndReportUnresolvableExternalColumn(externalColumnName))
					return null;
			}

			String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(
					externalColumnName, _dataSource);

			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(dataItemIdentifier, _romDataDefinition);
			boolean frequencyDataItem = false;
			boolean percentOfTotalDataItem = false;

			// An item with no server column that is neither calculated nor code can only be a
			// frequency count.
			if (serverColumnName == null && !isCalculatedDataItem && !isCodeDataItem)
				frequencyDataItem = true;

			TotalType totalType = null;

			String calculationString = null;

			if (isPredefinedDataItem)
			{
				baseIdentifier = RomUtil.getBaseIdentifierForPredefinedDataItem(
						dataItemIdentifier, _romDataDefinition);

				calculationString = RomUtil.getPredefinedCalculationForDataItem(
						dataItemIdentifier, _romDataDefinition);

				String stringTotal = RomUtil.getPredefinedTotalForDataItem(dataItemIdentifier,
						_romDataDefinition);
				totalType = TotalType.getTotalTypeFromRomString(stringTotal);

				// Maps the predefined calculation to the aggregation behind the percentage:
				// totalCountPercent uses totalCount, sumPercent uses sum, countPercent uses count.
				// A plain totalCount or any unknown calculation becomes a frequency item.
				if (EqualsUtil.areEquals("totalCountPercent", calculationString))
				{
					aggregation = "totalCount";
					percentOfTotalDataItem = true;
				}
				else if (EqualsUtil.areEquals("totalCount", calculationString))
					frequencyDataItem = true;
				else if (EqualsUtil.areEquals("sumPercent", calculationString))
				{
					percentOfTotalDataItem = true;
					aggregation = "sum";
					
				}
				else if (EqualsUtil.areEquals("countPercent", calculationString))
				{
					percentOfTotalDataItem = true;
					aggregation = "count";
				}
				else
					frequencyDataItem = true;
			}

			// A scoped aggregate calculation is checked before the calculated-item branch, so an
			// item that is both is built as a scoped measure.
			if (isScopedAggregateCalculationDataItem)
			{
				measure = createScopedMeasureColumn(dataItemIdentifier, axisOrArgument);
			}
			else if (isCalculatedDataItem)
			{
				RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(dataItemIdentifier,
						_romDataDefinition, getDataItemResolutionInfo());

				String expression = RomUtil
						.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());

				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				
				boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
				ReferencedDataItem referencedDataItem = new ReferencedDataItem(dataItemIdentifier, aggregatedValue, false);
				
				Object returnObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem,
						romCalculatedItem.getName(), expression, axisOrArgument,
						dataItemIdentifiersBeingResolved, 
						true,
						aggregation, timeframe, overrideAttributes, includeAssociatedColumn);

				if (returnObject instanceof MeasureColumn)
					measure = (MeasureColumn) returnObject;
			}				
			else if (isCodeDataItem)
			{
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				
				ReferencedDataItem referencedDataItem = new ReferencedDataItem(
						dataItemIdentifier, false, false);
				
				Object returnObject = createCalculatedMeasureOrHierarchyFromRomDefinition(
						referencedDataItem,
						dataItemIdentifier, "", axisOrArgument,
						dataItemIdentifiersBeingResolved, 
						true,
						aggregation, timeframe, overrideAttributes, includeAssociatedColumn);
				
				if (returnObject instanceof MeasureColumn)
					measure = (MeasureColumn) returnObject;
			}
			else if (percentOfTotalDataItem)
			{
				// A predefined percentage item has no server column of its own, so the base item
				// is added to the query first and its unbinned column is borrowed; if the base
				// cannot be found the column stays null.
				if (serverColumnName == null) // this is a predefined percentage data item
				{
					if (baseIdentifier != null)
					{
						addDataItemIdentifierIfItDoesNotExist(baseIdentifier);
						MeasureColumn measureOfBase = getMeasureWithIdentifierName(baseIdentifier);
						if (measureOfBase != null)
							serverColumnName = measureOfBase.getUnbinnedColumnName();
					}
				}

				// Percent-of-total is built in two measures: a hidden aggregated measure under a
				// fresh "_local_id_" name, then the visible post-aggregate calculation that
				// divides it by the total and takes the caller's identifier, so the two never
				// share a name.
				String aggregatedMeasureIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");
				// Percent-of-total values need a percentage format; a format from an override or
				// from the data item wins over this default.
				if (format == null)
					format = "PERCENT8.2"; // percentage needs to be set for percent of total measures
				
				MeasureColumn aggregatedMeasure = null;
			
				// Count percentages on detail data use an unbinned hidden count column fed through
				// a count-as-missing-or-one calculation rather than aggregating the server column
				// directly.
				if (EqualsUtil.areEquals(aggregation, "count")
						&& isDetail())
				{
					/* Even if the format of the cell is binned format,
					 * percentages are calculated from the real data.
					 * No need to bin that column.
					 */

					String originalDataItemIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");
					String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
							_dataErrorHandler, getQueryLimits().getSocketTimeout());	
					String binOption = "none";
					
					MeasureColumn originalMeasure = new MeasureColumn(
							originalDataItemIdentifier, axisOrArgument, format, 
							dataType, label, aggregation, serverColumnName, 
							binOption, isUserChosenFormat, getCalculationSupportInfo());					
					originalMeasure.setNotForTransfer();
					addMeasure(originalMeasure);
					
					boolean isPostAggregateCalculation = false;
					CalculationOperation calculation = CalculationOperation.getInstanceForCountAsMissingOrOne(originalDataItemIdentifier, _dataErrorHandler);
									
					aggregatedMeasure =
						MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
							aggregatedMeasureIdentifier, axisOrArgument, label, format, aggregation, calculation, 
							binOption, dataType, isPostAggregateCalculation);
				}
				else
				{
					if (EqualsUtil.areEquals(aggregation, "totalCount"))
						aggregatedMeasure = MeasureColumnHelper.getInstanceForFrequency(getCalculationSupportInfo(),
							aggregatedMeasureIdentifier, format, axisOrArgument, label);
					else
					{
						String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
								_dataErrorHandler, getQueryLimits().getSocketTimeout());
	
						String binOption = "none";
						aggregatedMeasure = new MeasureColumn(
								aggregatedMeasureIdentifier, axisOrArgument, format, 
								dataType, label, aggregation, serverColumnName, 
								binOption, isUserChosenFormat, getCalculationSupportInfo());
					}
				}
				
				// The aggregated helper always stays hidden but must keep its post-aggregate
				// result, because the percent-of-total calculation reads it after aggregation.
				aggregatedMeasure.setNotForTransfer();
				aggregatedMeasure.setNeedPostAggregateResult(true);
				addMeasure(aggregatedMeasure);
				
				CalculationOperation calculation = null;
				// With partially aggregated data the percentage must stay re-aggregatable, so a
				// different calculation is chosen and the client is told which aggregation to use.
				if (_partiallyAggregatedData)
				{
					calculation = CalculationOperation.getInstanceForAggregatablePercentOfTotal(aggregatedMeasureIdentifier, 
							totalType, _dataErrorHandler);
				}
				else
				{
					calculation = CalculationOperation.getInstanceForPercentOfTotal(aggregatedMeasureIdentifier, 
							totalType, _dataErrorHandler);
				}
				
				measure	= MeasureColumn.getInstanceForPostAggregegateCalculation(
						getCalculationSupportInfo(),
						dataItemIdentifier, axisOrArgument, label, format, calculation);
				
				if (_partiallyAggregatedData)
				{ 
					measure.addProperty("partiallyAggregatedAggregationForClient", aggregation);
				}
				measure.addProperty("calculationName", calculationString);
			}
			else if (frequencyDataItem)
			{
				measure = MeasureColumnHelper.getInstanceForFrequency(getCalculationSupportInfo(),
						dataItemIdentifier, format, axisOrArgument, label);
				measure.addProperty("calculationName", calculationString);
			}
			else if (aggregation == null)
			{
				measure	= MeasureColumn.getInstanceForCount(
						dataItemIdentifier, axisOrArgument, label, serverColumnName);
			}
			else
			{
				String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
						_dataErrorHandler, getFastSocketTimeout());

				String binOption = RomUtil.getBinOptionForDataItem(
						dataItemIdentifier, _romDataDefinition);

				boolean serverColumnAlreadyUsed = isServerColumnAlreadyInUse(serverColumnName);
				boolean isQueryTypeOneThatDesiresServerColumnRenames = 
					isQueryTypeOneThatDesiresServerColumnRenameForMeasure();
				// Renaming needs all three: the caller allows it, the server column is already
				// taken, and the query is procedural.
				boolean renameColumn = renameServerColumnsThatAreReused && 
					serverColumnAlreadyUsed && 	isQueryTypeOneThatDesiresServerColumnRenames;
								
				String instantiatedDataItemIdentifier = name;
				String instantiatedAxis = axisOrArgument;
				if (renameColumn)
				{
					// When another column already reads this server column, the raw measure is
					// added hidden under "<identifier>#beforeRename" on the page axis, and the
					// visible measure is a calculation over it that keeps the real identifier and
					// axis.
					instantiatedDataItemIdentifier = dataItemIdentifier + "#" + "beforeRename";
					instantiatedAxis = "page";
				}
				
				measure = new MeasureColumn(
						instantiatedDataItemIdentifier, instantiatedAxis, format, 
						dataType, label, aggregation, serverColumnName, 
						binOption, isUserChosenFormat, getCalculationSupportInfo()); 
				
				if (renameColumn)
				{
					measure.setNotForTransfer();
					addMeasure(measure);
					CalculationOperation calculation = CalculationOperation.getInstanceForDataItem(instantiatedDataItemIdentifier,
							getDataErrorHandler());
					CalculationSupportInfo calculationSupportInfo = getCalculationSupportInfo();
					calculation.recursivelyResolveLength(calculationSupportInfo);
					
					measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo,
							dataItemIdentifier, axisOrArgument, label,
							format, aggregation, calculation, binOption, dataType,
							false);
				}
				
				String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
				
				measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
				
				if (EqualsUtil.areEquals(aggregation, "countDistinct") &&
						getQueryLimits().getIgnoreMissingInCountDistinct())
					measure.addProperty("va.IgnoreMissingInCountDistinct", "true");
			}
		}
		// Runs for reused and new measures alike, and also when measure ends up null.
		RomUtilDataDefinition.attachTotalOmissionProperty(measure, _romDataDefinition);
		
		return measure;		
	}
	
	/**
	 * True when any measure or category already uses the name as its binned or unbinned column. A
	 * null name matches columns whose name is also null.
	 */
	public boolean isServerColumnAlreadyInUse (String serverColumnName)
	{
		for (MeasureColumn measureColumn: _measureList)
		{
			if (EqualsUtil.areEquals(measureColumn.getUnbinnedColumnName(), serverColumnName))
				return true;
			else if (EqualsUtil.areEquals(measureColumn.getBinnedColumnName(), serverColumnName))
				return true;
		}
	
		List<CategoryColumn> categoryColumnList = getCategoryColumnList();

		for (CategoryColumn categoryColumn : categoryColumnList)
		{		
			if (categoryColumn != null)
			{
				if (EqualsUtil.areEquals(categoryColumn.getUnbinnedColumnName(), serverColumnName))
					return true;
				else if (EqualsUtil.areEquals(categoryColumn.getBinnedColumnName(), serverColumnName))
					return true;	
			}
		}
			
		return false;
	}

	/**
	 * Only procedural query definitions rename reused server columns.
	 */
	public boolean isQueryTypeOneThatDesiresServerColumnRenameForCategory()
	{
		boolean returnValue = false;
		
		if (isProceduralQueryDefinition())
			returnValue = true;
		
		return returnValue;
	}
	
	public boolean isQueryTypeOneThatDesiresServerColumnRenameForMeasure()
	{
		boolean returnValue = false;
		
		if (isProceduralQueryDefinition())
			returnValue = true;
		
		return returnValue;
	}


}
