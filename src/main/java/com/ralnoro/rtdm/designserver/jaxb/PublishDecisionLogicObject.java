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
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="TopFlowName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="SMRFolder" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SubFlowName" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="DecisionLogicTarget" type="DecisionLogicTargets" maxOccurs="unbounded"/>
 *         &lt;element name="Overwrite" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "name",
    "topFlowName",
    "smrFolder",
    "subFlowName",
    "decisionLogicTarget",
    "overwrite"
})
@XmlRootElement(name = "PublishDecisionLogicObject")
public class PublishDecisionLogicObject
    implements Serializable
{

    // The serial version stays at 1, so a field change here is not caught by Java serialization.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // NormalizedStringAdapter turns tabs, carriage returns and line feeds into spaces while
    // reading, so a name with a newline comes back with a space in its place.
    @XmlElement(name = "Name", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;
    @XmlElement(name = "TopFlowName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String topFlowName;
    // SMRFolder is an xs:string without the adapter, so its whitespace is kept exactly as sent,
    // unlike the name fields.
    @XmlElement(name = "SMRFolder", required = true)
    protected java.lang.String smrFolder;
    // The adapter works on each list item, so every sub-flow name is normalized on its own.
    @XmlElement(name = "SubFlowName")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected List<java.lang.String> subFlowName;
    // The schema needs at least one target, but nothing in this class enforces that; an empty list
    // marshals to no elements at all.
    @XmlElement(name = "DecisionLogicTarget", required = true)
    protected List<DecisionLogicTargets> decisionLogicTarget;
    // Overwrite is a primitive boolean, so when the element is absent it reads false instead of
    // null.
    @XmlElement(name = "Overwrite")
    protected boolean overwrite;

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
     * Returns true if the repositoryName property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if the name property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetName() {
        return (this.name!= null);
    }

    /**
     * Gets the value of the topFlowName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getTopFlowName() {
        return topFlowName;
    }

    /**
     * Sets the value of the topFlowName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setTopFlowName(java.lang.String value) {
        this.topFlowName = value;
    }

    /**
     * Returns true if the topFlowName property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetTopFlowName() {
        return (this.topFlowName!= null);
    }

    /**
     * Gets the value of the smrFolder property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getSMRFolder() {
        return smrFolder;
    }

    /**
     * Sets the value of the smrFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setSMRFolder(java.lang.String value) {
        this.smrFolder = value;
    }

    /**
     * Returns true if the smrFolder property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetSMRFolder() {
        return (this.smrFolder!= null);
    }

    /**
     * Gets the value of the subFlowName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subFlowName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubFlowName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link java.lang.String }
     * 
     * 
     */
    public List<java.lang.String> getSubFlowName() {
        // The list is created lazily, so calling the getter even just to read leaves an empty list
        // in place of null.
        if (subFlowName == null) {
            subFlowName = new ArrayList<java.lang.String>();
        }
        return this.subFlowName;
    }

    /**
     * Returns true if the subFlowName property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetSubFlowName() {
        // An empty list counts as not set, so isSetSubFlowName stays false after getSubFlowName
        // has created the list.
        return ((this.subFlowName!= null)&&(!this.subFlowName.isEmpty()));
    }

    /**
     * Unsets the subFlowName property
     */
    public void unsetSubFlowName() {
        // Setting the field to null drops the list; a list reference obtained earlier stays
        // detached and no longer changes this object.
        this.subFlowName = null;
    }

    /**
     * Gets the value of the decisionLogicTarget property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the decisionLogicTarget property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDecisionLogicTarget().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DecisionLogicTargets }
     * 
     * 
     */
    public List<DecisionLogicTargets> getDecisionLogicTarget() {
        // The list is created lazily and the getter returns the live list, so callers fill it in
        // place; there is no setter.
        if (decisionLogicTarget == null) {
            decisionLogicTarget = new ArrayList<DecisionLogicTargets>();
        }
        return this.decisionLogicTarget;
    }

    /**
     * Returns true if the decisionLogicTarget property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetDecisionLogicTarget() {
        // This is false for an empty list, which also fails the schema's rule of at least one
        // target.
        return ((this.decisionLogicTarget!= null)&&(!this.decisionLogicTarget.isEmpty()));
    }

    /**
     * Unsets the decisionLogicTarget property
     */
    public void unsetDecisionLogicTarget() {
        this.decisionLogicTarget = null;
    }

    /**
     * Gets the value of the overwrite property.
     * 
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Sets the value of the overwrite property.
     * 
     */
    public void setOverwrite(boolean value) {
        this.overwrite = value;
    }

    /**
     * Returns true if the overwrite property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetOverwrite() {
        // Overwrite is primitive, so it always has a value; this always returns true and cannot
        // tell whether the element was present.
        return true;
    }

}
