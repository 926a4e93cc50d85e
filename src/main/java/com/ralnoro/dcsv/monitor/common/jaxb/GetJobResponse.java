/*
 * Wraps a single optional Job element in a GetJobResponse root; with no required flag, a null job
 * is left out on marshal.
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
    "job"
})
@XmlRootElement(name = "GetJobResponse")
public class GetJobResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Job")
    protected JobType job;

    public JobType getJob() {
        return job;
    }

    public void setJob(JobType value) {
        this.job = value;
    }

    // Lets callers tell a response carrying a job from one whose Job element was absent.
    public boolean isSetJob() {
        return (this.job!= null);
    }

}
