package com.ralnoro.ci.services.common.report.render;

/**
 * Defines text in a localized language for renderers.
 *
 */
public class LocalizedProperties {

	// localized text, some of which may have various substitutions. 
	private String _page;
	/**
	 * PageNumberEventsHelper replaces {0} with the current page and {1} with the total page count.
	 */
	private String _pageXofY;
	private String _tableOfContents;
	private String _reportSection;
	
	/**
	 * Values are stored as given, with no null check.
	 */
	public LocalizedProperties(final String page, final String pageXofY, final String tableOfContents, final String reportSection) {
		_page = page;
		_pageXofY = pageXofY;
		_tableOfContents = tableOfContents;
		_reportSection = reportSection;
	}
	
	public String getPage() { return _page; }
	public String getPageXofY() { return _pageXofY; }
	public String getTableOfContents() { return _tableOfContents; }
	public String getReportSection() { return _reportSection; }
}
