/*
 * Builds default report font preferences: the font name Helvetica, and title, header, axis and
 * legend sizes each given as the string "12".
 */
package com.ralnoro.analytics.mo.util;

import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;

public class DefaultReportFonts {
    public static final String FONT_TYPE = "Helvetica";
    public static final String TITLE_FONT_SIZE = "12";
    public static final String HEADER_FONT_SIZE = "12";
    public static final String AXIS_FONT_SIZE = "12";
    public static final String LEGEND_FONT_SIZE = "12";
    
    /**
     * Creates a new instance on each call, so a caller can change the result without affecting
     * what later calls return.
     */
    public static ReportFontPreferences getReportFontPreferences() {
        ReportFontPreferences fontPreferences = new ReportFontPreferences();
        fontPreferences.setFontName(FONT_TYPE);
        fontPreferences.setTitleFontSize(TITLE_FONT_SIZE);
        fontPreferences.setHeaderFontSize(HEADER_FONT_SIZE);
        fontPreferences.setAxisFontSize(AXIS_FONT_SIZE);
        fontPreferences.setLegendFontSize(LEGEND_FONT_SIZE);

        return fontPreferences;
    }
}
