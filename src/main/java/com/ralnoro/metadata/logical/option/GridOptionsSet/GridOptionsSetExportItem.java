/*
 * Export item for a grid options set that passes name, ID and type straight through to
 * DefaultExportItem.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;

public class GridOptionsSetExportItem extends DefaultExportItem
{
	public GridOptionsSetExportItem(String name, String id, TransportableTypeInterface type)
	{
		super(name, id, type);
	}
}
