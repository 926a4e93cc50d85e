package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="EventDefinition"/>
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

    "eventDefinition"

})
@XmlRootElement(name = "GetEventResponse")
public class GetEventResponse implements Serializable {

  // Changing this value breaks deserialization of previously serialized instances.
  private static final long serialVersionUID = 1L;

  // Optional element, so this is null when the response carries no EventDefinition.
  @XmlElement(name = "EventDefinition")
  protected EventDefinition eventDefinition;

  /**
   * Gets the value of the eventDefinition property.
   * 
   * @return possible object is {@link EventDefinition }
   * 
   */
  public EventDefinition getEventDefinition() {
    return eventDefinition;
  }

  /**
   * Sets the value of the eventDefinition property.
   * 
   * @param value allowed object is {@link EventDefinition }
   * 
   */
  public void setEventDefinition(EventDefinition value) {
    this.eventDefinition = value;
  }

  /**
   * Checks if the eventDefinition property is set
   * 
   */
  public boolean isSetEventDefinition() {
    // Null means the element was absent or never assigned.
    return (this.eventDefinition != null);
  }

}
