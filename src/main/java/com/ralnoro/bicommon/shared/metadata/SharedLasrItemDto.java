package com.ralnoro.bicommon.shared.metadata;

import java.io.Serializable;

/**
 * Describes a table loaded in an analytic server, as offered to the user in a list of data sets: its label,
 * display name (library tag and table name), metadata name, folder path and location (a url path such as
 * /Folder/tablename).
 */
public class SharedLasrItemDto implements Serializable
{
	/**
	 * Kept at 1 so Java serialization still reads an item written by an earlier shape of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String label;
	/**
	 * Every field is null until set; nothing checks that the location agrees with the folder path
	 * and item name.
	 */
	private String displayName;
	private String itemName;
	private String itemLocation;
	private String itemFolderPath;

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public String getItemLocation()
	{
		return itemLocation;
	}

	public void setItemLocation(String itemLocation)
	{
		this.itemLocation = itemLocation;
	}

	public String getItemFolderPath()
	{
		return itemFolderPath;
	}

	public void setItemFolderPath(String itemFolderPath)
	{
		this.itemFolderPath = itemFolderPath;
	}
}
