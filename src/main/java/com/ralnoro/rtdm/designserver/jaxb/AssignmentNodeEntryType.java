package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A single assignment, held entirely in two required attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssignmentNodeEntryType")
public class AssignmentNodeEntryType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String processVariableName;
    /**
     * Unlike the name, this attribute has no normalizing adapter, so whitespace inside the
     * expression is kept as written.
     */
    @XmlAttribute(required = true)
    protected java.lang.String expr;

    /**
     * Gets the value of the processVariableName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getProcessVariableName() {
        return processVariableName;
    }

    /**
     * Sets the value of the processVariableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setProcessVariableName(java.lang.String value) {
        this.processVariableName = value;
    }

    /**
     * Gets a value indicating whether the processVariableName property was set.
     * 
     */
    public boolean isSetProcessVariableName() {
        // Only null counts as unset.
        return (this.processVariableName!= null);
    }

    /**
     * Gets the value of the expr property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getExpr() {
        return expr;
    }

    /**
     * Sets the value of the expr property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setExpr(java.lang.String value) {
        this.expr = value;
    }

    /**
     * Gets a value indicating whether the expr property was set.
     * 
     */
    public boolean isSetExpr() {
        // An empty expression still counts as set.
        return (this.expr!= null);
    }

}
