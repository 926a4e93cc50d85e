package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RepositoryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Expression" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ProcessVariable" type="VariableDefinitionType" maxOccurs="unbounded"/>
 *         &lt;element name="ProcessVariableName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "repositoryName", "expression", "processVariables", "processVariableName" })
@XmlRootElement(name = "ValidateAssignmentStatement")
public class ValidateAssignmentStatement
        implements Serializable {

    // The class is Serializable with a fixed version id, so changing field types or names breaks
    // reading older serialized instances.
    private final static long serialVersionUID = 1L;
    // Fields are bound directly because the accessor type is FIELD, so renaming a field changes
    // nothing in the XML but the propOrder list must be kept in step with it.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    @XmlElement(name = "Expression", required = true)
    protected java.lang.String expression;
    // Not marked required, yet the schema gives this element no minOccurs of zero, so a document
    // without it still unmarshals and leaves the list null.
    @XmlElement(name = "ProcessVariable")
    protected List<VariableDefinitionType> processVariables;
    // The adapter collapses tabs, carriage returns and line feeds into spaces on unmarshal, so the
    // stored name never holds those characters.
    @XmlElement(name = "ProcessVariableName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String processVariableName;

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
        // Null means absent; an empty string still counts as set.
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
        // Created on first access so callers can add without a null check; calling this getter on
        // an object read without any ProcessVariable elements turns a null field into an empty
        // list.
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
        // Empty and null both count as unset, so an emptied list reads the same as one never
        // created.
        return ((this.processVariables!= null)&&(!this.processVariables.isEmpty()));
    }

    /**
     * Sets the value of the processVariables property to not set.
     * 
     */
    public void unsetProcessVariables() {
        // Dropping the list means a later getter call hands back a new empty list, not the old
        // one; references held from before no longer affect this object.
        this.processVariables = null;
    }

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
     * Gets a value indicating whether the processVariableName property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProcessVariableName() {
        return (this.processVariableName!= null);
    }

}
