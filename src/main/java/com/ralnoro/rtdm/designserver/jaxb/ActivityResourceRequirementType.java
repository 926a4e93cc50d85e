package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds a required type attribute to the named object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityResourceRequirementType")
public class ActivityResourceRequirementType
    extends NamedObjectType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    /**
     * Required, but null is still allowed by the setter. The enum is bound by its XML enum values.
     */
    @XmlAttribute(required = true)
    protected SystemResourceTypes type;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link SystemResourceTypes }
     *     
     */
    public SystemResourceTypes getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link SystemResourceTypes }
     *     
     */
    public void setType(SystemResourceTypes value) {
        this.type = value;
    }

    /**
     * Gets a value indicating whether the type property was set.
     * 
     */
    public boolean isSetType() {
        return (this.type!= null);
    }

}
