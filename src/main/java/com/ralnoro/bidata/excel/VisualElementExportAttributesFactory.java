/*
 * Static access point whose getter delegates to DefaultVisualElementExportAttributes.getInstance.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.excel.impl.DefaultVisualElementExportAttributes;

public class VisualElementExportAttributesFactory
{
	public static VisualElementExportAttributes getVisualElementExportAttributes()
	{
		return DefaultVisualElementExportAttributes.getInstance();
	}
}
