package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for JobType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="JobType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1}JobDescriptionType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobType")
public class JobType extends JobDescriptionType implements Serializable {

	/**
	 * Adds only the id to the inherited job description fields, and both are serialized together.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This id belongs to JobType; JobStatusType and JobStatisticsType each declare their own
	 * separate id.
	 */
	@XmlAttribute(required = true)
	protected long id;

	/**
	 * Gets the value of the id property.
	 * 
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 */
	public void setId(long value) {
		this.id = value;
	}

	/**
	 * Checks whether the id property is set; always true for a primitive.
	 * 
	 */
	public boolean isSetId() {
		// Always true for a long, so a missing id reads as 0.
		return true;
	}

}
