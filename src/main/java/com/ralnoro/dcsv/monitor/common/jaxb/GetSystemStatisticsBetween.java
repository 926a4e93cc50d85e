package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * JAXB bean representing GetSystemStatisticsBetween command request
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sinceDate",
    "beforeDate"
})
@XmlRootElement(name = "GetSystemStatisticsBetween")
public class GetSystemStatisticsBetween implements Serializable {
	private static final long serialVersionUID = 1L;
    // SinceDate must precede BeforeDate because of propOrder, and both are xs:dateTime values.
    // Nothing here checks that since comes before before.
    @XmlElement(name = "SinceDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sinceDate;
    // BeforeDate is required only in the schema, so it can still be null after unmarshalling.
    @XmlElement(name = "BeforeDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar beforeDate;

    /**
     * Gets the value of the sinceDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSinceDate() {
        return sinceDate;
    }

    /**
     * Sets the value of the sinceDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSinceDate(XMLGregorianCalendar value) {
        this.sinceDate = value;
    }

    // A null sinceDate means SinceDate was absent or never set.
    public boolean isSetSinceDate() {
        return (this.sinceDate!= null);
    }

    /**
     * Gets the value of the beforeDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getBeforeDate() {
        return beforeDate;
    }

    /**
     * Sets the value of the beforeDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setBeforeDate(XMLGregorianCalendar value) {
        this.beforeDate = value;
    }

    // A null beforeDate means BeforeDate was absent or never set.
    public boolean isSetBeforeDate() {
        return (this.beforeDate!= null);
    }

}
