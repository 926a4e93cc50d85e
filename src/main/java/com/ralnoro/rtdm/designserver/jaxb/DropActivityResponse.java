package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element carrying the single result of a drop request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sasOperationResult"
})
@XmlRootElement(name = "DropActivityResponse")
public class DropActivityResponse
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Required by the schema; the Java side still allows null, which isSetSASOperationResult
    // reports.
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
     * Gets a value indicating whether sasOperationResult is set (has a value).
     *
     * @return
     *     true if sasOperationResult is set (has a value); false otherwise.
     */
    public boolean isSetSASOperationResult() {
        return (this.sasOperationResult!= null);
    }

}
