package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for JobDescriptionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobDescriptionType")
@XmlSeeAlso({ JobType.class })
public class JobDescriptionType implements Serializable {

	// The UID is fixed; subclasses such as JobType serialize these fields too, so keep the field
	// set compatible.
	private static final long serialVersionUID = 1L;
	// FIELD access means JAXB writes these fields directly, bypassing setters, so any check added
	// to a setter will not run during unmarshalling.
	@XmlAttribute(required = true)
	protected String eventName;
	@XmlAttribute(required = true)
	protected String inLibraryName;
	@XmlAttribute(required = true)
	protected String inTableName;
	@XmlAttribute(required = true)
	protected String outLibraryName;
	@XmlAttribute(required = true)
	protected String outTableName;
	@XmlAttribute(required = true)
	protected String statsLibraryName;
	@XmlAttribute(required = true)
	protected String statsTableName;
	// required=true is not enforced by JAXB unless a schema is set on the unmarshaller; a missing
	// attribute leaves the primitive default of false.
	@XmlAttribute(required = true)
	protected boolean overwriteOutputTable;
	@XmlAttribute(required = true)
	protected boolean multiThreaded;
	// Stays null when the attribute is absent, so callers should check isSetTimeZoneOptions()
	// before using it.
	@XmlAttribute(required = true)
	protected BatchTimeZoneOverride timeZoneOptions;
	// Like the other String attributes, this stays null when absent rather than becoming an empty
	// string.
	@XmlAttribute(required = true)
	protected String timeZoneColumnOrId;

	/**
	 * Gets the value of the eventName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * Sets the value of the eventName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEventName(String value) {
		this.eventName = value;
	}

	/**
	 * Checks whether the eventName property is set.
	 * 
	 */
	public boolean isSetEventName() {
		// The null test is the only way to tell an absent attribute from a present one; an empty
		// attribute value still counts as set.
		return (this.eventName != null);
	}

	/**
	 * Gets the value of the inLibraryName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInLibraryName() {
		return inLibraryName;
	}

	/**
	 * Sets the value of the inLibraryName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInLibraryName(String value) {
		this.inLibraryName = value;
	}

	/**
	 * Checks whether the inLibraryName property is set.
	 * 
	 */
	public boolean isSetInLibraryName() {
		return (this.inLibraryName != null);
	}

	/**
	 * Gets the value of the inTableName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInTableName() {
		return inTableName;
	}

	/**
	 * Sets the value of the inTableName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInTableName(String value) {
		this.inTableName = value;
	}

	/**
	 * Checks whether the inTableName property is set.
	 * 
	 */
	public boolean isSetInTableName() {
		return (this.inTableName != null);
	}

	/**
	 * Gets the value of the outLibraryName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOutLibraryName() {
		return outLibraryName;
	}

	/**
	 * Sets the value of the outLibraryName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOutLibraryName(String value) {
		this.outLibraryName = value;
	}

	/**
	 * Checks whether the outLibraryName property is set.
	 * 
	 */
	public boolean isSetOutLibraryName() {
		return (this.outLibraryName != null);
	}

	/**
	 * Gets the value of the outTableName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOutTableName() {
		return outTableName;
	}

	/**
	 * Sets the value of the outTableName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOutTableName(String value) {
		this.outTableName = value;
	}

	/**
	 * Checks whether the outTableName property is set.
	 * 
	 */
	public boolean isSetOutTableName() {
		return (this.outTableName != null);
	}

	/**
	 * Gets the value of the statsLibraryName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatsLibraryName() {
		return statsLibraryName;
	}

	/**
	 * Sets the value of the statsLibraryName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatsLibraryName(String value) {
		this.statsLibraryName = value;
	}

	/**
	 * Checks whether the statsLibraryName property is set.
	 * 
	 */
	public boolean isSetStatsLibraryName() {
		return (this.statsLibraryName != null);
	}

	/**
	 * Gets the value of the statsTableName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatsTableName() {
		return statsTableName;
	}

	/**
	 * Sets the value of the statsTableName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatsTableName(String value) {
		this.statsTableName = value;
	}

	/**
	 * Checks whether the statsTableName property is set.
	 * 
	 */
	public boolean isSetStatsTableName() {
		return (this.statsTableName != null);
	}

	/**
	 * Gets the value of the overwriteOutputTable property.
	 * 
	 */
	public boolean isOverwriteOutputTable() {
		return overwriteOutputTable;
	}

	/**
	 * Sets the value of the overwriteOutputTable property.
	 * 
	 */
	public void setOverwriteOutputTable(boolean value) {
		this.overwriteOutputTable = value;
	}

	/**
	 * Checks whether the overwriteOutputTable property is set; always true
	 * for a primitive.
	 * 
	 */
	public boolean isSetOverwriteOutputTable() {
		// Always true for a primitive, so a missing overwriteOutputTable cannot be detected here.
		return true;
	}

	/**
	 * Gets the value of the multiThreaded property.
	 * 
	 */
	public boolean isMultiThreaded() {
		return multiThreaded;
	}

	/**
	 * Sets the value of the multiThreaded property.
	 * 
	 */
	public void setMultiThreaded(boolean value) {
		this.multiThreaded = value;
	}

	/**
	 * Checks whether the multiThreaded property is set; always true for a
	 * primitive.
	 * 
	 */
	public boolean isSetMultiThreaded() {
		// Always true for a primitive; a missing multiThreaded reads as false.
		return true;
	}

	/**
	 * Gets the value of the timeZoneOptions property.
	 * 
	 * @return possible object is {@link BatchTimeZoneOverride }
	 * 
	 */
	public BatchTimeZoneOverride getTimeZoneOptions() {
		return timeZoneOptions;
	}

	/**
	 * Sets the value of the timeZoneOptions property.
	 * 
	 * @param value
	 *            allowed object is {@link BatchTimeZoneOverride }
	 * 
	 */
	public void setTimeZoneOptions(BatchTimeZoneOverride value) {
		this.timeZoneOptions = value;
	}

	/**
	 * Checks whether the timeZoneOptions property is set.
	 * 
	 */
	public boolean isSetTimeZoneOptions() {
		return (this.timeZoneOptions != null);
	}

	/**
	 * Gets the value of the timeZoneColumnOrId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTimeZoneColumnOrId() {
		return timeZoneColumnOrId;
	}

	/**
	 * Sets the value of the timeZoneColumnOrId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTimeZoneColumnOrId(String value) {
		this.timeZoneColumnOrId = value;
	}

	/**
	 * Checks whether the timeZoneColumnOrId property is set.
	 * 
	 */
	public boolean isSetTimeZoneColumnOrId() {
		return (this.timeZoneColumnOrId != null);
	}

}
