package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root element carrying a single expression, paired with EchoResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "expression"
})
@XmlRootElement(name = "Echo")
public class Echo
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // No normalizing adapter, so line breaks and tabs in the expression pass through unchanged.
    @XmlElement(name = "Expression", required = true)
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
     * Gets a value indicating whether expression is set (has a value).
     *
     * @return
     *     true if expression is set (has a value); false otherwise.
     */
    public boolean isSetExpression() {
        // Only null counts as unset; an empty expression is set.
        return (this.expression!= null);
    }

}
