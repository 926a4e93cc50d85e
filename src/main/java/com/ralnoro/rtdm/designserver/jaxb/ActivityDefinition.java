package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The propOrder fixes the order of the child elements on output; it must list every element field
 * by name, so renaming a field means updating this list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "activityResourceRequirements",
    "code",
    "dataStepPackage",
    "methods",
    "dynamicMetadata",
    "activityResourceRequirementToSystemResourceMappings"
})
@XmlRootElement(name = "ActivityDefinition")
public class ActivityDefinition
    extends ActivitySummaryType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Each list entry becomes its own repeated ActivityResourceRequirement element; no wrapper
    // element surrounds the list.
    @XmlElement(name = "ActivityResourceRequirement")
    protected List<ActivityResourceRequirementType> activityResourceRequirements;
    @XmlElement(name = "Code")
    protected java.lang.String code;
    @XmlElement(name = "DataStepPackage")
    protected DataStepPackage dataStepPackage;
    @XmlElement(name = "Method")
    protected List<ActivityMethodDefinitionType> methods;
    @XmlElement(name = "DynamicMetadata")
    protected DynamicActivityMetadataType dynamicMetadata;
    @XmlElement(name = "ActivityResourceToSystemResourceMap")
    protected List<AR2SRMapType> activityResourceRequirementToSystemResourceMappings;
    // Required attribute, but a null value is still accepted by the setter and by marshalling.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String javaClassName;
    // Held as a boxed Long so that an absent attribute can be told apart from an explicit zero.
    @XmlAttribute
    protected Long timeout;

    /**
     * Gets the value of the activityResourceRequirements property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activityResourceRequirements property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActivityResourceRequirements().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ActivityResourceRequirementType }
     * 
     * 
     */
    public List<ActivityResourceRequirementType> getActivityResourceRequirements() {
        // Created lazily, so calling the getter alone makes the field non-null. isSet still
        // reports false until an item is added.
        if (activityResourceRequirements == null) {
            activityResourceRequirements = new ArrayList<ActivityResourceRequirementType>();
        }
        return this.activityResourceRequirements;
    }

    /**
     * Unsets the activityResourceRequirements property
     * 
     */
    public void unsetActivityResourceRequirements() {
        // After unsetting, the next getter call returns a new empty list. Callers that kept the
        // old list reference no longer affect this object.
        this.activityResourceRequirements = null;
    }

    /**
     * Gets a value indicating whether the activityResourceRequirements property was set.
     * 
     */
    public boolean isSetActivityResourceRequirements() {
        // An empty list counts as unset, so an empty list and a missing list marshal the same way:
        // no elements.
        return ((this.activityResourceRequirements != null)&&(!this.activityResourceRequirements.isEmpty()));
    }

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setCode(java.lang.String value) {
        this.code = value;
    }

    /**
     * Gets a value indicating whether the code property was set.
     * 
     */
    public boolean isSetCode() {
        return (this.code!= null);
    }

    /**
     * Gets the value of the dataStepPackage property.
     * 
     * @return
     *     possible object is
     *     {@link DataStepPackage }
     *     
     */
    public DataStepPackage getDataStepPackage() {
        return dataStepPackage;
    }

    /**
     * Sets the value of the dataStepPackage property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataStepPackage }
     *     
     */
    public void setDataStepPackage(DataStepPackage value) {
        this.dataStepPackage = value;
    }

    /**
     * Gets a value indicating whether the dataStepPackage property was set.
     * 
     */
    public boolean isSetDataStepPackage() {
        return (this.dataStepPackage!= null);
    }

    /**
     * Gets the value of the methods property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the methods property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMethods().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ActivityMethodDefinitionType }
     * 
     * 
     */
    public List<ActivityMethodDefinitionType> getMethods() {
        // Lazy creation, as for the other lists. The returned list is live, so adding to it
        // changes this object.
        if (methods == null) {
            methods = new ArrayList<ActivityMethodDefinitionType>();
        }
        return this.methods;
    }

    /**
     * Unsets the methods property
     * 
     */
    public void unsetMethods() {
        this.methods = null;
    }

    /**
     * Gets a value indicating whether the methods property was set.
     * 
     */
    public boolean isSetMethods() {
        return ((this.methods != null)&&(!this.methods.isEmpty()));
    }

    /**
     * Gets the value of the dynamicMetadata property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicActivityMetadataType }
     *     
     */
    public DynamicActivityMetadataType getDynamicMetadata() {
        return dynamicMetadata;
    }

    /**
     * Sets the value of the dynamicMetadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicActivityMetadataType }
     *     
     */
    public void setDynamicMetadata(DynamicActivityMetadataType value) {
        this.dynamicMetadata = value;
    }

    /**
     * Gets a value indicating whether the dynamicMetadata property was set.
     * 
     */
    public boolean isSetDynamicMetadata() {
        return (this.dynamicMetadata!= null);
    }

    /**
     * Gets the value of the activityResourceRequirementToSystemResourceMappings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activityResourceRequirementToSystemResourceMappings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActivityResourceRequirementToSystemResourceMappings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AR2SRMapType }
     * 
     * 
     */
    public List<AR2SRMapType> getActivityResourceRequirementToSystemResourceMappings() {
        // Same lazy-list pattern. Each entry marshals as one ActivityResourceToSystemResourceMap
        // element.
        if (activityResourceRequirementToSystemResourceMappings == null) {
            activityResourceRequirementToSystemResourceMappings = new ArrayList<AR2SRMapType>();
        }
        return this.activityResourceRequirementToSystemResourceMappings;
    }

    /**
     * Unsets the activityResourceRequirementToSystemResourceMappings property
     * 
     */
    public void unsetActivityResourceRequirementToSystemResourceMappings() {
        this.activityResourceRequirementToSystemResourceMappings = null;
    }

    /**
     * Gets a value indicating whether the activityResourceRequirementToSystemResourceMappings property was set.
     * 
     */
    public boolean isSetActivityResourceRequirementToSystemResourceMappings() {
        return ((this.activityResourceRequirementToSystemResourceMappings != null)&&(!this.activityResourceRequirementToSystemResourceMappings.isEmpty()));
    }

    /**
     * Gets the value of the javaClassName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getJavaClassName() {
        return javaClassName;
    }

    /**
     * Sets the value of the javaClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setJavaClassName(java.lang.String value) {
        this.javaClassName = value;
    }

    /**
     * Gets a value indicating whether the javaClassName property was set.
     * 
     */
    public boolean isSetJavaClassName() {
        return (this.javaClassName!= null);
    }

    /**
     * Gets the value of the timeout property.
     * 
     */
    public long getTimeout() {
        // An absent timeout reads as 0, so use isSetTimeout to tell "not given" apart from an
        // explicit 0.
        return ((this.timeout == null)?0:this.timeout);
    }

    /**
     * Sets the value of the timeout property.
     * 
     */
    public void setTimeout(long value) {
        // Autoboxes the value, so after any call to this setter the property counts as set, even
        // with 0.
        this.timeout = value;
    }

    /**
     * Gets a value indicating whether the timeout property was set.
     * 
     */
    public boolean isSetTimeout() {
        return (this.timeout!= null);
    }

    /**
     * Unsets the timeout property
     * 
     */
    public void unsetTimeout() {
        // Returns the property to absent; getTimeout then reports 0 again.
        this.timeout = null;
    }

}
