/*
 * Returns flow names in a GetActiveFlowNamesResponse root, writing each name as its own
 * ActiveFlowName element in list order; an empty list writes none.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "activeFlowName"
})
@XmlRootElement(name = "GetActiveFlowNamesResponse")
public class GetActiveFlowNamesResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ActiveFlowName")
    protected List<String> activeFlowName;

    // Creates the list lazily and returns the live list, so callers add names to it directly since
    // no setter exists.
    public List<String> getActiveFlowName() {
        if (activeFlowName == null) {
            activeFlowName = new ArrayList<String>();
        }
        return this.activeFlowName;
    }

    // Treats an empty list the same as one never created, so a response holding no names reports
    // false.
    public boolean isSetActiveFlowName() {
        return ((this.activeFlowName!= null)&&(!this.activeFlowName.isEmpty()));
    }

    // Discards the list; a later getter call starts a new empty list.
    public void unsetActiveFlowName() {
        this.activeFlowName = null;
    }

}
