package com.ralnoro.ci.services.common.util;

/**
 * Facts about the visual analytics report viewer that reports can be opened in. The viewer's URL
 * is set by the system property com.ralnoro.ci.va.viewerURL; the viewer counts as installed when
 * it is set.
 */
public class VAUtil
{
	public static final String VIEWER_URL_PROPERTY = "com.ralnoro.ci.va.viewerURL";

	private VAUtil()
	{
	}

	/**
	 * @return the URL of the report viewer, or null when none is configured
	 */
	public static String getVAViewerURL()
	{
		String url = System.getProperty(VIEWER_URL_PROPERTY);
		// A blank value counts as not set, so isVAInstalled is false for "  ". The URL is returned
		// with its surrounding spaces removed.
		return url == null || url.trim().length() == 0 ? null : url.trim();
	}

	public static boolean isVAInstalled()
	{
		return getVAViewerURL() != null;
	}
}
