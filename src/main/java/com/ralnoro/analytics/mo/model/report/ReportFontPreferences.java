/*
 * Holds the font name and the title, header, axis and legend font sizes for a report, all kept as
 * strings. Every field starts as an empty string, so getters return text until a setter stores
 * something else. The sizes are neither parsed nor checked here.
 */
package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;

/**
 * Object that contains the font preference settings for the report.
 */
public class ReportFontPreferences
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String fontName;
    private String titleFontSize;
    private String headerFontSize;
    private String axisFontSize;
    private String legendFontSize;

    public ReportFontPreferences()
    {
        this.fontName = "";
        this.titleFontSize = "";
        this.headerFontSize = "";
        this.axisFontSize = "";
        this.legendFontSize = "";
    }

    public String getAxisFontSize()
    {
        return this.axisFontSize;
    }

    public String getFontName()
    {
        return this.fontName;
    }

    public String getLegendFontSize()
    {
        return this.legendFontSize;
    }

    public String getHeaderFontSize()
    {
        return this.headerFontSize;
    }

    public String getTitleFontSize()
    {
        return this.titleFontSize;
    }

    public void setAxisFontSize(String axisFontSize)
    {
        this.axisFontSize = axisFontSize;
    }

    /**
     * The argument, named fontType, becomes the value that getFontName returns.
     */
    public void setFontName(String fontType)
    {
        this.fontName = fontType;
    }

    public void setLegendFontSize(String legendFontSize)
    {
        this.legendFontSize = legendFontSize;
    }

    /**
     * The argument is stored as the header size that getHeaderFontSize returns.
     */
    public void setHeaderFontSize(String teaderFontSize)
    {
        this.headerFontSize = teaderFontSize;
    }

    public void setTitleFontSize(String titleFontSize)
    {
        this.titleFontSize = titleFontSize;
    }
}
