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
 *         &lt;element ref="ActivityMethodSummary" maxOccurs="unbounded"/>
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

    "activityMethodSummaries"

})
@XmlRootElement(name = "GetActivityMethodSummariesResponse")
public class GetActivityMethodSummariesResponse implements Serializable {

  // Changing this value invalidates earlier serialized forms.
  private static final long serialVersionUID = 1L;

  // Each ActivityMethodSummary element in the XML becomes one list entry, in document order. Zero
  // occurrences leave the field null until the getter is called.
  @XmlElement(name = "ActivityMethodSummary")
  protected List<ActivityMethodDefinitionType> activityMethodSummaries;

  /**
   * Gets the value of the activityMethodSummaries property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the Jakarta XML Binding object. This is why there is not a
   * <CODE>set</CODE> method for the activityMethodSummaries property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getActivityMethodSummaries().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link ActivityMethodDefinitionType }
   * 
   * 
   * @return the activityMethodSummaries property
   */
  public List<ActivityMethodDefinitionType> getActivityMethodSummaries() {
    // Lazy creation means this getter never returns null and callers can add to the result
    // directly. Calling it on an empty response creates an empty list as a side effect.
    if (this.activityMethodSummaries == null) {
      this.activityMethodSummaries = new ArrayList<ActivityMethodDefinitionType>();
    }
    return this.activityMethodSummaries;
  }

  /**
   * Checks if the activityMethodSummaries property is set
   * 
   */
  public boolean isSetActivityMethodSummaries() {
    // An empty list reports false, the same as null, so calling the getter alone does not make the
    // property count as set.
    return ((this.activityMethodSummaries != null) && (!this.activityMethodSummaries.isEmpty()));
  }

  // Dropping the list detaches any reference a caller got earlier. The next getter call starts a
  // fresh empty list.
  public void unsetActivityMethodSummaries() {
    this.activityMethodSummaries = null;
  }

}
