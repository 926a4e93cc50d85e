package com.ralnoro.bicommon.export.office;

/**
 * ExcelDirectives is used to provide general information on how to write out a table cell to
 * Excel.
 */
public class ExcelDirectives
{
	public boolean missing;
	public boolean treatAsText;
	public double value;
	public String format;
	public String formula;
	
	public ExcelDirectives()
	{
		init();
	}
	
	/**
	 * Resets every field so one instance can be reused per cell; value returns to NaN rather than
	 * 0 so an unset value cannot pass for a real zero.
	 */
	public void init()
	{
		missing = false;
		treatAsText = false;
		value = Double.NaN;
		format = null;
		formula = null;
	}
}
