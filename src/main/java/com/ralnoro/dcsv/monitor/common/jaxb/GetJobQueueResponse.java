/*
 * Returns queued job ids as repeated JobId elements in a GetJobQueueResponse root; the
 * type=Long.class hint gives JAXB the element type of the boxed list.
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
    "jobId"
})
@XmlRootElement(name = "GetJobQueueResponse")
public class GetJobQueueResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobId", type = Long.class)
    protected List<Long> jobId;

    // Builds the list on first call and returns it live, the only way to add ids since no setter
    // exists.
    public List<Long> getJobId() {
        if (jobId == null) {
            jobId = new ArrayList<Long>();
        }
        return this.jobId;
    }

    // An empty queue and a never-created list both report false.
    public boolean isSetJobId() {
        return ((this.jobId!= null)&&(!this.jobId.isEmpty()));
    }

    public void unsetJobId() {
        this.jobId = null;
    }

}
