/*
 * Holds one optional JobStatistics element in a GetJobStatisticsResponse root. A null value is
 * omitted when marshalled, and an absent element leaves the field null.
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
    "jobStatistics"
})
@XmlRootElement(name = "GetJobStatisticsResponse")
public class GetJobStatisticsResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobStatistics")
    protected JobStatisticsType jobStatistics;

    public JobStatisticsType getJobStatistics() {
        return jobStatistics;
    }

    public void setJobStatistics(JobStatisticsType value) {
        this.jobStatistics = value;
    }

    // Lets callers tell whether statistics came back before they read them, instead of checking
    // the getter for null.
    public boolean isSetJobStatistics() {
        return (this.jobStatistics!= null);
    }

}
