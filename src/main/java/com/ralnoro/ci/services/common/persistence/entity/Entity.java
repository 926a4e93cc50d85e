/*
 * Gives an entity a string uid that can be read and replaced.
 */
package com.ralnoro.ci.services.common.persistence.entity;

public interface Entity {
	public String getUid();
	public void setUid(String id);
}
