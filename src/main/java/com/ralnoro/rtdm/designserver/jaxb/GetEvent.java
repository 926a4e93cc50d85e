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
 *         &lt;element ref="Name"/>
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

    "repositoryName", "name"

})
@XmlRootElement(name = "GetEvent")
public class GetEvent implements Serializable {

  // Keep this value stable, or older serialized forms become unreadable.
  private static final long serialVersionUID = 1L;

  // The required flag only affects schema metadata, so this can still be null after unmarshal. It
  // is not normalized.
  @XmlElement(name = "RepositoryName", required = true)
  protected java.lang.String repositoryName;

  // On read, tabs, carriage returns and line feeds become spaces, so "x\ny" is bound as "x y". On
  // write the value passes through unchanged.
  @XmlElement(name = "Name", required = true)
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  protected java.lang.String name;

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
   * Gets the value of the name property.
   * 
   * @return possible object is {@link java.lang.String }
   * 
   */
  public java.lang.String getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value allowed object is {@link java.lang.String }
   * 
   */
  public void setName(java.lang.String value) {
    this.name = value;
  }

  /**
   * Checks if the repositoryName property is set
   * 
   */
  public boolean isSetRepositoryName() {
    return (this.repositoryName != null);
  }

  /**
   * Checks if the name property is set
   * 
   */
  public boolean isSetName() {
    // An empty string counts as set; only null does not.
    return (this.name != null);
  }

}
