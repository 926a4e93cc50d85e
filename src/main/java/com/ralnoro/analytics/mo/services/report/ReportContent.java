package com.ralnoro.analytics.mo.services.report;

/**
 * A ReportContent is a class that generates some static content for a report.
 */
public interface ReportContent
{
	/**
	 * Called when the content should be added to the report
	 */
	public void addContent();
	
	/**
	 * Indicates whether the content should be displayed first on the report
	 * @return true if the content goes first, else false
	 */
	public boolean isFirst();
}
