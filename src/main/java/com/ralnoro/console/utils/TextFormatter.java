package com.ralnoro.console.utils;

import com.ralnoro.workspace.WAdminResource;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats the log messages.
 *
 * 
 */
public class TextFormatter extends Formatter
{
	/**
	 * Handle for WAdminResource
	 */
	protected static WAdminResource bundle = new WAdminResource(TextFormatter.class);
	
	/**
	 * This method will format the log record according to a predefined format.
	 *
	 * @param rec The LogRecord to format.
	 * @return String Formatted String that's ready for display.
	 */
	public String format(LogRecord rec)
	{
		StringBuffer bfr = new StringBuffer();
		
		long time = rec.getMillis();
		Date date = new Date(time);

		// A null message becomes an empty string, so the format call never receives null.
		String strMessage = rec.getMessage();
		if (strMessage == null)
			strMessage = "";

		// The resource format gets its arguments in this order: message, date, then localized
		// level name.
		bfr.append(bundle.formatString("TextFormatter.LogRecordMessage.fmt.txt", strMessage, date, rec.getLevel().getLocalizedName()));
		// Each record ends with the platform line separator, so every entry in the log is on its
		// own line.
		bfr.append(System.getProperty("line.separator"));

		return (bfr.toString());
	}
}
