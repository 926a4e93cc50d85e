package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Comparator;

/**
 * Orders var refs by variable name, then by var info id, using BaseDO.compareStrings for both
 * keys.
 */
public class VarRefDOComparator implements Comparator<VarRefDO> {
    /**
     * compares 2 var ref DOs by variable name, then by var info id.
     * @return 0  if values are the same,  negative number if o1 < o2, and
            positive number if o1 > o2
     */
    @Override
    public int compare(VarRefDO o1, VarRefDO o2) {
        int cValue = BaseDO.compareStrings(o1.getVarName(), o2.getVarName());
        // Only when the names compare equal does the id decide the order.
        if (0 == cValue) {
            cValue = BaseDO.compareStrings(o1.getVarInfoId(), o2.getVarInfoId());
        }
        return cValue;
    }


}
