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
 *         &lt;element ref="ActivityMethodDefinition"/>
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

    "activityMethodDefinition"

})
@XmlRootElement(name = "GetActivityMethodResponse")
public class GetActivityMethodResponse implements Serializable {

  // Changing this value breaks deserialization of instances serialized with the old one.
  private static final long serialVersionUID = 1L;

  // This element is not marked required, so an unmarshalled response can leave the field null.
  // Callers should test isSetActivityMethodDefinition before using it.
  @XmlElement(name = "ActivityMethodDefinition")
  protected ActivityMethodDefinitionType activityMethodDefinition;

  /**
   * Gets the value of the activityMethodDefinition property.
   * 
   * @return possible object is {@link ActivityMethodDefinitionType }
   * 
   */
  public ActivityMethodDefinitionType getActivityMethodDefinition() {
    return activityMethodDefinition;
  }

  /**
   * Sets the value of the activityMethodDefinition property.
   * 
   * @param value allowed object is {@link ActivityMethodDefinitionType }
   * 
   */
  public void setActivityMethodDefinition(ActivityMethodDefinitionType value) {
    this.activityMethodDefinition = value;
  }

  /**
   * Checks if the activityMethodDefinition property is set
   * 
   */
  public boolean isSetActivityMethodDefinition() {
    // Null means the element was absent or never assigned.
    return (this.activityMethodDefinition != null);
  }

}
