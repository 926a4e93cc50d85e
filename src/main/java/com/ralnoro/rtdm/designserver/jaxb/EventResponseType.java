package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Response event with a header, an optional body and a name attribute; XmlSeeAlso makes TestOutput
 * known to the JAXB context as a subtype.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventResponseType", propOrder = {
    "header",
    "body"
})
@XmlSeeAlso({
    TestOutput.class
})
public class EventResponseType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Uses HeaderResponseType, unlike EventType, which uses HeaderType for its header.
    @XmlElement(name = "Header", required = true)
    protected HeaderResponseType header;
    // Optional element; a null body is simply omitted.
    @XmlElement(name = "Body")
    protected Body body;
    // Required attribute; tabs and line breaks in the name become spaces on reading.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderResponseType }
     *     
     */
    public HeaderResponseType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderResponseType }
     *     
     */
    public void setHeader(HeaderResponseType value) {
        this.header = value;
    }

    /**
     * Gets a value indicating whether header is set (has a value).
     *
     * @return
     *     true if header is set (has a value); false otherwise.
     */
    public boolean isSetHeader() {
        return (this.header!= null);
    }


    /**
     * Gets the value of the body property.
     * 
     * @return
     *     possible object is
     *     {@link Body }
     *     
     */
    public Body getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     * 
     * @param value
     *     allowed object is
     *     {@link Body }
     *     
     */
    public void setBody(Body value) {
        this.body = value;
    }

    /**
     * Gets a value indicating whether body is set (has a value).
     *
     * @return
     *     true if body is set (has a value); false otherwise.
     */
    public boolean isSetBody() {
        return (this.body!= null);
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
     * Gets a value indicating whether name is set (has a value).
     *
     * @return
     *     true if name is set (has a value); false otherwise.
     */
    public boolean isSetName() {
        // Only null is unset; required is not checked by the setter.
        return (this.name!= null);
    }

}
