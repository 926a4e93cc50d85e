/*
 * Builds links to a report viewer whose base address is looked up once from the directive and
 * configuration services and then cached in a static field. Each overload fills in defaults and
 * ends in the four-argument form. That form turns metadata-server paths into display paths and
 * appends URL-encoded location, type, section and visual parameters.
 */
package com.ralnoro.bicommon.shared.util;

import com.ralnoro.bicommon.shared.bird.HttpUtils;
import com.ralnoro.bicommon.shared.swcomponent.SWComponentPropertyHelper;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.directives.client.Directive;

import java.util.List;

public class LinkGenerator {
    
	/**
	 * Stays null until the first successful lookup. It is assigned only after both service calls
	 * return, so a failed lookup leaves it null and the next call tries again.
	 */
	private static String baseURL = null;
    /**
     * With no location no parameters are appended, so the result is the bare base URL.
     */
    public static String generateReportLinkEmpty() {
    	return generateReportLink(null, null, null, null);
    }
    
    public static String generateReportLink(String reportLocation, String sectionName) {
        return generateReportLink(reportLocation, sectionName, "Report.BI");
    }
    public static String generateReportLink(String reportLocation, String sectionName, String realType) {
        return generateReportLink(reportLocation, sectionName, realType, null);
    }
    public static String generateReportLink(String reportLocation, String sectionName, String realType, String highableVisual) {
    	if(baseURL == null) {
  		// Only the first directive found is used; an empty result makes get(0) throw
  		// IndexOutOfBoundsException.
  		List<Directive> directive = SWComponentPropertyHelper.instance().getDirectiveService().find("VisualAnalyticsLinkService");
  		ApplicationRegistration appReg = SWComponentPropertyHelper.instance().getConfigurationService().getRegistration(directive.get(0).getAppName());
  		baseURL  = appReg.getExternalUrl() + directive.get(0).getUri();
    	}
    	
  		if(reportLocation != null && reportLocation.startsWith("SBIP://METASERVER/")) {
  			PathUrl path = new PathUrl(reportLocation);
  			reportLocation = path.getDisplayPath();
  		}
        StringBuffer viewerUrl = new StringBuffer(baseURL);
        if (reportLocation != null && reportLocation.length() > 0) {
            viewerUrl.append("?location=").append(HttpUtils.encodeUtf8(reportLocation));
            if (realType != null && realType.length() > 0) {
                viewerUrl.append("&type=").append(HttpUtils.encodeUtf8(realType));
            }
            if (sectionName != null && sectionName.length() > 0) {
                viewerUrl.append("&section=").append(HttpUtils.encodeUtf8(sectionName));
            }
            if (highableVisual != null && highableVisual.length() > 0) {
            	viewerUrl.append("&visual=").append(HttpUtils.encodeUtf8(highableVisual));
			
            }
        }
        return viewerUrl.toString();
    }
}
