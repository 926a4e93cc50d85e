/*
 * Collects the data items of one type from a DataSource's business item folder, each call building
 * a new list. Both methods scan only the folder's own content list without descending further, and
 * a null source, folder or content list gives an empty list instead of null.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bireport.models.data.live.BusinessItemFolder;
import com.ralnoro.bireport.models.data.live.BusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.DynamicDataItem;
import com.ralnoro.bireport.models.data.live.GeneratedDataItem;

import java.util.ArrayList;
import java.util.List;

public class RomUtilDataSource {

	
	/**
	 * Results keep the order of the folder's content list, and entries of any other type are
	 * skipped.
	 */
	public static List<GeneratedDataItem> getGeneratedDataItemList(DataSource dataSource) {
		// Find all the GeneratedDataItem in the DataSource.
		List<GeneratedDataItem> generatedDataItemList = new ArrayList<GeneratedDataItem>();
		if (dataSource != null) {
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null) {
				List<BusinessItemFolderContentInterface> businessItemContentList = businessItemFolder.getBusinessItemFolderContentList();
				if (businessItemContentList != null) {
					for (BusinessItemFolderContentInterface businessItemContent : businessItemContentList) {
						// instanceof is false for null entries, so null elements in the content
						// list are passed over without error.
						if (businessItemContent instanceof GeneratedDataItem) {
							generatedDataItemList.add((GeneratedDataItem)businessItemContent);
						}
					}
				}
			}
		}
		return generatedDataItemList;
	}
	

	
	/**
	 * Walks the same content list as getGeneratedDataItemList but keeps only DynamicDataItem
	 * entries.
	 */
	public static List<DynamicDataItem> getDynamicDataItemList(DataSource dataSource) {
		// Find all the DynamicDataItem in the DataSource.
		List<DynamicDataItem> dynamicDataItemList = new ArrayList<DynamicDataItem>();
		if (dataSource != null) {
			BusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null) {
				List<BusinessItemFolderContentInterface> businessItemContentList = businessItemFolder.getBusinessItemFolderContentList();
				if (businessItemContentList != null) {
					for (BusinessItemFolderContentInterface businessItemContent : businessItemContentList) {
						if (businessItemContent instanceof DynamicDataItem) {
							dynamicDataItemList.add((DynamicDataItem)businessItemContent);
						}
					}
				}
			}
		}
		// Never null, so callers can iterate the result without a check.
		return dynamicDataItemList;
	}
	

}
