package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get Simulation Status response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "simulationStatus"
})
@XmlRootElement(name = "GetSimulationStatusResponse")
public class GetSimulationStatusResponse  implements Serializable{

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Required in the schema, but the field can still be null; check isSetSimulationStatus.
    @XmlElement(name = "SimulationStatus", required = true)
    protected SimulationStatusType simulationStatus;

    /**
     * Gets the value of the simulationStatus property.
     * 
     * @return
     *     possible object is
     *     {@link SimulationStatusType }
     *     
     */
    public SimulationStatusType getSimulationStatus() {
        return simulationStatus;
    }

    /**
     * Sets the value of the simulationStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimulationStatusType }
     *     
     */
    public void setSimulationStatus(SimulationStatusType value) {
        this.simulationStatus = value;
    }

    /**
     * Checks if simulationStatus is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetSimulationStatus() {
        // True only when a status was read from the XML or set directly.
        return (this.simulationStatus != null);
    }
}
