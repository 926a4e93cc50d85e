/*
 * Holds the string constants used by the audit code: the key and value that enable auditing, the
 * names of the audit entry properties, and a placeholder for an unknown path. It cannot be
 * instantiated.
 */
package com.ralnoro.bicommon.shared.audit;

public class AuditConstants {
	public static final String ENABLE = "true";
	public static final String VA_AUDITING_ENABLED = "va.AuditingEnabled";
	public static final String VA_AUDIT_ENTRY_PROPERTY_LOCATION = "location";
	public static final String VA_AUDIT_ENTRY_PROPERTY_CLIENTID = "client_id";
	public static final String VA_AUDIT_UNKNOWN_PATH = "UNKNOWN_PATH";

	private AuditConstants() {
	}
}
