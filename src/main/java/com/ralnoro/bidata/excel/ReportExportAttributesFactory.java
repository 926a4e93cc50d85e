/*
 * Static access point whose getter delegates to DefaultReportExportAttributes.getInstance.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.excel.impl.DefaultReportExportAttributes;

public class ReportExportAttributesFactory
{
	public static ReportExportAttributes getReportExportAttributes()
	{
		return DefaultReportExportAttributes.getInstance();
	}
}
