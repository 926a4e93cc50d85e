package com.ralnoro.scheduler.model;

import com.ralnoro.svcs.commons.webservice.jaxb.JaxbCalendarXmlAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for DisplayInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DisplayInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Id"/>
 *         &lt;element ref="{}CreationDate" minOccurs="0"/>
 *         &lt;element ref="{}ModifiedDate" minOccurs="0"/>
 *         &lt;element ref="{}Description" minOccurs="0"/>
 *         &lt;element ref="{}Location" minOccurs="0"/>
 *         &lt;element ref="{}LocationId" minOccurs="0"/>
 *         &lt;element ref="{}IconName" minOccurs="0"/>
 *         &lt;element ref="{}DisplayOnly" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisplayInfo", propOrder = { "idDataBinding", "creationDateDataBinding",
		"modifiedDateDataBinding", "descriptionDataBinding", "locationDataBinding",
		"locationIdDataBinding", "iconNameDataBinding", "displayOnlyDataBinding" })
@XmlSeeAlso({ FlowInfo.class, SASFolder.class, BatchServerInfo.class, SASAppServer.class,
		FileEventInfo.class, TriggerEventInfo.class, SchedulerServerInfo.class, TimeEventInfo.class,
		JobEventInfo.class, JobInfo.class, GroupingEventInfo.class, DirectoryInfo.class, FileInfo.class })
public class DisplayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Id", required = true)
	protected String idDataBinding;

	// The field is a Calendar but is bound as a String through JaxbCalendarXmlAdapter, so the text
	// format on the wire is set by that adapter. The schema type "date" in the annotation does not
	// set it.
	@XmlElement(name = "CreationDate", type = String.class)
	@XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
	@XmlSchemaType(name = "date")
	protected Calendar creationDateDataBinding;

	@XmlElement(name = "ModifiedDate", type = String.class)
	@XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
	@XmlSchemaType(name = "date")
	protected Calendar modifiedDateDataBinding;

	@XmlElement(name = "Description")
	protected String descriptionDataBinding;

	// The "/" default comes from the schema and is never assigned in Java. Both constructors leave
	// location null until a setter or unmarshalling supplies a value.
	@XmlElement(name = "Location", defaultValue = "/")
	protected String locationDataBinding;

	@XmlElement(name = "LocationId", defaultValue = "/")
	protected String locationIdDataBinding;

	@XmlElement(name = "IconName")
	protected String iconNameDataBinding;

	// The schema default of "true" only applies when JAXB fills in an absent element. An object
	// built in Java starts with the primitive default false, so the two creation paths disagree
	// until something sets the field.
	@XmlElement(name = "DisplayOnly", defaultValue = "true")
	protected boolean displayOnlyDataBinding;

	// Written as an XML attribute rather than a child element, which is why it does not appear in
	// propOrder. It is required by the schema, but nothing here stops it from being null.
	@XmlAttribute(name = "name", required = true)
	protected String nameDataBinding;

	public DisplayInfo() {
	}

	// Id, dates, location and displayOnly stay at their Java defaults, so an instance built this
	// way has a null Id even though the schema requires one.
	public DisplayInfo(String name, String description, String iconname) {
		this.nameDataBinding = name;
		this.descriptionDataBinding = description;
		this.iconNameDataBinding = iconname;
	}

	// Returns the name as it stands, so this gives null when no name has been set, and any caller
	// that relies on the text of toString depends on the name.
	@Override
	public String toString() {
		return this.nameDataBinding;
	}

	// Returns the same field as isDisplayOnly and isDisplayOnlyDataBinding. All three accessors
	// stay in step because they read one field.
	public boolean isDisplayInformationOnly() {
		return this.displayOnlyDataBinding;
	}

	public boolean isDisplayOnly() {
		return this.displayOnlyDataBinding;
	}

	public void setDisplayOnly(boolean displayOnly) {
		this.displayOnlyDataBinding = displayOnly;
	}

	public String getName() {
		return this.nameDataBinding;
	}

	public void setName(String name) {
		this.nameDataBinding = name;
	}

	public String getDescription() {
		return this.descriptionDataBinding;
	}

	// Always returns true. The boolean result carries no information about whether the value was
	// accepted.
	public boolean setDescription(String desc) {
		this.descriptionDataBinding = desc;
		return true;
	}

	public String getLocation() {
		return this.locationDataBinding;
	}

	public boolean setLocation(String loc) {
		this.locationDataBinding = loc;
		return true;
	}

	public String getLocationId() {
		return this.locationIdDataBinding;
	}

	public boolean setLocationId(String fqid) {
		this.locationIdDataBinding = fqid;
		return true;
	}

	public String getIconName() {
		return this.iconNameDataBinding;
	}

	public boolean setIconName(String name) {
		this.iconNameDataBinding = name;
		return true;
	}

	public String getId() {
		return this.idDataBinding;
	}

	// Changes the key that infoInList compares on. An entry whose id is changed after it has been
	// added to a list will then match, or fail to match, under its new id.
	public boolean setId(String id) {
		this.idDataBinding = id;
		return true;
	}

	// Matches on getId() alone, comparing with compareTo, so two entries with the same id but
	// different names or locations count as the same. A null info returns false, but a null list,
	// a null id on info, or a list entry whose id is null throws NullPointerException.
	public static boolean infoInList(List<DisplayInfo> list, DisplayInfo info) {
		if (info == null)
			return false;

		String id = info.getId();
		int l = list.size();
		int x;
		// A linear scan of the whole list, so each call costs time in proportion to the list size,
		// and the first matching id ends the scan.
		for (x = 0; x < l; x++) {
			DisplayInfo d = list.get(x);
			if (id.compareTo(d.getId()) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdDataBinding() {
		return idDataBinding;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIdDataBinding(String value) {
		this.idDataBinding = value;
	}

	/**
	 * Gets the value of the creationDate property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getCreationDateDataBinding() {
		return creationDateDataBinding;
	}

	/**
	 * Sets the value of the creationDate property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setCreationDateDataBinding(Calendar value) {
		this.creationDateDataBinding = value;
	}

	/**
	 * Gets the value of the modifiedDate property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getModifiedDateDataBinding() {
		return modifiedDateDataBinding;
	}

	/**
	 * Sets the value of the modifiedDate property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setModifiedDateDataBinding(Calendar value) {
		this.modifiedDateDataBinding = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescriptionDataBinding() {
		return descriptionDataBinding;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDescriptionDataBinding(String value) {
		this.descriptionDataBinding = value;
	}

	/**
	 * Gets the value of the location property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocationDataBinding() {
		return locationDataBinding;
	}

	/**
	 * Sets the value of the location property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setLocationDataBinding(String value) {
		this.locationDataBinding = value;
	}

	/**
	 * Gets the value of the locationId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocationIdDataBinding() {
		return locationIdDataBinding;
	}

	/**
	 * Sets the value of the locationId property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setLocationIdDataBinding(String value) {
		this.locationIdDataBinding = value;
	}

	/**
	 * Gets the value of the iconName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIconNameDataBinding() {
		return iconNameDataBinding;
	}

	/**
	 * Sets the value of the iconName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIconNameDataBinding(String value) {
		this.iconNameDataBinding = value;
	}

	/**
	 * Gets the value of the displayOnly property.
	 * 
	 */
	public boolean isDisplayOnlyDataBinding() {
		return displayOnlyDataBinding;
	}

	/**
	 * Sets the value of the displayOnly property.
	 * 
	 */
	public void setDisplayOnlyDataBinding(boolean value) {
		this.displayOnlyDataBinding = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNameDataBinding() {
		return nameDataBinding;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNameDataBinding(String value) {
		this.nameDataBinding = value;
	}

}
