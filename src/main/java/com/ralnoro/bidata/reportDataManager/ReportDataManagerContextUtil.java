/*
 * Null-tolerant wrappers around HttpSession attribute access, used by ReportDataManager.instance.
 * A null session reads as null, and a write to it is ignored.
 */
package com.ralnoro.bidata.reportDataManager;

import javax.servlet.http.HttpSession;

/*******************************************************************************
 * The util class for reading and writing HTTP session attributes
 ******************************************************************************/
public class ReportDataManagerContextUtil {

    /**
     * The key is the fully qualified name of ReportDataManager.
     */
    public static final String REPORT_DATA_MANAGER = "com.ralnoro.bidata.reportDataManager.ReportDataManager";

    public static Object getSessionAttribute( HttpSession httpSession,
                                              String key )
   {
        Object result = null;

        if ( httpSession != null )
        {
            result = httpSession.getAttribute( key );
        }

        return result;
   }

   public static void setSessionAttribute( HttpSession httpObject,
                                           String parameterIdentifier,
                                           Object value )
    {
        if ( httpObject != null )
        {
            httpObject.setAttribute( parameterIdentifier, value );
        }
    }
}
