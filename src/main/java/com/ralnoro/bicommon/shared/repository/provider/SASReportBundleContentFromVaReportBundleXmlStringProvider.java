package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportBundle;
import com.ralnoro.bicommon.shared.repository.SASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportPart;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundleUtils;
import com.ralnoro.bireport.models.SASReport;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Internal strategy for working with a report bundle using a string of 
 * va report bundle objects in xml format.
 * 
 */
class SASReportBundleContentFromVaReportBundleXmlStringProvider extends AbstractSASReportBundleContentProvider {

	
	private static final Logger logger = Logger.getLogger(SASReportBundleContentFromVaReportBundleXmlStringProvider.class);
	
	private String xmlString;

	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider()
	 */
	public SASReportBundleContentFromVaReportBundleXmlStringProvider() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.repository.provider.AbstractSASContentProvider#AbstractSASContentProvider(AbstractSASContentProvider)
	 */
	public SASReportBundleContentFromVaReportBundleXmlStringProvider(AbstractSASContentProvider aSource) {
		super(aSource);
	}

	/**
	 * An empty string counts as missing, the same as null.
	 */
	protected boolean isMissingXmlString() {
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
			errorMsg = "Missing VA Report Bundle Xml String";
		}
		return errorMsg;
	}

    /**
     * Loads the VA Report Bundle contained within the given container.
     * 
     * @param aVAReportBundleContentProvider  The strategy to load the vareport bundle
     * content from.
     * @return VAReportBundle - the report bundle with information set 
     * through the strategy.
     * @throws SASReportException if errors occur loading the bundle.
     */
    protected VAReportBundle loadVaReportBundle(IVAReportBundleContentProvider aVAReportBundleContentProvider) throws SASReportException {
        VAReportBundle vaReportBundle = SASContentProviderUtils.loadVaReportBundle(aVAReportBundleContentProvider);
        return vaReportBundle;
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

    
	
	/**
	 * Returns an identifying string that can be used to identify a top-easel SASReport uniquely 
	 * within the mid-tier as long as it is identical to some other SASReport previously returned 
	 * by this method.
	 * @param aJavaSasReport  the top-easel SASReport to generate an identifier for.
	 * @return String identifier that can be used for uniquely identifying a SASReport within
	 * the context of the mid-tier.
	 */
	protected static String generateReportMidtierIdentifierFromJavaSasReport(SASReport aJavaSasReport) {
		String generatedIdentifier = null; 
		generatedIdentifier = SASReportUtils.generateReportMidtierIdentifierFromSASReport(aJavaSasReport); 
		return generatedIdentifier;
	}



	@Override
	public InternalSASContentProviderInterface loadIntoNewContentProvider() throws SASReportException {

		InternalSASContentProviderInterface newContentProvider = null;
		SASReportBundle loadedSASReportBundle = null;
		
		try {

			// Load up the VA Report Bundle directly passing this contentProvider into a new linked provider
			InternalVAReportBundleContentProviderInterface vaReportBundleContentProvider = SASContentProviderFactory.newVAReportBundleContentProviderFromExistingProviderWithVAReportBundleXmlString(this, this.getXmlString());
			VAReportBundle vaReportBundle = this.loadVaReportBundle(vaReportBundleContentProvider);
			
			// Load up the sasReport from the vaReportBundle xml string
			SASReport loadedSasReport = null;
			// Each link in the chain is checked for null; if any is null, no bundle is built and
			// the method returns null instead of throwing.
			if ((vaReportBundle != null) && (vaReportBundle.getVaReportContentHolder() != null) && (vaReportBundle.getVaReportContentHolder().getReportXmlString() != null)) {
				// Only this provider's options are passed on, so the embedded report XML is loaded
				// with the same locale and flags as the bundle.
				InternalSASReportContentProviderInterface sasReportContentProvider = SASContentProviderFactory.newSASReportContentXmlStringProvider(this.getOptions(), vaReportBundle.getVaReportContentHolder().getReportXmlString());
				loadedSasReport = this.loadSasReport(sasReportContentProvider);
			
				List<SASReportPart> sasReportPartsList = VAReportBundleUtils.buildSASReportPartListFromVAReportBundle(vaReportBundle);
				String reportIdentifier = generateReportMidtierIdentifierFromJavaSasReport(loadedSasReport);
				
				// No repository location or metadata exists for XML-based content, so both are
				// passed as null.
				loadedSASReportBundle = SASReportBundle.newSASReportBundle(loadedSasReport, null, null, sasReportPartsList, reportIdentifier);
			}
			if (loadedSASReportBundle != null) {
				// Wrap the loaded bundle in a new linked provider
				ISASReportBundleContent loadedSasReportBundleContent = SASReportBundleContent.newSASReportBundleContentAsSASReportBundle(loadedSASReportBundle);
				newContentProvider = SASContentProviderFactory.newSASReportBundleContentProviderFromExistingProviderWithNewSASReportBundleContent(this, loadedSasReportBundleContent);
			}
		} catch (SASReportException sre) {
			// Rethrown unchanged so that its original error code is kept rather than being wrapped
			// as code 10.
			throw sre;
		} catch (Exception ex) {
			// Wrap the exception
			String errorMsg = null;
			if (ex.getCause() == null) {
				errorMsg = "Error opening report bundle caused by: " + ex.getMessage();
			} else {
				// When there is a cause, its message replaces the outer message, but the full
				// exception is still logged and chained.
				errorMsg = ex.getCause().getMessage();
			}
			logger.warn(errorMsg, ex);
			throw new SASReportException(SASReportException.REPORT_READ_FAILED, errorMsg, ex);
		}

		return newContentProvider;
	}

	public String getXmlString() {
		return xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}


}
