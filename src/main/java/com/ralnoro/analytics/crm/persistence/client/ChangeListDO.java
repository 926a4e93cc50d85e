package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.LockableDO;

import java.util.List;

/**
 * Class to encapsulate all the changes that are to be done as part of a single atomic business action.
 */
public class ChangeListDO extends LockableDO {
    private static final long serialVersionUID = 1L;
    
    /**
     * The list is kept as passed and returned by getChanges as the same instance.
     */
    List<ChangeDO> _changes;
    /**
     * All changes in the list belong to one atomic business action.
     */
    public ChangeListDO(List<ChangeDO> changes) {
        _changes = changes;
    }
    
    public List<ChangeDO> getChanges(){
        return _changes;
    }
}
