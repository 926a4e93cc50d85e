/*
 * Names the DM and CI configurations and a session attribute key.
 */
package com.ralnoro.ci.services.common.config;

public interface AppConfigConst {

	String DM = "DM";
	String CI = "CI";
	
	String SESSION_ATTRIBUTE_ID = "sas_ci_app_config";
}
