/*
 * Variable data whose distinct values are kept as a list of DiscreteValueDO entries, and whose
 * clone deep-copies that list.
 */
package com.ralnoro.analytics.crm.custdata.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Information about a discrete variable.
 */
public class DiscreteVarDataDO extends VarDataDO {
 
    /** Constant for Serializable */
    private static final long serialVersionUID = 1L;
    
    /** Used to store the discrete values related for the variable */
    private List _valueList = new ArrayList();
    ////////////////////////////////////////////////////
    // getters and setters
    
    public List getValueList() {
        return _valueList;
    }

    
    public void setValueList(List valueList) {
        _valueList = valueList;
    }
    ////////////////////////////////////////////////////
    @Override
    public Object clone() {
        DiscreteVarDataDO dvddo = null;
        try {
            // On the fallback path, the new instance receives only the copied value list.
            dvddo = (DiscreteVarDataDO) super.clone();
        } catch (CloneNotSupportedException ce) {
            dvddo = new DiscreteVarDataDO();
        } finally {
            /* Perform deep copy */
            List values = new ArrayList();
            // Every element must be a DiscreteValueDO or the cast throws ClassCastException, and a
            // null list throws NullPointerException. Each element is cloned, so the copy shares no
            // value objects with the original.
            Iterator i = getValueList().iterator();
            while (i.hasNext()) {
                values.add(((DiscreteValueDO)i.next()).clone());
            }
            dvddo.setValueList(values); 
        }
        return dvddo;
    }
}
