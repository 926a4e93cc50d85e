package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to run a simulation: the repository, any flow definitions and global values to use, and
 * the required description, written in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "flows",
    "globals",
    "simulationDescription"
})
@XmlRootElement(name = "SubmitSimulation")
public class SubmitSimulation implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // Optional repeated FlowDefinition elements; none are required, so the list may stay empty.
    @XmlElement(name = "FlowDefinition")
    protected List<FlowDefinition> flows;
    // Optional repeated GlobalValue elements, handled like flows.
    @XmlElement(name = "GlobalValue")
    protected List<GlobalValue> globals;
    // Declared with the base type, so a SimulationType instance can also be placed here and
    // written out with its id.
    @XmlElement(name = "SimulationDescription", required = true)
    protected SimulationDescriptionType simulationDescription;

    /**
     * Gets the value of the repositoryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Sets the value of the repositoryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * Checks whether the repositoryName property is set.
     * 
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

    /**
     * Gets the value of the flows property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the flows property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFlows().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FlowDefinition }
     * 
     * 
     */
    public List<FlowDefinition> getFlows() {
        // Created on first access; add flows through the returned list, as there is no setter.
        if (flows == null) {
            flows = new ArrayList<FlowDefinition>();
        }
        return this.flows;
    }

    /**
     * Checks whether the flows property is set.
     * 
     */
    public boolean isSetFlows() {
        // An empty list counts as unset, so no FlowDefinition elements are written.
        return ((this.flows!= null)&&(!this.flows.isEmpty()));
    }

    /**
     * Unsets the value of the flows property.
     * 
     */
    public void unsetFlows() {
        this.flows = null;
    }

    /**
     * Gets the value of the globals property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the globals property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGlobals().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GlobalValue }
     * 
     * 
     */
    public List<GlobalValue> getGlobals() {
        // Lazily created like flows.
        if (globals == null) {
            globals = new ArrayList<GlobalValue>();
        }
        return this.globals;
    }

    /**
     * Checks whether the globals property is set.
     * 
     */
    public boolean isSetGlobals() {
        // True only when at least one global value is present.
        return ((this.globals!= null)&&(!this.globals.isEmpty()));
    }

    /**
     * Unsets the value of the globals property.
     * 
     */
    public void unsetGlobals() {
        this.globals = null;
    }

    /**
     * Gets the value of the simulationDescription property.
     * 
     * @return
     *     possible object is
     *     {@link SimulationDescriptionType }
     *     
     */
    public SimulationDescriptionType getSimulationDescription() {
        return simulationDescription;
    }

    /**
     * Sets the value of the simulationDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimulationDescriptionType }
     *     
     */
    public void setSimulationDescription(SimulationDescriptionType value) {
        this.simulationDescription = value;
    }

    /**
     * Checks whether the simulationDescription property is set.
     * 
     */
    public boolean isSetSimulationDescription() {
        // Null means the required description is missing.
        return (this.simulationDescription!= null);
    }

}
