package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MessageType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="MessageType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Variable" type="ParameterDefinitionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", propOrder = {
    "variables"
})
public class MessageType
    implements Serializable
{

    // Version 1 of the serialized form.
    private final static long serialVersionUID = 1L;
    // Left null until first accessed; each entry becomes one Variable element.
    @XmlElement(name = "Variable")
    protected List<ParameterDefinitionType> variables;

    /**
     * Gets the value of the variables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the variables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ParameterDefinitionType }
     * 
     * 
     */
    public List<ParameterDefinitionType> getVariables() {
        // Lazy creation, so the getter never returns null; calling it alone does not make
        // isSetVariables true.
        if (variables == null) {
            variables = new ArrayList<ParameterDefinitionType>();
        }
        return this.variables;
    }

    /**
     * Returns true if variables is set.
     * 
     */
    public boolean isSetVariables() {
        // An empty list is treated as unset, the same as null.
        return ((this.variables!= null)&&(!this.variables.isEmpty()));
    }

    /**
     * Unsets the value of the variables property.
     * 
     */
    public void unsetVariables() {
        // Replaces the live list with null, detaching any reference that callers already hold.
        this.variables = null;
    }

}
