package com.ralnoro.analytics.crm.integration.client;

/**
 * Holds system property names, share status labels and a retry limit used by the integration
 * client.
 */
public final class IntegrationConstants {
	/**
	 * Property holding the mid tier URL.
	 */
	public static final String TNGMIDTIERURL_PROPERTYNAME = "sas.ci.integration.tngmidtierurl";
	/**
	 * Property holding the SAS logon manager URL.
	 */
	public static final String TNGSASLOGONMANAGERURL_PROPERTYNAME = "sas.ci.saslogonmanagerurl";
	/**
	 * Property that disables the digital marketing integration.
	 */
	public static final String DISABLE_DIGITAL_MARKETING_INTEGRATION = "sas.ci.disable.digital.marketing.integration";
	/**
	 * Property selecting basic authentication.
	 */
	public static final String TNGUSEBASICAUTH_PROPERTYNAME = "sas.ci.usebasicauth";
	/**
	 * Property that skips the CI 360 integration.
	 */
	public static final String TNGSKIPCI360INTEGRATION_PROPERTYNAME = "sas.ci.skipCI360Integration";
	
	/**
	 * Property that skips the CI 360 integration for business context resources.
	 */
	public final static String TNGSKIPBCCI360INTEGRATION_PROPERTYNAME = "sas.ci.skipBCCI360Integration";

	/**
	 * Property holding the test web services user name.
	 */
	public static final String TNGUSERNAME_PROPERTYNAME = "sas.ci.integration.tngtestwebservicesusername";
	/**
	 * Property holding the test web services user password.
	 */
	public static final String TNGUSERPW_PROPERTYNAME = "sas.ci.integration.tngtestwebservicesuserpw";

	/**
	 * Status NEVERSHARED means that the data has never been shared.
	 */
	public final static String STATUS_NEVERSHARED = "Never Shared";
	
	/**
	 * Status SHARED means that the data has been shared.
	 */
	public final static String STATUS_SHARED = "Shared";

	/**
	 * Status UNSHARED means that the data has been deleted but that it was
	 * formerly shared.
	 */
	public final static String STATUS_UNSHARED = "Unshared";

	/**
	 * The maximum time in seconds to retry operations (such as encountered when
	 * being throttled)
	 */
	public final static String MAX_RETRY_SEC = "sas.ci.integration.maxRetryTimeoutSec";

}
