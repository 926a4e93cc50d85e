/*
 * String keys under which the export commands store and read their attributes: the response,
 * output type, locale, charset, content headers and model, plus optional flags that ExportCommand
 * copies onto the loaded command only when they are present.
 */
package com.ralnoro.bicommon.export.office.commands;

/**
 * A list of attribute names expected by the various commands.
 */
public abstract class AttributeNames {
	public static final String RESPONSE            = "response";
	public static final String OUTPUT_TYPE         = "outputType";
	public static final String LOCALE              = "locale";
	public static final String CHARSET             = "charset";
	public static final String CONTENT_TYPE        = "content_type";
	public static final String CONTENT_DISPOSITION = "content_disposition";
	public static final String MODEL               = "model";

	public static final String AUTOSIZE_COLUMN_HEADERS = "autosizeColumnHeaders";
	public static final String VARIANT_LOCALE          = "variantLocale";
	public static final String TOTALS_PLACEMENT        = "summaryTotalsPlacement";

}
