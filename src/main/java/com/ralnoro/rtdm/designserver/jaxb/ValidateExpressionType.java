package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidateExpressionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValidateExpressionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RepositoryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Expression" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ProcessVariable" type="VariableDefinitionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateExpressionType", propOrder = { "repositoryName", "expression", "processVariables" })
public class ValidateExpressionType
        implements Serializable
{

    // Fixed version id; renaming or retyping fields breaks older serialized instances.
    private final static long serialVersionUID = 1L;
    // Required here only affects schema generation and marshalling checks; a null value can still
    // be set and read.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    @XmlElement(name = "Expression", required = true)
    protected java.lang.String expression;
    // Optional and repeatable in the schema, so the field stays null when no ProcessVariable
    // elements are read.
    @XmlElement(name = "ProcessVariable")
    protected List<VariableDefinitionType> processVariables;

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
     * Gets a value indicating whether the repositoryName property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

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
     * Gets a value indicating whether the expression property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetExpression() {
        // Null alone means unset; an empty expression string is reported as set.
        return (this.expression!= null);
    }

    /**
     * Gets the value of the processVariables property.
     * <p> This accessor method returns a reference to the live list, we do not "get"
     * the values in this list. Any modification you make
     * to this list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method
     * for the processVariables property.
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getProcessVariables().add(newItem);
     * </pre>
     * 
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processVariables property.
     * 
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getProcessVariables().add(newItem);
     * </pre>
     * 
     * <p> Objects of the following type(s) are allowed in the list
     * {@link VariableDefinitionType }
     * 
     * 
     * @return
     *     The value of the processVariables property.
     */
    public List<VariableDefinitionType> getProcessVariables() {
        // First access replaces null with an empty list, so calling the getter changes what the
        // isSet check would see only after an add.
        if (processVariables == null) {
            processVariables = new ArrayList<VariableDefinitionType>();
        }
        return this.processVariables;
    }

    /**
     * Gets a value indicating whether the processVariables property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProcessVariables() {
        // An empty list reports unset, matching a document with no ProcessVariable elements.
        return ((this.processVariables!= null)&&(!this.processVariables.isEmpty()));
    }

    /**
     * Sets the value of the processVariables property to not set.
     * 
     */
    public void unsetProcessVariables() {
        // Resets to null; the getter will create a fresh list on next use.
        this.processVariables = null;
    }

}
