/*
 * Holds a list of CIIDs together with an auto-grouping flag; the constructors and setter store the
 * list as passed.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.CIID;

import java.io.Serializable;
import java.util.List;

public class CopySet implements Serializable {

    private static final long serialVersionUID = 2L;

    /**
     * This field has package access and holds the list exactly as passed, so later changes to the
     * caller's list show through here.
     */
    List<CIID> _idList;

    boolean _isAutoGrouping = false;

    /**
     * This constructor leaves auto-grouping off.
     */
    public CopySet(List<CIID> iDList) {
        _idList = iDList;
        _isAutoGrouping = false;
    }

    public CopySet(List<CIID> iDList, boolean isAutoGrouping) {
        super();
        _idList = iDList;
        _isAutoGrouping = isAutoGrouping;
    }

    public List<CIID> getIDList() {
        return _idList;
    }

    public void setIDList(List<CIID> idList) {
        _idList = idList;
    }

    /**
     * @return Returns the isAutoGrouping.
     */
    public boolean isAutoGrouping() {
        return _isAutoGrouping;
    }

    /**
     * @param isAutoGrouping
     *                The isAutoGrouping to set.
     */
    public void setIsAutoGrouping(boolean isAutoGrouping) {
        _isAutoGrouping = isAutoGrouping;
    }
}
