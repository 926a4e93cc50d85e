/*
 * Collects the query data items visible to a data definition by walking from the shared analyzer
 * data's definition up through each parent that is itself a DataDefinition. At every level it
 * appends the relational and multidimensional items from the business items to the shared query
 * data item list, creating that list on first use. Because the nearest definition is read first,
 * its items come before any parent's items. TargetDataItemAnalyzer reads this list and stops at
 * the first name match, so this finder must run before it for the list to be used.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.BusinessItemsContentInterface;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalDataItem;
import com.ralnoro.bireport.models.data.live.definition.QueryDataItem;
import com.ralnoro.bireport.models.data.live.definition.RelationalDataItem;

import java.util.ArrayList;
import java.util.List;

class QueryDataItemFinder extends AnalyzerThreadClass
{
	/**
	 * Shared state: the definition to start from comes from here, and the found items are written
	 * back here.
	 */
	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	
	public QueryDataItemFinder(
			PackageQueryAnalyzerData thePackageQueryAnalyzerData)
	{
		packageQueryAnalyzerData = thePackageQueryAnalyzerData;
	}

	@Override
	public void _run() throws Exception
	{
		// Collect the relational and multidimensional data items of the data definition and its parent definitions
		DataDefinition dataDef = packageQueryAnalyzerData.getDataDefinition();
		while(dataDef != null)
		{	
			BusinessItems businessItems = dataDef.getBusinessItems();
			if (businessItems != null)
			{
				List<BusinessItemsContentInterface> businessItemList = businessItems.getBusinessItemsContentList();
				if (businessItemList != null)
				{
					// Any business item kind other than the two tested below is skipped without an
					// error.
					for (BusinessItemsContentInterface businessItem : businessItemList)
					{
						if (businessItem instanceof RelationalDataItem)
						{
							RelationalDataItem relationalDataItem = (RelationalDataItem) businessItem;
							addDataItem(relationalDataItem);
						}
						else if (businessItem instanceof MultidimensionalDataItem)
						{
							MultidimensionalDataItem multidimensionalDataItem = (MultidimensionalDataItem) businessItem;
							addDataItem(multidimensionalDataItem);
						}
					}
				}
			}
			ReportElement parent = dataDef.getParent();
			// The walk ends when the parent is absent or is some other ReportElement, so a
			// definition nested inside a non-definition element stops the chain.
			dataDef = (parent == null) ? null :
					(parent instanceof DataDefinition) ? (DataDefinition) parent : null;
		}
	}

	private void addDataItem(
			QueryDataItem queryDataItem)
	{
		// Created lazily, so the list stays null when no level holds a matching item; readers must
		// handle null.
		if (packageQueryAnalyzerData.getQueryDataItemList() == null)
		{
			packageQueryAnalyzerData.setQueryDataItemList(new ArrayList<QueryDataItem>());
		}
		// Duplicates are not filtered: an item named in both a child and its parent is added
		// twice, child first.
		packageQueryAnalyzerData.getQueryDataItemList().add(queryDataItem);
	}
}
