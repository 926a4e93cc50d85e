/*
 * Collects fault message strings, each bound to its own repeated ExceptionMessage element in list
 * order; the class is a plain serializable bean and does not extend Throwable.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultException", propOrder = { "exceptionMessages" })
public class FaultException implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "ExceptionMessage")
	protected List<String> exceptionMessages;

	// No setter exists, so callers fill the list through this getter, which creates it on first
	// use.
	public List<String> getExceptionMessages() {

		if (exceptionMessages == null)
			exceptionMessages = new ArrayList<String>();

		return exceptionMessages;
	}

	// False both when the list was never created and when it is empty, so calling the getter alone
	// does not make it set.
	public boolean isSetExceptionMessages() {
		return (this.exceptionMessages != null) && !this.exceptionMessages.isEmpty();
	}

	// Drops the list; the next getter call starts a fresh empty one.
	public void unsetExceptionMessages() {
		this.exceptionMessages = null;
	}

}
