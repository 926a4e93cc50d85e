package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "engine", "jobId" })
@XmlRootElement(name = "ClusterNodeStatus")
public class ClusterNodeStatus implements Serializable {

    private final static long serialVersionUID = 1L;
    // Engine must precede JobId in the XML because propOrder fixes element order; required marks
    // it mandatory in the generated schema only.
    @XmlElement(name = "Engine", required = true)
    protected EngineInfoType engine;
    // A primitive long cannot be null, so a missing JobId element unmarshals as zero.
    @XmlElement(name = "JobId")
    protected long jobId;

    /**
     * Gets the value of the engine property.
     * 
     * @return
     *     possible object is
     *     {@link EngineInfoType }
     *     
     */
    public EngineInfoType getEngine() {
        return engine;
    }

    /**
     * Sets the value of the engine property.
     * 
     * @param value
     *     allowed object is
     *     {@link EngineInfoType }
     *     
     */
    public void setEngine(EngineInfoType value) {
        this.engine = value;
    }

    /**
     * Gets the value of the jobId property.
     * 
     */
    public long getJobId() {
        return jobId;
    }

    /**
     * Sets the value of the jobId property.
     * 
     */
    public void setJobId(long value) {
        this.jobId = value;
    }

    // A null engine means no Engine element was read or set.
    public boolean isSetEngine() {
        return (this.engine!= null);
    }

    // This always returns true, because a primitive jobId has no unset state and cannot be told
    // apart from an explicit zero.
    public boolean isSetJobId() {
        return true;
    }

}
