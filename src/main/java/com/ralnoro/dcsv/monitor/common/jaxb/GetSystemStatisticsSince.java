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
 * JAXB bean representing GetSystemStatisticsSince command request
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sinceDate" })
@XmlRootElement(name = "GetSystemStatisticsSince")
public class GetSystemStatisticsSince implements Serializable {

	private static final long serialVersionUID = 1L;
	// SinceDate is an xs:dateTime value; required constrains the schema and not runtime values.
	@XmlElement(name = "SinceDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sinceDate;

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
	   return (this.sinceDate != null);
   }
     

}
