package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportBundle;
import com.ralnoro.bicommon.shared.repository.SASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportMetadata;
import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bicommon.shared.repository.location.SASLocationFactory;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.report.repository.EntryInterface;

import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Internal strategy for working with a SAS Report Bundle content from the repository when supplied with 
 * a location that points to a report within the SAS Repository.
 * 
 * The <code>EntryInterface</code> is looked up through the location using the 
 * <code>SessionContextInterface</code> associated with this provider.
 * 
 * The report itself is loaded through a SASReportContentRepositoryProvider.
 * 
 */
class SASReportBundleContentRepositoryProvider extends AbstractSASReportBundleContentProvider {

	
	private static final Logger logger = Logger.getLogger(SASReportBundleContentRepositoryProvider.class);
	



	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider()
	 */
	public SASReportBundleContentRepositoryProvider() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider(AbstractSASContentProvider)
	 */
	public SASReportBundleContentRepositoryProvider(AbstractSASContentProvider aSource) {
		super(aSource);
	}

	@Override
	public boolean isMissingSomething() {
		// The checks are short-circuited, so the location is checked for missing parts only once
		// it is known to be present.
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
	public InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException {

		InternalSASContentProviderInterface newContentProvider = null;
		SASReportBundle loadedSASReportBundle = null;

		try {

			// Load up the primary sas report first 
			InternalSASReportContentProviderInterface sasReportContentProvider = SASContentProviderFactory.newSASReportContentRepositoryProvider(this.getOptions(), this.getSasLocation(), this.getSessionContext());
			// The report is loaded first because both the parts and the identifier below are
			// derived from it.
			SASReport sasReport = loadSasReport(sasReportContentProvider);


			// Load up the location with everything
			EntryInterface reportEntry = null;
			ISASReportLocation reportLocationWithEverything = null;
			SASReportMetadata sasReportMetadata = null;
			
			// This returns null if the provider is missing anything, but validation before the
			// load ensures it is complete at this point.
			reportEntry = findExistingEntry();
			reportLocationWithEverything = SASLocationFactory.newSASReportLocationWithEverythingFromEntryInterface(reportEntry);
			// The metadata needs the session context as well as the entry.
			sasReportMetadata = SASReportMetadata.buildSASReportMetadataFromEntryInterface(reportEntry, getSessionContext());
			// Load up the parts
			List<SASReportPart> sasReportParts = SASReportUtils.loadSASReportParts(sasReport, reportEntry);
			// Make up the identifier
			String reportMidtierIdentifier = SASReportUtils.generateReportMidtierIdentifierFromSASReport(sasReport);
			// Build a SASReportBundle with everything
			loadedSASReportBundle = SASReportBundle.newSASReportBundle(sasReport, reportLocationWithEverything, sasReportMetadata, sasReportParts, reportMidtierIdentifier);
			

			
			if (loadedSASReportBundle != null) {
				// Wrap the loaded bundle in a new linked provider
				ISASReportBundleContent loadedSasReportBundleContent = SASReportBundleContent.newSASReportBundleContentAsSASReportBundle(loadedSASReportBundle);
				newContentProvider = SASContentProviderFactory.newSASReportBundleContentProviderFromExistingProviderWithNewSASReportBundleContent(this, loadedSasReportBundleContent);
			}
		} catch (SASReportException sre) {
			// Rethrown as is so that the code set by the lower layer (2 or 4) reaches the caller.
			throw sre;
		} catch (Exception ex) {
			// Wrap the exception
			String errorMsg = null;
			if (ex.getCause() == null) {
				errorMsg = "Error opening report bundle caused by: " + ex.getMessage();
			} else {
				errorMsg = ex.getCause().getMessage();
			}
			logger.warn(errorMsg, ex);
			throw new SASReportException(SASReportException.REPORT_READ_FAILED, errorMsg, ex);
		}

		return newContentProvider;
	}


    /**
     * Loads and returns the SASReport java beans object contained within the given
     * report content provider.
     * 
     * @param aReportContentProvider  The strategy to load the SAS Report with
     * or from.
     * @return SASReport - the top-easel Java beans report with information set 
     * through the strategy.
     * @throws SASReportException if errors occur loading the report.
     */
    protected SASReport loadSasReport(ISASReportContentProvider aReportContentProvider) throws SASReportException {
        SASReport report = SASContentProviderUtils.loadSasReport(aReportContentProvider);
        return report;
    }

    
	

	protected InputStream openRawInputStream() throws SASReportException {

		InputStream in = null;

		// If anything is missing, this returns null instead of throwing, so callers must handle a
		// null stream.
		if (!isMissingSomething()) {
			
			in = this.getSasLocation().openRawInputStream(getSessionContext());
		}
		
		return in;
	}

	protected EntryInterface findExistingEntry() throws SASReportException {

		EntryInterface entry = null;

		if (!isMissingSomething()) {
			
			entry = this.getSasLocation().findExistingEntry(getSessionContext());
		}
		
		return entry;
	}



}
