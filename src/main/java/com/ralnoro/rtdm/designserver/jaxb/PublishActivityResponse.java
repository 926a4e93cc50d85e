package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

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
 *         &lt;element name="SASOperationResult" type="SASOperationResultType"/>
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
    "sasOperationResult"
})
@XmlRootElement(name = "PublishActivityResponse")
public class PublishActivityResponse
    implements Serializable
{

    // The serial version stays at 1, so a field change here is not caught by Java serialization.
    private final static long serialVersionUID = 1L;
    // The Java name is sasOperationResult while the XML element is SASOperationResult; the
    // propOrder entry has to use the Java field name.
    @XmlElement(name = "SASOperationResult", required = true)
    protected SASOperationResultType sasOperationResult;

    /**
     * Gets the value of the sasOperationResult property.
     * 
     * @return
     *     possible object is
     *     {@link SASOperationResultType }
     *     
     */
    public SASOperationResultType getSASOperationResult() {
        // This returns null if the response was built without a result or unmarshalled from XML
        // that lacked the element.
        return sasOperationResult;
    }

    /**
     * Sets the value of the sasOperationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link SASOperationResultType }
     *     
     */
    public void setSASOperationResult(SASOperationResultType value) {
        this.sasOperationResult = value;
    }

    /**
     * Returns true if the sasOperationResult property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetSASOperationResult() {
        // This is a plain null test on the result object.
        return (this.sasOperationResult!= null);
    }

}
