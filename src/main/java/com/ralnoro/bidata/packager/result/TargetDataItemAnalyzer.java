/*
 * Decides whether the shared potential data item name is a category or a measure by setting one of
 * two flags on the shared analyzer data. It first searches the query data item list that
 * QueryDataItemFinder fills. Only when nothing matches there, and neither flag was already set,
 * does it search the data source data item list. The first name match decides and ends the search.
 * An unmatched name leaves both flags unchanged, which callers must treat as unknown.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.data.live.BusinessItem;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalDataItem;
import com.ralnoro.bireport.models.data.live.definition.QueryDataItem;
import com.ralnoro.bireport.models.data.live.definition.RelationalDataItem;

public class TargetDataItemAnalyzer extends AnalyzerThreadClass
{
	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	
	public TargetDataItemAnalyzer(
			PackageQueryAnalyzerData thePackageQueryAnalyzerData)
	{
		packageQueryAnalyzerData = thePackageQueryAnalyzerData;
	}
	
	@Override
	public void _run() throws Exception
	{
		// Decide whether the potential data item is a category or a measure
		analyzeDataDefinition(packageQueryAnalyzerData.getDataDefinition(), true);
	}

	
	/**
	 * The first match in list order wins. Since QueryDataItemFinder lists a child definition's
	 * items before its parents', a child item overrides a parent item with the same name.
	 */
	private void analyzeDataDefinition(
			DataDefinition dataDefinition, boolean doAnalyzeDataSource)
	{
		// First look in the query data items
		if (packageQueryAnalyzerData.getQueryDataItemList() != null)
		{
			for (QueryDataItem queryDataItem : packageQueryAnalyzerData.getQueryDataItemList())
			{
				if (queryDataItem instanceof RelationalDataItem)
				{
					RelationalDataItem relationalDataItem = (RelationalDataItem) queryDataItem;
					if (EqualsUtil.areEquals(packageQueryAnalyzerData.getPotentialDataItem(), relationalDataItem.getName()))
					{
						if (isCategorical(relationalDataItem))
						{
							packageQueryAnalyzerData.setTargetACategory(true);
						}
						else
						{
							packageQueryAnalyzerData.setTargetAMeasure(true);
						}
						// Returning here also skips the data source search, so a query item always
						// takes precedence over a data source item of the same name.
						return;
					}
				}
				else if (queryDataItem instanceof MultidimensionalDataItem)
				{
					MultidimensionalDataItem multidimensionalDataItem = (MultidimensionalDataItem) queryDataItem;
					if (EqualsUtil.areEquals(packageQueryAnalyzerData.getPotentialDataItem(), multidimensionalDataItem.getName()))
					{
						if (isCategorical(multidimensionalDataItem))
						{
							packageQueryAnalyzerData.setTargetACategory(true);
						}
						else
						{
							packageQueryAnalyzerData.setTargetAMeasure(true);
						}
						return;
					}
				}				}
		}
		// Nothing found yet
		if (packageQueryAnalyzerData.isTargetACategory() == false &&
				packageQueryAnalyzerData.isTargetAMeasure() == false &&
				packageQueryAnalyzerData.getDataSourceDataItemList() != null)
		{
			// This search is reached only when no query item matched. The flag test also skips it
			// when a flag was set before this run.
			for (DataItem dataItem: packageQueryAnalyzerData.getDataSourceDataItemList())
			{
				if (EqualsUtil.areEquals(packageQueryAnalyzerData.getPotentialDataItem(), dataItem.getName()))
				{
					if (isCategorical(dataItem))
					{
						packageQueryAnalyzerData.setTargetACategory(true);
					}
					else
					{
						packageQueryAnalyzerData.setTargetAMeasure(true);
					}
					return;
				}
			}
		}
	}

	/**
	 * Resolves usage in a fixed order. A query item's own usage decides first: "categorical" gives
	 * true and "quantitative" gives false. Otherwise its base object must be a DataItem, or the
	 * result is false. Next, that DataItem's usage is tested the same way. Last, its external
	 * reference is looked up as a data source column, using the shared error handler and socket
	 * timeout. Every other outcome returns false, so a measure is the default. For example, a
	 * query item with no usage whose base DataItem says "categorical" returns true without
	 * contacting the data source.
	 */
	private boolean isCategorical(
			BusinessItem businessItem)
	{
		BusinessItem userItem = null;
		if (businessItem instanceof QueryDataItem)
		{
			String usage = ((QueryDataItem) businessItem).getUsage();
			if (EqualsUtil.areEquals(usage, "categorical"))
			{
				return true;
			}
			if (EqualsUtil.areEquals(usage, "quantitative"))
			{
				return false;
			}
			userItem = ((QueryDataItem) businessItem).getBaseObject();
			if (!(userItem instanceof DataItem))
			{
				return false;
			}
		}
		else if(businessItem instanceof DataItem)
		{
			userItem = businessItem;
		}
		// Reached with null for a business item that is neither a QueryDataItem nor a DataItem.
		if (userItem == null)
		{
			return false;
		}
		String usage = ((DataItem) userItem).getUsage();
		if (EqualsUtil.areEquals(usage, "categorical"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(usage, "quantitative"))
		{
			return false;
		}
		// Look up the column in the data source
		String columnIdentifier = ((DataItem) userItem).getExternalReference();
		if (columnIdentifier != null)
		{
			// Only this step reaches the data source. It is taken just when both usage fields give
			// no answer and an external reference exists.
			DataSourceComponentInterface dataItemInterface = packageQueryAnalyzerData.getDataSource().getDataSourceComponent(columnIdentifier,
					packageQueryAnalyzerData.getDataErrorHandler(), packageQueryAnalyzerData.getSocketTimeout());
			if(dataItemInterface != null)
			{
				return DataSourceUtil.isUsageCategorical(dataItemInterface);
			}	
		}
		return false;
	}
}
