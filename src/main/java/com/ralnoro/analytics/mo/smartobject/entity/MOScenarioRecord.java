/*
 * Scenario variant of the object record, persisted under its own type name, inheriting all three
 * attributes and differing only in its toString label.
 */
package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

/**
 * MO Scenario Record.
 * <p>
 * 
 * @analytics.intf_comp MO Application
 * 
 */
@Persistent(persistentType = "MOScenarioRecord", global = true)
public class MOScenarioRecord extends MOObjectRecord {
	private static final long serialVersionUID = 1L;

	public MOScenarioRecord() {
		
	}
	
	public String toString() {
		return "MOScenarioRecord" + " id=" + getUid() + ", name=" + getName();
	}

}
