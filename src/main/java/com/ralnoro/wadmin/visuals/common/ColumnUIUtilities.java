package com.ralnoro.wadmin.visuals.common;

import javax.swing.Icon;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.workspace.WAdminResource;

/**
 * How columns are shown: the name and icon of a column's type (0 character, 1 numeric).
 */
public final class ColumnUIUtilities
{
	private static WAdminResource bundle = WAdminResource.getBundle(ColumnUIUtilities.class);

	private ColumnUIUtilities()
	{
	}

	/** The icon of the column's type. */
	public static Icon getTypeIcon(IColumn column)
	{
		// Any column whose type is not numeric gets the character icon.
		return bundle.getImageIcon(isNumeric(column) ? "ColumnUIUtilities.Numeric.image" : "ColumnUIUtilities.Character.image", 16);
	}

	/** The name of the column's type. */
	public static String getTypeName(IColumn column)
	{
		return bundle.getString(isNumeric(column) ? "ColumnUIUtilities.Numeric.txt" : "ColumnUIUtilities.Character.txt");
	}

	private static boolean isNumeric(IColumn column)
	{
		// Only type 1 counts as numeric; a null column and every other type are shown as
		// character.
		return column != null && column.getType() == 1;
	}
}
