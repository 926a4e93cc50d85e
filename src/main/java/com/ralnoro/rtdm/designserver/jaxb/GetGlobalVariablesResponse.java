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
 *         &lt;element ref="GlobalVariableDefinition" maxOccurs="unbounded"/>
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

    "globalVariables"

})
@XmlRootElement(name = "GetGlobalVariablesResponse")
public class GetGlobalVariablesResponse implements Serializable {

  // Changing this value breaks deserialization of previously serialized instances.
  private static final long serialVersionUID = 1L;

  // Repeated GlobalVariableDefinition elements map to this list in document order. The field and
  // propOrder name is globalVariables, not the element name.
  @XmlElement(name = "GlobalVariableDefinition")
  protected List<GlobalVariableDefinition> globalVariables;

  /**
   * Gets the value of the globalVariables property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the Jakarta XML Binding object. This is why there is not a
   * <CODE>set</CODE> method for the globalVariables property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getGlobalVariables().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link GlobalVariableDefinition }
   * 
   * 
   * @return the globalVariables property
   */
  public List<GlobalVariableDefinition> getGlobalVariables() {
    // Lazy creation guarantees a non-null, live list whose edits are marshalled.
    if (this.globalVariables == null) {
      this.globalVariables = new ArrayList<GlobalVariableDefinition>();
    }
    return this.globalVariables;
  }

  /**
   * Checks if the globalVariables property is set
   * 
   */
  public boolean isSetGlobalVariables() {
    // An empty list is reported as not set, the same as null.
    return ((this.globalVariables != null) && (!this.globalVariables.isEmpty()));
  }

  // Detaches any list already handed out. The getter will create a new empty one on its next call.
  public void unsetGlobalVariables() {
    this.globalVariables = null;
  }

}
