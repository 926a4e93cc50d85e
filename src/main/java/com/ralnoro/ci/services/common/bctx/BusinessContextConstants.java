/*
 * Gathers the string constants shared by the business context code. They cover the metadata type
 * and public type names used in searches, cache and association keys, repository folder paths,
 * value-object field names, and the keys of settings and REST payloads.
 */
package com.ralnoro.ci.services.common.bctx;

public interface BusinessContextConstants {
	public static final String TEXT_STORE = "TextStore";
	public static final String BCTX_TEXT = "CIBusinessContextText";
	public static final String BCTX_CONCISE = "CIBusinessContextConcise";
	public static final String BCTX_OLD_PUBLIC_TYPE = "CIBusinessContext";
	/**
	 * Public type filtered on by BcUtil's searches and IdSearch; CI_BC_QUERY spells this value out
	 * literally, so a change here must be copied there.
	 */
	public static final String BCTX_PUBLIC_TYPE = "CIBusinessContextRecord";
	/**
	 * Type set on BcUtil's search filters, matching the Group element that those xmlselect strings
	 * search.
	 */
	public static final String 	BCTX_METADATA_TYPE = "Group";
	public static final String BC_TYPE_CI = "CI";
	/**
	 * Selects objects of the record public type whose note text contains ':bcType=CI'.
	 */
	public static final String CI_BC_QUERY = "<xmlselect search=\"*[@PublicType='CIBusinessContextRecord'][Notes/TextStore[@StoredText?':bcType=CI']]\"/>";
	
	public static final String BCTX_MD5_CACHE_KEY = "CI_BUSINESS_CONTEXT_MD5";
	public static final String BCTX_XML_CACHE_KEY = "CI_BUSINESS_CONTEXT_XML";
	public static final String BCTX_ROOT_ASSOC = "ContextDefinitions_";
	public static final String CI_ROOT = "Products/SAS Customer Intelligence"; 
	/**
	 * Extends CI_ROOT by one level, so the two paths must change together.
	 */
	public static final String BCTX_ROOT = "Products/SAS Customer Intelligence/Business Contexts";
	
	// uiSettings
	public static final String FIELD_UI_PROMPTSETTINGS = "settingsPromptLoaderId";
	public static final String FIELD_UI_INFOMAPSUPPORTED = "infoMapSupported";
	public static final String FIELD_UI_INFOMAPURL = "infoMapUrl";
	public static final String FIELD_UI_INFOMAPPATH = "infoMapPath";
	public static final String FIELD_UI_INFOMAPDETAILS = "infoMapDetails";
	public static final String FIELD_UI_CODESETTINGS = "codeSettings";

	// dateModified
	public static final String FIELD_DATEMODIFIED = "dateModified";
	// whoModified
	public static final String FIELD_WHOMODIFIED = "whoModified";
	
	// code
	public static final String FIELD_CODE = "code";
	public static final String FIELD_UI_METAGENSETTINGS = "metadataGenerationSettings";
	
	// Rest interface constants
	public static final String KEY_NOTIFICATIONS = "notifications";
	/**
	 * Keys under which REST payloads carry prompt lists, prompt values and prompt HTML.
	 */
	public static final String KEY_LIST_PROMPTVALUES = "BCInterfaceKeyListPromptValues";
	public static final String KEY_PROMPTVALUES = "BCInterfaceKeyPromptValues";
	public static final String KEY_PROMPTS_HTML = "BCInterfaceKeyPromptsHTML";
	
	
	/**
	 * Sequence name from which BcUtil.updatedCode draws new codes.
	 */
	public static final String BUSINESS_CONTEXT_SEQUENCE = "BusinessContextCode";
	
	public static final String KEY_SHOW_REPORTS_WORKSPACE = "showReportsWorkspace";
	public static final String KEY_REPORTING_LIBREF = "reportingLibref";
	public static final String KEY_LASR_LIBREF = "cisLASRLibref";
	public static final String CING_USERNAME = "CINGUsername";
	public static final String CING_PASSWORD = "CINGPassword";
	public static final String CI360_SERVERURL = "CI360ServerURL";
	public static final String CI360_LOGONSERVERURL = "CI360LogonServerURL";
	public static final String CING_TENANTNAME = "CINGTenantName";
	public static final String CI360_ACCESSPOINT_TENANT_ID = "CI360AccesspointTenantId";
	public static final String CI360_ACCESSPOINT_CLIENT_SECRET = "CI360AccesspointClientSecret";
	public static final String CI360_API_GATEWAY_URL = "CI360APIGatewayURL";
	public static final String CI360_CONNECTION_TYPE = "CI360ConnectionType";
	public static final String DISABLE_DIGITAL_MARKETING = "disableDigitalMarketingIntegration";
}
