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
 *         &lt;element ref="ActivityDefinition"/>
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

    "activityDefinition"

})
@XmlRootElement(name = "GetActivityResponse")
public class GetActivityResponse implements Serializable {

  // Changing this value breaks deserialization of older serialized instances.
  private static final long serialVersionUID = 1L;

  // Not marked required, so after unmarshalling this is null when the element is missing.
  @XmlElement(name = "ActivityDefinition")
  protected ActivityDefinition activityDefinition;

  /**
   * Gets the value of the activityDefinition property.
   * 
   * @return possible object is {@link ActivityDefinition }
   * 
   */
  public ActivityDefinition getActivityDefinition() {
    return activityDefinition;
  }

  /**
   * Sets the value of the activityDefinition property.
   * 
   * @param value allowed object is {@link ActivityDefinition }
   * 
   */
  public void setActivityDefinition(ActivityDefinition value) {
    this.activityDefinition = value;
  }

  /**
   * Checks if the activityDefinition property is set
   * 
   */
  public boolean isSetActivityDefinition() {
    // True whenever a definition object is present, whatever its contents.
    return (this.activityDefinition != null);
  }

}
