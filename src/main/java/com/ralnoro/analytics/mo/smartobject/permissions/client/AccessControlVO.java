/*
 * Serializable entry pairing one subject, identified by type and id, with a permission id, plus a
 * canChange flag.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

import java.io.Serializable;

public class AccessControlVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String subjectType;
    public String subjectId;
    public String subjectDisplayName;
    public String permissionId;
    public boolean canChange;
}
