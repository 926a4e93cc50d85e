package com.ralnoro.ci.services.common.messaging;

/**
 * These constants hold the header names for user-targeted messages. MSG_USER_ID matches the header
 * that MessageProxyImpl routes user messages on.
 */
public class UserMessageConst {
	
	/** Field name used to hold the target user id of the message */
	public static final String MSG_USER_ID = "CIUserId";

	/** Field name used to hold the target plugin id of the message */
	public static final String MSG_PLUGIN_ID = "CIPluginId";

	/** Field name used to hold the message key for messages resolved at the client */
	public static final String MSG_MESSAGE_KEY = "CIMessageKey";
	
	/** Field name used to hold the message arguments for messages resolved at the client */
	public static final String MSG_MESSAGE_ARGUMENTS = "CIMessageArgs";
	
	/**
	 * Argument value prefix declaring the following string value as a key for the
	 * dictionary value at client side
	 */
	public static final String ARG_KEY_PREFIX = "key:";
	
	/**
	 * Generates a message key argument value to indicate the message should be broken
	 * down by the client and its arguments be resolved against the client dictionary.
	 * @param value the key to the dictionary
	 * @return string value that will trigger the client to lookup the value in its dictionary
	 */
	public static String toKey(String value) {
		// A null value returns null rather than "key:null". For example, "greeting" becomes
		// "key:greeting".
		return null == value ? null : (ARG_KEY_PREFIX + value);
	} 
}
