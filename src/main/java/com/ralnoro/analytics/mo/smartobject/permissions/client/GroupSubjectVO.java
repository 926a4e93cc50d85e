package com.ralnoro.analytics.mo.smartobject.permissions.client;

import java.util.List;

public class GroupSubjectVO extends BaseAccessControlSubjectVO {
    private static final long serialVersionUID = 1L;
    public List<String> members;
    public boolean isInherited;
    /** True when the current user is a member of the group. */
    public boolean currentUserMember;
    
    /**
     * Sets the tag that isGroupSubject also checks, so a subclass must keep this assignment.
     */
    public GroupSubjectVO() {
        this.type = AccessControlSubjectTypes.GROUP;
    }
}
