/*
 * Serves report XML held in memory as the raw input stream that the report-loading path reads,
 * encoding the string as UTF-8 bytes. A null or empty string marks the provider as missing
 * something; openRawInputStream then returns null instead of throwing, so callers should check
 * isMissingSomething first. findExistingEntry always throws, because no repository entry exists.
 */
package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Internal strategy for working with a report using a raw report XML document held
 * as a String.  The raw input stream is built from the UTF-8 bytes of the string.
 * 
 */
class SASReportContentXmlStringProvider extends AbstractSASReportContentProvider {

	/* *************************************************
	 * Member Variables
	 * *************************************************
	 */
	private String xmlString;


	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider()
	 */
	public SASReportContentXmlStringProvider() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider(AbstractSASContentProvider)
	 */
	public SASReportContentXmlStringProvider(AbstractSASContentProvider aSource) {
		super(aSource);
	}

	protected boolean isMissingXmlString() {
		// An empty string counts as missing just like null, so "" fails load validation with
		// "Missing Report Xml String".
		return (xmlString == null || xmlString.length() == 0);
	}
	
	@Override
	public boolean isMissingSomething() {
		return this.isMissingXmlString();
	}
	@Override
	public String getErrorMsgIfMissingSomething() {
		String errorMsg = null;
		if (this.isMissingXmlString()) {
			errorMsg = "Missing Report Xml String";
		}
		return errorMsg;
	}


	

	@Override
	protected InputStream openRawInputStream() throws SASReportException {

		InputStream in = null;

		if (!isMissingSomething()) {
			
			// Every Java platform must support UTF-8, so the catch below should not run in
			// practice, but the checked exception still has to be handled.
			try {

				in = new ByteArrayInputStream(getXmlString().getBytes("UTF-8"));
	
			} catch (UnsupportedEncodingException uee) {
				String message;
				// Uses the cause's message when there is one, otherwise a fixed text.
				if (uee.getCause() == null) {
					message = "UnsupportedEncodingError opening input stream from xml string ";
				} else {
					message = uee.getCause().getMessage();
				}
				throw new SASReportException(SASReportException.OPERATION_FAILED, message, uee);
			}
			
		}
		
		return in;
	}

	public String getXmlString() {
		return xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}

	@Override
	public EntryInterface findExistingEntry() throws SASReportException {

		// An unchecked exception, not null, so callers cannot mistake a missing entry for a lookup
		// result.
		throw new UnsupportedOperationException("XmlStringProvider cannot provide an EntryInterface");
	}


}
