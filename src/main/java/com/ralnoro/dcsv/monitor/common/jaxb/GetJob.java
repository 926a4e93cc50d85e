/*
 * JAXB-bound request that names one job by its ID, marshalled straight from the field as a JobId
 * element under a GetJob root.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobId"
})
@XmlRootElement(name = "GetJob")
public class GetJob implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobId")
    protected long jobId;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long value) {
        this.jobId = value;
    }

    // Always true, because a primitive long has no unset state, so even the default 0 counts as
    // set.
    public boolean isSetJobId() {
        return true;
    }

}
