package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="RepositoryName"/>
 *         &lt;element ref="ActivityName"/>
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

    "repositoryName", "activityName"

})
@XmlRootElement(name = "GetActivityMethodSummaries")
public class GetActivityMethodSummaries implements Serializable {

  // Keep this value stable, or previously serialized instances can no longer be deserialized.
  private static final long serialVersionUID = 1L;

  // The required flag is schema metadata only and is not enforced on unmarshal without validation,
  // so this can be null. There is no adapter here, so whitespace arrives unchanged.
  @XmlElement(name = "RepositoryName", required = true)
  protected java.lang.String repositoryName;

  // NormalizedStringAdapter replaces tabs, carriage returns and line feeds with spaces when
  // reading, so a name with a line break arrives with a space instead. Writing leaves the value as
  // is.
  @XmlElement(name = "ActivityName", required = true)
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  protected java.lang.String activityName;

  /**
   * Gets the value of the repositoryName property.
   * 
   * @return possible object is {@link java.lang.String }
   * 
   */
  public java.lang.String getRepositoryName() {
    return repositoryName;
  }

  /**
   * Sets the value of the repositoryName property.
   * 
   * @param value allowed object is {@link java.lang.String }
   * 
   */
  public void setRepositoryName(java.lang.String value) {
    this.repositoryName = value;
  }

  /**
   * Gets the value of the activityName property.
   * 
   * @return possible object is {@link java.lang.String }
   * 
   */
  public java.lang.String getActivityName() {
    return activityName;
  }

  /**
   * Sets the value of the activityName property.
   * 
   * @param value allowed object is {@link java.lang.String }
   * 
   */
  public void setActivityName(java.lang.String value) {
    this.activityName = value;
  }

  /**
   * Checks if the repositoryName property is set
   * 
   */
  public boolean isSetRepositoryName() {
    // An empty string still counts as set; only null does not.
    return (this.repositoryName != null);
  }

  /**
   * Checks if the activityName property is set
   * 
   */
  public boolean isSetActivityName() {
    return (this.activityName != null);
  }

}
