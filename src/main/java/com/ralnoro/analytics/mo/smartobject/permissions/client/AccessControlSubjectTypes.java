/*
 * String constants naming the two kinds of access-control subject, user and group.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

public class AccessControlSubjectTypes {
    public static final String USER = "AccessControlSubjectTypes.USER";
    public static final String GROUP = "AccessControlSubjectTypes.GROUP";
}
