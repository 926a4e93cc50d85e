package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A decision flow CodeNode
 * 
 * <p>
 * Java class for CodeNodeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CodeNodeType">
 *   &lt;complexContent>
 *     &lt;extension base="ForwardingNodeType">
 *       &lt;sequence>
 *         &lt;element name="Expression" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodeNodeType", propOrder = { "expression" })
public class CodeNodeType extends ForwardingNodeType implements Serializable {

    private static final long serialVersionUID = 1L;
    // The element is declared required, but nothing here enforces it; isSetExpression reports null
    // when it was never supplied.
    @XmlElement(name = "Expression", required = true)
    protected java.lang.String expression;

    /**
     * Gets the value of the expression property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getExpression() {
        return expression;
    }

    /**
     * Sets the value of the expression property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setExpression(java.lang.String value) {
        this.expression = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetExpression() {
        return (this.expression != null);
    }
}
