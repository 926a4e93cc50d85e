package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASContent;
import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.ISASReportContent;
import com.ralnoro.bicommon.shared.repository.IVAReportBundleContent;
import com.ralnoro.bicommon.shared.repository.SASReportBundle;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.bireport.models.SASReport;

import org.apache.log4j.Logger;

/**
 * Utilities class providing static functions that load reports, report bundles
 * and VA report bundles through content providers.  These methods do not require
 * the client to be aware of the underlying strategies needed to perform the
 * various load operations.  
 *   
 */
public abstract class SASContentProviderUtils {


	
	private static final Logger logger = Logger.getLogger(SASContentProviderUtils.class);
	


	/**
	 * Throws a SASReportException if the aSasContentProviderParameter given 
	 * is invalid for use in a loadSasXXXX operation.  
	 * 
	 * The invalid states for a providerParameter are
	 * <ul><li>The provider parameter is null</li>
	 *     <li>The provider parameter is not an InternalSASContentProviderInterface</li>
	 *     <li>The provider parameter indicates it "isMissingSomethingForLoad()"</li>
	 * </ul>
	 * @param aSasContentProvider  the ISASContentProvider parameter to validate
	 * for load capabilities.
	 * @throws SASReportException if the providerParameter isn't valid for load operations.
	 */
	private static void validateSasContentProviderParametersForLoad(ISASContentProvider aSasContentProvider) throws SASReportException {
		// The checks run in order and the first failing one sets the message, so a null provider
		// never reaches the instanceof or missing-something checks.
		String errorMsg = null;
		if (aSasContentProvider == null) {
			errorMsg = "Missing SAS Content Provider";
		} else if (!(aSasContentProvider instanceof InternalSASContentProviderInterface)) {
			errorMsg = "SAS Content Provider must be an InternalSASContentProviderInterface";
		} else if (aSasContentProvider.isMissingSomethingForLoad()) {
			errorMsg = aSasContentProvider.getErrorMsgIfMissingSomethingForLoad();
		}
		
		if (errorMsg != null) {
			logger.warn(errorMsg);
			// Validation failures use code 4; failures after loading use code 2.
			throw new SASReportException(SASReportException.BAD_PARAMETER, errorMsg); 
		}
		
	}
	

    /**
     * Loads and returns the top-easel, in the form of a SASReport Java beans, report
     * contained within the specified SAS Report Content Strategy.
     * 
     * @param aSASReportContentProvider  The strategy to load the SAS Report with or from.
     * @return SASReport - the top-easel Java beans SASReport with information set through the strategy.
     * @throws SASReportException if errors occur loading the report.
     */
    public static SASReport loadSasReport(ISASReportContentProvider aSASReportContentProvider)
            throws SASReportException {

        SASReport report = null;
        ISASContent sasContent = null;
		
		validateSasContentProviderParametersForLoad(aSASReportContentProvider);

		
		// The validation above guarantees the provider implements the internal interface, so this
		// cast cannot fail.
		InternalSASContentProviderInterface internalContentProvider =  (InternalSASContentProviderInterface)aSASReportContentProvider;
		
        InternalSASContentProviderInterface loadedContentProvider = internalContentProvider.loadIntoNewContentProvider();

        if (loadedContentProvider != null) {

	        sasContent = loadedContentProvider.getSasContent(); 
	        // The instanceof check also catches null content, so a provider that loaded nothing is
	        // reported as a wrong type.
	        if (sasContent instanceof ISASReportContent) {
	    		report = ((ISASReportContent) sasContent).getSASReport();
	    		
	        } else {
	    	    String errorMsg = "Loaded Content not loaded or wrong type";
	    	    logger.warn(errorMsg);
	    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
	        }
        } else {
    	    String errorMsg = "Loaded ContentProvider not available";
    	    logger.warn(errorMsg);
    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
        }

        // The result is never null unless the content itself returns a null report.
        return report;
    }

    /**
     * Loads and returns the fully populated SASReportBundle, reports, parts,
     * and metadata, contained within the specified SAS Report Bundle Content Strategy.
     * 
     * @param aSASReportBundleContentProvider  The strategy to load the SAS Report Bundle
     * with or from.
     * @return SASReportBundle - the top-easel Java beans report with information set 
     * through the strategy.
     * @throws SASReportException if errors occur loading the bundle.
     */
    public static SASReportBundle loadSasReportBundle(ISASReportBundleContentProvider aSASReportBundleContentProvider)
            throws SASReportException {

        SASReportBundle sasReportBundle = null;
        ISASContent sasContent = null;
		
		// Same validation and load flow as loadSasReport; only the expected content type differs.
		validateSasContentProviderParametersForLoad(aSASReportBundleContentProvider);

		
		InternalSASContentProviderInterface internalContentProvider =  (InternalSASContentProviderInterface)aSASReportBundleContentProvider;
		
        InternalSASContentProviderInterface loadedContentProvider = internalContentProvider.loadIntoNewContentProvider();

        if (loadedContentProvider != null) {

	        sasContent = loadedContentProvider.getSasContent(); 
	        if (sasContent instanceof ISASReportBundleContent) {
	    		sasReportBundle = ((ISASReportBundleContent) sasContent).getSASReportBundle();

	        } else {
	    	    String errorMsg = "Loaded Content not loaded or wrong type";
	    	    logger.warn(errorMsg);
	    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
	        }
        } else {
    	    String errorMsg = "Loaded ContentProvider not available";
    	    logger.warn(errorMsg);
    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
        }

        return sasReportBundle;
    }

    /**
     * Loads and returns the VA Report Bundle supplied as the contents of the given
     * strategy.
     * 
     * @param aVAReportBundleContentProvider  The strategy to load the VA Report Bundle
     * content from.
     * @return VAReportBundle - the report bundle with information set 
     * through the strategy.
     * @throws SASReportException if errors occur loading the bundle.
     */
    public static VAReportBundle loadVaReportBundle(IVAReportBundleContentProvider aVAReportBundleContentProvider)
            throws SASReportException {

        VAReportBundle vaReportBundle = null;
        ISASContent sasContent = null;
		
		// Same flow again, this time expecting VA report bundle content.
		validateSasContentProviderParametersForLoad(aVAReportBundleContentProvider);

		
		InternalSASContentProviderInterface internalContentProvider =  (InternalSASContentProviderInterface)aVAReportBundleContentProvider;
		
        InternalSASContentProviderInterface loadedContentProvider = internalContentProvider.loadIntoNewContentProvider();

        if (loadedContentProvider != null) {

	        sasContent = loadedContentProvider.getSasContent(); 
	        if (sasContent instanceof IVAReportBundleContent) {
	        	vaReportBundle = ((IVAReportBundleContent) sasContent).getVAReportBundle();

	        } else {
	    	    String errorMsg = "Loaded Content not loaded or wrong type";
	    	    logger.warn(errorMsg);
	    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
	        }
        } else {
    	    String errorMsg = "Loaded ContentProvider not available";
    	    logger.warn(errorMsg);
    	    throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
        }

        return vaReportBundle;
    }



}
