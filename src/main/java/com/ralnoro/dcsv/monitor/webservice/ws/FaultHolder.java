/*
 * Wraps a FaultException payload in a checked exception so service methods can throw it. The
 * list-based constructors build that payload from messages through ObjectFactory, while the
 * no-argument and throwable-only constructors leave it null until setFaultException is called.
 */
package com.ralnoro.dcsv.monitor.webservice.ws;

import com.ralnoro.dcsv.monitor.common.jaxb.FaultException;
import com.ralnoro.dcsv.monitor.common.jaxb.ObjectFactory;

import java.util.List;

public class FaultHolder extends Exception
{
	private static final long serialVersionUID = 1L;

	private FaultException faultException;

	public FaultHolder()
	{
		super();
	}

	// ----------------------------------------------------------------------------
	// Constructors with throwable
	// ----------------------------------------------------------------------------
	public FaultHolder(final Throwable throwable)
	{
		super(throwable);
	}

	public FaultHolder(final List<String> exceptionmessages)
	{
		this(exceptionmessages, null);
	}

	public FaultHolder(final List<String> exceptionmessages, final Throwable throwable)
	{
		super(throwable);
		ObjectFactory f = new ObjectFactory();
		FaultException e = f.createFaultException();
		// Copies every message into the payload's own list, so later changes to the caller's list
		// do not reach it.
		e.getExceptionMessages().addAll(exceptionmessages);
		faultException = e;
	}

	public FaultException getFaultException()
	{
		return faultException;
	}

	public void setFaultException(final FaultException exception)
	{
		this.faultException = exception;
	}
}
