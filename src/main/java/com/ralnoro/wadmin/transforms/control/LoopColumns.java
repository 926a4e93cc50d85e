package com.ralnoro.wadmin.transforms.control;

/**
 * The columns of the status table of a loop: one row per iteration, with the iteration's handle, its
 * parameter values, its start and end times, its return code and the job that ran it.
 */
public class LoopColumns
{
	/**
	 * Name, type (1 numeric, 2 character), length and description of each column.
	 */
	private static final Object[][] COLUMNS = {
		{ "HANDLENAME", Integer.valueOf(2), Integer.valueOf(32), "Handle of the iteration" },
		{ "PARAMETERS", Integer.valueOf(2), Integer.valueOf(1024), "Parameter values of the iteration" },
		{ "JOBNAME", Integer.valueOf(2), Integer.valueOf(256), "Job run by the iteration" },
		{ "STARTTIME", Integer.valueOf(1), Integer.valueOf(8), "Start time of the iteration" },
		{ "ENDTIME", Integer.valueOf(1), Integer.valueOf(8), "End time of the iteration" },
		{ "STATUS", Integer.valueOf(1), Integer.valueOf(8), "Return code of the iteration" }
	};

	public LoopColumns()
	{
	}

	/**
	 * The XML of the columns, for the Columns association of the status work table.
	 */
	public String getColumnXML()
	{
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < COLUMNS.length; i++)
		{
			Object[] c = COLUMNS[i];
			// Type 1 becomes N; every other type becomes C.
			boolean numeric = ((Integer) c[1]).intValue() == 1;
			// Only indices 3 and 4, STARTTIME and ENDTIME, get the datetime format, so reordering
			// COLUMNS moves it. Names and descriptions are appended without escaping and must hold
			// no quote, ampersand or angle bracket. STARTTIME gives SASColumnType="N"
			// SASColumnLength="8" SASFormat="DATETIME20.".
			xml.append("<Column Name=\"").append(c[0]).append("\" SASColumnName=\"").append(c[0])
			   .append("\" SASColumnType=\"").append(numeric ? "N" : "C")
			   .append("\" SASColumnLength=\"").append(c[2])
			   .append("\" Desc=\"").append(c[3])
			   .append("\" SASFormat=\"").append(numeric && i >= 3 && i <= 4 ? "DATETIME20." : "")
			   .append("\" />");
		}
		// The columns follow one another with no enclosing element.
		return xml.toString();
	}
}
