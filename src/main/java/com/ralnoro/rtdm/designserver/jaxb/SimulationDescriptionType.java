package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Every setting of a simulation run as required attributes: event, input, output and statistics
 * tables, plus threading and time zone choices. SimulationType extends it with an id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimulationDescriptionType")
@XmlSeeAlso({
    SimulationType.class
})
public class SimulationDescriptionType implements Serializable {

    private final static long serialVersionUID = 1L;
    // The seven name attributes are held as unadapted strings, so surrounding whitespace is kept
    // as given.
    @XmlAttribute(required = true)
    protected java.lang.String eventName;
    @XmlAttribute(required = true)
    protected java.lang.String inLibraryName;
    @XmlAttribute(required = true)
    protected java.lang.String inTableName;
    @XmlAttribute(required = true)
    protected java.lang.String outLibraryName;
    @XmlAttribute(required = true)
    protected java.lang.String outTableName;
    @XmlAttribute(required = true)
    protected java.lang.String statsLibraryName;
    @XmlAttribute(required = true)
    protected java.lang.String statsTableName;
    // The two flags are primitives: a missing attribute reads as false and their isSet methods
    // cannot detect it.
    @XmlAttribute(required = true)
    protected boolean overwriteOutputTable;
    @XmlAttribute(required = true)
    protected boolean multiThreaded;
    // Unlike the flags this is an object reference, so null here means the required attribute was
    // missing or never set.
    @XmlAttribute(required = true)
    protected BatchTimeZoneOverride timeZoneOptions;
    // Its content is read together with timeZoneOptions, which decides whether it names a column
    // or an identifier.
    @XmlAttribute(required = true)
    protected java.lang.String timeZoneColumnOrId;

    /**
     * Gets the value of the eventName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getEventName() {
        return eventName;
    }

    /**
     * Sets the value of the eventName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setEventName(java.lang.String value) {
        this.eventName = value;
    }

    /**
     * Checks whether the eventName property is set.
     * 
     */
    public boolean isSetEventName() {
        return (this.eventName!= null);
    }

    /**
     * Gets the value of the inLibraryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getInLibraryName() {
        return inLibraryName;
    }

    /**
     * Sets the value of the inLibraryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setInLibraryName(java.lang.String value) {
        this.inLibraryName = value;
    }

    /**
     * Checks whether the inLibraryName property is set.
     * 
     */
    public boolean isSetInLibraryName() {
        return (this.inLibraryName!= null);
    }

    /**
     * Gets the value of the inTableName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getInTableName() {
        return inTableName;
    }

    /**
     * Sets the value of the inTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setInTableName(java.lang.String value) {
        this.inTableName = value;
    }

    /**
     * Checks whether the inTableName property is set.
     * 
     */
    public boolean isSetInTableName() {
        return (this.inTableName!= null);
    }

    /**
     * Gets the value of the outLibraryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getOutLibraryName() {
        return outLibraryName;
    }

    /**
     * Sets the value of the outLibraryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setOutLibraryName(java.lang.String value) {
        this.outLibraryName = value;
    }

    /**
     * Checks whether the outLibraryName property is set.
     * 
     */
    public boolean isSetOutLibraryName() {
        return (this.outLibraryName!= null);
    }

    /**
     * Gets the value of the outTableName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getOutTableName() {
        return outTableName;
    }

    /**
     * Sets the value of the outTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setOutTableName(java.lang.String value) {
        this.outTableName = value;
    }

    /**
     * Checks whether the outTableName property is set.
     * 
     */
    public boolean isSetOutTableName() {
        return (this.outTableName!= null);
    }

    /**
     * Gets the value of the statsLibraryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getStatsLibraryName() {
        return statsLibraryName;
    }

    /**
     * Sets the value of the statsLibraryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setStatsLibraryName(java.lang.String value) {
        this.statsLibraryName = value;
    }

    /**
     * Checks whether the statsLibraryName property is set.
     * 
     */
    public boolean isSetStatsLibraryName() {
        return (this.statsLibraryName!= null);
    }

    /**
     * Gets the value of the statsTableName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getStatsTableName() {
        return statsTableName;
    }

    /**
     * Sets the value of the statsTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setStatsTableName(java.lang.String value) {
        this.statsTableName = value;
    }

    /**
     * Checks whether the statsTableName property is set.
     * 
     */
    public boolean isSetStatsTableName() {
        return (this.statsTableName!= null);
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
     * Checks whether the overwriteOutputTable property is set.
     * 
     */
    public boolean isSetOverwriteOutputTable() {
        // Always true, as with any primitive field; false here may simply mean the attribute was
        // absent.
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
     * Checks whether the multiThreaded property is set.
     * 
     */
    public boolean isSetMultiThreaded() {
        // Always true for the same reason; a missing multiThreaded attribute is indistinguishable
        // from false.
        return true;
    }

    /**
     * Gets the value of the timeZoneOptions property.
     * 
     * @return
     *     possible object is
     *     {@link BatchTimeZoneOverride }
     *     
     */
    public BatchTimeZoneOverride getTimeZoneOptions() {
        return timeZoneOptions;
    }

    /**
     * Sets the value of the timeZoneOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchTimeZoneOverride }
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
        return (this.timeZoneOptions!= null);
    }

    /**
     * Gets the value of the timeZoneColumnOrId property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getTimeZoneColumnOrId() {
        return timeZoneColumnOrId;
    }

    /**
     * Sets the value of the timeZoneColumnOrId property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setTimeZoneColumnOrId(java.lang.String value) {
        this.timeZoneColumnOrId = value;
    }

    /**
     * Checks whether the timeZoneColumnOrId property is set.
     * 
     */
    public boolean isSetTimeZoneColumnOrId() {
        return (this.timeZoneColumnOrId!= null);
    }

}
