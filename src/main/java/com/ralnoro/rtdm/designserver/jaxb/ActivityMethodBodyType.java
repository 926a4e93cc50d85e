package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB reads and writes the expression field directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityMethodBodyType", propOrder = {
    "expression"
})
public class ActivityMethodBodyType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Optional element; when null it is left out of the output rather than written as an empty
    // element.
    @XmlElement(name = "Expression")
    protected java.lang.String expression;

    /**
     * Gets the value of the expression property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getExpression() {
        return expression;
    }

    /**
     * Sets the value of the expression property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setExpression(java.lang.String value) {
        this.expression = value;
    }

    /**
     * Gets a value indicating whether the expression property was set.
     * 
     */
    public boolean isSetExpression() {
        // Only null counts as unset; an empty expression counts as set.
        return (this.expression!= null);
    }

}
