/*
 * Single callback that applies an execute option to a target object with arguments.
 */
package com.ralnoro.bidata.packager.result;

interface PackageQueryExecuteOption
{
	public void apply(Object target, Object[] args);
}
