/*
 * Contract for writing a validator class name and its properties into user info under the two keys
 * below.
 */
package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.util.UserInfo;

public interface CustomValidator {

	public static final String USERINFO_KEY_VALIDATORCLASS = "validatorClassName";
	public static final String USERINFO_KEY_VALIDATORPROPERTIES = "validatorProperties";

	public void updateUserProperties( UserInfo ui );
}
