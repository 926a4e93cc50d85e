package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.report.repository.EntryInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class SASFileContent extends SASContent implements ISASFileContent
{
	private static final Logger logger = Logger.getLogger(SASFileContent.class); 
	
	private byte[] bytes;
	private String type;
	
	/**
	 * The array is stored without copying, so later changes by the caller affect what is written.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "EI_EXPOSE_REP2", justification = "Internal object")
	public SASFileContent(String type, byte[] bytes)
	{
		this.type = type;
		this.bytes = bytes;
	}
	
	/**
	 * write the content of the sas file to the report repository entry.
	 * 
	 * @param reportEntry destination for the important content
	 * @throws Exception thrown if problem writing file
	 */
	@Override
	protected void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception 
	{
		IOException ioe = null;

		OutputStream out = null;
		try {
			// Write permission is checked before the stream is opened.
			out = SASReportUtils.getOutputStreamVerifyWritePermission(reportEntry);
			ReportReposHelper.copy(new ByteArrayInputStream(this.bytes), out);
		}
		finally {
			// Closing failures are logged and then rethrown below, but if the copy itself threw,
			// that exception is replaced by this one.
			ioe = ReportReposHelper.closeAndReturnAnyIOException(out);
			if (ioe != null)
			{
				logger.warn("IOException while writing/closing file stream: " + ioe.getMessage(), ioe);
			}
		}
		
		// re-throw IOException from closing the stream
		if (ioe != null) {
			throw ioe;
		}
	}
	
	@Override
	public boolean isMissingSomething() 
	{
		// Counts as missing when either of them is null.
		return (this.bytes == null) || (this.type == null);
	}

	@Override
	public String getErrorMsgIfMissingSomething() 
	{		
		if (isMissingSomething())
		{
			return "Missing bytes and/or type";
		}
		return null;
	}

	@Override
	public byte[] getBytes() 
	{
		// Returns a copy; throws if bytes is null.
		return this.bytes.clone();
	}

	@Override
	public String getType() 
	{
		return this.type;
	}

}
