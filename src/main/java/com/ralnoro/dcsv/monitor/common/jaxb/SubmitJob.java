package com.ralnoro.dcsv.monitor.common.jaxb;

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
 *         &lt;element ref="{http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1}JobDescription"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobDescription" })
@XmlRootElement(name = "SubmitJob")
public class SubmitJob implements Serializable {

	// The fixed UID also covers the nested JobDescriptionType, which is serialized with this
	// object.
	private static final long serialVersionUID = 1L;
	// The element is required in the schema, but without a schema set on the unmarshaller a
	// missing JobDescription leaves this field null.
	@XmlElement(name = "JobDescription", required = true)
	protected JobDescriptionType jobDescription;

	/**
	 * Gets the value of the jobDescription property.
	 * 
	 * @return possible object is {@link JobDescriptionType }
	 * 
	 */
	public JobDescriptionType getJobDescription() {
		return jobDescription;
	}

	/**
	 * Sets the value of the jobDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link JobDescriptionType }
	 * 
	 */
	public void setJobDescription(JobDescriptionType value) {
		// Stores the reference without copying, so later changes to the passed description change
		// this request.
		this.jobDescription = value;
	}

	/**
	 * Checks whether the jobDescription property is set.
	 * 
	 */
	public boolean isSetJobDescription() {
		return (this.jobDescription != null);
	}

}
