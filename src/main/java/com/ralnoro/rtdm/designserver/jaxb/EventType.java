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
 * Inbound event with a header, an optional body and a name attribute; XmlSeeAlso makes TestInput
 * known to the JAXB context as a subtype.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventType", propOrder = {
    "header",
    "body"
})
@XmlSeeAlso({
    TestInput.class
})
public class EventType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Required in the schema, yet null is accepted here and only shows through isSetHeader.
    @XmlElement(name = "Header", required = true)
    protected HeaderType header;
    // Omitted from the XML when null.
    @XmlElement(name = "Body")
    protected Body body;
    // Normalized on reading so that control whitespace in the name becomes spaces.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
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
        return (this.name!= null);
    }

}
