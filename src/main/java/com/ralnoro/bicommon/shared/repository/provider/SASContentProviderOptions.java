package com.ralnoro.bicommon.shared.repository.provider;

import com.ralnoro.bicommon.shared.repository.SASReportFlags;

import java.io.Serializable;
import java.util.Locale;

/**
 * Options container for the SASContentProvider's to use on various operations. 
 * @see SASContentProviderUtils
 */
public class SASContentProviderOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private Locale targetLocale = null;
	private boolean tokenizeFlag = false;
	/**
	 * Starts with the default flags so that getReportFlags never returns null for a newly built
	 * object.
	 */
	private SASReportFlags reportFlags = SASReportFlags.defaultFlags();
	


	/**
	 * Construct default options with the following default values:
	 * <ul>
	 * 	<li><code>targetLocale = null</code></li>
	 *  <li><code>tokenize = false</code></li>
	 *  <li><code>reportFlags = </code>{@link SASReportFlags#defaultFlags()}
	 * </ul>
	 *  
	 * @see SASReportFlags
	 * @return newly constructed default options.
	 */
	public static SASContentProviderOptions defaultOptions() {
		SASContentProviderOptions options = new SASContentProviderOptions();
		// These repeat the field initializers, so the defaults stay correct even if the
		// initializers change.
		options.targetLocale = null;
		options.tokenizeFlag = false;
		options.reportFlags = SASReportFlags.defaultFlags();
		return options;
	}
	

	/**
	 * Sets the target Locale of this providerOptions object.
	 * @param aTargetLocale  the Locale object to set as target.
	 * @return A SASContentProviderOptions object after target is set for fluent coding style
	 */
	public SASContentProviderOptions withTargetLocale(Locale aTargetLocale) {
		this.setTargetLocale(aTargetLocale);
		return this;
	}

	/**
	 * Sets the tokenize flag of this providerOptions object.
	 * @param aTokenizeFlag  tokenize flag 
	 * @return A SASContentProviderOptions object after target is set for fluent coding style
	 */
	public SASContentProviderOptions withTokenize(boolean aTokenizeFlag) {
		this.setTokenizeFlag(aTokenizeFlag);
		return this;
	}

	/**
	 * Sets the report flags of this providerOptions object.
	 * @param aReportFlags  report flags to set on the options object
	 * @return A SASContentProviderOptions object after target is set for fluent coding style
	 */
	public SASContentProviderOptions withReportFlags(SASReportFlags aReportFlags) {
		// Goes through setReportFlags, so the caller's flags are copied and null falls back to the
		// defaults.
		this.setReportFlags(aReportFlags);
		return this;
	}

	/**
	 * Retrieves the target locale of this provider options object.
	 * @return Locale target locale to use for non-native objects or null.
	 */
	public Locale getTargetLocale() {
		// Null means no target locale has been chosen.
		return targetLocale;
	}
	/**
	 * Set the target locale of this providerOptions object.
	 */
	public void setTargetLocale(Locale targetLocale) {
		this.targetLocale = targetLocale;
	}

	
	/**
	 * Retrieves the tokenize flag of this provider options object.
	 * @return the tokenizeFlag current value
	 */
	public boolean isTokenizeFlag() {
		return tokenizeFlag;
	}
	/**
	 * Sets the tokenize flag current value of this provider options object.
	 * @param tokenizeFlag the tokenizeFlag to set
	 */
	public void setTokenizeFlag(boolean tokenizeFlag) {
		this.tokenizeFlag = tokenizeFlag;
	}



	/**
	 * Retrieves the reportFlags contained within this provider options object.
	 * @return  the reportFlags
	 */
	public SASReportFlags getReportFlags() {
		return reportFlags;
	}
	/**
	 * Sets the provided reportFlags on this provider options object to a copy from the passed in reportFlags,
	 * or to the default flags if none are given.
	 * @param aReportFlags  flags to be copied from
	 */
	public void setReportFlags(SASReportFlags aReportFlags) {
		if (aReportFlags != null) {
			// Copied so that changing the caller's flags object later does not change these
			// options.
			this.reportFlags = aReportFlags.copy();
		} else {
			// A null argument resets to the defaults rather than storing null.
			this.reportFlags = SASReportFlags.defaultFlags();
		}
	}



	
}
