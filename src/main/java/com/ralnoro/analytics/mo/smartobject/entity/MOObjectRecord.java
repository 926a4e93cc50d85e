/*
 * Global persistent record type that adds business context id, owner and version number string
 * attributes to the base Record, and labels itself by uid and name in toString.
 */
package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.ci.services.common.persistence.entity.Record;
import com.ralnoro.ci.services.common.persistence.mapping.Attr;
import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

/**
 * MO Object Record.
 * <p>
 * 
 * @analytics.intf_comp MO Application
 * 
 */
@Persistent(persistentType = "MOObjectRecord", global = true)
public class MOObjectRecord extends Record {
	private static final long serialVersionUID = 1L;

	@Attr
	private String businessContextId;
	@Attr
	private String owner;
	@Attr
	private String versionNumber;
	
	public MOObjectRecord() {
		
	}
	
	public String getBusinessContextId() {
		return businessContextId;
	}
	
	public void setBusinessContextId(String businessContextId) {
		// Setters pass the value to the base Record's setProperty under a key equal to the field
		// name instead of assigning the field, while getters read the @Attr field directly.
		super.setProperty("businessContextId",businessContextId);		
	}

	public String getOwner() {
		return owner;
	}
	
	public void setOwner(String owner) {
		super.setProperty("owner",owner);
	}

	public String getVersionNumber() {
		return versionNumber;
	}
	
	public void setVersionNumber(String versionNumber) {
		super.setProperty("versionNumber",versionNumber);
	}


	public String toString() {
		return "MOObjectRecord" + " id=" + getUid() + ", name=" + getName();
	}

}
