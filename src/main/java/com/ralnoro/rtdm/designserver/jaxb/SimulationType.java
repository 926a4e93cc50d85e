package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Simulation description that also carries a required numeric id; it inherits every other
 * attribute from SimulationDescriptionType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimulationType")
public class SimulationType
    extends SimulationDescriptionType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlAttribute(required = true)
    protected long id;

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Checks whether the id property is set.
     * 
     */
    public boolean isSetId() {
        // Always true because id is a primitive long; 0 cannot be told apart from an absent id.
        return true;
    }

}
