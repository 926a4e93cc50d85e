/*
 * Stores a renderer's locale, a LocalizedProperties bundle, a table-of-contents list and two
 * feature flags. Each constructor fills these fields once. The text getters pass through to the
 * bundle, and the other getters return the stored fields. The two list-taking constructors turn on
 * the table of contents, while the locale-and-pattern constructor turns it off.
 */
package com.ralnoro.ci.services.common.report.render;

import java.util.List;
import java.util.Locale;

/**
 * RendererProperties holds the locale, localized text and optional features
 * (table of contents, cover page) used by a renderer.
 */

public class RendererProperties
{
    private LocalizedProperties _localizedProperties;
    private boolean _includeTableOfContents;
    private List<String> _tableOfContents;
    private Locale _locale;
    private boolean _includeCoverPage;

    /**
     * Initializing constructor
     */
    public RendererProperties(Locale locale, LocalizedProperties localizedProperties,
            List<String> tableOfContents, boolean includeCoverPage)
    {
        _locale = locale;
        _localizedProperties = localizedProperties;
        // Set to true whatever tableOfContents holds, even null, and RenderForHtml logs a warning
        // whenever this flag is true.
        _includeTableOfContents = true;
        _tableOfContents = tableOfContents;
        _includeCoverPage = includeCoverPage;
    }

    /**
     * Initializing constructor
     */
    @Deprecated
    public RendererProperties(Locale locale, String pageText, String ofText, String tocText,
    		String reportSectionText,
            List<String> tableOfContents, boolean includeCoverPage)
    {
    	_locale = locale;
    	// The page-X-of-Y pattern is built by joining the texts with {0} and {1} placeholders. For
    	// example, "Page" and "of" give "Page {0} of {1}".
    	_localizedProperties = new LocalizedProperties(
    			pageText,
    			pageText + " {0} " + ofText + " {1}",
    			tocText,
    			reportSectionText);
        _includeTableOfContents = true;
        _tableOfContents = tableOfContents;
        _includeCoverPage = includeCoverPage;
    }

    /**
     * Simple way to use this when a page X of Y is available
     *
     * @param pageXofY localized "page X of Y" pattern
     */
    public RendererProperties(Locale locale, String pageXofY)
    {
        _locale = locale;
        // Only the pattern is supplied here and the other three texts are empty strings.
        // _tableOfContents is left null, so getTableOfContents returns null for this constructor.
        _localizedProperties = new LocalizedProperties("", pageXofY, "", "");
        _includeTableOfContents = false;
        _includeCoverPage = false;
    }

    public String getPageText()
    {
        return _localizedProperties.getPage();
    }

    public String getPageXofY()
    {
        return _localizedProperties.getPageXofY();
    }

    public String getTocText()
    {
        return _localizedProperties.getTableOfContents();
    }

    public String getReportSectionText()
    {
        return _localizedProperties.getReportSection();
    }

    public List<String> getTableOfContents()
    {
        return _tableOfContents;
    }

    public boolean getIncludeTableOfContents()
    {
        return _includeTableOfContents;
    }

    public boolean getIncludeCoverPage()
    {
        return _includeCoverPage;
    }

    /**
     * Replaces only the locale. The localized texts set in the constructor are not rebuilt to
     * match it.
     */
    public void setLocale(Locale locale)
    {
    	_locale = locale;
    }

    public Locale getLocale()
    {
    	return _locale;
    }

	public LocalizedProperties getLocalizedProperties() {
		return _localizedProperties;
	}
}
