package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds the body and the parameter lists to the summary type; they are written after the inherited
 * content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityMethodDefinitionType", propOrder = {
    "body",
    "inputParameters",
    "outputParameters"
})
public class ActivityMethodDefinitionType
    extends ActivityMethodSummaryType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Optional single element; when null, the Body element is omitted.
    @XmlElement(name = "Body")
    protected ActivityMethodBodyType body;
    // Input and output parameters share a type; each list is written as repeated elements with no
    // wrapper.
    @XmlElement(name = "InputParameter")
    protected List<ParameterDefinitionType> inputParameters;
    @XmlElement(name = "OutputParameter")
    protected List<ParameterDefinitionType> outputParameters;

    /**
     * Gets the value of the body property.
     * 
     * @return
     *     possible object is
     *     {@link ActivityMethodBodyType }
     *     
     */
    public ActivityMethodBodyType getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActivityMethodBodyType }
     *     
     */
    public void setBody(ActivityMethodBodyType value) {
        this.body = value;
    }

    /**
     * Gets a value indicating whether the body property was set.
     * 
     */
    public boolean isSetBody() {
        return (this.body!= null);
    }

    /**
     * Gets the value of the inputParameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputParameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInputParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ParameterDefinitionType }
     * 
     * 
     */
    public List<ParameterDefinitionType> getInputParameters() {
        // Lazy creation; the getter always returns the same live list until it is unset.
        if (inputParameters == null) {
            inputParameters = new ArrayList<ParameterDefinitionType>();
        }
        return this.inputParameters;
    }

    /**
     * Unsets the inputParameters property
     * 
     */
    public void unsetInputParameters() {
        this.inputParameters = null;
    }

    /**
     * Gets a value indicating whether the inputParameters property was set.
     * 
     */
    public boolean isSetInputParameters() {
        // An empty list counts as unset.
        return ((this.inputParameters != null)&&(!this.inputParameters.isEmpty()));
    }

    /**
     * Gets the value of the outputParameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the outputParameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOutputParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ParameterDefinitionType }
     * 
     * 
     */
    public List<ParameterDefinitionType> getOutputParameters() {
        // Same lazy, live-list behaviour as the input parameters.
        if (outputParameters == null) {
            outputParameters = new ArrayList<ParameterDefinitionType>();
        }
        return this.outputParameters;
    }

    /**
     * Unsets the outputParameters property
     * 
     */
    public void unsetOutputParameters() {
        this.outputParameters = null;
    }

    /**
     * Gets a value indicating whether the outputParameters property was set.
     * 
     */
    public boolean isSetOutputParameters() {
        return ((this.outputParameters != null)&&(!this.outputParameters.isEmpty()));
    }

}
