package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Input and output mappings are written in that order, after whatever elements the supertype
 * contributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityMethodCallNodeType", propOrder = {
    "inputParameterMappings",
    "outputParameterMappings"
})
public class ActivityMethodCallNodeType
    extends SchedulableNodeType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Repeated InputParameterMap elements with no wrapper; the list order is kept on both read and
    // write.
    @XmlElement(name = "InputParameterMap")
    protected List<PV2AVMapType> inputParameterMappings;
    // Uses the same mapping type as the inputs; only the element name tells the two directions
    // apart.
    @XmlElement(name = "OutputParameterMap")
    protected List<PV2AVMapType> outputParameterMappings;
    // Required attribute, normalized on read and write; the setter still allows null.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityName;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityMethodName;
    // Boxed so that an absent attribute stays distinguishable from an explicit false.
    @XmlAttribute
    protected java.lang.Boolean ignoreExceptions;

    /**
     * Gets the value of the inputParameterMappings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputParameterMappings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInputParameterMappings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PV2AVMapType }
     * 
     * 
     */
    public List<PV2AVMapType> getInputParameterMappings() {
        // Lazy creation: the getter never returns null, and the list it returns is live.
        if (inputParameterMappings == null) {
            inputParameterMappings = new ArrayList<PV2AVMapType>();
        }
        return this.inputParameterMappings;
    }

    /**
     * Unsets the inputParameterMappings property
     * 
     */
    public void unsetInputParameterMappings() {
        // Dropping the list means the next getter call creates a new one; references held by
        // callers become detached.
        this.inputParameterMappings = null;
    }

    /**
     * Gets a value indicating whether the inputParameterMappings property was set.
     * 
     */
    public boolean isSetInputParameterMappings() {
        // An empty list is reported as unset, so it marshals the same as a missing one.
        return ((this.inputParameterMappings != null)&&(!this.inputParameterMappings.isEmpty()));
    }

    /**
     * Gets the value of the outputParameterMappings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the outputParameterMappings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOutputParameterMappings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PV2AVMapType }
     * 
     * 
     */
    public List<PV2AVMapType> getOutputParameterMappings() {
        if (outputParameterMappings == null) {
            outputParameterMappings = new ArrayList<PV2AVMapType>();
        }
        return this.outputParameterMappings;
    }

    /**
     * Unsets the outputParameterMappings property
     * 
     */
    public void unsetOutputParameterMappings() {
        this.outputParameterMappings = null;
    }

    /**
     * Gets a value indicating whether the outputParameterMappings property was set.
     * 
     */
    public boolean isSetOutputParameterMappings() {
        return ((this.outputParameterMappings != null)&&(!this.outputParameterMappings.isEmpty()));
    }

    /**
     * Gets the value of the activityName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getActivityName() {
        return activityName;
    }

    /**
     * Sets the value of the activityName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setActivityName(java.lang.String value) {
        this.activityName = value;
    }

    /**
     * Gets a value indicating whether the activityName property was set.
     * 
     */
    public boolean isSetActivityName() {
        return (this.activityName!= null);
    }

    /**
     * Gets the value of the activityMethodName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getActivityMethodName() {
        return activityMethodName;
    }

    /**
     * Sets the value of the activityMethodName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setActivityMethodName(java.lang.String value) {
        this.activityMethodName = value;
    }

    /**
     * Gets a value indicating whether the activityMethodName property was set.
     * 
     */
    public boolean isSetActivityMethodName() {
        return (this.activityMethodName!= null);
    }

    /**
     * Gets the value of the ignoreExceptions property.
     * 
     */
    public boolean isIgnoreExceptions() {
        // A missing attribute is treated as false.
        if (ignoreExceptions == null) {
            return false;
        } else {
            return ignoreExceptions;
        }
    }

    /**
     * Sets the value of the ignoreExceptions property.
     * 
     */
    public void setIgnoreExceptions(boolean value) {
        // Even passing false marks the property as set, so an explicit false is written to the
        // XML.
        this.ignoreExceptions = value;
    }

    /**
     * Gets a value indicating whether the ignoreExceptions property was set.
     * 
     */
    public boolean isSetIgnoreExceptions() {
        return (this.ignoreExceptions!= null);
    }

    /**
     * Unsets the ignoreExceptions property
     * 
     */
    public void unsetIgnoreExceptions() {
        // Returns the property to absent; the getter then reports false.
        this.ignoreExceptions = null;
    }

}
