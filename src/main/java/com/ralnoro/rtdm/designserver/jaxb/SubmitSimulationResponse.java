/*
 * Carries the one simulation id sent back for a submitted simulation. A SubmitSimulationResponse
 * root element holds a single SimulationId child, which maps straight onto a primitive long field.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "simulationId"
})
@XmlRootElement(name = "SubmitSimulationResponse")
public class SubmitSimulationResponse implements Serializable {

    private final static long serialVersionUID = 1L;    
    @XmlElement(name = "SimulationId")
    protected long simulationId;
    

    public long getSimulationId() {
        return simulationId;
    }

    
    public void setSimulationId(long value) {
        this.simulationId = value;
    }

    // Returns true unconditionally because a primitive long has no null state, so a field that was
    // never set simply reads as 0.
    public boolean isSetSimulationId() {
        return true;
    }

}
