package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element that mirrors Echo with the same single Expression element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "expression"
})
@XmlRootElement(name = "EchoResponse")
public class EchoResponse
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Stored as given with no whitespace normalization, matching the request side.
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
        // An empty string still counts as set; only null is unset.
        return (this.expression!= null);
    }

}
