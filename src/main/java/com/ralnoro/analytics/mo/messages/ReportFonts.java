/*
 * Builds report font preferences, the font name and the title, header, axis and legend sizes, from
 * the messages bundle of the current thread's locale.
 */
package com.ralnoro.analytics.mo.messages;

import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;

public class ReportFonts
{
	public static ReportFontPreferences getReportFontPreferences()
	{
		// A new object is made on each call, so changes by one caller are not shared; missing keys
		// give empty strings.
		ReportFontPreferences fontPreferences = new ReportFontPreferences();

		fontPreferences.setFontName(Messages.getInstance().getValue("ReportFonts_FONT_TYPE_txt_lcl"));
		fontPreferences.setTitleFontSize(Messages.getInstance().getValue("ReportFonts_TITLE_FONT_SIZE_txt_lcl"));
		fontPreferences.setHeaderFontSize(Messages.getInstance().getValue("ReportFonts_HEADER_FONT_SIZE_txt_lcl"));
		fontPreferences.setAxisFontSize(Messages.getInstance().getValue("ReportFonts_AXIS_FONT_SIZE_txt_lcl"));
		fontPreferences.setLegendFontSize(Messages.getInstance().getValue("ReportFonts_LEGEND_FONT_SIZE_txt_lcl"));

		return fontPreferences;
	}
}
