/*
 * Contract for an object whose string code can be read and replaced.
 */
package com.ralnoro.analytics.crm.client;

public interface PublishCodeChange {

	public abstract void setCode(String newCode);
	public abstract String getCode();
}
