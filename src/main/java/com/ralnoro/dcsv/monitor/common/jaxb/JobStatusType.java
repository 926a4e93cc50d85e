package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for JobStatusType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="JobStatusType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="created" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="started" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="finished" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="error" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="totalTransactions" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="completedTransactions" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="errorTransactions" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobStatusType")
public class JobStatusType implements Serializable {

	/**
	 * The fixed UID covers all eight attributes below; keep changes to them
	 * serialization-compatible.
	 */
	private static final long serialVersionUID = 1L;
	@XmlAttribute(required = true)
	protected long id;
	/**
	 * Required in the schema, but JAXB leaves the field null if the attribute is absent and no
	 * schema validation is set.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar created;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar started;
	/**
	 * Optional, unlike created and started. Null means no finished attribute is written, which
	 * lets a job still running be told apart from one that ended.
	 */
	@XmlAttribute
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar finished;
	/**
	 * Primitive fields below default to false or 0 when their attribute is missing.
	 */
	@XmlAttribute(required = true)
	protected boolean error;
	@XmlAttribute(required = true)
	protected long totalTransactions;
	@XmlAttribute(required = true)
	protected long completedTransactions;
	@XmlAttribute(required = true)
	protected long errorTransactions;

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
		return true;
	}

	/**
	 * Gets the value of the created property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCreated() {
		// Returns the stored calendar itself, and XMLGregorianCalendar is mutable, so changing the
		// result changes this object.
		return created;
	}

	/**
	 * Sets the value of the created property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCreated(XMLGregorianCalendar value) {
		// Stores the caller's reference without copying; later changes the caller makes to the
		// calendar show up here.
		this.created = value;
	}

	/**
	 * Checks whether the created property is set.
	 * 
	 */
	public boolean isSetCreated() {
		return (this.created != null);
	}

	/**
	 * Gets the value of the started property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getStarted() {
		return started;
	}

	/**
	 * Sets the value of the started property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setStarted(XMLGregorianCalendar value) {
		this.started = value;
	}

	/**
	 * Checks whether the started property is set.
	 * 
	 */
	public boolean isSetStarted() {
		return (this.started != null);
	}

	/**
	 * Gets the value of the finished property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getFinished() {
		return finished;
	}

	/**
	 * Sets the value of the finished property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setFinished(XMLGregorianCalendar value) {
		this.finished = value;
	}

	/**
	 * Checks whether the finished property is set.
	 * 
	 */
	public boolean isSetFinished() {
		// The one time field whose null state is expected, because finished is optional in the
		// schema.
		return (this.finished != null);
	}

	/**
	 * Gets the value of the error property.
	 * 
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * Sets the value of the error property.
	 * 
	 */
	public void setError(boolean value) {
		this.error = value;
	}

	/**
	 * Checks whether the error property is set; always true for a primitive.
	 * 
	 */
	public boolean isSetError() {
		// Always true for a primitive, so a missing error attribute reads as false.
		return true;
	}

	/**
	 * Gets the value of the totalTransactions property.
	 * 
	 */
	public long getTotalTransactions() {
		return totalTransactions;
	}

	/**
	 * Sets the value of the totalTransactions property.
	 * 
	 */
	public void setTotalTransactions(long value) {
		this.totalTransactions = value;
	}

	/**
	 * Checks whether the totalTransactions property is set; always true for a
	 * primitive.
	 * 
	 */
	public boolean isSetTotalTransactions() {
		// Always true for a primitive; a missing totalTransactions reads as 0.
		return true;
	}

	/**
	 * Gets the value of the completedTransactions property.
	 * 
	 */
	public long getCompletedTransactions() {
		return completedTransactions;
	}

	/**
	 * Sets the value of the completedTransactions property.
	 * 
	 */
	public void setCompletedTransactions(long value) {
		this.completedTransactions = value;
	}

	/**
	 * Checks whether the completedTransactions property is set; always true
	 * for a primitive.
	 * 
	 */
	public boolean isSetCompletedTransactions() {
		return true;
	}

	/**
	 * Gets the value of the errorTransactions property.
	 * 
	 */
	public long getErrorTransactions() {
		return errorTransactions;
	}

	/**
	 * Sets the value of the errorTransactions property.
	 * 
	 */
	public void setErrorTransactions(long value) {
		this.errorTransactions = value;
	}

	/**
	 * Checks whether the errorTransactions property is set; always true for a
	 * primitive.
	 * 
	 */
	public boolean isSetErrorTransactions() {
		return true;
	}

}
