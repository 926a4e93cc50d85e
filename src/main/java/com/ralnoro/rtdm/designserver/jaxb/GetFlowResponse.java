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
 *         &lt;element ref="FlowDefinition"/>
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

    "flowDefinition"

})
@XmlRootElement(name = "GetFlowResponse")
public class GetFlowResponse implements Serializable {

  // Changing this value breaks deserialization of previously serialized instances.
  private static final long serialVersionUID = 1L;

  // Not required, so this is null when the FlowDefinition element is missing.
  @XmlElement(name = "FlowDefinition")
  protected FlowDefinition flowDefinition;

  /**
   * Gets the value of the flowDefinition property.
   * 
   * @return possible object is {@link FlowDefinition }
   * 
   */
  public FlowDefinition getFlowDefinition() {
    return flowDefinition;
  }

  /**
   * Sets the value of the flowDefinition property.
   * 
   * @param value allowed object is {@link FlowDefinition }
   * 
   */
  public void setFlowDefinition(FlowDefinition value) {
    this.flowDefinition = value;
  }

  /**
   * Checks if the flowDefinition property is set
   * 
   */
  public boolean isSetFlowDefinition() {
    // Null means the element was absent or never assigned.
    return (this.flowDefinition != null);
  }

}
