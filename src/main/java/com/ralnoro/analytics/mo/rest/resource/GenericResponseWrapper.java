/*
 * Wraps a single response value with a service result. The no-argument constructor defaults to OK,
 * and the value stays null until setResponse is called.
 */
package com.ralnoro.analytics.mo.rest.resource;

public class GenericResponseWrapper<T> extends ResponseWrapperBase
{
	private T response;

	public GenericResponseWrapper()
	{
		super(ResourceBase.ServiceResult.OK);
	}

	public GenericResponseWrapper(final ResourceBase.ServiceResult serviceResult)
	{
		super(serviceResult);
	}

	public GenericResponseWrapper(final ResourceBase.ServiceResult serviceResult, final String errorMessage)
	{
		super(serviceResult, errorMessage);
	}

	public T getResponse()
	{
		return this.response;
	}

	public void setResponse(final T response)
	{
		this.response = response;
	}

}
