package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.excel.impl.MultiDataExportService;
import com.ralnoro.bidata.excel.impl.SingleTableExportService;

/**
 * Each getter returns the implementation's shared instance rather than a new service.
 */
public class ExportServiceFactory
{
	public static ExportService getSingleTableExportService()
	{
		return SingleTableExportService.getInstance();
	}

	public static ExportService getMultiDataExportService()
	{
		return MultiDataExportService.getInstance();
	}
}
