/*
 * Request body for an export job, naming the solution table to export and the output format. The
 * constructor fixes the export media type and job type in RequestBase. Both setters check a
 * non-null string against an enum before storing it.
 */
package com.ralnoro.analytics.mo.rest.reps.request;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

public class SolutionExportRequestRep extends RequestBase
{

	public static final String EXPORT_JOB_REQUEST_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.job.request.export+json";
	private static final long serialVersionUID = 1L;
	private final int version = 1;
	private String tableId;
	/**
	 * Holds the name of the csv constant, so a request that never sets a format asks for csv.
	 */
	private String exportFormat = MediaConst.ExportFormat.csv.name();


	public SolutionExportRequestRep(){

		super(EXPORT_JOB_REQUEST_MEDIA_TYPE_JSON, MediaConst.JobType.export);


	}

	/**
	 * @return the version
	 */
	@Override
	public int getVersion()
	{
		return this.version;
	}

	/**
	 * @return the tableId
	 */
	public String getTableId()
	{
		return this.tableId;
	}

	/**
	 * @param tableId
	 *            the tableId to set
	 */
	public void setTableId(final String tableId)
	{

		if ( tableId != null ){
			// Enum valueOf throws IllegalArgumentException unless the string exactly matches a
			// SolutionTable constant name, case included, so a bad id leaves the field as it was.
			MediaConst.SolutionTable.valueOf(tableId);
			this.tableId = tableId;
		} else {
			this.tableId = null;
		}

		this.tableId = tableId;
	}

	/**
	 * @return the exportFormat
	 */
	public String getExportFormat()
	{
		return this.exportFormat;
	}

	/**
	 * @param exportFormat
	 *            the exportFormat to set
	 */
	public void setExportFormat(final String exportFormat)
	{

		if ( exportFormat != null ){
			// Same check against ExportFormat: "csv" passes, but "CSV" throws before anything is
			// stored.
			MediaConst.ExportFormat.valueOf(exportFormat);
			this.exportFormat = exportFormat;
		} else {
			// Null clears the csv default instead of keeping it.
			this.exportFormat = null;
		}

	}


}
