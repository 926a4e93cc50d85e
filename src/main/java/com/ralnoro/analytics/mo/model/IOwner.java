package com.ralnoro.analytics.mo.model;

/**
 * Interface for implementing super class <code>getOwnerId()</code> functionality.
 * <p>
 */
public interface IOwner
{
	/**
	 * Returns the owner of the object.
	 * @return The id of the owner.
	 */
	int getOwnerId();
}
