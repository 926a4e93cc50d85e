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
 *         &lt;element ref="GlobalVariableDefinition"/>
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

    "globalVariableDefinition"

})
@XmlRootElement(name = "GetGlobalVariableResponse")
public class GetGlobalVariableResponse implements Serializable {

  // Changing this value breaks deserialization of older serialized instances.
  private static final long serialVersionUID = 1L;

  // Optional element, so this is null when no GlobalVariableDefinition is present.
  @XmlElement(name = "GlobalVariableDefinition")
  protected GlobalVariableDefinition globalVariableDefinition;

  /**
   * Gets the value of the globalVariableDefinition property.
   * 
   * @return possible object is {@link GlobalVariableDefinition }
   * 
   */
  public GlobalVariableDefinition getGlobalVariableDefinition() {
    return globalVariableDefinition;
  }

  /**
   * Sets the value of the globalVariableDefinition property.
   * 
   * @param value allowed object is {@link GlobalVariableDefinition }
   * 
   */
  public void setGlobalVariableDefinition(GlobalVariableDefinition value) {
    this.globalVariableDefinition = value;
  }

  /**
   * Checks if the globalVariableDefinition property is set
   * 
   */
  public boolean isSetGlobalVariableDefinition() {
    // True whenever a definition object is present, whatever its contents.
    return (this.globalVariableDefinition != null);
  }

}
