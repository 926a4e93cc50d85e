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
 *         &lt;element ref="RepositoryName"/>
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

    "repositoryName"

})
@XmlRootElement(name = "GetFlowSummaries")
public class GetFlowSummaries implements Serializable {

  // Keep this value stable for serialization compatibility.
  private static final long serialVersionUID = 1L;

  // Not enforced without schema validation, so this may be null. Whitespace is kept unchanged.
  @XmlElement(name = "RepositoryName", required = true)
  protected java.lang.String repositoryName;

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
   * Checks if the repositoryName property is set
   * 
   */
  public boolean isSetRepositoryName() {
    // Only null counts as unset; an empty string is treated as set.
    return (this.repositoryName != null);
  }

}
