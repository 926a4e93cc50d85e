package com.ralnoro.bidata.reportModel;

import javax.servlet.http.HttpSession;

/**
 * 
 * Utility class for operating on the ReportModelManager from within the 
 * HttpSession context.
 *
 */
public class ReportModelManagerContextUtil {

	/**
	 * The session attribute key under which the one manager for each session is kept. Any code
	 * reading or writing that manager must use this exact string.
	 */
	public static final String REPORT_MODEL_MANAGER = "com.ralnoro.bicommon.shared.report.ReportModelManager";

	/**
     * A null-safe facade for the HttpSession attribute retrieval.
     * 
     * @param httpSession
     * @param attributeKey
     * @return null if the session is null - otherwise, the attribute value 
     */
    public static Object getSessionAttribute(HttpSession httpSession, String attributeKey) {
    	Object result = null;
    	
    	// A null session yields null, and callers read that as "no manager stored".
    	if (httpSession != null) {
            result = httpSession.getAttribute(attributeKey);
    	}
    	
		return result;
	}

    /**
     * A null-safe facade for the HttpSession setting of an attribute.
     * 
     * @param httpObject the httpSession
     * @param attributeKey the key under which to store the passed in value
     * @param attributeValue the value to store in the specified attributeKey key
     */
	public static void setSessionAttribute(HttpSession httpObject, String attributeKey, Object attributeValue) {
    	// With a null session the value is silently discarded and no exception is thrown.
    	if (httpObject != null) {
    		httpObject.setAttribute(attributeKey, attributeValue);
    	}
	}

}
