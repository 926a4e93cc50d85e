/*
 * Collects every DataItem reachable from the data source's business item folder into the shared
 * list, walking nested folders depth-first. A missing data source records a severe
 * dataSourceNotFound error and leaves the list as it was.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bireport.models.data.live.BusinessItemFolder;
import com.ralnoro.bireport.models.data.live.BusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.DataSource;

import java.util.ArrayList;
import java.util.List;

public class DataSourceDataItemFinder extends AnalyzerThreadClass
{
	private PackageQueryAnalyzerData packageQueryAnalyzerData;

	public DataSourceDataItemFinder(PackageQueryAnalyzerData packageQueryAnalyzerData)
	{

		this.packageQueryAnalyzerData = packageQueryAnalyzerData;
	}

	@Override
	public void _run() throws Exception
	{
		DataSource ds = packageQueryAnalyzerData.getDataDefinition().getDataSourceObject();
		// Returning here leaves the shared list null unless something created it earlier, so
		// readers must allow for null.
		if (ds == null)
		{
			errors.add(new DataError(ErrorLevel.Severe,
			                         ErrorType.dataSourceNotFound,
			                         new Exception("No valid data source.")));
			return;
		}

		BusinessItemFolder businessItemFolder = ds.getBusinessItemFolder();
		addDataItemsFromFolder(businessItemFolder);
	}

	/**
	 * Items are added in list order, and each subfolder is descended into where it appears, so a
	 * folder holding A, then a subfolder with B and C, then D yields A, B, C, D. Null folders,
	 * null content lists and entries of any other type are skipped.
	 */
	private void addDataItemsFromFolder(BusinessItemFolder businessItemFolder)
	{

		if (businessItemFolder != null)
		{
			List<BusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
			if (businessItemList != null)
			{
				for (BusinessItemFolderContentInterface businessItemFolderContent : businessItemList)
				{
					if (businessItemFolderContent instanceof DataItem)
					{
						addDataItem((DataItem)businessItemFolderContent);
					} else if (businessItemFolderContent instanceof BusinessItemFolder)
					{
						addDataItemsFromFolder((BusinessItemFolder)businessItemFolderContent);
					}
				}
			}
		}
	}

	private void addDataItem(DataItem item)
	{

		// The list is created only when the first item arrives, so a tree with no data items
		// leaves it null rather than empty.
		if (packageQueryAnalyzerData.getDataSourceDataItemList() == null)
		{
			packageQueryAnalyzerData.setDataSourceDataItemList(new ArrayList<DataItem>());
		}

		packageQueryAnalyzerData.getDataSourceDataItemList().add(item);
	}
}
