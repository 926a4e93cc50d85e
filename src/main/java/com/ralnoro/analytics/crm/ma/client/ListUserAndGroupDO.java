/*
 * Wraps a list of UserAndGroupDO entries; both constructors call the BaseDO constructor, and the
 * list is stored by reference as given.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class ListUserAndGroupDO extends BaseDO {
    private static final long serialVersionUID = 1L;

    private List<UserAndGroupDO> _usersAndGroups;
    
    public ListUserAndGroupDO() {
        super();
    }

    public ListUserAndGroupDO(List<UserAndGroupDO> uag) {
        super();
        setUsersAndGroups(uag);
    }
    
    public List<UserAndGroupDO> getUsersAndGroups() {
        return _usersAndGroups;
    }
    
    public void setUsersAndGroups(List<UserAndGroupDO> uag) {
        _usersAndGroups = uag;
    }

    /**
     * A null list counts as empty, so callers need not check for null first.
     */
    public boolean isEmpty() {
        return ((null == _usersAndGroups) || _usersAndGroups.isEmpty());
    }
}
