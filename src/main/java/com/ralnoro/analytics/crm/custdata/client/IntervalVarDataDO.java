package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.ArrayList;
import java.util.List;

/**
 * IntervalVarDataDO is used for interval or non-date/time based measure tables.
 */
public class IntervalVarDataDO extends VarDataDO {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty rather than null, but the setters accept null, and clone() then
     * leaves the clone's own empty list in place.
     */
    private List _countList = new ArrayList();
    private List _valueList = new ArrayList();

    /**
     *  DO Constructor (empty)
     */
    public IntervalVarDataDO() {
    }

    /**
     * To get the count list
     * @return List - count list
     */
    public List getCountList() {
        return _countList;
    }

    /**
     * To set the count list
     * @param list -set counts for list
     */
    public void setCountList(List list) {
        _countList = list;
    }

    /**
     * To get the value list
     * @return List- values list
     */
    public List getValueList() {
        return _valueList;
    }

    /**
     * To set the ValuesList
     * @param list - set for valuesList
     */
    public void setValueList(List list) {
        _valueList = list;
    }

    /**
     * Create a deep copy of the object
     */
    public Object clone() {

        IntervalVarDataDO obj = null;

        try {
            // A shallow copy from super.clone() would share both lists with this object, so the
            // finally block replaces them with copies.
            obj = (IntervalVarDataDO) super.clone();
        } catch (CloneNotSupportedException e) {
            //This should never happen
            obj = new IntervalVarDataDO();
            // The finally block still runs after this return, so the fresh instance also gets the
            // version numbers and list copies.
            return obj;
        } finally {

            //copy the base class attributes

            obj.setVersionNumber(this.getVersionNumber());
            // If copying the old version number fails, an empty string is stored instead, and a
            // second failure is silently dropped.
            try { obj.setOldVersionNumber(this.getOldVersionNumber()); }
            catch(ApplicationException e) {
                try { obj.setOldVersionNumber("");
                }catch(ApplicationException e1) {
                    //dont expect this to ever happen - not much to do.
                }
            }

            List countList = this.getCountList();
            if (countList != null) {
                // Copying into a new ArrayList works for any List type stored here.
                ArrayList aList = new ArrayList(countList);
                obj.setCountList(aList);
            }

            List valueList = this.getValueList();
            if (valueList != null) {
                ArrayList aList = new ArrayList(valueList);
                obj.setValueList(aList);
            }

        }

        return obj;
    }

    /**
     * Compare two VarDataDO to see if the two objects are the same.
     *
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            IntervalVarDataDO newDO = (IntervalVarDataDO)obj;
            // Equality depends only on the count and value lists; version numbers and base-class
            // state are not compared.
            if ( !isValueChanged(newDO.getCountList(),_countList) &&
                 !isValueChanged(newDO.getValueList(),_valueList))
                return true;
            return false;
        }
    }
}
