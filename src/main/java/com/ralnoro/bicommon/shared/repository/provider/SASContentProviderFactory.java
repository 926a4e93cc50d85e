package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.ISASReportBundleContent;
import com.ralnoro.bicommon.shared.repository.ISASReportContent;
import com.ralnoro.bicommon.shared.repository.IVAReportBundleContent;
import com.ralnoro.bicommon.shared.repository.location.ISASLocation;
import com.ralnoro.services.session.SessionContextInterface;

/**
 * Factory to generate repository SAS Report content providers.
 * 
 */
public abstract class SASContentProviderFactory {

	/**
	 * The provider is built empty and then filled through setters, so no argument is checked here;
	 * a null location or session context only surfaces later, when a load validates the provider.
	 */
	public static InternalSASReportContentProviderInterface newSASReportContentRepositoryProvider(SASContentProviderOptions aProviderOptions, ISASLocation aReportLocation, SessionContextInterface aSessionContext) {
		SASReportContentRepositoryProvider provider = new SASReportContentRepositoryProvider();
		provider.setOptions(aProviderOptions);
		provider.setSasLocation(aReportLocation);
		provider.setSessionContext(aSessionContext);
		return provider;
	}


	
	/**
	 * Used internally to link a new SAS Report Content Repository provider with an existing content repository provider
	 * @param anExistingProvider The existing provider to link with and from which to retrieve other information 
	 * @param aNewSASReportContent  the new SasReportContent that a newly loaded/populated provider will contain
	 * @return  the newly loaded/populated SASReportContentRepositoryProvider that will contain the SASReportContent passed in 
	 */
	static InternalSASReportContentProviderInterface newSASReportContentProviderFromExistingProviderWithNewSASReportContent(AbstractSASContentProvider anExistingProvider, ISASReportContent aNewSASReportContent) {
		// Passing the existing provider to the constructor links the new provider to it; only the
		// content is set afterwards, so options, location and session come from the link rather
		// than from parameters.
		SASReportContentRepositoryProvider provider = new SASReportContentRepositoryProvider(anExistingProvider);
		provider.setSasReportContent(aNewSASReportContent);
		return provider;
	}


    /**
     * Same pattern as the report provider: nothing is validated here, and missing parts are
     * reported only when the bundle is loaded.
     */
    public static InternalSASReportBundleContentProviderInterface newSASReportBundleContentRepositoryProvider(SASContentProviderOptions aProviderOptions, ISASLocation aReportLocation, SessionContextInterface aSessionContext) {
		SASReportBundleContentRepositoryProvider provider = new SASReportBundleContentRepositoryProvider();
		provider.setOptions(aProviderOptions);
		provider.setSasLocation(aReportLocation);
		provider.setSessionContext(aSessionContext);
		return provider;
	}
	
    
	/**
	 * Used internally to link a new SAS Report Bundle Content Repository provider with an existing provider
	 * @param anExistingProvider The existing provider to link with and from which to retrieve other information 
	 * @param aNewSASReportBundleContent  the new SasReportBundleContent that a newly loaded/populated provider will contain
	 * @return  the newly loaded/populated SASReportBundleContentRepositoryProvider that will contain the SASReportBundleContent passed in 
	 */
	static InternalSASReportBundleContentProviderInterface newSASReportBundleContentProviderFromExistingProviderWithNewSASReportBundleContent(AbstractSASContentProvider anExistingProvider, ISASReportBundleContent aNewSASReportBundleContent) {
		SASReportBundleContentRepositoryProvider provider = new SASReportBundleContentRepositoryProvider(anExistingProvider);
		provider.setSasReportBundleContent(aNewSASReportBundleContent);
		return provider;
	}


    /**
     * The XML string is stored as given; an empty or null string is not rejected here, and a later
     * load fails with a missing-string message instead.
     */
    public static InternalSASReportContentProviderInterface newSASReportContentXmlStringProvider(SASContentProviderOptions aProviderOptions, String aReportXmlString) {
		SASReportContentXmlStringProvider provider = new SASReportContentXmlStringProvider();
		provider.setOptions(aProviderOptions);
		provider.setXmlString(aReportXmlString);
		return provider;
	}

    /**
     * The XML is parsed as a VA report bundle and converted to a SAS report bundle when loaded,
     * not at construction.
     */
    public static InternalSASReportBundleContentProviderInterface newSASReportBundleContentFromVaReportBundleXmlStringProvider(SASContentProviderOptions aProviderOptions, String aVaReportBundleXmlString) {
		SASReportBundleContentFromVaReportBundleXmlStringProvider provider = new SASReportBundleContentFromVaReportBundleXmlStringProvider();
		provider.setOptions(aProviderOptions);
		provider.setXmlString(aVaReportBundleXmlString);
		return provider;
	}
	
	/**
	 * Used internally to get a VA report bundle provider from an existing provider
	 * @param anExistingProvider  existing provider from which some things may be retrieve and linked for new content provider
	 * @param aVAReportBundleXmlString  xml string of the VA Report Bundle object to represent new bundle
	 * @return  newly loaded InternalVAReportBundleContentProviderInterface containing an in memory VA report bundle that represents the VA report bundle xml string passed in
	 */
	static InternalVAReportBundleContentProviderInterface newVAReportBundleContentProviderFromExistingProviderWithVAReportBundleXmlString(AbstractSASContentProvider anExistingProvider, String aVAReportBundleXmlString) {
		// The provider gets its content from the XML string, which is parsed when it is loaded.
		VAReportBundleContentFromVAReportBundleXmlStringProvider provider = new VAReportBundleContentFromVAReportBundleXmlStringProvider(anExistingProvider);
		provider.setXmlString(aVAReportBundleXmlString);
		return provider;
	}
	
	/**
	 * Used internally to get a new VA report bundle provider from an existing provider and a new VAReportBundleContent to be loaded and contained by the provider
	 * @param anExistingProvider  existing provider from which some things may be retrieve and linked for new content provider
	 * @param aNewVAReportBundleContent  the new VAReportBundleContent that the liked provider will contain
	 * @return  newly populated InternalVAReportBundleContentProviderInterface containing the VAReportBundleContent passed in to link with the AnExistingProvider passed in
	 */
	static InternalVAReportBundleContentProviderInterface newVAReportBundleContentProviderFromExistingProviderWithNewVAReportBundleContent(AbstractSASContentProvider anExistingProvider, IVAReportBundleContent aNewVAReportBundleContent) {
		// Same provider class as the XML string variant, but filled with content that is already
		// loaded, so no XML string is set.
		VAReportBundleContentFromVAReportBundleXmlStringProvider provider = new VAReportBundleContentFromVAReportBundleXmlStringProvider(anExistingProvider);
		provider.setVaReportBundleContent(aNewVAReportBundleContent);
		return provider;
	}
	
	
}
