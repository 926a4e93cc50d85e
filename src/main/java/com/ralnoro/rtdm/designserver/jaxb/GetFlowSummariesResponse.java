package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="FlowSummary" maxOccurs="unbounded"/>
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

    "flowSummaries"

})
@XmlRootElement(name = "GetFlowSummariesResponse")
public class GetFlowSummariesResponse implements Serializable {

  // Changing this value invalidates earlier serialized forms.
  private static final long serialVersionUID = 1L;

  // Each FlowSummary element adds one entry, in document order. The field is null until there is
  // content or the getter is called.
  @XmlElement(name = "FlowSummary")
  protected List<FlowSummaryType> flowSummaries;

  /**
   * Gets the value of the flowSummaries property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the Jakarta XML Binding object. This is why there is not a
   * <CODE>set</CODE> method for the flowSummaries property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getFlowSummaries().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link FlowSummaryType }
   * 
   * 
   * @return the flowSummaries property
   */
  public List<FlowSummaryType> getFlowSummaries() {
    // This getter never returns null, and the list it returns is live.
    if (this.flowSummaries == null) {
      this.flowSummaries = new ArrayList<FlowSummaryType>();
    }
    return this.flowSummaries;
  }

  /**
   * Checks if the flowSummaries property is set
   * 
   */
  public boolean isSetFlowSummaries() {
    // False for both null and an empty list.
    return ((this.flowSummaries != null) && (!this.flowSummaries.isEmpty()));
  }

  // References obtained earlier stop affecting this object. The next get returns a fresh empty
  // list.
  public void unsetFlowSummaries() {
    this.flowSummaries = null;
  }

}
