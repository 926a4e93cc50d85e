package com.ralnoro.ci.services.common.plugins;

/**
 * Constants used by all plug-ins. 
 */
public class PluginConstants {

	/**
	 * These match PluginInformationVO.licenseCheckType; any other value is never licensed.
	 */
	public static final String PRODNUM_ANY = "any";
	public static final String PRODNUM_ALL = "all";

}
