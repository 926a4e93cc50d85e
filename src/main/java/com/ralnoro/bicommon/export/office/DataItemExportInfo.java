/*
 * Carries one data item's export settings in public mutable fields that callers read and assign
 * directly; the constructor starts every field unset.
 */
package com.ralnoro.bicommon.export.office;

import java.util.Locale;

public class DataItemExportInfo 
{
	public int dataType;
	public String format;
	public String excelFormat;
	public boolean exportAsTextIfCustomFormatted;
	public boolean isFormatSupported;
	public String levelName;
	public String dataItemName;
	public boolean isRolledUpColumn;
	public int rowHierarchyIdentifierIndex;
	public int columnHierarchyIdentifierIndex;
	public int maxRowHierarchyIdentifierIndex;
	public int maxColumnHierarchyIdentifierIndex;
	public boolean isGrandTotalsVisible;
	public String aggregation;
	public Locale locale;

	public DataItemExportInfo()
	{
		// Each int field starts at -1, a value kept apart from a real index or code of 0.
		dataType = -1;
		format = null;
		excelFormat = null;
		isFormatSupported = false;
		exportAsTextIfCustomFormatted = false;
		levelName = null;
		dataItemName = null;
		isRolledUpColumn = false;
		// All four hierarchy indexes share the -1 marker, so check for it before using one as a
		// position.
		rowHierarchyIdentifierIndex = -1;
		columnHierarchyIdentifierIndex = -1;
		maxRowHierarchyIdentifierIndex = -1;
		maxColumnHierarchyIdentifierIndex = -1;
		isGrandTotalsVisible = false;
		aggregation = null;
		locale = null;
	}
}
