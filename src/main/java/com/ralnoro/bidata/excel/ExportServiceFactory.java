/*
 * Static entry points that pass their argument to an implementation's getInstance. The
 * single-table service takes a bare model object, and the multi-data service takes report export
 * attributes.
 */
package com.ralnoro.bidata.excel;

import com.ralnoro.bidata.excel.impl.MultiDataExportService;
import com.ralnoro.bidata.excel.impl.SingleTableExportService;

/**
 * Each getter returns a new service of its implementation.
 */
public class ExportServiceFactory
{
	public static ExportService getSingleTableExportService(Object model)
	{
		return SingleTableExportService.getInstance(model);
	}

	public static ExportService getMultiDataExportService(ReportExportAttributes reportExportAttributes)
	{
		return MultiDataExportService.getInstance(reportExportAttributes);
	}
}
