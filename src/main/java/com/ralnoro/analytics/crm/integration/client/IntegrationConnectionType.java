package com.ralnoro.analytics.crm.integration.client;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The type of connection used for an integration.
 * 
 */
public enum IntegrationConnectionType {
	/**
	 * The user name
	 */
	USER_NAME("userName"),
	/**
	 * The tenant id
	 */
	TENANT_ID("tenantId");

	private String connectionType;

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            is the integration type.
	 */
	private IntegrationConnectionType(String type) {
		connectionType = type;
	}

	/**
	 * Returns the integration connection type as a string.
	 * 
	 * @return String is the integration connection type as a string.
	 * 
	 */
	@JsonValue
	public String getIntegrationConnectionTypeAsString() {
		return connectionType;
	}

	@JsonIgnore
	public String toString() {
		return connectionType;
	}

	/**
	 * Matching ignores case, so "TENANTID" gives TENANT_ID. A null or unrecognised string falls
	 * back to USER_NAME instead of failing, so bad input is read silently as user-name mode.
	 */
	@JsonCreator
	public static IntegrationConnectionType getIntegrationConnectionTypeEnum(String type) {
		if (type != null) {
			IntegrationConnectionType[] enums = IntegrationConnectionType.class.getEnumConstants();
			for (IntegrationConnectionType icType : enums) {
				if (icType.getIntegrationConnectionTypeAsString().equalsIgnoreCase(type)) {
					return icType;
				}
			}
		}
		return USER_NAME;
	}
}
