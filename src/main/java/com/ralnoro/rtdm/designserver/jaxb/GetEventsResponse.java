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
 *         &lt;element ref="EventDefinition" maxOccurs="unbounded"/>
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

    "events"

})
@XmlRootElement(name = "GetEventsResponse")
public class GetEventsResponse implements Serializable {

  // Changing this value breaks deserialization of older serialized instances.
  private static final long serialVersionUID = 1L;

  // The XML element name is EventDefinition while the field and propOrder use events. Renaming the
  // field means updating propOrder too.
  @XmlElement(name = "EventDefinition")
  protected List<EventDefinition> events;

  /**
   * Gets the value of the events property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the Jakarta XML Binding object. This is why there is not a
   * <CODE>set</CODE> method for the events property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getEvents().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link EventDefinition }
   * 
   * 
   * @return the events property
   */
  public List<EventDefinition> getEvents() {
    // Lazy creation guarantees a non-null, live list, and caller edits to it are marshalled.
    if (this.events == null) {
      this.events = new ArrayList<EventDefinition>();
    }
    return this.events;
  }

  /**
   * Checks if the events property is set
   * 
   */
  public boolean isSetEvents() {
    // An empty list is reported as not set.
    return ((this.events != null) && (!this.events.isEmpty()));
  }

  // Previously returned lists are detached. The getter will then create a new empty one.
  public void unsetEvents() {
    this.events = null;
  }

}
