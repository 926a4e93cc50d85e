package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;

import java.io.InputStream;

/**
 * Internal strategy for working with a SAS Report content from the repository when supplied with 
 * a location that points to a report within the SAS Repository.
 * 
 * The raw input stream and the <code>EntryInterface</code> are obtained through the location using the 
 * <code>SessionContextInterface</code> associated with this provider.
 * 
 */
class SASReportContentRepositoryProvider extends AbstractSASReportContentProvider {


	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider()
	 */
	public SASReportContentRepositoryProvider() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider(AbstractSASContentProvider)
	 */
	public SASReportContentRepositoryProvider(AbstractSASContentProvider aSource) {
		super(aSource);
	}

	@Override
	public boolean isMissingSomething() {
		// The checks are short-circuited in the same order as the messages below, so the reported
		// message matches the first check that fails.
		return this.isMissingSasLocation() || this.isLocationMissingSomething() || this.isMissingSessionContext();
	}
	@Override
	public String getErrorMsgIfMissingSomething() {
		String errorMsg = null;
		if (this.isMissingSasLocation()) {
			errorMsg = "Missing location";
		} else if (this.isLocationMissingSomething()) {
			errorMsg = this.getSasLocation().getErrorMsgIfMissingSomething();
		} else if (this.isMissingSessionContext()) {
			errorMsg = "Missing Session Context";
		}
		return errorMsg;
	}


	

	@Override
	protected InputStream openRawInputStream() throws SASReportException {

		InputStream in = null;

		// Returns null rather than throwing when the location or session is missing.
		if (!isMissingSomething()) {
			
			in = this.getSasLocation().openRawInputStream(getSessionContext());
		}
		
		return in;
	}

	@Override
	public EntryInterface findExistingEntry() throws SASReportException {

		EntryInterface entry = null;

		// Null is returned rather than an exception when the provider is incomplete.
		if (!isMissingSomething()) {
			
			entry = this.getSasLocation().findExistingEntry(getSessionContext());
		}
		
		return entry;
	}



}
