/*
 * Subject for a single user; the constructor sets type to the USER constant, and currentUser
 * starts false.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

public class UserSubjectVO extends BaseAccessControlSubjectVO {
    private static final long serialVersionUID = 1L;
    public boolean currentUser = false;

    public UserSubjectVO() {
        this.type = AccessControlSubjectTypes.USER;
    }
}
