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
 *         &lt;element ref="ActivitySummary" maxOccurs="unbounded"/>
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

    "activitySummaries"

})
@XmlRootElement(name = "GetActivitySummariesResponse")
public class GetActivitySummariesResponse implements Serializable {

  // Changing this value breaks deserialization of previously serialized instances.
  private static final long serialVersionUID = 1L;

  // Repeated ActivitySummary elements fill this list in document order. The field stays null when
  // none appear and the getter has not been called.
  @XmlElement(name = "ActivitySummary")
  protected List<ActivitySummaryType> activitySummaries;

  /**
   * Gets the value of the activitySummaries property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the Jakarta XML Binding object. This is why there is not a
   * <CODE>set</CODE> method for the activitySummaries property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getActivitySummaries().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link ActivitySummaryType }
   * 
   * 
   * @return the activitySummaries property
   */
  public List<ActivitySummaryType> getActivitySummaries() {
    // Creating the list on first access guarantees a non-null, live result. Changes to it are
    // marshalled with the response.
    if (this.activitySummaries == null) {
      this.activitySummaries = new ArrayList<ActivitySummaryType>();
    }
    return this.activitySummaries;
  }

  /**
   * Checks if the activitySummaries property is set
   * 
   */
  public boolean isSetActivitySummaries() {
    // Reports false for an empty list as well as for null.
    return ((this.activitySummaries != null) && (!this.activitySummaries.isEmpty()));
  }

  // Any list a caller is still holding no longer belongs to this object after this call. The next
  // get returns a new empty list.
  public void unsetActivitySummaries() {
    this.activitySummaries = null;
  }

}
