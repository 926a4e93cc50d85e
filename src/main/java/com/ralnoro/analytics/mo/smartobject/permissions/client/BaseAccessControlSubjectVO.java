/*
 * Serializable base for subject value objects holding type, id, display name and the
 * memberOfCurrentBC flag; the shown subclasses set type in their constructors.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

import java.io.Serializable;

public abstract class BaseAccessControlSubjectVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String id;
    public String displayName;
    public boolean memberOfCurrentBC;
}
