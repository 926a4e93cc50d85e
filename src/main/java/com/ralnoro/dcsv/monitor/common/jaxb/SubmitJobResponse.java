package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so accessors are not used when marshalling and any logic added
 * to them is skipped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"jobId"
})
@XmlRootElement(name = "SubmitJobResponse")
public class SubmitJobResponse implements Serializable
{
	private final static long serialVersionUID = 1L;
	@XmlElement(name = "JobId")
	protected long jobId;

	/**
	 * Gets the value of the jobId property.
	 * 
	 */
	public long getJobId()
	{
		return jobId;
	}

	/**
	 * Sets the value of the jobId property.
	 * 
	 */
	public void setJobId(long value)
	{
		this.jobId = value;
	}

	/**
	 * Gets whether the jobId property is set
	 * 
	 * @return True if the property is set
	 */
	public boolean isSetJobId()
	{
		// A primitive long cannot be null, so the property always counts as set, even when it
		// still holds its default of 0.
		return true;
	}

}
