package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="ValidationResult" type="ValidationResultType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "validationResults" })
@XmlRootElement(name = "ValidateResponse")
public class ValidateResponse
        implements Serializable
{

    // Fixed version id; keep compatible when changing fields.
    private final static long serialVersionUID = 1L;
    // The schema requires at least one ValidationResult, but nothing here enforces it, so an empty
    // or null list can be marshalled.
    @XmlElement(name = "ValidationResult")
    protected List<ValidationResultType> validationResults;

    /**
     * Gets the value of the validationResults property.
     * <p> This accessor method returns a reference to the live list, we do not "get"
     * the values in this list. Any modification you make
     * to this list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method
     * for the validationResults property.
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getValidationResults().add(newItem);
     * </pre>
     * 
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the validationResults property.
     * 
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getValidationResults().add(newItem);
     * </pre>
     * 
     * <p> Objects of the following type(s) are allowed in the list
     * {@link ValidationResultType }
     * 
     * 
     * @return
     *     The value of the validationResults property.
     */
    public List<ValidationResultType> getValidationResults() {
        // Lazily created so callers can append results without a null check.
        if (validationResults == null) {
            validationResults = new ArrayList<ValidationResultType>();
        }
        return this.validationResults;
    }

    /**
     * Gets a value indicating whether the validationResults property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetValidationResults() {
        // True only when at least one result is present.
        return ((this.validationResults!= null)&&(!this.validationResults.isEmpty()));
    }

    /**
     * Sets the value of the validationResults property to not set.
     * 
     */
    public void unsetValidationResults() {
        // Earlier references to the list are cut off from this object.
        this.validationResults = null;
    }

}
