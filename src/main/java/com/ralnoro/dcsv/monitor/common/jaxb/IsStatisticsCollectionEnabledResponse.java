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
 *         &lt;element ref="{http://www.ralnoro.com/xml/schema/sas-svcs/dcsv-1.1}EnableStatisticsFlag"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "enableStatisticsFlag" })
@XmlRootElement(name = "IsStatisticsCollectionEnabledResponse")
public class IsStatisticsCollectionEnabledResponse implements Serializable {

	// The UID is fixed, so Java serialization keeps accepting streams from builds whose field set
	// is compatible; change it only on an incompatible field change.
	private static final long serialVersionUID = 1L;
	// A primitive, so an absent EnableStatisticsFlag element unmarshals as false and cannot be
	// told apart from an explicit false.
	@XmlElement(name = "EnableStatisticsFlag")
	protected boolean enableStatisticsFlag;

	/**
	 * Gets the value of the enableStatisticsFlag property.
	 * 
	 */
	public boolean isEnableStatisticsFlag() {
		return enableStatisticsFlag;
	}

	/**
	 * Sets the value of the enableStatisticsFlag property.
	 * 
	 */
	public void setEnableStatisticsFlag(boolean value) {
		this.enableStatisticsFlag = value;
	}

	/**
	 * Checks whether the enableStatisticsFlag property is set; always true
	 * for a primitive.
	 * 
	 */
	public boolean isSetEnableStatisticsFlag() {
		// Always true because a primitive has no unset state; callers cannot use this to detect a
		// missing element.
		return true;
	}

}
