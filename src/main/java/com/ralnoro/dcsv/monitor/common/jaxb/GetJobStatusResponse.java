/*
 * Holds one optional JobStatus element in a GetJobStatusResponse root; a null status is left out
 * on marshal and stays null when the element is missing.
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
    "jobStatus"
})
@XmlRootElement(name = "GetJobStatusResponse")
public class GetJobStatusResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobStatus")
    protected JobStatusType jobStatus;

    public JobStatusType getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatusType value) {
        this.jobStatus = value;
    }

    // True only when a status object is present.
    public boolean isSetJobStatus() {
        return (this.jobStatus!= null);
    }
}
