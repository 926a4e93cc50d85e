/*
 * Lists one ClusterNodeStatus element per node, each pairing an engine endpoint with a job id, in
 * a GetClusterStatusResponse root; the list order is the element order.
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
    "clusterNodeStatus"
})
@XmlRootElement(name = "GetClusterStatusResponse")
public class GetClusterStatusResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ClusterNodeStatus")
    protected List<ClusterNodeStatus> clusterNodeStatus;

    // Lazily creates the list and returns it live; callers add node entries through it because no
    // setter is offered.
    public List<ClusterNodeStatus> getClusterNodeStatus() {
        if (clusterNodeStatus == null) {
            clusterNodeStatus = new ArrayList<ClusterNodeStatus>();
        }
        return this.clusterNodeStatus;
    }

    // Reports false for a missing list and for an empty one alike, so a cluster response with no
    // nodes counts as unset.
    public boolean isSetClusterNodeStatus() {
        return ((this.clusterNodeStatus!= null)&&(!this.clusterNodeStatus.isEmpty()));
    }

    // Clears the reference so the next getter call returns a new empty list.
    public void unsetClusterNodeStatus() {
        this.clusterNodeStatus = null;
    }

}
