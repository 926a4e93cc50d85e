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
 *         &lt;element ref="MethodName"/>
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

    "repositoryName", "activityName", "methodName"

})
@XmlRootElement(name = "GetActivityMethod")
public class GetActivityMethod implements Serializable {

  // Bump this only on an incompatible change, because a different value makes Java deserialization
  // reject instances serialized under the current one.
  private static final long serialVersionUID = 1L;

  // Field access means JAXB reads and writes these fields directly and never calls the setters, so
  // logic added to a setter is skipped on unmarshal. RepositoryName has no adapter, so its tabs
  // and line breaks are kept exactly as received.
  @XmlElement(name = "RepositoryName", required = true)
  protected java.lang.String repositoryName;

  // On unmarshal, NormalizedStringAdapter turns each tab, carriage return and line feed into a
  // space, so "a\tb" arrives as "a b". On marshal the value is written unchanged. The required
  // flag only shapes generated schema metadata; without schema validation a missing element leaves
  // this field null.
  @XmlElement(name = "ActivityName", required = true)
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  protected java.lang.String activityName;

  // Normalized like ActivityName. The propOrder entries are these field names, so renaming a field
  // without updating propOrder makes the JAXB context fail to build.
  @XmlElement(name = "MethodName", required = true)
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  protected java.lang.String methodName;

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
   * Gets the value of the methodName property.
   * 
   * @return possible object is {@link java.lang.String }
   * 
   */
  public java.lang.String getMethodName() {
    return methodName;
  }

  /**
   * Sets the value of the methodName property.
   * 
   * @param value allowed object is {@link java.lang.String }
   * 
   */
  public void setMethodName(java.lang.String value) {
    this.methodName = value;
  }

  /**
   * Checks if the repositoryName property is set
   * 
   */
  public boolean isSetRepositoryName() {
    // Tests only for null, so an empty string counts as set.
    return (this.repositoryName != null);
  }

  /**
   * Checks if the activityName property is set
   * 
   */
  public boolean isSetActivityName() {
    return (this.activityName != null);
  }

  /**
   * Checks if the methodName property is set
   * 
   */
  public boolean isSetMethodName() {
    return (this.methodName != null);
  }

}
