/*
 * Serializable description of one permission: its id, display name, and whether it is the default.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

import java.io.Serializable;

public class PermissionVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String displayName;
    public boolean isDefault;
}
